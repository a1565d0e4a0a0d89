/*
 * Receives the checklist list from InspectionWebServices for the filter sheet and fills in the
 * fragment's checklist row. Only onCheckList has a body; every other callback of the communicator
 * interface is empty. onCheckList resets the selected checklists, stores the new list, builds the
 * spinner's items and restores any checklists named in a saved filter. It hides the row when no
 * checklists came back. When the sheet is set to auto-open the checklist filter and checklists
 * exist, it then fires the checklist button's click handler, so the picker appears without a tap.
 */
package com.drameno.proinspector.Enterprise.Object;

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

import java.util.List;

class ChecklistLoadCallback implements InspectionWebServices.InspectionWebServiceCommunicator {
    /**
     * Package-visible so that ChecklistLoadSpinnerCommunication can reach the fragment through
     * this callback.
     */
    final FragmentFilterTopSheetDialogFragment fragment;

    ChecklistLoadCallback(FragmentFilterTopSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty, like every callback here other than onCheckList, so results delivered through it
     * change nothing in the fragment.
     */
    @Override
    public void onCreateInspectionSucess(String returnUniqueID) {

    }

    @Override
    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

    }

    @Override
    public void onChecklistRetrieved(List<Checklist> checklistList) {

    }

    @Override
    public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

    }

    @Override
    public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> inspectionActivityLists, int haveMoreOrNot) {

    }

    @Override
    public void onMyTaskListReturned(List<MyTask> myTasks, int haveMoreOrNot) {

    }

    @Override
    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String res) {

    }

    @Override
    public void onCommentsRetrieved(List<Comments> commentsList) {

    }

    @Override
    public void onGetChecklistSyncTableValueReturned(String lastSyncTime) {

    }

    @Override
    public void onContactRetrieve() {

    }

    @Override
    public void onActivityRetrieved(List<Phase> PhaseList) {

    }

    @Override
    public void onCheckList(List<Checklist> checklistList) {
        // The selection is replaced by a fresh empty list first. The saved-filter preselection
        // below therefore starts from nothing, and any selection from an earlier load is dropped.
        java.util.ArrayList<String> checkListIds = new java.util.ArrayList<>();
        FragmentFilterTopSheetDialogFragment.setSelectedChecklists(this.fragment, checkListIds);
        FragmentFilterTopSheetDialogFragment.setChecklists(this.fragment, new java.util.ArrayList<Checklist>());
        // The list is stored even when it is null, so later getChecklists calls can return null.
        // The auto-open check at the end guards against this.
        FragmentFilterTopSheetDialogFragment.setChecklists(this.fragment, checklistList);

        // Null and empty lists end in the same reset: a new empty selection, the row hidden, the
        // text cleared and the clear control hidden.
        if (checklistList != null) {
            if (checklistList.size() > 0) {
                FragmentFilterTopSheetDialogFragment.getChecklistLayout(this.fragment).setVisibility(View.VISIBLE);
                java.util.ArrayList<String> checklist = new java.util.ArrayList<>();
                // Items are checklist names in list order; both the selection and the text shown
                // use names, not ids.
                for (int i = 0; i < checklistList.size(); i++) {
                    checklist.add(checklistList.get(i).getChecklistName());
                }

                FragmentFilterTopSheetDialogFragment.getChecklistSpinner(fragment).setItems(checklist);
                // The attached callback writes the user's confirmed choice back into the fragment
                // and applies the filter.
                FragmentFilterTopSheetDialogFragment.getChecklistSpinner(fragment).spinnerCallBack(new ChecklistLoadSpinnerCommunication(this));

                if (FragmentFilterTopSheetDialogFragment.isFilterSaved(fragment)) {
                    if (FragmentFilterTopSheetDialogFragment.getSavedFilter(fragment) != null) {
                        if (FragmentFilterTopSheetDialogFragment.getSavedFilter(fragment).getChecklistsId() != null) {
                            if (FragmentFilterTopSheetDialogFragment.getSavedFilter(fragment).getChecklistsId().size() > 0) {
                                // Preselect the checklists stored in the saved filter
                                for (int j = 0; j < checklistList.size(); j++) {
                                    for (int k = 0; k < FragmentFilterTopSheetDialogFragment.getSavedFilter(fragment).getChecklistsId().size(); k++) {

                                        // Each checklist is compared with every saved id, and
                                        // Integer.valueOf throws NumberFormatException for a
                                        // non-numeric id. Example: list ids 3 and 5 with saved ids
                                        // 5 and 6 select only the checklist with id 5.
                                        if (checklistList.get(j).getChecklistId() == Integer.valueOf(FragmentFilterTopSheetDialogFragment.getSavedFilter(fragment).getChecklistsId().get(k))) {
                                            FragmentFilterTopSheetDialogFragment.getSelectedChecklists(fragment).add(checklistList.get(j).getChecklistName());
                                        }
                                    }
                                }
                                // If the saved ids match nothing, the text is cleared and the
                                // clear control hidden.
                                if (FragmentFilterTopSheetDialogFragment.getSelectedChecklists(fragment).size() > 0) {
                                    FragmentFilterTopSheetDialogFragment.showSelectedItems(fragment, FragmentFilterTopSheetDialogFragment.getChecklistText(fragment), FragmentFilterTopSheetDialogFragment.getSelectedChecklists(fragment));
                                    FragmentFilterTopSheetDialogFragment.getChecklistClearView(fragment).setVisibility(View.VISIBLE);
                                } else {
                                    FragmentFilterTopSheetDialogFragment.getChecklistText(fragment).setText("");
                                    FragmentFilterTopSheetDialogFragment.getChecklistClearView(fragment).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    // Without a saved filter, the row starts with no visible selection.
                    FragmentFilterTopSheetDialogFragment.getChecklistText(fragment).setText("");
                    FragmentFilterTopSheetDialogFragment.getChecklistClearView(fragment).setVisibility(View.GONE);
                }

            } else {
                FragmentFilterTopSheetDialogFragment.setSelectedChecklists(fragment, new java.util.ArrayList<String>());
                FragmentFilterTopSheetDialogFragment.getChecklistLayout(fragment).setVisibility(View.GONE);
                FragmentFilterTopSheetDialogFragment.getChecklistText(fragment).setText("");
                FragmentFilterTopSheetDialogFragment.getChecklistClearView(fragment).setVisibility(View.GONE);
            }
        } else {
            FragmentFilterTopSheetDialogFragment.setSelectedChecklists(fragment, new java.util.ArrayList<String>());
            FragmentFilterTopSheetDialogFragment.getChecklistLayout(fragment).setVisibility(View.GONE);
            FragmentFilterTopSheetDialogFragment.getChecklistText(fragment).setText("");
            FragmentFilterTopSheetDialogFragment.getChecklistClearView(fragment).setVisibility(View.GONE);

        }
        // Open the checklist picker right away when it was requested
        if (FragmentFilterTopSheetDialogFragment.getAutoOpenFilter(fragment).equals("CHECKLIST") && FragmentFilterTopSheetDialogFragment.getChecklists(fragment) != null && FragmentFilterTopSheetDialogFragment.getChecklists(fragment).size() > 0) {
            // callOnClick runs the button's click listener at once, so the picker opens with the
            // selection just restored. The size check skips this when the row was hidden.
            FragmentFilterTopSheetDialogFragment.getChecklistButton(fragment).callOnClick();
        }

    }

    /**
     * Both overloads of this callback are empty here.
     */
    @Override
    public void onChecklistConfigurationListReturned(List<Levels> Levels, int haveMoreOrNot) {

    }

    @Override
    public void onChecklistConfigurationListReturned(List<Levels> Levels, int haveMoreOrNot, int listType) {

    }
}
