/*
 * Receives the reply of an edit-schedule service request and, when details came back, starts
 * EditInspectionActivity with request code 300. The fragment, row position and access level are
 * fixed at construction. The loaded details are combined with ids read from the fragment's
 * all-inspections list at that position, so position must still index that list when the reply
 * arrives.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspection;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionService;
import com.drameno.proinspector.R;

// Opens the edit screen once the schedule details have been loaded.
class EditInspectionCallback implements EditInspectionService.EditInspectionCommunicator {
    private final InspectionListDetailsFragment fragment;
    private final int position;
    private final int accessLevel;

    EditInspectionCallback(InspectionListDetailsFragment fragment, int position, int accessLevel) {
        this.fragment = fragment;
        this.position = position;
        this.accessLevel = accessLevel;
    }

    /**
     * A create-schedule result is of no use on the list screen, so it is ignored.
     */
    public void CreateAdvanceSchedule(boolean isSuccess) {

    }

    public void GetAdvanceScheduleData(EditInspection em) {
        // A null reply opens nothing, and the user stays on the list.
        if (em != null) {
            Intent viewInspection = new Intent(InspectionListDetailsFragment.getFragmentContext(fragment), EditInspectionActivity.class);
            // Entity and object ids are sent as strings, while ProjectId is boxed as a Long.
            viewInspection.putExtra("ENTITY", String.valueOf(em.getEntityId()));
            viewInspection.putExtra("OBJECT", String.valueOf(em.getObjectId()));
            viewInspection.putExtra("EntityName", em.getEntityName());
            viewInspection.putExtra("ObjectName", em.getObjectName());
            viewInspection.putExtra("ScheduleCode", em.getScheduleCode());
            viewInspection.putExtra("ProjectId", Long.valueOf(em.getProjectId()));
            // ScheduleId, ActivityId and ExecutionId come from the list row, not from the loaded
            // details.
            viewInspection.putExtra("ScheduleId", InspectionListDetailsFragment.getAllInspections(fragment).get(position).getInspectionID());
            viewInspection.putExtra("ActivityId", InspectionListDetailsFragment.getAllInspections(fragment).get(position).getActivityId());
            viewInspection.putExtra("EditInspection", em);
            viewInspection.putExtra("EditAccessLevel", accessLevel);
            // RequestCode 300 goes into the extras and is also the code passed to
            // startActivityForResult, so the result comes back tagged 300.
            viewInspection.putExtra("RequestCode", 300);
            viewInspection.putExtra("ExecutionId", InspectionListDetailsFragment.getAllInspections(fragment).get(position).getExecutionID());
            viewInspection.putExtra("ScheduleType", InspectionListDetailsFragment.getScheduleType(fragment));
            viewInspection.putExtra("isGroupUsersScheduledList", InspectionListDetailsFragment.getGroupUsersScheduledList(fragment));

            fragment.startActivityForResult(viewInspection, 300);
            // The slide transition is set right after the start, so it animates this launch.
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
