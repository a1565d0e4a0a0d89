package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

/**
 * What the print, retry and change-address listeners of the invoice sheet share: the fragment
 * whose invoice they print.
 */
class PrintOptionsListener {
    final InspectionCompleteResultFragment fragment;

    PrintOptionsListener(InspectionCompleteResultFragment fragment) {
        this.fragment = fragment;
    }
}
