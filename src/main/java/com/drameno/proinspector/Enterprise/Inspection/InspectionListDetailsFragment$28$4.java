package com.drameno.proinspector.Enterprise.Inspection;

/**
 * Opens the re-inspection screen with the fetched schedule details: see ReInspectionDirectCallback.
 */
class InspectionListDetailsFragment$28$4 extends ReInspectionDirectCallback {
    InspectionListDetailsFragment$28$4(InspectionListDetailsFragment$28 parent) {
        super(parent);
    }
}
