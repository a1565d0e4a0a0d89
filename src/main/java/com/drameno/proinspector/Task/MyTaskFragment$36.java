/*
 * Runs when an upload completes. It may narrow the fragment's filter to the first inspection's
 * status, then reloads the task list and dismisses the upload progress dialog.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;

import java.util.ArrayList;
import java.util.List;

class MyTaskFragment$36 implements CommonCompletionListener {
    public final MyTaskFragment this$0;
    public final List inspections;

    public MyTaskFragment$36(MyTaskFragment this$0, ArrayList list) {
        this.this$0 = this$0;
        this.inspections = list;
    }

    @Override
    public void onComplete(String error) {
        // The status is set only when the filter exists, its status list is empty and inspections
        // is non-null. inspections must then hold at least one item, because index 0 is read.
        if (!(MyTaskFragment.getFilter(this.this$0) == null || MyTaskFragment.getFilter(this.this$0).getInspectionStatus().size() != 0 || this.inspections == null)) {
            ArrayList<String> inspectionStatuses = new ArrayList();
            inspectionStatuses.add(((Inspection) this.inspections.get(0)).getStatusId());
            MyTaskFragment.getFilter(this.this$0).setInspectionStatus(inspectionStatuses);
        }
        // The error argument is not consulted, so the reload and dismissal happen on every
        // completion.
        this.this$0.updateServiceWithEntityId(MyTaskFragment.getEntityId(this.this$0), MyTaskFragment.getClosed(this.this$0), MyTaskFragment.getFilter(this.this$0));
        MyTaskFragment.getProgressDialogUpload(this.this$0).dismiss();
    }
}
