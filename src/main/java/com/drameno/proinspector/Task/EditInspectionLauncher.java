/*
 * Receives edit-inspection data from EditInspectionService and opens EditInspectionActivity for
 * it. The intent joins the returned EditInspection, the task the fragment was working on, and the
 * edit access level captured at construction, and it is started for a result with request code
 * 600. It reads context, string constants and schedule type through static accessors on
 * MyTaskFragment.
 */
package com.drameno.proinspector.Task;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspection;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionService;
import com.drameno.proinspector.R;

import java.util.Objects;

class EditInspectionLauncher implements EditInspectionService.EditInspectionCommunicator {

    private final MyTaskFragment fragment;
    private final int accessLevel;
    private final MyTask task;

    EditInspectionLauncher(MyTaskFragment fragment, int accessLevel, MyTask task) {
        this.fragment = fragment;
        this.accessLevel = accessLevel;
        this.task = task;
    }

    @Override
    public void CreateAdvanceSchedule(boolean isTrue) {
    }

    @Override
    public void GetAdvanceScheduleData(EditInspection args) {
        // A null result launches nothing, so the user stays on the task list with no message.
        if (args != null) {
            Intent i = new Intent(MyTaskFragment.getFragmentContext(fragment), EditInspectionActivity.class);
            // Each of these checks throws NullPointerException if the fragment's string constants
            // are null, which aborts the launch before startActivityForResult.
            Objects.requireNonNull(MyTaskFragment.getStringConstants(fragment));
            i.putExtra("ENTITY", String.valueOf(args.getEntityId()));
            Objects.requireNonNull(MyTaskFragment.getStringConstants(fragment));
            i.putExtra("OBJECT", String.valueOf(args.getObjectId()));
            Objects.requireNonNull(MyTaskFragment.getStringConstants(fragment));
            i.putExtra("EntityName", args.getEntityName());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(fragment));
            i.putExtra("ObjectName", args.getObjectName());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(fragment));
            i.putExtra("ScheduleCode", args.getScheduleCode());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(fragment));
            i.putExtra("EditAccessLevel", accessLevel);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(fragment));
            i.putExtra("ProjectId", Long.valueOf(args.getProjectId()));
            Objects.requireNonNull(MyTaskFragment.getStringConstants(fragment));
            // The schedule id comes from the task, not from the service result, and is passed as a
            // String.
            i.putExtra("ScheduleId", String.valueOf(task.getScheduleId()));
            Objects.requireNonNull(MyTaskFragment.getStringConstants(fragment));
            i.putExtra("ActivityId", task.getActivityId());
            Objects.requireNonNull(MyTaskFragment.getStringConstants(fragment));
            i.putExtra("EditInspection", args);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(fragment));
            // The same code 600 is also given to startActivityForResult below, so the fragment's
            // result handler can match it either way.
            i.putExtra("RequestCode", 600);
            Objects.requireNonNull(MyTaskFragment.getStringConstants(fragment));
            // A null or empty schedule type is passed as an empty string, so the extra is never
            // null.
            i.putExtra("ScheduleType", MyTaskFragment.getScheduleType(fragment) != null && !MyTaskFragment.getScheduleType(fragment).isEmpty() ? MyTaskFragment.getScheduleType(fragment) : "");
            fragment.startActivityForResult(i, 600);
            // Slides the new screen in from the right as the task screen leaves to the left.
            fragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
