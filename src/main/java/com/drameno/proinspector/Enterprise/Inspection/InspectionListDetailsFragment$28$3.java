package com.drameno.proinspector.Enterprise.Inspection;

import androidx.appcompat.app.AlertDialog;

/**
 * Colours the confirmation buttons once shown: see ButtonColorOnShowListener.
 */
class InspectionListDetailsFragment$28$3 extends ButtonColorOnShowListener {
    InspectionListDetailsFragment$28$3(InspectionListDetailsFragment$28 parent, AlertDialog alertDialog) {
        super(parent, alertDialog);
    }
}
