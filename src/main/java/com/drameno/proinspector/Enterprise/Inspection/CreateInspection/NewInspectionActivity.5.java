package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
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
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.WorkFlowActivity;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This activity is responsible for creating new Inspection by selecting particular activity and its details
 */

public class NewInspectionActivity extends AppCompatActivity implements CreateInspectionAdapter.CreateInspectionInterface {
    private int checklistId = 0;
    private long productId;
    private int entityId;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private List<WorkflowExecutionDetails> workflowExecutionDetails;
    private int year;
    private int month;
    private int day;
    private boolean tool = false;
    private int currentDay;
    private int currentMonth;
    private int currentYear;
    private Context context;
    private Inspection inspections;
    private boolean isCancelEnable = false;
    private InspectionWebServices inspectionWebServices;
    /**
     * Holds one "dd/MM/yyyy" string per entry of activities, at the same index, so the two lists
     * must stay the same size and order.
     */
    private List<String> dates;
    private TextView toolBarSubTitle;
    private List<Phase> phasesList = new ArrayList<>();
    private List<Activity> activities = new ArrayList<>();
    private Map<Integer, String> imageMap = new HashMap<>();



    public static void setTool(NewInspectionActivity instance) {
        instance.tool = true;
    }

    public static TextView getToolBarSubTitle(NewInspectionActivity instance) {
        return instance.toolBarSubTitle;
    }

    public static List getWorkflowExecutionDetails(NewInspectionActivity instance) {
        return instance.workflowExecutionDetails;
    }

    public static void openDetailDialogForInspection(NewInspectionActivity instance,List workflowExecutionDetails,Inspection inspection ) {
        instance.openDetailDialog(1,workflowExecutionDetails,inspection);
    }

