/*
 * Click handler for the fragment's more button. When any of view certificate, generate report or
 * inspection equipment is enabled, it builds and shows a popup menu; otherwise it clicks the
 * view-report button directly. Menu titles come from translated messages with string-resource
 * fallbacks. Each item's visibility is set from the fragment's flags, a stored access level and
 * the inspection status, and item clicks go to InspectionCompleteResultFragment$18$1.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.RequiresApi;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;

import java.lang.reflect.Field;

class InspectionCompleteResultFragment$18 implements View.OnClickListener {
    public final InspectionCompleteResultFragment this$0;

    public InspectionCompleteResultFragment$18(InspectionCompleteResultFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    @RequiresApi(api = 19)
    public void onClick(View v) {
        boolean isVisible = false;
        // If none of the three flags is set, the popup is skipped entirely and execution drops to
        // the direct view-report click at the end.
        if (InspectionCompleteResultFragment.isShowViewCertificate(this.this$0) || InspectionCompleteResultFragment.isGenerateReport(this.this$0) || InspectionCompleteResultFragment.isShowInspectionEquipment(this.this$0)) {
            // The popup anchors to the fragment's more view, not to the clicked view.
            PopupMenu popupMenu = new PopupMenu(this.this$0.getContext(), InspectionCompleteResultFragment.getMoreTV(this.this$0));
            popupMenu.getMenuInflater().inflate(R.menu.menu_popup_report, popupMenu.getMenu());
            Menu menu = popupMenu.getMenu();
            String viewCertificate = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$0), "lbl_view_certificate");
            if (viewCertificate.equals("")) {
                viewCertificate = CompleteScreenHelper.getFragmentString(this.this$0, R.string.lbl_view_certificate);
            }
            menu.findItem(R.id.menu_view_certificate).setTitle(viewCertificate);
            // The certificate item starts hidden and is shown again further down only when the
            // certificate flag is set.
            menu.findItem(R.id.menu_view_certificate).setVisible(false);
            String viewReport = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$0), "lbl_view_report");
            if (viewReport.equals("")) {
                viewReport = CompleteScreenHelper.getFragmentString(this.this$0, R.string.lbl_view_report);
            }
            menu.findItem(R.id.menu_view_report).setTitle(viewReport);
            PiAccessLevel mPiAccessLevel = InspectionCompleteResultFragment.getSqlAdapter(this.this$0).getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_VIEWREPORT");
            MenuItem findItem = menu.findItem(R.id.menu_view_report);
            // View report is shown only when an access level exists for this key and its view
            // permission equals 1; a missing level leaves isVisible false.
            if (!(mPiAccessLevel == null || mPiAccessLevel.getPermissionView() != 1)) {
                isVisible = true;
            }
            findItem.setVisible(isVisible);
            String lblGenerateReport = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$0), "lbl_generate_report");
            if (lblGenerateReport.equals("")) {
                lblGenerateReport = CompleteScreenHelper.getFragmentString(this.this$0, R.string.lbl_generate_report);
            }
            menu.findItem(R.id.menu_generate_report).setTitle(lblGenerateReport);
            // Generate report needs the flag and a status other than "CAN" or "CL", compared
            // trimmed and case-insensitively, so a status of " cl " hides it; getInspectionData
            // must be non-null here.
            if (InspectionCompleteResultFragment.isGenerateReport(this.this$0) && !InspectionCompleteResultFragment.getInspectionData(this.this$0).getStatusId().trim().equalsIgnoreCase("CAN") && !InspectionCompleteResultFragment.getInspectionData(this.this$0).getStatusId().trim().equalsIgnoreCase("CL")) {
                menu.findItem(R.id.menu_generate_report).setVisible(true);
            } else {
                menu.findItem(R.id.menu_generate_report).setVisible(false);
            }
            if (InspectionCompleteResultFragment.isShowViewCertificate(this.this$0)) {
                menu.findItem(R.id.menu_view_certificate).setVisible(true);
            }
            // Equipment visibility copies its flag directly, whether true or false.
            menu.findItem(R.id.menu_inspection_equipment).setVisible(InspectionCompleteResultFragment.isShowInspectionEquipment(this.this$0));
            // Force the popup to show item icons via its internal helper
            try {
                // The scan looks for a declared PopupMenu field named mPopup, reads its value and
                // calls setForceShowIcon(true) on it by reflection, stopping at the first match;
                // any exception is swallowed, so the menu still opens without forced icons.
                Field[] fields = popupMenu.getClass().getDeclaredFields();
                int length = fields.length;
                for (int i = 0; i < length; i++) {
                    Field field = fields[i];
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popupMenu);
                        Class.forName(menuPopupHelper.getClass().getName()).getMethod("setForceShowIcon", new Class[]{Boolean.TYPE}).invoke(menuPopupHelper, new Object[]{Boolean.valueOf(true)});
                        break;
                    }
                }
            } catch (Exception e) {
            }
            // The listener is attached after every visibility is set, and the popup is shown
            // whether or not the icon step succeeded.
            popupMenu.setOnMenuItemClickListener(new InspectionCompleteResultFragment$18$1(this));
            popupMenu.show();
            return;
        }
        // Reached only when none of the three popup options is enabled.
        InspectionCompleteResultFragment.getFabViewReport(this.this$0).callOnClick();
    }
}
