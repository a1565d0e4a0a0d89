/*
 * Binds a list of Dashboard tiles to cards in a RecyclerView, showing each tile's count and label
 * and styling the card by the tile's state. onBindViewHolder picks a style in a fixed order. A
 * tile's own colour string wins; otherwise the selected state picks a filled drawable per status
 * code, and an unselected tile gets an outlined drawable per code. Taps go to the
 * ActivityDashBoardInterface callback with the row's position. changeBackground marks the chosen
 * tile. The adapter keeps the caller's list reference, so selection flags it writes land on the
 * caller's Dashboard objects.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.WorkFlowActivity;

import java.util.ArrayList;
import java.util.List;

public class DashboardActivityRecyclerAdapter extends RecyclerView.Adapter<DashboardActivityRecyclerAdapter.DashboardViewHolder> {

    private Context context;
    private List<Dashboard> dashboardList;
    private LayoutInflater layoutInflater;
    public final List labels;
    private List<String> colourStatusList = new ArrayList<>();
    /**
     * Receives the position of a tapped card. It must be non-null, since each click calls it
     * without a check.
     */
    private ActivityDashBoardInterface activityDashBoardInterface;


    public interface ActivityDashBoardInterface {
        public void onClickDashBoard(int position);
    }

    public DashboardActivityRecyclerAdapter(Context context, List<Dashboard> dashboardList, List<String> labels, ActivityDashBoardInterface activityDashBoardInterface) {
        this.context = context;
        this.dashboardList = dashboardList;
        this.layoutInflater = LayoutInflater.from(context);
        this.activityDashBoardInterface = activityDashBoardInterface;
        this.labels = labels;
    }

    /**
     * Sets isSelected on the item at position and clears it on every other item, then redraws the
     * whole list so each card's background is re-evaluated. Example: with five tiles and position
     * 2, only the third tile ends up selected; a position outside 0..size-1 leaves none selected.
     */
    public void changeBackground(int position){
        for(int i=0;i<dashboardList.size();i++){
            if(i==position){
                dashboardList.get(i).setSelected(true);
            }else{
                dashboardList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        public final TextView countView, statusView;
        public final LinearLayout dashboardLayout;
        public final TextView loadingView;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.dashboardCardView_CountTV);
            statusView = itemView.findViewById(R.id.dashboardCardView_StatusTV);
            dashboardLayout = itemView.findViewById(R.id.dashboardLL);
            loadingView = itemView.findViewById(R.id.dashboardInitailLoading);
        }
    }


    @Override
    public int getItemCount() {
        return dashboardList.size();
    }


    /**
     * Swaps in a new context and tile list and rebuilds the inflater from that context, but it
     * does not notify observers. The new list appears only after a later notify call, such as
     * changeBackground or notifyDataSetChanged.
     */
    public void setAsycInitialDashboardLoading(Context context, List<Dashboard> dashboardList) {

        this.context = context;
        this.dashboardList = dashboardList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @SuppressLint("ResourceAsColor")

    @Override
    public void onBindViewHolder(final DashboardViewHolder holder, final int position) {
        Dashboard dashboardCurrent = dashboardList.get(position);
        String status = dashboardCurrent.getStatus();

        String count = dashboardCurrent.getCount();
        // An empty count is shown as 0, so "" becomes 0 while "12" stays 12. count must not be
        // null here.
        holder.countView.setText(count.equals("") ? "0" : count);
        holder.statusView.setText(status);
        boolean initialLoading = dashboardCurrent.isInitialLoading();
        TextView loadingView = holder.loadingView;
        TextView countView = holder.countView;

        // While loading, only the loading view shows, tinted with the tile's colour when it has
        // one; otherwise the count and label show. Both branches set all three visibilities
        // because a recycled card may arrive in either state.
        if (initialLoading) {
            if (dashboardCurrent.getStatusColor() != null && !dashboardCurrent.getStatusColor().equals("")) {
                loadingView.setTextColor(Color.parseColor(dashboardCurrent.getStatusColor()));
            }
            loadingView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            countView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.VISIBLE);
        }


        if (dashboardCurrent.getStatusColor() != null && !dashboardCurrent.getStatusColor().equals("")) {
            // The background is set again on every bind because a recycled row may carry another
            // item's drawable. The cast requires the drawable to be a GradientDrawable. Calling
            // setBackgroundResource and then mutate keeps the stroke change on this row's own background.
            holder.itemView.setBackgroundResource(R.drawable.bg_green);
            GradientDrawable drawable1 = (GradientDrawable) holder.itemView.getBackground().mutate();
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
            // malformed colour makes the bind fail.
            drawable1.setStroke(3, Color.parseColor(dashboardCurrent.getStatusColor()));
            countView.setTextColor(Color.parseColor(dashboardCurrent.getStatusColor()));
            holder.statusView.setTextColor(Color.parseColor(dashboardCurrent.getStatusColor()));
            // A selected tile with a colour replaces the 3-pixel outline set just above with a
            // drawable filled in the same colour, a 1-pixel stroke and white text.
            if (dashboardCurrent.isSelected()) {
                holder.itemView.setBackgroundResource(R.drawable.bg_green_filled);
                GradientDrawable drawable = (GradientDrawable) holder.itemView.getBackground().mutate();
                drawable.setColor(Color.parseColor(dashboardCurrent.getStatusColor()));
                drawable.setStroke(1, Color.parseColor(dashboardCurrent.getStatusColor()));
                countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        } else if (dashboardCurrent.isSelected()) {
            if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "ALL")) {
                holder.itemView.setBackgroundResource(R.drawable.bg_all_filled);
                countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));

            } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "NEW")) {
                holder.itemView.setBackgroundResource(R.drawable.bg_inspection_new_filled);

                countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));

            } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "INP")) {
                holder.itemView.setBackgroundResource(R.drawable.bg_inspetion_in_filled);
                countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));

            } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "CL")) {
                holder.itemView.setBackgroundResource(R.drawable.bg_inspection_close_filled);
                countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));

            } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "CAN")) {
                holder.itemView.setBackgroundResource(R.drawable.bg_inspection_cancelled_filled);
                countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));

            } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "PL")) {
                holder.itemView.setBackgroundResource(R.drawable.bg_blue_filled);
                countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));

            } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "SH")) {
                holder.itemView.setBackgroundResource(R.drawable.bg_redcolour_filled);
                countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "RS")) {
                holder.itemView.setBackgroundResource(R.drawable.bg_inspection_rs_filled);
                countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            else if (dashboardCurrent.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
                holder.itemView.setBackgroundResource(R.drawable.bg_inspection_rs_filled);
                countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "RO")) {
                holder.itemView.setBackgroundResource(R.drawable.bg_inspection_reopen_filled);
                countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            else {
                holder.itemView.setBackgroundResource(R.drawable.bg_inspetion_in_filled);
                countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));

            }
        } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "ALL")) {
            holder.itemView.setBackgroundResource(R.drawable.bg_all);
            countView.setTextColor(ContextCompat.getColor(context, R.color.All));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.All));


        } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "NEW")) {
            holder.itemView.setBackgroundResource(R.drawable.bg_activity_new);
            countView.setTextColor(ContextCompat.getColor(context, R.color.activityNew));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.activityNew));
        } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "INP")) {
            holder.itemView.setBackgroundResource(R.drawable.bg_activity_in);
            countView.setTextColor(ContextCompat.getColor(context, R.color.activityInProgress));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.activityInProgress));
        } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "CL")) {
            holder.itemView.setBackgroundResource(R.drawable.bg_activity_cls);
            countView.setTextColor(ContextCompat.getColor(context, R.color.activityClosed));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.activityClosed));
        } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "CAN")) {
            holder.itemView.setBackgroundResource(R.drawable.bg_activity_cancel);
            countView.setTextColor(ContextCompat.getColor(context, R.color.activityCancelled));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.activityCancelled));
        } else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "RS")) {
            holder.itemView.setBackgroundResource(R.drawable.bg_activity_rs);
            countView.setTextColor(ContextCompat.getColor(context, R.color.activityReadytoStart));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.activityReadytoStart));
        }
        else if (dashboardCurrent.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
            holder.itemView.setBackgroundResource(R.drawable.bg_activity_rs);
            countView.setTextColor(ContextCompat.getColor(context, R.color.activityReadytoStart));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.activityReadytoStart));
        }
        else if (CompleteScreenHelper.isDashboardStatus(dashboardCurrent, "RO")) {
            holder.itemView.setBackgroundResource(R.drawable.bg_yellow);
            countView.setTextColor(ContextCompat.getColor(context, R.color.activityReopened));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.activityReopened));
        }

        else {
            holder.itemView.setBackgroundResource(R.drawable.bg_activity_in);
            countView.setTextColor(ContextCompat.getColor(context, R.color.activityInProgress));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.activityInProgress));
        }


        // Each bind creates a new listener that captures the position passed in, so it reports
        // where this card sat when it was last bound. It is set on dashboardLayout, so only taps
        // on that layout are reported.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityDashBoardInterface.onClickDashBoard(position);
            }
        };
        holder.dashboardLayout.setOnClickListener(onClickListener);

    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the card itself; parent is still
        // passed so the card's layout parameters resolve against it.
        View view = layoutInflater.inflate(R.layout.dashboard_cardview_layout_new, parent, false);
        DashboardViewHolder holder = new DashboardViewHolder(view);
        return holder;
    }
}
