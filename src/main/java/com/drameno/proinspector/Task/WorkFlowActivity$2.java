/*
 * Serves as the click listener of the view-report button. When report generation is off, the
 * status is missing, or the inspection is cancelled ("CAN") or closed ("CL"), it opens the report
 * viewer at once. Otherwise it builds a popup with translated labels, showing "generate report"
 * and showing "view report" only if the user holds view permission on that menu. It then routes
 * the chosen item to the matching trigger on WorkFlowActivity.
 */
package com.drameno.proinspector.Task;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;

import java.lang.reflect.Field;
import java.util.Objects;

class WorkFlowActivity$2 implements View.OnClickListener {
    public final WorkFlowActivity this$0;

    public WorkFlowActivity$2(WorkFlowActivity workFlowActivity) {
        this.this$0 = workFlowActivity;
    }

    @Override
    public void onClick(View view) {
        // Status codes are compared after trimming and without regard to case, so " can " also
        // counts as cancelled.
        if (!WorkFlowActivity.isGenerateReport(this.this$0) || WorkFlowActivity.getInspection(this.this$0).getStatusId() == null || WorkFlowActivity.getInspection(this.this$0).getStatusId().trim().equalsIgnoreCase("CAN") || WorkFlowActivity.getInspection(this.this$0).getStatusId().trim().equalsIgnoreCase("CL")) {
            WorkFlowActivity.triggerViewReport(this.this$0);
            return;
        }
        // The popup is anchored to the view-report button, and this$0 supplies its context.
        PopupMenu popup = new PopupMenu(this.this$0, WorkFlowActivity.getViewReportBT(this.this$0));
        popup.getMenuInflater().inflate(R.menu.menu_popup_report, popup.getMenu());
        Menu popMenu = popup.getMenu();
        // The certificate and equipment items from the shared menu layout are always hidden here.
        popMenu.findItem(R.id.menu_view_certificate).setVisible(false);
        popMenu.findItem(R.id.menu_inspection_equipment).setVisible(false);
        popMenu.findItem(R.id.menu_generate_report).setVisible(true);
        WorkFlowActivity workFlowActivity = this.this$0;
        InspectionSQLAdapter adapter = WorkFlowActivity.getInspectionSQLAdapter(workFlowActivity);
        Objects.requireNonNull(WorkFlowActivity.getStringConstants(workFlowActivity));
        PiAccessLevel viewReport = adapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_VIEWREPORT");
        MenuItem menuItem = popMenu.findItem(R.id.menu_view_report);
        // A missing access record hides the item, and so does any permission value other than 1.
        boolean z = viewReport != null && viewReport.getPermissionView() == 1;
        menuItem.setVisible(z);
        String viewReportLabel = BaseFunction.translateMessages(WorkFlowActivity.getContext(this.this$0), "lbl_view_report");
        // equals("") is the same test as isEmpty in the other lookups; only an empty translation
        // falls back to the resource.
        if (viewReportLabel.equals("")) {
            viewReportLabel = WorkFlowActivity.getContext(this.this$0).getResources().getString(R.string.lbl_view_report);
        }
        popMenu.findItem(R.id.menu_view_report).setTitle(viewReportLabel);
        String generateReportLabel = BaseFunction.translateMessages(WorkFlowActivity.getContext(this.this$0), "lbl_generate_report");
        if (generateReportLabel.equals("")) {
            generateReportLabel = WorkFlowActivity.getContext(this.this$0).getResources().getString(R.string.lbl_generate_report);
        }
        popMenu.findItem(R.id.menu_generate_report).setTitle(generateReportLabel);
        // Force the popup menu to show item icons
        try {
            // Uses reflection to find the popup's private "mPopup" helper and call
            // setForceShowIcon(true), so the item icons are drawn.
            for (Field field : popup.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class.forName(menuPopupHelper.getClass().getName()).getMethod("setForceShowIcon", new Class[]{Boolean.TYPE}).invoke(menuPopupHelper, new Object[]{Boolean.valueOf(true)});
                    break;
                }
            }
        } catch (Exception e) {
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.menu_generate_report) {
                    WorkFlowActivity.triggerGenerateReport(WorkFlowActivity$2.this.this$0);
                    return true;
                } else if (itemId == R.id.menu_view_report) {
                    WorkFlowActivity.triggerViewReport(WorkFlowActivity$2.this.this$0);
                    return true;
                } else {
                    // Items other than the two report items go to the shared options-item handler.
                    return WorkFlowActivity.onOptionsItemSelectedBase(WorkFlowActivity$2.this.this$0, item);
                }
            }

            private void view_certificate() {
            }
        });
        popup.show();
    }
}