    /**
     * Builds the phase tree from locally stored rows. Rows of phase type "P" become phases, and
     * every other row is treated as an activity belonging to a phase.
     */
    private void getActivitiesFromLocal() {
        List<Activity> activityList = inspectionSQLAdapter.getWorkFlowActivities(checklistId, entityId, productId);
        List<Phase> phases = new ArrayList<>();
        List<Activity> Activities = new ArrayList<>();
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i).getPhaseType().equalsIgnoreCase("P")) {
                Phase phases1 = new Phase();
                phases1.setSortOrder(activityList.get(i).getSortOrder());
                phases1.setActivityName(activityList.get(i).getActivityName());
                phases1.setPhaseId(activityList.get(i).getId());
                phases1.setIdPiBpmDefinition(activityList.get(i).getBpmDefId());
                phases.add(phases1);
            } else {
                Activities.add(activityList.get(i));
            }
        }
        // An activity is attached to a phase by matching phase id. An activity whose phase id
        // matches no "P" row is left out of the tree. Both lists keep the order the query
        // returned.
        for (int i = 0; i < phases.size(); i++) {
            List<Activity> activities1 = new ArrayList<>();
            for (int k = 0; k < Activities.size(); k++) {
                if (phases.get(i).getPhaseId() == Activities.get(k).getPhaseId()) {
                    activities1.add(Activities.get(k));
                }
            }
            phases.get(i).setActivities(activities1);
        }

        // Stored before the adapter is set, so later lookups see the same list the screen shows.
        this.phasesList = phases;
        setAdapter(phases,true,isCancelEnable,true);
    }

    private void getActivitiesFromService() {
        inspectionWebServices.getActivities(MainActivity.ACTIVE_USER_ID, checklistId, entityId, 0L, 0L, 0,imageMap,new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> list, int i) {

            }

            @Override
            public void onMyTaskListReturned(List<MyTask> myTaskList, int i) {

            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String str) {

            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {

            }

            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> myTaskWorkFlowList) {

            }

            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onChecklistRetrieved(List<Checklist> inspectionList) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurations, int inspItemResultId) {
            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurations, int inspItemResultId, int i) {
            }

            @Override
            public void onCommentsRetrieved(List<Comments> comments) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String result) {
            }

            @Override
            public void onCreateInspectionSucess(String inspectionId) {
            }

            @Override
            public void onCheckList(List<Checklist> checklistList) {
            }

            @Override
            public void onActivityRetrieved(List<Phase> activityList) {
                // Resets both sets of year, month and day fields to today before the new phase
                // list is shown.
                Calendar instance = Calendar.getInstance();
                NewInspectionActivity activity = NewInspectionActivity.this;
                setCalendar(activity, instance);
                setMYear(activity, getCalendar(activity).get(Calendar.YEAR));
                setMMonth(activity, getCalendar(activity).get(Calendar.MONTH));
                setMDay(activity, getCalendar(activity).get(Calendar.DAY_OF_MONTH));
                setYear(activity, getCalendar(activity).get(Calendar.YEAR));
                setMonth(activity, getCalendar(activity).get(Calendar.MONTH));
                setDay(activity, getCalendar(activity).get(Calendar.DAY_OF_MONTH));
                // The phase list is stored before user images are downloaded from it and before
                // the adapter is bound.
                setPhasesList(activity, activityList);
                downloadUserImageFromPhase(activity);
                invokeSetAdapter(activity, activityList, true, isCancelEnabled(activity), true);

            }


        });


    }


    /**
     * Formats a 1-based month as "dd/MM/yyyy". Day and month below 10 get a leading zero and the
     * year is not padded, e.g. (Y, 3, 7) gives "07/03/Y".
     */
    private String getDate(int year, int month, int day) {
        return (month <= 9 && day <= 9) ? "0" + day + "/0" + month + "/" + year : (month <= 9) ? day + "/0" + month + "/" + year : (day <= 9) ? "0" + day + "/" + month + "/" + year : day + "/" + month + "/" + year;
    }

    /**
     * Sets the selected activity's date, then recomputes the dates of every activity after it.
     * Month arrives 0-based, as Calendar gives it, which is why month + 1 goes to getDate.
     */
    private void getDateList(Activity selectedActivity, int year, int month, int day) {
        int pos = 0;
        // If the selected activity is not in the list, pos stays 0 and nothing is replaced here,
        // but recalculation still runs from index 1.
        for (int i = 0; i < activities.size(); i++) {
            if (selectedActivity.getId() == activities.get(i).getId()) {
                // Removing and then adding at the same index replaces the entry in place, so later
                // indices stay aligned with activities.
                dates.remove(i);
                dates.add(i, getDate(year, month + 1, day));
                pos = i;
                break;
            }
        }

        String[] d;
        // Each pass reads the entry at i - 1, which earlier passes may just have rewritten, so a
        // changed date cascades down the rest of the list.
        for (int i = pos + 1; i < activities.size(); i++) {
            // Only activities with duration type "D" are recalculated. Entries of any other type
            // keep their current date.
            if (activities.get(i).getDurationType().trim().equalsIgnoreCase("D")) {
                if (i == 0) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(currentYear, currentMonth, currentDay);
                    cal.add(Calendar.DAY_OF_YEAR, activities.get(i).getDurationInterval());
                    this.month = cal.get(Calendar.MONTH);
                    this.day = cal.get(Calendar.DAY_OF_MONTH);
                    this.year = cal.get(Calendar.YEAR);
                    String _date1 = (this.month <= 9 && this.day <= 9) ? "0" + this.day + "/0" + this.month + "/" + this.year : (this.month <= 9) ? this.day + "/0" + this.month + "/" + this.year : (this.day <= 9) ? "0" + this.day + "/" + this.month + "/" + this.year : this.day + "/" + this.month + "/" + this.year;
                    dates.remove(i);
                    dates.add(i, _date1);
                } else {
                    // A parallel activity takes the date of the first activity in the list, not
                    // the date of its predecessor.
                    if (activities.get(i).getAllowParallel() == 1) {
                        dates.remove(i);
                        dates.add(i, dates.get(0));

                    } else {

                        // Parses the predecessor's "dd/MM/yyyy" string, so every entry must keep
                        // that format with '/' separators.
                        d = dates.get(i - 1).split("/");
                        this.year = Integer.parseInt(d[2]);
                        this.month = Integer.parseInt(d[1]);
                        this.day = Integer.parseInt(d[0]);

                        Calendar cal = Calendar.getInstance();
                        // The stored month is 1-based, and Calendar.set wants 0-based months.
                        cal.set(this.year, this.month - 1, this.day);
                        // The offset is the predecessor's duration interval, not the current
                        // activity's. Calendar rolls the month and year over, e.g. "28/12/Y" plus
                        // 5 days gives 02/01 of Y+1.
                        cal.add(Calendar.DAY_OF_YEAR, activities.get(i - 1).getDurationInterval());
                        this.month = cal.get(Calendar.MONTH);
                        this.day = cal.get(Calendar.DAY_OF_MONTH);
                        this.year = cal.get(Calendar.YEAR);

                        // Here the month is 0-based, so month < 9 means a displayed month of 1 to
                        // 9, which gets a leading zero. Days below 10 are padded too, giving the
                        // same layout as getDate.
                        String _date1 = (this.month < 9 && this.day <= 9) ? "0" + this.day + "/0" + (this.month + 1) + "/" + this.year :
                                (this.month < 9)
                                        ? this.day + "/0" + (this.month + 1) + "/" + this.year :
                                        (this.day <= 9)
                                                ? "0" + this.day + "/" + (this.month + 1) + "/" + this.year : this.day + "/" + (this.month + 1) + "/" + this.year;
                        dates.remove(i);
                        dates.add(i, _date1);
                    }

                }
            }
        }
    }

    /**
     * Marks the selected activity's execution record as ready to upload in local storage, then
     * reloads the inspection details.
     */
    private void getInspection(long selectedActivityId, long bpmSchduleId, boolean isTeamCordintor, boolean isAssignedToMe, Inspection inspections) {

        this.inspections = inspections;
        Inspection inspectionDetails = null;
        // Local details are looked up only when an inspection was passed in. Otherwise the offline
        // branch below runs.
        if (inspections != null)
            inspectionDetails = inspectionSQLAdapter.getInspectionDetails(bpmSchduleId);
        if (inspectionDetails != null) {
            setInspectionDetailsOffline(inspectionDetails, isAssignedToMe);
            WorkflowExecutionDetails executionDetails = null;
            // A project id of 0 means the inspection is tied to a local project, so the execution
            // record is looked up by local project id.
            if (this.inspections.getProjectId() != 0) {
                executionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithProjectId(selectedActivityId, inspectionDetails.getProjectId(), inspectionDetails.getInspectionID());
            } else {
                executionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(selectedActivityId, inspectionDetails.getLocalProjectId(), inspectionDetails.getInspectionID());
            }
            //Change ACtivity Status to READY

            String languageSpecificTextReadyToUpload = BaseFunction.translateMessages(context, "SC023_lbl_Ready");
            // Falls back to the bundled string resource when no translation exists for the key.
            if (languageSpecificTextReadyToUpload.isEmpty()) {
                languageSpecificTextReadyToUpload = getResources().getString(R.string.lbl_Ready);
            }
            if (executionDetails != null) {
                executionDetails.setActivityStatus(languageSpecificTextReadyToUpload);
                executionDetails.setActivityStatusCode(WorkFlowActivity.READYTOUPLOAD);
                inspectionSQLAdapter.updateWorkFlowActivitiesExecution(executionDetails);
                // A team coordinator reloads details for the selected activity. Everyone else
                // passes 0L as the activity id.
                if (isTeamCordintor) {
                    getInspectionDetails(true, bpmSchduleId, selectedActivityId);
                } else {
                    getInspectionDetails(true, bpmSchduleId, 0L);

                }

            }

        } else {
            // With no local record, the only feedback is a toast, and only when there is no
            // network connection.
            if (!BaseFunction.checkNetworkConnection(getApplicationContext()))
                Toast.makeText(getApplicationContext(), BaseFunction.noInternetMsg(getApplicationContext()), Toast.LENGTH_LONG).show();

        }

    }


    /**
     * Requires workflowExecutionDetails to be non-empty, because every step reads its first
     * element.
     */
    private void getChecklist(final Inspection inspectionDetails, String inspectionId, final String isDownloadAttachment) {

        inspectionWebServices.getChecklist(String.valueOf(workflowExecutionDetails.get(0).getCheckListId()),
                inspectionDetails.getInspectionID(), isDownloadAttachment, PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, inspectionId, 0, 0, null, new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> list, int i) {

            }

            @Override
            public void onMyTaskListReturned(List<MyTask> myTaskList, int i) {

            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String str) {

            }

            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> myTaskWorkFlowList) {

            }

            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onChecklistRetrieved(List<Checklist> inspectionList) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurations, int inspItemResultId) {
                // This overload only closes the progress dialog, if there is one.
                NewInspectionActivity activity = NewInspectionActivity.this;
                if (getProgressDialog(activity) != null) {
                    getProgressDialog(activity).cancel();
                }
            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurationsList, int showOptions, int localTableID) {

                NewInspectionActivity activity = NewInspectionActivity.this;
                List<Integer> localTables = new ArrayList<>();
                Log.i("InspDetails Screen", "After Retrieve");
                // Internal tables of the checklist need their lookup data downloaded before the
                // inspection is opened.
                localTables = getInspectionSQLAdapter(activity).getInternalTable(NewInspectionActivity.this.workflowExecutionDetails.get(0).getCheckListId());
                if (localTables.size() > 0) {
                    downloadLookupData(localTables);
                }
                // The two branches set the same fields. They differ only in the offline flag,
                // which is true only when cloning is allowed.
                if(NewInspectionActivity.this.workflowExecutionDetails.get(0).isAllowClone()){
                    // Takes the current local maximum plus one as the new local schedule id. The
                    // record must be saved before another id is drawn, or two inspections would
                    // get the same id.
                    inspectionDetails.setLocalScheduleId(getInspectionSQLAdapter(activity).getMaxScheduleIdValue() + 1L);
                    inspectionDetails.setActivityId(NewInspectionActivity.this.workflowExecutionDetails.get(0).getActivityId());
                    inspectionDetails.setForceDownload(false);
                    inspectionDetails.setOffline(true);
                    inspectionDetails.setOfflineModified(false);
                    inspectionDetails.setIsOfflineCreated(0);
                    inspectionDetails.setActivityStatus(NewInspectionActivity.this.workflowExecutionDetails.get(0).getActivityStatus());
                    inspectionDetails.setCommentMandatory(NewInspectionActivity.this.workflowExecutionDetails.get(0).isCommentmandatory());
                    inspectionDetails.setSignMandatory(NewInspectionActivity.this.workflowExecutionDetails.get(0).isSignNotRequired());
                    inspectionDetails.setInspectionID(String.valueOf(NewInspectionActivity.this.workflowExecutionDetails.get(0).getScheduleId()));
                    inspectionDetails.setChecklistID(String.valueOf(NewInspectionActivity.this.workflowExecutionDetails.get(0).getCheckListId()));
                    inspectionDetails.setEntityId(getAppPreferences(activity).getString("EntityId", "0"));
                    inspectionDetails.setShowAlternateText(NewInspectionActivity.this.workflowExecutionDetails.get(0).isShowAlternateText());
                    inspectionDetails.setWbsSelectedParentString(NewInspectionActivity.this.workflowExecutionDetails.get(0).getWbsSelectedParentString());
                    inspectionDetails.setWbsSelectedString(NewInspectionActivity.this.workflowExecutionDetails.get(0).getWbsSelectedString());
                    inspectionDetails.setLatitude(inspectionDetails.getLatitude());
                    inspectionDetails.setLongitude(inspectionDetails.getLongitude());
                    inspectionDetails.setInspLabel8(NewInspectionActivity.this.workflowExecutionDetails.get(0).getLabel1());
                    getInspectionSQLAdapter(activity).saveInspectionDetails(inspectionDetails, false);
                }else{
                    inspectionDetails.setLocalScheduleId(getInspectionSQLAdapter(activity).getMaxScheduleIdValue() + 1L);
                    inspectionDetails.setActivityId(NewInspectionActivity.this.workflowExecutionDetails.get(0).getActivityId());
                    inspectionDetails.setForceDownload(false);
                    inspectionDetails.setOffline(false);
                    inspectionDetails.setOfflineModified(false);
                    inspectionDetails.setIsOfflineCreated(0);
                    inspectionDetails.setActivityStatus(NewInspectionActivity.this.workflowExecutionDetails.get(0).getActivityStatus());
                    inspectionDetails.setCommentMandatory(NewInspectionActivity.this.workflowExecutionDetails.get(0).isCommentmandatory());
                    inspectionDetails.setSignMandatory(NewInspectionActivity.this.workflowExecutionDetails.get(0).isSignNotRequired());
                    inspectionDetails.setInspectionID(String.valueOf(NewInspectionActivity.this.workflowExecutionDetails.get(0).getScheduleId()));
                    inspectionDetails.setChecklistID(String.valueOf(NewInspectionActivity.this.workflowExecutionDetails.get(0).getCheckListId()));
                    inspectionDetails.setEntityId(getAppPreferences(activity).getString("EntityId", "0"));
                    inspectionDetails.setShowAlternateText(NewInspectionActivity.this.workflowExecutionDetails.get(0).isShowAlternateText());
                    inspectionDetails.setWbsSelectedParentString(NewInspectionActivity.this.workflowExecutionDetails.get(0).getWbsSelectedParentString());
                    inspectionDetails.setWbsSelectedString(NewInspectionActivity.this.workflowExecutionDetails.get(0).getWbsSelectedString());
                    inspectionDetails.setLatitude(inspectionDetails.getLatitude());
                    inspectionDetails.setLongitude(inspectionDetails.getLongitude());
                    inspectionDetails.setInspLabel8(NewInspectionActivity.this.workflowExecutionDetails.get(0).getLabel1());
                    getInspectionSQLAdapter(activity).saveInspectionDetails(inspectionDetails, false);
                }
                // Saving comes first, so the next screen can read the stored record by its local
                // schedule id. Cloneable checklists open the sub-inspection screen, and all others
                // open the execution screen.
                if(NewInspectionActivity.this.workflowExecutionDetails.get(0).isAllowClone()){
                    openSubInspectionScreen(NewInspectionActivity.this.workflowExecutionDetails.get(0), inspectionDetails);
                }else {
                    launchExecutionScreen(activity, NewInspectionActivity.this.workflowExecutionDetails.get(0), inspectionDetails, inspectionDetails.getLocalScheduleId());
                }

            }

            @Override
            public void onCommentsRetrieved(List<Comments> comments) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String result) {

            }

            @Override
            public void onCreateInspectionSucess(String inspectionId) {

            }

            @Override
            public void onCheckList(List<Checklist> checklistList) {
            }

            @Override
            public void onActivityRetrieved(List<Phase> activityList) {

            }

        }


        );
    }

}
