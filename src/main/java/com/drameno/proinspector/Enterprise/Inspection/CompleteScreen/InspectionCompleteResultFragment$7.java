/*
 * Opens a fresh cost bottom sheet on each click and wires its three number fields, its save and
 * cancel buttons and its dismiss handling to the $7$N listeners. The sheet's views are looked up
 * after it is shown and stored on the fragment through its static setters. The listeners and
 * fragment helpers such as validateCostMandatoryFields read those views from there. While the
 * sheet is open, the cost views on the result tab stay disabled and dimmed.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;

import com.drameno.proinspector.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click handler of the invoice price: opens the cost bottom sheet (cost without VAT, VAT rate,
 * cost with VAT) whose field, save, cancel and dismiss listeners are the $7$N classes.
 */
class InspectionCompleteResultFragment$7 implements View.OnClickListener {
    public final InspectionCompleteResultFragment this$0;

    public InspectionCompleteResultFragment$7(InspectionCompleteResultFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // The cost views stay disabled while the sheet is open; $7$12 enables them again.
        InspectionCompleteResultFragment.icCostTV.setEnabled(false);
        InspectionCompleteResultFragment.getIcCostIV(this$0).setEnabled(false);
        InspectionCompleteResultFragment.getIcCostIV(this$0).setAlpha(0.5f);
        // Each click replaces the previous reference with a new sheet, so the fragment only holds
        // the latest one, and triggerHandleSaveResult dismisses whichever sheet is stored here.
        this$0.bottomSheetDialog = new BottomSheetDialog(InspectionCompleteResultFragment.getFragmentContext(this$0));
        this$0.bottomSheetDialog.setContentView(R.layout.inspection_cost_bottomsheet);
        // Not cancelable: a back press or a touch outside does not close the sheet. It closes only
        // when code dismisses it, for example triggerHandleSaveResult after a successful save.
        this$0.bottomSheetDialog.setCancelable(false);
        this$0.bottomSheetDialog.show();
        // These lookups depend on setContentView above. An id missing from the layout would be
        // stored as null and then fail where a listener is attached below.
        InspectionCompleteResultFragment.setIcSaveBT(this$0, this$0.bottomSheetDialog.findViewById(R.id.icSaveBT));
        InspectionCompleteResultFragment.setIcCancelBT(this$0, this$0.bottomSheetDialog.findViewById(R.id.icCancelBT));
        InspectionCompleteResultFragment.setIcbCostET(this$0, this$0.bottomSheetDialog.findViewById(R.id.icbCostET));
        InspectionCompleteResultFragment.setIcbCloseIV(this$0, this$0.bottomSheetDialog.findViewById(R.id.icbCloseIV));
        InspectionCompleteResultFragment.setIcbVatET(this$0, this$0.bottomSheetDialog.findViewById(R.id.icbVatET));
        InspectionCompleteResultFragment.setIcbVatCloseIV(this$0, this$0.bottomSheetDialog.findViewById(R.id.icbVatCloseIV));
        InspectionCompleteResultFragment.setIcbWithVatET(this$0, this$0.bottomSheetDialog.findViewById(R.id.icbWithVatET));
        InspectionCompleteResultFragment.setIcbWithVatCloseIV(this$0, this$0.bottomSheetDialog.findViewById(R.id.icbWithVatCloseIV));

        // Each of the three fields gets both a focus listener and a text watcher, so changes are
        // seen while typing and when focus moves between fields.
        InspectionCompleteResultFragment.getIcbCostET(this$0).setOnFocusChangeListener(new InspectionCompleteResultFragment$7$1(this));
        InspectionCompleteResultFragment.getIcbCostET(this$0).addTextChangedListener(new InspectionCompleteResultFragment$7$2(this));
        InspectionCompleteResultFragment.getIcbVatET(this$0).setOnFocusChangeListener(new InspectionCompleteResultFragment$7$3(this));
        InspectionCompleteResultFragment.getIcbVatET(this$0).addTextChangedListener(new InspectionCompleteResultFragment$7$4(this));
        InspectionCompleteResultFragment.getIcbWithVatET(this$0).setOnFocusChangeListener(new InspectionCompleteResultFragment$7$5(this));
        InspectionCompleteResultFragment.getIcbWithVatET(this$0).addTextChangedListener(new InspectionCompleteResultFragment$7$6(this));
        InspectionCompleteResultFragment.getIcSaveBT(this$0).setOnClickListener(new InspectionCompleteResultFragment$7$10(this));
        InspectionCompleteResultFragment.getIcCancelBT(this$0).setOnClickListener(new InspectionCompleteResultFragment$7$11(this));
        // The dismiss listener runs however the sheet closes, including dismissals from code.
        this$0.bottomSheetDialog.setOnDismissListener(new InspectionCompleteResultFragment$7$12(this));
    }
}
