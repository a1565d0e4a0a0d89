/*
 * Shows a vertical list of phases, each row holding its own nested list of activities that a fresh
 * PhaseAdapter draws. getItemCount reads phaseList, so setPhaseList or refresh must supply a list
 * before the adapter is attached. setPhaseList also supplies the host screen's start, schedule and
 * create buttons and the action layout, which are handed to every nested adapter. When an
 * activity's approver changes, the holder toggles those buttons by whether the activity belongs to
 * the active user and is of type "I", then forwards the event to the listener set by setListener.
 * Date changes are forwarded unchanged.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.ActivityTypeUtils;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

import java.util.List;

public class NewInspectionAdapter extends RecyclerView.Adapter<NewInspectionAdapter.PhaseHolder> {
    /**
     * The buttons and action layout belong to the host screen; this adapter only changes their
     * visibility and passes them on to each nested PhaseAdapter.
     */
    public LinearLayout actionLayout;
    private List<Phase> phaseList;
    private Button startInspection, scheduleInspection, createInspection;
    private NeInspectionInterface listener;
    /**
     * Loaded on each approver change and reachable through the static accessors at the end of the
     * class.
     */
    private SharedPreferences appPreferences;


    /**
     * Callbacks raised to the host screen: onApproverChange carries this list's row position,
     * while onDateChange carries the position reported by the nested adapter.
     */
    public interface NeInspectionInterface {
        void onApproverChange(long activityId, Activity activity, int position, boolean checked, boolean isDef);

        void onDateChange(Activity activity, int position, InspectionInterface inspectionInterface);
    }

    @Override
    public int getItemCount() {
        return phaseList.size();
    }

    @NonNull
    @Override
    public NewInspectionAdapter.PhaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.phases_list, parent, false);
        // The listener is captured here and kept in a final field, so setListener must run before
        // rows are created; holders made earlier keep the listener they were built with.
        return new NewInspectionAdapter.PhaseHolder(view, listener);
    }


    /**
     * The new list may be longer or shorter than the old one, so the whole list is notified as
     * changed.
     */
    public void refresh(List<Phase> phaseList) {
        this.phaseList = phaseList;
        notifyDataSetChanged();
    }

    public void setListener(NeInspectionInterface listener) {
        this.listener = listener;
    }

    /**
     * Does not notify observers, so it suits the first setup; later list changes go through
     * refresh.
     */
    public void setPhaseList(List<Phase> phaseList, Button startInspection, Button scheduleInspection, Button createInspection, LinearLayout actionLayout) {
        this.phaseList = phaseList;
        this.startInspection = startInspection;
        this.scheduleInspection = scheduleInspection;
        this.createInspection = createInspection;
        this.actionLayout = actionLayout;
    }

    @Override
    public void onBindViewHolder(@NonNull NewInspectionAdapter.PhaseHolder holder, int position) {
        Phase phase = phaseList.get(position);
        // Only the first phase is flagged as default, and the flag is passed on to
        // PhaseAdapter.setDef; position 0 gives true, every other position gives false.
        if (position == 0) {
            holder.setPhase(phase, true);
        } else {
            holder.setPhase(phase, false);
        }
    }


    public class PhaseHolder extends RecyclerView.ViewHolder {
        public final TextView phaseNameView;
        public final RecyclerView activityListView;
        public final AppCompatCheckBox checkBox;
        public final NeInspectionInterface listener;
        public final Context context;

        public PhaseHolder(@NonNull View itemView, NeInspectionInterface listener) {
            super(itemView);
            context = itemView.getContext();
            this.listener = listener;
            phaseNameView = itemView.findViewById(R.id.phaseNameTV);
            activityListView = itemView.findViewById(R.id.activityListRV);
            checkBox = itemView.findViewById(R.id.checkBox);
            checkBox.setVisibility(View.GONE);
            activityListView.setLayoutManager(new LinearLayoutManager(context));
            activityListView.setNestedScrollingEnabled(true);


        }

        /**
         * A new PhaseAdapter is built on every bind, so a recycled row keeps nothing from the
         * nested adapter of the phase it showed before.
         */
        public void setPhase(Phase phase, boolean isDef) {
            String phaseName = phase.getActivityName();
            phaseNameView.setText(phaseName);
            checkBox.setVisibility(View.GONE);
            PhaseAdapter phaseAdapter = new PhaseAdapter();

            phaseAdapter.setListener(new PhaseAdapter.PhaseInterface() {
                @Override
                public void onApproverChange(long activityId, Activity activity, boolean def, boolean isApproved) {
                    // Stored in the outer field, so each callback replaces any value given through
                    // setAppPreferences.
                    appPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
                    // An absent key reads as false, which leads the active user's own case to the
                    // start/schedule branch.
                    boolean isDbSendForSA = appPreferences.getBoolean("dbSendforSA", false);

                    // Another user's "I" activity only allows creating; the active user's own one allows starting/scheduling
                    if (MainActivity.ACTIVE_USER_ID != activityId && ActivityTypeUtils.isActivityType(activity, "I")) {
                        createInspection.setVisibility(View.VISIBLE);
                        startInspection.setVisibility(View.GONE);
                        scheduleInspection.setVisibility(View.GONE);
                        actionLayout.setVisibility(View.GONE);
                    } else if (MainActivity.ACTIVE_USER_ID == activityId && ActivityTypeUtils.isActivityType(activity, "I") && !isApproved) {
                        if (isDbSendForSA) {
                            startInspection.setVisibility(View.GONE);
                            scheduleInspection.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            createInspection.setVisibility(View.VISIBLE);
                        } else {
                            startInspection.setVisibility(View.VISIBLE);
                            scheduleInspection.setVisibility(View.VISIBLE);
                            actionLayout.setVisibility(View.VISIBLE);
                            createInspection.setVisibility(View.GONE);
                        }
                    }
                    // getAdapterPosition gives this phase row's current position, or
                    // RecyclerView.NO_POSITION if the row is no longer bound.
                    if (PhaseHolder.this.listener != null) {
                        // The nested callback's def and isApproved are passed into the interface's
                        // checked and isDef parameters, in that order.
                        PhaseHolder.this.listener.onApproverChange(activityId, activity, getAdapterPosition(), def, isApproved);
                    }
                }

                @Override
                public void onDateChange(Activity activity, int position, InspectionInterface inspectionInterface) {
                    if (PhaseHolder.this.listener != null) {
                        PhaseHolder.this.listener.onDateChange(activity, position, inspectionInterface);
                    }
                }
            });
            List<Activity> activities = phase.getActivities();
            // Schedule approval is a phase-level flag handed to the nested adapter along with the
            // shared buttons.
            phaseAdapter.setActivityList(activities, startInspection, scheduleInspection, createInspection, actionLayout, phase.isScheduleApproval());
            phaseAdapter.setDef(isDef);
            // Attaching the adapter last means the nested list already has its listener,
            // activities and default flag when it first lays out.
            activityListView.setAdapter(phaseAdapter);
        }
    }

    /**
     * These static accessors reach the adapter's private state from outside; the buttons stay null
     * until setPhaseList runs, and the preferences until an approver change or setAppPreferences
     * sets them.
     */
    public static SharedPreferences getAppPreferences(NewInspectionAdapter adapter) {
        return adapter.appPreferences;
    }

    public static void setAppPreferences(NewInspectionAdapter adapter, SharedPreferences appPreferences) {
        adapter.appPreferences = appPreferences;
    }

    public static Button getCreateInspection(NewInspectionAdapter adapter) {
        return adapter.createInspection;
    }

    public static Button getStartInspection(NewInspectionAdapter adapter) {
        return adapter.startInspection;
    }

    public static Button getScheduleInspection(NewInspectionAdapter adapter) {
        return adapter.scheduleInspection;
    }
}
