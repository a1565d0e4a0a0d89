/*
 * Binds inspections to the rows of a map-side list. Each row shows the sequence number in a
 * marker, up to three label lines, a combined distance and duration line, and a status-based
 * marker colour, label and button. Status "NEW" gives a yellow marker with a play icon, and an
 * "INP" status, checked through CompleteScreenHelper.isInspectionStatus, gives a green marker with
 * a pause icon. Any other status gives a blue marker with the score shown and the button hidden.
 * The list is held in a static field, so every instance shares it and each constructor call
 * replaces it.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.List;

public class InspectionMapRecyclerAdapter extends RecyclerView.Adapter
        <com.drameno.proinspector.Enterprise.Inspection.InspectionMapRecyclerAdapter.InspectionViewHolder> {

    /**
     * Static, so every instance binds and counts the list passed to the most recent constructor.
     */
    private static List<Inspection> inspList;
    private Context context;
    private LayoutInflater inflater;

    public InspectionMapRecyclerAdapter(List<Inspection> inspectionList, Context context){
        super();
        inspList = inspectionList;
        this.context = context;

        // The inflater is created once here and reused for every row in onCreateViewHolder.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public InspectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View itemView = inflater.inflate(R.layout.inspectionmap_list_recycler_row, parent, false);

        InspectionViewHolder viewHolder = new InspectionViewHolder(itemView);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(InspectionViewHolder holder, int position) {

        TextView line1TV,line2TV, line3TV,markerText, distanceTimeTV, scoreText,
                scoreLblTV;

        // A non-recyclable holder is not reused for another position, so views this method leaves
        // untouched cannot show values from a different inspection.
        holder.setIsRecyclable(false);

        line1TV = holder.line1Text;
        line2TV = holder.line2Text;
        line3TV = holder.line3Text;
        markerText = holder.markerText;
        distanceTimeTV = holder.distanceTimeText;
        scoreText = holder.scoreText;
        scoreLblTV = holder.scoreLabelText;
        ImageButton playStartImageButton = holder.playButton;

        Inspection insp = inspList.get(position);

        String sequenceNo = String.valueOf(insp.getSequenceNo());
        markerText.setText(sequenceNo);

        // Null getters are concatenated as text, so a missing distance and duration yields "null,
        // null"; for example, "2 km" and "5 min" give "2 km, 5 min".
        String distance_duration = insp.getDistance() + ", " + insp.getDuration();
        distanceTimeTV.setText(distance_duration);

        // The status is trimmed and compared without case, so " new " also matches; precondition:
        // getStatusId must not return null.
        if(insp.getStatusId().trim().equalsIgnoreCase("NEW")){
            Drawable img =  context.getResources().getDrawable(R.drawable.yellow);
            holder.markerImage.setImageDrawable(img);
            holder.scoreText.setVisibility(View.GONE);
            scoreLblTV.setText(context.getResources().getString(R.string.lbl_Start));

            //For Start using Play Button
            playStartImageButton.setVisibility(View.VISIBLE);
            Drawable playStartImage =
                    context.getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp);
            playStartImageButton.setImageDrawable(playStartImage);

            // This runs after setText, so whatever translateTextView applies to the label comes
            // last.
            BaseFunction.translateTextView(context, scoreLblTV, "lbl_Start");
        }
        else if(com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper.isInspectionStatus(insp, "INP")){
            Drawable img =  context.getResources().getDrawable(R.drawable.green);
            holder.markerImage.setImageDrawable(img);
            holder.scoreText.setVisibility(View.GONE);
            scoreLblTV.setText(context.getResources().getString(R.string.lbl_Paused));

            //For In Progress Using Pause Button
            playStartImageButton.setVisibility(View.VISIBLE);
            Drawable playStartImage =
                    context.getResources().getDrawable(R.drawable.ic_pause_white_24dp);
            playStartImageButton.setImageDrawable(playStartImage);

            BaseFunction.translateTextView(context, scoreLblTV, "lbl_InProgress");
        }
        else {
            Drawable img =  context.getResources().getDrawable(R.drawable.blue);
            holder.markerImage.setImageDrawable(img);
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.scoreLabelText.setVisibility(View.VISIBLE);
            playStartImageButton.setVisibility(View.GONE);
        }

        Log.i("Holder" + position, "Success");

        // Labels are compared with the literal text "null", not a null reference; such a label
        // leaves the line with the text it was inflated with.
        if(!insp.getInspLabel1().equals("null"))
            line1TV.setText(insp.getInspLabel1().trim());

        if(!insp.getInspLabel2().equals("null"))
            line2TV.setText(insp.getInspLabel2().trim());

        if(!insp.getInspLabel3().equals("null"))
            line3TV.setText(insp.getInspLabel3().trim());

        // The line is hidden when it is blank or equals the text built from two null getters, and
        // shown otherwise.
        if (distanceTimeTV.getText().toString().trim().isEmpty() ||
                distanceTimeTV.getText().equals("null, null")){
                distanceTimeTV.setVisibility(View.GONE);
        } else {
            distanceTimeTV.setVisibility(View.VISIBLE);
        }

        // Size adjustment runs after all text is set, and covers only the three label lines and
        // the score label.
        BaseFunction.setTextViewSize(line1TV);
        BaseFunction.setTextViewSize(line2TV);
        BaseFunction.setTextViewSize(line3TV);
        BaseFunction.setTextViewSize(scoreLblTV);
    }

    @Override
    public int getItemCount() {
        return inspList.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {

        // Asks the runtime for a garbage collection when the adapter leaves its RecyclerView,
        // before the superclass handles the detach.
        Runtime rt = Runtime.getRuntime();
        rt.freeMemory();

        rt.gc();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter; the view
     * lookups run once per row, in the constructor.
     */
    public class InspectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView line1Text,line2Text, line3Text,markerText, distanceTimeText,
                scoreText, scoreLabelText;
        public final ImageView markerImage;
        public final ImageButton playButton;

        public InspectionViewHolder(View itemView) {
            super(itemView);

            line1Text = (TextView) itemView.findViewById(R.id.inspMapRecycler_line1TV);
            line2Text = (TextView) itemView.findViewById(R.id.inspMapRecycler_line2TV);
            line3Text = (TextView) itemView.findViewById(R.id.inspMapRecycler_line3TV);
            markerText = (TextView) itemView.findViewById(R.id.inspMap_markerTextTV);
            distanceTimeText = (TextView) itemView.findViewById(R.id.inspMapRecycler_DistanceTimeTV);
            markerImage = (ImageView) itemView.findViewById(R.id.inspMap_markerIV);
            scoreText = (TextView) itemView.findViewById(R.id.inspMapRecycler_ScoreTV);
            scoreLabelText = (TextView) itemView.findViewById(R.id.inspMapRecycler_ScoreLblTV);
            playButton = (ImageButton) itemView.findViewById(R.id.inspMapRecycler_playIB);
        }
    }
}
