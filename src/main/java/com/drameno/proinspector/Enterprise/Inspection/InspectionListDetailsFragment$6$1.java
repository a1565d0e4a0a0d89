package com.drameno.proinspector.Enterprise.Inspection;

/**
 * Row actions of the local list shown on a long click: forwarded like InspectionListDetailsFragment$6$2.
 */
class InspectionListDetailsFragment$6$1 extends InspectionListDetailsFragment$6$2 {
    InspectionListDetailsFragment$6$1(InspectionListDetailsFragment$6 this$1) {
        super(this$1);
    }
}
