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

/**
 * Adapter for inspection rows in the map view list.
 */
public class InspectionListMapRecyclerAdapter
  extends RecyclerView.Adapter<InspectionListMapRecyclerAdapter.InspectionListMapViewholder>
{
  /**
   * The list is static and untyped. Every new adapter replaces it for all instances, and items are
   * cast to Inspection when bound.
   */
  public static List inspections;
  public final InspectionListMapListener listener;
  public final LayoutInflater inflater;
  public final Context context;
  
  /**
   * The list is kept by reference, and this constructor always leaves the listener null.
   */
  public InspectionListMapRecyclerAdapter(List<Inspection> paramList, Context paramContext)
  {
    inspections = paramList;
    context = paramContext;
    listener = null;
    inflater = LayoutInflater.from(context);
  }
  
  public int getItemCount()
  {
    return inspections.size();
  }
  
  public void onDetachedFromRecyclerView(@NonNull RecyclerView paramRecyclerView)
  {
    Runtime.getRuntime().freeMemory();
    Runtime.getRuntime().gc();
    super.onDetachedFromRecyclerView(paramRecyclerView);
  }
  
  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
  public void onBindViewHolder(final InspectionListMapViewholder paramInspectionListMapViewholder, final int paramInt)
  {
    // Holders are never reused, so every bind starts from freshly inflated views. The progress
    // views below are only ever shown, never hidden, so they depend on this.
    paramInspectionListMapViewholder.setIsRecyclable(false);
    final Inspection localInspection = (Inspection)inspections.get(paramInt);
    // The marker shows the inspection's sequence number.
    String str = String.valueOf(localInspection.getSequenceNo());
    paramInspectionListMapViewholder.markerText.setText(str);
    // A status of "CL" (trimmed, case-insensitive) gets the green marker. Any other status,
    // including null, gets red.
    if (localInspection.getStatusId() != null && localInspection.getStatusId().trim().equalsIgnoreCase("CL")) {
      paramInspectionListMapViewholder.markerIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_location_green));
    } else {
      paramInspectionListMapViewholder.markerIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_location_red));
    }
    Log.i("Holder" + paramInt, "Success");
    // The colour must be a format Color.parseColor accepts, or it throws IllegalArgumentException.
    // Null and the literal text "null" fall back to white.
    if ((localInspection.getStatusColor() != null) && (!localInspection.getStatusColor().equals("null"))) {
      paramInspectionListMapViewholder.statusText.setBackgroundColor(Color.parseColor(localInspection.getStatusColor()));
    } else {
      paramInspectionListMapViewholder.statusText.setBackgroundColor(Color.parseColor("#ffffff"));
    }
    if (localInspection.getStatusId() != null)
    {
      paramInspectionListMapViewholder.statusText.setText(localInspection.getStatusId());
      paramInspectionListMapViewholder.statusText.setVisibility(View.VISIBLE);
    }
    else
    {
      paramInspectionListMapViewholder.statusText.setVisibility(View.GONE);
    }
    paramInspectionListMapViewholder.label1Text.setText(localInspection.getInspLabel1());
    paramInspectionListMapViewholder.label2Text.setText(localInspection.getInspLabel2());
    paramInspectionListMapViewholder.label3Text.setText(localInspection.getInspLabel3());
    paramInspectionListMapViewholder.label4Text.setText(localInspection.getInspLabel4());
    paramInspectionListMapViewholder.label5Text.setText(localInspection.getInspLabel5());
    paramInspectionListMapViewholder.mapLayout.setOnClickListener(new View.OnClickListener()
    {

      public void onClick(View paramView)
      {
        // The listener is only read; no callback is made on click.
        InspectionListMapListener currentListener = listener;
      }
    });
    // Progress is expected as "done/total". For example, "3/5" sets max 5, progress 3 and text
    // "3/5", and "03/5" is shown as "3/5". A value without a slash throws
    // ArrayIndexOutOfBoundsException, and non-numeric parts or spaces such as "3 / 5" throw
    // NumberFormatException.
    if ((localInspection.getActivityProgress() != null) && (!localInspection.getActivityProgress().equals(""))) {
      String str2 = localInspection.getActivityProgress();
      String[] arrayOfString = str2.split("/");
      int i = Integer.parseInt(arrayOfString[0]);
      int j = Integer.parseInt(arrayOfString[1]);
      paramInspectionListMapViewholder.progressBar.setMax(j);
      paramInspectionListMapViewholder.progressBar.setProgress(i);
      str2 = i + "/" + j;
      paramInspectionListMapViewholder.progressText.setText(str2);
      paramInspectionListMapViewholder.progressBar.setVisibility(View.VISIBLE);
      paramInspectionListMapViewholder.progressText.setVisibility(View.VISIBLE);
    }
    // Text sizing is applied after all texts are set, for every row.
    BaseFunction.setTextViewSize(paramInspectionListMapViewholder.statusText);
    BaseFunction.setTextViewSize(paramInspectionListMapViewholder.label1Text);
    BaseFunction.setTextViewSize(paramInspectionListMapViewholder.label2Text);
    BaseFunction.setTextViewSize(paramInspectionListMapViewholder.label3Text);
    BaseFunction.setTextViewSize(paramInspectionListMapViewholder.label4Text);
    BaseFunction.setTextViewSize(paramInspectionListMapViewholder.label5Text);
  }
  
  @NonNull
  public InspectionListMapViewholder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
  {
    // attachToRoot is false because the RecyclerView attaches the row itself.
    View localView = inflater.inflate(R.layout.mytask_mapview_rowlist, paramViewGroup, false);
    return new InspectionListMapViewholder(localView);
  }
  
  public interface InspectionListMapListener
  {
    void onClickInspection(Inspection paramInspection);
  }
  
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
    
    /**
     * View lookups happen once per holder. The ids must exist in mytask_mapview_rowlist.
     */
    public InspectionListMapViewholder(View paramView)
    {
      super(paramView);
      
      statusText = ((TextView)paramView.findViewById(R.id.ncFragment_StatusTV));
      label1Text = ((TextView)paramView.findViewById(R.id.ncFragment_Label1TV));
      label2Text = ((TextView)paramView.findViewById(R.id.ncFragment_Label2TV));
      label3Text = ((TextView)paramView.findViewById(R.id.ncFragment_Label3TV));
      label4Text = ((TextView)paramView.findViewById(R.id.ncFragment_Label4TV));
      label5Text = ((TextView)paramView.findViewById(R.id.ncFragment_Label5TV));
      markerText = ((TextView)paramView.findViewById(R.id.inspMap_markerTextTV));
      mapLayout = ((LinearLayout)paramView.findViewById(R.id.linearMapview));
      markerIcon = ((ImageView)paramView.findViewById(R.id.inspMap_markerIV));
      progressBar = ((ProgressBar)paramView.findViewById(R.id.inspRecycler_ProgressPB));
      progressText = ((TextView)paramView.findViewById(R.id.inspRecycler_ProgressTV));
    }
  }
}
