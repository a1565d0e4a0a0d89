/*
 * Continues opening an inspection once its checklist configuration has been fetched; only the
 * three-argument onChecklistConfigurationListReturned acts, and every other callback is empty. It
 * finds the inspection's local schedule id, creating one when no local copy exists, and saves
 * contacts for the product. It then downloads lookup data when the checklist has internal-table
 * columns, or otherwise opens the execution screen directly. The inspection and list position
 * captured by the constructor are passed to both fragment methods.
 */
package com.drameno.proinspector.Task;

import android.util.Log;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

class MyTaskFragment$32
      implements InspectionWebServices.InspectionWebServiceCommunicator {
   public final MyTaskFragment this$0;
   public final int val$position;
   public final Inspection val$inspection;

   public MyTaskFragment$32(MyTaskFragment this$0, Inspection inspection, int position) {
      this.this$0 = this$0;
      this.val$inspection = inspection;
      this.val$position = position;
   }


   @Override
   public void onCreateInspectionSucess(String objectID) {

   }

   @Override
   public void onGetChecklistSyncTableValueReturned(String syncValue) {

   }

   @Override
   public void onCheckList(List<Checklist> list) {

   }

   @Override
   public void onContactRetrieve() {

   }

   @Override
   public void onWorkFlowRetrieved(List<WorkFlow> WorkFlows) {

   }

   @Override
   public void onActivityRetrieved(List<Phase> Phases) {

   }

   @Override
   public void onCommentsRetrieved(List<Comments> Comments) {

   }

   @Override
   public void onChecklistRetrieved(List<Checklist> checkLists) {

   }


   /**
    * The returned levels, selected item and total are ignored; the call only serves as the signal
    * to proceed.
    */
   @Override
   public void onChecklistConfigurationListReturned(List<Levels> levelsList,
                                                  int selectedItem,
                                                  int totalItems) {
      Log.i("InspDetails Screen", "Before Retrieve");
      List<Levels> levels = new ArrayList<>();
      Inspection inspectionDetails;
      // An offline-created inspection (flag 1) is found by local schedule id. Others are found by
      // the numeric online id plus the parent schedule id, where Long.parseLong throws
      // NumberFormatException for a non-numeric id.
      if (this.val$inspection.getIsOfflineCreated() == 1) {
         inspectionDetails = MyTaskFragment.getSqlAdapter(this.this$0).getInspectionDetails(this.val$inspection.getLocalScheduleId());
      } else {
         inspectionDetails = MyTaskFragment.getSqlAdapter(this.this$0).getInspectionDetailsByOnlineInspectionId(Long.parseLong(this.val$inspection.getInspectionID()), this.val$inspection.getParentScheduleId());
      }

      boolean showAltTxt;
      long scheduleId;
      // Example: if the largest stored schedule id is 41, the inspection gets 42. It also has
      // force download cleared and is passed to UpdateInspectionDetails, and alternate text stays
      // off.
      if (inspectionDetails == null) {
         // Not stored locally yet: assign the next local schedule id
         scheduleId = MyTaskFragment.getSqlAdapter(this.this$0).getMaxScheduleIdValue() + 1L;
         this.val$inspection.setLocalScheduleId(scheduleId);
         showAltTxt = false;
         this.val$inspection.setForceDownload(false);
         MyTaskFragment.getInspectionWebServices(this.this$0).UpdateInspectionDetails(this.val$inspection);
      } else {
         // An existing local copy supplies both the schedule id and whether alternate text is
         // shown.
         scheduleId = inspectionDetails.getLocalScheduleId();
         showAltTxt = inspectionDetails.isShowAlternateText();
      }

      this.this$0.saveContacts(this.val$inspection.getProductID());
      Log.i("InspDetails Screen", "After Retrieve");
      List<Integer> tableColumns = MyTaskFragment.getSqlAdapter(this.this$0).getInternalTable(Long.valueOf(this.val$inspection.getChecklistID()));
      // A non-empty list of internal-table columns means lookup data is fetched first, with the
      // columns added to the arguments; otherwise the execution screen opens at once.
      if (tableColumns.size() > 0) {
         this.this$0.downloadLookupData(this.val$inspection, tableColumns, this.val$position, showAltTxt, scheduleId);
      } else {
         this.this$0.openExecutionScreen(this.val$inspection, this.val$position, showAltTxt, scheduleId);
      }

   }

   /**
    * This two-argument overload is empty, so only the three-argument form continues the flow.
    */
   @Override
   public void onChecklistConfigurationListReturned(List<Levels> levelsList, int selectedItem) {

   }

   @Override
   public void onMyTaskListReturned(List<MyTask> newTasksList, int totalItems) {

   }

   @Override
   public void onInspectionListReturned(List<Inspection> newInspectionList,
                                        List<InspectionActivityLists> inspActivityLists,
                                        int totalItems) {

   }

   @Override
   public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> executionDetails) {

   }

   @Override
   public void onInspectionretrieveDistanceAndDuration(List<Inspection> distance,
                                                       String duration) {

   }

}
