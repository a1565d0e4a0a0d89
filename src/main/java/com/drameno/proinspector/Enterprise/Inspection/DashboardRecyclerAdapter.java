/*
 * Binds a list of Dashboard items to RecyclerView cards that act either as inspection status tiles
 * or as filter controls, styling each card by its status, color, selection and loading state.
 * onBindViewHolder chooses the tile or filter layout from each item's isFilterControl flag. A tile
 * takes its look from a custom status color when one is set, and otherwise from fixed per-status
 * drawables. changeBackground sets the selection on one item and rebinds every row. Taps are sent
 * to the host through InspectionDashBoardInterface, and each card is locked against repeat taps
 * for one second.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.R;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Task.WorkFlowActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Holds no selection state of its own: the selected flag lives on each Dashboard item in the
 * shared list, so the list's contents decide how every row is drawn.
 */
public class DashboardRecyclerAdapter extends RecyclerView.Adapter<DashboardRecyclerAdapter.DashboardViewHolder> {

    /**
     * Used to load drawables and colors while binding, and replaced together with the list and
     * inflater by setAsycInitialDashboardLoading.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list reference, stored as is, so changes the caller makes to that list show up
     * here once the adapter is notified. It must be non-null, because getItemCount reads its size
     * without a check.
     */
    private List<Dashboard> dashboardList;
    /**
     * Receives every card tap. It is final, so it keeps the same callback even when
     * setAsycInitialDashboardLoading swaps the context and list.
     */
    private final InspectionDashBoardInterface inspectionDashBoardInterface;

    /**
     * The inflater is built once from the given context and reused for every row that
     * onCreateViewHolder inflates.
     */
    public DashboardRecyclerAdapter(Context context, List<Dashboard> dashboardList,final InspectionDashBoardInterface inspectionDashBoardInterface) {
        this.context = context;
        this.dashboardList = dashboardList;
        this.inspectionDashBoardInterface = inspectionDashBoardInterface;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DashboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView while the parent still supplies
        // the layout params, so the card's root width and height from XML take effect.
        View view = layoutInflater.inflate(R.layout.dashboard_cardview_layout_new, parent, false);
        return new DashboardViewHolder(view);
    }

    /**
     * Status ids that changeBackground treats as filter controls. Binding and the click callback
     * use the item's isFilterControl flag instead, so an item can count as a filter in one place
     * and not the other if the two disagree. A new fixed-size list is built on each call.
     */
    private List<String> getFilterControls(){
        return Arrays.asList("FILTER","START_DATE","END_DATE","PROGRESS","TASK_TYPE","TASK_STATUS","PRODUCT","SINGLE_PRODUCT","TRANSACTION","CHECKLIST","WBS","CLONE_STAUS");
    }

    /**
     * Marks item i as the only selected item and clears the flag on the rest. It is skipped when
     * item i's status id is one of the filter control ids, so tapping a filter keeps the current
     * status selection. When the list is non-empty, i must be a valid index, because get(i) is
     * read before the loop.
     */
    public void changeBackground(int i) {
        // The empty check comes before get(i), so an empty list skips the lookup and the loop then
        // runs zero times.
        if (dashboardList !=null && dashboardList.size() >0 && getFilterControls().contains(dashboardList.get(i).getStatusId())){
            return;
        }
        // For example, with three items and i = 1, the flags become false, true, false, and a
        // selection held before by item 0 is dropped.
        for (int j =0;j<dashboardList.size();j++){
           if (j == i){
               dashboardList.get(j).setSelected(true);
           }else{
               dashboardList.get(j).setSelected(false);
           }
        }
        // Rebinds every row, because the item that lost selection and the item that gained it both
        // need new backgrounds and text colors.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dashboardList.size();
    }

