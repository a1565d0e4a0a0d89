package com.drameno.proinspector.Task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputEditText;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.LocationUtil.Location;
import com.drameno.proinspector.LocationUtil.LocationService;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener, LocationService.LocationListener, com.drameno.proinspector.LocationUtil.Location.LocationListener
{

    private TextInputEditText commentsET;
    private CommonSQLAdapter commonSQLAdapter;
    private Tasks tasks;
    private ExecutionDetails executionDetails;
    private String attachmentScreenName;
    private int selectedTaskTypeId;
    private View viewColor;
    private long onlineTaskId, localTaskID, productId, parentTaskOnlineId, parentTaskLocalId;
    private String successMessage = "";
    private boolean isOfflineTask;
    private ProgressDialog progressDialog;
    private InspectionSQLAdapter sqlAdapter;
    private boolean isForceDownloaded;
    private String localDetailsId;
    private String formattedDate;
    private boolean isSubTask;
    private StringConstants stringConstants;
    private Context context, appThemeContext;
    private String defaultStatus = "";
    private boolean isEdited = false;
    private TaskWorkFlow taskWorkFlow;

    private boolean isFromExecutionTask = false;
    private boolean isGps = false;
    private List<TaskDetails> tempTaskDetailsList = new ArrayList<>();
    private double latitude = 0.0, longitude = 0.0;
    private boolean isCorrectionSelected = false;
    private SharedPreferences appPreferences;
    private TaskViewPageAdapter.TaskListener listener;
    private LinearLayout.LayoutParams textViewContainerParams;

    private LinearLayout taskLayoutContainerLL;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void commonTaskSave(Task saveTask, long mCurrentTimeMillis)
    {
        // Set before either branch, so both the update and the insert store the task with this
        // flag off.
        saveTask.setIsEnable(false);

        // A nonzero localTaskID means the task already exists locally and is updated. Zero means a
        // new task is inserted and localTaskID is taken from that insert.
        if (localTaskID != 0)
        {
            sqlAdapter.updateTask(saveTask);
            // A single TaskDetails object is reused for every entry, so each saveTaskDetails call
            // gets the same object. An entry with a null description keeps the text of the entry
            // before it, and the image list stays attached until a later entry replaces it.
            TaskDetails taskDetails = new TaskDetails();
            taskDetails.setTaskId(localTaskID);
            taskDetails.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
            taskDetails.setCreatedUser(appPreferences.getString("userName", ""));
            taskDetails.setCreationDate(formattedDate);
            taskDetails.setChanged(true);

            // Coordinates are stored only when GPS capture was enabled. Otherwise the details keep
            // their default location.
            if (isGps)
            {
                taskDetails.setLatitude(latitude);
                taskDetails.setLongitude(longitude);
            }
            long detailsID;
            for (int i = 0; i < tempTaskDetailsList.size(); i++)
            {
                if(tempTaskDetailsList.get(i).getDescription() != null)
                    taskDetails.setDescription(tempTaskDetailsList.get(i).getDescription().trim());

                detailsID = sqlAdapter.saveTaskDetails(taskDetails);


                if (tempTaskDetailsList.get(i).getTaskImagesList() != null && tempTaskDetailsList.get(i).getTaskImagesList().size() > 0)
                {

                    ArrayList<TaskImages> taskImagesArrayList = new ArrayList<>();
                    for (int j = 0; j < tempTaskDetailsList.get(i).getTaskImagesList().size(); j++)
                    {


                        TaskImages taskImages = new TaskImages();

                        taskImages.setTaskDetailsId(detailsID);
                        taskImages.setTaskId(localTaskID);
                        // Image names use the save time plus the index within one entry. For
                        // example, millis 123456 and j = 0 give "TM_123456_0.png". Because j
                        // restarts at 0 for each details entry, names are unique only within one
                        // entry.
                        taskImages.setImageId("TM_" + mCurrentTimeMillis + "_" + j + ".png");
                        taskImages.setImageName("TM_" + mCurrentTimeMillis + "_" + j + ".png");
                        taskImages.setImagePath("");
                        taskImages.setBase64String(tempTaskDetailsList.get(i).getTaskImagesList().get(j).getBase64String());
                        sqlAdapter.saveTaskImages(taskImages);
                        taskImagesArrayList.add(taskImages);
                    }
                    taskDetails.setTaskImagesList(taskImagesArrayList);
                }
            }


            if (isSubTask)
                saveTaskListLocal(true);
            else if (isOfflineTask)
            {
                tasks.setForceDownloaded(isForceDownloaded);
                // The offline-created flag is always the opposite of the force-downloaded flag.
                tasks.setOfflineCreated(!isForceDownloaded);
                // Inside this branch localTaskID is nonzero. Only positive ids save with true;
                // negative ids fall through to false.
                if (localTaskID > 0)
                    saveTaskListLocal(true);
                else
                    saveTaskListLocal(false);
            }

            cleanImageAdapter();
            commentsET.setText("");
            Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
            progressDialog.cancel();

            if (listener != null)
            {
                listener.onTempValue(true);
            }
            // Keeps the shared task model's ids in step with what was just saved.
            tasks.setTaskId(onlineTaskId);
            tasks.setLocalTaskId(localTaskID);

            // Subtasks close the screen. Otherwise, outside the TASK screen and when a status is
            // set, a status different from defaultStatus leaves the screen. A matching status, or
            // an empty defaultStatus, reloads the details in place.
            if (isSubTask)
            {

                closeFragment();

            } else if (!attachmentScreenName.equals("TASK") && tasks.getStatusType() != null)
            {

                if (!defaultStatus.isEmpty())
                {
                    if (!tasks.getStatusType().equals(defaultStatus))
                        onBackPressed();
                    else
                    {
                        // Cleared before reloading details.
                        viewColor = null;
                        getTaskDetails(localDetailsId);
                    }
                } else
                {

                    viewColor = null;
                    getTaskDetails(localDetailsId);

                }


            }

        } else
        {

            // With no workflow yet, the new task gets all subtask permissions.
            if (taskWorkFlow == null)
            {
                saveTask.setAllowToAddSubTask(true);
                saveTask.setAllowToEditSubTask(true);
                saveTask.setAllowToViewSubTask(true);
            } else
            {
                saveTask.setAllowToAddSubTask(taskWorkFlow.isAllowToAddSubTask());
                saveTask.setAllowToEditSubTask(taskWorkFlow.isAllowToEditSubTask());
                saveTask.setAllowToViewSubTask(taskWorkFlow.isAllowToViewSubTask());

            }

            // The next reference number is one above the stored maximum. For example, 41 gives 42.
            long maxTaskReferenceValue = sqlAdapter.getMaxTaskReferenceValue();
            maxTaskReferenceValue = maxTaskReferenceValue + 1;

            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            // Day-first pattern using the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

            String createdDate = format.format(date);

            // Each translated label falls back to the bundled string resource when the translation
            // is empty.
            String createdBy = BaseFunction.translateMessages(context, "SC008_lbl_CreatedBy");
            if (createdBy.isEmpty())
                createdBy = context.getResources().getString(R.string.SC008_lbl_CreatedBy);

            String lbl_on = BaseFunction.translateMessages(context, "SC008_lbl_On");
            if (lbl_on.isEmpty())
                lbl_on = context.getResources().getString(R.string.SC008_lbl_On);

            saveTask.setTaskReferenceNumber(maxTaskReferenceValue);
            // Produces "<CreatedBy> : <EmployeeName> <On> <dd/MM/yyyy>". A missing employee name
            // leaves two spaces.
            saveTask.setCreatedUser(createdBy + " : " + appPreferences.getString("EmployeeName", "") + " " + lbl_on + " " + createdDate);

            // taskWorkFlow is replaced only after the subtask permissions above were copied from
            // the previous value. The new value must be non-null, because it is dereferenced right
            // away.
            taskWorkFlow = commonSQLAdapter.getTaskWorkFlow(productId, selectedTaskTypeId);


            // Task type "N" gets the NC label and "O" gets the Observation label. Any other value,
            // or null, leaves the task types unchanged. Surrounding whitespace is ignored.
            if (taskWorkFlow.getTaskType() != null)
            {
                if (taskWorkFlow.getTaskType().trim().equals("N"))
                {
                    String nc = BaseFunction.translateMessages(context, "SC008_NC");
                    if (nc.isEmpty())
                        nc = context.getResources().getString(R.string.SC008_NC);

                    saveTask.setTaskTypes(nc);

                } else if (taskWorkFlow.getTaskType().trim().equals("O"))
                {
                    String nc = BaseFunction.translateMessages(context, "SC008_Observation");
                    if (nc.isEmpty())
                        nc = context.getResources().getString(R.string.SC008_Observation);

                    saveTask.setTaskTypes(nc);
                }
            }

            // The returned local id links the details and images saved below to this task.
            localTaskID = sqlAdapter.save_Task(saveTask);
            TaskDetails taskDetails = new TaskDetails();
            taskDetails.setTaskId(localTaskID);
            taskDetails.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
            taskDetails.setCreationDate(formattedDate);
            taskDetails.setCreatedUser(appPreferences.getString("userName", ""));
            taskDetails.setChanged(true);
            if (isGps)
            {
                taskDetails.setLatitude(latitude);
                taskDetails.setLongitude(longitude);
            }

            // The parent link is updated only when the task itself is not a subtask.
            if (!isSubTask)
                sqlAdapter.updateTaskParentLocalId(parentTaskOnlineId, parentTaskLocalId);

            if (tempTaskDetailsList.size() > 0)
            {
                long detailsID;
                for (int i = 0; i < tempTaskDetailsList.size(); i++)
                {
                    if(tempTaskDetailsList.get(i).getDescription() != null)
                        taskDetails.setDescription(tempTaskDetailsList.get(i).getDescription().trim());

                    detailsID = sqlAdapter.saveTaskDetails(taskDetails);


                    if (tempTaskDetailsList.get(i).getTaskImagesList() != null && tempTaskDetailsList.get(i).getTaskImagesList().size() > 0)
                    {

                        ArrayList<TaskImages> taskImagesArrayList = new ArrayList<>();
                        for (int j = 0; j < tempTaskDetailsList.get(i).getTaskImagesList().size(); j++)
                        {


                            TaskImages taskImages = new TaskImages();

                            taskImages.setTaskDetailsId(detailsID);
                            taskImages.setTaskId(localTaskID);
                            taskImages.setImageId("TM_" + mCurrentTimeMillis + "_" + j + ".png");
                            taskImages.setImageName("TM_" + mCurrentTimeMillis + "_" + j + ".png");
                            taskImages.setImagePath("");
                            taskImages.setBase64String(tempTaskDetailsList.get(i).getTaskImagesList().get(j).getBase64String());
                            sqlAdapter.saveTaskImages(taskImages);
                            taskImagesArrayList.add(taskImages);
                        }
                        taskDetails.setTaskImagesList(taskImagesArrayList);
                    }

                    // On the create path, saveTaskListLocal runs once per details entry. On the
                    // update path it runs once after the loop.
                    if (isSubTask)
                        saveTaskListLocal(false);
                    else if (isOfflineTask)
                    {
                        tasks.setOfflineCreated(isOfflineTask);
                        tasks.setForceDownloaded(false);
                        saveTaskListLocal(false);
                    }
                }

            } else
            {
                // Without details, an offline task is still written to the local list.
                if (isOfflineTask)
                {
                    tasks.setOfflineCreated(isOfflineTask);
                    tasks.setForceDownloaded(false);
                    saveTaskListLocal(false);
                }
            }
            cleanImageAdapter();
            commentsET.setText("");
            Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
            progressDialog.cancel();
            // Set after the save so listeners see the new local id.
            tasks.setLocalTaskId(localTaskID);

            if (listener != null)
            {
                listener.onTempValue(true);
            }
            if (isSubTask)
            {

                closeFragment();

            } else
            {
                // The task count is not updated from the SITEWALK or NC screens. Everywhere else,
                // executionDetails must be non-null.
                if (!attachmentScreenName.equals("SITEWALK") && !attachmentScreenName.equals("NC"))
                    sqlAdapter.updateTaskCount(executionDetails.getId());

                if (!attachmentScreenName.equals("TASK") && tasks.getStatusType() != null)
                {
                    if (!defaultStatus.isEmpty())
                    {
                        if (!tasks.getStatusType().equals(defaultStatus))
                            onBackPressed();
                        else
                        {
                            viewColor = null;
                            getTaskDetails(localDetailsId);
                        }
                    } else
                    {

                        viewColor = null;
                        getTaskDetails(localDetailsId);
                    }
                }

            }


        }
    }


    /**
     * Builds a horizontal list for one attribute. The attribute id becomes the view id and the
     * control name becomes the tag, so it can be found again. The margins are raw pixels, not dp.
     */
    private RecyclerView createSimpleListRecyclerView(Context context, Attributes pair)
    {
        RecyclerView listoftask = new RecyclerView(context);
        LinearLayout.LayoutParams listOfTaskLayoutParams;
        listOfTaskLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listOfTaskLayoutParams.setMargins(8, 8, 8, 8);
        listoftask.setLayoutParams(listOfTaskLayoutParams);
        listoftask.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        listoftask.setId(pair.getAttributeId());
        listoftask.setTag(pair.getControlName());
        return listoftask;
    }


    /**
     * Static accessors let other task classes read this fragment's state without public fields.
     */
    public static long getParentTaskOnlineId(TaskFragment getTaskFragment)
    {
        return getTaskFragment.parentTaskOnlineId;
    }

    public static boolean isSubTask(TaskFragment getTaskFragment)
    {
        return getTaskFragment.isSubTask;
    }

    public static long getParentTaskLocalId(TaskFragment getTaskFragment)
    {
        return getTaskFragment.parentTaskLocalId;
    }

    public static boolean isCorrectionSelected(TaskFragment getTaskFragment)
    {
        return getTaskFragment.isCorrectionSelected;
    }

    public static InspectionSQLAdapter getSqlAdapter(TaskFragment getTaskFragment)
    {
        return getTaskFragment.sqlAdapter;
    }

    /**
     * Clears the correction choice so the next action starts unselected.
     */
    public static void resetCorrectionSelected(TaskFragment taskFragment)
    {
        taskFragment.isCorrectionSelected = false;
    }


    public static boolean isFromExecutionTask(TaskFragment getTaskFragment)
    {
        return getTaskFragment.isFromExecutionTask;
    }

    public static long getProductId(TaskFragment taskFragment)
    {
        return taskFragment.productId;
    }

    /**
     * Adds a 12sp label for the attribute to the given layout and clears that layout's padding.
     * The tag "DisplayText" + control name allows a later lookup. Mandatory attributes are marked
     * through buildMandatoryString.
     */
    private TextView getDisplayNameView(Attributes pair, LinearLayout linearLayout)
    {
        TextView textView = new TextView(appThemeContext);

        textView.setTag("DisplayText" + pair.getControlName());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setTypeface(ResourcesCompat.getFont(appThemeContext, R.font.poppins_regular));
        textView.setBackgroundColor(getResources().getColor(R.color.textPrimary));
        textView.setTextColor(getResources().getColor(R.color.black));

        if (pair.IsMandatory())
            textView.setText(BaseFunction.buildMandatoryString(pair.getDisplayText()));
        else
            textView.setText(pair.getDisplayText());

        textView.setLayoutParams(textViewContainerParams);
        linearLayout.setPadding(0, 0, 0, 0);
        linearLayout.addView(textView);

        return textView;
    }

    // Finds the due date field in the task layout and fills in its date.
    private void getEditTextView()
    {
        // Walks a fixed nesting: container child 0, its child 0, then each row layout, then its
        // EditTexts. The first EditText whose tag contains "duedate" in any case gets the date.
        // The break leaves only the row loop, so later rows are still scanned. Every EditText here
        // must have a non-null tag, and the tag text "null" is skipped.
        LinearLayout linearLayout = (LinearLayout) taskLayoutContainerLL.getChildAt(0);
        if (linearLayout.getChildAt(0) instanceof LinearLayout)
        {
            LinearLayout linearLayout1 = (LinearLayout) linearLayout.getChildAt(0);
            if (linearLayout1.getChildCount() > 0)
            {
                for (int o = 0; o < linearLayout1.getChildCount(); o++)
                {
                    if (linearLayout1.getChildAt(o) instanceof LinearLayout)
                    {
                        LinearLayout mainLinearLayout = (LinearLayout) linearLayout1.getChildAt(o);
                        if (mainLinearLayout.getChildCount() > 0)
                        {
                            for (int l = 0; l < mainLinearLayout.getChildCount(); l++)
                            {
                                if (mainLinearLayout.getChildAt(l) instanceof EditText)
                                {
                                    EditText editText = (EditText) mainLinearLayout.getChildAt(l);

                                    if (!editText.getTag().toString().equals("null"))
                                    {
                                        if (editText.getTag().toString().toLowerCase().contains("duedate"))
                                        {
                                            setDateText(editText);
                                            // The filled-in date does not count as a user edit.
                                            isEdited = false;
                                            break;
                                        }
                                    }

                                }
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * When the GPS provider is off, asks the user before fetching a location. Yes enables GPS
     * capture and requests the last location, and No disables it. When GPS is on, the location is
     * requested directly. The dialog cannot be cancelled, so one of the two buttons must be
     * chosen.
     */
    private void getLocationPermission()
    {
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        // Created before the provider check so that both the dialog path and the direct path use
        // the same instance.
        Location location = new Location(getActivity(), getActivity(), mFusedLocationClient, TaskFragment.this);

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            String message = BaseFunction.translateMessages(getActivity(), "msg_LocationPermission");
            if (message.equals(""))
            {
                message = getResources().getString(R.string.msg_LocationPermission);
            }

            String LBL_YES = BaseFunction.translateMessages(getActivity(), "SC000_btn_Yes");
            if (LBL_YES.equals(""))
                LBL_YES = getResources().getString(R.string.SC000_btn_Yes);

            String LBL_NO = BaseFunction.translateMessages(getActivity(), "SC000_btn_NoThanks");
            if (LBL_NO.equals(""))
                LBL_NO = getResources().getString(R.string.SC000_btn_NoThanks);

            String finalLBL_YES = LBL_YES;
            String finalLBL_NO = LBL_NO;
            new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(false).setPositiveButton(finalLBL_YES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    TaskFragment.setGps(TaskFragment.this, true);
                    location.getLastLocation();
                }
            }).setNegativeButton(finalLBL_NO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    TaskFragment.setGps(TaskFragment.this, false);
                    dialog.dismiss();
                }
            }).show();
        } else
        {
            isGps = true;

            location.getLastLocation();

        }
    }


}
