/*
 * Callback for the edit-inspection request. Once schedule data for the captured task arrives, it
 * starts EditInspectionActivity for a result, passing entity, object, project and schedule
 * details, and applies a slide transition. A null result starts nothing, and CreateAdvanceSchedule
 * is ignored.
 */
package com.drameno.proinspector;

import android.content.Intent;

import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspection;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EditInspectionService;
import com.drameno.proinspector.Task.MyTask;

class MainActivity$38 implements EditInspectionService.EditInspectionCommunicator {
    public final MainActivity this$0;
    public final MyTask val$myTask;

    public MainActivity$38(MainActivity mainActivity, MyTask myTask) {
        this.this$0 = mainActivity;
        this.val$myTask = myTask;
    }

    @Override
    public void CreateAdvanceSchedule(boolean z) {
    }

    @Override
    public void GetAdvanceScheduleData(EditInspection editInspection) {
        if (editInspection != null) {
            Intent intent = new Intent(MainActivity.getContext(this.this$0), EditInspectionActivity.class);
            // The entity and object ids are sent as Strings while ProjectId is boxed as a Long, so
            // the receiving activity must read each with the matching type.
            intent.putExtra("ENTITY", String.valueOf(editInspection.getEntityId()));
            intent.putExtra("OBJECT", String.valueOf(editInspection.getObjectId()));
            intent.putExtra("EntityName", editInspection.getEntityName());
            intent.putExtra("ObjectName", editInspection.getObjectName());
            intent.putExtra("ScheduleCode", editInspection.getScheduleCode());
            intent.putExtra("ProjectId", Long.valueOf(editInspection.getProjectId()));
            // ScheduleId and ActivityId come from the captured MyTask, not from the returned
            // EditInspection.
            intent.putExtra("ScheduleId", String.valueOf(this.val$myTask.getScheduleId()));
            intent.putExtra("ActivityId", this.val$myTask.getActivityId());
            intent.putExtra("EditInspection", editInspection);
            intent.putExtra("RequestCode", 600);
            // Request code 600 is sent both as an extra and to startActivityForResult, so the
            // result reaches MainActivity under that same code.
            this.this$0.startActivityForResult(intent, 600);
            // overridePendingTransition is called right after starting the activity, which is when
            // the platform applies it to that transition.
            this.this$0.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
