package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.view.View;

/**
 * Equipment button of the execution screen: fetches the inspection's equipment list; the result
 * opens InspectionEquipmentsFragment through InspectionEquipmentListCommunicator.
 */
class ExecutionScreenActivity$19 implements View.OnClickListener {
    public final ExecutionScreenActivity this$0;

    public ExecutionScreenActivity$19(ExecutionScreenActivity executionScreenActivity) {
        this.this$0 = executionScreenActivity;
    }

    @Override
    public void onClick(View v) {
        ExecutionScreenActivity.getInspectionWebServices(this.this$0).getInspectionEquimentList(
                ExecutionScreenActivity.getExecutionId(this.this$0), false, new InspectionEquipmentListCommunicator(this));
    }
}
