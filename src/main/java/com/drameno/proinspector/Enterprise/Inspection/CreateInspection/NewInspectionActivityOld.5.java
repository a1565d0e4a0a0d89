package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.NewInspectionAdapter;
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
 * Screen for starting an inspection. It lists a checklist's workflow as phases, each holding its
 * activities, and works out a planned date for each activity. It also serves as the callback
 * target for both list adapters.
 */
public class NewInspectionActivityOld extends AppCompatActivity implements NewInspectionAdapter.NeInspectionInterface, CreateInspectionAdapter.CreateInspectionInterface {
    private int year, month, day;
    private long productId;
    private Context context;
    private InspectionWebServices inspectionWebServices;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private List<Activity> activities = new ArrayList<>();
    private int mMonth, mDay;
    private int currentYear, currentMonth, currentDay;
    /**
     * Planned dates as "dd/MM/yyyy" strings, kept index-aligned with activities. getDateList reads
     * and replaces entries by the same index, so both lists must stay the same size and order.
     */
    private List<String> dates;
    private int checklistId = 0;
    private int entityId;
    private boolean isCancelEnable = false;
    private List<WorkflowExecutionDetails> workflowExecutionDetails;
    private Inspection inspections;
    private List<Phase> phasesList = new ArrayList<>();
    private Map<Integer, String> imageMap = new HashMap<>();

    private void getActivitiesFromLocal() {
        // Builds the phase list from local storage only. Rows whose phase type is "P" become
        // phases and all other rows are activities.
        List<Activity> availableActivities = inspectionSQLAdapter.getWorkFlowActivities(checklistId, entityId, productId);
        //Seperate Phases
        List<Phase> phaseList = new ArrayList<>();
        List<Activity> activitiesList = new ArrayList<>();
        for (int i = 0; i < availableActivities.size(); i++) {
            if (availableActivities.get(i).getPhaseType().equalsIgnoreCase("P")) {
                Phase p = new Phase();
                p.setSortOrder(availableActivities.get(i).getSortOrder());
                p.setActivityName(availableActivities.get(i).getActivityName());
                p.setPhaseId(availableActivities.get(i).getId());
                p.setIdPiBpmDefinition(availableActivities.get(i).getBpmDefId());
                phaseList.add(p);
            } else {
                activitiesList.add(availableActivities.get(i));
            }
        }
        //Group Activities according to phases
        for (int i = 0; i < phaseList.size(); i++) {
            List<Activity> list = new ArrayList<>();
            for (int j = 0; j < activitiesList.size(); j++) {
                if (phaseList.get(i).getPhaseId() == activitiesList.get(j).getPhaseId())
                    list.add(activitiesList.get(j));
            }
            phaseList.get(i).setActivities(list);
        }
        phasesList = phaseList;
        setAdapter(phasesList, true, isCancelEnable, true);
    }

    private void getActivitiesFromService() {

        // Only the activity callback is handled here. Every other callback of the communicator is
        // intentionally a no-op for this request.
        inspectionWebServices.getActivities(MainActivity.ACTIVE_USER_ID, checklistId, entityId, 0, 0, 0, imageMap, new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onActivityRetrieved(List<Phase> List) {
                // Resets the working date fields to today before the new phases are shown.
                // Calendar months are 0-based, so month and mMonth hold 0 to 11.
                c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                phasesList = List;
                setAdapter(List, true, isCancelEnable, true);
            }

            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onCreateInspectionSucess(String response) {

            }

            @Override
            public void onInspectionListReturned(List<Inspection> List, List<InspectionActivityLists> listRefrehedListObject, int count) {

            }


            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> List, String Type) {

            }

            @Override
            public void onCheckList(List<Checklist> List) {

            }

            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> List) {

            }

