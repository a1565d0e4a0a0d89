package com.drameno.proinspector.Enterprise.Inspection;

/**
 * Yes button of the re-inspection confirmation: see ReInspectionDialogClickListener.
 */
class InspectionListDetailsFragment$28$2 extends ReInspectionDialogClickListener {
    InspectionListDetailsFragment$28$2(InspectionListDetailsFragment$28 parent, boolean fetchDetails, String message) {
        super(parent, fetchDetails, message);
    }
}
