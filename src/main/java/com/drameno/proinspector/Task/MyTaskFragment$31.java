/*
 * Implements the inspection web-service callback interface with all fourteen callbacks left empty,
 * so an instance accepts any result and ignores it, whether checklists, workflows, comments, task
 * lists or inspection lists.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.List;

/**
 * Holds no fields and no reference to the fragment, so nothing it receives can reach the screen or
 * the database.
 */
class MyTaskFragment$31 implements InspectionWebServices.InspectionWebServiceCommunicator {
   public MyTaskFragment$31() {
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
    * The two onChecklistConfigurationListReturned overloads differ only by the totalItems
    * argument, and both are empty here.
    */
   @Override
   public void onChecklistConfigurationListReturned(List<Levels> levelsList,
                                                    int selectedItem,
                                                    int totalItems) {

   }

   @Override
   public void onChecklistConfigurationListReturned(List<Levels> levelsList, int selectedItem) {

   }

   @Override
   public void onMyTaskListReturned(List<MyTask> newTasksList, int totalItems) {

   }

   /**
    * The inspection list, the activity lists and the total count are dropped as well.
    */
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
