/*
 * Receives inspection web-service results for the filter dialog; only onCheckList does any work,
 * and every other callback is empty. onCheckList replaces the dialog's checklist list and clears
 * its selected checklists, fills the checklist spinner with the names, attaches
 * ChecklistSpinnerSelectionCallback and restores a saved selection by matching ids. It then shows
 * or hides the checklist row and the selected-items row. It repeats the type-3 setup of
 * ChecklistClickListener but does not open the spinner.
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class ChecklistCommunicator implements InspectionWebServices.InspectionWebServiceCommunicator {
    /**
     * Package-private so ChecklistSpinnerSelectionCallback can reach the dialog through its
     * outerListener field.
     */
    final FragmentFilterDialog filterDialog;

    public ChecklistCommunicator(FragmentFilterDialog filterDialog) {
        this.filterDialog = filterDialog;
    }

    /**
     * The empty overrides only satisfy the interface; results arriving through them are ignored
     * here.
     */
    @Override public void onActivityRetrieved(List<Phase> list) {}

    @Override public void onChecklistRetrieved(List<Checklist> list) {}

    @Override public void onCommentsRetrieved(List<Comments> list) {}

    @Override public void onContactRetrieve() {}

    @Override public void onCreateInspectionSucess(String str) {}

    @Override public void onGetChecklistSyncTableValueReturned(String str) {}

    @Override public void onChecklistConfigurationListReturned(List<Levels> list, int i) {}

    @Override public void onChecklistConfigurationListReturned(List<Levels> list, int i, int i3) {}

    @Override public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {}

    @Override public void onMyTaskListReturned(List<MyTask> list, int i) {}

    @Override public void onWorkFlowRetrieved(List<WorkFlow> list) {}

    @Override public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String str) {}

    @Override public void onCheckList(List<Checklist> list) {
        // Resetting the selection before the new list arrives means names picked from an earlier
        // list do not carry over.
        FragmentFilterDialog.setSelectedChecklists(filterDialog, new ArrayList<>());
        FragmentFilterDialog.setChecklistList(filterDialog, new ArrayList<>());
        // The list is stored as given, even when null; ChecklistClickListener's type-3 branch
        // checks it for null and for emptiness.
        FragmentFilterDialog.setChecklistList(filterDialog, list);
            if(list!=null) {
                if (list.size() > 0) {
                    FragmentFilterDialog.getChecklistLayout(filterDialog).setVisibility(View.VISIBLE);
                    ArrayList<String> checkListNames = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        checkListNames.add(list.get(i).getChecklistName());
                    }
                    FragmentFilterDialog.getChecklistSpinner(filterDialog).setItems(checkListNames);
                    // Attached on every call, so the callback always refers to this communicator's
                    // dialog.
                    FragmentFilterDialog.getChecklistSpinner(filterDialog).spinnerCallBack(new ChecklistSpinnerSelectionCallback(this));
                    if (FragmentFilterDialog.hasSavedFilter(filterDialog)) {
                        // Restoring runs only when a saved filter exists and has at least one
                        // checklist id.
                        if (!(FragmentFilterDialog.getSavedFilter(filterDialog) == null || FragmentFilterDialog.getSavedFilter(filterDialog).getChecklistsId() == null || FragmentFilterDialog.getSavedFilter(filterDialog).getChecklistsId().size() <= 0)) {
                            // Needs no clearing first, because the selection was already replaced
                            // with an empty list on entry.
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < FragmentFilterDialog.getSavedFilter(filterDialog).getChecklistsId().size(); j++) {
                                    // Each saved id string is parsed as an int; for example, a
                                    // saved "7" selects the checklist whose id is 7. A non-numeric
                                    // id throws NumberFormatException.
                                    if (list.get(i).getChecklistId() == Integer.valueOf((String) FragmentFilterDialog.getSavedFilter(filterDialog).getChecklistsId().get(j)).intValue()) {
                                        FragmentFilterDialog.getSelectedChecklists(filterDialog).add(list.get(i).getChecklistName());
                                    }
                                }
                            }
                            // Either branch leaves the text and the row in agreement with whether
                            // anything was restored.
                            if (FragmentFilterDialog.getSelectedChecklists(filterDialog).size() > 0) {
                                FragmentFilterDialog.showSelectedItems(filterDialog, FragmentFilterDialog.getSelectedChecklistsText(filterDialog), FragmentFilterDialog.getSelectedChecklists(filterDialog));
                                FragmentFilterDialog.getSelectedChecklistsLayout(filterDialog).setVisibility(View.VISIBLE);
                            } else {
                                FragmentFilterDialog.getSelectedChecklistsText(filterDialog).setText("");
                                FragmentFilterDialog.getSelectedChecklistsLayout(filterDialog).setVisibility(View.GONE);
                            }
                        }
                    } else {
                        FragmentFilterDialog.getSelectedChecklistsText(filterDialog).setText("");
                        FragmentFilterDialog.getSelectedChecklistsLayout(filterDialog).setVisibility(View.GONE);
                    }
                } else {
                    // An empty list keeps the selection empty and hides every checklist row.
                    FragmentFilterDialog.setSelectedChecklists(filterDialog, new ArrayList<>());
                    FragmentFilterDialog.getChecklistLayout(filterDialog).setVisibility(View.GONE);
                    FragmentFilterDialog.getSelectedChecklistsText(filterDialog).setText("");
                    FragmentFilterDialog.getSelectedChecklistsLayout(filterDialog).setVisibility(View.GONE);
                }
            }else {
                // A null list gets the same reset as an empty one.
                FragmentFilterDialog.setSelectedChecklists(filterDialog, new ArrayList<>());
                FragmentFilterDialog.getChecklistLayout(filterDialog).setVisibility(View.GONE);
                FragmentFilterDialog.getSelectedChecklistsText(filterDialog).setText("");
                FragmentFilterDialog.getSelectedChecklistsLayout(filterDialog).setVisibility(View.GONE);
            }
    }

    @Override public void onInspectionListReturned(List<Inspection> list, List<InspectionActivityLists> list2, int i) {}
}
