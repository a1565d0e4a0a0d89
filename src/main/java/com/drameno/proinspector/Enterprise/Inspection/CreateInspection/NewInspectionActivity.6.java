package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.List;

public class NewInspectionActivity extends AppCompatActivity implements CreateInspectionAdapter.CreateInspectionInterface {
    private Context context;
    private List<String> dates;
    private String objectName;
    private long productId;
    private SharedPreferences appPreferences;
    private int checklistId = 0;
    private String checklistName;
    private Inspection inspections;
    private ProgressDialog progressDialog;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionWebServices inspectionWebServices;
    private StringConstants stringConstants;
    private boolean isCancelEnable = false;
    private Spinner toolbarSpinner;
    private boolean selectAll = true;
    private List<Activity> activities = new ArrayList<>();
    private String scheduleDate = "";
    private String scheduleTime = "";

    /**
     * Fetches the workflow execution details for the inspection's project from the web service.
     * Only the detail-success callback acts; every other callback is left empty.
     */
    private void getInspectionDetail(Inspection mInspection, String sourcefrom) {
        inspectionWebServices.getInspectionsDetails(Long.parseLong(String.valueOf(MainActivity.ENTERPRISE_ID)), Long.parseLong(String.valueOf(MainActivity.VERTICAL_ID)),
                Long.parseLong(String.valueOf(MainActivity.LANGUAGE_ID)), mInspection.getProjectId(), MainActivity.ACTIVE_USER_ID, PageSizeConstants.INSPECTION_DETAILS_SIZE, 0, 0,
                sourcefrom, new InspectionWebServices.InspectionWebServiceCommunicator() {
                    @Override
                    public void onInspectionListReturned(List<Inspection> mInspectionList, List<InspectionActivityLists> mInspectionActivityLists, int count) {

                    }

                    @Override
                    public void onActivityRetrieved(List<Phase> listActivity) {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> mLevelList, int mtotalCount) {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> mLevelList, int mtotalCount, int checklistVersion) {

                    }

                    @Override
                    public void onCheckList(List<Checklist> listCheckList) {

                    }

                    @Override
                    public void onGetChecklistSyncTableValueReturned(String id) {

                    }

                    @Override
                    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> arrWorkflowExecutionDetails) {
                        // Cached execution rows for this project are cleared before the server
                        // list is saved, so a repeated fetch does not stack duplicates. A nonzero
                        // server project id selects the rows to delete; otherwise the local
                        // project id does.
                        if (mInspection.getProjectId() != 0) {
                            inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(mInspection.getProjectId());
                        } else {
                            inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable(mInspection.getLocalProjectId());
                        }
                        inspectionSQLAdapter.saveWorkFlowActivitiesExecutionList(arrWorkflowExecutionDetails);
                        // Keep the inspection activities allocated to the active user, directly or through the employee list
                        if (arrWorkflowExecutionDetails.size() > 0) {
                            for (int i = 0; i < arrWorkflowExecutionDetails.size(); i++) {
                                // An inspection-type ("I") activity is kept when it is allocated
                                // directly to the active user. Any other row falls through to the
                                // employee-id list check below.
                                if (arrWorkflowExecutionDetails.get(i).getActivityType().trim().equals("I") && arrWorkflowExecutionDetails.get(i).getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                                    workflowExecutionDetails.add(arrWorkflowExecutionDetails.get(i));
                                } else {
                                    String EMPID_LIST = arrWorkflowExecutionDetails.get(i).getEmpIds();
                                    // Only an employee list containing a comma is split and
                                    // searched. Ids are compared as text, so each entry must equal
                                    // the user id exactly, with no surrounding spaces.
                                    if (EMPID_LIST.contains(",")) {
                                        String[] empId = EMPID_LIST.split(",");
                                        for (String value : empId) {
                                            if (arrWorkflowExecutionDetails.get(i).getActivityType().trim().equals("I") && value.equalsIgnoreCase(String.valueOf(MainActivity.ACTIVE_USER_ID))) {
                                                workflowExecutionDetails.add(arrWorkflowExecutionDetails.get(i));
                                                // Stop at the first matching id, so an activity is
                                                // added at most once even if the id repeats in the
                                                // list.
                                                break;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        // The detail dialog opens only when at least one activity belongs to the
                        // active user.
                        if (!workflowExecutionDetails.isEmpty()) {
                            openDetailDialogForInspection(workflowExecutionDetails, mInspection);
                        }
                    }

                    @Override
                    public void onCommentsRetrieved(List<Comments> listComments) {

                    }

                    @Override
                    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String address) {

                    }

                    @Override
                    public void onCreateInspectionSucess(String msg) {

                    }

                    @Override
                    public void onChecklistRetrieved(List<Checklist> listCheckList) {

                    }

                    @Override
                    public void onMyTaskListReturned(List<MyTask> mytaskList, int totalcount) {

                    }

                    @Override
                    public void onContactRetrieve() {

                    }

                    @Override
                    public void onWorkFlowRetrieved(List<WorkFlow> workFlow) {

                    }
                });
    }

    /**
     * Marks the given workflow activity as ready to upload in the local table, then loads the
     * inspection's execution rows from the local store. For offline-created inspections the rows
     * are also ordered by phase.
     */
    private void getInspectionDetails(boolean isEdit, long localScheduleID,
                                     long workFlowActivityID) {
        String message = "";
        List<WorkflowExecutionDetails> arrworkFlowActivitiesExecutiondetails = new ArrayList<>();
        if (isEdit) {
            message = BaseFunction.translateMessages(context, "SC023_msg_progressUpdatingInspection");

            if (message.isEmpty()) {
                message = context.getResources().getString(R.string.progress_UpdatingInspection);
            }

        } else {
            message = BaseFunction.translateMessages(context, "SC023_progress_GettingInspection");

            if (message.isEmpty()) {
                message = context.getResources().getString(R.string.progress_GettingInspection);
            }
        }

        Inspection mInspection = null;
        if (this.inspections != null) {
            // Force-downloaded or offline-created inspections are looked up by the held
            // inspection's own local schedule id; otherwise the localScheduleID argument is used.
            if (inspections.isForceDownload() || inspections.getIsOfflineCreated() == 1) {
                mInspection = inspectionSQLAdapter
                        .getInspectionDetails(inspections
                                .getLocalScheduleId());
            } else {
                mInspection = inspectionSQLAdapter.getInspectionDetails(localScheduleID);
            }
        }
        if (mInspection != null) {
            if (mInspection.isForceDownload() || mInspection.getIsOfflineCreated() == 1) {
                // A workFlowActivityID of 0 means there is no activity to mark, so only the row
                // loading below runs.
                if (workFlowActivityID != 0) {
                    WorkflowExecutionDetails mItem;
                    // The activity row is found by the server project id when it is nonzero,
                    // otherwise by the local project id, in both cases with the parent schedule id
                    // as text.
                    if (inspections.getProjectId() != 0) {
                        mItem = inspectionSQLAdapter
                                .getWorkFlowActivitiesExecutionActivityIdWithProjectId(
                                        workFlowActivityID,
                                        inspections.getProjectId(),
                                        String.valueOf(inspections
                                                .getParentScheduleId()));
                    } else {
                        mItem = inspectionSQLAdapter
                                .getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(
                                        workFlowActivityID,
                                        inspections.getLocalProjectId(),
                                        String.valueOf(inspections
                                                .getParentScheduleId()));
                    }
                    if (mItem != null) {
                        String message1 = BaseFunction.translateMessages(context, "SC023_lbl_Ready");

                        // An empty translation falls back to the bundled string resource. The same
                        // rule applies to every translated label in this class.
                        if (message1.isEmpty()) {
                            message1 = getResources().getString(R.string.lbl_Ready);
                        }
                        // Status text, status code and colour id are set together so the row shows
                        // and uploads as ready.
                        mItem.setActivityStatus(message1);
                        mItem.setActivityStatusCode(WorkFlowActivity.READYTOUPLOAD);
                        mItem.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_UPLOAD);
                        inspectionSQLAdapter.updateWorkFlowActivitiesExecution(mItem);
                    }
                }
            } else {
                if (workFlowActivityID != 0) {
                    WorkflowExecutionDetails mItem;
                    if (inspections.getProjectId() != 0) {
                        mItem = inspectionSQLAdapter
                                .getWorkFlowActivitiesExecutionActivityIdWithProjectId(
                                        workFlowActivityID,
                                        inspections.getProjectId(),
                                        String.valueOf(inspections
                                                .getParentScheduleId()));
                    } else {
                        mItem = inspectionSQLAdapter
                                .getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(
                                        workFlowActivityID,
                                        inspections.getLocalProjectId(),
                                        String.valueOf(inspections
                                                .getParentScheduleId()));
                    }
                    if (mItem != null) {
                        String message1 = BaseFunction.translateMessages(context, "SC023_lbl_Ready");

                        if (message1.isEmpty()) {
                            message1 = getResources().getString(R.string.lbl_Ready);
                        }
                        mItem.setActivityStatus(message1);
                        mItem.setActivityStatusCode(WorkFlowActivity.READYTOUPLOAD);
                        mItem.setActivityStatusId(WorkFlowActivity.COLOR_READY_TO_UPLOAD);
                        inspectionSQLAdapter.updateWorkFlowActivitiesExecution(mItem);
                    }
                }
            }


            List<WorkflowExecutionDetails> arrworkFlowActivitiesExecutiondetailsTemp = new ArrayList<>();

            // Both branches read the rows by the local project id.
            if (inspections.getIsOfflineCreated() == 1) {
                arrworkFlowActivitiesExecutiondetailsTemp = inspectionSQLAdapter
                        .getWorkFlowActivitiesExecutionFromLocal(mInspection
                                .getLocalProjectId());
            } else {
                arrworkFlowActivitiesExecutiondetailsTemp = inspectionSQLAdapter
                        .getWorkFlowActivitiesExecutionFromLocal(mInspection
                                .getLocalProjectId());
            }

            // Order the activities as each phase followed by its child activities
            if (inspections.getIsOfflineCreated() != 0) {
                List<WorkflowExecutionDetails> mWorkflowExecutionDetailsParentList = new ArrayList<>();
                List<WorkflowExecutionDetails> mWorkflowExecutionDetailsChildList = new ArrayList<>();
                for (int I = 0; I < arrworkFlowActivitiesExecutiondetailsTemp
                        .size(); I++) {
                    if (arrworkFlowActivitiesExecutiondetailsTemp.get(I)
                            .getPhaseType().equalsIgnoreCase("P")) {
                        mWorkflowExecutionDetailsParentList
                                .add(arrworkFlowActivitiesExecutiondetailsTemp
                                        .get(I));
                    } else {
                        mWorkflowExecutionDetailsChildList
                                .add(arrworkFlowActivitiesExecutiondetailsTemp
                                        .get(I));
                    }
                }

                for (int j = 0; j < mWorkflowExecutionDetailsParentList.size(); j++) {
                    WorkflowExecutionDetails mworkFlowActivitiesExecutiondetails = mWorkflowExecutionDetailsParentList
                            .get(j);
                    arrworkFlowActivitiesExecutiondetails
                            .add(mWorkflowExecutionDetailsParentList.get(j));
                    for (int k = 0; k < mWorkflowExecutionDetailsChildList
                            .size(); k++) {
                        if (mworkFlowActivitiesExecutiondetails.getPhaseId() == (mWorkflowExecutionDetailsChildList
                                .get(k).getPhaseId())) {
                            arrworkFlowActivitiesExecutiondetails
                                    .add(mWorkflowExecutionDetailsChildList
                                            .get(k));
                        }
                    }
                }
            }

        } else {
            // When no local inspection is found and there is no network, the user is told they are
            // offline; nothing else happens.
            if (!BaseFunction.checkNetworkConnection(getApplicationContext())) {
                Toast.makeText(getApplicationContext(),
                        BaseFunction.noInternetMsg(getApplicationContext()), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Toggles the select-all flag and sets the menu title to the opposite action. When the flag
     * was true it becomes false and the title reads "unselect all", and the reverse.
     */
    private void menuTitle(MenuItem menuItem) {
        String title = "";
        if (selectAll) {
            selectAll = false;

            title = BaseFunction.translateMessages(context, "SC007_lbl_UnSelectAll");

            if (title.isEmpty()) {
                title = getString(R.string.SC008_lbl_UnSelectAll);
            }

            menuItem.setTitle(title);
        } else {
            selectAll = true;

            title = BaseFunction.translateMessages(context, "SC007_lbl_SelectAll");

            if (title.isEmpty()) {
                title = getString(R.string.SC008_lbl_SelectAll);
            }

            menuItem.setTitle(title);
        }
    }

    private void onToolbarDropClicked(List<Entity> entities) {
        // The position saved in preferences is read once here. The listener applies this stored
        // position, not the position passed to onItemSelected.
        int entityPos = appPreferences.getInt("EntityPos", 0);
        toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both branches store the same entity id and position; the only difference is that
                // the first callback also sets isTool to true.
                if(isTool) {
                    String item = parent.getItemAtPosition(entityPos).toString();
                    toolBarSubTitle.setText(item);
                    // Integer.parseInt throws NumberFormatException if the entity id is not a
                    // plain integer.
                    entityId = Integer.parseInt(entities.get(entityPos).getEntityId());
                    // Each value is written with its own edit().apply(), so the two keys are saved
                    // as separate asynchronous commits.
                    appPreferences.edit().putString("EntityId", String.valueOf(entityId)).apply();
                    appPreferences.edit().putInt("EntityPos", entityPos).apply();
                }
                if(!isTool) {
                    isTool = true;
                    entityId = Integer.parseInt(entities.get(entityPos).getEntityId());
                    String item = parent.getItemAtPosition(entityPos).toString();
                    toolBarSubTitle.setText(item);
                    appPreferences.edit().putString("EntityId", String.valueOf(entityId)).apply();
                    appPreferences.edit().putInt("EntityPos", entityPos).apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
