/*
 * Moves inspection data between the local SQL store and the web services, through one shared
 * instance built by getInstance. Downloads start at downloadInspection, which walks the invited
 * list one item per callback. Plain inspections go straight to downloadExecutionDetails; workflow
 * inspections first pass through downloadWorkflow, downloadCloneDetails and downloadChecklist,
 * which store workflow rows, sub-inspections, checklists and lookups. Uploads start at
 * UploadSelectedInspection, which creates offline-made inspections online and hands each local row
 * to UploadInspection and then uploadExecutionDetails, whose callback chain re-sends details,
 * images, videos, tasks and BOM rows before the signature upload and commit remove the local rows.
 * Because every step continues inside a callback, lists are walked by recursion on an index, and
 * executionBOMList, workflowDetails and notificationCount are instance fields that every run
 * shares.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.drameno.proinspector.ActivityTracker.ActivityTracker;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Question;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.NewInspectionActivity;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.RiskManagement.SubInspection;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskDetails;
import com.drameno.proinspector.Task.TaskWebServices;
import com.drameno.proinspector.Task.Tasks;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.sop.SopWebServices;
import com.drameno.proinspector.sop.model.SopData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionSyncHelper
{
    /**
     * Set to the listener passed to the latest UploadSelectedInspection call; each call replaces
     * it, and the upload recursion passes its own listener argument along rather than reading this
     * field.
     */
    public CommonCompletionListener completionListener;
    private InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * Set by downloadInspection to the dialog it was given, and handed by downloadWorkflow to
     * getWorkFlowExecution. It keeps the dialog of the most recent download run.
     */
    public ProgressDialog progressDialog;
    private Context context;
    /**
     * Notification id counter for devices below Android O. Each notification there gets the next
     * id, so earlier ones stay visible. From O onward showNotification always uses id 1 and leaves
     * this counter unchanged.
     */
    public int notificationCount = 0;
    /**
     * The single instance returned by getInstance. It is created on the first call and holds the
     * context given to that call.
     */
    private static InspectionSyncHelper mInstance;
    /**
     * BOM rows collected page by page by getChecklistExecutionDetailsBOM, which clears the list
     * when it fetches page 0. uploadExecutionTask passes this list to the BOM delete step, and the
     * BOM upload step reads it again, so both use whatever the last fill left here.
     */
    private List<BillOfMaterials> executionBOMList = new ArrayList<>();
    /**
     * Set by uploadExecutionDetails just before it starts the upload chain, and read when the
     * completion result arrives so that signatureUpload gets the inspection's workflow row. A
     * later uploadExecutionDetails call on the shared instance overwrites it.
     */
    public WorkflowExecutionDetails workflowDetails;

    /**
     * Shared helper obtained from its own getInstance; downloadExecutionDetailsOnline and
     * downloadChecklist fetch execution details and checklists through it.
     */
    public final InspectionCommonHelper inspectionCommonHelper;
    private InspectionWebServices inspectionWebServices;

    /**
     * Task web service built with false as its second argument; getAllTasks, task upload, task
     * delete and task download all go through this one object.
     */
    public final TaskWebServices taskWebServices;

    private ExecutionWebServices executionWebServices;
    private SopWebServices sopWebServices;
    private CommonSQLAdapter commonSQLAdapter;

    public final StringConstants stringConstants;
    private EntityWebServices entityWebServices;


    /**
     * Private, so instances only come from getInstance. Every service and adapter is built with
     * the context passed here, and that context is kept for toasts, translations, notifications
     * and resources for the life of the singleton.
     */
    private InspectionSyncHelper(Context context)
    {
        this.context = context;
        stringConstants = new StringConstants();
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        inspectionCommonHelper = InspectionCommonHelper.getInstance(context);
        inspectionWebServices = new InspectionWebServices(context);
        taskWebServices = new TaskWebServices(context,false);
        executionWebServices = new ExecutionWebServices(context);
        sopWebServices = new SopWebServices(context);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        entityWebServices = new EntityWebServices(context);

        // StrictMode only exists from API level 9, so the policy is set on every later version.
        if (Build.VERSION.SDK_INT > 9)
        {
            // permitAll lifts StrictMode checks on the thread that builds the helper, so blocking
            // calls made on that thread, such as url.openStream in downloadImages or downloadFile
            // in downloadProjectDocument, are not flagged there.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }


    /**
     * Synchronized lazy creation: the first call builds the instance with its context, and every
     * later call returns that same object and ignores its context argument.
     */
    public static synchronized InspectionSyncHelper getInstance(Context context)
    {
        if (mInstance == null)
        {
            mInstance = new InspectionSyncHelper(context);
        }
        return mInstance;
    }

    /**
     * Callbacks used both for task sync and for image download; the task chains in this class use
     * onTaskUploadSync and onTaskDownloaded as completion signals and ignore the other methods.
     */
    public interface InspectionSyncHelperCommunicator
    {
        void onTaskDownloaded(boolean taskList);

        /**
         * position is the caller's own counter, handed back unchanged, so a caller that starts
         * several downloads can tell which one finished; saveDownloadedInspectionDetails compares
         * it with its running total.
         */
        void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator, int position);

        void onTaskUploadSync(boolean b);

    }

    /**
     * One callback type is threaded through every step of the execution upload chain. Each
     * web-service call reports its end through one of these methods, and the anonymous
     * implementations in this class forward to the next step from there; most methods are left
     * empty in any given implementation.
     */
    public interface InspectionUploadSyncCommunicator
    {
        /**
         * Used both as the end signal of individual upload steps and, with false, as the failure
         * report of the task upload step.
         */
        void onUploadOnlineSyncResult(boolean b);

        void onDeleteExecutionImages(List<ExecutionImages> executionImagesList, long scheduleId, long inspectionId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator);

        void onDeleteBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator);

        /**
         * The chain's final report. uploadBOMExecutionList calls it with null when isLocal is
         * false; otherwise the completion result comes back through this method of the caller's
         * communicator.
         */
        void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo);

        void onUploadExecutionImages(List<ExecutionImages> executionImagesList, long scheduleId, long inspectionId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator);

        void onUploadExecutionTasks(List<Task> tasks, long scheduleId, long inspectionId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator);

        void onDeleteExecutionTasks(List<Long> executionTasks, long scheduleId, long inspectionId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator);

        void onCreateInspectionResult(String inspectionCode);

        void onInspectionDetailResult(List<Inspection> inspectionList);

        void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowList);

        void onUploadBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator);

        void onUploadExecutionVideo(List<ExecutionImages> executionImagesList, long scheduleId, long inspectionId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator);

        void onDeletedExecutionDetailsList(boolean b);
    }

    public interface GetActivityTrackerCommunicator
    {
        void GetActivityTrackerList(List<ActivityTracker> activityTrackerList);

        void onGetActivityTrackerListReturned(String firstValue, String secondValue, String thirdValue);
    }

    /**
     * Downloads the tasks of one inspection's schedule, replaces the local tasks of its local
     * schedule id, links child tasks to their parents' local ids, optionally stores a sub-task
     * summary row per top-level task, and finally fetches contacts for the entity. The failure
     * path only shows errorMessage and reports false; on success no task callback is made to
     * inspectionSyncHelperCommunicator.
     */
    public void getAllTasks(final Inspection inspection, final String errorMessage, final boolean downloadAllTaskData, final InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator)
    {
        taskWebServices.getTaskListByScheduleId(MainActivity.ENTERPRISE_ID, MainActivity.LANGUAGE_ID, MainActivity.VERTICAL_ID, inspection, 9L, PageSizeConstants.TASK_LIST_SCHEDULEID_SIZE, 0, "", new TaskWebServices.TaskWebServiceCommunicator() {
            @Override
            public void onTaskListReturned(List<Tasks> taskList, int TotalTaskCount) {

            }

            @Override
            public void onTaskItemReturned(Task task) {

            }

            @Override
            public void onTaskUploaded(long taskid) {

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> attributelist) {

            }

            @Override
            public void onGetTaskInfoByIdReturned(Map<String, String> taskID, List<TaskDetails> taskDetailsList, Task newTask) {

            }

            @Override
            public void onGetTaskListByScheduleIdReturned(boolean syncStatus, List<Task> taskList) {
                List<Tasks> taskObjectList = new ArrayList<>();
                // Sorting by parent online id puts top-level tasks, whose parent id is 0, ahead of
                // child tasks when ids are not negative, so each parent is saved and has a local
                // id before its children look it up below.
                Collections.sort(taskList, new Comparator<Task>() {
                    @Override
                    public int compare(Task lhs, Task rhs) {
                        // The long difference is cast to int; for parents 0 and 57 the result is
                        // -57, so the top-level task sorts first.
                        return (int)(lhs.getParentTaskOnlineId()- rhs.getParentTaskOnlineId());
                    }
                });

                // On a failed fetch the local tasks are left as they were; only the toast and the
                // false result are produced.
                if (!syncStatus)
                {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

                    if (inspectionSyncHelperCommunicator != null)
                    {
                        inspectionSyncHelperCommunicator.onTaskDownloaded(syncStatus);
                    }
                }
                else
                {
                    // Existing tasks of this local schedule are deleted before saving, so a second
                    // download replaces them instead of adding duplicates.
                    inspectionSQLAdapter.deleteTaskByInspectionID(inspection.getLocalScheduleId());

                    for (Task task : taskList)
                    {
                        // saveTask returns the new local row id, used below both as the parent
                        // link and as the local id of the summary row.
                        long taskLocalId = inspectionSQLAdapter.saveTask(task);

                        // A top-level task fetches its sub-tasks online with its new local id,
                        // then every stored task whose parent online id is this task's id gets
                        // this local id as its parent local id.
                        if(task.getParentTaskOnlineId()==0) {
                            taskWebServices.getSubTaskList(task.getTaskId(), taskLocalId, task.getInspectionId(), false, "", 0, PageSizeConstants.ALL_SUBTASK_LIST_PAGING_SIZE, 0, "", "", null);
                            inspectionSQLAdapter.updateTaskParentLocalId(task.getTaskId(), taskLocalId);

                            // Only when downloadAllTaskData is set: the first object of the task's
                            // JSON array becomes a Tasks row tied to the inspection's local
                            // schedule, entity and product, marked as force-downloaded, not
                            // created offline and unchanged.
                            if (downloadAllTaskData)
                            {
                                try {
                                    JSONArray taskValue = new JSONArray(task.getTaskData());
                                    JSONObject taskObject = taskValue.getJSONObject(0);

                                    Tasks tasks = new Tasks();
                                    tasks.setTaskId(taskObject.getLong("ID"));
                                    tasks.setLocalTaskId(taskLocalId);
                                    tasks.setScheduleId(inspection.getLocalScheduleId());
                                    tasks.setEntityId(Long.parseLong(inspection.getEntityId()));
                                    tasks.setProductId(inspection.getProductID());
                                    tasks.setForceDownloaded(true);
                                    tasks.setOfflineCreated(false);
                                    tasks.setIsChanged(false);
                                    tasks.setStatus(taskObject.getString("Status").trim());
                                    tasks.setColour(taskObject.getString("Color").trim());
                                    tasks.setParentTaskOnlineId(0L);
                                    tasks.setParentTaskLocalId(0L);
                                    tasks.setStatusType(taskObject.getString("StatusType").trim());
                                    tasks.setTaskLabel1(taskObject.getString("LTE_TASK_Label1"));
                                    tasks.setTaskLabel2(taskObject.getString("LTE_TASK_Label2"));
                                    tasks.setTaskLabel3(taskObject.getString("LTE_TASK_Label3"));
                                    // A field holding JSON null reads back as the text "null";
                                    // such fields are skipped so the setters keep their defaults.
                                    // The same rule guards the fourth and fifth labels.
                                    if (!taskObject.getString("ID_PI_ChecklistExecutionDetails").equals("null"))
                                    {
                                        tasks.setChecklistExecutionDetailId(taskObject.getLong("ID_PI_ChecklistExecutionDetails"));
                                    }
                                    if (!taskObject.getString("LTE_TASK_Label4").equals("null"))
                                    {
                                        tasks.setTaskLabel4(taskObject.getString("LTE_TASK_Label4"));
                                    }
                                    if (!taskObject.getString("LTE_TASK_Label5").equals("null"))
                                    {
                                        tasks.setTaskLabel5(taskObject.getString("LTE_TASK_Label5"));
                                    }

                                    taskObjectList.add(tasks);
                                }
                                catch (JSONException e)
                                {
                                    // A parse failure only shows the exception text; the task
                                    // itself is already saved, it just gets no summary row.
                                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        else {
                            // A child task looks up its parent's local id, which exists because
                            // the sort saved the parent earlier, and writes it into the rows that
                            // point at that parent online id.
                            long localParentTaskID = inspectionSQLAdapter.getParentTaskLocalId(task.getParentTaskOnlineId());
                            inspectionSQLAdapter.updateTaskParentLocalId(task.getParentTaskOnlineId(), localParentTaskID);
                        }
                    }

                    // The summary rows of this schedule are cleared and replaced with the ones
                    // built above; when downloadAllTaskData is false the list is empty, so the
                    // table is left without rows for this schedule.
                    inspectionSQLAdapter.deleteSubTaskListByScheduleId(inspection.getLocalScheduleId());

                    inspectionSQLAdapter.saveSubTaskListData(taskObjectList);

                    if (inspection == null)
                    {
                        inspection.setExecutionID("0");
                    }
                    else if (inspection.getExecutionID() != null && inspection.getExecutionID().equals("null"))
                    {
                        // An execution id stored as the text "null" is replaced by "0".
                        inspection.setExecutionID("0");
                    }

                    // Contacts are only requested when none are cached for the entity; see
                    // downloadContacts.
                    downloadContacts(Long.parseLong(inspection.getEntityId()),inspection.getProductID());
                }
            }

            @Override
            public void onInspectionsTaskReturned(List<Tasks> taskList, int taskCount) {

            }
        });
    }

    /**
     * Asks saveContacts for the entity's contacts only when a local list is null or both are
     * empty. With no company contacts but three user contacts nothing is fetched.
     */
    public void downloadContacts(long entity_id,long product_id)
    {
        List<ObjectContacts> companyContactsList =  inspectionSQLAdapter.getContactsByObjectID(entity_id);
        List<ObjectContacts> userContactsList =  inspectionSQLAdapter.getUsersByObjectID(entity_id);
        if(companyContactsList==null || userContactsList==null || (companyContactsList.size()==0 && userContactsList.size()==0)) {
            inspectionWebServices.saveContacts(entity_id, product_id, false, null);
        }

    }
    /**
     * Stores a downloaded inspection and its execution details. A sub-inspection updates its
     * existing row, any other inspection is saved as a new one. Each detail that belongs to this
     * inspection gets the local schedule id and a local detail key, and has its images fetched
     * through downloadImages; when the relevant image callback arrives, onInspectionSaved(true) is
     * called. All details are saved in one call after the loop. workflowExecutionDetailsList is
     * passed in but not read here.
     */
    private void saveDownloadedInspectionDetails(Inspection inspection, List<WorkflowExecutionDetails> workflowExecutionDetailsList, List<ExecutionDetails> executionDetailsList, final SaveInspectionCommunicator saveInspectionCommunicator)
    {
        // A one-element array so the anonymous callbacks can read a value the loop keeps changing.
        // It starts at the list size, so when no detail has images the last detail's immediate
        // callback matches it.
        final int[] totalCount = {executionDetailsList.size()};

        if(inspection.isSubInsp()){
            inspectionSQLAdapter.updateInspection(inspection,true, true);
        }
        else {
            // The second argument, true, is the same flag downloadExecutionDetails passes when it
            // saves a sub-inspection with no parent.
            inspectionSQLAdapter.saveInspectionDetails(inspection, true);
        }

        if (executionDetailsList.size() > 0)
        {
            int count = 0;
            for (final ExecutionDetails executionDetails : executionDetailsList)
            {
                // count is the 1-based position of the detail in the list; repeatCount freezes it
                // for the callback below.
                count++;

                final int repeatCount = count;

                // A detail counts as this inspection's when its schedule id equals either the
                // online inspection id or the local schedule id; details matching neither get no
                // key and no image download but are still in the bulk save below.
                if (Long.parseLong(inspection.getInspectionID()) == executionDetails.getScheduleId())
                {
                    executionDetails.setScheduleId(inspection.getLocalScheduleId());

                    if (executionDetails.getRepeatLevelOrder() > 0 && executionDetails.getRepeatOrder() > 0)
                    {
                        // The key concatenates local schedule id, answer id, repeat order and
                        // repeat level with underscores only before the repeat values: schedule
                        // 12, answer 345, repeat 2, level 1 gives "12345_2_1".
                        executionDetails.setLocalDetailsId("" + inspection.getLocalScheduleId() + executionDetails.getAnswerId() + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                    }
                    else if (executionDetails.getRepeatLevelOrder() > 0)
                    {
                        // Same format when only the level is set: schedule 12, answer 345, repeat
                        // 0, level 3 gives "12345_0_3".
                        executionDetails.setLocalDetailsId("" + inspection.getLocalScheduleId() + executionDetails.getAnswerId() + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                    }
                    else if (executionDetails.getRepeatOrder() > 0)
                    {
                        // Repeat order without a level: schedule 12, answer 345, repeat 2 gives
                        // "12345_2".
                        executionDetails.setLocalDetailsId("" + inspection.getLocalScheduleId() + executionDetails.getAnswerId() + "_" + executionDetails.getRepeatOrder());
                    }
                    else
                    {
                        // No repeat values: schedule 12, answer 345 gives "12345".
                        executionDetails.setLocalDetailsId("" + inspection.getLocalScheduleId() + executionDetails.getAnswerId());
                    }

                    // the last detail with images decides when the inspection counts as saved
                    if ((executionDetails.getExecutionDetailsId() > 0) && executionDetails.isHasImages())
                    {
                        // The position of the last detail with images so far; it can only grow
                        // while the loop runs.
                        totalCount[0] = repeatCount;
                    }
                    // each callback compares its own position with totalCount as it is when the
                    // callback runs. A detail without images calls back at once, inside this loop,
                    // so only the last one reports saved, and only when no detail has images.
                    // Images arrive after the loop, when totalCount holds the position of the last
                    // detail with images, so only that detail reports saved. With three details
                    // where the first two have images, only the second reports, at 2
                    downloadImages(executionDetails, inspection.getLocalScheduleId(), null, repeatCount,new InspectionSyncHelperCommunicator(){

                        @Override
                        public void onTaskDownloaded(boolean taskList) {
                        }

                        @Override
                        public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator, int position) {
                            if (saveInspectionCommunicator!=null) {
                                if(totalCount[0]==position) {
                                    saveInspectionCommunicator.onInspectionSaved(true);
                                }
                            }
                        }
                        @Override
                        public void onTaskUploadSync(boolean uploadSync) {

                        }
                    });

                }
                else if (inspection.getLocalScheduleId() == executionDetails.getScheduleId())
                {
                    // The schedule id already equals the local id here; the rest of this branch
                    // repeats the key, image and callback steps of the online-id branch.
                    executionDetails.setScheduleId(inspection.getLocalScheduleId());

                    if (executionDetails.getRepeatLevelOrder() > 0 && executionDetails.getRepeatOrder() > 0)
                    {
                        executionDetails.setLocalDetailsId("" + inspection.getLocalScheduleId() + executionDetails.getAnswerId() + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                    }
                    else if (executionDetails.getRepeatLevelOrder() > 0)
                    {
                        executionDetails.setLocalDetailsId("" + inspection.getLocalScheduleId() + executionDetails.getAnswerId() + "_" + executionDetails.getRepeatOrder() + "_" + executionDetails.getRepeatLevelOrder());
                    }
                    else if (executionDetails.getRepeatOrder() > 0)
                    {
                        executionDetails.setLocalDetailsId("" + inspection.getLocalScheduleId() + executionDetails.getAnswerId() + "_" + executionDetails.getRepeatOrder());
                    }
                    else
                    {
                        executionDetails.setLocalDetailsId("" + inspection.getLocalScheduleId() + executionDetails.getAnswerId());
                    }

                    if ((executionDetails.getExecutionDetailsId() > 0) && executionDetails.isHasImages())
                    {
                        totalCount[0] = repeatCount;
                    }
                    downloadImages(executionDetails,  inspection.getLocalScheduleId(), null,repeatCount, new InspectionSyncHelperCommunicator(){

                        @Override
                        public void onTaskDownloaded(boolean taskList) {
                        }

                        @Override
                        public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator, int position) {
                            if (saveInspectionCommunicator!=null) {
                                if(totalCount[0]==position) {
                                    saveInspectionCommunicator.onInspectionSaved(true);
                                }
                            }
                        }

                        @Override
                        public void onTaskUploadSync(boolean uploadSync) {

                        }
                    });
                }
            }
        }
        else
        {
            // With no details the inspection counts as saved at once; saveInspectionCommunicator
            // is not null-checked on this path, unlike in the image callbacks.
            saveInspectionCommunicator.onInspectionSaved(true);
        }

        // Saves every detail in the list, keyed and unkeyed alike, after all downloadImages calls
        // have been started.
        inspectionSQLAdapter.saveChecklistExecutionDetailsList(executionDetailsList);
    }

    /**
     * Single callback used by saveDownloadedInspectionDetails; downloadExecutionDetailsOnline
     * moves on to the next inspection from it.
     */
    public interface SaveInspectionCommunicator
    {
        void onInspectionSaved(boolean inspectionSaved);
    }

    /**
     * Handles inspectionList[pos] and then moves on to pos + 1, either directly or through the
     * save callback, until the last item calls completionListener with "Success". A sub-inspection
     * with no parent schedule is only stored locally; an inspection already stored is downloaded
     * again only when its stored row asks for it; a new one is always downloaded.
     */
    private void downloadExecutionDetails(List<WorkflowExecutionDetails> workflowExecutionDetailsList, final List<Inspection> inspectionList, final int pos, final ProgressDialog progressDialog, final CommonCompletionListener completionListener)
    {
        final Inspection inspection = inspectionList.get(pos);
        // Looks up a previous download by online id; Long.parseLong throws if the inspection id is
        // not numeric.
        final Inspection existingInspection =  inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(Long.parseLong(inspection.getInspectionID()));
        // A fresh local schedule id one above the current maximum, for example 41 when the largest
        // stored id is 40. It is computed on every call, even when this item is skipped.
        final long localscheduleId = inspectionSQLAdapter.getMaxScheduleIdValue() + 1;
        String progressMsg = "";
        // Progress updates are wrapped so a failure there never stops the download; any exception
        // is discarded.
        try
        {
            String label1Value = inspection.getLabel1SI();

            if (progressDialog != null)
            {
                // Max is the list length and progress the current index, so item 2 of 5 shows 2
                // out of 5.
                progressDialog.setMax(inspectionList.size());
                progressMsg =  BaseFunction.translateMessages(context, "SC008_msg_DownloadingExecutionDetails");

                // translateMessages returns an empty string when no translation exists; the
                // bundled resource string is then used. Every message in this class follows this
                // fallback.
                if(progressMsg.isEmpty()){
                    progressMsg =  context.getResources().getString(R.string.SC008_msg_DownloadingExecutionDetails);
                }
                if (label1Value != null && !label1Value.equals("null") && !label1Value.equals(""))
                {
                    progressDialog.setMessage(progressMsg + " - " + label1Value);
                }
                else
                {
                    progressDialog.setMessage(progressMsg );
                }
                progressDialog.setProgress(pos);
            }
        }
        catch (Exception ex)
        {

        }

        // Without a network connection it asks through BaseFunction.requestPermission and goes no
        // further with this list.
        if (BaseFunction.checkNetworkConnection(context))
        {
            // A sub-inspection without a parent schedule is stored under the new local id and
            // flagged as force-downloaded; no execution details are fetched for it.
            if (inspection.isSubInsp() && inspection.getParentScheduleId() == 0) {
                inspection.setLocalScheduleId(localscheduleId);
                inspection.setForceDownload(true);
                inspectionSQLAdapter.saveInspectionDetails(inspection, true);
                int nextIndex = pos+1;
                if (nextIndex == inspectionList.size()) {
                    completionListener.onComplete("Success");
                } else {
                    // The next item is posted 100 ms later on the current thread's looper, so it
                    // starts from a fresh call stack instead of nesting inside this one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            downloadExecutionDetails(workflowExecutionDetailsList, inspectionList, nextIndex, progressDialog, completionListener);
                        }
                    }, 100);
                }
            }
            else {
                if (existingInspection != null) {
                    // A stored inspection is fetched again only when its stored row has
                    // isDownloadExecutionDetails set; otherwise the item is skipped and the walk
                    // goes on.
                    if (existingInspection.isDownloadExecutionDetails()) {
                        downloadExecutionDetailsOnline(inspection, localscheduleId, workflowExecutionDetailsList, inspectionList, pos, progressDialog, completionListener);
                    } else {
                        int nextCount = pos + 1;
                        if (nextCount == inspectionList.size()) {
                            completionListener.onComplete("Success");
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    downloadExecutionDetails(workflowExecutionDetailsList, inspectionList, nextCount, progressDialog, completionListener);
                                }
                            }, 100);
                        }
                    }
                } else {
                    // Not stored yet, so its details are always downloaded.
                    downloadExecutionDetailsOnline(inspection, localscheduleId, workflowExecutionDetailsList, inspectionList, pos, progressDialog, completionListener);
                }
            }
        }
        else
        {
            BaseFunction.requestPermission(context, context,1);
        }
    }

    /**
     * Fetches the inspection's execution details under the new local schedule id, stores them
     * through saveDownloadedInspectionDetails, and when that reports saved, continues the walk at
     * pos + 1 or ends with "Success". Only onGetExecutionDetailsRetrieved carries on the walk; the
     * other callbacks do nothing.
     */
    private void downloadExecutionDetailsOnline(final Inspection inspection, final long localscheduleId,final List<WorkflowExecutionDetails> workflowExecutionDetailsList, final List<Inspection> inspectionDetailsList, final int pos,final ProgressDialog progressDialog,final CommonCompletionListener completionListener)
    {
        long inspID = Long.parseLong(inspection.getInspectionID());
        // The null and empty arguments are passed as given; the result comes back in
        // onGetExecutionDetailsRetrieved below.
        inspectionCommonHelper.getExecutionDetailsOnline(inspID, localscheduleId, null,"", new InspectionCommonHelper.InspectionCommonHelperCommunicator() {
            @Override
            public void onGetChecklistReturned(List<Levels> levels) {

            }

            @Override
            public void onGetWorkFlowExecutionRetrieved(List<WorkflowExecutionDetails> excutionWorkflowDetails) {

            }

            @Override
            public void onGetExecutionDetailsRetrieved(List<ExecutionDetails> executionDetailsList) {

                // the inspection is saved under the local schedule id its details now carry
                inspection.setLocalScheduleId(localscheduleId);
                // Both branches save the inspection and continue the same way; they differ only in
                // whether the workflow list or null is handed to the save method.
                if (workflowExecutionDetailsList != null) {
                    saveDownloadedInspectionDetails(inspection, workflowExecutionDetailsList, executionDetailsList, new SaveInspectionCommunicator() {
                        @Override
                        public void onInspectionSaved(boolean inspectionSaved) {
                            int nextCount = pos + 1;
                            if (nextCount == inspectionDetailsList.size()) {
                                completionListener.onComplete("Success");
                            } else {
                                // Same 100 ms posting as in downloadExecutionDetails, so the next
                                // inspection starts from the looper.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadExecutionDetails(workflowExecutionDetailsList, inspectionDetailsList, nextCount, progressDialog, completionListener);
                                    }
                                }, 100);
                            }
                        }
                    });
                } else {
                    saveDownloadedInspectionDetails(inspection, null, executionDetailsList, new SaveInspectionCommunicator() {
                        @Override
                        public void onInspectionSaved(boolean inspectionSaved) {
                            int nextCount = pos + 1;
                            if (nextCount == inspectionDetailsList.size()) {
                                completionListener.onComplete("Success");
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadExecutionDetails(workflowExecutionDetailsList, inspectionDetailsList, nextCount, progressDialog, completionListener);
                                    }
                                }, 100);
                            }
                        }
                    });
                }
            }


        });
    }

    /**
     * Reports validity save results and the validity settings of a schedule; no method in this
     * class calls it.
     */
    public interface ObjectValidityCommunicator
    {
        void onSaveValidityUpdationReturned(String saveValidityResult);
        void onGetValiditySettingbyScheduleReturned(String parentScheduleId,String tentativeDate,String extendDate);
    }


    /**
     * Callbacks for adding, deleting and listing recommendations of an execution; no method in
     * this class calls it.
     */
    public interface InspectionRecommendationCommunicator
    {
        void onAddRecommendationForInspectionReturned(int addRecommendationResult);
        void onDeleteExecutionRecommendationReturned(Boolean isRecommendationDeleted);
        void onGetExecutionRecommendationReturned(List<ExecutionRecommendations> executedRecommendationsList);
    }

    /**
     * Uploads the selected inspections one at a time. For each item the local row is reloaded by
     * local schedule id; an offline-created one is created online first, then the rows of its
     * project or schedule go to UploadInspection, which returns here with pos + 1. After the last
     * item the listener receives "ok"; the calls in this method do not report any other text,
     * since a failed create also just moves on.
     */
    public void UploadSelectedInspection(final int pos, final List<Inspection> inspectionList, final String ExecutionUserName, final Context context ,final ProgressDialog mProgressDialog ,final CommonCompletionListener completionListener)
    {
        this.completionListener = completionListener;

        // An empty selection only cancels the dialog; the listener is not called on this path.
        if (inspectionList.size() > 0)
        {
            // A null entry is skipped; the last entry being null still ends with "ok".
            if (inspectionList.get(pos) == null)
            {
                if (pos < inspectionList.size() - 1)
                {
                    mProgressDialog.incrementProgressBy(1);
                    UploadSelectedInspection( pos + 1,inspectionList, ExecutionUserName, context,mProgressDialog, completionListener);
                }
                else
                {
                    completionListener.onComplete("ok");
                }
            }
            else
            {
                // Fresh copy from the database, so flags changed by earlier steps, such as rows
                // already deleted, are seen.
                final Inspection inspectionDetails = inspectionSQLAdapter.getInspectionDetails(inspectionList.get(pos).getLocalScheduleId());
                String uploadingMessage = BaseFunction.translateMessages(this.context, "SC012_msg_UploadingInspection");
                if(uploadingMessage.isEmpty()){
                    uploadingMessage = this.context.getResources().getString(R.string.SC012_msg_UploadingInspection);
                }
                mProgressDialog.setMessage(uploadingMessage);
                if (inspectionDetails != null)
                {
                    // Rows flagged 1 go through createNewInspection first, which on success stores
                    // the new online inspection id and project id in inspectionDetails.
                    if (inspectionDetails.getIsOfflineCreated() == 1) {
                        String creatingMessage = BaseFunction.translateMessages(this.context, "SC012_msg_CreatingInspection");
                        if(creatingMessage.isEmpty()){
                            creatingMessage = this.context.getResources().getString(R.string.SC012_msg_CreatingInspection);
                        }
                        mProgressDialog.setMessage(creatingMessage);
                        createNewInspection(inspectionDetails, new CommonCompletionListener() {
                            @Override
                            public void onComplete(String response) {

                                // A failed create leaves the local row in place and moves on, so
                                // it is tried again on the next upload.
                                if (response.equalsIgnoreCase("fail"))
                                {
                                    if (pos < inspectionList.size() - 1)
                                    {
                                        mProgressDialog.incrementProgressBy(1);
                                        UploadSelectedInspection( pos + 1,inspectionList, ExecutionUserName, context,mProgressDialog, completionListener);
                                    }
                                    else
                                    {
                                        completionListener.onComplete("ok");
                                    }
                                }
                                else
                                {
                                    // No workflow (BpmDefId 0): if the row was changed offline,
                                    // every row sharing its new online schedule id is uploaded;
                                    // otherwise it has nothing left to send and its local data is
                                    // removed.
                                    if (inspectionDetails.getBpmDefId() == 0)
                                    {
                                        if (inspectionDetails.isOfflineModified())
                                        {
                                            List<Inspection> list = new ArrayList<>();

                                            // inspectionDetails now carries the online id set by
                                            // createNewInspection, so this finds the rows stored
                                            // under that schedule.
                                            list = inspectionSQLAdapter.getInspectionDetailsWithScheduleId(inspectionDetails.getInspectionID());


                                            UploadInspection(0,list, pos, inspectionList, ExecutionUserName, mProgressDialog, context, completionListener);
                                        }
                                        else
                                        {
                                            // The created inspection has no offline changes, so
                                            // deleteProject drops its local rows without uploading
                                            // details.
                                            deleteProject(inspectionDetails);

                                            if (pos < inspectionList.size() - 1)
                                            {
                                                mProgressDialog.incrementProgressBy(1);
                                                UploadSelectedInspection( pos + 1,inspectionList, ExecutionUserName, context,mProgressDialog, completionListener);
                                            }
                                            else
                                            {
                                                completionListener.onComplete("ok");
                                            }
                                        }
                                    }
                                    else
                                    {
                                        List<Inspection> list = new ArrayList<Inspection>();

                                        // Workflow inspection: every row of the project is loaded
                                        // by the project id that createNewInspection stored.
                                        list = inspectionSQLAdapter.getInspectionDetailsWithProjectId(inspectionDetails.getProjectId());

                                        boolean hasOffllineData = false;

                                        // The flag ends true if any row was changed offline; with
                                        // three rows where only the second is changed, the whole
                                        // list is uploaded.
                                        for (int i = 0; i < list.size(); i++)
                                        {
                                            if (list.get(i).isOfflineModified())
                                            {
                                                hasOffllineData = true;
                                            }
                                        }

                                        if (hasOffllineData)
                                        {
                                            UploadInspection(0,list, pos, inspectionList, ExecutionUserName, mProgressDialog, context, completionListener);
                                        }
                                        else
                                        {
                                            deleteProject(inspectionDetails);

                                            if (pos < inspectionList.size() - 1)
                                            {
                                                mProgressDialog.incrementProgressBy(1);
                                                UploadSelectedInspection( pos + 1,inspectionList, ExecutionUserName, context,mProgressDialog, completionListener);
                                            }
                                            else
                                            {
                                                completionListener.onComplete("ok");
                                            }
                                        }
                                    }

                                }
                            }
                        });

                    }
                    else {
                        mProgressDialog.setMessage(uploadingMessage);
                        List<Inspection> list = new ArrayList<Inspection>();

                        // Already online: workflow inspections upload every row of their project,
                        // others every row of their schedule; UploadInspection decides row by row
                        // what to send.
                        if (inspectionDetails.getBpmDefId() > 0)
                        {
                            list = inspectionSQLAdapter.getInspectionDetailsWithProjectId(inspectionDetails.getProjectId());
                        }
                        else
                        {
                            list = inspectionSQLAdapter.getInspectionDetailsWithScheduleId(inspectionDetails.getInspectionID());
                        }

                        UploadInspection(0,list, pos, inspectionList, ExecutionUserName, mProgressDialog, context, completionListener);
                    }
                }
                // an item whose local row is gone (uploaded with an earlier item's project) is
                // skipped like a null entry
                else if (pos < inspectionList.size() - 1)
                {
                    mProgressDialog.incrementProgressBy(1);
                    UploadSelectedInspection( pos + 1,inspectionList, ExecutionUserName, context,mProgressDialog, completionListener);
                }
                else {
                    completionListener.onComplete("ok");
                }
            }
        }
        else
        {
            // Nothing was selected, so the dialog is cancelled and no completion is reported.
            mProgressDialog.cancel();
        }
    }


    /**
     * Handles invitedList[count], one row of the project or schedule behind inspectionList[pos].
     * An offline-created or relabelled sub-inspection is saved online, then its details uploaded;
     * a changed row is cancelled online when deleted, or has its hold status sent, and its details
     * uploaded; an unchanged row is removed locally. Each branch then goes on with count + 1, or,
     * after the last row, with UploadSelectedInspection at pos + 1, or reports "ok" after the last
     * selected item.
     */
    private void UploadInspection(final int count, final List<Inspection> invitedList, final int pos, final List<Inspection> inspectionList,final String ExecutionUserName ,ProgressDialog mProgressDialog, final Context context, final CommonCompletionListener completionListener)
    {
        String translatedMessage = BaseFunction.translateMessages(this.context, "SC012_msg_UploadingInspection");
        final String uploadingMessage = translatedMessage.isEmpty() ? this.context.getResources().getString(R.string.SC012_msg_UploadingInspection) : translatedMessage;
        String failedText = BaseFunction.translateMessages(this.context, "SC012_lbl_UploadFailed");
        // uploadFailedMessage is the text signatureUpload and commitInspection hand to the
        // listener on failure; it is compared with the response below to decide whether local rows
        // are kept.
        final String uploadFailedMessage = failedText.isEmpty() ? this.context.getResources().getString(R.string.SC012_lbl_UploadFailed) : failedText;
        if (invitedList.size() > 0)
        {
            // The row is reloaded by local schedule id; a row deleted by an earlier step returns
            // null and is skipped below.
            final Inspection inspectionDetails = inspectionSQLAdapter.getInspectionDetails(invitedList.get(count).getLocalScheduleId());
            if (inspectionDetails != null)
            {
                // Only sub-inspections that are not marked deleted and were either created offline
                // or had their label changed are saved online here.
                if (inspectionDetails.isSubInsp() && ((inspectionDetails.getIsOfflineCreated() == 1 || inspectionDetails.isLabelChanged())) && !inspectionDetails.isDelete())
                {
                    String xaxis = "";
                    String yaxis = "";
                    String pinColour = "";
                    String Label1 = "";
                    if (inspectionDetails.getxAxis() != null)
                    {
                        xaxis = inspectionDetails.getxAxis();
                    }
                    if (inspectionDetails.getyAxis() != null)
                    {
                        yaxis = inspectionDetails.getyAxis();
                    }
                    if (inspectionDetails.getPinColour() != null)
                    {
                        pinColour = inspectionDetails.getPinColour();
                    }
                    // A label is sent only when the sub-inspection has no position; for example,
                    // an x value of "10" with an empty y leaves Label1 empty.
                    if (xaxis.isEmpty() && yaxis.isEmpty())
                    {
                        Label1 = inspectionDetails.getLabel1SI();
                    }
                    // The parent schedule, activity, label, online id and pin position are sent;
                    // the upload of details starts from onCreateInspectionSucess whatever status
                    // text it receives.
                    inspectionWebServices.saveSubInspection(inspectionDetails.getParentScheduleId(), inspectionDetails.getActivityId(),
                            Label1, Long.parseLong(inspectionDetails.getInspectionID()),uploadingMessage, xaxis, yaxis, pinColour, new InspectionWebServices.InspectionWebServiceCommunicator() {
                                @Override
                                public void onChecklistConfigurationListReturned(List<Levels> allLevelsList, int time) {
                                }
                                @Override
                                public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityListsList,int time) {
                                }
                                @Override
                                public void onCommentsRetrieved(List<Comments> commentsList)
                                {
                                }

                                @Override
                                public void onChecklistRetrieved(List<Checklist> checkLists)
                                {
                                }
                                @Override
                                public void onContactRetrieve() {
                                }
                                @Override
                                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String inspectionIds) {

                                }
                                @Override
                                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                                }
                                @Override
                                public void onCheckList(List<Checklist> checklistList) {
                                }
                                @Override
                                public void onActivityRetrieved(List<Phase> phaseList) {
                                }
                                @Override
                                public void onCreateInspectionSucess(String status) {
                                    mProgressDialog.setMessage(inspectionDetails.getInspectionCode() + " - " + uploadingMessage);
                                    uploadExecutionDetails(inspectionDetails, ExecutionUserName, mProgressDialog, context, new CommonCompletionListener() {
                                        @Override
                                        public void onComplete(String response) {
                                            // Moves to the next row of this project, or back to
                                            // UploadSelectedInspection when the rows are done.
                                            int entityNodeCount = count + 1;
                                            if (entityNodeCount < invitedList.size())
                                            {
                                                UploadInspection(entityNodeCount,invitedList, pos, inspectionList, ExecutionUserName, mProgressDialog, context, completionListener);
                                            }
                                            else if (pos < inspectionList.size() - 1)
                                            {
                                                mProgressDialog.incrementProgressBy(1);
                                                UploadSelectedInspection(pos + 1, inspectionList, ExecutionUserName, InspectionSyncHelper.this.context, mProgressDialog, completionListener);
                                            }
                                            else
                                            {
                                                completionListener.onComplete("ok");
                                            }
                                        }
                                    });
                                }
                                @Override
                                public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {
                                }
                                @Override
                                public void onMyTaskListReturned(List<MyTask> myTaskList, int time) {

                                }
                                @Override
                                public void onGetChecklistSyncTableValueReturned(String CDMasterlastChanged) {

                                }

                                @Override
                                public void onChecklistConfigurationListReturned(List<Levels> allLevelsList, int pageIndex, int time) {

                                }
                            });
                }
                else if (inspectionDetails.isOfflineModified())
                {
                    // A sub-inspection marked deleted is cancelled online; uploadExecutionDetails
                    // starts right after the cancel request, without waiting for its result.
                    if (inspectionDetails.isSubInsp() && inspectionDetails.isDelete())
                    {
                        inspectionWebServices.cancelSubInspection(Long.parseLong(inspectionDetails.getInspectionID()), "", new InspectionWebServices.CancelInspectionCommunicator() {
                            @Override
                            public void onGetInspectionDeatis(CancelInspection cancelInspection) {

                            }

                            @Override
                            public void onCancelInspectionSuccess(boolean isCancelable, long ParentScheduleId) {

                                if (isCancelable)
                                {
                                    // A positive parent schedule id returned by the server
                                    // replaces the old parent link of this project's local rows.
                                    if (ParentScheduleId > 0)
                                    {
                                        inspectionSQLAdapter.updateParentScheduleID(ParentScheduleId, inspectionDetails.getParentScheduleId(), inspectionDetails.getProjectId());
                                    }

                                    // When the server allows the cancel, every local trace of the
                                    // sub-inspection is removed: details, checklist details,
                                    // images, tasks and BOM rows.
                                    inspectionSQLAdapter.deleteInspectionDetailsByLocalId(inspectionDetails.getLocalScheduleId());
                                    inspectionSQLAdapter.deleteInspectionDetails(inspectionDetails.getLocalScheduleId());
                                    inspectionSQLAdapter.deleteChecklistExecutionDetails(inspectionDetails.getLocalScheduleId());
                                    inspectionSQLAdapter.deleteAllExecutionImages(inspectionDetails.getLocalScheduleId());
                                    inspectionSQLAdapter.deleteAllTaskByInspectionID(inspectionDetails.getLocalScheduleId());
                                    inspectionSQLAdapter.deleteBOMExecutionDetails(String.valueOf(inspectionDetails.getLocalScheduleId()));
                                }

                            }

                            @Override
                            public void onApprovedRejectedInspection(boolean isSubmittedFor) {

                            }
                        });

                        mProgressDialog.setMessage(inspectionDetails.getInspectionCode() + " - " + uploadingMessage);

                        uploadExecutionDetails(inspectionDetails, ExecutionUserName, mProgressDialog, context, new CommonCompletionListener() {
                            @Override
                            public void onComplete(String response) {

                                int entityNodeCount = count + 1;

                                // "-10005" is the not-executed result of uploadExecutionDetails;
                                // in that case the sub-agenda status is not updated.
                                if(!response.equals("-10005")){
                                    // The status update is sent only when every sub-inspection
                                    // linked to the parent in this list has been submitted; see
                                    // CheckIsSaveInspectionAvailable.
                                    if (inspectionDetails.isSubInsp() && CheckIsSaveInspectionAvailable(invitedList, inspectionDetails))
                                    {
                                        UpdateSubAgendamentorStatus(inspectionDetails);

                                    }
                                }

                                if (entityNodeCount < invitedList.size())
                                {
                                    UploadInspection(entityNodeCount,invitedList, pos, inspectionList, ExecutionUserName, mProgressDialog, context, completionListener);
                                }
                                else
                                {
                                    if (pos < inspectionList.size() - 1) {
                                        mProgressDialog.incrementProgressBy(1);
                                        UploadSelectedInspection(pos + 1, inspectionList, ExecutionUserName, InspectionSyncHelper.this.context,mProgressDialog, completionListener);
                                    } else {
                                        completionListener.onComplete("ok");
                                    }
                                }
                            }
                        });
                    }
                    else
                    {
                        if (inspectionDetails.isSubInsp())
                        {
                            // A sub-inspection sends its hold flag before its details; the hold
                            // request's result is not awaited.
                            updateOnHoldStatus(inspectionDetails);
                        }

                        mProgressDialog.setMessage(inspectionDetails.getInspectionCode() + " - "+uploadingMessage);
                        uploadExecutionDetails(inspectionDetails, ExecutionUserName, mProgressDialog, context, new CommonCompletionListener() {
                            @Override
                            public void onComplete(String response) {
                                int entityNodeCount = count + 1;
                                // Here the submitted-check runs first and the not-executed code is
                                // tested inside it; the outcome matches the deleted-row branch
                                // above.
                                if (inspectionDetails.isSubInsp() && CheckIsSaveInspectionAvailable(invitedList, inspectionDetails))
                                {
                                    if(!response.equals("-10005")){

                                        UpdateSubAgendamentorStatus(inspectionDetails);
                                    }


                                }
                                if (entityNodeCount < invitedList.size())
                                {
                                    UploadInspection(entityNodeCount,invitedList, pos, inspectionList, ExecutionUserName, mProgressDialog, context, completionListener);
                                }
                                else
                                {
                                    if (pos < inspectionList.size() - 1)
                                    {
                                        mProgressDialog.incrementProgressBy(1);
                                        UploadSelectedInspection( pos + 1,inspectionList, ExecutionUserName, InspectionSyncHelper.this.context,mProgressDialog, completionListener);
                                    }
                                    else
                                    {
                                        // changed tasks still stored mean an upload error, and a
                                        // failed signature upload or commit answers the
                                        // upload-failed text; the project is then kept so it is
                                        // sent on the next sync
                                        if (inspectionSQLAdapter.getTaskCount(inspectionDetails.getLocalScheduleId()) == 0 && !response.equals(uploadFailedMessage)) {
                                            deleteProject(inspectionDetails);
                                        }
                                        completionListener.onComplete("ok");
                                    }
                                }
                                // Runs after the branch above for every row, so a row with no
                                // stored tasks and no failure text is removed even when more rows
                                // follow; on the last row it repeats the deletion just done.
                                if (inspectionSQLAdapter.getTaskCount(inspectionDetails.getLocalScheduleId()) == 0 && !response.equals(uploadFailedMessage)) {
                                    deleteProject(inspectionDetails);
                                }
                            }
                        });
                    }
                }
                else
                {
                    // An unchanged sub-inspection with a parent has nothing to send, so its local
                    // rows are removed directly.
                    if (inspectionDetails.isSubInsp() && inspectionDetails.getParentScheduleId() != 0)
                    {
                        long inspectionId = inspectionDetails.getLocalScheduleId();
                        inspectionSQLAdapter.deleteInspectionDetailsByLocalId(inspectionId);
                        inspectionSQLAdapter.deleteInspectionDetails(inspectionId);
                        inspectionSQLAdapter.deleteChecklistExecutionDetails(inspectionId);
                        inspectionSQLAdapter.deleteAllExecutionImages(inspectionId);
                        inspectionSQLAdapter.deleteAllTaskByInspectionID(inspectionId);
                        inspectionSQLAdapter.deleteBOMExecutionDetails(String.valueOf(inspectionId));
                    }

                    int i = count + 1;

                    // The status update also runs for unchanged rows once every linked
                    // sub-inspection has been submitted.
                    if (inspectionDetails.isSubInsp() && CheckIsSaveInspectionAvailable(invitedList, inspectionDetails))
                    {
                        UpdateSubAgendamentorStatus(inspectionDetails);
                    }

                    if (i < invitedList.size())
                    {
                        UploadInspection(i,invitedList, pos, inspectionList, ExecutionUserName, mProgressDialog, context, completionListener);
                    }
                    else
                    {
                        // After the last unchanged row the project is dropped locally, with its
                        // workflow rows under both the local and the online project id.
                        deleteProject(inspectionDetails);
                        inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable(inspectionDetails.getLocalProjectId());
                        inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(inspectionDetails.getProjectId());
                        if (pos < inspectionList.size() - 1) {
                            mProgressDialog.incrementProgressBy(1);
                            UploadSelectedInspection( pos + 1,inspectionList, ExecutionUserName, this.context,mProgressDialog, completionListener);
                        }
                        else {
                            completionListener.onComplete("ok");
                        }
                    }
                }
            }
            else
            {
                // The row was already removed locally, so the rest of this project is skipped and
                // the next selected item is handled.
                if (pos < inspectionList.size() - 1)
                {
                    mProgressDialog.incrementProgressBy(1);
                    UploadSelectedInspection( pos + 1,inspectionList, ExecutionUserName, this.context,mProgressDialog, completionListener);
                }
                else
                {
                    completionListener.onComplete("ok");
                }
            }
        }
        else
        {
            // No rows were found for this item, so the walk goes on with the next selected item.
            if (pos < inspectionList.size() - 1)
            {
               mProgressDialog.incrementProgressBy(1);
                UploadSelectedInspection( pos + 1,inspectionList, ExecutionUserName, this.context,mProgressDialog, completionListener);
            }
            else
            {
                completionListener.onComplete("ok");
            }
        }
    }
    /**
     * Prepares one inspection's upload: builds a progress dialog unless running in the background,
     * resolves the online id from the local one when it is 0, collects the locally changed
     * execution details and starts the chain at deleteExecutionDetailsOnline. Without a network
     * connection the dialog is cancelled and the communicator is not called. mProgressDialog is
     * not used; the chain reports through progressDialog1.
     */
    public void UploadExecutionDetailsNew(long ononlineInspectionId,long localInspectionId,long executionId, String inspectionCode,String executionUserName,ProgressDialog mProgressDialog,boolean showBackgroundTaskText,long BpmNodeActivityExecutionId,boolean subInspection,boolean forceResync,long activityId,boolean isLocal,Context context,InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

        String uploadingExecutionMessage;
        String lastMessage = null;
        ProgressDialog progressDialog1 = null;
        try {
            // lastMessage is what the catch block falls back to, so the message stays set even if
            // building the dialog throws.
            lastMessage = executionUserName;
            // In the foreground a new horizontal dialog from 0 to 100 is built; in the background
            // no dialog exists and later steps skip every progress update.
            if (!showBackgroundTaskText) {
                uploadingExecutionMessage = BaseFunction.translateMessages(this.context, "SC012_msg_UploadingExecutionDetails");
                if(uploadingExecutionMessage.isEmpty()){
                    uploadingExecutionMessage = this.context.getResources().getString(R.string.SC012_msg_UploadingExecutionDetails);
                }
                progressDialog1 = new ProgressDialog(context);

                // An empty code shows the plain text; otherwise the code is appended and also
                // becomes the suffix used by later steps, so with code INS-7 the images step shows
                // its own text followed by " - INS-7".
                if (!inspectionCode.equals("null") && inspectionCode.isEmpty()) {
                    progressDialog1.setMessage(uploadingExecutionMessage);
                }
                else {
                    progressDialog1.setMessage(uploadingExecutionMessage + " - " + inspectionCode);
                    uploadingExecutionMessage = inspectionCode;
                }
                lastMessage = uploadingExecutionMessage;
                progressDialog1.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog1.setProgress(0);
                progressDialog1.setMax(100);
                progressDialog1.setCancelable(false);
                progressDialog1.setProgressNumberFormat(null);
            }
            else {
                executionUserName.isEmpty();
                // In the background the executionUserName argument becomes the message text passed
                // down the chain.
                uploadingExecutionMessage = executionUserName;
            }
        } catch (Exception ex) {
            uploadingExecutionMessage = lastMessage;
            BaseFunction.showToastError(ex, context, 0);
        }
        if (BaseFunction.checkNetworkConnection(this.context)) {
            // An online id of 0 means the caller only knows the local row; the stored online id is
            // looked up.
            if (ononlineInspectionId == 0) {
                ononlineInspectionId = inspectionSQLAdapter.getInspectionId(localInspectionId);
            }

            // Only details changed offline are sent; with none, the empty list still goes through
            // every step of the chain.
            List<ExecutionDetails> executionDetailsList = inspectionSQLAdapter.getOfflineChangedExecutionDetails(localInspectionId, ononlineInspectionId);

            int totalSyncItem = executionDetailsList.size();


            if (!uploadingExecutionMessage.isEmpty() && !showBackgroundTaskText) {
                // With 3 changed details the bar first moves by 3, then its maximum becomes 3;
                // with none, the maximum becomes 0.
                if (totalSyncItem < 5 && progressDialog1 != null) {
                    progressDialog1.incrementProgressBy(1*totalSyncItem);
                }

                if (totalSyncItem == 0) {
                    if (progressDialog1 != null) {
                        progressDialog1.setMax(0);
                    }
                    progressDialog1.incrementProgressBy(1*totalSyncItem);
                }
                else {
                    if (progressDialog1 != null) {
                        progressDialog1.setMax(totalSyncItem);
                    }
                }
            }

            // The network is checked again just before the chain starts; if it dropped, the dialog
            // is cancelled and nothing is reported.
            if (BaseFunction.checkNetworkConnection(this.context)) {

                // executionId is passed in the parameter named projectId, which
                // deleteExecutionDetailsOnline forwards to the web service.
                deleteExecutionDetailsOnline(ononlineInspectionId, localInspectionId, executionId, uploadingExecutionMessage, showBackgroundTaskText, BpmNodeActivityExecutionId, subInspection, executionDetailsList, progressDialog1, forceResync, activityId, isLocal, inspectionUploadSyncCommunicator);

            }
            else {
                if (progressDialog1 != null) {
                    progressDialog1.cancel();
                }
            }

        }
        else {
            if (progressDialog1 != null) {
                progressDialog1.cancel();
            }
        }
    }

    /**
     * First step of the upload chain. When the server reports the online details deleted, the
     * changed local details are uploaded; when that upload returns, the returned rows are stored
     * locally and uploadExecutionImages takes over. Every later step follows the same pattern:
     * details, images, videos, tasks, BOM delete, BOM upload, completion.
     */
    private void deleteExecutionDetailsOnline(final long ononlineInspectionId,final long localInspectionId,final long projectId,final String uploadingExecutionMessage,final boolean showBackgroundTaskText,final long BpmNodeActivityExecutionId,final boolean subInspection,final List<ExecutionDetails> executionDetailsList, final ProgressDialog progressDialog1,final boolean forceResync,final long activityId,final boolean isLocal, final InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator)
    {
        executionWebServices.deleteExecutionDetailsOnline(ononlineInspectionId,localInspectionId, projectId, new ExecutionWebServices.ExecutionWebServicesCommunicator() {
            @Override
            public void onSignatureUploaded(boolean isUploaded)
            {

            }
            @Override
            public void DeleteExecutionDetailsReturned()
            {
                // The zeros and the list are passed in the order the web service expects;
                // showBackgroundTaskText is forwarded so it can decide about its own progress
                // display.
                executionWebServices.UploadExecutionDetailsNew(0, ononlineInspectionId, 0, executionDetailsList, new ExecutionWebServices.ExecutionWebServicesCommunicator() {
                    @Override
                    public void DeleteExecutionDetailsReturned() {

                    }

                    @Override
                    public void GetImageDataReturned(JSONArray imageData) {

                    }

                    @Override
                    public void TaskListReturned(List<Tasks> taskList) {

                    }

                    @Override
                    public void GetGetExecutionStatusCountReturned(JSONArray workflowStatusDetails) {

                    }

                    @Override
                    public void onSignatureUploaded(boolean isUploaded) {

                    }

                    @Override
                    public void CommitInspectionResultReturned(boolean commitResult) {

                    }

                    @Override
                    public void onInspectionCompletedReturned(InspectionCompleteInfo inspectionCompleteInfo) {

                    }

                    @Override
                    public void DeleteExecutionImageDataReturned(boolean executionDetails) {

                    }

                    @Override
                    public void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetailsListReturned)
                    {
                        if (executionDetailsListReturned != null)
                        {
                            // Returned rows are saved over the local ones, so later runs see the
                            // server's copy; a null result saves nothing but the chain still
                            // continues.
                            inspectionSQLAdapter.SaveListExecutionDetails(executionDetailsListReturned);
                        }

                        if (progressDialog1 != null)
                        {
                            // Moves the bar by the number of details just sent.
                            progressDialog1.incrementProgressBy(executionDetailsList.size());
                        }

                        // Images still waiting for upload are read for both the online and the
                        // local id before the next step.
                        List<ExecutionImages> executionImages = inspectionSQLAdapter.getImageForUpload(ononlineInspectionId, localInspectionId);
                        uploadExecutionImages(executionImages, ononlineInspectionId, localInspectionId, uploadingExecutionMessage, progressDialog1, showBackgroundTaskText, BpmNodeActivityExecutionId, subInspection, forceResync, activityId, isLocal, inspectionUploadSyncCommunicator);
                    }

                    @Override
                    public void onExecutedListsRetrieved(List<Inspection> inspectionList,List<WorkflowExecutionDetails> workflowExecutionDetailsList,List<ExecutionDetails> executionDetailsList){}

                    @Override
                    public void retrieveTransactionList(List<TransactionHistory> executionTransactionsObject, List<TransactionHistoryImages> executionTransactionImagesObjectList) {

                    }

                }, showBackgroundTaskText);
            }

            @Override
            public void GetImageDataReturned(JSONArray imageData) {

            }

            @Override
            public void TaskListReturned(List<Tasks> taskList) {

            }

            @Override
            public void GetGetExecutionStatusCountReturned(JSONArray workflowStatusDetails) {

            }

            @Override
            public void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetailsList) {

            }

            @Override
            public void onExecutedListsRetrieved(List<Inspection> inspectionList,List<WorkflowExecutionDetails> workflowExecutionDetailsList,List<ExecutionDetails> executionDetailsList){}

            @Override
            public void onInspectionCompletedReturned(InspectionCompleteInfo inspectionWebServiceCommunicator) {

            }

            @Override
            public void retrieveTransactionList(List<TransactionHistory> transactionHistoryList, List<TransactionHistoryImages> transactionHistoryImagesList) {

            }

            @Override
            public void CommitInspectionResultReturned(boolean commitResult) {

            }

            @Override
            public void DeleteExecutionImageDataReturned(boolean executionDetails) {

            }

        });
    }

    /**
     * Uploads the inspection's pending tasks. On success the local execution tasks are deleted and
     * the BOM delete step follows; on failure the chain ends with onUploadOnlineSyncResult(false),
     * which uploadExecutionDetails reports as an upload error.
     */
    private void uploadExecutionTask(final List<Task> tasks, final long ononlineInspectionId,final long localInspectionId, final String uploadingExecutionMessage, final ProgressDialog progressDialog1, final boolean showBackgroundTaskText,final long BpmNodeActivityExecutionId,final boolean subInspection,final boolean forceResync,final long activityId,final boolean isLocal, final InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator)
    {
        if (progressDialog1 != null)
        {
            try {
                // The bar restarts from 0 with one step per task; the try block keeps a dialog
                // error from stopping the upload.
                progressDialog1.setMax(tasks.size());
                String uploadingExecutionTasksMessage = BaseFunction.translateMessages(context, "SC012_msg_UploadingAttachmentTasks");
                if(uploadingExecutionTasksMessage.isEmpty()){
                    uploadingExecutionTasksMessage = context.getResources().getString(R.string.SC012_msg_UploadingAttachmentTasks);
                }

                if (uploadingExecutionMessage != null && !uploadingExecutionMessage.equals("null") && !uploadingExecutionMessage.equals(""))
                {
                    progressDialog1.setMessage(uploadingExecutionTasksMessage + " - " + uploadingExecutionMessage);
                }
                else
                {
                    progressDialog1.setMessage(uploadingExecutionTasksMessage);
                }
                progressDialog1.setProgress(0);
            }
            catch (Exception ex)
            {

            }
        }
        taskWebServices.uploadTaskObject(0,tasks, ononlineInspectionId, progressDialog1, new TaskWebServices.TaskOfflineUploadCommunicator() {
            @Override
            public void onTaskUploadReturned(boolean success) {
                if (success) {

                    // Removed only after a successful upload, so failed tasks remain for the next
                    // run.
                    inspectionSQLAdapter.deleteExecutionTask(localInspectionId, ononlineInspectionId);

                    // Passes the shared executionBOMList, whatever getChecklistExecutionDetailsBOM
                    // last left in it.
                    deleteBOMExecutionList(ononlineInspectionId, localInspectionId, executionBOMList, uploadingExecutionMessage, progressDialog1, showBackgroundTaskText, BpmNodeActivityExecutionId, subInspection, forceResync, activityId, isLocal, inspectionSyncHelperCommunicator);
                }
                else {
                    inspectionSyncHelperCommunicator.onUploadOnlineSyncResult(false);
                }
            }
        });
    }

    /**
     * Deletes the given tasks online, then uploads the tasks not yet uploaded for the local
     * inspection; the upload starts from onInspectionsTaskReturned.
     */
    private void deleteExecutionTask(final List<Long> executionTask,final long ononlineInspectionId,final long localInspectionId, final String uploadingExecutionMessage, final ProgressDialog progressDialog1, final boolean showBackgroundTaskText,final long BpmNodeActivityExecutionId,final boolean subInspection,final boolean forceResync,final long activityId,final boolean isLocal, final InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator)
    {
        taskWebServices.deleteOnlineTask(executionTask, new TaskWebServices.TaskWebServiceCommunicator()
        {
            @Override
            public void onGetAttributeListReturned(List<Attributes> attributelist) {

            }

            @Override
            public void onGetTaskListByScheduleIdReturned(boolean syncStatus, List<Task> taskList) {

            }

            @Override
            public void onGetTaskInfoByIdReturned(Map<String, String> attributes, List<TaskDetails> saveTaskDetails, Task savedTask) {

            }

            @Override
            public void onTaskListReturned(List<Tasks> taskList, int taskCount) {

            }

            @Override
            public void onTaskItemReturned(Task task) {

            }

            @Override
            public void onTaskUploaded(long taskId) {

            }

            @Override
            public void onInspectionsTaskReturned(List<Tasks> taskList, int taskCount) {
                // The 0 argument is passed as given to getNotUploadedTask.
                List<Task> tasks = inspectionSQLAdapter.getNotUploadedTask(localInspectionId, 0);
                uploadExecutionTask(tasks, ononlineInspectionId, localInspectionId, uploadingExecutionMessage, progressDialog1, showBackgroundTaskText, BpmNodeActivityExecutionId, subInspection, forceResync, activityId, isLocal, inspectionSyncHelperCommunicator);
            }
        });
    }

    /**
     * Uploads the pending videos; when the service reports the end, this object's own
     * onUploadExecutionVideo reads the tasks still to upload and hands them to
     * uploadExecutionTask.
     */
    private void uploadExecutionVideo(final List<ExecutionImages> executionVideoList, final long ononlineInspectionId,final long localInspectionId, final String uploadingExecutionMessage, final ProgressDialog progressDialog1, final boolean showBackgroundTaskText,final long BpmNodeActivityExecutionId,final boolean subInspection,final boolean forceResync,final long activityId,final boolean isLocal, final InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

        if (progressDialog1 != null) {
            try {

                // The bar restarts from 0 with one step per video; progress failures are
                // swallowed.
                progressDialog1.setMax(executionVideoList.size());
                String uploadingExecutionImagesMessage = BaseFunction.translateMessages(context, "SC012_msg_UploadingAttachmentVideos");
                if(uploadingExecutionImagesMessage.isEmpty()){
                    uploadingExecutionImagesMessage = context.getResources().getString(R.string.SC012_msg_UploadingAttachmentVideos);
                }

                if (uploadingExecutionMessage != null && !uploadingExecutionMessage.equals("null") && !uploadingExecutionMessage.equals(""))
                {
                    progressDialog1.setMessage(uploadingExecutionImagesMessage + " - " + uploadingExecutionMessage);
                }
                else
                {
                    progressDialog1.setMessage(uploadingExecutionImagesMessage);
                }
                progressDialog1.setProgress(0);
            } catch (Exception ex) {

            }
        }

        executionWebServices.UploadExecutionVideo(progressDialog1, executionVideoList, 0, new InspectionUploadSyncCommunicator() {
            // UploadExecutionVideo reports the end of the video upload here
            @Override
            public void onUploadOnlineSyncResult(boolean b) {
                // Calls this same object's onUploadExecutionVideo, which holds the next step; the
                // boolean result is not checked.
                onUploadExecutionVideo(executionVideoList, ononlineInspectionId, localInspectionId, uploadingExecutionMessage, progressDialog1, showBackgroundTaskText, BpmNodeActivityExecutionId, subInspection, inspectionUploadSyncCommunicator);
            }

            @Override
            public void onDeleteExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId,long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean showBackgroundTaskText,long BpmNodeActivityExecutionId,boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator)
            {

            }

            @Override
            public void onDeleteExecutionTasks(List<Long> executionTask,long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean showBackgroundTaskText,long BpmNodeActivityExecutionId,boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator)
            {

            }

            @Override
            public void onUploadExecutionTasks(List<Task> taskDetailsList,long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean showBackgroundTaskText,long BpmNodeActivityExecutionId,boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeleteBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionVideo(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressD, boolean showBackgroundTaskText, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator)
            {
                // Tasks not yet uploaded are read after the videos, so tasks changed while videos
                // were sending are included.
                List<Task> tasks = inspectionSQLAdapter.getNotUploadedTask(localInspectionId, 0);
                uploadExecutionTask(tasks, ononlineInspectionId, localInspectionId, uploadingExecutionMessage, progressDialog1, InspectionSyncHelperShowBackground(), BpmNodeActivityExecutionId, subInspection, forceResync, activityId, isLocal, inspectionUploadSyncCommunicator);
            }

            // Returns the captured showBackgroundTaskText so the next step keeps the same
            // background mode.
            private boolean InspectionSyncHelperShowBackground() {
                return showBackgroundTaskText;
            }

            @Override
            public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {

            }

            @Override
            public void onCreateInspectionResult(String inspectionCode) {

            }

            @Override
            public void onInspectionDetailResult(List<Inspection> inspectionList) {

            }

            @Override
            public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowList) {

            }

            @Override
            public void onDeletedExecutionDetailsList(boolean OfflineDelete) {

            }
        });

    }

    /**
     * Deletes the given images online, then reads the images still waiting and uploads them
     * through uploadExecutionImages.
     */
    private void deleteExecutionImages(final List<ExecutionImages> executionImages,final long ononlineInspectionId,final long localInspectionId, final String uploadingExecutionMessage, final ProgressDialog progressDialog1, final boolean showBackgroundTaskText,final long BpmNodeActivityExecutionId,final boolean subInspection,final boolean forceResync,final long activityId,final boolean isLocal, final InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator) {

        executionWebServices.deleteExecutionImages(executionImages, new InspectionUploadSyncCommunicator() {
            @Override
            public void onUploadOnlineSyncResult(boolean b) {

            }

            @Override
            public void onDeleteExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long pendingBpmExecutionId, boolean pendingSubInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {
                // The list is read again after the delete, so it holds what is left to upload
                // rather than what was deleted.
                List<ExecutionImages> imagesForUpload = inspectionSQLAdapter.getImageForUpload(ononlineInspectionId, localInspectionId);
                uploadExecutionImages(imagesForUpload, ononlineInspectionId, localInspectionId, uploadingExecutionMessage, progressDialog1, showBackgroundTaskText, BpmNodeActivityExecutionId, subInspection, forceResync, activityId, isLocal, inspectionUploadSyncCommunicator);
            }

            @Override
            public void onDeleteExecutionTasks(List<Long> executionTask, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionTasks(List<Task> taskDetailsList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeleteBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionVideo(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressD, boolean retryUpload, long pendingTask, boolean forceResync, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {

            }

            @Override
            public void onCreateInspectionResult(String inspectionCode) {

            }

            @Override
            public void onInspectionDetailResult(List<Inspection> inspectionList) {

            }

            @Override
            public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowList) {

            }

            @Override
            public void onDeletedExecutionDetailsList(boolean OfflineDelete) {

            }
        });
    }

    /**
     * Deletes the given BOM rows online; once the service reports the end, the BOM upload runs
     * with the shared executionBOMList.
     */
    private void deleteBOMExecutionList(final long ononlineInspectionId, final long localInspectionId, final List<BillOfMaterials> billOfMaterialList, final String uploadingExecutionMessage, final ProgressDialog progressDialog, final boolean showBackgroundTaskText,final long BpmNodeActivityExecutionId,final boolean subInspection,final boolean forceResync,final long activityId,final boolean isLocal, final InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

        executionWebServices.deleteChecklistExecutionDetailsBOM(billOfMaterialList, new InspectionUploadSyncCommunicator() {
            // deleteChecklistExecutionDetailsBOM reports the end of the BOM delete here
            @Override
            public void onUploadOnlineSyncResult(boolean b) {
                onCreateInspectionResult("");
            }

            @Override
            public void onDeleteExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeleteExecutionTasks(List<Long> executionTask, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionTasks(List<Task> taskDetailsList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onCreateInspectionResult(String inspectionCode) {
                // the BOM upload follows the BOM delete from here (onUploadOnlineSyncResult above
                // hands on to it), not from onDeleteBOMExecutionList
                uploadBOMExecutionList(ononlineInspectionId, localInspectionId, executionBOMList, uploadingExecutionMessage, progressDialog, showBackgroundTaskText,BpmNodeActivityExecutionId,subInspection,forceResync,activityId,isLocal, inspectionSyncHelperCommunicator);
            }

            @Override
            public void onInspectionDetailResult(List<Inspection> inspectionList) {

            }

            @Override
            public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowList) {

            }

            @Override
            public void onUploadBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeleteBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionVideo(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressD, boolean showBackgroundTaskText, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator)
            {

            }

            @Override
            public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {

            }

            @Override
            public void onDeletedExecutionDetailsList(boolean OfflineDelete) {

            }
        });
    }

    /**
     * Uploads the pending images; when the service reports the end, the videos still waiting are
     * read and uploadExecutionVideo takes over.
     */
    private void uploadExecutionImages(final List<ExecutionImages> executionImageList, final long ononlineInspectionId, final long localInspectionId, final String uploadingExecutionMessage, final ProgressDialog progressDialog1, final boolean showBackgroundTaskText,final long BpmNodeActivityExecutionId,final boolean subInspection,final boolean forceResync,final long activityId,final boolean isLocal, final InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator)
    {
        if (progressDialog1 != null)
        {
            try
            {
                // The bar restarts from 0 with one step per image; errors while updating it are
                // ignored.
                progressDialog1.setMax(executionImageList.size());
                String uploadingExecutionImagesMessage =   BaseFunction.translateMessages(context, "SC012_msg_UploadingAttachmentImages");
                if(uploadingExecutionImagesMessage.isEmpty()){
                    uploadingExecutionImagesMessage = context.getResources().getString(R.string.SC012_msg_UploadingAttachmentImages);
                }
                if (uploadingExecutionMessage != null && !uploadingExecutionMessage.equals("null") && !uploadingExecutionMessage.equals(""))
                {
                    progressDialog1.setMessage(uploadingExecutionImagesMessage + " - " + uploadingExecutionMessage);
                }
                else
                {
                    progressDialog1.setMessage(uploadingExecutionImagesMessage);
                }
                progressDialog1.setProgress(0);
            }
            catch (Exception ex)
            {

            }
        }

        executionWebServices.UploadExecutionImages(progressDialog1, executionImageList, 0, new InspectionUploadSyncCommunicator() {
            // UploadExecutionImages reports the end of the image upload here
            @Override
            public void onUploadOnlineSyncResult(boolean b) {
                // Calls this same object's onUploadExecutionImages, which holds the next step; the
                // boolean result is not checked.
                onUploadExecutionImages(executionImageList, ononlineInspectionId, localInspectionId, uploadingExecutionMessage, progressDialog1, showBackgroundTaskText, BpmNodeActivityExecutionId, subInspection, inspectionUploadSyncCommunicator);
            }

            @Override
            public void onDeleteExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeleteExecutionTasks(List<Long> executionTask, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionTasks(List<Task> taskDetailsList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeleteBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long pendingBpmExecutionId, boolean pendingSubInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {
                // Videos are stored alongside images; getVideoForUpload picks the ones still
                // waiting.
                List<ExecutionImages> executionVideoList = inspectionSQLAdapter.getVideoForUpload(ononlineInspectionId, localInspectionId);
                uploadExecutionVideo(executionVideoList, ononlineInspectionId, localInspectionId, uploadingExecutionMessage, progressDialog1, showBackgroundTaskText, BpmNodeActivityExecutionId, subInspection, forceResync, activityId, isLocal, inspectionUploadSyncCommunicator);
            }

            @Override
            public void onUploadExecutionVideo(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressD, boolean showBackgroundTaskText, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator)
            {

            }

            @Override
            public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {

            }

            @Override
            public void onCreateInspectionResult(String inspectionCode) {

            }

            @Override
            public void onInspectionDetailResult(List<Inspection> inspectionList) {

            }

            @Override
            public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowList) {

            }

            @Override
            public void onDeletedExecutionDetailsList(boolean OfflineDelete) {

            }
        });

    }
    /**
     * Last upload step: sends the BOM rows, then fills and cancels the dialog. With isLocal false
     * the chain ends by reporting null; with isLocal true the completion call is made and its
     * result comes back through the caller's communicator.
     */
    private void uploadBOMExecutionList(final long ononlineInspectionId, final long localInspectionId, final List<BillOfMaterials> billOfMaterialList, final String uploadingExecutionMessage, final ProgressDialog progressDialog1, final boolean showBackgroundTaskText,final long BpmNodeActivityExecutionId,final boolean subInspection,final boolean forceResync,final long activityId,final boolean isLocal, final InspectionUploadSyncCommunicator inspectionUploadSyncCommunicator)
    {
        if (progressDialog1 != null)
        {
            try
            {
                progressDialog1.setMax(billOfMaterialList.size());

                String uploadingExecutionImagesMessage =   BaseFunction.translateMessages(context, "SC012_msg_UploadingAttachmentBOM");
                if(uploadingExecutionImagesMessage.isEmpty()){
                    uploadingExecutionImagesMessage = context.getResources().getString(R.string.SC012_msg_UploadingAttachmentBOM);
                }

                if (uploadingExecutionMessage != null && !uploadingExecutionMessage.equals("null") && !uploadingExecutionMessage.equals(""))
                {
                    progressDialog1.setMessage(uploadingExecutionImagesMessage + " - " + uploadingExecutionMessage);
                }
                else
                {
                    progressDialog1.setMessage(uploadingExecutionImagesMessage);
                }
                progressDialog1.setProgress(0);
            }
            catch (Exception ex)
            {

            }
        }

        executionWebServices.uploadChecklistExecutionDetailsBOM(progressDialog1, billOfMaterialList, new InspectionUploadSyncCommunicator() {
            @Override
            public void onUploadOnlineSyncResult(boolean b) {
                if (progressDialog1 != null)
                {
                    // Fills the bar before cancelling the dialog, so it never closes part-way.
                    progressDialog1.incrementProgressBy(100);
                    progressDialog1.cancel();
                }

                // uploadExecutionDetails always passes isLocal true, so that path always reaches
                // the completion call.
                if (!isLocal)
                {
                    inspectionUploadSyncCommunicator.onUploadExecutionDetailsReturned(null);
                }
                else
                {
                    if (progressDialog1 != null && !showBackgroundTaskText)
                    {
                        progressDialog1.setProgress(0);
                        String committingMessage = BaseFunction.translateMessages(context, "SC012_msg_CommittingInspection");
                        progressDialog1.setMessage(committingMessage.isEmpty() ? context.getResources().getString(R.string.SC012_msg_CommittingInspection) : committingMessage);
                        progressDialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    }
                    // The caller's communicator is handed to InspectionCompletedNew, so its
                    // onUploadExecutionDetailsReturned receives the completion result that decides
                    // on signature and commit.
                    executionWebServices.InspectionCompletedNew(MainActivity.ACTIVE_USER_ID, ononlineInspectionId, uploadingExecutionMessage, progressDialog1, false, showBackgroundTaskText, BpmNodeActivityExecutionId, subInspection, forceResync, activityId, inspectionUploadSyncCommunicator);
                }
            }

            @Override
            public void onDeleteExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean showBackgroundTaskText, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeleteExecutionTasks(List<Long> executionTask, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean showBackgroundTaskText, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionTasks(List<Task> taskDetailsList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean showBackgroundTaskText, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean showBackgroundTaskText, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeleteBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean showBackgroundTaskText, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean showBackgroundTaskText, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionVideo(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressD, boolean showBackgroundTaskText, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator)
            {

            }

            @Override
            public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {
                // A completion result arriving on this object is forwarded unchanged to the
                // caller.
                inspectionUploadSyncCommunicator.onUploadExecutionDetailsReturned(inspectionCompleteInfo);
            }

            @Override
            public void onCreateInspectionResult(String inspectionCode) {

            }

            @Override
            public void onInspectionDetailResult(List<Inspection> inspectionList) {

            }

            @Override
            public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowList) {

            }

            @Override
            public void onDeletedExecutionDetailsList(boolean OfflineDelete) {

            }
        });
    }


    /**
     * runs the execution upload chain for one inspection and turns its outcome into a single
     * completionListener call. The possible values are "-10005" for not executed, the
     * mandatory-fields message, the upload error message when local tasks remain or their upload
     * fails, the signature and commit path for inspections without a parent schedule, or "ok"
     */
    private void uploadExecutionDetails(final Inspection inspectionDetails, final String ExecutionUserName, final ProgressDialog progressDialog, final Context context, final CommonCompletionListener completionListener) {
        // The progress line names the inspection code, or the first label when the code is null,
        // or neither.
        String uploadingExecutionDetailsMessage = BaseFunction.translateMessages(this.context, "SC012_msg_UploadingExecutionDetails");
        if(uploadingExecutionDetailsMessage.isEmpty()){
            uploadingExecutionDetailsMessage = this.context.getResources().getString(R.string.SC012_msg_UploadingExecutionDetails);
        }

        if (inspectionDetails.getInspectionCode() != null)
        {
            progressDialog.setMessage(inspectionDetails.getInspectionCode() + " - " + uploadingExecutionDetailsMessage );
        }
        else if (inspectionDetails.getLabel1SI() != null)
        {
            progressDialog.setMessage(inspectionDetails.getLabel1SI() + " - " + uploadingExecutionDetailsMessage);
        }
        else
        {
            progressDialog.setMessage(uploadingExecutionDetailsMessage);
        }

        WorkflowExecutionDetails workflowExecutionDetails = null;
        long executionId = 0;
        long BpmNodeActivityExecutionId = 0;
        // Only workflow inspections look up their workflow row; others keep execution id and BPM
        // execution id at 0.
        if(inspectionDetails.getBpmDefId() != 0){
            String scheduleId = "0";

            // The lookup key is the parent schedule when there is one, else the online id, else
            // "0"; for a row with parent 0 and id "512" the key is "512".
            if (inspectionDetails.getParentScheduleId() > 0)
            {
                scheduleId = String.valueOf(inspectionDetails.getParentScheduleId());
            }
            else if (inspectionDetails.getInspectionID() == null || inspectionDetails.getInspectionID().equalsIgnoreCase("null") || inspectionDetails.getInspectionID().isEmpty())
            {
                scheduleId = "0";
            }
            else {
                scheduleId =  inspectionDetails.getInspectionID();
            }

            // Rows created offline are found by local project id, downloaded ones by online
            // project id.
            if(inspectionDetails.getLocalProjectId()!=0){
                workflowExecutionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithLocalProjectId(inspectionDetails.getActivityId(),inspectionDetails.getLocalProjectId(),scheduleId);
            }
            else {
                workflowExecutionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionActivityIdWithProjectId(inspectionDetails.getActivityId(),inspectionDetails.getProjectId(),scheduleId);
            }
            if(workflowExecutionDetails!=null){
                // Both ids come from the workflow row; without a row they stay 0.
                executionId = workflowExecutionDetails.getExecutionId();
                BpmNodeActivityExecutionId = workflowExecutionDetails.getBpmExecutionId();

            }
        }
        // The trimmed first label, or empty when it is null or "null", is passed as the inspection
        // code and shown after each step's text.
        String label1 = inspectionDetails.getLabel1SI() != null && !inspectionDetails.getLabel1SI().equals("null") ? inspectionDetails.getLabel1SI().trim() : "";

        // Stored in the shared field so the completion callback can pass it to signatureUpload.
        this.workflowDetails = workflowExecutionDetails;

        // The flags are background off, sub-inspection on, no forced resync, activity 0 and
        // isLocal on, which makes the chain end with the completion call.
        UploadExecutionDetailsNew(Long.parseLong(inspectionDetails.getInspectionID()), inspectionDetails.getLocalScheduleId(), executionId, label1, ExecutionUserName, progressDialog,false,BpmNodeActivityExecutionId,true,false,0,true,context, new InspectionUploadSyncCommunicator() {
            @Override
            public void onUploadOnlineSyncResult(boolean b) {
                // a failed task upload ends the chain here. It is reported as the upload error,
                // as when local tasks remain, so the caller goes on with the next inspection
                if (!b) {
                    reportUploadError();
                }
            }

            // the upload error is shown as a toast and handed to the caller as the result
            private void reportUploadError() {
                Context helperContext = InspectionSyncHelper.this.context;
                String uploadErrorMessage =  BaseFunction.translateMessages(helperContext, "SC012_msg_UploadError");
                if(uploadErrorMessage.isEmpty()){
                    uploadErrorMessage = helperContext.getResources().getString(R.string.SC012_msg_UploadError);
                }
                Toast.makeText(helperContext,uploadErrorMessage, Toast.LENGTH_SHORT).show();
                completionListener.onComplete(uploadErrorMessage);
            }

            @Override
            public void onDeleteExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeleteExecutionTasks(List<Long> executionTask, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionTasks(List<Task> taskDetailsList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            // Turns the completion result into one listener call. With tasks still stored the
            // result is an upload error; otherwise -10005 and -10008 are reported with a
            // notification and local cleanup, and any other code goes on to the signature and
            // commit path or, for a child inspection, to cleanup and "ok".
            @Override
            public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {
                Context helperContext = InspectionSyncHelper.this.context;
                if(inspectionCompleteInfo!=null){

                    // Remaining local tasks mean their upload did not finish, so no commit is
                    // attempted.
                    if(inspectionSQLAdapter.getTaskCount(inspectionDetails.getLocalScheduleId())==0){
                        if(inspectionCompleteInfo.getErrorCode()==-10005){
                            String notExecutedMessage =  BaseFunction.translateMessages(helperContext, "SC012_msg_notExecuted");
                            if(notExecutedMessage.isEmpty()){
                                notExecutedMessage = helperContext.getResources().getString(R.string.SC012_msg_notExecuted);
                            }
                            showNotification(notExecutedMessage, inspectionDetails.getInspectionCode());
                            if(! inspectionDetails.isSubInsp()){
                                // A top-level inspection is dropped locally when not executed; a
                                // sub-inspection is only removed below when it has a parent.
                                deleteProject(inspectionDetails);
                            }
                            // The listener is called before the sub-inspection rows are deleted,
                            // so a caller that continues synchronously runs its next step first.
                            completionListener.onComplete("-10005");

                            if(inspectionDetails.isSubInsp() && inspectionDetails.getParentScheduleId() != 0) {
                                long inspectionId = inspectionDetails.getLocalScheduleId();
                                inspectionSQLAdapter.deleteInspectionDetailsByLocalId(inspectionId);
                                inspectionSQLAdapter.deleteInspectionDetails(inspectionId);
                                inspectionSQLAdapter.deleteChecklistExecutionDetails(inspectionId);
                                inspectionSQLAdapter.deleteAllExecutionImages(inspectionId);
                                inspectionSQLAdapter.deleteAllTaskByInspectionID(inspectionId);
                                inspectionSQLAdapter.deleteBOMExecutionDetails(String.valueOf(inspectionId));
                            }


                        }
                        else if(inspectionCompleteInfo.getErrorCode()==-10008){
                            String notExecutedMessage =  BaseFunction.translateMessages(helperContext, "SC012_msg_FillMandatory");
                            if(notExecutedMessage.isEmpty()){
                                notExecutedMessage = helperContext.getResources().getString(R.string.SC012_msg_FillMandatory);
                            }
                            // The mandatory-fields text goes to both the notification and the
                            // listener, so callers cannot tell this case from others by a fixed
                            // code.
                            showNotification(notExecutedMessage, inspectionDetails.getInspectionCode());
                            if(! inspectionDetails.isSubInsp()){
                                deleteProject(inspectionDetails);
                            }
                            completionListener.onComplete(notExecutedMessage);

                            if(inspectionDetails.isSubInsp() && inspectionDetails.getParentScheduleId() != 0) {
                                long inspectionId = inspectionDetails.getLocalScheduleId();
                                inspectionSQLAdapter.deleteInspectionDetailsByLocalId(inspectionId);
                                inspectionSQLAdapter.deleteInspectionDetails(inspectionId);
                                inspectionSQLAdapter.deleteChecklistExecutionDetails(inspectionId);
                                inspectionSQLAdapter.deleteAllExecutionImages(inspectionId);
                                inspectionSQLAdapter.deleteAllTaskByInspectionID(inspectionId);
                                inspectionSQLAdapter.deleteBOMExecutionDetails(String.valueOf(inspectionId));
                            }
                        }
                        else {
                            //Signature Upload
                            if (inspectionDetails.getParentScheduleId() == 0){
                                // Only inspections without a parent schedule are signed and
                                // committed; signatureUpload makes the listener call.
                                signatureUpload(inspectionDetails, inspectionCompleteInfo, workflowDetails, progressDialog, completionListener);
                            }
                            else {
                                if(inspectionDetails.isSubInsp() && inspectionDetails.getParentScheduleId() != 0) {
                                    long inspectionId = inspectionDetails.getLocalScheduleId();
                                    inspectionSQLAdapter.deleteInspectionDetailsByLocalId(inspectionId);
                                    inspectionSQLAdapter.deleteInspectionDetails(inspectionId);
                                    inspectionSQLAdapter.deleteChecklistExecutionDetails(inspectionId);
                                    inspectionSQLAdapter.deleteAllExecutionImages(inspectionId);
                                    inspectionSQLAdapter.deleteAllTaskByInspectionID(inspectionId);
                                    inspectionSQLAdapter.deleteBOMExecutionDetails(String.valueOf(inspectionId));
                                }

                                // A child inspection is not committed here; its local rows are
                                // removed and "ok" is reported.
                                completionListener.onComplete("ok");
                            }
                        }
                    }
                    else {
                        reportUploadError();
                    }

                }else {
                    // A null result counts as done: a sub-inspection with a parent is removed
                    // locally and "ok" is reported.
                    if(inspectionDetails.isSubInsp() && inspectionDetails.getParentScheduleId() != 0) {
                        long inspectionId = inspectionDetails.getLocalScheduleId();
                        inspectionSQLAdapter.deleteInspectionDetailsByLocalId(inspectionId);
                        inspectionSQLAdapter.deleteInspectionDetails(inspectionId);
                        inspectionSQLAdapter.deleteChecklistExecutionDetails(inspectionId);
                        inspectionSQLAdapter.deleteAllExecutionImages(inspectionId);
                        inspectionSQLAdapter.deleteAllTaskByInspectionID(inspectionId);
                        inspectionSQLAdapter.deleteBOMExecutionDetails(String.valueOf(inspectionId));
                    }

                    completionListener.onComplete("ok");
                }

            }

            @Override
            public void onCreateInspectionResult(String inspectionCode) {

            }

            @Override
            public void onInspectionDetailResult(List<Inspection> inspectionList) {

            }

            @Override
            public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowList) {

            }

            @Override
            public void onUploadBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeleteBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionVideo(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressD, boolean retryUpload, long pendingTask, boolean forceResync, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeletedExecutionDetailsList(boolean OfflineDelete) {

            }
        }     );


    }

    /**
     * Sends the signature that applies and then commits. A workflow row with signature data is
     * signed through the workflow call and committed only on success; an inspection without
     * workflow sends its file signature, if any, and commits whatever the signature result; any
     * other workflow inspection is not committed: it is reported as saved and its local rows are
     * cleared, a parallel one keeping its activity as in progress.
     */
    private void signatureUpload(final Inspection inspectionDetails, final InspectionCompleteInfo inspectionCompleteInfo, final WorkflowExecutionDetails workflowExecutionDetails, final ProgressDialog progressDialog, final CommonCompletionListener completionListener)
    {
        String uploadingSignatureMessage = BaseFunction.translateMessages(context, "SC012_msg_UploadingSignature");
        if(uploadingSignatureMessage.isEmpty()){
            uploadingSignatureMessage = context.getResources().getString(R.string.SC012_msg_UploadingSignature);
        }
        String committingText =   BaseFunction.translateMessages(context, "SC012_msg_CommittingInspection");
        final String committingInspectionMessage = committingText.isEmpty() ? context.getResources().getString(R.string.SC012_msg_CommittingInspection) : committingText;
        progressDialog.setMessage(inspectionDetails.getInspectionCode() + " - " + uploadingSignatureMessage);
        // The online id goes into the completion info, which commitInspection reads when it sends
        // the commit.
        inspectionCompleteInfo.setInspectionID(Long.parseLong(inspectionDetails.getInspectionID()));
        if (workflowExecutionDetails != null && workflowExecutionDetails.getSignatureData() != null) {
            executionWebServices.signatureUploadWithWorkflow(MainActivity.ACTIVE_USER_ID, workflowExecutionDetails.getBpmExecutionId(), workflowExecutionDetails.getSignatureData(),"", new ExecutionWebServices.ExecutionWebServicesCommunicator() {
                @Override
                public void onSignatureUploaded(boolean imagesUploaded) {
                    // Only a successful workflow signature leads to the commit.
                    if (imagesUploaded)
                    {
                        String InspectionJSONDateTime = "";
                        if (inspectionCompleteInfo != null)
                        {
                            Date date = BaseFunction.dateFromJsonString(inspectionCompleteInfo.getInspectionDate());

                            // the commit time is sent as "yyyy-MM-dd/HH:mm:ss" in GMT, whatever
                            // the device time zone; without an inspection date, the current time
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
                            df.setTimeZone(TimeZone.getTimeZone("GMT"));
                            InspectionJSONDateTime = df.format(date != null ? date : new Date());
                        }
                        else {
                            Date date = new Date();
                            InspectionJSONDateTime = date.toString();
                        }


                        // The server's result text maps to an id after trimming: "Fail" 1,
                        // "Pending" 2, "Approved" 3, anything else 0; " Pending " becomes 2.
                        int systemResultId = 0;
                        if (inspectionCompleteInfo != null) {
                            if (inspectionCompleteInfo.getSystemResult().trim().equals("Fail"))
                            {
                                systemResultId = 1;
                            }
                            else if (inspectionCompleteInfo.getSystemResult().trim().equals("Pending")) {
                                systemResultId = 2;
                            }
                            else if (inspectionCompleteInfo.getSystemResult().trim().equals("Approved")) {
                                systemResultId = 3;
                            }
                        }

                        String messg = "";

                        messg = inspectionDetails.getInspectionCode() + " - " + committingInspectionMessage;
                        progressDialog.setMessage(messg);

                        // Hands the commit time and result id to commitInspection, which makes the
                        // listener call.
                        commitInspection(inspectionDetails, inspectionCompleteInfo, systemResultId, InspectionJSONDateTime, workflowExecutionDetails, completionListener);
                    }
                    else {
                        String failedMessage =   BaseFunction.translateMessages(context, "SC012_lbl_UploadFailed");
                        if(failedMessage.isEmpty()){
                            failedMessage = context.getResources().getString(R.string.SC012_lbl_UploadFailed);
                        }
                        showNotification(failedMessage, inspectionDetails.getInspectionCode());
                        // no commit is made after a failed workflow signature upload. The listener
                        // gets the failure text instead, and the local rows are kept for the next
                        // upload
                        completionListener.onComplete(failedMessage);
                    }
                }

                @Override
                public void onExecutedListsRetrieved(List<Inspection> inspectionList,List<WorkflowExecutionDetails> workflowExecutionDetailsList,List<ExecutionDetails> executionDetailsList)
                {

                }

                @Override
                public void DeleteExecutionDetailsReturned()
                {

                }

                @Override
                public void GetImageDataReturned(JSONArray imageData) {

                }

                @Override
                public void TaskListReturned(List<Tasks> taskList) {

                }

                @Override
                public void GetGetExecutionStatusCountReturned(JSONArray workflowStatusDetails) {

                }

                @Override
                public void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetailsList) {

                }

                @Override
                public void onInspectionCompletedReturned(InspectionCompleteInfo inspectionWebServiceCommunicator)
                {

                }

                @Override
                public void retrieveTransactionList(List<TransactionHistory> transactionHistoryList, List<TransactionHistoryImages> transactionHistoryImagesList) {

                }

                @Override
                public void CommitInspectionResultReturned(boolean b) {

                }


                @Override
                public void DeleteExecutionImageDataReturned(boolean executionDetails) {

                }
            });
        }
        else if(inspectionDetails.getBpmDefId()==0) {
            // the timestamp is built before the signature check so that both paths below commit
            // with the same GMT value; without an inspection date, the current time
            Date date = BaseFunction.dateFromJsonString(inspectionCompleteInfo.getInspectionDate());

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            final String InspectionJSONDateTime = df.format(date != null ? date : new Date());

            // The commit follows the signature call whatever its result, since imagesUploaded is
            // not checked.
            if (inspectionDetails.getSignature() != null) {
                executionWebServices.signatureUploadFile(inspectionDetails.getInspectionID(), inspectionDetails.getSignature(), "TEC", MainActivity.USER_NAME, inspectionDetails.getActivityId(),"", new ExecutionWebServices.ExecutionWebServicesCommunicator() {
                    @Override
                    public void onSignatureUploaded(boolean imagesUploaded)
                    {
                        int systemResultId = 0;
                        if (inspectionCompleteInfo != null) {
                            if (inspectionCompleteInfo.getSystemResult().trim().equals("Fail")) {
                                systemResultId = 1;
                            }else if (inspectionCompleteInfo.getSystemResult().trim().equals("Pending"))
                            {
                                systemResultId = 2;
                            }else if (inspectionCompleteInfo.getSystemResult().trim().equals("Approved"))
                            {
                                systemResultId = 3;
                            }
                        }
                        String messg = "";

                        messg = inspectionDetails.getInspectionCode() + " - " + committingInspectionMessage;
                        progressDialog.setMessage(messg);

                        commitInspection(inspectionDetails, inspectionCompleteInfo, systemResultId, InspectionJSONDateTime, workflowExecutionDetails, completionListener);

                    }

                    @Override
                    public void onExecutedListsRetrieved(List<Inspection> inspectionList,List<WorkflowExecutionDetails> workflowExecutionDetailsList,List<ExecutionDetails> executionDetailsList)
                    {

                    }

                    @Override
                    public void DeleteExecutionDetailsReturned()
                    {

                    }

                    @Override
                    public void GetImageDataReturned(JSONArray imageData) {

                    }

                    @Override
                    public void TaskListReturned(List<Tasks> taskList) {

                    }

                    @Override
                    public void GetGetExecutionStatusCountReturned(JSONArray workflowStatusDetails) {

                    }

                    @Override
                    public void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetailsList) {

                    }

                    @Override
                    public void onInspectionCompletedReturned(InspectionCompleteInfo inspectionWebServiceCommunicator) {

                    }

                    @Override
                    public void retrieveTransactionList(List<TransactionHistory> transactionHistoryList, List<TransactionHistoryImages> transactionHistoryImagesList) {

                    }

                    @Override
                    public void CommitInspectionResultReturned(boolean b) {

                    }


                    @Override
                    public void DeleteExecutionImageDataReturned(boolean executionDetails) {

                    }

                });
            } else {
                // No signature stored: the commit is sent directly with the same timestamp.
                int systemResultId = 0;
                if (inspectionCompleteInfo != null) {
                    if (inspectionCompleteInfo.getSystemResult().trim().equals("Fail"))
                    {
                        systemResultId = 1;
                    }
                    else if (inspectionCompleteInfo.getSystemResult().trim().equals("Pending"))
                    {
                        systemResultId = 2;
                    }
                    else if (inspectionCompleteInfo.getSystemResult().trim().equals("Approved"))
                    {
                        systemResultId = 3;
                    }

                }

                String messg = "";

                messg = inspectionDetails.getInspectionCode() + " - " + committingInspectionMessage;
                progressDialog.setMessage(messg);

                commitInspection(inspectionDetails, inspectionCompleteInfo, systemResultId, InspectionJSONDateTime, workflowExecutionDetails,completionListener);
            }
        }
        else {
            // A workflow inspection without signature data is reported as saved and cleaned up
            // locally without a commit.
            String recordSaved =   BaseFunction.translateMessages(context, "SC012_lbl_InspectionSaved");
            if(recordSaved.isEmpty()){
                recordSaved = context.getResources().getString(R.string.SC012_lbl_InspectionSaved);
            }
            showNotification(recordSaved, inspectionDetails.getInspectionCode());

            // The only place in this method where the listener is null-checked.
            if (completionListener != null) {
                completionListener.onComplete(recordSaved);
            }

            long inspectionId = inspectionDetails.getLocalScheduleId();
            // Details are removed by local schedule id; the lookup below then finds any row still
            // stored under that id and clears its images and tasks.
            inspectionSQLAdapter.deleteInspectionDetailsByLocalId(inspectionDetails.getLocalScheduleId());
            inspectionSQLAdapter.deleteChecklistExecutionDetails(inspectionDetails.getLocalScheduleId());

            Inspection taskInspectionTask = inspectionSQLAdapter.getInspectionDetailWithInspectionId(inspectionId);
            if (taskInspectionTask != null)
            {
                inspectionSQLAdapter.deleteAllExecutionImages(taskInspectionTask.getLocalScheduleId());
                inspectionSQLAdapter.deleteTaskByInspectionID(taskInspectionTask.getLocalScheduleId());
            }
            // a parallel inspection keeps its activity, if its row is stored, marked as in
            // progress ("INP", status id 2). Otherwise the workflow rows and the details keyed by
            // the online inspection id are removed
            if(inspectionDetails.isParallelInspection()){
                if(workflowExecutionDetails!=null) {
                    String inprog = BaseFunction.translateMessages(context, "SC012_lbl_InProgress");
                    workflowExecutionDetails.setActivityStatus(inprog.isEmpty()?context.getResources().getString(R.string.SC012_lbl_InProgress):inprog);
                    workflowExecutionDetails.setActivityStatusCode("INP");
                    workflowExecutionDetails.setActivityStatusId(2);
                    inspectionSQLAdapter.updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                }
                inspectionDetails.setStatusId("INP");
                inspectionSQLAdapter.updateInspectionDetails(inspectionDetails);
                deleteProject(inspectionDetails);
            }
            else {
                // The online id is parsed to clear the workflow rows and details stored under it;
                // a non-numeric id would throw here.
                inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable(Long.parseLong(inspectionDetails.getInspectionID()));
                inspectionSQLAdapter.deleteChecklistExecutionDetails(Long.parseLong(inspectionDetails.getInspectionID()));
                deleteProject(inspectionDetails);
            }

        }
    }

    /**
     * Collects the workflow row's comments, accept/reject code and BPM execution id, may start a
     * layout image upload, then sends the commit. On success it notifies and removes the local
     * rows; a non-parallel inspection drops its workflow rows and project, a parallel one closes
     * its activity and keeps the project until no rows remain. On failure it notifies and reports
     * the failure text.
     */
    private void commitInspection(final Inspection inspectionDetails,final InspectionCompleteInfo inspectionCompleteInfo,int systemResultId,String InspectionJSONDateTime,final WorkflowExecutionDetails workflowExecutionDetails, final CommonCompletionListener completionListener)
    {
        long BpmNodeActivityExecutionId = 0;
        String executionNotes = "";
        String acceptRejectCode = "";
        if(workflowExecutionDetails!=null){
            String workflowComments = workflowExecutionDetails.getComments();
            // The accept/reject code is trimmed before sending; a null code would throw here.
            acceptRejectCode = workflowExecutionDetails.getAcceptRejectCode().trim();
            BpmNodeActivityExecutionId = workflowExecutionDetails.getBpmExecutionId();
            if(!workflowExecutionDetails.isLayoutNotRequired()){
                if(BpmNodeActivityExecutionId > 0){
                    String imagebase64String = "";
                    // The layout image is named after the BPM execution id, so id 88 reads
                    // "/88.jpeg" inside outputLayoutImageFolder.
                    String path = "/"+String.valueOf(BpmNodeActivityExecutionId)+".jpeg";

                    File file = new File(MainActivity.outputLayoutImageFolder + path);
                    try {

                        if (file.exists()) {
                            Bitmap[] bitmap = new Bitmap[1];
                            Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                            bitmap[0] = bmp;

                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Compressed as JPEG at quality 20 and encoded without line breaks
                            // before sending.
                            bitmap[0].compress(Bitmap.CompressFormat.JPEG, 20, baos);
                            byte[] byteArrayImage = baos.toByteArray();
                            imagebase64String = Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
                        }


                    }catch (Exception ex){

                    }
                    if(!imagebase64String.isEmpty()){
                        // The layout upload is started but not awaited; the commit below is sent
                        // right away and the layout result is ignored.
                        executionWebServices.UploadBPMOutputLayoutImage(MainActivity.ACTIVE_USER_ID, BpmNodeActivityExecutionId, imagebase64String, new ExecutionWebServices.ExecutionWebServicesCommunicator() {
                            @Override
                            public void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetailsList) {

                            }

                            @Override
                            public void onSignatureUploaded(boolean isUploaded) {

                            }

                            @Override
                            public void onInspectionCompletedReturned(InspectionCompleteInfo inspectionWebServiceCommunicator) {

                            }

                            @Override
                            public void retrieveTransactionList(List<TransactionHistory> transactionHistoryList, List<TransactionHistoryImages> transactionHistoryImagesList) {

                            }

                            @Override
                            public void CommitInspectionResultReturned(boolean b) {

                            }

                            @Override
                            public void onExecutedListsRetrieved(List<Inspection> inspectionList, List<WorkflowExecutionDetails> workflowExecutionDetailsList, List<ExecutionDetails> executionDetailsList) {

                            }

                            @Override
                            public void DeleteExecutionImageDataReturned(boolean executionDetails) {

                            }

                            @Override
                            public void GetImageDataReturned(JSONArray imageData) {

                            }

                            @Override
                            public void TaskListReturned(List<Tasks> taskList) {

                            }

                            @Override
                            public void GetGetExecutionStatusCountReturned(JSONArray workflowStatusDetails) {

                            }

                            @Override
                            public void DeleteExecutionDetailsReturned() {

                            }
                        });
                    }
                }
            }
            // The workflow comments are the notes by default; a non-null inspection comment
            // replaces them.
            executionNotes = workflowComments;
        }
        if (inspectionDetails != null && inspectionDetails.getInspectionComment() != null)
        {
             executionNotes = inspectionDetails.getInspectionComment();
        }

        // The online id comes from the completion info set in signatureUpload; the result arrives
        // in onUploadOnlineSyncResult.
        executionWebServices.CommitInspectionResultsNew(inspectionCompleteInfo.getInspectionID(), systemResultId, InspectionJSONDateTime, executionNotes,"",acceptRejectCode,BpmNodeActivityExecutionId,false,false,0,0, new InspectionUploadSyncCommunicator()
        {
            @Override
            public void onUploadOnlineSyncResult(boolean commitInspectionResult)
            {
                if (commitInspectionResult)
                {
                    String successMessageNotification = BaseFunction.translateMessages(context, "SC012_lbl_UploadCompleted");
                    if(successMessageNotification.isEmpty()){
                        successMessageNotification = context.getResources().getString(R.string.SC012_lbl_UploadCompleted);
                    }
                    showNotification(successMessageNotification, inspectionDetails.getInspectionCode());

                        long inspectionId = inspectionDetails.getLocalScheduleId();
                        Log.i("DeleteInsp", String.valueOf(inspectionDetails.getLocalScheduleId()));
                        // Local details are removed first; a row still found by the same id then
                        // has its images and tasks cleared.
                        inspectionSQLAdapter.deleteInspectionDetailsByLocalId(inspectionDetails.getLocalScheduleId());
                        inspectionSQLAdapter.deleteChecklistExecutionDetails(inspectionDetails.getLocalScheduleId());

                        Inspection taskInspectionTask = inspectionSQLAdapter.getInspectionDetailWithInspectionId(inspectionId);
                        if (taskInspectionTask != null)
                        {
                            inspectionSQLAdapter.deleteAllExecutionImages(taskInspectionTask.getLocalScheduleId());
                            inspectionSQLAdapter.deleteTaskByInspectionID(taskInspectionTask.getLocalScheduleId());
                        }
                        // A non-parallel execution ends the project locally and reports the
                        // upload-completed text.
                        if(!inspectionDetails.isParallelExecution()) {
                            if(inspectionDetails.getLocalProjectId()!=0){
                                inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable(inspectionDetails.getLocalProjectId());
                            }
                            else {
                                inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(inspectionDetails.getProjectId());
                            }
                            inspectionSQLAdapter.deleteChecklistExecutionDetails(inspectionDetails.getLocalScheduleId());
                            deleteProject(inspectionDetails);
                            completionListener.onComplete(successMessageNotification);
                        }
                        else {
                            if(workflowExecutionDetails!=null) {
                                // A parallel execution closes its own activity with status id 3
                                // while the inspection stays "INP".
                                workflowExecutionDetails.setActivityStatus("Closed");
                                workflowExecutionDetails.setActivityStatusCode("CL");
                                workflowExecutionDetails.setActivityStatusId(3);
                                inspectionSQLAdapter.updateWorkFlowActivitiesExecution(workflowExecutionDetails);
                            }
                            inspectionDetails.setStatusId("INP");
                            inspectionSQLAdapter.updateInspectionDetails(inspectionDetails);

                            List<Inspection> list =  new ArrayList<Inspection>();
                            if(inspectionDetails.getProjectId()!=0) {
                                list = inspectionSQLAdapter.getInspectionDetailsWithProjectId(inspectionDetails.getProjectId());
                            }
                            else {
                                list = inspectionSQLAdapter.getInspectionDetailListWithLocalProjectId(inspectionDetails.getLocalProjectId());
                            }
                            Log.i("InspList",""+list.size());
                            // The workflow rows are dropped only when no inspection row of the
                            // project remains, and then the completed text is reported; otherwise
                            // "ok".
                            if(list.size()==0){
                                Log.i("WorkflowDelete","Delete Workflow");
                                if(inspectionDetails.getProjectId()!=0) {
                                    inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(inspectionDetails.getProjectId());
                                }
                                else {
                                    inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable(inspectionDetails.getLocalProjectId());
                                }
                                completionListener.onComplete(successMessageNotification);
                            }
                            else {
                                completionListener.onComplete("ok");
                            }

                        }

                }
                else {

                    String failedMessageNotification = BaseFunction.translateMessages(context, "SC012_lbl_UploadFailed");
                    if(failedMessageNotification.isEmpty()){
                        failedMessageNotification = context.getResources().getString(R.string.SC012_lbl_UploadFailed);
                    }
                    // the local rows are kept, so the inspection is sent and committed again on the
                    // next upload
                    showNotification(failedMessageNotification, inspectionDetails.getInspectionCode());
                    // The failure text is what UploadInspection compares with uploadFailedMessage
                    // to keep the project's rows.
                    completionListener.onComplete(failedMessageNotification);
                }
            }

            @Override
            public void onCreateInspectionResult(String inspectionCode) {

            }

            @Override
            public void onInspectionDetailResult(List<Inspection> inspectionList) {

            }

            @Override
            public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowList) {

            }

            @Override
            public void onUploadBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeleteBOMExecutionList(long scheduleId, long inspectionId, List<BillOfMaterials> executionImagesList, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionVideo(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressD, boolean retryUpload, long pendingTask, boolean forceResync, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionTasks(List<Task> taskDetailsList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo)
            {

            }

            @Override
            public void onDeletedExecutionDetailsList(boolean OfflineDelete) {

            }

            @Override
            public void onDeleteExecutionTasks(List<Long> executionTask, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }

            @Override
            public void onDeleteExecutionImages(List<ExecutionImages> executionImagesList, long onlineScheduleId, long localScheduleId, String inspectionCode, ProgressDialog progressDialog, boolean retryUpload, long BpmNodeActivityExecutionId, boolean subInspection, InspectionUploadSyncCommunicator inspectionSyncHelperCommunicator) {

            }
        });
    }

    /**
     * Creates an offline-made inspection online. The request carries the checklist, entity,
     * object, product and user, and index-aligned lists with one entry per local workflow row:
     * start date, assignee, activity id, employee ids and a cancel flag. On success the returned
     * id is stored and updateInspectionDetils reads back the project id; otherwise the listener
     * gets "fail".
     */
    private void createNewInspection(final Inspection inspection, final CommonCompletionListener completionListener)
    {
        List<WorkflowExecutionDetails> workflowExecutionDetailsList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId(), false);
        boolean hasCloneActivity = false;
        for (int i = 0; i < workflowExecutionDetailsList.size(); i++)
        {
            // allowClone is true when any enabled workflow row allows cloning; with rows (enabled,
            // no clone) and (enabled, clone) it is true.
            if (workflowExecutionDetailsList.get(i).getIsEnable() == 1 && workflowExecutionDetailsList.get(i).isAllowClone())
            {
                hasCloneActivity = true;
                break;
            }
        }
        final boolean allowClone = hasCloneActivity;

        ArrayList<String> startDateList = new ArrayList<>();
        ArrayList<Integer> activityIdList = new ArrayList<>();
        ArrayList<Integer> allocatedToList = new ArrayList<>();
        ArrayList<Integer> cancelActivityList = new ArrayList<>();
        ArrayList<String> empIdList = new ArrayList<>();

        NewInspectionActivity.InspectionDetail inspectionDetail = new NewInspectionActivity.InspectionDetail();
        inspectionDetail.setCheckListId(inspection.getBaseChecklistId());
        inspectionDetail.setClientId(MainActivity.ENTERPRISE_ID);
        if (workflowExecutionDetailsList.size() > 0)
        {
            // The workflow definition is sent only when workflow rows exist; otherwise 0.
            inspectionDetail.setDefId(Integer.parseInt(String.valueOf(inspection.getBpmDefId())));
        }
        else
        {
            inspectionDetail.setDefId(0);
        }
        inspectionDetail.setEntityId(Long.parseLong(inspection.getEntityId()));
        inspectionDetail.setLanguageId(MainActivity.LANGUAGE_ID);
        inspectionDetail.setObjectId(Long.parseLong(inspection.getObjectID()));
        inspectionDetail.setProductId(inspection.getProductID());
        // Project 0 makes the server create a new project for this inspection.
        inspectionDetail.setProjectId(0L);
        inspectionDetail.setUserId(MainActivity.ACTIVE_USER_ID);
        inspectionDetail.setVerticalId(MainActivity.VERTICAL_ID);

        for (int i = 0; i < workflowExecutionDetailsList.size(); i++)
        {
            // The ids are narrowed to int through their text form, so a value beyond the int range
            // throws.
            activityIdList.add(Integer.valueOf(String.valueOf(workflowExecutionDetailsList.get(i).getActivityId())));
            startDateList.add(workflowExecutionDetailsList.get(i).getStartDate());
            allocatedToList.add(Integer.valueOf(String.valueOf(workflowExecutionDetailsList.get(i).getAllocatedTo())));
            empIdList.add(workflowExecutionDetailsList.get(i).getEmpIds());
            // The cancel flag is sent as 1 or 0, at the same index as the row's activity id.
            if (workflowExecutionDetailsList.get(i).isCancelActivityCreation())
            {
                cancelActivityList.add(1);
            }
            else
            {
                cancelActivityList.add(0);
            }
        }

        inspectionWebServices.createInspection(startDateList, allocatedToList, activityIdList, cancelActivityList, empIdList, "", inspectionDetail, new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onChecklistConfigurationListReturned(List<Levels> allLevelsList, int time) {}
            @Override
            public void onChecklistConfigurationListReturned(List<Levels> allLevelsList, int pageIndex, int time) {}
            @Override
            public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityListsList, int time) {}
            @Override
            public void onCommentsRetrieved(List<Comments> commentsList) {}
            @Override
            public void onChecklistRetrieved(List<Checklist> checkLists) {}
            @Override
            public void onContactRetrieve() {}
            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String inspectionIds) {}
            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {}
            @Override
            public void onCheckList(List<Checklist> checklistList) {}
            @Override
            public void onActivityRetrieved(List<Phase> phaseList) {}
            @Override
            public void onCreateInspectionSucess(String status)
            {
                // A non-empty answer other than "fail" is taken as the new online inspection id.
                if (status != null && !status.isEmpty() && !status.equalsIgnoreCase("fail"))
                {
                    inspection.setInspectionID(status);
                    updateInspectionDetils(inspection, allowClone, completionListener);
                }
                else
                {
                    completionListener.onComplete("fail");
                }
            }
            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {}
            @Override
            public void onMyTaskListReturned(List<MyTask> myTaskList, int time) {}
            @Override
            public void onGetChecklistSyncTableValueReturned(String CDMasterlastChanged) {}
        });
    }

    /**
     * reads the created inspection back and stores its online inspection id and project id
     * locally. The first workflow row's activity id is sent; an inspection without workflow rows
     * sends activity id 0
     */
    private void updateInspectionDetils(final Inspection inspection, final boolean allowClone, final CommonCompletionListener completionListener)
    {
        // Rows created offline have project id 0 and are found by local project id; otherwise by
        // project id.
        List<WorkflowExecutionDetails> workflowExecutionDetailsList = inspection.getProjectId() == 0
                ? inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getLocalProjectId())
                : inspectionSQLAdapter.getWorkFlowActivitiesExecution(inspection.getProjectId());

        inspectionWebServices.getInspectionsDetailById(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, MainActivity.ACTIVE_USER_ID, Long.parseLong(inspection.getInspectionID()),
                workflowExecutionDetailsList.isEmpty() ? 0 : workflowExecutionDetailsList.get(0).getActivityId(), "", new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onChecklistConfigurationListReturned(List<Levels> allLevelsList, int time) {}
            @Override
            public void onChecklistConfigurationListReturned(List<Levels> allLevelsList, int pageIndex, int time) {}
            @Override
            public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityListsList, int time)
            {
                // Only the first returned inspection is used; its online id and project id are
                // written to the local row.
                if (inspectionList != null && !inspectionList.isEmpty())
                {
                    Inspection createdInspection = inspectionList.get(0);
                    inspection.setInspectionID(createdInspection.getInspectionID());
                    inspection.setProjectId(createdInspection.getProjectId());
                    inspectionSQLAdapter.updateInspectionDetails(inspection);
                    completionListener.onComplete("ok");
                }
                else
                {
                    completionListener.onComplete("fail");
                }
            }
            @Override
            public void onCommentsRetrieved(List<Comments> commentsList) {}
            @Override
            public void onChecklistRetrieved(List<Checklist> checkLists) {}
            @Override
            public void onContactRetrieve() {}
            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String inspectionIds) {}
            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowList) {}
            @Override
            public void onCheckList(List<Checklist> checklistList) {}
            @Override
            public void onActivityRetrieved(List<Phase> phaseList) {}
            @Override
            public void onCreateInspectionSucess(String status) {}
            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {}
            @Override
            public void onMyTaskListReturned(List<MyTask> myTaskList, int time) {}
            @Override
            public void onGetChecklistSyncTableValueReturned(String CDMasterlastChanged) {}
        });
    }

    /**
     * Removes one inspection's local data, then looks at the rest of its project. If no row is
     * left, the workflow rows and the project's inspection rows are removed; if rows are left but
     * none was changed offline, they are removed too. A project therefore stays local only while
     * one of its rows holds offline changes.
     */
    public void deleteProject(Inspection inspection)
    {
        if (inspection != null)
        {
            inspectionSQLAdapter.deleteInspectionDetailsByLocalId(inspection.getLocalScheduleId());
            inspectionSQLAdapter.deleteChecklistExecutionDetails(inspection.getLocalScheduleId());
            inspectionSQLAdapter.deleteAllExecutionImages(inspection.getLocalScheduleId());
            inspectionSQLAdapter.deleteTaskByInspectionID(inspection.getLocalScheduleId());
            inspectionSQLAdapter.deleteFormulaExecutionDetails(String.valueOf(inspection.getLocalScheduleId()));
            inspectionSQLAdapter.deleteBOMExecutionDetails(String.valueOf(inspection.getLocalScheduleId()));

            List<Inspection> list;
            // The project is found by online project id when it has one, otherwise by local
            // project id.
            if (inspection.getProjectId() != 0)
            {
                list = inspectionSQLAdapter.getInspectionDetailsWithProjectId(inspection.getProjectId());
            }
            else
            {
                list = inspectionSQLAdapter.getInspectionDetailListWithLocalProjectId(inspection.getLocalProjectId());
            }

            if (list.isEmpty())
            {
                if (inspection.getProjectId() != 0)
                {
                    inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(inspection.getProjectId());
                }
                else
                {
                    inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable(inspection.getLocalProjectId());
                }

                // With an online project and a workflow, rows go by project id; with an online
                // project and no workflow, by schedule; with only a local project, by local
                // project id.
                if (inspection.getProjectId() != 0 && inspection.getBpmDefId() > 0)
                {
                    inspectionSQLAdapter.deleteInspectionByProjectId(inspection.getProjectId());
                }
                else if (inspection.getProjectId() != 0 && inspection.getBpmDefId() == 0)
                {
                    inspectionSQLAdapter.deleteInspectionByScheduleId(inspection.getInspectionID());
                }
                else
                {
                    inspectionSQLAdapter.deleteInspectionByLocalProjectId(inspection.getLocalProjectId());
                }
            }
            else
            {
                boolean hasOfflineData = false;
                // With two remaining rows and neither changed offline, both are removed with the
                // workflow rows below.
                for (int i = 0; i < list.size(); i++)
                {
                    if (list.get(i).isOfflineModified())
                    {
                        hasOfflineData = true;
                    }
                }

                if (!hasOfflineData)
                {
                    if (inspection.getLocalProjectId() != 0)
                    {
                        inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable(inspection.getLocalProjectId());
                    }
                    else
                    {
                        inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(inspection.getProjectId());
                    }

                    // Here the local project id is preferred when set, the reverse of the order
                    // used when no row remains.
                    if (inspection.getLocalProjectId() != 0)
                    {
                        inspectionSQLAdapter.deleteInspectionByLocalProjectId(inspection.getLocalProjectId());
                    }
                    else if (inspection.getProjectId() != 0 && inspection.getBpmDefId() == 0)
                    {
                        inspectionSQLAdapter.deleteInspectionByScheduleId(inspection.getInspectionID());
                    }
                    else
                    {
                        inspectionSQLAdapter.deleteInspectionByProjectId(inspection.getProjectId());
                    }
                }
            }
        }
    }

    /**
     * Fetches the images of one detail when it has a server id and its images flag. Every JSON
     * entry becomes a local image row: a "V" entry keeps its path as a video path, any other has
     * its bytes downloaded and stored as Base64. The callback then gets all rows and the caller's
     * position; a detail without images gets an empty list at once.
     */
    public void downloadImages(final ExecutionDetails executionDetails, final long inspectionId, ProgressDialog progressDialog, final int position, final InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator)
    {
        if (executionDetails.getExecutionDetailsId() > 0 && executionDetails.isHasImages())
        {
            executionWebServices.GetExecutionImageData(executionDetails.getExecutionDetailsId(), progressDialog, new ExecutionWebServices.ExecutionWebServicesCommunicator() {
                @Override
                public void GetImageDataReturned(JSONArray imageData)
                {
                    List<ExecutionImages> executionImagesList = new ArrayList<>();
                    for (int i = 0; i < imageData.length(); i++)
                    {
                        ExecutionImages executionImages = new ExecutionImages();
                        executionImages.setID_ExecutionDetails(executionDetails.getExecutionDetailsId());
                        executionImages.setDeleted(false);
                        executionImages.setSync(true);
                        executionImages.setInspectionID(inspectionId);
                        executionImages.setLocalDetailsId(executionDetails.getLocalDetailsId());
                        executionImages.setVideoPath("");
                        try
                        {
                            JSONObject imageObject = imageData.getJSONObject(i);
                            // The URL is built before the type check, so a malformed path skips
                            // both the media and the name of that entry.
                            URL url = new URL(imageObject.getString("dbImagePath"));
                            if (imageObject.getString("dbType").trim().equalsIgnoreCase("V"))
                            {
                                executionImages.setVideoPath(imageObject.getString("dbImagePath"));
                            }
                            else
                            {
                                // The bytes are read with a blocking stream on the callback's
                                // thread; IOUtils collects the whole image in memory before
                                // encoding.
                                executionImages.setImageBase64String(Base64.encodeToString(IOUtils.toByteArray(url.openStream()), Base64.DEFAULT));
                            }
                            executionImages.setImageName(imageObject.getString("dbImageName"));
                        }
                        catch (JSONException | IOException e)
                        {

                        }
                        // A row is added and stored even when its entry failed, with only the
                        // defaults set above.
                        executionImagesList.add(executionImages);
                        inspectionSQLAdapter.insertExecutionImages(executionImages);
                    }
                    inspectionSyncHelperCommunicator.onImageDownloaded(executionImagesList, inspectionSyncHelperCommunicator, position);
                }

                @Override
                public void CommitInspectionResultReturned(boolean b) {}

                @Override
                public void DeleteExecutionDetailsReturned() {}

                @Override
                public void DeleteExecutionImageDataReturned(boolean executionDetails) {}

                @Override
                public void GetGetExecutionStatusCountReturned(JSONArray workflowStatusDetails) {}

                @Override
                public void TaskListReturned(List<Tasks> taskList) {}

                @Override
                public void onExecutedListsRetrieved(List<Inspection> inspectionList, List<WorkflowExecutionDetails> workflowExecutionDetailsList, List<ExecutionDetails> executionDetailsList) {}

                @Override
                public void onInspectionCompletedReturned(InspectionCompleteInfo inspectionCompleteInfo) {}

                @Override
                public void onSignatureUploaded(boolean isUploaded) {}

                @Override
                public void onUploadExecutionDetailsReturned(List<ExecutionDetails> executionDetailsList) {}

                @Override
                public void retrieveTransactionList(List<TransactionHistory> transactionHistoryList, List<TransactionHistoryImages> transactionHistoryImagesList) {}
            });
            Log.i("Answer", "HasImages");
        }
        else
        {
            // Calls back at once, inside the caller's loop when called from
            // saveDownloadedInspectionDetails.
            inspectionSyncHelperCommunicator.onImageDownloaded(new ArrayList<ExecutionImages>(), inspectionSyncHelperCommunicator, position);
        }
    }

    private void deleteLocalFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Asks for a project document's files and downloads them from the first one; without a
     * connection or with an empty answer nothing happens and no callback is made.
     */
    private void downLoadInspectionProjectDoc(final String docId, final long LocalSopId, final long pos, final DownloadProjectDocument downloadProjectDocument) {
        if (BaseFunction.checkNetworkConnection(context)) {
            sopWebServices.getProjectDocumentDetails(docId, new SopWebServices.SopWebServicesCommunicator() {
                @Override
                public void sopDataReturned(List<SopData> sopDataList) {
                    if (sopDataList != null && !sopDataList.isEmpty()) {
                        downloadProjectDocument(sopDataList, 0,downloadProjectDocument);
                    }
                }
            });
        }
    }


    /**
     * Downloads projectDocuments[count]: any stored copy, row and PDF alike, is deleted first, the
     * file is written to offlineFolder as "/" + docId + ".pdf", and the row is saved with today's
     * date only when the download succeeded. The callback then receives count and the list to go
     * on.
     */
    private void downloadProjectDocument(final List<SopData> projectDocuments, final int count,final DownloadProjectDocument downloadProjectDocument) {
        SopData sopData = projectDocuments.get(count);

        SopData offlineSopData = commonSQLAdapter.getProjectDocument(sopData.getDocId());
        String projectDocFileName = "/" + sopData.getDocId() + ".pdf";
        File file = null;

        if (offlineSopData != null) {
                deleteOfflineData(offlineSopData.getDocId(), false);
        }
        file = new File(MainActivity.offlineFolder + projectDocFileName);
        if (downloadFile(sopData.getUrl(), file)) {
            // The saved date has the form dd/MM/yyyy in the device's time zone.
            sopData.setDownloadedDate(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            commonSQLAdapter.saveProjectDocuments(sopData);
        }

        downloadProjectDocument.onDownloadProjectDocumentReturned(count,projectDocuments, downloadProjectDocument);
    }

    /**
     * Returns the offline document ids that are no longer online; offline A, B, C against online B
     * gives A and C.
     */
    private List<String> getOfflineJunkDataId(List<SopData> onlineDocuments, List<SopData> offlineDocuments)
    {
        List<String> onlineDocIds = new ArrayList<>();
        List<String> junkDocIds = new ArrayList<>();
        for (SopData sopData : onlineDocuments)
        {
            onlineDocIds.add(sopData.getDocId());
        }
        for (SopData sopData : offlineDocuments)
        {
            junkDocIds.add(sopData.getDocId());
        }
        // removeAll drops every occurrence, so duplicates of an online id all go.
        junkDocIds.removeAll(onlineDocIds);
        return junkDocIds;
    }

    /**
     * Writes the response to file in 1 KB chunks and reports true; any exception makes it return
     * false.
     */
    private boolean downloadFile(String myFileUrl, File file) {
        try {
            FileOutputStream myWritableOutputStream = new FileOutputStream(file);
            URL myURL = new URL(myFileUrl);
            HttpURLConnection myURLConnection = (HttpURLConnection) myURL.openConnection();
            InputStream myInputStream = myURLConnection.getInputStream();
            byte[] byteBuffer = new byte[1024];
            int byteRead = -1;
            while ((byteRead = myInputStream.read(byteBuffer)) > 0) {
                myWritableOutputStream.write(byteBuffer, 0, byteRead);
            }
            myWritableOutputStream.close();
        } catch (Exception ex) {
            return false;
        }
        return true;
    }
    /**
     * sopFlag picks the SOP table or the project document table; the PDF named after the id is
     * removed in both cases.
     */
    private void deleteOfflineData(String docID, boolean sopFlag){
        if (sopFlag) {
            commonSQLAdapter.deleteSopData(docID);
        } else {
            commonSQLAdapter.deleteProjectDocument(docID);
        }
        String projectDocFileName = "/" + docID + ".pdf";
        deleteLocalFile(MainActivity.offlineFolder + projectDocFileName);
    }

    /**
     * onDownloadProjectDocumentReturned receives the index just handled, the list and itself, so
     * the implementer can start the next download.
     */
    public interface DownloadProjectDocument {

        void onDownloadProjectDocument(boolean mediaDownloaded);
        void onDownloadProjectDocumentReturned(int i,List<SopData> projectDocuments, final DownloadProjectDocument downloadProjectDocument);
    }

    /**
     * Keeps entries whose status is set and is not "CL"; an entry with null status is dropped as
     * well.
     */
    public List<Inspection> FilterInspectionByClosedStatus(List<Inspection> invitedList)
    {
        List<Inspection> inspList = new ArrayList<>();
        for (int i = 0; i < invitedList.size(); i++)
        {
            if (invitedList.get(i).getStatusId() != null && !invitedList.get(i).getStatusId().equals("CL"))
            {
                inspList.add(invitedList.get(i));
            }
        }

        return inspList;
    }

    /**
     * Keeps the first inspection per checklist id in list order; ids 5, 7, 5 keep the first 5 and
     * the 7.
     */
    public List<Inspection> RemoveDuplicateInspectionByChecklistID(List<Inspection> inspectionList)
    {
        List<String>  checklistId = new ArrayList<String>();
        List<Inspection> inspList = new ArrayList<Inspection>();
        for (int i = 0 ; i < inspectionList.size();i++){

            if(!checklistId.contains(inspectionList.get(i).getChecklistID())){
                checklistId.add(inspectionList.get(i).getChecklistID());
                inspList.add(inspectionList.get(i));
            }
        }
        return inspList;
    }

    /**
     * For each workflow row that needs a BOM and names a file, asks the server for the BOM count
     * and file name, and downloads the master list only when no local copy with that count and
     * file exists.
     */
    private void downloadBOMMaster(List<WorkflowExecutionDetails> workflowExecutionDetailsList)
    {
        if (workflowExecutionDetailsList != null)
        {
            if (workflowExecutionDetailsList.size() > 0)
            {
                for (final WorkflowExecutionDetails executionDetails : workflowExecutionDetailsList)
                {
                    if (!executionDetails.isBomNotRequired() && !executionDetails.getBomFileName().isEmpty())
                    {
                        executionWebServices.getBPMActivityExecutionBOMCount(executionDetails.getBpmExecutionId(), new ExecutionWebServices.BOMCheckListExecutionCommunicator() {
                            @Override
                            public void getBOMCheckListExecutionDetails(List<BillOfMaterials> billOfMaterialList, int totalCount) {

                            }
                            @Override
                            public void getBPMActivityExecutionBOMCount(int totalCount, String fileName) {

                                if (!fileName.equals("null") && !fileName.isEmpty()) {
                                    // A stored copy with the same execution id, count and file
                                    // name counts as current, so nothing is fetched.
                                    boolean doesBOMExist = inspectionSQLAdapter.checkBOMExist(executionDetails.getBpmExecutionId(), totalCount, fileName);

                                    if (!doesBOMExist) {
                                        List<BillOfMaterials> billOfMaterialsList = new ArrayList<BillOfMaterials>();
                                        getBOMBPMMaster(executionDetails.getBpmExecutionId(), 0, billOfMaterialsList);
                                    }
                                }
                            }

                            @Override
                            public void onUploadBOMLayoutImage(boolean isSuccess) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Fetches one page of an execution's BOM master list, starting each BOM file download in the
     * background, and recurses with the offset advanced by one page; after the last page the whole
     * list is saved. pageIndex is an offset, not a page number.
     */
    private void getBOMBPMMaster(long bpmExecutionId, final int pageIndex, final List<BillOfMaterials> billOfMaterialsList) {
        if (pageIndex == 0) {
            // Only the first page clears the list, so pages accumulate across the recursion.
            billOfMaterialsList.clear();
        }
        String msg = BaseFunction.translateMessages(context, "SC034_msg_DownloadingBOMDetails");
        if(msg.isEmpty()){
            msg = context.getString(R.string.SC034_msg_DownloadingBOMDetails);
        }
        inspectionWebServices.getBOMBPMActivitiesExecution(bpmExecutionId, msg,PageSizeConstants.BOM_MASTER_LIST_SIZE, pageIndex,0,new InspectionWebServices.DownloadBOMListCommunicator() {
            @Override
            public void onDownloadBOMListReturned(List<BillOfMaterials> billOfMaterialList, int totalCount) {

                if (totalCount > 0) {
                    if (billOfMaterialList.size() > 0) {
                        if (billOfMaterialsList != null) {
                            for (BillOfMaterials billOfMaterials : billOfMaterialList) {
                                downloadFile(billOfMaterials.getUrl());
                            }
                            billOfMaterialsList.addAll(billOfMaterialList);
                        }
                    }

                    // The division is integer division, so with a page size of 50 and 120 rows the
                    // last offset is 100: offsets 0, 50 and 100 are fetched, then the list is
                    // saved; with exactly 100 rows offset 100 is fetched as an empty page before
                    // saving.
                    if (pageIndex < ((Math.round(totalCount / PageSizeConstants.BOM_MASTER_LIST_SIZE)) * PageSizeConstants.BOM_MASTER_LIST_SIZE)) {
                        int nextPageIndex = pageIndex + PageSizeConstants.BOM_MASTER_LIST_SIZE;
                        getBOMBPMMaster(bpmExecutionId, nextPageIndex, billOfMaterialsList);
                    } else {
                        inspectionSQLAdapter.saveBillofMaterialBOMList(billOfMaterialsList,bpmExecutionId,totalCount);
                    }
                }
            }


        });
    }

    /**
     * Starts a background download for each layout image that is required but not yet in the
     * layout folder.
     */
    private void downloadImageFile(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {
        if (workflowExecutionDetailsList != null)
        {
            if (workflowExecutionDetailsList.size() > 0)
            {
                for (WorkflowExecutionDetails executionDetails : workflowExecutionDetailsList) {
                    if (!executionDetails.isLayoutNotRequired()) {
                        if (!urlValidation(executionDetails)) {
                            if (executionDetails.getLayout() != null && !executionDetails.getLayout().isEmpty()) {
                            downloadFile(executionDetails.getLayout());
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Background form of downloadImageFile: the first parameter is the list of workflow rows, and
     * each required layout not yet on disk is downloaded. The private constructor means only this
     * class can create it.
     */
    public class DownloadImageFileLocal extends AsyncTask {
        private DownloadImageFileLocal () {}

        @Override
        public Object doInBackground(Object[] params) {
            List<WorkflowExecutionDetails> workflowExecutionDetailsList = ((List[]) params)[0];
            if (workflowExecutionDetailsList != null) {
                if (workflowExecutionDetailsList.size() > 0) {
                    for (WorkflowExecutionDetails executionDetails : workflowExecutionDetailsList) {
                        if (executionDetails.isLayoutNotRequired() == false) {

                            if (!urlValidation(executionDetails)) {
                                if (!executionDetails.getLayout().isEmpty() && !executionDetails.getLayout().equals(null)) {
                                    downloadFile(executionDetails.getLayout());
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * True only when the layout is a valid URL whose last path segment already exists in
     * layoutImageFolder; a layout ending in /plan.png checks for "/plan.png" there. Any exception
     * counts as not present.
     */
    private boolean urlValidation(WorkflowExecutionDetails executionDetails) {
        if (executionDetails.getLayout() != null  && !executionDetails.getLayout().isEmpty()) {
            String url = executionDetails.getLayout();
            File file = null;
            try {
                new URL(url);
                String image = "/" + url.substring(url.lastIndexOf('/') + 1);
                file = new File(MainActivity.layoutImageFolder + image);
                return new File(String.valueOf(file)).exists() ;
            } catch (MalformedURLException e) {
                return false;
            } catch (Exception ex) {
                return false;
            }
        }
        else {
            if (executionDetails.getScheduleId()> 0) {
                String url = executionDetails.getLayout ();
                File file = null;
                try {
                    new URL(url);
                    String image = "/" + url.substring(url.lastIndexOf('/') + 1);
                    file = new File(MainActivity.layoutImageFolder + image);
                    return new File(String.valueOf(file)).exists();
                } catch (MalformedURLException e) {
                    return false;
                } catch (Exception ex) {
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * Downloads into layoutImageFolder under the URL's last path segment on a new thread and
     * returns at once; errors are ignored, so a failed download leaves no result behind.
     */
    private void downloadFile(final String myFileUrl) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String image = "/" + myFileUrl.substring(myFileUrl.lastIndexOf('/') + 1);
                    File file = new File(MainActivity.layoutImageFolder + image);
                    FileOutputStream myWritableOutputStream = new FileOutputStream(file);
                    URL myURL = new URL(myFileUrl);
                    HttpURLConnection myURLConnection = (HttpURLConnection) myURL.openConnection ();
                    InputStream myInputStream = myURLConnection.getInputStream ();
                    byte[] byteBuffer = new byte[1024];
                    int byteRead = -1;
                    while((byteRead = myInputStream.read(byteBuffer)) > 0) {
                        myWritableOutputStream.write(byteBuffer, 0, byteRead);
                    }
                    myWritableOutputStream.close ();
                } catch (Exception ex) {

                }
            }
        });
        thread.start();
    }



    /**
     * Posts a notification whose text is "code - title", or only the title when the code is null
     * or empty. From Android O the channel is created each time and id 1 is reused, so each
     * notification replaces the previous one; below O notificationCount gives every notification
     * its own id.
     */
    private void showNotification(String title, String inspectionCode)
    {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            String channelId = "channel-01";
            String channelName = "Channel Name";
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            Notification.Builder builder;
            Notification notification;
            if (inspectionCode != null)
            {
                if (!inspectionCode.isEmpty())
                {
                    builder = new Notification.Builder(context)
                            .setContentText(inspectionCode + " - " + title)
                            .setSmallIcon(R.mipmap.app_icon_launcher_main)
                            .setChannelId(channelId);
                    notification = builder.build();
                }
                else {
                    builder = new Notification.Builder(context)
                            .setContentText(title)
                            .setSmallIcon(R.mipmap.app_icon_launcher_main)
                            .setChannelId(channelId);
                    notification = builder.build();
                }
            }
            else {
                builder = new Notification.Builder(context)
                        .setContentText(title)
                        .setSmallIcon(R.mipmap.app_icon_launcher_main)
                        .setChannelId(channelId);
                notification = builder.build();
            }

            notificationManager.createNotificationChannel(mChannel);

            notificationManager.notify(1, notification);
        }
        else {
            notificationCount++;
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (inspectionCode != null)
            {
                if (!inspectionCode.isEmpty())
                {
                    mBuilder.setContentText(inspectionCode + " - " + title)
                            .setSmallIcon(R.mipmap.app_icon_launcher_main);
                }
                else {
                    mBuilder.setContentText(title)
                            .setSmallIcon(R.mipmap.app_icon_launcher_main);
                }
            }
            else {
                mBuilder.setContentText(title)
                        .setSmallIcon(R.mipmap.app_icon_launcher_main);
            }
            mNotificationManager.notify(notificationCount, mBuilder.build());
        }
    }

    /**
     * Images up to 400 by 400 pixels come back unchanged; anything larger is scaled to exactly 200
     * by 200, whatever its aspect ratio, and returned as PNG Base64 without line breaks. An 800 by
     * 600 image becomes 200 by 200.
     */
    public String resizeBase64Image(String base64image){
        byte [] encodeByte=Base64.decode(base64image.getBytes(),Base64.DEFAULT);
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inPurgeable = true;
        Bitmap image = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length,options);

        if(image.getHeight() <= 400 && image.getWidth() <= 400){
            return base64image;
        }
        image = Bitmap.createScaledBitmap(image, 200, 200, false);

        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG,100, baos);

        byte [] b=baos.toByteArray();
        System.gc();
        return Base64.encodeToString(b, Base64.NO_WRAP);

    }

    /**
     * Replaces the project's stored comments with the downloaded ones when any were returned; an
     * empty answer leaves the local comments as they are.
     */
    private void getAllComments(Inspection inspectionDetails, ProgressDialog progressDialog, List<Inspection> inspectionList, List<WorkflowExecutionDetails> workflowExecutionDetailsList, List<ExecutionDetails> executionDetailsList)
    {
        inspectionWebServices.getAllCommentsOffline(inspectionDetails.getProjectId(),"", new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onChecklistConfigurationListReturned(List<Levels> allLevelsList, int time) {

            }
            @Override
            public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityListsList,int time) {
            }
            @Override
            public void onCommentsRetrieved(List<Comments> commentsList)
            {
                if (commentsList.size() > 0)
                {
                    if (inspectionSQLAdapter.getComments(inspectionDetails.getProjectId()).size() > 0)
                    {
                        inspectionSQLAdapter.deleteCommentsTable(inspectionDetails.getProjectId());
                        inspectionSQLAdapter.saveCommentsList(commentsList);
                    }
                    else
                    {
                        inspectionSQLAdapter.saveCommentsList(commentsList);
                    }
                }

                String downloadErrorMessage =  BaseFunction.translateMessages(context, "SC012_msg_ErrorOnDownloading");
                if(downloadErrorMessage.isEmpty()){
                    downloadErrorMessage = context.getResources().getString(R.string.SC012_msg_ErrorOnDownloading);
                }
            }

            @Override
            public void onChecklistRetrieved(List<Checklist> checkLists)
            {
            }
            @Override
            public void onContactRetrieve() {
            }
            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String inspectionIds) {

            }
            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

            }
            @Override
            public void onCheckList(List<Checklist> checklistList) {
            }
            @Override
            public void onActivityRetrieved(List<Phase> phaseList) {
            }
            @Override
            public void onCreateInspectionSucess(String status) {

            }
            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

            }
            @Override
            public void onMyTaskListReturned(List<MyTask> myTaskList, int time) {

            }
            @Override
            public void onGetChecklistSyncTableValueReturned(String CDMasterlastChanged) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> allLevelsList, int pageIndex, int time) {

            }
        });
    }

    /**
     * True when every sub-inspection linked to the same parent in the list has been submitted. The
     * key is the parent schedule id, or the row's own online id for a top-level row; a list row
     * counts when it names the key as parent or has it as id. Three linked sub-inspections with
     * three submitted gives true, with two submitted false, and no linked rows false.
     */
    private boolean CheckIsSaveInspectionAvailable(List<Inspection> invitedList,Inspection inspDetails)
    {
        long inspectionId;
        if (inspDetails.getParentScheduleId() > 0)
        {
            inspectionId = inspDetails.getParentScheduleId();
        }
        else
        {
            inspectionId = Long.parseLong(inspDetails.getInspectionID());
        }
        int subInspCount = 0;
        int subInspSubmitCount = 0;
        for (Inspection inspection : invitedList)
        {
            if (inspectionId == inspection.getParentScheduleId() || String.valueOf(inspectionId).equalsIgnoreCase(inspection.getInspectionID()))
            {
                if (inspection.isSubInspSubmit())
                {
                    subInspSubmitCount = subInspSubmitCount + 1;
                }
                if (inspection.isSubInsp())
                {
                    subInspCount = subInspCount + 1;
                }
            }
        }
        if (subInspSubmitCount == 0 && subInspCount == 0)
        {
            return false;
        }
        else if (subInspSubmitCount == subInspCount)
        {
            return true;
        }
        return false;
    }

    /**
     * Sends the status only when a network connection exists; the result is not used.
     */
    private void UpdateSubAgendamentorStatus(Inspection inspDetails)
    {
        if (BaseFunction.checkNetworkConnection(context)) {
            inspectionWebServices.subAgendaMentorStatus(MainActivity.ENTERPRISE_ID, 0, Long.valueOf(inspDetails.getInspectionID()), new InspectionWebServices.UpdateSubAgendamentorCommunicator() {
                @Override
                public void onUpdateSubInsPectionCancelable(boolean isAgendaMentorCancelable) {

                }
            });
        }
    }

    /**
     * Sends 1 for an inspection on hold and 0 otherwise; no network check is made and the result
     * is not used.
     */
    private void updateOnHoldStatus(Inspection inspDetails)
    {
        int isOnHold = 0;
        if (inspDetails.isHoldInspection())
        {
            isOnHold = 1;
        }
        inspectionWebServices.UpdateHoldCloneInspection(MainActivity.ACTIVE_USER_ID, inspDetails.getInspectionID(), isOnHold,"", new InspectionWebServices.UpdateOnHoldCloneInspectionCommunicator() {
            @Override
            public void onUpdateHoldCloneInspection(boolean isAgendaMentorCancelable) {

            }
        });
    }

    /**
     * Removes a downloaded project: each row's details and tasks by local id and its inspection
     * row by online id, then the project's history, comments and workflow rows. Project ids of 0
     * or below are ignored.
     */
    private void RollBackDownloadedInspections(long projectId)
    {
        if (projectId > 0)
        {
            List<Inspection> invitedList = inspectionSQLAdapter.getInspectionDetailsWithProjectId(projectId);
            for (Inspection inspection : invitedList)
            {
                inspectionSQLAdapter.deleteChecklistExecutionDetails(inspection.getLocalScheduleId());
                inspectionSQLAdapter.deleteTaskByInspectionID(inspection.getLocalScheduleId());
                inspectionSQLAdapter.deleteInspectionDetails(Long.parseLong(inspection.getInspectionID()));
            }
            inspectionSQLAdapter.deleteTransactionHistory(projectId);
            inspectionSQLAdapter.deleteCommentsTable(projectId);
            inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(projectId);
        }
    }

    /**
     * Downloads a workflow project: the workflow rows replace the stored ones, layout and BOM
     * downloads are started without being awaited, and each enabled task-phase row becomes a
     * sub-inspection row. Rows that allow cloning or need a layout go through
     * downloadCloneDetails; otherwise downloadChecklist runs directly; with no rows the listener
     * gets the success text.
     */
    public void downloadWorkflow(final Inspection inspectionDetails, final List<Inspection> inspectionList, final int count, final boolean downloadDocuments, final String checklistID, final CommonCompletionListener completionListener) {
        if (BaseFunction.checkNetworkConnection(context)) {

            inspectionWebServices.getWorkFlowExecution(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, inspectionDetails.getProjectId(), MainActivity.ACTIVE_USER_ID, PageSizeConstants.INSPECTION_DETAILS_SIZE, 0,0, downloadDocuments, progressDialog,"",inspectionDetails, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> allLevelsList, int time) {

                }
                @Override
                public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityListsList,int time) {

                }
                @Override
                public void onMyTaskListReturned(List<MyTask> myTaskList, int time) {

                }
                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String inspectionIds) {

                }
                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {
                    if (workflowExecutionDetailsList.size() > 0) {
                        inspectionSQLAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(inspectionDetails.getProjectId());
                        inspectionSQLAdapter.saveWorkFlowActivitiesExecutionList(workflowExecutionDetailsList);
                        downloadImageFile(workflowExecutionDetailsList);
                        downloadBOMMaster(workflowExecutionDetailsList);
                        List<Inspection> InspectionDetailsList = new ArrayList<>();
                        List<WorkflowExecutionDetails> workflowHaveExecutionList = new ArrayList<>();
                        for (int i = 0; i < workflowExecutionDetailsList.size(); i++) {
                            WorkflowExecutionDetails workflowExecutionDetails = workflowExecutionDetailsList.get(i);
                            // Enabled "T" rows that allow cloning or need a layout are both listed
                            // for clone download and turned into rows; enabled "T" rows that are
                            // not reviewAll only become rows.
                            if(workflowExecutionDetails.getPhaseType().trim().equals("T") && workflowExecutionDetails.getIsEnable() == 1 &&( workflowExecutionDetails.isAllowClone() || !workflowExecutionDetails.isLayoutNotRequired())){
                                workflowHaveExecutionList.add(workflowExecutionDetails);
                                Inspection inspection = new Inspection();
                                inspection.setOffline(inspectionDetails.isOffline());
                                inspection.setOfflineModified(inspectionDetails.isOfflineModified());
                                inspection.setActivityId(workflowExecutionDetails.getActivityId());
                                inspection.setActivityProgress(inspectionDetails.getActivityProgress());
                                inspection.setActivityStatus(inspectionDetails.getActivityStatus());
                                inspection.setActivityStatusId(inspectionDetails.getActivityStatusId());
                                inspection.setAddress(inspectionDetails.getAddress());
                                inspection.setBpmDefId(inspectionDetails.getBpmDefId());
                                inspection.setChecklistID(String.valueOf(workflowExecutionDetails.getCheckListId()));
                                inspection.setCreateUserId(inspectionDetails.getCreateUserId());
                                inspection.setDistance(inspectionDetails.getDistance());
                                inspection.setDuration(inspectionDetails.getDuration());
                                inspection.setEntityId(inspectionDetails.getEntityId());
                                inspection.setExecutionID(inspectionDetails.getExecutionID());
                                inspection.setInspLabel1(inspectionDetails.getInspLabel1());
                                inspection.setInspLabel2(inspectionDetails.getInspLabel2());
                                inspection.setInspLabel3(inspectionDetails.getInspLabel3());
                                inspection.setInspLabel4(inspectionDetails.getInspLabel4());
                                inspection.setInspLabel5(inspectionDetails.getInspLabel5());
                                inspection.setInspLabel6(inspectionDetails.getInspLabel6());
                                inspection.setInspLabel7(inspectionDetails.getInspLabel7());
                                inspection.setInspLabel8(workflowExecutionDetails.getLabel1());
                                inspection.setInspectionCode(inspectionDetails.getInspectionCode());
                                inspection.setInsDate(inspectionDetails.getInsDate());
                                inspection.setScheduleTime(inspectionDetails.getScheduleTime());
                                inspection.setTelephone(inspectionDetails.getTelephone());
                                // Each row takes its online id from the workflow row's schedule
                                // and its checklist from the workflow row.
                                inspection.setInspectionID(String.valueOf(workflowExecutionDetails.getScheduleId()));
                                inspection.setChecked(inspectionDetails.isChecked());
                                inspection.setMyTask(inspectionDetails.isMyTask());
                                inspection.setParallelExecution(inspectionDetails.isParallelExecution());
                                inspection.setLatitude(inspectionDetails.getLatitude());
                                inspection.setLongitude(inspectionDetails.getLongitude());
                                inspection.setObjectID(inspectionDetails.getObjectID());
                                inspection.setProjectId(inspectionDetails.getProjectId());
                                inspection.setProductID(inspectionDetails.getProductID());
                                inspection.setSequenceNo(inspectionDetails.getSequenceNo());
                                inspection.setStatusId(inspectionDetails.getStatusId());
                                inspection.setForceDownload(true);
                                // setEntityId runs twice here; the second call, with the
                                // checklistID argument that downloadInspection takes from the
                                // parent's entity id, is the value kept.
                                inspection.setEntityId(checklistID);
                                inspection.setSiteWalk(inspectionDetails.isSiteWalk());
                                inspection.setApproval(inspectionDetails.isApproval());
                                // Only rows from the clone-or-layout branch are flagged as
                                // sub-inspections; the other branch leaves the flag unset.
                                inspection.setSubInsp(true);
                                inspection.setScheduleType(inspectionDetails.getScheduleType());
                                inspection.setInspectionEquipmentsRequired(inspectionDetails.getInspectionEquipmentsRequired());
                                inspection.setInvoiceMandatory(inspectionDetails.isInvoiceMandatory());
                                inspection.setDownloadExecutionDetails(inspectionDetails.isDownloadExecutionDetails());
                                inspection.setInspectionComment(inspectionDetails.getInspectionComment());
                                inspection.setParentWBSName(inspectionDetails.getParentWBSName());
                                inspection.setObjectAddress(inspectionDetails.getObjectAddress());
                                inspection.setChecklistName(inspectionDetails.getChecklistName());
                                inspection.setAssertNumber(inspectionDetails.getAssertNumber());
                                inspection.setEntityName(inspectionDetails.getEntityName());
                                inspection.setStatusColor(inspectionDetails.getStatusColor());
                                inspection.setShowActivityComments(inspectionDetails.isShowActivityComments());
                                inspection.setGroupCodeSI(inspectionDetails.getGroupCodeSI());
                                inspection.setGroupDescriptionSI(inspectionDetails.getGroupDescriptionSI());
                                inspection.setWbsSelectedParentString(inspectionDetails.getWbsSelectedParentString());
                                inspection.setWbsSelectedString(inspectionDetails.getWbsSelectedString());
                                inspection.setIsDefaultWBSSelection(inspectionDetails.getIsDefaultWBSSelection());
                                InspectionDetailsList.add(inspection);
                            }
                            else if(workflowExecutionDetails.getPhaseType().trim().equals("T") && workflowExecutionDetails.getIsEnable() == 1 && workflowExecutionDetails.isReviewAll()==false){

                                Inspection inspection = new Inspection();
                                inspection.setOffline(inspectionDetails.isOffline());
                                inspection.setOfflineModified(inspectionDetails.isOfflineModified());
                                inspection.setActivityId(workflowExecutionDetails.getActivityId());
                                inspection.setActivityProgress(inspectionDetails.getActivityProgress());
                                inspection.setActivityStatus(inspectionDetails.getActivityStatus());
                                inspection.setActivityStatusId(inspectionDetails.getActivityStatusId());
                                inspection.setAddress(inspectionDetails.getAddress());
                                inspection.setBpmDefId(inspectionDetails.getBpmDefId());
                                inspection.setChecklistID(String.valueOf(workflowExecutionDetails.getCheckListId()));
                                inspection.setCreateUserId(inspectionDetails.getCreateUserId());
                                inspection.setDistance(inspectionDetails.getDistance());
                                inspection.setDuration(inspectionDetails.getDuration());
                                inspection.setEntityId(inspectionDetails.getEntityId());
                                inspection.setExecutionID(inspectionDetails.getExecutionID());
                                inspection.setInspLabel1(inspectionDetails.getInspLabel1());
                                inspection.setInspLabel2(inspectionDetails.getInspLabel2());
                                inspection.setInspLabel3(inspectionDetails.getInspLabel3());
                                inspection.setInspLabel4(inspectionDetails.getInspLabel4());
                                inspection.setInspLabel5(inspectionDetails.getInspLabel5());
                                inspection.setInspLabel6(inspectionDetails.getInspLabel6());
                                inspection.setInspLabel7(inspectionDetails.getInspLabel7());
                                inspection.setInspLabel8(workflowExecutionDetails.getLabel1());
                                inspection.setInspectionCode(inspectionDetails.getInspectionCode());
                                inspection.setInsDate(inspectionDetails.getInsDate());
                                inspection.setScheduleTime(inspectionDetails.getScheduleTime());
                                inspection.setTelephone(inspectionDetails.getTelephone());
                                inspection.setInspectionID(String.valueOf(workflowExecutionDetails.getScheduleId()));
                                inspection.setChecked(inspectionDetails.isChecked());
                                inspection.setMyTask(inspectionDetails.isMyTask());
                                inspection.setParallelExecution(inspectionDetails.isParallelExecution());
                                inspection.setLatitude(inspectionDetails.getLatitude());
                                inspection.setLongitude(inspectionDetails.getLongitude());
                                inspection.setObjectID(inspectionDetails.getObjectID());
                                inspection.setProjectId(inspectionDetails.getProjectId());
                                inspection.setProductID(inspectionDetails.getProductID());
                                inspection.setSequenceNo(inspectionDetails.getSequenceNo());
                                inspection.setStatusId(inspectionDetails.getStatusId());
                                inspection.setForceDownload(true);
                                inspection.setEntityId(checklistID);
                                inspection.setSiteWalk(inspectionDetails.isSiteWalk());
                                inspection.setApproval(inspectionDetails.isApproval());
                                inspection.setParentWBSName(inspectionDetails.getParentWBSName());
                                inspection.setScheduleType(inspectionDetails.getScheduleType());
                                inspection.setInspectionEquipmentsRequired(inspectionDetails.getInspectionEquipmentsRequired());
                                inspection.setInvoiceMandatory(inspectionDetails.isInvoiceMandatory());
                                inspection.setDownloadExecutionDetails(inspectionDetails.isDownloadExecutionDetails());
                                inspection.setInspectionComment(inspectionDetails.getInspectionComment());
                                inspection.setObjectAddress(inspectionDetails.getObjectAddress());
                                inspection.setChecklistName(inspectionDetails.getChecklistName());
                                inspection.setAssertNumber(inspectionDetails.getAssertNumber());
                                inspection.setStatusColor(inspectionDetails.getStatusColor());
                                inspection.setEntityName(inspectionDetails.getEntityName());
                                inspection.setShowActivityComments(inspectionDetails.isShowActivityComments());
                                inspection.setGroupCodeSI(inspectionDetails.getGroupCodeSI());
                                inspection.setGroupDescriptionSI(inspectionDetails.getGroupDescriptionSI());
                                inspection.setWbsSelectedParentString(inspectionDetails.getWbsSelectedParentString());
                                inspection.setWbsSelectedString(inspectionDetails.getWbsSelectedString());
                                inspection.setIsDefaultWBSSelection(inspectionDetails.getIsDefaultWBSSelection());
                                InspectionDetailsList.add(inspection);
                            }

                        }

                        // Checklists are downloaded for every row, but execution details only for
                        // the first row of each checklist id.
                        List<Inspection> distinctInspectionList = RemoveDuplicateInspectionByChecklistID(InspectionDetailsList);
                        if (workflowHaveExecutionList.size() > 0) {
                            // Clone download starts at index 0 with the first clone row's
                            // checklist id as the parent checklist.
                            downloadCloneDetails(workflowHaveExecutionList, 0, workflowHaveExecutionList.get(0).getCheckListId(), inspectionDetails.getBpmDefId(), InspectionDetailsList, workflowExecutionDetailsList, Long.parseLong(checklistID),inspectionDetails.getProductID(),completionListener);
                        }
                        else {
                            if (InspectionDetailsList.size() > 0) {
                                downloadChecklist(InspectionDetailsList,distinctInspectionList, workflowExecutionDetailsList ,0,completionListener);
                            } else {
                                completionListener.onComplete(context.getString(R.string.SC012_lbl_Success));
                            }
                        }
                    }
                    else {
                        completionListener.onComplete(context.getString(R.string.SC012_lbl_Success));
                    }
                }

                @Override
                public void onActivityRetrieved(List<Phase> phaseList) {

                }

                @Override
                public void onCheckList(List<Checklist> checklistList) {

                }
                @Override
                public void onContactRetrieve() {

                }
                @Override
                public void onCreateInspectionSucess(String status) {

                }
                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

                }
                @Override
                public void onGetChecklistSyncTableValueReturned(String CDMasterlastChanged) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> allLevelsList, int pageIndex, int time) {

                }

                @Override
                public void onCommentsRetrieved(List<Comments> commentsList) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> checkLists) {

                }
            });
        } else {
            BaseFunction.requestPermission(context, context,1);
        }
    }
    /**
     * Downloads the checklist of each row in order, duplicates included, and its lookups. After
     * the last row, the execution details of the distinct list are downloaded without a dialog,
     * and the listener gets "Success".
     */
    private void downloadChecklist(final List<Inspection> inpectionList,final List<Inspection> distinctInspectionList ,final List<WorkflowExecutionDetails> workflowExecutionDetailsList, final int position,final CommonCompletionListener completionListener){
        Inspection inspectionDetails = inpectionList.get(position);
        // The checklist id is parsed as an int; a non-numeric id throws.
        int checklistID = Integer.parseInt(inspectionDetails.getChecklistID());

        inspectionCommonHelper.getChecklist(checklistID, null, new InspectionCommonHelper.InspectionCommonHelperCommunicator() {
            @Override
            public void onGetExecutionDetailsRetrieved(List<ExecutionDetails> executionDetailsList) {

            }

            @Override
            public void onGetWorkFlowExecutionRetrieved(List<WorkflowExecutionDetails> excutionWorkflowDetails) {

            }

            @Override
            public void onGetChecklistReturned(List<Levels> levels) {
                if (levels.size()>0) {
                    // getChecklist has already stored the checklist rows it returns
                    downloadLookup(levels);
                }
                // a checklist without levels has no lookups, and the next row is fetched all the same
                int nextPos = position +1;
                if (nextPos < inpectionList.size()) {
                    downloadChecklist(inpectionList,distinctInspectionList, workflowExecutionDetailsList, nextPos,completionListener);
                } else{
                    downloadExecutionDetails(workflowExecutionDetailsList,distinctInspectionList,0, null, new CommonCompletionListener() {
                        @Override
                        public void onComplete(String response) {
                            completionListener.onComplete("Success");
                        }
                    });
                }
            }
        });
    }
    /**
     * Collects the internal table ids of answers whose free text type is "IN", in each level and
     * one level of sub-levels, then downloads the lookup tables that have no local values. An id
     * used by several answers appears once per answer.
     */
    public  void downloadLookup(List<Levels> levels){

        List<Integer> tableIds = new ArrayList<Integer>();
        if (levels != null && levels.size() > 0)
        {
            for (int i = 0; i < levels.size(); i++)
            {

                List<Question> questions = levels.get(i).getQuestionList();
                List<Levels> sublevelData = levels.get(i).getSubLevelsList();
                if (questions.size() > 0) {
                    for (int lookupCount = 0; lookupCount < questions.size(); lookupCount++) {
                        List<Answer> answers = questions.get(lookupCount).getAnswerList();
                        if (answers.size() > 0) {
                            for (int ansCount = 0; ansCount < answers.size(); ansCount++) {
                                if (answers.get(ansCount).getInternalTableId()!= 0 && answers.get(ansCount).getFreeTextType().equals("IN")) {
                                    tableIds.add(answers.get(ansCount).getInternalTableId());
                                }
                            }
                        }
                    }
                }
                if (sublevelData.size() > 0) {
                    for (int level = 0; level < sublevelData.size(); level++) {
                        List<Question> subQuestions = sublevelData.get(level).getQuestionList();
                        if (subQuestions.size() > 0) {
                            for (int lookupCount = 0; lookupCount < subQuestions.size(); lookupCount++) {
                                List<Answer> subAnswers = subQuestions.get(lookupCount).getAnswerList();
                                if (subAnswers.size() > 0) {
                                    for (int ansCount = 0; ansCount < subAnswers.size(); ansCount++) {
                                        if (subAnswers.get(ansCount).getInternalTableId() != 0 && subAnswers.get(ansCount).getFreeTextType().equals("IN")) {
                                            tableIds.add(subAnswers.get(ansCount).getInternalTableId());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            List<Integer> tableIdsNotExist = new ArrayList<Integer>();
            for (Integer id : tableIds) {
                List<Lookup> lookupData = inspectionSQLAdapter.getLookupValuesForInternalTable(id);
                if (lookupData.size() == 0) {
                    tableIdsNotExist.add(id);
                }
            }
            if (tableIdsNotExist.size() > 0) {
                downloadLookupData(tableIdsNotExist);
            }
        }
    }
    /**
     * One request per table id; a non-empty answer replaces that table's stored values, an empty
     * one leaves them as they are.
     */
    public void downloadLookupData(List<Integer> internalTableIds) {
        for (final int id : internalTableIds) {
            entityWebServices.GetInternalLookUpByID(id, new EntityWebServices.EntityWebServiceCommunicator()
            {
                @Override
                public void onGetEntityByIdReturned(Map<String, String> entityIDKeyValuePair, Map<String, String> schemeFieldNameValuePair) {
                }
                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> allLookupList, int totalRecordCount) {
                    if (!allLookupList.isEmpty()) {
                        inspectionSQLAdapter.deleteLookUpvalues(id);
                        inspectionSQLAdapter.saveLookUpValuesBulk(allLookupList);
                    }
                }
                @Override
                public void onGetContactResultReturned(ObjectContacts objectContacts) {
                }
                @Override
                public void onGetAttributeListReturned(List<Attributes> attributelist) {
                }
                @Override
                public void onEntityListReturned(List<Entity> entityList,int totalRecordCount) {
                }
                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> dynamicAttributesMap) {
                }
                @Override
                public void onSaveEntityReturned(boolean saveSuccess, List<CustomDictionary> customDictionaryList,int addressCardFieldsCount,int TotalRecordCount) {
                }
                @Override
                public void onSaveAttributesValuesReturned(int codeResult) {
                }
                @Override
                public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {
                }
                @Override
                public void onSaveContactsResultReturned(long onlineContactId) {

                }

            });
        }
    }

    /**
     * Walks the clone activities from index on, fetching each one's sub-inspections and adding
     * copies of them to InspectionDetailsList. At the end it downloads checklists and then
     * execution details for the gathered rows, or reports success when there are none.
     */
    private void downloadCloneDetails(final List<WorkflowExecutionDetails> workflowExecutionDetailsList,final int index, final int parentCheckListId, final long bpmDefId,final List<Inspection> InspectionDetailsList ,final List<WorkflowExecutionDetails> workflowExecutionDetails, final long entityId,final long productId,final CommonCompletionListener completionListener)
    {
        if(index >= workflowExecutionDetailsList.size()){
            if (InspectionDetailsList.size() > 0) {
                downloadChecklist(InspectionDetailsList,RemoveDuplicateInspectionByChecklistID(InspectionDetailsList), workflowExecutionDetails ,0,completionListener);
            } else {
                completionListener.onComplete(context.getString(R.string.SC012_lbl_Success));

            }
        }
        else {
            List<SubInspection> SubInspectionDetailsList = new ArrayList<>();
            inspectionWebServices.getSubInspectionsList(MainActivity.ENTERPRISE_ID,MainActivity.ACTIVE_USER_ID, workflowExecutionDetailsList.get(index).getScheduleId(),workflowExecutionDetailsList.get(index).getBpmExecutionId(), PageSizeConstants.SUB_INSPECTION_LIST_SIZE,
                    0, 0,"","",0,"",SubInspectionDetailsList, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> allLevelsList, int time) {

                }
                @Override
                public void onMyTaskListReturned(List<MyTask> myTaskList, int totalRecordCount) {

                }
                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String totalRecordCount) {

                }
                @Override
                public void onGetChecklistSyncTableValueReturned(String CDMasterlastChanged) {

                }
                @Override
                public void onInspectionListReturned(List<Inspection> inspectionList,List<InspectionActivityLists> inspectionActivityListsList,int inspectionNotDownloadedCount) {
                    // Each returned sub-inspection is copied field by field into a new row flagged
                    // as a force-downloaded sub-inspection.
                    int resultCount = inspectionList.size();
                    if (resultCount > 0) {
                        List<Inspection> subInspectionList = new ArrayList<>();
                        for (int k = 0; k < inspectionList.size(); k++) {
                            Inspection inspection = new Inspection();
                            inspection.setOffline(inspectionList.get(k).isOffline());
                            inspection.setOfflineModified(inspectionList.get(k).isOfflineModified());
                            inspection.setActivityId(inspectionList.get(k).getActivityId());
                            inspection.setActivityProgress(inspectionList.get(k).getActivityProgress());
                            inspection.setActivityStatus(inspectionList.get(k).getActivityStatus());
                            inspection.setActivityStatusId(inspectionList.get(k).getActivityStatusId());
                            inspection.setAddress(inspectionList.get(k).getAddress());
                            inspection.setBpmDefId(inspectionList.get(k).getBpmDefId());
                            inspection.setInspectionComment(inspectionList.get(k).getInspectionComment());
                            inspection.setCreateUserId(inspectionList.get(k).getCreateUserId());
                            inspection.setDistance(inspectionList.get(k).getDistance());
                            inspection.setDuration(inspectionList.get(k).getDuration());
                            inspection.setExecutionID(inspectionList.get(k).getExecutionID());
                            inspection.setInspLabel1(inspectionList.get(k).getInspLabel1());
                            inspection.setInspLabel2(inspectionList.get(k).getInspLabel2());
                            inspection.setInspLabel3(inspectionList.get(k).getInspLabel3());
                            inspection.setInspLabel4(inspectionList.get(k).getInspLabel4());
                            inspection.setInspLabel5(inspectionList.get(k).getInspLabel5());
                            inspection.setInspLabel6(inspectionList.get(k).getInspLabel6());
                            inspection.setInspLabel7(inspectionList.get(k).getInspLabel7());
                            inspection.setInspectionCode(inspectionList.get(k).getInspectionCode());
                            inspection.setInsDate(inspectionList.get(k).getInsDate());
                            inspection.setScheduleTime(inspectionList.get(k).getScheduleTime());
                            inspection.setTelephone(inspectionList.get(k).getTelephone());
                            // Only schedule type "OF" rows take the online id and checklist id;
                            // other rows keep the defaults of a new Inspection.
                            if(inspectionList.get(k).getScheduleType().equals("OF")) {
                                inspection.setInspectionID(inspectionList.get(k).getInspectionID());
                                inspection.setChecklistID(String.valueOf(inspectionList.get(k).getChecklistID()) != null ? String.valueOf(inspectionList.get(k).getChecklistID()) : "0");
                            }
                            inspection.setChecked(inspectionList.get(k).isChecked());
                            inspection.setMyTask(inspectionList.get(k).isMyTask());
                            inspection.setLatitude(inspectionList.get(k).getLatitude());
                            inspection.setLongitude(inspectionList.get(k).getLongitude());
                            inspection.setObjectID(inspectionList.get(k).getObjectID());
                            inspection.setProjectId(inspectionList.get(k).getProjectId());
                            inspection.setProductID(inspectionList.get(k).getProductID());
                            inspection.setSequenceNo(inspectionList.get(k).getSequenceNo());
                            inspection.setStatusId(inspectionList.get(k).getStatusId());
                            inspection.setSubInsp(true);
                            inspection.setForceDownload(true);
                            // Entity and product come from the arguments, overriding the values
                            // copied above.
                            inspection.setEntityId(String.valueOf(entityId));
                            inspection.setProductID(productId);
                            inspection.setSiteWalk(inspectionList.get(k).isSiteWalk());
                            inspection.setApproval(inspectionList.get(k).isApproval());
                            inspection.setParentWBSName(inspectionList.get(k).getParentWBSName());
                            inspection.setWbsSelectedParentString(inspectionList.get(k).getWbsSelectedParentString());
                            inspection.setScheduleType(inspectionList.get(k).getScheduleType());
                            inspection.setInspectionEquipmentsRequired(inspectionList.get(k).getInspectionEquipmentsRequired());
                            inspection.setInvoiceMandatory(inspectionList.get(k).isInvoiceMandatory());
                            inspection.setDownloadExecutionDetails(inspectionList.get(k).isDownloadExecutionDetails());
                            inspection.setObjectAddress(inspectionList.get(k).getObjectAddress());
                            inspection.setChecklistName(inspectionList.get(k).getChecklistName());
                            inspection.setAssertNumber(inspectionList.get(k).getAssertNumber());
                            inspection.setStatusColor(inspectionList.get(k).getStatusColor());
                            inspection.setEntityName(inspectionList.get(k).getEntityName());
                            inspection.setInspectionEquipmentsRequired(inspectionList.get(k).getInspectionEquipmentsRequired());
                            inspection.setShowActivityComments(inspectionList.get(k).isShowActivityComments());
                            subInspectionList.add(inspection);
                        }

                        int nextPos = index +1;
                        if (nextPos < workflowExecutionDetailsList.size()) {
                            // this activity's sub-inspections join the rows gathered so far before the next
                            // activity is fetched
                            InspectionDetailsList.addAll(subInspectionList);
                            downloadCloneDetails(workflowExecutionDetailsList,nextPos,parentCheckListId,bpmDefId, InspectionDetailsList, workflowExecutionDetails,entityId,productId,completionListener);
                        }
                        else {
                            List<Inspection> mainInspList = new ArrayList<>();
                            // For a workflow, the rows whose checklist differs from the parent
                            // checklist are collected, then appended once more after the last
                            // activity's sub-inspections.
                            if(bpmDefId !=0){
                                for (Inspection inspection : InspectionDetailsList) {
                                    if (!inspection.getChecklistID().equals(String.valueOf(parentCheckListId)))
                                    {
                                        mainInspList.add(inspection);
                                    }
                                }
                            }

                            InspectionDetailsList.addAll(subInspectionList);
                            if(bpmDefId !=0 ){
                                InspectionDetailsList.addAll(mainInspList);
                            }
                            if (InspectionDetailsList.size() > 0) {
                                List<Inspection> mainInsp = new ArrayList<>();
                                if(bpmDefId !=0){
                                    // The distinct list for execution details keeps the first row
                                    // per checklist id; without a workflow every row is used.
                                    mainInsp = RemoveDuplicateInspectionByChecklistID(InspectionDetailsList);
                                }
                                else {
                                    mainInsp = InspectionDetailsList;
                                }
                                downloadChecklist(InspectionDetailsList,mainInsp, workflowExecutionDetails ,0,completionListener);
                            } else {
                                completionListener.onComplete(context.getString(R.string.SC012_lbl_Success));
                            }
                        }
                    } else {
                        // a clone activity without sub-inspections adds none, and the next one is fetched
                        downloadCloneDetails(workflowExecutionDetailsList, index + 1, parentCheckListId, bpmDefId, InspectionDetailsList, workflowExecutionDetails, entityId, productId, completionListener);
                    }
                }

                @Override
                public void onActivityRetrieved(List<Phase> phaseList) {

                }
                @Override
                public void onCheckList(List<Checklist> checklistList) {

                }

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                }

                @Override
                public void onCreateInspectionSucess(String status) {

                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> allLevelsList, int pageIndex, int time) {

                }

                @Override
                public void onCommentsRetrieved(List<Comments> commentsList) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> checkLists) {

                }

                @Override
                public void onContactRetrieve() {

                }
            });
        }

    }

    /**
     * Downloads invitedList[pos] and then the next item, until the last calls the listener with
     * the success text. Plain inspections that are closed ("CL") or cancelled ("CAN") are skipped
     * with a toast, others have their execution details downloaded; workflow inspections marked
     * for approval are skipped, others go through downloadWorkflow. The next call receives this
     * item's entity id as downloadChecklistId.
     */
    public void downloadInspection(final List<Inspection> invitedList, final int pos, final boolean downloadSubInspection, String downloadChecklistId, ProgressDialog mProgressDialog, final CommonCompletionListener completionListener)
    {
        String inspectionString= BaseFunction.translateMessages(context, "SC012_msg_Inspection");
        if(inspectionString.isEmpty()){
            inspectionString = context.getResources().getString(R.string.SC012_msg_Inspection);
        }
        String downloadString= BaseFunction.translateMessages(context, "SC012_lbl_Downloading");
        if(downloadString.isEmpty()){
            downloadString = context.getResources().getString(R.string.SC012_lbl_Downloading);
        }
        // Stores the dialog in the shared field that downloadWorkflow reads, then shows it with
        // one step per invited item.
        progressDialog = mProgressDialog;
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(inspectionString + ": " + invitedList.get(pos).getInspectionCode() + " - " +downloadString);
        progressDialog.setMax(invitedList.size());
        progressDialog.show();

        if (pos < invitedList.size())
        {
            final Inspection inspection = invitedList.get(pos);

            // A missing execution id is stored as "0" on the list entry itself.
            if (inspection.getExecutionID() == null)
            {
                inspection.setExecutionID("0");
            }

            final String checklistID = inspection.getEntityId();

            // BpmDefId 0 marks an inspection without a workflow.
            if (inspection.getBpmDefId() == 0) {
                if (inspection.getStatusId().equals("CL")) {
                    String closedMessage =   BaseFunction.translateMessages(context, "SC012_msg_InspectionClosed");
                    if(closedMessage.isEmpty()){
                         closedMessage = context.getString(R.string.SC012_msg_InspectionClosed);
                     }
                    Toast.makeText(context, closedMessage, Toast.LENGTH_SHORT).show();
                    Toast.makeText(context,  inspection.getInspectionCode() + " "+ closedMessage, Toast.LENGTH_SHORT).show();
                    if (pos + 1 < invitedList.size()) {
                        progressDialog.incrementProgressBy(1);

                        // Skipped items continue after 100 ms through the looper; downloaded items
                        // continue directly from their callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                downloadInspection(invitedList, pos + 1, downloadSubInspection, checklistID, progressDialog,completionListener);
                            }
                        }, 100);
                    }
                    else
                    {
                        completionListener.onComplete(context.getString(R.string.SC012_lbl_Success));
                        progressDialog.cancel();
                    }
                }
                else if (inspection.getStatusId().equals("CAN")) {
                    String cancelledMessage =   BaseFunction.translateMessages(context, "SC012_msg_InspectionCancelled");
                    if(cancelledMessage.isEmpty()){
                         cancelledMessage = context.getString(R.string.SC012_msg_InspectionCancelled);
                     }

                    Toast.makeText(context,    inspection.getInspectionCode() + " " + cancelledMessage, Toast.LENGTH_SHORT).show();
                    if (pos + 1 < invitedList.size()) {
                        progressDialog.incrementProgressBy(1);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                downloadInspection(invitedList, pos + 1, downloadSubInspection, checklistID, progressDialog,completionListener);
                            }
                        }, 100);
                    }
                    else
                    {
                        completionListener.onComplete(context.getString(R.string.SC012_lbl_Success));
                        progressDialog.cancel();
                    }
                }
                else {
                    List<Inspection> inList = new ArrayList<Inspection>();
                    inList.add(inspection);

                    // The item is wrapped in a one-element list with no workflow rows.
                    downloadExecutionDetails(null, inList, 0, progressDialog, new CommonCompletionListener() {
                        @Override
                        public void onComplete(String response) {


                            if (pos + 1 < invitedList.size()) {
                                progressDialog.incrementProgressBy(1);
                                downloadInspection(invitedList, pos + 1, downloadSubInspection, checklistID, progressDialog,completionListener);
                            }
                            else {
                                completionListener.onComplete(context.getString(R.string.SC012_lbl_Success));
                                progressDialog.cancel();
                            }
                        }
                    });
                }
            }
            else {

                // Approval inspections are skipped with a toast; the others download their
                // workflow.
                if (!inspection.isApproval()) {
                    downloadWorkflow(inspection, invitedList, pos, downloadSubInspection, checklistID, new CommonCompletionListener() {
                        @Override
                        public void onComplete(String response) {
                            if (pos + 1 < invitedList.size()) {

                                progressDialog.incrementProgressBy(1);
                                downloadInspection(invitedList, pos + 1, downloadSubInspection, checklistID, progressDialog,completionListener);
                            }
                            else {
                                completionListener.onComplete(context.getString(R.string.SC012_lbl_Success));
                            }
                        }
                    });
                }
                else
                {
                    String msg =   BaseFunction.translateMessages(context, "SC012_msg_InspectionNotApproved");
                    if(msg.isEmpty()){
                         msg = context.getString(R.string.SC012_msg_InspectionNotApproved);
                     }
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    if (pos + 1 < invitedList.size())
                    {
                       progressDialog.incrementProgressBy(1);

                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                downloadInspection(invitedList, pos + 1, downloadSubInspection, checklistID, progressDialog,completionListener);
                            }
                        }, 100);
                    }
                    else
                    {
                        completionListener.onComplete(context.getString(R.string.SC012_lbl_Success));
                    }
                }
            }
        }
    }


    /**
     * uploads each task of the list from pos onward: a changed task first, then its sub-tasks. A
     * local task row is deleted once none of its sub-tasks remain locally. Sub-tasks that failed
     * to upload stay, and so does their parent. After the last task, onTaskUploadSync reports the
     * result of its sub-task upload, or true when it has none
     */
    public void forceUploadTask(final List<Task> taskList, final int pos, final InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator) {
        // taskList[pos] is read without a bounds check, so the list must not be empty.
        final Task selectedTask = taskList.get(pos);

       // A changed task is uploaded first; an unchanged one goes straight to its sub-tasks.
       if (selectedTask.getIsChanged())
       {
           uploadTask(selectedTask, true, new InspectionSyncHelperCommunicator()
           {
               @Override
               public void onTaskDownloaded(boolean taskList) {

               }

               @Override
               public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator, int position) {

               }

               @Override
               public void onTaskUploadSync(boolean uploadSync)
               {
                   // Sub-tasks are read after the upload, which set their parent online id, so
                   // they are found under the new id.
                   List<Task> subTaskList = inspectionSQLAdapter.getSubTaskListByParentId(selectedTask.getTaskId(), selectedTask.getId());
                   if (subTaskList.size() > 0)
                   {
                       uploadSubTask(subTaskList, 0, new InspectionSyncHelperCommunicator()
                       {
                           @Override
                           public void onTaskDownloaded(boolean taskList) {

                           }

                           @Override
                           public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator, int position) {

                           }

                           @Override
                           public void onTaskUploadSync(boolean uploadSync)
                           {
                               // Read again after the sub-task upload, which deletes every sent
                               // sub-task; an empty list means all were sent and the parent can
                               // go.
                               List<Task> subTaskList = inspectionSQLAdapter.getSubTaskListByParentId(selectedTask.getTaskId(), selectedTask.getId());

                               if (subTaskList.size() == 0)
                               {
                                   inspectionSQLAdapter.deleteTaskByLocalTaskId(selectedTask.getId(), selectedTask.getTaskId());
                               }

                               subTaskList.clear();

                               if (pos < taskList.size() - 1)
                               {
                                   forceUploadTask(taskList, pos + 1, inspectionSyncHelperCommunicator);
                               }
                               else
                               {
                                   // The final result is the last sub-task chain's result for the
                                   // last task in the list.
                                   inspectionSyncHelperCommunicator.onTaskUploadSync(uploadSync);
                               }
                           }
                       });
                   }
                   else
                   {
                       inspectionSQLAdapter.deleteTaskByLocalTaskId(selectedTask.getId(), selectedTask.getTaskId());
                       if (pos < taskList.size() - 1)
                       {
                           forceUploadTask(taskList, pos + 1, inspectionSyncHelperCommunicator);
                       }
                       else
                       {
                           inspectionSyncHelperCommunicator.onTaskUploadSync(true);
                       }
                   }
               }
           });
       }
       else
       {
           List<Task> subTaskList = inspectionSQLAdapter.getSubTaskListByParentId(selectedTask.getTaskId(), selectedTask.getId());
           if (subTaskList.size() > 0)
           {
               uploadSubTask(subTaskList, 0, new InspectionSyncHelperCommunicator()
               {
                   @Override
                   public void onTaskDownloaded(boolean taskList) {

                   }

                   @Override
                   public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator, int position) {

                   }

                   @Override
                   public void onTaskUploadSync(boolean uploadSync)
                   {
                       List<Task> subTaskList = inspectionSQLAdapter.getSubTaskListByParentId(selectedTask.getTaskId(), selectedTask.getId());

                       if (subTaskList.size() == 0)
                       {
                           inspectionSQLAdapter.deleteTaskByLocalTaskId(selectedTask.getId(), selectedTask.getTaskId());
                       }

                       subTaskList.clear();

                       if (pos < taskList.size() - 1)
                       {
                           forceUploadTask(taskList, pos + 1, inspectionSyncHelperCommunicator);
                       }
                       else
                       {
                           inspectionSyncHelperCommunicator.onTaskUploadSync(uploadSync);
                       }
                   }
               });
           }
           else
           {
               // An unchanged task without sub-tasks has nothing to send and is deleted locally.
               inspectionSQLAdapter.deleteTaskByLocalTaskId(selectedTask.getId(), selectedTask.getTaskId());
               if (pos < taskList.size() - 1)
               {
                   forceUploadTask(taskList, pos + 1, inspectionSyncHelperCommunicator);
               }
               else
               {
                   inspectionSyncHelperCommunicator.onTaskUploadSync(true);
               }
           }
       }
    }

    /**
     * Uploads one task; a non-zero returned id counts as success. When callback is set and the
     * task was new (id 0), the online id is stored on the task and in the parent links of its
     * children; the sub-task summary rows always get the id.
     */
    public void uploadTask(final Task taskToUpload, final boolean callback, final InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator)
    {
        taskWebServices.UploadTaskList(taskToUpload, "", true, new TaskWebServices.TaskWebServiceCommunicator()
        {
            @Override
            public void onTaskListReturned(List<Tasks> taskList, int taskCount) {

            }

            @Override
            public void onTaskItemReturned(Task task) {

            }

            @Override
            public void onInspectionsTaskReturned(List<Tasks> taskList, int taskCount) {

            }

            @Override
            public void onTaskUploaded(long taskId)
            {
                if (taskId != 0)
                {
                    // Only the top-level upload passes callback true, so sub-tasks never have
                    // their own online id stored here.
                    if (callback && taskToUpload.getTaskId() == 0)
                    {
                        taskToUpload.setTaskId(taskId);
                        inspectionSQLAdapter.updateTask(taskToUpload);
                        inspectionSQLAdapter.updateTaskParentOnlineId(taskId, taskToUpload.getId());
                    }

                    inspectionSQLAdapter.updateSubTaskListOnlineId(taskId, taskToUpload.getId());

                    inspectionSyncHelperCommunicator.onTaskUploadSync(true);
                }
                else
                {
                    inspectionSyncHelperCommunicator.onTaskUploadSync(false);
                }
            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> attributeList) {

            }

            @Override
            public void onGetTaskListByScheduleIdReturned(boolean syncStatus, List<Task> taskList) {

            }

            @Override
            public void onGetTaskInfoByIdReturned(Map<String, String> attributes, List<TaskDetails> saveTaskDetails, Task savedTask) {

            }
        });
    }

    /**
     * Uploads changed sub-tasks from pos on, deleting each local row once sent; unchanged ones are
     * deleted at once. The final result is only the last sub-task's: with three where the second
     * fails and the third succeeds, true is reported but the second stays stored, which keeps its
     * parent in forceUploadTask.
     */
    public void uploadSubTask(final List<Task> taskList, final int pos, final InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator)
    {
        final Task selectedTask = taskList.get(pos);

        if (selectedTask.getIsChanged())
        {
            uploadTask(selectedTask, false, new InspectionSyncHelperCommunicator()
            {
                @Override
                public void onTaskDownloaded(boolean taskList) {

                }

                @Override
                public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator, int position) {

                }

                @Override
                public void onTaskUploadSync(boolean uploadSync)
                {
                    if (uploadSync)
                    {
                        inspectionSQLAdapter.deleteTaskByLocalTaskId(selectedTask.getId(), selectedTask.getTaskId());
                    }

                    if (pos < taskList.size() - 1)
                    {
                        uploadSubTask(taskList, pos + 1,inspectionSyncHelperCommunicator);
                    }
                    else
                    {
                        inspectionSyncHelperCommunicator.onTaskUploadSync(uploadSync);
                    }
                }
            });
        }
        else
        {
            inspectionSQLAdapter.deleteTaskByLocalTaskId(selectedTask.getId(), selectedTask.getTaskId());
            if (pos < taskList.size() - 1)
            {
                uploadSubTask(taskList, pos + 1,inspectionSyncHelperCommunicator);
            }
            else
            {
                inspectionSyncHelperCommunicator.onTaskUploadSync(true);
            }
        }
    }

    /**
     * Downloads each task from pos on, skipping closed ("C") ones with a toast. The final result
     * is false only when the last task is closed; if an earlier one is closed and the last
     * downloads, true is reported.
     */
    public void downloadTaskOffline(final List<Tasks> taskList, final int pos, final InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator)
    {
        final Tasks task = taskList.get(pos);

        if (task.getStatusType().equals("C"))
        {
            String msg =   BaseFunction.translateMessages(context, "SC012_msg_TaskClosed");
            if(msg.isEmpty()){
                msg = context.getString(R.string.SC012_msg_TaskClosed);
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            if (pos + 1 < taskList.size())
            {
                downloadTaskOffline(taskList, pos + 1,inspectionSyncHelperCommunicator);
            }
            else
            {
                inspectionSyncHelperCommunicator.onTaskDownloaded(false);
            }
        }
        else
        {
            downloadTask(task, true, new InspectionSyncHelperCommunicator()
            {
                @Override
                public void onTaskDownloaded(boolean taskList) {

                }

                @Override
                public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator, int position) {

                }

                @Override
                public void onTaskUploadSync(boolean uploadSync)
                {
                    if (pos < taskList.size() - 1)
                    {
                        downloadTaskOffline(taskList, pos + 1,inspectionSyncHelperCommunicator);
                    }
                    else
                    {
                        inspectionSyncHelperCommunicator.onTaskDownloaded(true);
                    }
                }
            });
        }
    }

    /**
     * Downloads one task; the schedule type argument is 9 for top-level downloads and 11 for
     * sub-task downloads. The chain continues from onTaskItemReturned with true; no other callback
     * continues it.
     */
    private void downloadTask(Tasks task , final boolean callback,final InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator)
    {
        long taskId = task.getTaskId();
        int taskScheduleType = callback ? 9 : 11;
        taskWebServices.getTaskByID1(0, taskId, 0, "", "0", taskScheduleType, null, new TaskWebServices.TaskWebServiceCommunicator() {
            @Override
            public void onTaskListReturned(List<Tasks> taskList, int taskCount) {

            }

            @Override
            public void onTaskItemReturned(final Task task)
            {
                inspectionSyncHelperCommunicator.onTaskUploadSync(true);
            }

            @Override
            public void onTaskUploaded(long taskId) {

            }

            @Override
            public void onInspectionsTaskReturned(List<Tasks> taskList, int taskCount) {

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> attributeList) {

            }


            @Override
            public void onGetTaskListByScheduleIdReturned(boolean syncStatus, List<Task> taskList) {

            }

            @Override
            public void onGetTaskInfoByIdReturned(Map<String, String> attributes, List<TaskDetails> saveTaskDetails, Task savedTask) {

            }
        }, false);
    }

    /**
     * Downloads sub-tasks one by one from pos on and reports onTaskDownloaded(true) after the
     * last, whatever each download returned.
     */
    private void downloadSubTaskOffline(final List<Tasks> taskList, final int pos, final InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator)
    {
        downloadTask(taskList.get(pos), false, new InspectionSyncHelperCommunicator()
        {
            @Override
            public void onTaskDownloaded(boolean taskList) {

            }

            @Override
            public void onImageDownloaded(List<ExecutionImages> executionImages, InspectionSyncHelperCommunicator inspectionSyncHelperCommunicator, int position) {

            }

            @Override
            public void onTaskUploadSync(boolean taskPos)
            {
                if (pos < taskList.size() - 1)
                {
                    downloadSubTaskOffline(taskList, pos + 1,inspectionSyncHelperCommunicator);
                }
                else
                {
                    inspectionSyncHelperCommunicator.onTaskDownloaded(true);
                }
            }
        });
    }

    /**
     * Collects an execution's BOM rows page by page into executionBOMList, which page 0 clears,
     * and saves them after the last page. A page whose first row has no file name ends the fetch
     * without saving; the page arithmetic is the same as in getBOMBPMMaster.
     */
    private void getChecklistExecutionDetailsBOM(final long id, final int pageIndex, final long scheduleId, final List<ExecutionDetails> executionDetailsList) {
        if (pageIndex == 0) {
            executionBOMList.clear();
        }

        executionWebServices.getChecklistExecutionDetailsBOM(id, 0, "", PageSizeConstants.BOM_MASTER_LIST_SIZE, pageIndex, 0, new ExecutionWebServices.BOMCheckListExecutionCommunicator() {
            @Override
            public void getBOMCheckListExecutionDetails(List<BillOfMaterials> billOfMaterialList, int totalCount) {
                if (billOfMaterialList!= null && billOfMaterialList.size() > 0 && !billOfMaterialList.get(0).getBillOfMaterialFileName().isEmpty()) {
                    if (totalCount > 0) {
                        if (executionBOMList != null) {
                            executionBOMList.addAll(billOfMaterialList);
                        }

                        if (pageIndex < ((Math.round(totalCount / PageSizeConstants.BOM_MASTER_LIST_SIZE)) * PageSizeConstants.BOM_MASTER_LIST_SIZE)) {
                            getChecklistExecutionDetailsBOM(id,pageIndex + PageSizeConstants.BOM_MASTER_LIST_SIZE, scheduleId, executionDetailsList);
                        } else {
                            inspectionSQLAdapter.saveBillofMaterialBOMList(executionBOMList,id,totalCount);

                        }
                    }
                }
            }

            @Override
            public void getBPMActivityExecutionBOMCount(int totalCount, String fileName) {

            }

            @Override
            public void onUploadBOMLayoutImage(boolean isSuccess) {

            }
        });

    }

    /** Outcome of downloading or uploading a set of inspections. */
    public interface DownloadInspectionListener {
        void onSuccess(boolean status);

        void onFailure(boolean status);
    }

    /** Outcome of uploading one inspection's offline execution details. */
    public interface UploadStatus {
        void onSuccess(long uploadedExeId, boolean isAllSynced);

        void onFailure(long failedExeId, String msg);
    }

    /** downloadInspection reporting through a DownloadInspectionListener. */
    public void downloadInspection(final List<Inspection> invitedList, final int pos, final boolean downloadSubInspection, String downloadChecklistId, ProgressDialog mProgressDialog, final DownloadInspectionListener listener) {
        downloadInspection(invitedList, pos, downloadSubInspection, downloadChecklistId, mProgressDialog, toCompletionListener(listener));
    }

    /** UploadSelectedInspection reporting through a DownloadInspectionListener. */
    public void UploadSelectedInspection(final int pos, final List<Inspection> inspectionList, final String ExecutionUserName, final Context context, final ProgressDialog mProgressDialog, final DownloadInspectionListener listener) {
        UploadSelectedInspection(pos, inspectionList, ExecutionUserName, context, mProgressDialog, toCompletionListener(listener));
    }

    /** "ok" and "Success" are the completion texts of a finished run; any other text is a failure. */
    private static CommonCompletionListener toCompletionListener(final DownloadInspectionListener listener) {
        return response -> {
            // Only the exact texts "ok" and "Success" count as success; "fail" or a translated
            // success text reports onFailure(false).
            if ("ok".equals(response) || "Success".equals(response)) {
                listener.onSuccess(true);
            } else {
                listener.onFailure(false);
            }
        };
    }

    /** UploadExecutionDetailsNew reporting the online sync result through an UploadStatus. */
    public void UploadExecutionDetailsNew(long ononlineInspectionId, long localInspectionId, final long executionId, String inspectionCode, String executionUserName, ProgressDialog mProgressDialog, boolean showBackgroundTaskText, long BpmNodeActivityExecutionId, boolean subInspection, boolean forceResync, long activityId, boolean isLocal, Context context, final UploadStatus uploadStatus) {
        // Bridges the chain to an UploadStatus: a true sync result or a completion result reports
        // success with executionId, a false sync result reports failure with an empty message.
        UploadExecutionDetailsNew(ononlineInspectionId, localInspectionId, executionId, inspectionCode, executionUserName, mProgressDialog, showBackgroundTaskText, BpmNodeActivityExecutionId, subInspection, forceResync, activityId, isLocal, context, new InspectionUploadSyncCommunicator() {
            @Override
            public void onUploadOnlineSyncResult(boolean isUploaded) {
                // False arrives only from the task upload step, which ends the chain.
                if (isUploaded) {
                    uploadStatus.onSuccess(executionId, true);
                } else {
                    uploadStatus.onFailure(executionId, "");
                }
            }

            @Override
            public void onInspectionDetailResult(List<Inspection> inspectionList) {
            }

            @Override
            public void onCreateInspectionResult(String info) {
            }

            @Override
            public void onDeletedExecutionDetailsList(boolean info) {
            }

            // the chain ends here once everything is uploaded; as in the main sync path, a null
            // completion result also counts as done (a failed task upload ends the chain in
            // onUploadOnlineSyncResult(false) instead)
            @Override
            public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {
                uploadStatus.onSuccess(executionId, true);
            }

            @Override
            public void onUploadExecutionTasks(List<Task> tasks, long inspectionId, long inspDate, String CompletionDt, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionUploadSyncCommunicator communicator) {
            }

            @Override
            public void onDeleteExecutionTasks(List<Long> inspectionIdList, long onLineInspId, long createdTime, String execUserName, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionUploadSyncCommunicator communicator) {
            }

            @Override
            public void onUploadExecutionImages(List<ExecutionImages> executionImages, long inspectionId, long inspCreationDate, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionUploadSyncCommunicator communicator) {
            }

            @Override
            public void onDeleteExecutionImages(List<ExecutionImages> executionImage, long inspectionId, long inspCreationDate, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionUploadSyncCommunicator communicator) {
            }

            @Override
            public void onUploadExecutionVideo(List<ExecutionImages> executionOfflineVideos, long inspectionId, long inspCreationDate, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionUploadSyncCommunicator communicator) {
            }

            @Override
            public void onUploadBOMExecutionList(long inspectionId, long inspCreationDate, List<BillOfMaterials> billOfMaterialsExecutionList, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionUploadSyncCommunicator communicator) {
            }

            @Override
            public void onDeleteBOMExecutionList(long inspectionId, long inspCreationDate, List<BillOfMaterials> billOfMaterialsExecutionList, String completionDate, ProgressDialog dialog, boolean isOnlineMode, long workContextId, boolean isEMXIntegrationEnabled, InspectionUploadSyncCommunicator communicator) {
            }

            @Override
            public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowExecutionDetails) {
            }
        });
    }

    /**
     * Package-level access to private fields for other classes in this package; each takes the
     * shared helper as its argument.
     */
    static Context getContext(InspectionSyncHelper helper) {
        return helper.context;
    }

    static InspectionSQLAdapter getSQLAdapter(InspectionSyncHelper helper) {
        return helper.inspectionSQLAdapter;
    }

    /**
     * Returns the same adapter as getSQLAdapter; the two names that follow are equivalent.
     */
    static InspectionSQLAdapter getInspectionSqlAdapter(InspectionSyncHelper helper) {
        return helper.inspectionSQLAdapter;
    }

    static InspectionSQLAdapter getInspectionSQLAdapter(InspectionSyncHelper helper) {
        return helper.inspectionSQLAdapter;
    }

    static ExecutionWebServices getExecutionWebServices(InspectionSyncHelper helper) {
        return helper.executionWebServices;
    }

    static InspectionWebServices getInspectionWebServices(InspectionSyncHelper helper) {
        return helper.inspectionWebServices;
    }

    /** Shows the sync notification with the given title and inspection code. */
    static void showMessageWithCode(InspectionSyncHelper helper, String title, String inspectionCode) {
        helper.showNotification(title, inspectionCode);
    }

    /**
     * Same behaviour as showMessageWithCode under another name.
     */
    static void showStatusMessage(InspectionSyncHelper helper, String title, String inspectionCode) {
        helper.showNotification(title, inspectionCode);
    }

    /**
     * An InspectionUploadSyncCommunicator that ignores every notification; the web-service
     * overloads that report to another kind of communicator override the one they pass on.
     */
    public static abstract class UploadSyncAdapter implements InspectionUploadSyncCommunicator {
        public void onUploadOnlineSyncResult(boolean b) {}
        public void onDeleteExecutionImages(List<ExecutionImages> l, long s, long i, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionUploadSyncCommunicator n) {}
        public void onDeleteBOMExecutionList(long s, long i, List<BillOfMaterials> l, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionUploadSyncCommunicator n) {}
        public void onUploadExecutionDetailsReturned(InspectionCompleteInfo info) {}
        public void onUploadExecutionImages(List<ExecutionImages> l, long s, long i, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionUploadSyncCommunicator n) {}
        public void onUploadExecutionTasks(List<Task> l, long s, long i, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionUploadSyncCommunicator n) {}
        public void onDeleteExecutionTasks(List<Long> l, long s, long i, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionUploadSyncCommunicator n) {}
        public void onCreateInspectionResult(String inspectionCode) {}
        public void onInspectionDetailResult(List<Inspection> inspectionList) {}
        public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> workflowList) {}
        public void onUploadBOMExecutionList(long s, long i, List<BillOfMaterials> l, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionUploadSyncCommunicator n) {}
        public void onUploadExecutionVideo(List<ExecutionImages> l, long s, long i, String c, ProgressDialog p, boolean r, long b, boolean si, InspectionUploadSyncCommunicator n) {}
        public void onDeletedExecutionDetailsList(boolean b) {}
    }
}
