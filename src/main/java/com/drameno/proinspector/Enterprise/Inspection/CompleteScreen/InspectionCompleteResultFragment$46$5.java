/*
 * Recolours the two buttons of one AlertDialog as soon as it appears, taking both colours from the
 * resources of the fragment reached through this$1.this$0.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.R;

/**
 * Colours the zero-price question's buttons: No in grey, Yes in the primary colour.
 */
class InspectionCompleteResultFragment$46$5 implements DialogInterface.OnShowListener {
    public final InspectionCompleteResultFragment$46 this$1;
    public final AlertDialog val$create;

    public InspectionCompleteResultFragment$46$5(InspectionCompleteResultFragment$46 this$1, AlertDialog create) {
        this.this$1 = this$1;
        this.val$create = create;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // AlertDialog only has its buttons once it has been shown, which is why the colouring runs
        // in onShow and not when the dialog is built.
        val$create.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(this$1.this$0.getResources().getColor(R.color.blackGray));
        val$create.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(this$1.this$0.getResources().getColor(R.color.colorPrimary));
    }
}
