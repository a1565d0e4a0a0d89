/*
 * Fills RecyclerView rows from a list of SubInspection items, picking the marker colour, status
 * label and play or pause button from each item's group code. The list sits in a static field that
 * the constructor overwrites, so every instance reads the list passed most recently.
 * onCreateViewHolder inflates inspectionmap_list_recycler_row into an InspectionViewHolder that
 * caches its views, and onBindViewHolder fills them. Holders are marked non-recyclable, so each
 * bound row keeps its own views.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.content.Context;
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
import com.drameno.proinspector.RiskManagement.SubInspection;

import java.util.List;

public class LocationRecyclerAdapter extends RecyclerView.Adapter<LocationRecyclerAdapter.InspectionViewHolder> {

    private static List<SubInspection> inspList;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Replaces the shared static list for all instances, and keeps the context because binding
     * reads drawables and strings from its resources.
     */
    public LocationRecyclerAdapter(List<SubInspection> _inspList, Context context) {
        inspList = _inspList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public InspectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.inspectionmap_list_recycler_row, parent, false);
        InspectionViewHolder holder = new InspectionViewHolder(view);
        return holder;
    }

    /**
     * freeMemory only reports a figure, which is not used here; gc asks the runtime to collect,
     * with no promise that it runs at once.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {

        final Runtime runtime = Runtime.getRuntime();

        runtime.freeMemory();

        runtime.gc();

        super.onDetachedFromRecyclerView(recyclerView);

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(InspectionViewHolder holder, int position) {
        // Keeps this holder out of the recycle pool, so state set here, such as a hidden score or
        // a changed label, is not carried to another position; the else branch leaves the label
        // text as the layout gives it.
        holder.setIsRecyclable(false);
        SubInspection current = inspList.get(position);

        // The group code is trimmed and compared ignoring case, and must not be null: " new "
        // takes the yellow start branch, "inp" takes the green paused branch, and any other code,
        // such as "DONE", shows the blue marker with the score.
        if (current.getGroupCode().trim().equalsIgnoreCase("NEW")) {
            holder.markerIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.yellow));
            holder.scoreText.setVisibility(View.GONE);
            holder.scoreLabelText.setText(context.getResources().getString(R.string.lbl_Start));
            holder.playButton.setVisibility(View.VISIBLE);
            holder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_arrow_white_24dp));
            BaseFunction.translateTextView(context, holder.scoreLabelText, "lbl_Start");

        } else if (current.getGroupCode().trim().equalsIgnoreCase("INP")) {
            holder.markerIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.green));
            holder.scoreText.setVisibility(View.GONE);
            holder.scoreLabelText.setText(context.getResources().getString(R.string.lbl_Paused));
            holder.playButton.setVisibility(View.VISIBLE);
            holder.playButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_white_24dp));
            BaseFunction.translateTextView(context, holder.scoreLabelText, "lbl_Paused");
        } else {
            holder.markerIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.blue));
            holder.scoreText.setVisibility(View.VISIBLE);
            holder.scoreLabelText.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.GONE);
        }
        // The tag carries the position, for example "Holder3" for the fourth row.
        Log.i("Holder" + position, "Success");
        // The item carries two labels and no third line, score or distance.
        holder.line1Text.setText(current.getLabel1() != null ? current.getLabel1().trim() : "");
        // A null label becomes an empty string, so the view never shows the word null.
        holder.line2Text.setText(current.getLabel2() != null ? current.getLabel2().trim() : "");
        // This adapter never sets distanceTimeText, so the check sees only the text the layout
        // holds; the row is hidden when that text is blank or reads "null, null".
        if (holder.distanceTimeText.getText().toString().trim().isEmpty() || holder.distanceTimeText.getText().equals("null, null")) {
            holder.distanceTimeText.setVisibility(View.GONE);
        } else {
            holder.distanceTimeText.setVisibility(View.VISIBLE);
        }

        // line3Text gets the same sizing even though binding gives it no text.
        BaseFunction.setTextViewSize(holder.line1Text);
        BaseFunction.setTextViewSize(holder.line2Text);
        BaseFunction.setTextViewSize(holder.line3Text);
        BaseFunction.setTextViewSize(holder.scoreLabelText);

    }

    /**
     * Reads the shared static list, so the count follows whichever list the last constructor call
     * stored.
     */
    @Override
    public int getItemCount() {
        return inspList.size();
    }

    public class InspectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView line1Text;
        public final TextView line2Text;
        public final TextView line3Text;
        public final TextView scoreText;
        public final ImageView markerIcon;
        public final TextView distanceTimeText;
        public final TextView scoreLabelText;
        public final ImageButton playButton;

        /**
         * Looks up each view once per holder, so binding needs no further findViewById calls.
         */
        public InspectionViewHolder(View itemView) {
            super(itemView);
            line1Text = (TextView) itemView.findViewById(R.id.inspMapRecycler_line1TV);
            line2Text = (TextView) itemView.findViewById(R.id.inspMapRecycler_line2TV);
            line3Text = (TextView) itemView.findViewById(R.id.inspMapRecycler_line3TV);
            TextView markerText = (TextView) itemView.findViewById(R.id.inspMap_markerTextTV);
            distanceTimeText = (TextView) itemView.findViewById(R.id.inspMapRecycler_DistanceTimeTV);
            markerIcon = (ImageView) itemView.findViewById(R.id.inspMap_markerIV);
            scoreText = (TextView) itemView.findViewById(R.id.inspMapRecycler_ScoreTV);
            scoreLabelText = (TextView) itemView.findViewById(R.id.inspMapRecycler_ScoreLblTV);
            playButton = (ImageButton) itemView.findViewById(R.id.inspMapRecycler_playIB);

        }

    }

}