            @Override
            public void onMyTaskListReturned(List<MyTask> workFlowsList, int taskCount) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String syncValue) {

            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {

            }

            @Override
            public void onCommentsRetrieved(List<Comments> commentsList) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int syncValue, int Label4Length) {

            }

            @Override
            public void onChecklistRetrieved(List<Checklist> List) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int syncValue) {

            }
        });
    }

    private void getChecklist(Inspection obj, String type, String syncValue) {
        // Reads the checklist id and all execution settings from the first workflow execution
        // entry, so that list must be non-empty before this is called.
        inspectionWebServices.getChecklist(String.valueOf(workflowExecutionDetails.get(0).getCheckListId()), obj.getInspectionID(), syncValue, PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, type, 0, 0, null, new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onCreateInspectionSucess(String response) {

            }

            @Override
            public void onInspectionListReturned(List<Inspection> List, List<InspectionActivityLists> listRefrehedListObject, int count) {

            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> List, String Type) {

            }

            @Override
            public void onCheckList(List<Checklist> List) {

            }

            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> List) {

            }

            @Override
            public void onMyTaskListReturned(List<MyTask> workFlowsList, int taskCount) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String syncValue) {

            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {

            }

            @Override
            public void onCommentsRetrieved(List<Comments> commentsList) {

            }

            @Override
            public void onActivityRetrieved(List<Phase> List) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int syncValue, int Label4Length) {
                List<Map<Integer, String>> slaves = new ArrayList<>();
                Log.i("InspDetails Screen", "After Retrieve");
                // Lookup tables tied to the checklist are fetched only when the local store lists
                // any.
                List<Integer> downloadList = inspectionSQLAdapter.getInternalTable(workflowExecutionDetails.get(0).getCheckListId());
                if (downloadList.size() > 0) {
                    downloadLookupData(downloadList);
                }
                // The two branches fill the record the same way except for the offline flag, which
                // is set only for clonable activities. The new local schedule id is one above the
                // current maximum, for example 41 becomes 42.
                if (workflowExecutionDetails.get(0).isAllowClone()) {
                    obj.setLocalScheduleId(inspectionSQLAdapter.getMaxScheduleIdValue() + 1);
                    obj.setActivityId(workflowExecutionDetails.get(0).getActivityId());
                    obj.setForceDownload(false);
                    obj.setOffline(true);
                    obj.setOfflineModified(false);
                    obj.setIsOfflineCreated(0);
                    obj.setActivityStatus(workflowExecutionDetails.get(0).getActivityStatus());
                    obj.setCommentMandatory(workflowExecutionDetails.get(0).isCommentmandatory());
                    obj.setSignMandatory(workflowExecutionDetails.get(0).isSignNotRequired());
                    obj.setInspectionID(String.valueOf(workflowExecutionDetails.get(0).getScheduleId()));
                    obj.setChecklistID(String.valueOf(workflowExecutionDetails.get(0).getCheckListId()));
                    // Entity id comes from preferences and falls back to "0" when none is stored.
                    obj.setEntityId(appPreferences.getString("EntityId", "0"));
                    obj.setShowAlternateText(workflowExecutionDetails.get(0).isShowAlternateText());
                    obj.setWbsSelectedParentString(workflowExecutionDetails.get(0).getWbsSelectedParentString());
                    obj.setWbsSelectedString(workflowExecutionDetails.get(0).getWbsSelectedString());
                    obj.setLatitude(obj.getLatitude());
                    obj.setLongitude(obj.getLongitude());
                    obj.setInspLabel8(workflowExecutionDetails.get(0).getLabel1());
                    inspectionSQLAdapter.saveInspectionDetails(obj, false);
                } else {
                    obj.setLocalScheduleId(inspectionSQLAdapter.getMaxScheduleIdValue() + 1);
                    obj.setActivityId(workflowExecutionDetails.get(0).getActivityId());
                    obj.setForceDownload(false);
                    obj.setOffline(false);
                    obj.setOfflineModified(false);
                    obj.setIsOfflineCreated(0);
                    obj.setActivityStatus(workflowExecutionDetails.get(0).getActivityStatus());
                    obj.setCommentMandatory(workflowExecutionDetails.get(0).isCommentmandatory());
                    obj.setSignMandatory(workflowExecutionDetails.get(0).isSignNotRequired());
                    obj.setInspectionID(String.valueOf(workflowExecutionDetails.get(0).getScheduleId()));
                    obj.setChecklistID(String.valueOf(workflowExecutionDetails.get(0).getCheckListId()));
                    obj.setEntityId(appPreferences.getString("EntityId", "0"));
                    obj.setShowAlternateText(workflowExecutionDetails.get(0).isShowAlternateText());
                    obj.setWbsSelectedParentString(workflowExecutionDetails.get(0).getWbsSelectedParentString());
                    obj.setWbsSelectedString(workflowExecutionDetails.get(0).getWbsSelectedString());
                    obj.setLatitude(obj.getLatitude());
                    obj.setLongitude(obj.getLongitude());
                    obj.setInspLabel8(workflowExecutionDetails.get(0).getLabel1());
                    inspectionSQLAdapter.saveInspectionDetails(obj, false);
                }
                // The record is saved before either screen opens. A clonable activity opens the
                // sub-inspection screen, and any other activity opens the execution screen with
                // the new local schedule id.
                if (workflowExecutionDetails.get(0).isAllowClone()) {
                    openSubInspectionScreen(workflowExecutionDetails.get(0), obj);
                } else {
                    launchExecutionScreen(NewInspectionActivityOld.this, workflowExecutionDetails.get(0), obj, obj.getLocalScheduleId());
                }
            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int syncValue) {
                if (progressDialog != null) progressDialog.cancel();
            }

            @Override
            public void onChecklistRetrieved(List<Checklist> List) {

            }
        });
    }

    /**
     * Formats a date as dd/MM/yyyy, padding day and month to two digits. The month is expected
     * 1-based. For example, day 5 and month 3 give "05/03/" followed by the year.
     */
    private String getDate(int cYear, int cMonth, int cDay) {
        if (cMonth <= 9 && cDay <= 9) {
            return "0" + cDay + "/0" + cMonth + "/" + cYear;
        } else if (cMonth <= 9) {
            return cDay + "/0" + cMonth + "/" + cYear;
        } else if (cDay <= 9) {
            return "0" + cDay + "/" + cMonth + "/" + cYear;
        } else {
            return cDay + "/" + cMonth + "/" + cYear;
        }
    }

    // Sets the date of the given activity and recomputes the dates of the activities after it.
    private void getDateList(Activity obj, int cYear, int cMonth, int cDay) {
        // If the activity is not found, pos stays 0 and recalculation starts from index 1.
        int pos = 0;
        for (int i = 0; i < activities.size(); i++) {
            if (obj.getId() == activities.get(i).getId()) {
                dates.remove(i);
                // Calendar months are 0-based, so one is added before formatting.
                dates.add(i, getDate(cYear, cMonth + 1, cDay));
                pos = i;
                break;
            }
        }
        // Only day-based activities after the changed one are recomputed. Other duration types
        // keep their current date.
        for (int i = pos + 1; i < activities.size(); i++) {
            String date;
            if (activities.get(i).getDurationType().trim().equalsIgnoreCase("D")) {
                if (i == 0) {
                    Calendar c = Calendar.getInstance();
                    c.set(currentYear, currentMonth, currentDay);
                    c.add(Calendar.DAY_OF_YEAR, activities.get(i).getDurationInterval());
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                    year = c.get(Calendar.YEAR);
                    if (month <= 9 && day <= 9) {
                        date = "0" + day + "/0" + month + "/" + year;
                    } else if (month <= 9) {
                        date = day + "/0" + month + "/" + year;
                    } else if (day <= 9) {
                        date = "0" + day + "/" + month + "/" + year;
                    } else {
                        date = day + "/" + month + "/" + year;
                    }
                    dates.remove(i);
                    dates.add(i, date);
                } else {

                    // Parallel task Handling
                    if (activities.get(i).getAllowParallel() == 1) {
                        // A parallel activity takes the date of the first activity instead of
                        // following the one before it. Index 0 is never the one being replaced
                        // here, so reading it after the removal is fine.
                        dates.remove(i);
                        dates.add(i, dates.get(0));
                    } else {
                        // A sequential activity starts after the previous activity's date plus
                        // that previous activity's duration in days. For example, "25/01/Y" with
                        // an interval of 10 gives "04/02/Y", because Calendar rolls the day over
                        // into the next month.
                        String[] array = dates.get(i - 1).split("/");
                        year = Integer.parseInt(array[2]);
                        month = Integer.parseInt(array[1]);
                        day = Integer.parseInt(array[0]);
                        Calendar c = Calendar.getInstance();
                        // The stored string is 1-based, so the month is shifted back to Calendar's
                        // 0-based form.
                        c.set(year, month - 1, day);
                        c.add(Calendar.DAY_OF_YEAR, activities.get(i - 1).getDurationInterval());
                        month = c.get(Calendar.MONTH);
                        day = c.get(Calendar.DAY_OF_MONTH);
                        year = c.get(Calendar.YEAR);
                        // Here month is 0-based, so "< 9" pads months 1 to 9 once one is added
                        // back.
                        if (month < 9 && day <= 9) {
                            date = "0" + day + "/0" + (month + 1) + "/" + year;
                        } else if (month < 9) {
                            date = day + "/0" + (month + 1) + "/" + year;
                        } else if (day <= 9) {
                            date = "0" + day + "/" + (month + 1) + "/" + year;
                        } else {
                            date = day + "/" + (month + 1) + "/" + year;
                        }
                        dates.remove(i);
                        dates.add(i, date);
                    }
                }
            }
        }
    }

    private void getInspection(final long activityId, final long scheduleId, boolean isFromSubActivity, boolean couldNotConnect, Inspection inspections) {

        // The field is overwritten even when null. The local copy is looked up only when an
        // inspection was passed in.
        this.inspections = inspections;
        Inspection obj = null;
        if (inspections != null) {
            obj = inspectionSQLAdapter.getInspectionDetails(scheduleId);
        }
        if (obj != null) {
            setInspectionDetailsOffline(obj, couldNotConnect);
            WorkflowExecutionDetails userDetails;
            // The execution row is matched by server project id when one is set, and otherwise by
            // the local project id.
            if (this.inspections.getProjectId() != 0) {
                userDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithProjectId(activityId, obj.getProjectId(), obj.getInspectionID());
            } else {
                userDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(activityId, obj.getLocalProjectId(), obj.getInspectionID());
            }
            // Uses the translated "Ready" label and falls back to the bundled string resource when
            // the translation is empty.
            String status = BaseFunction.translateMessages(context, "SC023_lbl_Ready");
            if (status.isEmpty()) {
                status = getResources().getString(R.string.lbl_Ready);
            }
            if (userDetails != null) {
                userDetails.setActivityStatus(status);
                // Marks the activity as ready to upload and saves that locally before the details
                // are reloaded.
                userDetails.setActivityStatusCode(WorkFlowActivity.READYTOUPLOAD);
                inspectionSQLAdapter.updateWorkFlowActivitiesExecution(userDetails);

                // The activity id is forwarded only for sub-activities. Otherwise 0 is passed.
                if (isFromSubActivity) {
                    getInspectionDetails(true, scheduleId, activityId);
                } else {
                    getInspectionDetails(true, scheduleId, 0);
                }
            }
        } else if (!BaseFunction.checkNetworkConnection(getApplicationContext()))
            Toast.makeText(getApplicationContext(), BaseFunction.noInternetMsg(getApplicationContext()), Toast.LENGTH_LONG).show();
    }
}