    /**
     * Swaps in a new context and list and rebuilds the inflater from that context. It does not
     * notify, so the displayed rows change only after the caller triggers a notify.
     */
    public void setAsycInitialDashboardLoading(final Context context, final List<Dashboard> dashboardList) {
        this.context = context;
        this.dashboardList = dashboardList;
        layoutInflater = LayoutInflater.from(context);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final DashboardViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Views are recycled, so every branch below sets visibility, text, background and colors
        // again instead of relying on the defaults from inflation.
        final Dashboard dashboard = dashboardList.get(position);
        // Status tiles show a combined "status - count" label, and filter controls show only the
        // status text with an icon.
        if (!dashboard.isFilterControl()) {
            // The separate count view stays hidden for tiles, because the count is folded into
            // statusView's text.
            holder.countView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.VISIBLE);
            holder.preIcon.setVisibility(View.GONE);
            holder.suffixIcon.setVisibility(View.GONE);
            // A width of 0 collapses the hidden prefix icon, so it reserves no space in the tile
            // layout.
            ViewGroup.LayoutParams layoutParams = holder.preIcon.getLayoutParams();
            layoutParams.width = 0;
            holder.preIcon.setLayoutParams(layoutParams);
            layoutParams = holder.preIcon.getLayoutParams();
            layoutParams.width = 0;
            holder.preIcon.setLayoutParams(layoutParams);

            String status = dashboard.getStatus();
            String count = dashboard.getCount();
            // An empty count is shown as "0". A null count would throw here, because equals is
            // called on it.
            if (count.equals("")){
                count = "0";
            }
           holder.countView.setText(count);
        // For example, status "New" with count "" gives the label "New - 0".
        holder.statusView.setText(status +" - "+ (count.equals("") ? "0" : count));
            // During initial loading, loadingView takes the place of statusView and is colored
            // with the item's status color. Color.parseColor throws on a null or unparsable color,
            // so loading items need a valid color string.
            if (dashboard.isInitialLoading()) {
                holder.loadingView.setTextColor(Color.parseColor(dashboard.getStatusColor()));
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
            }else{
                holder.loadingView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
            }
            // A non-empty custom status color takes priority over the fixed per-status drawables
            // in the else branch.
            if (dashboard.getStatusColor() !=null && !dashboard.getStatusColor().equals("")){
                // The alpha 20 out of 255 gives a faint fill. For example, "#2E7D32" becomes
                // 0x142E7D32, and the border and text use the fully opaque color.
                int color = ColorUtils.setAlphaComponent(Color.parseColor(dashboard.getStatusColor()), 20);
                // mutate gives this drawable its own state, so setting its fill and stroke does
                // not recolor other views that load the same bg_green resource.
                @SuppressLint("UseCompatLoadingForDrawables") GradientDrawable gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.bg_green).mutate();
                gradientDrawable.setColor(color);
                gradientDrawable.setStroke(4, Color.parseColor(dashboard.getStatusColor()));
                holder.itemView.setBackground(gradientDrawable);
                holder.countView.setTextColor(Color.parseColor(dashboard.getStatusColor()));
                holder.statusView.setTextColor(Color.parseColor(dashboard.getStatusColor()));
                // A selected tile replaces the faint fill with a solid fill in the full status
                // color, and switches the text to white so it stays readable on that fill.
                if (dashboard.isSelected()){
                    holder.itemView.setBackgroundResource(R.drawable.bg_green_filled);
                    GradientDrawable drawable = (GradientDrawable) holder.itemView.getBackground().mutate();
                    drawable.setColor(Color.parseColor(dashboard.getStatusColor()));
                    drawable.setStroke(4,Color.parseColor(dashboard.getStatusColor()));
                    holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }else{
                // Without a custom color, the selected look comes from a filled drawable chosen by
                // matching the status with CompleteScreenHelper.isDashboardStatus. The checks run
                // in order and the first match wins, with white text in every case.
                if (dashboard.isSelected()){
                    if (CompleteScreenHelper.isDashboardStatus(dashboard,"ALL")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_all_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"NEW")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_new_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"INP")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspetion_in_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"CL")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_close_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"CAN")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_cancelled_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"PL")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_blue_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"SH")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_redcolour_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"RS")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_rs_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else if (dashboard.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_rs_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"RO")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_reopen_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"TER")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_terminate_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"CER")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_certificate_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"COM")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_completed_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }else{
                        holder.itemView.setBackgroundResource(R.drawable.bg_green_filled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.white));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                }else{
                    // Unselected tiles get an outlined drawable and a matching text color for each
                    // status. Here COM is checked before TER and CER, the reverse of the selected
                    // chain, which matters only if a status matches more than one check.
                    if (CompleteScreenHelper.isDashboardStatus(dashboard,"ALL")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_all);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.All));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.All));
                        // loadingView gets the same background as the card, so the loading label
                        // matches the tile's outline while counts load.
                        holder.loadingView.setBackgroundResource(R.drawable.bg_all);
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"NEW")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_new);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionNew));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionNew));
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"INP")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspetion_in);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionInProgress));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionInProgress));
                        holder.loadingView.setBackgroundResource(R.drawable.bg_inspetion_in);
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"CL")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_close);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionClosed));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionClosed));
                        holder.loadingView.setBackgroundResource(R.drawable.bg_inspection_close);
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"CAN")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_cancelled);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionCancel));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionCancel));
                        holder.loadingView.setBackgroundResource(R.drawable.bg_inspection_cancelled);
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"PL")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_blue);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionPlanned));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionPlanned));
                        holder.loadingView.setBackgroundResource(R.drawable.bg_blue);
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"SH")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_redcolour);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionScheduled));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionScheduled));
                        holder.loadingView.setBackgroundResource(R.drawable.bg_redcolour);
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"RS")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_rs);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionReadytoStart));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionReadytoStart));
                        holder.loadingView.setBackgroundResource(R.drawable.bg_inspection_rs);
                    } else if (dashboard.getStatusId().trim().equalsIgnoreCase(WorkFlowActivity.READYTOUPLOAD)) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_rs);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionReadytoStart));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionReadytoStart));
                        holder.loadingView.setBackgroundResource(R.drawable.bg_inspection_rs);
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"RO")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_reopen);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionReopen));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionReopen));
                        holder.loadingView.setBackgroundResource(R.drawable.bg_inspection_reopen);
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"COM")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_completed);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionCompleted));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionCompleted));
                        holder.loadingView.setBackgroundResource(R.drawable.bg_inspection_completed);
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"TER")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_terminate);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionTerminate));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionTerminate));
                        holder.loadingView.setBackgroundResource(R.drawable.bg_inspection_terminate);
                    }else if (CompleteScreenHelper.isDashboardStatus(dashboard,"CER")){
                        holder.itemView.setBackgroundResource(R.drawable.bg_inspection_certeficate);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionCertificate));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionCertificate));
                        holder.loadingView.setBackgroundResource(R.drawable.bg_inspection_certeficate);
                    }else{
                        holder.itemView.setBackgroundResource(R.drawable.bg_green);
                        holder.countView.setTextColor(ContextCompat.getColor(context, R.color.inspectionInProgress));
                        holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.inspectionInProgress));
                        holder.loadingView.setBackgroundResource(R.drawable.bg_green);
                    }
                }

            }

        }else {
            // Filter controls never show a count or a loading label. Only statusView and one of
            // the two icons are shown.
            holder.countView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            holder.preIcon.setVisibility(View.GONE);
            holder.suffixIcon.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams = holder.preIcon.getLayoutParams();
            layoutParams.width = 0;
            holder.preIcon.setLayoutParams(layoutParams);
            layoutParams = holder.preIcon.getLayoutParams();
            layoutParams.width = 0;
            holder.preIcon.setLayoutParams(layoutParams);

            // A filter that has a value is drawn in black with a faint black fill, so it stands
            // apart from filters that have no value yet.
            if (dashboard.isHasValue()){
                // With alpha 10 out of 255, the fill is about 4% opaque black behind a 4-pixel
                // black border.
                int color = ColorUtils.setAlphaComponent(Color.BLACK, 10);
                @SuppressLint("UseCompatLoadingForDrawables") GradientDrawable gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.bg_green).mutate();
                gradientDrawable.setColor(color);
                gradientDrawable.setStroke(4, Color.BLACK);
                holder.itemView.setBackground(gradientDrawable);
                holder.statusView.setTextColor(Color.BLACK);
                holder.statusView.setText(dashboard.getStatus());
                // End-icon filters show a trailing down arrow, and the others show a leading icon.
                // Only one of the two icons is visible at a time.
                if (dashboard.isEndIcon()){
                    holder.preIcon.setVisibility(View.GONE);
                    holder.suffixIcon.setVisibility(View.VISIBLE);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.ic_dashboard_filter_down_arrow);
                    drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                    holder.suffixIcon.setImageDrawable(drawable);
                }else{
                    holder.preIcon.setVisibility(View.VISIBLE);
                    holder.suffixIcon.setVisibility(View.GONE);
                    // The date filters get a calendar icon, and every other filter id gets the
                    // generic filter icon. Both are tinted black with SRC_IN, so only the icon's
                    // shape keeps its alpha.
                    if (dashboard.getStatusId().equals("START_DATE") || dashboard.getStatusId().equals("END_DATE")) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.filter_baseline_date_range_24);
                        drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                        holder.preIcon.setImageDrawable(drawable);
                    }else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_dashboard_filter);
                        drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
                        holder.preIcon.setImageDrawable(drawable);
                    }
                }
            }else {
                // A filter with no value uses a faint white fill, with its border and text in the
                // item's status color. That color must therefore parse, because it is used here
                // without a null check.
                int color = ColorUtils.setAlphaComponent(Color.WHITE, 20);
                @SuppressLint("UseCompatLoadingForDrawables") GradientDrawable gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.bg_green).mutate();
                gradientDrawable.setColor(color);
                gradientDrawable.setStroke(4, Color.parseColor(dashboard.getStatusColor()));
                holder.itemView.setBackground(gradientDrawable);
                holder.statusView.setTextColor(Color.parseColor(dashboard.getStatusColor()));
                holder.statusView.setText(dashboard.getStatus());
                // In this state the icons are set without a color filter, so they show in their
                // drawable's own colors.
                if (dashboard.isEndIcon()){
                    holder.preIcon.setVisibility(View.GONE);
                    holder.suffixIcon.setVisibility(View.VISIBLE);
                    holder.suffixIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dashboard_filter_down_arrow));
                }else {
                    holder.preIcon.setVisibility(View.VISIBLE);
                    holder.suffixIcon.setVisibility(View.GONE);
                    holder.preIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dashboard_filter));
                }
            }
        }

        // The listener is attached to the inner container, not to itemView, and is set again on
        // every bind so that it captures this bind's position and item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore further taps for a second to avoid double clicks
                holder.container.setEnabled(false);
                // new Handler() posts to the current thread's Looper, which is the main thread for
                // click events, so re-enabling the container runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        holder.container.setEnabled(true);
                    }
                }, 1000);
                // Sends the position captured when this row was bound, the filter flag and the
                // status id. The host uses these to tell a status tile from a filter control.
                inspectionDashBoardInterface.onClickDashBoard(position,dashboard.isFilterControl(),dashboard.getStatusId());
            }
        });
    }

    /**
     * Callback for card taps. It receives the row's position, whether the item is a filter
     * control, and its status id.
     */
    public interface InspectionDashBoardInterface {
        void onClickDashBoard(int position,boolean isFilterControll,String statusId);
    }

    /**
     * Caches the view lookups for one inflated card, so binding does not search the view tree
     * again. All the ids must exist in dashboard_cardview_layout_new.
     */
    public class DashboardViewHolder extends RecyclerView.ViewHolder {
        public final TextView countView;
        public final TextView statusView;
        public final LinearLayout container;
        public final TextView loadingView;
        public final ImageView preIcon,suffixIcon;

        /**
         * The casts must match the view types in the layout. container in particular must be a
         * LinearLayout, or this constructor throws ClassCastException.
         */
        public DashboardViewHolder(@NonNull View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.dashboardCardView_CountTV);
            statusView = (TextView) itemView.findViewById(R.id.dashboardCardView_StatusTV);
            container = (LinearLayout) itemView.findViewById(R.id.dashboardLL);
            loadingView = (TextView) itemView.findViewById(R.id.dashboardInitailLoading);
            preIcon = (ImageView) itemView.findViewById(R.id.preIV);
            suffixIcon = (ImageView) itemView.findViewById(R.id.suffixIV);
        }
    }
}
