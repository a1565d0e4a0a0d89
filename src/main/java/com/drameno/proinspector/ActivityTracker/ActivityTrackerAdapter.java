/*
 * Shows a list of ActivityTracker records as cards in a RecyclerView. The caller hands over the
 * list and a Context through setActivityTrackerListings before the view asks for the item count.
 * For each card, onCreateViewHolder inflates the layout, and the holder looks up its views, sets
 * the label texts and paints a rounded tinted background. onBindViewHolder then refills the value
 * fields of a possibly reused holder from the record at that position. The context field is
 * shared: each holder constructor overwrites it with its card's context, which setBackgroundColor
 * then reads.
 */
package com.drameno.proinspector.ActivityTracker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.List;

public class ActivityTrackerAdapter extends RecyclerView.Adapter<ActivityTrackerAdapter.UserActivityHolder> {
    /**
     * Stored as passed, not copied, and null until setActivityTrackerListings runs.
     */
    private List<ActivityTracker> activityTrackerList;
    /**
     * Written by setActivityTrackerListings and again by every holder constructor;
     * setBackgroundColor reads whichever value was set last.
     */
    public Context context;

    public ActivityTrackerAdapter() {
    }

    // Strips the fractional seconds part; empty values show as zero time
    private static String removeDecimal(String str) {
        if (str != null && !str.isEmpty()) {
            // indexOf finds the first dot, so everything from it on is cut: "08:15:30.1234567"
            // becomes "08:15:30". A value with no dot, such as "08:15:30", falls through to the
            // final return unchanged.
            int index = str.indexOf('.');
            if (index != -1) {
                return str.substring(0, index);
            }
        } else
            return "00:00:00";
        return str;
    }

    /**
     * Sets every value view on each bind, because holders are recycled and any view left untouched
     * would keep the previous record's text. The inspection code is shown as is, and every time
     * field goes through removeDecimal.
     */
    private void setDetails(UserActivityHolder holder, ActivityTracker activityTracker) {

        holder.inspectionCodeView.setText(activityTracker.getInspectionCode());
        String startTime = removeDecimal(activityTracker.getStartTime());
        holder.startTimeView.setText(startTime);
        String endTime = removeDecimal(activityTracker.getEndTime());
        holder.endTimeView.setText(endTime);
        String executionTime = removeDecimal(activityTracker.getExecutionTime());
        holder.executionView.setText(executionTime);
        String travelTime = removeDecimal(activityTracker.getTravelTime());
        holder.travelView.setText(travelTime);
        String breakTime = removeDecimal(activityTracker.getBreakTime());
        holder.breakView.setText(breakTime);
        String totalTime = removeDecimal(activityTracker.getTotalTime());
        holder.totalView.setText(totalTime);

        // Both branches set the text and the visibility, so a recycled card that showed a reason
        // loses it. The row appears only when the description is non-null and non-empty.
        if (activityTracker.getBreakDescription() != null && !activityTracker.getBreakDescription().isEmpty()) {
            holder.breakReasonView.setText(activityTracker.getBreakDescription());
            holder.breakReasonLayout.setVisibility(View.VISIBLE);
        } else {
            holder.breakReasonView.setText("");
            holder.breakReasonLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Requires setActivityTrackerListings to have run first, since the list field starts null.
        return activityTrackerList.size();
    }

    @NonNull
    @Override
    public UserActivityHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType ) {
        View itemView = InspectionHelper.inflate(parent , R.layout.activity_tracker_card , parent ,false);
        return new UserActivityHolder(itemView);
    }

    /**
     * Only stores the two references; notifying the RecyclerView of the new data is left to the
     * caller.
     */
    public void setActivityTrackerListings(Context context, List<ActivityTracker> activityTrackerList){
        this.activityTrackerList = activityTrackerList;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(@NonNull UserActivityHolder holder, int position) {
        setDetails(holder,activityTrackerList.get(position));
    }

    public class UserActivityHolder extends RecyclerView.ViewHolder {

        public final TextView inspectionCodeView;
        public final TextView startTimeView;
        public final TextView endTimeView;
        public final TextView executionView;
        public final TextView travelView;
        public final TextView breakView;
        public final TextView totalView;
        public final TextView breakReasonView;
        public final LinearLayout breakReasonLayout;

        public UserActivityHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before setBackgroundColor below, which reads the adapter's context field.
            context = itemView.getContext();

            // The label views and userDetailsLayout stay local because they are only set up here.
            // Only the value views and the break-reason row become fields, for use in setDetails.
            LinearLayout userDetailsLayout = itemView.findViewById(R.id.userDetailsLL);
            breakReasonLayout = itemView.findViewById(R.id.breakReasonLL);
            TextView inspectionCodeTV = itemView.findViewById(R.id.inspectionCodeLbl);
            TextView startTimeTV = itemView.findViewById(R.id.startTimeLbl);
            TextView endTimeTV = itemView.findViewById(R.id.endTimeLbl);
            TextView executionTV = itemView.findViewById(R.id.executionLbl);
            TextView travelTV = itemView.findViewById(R.id.travelLbl);
            TextView breakTV = itemView.findViewById(R.id.breakLbl);
            TextView totalTV = itemView.findViewById(R.id.totalLbl);
            TextView breakReasonTV = itemView.findViewById(R.id.breakReasonLbl);

            inspectionCodeView = itemView.findViewById(R.id.inspectionCodeTV);
            startTimeView = itemView.findViewById(R.id.startTimeTV);
            endTimeView = itemView.findViewById(R.id.endTimeTV);
            executionView = itemView.findViewById(R.id.executionTV);
            travelView = itemView.findViewById(R.id.travelTV);
            breakView = itemView.findViewById(R.id.breakTV);
            totalView = itemView.findViewById(R.id.totalTV);
            breakReasonView = itemView.findViewById(R.id.breakReasonTV);

            // Labels are set once per holder from the SC042 keys rather than on each bind, since
            // their text does not depend on the record.
            BaseFunction.translateTextView(context,inspectionCodeTV,"SC042_lbl_InspectionCode");
            BaseFunction.translateTextView(context,startTimeTV,"SC042_lbl_StartTime");
            BaseFunction.translateTextView(context,endTimeTV,"SC042_lbl_EndTime");
            BaseFunction.translateTextView(context,executionTV,"SC042_lbl_Execution");
            BaseFunction.translateTextView(context,travelTV,"SC042_lbl_Travel");
            BaseFunction.translateTextView(context,breakTV,"SC042_lbl_Break");
            BaseFunction.translateTextView(context,totalTV,"SC042_lbl_Total");
            BaseFunction.translateTextView(context,breakReasonTV,"SC042_lbl_BreakReason");

            setBackgroundColor(userDetailsLayout);

        }
    }

    /**
     * Each call builds its own GradientDrawable, so no two cards share one drawable object.
     */
    private void setBackgroundColor(LinearLayout layout) {
        // An alpha of 20 out of 255 tints colorPrimary to about 8% opacity (20/255 ≈ 0.078).
        @ColorInt int color = ColorUtils.setAlphaComponent(context.getResources().getColor(R.color.colorPrimary),20);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // Converts 15dp to pixels for the screen density and truncates to int, e.g. 30 px at
        // density 2.0.
        gradientDrawable.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, layout.getResources().getDisplayMetrics()));
        layout.setBackground(gradientDrawable);
    }
}
