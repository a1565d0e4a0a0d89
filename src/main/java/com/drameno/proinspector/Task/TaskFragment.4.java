package com.drameno.proinspector.Task;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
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
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task screen that collects temporary task history entries with images, writes sub tasks to the
 * local database and returns to the execution task list. The static helpers read and set its
 * private state from outside.
 */
public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener, LocationService.LocationListener, Location.LocationListener {

    private boolean isShowContactUser;
    private Tasks tasks;

    private boolean hasBPMId;
    private boolean isHdDeployment = false;
    private boolean isForceTask;
    private String title;
    private String localDetailsId;
    private String defaultStatus = "";

    private InspectionSQLAdapter sqlAdapter;

    private Context context;
    private View viewColor;
    private SharedPreferences appPreferences;
    private LinearLayout taskHistoryTempContainer;

    private long inspectionId;
    private long parentTaskLocalId;
    private long parentTaskOnlineId;
    private long localTaskID;
    private long onlineTaskId;
    private int answerId;
    private ExecutionDetails executionDetails;
    private Inspection inspection;
    private StringConstants stringConstants;

    private boolean isViewMode;
    public Bundle extras;

    private Task task = null;
    private int dueDateInterval = 0;

    private boolean isInspectionClosed;

    private boolean listDetail = false;
    private String attachmentScreenName;
    private long productId;
    private String initiatorDetails;
    private long entityId = 0;
    private int parentId = 0;

    private String selectedWbsString;
    private String selectedWbsParentString;

    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();
    private TaskViewPageAdapter.TaskViewPageCommunicator communicator;
    private Map<String, String> taskAttributesHashList = new HashMap<>();

    private List<TaskDetails> tempTaskDetailsList = new ArrayList<>();

    private int repeatOrder;
    private int repeatLevelOrder;

    public static void setShowContactUser(TaskFragment fragment, boolean isShowContactUser) {
        fragment.isShowContactUser = isShowContactUser;
    }

    public static void enableInspectionClosed(TaskFragment fragment) {
        fragment.isInspectionClosed = true;
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller are seen by this
     * fragment.
     */
    public static List getSelectedWBSList(TaskFragment fragment) {
        return fragment.selectedWBSList;
    }

    public static TaskViewPageAdapter.TaskViewPageCommunicator getCommunicator(TaskFragment fragment) {
        return fragment.communicator;
    }

    /**
     * Stores the given list itself, so later changes to it by the caller show here.
     */
    public static void setSelectedWBSList(TaskFragment fragment, List selectedWBSList) {
        fragment.selectedWBSList = selectedWBSList;
    }

    private void notifySimpleList(Spinner spinner, Attributes attribute, RecyclerView recyclerView) {
        // Only the "SL" subtype is shown as a list, and only when both views exist.
        if (attribute.getSubDataType().equals("SL")) {
            if (recyclerView != null && spinner != null) {
                recyclerView.removeAllViews();
                SimpleListAdaptor simpleListAdaptor = new SimpleListAdaptor(getSpinnerItemsAsList(spinner), spinner);
                recyclerView.setAdapter(simpleListAdaptor);
                // Scrolls so the spinner's current choice is visible in the list.
                recyclerView.smoothScrollToPosition(spinner.getSelectedItemPosition());
            }
        }
    }

    public static boolean isViewMode(TaskFragment taskFragment) {
        return taskFragment.isViewMode;
    }

    public static boolean getListDetail(TaskFragment taskFragment) {
        return taskFragment.listDetail;
    }


    private void onBackPressed() {
        //here if any temporary value is added need to show msg if user wants to save
        if (tempTaskDetailsList.size() > 0) {
            String unSavedChanges = BaseFunction.translateMessages(getActivity(), "lbl_UnsavedChangesNC");
            // An empty translation falls back to the bundled string resource. The same pattern is
            // used for the button labels below.
            if (unSavedChanges.equals("")) {
                unSavedChanges = getResources().getString(R.string.lbl_UnsavedChangesNC);
            }
            String strYes = BaseFunction.translateMessages(getActivity(), "SC000_btn_Yes");
            if (strYes.isEmpty()) {
                strYes = getResources().getString(R.string.SC000_btn_Yes);
            }
            String strNo = BaseFunction.translateMessages(getActivity(), "SC000_btn_No");
            if (strNo.isEmpty()) {
                strNo = getResources().getString(R.string.SC000_btn_No);
            }
            new AlertDialog.Builder(getActivity())
                    .setMessage(unSavedChanges)
                    .setCancelable(true)
                    .setPositiveButton(strYes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The listener may be absent. Yes reports pending temporary values
                            // before leaving, while No leaves without reporting.
                            if (TaskFragment.getListener(TaskFragment.this) != null) {
                                TaskFragment.getListener(TaskFragment.this).onTempValue(true);
                            }
                            dialog.dismiss();
                            // This calls the activity's back handling, not this private method.
                            getActivity().onBackPressed();
                        }
                    })
                    .setNegativeButton(strNo, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().onBackPressed();
                        }
                    })
                    .show();
        } else {
            // Only screens opened from "TASK" reopen the execution task list. Every other screen
            // simply finishes. This throws if attachmentScreenName is null.
            if (attachmentScreenName.equals("TASK")) {
                Intent intent = new Intent(context, ExecutionTasks.class);
                intent.putExtra("InspectionID", inspectionId);
                intent.putExtra("QuestionID", Long.valueOf(executionDetails.getParentId()));
                intent.putExtra("LocalDetailsId", executionDetails.getLocalDetailsId());
                intent.putExtra("ProductID", productId);
                intent.putExtra("EntityId", entityId);
                intent.putExtra("AnswerID", answerId);
                intent.putExtra("ViewMode", extras != null ? extras.getBoolean("ViewMode", false) : isViewMode);
                intent.putExtra("IsInspectionClosed", extras != null ? extras.getBoolean("ViewMode", false) : isViewMode);
                intent.putExtra("InitiatorDetails", initiatorDetails);
                intent.putExtra("HasBPMId", hasBPMId);
                intent.putExtra("TaskTitle", "");
                intent.putExtra(DynamicCheckistExecutionActivity.ATTACHMENTSCREENNAME, "TASK");
                // The question counts as repeated only when its repeat order is above zero.
                intent.putExtra("IsRepeatQuestion", executionDetails.getRepeatOrder() > 0);
                intent.putExtra("RepeatOrder", repeatOrder);
                intent.putExtra("RepeatLevelOrder", repeatLevelOrder);
                intent.putExtra("WbsSelectedParentString", selectedWbsParentString);
                intent.putExtra("WbsSelectedString", selectedWbsString);
                intent.putExtra("IsForceTask", isForceTask);
                startActivityForResult(intent, 5);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                getActivity().finish();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onClickImage(View view, List<String> stringList, boolean isView, int pos, boolean Add) {
        boolean isAdd = Add;
        // Adding is turned off once three images exist, so the dialog never offers a fourth.
        if (isAdd && stringList.size() == 3) {
            isAdd = false;
        }
        int position = pos;
        if (BaseFunction.checkNetworkConnection(context)) {
            CarouselSlideDialog dialog = CarouselSlideDialog.newInstance();
            dialog.setImageId(view.getId());
            dialog.setImage((List<String>) stringList);
            dialog.setTask(true);
            dialog.setView(isView);
            dialog.setAdd(isAdd);
            dialog.setAttachmentScreenName(title);
            dialog.setListener(context, isViewMode, false, new CarouselSlideDialog.CauroselListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onDeleteImageReturned(int id) {
                    dialog.dismiss();
                    // The size check guards against a stale position, since an earlier delete may
                    // have removed this entry and shifted the list.
                    if (getTempTaskDetailsList(TaskFragment.this).size() > position) {
                        // When the dialog's image list is empty and the entry has no description,
                        // the whole temporary entry is removed rather than left blank. Otherwise
                        // only the image at id is dropped.
                        if (stringList.size() == 0) {
                            if (((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).getDescription() != null && !((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).getDescription().isEmpty()) {
                                ((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).getTaskImagesList().remove(id);
                            } else {
                                getTempTaskDetailsList(TaskFragment.this).remove(position);
                            }

                        } else {
                            ((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).getTaskImagesList().remove(id);
                        }

                    }
                    callRefreshTaskTempLayout(TaskFragment.this);
                }

                @Override
                public void onSaveImageReturned(String id, String value) {
                    dialog.dismiss();
                    TaskImages images = new TaskImages();
                    images.setImageId("");
                    images.setImageName("");
                    images.setImagePath("");
                    images.setBase64String(value);
                    // A returned image is attached only if the entry at position still exists.
                    // Otherwise it is discarded, but the layout is still rebuilt.
                    if (getTempTaskDetailsList(TaskFragment.this).size() > position) {
                        ((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).getTaskImagesList().add(images);
                    }
                    callRefreshTaskTempLayout(TaskFragment.this);
                }

                @Override
                public void onClose(List<String> stringList) {

                }
            });
            dialog.show(getActivity().getFragmentManager(), "CarouselSlideDialog");
        } else {
            // Offline, the dialog opens only when an image list exists. The same add, delete and
            // refresh rules apply as in the online branch.
            if (stringList != null) {
                CarouselSlideDialog dialog = CarouselSlideDialog.newInstance();
                dialog.setImageId(view.getId());
                dialog.setImage((List<String>) stringList);
                dialog.setTask(true);
                dialog.setView(isView);
                dialog.setAdd(isAdd);
                dialog.setAttachmentScreenName(title);
                dialog.setListener(context, isViewMode, false, new CarouselSlideDialog.CauroselListener() {
                    @Override
                    public void onDeleteImageReturned(int id) {
                        dialog.dismiss();
                        if (getTempTaskDetailsList(TaskFragment.this).size() > position) {
                            if (stringList.size() == 0) {
                                if (((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).getDescription() != null && !((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).getDescription().isEmpty()) {
                                    ((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).getTaskImagesList().remove(id);
                                } else {
                                    getTempTaskDetailsList(TaskFragment.this).remove(position);
                                }

                            } else {
                                ((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).getTaskImagesList().remove(id);
                            }

                        }
                        callRefreshTaskTempLayout(TaskFragment.this);
                    }

                    @Override
                    public void onSaveImageReturned(String id, String value) {
                        dialog.dismiss();
                        TaskImages images = new TaskImages();
                        images.setImageId("");
                        images.setImageName("");
                        images.setImagePath("");
                        images.setBase64String(value);
                        if (getTempTaskDetailsList(TaskFragment.this).size() > position) {
                            ((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).getTaskImagesList().add(images);
                        }
                        callRefreshTaskTempLayout(TaskFragment.this);
                    }

                    @Override
                    public void onClose(List<String> stringList) {

                    }
                });
                dialog.show(getActivity().getFragmentManager(), "CarouselSlideDialog");
            } else {
                // Reached only when there is no network and no image list.
                com.google.android.gms.location.places.ui.a_2.q(context, context, 1);
            }
        }
    }

    public static void setHdDeployment(TaskFragment taskAddDialog, boolean b) {
        taskAddDialog.isHdDeployment = b;
    }

    public static void enableListDetail(TaskFragment taskAddDialog) {
        taskAddDialog.listDetail = true;
    }


    private void prepareAttributeHashList() {
        try {
            // Keys from every object in the array go into one map, and a later object overwrites
            // an equal key from an earlier one. The map is never cleared here, so repeated calls
            // merge into what is already there.
            JSONArray jsonArray = new JSONArray(task.getTaskData());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    taskAttributesHashList.put(key, value);
                }
            }
        } catch (JSONException e) {

        }

    }

    public static void enableViewMode(TaskFragment fragment) {
        fragment.isViewMode = true;
    }

    public static String getSelectedWbsParentString(TaskFragment fragment) {
        return fragment.selectedWbsParentString;
    }


    /**
     * Returns the live map, not a copy.
     */
    public static Map getTaskAttributesHashList(TaskFragment fragment) {
        return fragment.taskAttributesHashList;
    }

    public static int getParentId(TaskFragment fragment) {
        return fragment.parentId;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void refreshActivity(long taskID) {
        //call the task history again and refresh it again
        if (tasks.getStatusType() != null) {
            if (!defaultStatus.isEmpty()) {
                // A status that moved away from the default leaves the screen. An unchanged
                // status, or no default at all, reloads the details in place.
                if (!tasks.getStatusType().equals(defaultStatus)) {
                    onBackPressed();
                } else {
                    // The colour view is cleared so the reload starts without the previous
                    // reference.
                    viewColor = null;
                    getTaskDetails(localDetailsId);

                }
            } else {
                viewColor = null;
                getTaskDetails(localDetailsId);
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void refreshTaskTempLayout() {
        // The container is rebuilt from scratch. Each entry's index is passed on so image
        // callbacks can find it again by position.
        taskHistoryTempContainer.removeAllViews();
        for (int i = 0; i < tempTaskDetailsList.size(); i++) {
            inflateTempTaskHistory(tempTaskDetailsList.get(i), i);
        }
    }


    public static void setTaskAttributesHashList(TaskFragment fragment, Map map) {
        fragment.taskAttributesHashList = map;
    }


    public static void setParentId(TaskFragment fragment, int parentId) {
        fragment.parentId = parentId;
    }

    private void saveTaskListLocal(boolean isFromUpdate) {
        Date currentDate = Calendar.getInstance().getTime();
        String dateFormat = "dd/MM/yyyy";

        // The pattern uses the default locale, so digits follow the device settings.
        SimpleDateFormat date = new SimpleDateFormat(dateFormat);
        String formattedDate = date.format(currentDate);
        String createdBy = BaseFunction.translateMessages(context, "SC008_lbl_CreatedBy");
        if (createdBy.isEmpty()) {
            createdBy = context.getResources().getString(R.string.SC008_lbl_CreatedBy);
        }
        String on = BaseFunction.translateMessages(context, "SC008_lbl_On");
        if (on.isEmpty()) {
            on = context.getResources().getString(R.string.SC008_lbl_On);
        }

        // The creator stamp goes into label 4 if it is empty, otherwise into label 5. When both
        // are filled, neither changes.
        if (tasks.getTaskLabel4() == null || (tasks.getTaskLabel4() != null && tasks.getTaskLabel4().equals(""))) {
            tasks.setTaskLabel4(createdBy + " : " + appPreferences.getString("EmployeeName", "") + " " + on + " " + formattedDate);
        } else if (tasks.getTaskLabel5() == null || (tasks.getTaskLabel5() != null && tasks.getTaskLabel5().equals(""))) {
            tasks.setTaskLabel5(createdBy + " : " + appPreferences.getString("EmployeeName", "") + " " + on + " " + formattedDate);
        }
        tasks.setParentTaskOnlineId(parentTaskOnlineId);
        tasks.setParentTaskLocalId(parentTaskLocalId);
        tasks.setEntityId(entityId);
        tasks.setProductId(productId);
        tasks.setIsChanged(true);
        tasks.setLocalDetailsId(executionDetails.getLocalDetailsId());
        // The local and task ids are both set to the local id. Records are told apart by
        // onlineTaskId below.
        tasks.setLocalId(localTaskID);
        tasks.setTaskId(localTaskID);
        // An online id of 0 marks a task that has not been synced yet.
        if (onlineTaskId == 0) {
            tasks.setOfflineCreated(true);
        }
        // Site walks keep their schedule on the inspection. Other screens use the inspection id as
        // the schedule.
        if (attachmentScreenName.equals("SITEWALK")) {
            tasks.setScheduleId(inspection.getLocalScheduleId());
        } else {
            tasks.setScheduleId(inspectionId);
        }

        // The task id label is written only for tasks that already have an online id.
        if (onlineTaskId > 0)
            tasks.setTaskLabel2("Task Id : " + onlineTaskId);

        if (isFromUpdate) {
            // Unsynced tasks can only be matched by local id. Synced ones are matched by their
            // task id.
            if (onlineTaskId == 0) {
                sqlAdapter.updateSubTaskListByLocalId(tasks);
            } else {
                sqlAdapter.updateSubTaskListByTaskId(tasks);
            }
        } else {
            sqlAdapter.saveSubTaskListData(tasks);
        }
    }

    // Writes today plus the due date interval as dd/MM/yyyy
    private void setDateText(EditText editText) {
        Calendar calendar = Calendar.getInstance();
        // Adding to the day of year carries into the month and year, so 30 days from late December
        // lands in January of the next year. A negative interval moves the date back.
        calendar.add(Calendar.DAY_OF_YEAR, dueDateInterval);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months run 0 to 11, so an index below 9 is shown as 1 to 9 and needs a leading
        // zero. Days of 9 or less are padded too. For example, day 5 with month index 2 gives
        // "05/03/" followed by the year.
        if (month < 9 && day <= 9) {
            editText.setText("0" + day + "/0" + (month + 1) + "/" + year);
        } else if (month < 9) {
            editText.setText(day + "/0" + (month + 1) + "/" + year);
        } else if (day <= 9) {
            editText.setText("0" + day + "/" + (month + 1) + "/" + year);
        } else {
            editText.setText(day + "/" + (month + 1) + "/" + year);
        }
    }

    /**
     * Sets a tinted drawable on the right of the given field.
     *
     * @param resId the drawable resource id.
     * @param typeEditText the field that shows the drawable.
     */
    private void setDrawableRightIcon(int resId, TextInputEditText typeEditText) {
        // A missing drawable leaves the field unchanged. A missing colour list leaves the drawable
        // untinted.
        Drawable drawableRight = ContextCompat.getDrawable(context, resId);
        if (drawableRight != null) {
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.icon_color_state_list);
            if (colorStateList != null) {
                drawableRight.setTintList(colorStateList);
            }
            typeEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        }
    }
}
