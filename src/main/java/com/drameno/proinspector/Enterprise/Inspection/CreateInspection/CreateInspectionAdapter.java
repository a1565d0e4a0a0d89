/*
 * A RecyclerView adapter over a flat list of PhaseActivity rows. A row with a phase is drawn as a
 * phase row, and any other row as an activity row. setPhaseActivities or refresh must supply the
 * list before the adapter is used, because getItemCount reads it directly. The screen's buttons,
 * layout and cancel setting are handed to every holder. The def flag makes the count of "I"
 * activities go to the first activity row bound after it is armed. refreshCheckedChange writes a
 * cancel flag back into the list and rebinds just that row.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.InspectionInterface;
import com.drameno.proinspector.R;

import java.util.List;

public class CreateInspectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setPhaseActivities or refresh assigns it.
     */
    private List<PhaseActivity> phaseActivities;
    private CreateInspectionInterface listener;

    /**
     * Views that belong to the enclosing screen, passed unchanged into each activity holder.
     */
    private Button startInspection, scheduleInspection, createInspection;
    private LinearLayout createInspectionLL;

    private int PHASE_VIEW = 0;
    private int ACTIVITY_VIEW = 1;
    /**
     * Stays true until an activity row receives the count. refresh(…, true) sets it back to true.
     */
    private boolean def = true;
    private boolean isCancelEnable = true;

    @Override
    public int getItemCount() {
        return phaseActivities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A row counts as a phase row whenever it has a phase, even if it also has an activity.
        if (phaseActivities.get(position).getPhase() != null) {
            return PHASE_VIEW;
        } else {
            return ACTIVITY_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhaseActivity phaseActivity = phaseActivities.get(position);
        int value = 0;

        // Counts rows whose activity type, trimmed, is exactly "I", but only when the first row is
        // a phase row; otherwise the count stays 0. For example, [phase, "I", "X", "I"] gives 2.
        // The loop runs again on every bind.
        if (phaseActivities.size() > 0) {
            for (int i = 0; i < phaseActivities.size(); i++) {
                if (phaseActivities.get(0).getPhase() != null) {
                    if (phaseActivities.get(i).getActivity() != null) {
                        if (phaseActivities.get(i).getActivity().getActivityType().trim().equals("I")) {
                            value++;
                        }
                    }
                }
            }
        }

        if (holder.getItemViewType() == PHASE_VIEW) {
            PhaseHolder1 phaseHolder = (PhaseHolder1) holder;
            phaseHolder.setPhaseDetails(phaseActivity, isCancelEnable);
        } else if (holder.getItemViewType() == ACTIVITY_VIEW) {
            ActivityHolder1 activityHolder = (ActivityHolder1) holder;
            activityHolder.setActivityDetails(phaseActivity, def, startInspection, scheduleInspection, createInspection, createInspectionLL, isCancelEnable);
            // Only the first activity row bound while def is true gets the count. Rows bound after
            // that are not updated.
            if (def) {
                activityHolder.setValue(value);
                def = false;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == PHASE_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.phases_list, parent, false);
            return new PhaseHolder1(view, listener, isCancelEnable);
        } else if (viewType == ACTIVITY_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_list_new, parent, false);
            return new ActivityHolder1(phaseActivities, view, listener, startInspection, scheduleInspection, createInspection, createInspectionLL, isCancelEnable);
        }
        // Reached only for a view type other than the two constants, which getItemViewType never
        // returns.
        return null;
    }

    /**
     * Passing true re-arms def so the next activity row bound gets the count again. The new list
     * may be longer or shorter than the old one, so the whole list is notified as changed.
     */
    public void refresh(List<PhaseActivity> phaseActivities, boolean refresh) {
        if (refresh) {
            def = true;
        }
        this.phaseActivities = phaseActivities;
        notifyDataSetChanged();
    }

    /**
     * The cancel flag goes on the activity if the row has one, otherwise on the phase. A row with
     * neither throws NullPointerException.
     */
    public void refreshCheckedChange(int adapterPos, boolean checked) {
        if (phaseActivities.get(adapterPos).getActivity() != null) {
            phaseActivities.get(adapterPos).getActivity().setCancel(checked);
        } else {
            phaseActivities.get(adapterPos).getPhase().setCancel(checked);
        }
        notifyItemChanged(adapterPos);
    }

    public void setListener(CreateInspectionInterface listener) {
        this.listener = listener;
    }

    /**
     * Stores the list and views without notifying the adapter, so any change made after the
     * adapter is attached stays hidden until something notifies it.
     */
    public void setPhaseActivities(List<PhaseActivity> phaseActivities, Button startInspection, Button scheduleInspection, Button createInspection, LinearLayout createInspectionLL, boolean isCancelEnable) {
        this.phaseActivities = phaseActivities;
        this.startInspection = startInspection;
        this.scheduleInspection = scheduleInspection;
        this.createInspection = createInspection;
        this.createInspectionLL = createInspectionLL;
        this.isCancelEnable = isCancelEnable;
    }

    /**
     * Callbacks the screen implements. The adapter hands the listener to every holder it creates.
     */
    public interface CreateInspectionInterface {
        void onApproverChange(long approverid, Activity activity, int adapterPos, boolean added, boolean editDate);

        void onCheckedChange(int adapterPos, boolean checked);

        void onDateChange(Activity activity, int adapterPos, InspectionInterface inspectionInterface);
    }
}
