package com.drameno.proinspector.Enterprise.Inspection;

/**
 * Row actions of the list built by InspectionListDetailsFragment$37: see NestedInspectionListListener.
 */
class InspectionListDetailsFragment$37$1 extends NestedInspectionListListener {
    InspectionListDetailsFragment$37$1(InspectionListDetailsFragment$37 outer) {
        super(outer);
    }
}
