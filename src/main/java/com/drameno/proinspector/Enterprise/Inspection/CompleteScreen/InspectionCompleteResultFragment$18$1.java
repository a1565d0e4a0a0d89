/*
 * Dispatches clicks from the report popup menu to fragment actions: generate report, open
 * inspection equipment, view report by clicking the view-report button, or view certificate
 * through the report web service. Any other item goes to the fragment's superclass option
 * handling.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class InspectionCompleteResultFragment$18$1 implements PopupMenu.OnMenuItemClickListener {
    public final InspectionCompleteResultFragment$18 this$1;

    public InspectionCompleteResultFragment$18$1(InspectionCompleteResultFragment$18 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_generate_report:
                InspectionCompleteResultFragment.triggerGenerateReport(this.this$1.this$0);
                return true;
            case R.id.menu_inspection_equipment:
                InspectionCompleteResultFragment.triggerOpenInspectionEquipment(this.this$1.this$0);
                return true;
            case R.id.menu_view_report:
                // callOnClick runs the view-report button's own listener, so the menu item and the
                // button follow the same path.
                InspectionCompleteResultFragment.getFabViewReport(this.this$1.this$0).callOnClick();
                return true;
            case R.id.menu_view_certificate:
                view_certificate();
                return true;
            default:
                // Returning that call's result lets the superclass decide whether an unmatched
                // item was consumed.
                return InspectionCompleteResultFragment.triggerSuperOnOptionsItemSelected(this.this$1.this$0, item);
        }
    }

    private void view_certificate() {
        // When offline, the request is skipped without any message; when online, the execution ID
        // string must parse as an int or parseInt throws NumberFormatException.
        if (BaseFunction.checkNetworkConnection(InspectionCompleteResultFragment.getFragmentContext(this.this$1.this$0))) {
            InspectionCompleteResultFragment.getReportWebService(this.this$1.this$0).viewCertifcateReport(Integer.parseInt(InspectionCompleteResultFragment.getExecutionId(this.this$1.this$0)), InspectionCompleteResultFragment.getInspectionId(this.this$1.this$0), 0, "PDF", new InspectionCompleteResultFragment$18$1$1(this));
        }
    }
}
