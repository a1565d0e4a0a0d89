/*
 * No-op "No" listener for the override-to-Pending confirmation dialog; it leaves the result
 * unchanged.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.DialogInterface;

/**
 * Built fresh by the dialog builder each time, and holds no reference to the fragment.
 */
class InspectionCompleteResultFragment$12$1 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }

    public InspectionCompleteResultFragment$12$1() {
    }
}
