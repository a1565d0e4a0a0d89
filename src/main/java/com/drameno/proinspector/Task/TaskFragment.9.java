package com.drameno.proinspector.Task;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.DynamicCheckistExecutionActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionTasks;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.LocationUtil.Location;
import com.drameno.proinspector.LocationUtil.LocationService;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds task attribute controls and, on save, serializes them into a JSON array. The result is
 * stored locally or uploaded, depending on the screen name and whether the task is offline.
 */
public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener
        , LocationService.LocationListener, Location.LocationListener {

    private long selectedObjectId;
    private Context context;
    private LinearLayout taskLayoutContainerLL;
    private long localTaskID;
    private String localDetailsId;
    private long productId;
    private long entityId;
    private int answerId;
    private long onlineTaskId;
    private String initiatorDetails;
    private boolean isShowContactUser;
    private boolean isViewMode;
    private boolean hasBPMId;
    private String attachmentScreenName;
    private TaskViewPageAdapter.TaskViewPageCommunicator communicator;
    private StringConstants stringConstants;
    private TaskWorkFlow taskWorkFlow;
    private Task taskToSave;
    private Tasks tasks;
    private long executionDetailsId;
    public Bundle extras;
    private boolean isFromMyTask;
    private int repeatLevelOrder, repeatOrder;
    private String selectedWbsString, selectedWbsParentString;
    private InspectionSQLAdapter sqlAdapter;
    private String formattedDate;
    private SharedPreferences appPreferences;
    private boolean isForceTask;
    private ProgressDialog progressDialog;
    private boolean isOpenNc = false;
    private boolean isGps = false;
    private int allocId = 0;
    private List<Attributes> taskAttributesList = new ArrayList<Attributes>();
    private List<TaskDetails> tempTaskDetailsList = new ArrayList<>();
    private double latitude = 0;
    private double longitude = 0;
    private boolean isSubTask;
    private long parentTaskOnlineId, parentTaskLocalId;
    private long parentTaskId;
    private List<Tasks> localTaskList = new ArrayList<>();
    private ExecutionDetails executionDetails;
    private Task task = null;
    private boolean isOfflineTask;
    private Inspection inspection;
    private long inspectionId;
    private TaskViewPageAdapter.TaskListener listener;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.taskFragment_SaveBT) {
            try {
                // When validation fails nothing is saved, and no message is raised here.
                if (ValidateMandatoryFeilds()) {
                    if (communicator != null) {
                        communicator.onClickSaved();
                        addComments();
                        // Sub-task permissions are reported only for top-level tasks. An existing
                        // task takes precedence over the workflow settings.
                        if (!isSubTask) {
                            if (task != null) {
                                // Any one of add, edit or view keeps sub-tasks available; they are
                                // disabled only when all three are false.
                                if (task.isAllowToAddSubTask() || task.isAllowToEditSubTask() || task.isAllowToViewSubTask()) {


                                } else {
                                    communicator.disableSubTask();
                                }
                                communicator.onMasterConfiguration(task.isAllowToAddSubTask(),
                                        task.isAllowToViewSubTask(), task.isAllowToEditSubTask(), isOpenNc);
                            } else if (taskWorkFlow != null) {
                                if (taskWorkFlow.isAllowToAddSubTask() || taskWorkFlow.isAllowToEditSubTask() || taskWorkFlow.isAllowToViewSubTask()) {


                                } else {
                                    communicator.disableSubTask();
                                }
                                communicator.onMasterConfiguration(taskWorkFlow.isAllowToAddSubTask(),
                                        taskWorkFlow.isAllowToViewSubTask(), taskWorkFlow.isAllowToEditSubTask(), isOpenNc);
                            }
                        }

                    }
                    // The creation time uses the device clock and time zone, day/month/year with a
                    // 24-hour clock. It is shared by every history entry in this save.
                    Date createdDate = Calendar.getInstance().getTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    formattedDate = simpleDateFormat.format(createdDate);

                    // The dialog stays up through building and saving the data.
                    progressDialog.setMessage(getResources().getString(R.string.SC010_lbl_Loading));
                    progressDialog.show();

                    // The task data is a JSON array of single-key objects rather than one object.
                    // Fixed header entries come first, then one or more entries per attribute in
                    // list order, so readers must find a key by scanning the entries, not by
                    // position.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObjectValue = new JSONObject();
                    jsonObjectValue.put("ID", String.valueOf(onlineTaskId));
                    jsonArray.put(jsonObjectValue);
                    jsonObjectValue = new JSONObject();
                    jsonObjectValue.put("InspectionResult", "");
                    jsonArray.put(jsonObjectValue);
                    jsonObjectValue = new JSONObject();
                    jsonObjectValue.put("ID_PI_ChecklistExecutionDetails", executionDetailsId);
                    jsonArray.put(jsonObjectValue);
                    jsonObjectValue = new JSONObject();
                    jsonObjectValue.put("ID_User_External_Owner", 0);
                    jsonArray.put(jsonObjectValue);
                    jsonObjectValue = new JSONObject();
                    jsonObjectValue.put("CreateUserId", MainActivity.ACTIVE_USER_ID);
                    jsonArray.put(jsonObjectValue);
                    jsonObjectValue = new JSONObject();
                    jsonObjectValue.put("ModifiedUserId", MainActivity.ACTIVE_USER_ID);
                    jsonArray.put(jsonObjectValue);
                    jsonObjectValue = new JSONObject();
                    jsonObjectValue.put("isShowContactUsers", isShowContactUser);
                    jsonArray.put(jsonObjectValue);
                    jsonObjectValue = new JSONObject();
                    jsonObjectValue.put("BPMTaskId", 0);
                    jsonArray.put(jsonObjectValue);
                    jsonObjectValue = new JSONObject();
                    // Top-level tasks send 0 as ParentTaskId.
                    if (isSubTask)
                        jsonObjectValue.put("ParentTaskId", parentTaskId);
                    else
                        jsonObjectValue.put("ParentTaskId", 0);
                    jsonArray.put(jsonObjectValue);
                    jsonObjectValue = new JSONObject();

                    // For SITEWALK the inspection must be non-null and getInspectionID must hold
                    // numeric text. Otherwise Long.parseLong throws NumberFormatException, which
                    // the JSONException catch below does not handle.
                    if (attachmentScreenName.equals("SITEWALK"))
                        jsonObjectValue.put("AgendamentorId", Long.parseLong(inspection.getInspectionID()));
                    else
                        jsonObjectValue.put("AgendamentorId", inspectionId);

                    jsonArray.put(jsonObjectValue);

                    for (Attributes attributes : taskAttributesList) {
                        for (Attributes attribute : attributes.getAttributesList()) {
                            jsonObjectValue = new JSONObject();
                            if (attribute.getDataType().trim().equals("T")) {
                                // Controls are found by a tag equal to the attribute's control
                                // name. Every T, N, D, IO, EO, IE and CD attribute needs such a
                                // TextInputLayout, or getEditText throws on the null result.
                                TextInputLayout inputLayout = taskLayoutContainerLL.findViewWithTag(attribute.getControlName());
                                EditText editText = inputLayout.getEditText();
                                if (attribute.getColumnType().equals("S") && editText != null)
                                    jsonObjectValue.put(attribute.getControlName(), String.valueOf(editText.getText()));
                                jsonArray.put(jsonObjectValue);
                                // The title fills label 1 only when label 1 is null or blank, so a
                                // label already set is kept. Lookups 121 and 132 further down
                                // overwrite label 1 unconditionally, so attribute order decides
                                // the final value.
                                if (attribute.getControlName().toLowerCase().contains("tasktitle")) {
                                    if (tasks.getTaskLabel1() != null && tasks.getTaskLabel1().trim().equals("")) {
                                        tasks.setTaskLabel1(editText.getText().toString());
                                    } else if (tasks.getTaskLabel1() == null) {
                                        tasks.setTaskLabel1(editText.getText().toString());
                                    }

                                } else if (tasks.getTaskLabel4() == null && attribute.getControlName().toLowerCase().contains("rootcause")) {
                                    tasks.setTaskLabel4(editText.getText().toString().trim());
                                    taskToSave.setDueDate(editText.getText().toString().trim());
                                } else if (tasks.getTaskLabel5() == null && attribute.getControlName().toLowerCase().contains("correctiveaction")) {
                                    tasks.setTaskLabel5(editText.getText().toString().trim());
                                }
                            } else if (attribute.getDataType().trim().equals("N")) {
                                TextInputLayout inputLayout = taskLayoutContainerLL.findViewWithTag(attribute.getControlName());
                                EditText editText = inputLayout.getEditText();
                                if (attribute.getColumnType().equals("S"))
                                    jsonObjectValue.put(attribute.getControlName(), String.valueOf(editText.getText()));
                                jsonArray.put(jsonObjectValue);
                            } else if (attribute.getDataType().trim().equals("D")) {
                                TextInputLayout inputLayout = taskLayoutContainerLL.findViewWithTag(attribute.getControlName());
                                EditText editText = inputLayout.getEditText();
                                String dateError = editText.getText().toString();

                                if (attribute.getColumnType().equals("S")) {
                                    if (attribute.getControlName().toLowerCase().contains("hddate")) {
                                        if (dateError.isEmpty()) {
                                            // org.json's put with a null value removes the key, so
                                            // an empty date field adds an empty object "{}" to the
                                            // array instead of a null value.
                                            jsonObjectValue.put(attribute.getControlName(), null);
                                        } else {
                                            jsonObjectValue.put(attribute.getControlName(), String.valueOf(editText.getText()));
                                        }
                                    } else {
                                        if (dateError.isEmpty()) {
                                            jsonObjectValue.put(attribute.getControlName(), null);
                                        } else {
                                            jsonObjectValue.put(attribute.getControlName(), String.valueOf(editText.getText()));
                                        }
                                    }
                                }
                                jsonArray.put(jsonObjectValue);
                                if (attribute.getControlName().toLowerCase().contains("duedate")) {
                                    // Label 4 and the due date become "<display text> : <field
                                    // text>". An empty field gives "<display text> : ".
                                    tasks.setTaskLabel4(attribute.getDisplayText() + " : " + editText.getText().toString());
                                    taskToSave.setDueDate(attribute.getDisplayText() + " : " + editText.getText().toString());
                                }
                            } else if (attribute.getDataType().trim().equals("L")) {
                                // When no spinner carries the tag, this attribute adds no entry at
                                // all. A null selection or a column type other than "S" sends 0
                                // instead of the lookup value.
                                Spinner spinner = taskLayoutContainerLL.findViewWithTag(attribute.getControlName());
                                if (spinner != null) {
                                    Lookup lookup = (Lookup) spinner.getSelectedItem();
                                    if (lookup != null && attribute.getColumnType().equals("S")) {
                                        jsonObjectValue.put(attribute.getControlName(), String.valueOf(lookup.getValue()));
                                    } else {
                                        jsonObjectValue.put(attribute.getControlName(), 0);
                                    }


                                    jsonArray.put(jsonObjectValue);
                                    if (lookup != null) {
                                        // The status check comes before the lookup ids, so a
                                        // status control never fills labels 1, 3 or 4.
                                        if (attribute.getControlName().toLowerCase().contains("status")) {
                                            tasks.setStatus(lookup.getDescription());
                                            tasks.setStatusType(lookup.getSubDescription());
                                            tasks.setColour(lookup.getAttribute1());
                                        } else if (attribute.getLookupId() == 121) {
                                            tasks.setTaskLabel1(lookup.getDescription());
                                        }
                                        else if (attribute.getLookupId() == 132) {
                                            tasks.setTaskLabel1(lookup.getDescription());

                                        } else if (attribute.getLookupId() == 133) {
                                            tasks.setTaskLabel3(lookup.getDescription());
                                        } else if (attribute.getLookupId() == 131) {
                                            tasks.setTaskLabel4(lookup.getDescription());
                                        }
                                    }
                                }
                            } else if (attribute.getDataType().trim().equals("IO")
                                    || attribute.getDataType().trim().equals("EO")
                                    || attribute.getDataType().trim().equals("IE")) {
                                // Assignee types add two entries: the control name mapped to
                                // allocId as text, and "AssignedTo" mapped to the typed name. For
                                // a column type other than "S" the first becomes "{}" and the
                                // second "".
                                TextInputLayout inputLayout = taskLayoutContainerLL.findViewWithTag(attribute.getControlName());
                                EditText editText = inputLayout.getEditText();
                                if (attribute.getColumnType().equals("S")) {
                                    jsonObjectValue.put(attribute.getControlName(), String.valueOf(allocId));
                                    jsonArray.put(jsonObjectValue);
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("AssignedTo", String.valueOf(editText.getText()));
                                    jsonArray.put(jsonObject);
                                } else {
                                    jsonObjectValue.put(attribute.getControlName(), null);
                                    jsonArray.put(jsonObjectValue);
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("AssignedTo", "");
                                    jsonArray.put(jsonObject);
                                }
                                // Label 5 is always replaced here, even if a corrective action
                                // attribute already set it.
                                tasks.setTaskLabel5("AssignedTo : " + editText.getText().toString());
                                taskToSave.setAssignedTo("AssignedTo : " + editText.getText().toString());
                            } else if (attribute.getDataType().trim().equals("CD")) {
                                TextInputLayout inputLayout = taskLayoutContainerLL.findViewWithTag(attribute.getControlName());
                                EditText editText = inputLayout.getEditText();
                                if (attribute.getColumnType().equals("S")) {
                                    jsonObjectValue.put(attribute.getControlName(), String.valueOf(selectedObjectId));
                                    jsonArray.put(jsonObjectValue);
                                    jsonObjectValue = new JSONObject();
                                    jsonObjectValue.put("TaskObject", String.valueOf(editText.getText()));
                                    jsonArray.put(jsonObjectValue);
                                }
                            }
                        }
                    }

                    // A task counts as a duplicate when another locally stored task has the same
                    // label 3. The check runs only if some attribute's control name contains
                    // ID_PI_TblCorrectiveActions. The task being edited is skipped by its local
                    // id; a new task uses -1, so every stored task is compared. Each stored task's
                    // label 3 must be non-null.
                    boolean isDuplicate = false;
                    for (Tasks tasks : localTaskList) {
                        for (Attributes attributes : taskAttributesList) {
                            for (Attributes attribute : attributes.getAttributesList()) {
                                long ID = task == null ? -1 : task.getId();
                                if (tasks.getLocalTaskId() != ID) {
                                    if (attribute.getControlName().contains("ID_PI_TblCorrectiveActions")) {
                                        if (tasks.getTaskLabel3().equals(this.tasks.getTaskLabel3())) {
                                            isDuplicate = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // The translated message is preferred; an empty translation falls back to the
                    // string resource.
                    String existingDuplicateStatus = BaseFunction.
                            translateMessages(context, "SC008_msg_ExistingTaskRecord");
                    if (existingDuplicateStatus.isEmpty()) {
                        existingDuplicateStatus = getString(R.string.SC008_msg_DuplicateTask);
                    }
                    // A duplicate stops the save before anything is stored or uploaded. The
                    // progress dialog shown earlier has to be dismissed on this path and on any
                    // other early exit.
                    if (isDuplicate) {
                        Toast.makeText(context, existingDuplicateStatus, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        return;
                    }

                    // My Task, SITEWALK and NC build history and image details and then upload or
                    // save locally. Every other screen saves against the current execution details
                    // only.
                    if (isFromMyTask || attachmentScreenName.equals("SITEWALK") ||
                            attachmentScreenName.equals("NC")) {
                        ArrayList<TaskDetails> taskDetailsList = new ArrayList<>();
                        // An existing task is reused so its stored fields survive. For a new task,
                        // taskToSave must already be non-null.
                        if (task != null)
                            taskToSave = task;
                        taskToSave.setId(localTaskID);
                        taskToSave.setInspectionId(inspectionId);
                        taskToSave.setLocalDetailsId("0");
                        taskToSave.setExecutionDetailsId(executionDetailsId);
                        taskToSave.setTaskId(onlineTaskId);
                        taskToSave.setIsChanged(true);
                        taskToSave.setTaskData(jsonArray.toString());
                        taskToSave.setEntityID(entityId);
                        taskToSave.setProductID(productId);
                        taskToSave.setLatitude(latitude);
                        taskToSave.setLongitude(longitude);
                        if (isSubTask) {
                            taskToSave.setParentTaskOnlineId(parentTaskOnlineId);
                            taskToSave.setParentTaskLocalId(parentTaskLocalId);
                        }
                        // Each pending history entry becomes a new TaskDetails stamped with the
                        // current user, time and local task id. Coordinates are copied only when
                        // isGps is set.
                        for (int i = 0; i < tempTaskDetailsList.size(); i++) {
                            TaskDetails taskDetails = new TaskDetails();
                            taskDetails.setTaskId(localTaskID);
                            taskDetails.setChanged(true);
                            taskDetails.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
                            taskDetails.setCreationDate(formattedDate);
                            taskDetails.setCreatedUser(appPreferences.getString("userName", ""));
                            if (isGps) {
                                taskDetails.setLatitude(latitude);
                                taskDetails.setLongitude(longitude);
                            }
                            if (tempTaskDetailsList.get(i).getDescription() != null)
                                taskDetails.setDescription(tempTaskDetailsList.get(i).getDescription().trim());
                            if (tempTaskDetailsList.get(i).getTaskImagesList() != null && tempTaskDetailsList.get(i).getTaskImagesList().size() > 0) {
                                ArrayList<TaskImages> taskImagesList = new ArrayList<TaskImages>();
                                for (int j = 0; j < tempTaskDetailsList.get(i).getTaskImagesList().size(); j++) {
                                    TaskImages taskImages = new TaskImages();
                                    taskImages.setTaskId(onlineTaskId);
                                    // Names come from executionDetailsId and the image position;
                                    // for example, id 57 and position 2 give "TM_57_2.png". The
                                    // position restarts at 0 for each detail entry.
                                    taskImages.setImageId("TM_" + executionDetailsId + "_" + j + ".png");
                                    taskImages.setImageName("TM_" + executionDetailsId + "_" + j + ".png");
                                    taskImages.setImagePath("");
                                    taskImages.setBase64String(tempTaskDetailsList.get(i).getTaskImagesList().get(j).getBase64String());
                                    taskImagesList.add(taskImages);
                                }
                                taskDetails.setTaskImagesList(taskImagesList);
                            }
                            inflateTaskHistory(taskDetails);
                            taskDetailsList.add(taskDetails);
                        }

                        taskToSave.setTaskDetailsList(taskDetailsList);
                        if (listener != null)
                            listener.onTempValue(true);
                        if (isOfflineTask) {
                            if (attachmentScreenName.equals("SITEWALK")) {
                                if (BaseFunction.checkNetworkConnection(context) && inspection != null && inspection.isForceDownload()) {
                                    // A sub-task is uploaded only after its parent has an online
                                    // id above 0. Until then this branch neither uploads it nor
                                    // saves it locally.
                                    if (isSubTask) {
                                        if (parentTaskOnlineId > 0)
                                            uploadSiteWalkTask(taskToSave, null, jsonArray);
                                    } else {
                                        uploadSiteWalkTask(taskToSave, null, jsonArray);
                                    }
                                } else {
                                    // A local SITEWALK save stores the inspection's local schedule
                                    // id, or 0 without an inspection, instead of inspectionId.
                                    taskToSave.setInspectionId(inspection != null ? inspection.getLocalScheduleId() : 0);
                                    commonTaskSave(taskToSave, 0);
                                }
                            } else if (attachmentScreenName.equals("NC")) {
                                // NC tasks are always saved locally with inspection id 0.
                                taskToSave.setInspectionId(0);
                                commonTaskSave(taskToSave, 0);
                            }
                        } else {
                            // After the upload, a sub-task closes its activity with result 104 and
                            // a top-level task goes back. commit writes the Refresh flag
                            // synchronously so the next screen can read it.
                            uploadTask(taskToSave, new TaskFragementCommunicator() {
                                @Override
                                public void taskUploaded(long taskId) {
                                    if (isSubTask) {
                                        getActivity().setResult(104);
                                        getActivity().finish();
                                    } else {
                                        getActivity().onBackPressed();
                                    }
                                    appPreferences.edit().putBoolean("Refresh", true).commit();
                                }


                            });
                        }
                    } else {
                        if (task != null)
                            taskToSave = task;
                        // On this route executionDetails must be non-null. The task is tied to its
                        // local and online execution details ids.
                        taskToSave.setLocalDetailsId(executionDetails.getLocalDetailsId());
                        taskToSave.setExecutionDetailsId(executionDetails.getExecutionDetailsId());
                        taskToSave.setInspectionId(inspectionId);
                        taskToSave.setId(localTaskID);
                        taskToSave.setTaskId(onlineTaskId);
                        taskToSave.setIsChanged(true);
                        taskToSave.setTaskData(jsonArray.toString());
                        taskToSave.setEntityID(entityId);
                        taskToSave.setProductID(productId);
                        taskToSave.setLatitude(latitude);
                        taskToSave.setLongitude(longitude);
                        if (isSubTask) {
                            taskToSave.setParentTaskOnlineId(parentTaskOnlineId);
                            taskToSave.setParentTaskLocalId(parentTaskLocalId);
                        }
                        commonTaskSave(taskToSave, executionDetails.getExecutionDetailsId());
                    }
                    // For TASK the execution task list is reopened and this activity finished. The
                    // pending history is cleared first so none is carried over.
                    if (attachmentScreenName.equals("TASK")) {
                        tempTaskDetailsList = new ArrayList<>();
                        Intent inspectionExecutionCachedIntent = new Intent(context, ExecutionTasks.class);
                        inspectionExecutionCachedIntent.putExtra("InspectionID", inspectionId);
                        inspectionExecutionCachedIntent.putExtra("QuestionID", Long.valueOf(executionDetails.getParentId()));
                        inspectionExecutionCachedIntent.putExtra("LocalDetailsId", executionDetails.getLocalDetailsId());
                        inspectionExecutionCachedIntent.putExtra("ProductID", productId);
                        inspectionExecutionCachedIntent.putExtra("EntityId", entityId);
                        inspectionExecutionCachedIntent.putExtra("AnswerID", answerId);
                        // Extras, when present, override the fields. Both view mode and inspection
                        // closed are read from the same "ViewMode" key.
                        inspectionExecutionCachedIntent.putExtra("ViewMode", extras != null ? extras.getBoolean("ViewMode", false) : isViewMode);
                        inspectionExecutionCachedIntent.putExtra("IsInspectionClosed", extras != null ? extras.getBoolean("ViewMode", false) : isViewMode);
                        inspectionExecutionCachedIntent.putExtra("InitiatorDetails", initiatorDetails);
                        inspectionExecutionCachedIntent.putExtra("HasBPMId", hasBPMId);
                        inspectionExecutionCachedIntent.putExtra("TaskTitle", "");
                        inspectionExecutionCachedIntent.putExtra(DynamicCheckistExecutionActivity.ATTACHMENTSCREENNAME, "TASK");
                        // The question counts as repeated when the execution details have a repeat
                        // order above 0.
                        inspectionExecutionCachedIntent.putExtra("IsRepeatQuestion", executionDetails.getRepeatOrder() > 0);
                        inspectionExecutionCachedIntent.putExtra("RepeatOrder", repeatOrder);
                        inspectionExecutionCachedIntent.putExtra("RepeatLevelOrder", repeatLevelOrder);
                        inspectionExecutionCachedIntent.putExtra("WbsSelectedParentString", selectedWbsParentString);
                        inspectionExecutionCachedIntent.putExtra("WbsSelectedString", selectedWbsString);
                        inspectionExecutionCachedIntent.putExtra("IsForceTask", isForceTask);
                        startActivityForResult(inspectionExecutionCachedIntent, 5);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }


                }
            } catch (JSONException e) {
            }
        } else if (v.getId() == R.id.taskFragment_CancelBT) {

            // When offline tasks exist for these details, the fragment's own back handling runs;
            // otherwise the activity's default back runs.
            if (sqlAdapter.getOfflineTasks(localDetailsId).size() > 0) {
                onBackPressed();
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Called once an upload finishes, with the task id.
     */
    public interface TaskFragementCommunicator {
        void taskUploaded(long taskID);
    }
}
