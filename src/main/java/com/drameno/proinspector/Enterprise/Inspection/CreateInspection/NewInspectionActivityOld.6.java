package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.NewInspectionAdapter;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.SyncActivity;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for creating an inspection. It also acts as the callback target for both the
 * new-inspection and create-inspection adapters.
 */
public class NewInspectionActivityOld extends AppCompatActivity implements NewInspectionAdapter.NeInspectionInterface, CreateInspectionAdapter.CreateInspectionInterface {

    private Inspection inspections;
    private Context context;
    private boolean isOnline;
    private SharedPreferences appPreferences;
    private StringConstants stringConstants;
    private EditText dateET;
    private EditText timeET;
    private int day;
    private Spinner toolbarSpinner;
    private int entityId;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionWebServices inspectionWebServices;
    private ProgressDialog progressDialog;
    private int parentId = 0;
    private int checklistId = 0;
    private int objectId = 0;
    private boolean tool = false;
    private boolean listDetail = false;
    private boolean selectAll = true;
    private boolean isEnableNestedObject = false;
    private List<com.drameno.proinspector.Enterprise.Object.Object> objectsList = new ArrayList<>();


    /**
     * Downloads the workflow execution rows for the inspection's project and replaces the local
     * copy with them. It then shows a dialog listing only the inspection activities allocated to
     * the active user.
     */
    private void getInspectionDetail(Inspection inspections, String userType) {
        inspectionWebServices.getInspectionsDetails(Long.parseLong(String.valueOf(MainActivity.ENTERPRISE_ID)), Long.parseLong(String.valueOf(MainActivity.VERTICAL_ID)), Long.parseLong(String.valueOf(MainActivity.LANGUAGE_ID)), inspections.getProjectId(), MainActivity.ACTIVE_USER_ID, PageSizeConstants.INSPECTION_DETAILS_SIZE, 0, 0, userType, new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> list) {
                // Old rows are deleted before the fresh list is saved, so a refetch replaces them
                // instead of adding duplicates. The server project id is used when it is non-zero;
                // otherwise the local project id is used.
                if (inspections.getProjectId() != 0) {
                    getInspectionSQLAdapter(NewInspectionActivityOld.this).deleteWorkFlowActivitiesExecutionTable_ProjectId(inspections.getProjectId());
                } else {
                    getInspectionSQLAdapter(NewInspectionActivityOld.this).deleteWorkFlowActivitiesExecutionTable(inspections.getLocalProjectId());
                }
                getInspectionSQLAdapter(NewInspectionActivityOld.this).saveWorkFlowActivitiesExecutionList(list);
                // Only rows whose trimmed activity type is "I" and that are allocated to
                // ACTIVE_USER_ID go into the dialog list. Every downloaded row is still saved.
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getActivityType().trim().equals("I")) {
                            if (list.get(i).getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                                getWorkflowExecutionDetails(NewInspectionActivityOld.this).add(list.get(i));
                            }
                        }
                    }
                }
                showDetailDialog(NewInspectionActivityOld.this, getWorkflowExecutionDetails(NewInspectionActivityOld.this), inspections);
            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> list, String message) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int downloadFlag) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int activityId, int downloadFlag) {

            }

            @Override
            public void onActivityRetrieved(List<Phase> phaseList) {

            }

            @Override
            public void onCheckList(List<Checklist> itemsList) {
            }

            @Override
            public void onCreateInspectionSucess(String message) {

            }


            @Override
            public void onMyTaskListReturned(List<MyTask> list, int mode) {

            }

            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onChecklistRetrieved(List<Checklist> list) {

            }

            @Override
            public void onCommentsRetrieved(List<Comments> list) {

            }


            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> list) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String values) {

            }

            @Override
            public void onInspectionListReturned(List<Inspection> list, List<InspectionActivityLists> inspectionActivityLists, int inspectionCount) {

            }
        });
    }

    /**
     * Finds the locally stored inspection and, if nextId is non-zero, marks that workflow activity
     * as ready to upload. It then orders the activities with each phase followed by its child
     * activities. inspection can only be non-null when the field inspections is non-null, so later
     * uses of inspections in this method rely on that.
     */
    private void getInspectionDetails(boolean serverFetch, long inspectionIds, long nextId) {
        List<WorkflowExecutionDetails> list = new ArrayList<>();
        Inspection inspection = null;
        if (serverFetch) {
            String toastMsg = BaseFunction.translateMessages(context, "SC023_msg_progressUpdatingInspection");
            String msg = "";
            if (toastMsg.isEmpty()) {
                msg = context.getResources().getString(R.string.progress_UpdatingInspection);
            }

        } else {
            String toastMsg = BaseFunction.translateMessages(context, "SC023_progress_GettingInspection");
            String msg = "";
            if (toastMsg.isEmpty())
                msg = context.getResources().getString(R.string.progress_GettingInspection);

        }

        if (inspections != null) {
            // Force-downloaded and offline-created inspections are looked up by their local
            // schedule id. All others are looked up by the inspectionIds argument.
            if (inspections.isForceDownload() || inspections.getIsOfflineCreated() == 1) {

                inspection = inspectionSQLAdapter.getInspectionDetails(inspections.getLocalScheduleId());

            } else {

                inspection = inspectionSQLAdapter.getInspectionDetails(inspectionIds);
            }
        }

        // If no local record is found, the only feedback is the no-internet toast, and it appears
        // only when offline. When online, nothing happens.
        if (inspection != null) {
            if (inspection.isForceDownload() || inspection.getIsOfflineCreated() == 1) {
                // A nextId of 0 means there is no activity to mark.
                if (nextId != 0) {
                    WorkflowExecutionDetails workflowExecutionDetails = null;

                    // The activity row is matched on activity id, project and parent schedule id.
                    // It uses the server project id when set, and the local project id otherwise.
                    if (inspections.getProjectId() != 0) {
                        workflowExecutionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithProjectId(nextId, inspections.getProjectId(), String.valueOf(inspections.getParentScheduleId()));
                    } else {
                        workflowExecutionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(nextId, inspections.getLocalProjectId(), String.valueOf(inspections.getParentScheduleId()));
                    }

                    if (workflowExecutionDetails != null) {

                        // translateMessages returns an empty string when no translation exists, so
                        // the bundled resource label is used instead.
                        String i = BaseFunction.translateMessages(context, "SC023_lbl_Ready");
                        if (i.isEmpty())
                            i = getResources().getString(R.string.lbl_Ready);
                        workflowExecutionDetails.setActivityStatus(i);
                        // The status text, code and colour id are set together before a single
                        // update, so the stored row stays consistent.
                        workflowExecutionDetails.setActivityStatusCode(WorkFlowActivity.READYTOUPLOAD);
                        workflowExecutionDetails.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_UPLOAD);
                        inspectionSQLAdapter.updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                    }
                }


                List<WorkflowExecutionDetails> workflowExecutionDetailsList = new ArrayList<>();
                if (inspections.getIsOfflineCreated() == 1) {


                    workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
                } else {
                    workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
                }
                /**
                 * Segregation of Node and child node
                 */

                List<WorkflowExecutionDetails> nodeList = new ArrayList<>();
                // Rows with phase type "P" (any case) are phase headers; every other row is a
                // child. Each header is followed by the children that have the same phase id, kept
                // in stored order. Example: P1(phase 5), A(5), P2(7), B(7), C(5) gives P1, A, C,
                // P2, B. A child whose phase id matches no header is left out.
                if (inspections.getIsOfflineCreated() != 0) {

                    List<WorkflowExecutionDetails> workflowExecutionDetailsLists = new ArrayList<>();

                    List<WorkflowExecutionDetails> workflowExecutionDetailsListNode = new ArrayList<>();
                    for (int i = 0; i < workflowExecutionDetailsList.size(); i++) {
                        if (workflowExecutionDetailsList.get(i).getPhaseType().equalsIgnoreCase("P")) {
                            workflowExecutionDetailsLists.add(workflowExecutionDetailsList.get(i));
                        } else {
                            workflowExecutionDetailsListNode.add(workflowExecutionDetailsList.get(i));
                        }
                    }


                    for (int j = 0; j < workflowExecutionDetailsLists.size(); j++) {

                        nodeList.add(workflowExecutionDetailsLists.get(j));

                        for (int k = 0; k < workflowExecutionDetailsListNode.size(); k++) {
                            if (workflowExecutionDetailsLists.get(j).getPhaseId() == workflowExecutionDetailsListNode.get(k).getPhaseId()) {
                                nodeList.add(workflowExecutionDetailsListNode.get(k));
                            }
                        }
                    }
                }
            } else {

                // Same ready-to-upload marking as the branch above, for inspections that are
                // neither force-downloaded nor offline-created.
                if (nextId != 0) {

                    WorkflowExecutionDetails workflowExecutionDetails = null;
                    if (inspections.getProjectId() != 0) {
                        workflowExecutionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithProjectId(nextId, inspections.getProjectId(), String.valueOf(inspections.getParentScheduleId()));
                    } else {
                        workflowExecutionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(nextId, inspections.getLocalProjectId(), String.valueOf(inspections.getParentScheduleId()));
                    }

                    if (workflowExecutionDetails != null) {

                        String i = BaseFunction.translateMessages(context, "SC023_lbl_Ready");
                        if (i.isEmpty())
                            i = getResources().getString(R.string.lbl_Ready);
                        workflowExecutionDetails.setActivityStatus(i);
                        workflowExecutionDetails.setActivityStatusCode(WorkFlowActivity.READYTOUPLOAD);
                        workflowExecutionDetails.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_UPLOAD);
                        inspectionSQLAdapter.updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                    }

                }

                List<WorkflowExecutionDetails> workflowExecutionDetailsList = new ArrayList<>();
                if (inspection.getIsOfflineCreated() == 1) {
                    workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
                } else {
                    workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId());
                }
                /**
                 * Segregation of Node and child node
                 */

                List<WorkflowExecutionDetails> nodeList = new ArrayList<>();
                // Same phase and child grouping as above. It is gated on the field inspections,
                // not on the local record.
                if (inspections.getIsOfflineCreated() != 0) {

                    List<WorkflowExecutionDetails> workflowExecutionDetailsLists = new ArrayList<>();

                    List<WorkflowExecutionDetails> workflowExecutionDetailsListNode = new ArrayList<>();
                    for (int i = 0; i < workflowExecutionDetailsList.size(); i++) {
                        if (workflowExecutionDetailsList.get(i).getPhaseType().equalsIgnoreCase("P")) {
                            workflowExecutionDetailsLists.add(workflowExecutionDetailsList.get(i));
                        } else {
                            workflowExecutionDetailsListNode.add(workflowExecutionDetailsList.get(i));
                        }

                    }


                    for (int j = 0; j < workflowExecutionDetailsLists.size(); j++) {

                        nodeList.add(workflowExecutionDetailsLists.get(j));
                        for (int k = 0; k < workflowExecutionDetailsListNode.size(); k++) {

                            if (workflowExecutionDetailsLists.get(j).getPhaseId() == workflowExecutionDetailsListNode.get(k).getPhaseId()) {
                                nodeList.add(workflowExecutionDetailsListNode.get(k));
                            }
                        }
                    }
                }
            }
        } else if (!BaseFunction.checkNetworkConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), BaseFunction.noInternetMsg(getApplicationContext()), Toast.LENGTH_LONG).show();
        }
    }

    // Loads WBS objects page by page until the total count is reached or a page comes back empty
    private void getWbs(int pageNumber) {
        // With nested objects enabled, WBS objects are not loaded at all.
        if (isEnableNestedObject) {
            return;
        } else {
            if (isOnline) {
                // Page 0 starts a new accumulation. Later pages append to the existing list
                // through the recursive loadWbs call.
                if (pageNumber == 0)
                    objectsList = new ArrayList<>();
                if (!progressDialog.isShowing())
                    progressDialog.show();

                if (BaseFunction.checkNetworkConnection(getApplicationContext())) {
                    ObjectWebServices objectWebServices = new ObjectWebServices(context);
                    // Pages hold 100 objects each. The entity id is sent as a string.
                    objectWebServices.getWBSObjectSync(String.valueOf(entityId), 100, pageNumber, true, new SyncActivity.SyncCommunicator() {
                        @Override
                        public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList, int total) {
                            if (objectList != null) {
                                getObjectsList(NewInspectionActivityOld.this).addAll(objectList);

                                // Loading stops once the accumulated count equals the server
                                // total. Example: a total of 250 loads pages 0, 1 and 2 (100, 100,
                                // 50) and then stops.
                                if (getObjectsList(NewInspectionActivityOld.this).size() == total) {
                                    getProgressDialog(NewInspectionActivityOld.this).cancel();
                                    callShowObjects(NewInspectionActivityOld.this, getObjectsList(NewInspectionActivityOld.this));
                                } else {
                                    // An empty page ends the loop even if the total was never
                                    // reached. Without this, a count that never matches would
                                    // request pages forever.
                                    if (objectList.size() == 0) {
                                        getProgressDialog(NewInspectionActivityOld.this).cancel();
                                        callShowObjects(NewInspectionActivityOld.this, getObjectsList(NewInspectionActivityOld.this));
                                    } else
                                        loadWbs(NewInspectionActivityOld.this, pageNumber + 1);
                                }
                            } else {
                                // A null page is treated as the end. Whatever has been accumulated
                                // so far is shown.
                                getProgressDialog(NewInspectionActivityOld.this).cancel();
                                callShowObjects(NewInspectionActivityOld.this, getObjectsList(NewInspectionActivityOld.this));
                            }
                        }
                    });
                } else {
                    com.google.android.gms.location.places.ui.a_2.q(context, context, 0);
                }
            } else {
                // Offline, objects come from the local database in one call, with no paging and no
                // progress dialog.
                objectsList = inspectionSQLAdapter.getObjectWBS(String.valueOf(entityId));
                showObjects(objectsList);
            }
        }
    }

    /**
     * Static accessors that take the activity explicitly. The callbacks in this class reach the
     * activity's private state through helpers of this form.
     */
    public static EditText getDateET(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.dateET;
    }

    public static void setDay(NewInspectionActivityOld newInspectionActivityOld, int i) {
        newInspectionActivityOld.day = i;
    }

    public static void invokeShowDatePicker(NewInspectionActivityOld newInspectionActivityOld, EditText editText) {
        newInspectionActivityOld.showDatePicker(editText);
    }

    public static void invokeSetDate(NewInspectionActivityOld newInspectionActivityOld, EditText editText, int year, int monthOfYear, int dayOfMonth) {
        newInspectionActivityOld.setDate(editText, year, monthOfYear, dayOfMonth);
    }

    public static int getParentId(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.parentId;
    }

    public static void enableListDetail(NewInspectionActivityOld newInspectionActivityOld) {
        newInspectionActivityOld.listDetail = true;
    }

    public static void setParentId(NewInspectionActivityOld newInspectionActivityOld, int i) {
        newInspectionActivityOld.parentId = i;
    }

    public static String invokeGetDate(NewInspectionActivityOld newInspectionActivityOld, int year, int monthOfYear, int d) {
        return newInspectionActivityOld.getDate(year, monthOfYear, d);
    }

    public static int getObjectId3(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.objectId;
    }

    public static void invokeGetDateList(NewInspectionActivityOld newInspectionActivityOld, Activity context, int currentMonth, int month, int select_date_msg) {
        newInspectionActivityOld.getDateList(context, currentMonth, month, select_date_msg);
    }

    public static void setObjectId(NewInspectionActivityOld newInspectionActivityOld, int objectId) {
        newInspectionActivityOld.objectId = objectId;
    }

    public static EditText getTimeET(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.timeET;
    }

    /**
     * Toggles the menu item between the select-all and unselect-all labels and flips selectAll.
     * When selectAll was true, the title becomes the unselect label and selectAll becomes false.
     * Each label falls back to the bundled string when no translation exists.
     */
    private void menuTitle(MenuItem checkable) {
        if (selectAll) {
            selectAll = false;
            String string = BaseFunction.translateMessages(context, "SC007_lbl_UnSelectAll");
            if (string.isEmpty())
                string = getString(R.string.SC008_lbl_UnSelectAll);

            checkable.setTitle(string);
        } else {
            selectAll = true;

            String string = BaseFunction.translateMessages(context, "SC007_lbl_SelectAll");
            if (string.isEmpty())
                string = getString(R.string.SC008_lbl_SelectAll);
            checkable.setTitle(string);
        }
    }

    public static int getChecklistId3(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.checklistId;
    }

    public static boolean isTool(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.tool;
    }

    public static void setChecklistId(NewInspectionActivityOld newInspectionActivityOld, int checklistId) {
        newInspectionActivityOld.checklistId = checklistId;
    }

    public static void enableTool(NewInspectionActivityOld newInspectionActivityOld) {
        newInspectionActivityOld.tool = true;
    }

    private void onToolbarDropClicked(List<Entity> entities) {
        // The saved position is read once, when the listener is installed. It defaults to 0 and
        // must be a valid index into both entities and the spinner items.
        int entityPos = appPreferences.getInt("EntityPos", 0);

        toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection always uses the stored entityPos, not the position the user picked.
                // Both branches set the subtitle and entity id and persist EntityId and EntityPos.
                // The first selection also sets tool to true.
                if (tool) {
                    String spinner1SelectedString = parent.getItemAtPosition(entityPos).toString();
                    getToolBarSubTitle(NewInspectionActivityOld.this).setText(spinner1SelectedString);
                    // Integer.parseInt throws NumberFormatException if the entity id is not
                    // numeric.
                    setEntityId(NewInspectionActivityOld.this, Integer.parseInt(entities.get(entityPos).getEntityId()));
                    // Each preference is written through its own editor and applied
                    // asynchronously.
                    getAppPreferences(NewInspectionActivityOld.this).edit().putString("EntityId", String.valueOf(getEntityId3(NewInspectionActivityOld.this))).apply();
                    getAppPreferences(NewInspectionActivityOld.this).edit().putInt("EntityPos", entityPos).apply();
                }
                if (!tool) {
                    enableTool(NewInspectionActivityOld.this);
                    setEntityId(NewInspectionActivityOld.this, Integer.parseInt(entities.get(entityPos).getEntityId()));
                    String spinnerSelectedString = parent.getItemAtPosition(entityPos).toString();
                    getToolBarSubTitle(NewInspectionActivityOld.this).setText(spinnerSelectedString);
                    getAppPreferences(NewInspectionActivityOld.this).edit().putString("EntityId", String.valueOf(getEntityId3(NewInspectionActivityOld.this))).apply();
                    getAppPreferences(NewInspectionActivityOld.this).edit().putInt("EntityPos", entityPos).apply();
                }
                // When online, checklist items for the product are fetched from the server. Only
                // the onCheckList callback is handled.
                if (BaseFunction.checkNetworkConnection(getActivityContext(NewInspectionActivityOld.this))) {
                    getInspectionWebServices(NewInspectionActivityOld.this).getItems(getProductId(NewInspectionActivityOld.this), 81, true, 0, "", new InspectionWebServices.InspectionWebServiceCommunicator() {
                        @Override
                        public void onCheckList(List<Checklist> itemsList) {
                            callShowCheckLists(NewInspectionActivityOld.this, itemsList);
                        }


                        @Override
                        public void onChecklistConfigurationListReturned(List<Levels> levelsList, int downloadFlag) {

                        }

                        @Override
                        public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                        }

                        @Override
                        public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String inspectionIds) {

                        }

                        @Override
                        public void onChecklistConfigurationListReturned(List<Levels> levelsList, int activityId, int downloadFlag) {

                        }

                        @Override
                        public void onActivityRetrieved(List<Phase> phaseList) {

                        }

                        @Override
                        public void onCreateInspectionSucess(String localProjectId) {

                        }

                        @Override
                        public void onMyTaskListReturned(List<MyTask> myTasks, int total) {

                        }

                        @Override
                        public void onContactRetrieve() {

                        }

                        @Override
                        public void onChecklistRetrieved(List<Checklist> checklistList) {

                        }

                        @Override
                        public void onCommentsRetrieved(List<Comments> commentsList) {

                        }


                        @Override
                        public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

                        }

                        @Override
                        public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityLists, int inspectionCount) {

                        }

                        @Override
                        public void onGetChecklistSyncTableValueReturned(String checklistSyncTableValues) {

                        }
                    });
                } else {
                    // When offline, cached checklists are shown only when at least one exists.
                    // Otherwise the current checklist display is left unchanged.
                    if (getInspectionSQLAdapter(NewInspectionActivityOld.this).getChecklist(getProductId(NewInspectionActivityOld.this)).size() > 0)
                        callShowCheckLists(NewInspectionActivityOld.this, getInspectionSQLAdapter(NewInspectionActivityOld.this).getChecklist(getProductId(NewInspectionActivityOld.this)));
                }
                // After every selection, whether online or offline, the WBS objects are reloaded
                // from page 0 for the entity id just set.
                loadWbs(NewInspectionActivityOld.this, 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
