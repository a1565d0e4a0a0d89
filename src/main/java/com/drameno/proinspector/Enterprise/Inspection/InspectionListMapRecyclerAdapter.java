/*
 * Binds inspections to the rows of a map-view list. Each row shows a marker with the sequence
 * number, a green or red pin by status, a coloured status label, five labels and an optional
 * progress bar. The inspections are held in a static list that each constructor overwrites, so
 * every instance reads the list passed to the newest adapter. The listener is always null and the
 * row click does nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.List;

public class InspectionListMapRecyclerAdapter
  extends RecyclerView.Adapter<InspectionListMapRecyclerAdapter.InspectionListMapViewholder>
{
  /**
   * Static and raw: getItemCount and onBindViewHolder of every instance read whatever list was
   * passed last, and each item is cast to Inspection on bind.
   */
  public static List inspections;
  /**
   * Always null, since the only constructor assigns null.
   */
  public final InspectionListMapListener listener;
  public final LayoutInflater inflater;
  public final Context context;
  
  public InspectionListMapRecyclerAdapter(List<Inspection> inspectionList, Context context)
  {
    inspections = inspectionList;
    this.context = context;
    listener = null;
    inflater = LayoutInflater.from(context);
  }
  
  public int getItemCount()
  {
    // A null list passed to the constructor makes this throw.
    return inspections.size();
  }
  
  /**
   * Hints the runtime to collect garbage when the adapter is detached; freeMemory's result is
   * discarded.
   */
  public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView)
  {
    Runtime.getRuntime().freeMemory();
    Runtime.getRuntime().gc();
    super.onDetachedFromRecyclerView(recyclerView);
  }
  
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  public void onBindViewHolder(final InspectionListMapViewholder holder, final int position)
  {
    // Holders are not recycled, so progress views made visible for one row are never reused for a
    // row without progress; this is why nothing resets them.
    holder.setIsRecyclable(false);
    final Inspection inspection = (Inspection)inspections.get(position);
    holder.markerText.setText(String.valueOf(inspection.getSequenceNo()));
    // Only status "CL", trimmed and in any case, gets the green pin; any other status, including
    // null, gets red.
    if (inspection.getStatusId() != null && inspection.getStatusId().trim().equalsIgnoreCase("CL")) {
      holder.markerIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_location_green));
    } else {
      holder.markerIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_location_red));
    }
    Log.i("Holder" + position, "Success");
    // The literal text "null" counts as no colour and gives white; any other string must parse as
    // a colour, or parseColor throws IllegalArgumentException.
    if ((inspection.getStatusColor() != null) && (!inspection.getStatusColor().equals("null"))) {
      holder.statusText.setBackgroundColor(Color.parseColor(inspection.getStatusColor()));
    } else {
      holder.statusText.setBackgroundColor(Color.parseColor("#ffffff"));
    }
    if (inspection.getStatusId() != null)
    {
      holder.statusText.setText(inspection.getStatusId());
      holder.statusText.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.statusText.setVisibility(View.GONE);
    }
    holder.label1Text.setText(inspection.getInspLabel1());
    holder.label2Text.setText(inspection.getInspLabel2());
    holder.label3Text.setText(inspection.getInspLabel3());
    holder.label4Text.setText(inspection.getInspLabel4());
    holder.label5Text.setText(inspection.getInspLabel5());
    holder.mapLayout.setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View view)
      {
        // The listener is only read; no callback is made on click.
        InspectionListMapListener currentListener = listener;
      }
    });
    // Progress is "done/total"; for example "03/5" gives max 5 and progress 3 and shows "3/5",
    // because the text is rebuilt from the parsed ints. A value without a slash or with
    // non-numeric parts throws here.
    if ((inspection.getActivityProgress() != null) && (!inspection.getActivityProgress().equals(""))) {
      String progress = inspection.getActivityProgress();
      String[] progressParts = progress.split("/");
      int i = Integer.parseInt(progressParts[0]);
      int j = Integer.parseInt(progressParts[1]);
      holder.progressBar.setMax(j);
      holder.progressBar.setProgress(i);
      progress = i + "/" + j;
      holder.progressText.setText(progress);
      holder.progressBar.setVisibility(View.VISIBLE);
      holder.progressText.setVisibility(View.VISIBLE);
    }
    // Sizes are applied after the text is set, on each bind.
    BaseFunction.setTextViewSize(holder.statusText);
    BaseFunction.setTextViewSize(holder.label1Text);
    BaseFunction.setTextViewSize(holder.label2Text);
    BaseFunction.setTextViewSize(holder.label3Text);
    BaseFunction.setTextViewSize(holder.label4Text);
    BaseFunction.setTextViewSize(holder.label5Text);
  }
  
  @NonNull
  public InspectionListMapViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    View itemView = inflater.inflate(R.layout.mytask_mapview_rowlist, parent, false);
    return new InspectionListMapViewholder(itemView);
  }
  
  /**
   * Callback type for a chosen inspection; the listener field of this type is always null.
   */
  public interface InspectionListMapListener
  {
    void onClickInspection(Inspection inspection);
  }
  
  /**
   * Looks up the row's views once per holder, so binding does no view searches; the ids must exist
   * in mytask_mapview_rowlist.
   */
  public class InspectionListMapViewholder
    extends RecyclerView.ViewHolder
  {
    public final TextView label2Text;
    public final TextView label3Text;
    public final TextView label4Text;
    public final TextView label5Text;
    public final LinearLayout mapLayout;
    public final TextView markerText;
    public final ImageView markerIcon;
    public final TextView statusText;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView label1Text;
    
    public InspectionListMapViewholder(View view)
    {
      super(view);
      
      statusText = ((TextView)view.findViewById(R.id.ncFragment_StatusTV));
      label1Text = ((TextView)view.findViewById(R.id.ncFragment_Label1TV));
      label2Text = ((TextView)view.findViewById(R.id.ncFragment_Label2TV));
      label3Text = ((TextView)view.findViewById(R.id.ncFragment_Label3TV));
      label4Text = ((TextView)view.findViewById(R.id.ncFragment_Label4TV));
      label5Text = ((TextView)view.findViewById(R.id.ncFragment_Label5TV));
      markerText = ((TextView)view.findViewById(R.id.inspMap_markerTextTV));
      mapLayout = ((LinearLayout)view.findViewById(R.id.linearMapview));
      markerIcon = ((ImageView)view.findViewById(R.id.inspMap_markerIV));
      progressBar = ((ProgressBar)view.findViewById(R.id.inspRecycler_ProgressPB));
      progressText = ((TextView)view.findViewById(R.id.inspRecycler_ProgressTV));
    }
  }
}
