/*
 * Receives inspection web service results and handles only the checklist list; every other
 * callback is empty. It fills the activity's shared checklist list, puts a blank placeholder
 * first, and binds the list to the checklist spinner through ReInspectionActivity$17$1. It then
 * selects and loads the checklist the inspection already uses.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.widget.ArrayAdapter;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class ReInspectionActivity$17 implements InspectionWebServices.InspectionWebServiceCommunicator {
  public final ReInspectionActivity this$0;

  public ReInspectionActivity$17(ReInspectionActivity paramReInspectionActivity) {
    this.this$0 = paramReInspectionActivity;
  }

  @Override
  public void onActivityRetrieved(List<Phase> paramList) {}

  @Override
  public void onChecklistConfigurationListReturned(List<Levels> paramList, int paramInt) {}

  @Override
  public void onChecklistConfigurationListReturned(List<Levels> paramList, int paramInt1, int paramInt2) {
  }

  @Override
  public void onChecklistRetrieved(List<Checklist> paramList) {}

  @Override
  public void onCheckList(List<Checklist> paramList) {
    // The placeholder has id 0, an empty name and carga value "0". It is added before the server
    // list, so it sits at index 0 and the server checklists start at index 1. Items are appended
    // to whatever the shared list already holds.
    Checklist localChecklist = new Checklist(); localChecklist.setChecklistId(0); localChecklist.setChecklistName(""); localChecklist.setCargaValue("0"); ReInspectionActivity.getChecklistItems(this.this$0).add(localChecklist); ReInspectionActivity.getChecklistItems(this.this$0).addAll(paramList); ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < paramList.size(); i++) {
      localArrayList.add(paramList.get(i).getChecklistName());
    }
    // The same shared list is both the adapter's backing data and the picker's items. Both
    // therefore show the placeholder and stay in step.
    ArrayList localItems = (ArrayList) ReInspectionActivity.getChecklistItems(this.this$0); ArrayAdapter localAdapter = new ReInspectionActivity$17$1(this, ReInspectionActivity.getActivityContext(this.this$0), localItems, localItems); localAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
    ReInspectionActivity.getChecklistSpinner(this.this$0).setAdapter(localAdapter);
    // This is a linear search by checklist id. For example, with items [placeholder 0, 12, 15] and
    // an inspection on checklist 15, index 2 is selected and loaded. An inspection on checklist 0
    // matches the placeholder at index 0.
    for (int i = 0; i < ReInspectionActivity.getChecklistItems(this.this$0).size(); i++) {
      if (ReInspectionActivity.getChecklistItems(this.this$0).get(i).getChecklistId() == ReInspectionActivity.getInspection(this.this$0).getCheckListId()) {
        ReInspectionActivity.getChecklistSpinner(this.this$0).setSelection(i, true);
        // Loading happens only on a match. If no item has the inspection's checklist id, the
        // spinner keeps its default selection and no checklist is loaded.
        ReInspectionActivity.loadChecklist(this.this$0, (Checklist)ReInspectionActivity.getChecklistSpinner(this.this$0).getSelectedItem(), ReInspectionActivity.getChecklistPrimaryTarget(this.this$0), ReInspectionActivity.getChecklistSecondaryTarget(this.this$0));
        break;
      }
    }
  }

  @Override
  public void onCommentsRetrieved(List<Comments> paramList) {}

  @Override
  public void onContactRetrieve() {}

  @Override
  public void onCreateInspectionSucess(String paramString) {}

  @Override
  public void onGetChecklistSyncTableValueReturned(String paramString) {}

  @Override
  public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> paramList) {}

  @Override
  public void onInspectionListReturned(List<Inspection> paramList, List<InspectionActivityLists> paramList1, int paramInt) {}

  @Override
  public void onInspectionretrieveDistanceAndDuration(List<Inspection> paramList, String paramString) {}

  @Override
  public void onMyTaskListReturned(List<MyTask> paramList, int paramInt) {}

  @Override
  public void onWorkFlowRetrieved(List<WorkFlow> paramList) {}
}
