/*
 * Shows the form for a single task (a top-level task or a sub task) and saves it.
 * onActivityCreated reads the launch arguments and calls getTaskDetails. That method loads the
 * task from the local database, or from the server through TaskWebServices. getTaskAttributesList
 * then narrows the attribute groups to the product's task workflow, and populateTaskControls plus
 * populateAttributes build one control per attribute inside taskLayoutContainerLL. Each control is
 * tagged with its control name so that later code can find it. Comments and up to three images are
 * staged in tempTaskDetailsList until Save; onClick then turns the form into a JSON array and
 * either stores it through commonTaskSave or uploads it through uploadTask. The many static
 * accessors expose private state such as task, onlineTaskId, localTaskID and taskWorkFlow to the
 * anonymous listeners.
 */
package com.drameno.proinspector.Task;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Entity.BackGroundTask;
import com.drameno.proinspector.Enterprise.Entity.EntityListener;
import com.drameno.proinspector.Enterprise.Entity.PopulateLookUp;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.LocationUtil.Location;
import com.drameno.proinspector.LocationUtil.LocationService;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.login.LoginActivity;
import com.drameno.proinspector.lookup.model.Lookup;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import java.util.Iterator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import com.drameno.proinspector.Enterprise.Inspection.DynamicCheckistExecutionActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionTasks;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Activity;
import android.graphics.Color;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import androidx.core.graphics.drawable.DrawableCompat;
import com.drameno.proinspector.PageSizeConstants;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.widget.HorizontalScrollView;
import com.drameno.proinspector.MapViewActivity;
import android.content.IntentFilter;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.PhotoEditor.PhotoEditorActivity;
import com.drameno.proinspector.RecyclerTouchListener;
import android.graphics.Bitmap;
import com.drameno.proinspector.Enterprise.Inspection.Add_Attachment_Activity;
import com.drameno.proinspector.login.model.StoreData;
import java.io.ByteArrayOutputStream;
import com.google.android.gms.tasks.OnSuccessListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.AdapterView;
import android.widget.DatePicker;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.utils.InspectionHelper;
import java.text.DateFormat;
import java.text.ParseException;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import java.io.InputStream;
import java.net.URL;

/**
 * Handles the Save and Cancel buttons through View.OnClickListener. It receives image add and
 * delete results from the carousel dialog as its listener. Location callbacks from the location
 * helpers arrive in onGetLocation, which fills latitude and longitude for later comment entries.
 */
public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener,
        LocationService.LocationListener,Location.LocationListener
{
    /**
     * Request code for PhotoEditorActivity, started from the camera icon. The images that come
     * back are picked up in onActivityResult by checking for result code 103, not by this request
     * code.
     */
    private static final int PHOTO_EDITOR = 100;
    private Context context;
    /**
     * Arguments bundle of the fragment, assigned in onActivityCreated. onBackPressed and the TASK
     * return path read its ViewMode flag again and fall back to isViewMode only when it is null.
     */
    public Bundle extras;
    private InspectionSQLAdapter sqlAdapter;
    private CommonSQLAdapter commonSQLAdapter;
    /**
     * Created in onActivityCreated. It serves the server fetch of a task, the local and remote
     * attribute lists, and the upload in uploadTask.
     */
    private TaskWebServices taskWebServices;
    /**
     * Private preferences file. The code reads "userName" for comment authors and "EmployeeName"
     * for the created-by labels and for the auto-filled owner. It writes "Refresh" after an upload
     * and the allocated user id taken from the initiator details.
     */
    private SharedPreferences appPreferences;

    /**
     * Created in onActivityCreated. It is read only through getSubTaskFragment, where
     * uploadSiteWalkTask requires it to be non-null.
     */
    private SubTaskFragment subTaskFragment;
    /**
     * Workflow for the current product and task type, read from CommonSQLAdapter. It decides which
     * attributes are shown, whether the comment area is visible, the sub task permissions of a new
     * task, the default due date interval and the per-status control states.
     * getTaskAttributesList, setSpinnerData and commonTaskSave each replace it.
     */
    private TaskWorkFlow taskWorkFlow;
    private StringConstants stringConstants;
    private EntityWebServices entityWebServices;

    /**
     * Set in onAttach only when the host is TaskManagerActivity. onTempValue(false) is sent when a
     * comment is staged, and onTempValue(true) after a save or when the user leaves with staged
     * comments.
     */
    private TaskViewPageAdapter.TaskListener listener;
    /**
     * The host activity, assigned in onActivityCreated. Inflating with LayoutInflater.from on it
     * applies the activity theme to the TextInputLayout views, and the spinner label font is
     * loaded from it.
     */
    private Context appThemeContext;

    //Layouts
    private LinearLayout taskFragment_TaskDetailLevelLL;
    private LinearLayout taskHeaderLL;
    private ScrollView taskDataSV;
    /**
     * Screen name passed in the arguments: "TASK", "SITEWALK" or "NC". It selects the save path,
     * where the inspection id comes from, whether the task count is updated, and where Back leads.
     */
    private String attachmentScreenName;
    /**
     * Translated tab title, set as the activity title and handed to every carousel dialog as its
     * attachment screen name.
     */
    private String title;
    /**
     * Colored dot next to the status spinner. populateAttributes replaces it each time the status
     * control is built. A null value tells getTaskDetails to clear all containers and rebuild the
     * form.
     */
    private View viewColor;
    //Icons
    private ImageView camIV;
    private ImageView taskfragment_imageCapturedIV;
    private RelativeLayout taskfragment_imageLayoutRL;
    private TextView taskfragment_imagesCapturedCount;
    //Params
    private LinearLayout.LayoutParams attributesContainerParams, levelContainerParams, imageViewContainerParams, spinnerParams, editTextParams, textViewContainerParams, borderViewParams;
    /**
     * Container for all generated attribute controls. Validation, save and the status-workflow
     * handler look controls up in it by tag (the control name) or by id (the attribute id).
     */
    private LinearLayout taskLayoutContainerLL = null;
    /**
     * Strip of image previews under the comment box, visible only while imageStrings is not empty.
     */
    private LinearLayout imgAttachmentLL;
    /**
     * Row that holds the camera icon and the image strip. getTaskAttributesList shows it only when
     * the workflow enables comments.
     */
    private LinearLayout imgLL;
    //tasks
    private Tasks tasks;
    /**
     * Adapter for the preview strip. cleanImageAdapter, onSaveImageReturned and
     * onDeleteImageReturned replace or refill it and set it on imageRV again.
     */
    private ImagesAdapter imagesAdapter = new ImagesAdapter();
    /**
     * The status attribute remembered while its spinner is built. A later task type selection uses
     * it to rebuild the status spinner with the right statuses.
     */
    private Attributes statusAttribute;
    /**
     * Simple-list RecyclerView created for the status attribute, passed again whenever the status
     * spinner is rebuilt.
     */
    private RecyclerView statusRecyclerView;
    /**
     * The last owner-type (IO, EO, IE) attribute built. Until one is built it is an empty
     * Attributes, so lookups by its attribute id find nothing useful.
     */
    private Attributes allocatedToAttributes = new Attributes();
    /**
     * Task loaded from the local database or the server. It is null for a new task, and many
     * enable rules branch on that.
     */
    private Task task = null;
    /**
     * Written only through setInitialSpinnerText; nothing here reads it.
     */
    private String initialSpinnerText = "";
    /**
     * Display name of the assigned user. It is set from the initiator details, from the stored
     * "AssignedTo" value or by the task type handler, and shown in the owner field of a new task.
     */
    private String allocatedUser = "";
    /**
     * Translated save confirmation, with the string resource as fallback, toasted after each
     * successful local save or upload.
     */
    private String successMessage = "";
    /**
     * Status type of the first status selected on this screen. After a save, a different status
     * type sends the user back, while the same one reloads the form.
     */
    private String defaultStatus = "";
    private boolean listDetail = false;
    /**
     * Set once a task record is found. The end of onActivityCreated reads it to call
     * communicator.onClickSaved, which only happens when the synchronous local lookup found the
     * task.
     */
    private boolean isTaskEnabled = false;
    /**
     * Allows Horizontal, HDDate and lookup 122 controls to be enabled, and only together with the
     * task's own horizontal-deployment permission.
     */
    private boolean isHdDeployment = false;
    /**
     * Read from the "OsOpenNC" argument. When true, the loaded task is shown read-only, the
     * inspection is treated as closed and the bottom card is hidden.
     */
    private boolean isOpenNc = false;
    /**
     * Tracks whether a text field differs from its stored value. checkIsEDited sets it, and
     * programmatic fills such as the default due date reset it.
     */
    private boolean isEdited = false;
    private boolean isFromExecutionTask = false;
    /**
     * Gate for updateControlValues, which does nothing while this is false. The status handler
     * sets it back to false after applying status attributes.
     */
    private boolean isUpdateStatusAttributesValues = false;
    /**
     * True when the GPS provider is on or the user accepted the location prompt. Only then are
     * latitude and longitude copied into new comment entries.
     */
    private boolean isGps = false;
    /**
     * Comment box of the bottom card. addComments reads it and clears it, and each save path
     * clears it again.
     */
    private TextInputEditText commentsET;
    /**
     * Row id of the task in the local database, where 0 means it was never saved locally.
     * commonTaskSave sets it from save_Task, and it becomes the task id of the details and image
     * rows.
     */
    private long localTaskID;
    private long productId, entityId = 0, selectedObjectId, executionDetailsId;
    private Inspection inspection;
    private long inspectionId;
    private boolean isSubTask;
    private boolean isForceTask;
    /**
     * Server id of the task, where 0 means it has not been uploaded yet. Many enable rules and the
     * choice between update and insert depend on whether it is 0.
     */
    private long onlineTaskId;
    /**
     * Parent ids arrive as arguments for sub tasks. parentTaskId prefers the online parent id and
     * falls back to the local one.
     */
    private long taskReferenceNumber, parentTaskId,parentTaskOnlineId,parentTaskLocalId;
    private RecyclerView imageRV;
    private boolean isForceDownloaded;
    private int repeatOrder, repeatLevelOrder;
    /**
     * Task type chosen before the screen opened ("TaskTypeId"), or read from the ID_PI_TaskType
     * value of the task data. A value above 0 selects the workflow and disables the task type
     * spinner.
     */
    private int selectedTaskTypeId;
    private TextInputLayout commentsTIL;
    private CardView bottomCardCV;
    /**
     * Answer this task belongs to. It keys the execution details lookup and is part of
     * localDetailsId.
     */
    private int answerId;
    private Button saveBtn, cancelBtn;
    /**
     * When true, the initiator details argument is parsed as "id/user" to preset the owner.
     */
    private boolean hasBPMId;
    private ExecutionDetails executionDetails;
    /**
     * True until the first status selection copies that status type into defaultStatus; it then
     * stays false for the life of the fragment.
     */
    private boolean isDefaultStatus = true;
    private LinearLayout taskHistoryContainer, taskHistoryTempContainer, taskManager_HistoryTitleLL, refNoContainerLL;
    /**
     * User id of the assigned owner, written into the JSON as the owner control's value on save.
     * It is preset from the initiator details or from stored task data.
     */
    private int allocId = 0, initiatorId = 0, parentId = 0;
    /**
     * WBS objects exchanged through the static getter and setter; nothing else in this class uses
     * the list.
     */
    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();
    /**
     * Attribute groups, each of which holds its attributes in getAttributesList. Building,
     * validation, save and the status handler all walk this two-level structure in the same order.
     */
    private List<Attributes> taskAttributesList = new ArrayList<>();
    /**
     * Stored values of the task keyed by control name, plus extra keys such as "AssignedTo" and
     * "TaskObject". JSON nulls arrive as the text "null", which is why readers compare against it.
     */
    private Map<String, String> taskAttributesHashList = new HashMap<>();
    /**
     * Preview strings shown in the strip. Its size enforces the limit of three images.
     */
    private List<String> imageStrings = new ArrayList<>();
    /**
     * Base64 strings copied into the image list of the next staged comment by addComments.
     */
    private List<String> stringImageList = new ArrayList<>();
    /**
     * Comments staged but not yet saved, each with optional images. Index positions are captured
     * by the listeners in inflateTempTaskHistory, so removals must be followed by
     * refreshTaskTempLayout.
     */
    private List<TaskDetails> tempTaskDetailsList = new ArrayList<>();
    private TextView taskHistoryTempTitleTV, taskHistoryTitleTV, taskReferenceTV;
    private TextView addTV,answerTV;
    private String answerDescription;

    /**
     * Set at Save as dd/MM/yyyy HH:mm:ss and used as the creation date of the details rows written
     * afterwards, including rows written later through uploadSiteWalkTask.
     */
    private String formattedDate;
    /**
     * Last location fix. The value 0.0 stands for no fix, both here and in the history rows, which
     * hide their location link when either coordinate is 0.
     */
    private double latitude = 0.0, longitude = 0.0;
    /**
     * From "IsOfflineTask". It selects local storage over upload on the SITEWALK and NC paths and
     * makes commonTaskSave write the list summary row.
     */
    private boolean isOfflineTask;
    private boolean isInspectionClosed,isShowContactUser;
    /**
     * Key of the answer in the local database, built in onActivityCreated from the inspection id,
     * answer id and repeat orders.
     */
    private String localDetailsId;
    /**
     * Set when a corrective actions group list holds exactly one real entry and that entry was
     * auto-selected. The group selection handler reads it and then clears it.
     */
    private boolean isCorrectionSelected = false;
    /**
     * Set when setSpinnerData preselects a corrective action from a given lookup. The two
     * corrective listeners use it to pick which list to reload.
     */
    private boolean isCorrectionActionSelected = false;
    private boolean isAllowStartWithFilter = false;
    /**
     * True while images are staged for the comment box. It lets addComments stage an entry with no
     * text.
     */
    private boolean isImageAvailable;

    /**
     * Local tasks under the same answer key, loaded once in onActivityCreated. Save compares its
     * corrective action label against theirs to reject duplicates.
     */
    private List<Tasks> localTaskList = new ArrayList<>();

    /**
     * WBS selection passed in the arguments as "id/name". A new CD control is prefilled from it,
     * and it is forwarded when returning to ExecutionTasks.
     */
    private String selectedWbsParentString, selectedWbsString;
    /**
     * Days added to today for the default due date. It comes from the workflow when a task type is
     * resolved.
     */
    private int dueDateInterval = 0;

    /**
     * Despite its name, true means the form may be edited. populateTaskControls sets it to false
     * for uploaded tasks that are no longer enabled and for changed tasks.
     */
    private boolean isViewMode;
    private boolean isEditMode;
    private boolean isFromMyTask;
    /**
     * Raw "id/user" initiator text from the arguments, parsed when hasBPMId is true and forwarded
     * on the TASK return path.
     */
    private String initiatorDetails;
    /**
     * Shared progress dialog, not cancellable. Save, uploads and image downloads show it, and each
     * completion path cancels or dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Task object written on Save. It starts empty and is replaced by the loaded task when one
     * exists, so its existing fields are kept.
     */
    private Task taskToSave;
    private LayoutInflater layoutInflater;

    /**
     * Filter for the task type lookup: "N" keeps type N entries, "O" keeps type O entries, and
     * "NO" or blank keeps both.
     */
    private String taskType;
    /**
     * Host callbacks for the sub task tab. Set in onAttach only when the host is
     * TaskManagerActivity.
     */
    private TaskViewPageAdapter.TaskViewPageCommunicator communicator;

    // Reacts to the GPS provider being switched on or off.
    private BroadcastReceiver mGpsSwitchStateReceiver = new BroadcastReceiver() {
        // The receiver is registered in onActivityCreated and again in onResume, and unregistered
        // in onDestroy.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only provider-change broadcasts are acted on; other actions delivered to this
            // receiver are ignored.
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // A missing LocationManager counts as GPS off.
                isGps = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (isGps) {
                    // Turning GPS on starts the location flow again, so a fix is requested without
                    // a prompt.
                    getLocationPermission();
                }
            }
        }
    };

    /**
     * Sends a full Back key press, down then up, to the window's root view so that whatever
     * handles Back there, such as an open drop-down, receives both halves of the key.
     */
    private void closeSpinnerDropDown(View view) {
        View rootView = view.getRootView();
        rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Checks only mandatory attributes, group by group in display order, and stops at the first
     * empty enabled control with a toast naming it. Controls are found by their control-name tag;
     * for text-based types that is the TextInputLayout, because a parent is matched before its
     * children. Disabled controls never block a save, and types other than those listed pass
     * unchecked.
     */
    private boolean ValidateMandatoryFeilds() {
        boolean status=true;
        // translateMessages returns an empty string when no translation exists, so the string
        // resource is used as the fallback; the same pattern repeats throughout this class.
        String msgIsMandatory = BaseFunction.translateMessages(context, "SC028_msg_IsMandatory");
        if (msgIsMandatory.isEmpty()) {
            msgIsMandatory = context.getResources().getString(R.string.SC008_msg_IsMandatory);
        }
        for (Attributes attributesGroup : taskAttributesList) {
            for (Attributes attributes : attributesGroup.getAttributesList()) {
                if (attributes.IsMandatory()) {
                    Spinner spinner;
                    TextInputLayout textInputLayout;
                    if (InspectionStatusHelper.isValueType(attributes, "T")) {
                        textInputLayout = taskLayoutContainerLL.findViewWithTag(attributes.getControlName());
                        if (CompleteScreenHelper.isTextBlank(textInputLayout
                                .getEditText())
                                && textInputLayout.getEditText().isEnabled()) {
                            textInputLayout.getEditText().requestFocus();
                            Toast.makeText(context, attributes.getDisplayText() + " " + msgIsMandatory, Toast.LENGTH_SHORT).show();
                            status=false;
                            return status;
                        }
                    } else if (InspectionStatusHelper.isValueType(attributes, "N")) {
                        textInputLayout = taskLayoutContainerLL.findViewWithTag(attributes.getControlName());
                        if ((CompleteScreenHelper.isTextBlank(textInputLayout.getEditText()))
                                && textInputLayout.getEditText().isEnabled()) {
                            Toast.makeText(context, attributes.getDisplayText()
                                    + " " + msgIsMandatory, Toast.LENGTH_SHORT).show();
                            textInputLayout.getEditText().requestFocus();
                            status= false;
                            return status;

                        }
                    } else if (InspectionStatusHelper.isValueType(attributes, "D")) {
                        // Date fields are built non-focusable in populateAttributes, so this
                        // branch only shows the toast and requests no focus.
                        textInputLayout = taskLayoutContainerLL.findViewWithTag(attributes.getControlName());
                        if (CompleteScreenHelper.isTextBlank(textInputLayout.getEditText()) && textInputLayout.getEditText().isEnabled()) {
                            Toast.makeText(context, attributes.getDisplayText() + " "
                                    + msgIsMandatory, Toast.LENGTH_SHORT).show();
                            status=false;
                            return status;

                        }
                    } else if (InspectionStatusHelper.isValueType(attributes, "L")) {
                        spinner = taskLayoutContainerLL.findViewWithTag(attributes.getControlName());
                        if (spinner != null) {
                            Lookup selectedItem = (Lookup) spinner.getSelectedItem();
                            // Value 0 is the blank entry that setSpinnerData puts first in most
                            // lists. A spinner with no selected item passes this check.
                            if ((selectedItem != null && selectedItem.getValue() == 0) && spinner.isEnabled()) {
                                Toast.makeText(context, attributes.getDisplayText()
                                        + " " + msgIsMandatory, Toast.LENGTH_SHORT).show();
                                spinner.setFocusable(true);
                                status=false;
                                return status;
                            }
                        }

                    } else if (InspectionStatusHelper.isValueType(attributes, "IO")
                            || InspectionStatusHelper.isValueType(attributes, "EO")
                            || InspectionStatusHelper.isValueType(attributes, "IE")) {
                        textInputLayout = taskLayoutContainerLL.findViewWithTag(attributes.getControlName());
                        if (CompleteScreenHelper.isTextBlank(textInputLayout.getEditText()) && textInputLayout.getEditText().isEnabled()) {
                            Toast.makeText(context, attributes.getDisplayText() + " "
                                    + msgIsMandatory, Toast.LENGTH_SHORT).show();
                            textInputLayout.getEditText().requestFocus();
                            status=false;
                            return status;
                        }
                    } else if (InspectionStatusHelper.isValueType(attributes, "CD")) {
                        textInputLayout = taskLayoutContainerLL.findViewWithTag(attributes.getControlName());
                        if (CompleteScreenHelper.isTextBlank(textInputLayout.getEditText()) && textInputLayout.getEditText().isEnabled()) {
                            Toast.makeText(context, attributes.getDisplayText() + " "
                                    + msgIsMandatory, Toast.LENGTH_SHORT).show();
                            textInputLayout.getEditText().requestFocus();
                            status=false;
                            return status;
                        }
                    }
                }
            }
        }
        // Reached only when no mandatory control failed, including when there are no attributes at
        // all.
        return true;

    }

    /**
     * Turns the comment box and staged images into one TaskDetails entry in tempTaskDetailsList
     * and shows it as an editable row. Nothing is staged when the text is blank and no image is
     * pending, yet the images and the box are cleared in both cases. Image ids and names stay
     * blank here; commonTaskSave and onClick give them names at save time.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void addComments() {
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(currentDate);
        TaskDetails tempTaskDetails = new TaskDetails();
        tempTaskDetails.setTaskId(localTaskID);
        tempTaskDetails.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
        tempTaskDetails.setCreationDate(formattedDate);
        tempTaskDetails.setCreatedUser(appPreferences.getString("userName", ""));
        // Marks the entry as not yet synced, like every details row this class creates.
        tempTaskDetails.setChanged(true);
        // Without GPS the coordinates stay 0, and the inflated row then hides its location link.
        if(isGps){
            tempTaskDetails.setLatitude(latitude);
            tempTaskDetails.setLongitude(longitude);
        }
        if (!commentsET.getText().toString().trim().isEmpty() || isImageAvailable) {

            tempTaskDetails.setDescription(commentsET.getText().toString().trim());
            if (isImageAvailable) {
                List<TaskImages> images = new ArrayList<>();
                for (int i = 0; i < stringImageList.size(); i++) {
                    TaskImages imageObj = new TaskImages();
                    imageObj.setImageId("");
                    imageObj.setImageName("");
                    imageObj.setImagePath("");
                    imageObj.setBase64String(stringImageList.get(i));
                    images.add(imageObj);
                }

                tempTaskDetails.setTaskImagesList(images);

            }

            if (tempTaskDetailsList == null)
                tempTaskDetailsList = new ArrayList<>();

            tempTaskDetailsList.add(tempTaskDetails);
            // The index passed is the entry's place in tempTaskDetailsList. For example, with two
            // entries already staged the new one gets index 2, which its edit and image listeners
            // use to reach it.
            inflateTempTaskHistory(tempTaskDetails, tempTaskDetailsList.size() - 1);
            // false tells the host that unsaved staged values now exist; the save paths later send
            // true.
            if (listener != null)
                listener.onTempValue(false);
        }
        cleanImageAdapter();
        commentsET.setText("");
    }

    /**
     * Replaces the preview lists with new empty ones instead of clearing them. Entries staged
     * earlier already copied their strings into their own TaskImages, so they are unaffected. Also
     * hides the strip and restores the camera icon that reaching three images had greyed out.
     */
    private void cleanImageAdapter() {
        imageStrings = new ArrayList<>();
        stringImageList = new ArrayList<>();
        imagesAdapter = new ImagesAdapter();
        isImageAvailable = false;
        imagesAdapter.setImageList(stringImageList);
        imageRV.setAdapter(imagesAdapter);
        imgAttachmentLL.setVisibility(imageStrings.isEmpty() ? View.GONE : View.VISIBLE);
        camIV.setEnabled(true);
        camIV.setColorFilter(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Hands the list summary in tasks back to the calling activity with result code 103 and closes
     * the screen; used after a sub task save.
     */
    private void closeFragment() {
        Intent i = new Intent();
        i.putExtra("Tasks",tasks);
        getActivity().setResult(103,i);
        getActivity().finish();
    }


    /**
     * Writes saveTask and the staged comments to the local database. With localTaskID non-zero the
     * row is updated; otherwise a new row is inserted with the next reference number and a
     * created-by label. Each staged comment becomes a details row, and its images become rows
     * named "TM_<mCurrentTimeMillis>_<index>.png". Afterwards the list summary is written, staging
     * is cleared, the dialog closes, and the screen either closes, goes back or reloads depending
     * on the status.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void commonTaskSave(Task saveTask, long mCurrentTimeMillis)
    {
        // Stored tasks are marked not enabled. On reload, populateTaskControls treats an uploaded
        // task whose isEnable is false as read-only.
        saveTask.setIsEnable(false);

        // A non-zero localTaskID means the row already exists.
        if (localTaskID != 0)
        {
            sqlAdapter.updateTask(saveTask);
            TaskDetails taskDetails = new TaskDetails();
            taskDetails.setTaskId(localTaskID);
            taskDetails.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
            taskDetails.setCreatedUser(appPreferences.getString("userName", ""));
            // formattedDate was set when Save was pressed. When this runs after an upload callback
            // it still carries that moment.
            taskDetails.setCreationDate(formattedDate);
            taskDetails.setChanged(true);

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

                // Each saved details row returns its id, which links the images saved just below
                // to it.
                detailsID = sqlAdapter.saveTaskDetails(taskDetails);


                if (tempTaskDetailsList.get(i).getTaskImagesList() != null && tempTaskDetailsList.get(i).getTaskImagesList().size() > 0)
                {

                    ArrayList<TaskImages> taskImagesArrayList = new ArrayList<>();
                    for (int j = 0; j < tempTaskDetailsList.get(i).getTaskImagesList().size(); j++)
                    {


                        TaskImages taskImages = new TaskImages();

                        taskImages.setTaskDetailsId(detailsID);
                        taskImages.setTaskId(localTaskID);
                        // Image names restart at index 0 for every comment. For example,
                        // mCurrentTimeMillis 0 and the second image give "TM_0_1.png".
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


            // Sub tasks update their existing list row. Offline tasks also record whether they
            // were force-downloaded; offline-created is always the opposite of that flag.
            if (isSubTask)
                saveTaskListLocal(true);
            else if (isOfflineTask)
            {
                tasks.setForceDownloaded(isForceDownloaded);
                tasks.setOfflineCreated(!isForceDownloaded);
                if (localTaskID > 0)
                    saveTaskListLocal(true);
                else
                    saveTaskListLocal(false);
            }

            cleanImageAdapter();
            tempTaskDetailsList = new ArrayList<>();
            commentsET.setText("");
            Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();
            progressDialog.cancel();

            if (listener != null)
            {
                listener.onTempValue(true);
            }
            // The summary returned to the caller carries both ids of the task.
            tasks.setTaskId(onlineTaskId);
            tasks.setLocalTaskId(localTaskID);

            // A sub task returns to its caller at once through closeFragment.
            if (isSubTask)
            {

                closeFragment();

            } else if (!attachmentScreenName.equals("TASK") && tasks.getStatusType() != null)
            {

                // Screens other than TASK leave when the saved status type differs from the first
                // one shown, and otherwise reload the form. With no default recorded they always
                // reload.
                if (!defaultStatus.isEmpty())
                {
                    if (!tasks.getStatusType().equals(defaultStatus))
                        onBackPressed();
                    else
                    {
                        // Clearing viewColor makes getTaskDetails wipe the form and history
                        // containers before building them again.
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

            // The new reference number is one above the highest stored, so a stored maximum of 41
            // gives 42.
            long maxTaskReferenceValue = sqlAdapter.getMaxTaskReferenceValue();
            maxTaskReferenceValue = maxTaskReferenceValue + 1;

            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

            String createdDate = format.format(date);

            String createdBy = BaseFunction.translateMessages(context, "SC008_lbl_CreatedBy");
            if (createdBy.isEmpty())
                createdBy = context.getResources().getString(R.string.SC008_lbl_CreatedBy);

            String lbl_on = BaseFunction.translateMessages(context, "SC008_lbl_On");
            if (lbl_on.isEmpty())
                lbl_on = context.getResources().getString(R.string.SC008_lbl_On);

            saveTask.setTaskReferenceNumber(maxTaskReferenceValue);
            // Builds the label as "<created by> : <employee name> <on> <dd/MM/yyyy>" from
            // translated words, with string resources as fallback.
            saveTask.setCreatedUser(createdBy + " : " + appPreferences.getString("EmployeeName", "") + " " + lbl_on + " " + createdDate);

            // taskWorkFlow is replaced only after the subtask permissions above were copied from
            // the previous value. A product without a workflow leaves the task types unchanged.
            taskWorkFlow = commonSQLAdapter.getTaskWorkFlow(productId, selectedTaskTypeId);


            // Only the workflow task types "N" and "O" replace the task type text; any other type
            // leaves saveTask unchanged.
            if (taskWorkFlow != null && taskWorkFlow.getTaskType() != null)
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

            // save_Task returns the new local row id. It becomes localTaskID, so the details,
            // images and list row written below all point at this task.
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

            // Runs for top-level tasks with the parent ids taken from the arguments.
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

                    // Inside the loop the list row is written with isFromUpdate false, which goes
                    // to saveSubTaskListData.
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
                // With no staged comments, an offline task still gets its list row written once.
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
            tempTaskDetailsList = new ArrayList<>();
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
                // The task count is updated by execution details id on every screen except
                // SITEWALK and NC, so executionDetails must be loaded for the other screens.
                if (!attachmentScreenName.equals("SITEWALK") && !attachmentScreenName.equals("NC"))
                    sqlAdapter.updateTaskCount(executionDetails.getId());

                // Same status-based choice between going back and reloading as in the update
                // branch above.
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
     * Builds the horizontal list shown in place of a spinner whose sub data type is "SL". It takes
     * the same id and control-name tag as its spinner. The spinner is added to the container
     * first, so findViewWithTag reaches the spinner before the list; the corrective listeners
     * still check the type of what they find. Margins are 8 px on every side.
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
     * These static accessors let anonymous listeners and helper classes read and write the
     * fragment's private fields without going through an instance method.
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
     * Clears the flag that setSpinnerData sets when it auto-selects the only real corrective
     * actions group entry, so later group changes reload the child list normally.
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
     * Builds the label row above a spinner; text-based controls show their label as a hint
     * instead. The tag "DisplayText" + control name keeps the label from matching the spinner's
     * own tag. Mandatory attributes get their text through buildMandatoryString, and the
     * container's padding is reset to zero.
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
        // Searches a fixed depth only: the container's first child, that child's first child, and
        // then each LinearLayout below it. Within those it looks for EditText children whose tag
        // contains "duedate", ignoring case. A due date field placed anywhere else in the tree is
        // not found, and then nothing changes.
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
                                            // The date written here was filled in by code, so the
                                            // form is not counted as edited by the user.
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
     * Starts a location fix through the Location helper, whose result arrives in onGetLocation. If
     * the GPS provider is off, the user is asked first: Yes sets isGps and requests the last
     * location, No only clears isGps. If GPS is on, isGps is set and the request goes out at once.
     * Called by the GPS receiver, by populateTaskControls when the enableGeo preference is on, and
     * after the location settings screen.
     */
    private void getLocationPermission()
    {
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        Location location = new Location(getActivity(), getActivity(), mFusedLocationClient, TaskFragment.this);

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // This uses the fragment's context, so it assumes the fragment is attached.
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

/**
 * Loads a task whose local lookup was skipped or failed. With a network connection, it fetches the
 * task from the server and, in the callback, stores the task and its value map, runs
 * taskCommonSetup and builds the attributes. Without a connection, it builds from whatever task
 * and value map the fragment already holds, which for a new task means an empty form.
 */
@RequiresApi(api = 21)
private void getTask(String textToSync) {
    if (BaseFunction.checkNetworkConnection(this.context)) {
        String msgLoadingTasks = BaseFunction.translateMessages(this.context, "SC028_msg_LoadingTasks");
        if (msgLoadingTasks.isEmpty()) {
            msgLoadingTasks = this.context.getResources().getString(R.string.msg_LoadingTasks);
        }
        String loadingTasks = msgLoadingTasks;
        // Detail level: 11 for sub-tasks, 9 for inspection tasks
        this.taskWebServices.getTaskByID1(this.executionDetailsId, this.onlineTaskId, this.inspectionId, loadingTasks, textToSync, this.isSubTask ? 11 : 9, null, new TaskWebServices.TaskWebServiceCommunicator() {

            @Override
            public void onTaskListReturned(List<Tasks> list, int id) {
            }

            @Override
            public void onInspectionsTaskReturned(List<Tasks> inspectionTaskList, int id) {
            }

            @Override
            public void onGetTaskInfoByIdReturned(Map<String, String> taskData, List<TaskDetails> taskDetailsList, Task task) {
                TaskFragment fragment = TaskFragment.this;
                // The callback replaces the current value map with the server's map rather than
                // merging the two.
                TaskFragment.setLoadedTask(fragment, task);
                TaskFragment.setTaskAttributesHashList(fragment, taskData);
                TaskFragment.runTaskCommonSetup(fragment);
                TaskFragment.refreshTaskViews(fragment);
            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> list) {
            }

            @Override
            public void onTaskItemReturned(Task task) {
            }

            @Override
            public void onTaskUploaded(long taskId) {
            }

            @Override
            public void onGetTaskListByScheduleIdReturned(boolean isOperationSuccessful, List<Task> list) {
            }
        }, false);
        return;
    }
    // Offline path: the form is built from the current fields, and no stored values are added.
    taskCommonSetup();
    getTaskAttributesList();
}

/**
 * Decides which attributes the form shows, then builds them. For a top-level task it starts from
 * the local level 9 attribute list. It reads the task type id from the stored values and loads the
 * workflow for product and type; each group is cut down to the workflow's attributes, in the
 * workflow's order. For a sub task it uses the local level 11 list and fetches it from the server
 * when that list is empty.
 */
@RequiresApi(api = 21)
private void getTaskAttributesList() {
    if (!this.isSubTask) {
        List<Attributes> localAttributesList = this.taskWebServices.getAttributeListLocal(9, "", this.progressDialog);
        // The key is matched by substring, ignoring case. A stored "null" means no task type and
        // gives 0; any other text must parse as an int or an exception is thrown.
        Iterator<Map.Entry<String, String>> it = this.taskAttributesHashList.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry<String, String> taskHashMap = it.next();
            String tName = "ID_PI_TaskType";
            if (taskHashMap.getKey().toString().toLowerCase().contains(tName.toLowerCase())) {
                if (taskHashMap.getValue().toString().equals("null")) {
                    this.selectedTaskTypeId = 0;
                } else {
                    this.selectedTaskTypeId = Integer.parseInt(taskHashMap.getValue().toString());
                }
                break;
            }
        }
        long currentProductId = this.productId;
        // A task opened without a product id takes the product from the loaded task, so the
        // workflow lookup below has a product.
        if (currentProductId == 0) {
            Task task = this.task;
            if (task != null) {
                this.productId = task.getProductID();
            }
        }
        int taskTypeId = this.selectedTaskTypeId;
        if (taskTypeId > 0) {
            this.taskWorkFlow = this.commonSQLAdapter.getTaskWorkFlow(this.productId, taskTypeId);
            TaskWorkFlow currentTaskWorkFlow = this.taskWorkFlow;
            if (currentTaskWorkFlow != null) {
                // Each group that has matches replaces the whole list through clear and add, so
                // only the last group with matches remains. For example, workflow attributes [30,
                // 12] against a group [12, 30, 44] give [30, 12].
                for (Attributes attributesTemp : localAttributesList) {
                    Attributes tempAttributesCategory = new Attributes();
                    ArrayList<Attributes> attributeList = new ArrayList<>();
                    for (TaskWorkFlowAttributes tempTaskWorkFlowAttributes : this.taskWorkFlow.getTaskWorkFlowAttributes()) {
                        Iterator attributesIterator = attributesTemp.getAttributesList().iterator();
                        while (attributesIterator.hasNext()) {
                            Attributes tempAttributes = (Attributes) attributesIterator.next();
                            if (tempTaskWorkFlowAttributes.getAttributeId() == tempAttributes.getAttributeId()) {
                                attributeList.add(tempAttributes);
                                break;
                            }
                        }
                    }
                    if (attributeList.size() > 0) {
                        tempAttributesCategory.setAttributesList(attributeList);
                        this.taskAttributesList.clear();
                        this.taskAttributesList.add(tempAttributesCategory);
                    } else {
                        // A category with no configured workflow attributes hides
                        // the bottom card.
                        this.bottomCardCV.setVisibility(View.GONE);
                        String msg_TaskWorkflowAttributesNotConfigured = BaseFunction.translateMessages(this.context, "SC028_msg_TaskWorkflowAttributesNotConfigured");
                        if (msg_TaskWorkflowAttributesNotConfigured.isEmpty()) {
                            msg_TaskWorkflowAttributesNotConfigured = getString(R.string.SC008_msg_TaskWorkflowAttributesNotConfigured);
                        }
                        Toast.makeText(this.context, msg_TaskWorkflowAttributesNotConfigured, Toast.LENGTH_SHORT).show();
                    }
                }
                if (this.taskWorkFlow.isCommentsEnable()) {
                    // The detail level and image rows appear only when the
                    // workflow enables comments.
                    this.taskFragment_TaskDetailLevelLL.setVisibility(View.VISIBLE);
                    this.imgLL.setVisibility(View.VISIBLE);
                } else {
                    this.taskFragment_TaskDetailLevelLL.setVisibility(View.GONE);
                    this.imgLL.setVisibility(View.GONE);
                }
            } else {
                // Without a workflow for this product and type, no attributes are built and the
                // Save area is hidden.
                this.bottomCardCV.setVisibility(View.GONE);
            }
        } else {
            // No task type yet: the type 0 workflow only decides whether the comment area shows,
            // and every local attribute is kept.
            this.taskWorkFlow = this.commonSQLAdapter.getTaskWorkFlow(this.productId, 0);
            TaskWorkFlow currentTaskWorkFlow = this.taskWorkFlow;
            if (currentTaskWorkFlow != null) {
                if (currentTaskWorkFlow.isCommentsEnable()) {
                    this.taskFragment_TaskDetailLevelLL.setVisibility(View.VISIBLE);
                    this.imgLL.setVisibility(View.VISIBLE);
                } else {
                    this.taskFragment_TaskDetailLevelLL.setVisibility(View.GONE);
                    this.imgLL.setVisibility(View.GONE);
                }
            }
            this.taskAttributesList = localAttributesList;
        }
        // An empty list leaves the form without controls; the history and comment area are
        // unaffected.
        if (this.taskAttributesList.size() > 0) {
            populateTaskControls(this.taskAttributesHashList, this.taskAttributesList, this.taskLayoutContainerLL);
        }
    } else {
        this.taskAttributesList = this.taskWebServices.getAttributeListLocal(11, "", null);
        if (this.taskAttributesList.size() > 0) {
            populateTaskControls(this.taskAttributesHashList, this.taskAttributesList, this.taskLayoutContainerLL);
            return;
        }
        // Sub task attributes missing locally are requested from the server. The reply replaces
        // taskAttributesList and then builds the form.
        this.taskWebServices.getAttributeList(11, 0, new TaskWebServices.TaskWebServiceCommunicator() {

            @Override
            public void onTaskListReturned(List<Tasks> list, int id) {
            }

            @Override
            public void onInspectionsTaskReturned(List<Tasks> inspectionTaskList, int id) {
            }

            @Override
            public void onGetTaskInfoByIdReturned(Map<String, String> map, List<TaskDetails> list, Task task) {
            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> attributeListResponse) {
                TaskFragment fragment = TaskFragment.this;
                TaskFragment.setTaskAttributes(fragment, attributeListResponse);
                fragment.populateTaskControls(TaskFragment.getTaskAttributesHashList(fragment), TaskFragment.getTaskAttributes(fragment), TaskFragment.getTaskLayoutContainerLL(fragment));
            }

            @Override
            public void onTaskItemReturned(Task taskResponse) {
            }

            @Override
            public void onTaskUploaded(long onlineTaskId) {
            }

            @Override
            public void onGetTaskListByScheduleIdReturned(boolean isOperationSuccessful, List<Task> list) {
            }
        });
    }
}

/**
 * Finds the task to show and builds the form. When viewColor is null it first clears the form,
 * history and staged-comment containers. Outside the My Task flow it looks the task up locally by
 * sub task ids, by reference number or by answer key. When nothing is found it asks the server if
 * a connection exists, and otherwise builds an empty form. In the My Task flow, offline SITEWALK
 * and NC tasks are read by local id, and all others go through getTask.
 */
@RequiresApi(api = 21)
private void getTaskDetails(String loadType) {
    long result;
    if (this.viewColor == null) {
        this.taskLayoutContainerLL.removeAllViews();
        this.taskHistoryContainer.removeAllViews();
        this.taskHistoryTempContainer.removeAllViews();
        this.viewColor = new View(this.context);
    }
    if (!this.isFromMyTask) {
        if (this.isSubTask) {
            // A sub task is looked up by local id when it has one or has never been uploaded, and
            // by its online id otherwise.
            if (this.localTaskID != 0 || this.onlineTaskId == 0) {
                this.task = this.sqlAdapter.getSubTaskByLocalId(this.executionDetails.getLocalDetailsId(), this.parentTaskOnlineId, this.parentTaskLocalId, this.localTaskID);
            } else {
                this.task = this.sqlAdapter.getSubTaskByTaskId(this.executionDetails.getLocalDetailsId(), this.parentTaskOnlineId, this.parentTaskLocalId, this.onlineTaskId);
            }
        } else if (this.isFromExecutionTask) {
            this.task = this.sqlAdapter.getTaskByLocalDetailsID(this.executionDetails.getLocalDetailsId(), this.taskReferenceNumber);
        } else {
            this.task = this.sqlAdapter.getTaskByLocalDetailsID(this.executionDetails.getLocalDetailsId());
        }
        // The server id of the execution details is kept for the JSON field
        // ID_PI_ChecklistExecutionDetails written on Save.
        this.executionDetailsId = this.executionDetails.getExecutionDetailsId();
        if (this.task != null) {
            this.isTaskEnabled = true;
            this.onlineTaskId = this.task.getTaskId();
            this.localTaskID = this.task.getId();
            if (!this.isSubTask) {
                // Publishing these ids on the static TaskViewPageAdapter fields lets the sub task
                // tab attach its sub tasks to this parent.
                TaskViewPageAdapter.parentId = this.onlineTaskId;
                TaskViewPageAdapter.parentLocalId = this.localTaskID;
                if (!this.isSubTask && this.communicator != null) {
                    // If any of the three sub task permissions is set, the tab is configured with
                    // them; otherwise it is disabled.
                    if (this.task.isAllowToAddSubTask() || this.task.isAllowToEditSubTask() || this.task.isAllowToViewSubTask()) {
                        this.communicator.onMasterConfiguration(this.task.isAllowToAddSubTask(), this.task.isAllowToViewSubTask(), this.task.isAllowToEditSubTask(), this.isOpenNc);
                    } else {
                        this.communicator.disableSubTask();
                    }
                }
            }
            if (this.task.getTaskId() > 0 && BaseFunction.translateMessages(this.context, "SC028_lbl_ReferenceNo").isEmpty()) {
                this.context.getResources().getString(R.string.SC008_lbl_ReferenceNo);
            }
            List<TaskDetails> taskDetailsList = this.task.getTaskDetailsList();
            if (taskDetailsList.size() > 0) {
                this.taskManager_HistoryTitleLL.setVisibility(View.VISIBLE);
            }
            if (this.task != null) {
                // The stored JSON is merged into the value map before the controls are built,
                // because populateAttributes reads its initial values from that map.
                prepareAttributeHashList();
                populateTaskHistory(this.task.getTaskDetailsList());
            }
            getTaskAttributesList();
            return;
        }
        if (BaseFunction.checkNetworkConnection(this.context)) {
            String msg_LoadingTasks = BaseFunction.translateMessages(this.context, "SC028_msg_LoadingTasks");
            if (msg_LoadingTasks.isEmpty()) {
                msg_LoadingTasks = this.context.getResources().getString(R.string.msg_LoadingTasks);
            }
            String loadingTasks = msg_LoadingTasks;
            // The server request sends the execution details id only when a reference number was
            // given, and 0 otherwise.
            if (this.taskReferenceNumber > 0) {
                result = this.executionDetails.getExecutionDetailsId();
            } else {
                result = 0;
            }
            // Detail level: 11 for sub-tasks, 9 for inspection tasks
            this.taskWebServices.getTaskByID1(result, this.onlineTaskId, this.executionDetails.getScheduleId(), loadingTasks, loadType, this.isSubTask ? 11 : 9, null, new TaskWebServices.TaskWebServiceCommunicator() {

                @Override
                public void onTaskListReturned(List<Tasks> list, int id) {
                }

                @Override
                public void onInspectionsTaskReturned(List<Tasks> inspectionTaskList, int id) {
                }

                @Override
                public void onGetTaskInfoByIdReturned(Map<String, String> map, List<TaskDetails> list, Task task) {
                    TaskFragment fragment = TaskFragment.this;
                    // After the fetch the task is read back from the local database with the same
                    // choice of lookup as the synchronous path above.
                    if (TaskFragment.getIsSubTask(fragment)) {
                        if (TaskFragment.getLocalTaskID(fragment) == 0L && TaskFragment.getOnlineTaskId(fragment) != 0L) {
                            TaskFragment.setLoadedTask(fragment, TaskFragment.getSqlAdapter(fragment).getSubTaskByTaskId(TaskFragment.getExecutionDetails(fragment).getLocalDetailsId(), TaskFragment.getParentTaskOnlineId(fragment), TaskFragment.getParentTaskLocalId(fragment), TaskFragment.getOnlineTaskId(fragment)));
                        } else {
                            TaskFragment.setLoadedTask(fragment, TaskFragment.getSqlAdapter(fragment).getSubTaskByLocalId(TaskFragment.getExecutionDetails(fragment).getLocalDetailsId(), TaskFragment.getParentTaskOnlineId(fragment), TaskFragment.getParentTaskLocalId(fragment), TaskFragment.getLocalTaskID(fragment)));
                        }
                    } else if (TaskFragment.getIsFromExecutionTask(fragment)) {
                        TaskFragment.setLoadedTask(fragment, TaskFragment.getSqlAdapter(fragment).getTaskByLocalDetailsID(TaskFragment.getExecutionDetails(fragment).getLocalDetailsId(), TaskFragment.getTaskReferenceNumber(fragment)));
                    } else {
                        TaskFragment.setLoadedTask(fragment, TaskFragment.getSqlAdapter(fragment).getTaskByLocalDetailsID(TaskFragment.getExecutionDetails(fragment).getLocalDetailsId()));
                    }
                    if (TaskFragment.getLoadedTask(fragment) != null) {
                        TaskFragment.enableTask(fragment);
                        TaskFragment.setLocalTaskID(fragment, TaskFragment.getLoadedTask(fragment).getId());
                        TaskFragment.setOnlineTaskId(fragment, TaskFragment.getLoadedTask(fragment).getTaskId());
                        // An open NC task is shown read-only: the bottom card is hidden, edit mode
                        // is off and the inspection counts as closed.
                        if (TaskFragment.getIsOpenNc(fragment)) {
                            TaskFragment.hideBottomCard(fragment);
                            TaskFragment.disableEditMode(fragment);
                            TaskFragment.markInspectionClosed(fragment);
                        }
                        if (!TaskFragment.getIsSubTask(fragment)) {
                            if (TaskFragment.getCommunicator(fragment) != null) {
                                // disableSubTask runs only when all three permissions are false.
                                // onMasterConfiguration then runs in every case with the actual
                                // flags.
                                if (!TaskFragment.getLoadedTask(fragment).isAllowToAddSubTask() && !TaskFragment.getLoadedTask(fragment).isAllowToEditSubTask() && !TaskFragment.getLoadedTask(fragment).isAllowToViewSubTask()) {
                                    TaskFragment.getCommunicator(fragment).disableSubTask();
                                }
                                TaskFragment.getCommunicator(fragment).onMasterConfiguration(TaskFragment.getLoadedTask(fragment).isAllowToAddSubTask(), TaskFragment.getLoadedTask(fragment).isAllowToViewSubTask(), TaskFragment.getLoadedTask(fragment).isAllowToEditSubTask(), TaskFragment.getIsOpenNc(fragment));
                            }
                            TaskFragment.setHdDeployment(fragment, TaskFragment.getLoadedTask(fragment).isAllowToEditHorizontalDeployment());
                        }
                    } else {
                        // Nothing found locally after the fetch: both ids are reset to 0, so the
                        // form is built as a new task.
                        TaskFragment.setLocalTaskID(fragment, 0L);
                        TaskFragment.setOnlineTaskId(fragment, 0L);
                    }
                    if (!TaskFragment.getIsSubTask(fragment)) {
                        TaskViewPageAdapter.parentId = TaskFragment.getOnlineTaskId(fragment);
                        TaskViewPageAdapter.parentLocalId = TaskFragment.getLocalTaskID(fragment);
                        if (TaskFragment.getCommunicator(fragment) != null) {
                            TaskFragment.getCommunicator(fragment).returnedTaskId();
                        }
                    }
                    if (TaskFragment.getOnlineTaskId(fragment) > 0L && BaseFunction.translateMessages(TaskFragment.getFragmentContext(fragment), "SC028_lbl_ReferenceNo").isEmpty()) {
                        TaskFragment.getFragmentContext(fragment).getResources().getString(R.string.SC008_lbl_ReferenceNo);
                    }
                    TaskFragment.setTaskAttributesHashList(fragment, map);
                    // History is shown only for a task that was found and that has at least one
                    // details row.
                    if (list != null && list.size() > 0 && TaskFragment.getLoadedTask(fragment) != null) {
                        TaskFragment.getTaskHistoryContainer(fragment).setVisibility(View.VISIBLE);
                        fragment.populateTaskHistory(list);
                    }
                    TaskFragment.refreshTaskViews(fragment);
                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> list) {
                }

                @Override
                public void onTaskItemReturned(Task task) {
                }

                @Override
                public void onTaskUploaded(long onlineTaskId) {
                }

                @Override
                public void onGetTaskListByScheduleIdReturned(boolean isOperationSuccessful, List<Task> list) {
                }
            }, false);
            return;
        }
        // Offline and not found locally: an empty form is built for a new task.
        getTaskAttributesList();
        return;
    }
    String screenName = this.attachmentScreenName;
    // Offline site-walk and NC tasks are read from the local database first
    if (screenName.equals("SITEWALK") || screenName.equals("NC")) {
        // Only offline tasks are read by local id. When that row is missing, this falls back to
        // getTask like every other case.
        if (this.isOfflineTask) {
            this.task = this.sqlAdapter.getTaskByLocalId(this.localTaskID);
            if (this.task != null) {
                prepareAttributeHashList();
                taskCommonSetup();
                getTaskAttributesList();
                return;
            }
            getTask(loadType);
            return;
        }
    }
    getTask(loadType);
}

// Static accessors used by the anonymous callbacks
public static long getTaskReferenceNumber(TaskFragment fragment) {
    // Reference number from the arguments; the execution task lookup uses it to choose among
    // several tasks under one answer.
    return fragment.taskReferenceNumber;
}

public static boolean getIsCorrectionActionSelected(TaskFragment fragment) {
    return fragment.isCorrectionActionSelected;
}

public static void enableTask(TaskFragment fragment) {
    fragment.isTaskEnabled = true;
}

public static void setIsCorrectionActionSelected(TaskFragment fragment, boolean isCorrectionActionSelected) {
    fragment.isCorrectionActionSelected = isCorrectionActionSelected;
}

public static boolean getIsOpenNc(TaskFragment fragment) {
    return fragment.isOpenNc;
}

/**
 * Lets the corrective action listeners call the private setSpinnerData.
 */
public static void applySpinnerData(TaskFragment fragment, Spinner spinner, Attributes attributes, Map map, View view, List list, Lookup lookup, RecyclerView recyclerView) {
    fragment.setSpinnerData(spinner, attributes, map, view, list, lookup, recyclerView);
}

public static void disableEditMode(TaskFragment fragment) {
    fragment.isEditMode = false;
}

public static long getEntityId(TaskFragment fragment) {
    return fragment.entityId;
}

public static boolean getIsInspectionClosed(TaskFragment fragment) {
    return fragment.isInspectionClosed;
}

    public static void setShowContactUser(TaskFragment fragment, boolean isShowContactUser) {
        fragment.isShowContactUser = isShowContactUser;
    }

    public static void enableInspectionClosed(TaskFragment fragment) {
        fragment.isInspectionClosed = true;
    }

    public static List getSelectedWBSList(TaskFragment fragment) {
        return fragment.selectedWBSList;
    }

    public static TaskViewPageAdapter.TaskViewPageCommunicator getCommunicator(TaskFragment fragment) {
        return fragment.communicator;
    }

    public static void setSelectedWBSList(TaskFragment fragment, List selectedWBSList) {
        fragment.selectedWBSList = selectedWBSList;
    }

    /**
     * For sub data type "SL", rebuilds the horizontal list from the spinner's current adapter
     * items and scrolls to the selected position. For other sub types, or when either view is
     * missing, it does nothing.
     */
    private void notifySimpleList(Spinner spinner, Attributes attribute, RecyclerView recyclerView) {
        if ("SL".equals(attribute.getSubDataType())) {
            if (recyclerView != null && spinner != null) {
                recyclerView.removeAllViews();
                SimpleListAdaptor simpleListAdaptor = new SimpleListAdaptor(getSpinnerItemsAsList(spinner), spinner);
                recyclerView.setAdapter(simpleListAdaptor);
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


    /**
     * Leaves the screen. With staged comments the user is asked first: Yes tells the host through
     * onTempValue(true) and goes back, No goes back without telling it, so both buttons leave.
     * With nothing staged, the TASK screen reopens ExecutionTasks with the same context and closes
     * this activity, and every other screen simply finishes.
     */
    private void onBackPressed() {
        //here if any temporary value is added need to show msg if user wants to save
        if (tempTaskDetailsList.size() > 0) {
            String unSavedChanges = BaseFunction.translateMessages(getActivity(), "lbl_UnsavedChangesNC");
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
                            if (TaskFragment.getListener(TaskFragment.this) != null) {
                                TaskFragment.getListener(TaskFragment.this).onTempValue(true);
                            }
                            dialog.dismiss();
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
                intent.putExtra("IsRepeatQuestion", executionDetails.getRepeatOrder() > 0);
                intent.putExtra("RepeatOrder", repeatOrder);
                intent.putExtra("RepeatLevelOrder", repeatLevelOrder);
                intent.putExtra("WbsSelectedParentString", selectedWbsParentString);
                intent.putExtra("WbsSelectedString", selectedWbsString);
                intent.putExtra("IsForceTask", isForceTask);
                // Request code 5 is used, and this activity then finishes with a slide animation.
                startActivityForResult(intent, 5);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                getActivity().finish();
            }
        }
    }

    /**
     * Opens the carousel for the images of the staged comment at pos. Adding is turned off once
     * three images are shown; for example, 3 images give isAdd false. Both branches build the same
     * dialog; without a connection it is shown only when the image list is not null, and otherwise
     * a no-internet toast appears. Deletes and adds change the staged entry at pos, and the staged
     * rows are then redrawn.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onClickImage(View view, List<String> stringList, boolean isView, int pos, boolean Add) {
        boolean isAdd = Add;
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
                    // The position may be stale after another entry was removed, so the index is
                    // checked before use.
                    if (getTempTaskDetailsList(TaskFragment.this).size() > position) {
                        // When the list is empty at delete time, an entry that has text keeps its
                        // text and loses the image, while an entry without text is removed
                        // entirely.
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
                    // Redrawing re-inflates every staged row, so each listener again holds the
                    // right index.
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
                    // The new image is appended to the staged entry; its file name is given only
                    // at save time.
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
                InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
            }
        }
    }

    public static void setHdDeployment(TaskFragment taskAddDialog, boolean b) {
        taskAddDialog.isHdDeployment = b;
    }

    public static void enableListDetail(TaskFragment taskAddDialog) {
        taskAddDialog.listDetail = true;
    }


    /**
     * The stored task data is a JSON array of one-key objects, the same shape as the array built
     * on Save. For example, [{"ID":"12"},{"InspectionResult":""}] adds ID→"12" and
     * InspectionResult→"". A later key overwrites an earlier one. A JSON null is read as the text
     * "null". Parsing stops at the first malformed part, and the entries read before it stay in
     * the map.
     */
    private void prepareAttributeHashList() {
        try {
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


    public static Map getTaskAttributesHashList(TaskFragment fragment) {
        return fragment.taskAttributesHashList;
    }

    public static int getParentId(TaskFragment fragment) {
        return fragment.parentId;
    }

    /**
     * Applies the same status-based choice as after a save: go back when the status type changed
     * from the first one shown, otherwise reload. A summary without a status type leaves the
     * screen as it is. taskID is not used.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void refreshActivity(long taskID) {
        //call the task history again and refresh it again
        if (tasks.getStatusType() != null) {
            if (!defaultStatus.isEmpty()) {
                if (!tasks.getStatusType().equals(defaultStatus)) {
                    onBackPressed();
                } else {
                    viewColor = null;
                    getTaskDetails(localDetailsId);

                }
            } else {
                viewColor = null;
                getTaskDetails(localDetailsId);
            }
        }
    }


    /**
     * Rebuilds every staged-comment row from tempTaskDetailsList so that each row's captured index
     * again matches its entry after a removal.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void refreshTaskTempLayout() {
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

    /**
     * Writes the list summary in tasks to the local sub task list. The created-by label goes into
     * label 4 when that is empty, else into label 5 when that is empty, and otherwise is dropped.
     * Ids, product, entity and answer key are copied in, with the schedule taken from the
     * inspection's local schedule for SITEWALK. isFromUpdate picks an update by local id for tasks
     * not yet uploaded, an update by task id for uploaded ones, or an insert.
     */
    private void saveTaskListLocal(boolean isFromUpdate) {
        Date currentDate = Calendar.getInstance().getTime();
        String dateFormat = "dd/MM/yyyy";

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
        tasks.setLocalId(localTaskID);
        tasks.setTaskId(localTaskID);
        // A task without a server id is marked as created offline.
        if (onlineTaskId == 0) {
            tasks.setOfflineCreated(true);
        }
        if (attachmentScreenName.equals("SITEWALK")) {
            tasks.setScheduleId(inspection.getLocalScheduleId());
        } else {
            tasks.setScheduleId(inspectionId);
        }

        // Only uploaded tasks get the "Task Id : n" label.
        if (onlineTaskId > 0)
            tasks.setTaskLabel2("Task Id : " + onlineTaskId);

        if (isFromUpdate) {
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
        // The calendar adds the interval across month and year ends. Month is 0-based, so a month
        // index below 9 means a displayed month from 1 to 9 that needs a leading zero. For
        // example, day 28 of month index 2 plus 7 days gives day 4 of month index 3, written
        // "04/04/" followed by the year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, dueDateInterval);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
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
        Drawable drawableRight = ContextCompat.getDrawable(context, resId);
        if (drawableRight != null) {
            // The color state list lets the icon tint follow the field's state, such as enabled or
            // disabled.
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.icon_color_state_list);
            if (colorStateList != null) {
                drawableRight.setTintList(colorStateList);
            }
            typeEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        }
    }

    /**
     * Fills a spinner from lookupList and selects its initial value. Most lists get a blank entry
     * of value 0 at the front, which validation treats as nothing selected. Task type lists are
     * filtered by taskType, lookup 131 lists are sorted by description, and corrective lists may
     * be auto-selected. With a stored value the matching entry is selected, which for the status
     * also tints the dot and for the task type loads the workflow and due date. The simple list is
     * refreshed last.
     */
    private void setSpinnerData(final Spinner typeSpinner,final Attributes attribute,Map<String,String> attributesHashList,View view,List<Lookup> lookupList,final Lookup lookup,RecyclerView mRecyclerView){
     // Status and task type lists get no blank entry, so their first real entry can be selected
     // directly.
     if(attribute.getLookupId()!=LoginActivity.TASK_STATUS_LOOKUP && attribute.getLookupId()!=LoginActivity.TASK_TYPE_LOOKUP){
     Lookup defaultLookup = new Lookup();
     defaultLookup.setDescription(" ");
     defaultLookup.setSubDescription(" ");
     defaultLookup.setValue(0);
     lookupList.add(0, defaultLookup);
     }
     // For task types, the sub task tab is refreshed from the loaded task's view permission before
     // any filtering.
     if(attribute.getLookupId()==LoginActivity.TASK_TYPE_LOOKUP ){
         if (this.task != null)
          communicator.onRefreshAdapter(this.task.isAllowToViewSubTask());
          // Filter by type: "N" keeps entries of type N, "O" keeps type O, and "NO" or blank keeps
          // both. A forced task with no taskType also keeps only N and O entries, while a
          // non-forced one with no taskType is left unfiltered. Types are trimmed first, so " N"
          // matches "N".
          if (isForceTask) {
           List<Lookup> forceLookupList = new ArrayList<>();
              if (taskType!=null) {
               for (int i = 0; i < lookupList.size(); i++) {

            if (taskType.trim().equals("N")) {

              if (lookupList.get(i).getType().trim().equals("N")) {
             forceLookupList.add(lookupList.get(i));
             }

             } else if (taskType.trim().equals("O")) {
              if (lookupList.get(i).getType().trim().equals("O")) {
              forceLookupList.add(lookupList.get(i));
            }

            } else if (taskType.trim().equals("NO") || taskType.trim().isEmpty()) {
           if (lookupList.get(i).getType().trim().equals("N")) {
          forceLookupList.add(lookupList.get(i));
          } else if (lookupList.get(i).getType().trim().equals("O")) {
          forceLookupList.add(lookupList.get(i));
          }
         }
         }
        } else{
           for (int i = 0; i <lookupList.size(); i++) {
             if (lookupList.get(i).getType().trim().equals("N")) {
             forceLookupList.add(lookupList.get(i));
       } else if (lookupList.get(i).getType().trim().equals("O")) {
           forceLookupList.add(lookupList.get(i));
          }
              }
             }
      lookupList = forceLookupList;
      } else if (taskType!=null) {
          List<Lookup> nonForceTaskTypeList = new ArrayList<>();
          for (int i = 0; i < lookupList.size(); i++) {

              if (taskType.trim().equals("N")) {
                  if (lookupList.get(i).getType().trim().equals("N")) {
                      nonForceTaskTypeList.add(lookupList.get(i));
                  }

              } else if (taskType.trim().equals("O")) {
                  if (lookupList.get(i).getType().trim().equals("O")) {
                      nonForceTaskTypeList.add(lookupList.get(i));
                  }

              } else if (taskType.trim().equals("NO") || taskType.trim().isEmpty()) {
                  if (lookupList.get(i).getType().trim().equals("N")) {
                      nonForceTaskTypeList.add(lookupList.get(i));
                  } else if (lookupList.get(i).getType().trim().equals("O")) {
                      nonForceTaskTypeList.add(lookupList.get(i));
                  }
              }
              }
            lookupList=nonForceTaskTypeList;
          }
     }
     // Lookup 131 lists are shown in description order, compared with String.compareTo, so upper
     // case sorts before lower case.
     if(attribute.getLookupId() == 131){
      Collections.sort(lookupList, new Comparator<Lookup>() {
       @Override
       public int compare(Lookup lhs, Lookup rhs) {
        return lhs.getDescription().compareTo(rhs.getDescription());
       }

       });
     }
         // The cast needs lookupList to be an ArrayList, which holds for the lists built here and
         // for the adapter results passed in.
         final  ArrayAdapter<Lookup> typeAdapter = new ArrayAdapter<Lookup>(context , R.layout.widget_spinner_item, (ArrayList<Lookup>) lookupList ) {
             @Override
             public boolean isEnabled(int position) {
                 // The first row cannot be picked when its attribute1 is empty or reads "null" or
                 // "#null", which is the case for the blank entry added above.
                 if(position == 0 && (this.getItem(0).getAttribute1()==null || this.getItem(0).getAttribute1().isEmpty() || this.getItem(0).getAttribute1().equals("null") || this.getItem(0).getAttribute1().equals("#null"))) {
                     return false;
                 } else {
                     return true;
                 }

             }
             @Override
             public void notifyDataSetChanged(){

                 // Preselect the attribute's default value when nothing is selected yet
                 if (!(attribute.getDefaultValue() == null || attribute.getDefaultValue().isEmpty() || attribute.getDefaultValue().equals("null"))) {
                     // Only acts while the spinner still has no adapter and no selection, in which
                     // case it sets this adapter and selects the entry whose description equals
                     // the default value.
                     for (int i = 0; i < this.getCount(); i++) {
                         if (attribute.getDefaultValue().equals(this.getItem(i).getDescription()) && typeSpinner.getSelectedItem() == null) {
                             if(typeSpinner.getAdapter() == null) {
                                 typeSpinner.setAdapter(this);
                                 typeSpinner.setSelection(this.getPosition(this.getItem(i)));
                             }
                         }
                     }

                 }
                 super.notifyDataSetChanged();
             }
         };


            typeSpinner.setAdapter(typeAdapter);


     // A group list of exactly two entries is the blank plus one real entry, so that entry is
     // selected and isCorrectionSelected records it.
     if(attribute.getLookupId()==LoginActivity.CORRECTIVE_ACTIONS_GROUP && lookupList.size()==2 ) {
          typeSpinner.setSelection(typeAdapter.getPosition(lookupList.get(1)));
          isCorrectionSelected = true;
     }else if((attribute.getLookupId()==LoginActivity.CORRECTIVE_ACTIONS)){
      // The entry whose value equals the given lookup's value is preselected, and only values
      // above 0 count. The flag tells the group listener to keep this action.
      for(int i = 0; i<typeAdapter.getCount(); i++){
       if(typeAdapter.getItem(i)!=null) {
        Lookup item = typeAdapter.getItem(i);
        if(lookup!=null && item!=null && item.getValue() >0 && lookup.getValue()==item.getValue()) {
         typeSpinner.setSelection(i);
         isCorrectionActionSelected = true;
         break;
        }
       }
      }
    }
         // Initial values come from the map only for column type "S". A stored value must parse as
         // an int, or an exception is thrown.
         if(attribute.getColumnType().equals("S")) {
             if (attributesHashList.size() > 0 && attributesHashList.get(attribute.getControlName()) != null && !attributesHashList.get(attribute.getControlName()).isEmpty() && !attributesHashList.get(attribute.getControlName()).equals("null")) {
                 for (int i = 0; i < lookupList.size(); i++) {

                  if(attribute.getLookupId()==LoginActivity.TASK_STATUS_LOOKUP){
                   if (lookupList.get(i).getValue()== Integer.parseInt(attributesHashList.get(attribute.getControlName()).trim())) {
                    typeSpinner.setSelection(typeAdapter.getPosition(lookupList.get(i)));
                    // The tint goes on the status dot. attribute1 holds a hex color without "#",
                    // and "null" falls back to grey #9b9b9b.
                    final Drawable drawable = DrawableCompat.wrap(view.getBackground()).mutate();//get drawable

                    if (!lookupList.get(i).getAttribute1().equals("null"))
                     DrawableCompat.setTint(drawable, Color.parseColor("#" + lookupList.get(i).getAttribute1()));
                    else
                     DrawableCompat.setTint(drawable, Color.parseColor("#9b9b9b"));

                   }

                   }else if(attribute.getLookupId()==LoginActivity.TASK_TYPE_LOOKUP){
                   if (lookupList.get(i).getValue()== Integer.parseInt(attributesHashList.get(attribute.getControlName()).trim())) {
                    // A preselected task type takes precedence over the stored value when the
                    // workflow is chosen.
                    if(selectedTaskTypeId>0)
                     taskWorkFlow = commonSQLAdapter.getTaskWorkFlow(productId,selectedTaskTypeId);
                    else
                     taskWorkFlow = commonSQLAdapter.getTaskWorkFlow(productId,lookupList.get(i).getValue());

                    typeSpinner.setSelection(typeAdapter.getPosition(lookupList.get(i)));
                    // Only a new top-level task takes its due date and sub task visibility from
                    // the workflow; an uploaded one uses the loaded task's view permission.
                    if(!isSubTask) {
                     if(onlineTaskId >0) {
                      if (this.communicator != null)
                       communicator.onRefreshAdapter(this.task.isAllowToViewSubTask());
                       } else {
                         if (this.taskWorkFlow != null) {
                          dueDateInterval = this.taskWorkFlow.getDueDateInterval();
                            getEditTextView();
                            if (this.communicator != null)
                             communicator.onRefreshAdapter(this.taskWorkFlow.isAllowToViewSubTask());
                            }
                           }
                           }
                          }
                         }else if (lookupList.get(i).getValue()== Integer.parseInt(attributesHashList.get(attribute.getControlName()).trim())) {
                      typeSpinner.setSelection(typeAdapter.getPosition(lookupList.get(i)));

                  }
                 }


             } else if(attribute.getLookupId()==LoginActivity.TASK_TYPE_LOOKUP && onlineTaskId ==0){

                  // A new task with no stored type uses the preselected type, or otherwise the
                  // first entry of the list. For a type list that first entry is a real type,
                  // since type lists get no blank entry.
                  if(selectedTaskTypeId>0) {
                      taskWorkFlow = commonSQLAdapter.getTaskWorkFlow(productId,selectedTaskTypeId );
                      for (int i = 0; i < lookupList.size(); i++) {
                          if (lookupList.get(i).getValue()== selectedTaskTypeId) {
                              typeSpinner.setSelection(typeAdapter.getPosition(lookupList.get(i)));
                          }
                      }
                  } else {
                      taskWorkFlow = commonSQLAdapter.getTaskWorkFlow(productId,lookupList.get(0).getValue());
                  }
                  if(this.taskWorkFlow != null) {
                      dueDateInterval = this.taskWorkFlow.getDueDateInterval();
                      getEditTextView();
                  }
             }
         }
       notifySimpleList(typeSpinner,attribute,mRecyclerView);
     }

    /**
     * Chooses where a spinner's values come from, then hands them to setSpinnerData. Status values
     * are filtered by statusId when one is given, and the "ST" or "T" screen type depends on
     * isSubTask. Task types come from the product, corrective groups and lookup 131 are keyed by
     * product id, and other lookups by lookup id alone. When no local values exist they are
     * fetched from the server, cached through PopulateLookUp and then shown.
     */
    private void setupSpinner(final Spinner typeSpinner,final Attributes attribute,Map<String,String> attributesHashList,View view,String statusId,RecyclerView mRecyclerView){
        List<Lookup> lookupList =new ArrayList<>();
        if(attribute.getLookupId()==LoginActivity.TASK_STATUS_LOOKUP) {
            if(statusId!=null && !statusId.isEmpty() ) {
               if(isSubTask)
                lookupList = sqlAdapter.getLookupValuesByStatusID(statusId, attribute.getLookupId(), "ST");
               else
                lookupList = sqlAdapter.getLookupValuesByStatusID(statusId, attribute.getLookupId(), "T");
             }else if(isSubTask)
                lookupList = sqlAdapter.getLookupValuesByLookUpID(attribute.getLookupId(),"ST");
                else
               lookupList = sqlAdapter.getLookupValuesByLookUpID(attribute.getLookupId(), "T");
         }else if(attribute.getLookupId()==LoginActivity.TASK_TYPE_LOOKUP) {
            lookupList = sqlAdapter.getLookupValuesByParentId(productId, "");
            }else if(attribute.getLookupId()==LoginActivity.CORRECTIVE_ACTIONS_GROUP) {
           // The long product id goes through a String into an Integer, so an id above
           // Integer.MAX_VALUE throws NumberFormatException.
           lookupList = sqlAdapter.getLookupValuesByLookUpIDAndParentId(attribute.getLookupId(),Integer.valueOf(String.valueOf(productId)));

        }else if(attribute.getLookupId()==131) {
           lookupList = sqlAdapter.getLookupValuesByLookUpIDAndParentId(attribute.getLookupId(),Integer.valueOf(String.valueOf(productId)));

        } else {
            lookupList = sqlAdapter.getLookupValuesByLookUpID(attribute.getLookupId(), "");
         }

          if(lookupList!=null && lookupList.size()>0) {
              // The same type filter as in setSpinnerData; forced task lists are filtered here
              // before they are passed on.
              if (attribute.getLookupId() == LoginActivity.TASK_TYPE_LOOKUP && isForceTask){
                  List<Lookup> forceLookupList = new ArrayList<>();
                  if (taskType!=null) {
                      for (int i = 0; i < lookupList.size(); i++) {

                          if (taskType.trim().equals("N")) {

                              if (lookupList.get(i).getType().trim().equals("N")) {
                                  forceLookupList.add(lookupList.get(i));
                              }

                          } else if (taskType.trim().equals("O")) {
                              if (lookupList.get(i).getType().trim().equals("O")) {
                                  forceLookupList.add(lookupList.get(i));
                              }

                          } else if (taskType.trim().equals("NO") || taskType.trim().isEmpty()) {
                              if (lookupList.get(i).getType().trim().equals("N")) {
                                  forceLookupList.add(lookupList.get(i));
                              } else if (lookupList.get(i).getType().trim().equals("O")) {
                                  forceLookupList.add(lookupList.get(i));
                              }
                          }
                      }
                  } else{
                      for (int i = 0; i <lookupList.size(); i++) {
                          if (lookupList.get(i).getType().trim().equals("N")) {
                              forceLookupList.add(lookupList.get(i));
                          } else if (lookupList.get(i).getType().trim().equals("O")) {
                              forceLookupList.add(lookupList.get(i));
                          }
                      }
                  }
                  lookupList = forceLookupList;

              }

              setSpinnerData(typeSpinner,attribute,attributesHashList,view,lookupList,null,mRecyclerView);
          }else {
       // Nothing cached locally: fetch the lookup items from the server
       entityWebServices.GetAllLookUpItems(0,attribute.getLookupId(), PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new EntityListener() {
        @Override
       public void onPreExecute() {
    }
   @Override
    public void onPreExecute(String processMessage) {
   }
   @Override
   public void onProgressUpdate(int progress) {
   }
   @Override
   public void onSuccess(String jsonResponse, List<?> objectList) {
   }
   @SuppressWarnings("unchecked")
   @Override
   public void onSuccess(String jsonResponse, Object object) {

      // The server's list is cached in the background and also shown; setSpinnerData may insert
      // the blank entry at its front.
      List<Lookup> lookupList = (List<Lookup>) object;
      if (lookupList != null) {
       new BackGroundTask(context).execute(new PopulateLookUp(lookupList));
      setSpinnerData(typeSpinner, attribute, attributesHashList, view,lookupList,null,mRecyclerView);
      }
    }
   @Override
   public void onFailure(String errorMessage) {
    }

   @Override
   public void onFailure(int status, String message) {
       // A 401 or 400 reply ends the session through BaseFunction.sessionExpire; other failures
       // leave the spinner empty.
       if(status ==401 || status ==400) {
           BaseFunction.sessionExpire(context);
       }
    }
   @Override
   public void onError(Error error) {
    }
   @Override
   public void onCancelled() {
    }
  });
              }
    }


    public static LinearLayout getHistoryTitleLayout(TaskFragment taskFragment) {

         return taskFragment.taskManager_HistoryTitleLL;

    }

    public static long getLocalTaskID(TaskFragment taskFragment) {

        return taskFragment.localTaskID;

    }

    /**
     * Applies a task that was just loaded. It enables the form and copies the online id. An open
     * NC task is made read-only, and the sub task tab and horizontal-deployment flag are
     * configured for top-level tasks. Without a task the online id is reset to 0. For uploaded
     * tasks, a missing inspection id is taken from the stored Agendamentor value, and any history
     * rows are shown.
     */
    private void taskCommonSetup() {
        List<TaskDetails> taskDetailsList = null;

        if (task != null) {
            isTaskEnabled = true;
            onlineTaskId = task.getTaskId();

            if (task.getTaskDetailsList() != null)
                taskDetailsList = task.getTaskDetailsList();

            if (isOpenNc) {
                isViewMode = true;
                isEditMode = false;
                isInspectionClosed =true;
            }
            if (!isSubTask) {
                if (communicator != null) {
                    // disableSubTask runs only when none of the three permissions is set;
                    // onMasterConfiguration follows in every case.
                    if(!(this.task.isAllowToAddSubTask() || this.task.isAllowToEditSubTask() || this.task.isAllowToViewSubTask()))
                        communicator.disableSubTask();
                    communicator.onMasterConfiguration(this.task.isAllowToAddSubTask(), this.task.isAllowToViewSubTask(), this.task.isAllowToEditSubTask(), isOpenNc);
                }
                isHdDeployment = task.isAllowToEditHorizontalDeployment();
            }

                }else{
                onlineTaskId = 0;
                }

            if(onlineTaskId>0){
                String referenceNoLbl = BaseFunction.translateMessages(context,"SC008_lbl_ReferenceNo");
                if(referenceNoLbl.isEmpty())
                referenceNoLbl=context.getResources().getString(R.string.SC008_lbl_ReferenceNo);

                // The inspection id is filled from the task data only when it is still 0. The
                // value must parse as a long, or an exception is thrown.
                if(taskAttributesHashList!=null && taskAttributesHashList.get("AgendamentorId_CH_tblAgendamentor")!=null && !taskAttributesHashList.get("AgendamentorId_CH_tblAgendamentor").equals("null") && inspectionId==0 ) {
                    inspectionId = Long.valueOf(taskAttributesHashList.get("AgendamentorId_CH_tblAgendamentor"));
                }
            }

            if (taskDetailsList != null && taskDetailsList.size() > 0) {
                taskManager_HistoryTitleLL.setVisibility(View.VISIBLE);
                populateTaskHistory(taskDetailsList);
            }
       }

    public static void loadTaskAttributesList(TaskFragment taskFragment) {
        taskFragment.getTaskAttributesList();
    }
    public static void setSelectedObjectId(TaskFragment taskFragment, long selectedObjectId) {

        taskFragment.selectedObjectId = selectedObjectId;

    }
    /**
     * Sets a control to a value from the map, but only while isUpdateStatusAttributesValues is
     * true. A stored value selects the spinner entry with that int value. Owner fields show
     * "AssignedTo" and take allocId from the stored id, establishment fields show
     * "NameofEstablishment", and other text shows the raw value. A missing value, or one equal to
     * "null", resets the spinner to position 0 and clears text fields.
     */
    private void updateControlValues(View formControl, Map<String, String> tabAttributeList_Hashed_Reference_No) {

                if(isUpdateStatusAttributesValues) {
                    if (tabAttributeList_Hashed_Reference_No.size() > 0 && tabAttributeList_Hashed_Reference_No.get(formControl.getTag().toString()) != null && !tabAttributeList_Hashed_Reference_No.get(formControl.getTag().toString()).equals("null")) {

                            if (formControl instanceof Spinner) {


                                Spinner taskSpinner = (Spinner) formControl;

                                Adapter adapter  = taskSpinner.getAdapter();

                                for (int i = 0; i < adapter.getCount(); i++) {
                                    if (((Lookup) adapter.getItem(i)).getValue() == Integer.parseInt(tabAttributeList_Hashed_Reference_No.get(formControl.getTag().toString()))) {

                                        ((Spinner) formControl).setSelection(i);
                                        break;
                                    }
                                }

                            } else {

                                if (formControl.getTag().toString().toLowerCase().contains("ID_User_Internal_Owner".toLowerCase())) {
                                    ((TextView) formControl).setText(tabAttributeList_Hashed_Reference_No.get("AssignedTo"));
                                    allocId = Integer.parseInt(tabAttributeList_Hashed_Reference_No.get(formControl.getTag().toString()));
                                } else if (formControl.getTag().toString().toLowerCase().contains("ID_PI_Establishment".toLowerCase())) {
                                    ((TextView) formControl).setText(tabAttributeList_Hashed_Reference_No.get("NameofEstablishment"));
                                } else {
                                    (((TextView) formControl)).setText(tabAttributeList_Hashed_Reference_No.get(formControl.getTag().toString()));
                                }
                            }
                    } else {
                        if (formControl instanceof Spinner) {
                            Spinner taskSpinner = (Spinner) formControl;
                            taskSpinner.setSelection(0);
                        } else {
                            ((TextView) formControl).setText("");
                        }
                    }

                }
    }
    /**
     * Uploads a site-walk task, then stores it locally with its new server id. After the upload,
     * the ID and ParentTaskId objects are appended to the JSON, which becomes the stored task
     * data, and the task is saved through commonTaskSave with time 0. A sub task then closes with
     * result 104, while a top-level task reloads or leaves by status. Finally the "Refresh"
     * preference is set.
     */
    private void uploadSiteWalkTask(Task task, TaskDetails taskDetails, JSONArray taskObject) {

        uploadTask(task, new TaskFragementCommunicator() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void taskUploaded(long onlineTaskID) {


                try {
                    JSONObject taskProp = new JSONObject();
                    // uploadTask stores the new id in onlineTaskId before calling back, so this
                    // reads the server id of the task just uploaded.
                    taskProp.put("ID", String.valueOf(getOnlineTaskId(TaskFragment.this)));

                    taskObject.put(taskProp);

                    JSONObject taskObj = new JSONObject();
                    if(isSubTask(TaskFragment.this))
                        taskObj.put("ParentTaskId", getParentTaskId(TaskFragment.this));
                    else
                        taskObj.put("ParentTaskId", 0);
                    taskObject.put(taskObj);

                } catch (JSONException e) {
                }

                // Marking the task unchanged records that this copy matches the server.
                task.setTaskId(onlineTaskID);
                task.setChanged(false);

                task.setTaskData(taskObject.toString());
                // Without an inspection the task is stored with inspection id 0.
                task.setInspectionId(getInspection(TaskFragment.this) != null ? getInspection(TaskFragment.this).getLocalScheduleId() : 0);

                saveTaskDefault(TaskFragment.this, task);

                if (isSubTask(TaskFragment.this)) {
                    Activity activity = getActivity();
                    // Throws if subTaskFragment is null; onActivityCreated creates it.
                    Objects.requireNonNull(getSubTaskFragment(TaskFragment.this));
                    // Result code reported back for a sub task upload
                    activity.setResult(104);
                    getActivity().finish();

                } else {
                    refreshTaskActivity(TaskFragment.this, onlineTaskID);
                }

                // Callers pass null here, and inflateTaskHistory ignores a null entry.
                inflateTaskHistory(taskDetails);
                getAppPreferences(TaskFragment.this).edit().putBoolean("Refresh", true).commit();

            }
        });

    }
    /**
     * Callback run by uploadTask once the server returns a positive task id.
     */
    public interface TaskFragementCommunicator {
        void taskUploaded(long serverTaskId);


    }

    /**
     * Sends a task to the server with a translated progress message. For SITEWALK the inspection's
     * online id is parsed into the task, and it must be numeric. A positive returned id is stored,
     * the dialog closes, the images and comment box are cleared, a success toast appears and the
     * communicator is called. Any other id only closes the dialog, so staged comments stay.
     */
    private void uploadTask(Task task, final TaskFragementCommunicator communicator) {
        String message = BaseFunction.translateMessages(context, "SC008_msg_UpdatingTask");
        if (message.isEmpty()) message = getString(R.string.SC008_msg_UpdatingTask);

        if (attachmentScreenName.equals("SITEWALK") && inspection != null) {
            task.setInspectionId(Long.parseLong(inspection.getInspectionID()));
        }

        taskWebServices.UploadTaskList(task, message, false, new TaskWebServices.TaskWebServiceCommunicator() {
            @Override
            public void onInspectionsTaskReturned(List<Tasks> inspectionTasksList, int numberOfRecords) {

            }

            @Override
            public void onTaskListReturned(List<Tasks> taskList, int numberOfRecords) {

            }

            @Override
            public void onTaskItemReturned(Task task) {

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> attributesList) {

            }

            @Override
            public void onGetTaskInfoByIdReturned(Map<String, String> attributesHashList, List<TaskDetails> taskDetailsList, Task task) {

            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onTaskUploaded(long taskId) {
                if (taskId > 0) {
                    setOnlineTaskId(TaskFragment.this, taskId);
                    getProgressDialog(TaskFragment.this).cancel();
                    resetImageAdapter(TaskFragment.this);
                    getCommentsET(TaskFragment.this).setText("");
                    Toast.makeText(getFragmentContext(TaskFragment.this), getSuccessMessage(TaskFragment.this), Toast.LENGTH_SHORT).show();
                    communicator.taskUploaded(taskId);
                } else {
                    getProgressDialog(TaskFragment.this).cancel();
                }
            }

            @Override
            public void onGetTaskListByScheduleIdReturned(boolean isScheduleOnline, List<Task> taskList) {

            }


        });
    }

    public static void runTaskCommonSetup(final TaskFragment taskFragment) {
        taskFragment.taskCommonSetup();
    }


    /**
     * Reads the system location mode. The value 0 (off) is returned when the setting is missing.
     * onActivityResult compares the result with high accuracy.
     */
    public int getLocationMode(Context context) {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
        }
        return locationMode;
    }

    public static void setLocalTaskID(TaskFragment taskFragment, long localTaskID) {
        taskFragment.localTaskID = localTaskID;
    }

    public static String getTitle(TaskFragment taskFragment) {
        return taskFragment.title;
    }

    public static boolean isAllowStartWithFilter(TaskFragment taskFragment) {
        return taskFragment.isAllowStartWithFilter;
    }

    public static List getTempTaskDetailsList(TaskFragment taskFragment) {
        return taskFragment.tempTaskDetailsList;
    }

    public static void setInitialSpinnerText(TaskFragment taskFragment, String initialSpinnerText) {
        taskFragment.initialSpinnerText = initialSpinnerText;
    }

    public static void callRefreshTaskTempLayout(TaskFragment taskFragment) {
        taskFragment.refreshTaskTempLayout();
    }

    public static SubTaskFragment getSubTaskFragment(TaskFragment taskFragment) {
        return taskFragment.subTaskFragment;
    }

    /**
     * Opens the carousel for a staged entry in edit mode with adding allowed; the three-image
     * limit still applies in onClickImage.
     */
    public static void callOnClickImage(TaskFragment taskFragment, View view, ArrayList imageSources, int position) {
        taskFragment.onClickImage(view, (List<String>) imageSources, false, position, true);
    }

    public static long getParentTaskId(TaskFragment taskFragment) {
        return taskFragment.parentTaskId;
    }

    /**
     * Copies the spinner's items in adapter order for the simple list. The adapter must be an
     * ArrayAdapter of Lookup, which setSpinnerData and the internal lookup path both set.
     */
    public List<Lookup> getSpinnerItemsAsList(Spinner spinner) {
        ArrayAdapter<Lookup> adapter =
                (ArrayAdapter<Lookup>) spinner.getAdapter();

        List<Lookup> spinnerItems = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            spinnerItems.add(adapter.getItem(i));
        }

        return spinnerItems;
    }

    /**
     * Marks the form as edited when a text field differs from its stored value. Once set, the flag
     * stays until code resets it. With an empty map any change counts. A stored value that
     * contains the owner name is compared with "AssignedTo". One that contains the establishment
     * name is compared with "NameofEstablishment" and then with the raw value. Any other stored
     * value leaves the flag as it is.
     */
    public void checkIsEDited(EditText editText) {
        if (!isEdited) {
            String text = editText.getText().toString();
            if (taskAttributesHashList.size() > 0) {
                if (taskAttributesHashList.get(editText.getTag().toString()) != null && taskAttributesHashList.get(editText.getTag().toString()).toLowerCase().contains("ID_User_Internal_Owner".toLowerCase())) {
                    if (!taskAttributesHashList.get("AssignedTo").equals(text)) {
                        isEdited = true;
                    }
                } else if (taskAttributesHashList.get(editText.getTag().toString()) != null && taskAttributesHashList.get(editText.getTag().toString()).toLowerCase().contains("ID_PI_Establishment".toLowerCase())) {
                    if (!taskAttributesHashList.get("NameofEstablishment").equals(text)) {
                        isEdited = true;
                    } else if (!taskAttributesHashList.get(editText.getTag().toString()).equals(text)) {
                        isEdited = true;
                    }
                }
            } else {
                isEdited = true;
            }
        }
    }

    /**
     * Adds one read-only history row for a details entry. Entries without a created user are
     * skipped. The row shows a location link when both coordinates are non-zero, "by user, on
     * date", the text, and the images. Base64 images are decoded in place, paths containing "WEB"
     * or "HTTP" are downloaded, and any other image is left out. Tapping the images opens a
     * view-only carousel. The scroll view then jumps to the bottom.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void inflateTaskHistory(final TaskDetails taskDetails) {
        if (taskDetails != null && taskDetails.getCreatedUser() != null) {
            View view = layoutInflater.inflate(R.layout.task_details_layout, null);

            TextView createdUserTV = (TextView) view.findViewById(R.id.taskDetails_CreatedUserTV);
            TextView observationTV = (TextView) view.findViewById(R.id.taskDetails_ObservationTV);
            LinearLayout imagesLayout = (LinearLayout) view.findViewById(R.id.imagesLL);
            LinearLayout locationLayout = (LinearLayout) view.findViewById(R.id.locationLL);
            TextView locationTV = (TextView) view.findViewById(R.id.taskDetails_LocationTV);
            HorizontalScrollView scrollViewImages = (HorizontalScrollView) view.findViewById(R.id.scrollViewImages);

            String locationString = BaseFunction.translateMessages(context, "SC028_lbl_ViewLocation");
            if (locationString.isEmpty())
                locationString = context.getString(R.string.lbl_ViewLocation);
            locationTV.setText(locationString);

            // Coordinates of 0 mean no fix was taken, so a point with either coordinate exactly 0
            // shows no link.
            if (taskDetails.getLatitude() != 0 && taskDetails.getLongitude() != 0) {
                locationLayout.setVisibility(View.VISIBLE);
                locationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MapViewActivity.class);
                        intent.putExtra("Latitude", taskDetails.getLatitude());
                        intent.putExtra("Longitude", taskDetails.getLongitude());
                        startActivity(intent);
                    }
                });
            } else {
                locationLayout.setVisibility(View.GONE);
            }

            // A stored author of "null" leaves the author line blank.
            if (taskDetails.getCreatedUser().equals("null")) {
                createdUserTV.setText("");
            } else {
                createdUserTV.setText("by " + taskDetails.getCreatedUser() + ", on " + taskDetails.getCreationDate());
            }


            if (taskDetails.getDescription() != null && !taskDetails.getDescription().isEmpty()) {
                observationTV.setVisibility(View.VISIBLE);
                observationTV.setText(taskDetails.getDescription().trim());
            } else {
                observationTV.setVisibility(View.GONE);
            }

            List<String> imageNames = new ArrayList<>();
            if (taskDetails.getTaskImagesList() != null && taskDetails.getTaskImagesList().size() > 0) {

                for (int j = 0; j < taskDetails.getTaskImagesList().size(); j++) {
                    imageNames.add(taskDetails.getTaskImagesList().get(j).getBase64String());
                }

                int imageCount = taskDetails.getTaskImagesList().size();

                final List<String> sources = new ArrayList<>();


                for (int i = 0; i < taskDetails.getTaskImagesList().size(); i++) {

                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(imageViewContainerParams);
                    if (taskDetails.getTaskImagesList().get(i).getBase64String() != null && !taskDetails.getTaskImagesList().get(i).getBase64String().isEmpty()) {
                        sources.add(taskDetails.getTaskImagesList().get(i).getBase64String());
                        byte[] imageBytes = Base64.decode(taskDetails.getTaskImagesList().get(i).getBase64String(), Base64.DEFAULT);
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                        imagesLayout.addView(imageView);
                    } else if (taskDetails.getTaskImagesList().get(i).getImagePath().contains("WEB") || taskDetails.getTaskImagesList().get(i).getImagePath().contains("HTTP")) {
                        new DownLoadImageTask(imageView).execute(taskDetails.getTaskImagesList().get(i).getImagePath());
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                        imagesLayout.addView(imageView);
                        sources.add(taskDetails.getTaskImagesList().get(i).getImagePath());
                    }


                    imagesLayout.setVisibility(View.VISIBLE);
                }

                // The carousel is wired only when the last image's name is not "null". For
                // example, one image named "TM_0_0.png" enables tapping.
                TaskImages images = taskDetails.getTaskImagesList().get(imageCount - 1);
                if (images != null) {
                    if (!images.getImageName().equals("null")) {
                        imagesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Online, or offline with a source list present, the same
                                // view-only carousel opens; only a null list gives the no-internet
                                // toast.
                                if (BaseFunction.checkNetworkConnection(getFragmentContext(TaskFragment.this))) {
                                    CarouselSlideDialog cdd = CarouselSlideDialog.newInstance();
                                    cdd.setImageId(v.getId());
                                    cdd.setImage(sources);
                                    cdd.setTask(true);
                                    cdd.setView(true);
                                    cdd.setAttachmentScreenName(getTitle(TaskFragment.this));
                                    cdd.show(getActivity().getFragmentManager(), "CarouselSlideDialog");
                                } else if (sources != null) {
                                    CarouselSlideDialog cdd = CarouselSlideDialog.newInstance();
                                    cdd.setImageId(v.getId());
                                    cdd.setImage(sources);
                                    cdd.setTask(true);
                                    cdd.setView(true);
                                    cdd.setAttachmentScreenName(getTitle(TaskFragment.this));
                                    cdd.show(getActivity().getFragmentManager(), "CarouselSlideDialog");
                                } else {
                                    Toast.makeText(getFragmentContext(TaskFragment.this), BaseFunction.noInternetMsg(getFragmentContext(TaskFragment.this)), Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }
                }

            }


            View viewLine = new View(context);
            viewLine.setLayoutParams(borderViewParams);
            viewLine.setElevation(1.0f);
            viewLine.setBackgroundColor(getResources().getColor(R.color.gray));

            taskManager_HistoryTitleLL.setVisibility(View.VISIBLE);

            taskHistoryContainer.addView(view);
            taskHistoryContainer.addView(viewLine);
            // Both calls move the history view to its end, so the newest row is visible.
            taskDataSV.scrollTo(0, taskDataSV.getBottom());
            taskDataSV.fullScroll(View.FOCUS_DOWN);
        }


    }

    /**
     * Adds one editable row for a staged comment at position. Focus changes and every keystroke
     * copy the text into both the entry in tempTaskDetailsList and the captured object. A stale
     * position redraws all rows instead. Only the first image is shown; a "more images" label
     * appears when there are more, and tapping either one opens onClickImage for this position.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void inflateTempTaskHistory(final TaskDetails taskDetails, final int position) {
        if (taskDetails != null && taskDetails.getCreatedUser() != null) {
            View view = layoutInflater.inflate(R.layout.task_comments_layout, null);
            TextView createdUserTV = (TextView) view.findViewById(R.id.taskDetails_CreatedUserTV);
            final EditText commentsET = (EditText) view.findViewById(R.id.taskDetails_ObservationET);
            LinearLayout imagesLayout = (LinearLayout) view.findViewById(R.id.imagesLL);
            LinearLayout locationLayout = (LinearLayout) view.findViewById(R.id.locationLL);
            TextView locationTV = (TextView) view.findViewById(R.id.taskDetails_LocationTV);
            HorizontalScrollView scrollViewImages = (HorizontalScrollView) view.findViewById(R.id.scrollViewImages);
            final TextView moreImagesTV = (TextView) view.findViewById(R.id.moreImagesTV);


            commentsET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The index can be stale after a removal; redrawing gives every row a fresh
                    // position.
                    if (getTempTaskDetailsList(TaskFragment.this).size() > position) {
                        ((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).setDescription(commentsET.getText().toString());
                        taskDetails.setDescription(commentsET.getText().toString());
                    } else {
                        callRefreshTaskTempLayout(TaskFragment.this);
                    }
                }
            });


            commentsET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (getTempTaskDetailsList(TaskFragment.this).size() > position) {
                        ((TaskDetails) getTempTaskDetailsList(TaskFragment.this).get(position)).setDescription(commentsET.getText().toString());
                        taskDetails.setDescription(commentsET.getText().toString());
                    } else {
                        callRefreshTaskTempLayout(TaskFragment.this);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            String locationString = BaseFunction.translateMessages(context, "SC028_lbl_ViewLocation");
            if (locationString.isEmpty())
                locationString = context.getString(R.string.lbl_ViewLocation);
            locationTV.setText(locationString);

            if (taskDetails.getLatitude() != 0 && taskDetails.getLongitude() != 0) {
                locationLayout.setVisibility(View.VISIBLE);
                locationLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MapViewActivity.class);
                        intent.putExtra("Latitude", taskDetails.getLatitude());
                        intent.putExtra("Longitude", taskDetails.getLongitude());
                        startActivity(intent);
                    }
                });
            } else {
                locationLayout.setVisibility(View.GONE);
            }

            if (taskDetails.getCreatedUser().equals("null")) {
                createdUserTV.setText("");
            } else {
                createdUserTV.setText("by " + taskDetails.getCreatedUser() + ", on " + taskDetails.getCreationDate());
            }
            if (taskDetails.getDescription() != null && !taskDetails.getDescription().isEmpty()) {
                commentsET.setText(taskDetails.getDescription().trim());
            }

            List<String> imageNames = new ArrayList<>();
            if (taskDetails.getTaskImagesList() != null && taskDetails.getTaskImagesList().size() > 0) {

                for (int j = 0; j < taskDetails.getTaskImagesList().size(); j++) {
                    imageNames.add(taskDetails.getTaskImagesList().get(j).getBase64String());
                }

                int imageCount = taskDetails.getTaskImagesList().size();

                final List<String> sources = new ArrayList<>();

                moreImagesTV.setVisibility(View.GONE);

                // Only the first image is shown; the rest are reachable through "more images"
                for (int i = 0; i < taskDetails.getTaskImagesList().size(); i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(imageViewContainerParams);
                    if (taskDetails.getTaskImagesList().get(i).getBase64String() != null && !taskDetails.getTaskImagesList().get(i).getBase64String().isEmpty()) {
                        sources.add(taskDetails.getTaskImagesList().get(i).getBase64String());
                        byte[] imageBytes = Base64.decode(taskDetails.getTaskImagesList().get(i).getBase64String(), Base64.DEFAULT);
                        imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                        // For example, three base64 images add only image 0 to the row and make
                        // the label visible for images 1 and 2.
                        if (i == 0) {
                            imagesLayout.addView(imageView);
                        } else {
                            moreImagesTV.setVisibility(View.VISIBLE);
                        }
                    } else if (taskDetails.getTaskImagesList().get(i).getImagePath().contains("WEB") || taskDetails.getTaskImagesList().get(i).getImagePath().contains("HTTP")) {
                        new DownLoadImageTask(imageView).execute(taskDetails.getTaskImagesList().get(i).getImagePath());
                        imageView.setScaleType(ImageView.ScaleType.FIT_START);
                        sources.add(taskDetails.getTaskImagesList().get(i).getImagePath());
                        if (i == 0) {
                            imagesLayout.addView(imageView);
                        } else {
                            moreImagesTV.setVisibility(View.VISIBLE);
                        }
                    }
                    imagesLayout.setVisibility(View.VISIBLE);
                }

                // Tapping is enabled only when the last image's name is not "null". Staged images
                // have empty names, so they pass.
                TaskImages images = taskDetails.getTaskImagesList().get(imageCount - 1);
                if (images != null) {
                    if (!images.getImageName().equals("null")) {
                        imagesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(v, sources, false, position, true);
                            }
                        });

                        moreImagesTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickImage(v, sources, false, position, true);
                            }
                        });
                    }
                }

            }


            View viewLine = new View(context);
            viewLine.setLayoutParams(borderViewParams);
            viewLine.setElevation(1.0f);
            viewLine.setBackgroundColor(getResources().getColor(R.color.gray));


            taskHistoryTempContainer.addView(view);
            taskHistoryTempContainer.addView(viewLine);
        }


    }

    /**
     * Sets up the screen once the activity exists. It finds the views, creates the services and
     * the shared dialog, and registers the GPS receiver. It applies translations, reads every
     * argument and builds the layout parameters. It then computes localDetailsId, loads the
     * execution details and answer text, presets the owner from BPM initiator details, and calls
     * getTaskDetails. Buttons and the camera are wired last.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        appThemeContext = getActivity();

        saveBtn = (Button) getView().findViewById(R.id.taskFragment_SaveBT);
        cancelBtn = (Button) getView().findViewById(R.id.taskFragment_CancelBT);
        bottomCardCV = (CardView) getView().findViewById(R.id.taskFragment_BottomCardCV);
        taskFragment_TaskDetailLevelLL = (LinearLayout) getView().findViewById(R.id.taskFragment_TaskDetailLevelLL);
        taskLayoutContainerLL = (LinearLayout) getView().findViewById(R.id.taskFragment_TaskLevelLayoutLL);
        imgLL = (LinearLayout) getView().findViewById(R.id.imgLL);
        commentsTIL = (TextInputLayout) getView().findViewById(R.id.taskFragment_CommentsTIL);
        commentsET = (TextInputEditText) getView().findViewById(R.id.taskFragment_CommentsET);
        imageRV = (RecyclerView) getView().findViewById(R.id.taskFragment_ImagesRV);
        camIV = (ImageView) getView().findViewById(R.id.taskFragment_CamIV);
        taskHistoryContainer = (LinearLayout) getView().findViewById(R.id.taskFragment_HistoryLL);
        taskHistoryTempContainer = (LinearLayout) getView().findViewById(R.id.taskFragment_TempHistoryLL);
        taskManager_HistoryTitleLL = (LinearLayout) getView().findViewById(R.id.taskFragment_HistoryTitleLL);
        imgAttachmentLL = (LinearLayout) getView().findViewById(R.id.imgAttachmentLL);
        taskDataSV = (ScrollView) getView().findViewById(R.id.taskFragment_DataSV);
        taskHistoryTitleTV = (TextView) getView().findViewById(R.id.taskFragment_HistoryTitleTV);

        taskToSave = new Task();
        context = getContext();

        progressDialog = new ProgressDialog(context);
        extras = getArguments();
        taskWebServices = new TaskWebServices(context, true);
        entityWebServices = new EntityWebServices(context);
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        tasks = new Tasks();
        stringConstants = new StringConstants();
        subTaskFragment = new SubTaskFragment();
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Registered here and again in onResume; onDestroy unregisters it.
        context.registerReceiver(mGpsSwitchStateReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

        BaseFunction.translateEditTextHint(context, commentsET, "SC028_lbl_TasksCommentsTitle");
        commentsTIL.setHint(commentsET.getHint());
        BaseFunction.translateMessages(context, "SC028_lbl_TasksHistoryTempTitle");

        successMessage = BaseFunction.translateMessages(context, "SC008_msg_SaveSuccess");
        // The translated text is preferred and the string resource is the fallback.
        if (successMessage.isEmpty())
            successMessage = getResources().getString(R.string.SC008_msg_SaveSuccess);

        String completeTaskTitleMessage = BaseFunction.translateMessages(context, "SC028_lbl_TasksHistoryTitle");
        if (completeTaskTitleMessage.isEmpty()) {
            taskHistoryTitleTV.setText(getResources().getString(R.string.SC008_lbl_TasksHistoryTitle));
            BaseFunction.translateTextView(context, taskHistoryTitleTV, "SC028_lbl_TasksHistoryTitle");
        } else {
            taskHistoryTitleTV.setText(completeTaskTitleMessage);
        }

        BaseFunction.translateTextView(context, saveBtn, "SC021_btn_Save");
        BaseFunction.translateTextView(context, cancelBtn, "SC020_btn_Cancel");

        imageRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        imageRV.setNestedScrollingEnabled(false);
        imgAttachmentLL.setVisibility(View.GONE);

        // Keys are read exactly as the caller writes them, including "OsOpenNC" and
        // "IsAlowStartWithFilter".
        onlineTaskId = extras.getLong("TaskId", 0);
        executionDetailsId = extras.getLong("ExecutionDetailsId", 0);
        attachmentScreenName = extras.getString("AttachmentScreenName");
        initiatorDetails = extras.getString("InitiatorDetails");
        hasBPMId = extras.getBoolean("HasBPMId", false);
        inspection = extras.getParcelable("INSPECTION");
        inspectionId = extras.getLong("InspectionID", 0);
        entityId = extras.getLong("EntityId", 0);
        productId = extras.getLong("ProductID", 0);
        long questionID = extras.getLong("QuestionID", 0);
        answerId = extras.getInt("AnswerID", 0);
        isInspectionClosed = extras.getBoolean("IsInspectionClosed", false);
        isViewMode = extras.getBoolean("ViewMode", false);
        isEditMode = extras.getBoolean("EditMode", false);
        isSubTask = extras.getBoolean("IsSubTask", false);
        isOpenNc = extras.getBoolean("OsOpenNC", false);
        parentTaskOnlineId = extras.getLong("ParentTaskOnlineId", 0);
        parentTaskLocalId = extras.getLong("ParentTaskLocalId", 0);
        // The online parent id is preferred. For example, online 0 and local 17 give 17; online 5
        // gives 5.
        parentTaskId =  (parentTaskOnlineId != 0 ? parentTaskOnlineId : parentTaskLocalId);
        boolean isRepeatQuestion = extras.getBoolean("IsRepeatQuestion", false);
        isForceTask = extras.getBoolean("IsForceTask", false);

        repeatOrder = extras.getInt("RepeatOrder", 0);
        repeatLevelOrder = extras.getInt("RepeatLevelOrder", 0);
        isFromMyTask = extras.getBoolean("IsFromMyTask", false);
        localTaskID = extras.getLong("LocalTaskId", 0);
        isOfflineTask = extras.getBoolean("IsOfflineTask", false);
        isForceDownloaded = extras.getBoolean("ForceDownloaded", false);
        taskType = extras.getString("TaskType");
        selectedTaskTypeId = extras.getInt("TaskTypeId",0);
        appPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        selectedWbsParentString = extras.getString("WbsSelectedParentString");
        selectedWbsString = extras.getString("WbsSelectedString");
        taskReferenceNumber = extras.getLong("TaskReferenceNumber", 0);
        isFromExecutionTask = extras.getBoolean("IsFromExecutionTask", false);
        isAllowStartWithFilter = extras.getBoolean("IsAlowStartWithFilter", false);

        // All margins below are raw pixels, not dp.
        levelContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        levelContainerParams.setMargins(0, 00, 00, 00);

        attributesContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        attributesContainerParams.setMargins(8, 16, 8, 16);

        textViewContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textViewContainerParams.setMargins(16, 14, 0, 8);

        editTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        editTextParams.setMargins(16, 6, 8, 4);

        spinnerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        spinnerParams.setMargins(16, 8, 12, 8);

        LinearLayout.LayoutParams tasksHeaderTextLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tasksHeaderTextLayout.setMargins(16, 16, 16, 0);

        borderViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);

        LinearLayout.LayoutParams tasksResoultsCommentsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tasksResoultsCommentsParams.setMargins(0, 5, 0, 0);

        // Thumbnails are 150×150 px with a 20 px left margin.
        imageViewContainerParams = new LinearLayout.LayoutParams(150, 150);
        imageViewContainerParams.setMargins(20,0,0,0);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean freeTxtType = sqlAdapter.getFreeTextType(answerId);

        // A non-null viewColor keeps the first getTaskDetails call from clearing the containers
        // again.
        viewColor = new View(context);

        title = BaseFunction.translateMessages(context, "NCSlidingTabTaskList");
        if (title.isEmpty())
            title = getResources().getString(R.string.NCSlidingTabTaskList);
        ((TaskManagerActivity)getActivity()).setTitle(title);

        // Tapping a preview opens the carousel for stringImageList with this fragment as listener,
        // so deletes and adds return to onDeleteImageReturned and onSaveImageReturned.
        imageRV.addOnItemTouchListener(new RecyclerTouchListener(context, imageRV, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                CarouselSlideDialog carouselSlideDialog = CarouselSlideDialog.newInstance();
                carouselSlideDialog.setImage(TaskFragment.getStringImageList(TaskFragment.this));
                carouselSlideDialog.setTask(true);
                carouselSlideDialog.setView(false);
                carouselSlideDialog.setListener(TaskFragment.getFragmentContext(TaskFragment.this), TaskFragment.isViewMode(TaskFragment.this), false,TaskFragment.this);
                carouselSlideDialog.setAttachmentScreenName("TASK");
                carouselSlideDialog.show(getActivity().getFragmentManager(), "CarouselSlideDialog");
            }

            @Override
            public void onLongClick(View view, int position, boolean isMultiSelect) {

            }
        }));

        // Local key of the answer, extended by the repeat order and level for repeated questions
        localDetailsId = ""+inspectionId+answerId;

        if (repeatLevelOrder > 0 && isRepeatQuestion)
        {
            // For example, inspection 250 and answer 31 give "25031"; repeat order 2 with level 1
            // gives "25031_2_1"; a repeat question alone gives "25031_2".
            localDetailsId = ""+inspectionId+answerId + "_" + repeatOrder + "_"+repeatLevelOrder;
        }
        else if (repeatLevelOrder > 0)
        {
            localDetailsId = ""+inspectionId+answerId + "_" + repeatOrder + "_"+repeatLevelOrder;
        }
        else if (isRepeatQuestion)
        {
            localDetailsId = ""+inspectionId+answerId + "_" + repeatOrder;
        }

        // Sub tasks cannot stage comments or images, so the comment area is hidden.
        if (isSubTask) {
            camIV.setVisibility(View.GONE);
            commentsTIL.setVisibility(View.GONE);
            imgAttachmentLL.setVisibility(View.GONE);
        }

        // Sibling tasks under the same answer key, loaded here for the duplicate check on Save.
        localTaskList = sqlAdapter.getSubTaskListByExecutionDetailsId("", localDetailsId);


        if (!isFromMyTask) {
            // Execution details are needed by the non-My-Task save path, by the task count update
            // and by the return to ExecutionTasks.
            executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId, localDetailsId);
            sqlAdapter.getChecklistConfigurationDescription(questionID);
            if(!isSubTask){
                if (freeTxtType)
                {
                    answerDescription = sqlAdapter.getChecklistExecutionDetailsDescriptionWithLocalId(answerId, localDetailsId);
                }
                else
                {
                    answerDescription = sqlAdapter.getChecklistExecutionDetailsDescriptionWithLocalId(answerId, localDetailsId);
                }
            }
        } else {
            // In the My Task flow the answer text comes from the arguments instead of the
            // database, and the parent ids for the sub task tab come from the arguments.
            extras.getString("Question");

            answerDescription = extras.getString("Answer");
            if(!isSubTask){
                TaskViewPageAdapter.parentId = onlineTaskId;
                TaskViewPageAdapter.parentLocalId = localTaskID;
            }
        }
        if(hasBPMId)
        {
            // initiator details come as "id/user"
            if (initiatorDetails != null && !initiatorDetails.trim().isEmpty())
            {
                // For example, "57/Name" gives allocId 57 and allocatedUser "Name". Text without
                // "/" throws ArrayIndexOutOfBoundsException, and a non-numeric id throws
                // NumberFormatException.
                String[] initDetails = initiatorDetails.split("\\/");
                allocatedUser = initDetails[1].trim();
                allocId = Integer.parseInt(initDetails[0].trim());
                initiatorId = allocId;
                appPreferences.edit().putString(getResources().getString(R.string.allocatedSelectedUser), initDetails[0].trim()).apply();
            }
        }
        getTaskDetails(localDetailsId);

        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        camIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up to three images may be staged. For example, with one already staged the
                // editor is told that 2 more are allowed.
                int imageSize = TaskFragment.getImageStrings(TaskFragment.this).size();
                if (imageSize < 3) {
                    Intent cameraIntent = new Intent(TaskFragment.getFragmentContext(TaskFragment.this), PhotoEditorActivity.class);
                    cameraIntent.putExtra("Mode", 0);

                    if (TaskFragment.getImageStrings(TaskFragment.this) != null && TaskFragment.getImageStrings(TaskFragment.this).size() > 0) {
                        cameraIntent.putExtra("AttachmentImageCountForNc", 3 - TaskFragment.getImageStrings(TaskFragment.this).size());
                    } else {
                        cameraIntent.putExtra("AttachmentImageCountForNc", 3);
                    }
                    startActivityForResult(cameraIntent, PHOTO_EDITOR);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    String imageLimitMessage = BaseFunction.translateMessages(TaskFragment.getFragmentContext(TaskFragment.this), "SC028_msg_notAllowed");
                    if (imageLimitMessage.isEmpty())
                        imageLimitMessage = getResources().getString(R.string.SC008_msg_notAllowed);
                    Toast.makeText(TaskFragment.getFragmentContext(TaskFragment.this), imageLimitMessage, Toast.LENGTH_LONG).show();
                }
            }
        });

        // isTaskEnabled is true here only when the local lookup found the task; a server load
        // finishes after this point.
        if (isTaskEnabled) {
            if (communicator != null)
                communicator.onClickSaved();
        }
    }

    /**
     * Result 103 carries images collected in Add_Attachment_Activity's static list, which is
     * copied and then cleared. Each image is decoded and re-encoded as PNG for the preview, while
     * the original string goes to stringImageList. Request 44 returns from the location settings
     * screen and checks GPS and the location mode again. Request 201 closes the screen with result
     * 5.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 103) {
            List<StoreData> imageList = new ArrayList<>();
            Objects.requireNonNull(stringConstants);
            StoreData storeData = (StoreData) data.getSerializableExtra("Image");
            if (Add_Attachment_Activity.tempImageValueList != null && Add_Attachment_Activity.tempImageValueList.size() > 0) {
                imageList.addAll(Add_Attachment_Activity.tempImageValueList);
                Add_Attachment_Activity.tempImageValueList.clear();
            }
            for (int i = 0; i < imageList.size(); i++) {
                // Without an "Image" extra every entry is decoded from an empty string.
                String encodedImage = storeData != null ? imageList.get(i).getStoreString() : "";
                byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                String s = InspectionHelper.encodeImage(decodedByte, Bitmap.CompressFormat.PNG, 100,
                        baos, 0);

                imageStrings.add(s);
                imagesAdapter.setImageList(imageStrings);
                imageRV.setAdapter(imagesAdapter);
                isImageAvailable = true;
                stringImageList.add(encodedImage);
                imgAttachmentLL.setVisibility(imageStrings.isEmpty() ? View.GONE : View.VISIBLE);
                // At three images the camera icon turns grey; the click handler itself enforces
                // the limit.
                if (imageStrings.size() == 3) {
                    camIV.setColorFilter(getResources().getColor(R.color.gray));
                }
            }
        } else if (requestCode == 44) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // GPS still off: a user who had agreed before is sent to the settings screen again;
            // otherwise the prompt starts over.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                if (isGps) {
                    String locationPermissionMode = BaseFunction.translateMessages(getActivity(), "SC028_msg_LocationPermissionMode");
                    if (locationPermissionMode.equals("")) {
                        locationPermissionMode = getResources().getString(R.string.msg_LocationPermissionMode);
                    }
                    String redirectToSettings = BaseFunction.translateMessages(getActivity(), "SC028_btn_RedirectSettings");
                    if (redirectToSettings.equals("")) {
                        redirectToSettings = getResources().getString(R.string.btn_RedirectSettings);
                    }
                    new AlertDialog.Builder(getActivity())
                            .setMessage(locationPermissionMode)
                            .setCancelable(false)
                            .setPositiveButton(redirectToSettings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onSettings();
                                }
                            })
                            .show();
                } else {
                    getLocationPermission();
                }

            } else {

                // GPS on: a fix is requested only in high-accuracy mode and when the user agreed;
                // any other mode sends the user back to the settings screen.
                if (getLocationMode(context) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                    if (isGps) {
                        getLocationPermission();
                    }
                } else {
                    String locationPermissionMode = BaseFunction.translateMessages(getActivity(), "SC028_msg_LocationPermissionMode");
                    if (locationPermissionMode.equals("")) {
                        locationPermissionMode = getResources().getString(R.string.msg_LocationPermissionMode);
                    }
                    String redirectToSettings = BaseFunction.translateMessages(getActivity(), "SC028_btn_RedirectSettings");
                    if (redirectToSettings.equals("")) {
                        redirectToSettings = getResources().getString(R.string.btn_RedirectSettings);
                    }
                    new AlertDialog.Builder(getActivity())
                            .setMessage(locationPermissionMode)
                            .setCancelable(false)
                            .setPositiveButton(redirectToSettings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onSettings();
                                }
                            })
                            .show();
                }
            }
        } else if (requestCode == 201) {
            getActivity().setResult(5);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Both the communicator and the listener are taken from the host only when it is
     * TaskManagerActivity, which must implement both interfaces or the casts fail. Under any other
     * host both stay null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TaskManagerActivity) {
            communicator = (TaskViewPageAdapter.TaskViewPageCommunicator) context;
        }
        if (context instanceof TaskManagerActivity) {
            listener = (TaskViewPageAdapter.TaskListener) context;
        }

    }

    /**
     * Save validates the form, stages the comment, updates the sub task tab, and then serialises
     * every control into a JSON array of one-key objects. It rejects a duplicate corrective action
     * and routes the task to local storage or upload by screen and connection. On the TASK screen
     * it then reopens ExecutionTasks. Cancel warns first only when unsaved offline tasks exist for
     * this answer key. A JSONException ends Save without any message.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.taskFragment_SaveBT) {
            try {
                if (ValidateMandatoryFeilds()) {
                    if (communicator != null) {
                        communicator.onClickSaved();
                        // The comment box is staged before the save, so text typed but not yet
                        // added is saved too.
                        addComments();
                        if (!isSubTask) {
                            if (task != null) {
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
                    Date createdDate = Calendar.getInstance().getTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    formattedDate = simpleDateFormat.format(createdDate);

                    progressDialog.setMessage(getResources().getString(R.string.SC010_lbl_Loading));
                    progressDialog.show();

                    // Header entries come first: [{"ID":"0"},{"InspectionResult":""},…]. Each
                    // attribute then appends its own one-key objects in display order.
                    // prepareAttributeHashList reads this shape back.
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
                    if (isSubTask)
                        jsonObjectValue.put("ParentTaskId", parentTaskId);
                    else
                        jsonObjectValue.put("ParentTaskId", 0);
                    jsonArray.put(jsonObjectValue);
                    jsonObjectValue = new JSONObject();

                    // SITEWALK sends the inspection's online id as Agendamentor, which must be
                    // numeric; the other screens send inspectionId.
                    if (attachmentScreenName.equals("SITEWALK"))
                        jsonObjectValue.put("AgendamentorId", Long.parseLong(inspection.getInspectionID()));
                    else
                        jsonObjectValue.put("AgendamentorId", inspectionId);

                    jsonArray.put(jsonObjectValue);

                    for (Attributes attributes : taskAttributesList) {
                        for (Attributes attribute : attributes.getAttributesList()) {
                            jsonObjectValue = new JSONObject();
                            // A text value is written only for column type "S", and an empty
                            // object is appended otherwise. The title fills label 1 when that is
                            // blank, while root cause and corrective action fill labels 4 and 5
                            // only when they are still null.
                            if (attribute.getDataType().trim().equals("T")) {
                                TextInputLayout inputLayout = taskLayoutContainerLL.findViewWithTag(attribute.getControlName());
                                EditText editText = inputLayout.getEditText();
                                if (attribute.getColumnType().equals("S") && editText != null)
                                    jsonObjectValue.put(attribute.getControlName(), String.valueOf(editText.getText()));
                                jsonArray.put(jsonObjectValue);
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
                                        // org.json removes the key when put is given null, so an
                                        // empty date appends an empty object.
                                        if (dateError.isEmpty()) {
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
                                // For example, due date "04/04/…" with display text "Due" gives
                                // label 4 "Due : 04/04/…".
                                if (attribute.getControlName().toLowerCase().contains("duedate")) {
                                    tasks.setTaskLabel4(attribute.getDisplayText() + " : " + editText.getText().toString());
                                    taskToSave.setDueDate(attribute.getDisplayText() + " : " + editText.getText().toString());
                                }
                            } else if (attribute.getDataType().trim().equals("L")) {
                                Spinner spinner = taskLayoutContainerLL.findViewWithTag(attribute.getControlName());
                                if (spinner != null) {
                                    Lookup lookup = (Lookup) spinner.getSelectedItem();
                                    // The selected value is written as text. No selection, or a
                                    // column type other than "S", writes 0.
                                    if (lookup != null && attribute.getColumnType().equals("S")) {
                                        jsonObjectValue.put(attribute.getControlName(), String.valueOf(lookup.getValue()));
                                    } else {
                                        jsonObjectValue.put(attribute.getControlName(), 0);
                                    }


                                    jsonArray.put(jsonObjectValue);
                                    if (lookup != null) {
                                        // A control whose name contains "status" sets the
                                        // summary's status text, status type and color; the other
                                        // lookups set the labels shown.
                                        if (attribute.getControlName().toLowerCase().contains("status")) {
                                            tasks.setStatus(lookup.getDescription());
                                            tasks.setStatusType(lookup.getSubDescription());
                                            tasks.setColour(lookup.getAttribute1());
                                        } else if (attribute.getLookupId() == 121) {
                                            tasks.setTaskLabel1(lookup.getDescription());
                                        }
                                        else if (attribute.getLookupId() == LoginActivity.CORRECTIVE_ACTIONS_GROUP) {
                                            tasks.setTaskLabel1(lookup.getDescription());

                                        } else if (attribute.getLookupId() == LoginActivity.CORRECTIVE_ACTIONS) {
                                            tasks.setTaskLabel3(lookup.getDescription());
                                        } else if (attribute.getLookupId() == 131) {
                                            tasks.setTaskLabel4(lookup.getDescription());
                                        }
                                    }
                                }
                            } else if (attribute.getDataType().trim().equals("IO")
                                    || attribute.getDataType().trim().equals("EO")
                                    || attribute.getDataType().trim().equals("IE")) {
                                TextInputLayout inputLayout = taskLayoutContainerLL.findViewWithTag(attribute.getControlName());
                                EditText editText = inputLayout.getEditText();
                                if (attribute.getColumnType().equals("S")) {
                                    // The owner's user id is written under the control name,
                                    // followed by a separate "AssignedTo" object with the name
                                    // shown. Non-"S" owners write a removed key and an empty name.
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
                                tasks.setTaskLabel5("AssignedTo : " + editText.getText().toString());
                                taskToSave.setAssignedTo("AssignedTo : " + editText.getText().toString());
                            } else if (attribute.getDataType().trim().equals("CD")) {
                                TextInputLayout inputLayout = taskLayoutContainerLL.findViewWithTag(attribute.getControlName());
                                EditText editText = inputLayout.getEditText();
                                if (attribute.getColumnType().equals("S")) {
                                    // The picked object id is written under the control name, and
                                    // the object's name under "TaskObject".
                                    jsonObjectValue.put(attribute.getControlName(), String.valueOf(selectedObjectId));
                                    jsonArray.put(jsonObjectValue);
                                    jsonObjectValue = new JSONObject();
                                    jsonObjectValue.put("TaskObject", String.valueOf(editText.getText()));
                                    jsonArray.put(jsonObjectValue);
                                }
                            }
                        }
                    }

                    // A new task compares with the id -1, so every sibling is checked. When the
                    // form has an ID_PI_TblCorrectiveActions control and a sibling has the same
                    // label 3, the save stops with a toast. break only leaves the innermost loop.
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

                    String existingDuplicateStatus = BaseFunction.
                            translateMessages(context, "SC008_msg_ExistingTaskRecord");
                    if (existingDuplicateStatus.isEmpty()) {
                        existingDuplicateStatus = getString(R.string.SC008_msg_DuplicateTask);
                    }
                    if (isDuplicate) {
                        Toast.makeText(context, existingDuplicateStatus, Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                        return;
                    }

                    if (isFromMyTask || attachmentScreenName.equals("SITEWALK") ||
                            attachmentScreenName.equals("NC")) {
                        ArrayList<TaskDetails> taskDetailsList = new ArrayList<>();
                        if (task != null)
                            taskToSave = task;
                        // These screens store the task with answer key "0" and the inspection id
                        // taken from the arguments.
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
                        // Staged comments become details rows, with images named
                        // "TM_<executionDetailsId>_<index>.png", and are drawn into the history at
                        // once.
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
                        // Offline tasks: SITEWALK uploads when online and the inspection was
                        // force-downloaded, otherwise stores locally under the inspection's local
                        // schedule id. NC stores locally with inspection id 0. Any other screen
                        // only closes the dialog and saves nothing.
                        if (isOfflineTask) {
                            if (attachmentScreenName.equals("SITEWALK")) {
                                if (BaseFunction.checkNetworkConnection(context) && inspection != null && inspection.isForceDownload()) {
                                    // A sub-task is uploaded only after its parent has an online
                                    // id above 0. Until then it is saved locally.
                                    if (isSubTask) {
                                        if (parentTaskOnlineId > 0)
                                            uploadSiteWalkTask(taskToSave, null, jsonArray);
                                        else {
                                            taskToSave.setInspectionId(inspection.getLocalScheduleId());
                                            commonTaskSave(taskToSave, 0);
                                        }
                                    } else {
                                        uploadSiteWalkTask(taskToSave, null, jsonArray);
                                    }
                                } else {
                                    taskToSave.setInspectionId(inspection != null ? inspection.getLocalScheduleId() : 0);
                                    commonTaskSave(taskToSave, 0);
                                }
                            } else if (attachmentScreenName.equals("NC")) {
                                taskToSave.setInspectionId(0);
                                commonTaskSave(taskToSave, 0);
                            } else {
                                progressDialog.dismiss();
                            }
                        } else {
                            // Online tasks are uploaded. Afterwards a sub task closes with result
                            // 104 and a top-level task goes back; both set the "Refresh"
                            // preference.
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
                        // Answer-bound tasks take their key and ids from the execution details.
                        // The execution details id also becomes the image name prefix; for
                        // example, 880 gives "TM_880_0.png".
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
                    // The TASK screen always returns to ExecutionTasks after a save, and the
                    // staged comments are dropped first.
                    if (attachmentScreenName.equals("TASK")) {
                        tempTaskDetailsList = new ArrayList<>();
                        Intent inspectionExecutionCachedIntent = new Intent(context, ExecutionTasks.class);
                        inspectionExecutionCachedIntent.putExtra("InspectionID", inspectionId);
                        inspectionExecutionCachedIntent.putExtra("QuestionID", Long.valueOf(executionDetails.getParentId()));
                        inspectionExecutionCachedIntent.putExtra("LocalDetailsId", executionDetails.getLocalDetailsId());
                        inspectionExecutionCachedIntent.putExtra("ProductID", productId);
                        inspectionExecutionCachedIntent.putExtra("EntityId", entityId);
                        inspectionExecutionCachedIntent.putExtra("AnswerID", answerId);
                        inspectionExecutionCachedIntent.putExtra("ViewMode", extras != null ? extras.getBoolean("ViewMode", false) : isViewMode);
                        inspectionExecutionCachedIntent.putExtra("IsInspectionClosed", extras != null ? extras.getBoolean("ViewMode", false) : isViewMode);
                        inspectionExecutionCachedIntent.putExtra("InitiatorDetails", initiatorDetails);
                        inspectionExecutionCachedIntent.putExtra("HasBPMId", hasBPMId);
                        inspectionExecutionCachedIntent.putExtra("TaskTitle", "");
                        inspectionExecutionCachedIntent.putExtra(DynamicCheckistExecutionActivity.ATTACHMENTSCREENNAME, "TASK");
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

            // Offline tasks stored under this answer key lead to the confirming back handler;
            // otherwise the activity goes back directly.
            if (sqlAdapter.getOfflineTasks(localDetailsId).size() > 0) {
                onBackPressed();
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_fragment, container, false);
    }

    /**
     * Removes the preview at position, re-enables the camera and restores its tint, and keeps
     * isImageAvailable in step with the remaining previews.
     */
    @Override
    public void onDeleteImageReturned(int position) {
        imageStrings.remove(position);
        imagesAdapter.setImageList(imageStrings);
        imageRV.setAdapter(imagesAdapter);
        camIV.setEnabled(true);
        camIV.setColorFilter(getResources().getColor(R.color.colorAccent));
        imgAttachmentLL.setVisibility(imageStrings.isEmpty() ? View.GONE : View.VISIBLE);
        isImageAvailable = imageStrings.size() > 0;

    }

    /**
     * Balances the registration made in onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(mGpsSwitchStateReceiver);
    }



    /**
     * Any String posted on EventBus while the fragment is started, between onStart and onStop,
     * runs the back handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String selectedBuildingStateUseUnitEvent) {
        onBackPressed();

    }


    /**
     * A fix of 0,0 counts as no fix, so the fused provider's last location is asked for instead. A
     * returned location comes back through this method, and a null result starts the permission
     * flow again.
     */
    @Override
    public void onGetLocation(double lat, double lon) {
        if (lat == 0 && lon == 0) {
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<android.location.Location>() {
                        @Override
                        public void onSuccess(android.location.Location location) {
                            // Got last known location. In some rare situations this can be null.
                            if (location != null) {
                                onGetLocation(location.getLatitude(), location.getLongitude());
                            } else {
                                requestLocationPermission(TaskFragment.this);
                            }

                        }
                    });

        } else {
            latitude = lat;
            longitude = lon;
        }
    }

    /**
     * Registers the GPS receiver each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        context.registerReceiver(this.mGpsSwitchStateReceiver,
                new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));


        }




    /**
     * The carousel returns two strings: the second goes to the previews, the first to the list
     * copied into the staged comment.
     */
    @Override
    public void onSaveImageReturned(String s, String s1) {
        imageStrings.add(s1);
        imagesAdapter.setImageList(imageStrings);
        imageRV.setAdapter(imagesAdapter);
        isImageAvailable = true;
        stringImageList.add(s);
        imgAttachmentLL.setVisibility(imageStrings.isEmpty() ? View.GONE : View.VISIBLE);
        if (imageStrings.size() == 3) {
            camIV.setColorFilter(getResources().getColor(R.color.gray));
        }

    }

    /**
     * Opens the system location settings with request code 44, which onActivityResult handles.
     */
    @Override
    public void onSettings() {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 44);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters before super.onStop, matching the registration in onStart.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    // endregion

    // region Populate Task Layout
    public void populateAttributes(final Map<String, String> taskDataMap, final Attributes taskAttribute, final LinearLayout linearLayout, boolean isSubTaskResident) {
        // Builds one attribute's container and adds it to linearLayout. The control type follows
        // the data type: T, N and D text fields, L spinners, IO/EO/IE owner pickers and CD object
        // pickers. Each control takes the attribute id as its id and the control name as its tag.
        // A TextInputLayout and its EditText share both, and the layout is found first by tag.
        // isSubTaskResident is populateTaskControls' ID_TM_Status flag, and it keeps unsaved local
        // tasks from being re-enabled.
        LinearLayout attributesContainerLL = new LinearLayout(context);

        attributesContainerLL.setOrientation(LinearLayout.VERTICAL);
        attributesContainerLL.setLayoutParams(attributesContainerParams);
        LinearLayout attributesHeaderLL = new LinearLayout(context);
        attributesHeaderLL.setOrientation(LinearLayout.HORIZONTAL);
        attributesHeaderLL.setTag("AttributeContainer" + taskAttribute.getControlName());
        attributesHeaderLL.setBackgroundColor(getResources().getColor(R.color.textPrimary));
        attributesHeaderLL.setGravity(Gravity.CENTER);
        attributesContainerLL.addView(attributesHeaderLL);
        attributesContainerLL.setVisibility(View.VISIBLE);

        // sets the text view properties

        if (taskAttribute.getDataType().trim().equals("T")) {
            LayoutInflater attributesInflater = LayoutInflater.from(appThemeContext);
            View attributesView = attributesInflater.inflate(R.layout.task_input_layout_edittext_view, null);
            final TextInputLayout attributeInputLayout = attributesView.findViewById(R.id.textHintTV);
            final TextInputEditText attributeEditText = attributesView.findViewById(R.id.editextET);

            attributeInputLayout.setId(taskAttribute.getAttributeId());
            attributeInputLayout.setTag(taskAttribute.getControlName());

            if (taskAttribute.IsMandatory()) {

                attributeInputLayout.setHint(BaseFunction.buildMandatoryString(taskAttribute.getDisplayText()));
            } else {

                attributeInputLayout.setHint(taskAttribute.getDisplayText());
            }


            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.box_stroke_color_state_list);
            if (colorStateList != null) {
                attributeInputLayout.setBoxStrokeColorStateList(colorStateList);
            }

            attributeEditText.setId(taskAttribute.getAttributeId());
            attributeEditText.setTag(taskAttribute.getControlName());
            attributeEditText.setTypeface(Typeface.MONOSPACE);
            attributeEditText.setTextSize(14);

            ColorStateList editTextColorStateList = ContextCompat.getColorStateList(context, R.color.edittext_color_state_list);
            if (editTextColorStateList != null) {
                attributeEditText.setTextColor(editTextColorStateList);
            }

            attributeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    checkIsEDited(attributeEditText);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Uploaded top-level tasks follow the task's edit permission. task must be loaded
            // here, because onlineTaskId non-zero comes from it.
            if (!isSubTask && onlineTaskId != 0) {
                attributeEditText.setEnabled(task.getIsAllowToEdit());
                attributeInputLayout.setEnabled(task.getIsAllowToEdit());
            } else {

                if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    attributeEditText.setEnabled(true);
                    attributeInputLayout.setEnabled(true);
                } else if (task != null) {

                    if (task.isChanged()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }
            }

            // Root cause and corrective action text fields are hidden on sub tasks. Horizontal
            // fields are editable only when both the deployment flag and the task permission allow
            // it.
            if (taskAttribute.getControlName().contains("CorrectiveAction")) {
                if (isSubTask) {
                    attributeInputLayout.setVisibility(View.GONE);
                }
            } else if (taskAttribute.getControlName().contains("RootCause")) {
                if (isSubTask) {
                    attributeInputLayout.setVisibility(View.GONE);

                }
            } else if (taskAttribute.getControlName().contains("Horizontal")) {
                if (isHdDeployment) {
                    if (task.isAllowToEditHorizontalDeployment()) {
                        attributeEditText.setEnabled(true);
                        attributeInputLayout.setEnabled(true);
                    } else {

                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                } else {
                    attributeEditText.setEnabled(false);
                    attributeInputLayout.setEnabled(false);
                }
            } else {
                if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    attributeEditText.setEnabled(true);
                    attributeInputLayout.setEnabled(true);
                } else if (task != null) {

                    if (task.isChanged()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }
            }

            // Lengths above 200 allow several lines. For example, 500 is multi-line, while 100, or
            // no limit, stays single-line.
            if (taskAttribute.getMaxLength() > 0) {
                attributeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(taskAttribute.getMaxLength())});
                if (taskAttribute.getMaxLength() > 200) {
                    attributeEditText.setSingleLine(false);
                } else {
                    attributeEditText.setSingleLine(true);
                }
            } else {
                attributeEditText.setSingleLine(true);
            }

            if (taskAttribute.getColumnType().equals("S")) {
                if (taskDataMap.size() > 0 && taskDataMap.get(taskAttribute.getControlName()) != null) {
                    // A stored value containing "null" anywhere is not shown.
                    if (!taskDataMap.get(taskAttribute.getControlName()).isEmpty() && !taskDataMap.get(taskAttribute.getControlName()).contains("null")) {
                        attributeEditText.setText(taskDataMap.get(taskAttribute.getControlName()));
                    }

                } else {
                    if (taskAttribute.getControlName().contains("TaskTitle")) {
                        attributeEditText.setText("");
                    }

                }

            }
            // A stored sub task stays editable only when both edit and view mode are on; this
            // overrides the earlier enable rules.
            if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                if (isEditMode == true && isViewMode == true) {

                } else {
                    attributeEditText.setEnabled(false);
                    attributeInputLayout.setEnabled(false);
                }
            }
            attributesContainerLL.addView(attributesView);
        }
        else if (InspectionStatusHelper.isDataType(taskAttribute, "N")) {
            LayoutInflater attributesInflater = LayoutInflater.from(appThemeContext);
            View attributesView = attributesInflater.inflate(R.layout.task_input_layout_edittext_view, null);
            final TextInputLayout attributeInputLayout = attributesView.findViewById(R.id.textHintTV);
            final TextInputEditText attributeEditText = attributesView.findViewById(R.id.editextET);

            attributeInputLayout.setId(taskAttribute.getAttributeId());
            attributeInputLayout.setTag(taskAttribute.getControlName());

            if (taskAttribute.IsMandatory()) {

                attributeInputLayout.setHint(BaseFunction.buildMandatoryString(taskAttribute.getDisplayText()));
            } else {

                attributeInputLayout.setHint(taskAttribute.getDisplayText());
            }

            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.box_stroke_color_state_list);
            if (colorStateList != null) {
                attributeInputLayout.setBoxStrokeColorStateList(colorStateList);
            }

            attributeEditText.setId(taskAttribute.getAttributeId());
            attributeEditText.setTag(taskAttribute.getControlName());

            attributeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    checkIsEDited(attributeEditText);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            if (taskAttribute.getMaxLength() > 0) {
                attributeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(taskAttribute.getMaxLength())});
            }
            attributeEditText.setSingleLine(true);
            attributeEditText.setTextSize(14);
            // Numeric fields open the number keyboard; the length filter still applies.
            attributeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            attributeEditText.setTypeface(Typeface.MONOSPACE);
            ColorStateList editTextColorStateList = ContextCompat.getColorStateList(context, R.color.edittext_color_state_list);
            if (editTextColorStateList != null) {
                attributeEditText.setTextColor(editTextColorStateList);
            }

            if (!isSubTask && onlineTaskId != 0) {
                attributeEditText.setEnabled(task.getIsAllowToEdit());
                attributeInputLayout.setEnabled(task.getIsAllowToEdit());
            } else {

                if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    attributeEditText.setEnabled(true);
                    attributeInputLayout.setEnabled(true);
                } else if (task != null) {

                    if (task.isChanged()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }
            }
            if (taskAttribute.getColumnType().equals("S")) {
                if (taskDataMap.size() > 0 && taskDataMap.get(taskAttribute.getControlName()) != null && !taskDataMap.get(taskAttribute.getControlName()).isEmpty()) {
                    attributeEditText.setText(taskDataMap.get(taskAttribute.getControlName()));
                }
            }
            if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                if (isEditMode == true && isViewMode == true) {

                } else {
                    attributeEditText.setEnabled(false);
                    attributeInputLayout.setEnabled(false);
                }
            }

            attributesContainerLL.addView(attributesView);
        } else if (InspectionStatusHelper.isDataType(taskAttribute, "D")) {
            final SimpleDateFormat simpleDateFormat12 = new SimpleDateFormat("dd/MM/yyyy");
            LayoutInflater attributesInflater = LayoutInflater.from(appThemeContext);
            View attributesView = attributesInflater.inflate(R.layout.task_input_layout_edittext_view, null);
            final TextInputLayout attributeInputLayout = attributesView.findViewById(R.id.textHintTV);
            final TextInputEditText attributeEditText = attributesView.findViewById(R.id.editextET);


            attributeInputLayout.setId(taskAttribute.getAttributeId());
            attributeInputLayout.setTag(taskAttribute.getControlName());

            if (taskAttribute.IsMandatory()) {

                attributeInputLayout.setHint(BaseFunction.buildMandatoryString(taskAttribute.getDisplayText()));
            } else {

                attributeInputLayout.setHint(taskAttribute.getDisplayText());
            }
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.box_stroke_color_state_list);
            if (colorStateList != null) {
                attributeInputLayout.setBoxStrokeColorStateList(colorStateList);
            }

            attributeEditText.setId(taskAttribute.getAttributeId());
            attributeEditText.setTag(taskAttribute.getControlName());
            attributeEditText.setSingleLine(true);
            attributeEditText.setTypeface(Typeface.MONOSPACE);
            attributeEditText.setTextSize(14);
            ColorStateList editTextColorStateList = ContextCompat.getColorStateList(context, R.color.edittext_color_state_list);
            if (editTextColorStateList != null) {
                attributeEditText.setTextColor(editTextColorStateList);
            }
            // to prevent the keyboard from showing up when the user taps in the EditText
            attributeEditText.setFocusable(false);

            setDrawableRightIcon(R.drawable.task_calendar, attributeEditText);

            // Uploaded top-level tasks follow the task's due date permission.
            if (!isSubTask && onlineTaskId != 0) {
                attributeEditText.setEnabled(task.getIsAllowToChangeDueDate());
                attributeInputLayout.setEnabled(task.getIsAllowToChangeDueDate());
            }
            // HDDate fields are editable only when the deployment flag and the task permission
            // both allow it. Otherwise only an unsaved local task, not covered by the ID_TM_Status
            // flag, keeps them enabled.
            if (taskAttribute.getControlName().contains("HDDate")) {
                if (isHdDeployment) {
                    if (task.isAllowToEditHorizontalDeployment()) {
                        attributeEditText.setEnabled(true);
                        attributeInputLayout.setEnabled(true);
                    } else {
                        if (task != null) {

                            if (task.isChanged()) {
                                attributeEditText.setEnabled(false);
                                attributeInputLayout.setEnabled(false);
                            }else {
                                attributeEditText.setEnabled(false);
                                attributeInputLayout.setEnabled(false);
                            }
                        }else {
                            attributeEditText.setEnabled(false);
                            attributeInputLayout.setEnabled(false);
                        }
                    }
                } else {
                    if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                        attributeEditText.setEnabled(true);
                        attributeInputLayout.setEnabled(true);
                    } else if (task != null) {

                        if (task.isChanged()) {
                            attributeEditText.setEnabled(false);
                            attributeInputLayout.setEnabled(false);
                        }else {
                            attributeEditText.setEnabled(false);
                            attributeInputLayout.setEnabled(false);
                        }
                    }else {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }

            } else {
                if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    attributeEditText.setEnabled(true);
                    attributeInputLayout.setEnabled(true);
                } else if (task != null) {

                    if (task.isChanged()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }
            }

            attributeEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    try {
                        // The picker always opens on today, not on the date already in the field.
                        Calendar newCalendar = Calendar.getInstance();
                        final DatePickerDialog datePickerDialog = new DatePickerDialog(context, android.R.style.Theme_Material_Light_Dialog, new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                Calendar newDate = Calendar.getInstance();
                                // The picker's month is 0-based, as Calendar expects, so it can be
                                // passed straight to set.
                                newDate.set(year, monthOfYear, dayOfMonth);
                                attributeEditText.setText(simpleDateFormat12.format(newDate.getTime()));
                            }

                        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                        datePickerDialog.show();
                        // used to reset EditText focus so that the user is able to tap the EditText again
                    } finally {
                        attributeEditText.clearFocus();
                    }
                }

            });

            if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                if (isEditMode == true && isViewMode == true) {

                } else {
                    attributeEditText.setEnabled(false);
                    attributeInputLayout.setEnabled(false);
                }
            }

            attributesContainerLL.addView(attributesView);

            if (taskAttribute.getColumnType().equals("S")) {
                if (taskDataMap.size() > 0 && taskDataMap.get(taskAttribute.getControlName()) != null) {
                    // A value containing "T" is read as an ISO date-time, and the part before "T"
                    // is rewritten as dd/MM/yyyy. For example, "2000-01-02T00:00:00" becomes
                    // "02/01/2000".
                    if (taskDataMap.get(taskAttribute.getControlName()).contains("T")) {
                        DateFormat dateFormat12 = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date inputDate12 = dateFormat12.parse(taskDataMap.get(taskAttribute.getControlName()).split("T")[0]);
                            String feedNewString12 = simpleDateFormat12.format(inputDate12);
                            attributeEditText.setText(feedNewString12);
                        } catch (ParseException e) {
                            // an unparsable date leaves the field empty
                        }
                    } else {
                        if (!taskDataMap.get(taskAttribute.getControlName()).contains("null"))
                            attributeEditText.setText(taskDataMap.get(taskAttribute.getControlName()));
                    }
                } else {

                    // With no stored value, every date except HDDate defaults to today plus
                    // dueDateInterval.
                    if (!(taskAttribute.getControlName().toLowerCase().contains(("HDDate").toLowerCase()))) {
                        setDateText(attributeEditText);
                    }

                }
            }
        } else if (InspectionStatusHelper.isDataType(taskAttribute, "L")) {
            // A spinner control gets a separate label row, a spinner and a hidden or shown simple
            // list. Its enable state, selection listener and value source depend on the lookup id,
            // and its values are loaded last.
            getDisplayNameView(taskAttribute, attributesHeaderLL);
            LayoutInflater spinnerInflater = LayoutInflater.from(appThemeContext);
            View spinnerView = spinnerInflater.inflate(R.layout.task_spinner_view, null);
            LinearLayout spinnerLinearLayout = spinnerView.findViewById(R.id.spinnerLL);
            final Spinner spinnerView1 = spinnerView.findViewById(R.id.spinnerSP);
            spinnerView1.setPadding(0, 0, 0, 0);
            spinnerView1.setId(taskAttribute.getAttributeId());
            spinnerView1.setTag(taskAttribute.getControlName());
            spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
            final RecyclerView simpleRecyclerView = createSimpleListRecyclerView(context, taskAttribute);
            // Stored sub tasks are locked unless both edit and view mode are on. Stored top-level
            // tasks are locked when changed, when the inspection is closed, or when the form is
            // read-only.
            if (onlineTaskId > 0 || localTaskID > 0) {
                if (isSubTask) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        spinnerView1.setEnabled(false);
                    }
                } else {
                    if (task != null && task.isChanged()) {
                        spinnerView1.setEnabled(false);
                        spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));

                    } else if ((isInspectionClosed == true || isViewMode == false)) {
                        spinnerView1.setEnabled(false);
                        spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                    }
                }
            } else if (task != null) {

                if (task.isChanged()) {
                    spinnerView1.setEnabled(false);
                }
            }
            // For sub type "SL" the spinner shrinks to 0×0 but stays in place to hold the
            // selection, and the horizontal list is shown instead.
            if ("SL".equals(taskAttribute.getSubDataType())) {
                spinnerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                simpleRecyclerView.setVisibility(View.VISIBLE);
            } else {
                spinnerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                simpleRecyclerView.setVisibility(View.GONE);
            }
            if ((taskAttribute.getLookupId() == LoginActivity.TASK_STATUS_LOOKUP)) {

                // A 45 px status dot sits to the left of the status spinner, centred vertically.
                LinearLayout.LayoutParams spinnerContainerColorParams = new LinearLayout.LayoutParams(45, 45);

                spinnerContainerColorParams.setMargins(16, 8, 16, 8);

                spinnerContainerColorParams.gravity = Gravity.CENTER_VERTICAL;

                LinearLayout linearLayoutSpinnerContainer = new LinearLayout(context);

                statusAttribute = taskAttribute;
                statusRecyclerView = simpleRecyclerView;

                linearLayoutSpinnerContainer.setOrientation(LinearLayout.HORIZONTAL);

                linearLayoutSpinnerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                viewColor = new View(context);

                viewColor.setBackground(getResources().getDrawable(R.drawable.circle_imagebutton_drawable));

                viewColor.setLayoutParams(spinnerContainerColorParams);


                linearLayoutSpinnerContainer.addView(viewColor);

                spinnerView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Lookup selectedLookup = (Lookup) adapterView.getSelectedItem();
                        TaskFragment fragment = TaskFragment.this;
                        Drawable drawable = DrawableCompat.wrap(TaskFragment.getViewColor(fragment).getBackground());
                        drawable = drawable.mutate();
                        // Only the first selection is recorded as the default status type.
                        if (TaskFragment.isDefaultStatus(fragment)) {
                            TaskFragment.setDefaultStatus(fragment, selectedLookup.getSubDescription());
                            TaskFragment.clearDefaultStatus(fragment);
                        }
                        if (!selectedLookup.getAttribute1().equals("null")) {
                            DrawableCompat.setTint(drawable, Color.parseColor("#" + selectedLookup.getAttribute1()));
                        } else {
                            DrawableCompat.setTint(drawable, Color.parseColor("#9b9b9b"));
                        }
                        // With an editable form and a workflow, the selected status decides which
                        // controls are enabled. A new task looks the rules up with the workflow's
                        // details id, a stored task with its own.
                        if (!TaskFragment.getIsInspectionClosed(fragment) && TaskFragment.getIsViewMode(fragment) && TaskFragment.getTaskWorkFlow(fragment) != null) {
                            List<TaskWorkFlowStatusAttributes> taskWorkFlowStatusAttributes = new ArrayList<>();
                            if (TaskFragment.getOnlineTaskId(fragment) == 0) {
                                taskWorkFlowStatusAttributes = TaskFragment.getCommonSQLAdapter(fragment).getTaskWorkFlowStatusAttributes(TaskFragment.getTaskWorkFlow(fragment).getTaskWorkFlowId(), TaskFragment.getTaskWorkFlow(fragment).getTaskWorkFlowDetailsId(), selectedLookup.getValue());

                            } else {
                                if (TaskFragment.getLoadedTask(fragment) != null) {
                                    taskWorkFlowStatusAttributes = TaskFragment.getCommonSQLAdapter(fragment).getTaskWorkFlowStatusAttributes(TaskFragment.getTaskWorkFlow(fragment).getTaskWorkFlowId(), TaskFragment.getLoadedTask(fragment).getTaskWorkFlowDetailsId(), selectedLookup.getValue());
                                }
                            }

                            if (taskWorkFlowStatusAttributes.size() > 0) {

                                for (TaskWorkFlowStatusAttributes taskWorkFlowStatusAttributes1 : taskWorkFlowStatusAttributes) {
                                    View viewDynamic = TaskFragment.getTaskLayoutContainerLL(fragment).findViewById((int) taskWorkFlowStatusAttributes1.getAttributeId());
                                    if (viewDynamic != null) {

                                        // The task type and status controls are never changed by
                                        // status rules.
                                        if (viewDynamic.getTag().toString().toLowerCase().contains("ID_PI_TaskType".toLowerCase()) ||
                                                viewDynamic.getTag().toString().toLowerCase().contains("ID_TM_Status".toLowerCase())) {

                                        } else {

                                            if (viewDynamic.getTag().toString().toLowerCase().contains("ID_User_Internal_Owner".toLowerCase())) {
                                                // the owner is only changed for saved tasks whose initiator is not the workflow initiator
                                                if (TaskFragment.getTaskWorkFlow(fragment).getIsInspectionInitiator() || TaskFragment.getOnlineTaskId(fragment) == 0) {

                                                    continue;
                                                }
                                            }
                                            viewDynamic.setEnabled(taskWorkFlowStatusAttributes1.isEnable());
                                            if (taskWorkFlowStatusAttributes1.isEnable()) {
                                                if (viewDynamic instanceof Spinner) {
                                                    viewDynamic.setBackground(fragment.getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                                                } else {
                                                    viewDynamic.setEnabled(true);
                                                }
                                            } else {
                                                if (viewDynamic instanceof Spinner) {
                                                    viewDynamic.setBackground(fragment.getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                                                } else {
                                                    viewDynamic.setEnabled(false);
                                                }
                                            }
                                            TaskFragment.updateControls(fragment, viewDynamic, taskDataMap);
                                        }
                                    }
                                }
                                if (TaskFragment.isUpdateStatusAttributesValues(fragment)) {
                                    TaskFragment.setUpdateStatusAttributesValues(fragment, false);
                                }
                            } else {
                                // A status without rules locks every control except the status
                                // itself.
                                for (Attributes attributes_web_Service : TaskFragment.getTaskAttributes(fragment)) {

                                    for (Attributes attributes : attributes_web_Service.getAttributesList()) {

                                        View viewDynamic = TaskFragment.getTaskLayoutContainerLL(fragment).findViewById((int) attributes.getAttributeId());

                                        if (viewDynamic != null) {

                                            if (viewDynamic.getTag().toString().toLowerCase().contains("ID_TM_Status".toLowerCase())) {
                                                continue;
                                            }

                                            viewDynamic.setEnabled(false);
                                            if (viewDynamic instanceof Spinner) {
                                                viewDynamic.setBackground(fragment.getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                                            } else {
                                                viewDynamic.setEnabled(false);
                                            }
                                            if (viewDynamic.getTag().toString().toLowerCase().contains("ID_PI_TaskType".toLowerCase())) {
                                            } else {
                                                TaskFragment.updateControls(fragment, viewDynamic, taskDataMap);
                                            }
                                        }

                                    }
                                }
                            }

                        }

                        TaskFragment.notifyListChanged(fragment, spinnerView1, taskAttribute, simpleRecyclerView);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                linearLayoutSpinnerContainer.addView(spinnerView);
                linearLayoutSpinnerContainer.addView(simpleRecyclerView);


                attributesContainerLL.addView(linearLayoutSpinnerContainer);
            } else if (taskAttribute.getLookupId() == LoginActivity.TASK_TYPE_LOOKUP) {

                // The task type spinner is locked once a top-level task is uploaded or a type was
                // preselected, and it always shows the disabled background.
                spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                if (!isSubTask && onlineTaskId != 0 || selectedTaskTypeId != 0) {
                    spinnerView1.setEnabled(false);

                } else if (task != null) {

                    if (task.isChanged()) {
                        spinnerView1.setEnabled(false);
                    }
                }

                spinnerView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        Lookup selectedLookup = (Lookup) adapterView.getSelectedItem();
                        TaskFragment fragment = TaskFragment.this;

                        TaskFragment.setEdited(fragment, false);
                        // Choosing a type hides the type row three parents up and shows the type's
                        // description as the activity title.
                        RelativeLayout relativeLayout = (RelativeLayout) adapterView.getParent();
                        LinearLayout linearLayout1 = (LinearLayout) relativeLayout.getParent();
                        LinearLayout linearLayoutMainContianer = (LinearLayout) linearLayout1.getParent();
                        linearLayoutMainContianer.setVisibility(View.GONE);
                        ((TaskManagerActivity) fragment.getActivity()).setTitle(selectedLookup.getDescription());
                        // For a new top-level task the status and owner controls are found by
                        // their attribute ids, so both must already be built. The status spinner
                        // is then rebuilt with the workflow's statuses, or with all statuses when
                        // there is no workflow.
                        if (!TaskFragment.getIsSubTask(fragment) && TaskFragment.getOnlineTaskId(fragment) == 0) {
                            TextInputLayout textInputLayout = (TextInputLayout) (TaskFragment.getTaskLayoutContainerLL(fragment).findViewById(TaskFragment.getAllocatedToAttributes(fragment).getAttributeId()));
                            EditText taskEditText = textInputLayout.getEditText();
                            Spinner spinnerView = (Spinner) TaskFragment.getTaskLayoutContainerLL(fragment).findViewById(TaskFragment.getStatusAttribute(fragment).getAttributeId());
                            Boolean isWFInitiator = false;
                            if (TaskFragment.getOnlineTaskId(fragment) > 0) {
                                Attributes attributesSpinnerStatus = TaskFragment.getStatusAttribute(fragment);
                                View viewSpinnerColor = TaskFragment.getViewColor(fragment);
                                String statusType = TaskFragment.getLoadedTask(fragment).getStatusType();
                                TaskFragment.applySpinnerSetup(viewSpinnerColor, spinnerView, TaskFragment.getStatusRecyclerView(fragment), attributesSpinnerStatus, fragment, statusType, taskDataMap);

                                isWFInitiator = TaskFragment.getLoadedTask(fragment).getIsInspectionInitiator();
                                TaskFragment.getCommunicator(fragment).onRefreshAdapter(TaskFragment.getLoadedTask(fragment).isAllowToViewSubTask());
                            } else if (TaskFragment.getTaskWorkFlow(fragment) != null) {

                                TaskFragment.setDueDateInterval(fragment, TaskFragment.getTaskWorkFlow(fragment).getDueDateInterval());
                                Attributes attributesSpinnerStatus = TaskFragment.getStatusAttribute(fragment);
                                View viewSpinnerColor = TaskFragment.getViewColor(fragment);
                                String statusType = TaskFragment.getTaskWorkFlow(fragment).getTaskStatus();
                                TaskFragment.applySpinnerSetup(viewSpinnerColor, spinnerView, TaskFragment.getStatusRecyclerView(fragment), attributesSpinnerStatus, fragment, statusType, taskDataMap);
                                isWFInitiator = TaskFragment.getTaskWorkFlow(fragment).getIsInspectionInitiator();
                                TaskFragment.getCommunicator(fragment).onRefreshAdapter(TaskFragment.getTaskWorkFlow(fragment).isAllowToViewSubTask());
                            } else {
                                Attributes attributesSpinnerStatus = TaskFragment.getStatusAttribute(fragment);
                                View viewSpinnerColor = TaskFragment.getViewColor(fragment);
                                TaskFragment.applySpinnerSetup(viewSpinnerColor, spinnerView, TaskFragment.getStatusRecyclerView(fragment), attributesSpinnerStatus, fragment, "", taskDataMap);
                            }
                            // Initiator workflows lock the owner to the current user. Otherwise
                            // the owner is editable and is taken from the stored values or
                            // cleared. The stored owner id must parse as an int.
                            if (TaskFragment.getAttachmentScreenName(fragment).equals("SITEWALK")) {
                                if (isWFInitiator == true) {
                                    textInputLayout.setEnabled(false);
                                    textInputLayout.setClickable(false);
                                    taskEditText.setText(TaskFragment.getAppPreferences(fragment).getString("EmployeeName", ""));
                                    TaskFragment.setAllocId(fragment, MainActivity.ACTIVE_USER_ID);
                                } else {
                                    textInputLayout.setEnabled(true);
                                    textInputLayout.setClickable(true);
                                    if (taskDataMap.size() > 0) {
                                        TaskFragment.setAllocId(fragment, Integer.parseInt(taskDataMap.get(TaskFragment.getAllocatedToAttributes(fragment).getControlName())));
                                        TaskFragment.setAllocatedUser(fragment, taskDataMap.get("AssignedTo"));
                                    } else {
                                        taskEditText.setText("");
                                        TaskFragment.setAllocId(fragment, 0);
                                    }
                                }
                            } else if (TaskFragment.getAttachmentScreenName(fragment).equals("NC")) {
                                if (isWFInitiator == true) {
                                    textInputLayout.setEnabled(false);
                                    textInputLayout.setClickable(false);
                                    taskEditText.setText(TaskFragment.getAppPreferences(fragment).getString("EmployeeName", ""));
                                    TaskFragment.setAllocId(fragment, MainActivity.ACTIVE_USER_ID);
                                } else {
                                    textInputLayout.setEnabled(true);
                                    textInputLayout.setClickable(true);
                                    if (taskDataMap.size() > 0) {
                                        TaskFragment.setAllocId(fragment, Integer.parseInt(taskDataMap.get(TaskFragment.getAllocatedToAttributes(fragment).getControlName())));
                                        TaskFragment.setAllocatedUser(fragment, taskDataMap.get("AssignedTo"));
                                    } else {
                                        taskEditText.setText("");
                                        TaskFragment.setAllocId(fragment, 0);
                                    }
                                }
                            } else {
                                if (isWFInitiator == true) {
                                    textInputLayout.setEnabled(false);
                                    textInputLayout.setClickable(false);
                                    // On TASK screens an owner preset from the initiator details
                                    // is kept instead of being replaced by the current user.
                                    if (TaskFragment.getAllocId(fragment) == 0) {
                                        taskEditText.setText(TaskFragment.getAppPreferences(fragment).getString("EmployeeName", ""));
                                        TaskFragment.setAllocId(fragment, MainActivity.ACTIVE_USER_ID);
                                    } else {
                                        taskEditText.setText(TaskFragment.getAllocatedUser(fragment));
                                        TaskFragment.setAllocId(fragment, TaskFragment.getAllocId(fragment));
                                    }
                                } else {
                                    textInputLayout.setEnabled(true);
                                    textInputLayout.setClickable(true);
                                    if (taskDataMap.size() > 0) {
                                        TaskFragment.setAllocId(fragment, Integer.parseInt(taskDataMap.get(TaskFragment.getAllocatedToAttributes(fragment).getControlName())));
                                        TaskFragment.setAllocatedUser(fragment, taskDataMap.get("AssignedTo"));
                                    } else {
                                        taskEditText.setText("");
                                        TaskFragment.setAllocId(fragment, 0);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                attributesContainerLL.addView(spinnerView);
                attributesContainerLL.addView(simpleRecyclerView);

            } else if (taskAttribute.getLookupId() == LoginActivity.CORRECTIVE_ACTIONS_GROUP) {
                // Corrective group spinners are locked for stored sub tasks outside edit mode,
                // unlocked for unsaved local tasks, and locked for changed tasks that are no
                // longer enabled.
                if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        spinnerView1.setEnabled(false);
                    }
                } else if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    spinnerView1.setEnabled(true);
                    spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                } else if (task != null) {

                    if (task.isChanged() && !task.getIsEnable()) {
                        spinnerView1.setEnabled(false);
                    }
                }
                spinnerView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        final Lookup parentLookup = (Lookup) adapterView.getSelectedItem();
                        // Only a user-editable group reloads its child lists; a locked spinner
                        // ignores selection events.
                        if (spinnerView1.isEnabled()) {
                            TaskFragment fragment = TaskFragment.this;

                            for (Attributes attributes_web_Service : TaskFragment.getTaskAttributes(fragment)) {

                                for (Attributes attributes : attributes_web_Service.getAttributesList()) {
                                    if (attributes.getLookupId() == LoginActivity.CORRECTIVE_ACTIONS) {

                                        View viewChildDynamic = linearLayout.findViewWithTag(attributes.getControlName());
                                        Spinner spinnerChild = null;
                                        RecyclerView recyclerViewChild = null;
                                        if (viewChildDynamic instanceof Spinner) {
                                            viewChildDynamic = linearLayout.findViewWithTag(attributes.getControlName());
                                            spinnerChild = (Spinner) viewChildDynamic;

                                        } else if (viewChildDynamic instanceof RecyclerView) {

                                            viewChildDynamic = linearLayout.findViewWithTag(attributes.getControlName());
                                            recyclerViewChild = (RecyclerView) viewChildDynamic;
                                        }

                                        // The child action list is reloaded when its current
                                        // choice belongs to another group, when both are blank, or
                                        // after the one-entry auto-selection. A blank group lists
                                        // actions by product, and otherwise by group.
                                        if (spinnerChild != null) {
                                            attributes.setMandatory(true);
                                            spinnerChild.setEnabled(true);
                                            spinnerChild.setBackground(fragment.getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                                            final RecyclerView finalRecyclerViewChild = recyclerViewChild;
                                            Lookup lookupSelectedChild = (Lookup) spinnerChild.getSelectedItem();
                                            if (lookupSelectedChild != null && ((lookupSelectedChild.getParentId() != parentLookup.getValue())
                                                    || ((lookupSelectedChild.getValue() == 0 && parentLookup.getValue() == 0))
                                                    || (TaskFragment.isCorrectionSelected(fragment) == true))) {
                                                List<Lookup> itemsToSelected = new ArrayList<>();
                                                if (parentLookup.getValue() == 0) {
                                                    itemsToSelected = TaskFragment.getSqlAdapter(fragment).getLookupValuesByLookUpIDAndValue((attributes.getLookupId()), Integer.valueOf(String.valueOf(TaskFragment.getProductId(fragment))));
                                                } else {
                                                    itemsToSelected = TaskFragment.getSqlAdapter(fragment).getLookupValuesByLookUpIDAndParentId((attributes.getLookupId()), parentLookup.getValue());
                                                }

                                                if (parentLookup.getValue() == 0 && TaskFragment.isCorrectionActionSelected(fragment)) {
                                                    View viewColorChild = TaskFragment.getViewColor(fragment);
                                                    TaskFragment.applySpinnerData(fragment, spinnerChild, attributes, taskDataMap, viewColorChild, itemsToSelected, parentLookup, finalRecyclerViewChild);
                                                } else {
                                                    View viewColorChild = TaskFragment.getViewColor(fragment);
                                                    TaskFragment.applySpinnerData(fragment, spinnerChild, attributes, taskDataMap, viewColorChild, itemsToSelected, lookupSelectedChild, finalRecyclerViewChild);
                                                }
                                                TaskFragment.resetCorrectionSelected(fragment);
                                            }
                                        }
                                    } else if (attributes.getControlName().toLowerCase().contains("ReasonForStopWorkNotice".toLowerCase())) {
                                        TextView textView = (TextView) linearLayout.findViewWithTag(attributes.getControlName());
                                        if (textView != null) {

                                            // The reason field is enabled and mandatory only when
                                            // the group's description is "Others", ignoring case;
                                            // any other choice clears and disables it.
                                            if (parentLookup.getDescription().equalsIgnoreCase("Others")) {
                                                attributes.setMandatory(true);
                                                textView.setEnabled(true);
                                                textView.setBackground(fragment.getResources().getDrawable(R.drawable.edittext_bottom_bg));
                                            } else {
                                                attributes.setMandatory(false);
                                                textView.setEnabled(false);
                                                textView.setText("");
                                                textView.setBackground(fragment.getResources().getDrawable(R.drawable.edittext_bottom_bg_disable));
                                            }
                                        }

                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                attributesContainerLL.addView(spinnerView);
                attributesContainerLL.addView(simpleRecyclerView);
            } else if (taskAttribute.getLookupId() == LoginActivity.CORRECTIVE_ACTIONS) {
                if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        spinnerView1.setEnabled(false);
                    }
                } else if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    spinnerView1.setEnabled(true);
                    spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                } else if (task != null) {

                    if (task.isChanged() && !task.getIsEnable()) {
                        spinnerView1.setEnabled(false);
                    }
                }
                spinnerView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        Lookup parentLookup = (Lookup) adapterView.getSelectedItem();
                        // Choosing an action checks whether the current group is among that
                        // action's parents. Only when it is not is the group list reloaded, either
                        // by the blank value or by the action's parent.
                        if (spinnerView1.isEnabled()) {
                            TaskFragment fragment = TaskFragment.this;
                            boolean isExist = false;

                            for (Attributes attributes_web_Service : TaskFragment.getTaskAttributes(fragment)) {

                                for (Attributes attributes : attributes_web_Service.getAttributesList()) {
                                    if (attributes.getLookupId() == LoginActivity.CORRECTIVE_ACTIONS_GROUP) {

                                        View viewChildDynamic = linearLayout.findViewWithTag(attributes.getControlName());
                                        Spinner spinnerChild = null;
                                        RecyclerView recyclerViewChild = null;
                                        if (viewChildDynamic instanceof Spinner) {
                                            viewChildDynamic = linearLayout.findViewWithTag(attributes.getControlName());
                                            spinnerChild = (Spinner) viewChildDynamic;
                                        } else if (viewChildDynamic instanceof RecyclerView) {

                                            viewChildDynamic = linearLayout.findViewWithTag(attributes.getControlName());
                                            recyclerViewChild = (RecyclerView) viewChildDynamic;
                                        }

                                        if (spinnerChild != null) {
                                            attributes.setMandatory(true);
                                            spinnerChild.setEnabled(true);
                                            spinnerChild.setBackground(fragment.getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                                            final RecyclerView finalRecyclerViewChild = recyclerViewChild;
                                            Lookup lookupSelectedChild = (Lookup) spinnerChild.getSelectedItem();
                                            if (lookupSelectedChild != null) {

                                                if (lookupSelectedChild.getValue() > 0) {
                                                    List<Lookup> lookupItems = TaskFragment.getSqlAdapter(fragment).getLookupValuesByLookUpIDAndParentId(parentLookup.getLookupId(), lookupSelectedChild.getValue());

                                                    for (Lookup lookup1 : lookupItems) {
                                                        if (lookup1.getValue() == parentLookup.getValue()) {
                                                            isExist = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (!isExist) {
                                                    if ((lookupSelectedChild.getValue() == 0 && parentLookup.getValue() == 0) && TaskFragment.isCorrectionActionSelected(fragment)) {
                                                        List<Lookup> lookupList2 = TaskFragment.getSqlAdapter(fragment).getLookupValuesByLookUpIDAndParentId((attributes.getLookupId()), lookupSelectedChild.getValue());

                                                        if (lookupList2.size() > 0) {
                                                            View viewColorChild = TaskFragment.getViewColor(fragment);
                                                            TaskFragment.applySpinnerData(fragment, spinnerChild, attributes, taskDataMap, viewColorChild, lookupList2, parentLookup, finalRecyclerViewChild);
                                                        }
                                                        TaskFragment.setCorrectionActionSelected(fragment, false);
                                                    } else {
                                                        List<Lookup> lookupList2 = TaskFragment.getSqlAdapter(fragment).getLookupValuesParentDetailsByLookUpID((attributes.getLookupId()), parentLookup.getParentId());
                                                        if (lookupList2.size() > 0) {
                                                            View viewColorChild = TaskFragment.getViewColor(fragment);
                                                            TaskFragment.applySpinnerData(fragment, spinnerChild, attributes, taskDataMap, viewColorChild, lookupList2, parentLookup, finalRecyclerViewChild);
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

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                attributesContainerLL.addView(spinnerView);
                attributesContainerLL.addView(simpleRecyclerView);
            } else if ((taskAttribute.getLookupId() == 121)) {
                if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        spinnerView1.setEnabled(false);
                    }
                } else if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    spinnerView1.setEnabled(true);
                    spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                } else if (task != null) {

                    if (task.isChanged()) {
                        spinnerView1.setEnabled(false);
                    }
                }

                spinnerView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        TaskFragment.notifyListChanged(TaskFragment.this, spinnerView1, taskAttribute, simpleRecyclerView);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                attributesContainerLL.addView(spinnerView);
                attributesContainerLL.addView(simpleRecyclerView);

            } else {
                if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        spinnerView1.setEnabled(false);
                    }

                } else if (!isSubTask && onlineTaskId != 0) {
                    spinnerView1.setEnabled(task.getIsAllowToEdit());
                    if (task.getIsAllowToEdit()) {
                        spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                    } else {
                        spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                    }
                } else if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    spinnerView1.setEnabled(true);
                    spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                } else if (task != null) {

                    if (task.isChanged()) {
                        spinnerView1.setEnabled(false);
                    }
                }

                spinnerView1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        TaskFragment.notifyListChanged(TaskFragment.this, spinnerView1, taskAttribute, simpleRecyclerView);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                attributesContainerLL.addView(spinnerView);
                attributesContainerLL.addView(simpleRecyclerView);
            }

            // Lookup 122 spinners are enabled only when the deployment flag and the task
            // permission both allow it; every other case disables them.
            if (taskAttribute.getLookupId() == 122) {
                if (isHdDeployment) {

                    if (task.isAllowToEditHorizontalDeployment()) {
                        spinnerView1.setEnabled(true);
                        spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_enable));
                    } else {
                        if (task != null) {

                            if (task.isChanged()) {
                                spinnerView1.setEnabled(false);
                                spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                            } else {
                                spinnerView1.setEnabled(false);
                                spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                            }
                        } else {
                            spinnerView1.setEnabled(false);
                            spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                        }
                    }
                } else {
                    if (task != null) {

                        if (task.isChanged()) {
                            spinnerView1.setEnabled(false);
                            spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                        } else {
                            spinnerView1.setEnabled(false);
                            spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                        }
                    } else {
                        spinnerView1.setEnabled(false);
                        spinnerView1.setBackground(getResources().getDrawable(R.drawable.task_spinner_background_border_disable));
                    }
                }
            }
            // Attributes with an internal table id take their values from the server, with no
            // blank entry, and select the stored int value once it arrives.
            if (taskAttribute.getInternalTableId() != 0) {
                entityWebServices.GetInternalLookUpByID(taskAttribute.getInternalTableId(), new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> listLookups, int error) {

                        ArrayAdapter<Lookup> lookupArrayAdapter = new ArrayAdapter<>(TaskFragment.getFragmentContext(TaskFragment.this), R.layout.task_spinner_layout, listLookups);
                        lookupArrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                        spinnerView1.setAdapter(lookupArrayAdapter);

                        if (taskAttribute.getColumnType().equals("S")) {
                            if (taskDataMap.size() > 0) {
                                if (!(taskDataMap.get(taskAttribute.getControlName())).isEmpty()) {
                                    for (int j = 0; j < listLookups.size(); j++) {

                                        if (listLookups.get(j).getValue() == Integer.parseInt((taskDataMap.get(taskAttribute.getControlName())).trim())) {
                                            spinnerView1.setSelection(lookupArrayAdapter.getPosition(listLookups.get(j)));
                                        }
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onSaveContactsResultReturned(long result) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> result, Map<String, String> attributeValues) {

                    }

                    @Override
                    public void onEntityListReturned(List<Entity> list, int error) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> list) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int error) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts objectContacts) {

                    }

                    @Override
                    public void onSaveEntityReturned(boolean saveStatus, List<CustomDictionary> attributesCustomDictionaryList, int entityId, int entityType) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> dynamicValues) {

                    }

                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {

                    }

                });
            } else if (taskAttribute.getLookupId() != 0) {
                // The status of an uploaded top-level task is limited to the values reachable from
                // its current status type.
                if (taskAttribute.getLookupId() == LoginActivity.TASK_STATUS_LOOKUP && !isSubTask && onlineTaskId != 0) {
                    setupSpinner(spinnerView1, taskAttribute, taskDataMap, viewColor, task.getStatusType(), simpleRecyclerView);
                } else {
                    setupSpinner(spinnerView1, taskAttribute, taskDataMap, viewColor, "", simpleRecyclerView);
                }
            }
        } else if (InspectionStatusHelper.isDataType(taskAttribute, "IO") || InspectionStatusHelper.isDataType(taskAttribute, "EO") || InspectionStatusHelper.isDataType(taskAttribute, "IE")) {
            try {
                LayoutInflater attributesInflater = LayoutInflater.from(appThemeContext);
                View attributesView = attributesInflater.inflate(R.layout.task_input_layout_edittext_view, null);
                final TextInputLayout attributeInputLayout = attributesView.findViewById(R.id.textHintTV);
                final TextInputEditText attributeEditText = attributesView.findViewById(R.id.editextET);

                attributeInputLayout.setId(taskAttribute.getAttributeId());
                attributeInputLayout.setTag(taskAttribute.getControlName());

                if (taskAttribute.IsMandatory()) {

                    attributeInputLayout.setHint(BaseFunction.buildMandatoryString(taskAttribute.getDisplayText()));
                } else {

                    attributeInputLayout.setHint(taskAttribute.getDisplayText());
                }
                ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.box_stroke_color_state_list);
                if (colorStateList != null) {
                    attributeInputLayout.setBoxStrokeColorStateList(colorStateList);
                }

                // The owner attribute is remembered so that the task type handler can find this
                // control by id.
                allocatedToAttributes = taskAttribute;
                attributeEditText.setId(taskAttribute.getAttributeId());
                attributeEditText.setTag(taskAttribute.getControlName());
                attributeEditText.setSingleLine(true);
                attributeEditText.setTypeface(Typeface.MONOSPACE);
                attributeEditText.setTextSize(14);
                ColorStateList editTextColorStateList = ContextCompat.getColorStateList(context, R.color.edittext_color_state_list);
                if (editTextColorStateList != null) {
                    attributeEditText.setTextColor(editTextColorStateList);
                }
                // the user is picked from a list, not typed
                attributeEditText.setFocusable(false);

                setDrawableRightIcon(R.drawable.task_user, attributeEditText);

                // Uploaded top-level tasks lock the owner for inspection initiators, and otherwise
                // follow the change-user permission.
                if (!isSubTask && onlineTaskId != 0) {
                    if (task.getIsInspectionInitiator()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    } else {
                        attributeEditText.setEnabled(task.getIsAllowToChangeUser());
                        attributeInputLayout.setEnabled(task.getIsAllowToChangeUser());
                    }
                } else if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                } else if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    attributeEditText.setEnabled(true);
                    attributeInputLayout.setEnabled(true);
                } else if (task != null) {

                    if (task.isChanged()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }

                attributeEditText.setOnClickListener(new AllocatedToClickListener(attributeEditText, taskAttribute, TaskFragment.this));

                attributeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (hasFocus) {
                            // The field cannot take focus, but if it gains focus anyway the focus
                            // change also opens the user picker.
                            attributeEditText.performClick();
                        }
                    }
                });

                attributesContainerLL.addView(attributesView);

                // A new task with no stored values shows the preset initiator owner and locks the
                // field.
                if (onlineTaskId == 0 && taskDataMap.size() <= 0) {
                    if (allocId != 0 && !allocatedUser.isEmpty()) {
                        attributeEditText.setText(allocatedUser);
                        attributeInputLayout.setEnabled(false);
                        attributeEditText.setEnabled(false);
                        attributeEditText.setClickable(false);
                    }
                } else if (taskAttribute.getColumnType().equals("S") && taskDataMap.size() > 0 && taskDataMap.get(taskAttribute.getControlName()) != null && !taskDataMap.get(taskAttribute.getControlName()).isEmpty()) {
                    attributeEditText.setText(taskDataMap.get("AssignedTo"));
                    // A stored owner id must parse as an int; any exception leaves the control as
                    // built so far.
                    allocId = Integer.parseInt(taskDataMap.get(taskAttribute.getControlName()));
                    allocatedUser = taskDataMap.get("AssignedTo");
                }
            } catch (Exception e) {
                // a control whose values cannot be read is left as built so far
            }
        } else if (InspectionStatusHelper.isDataType(taskAttribute, "CD")) {
            try {
                LayoutInflater attributesInflater = LayoutInflater.from(appThemeContext);
                View attributesView = attributesInflater.inflate(R.layout.task_input_layout_edittext_view, null);
                final TextInputLayout attributeInputLayout = attributesView.findViewById(R.id.textHintTV);
                final TextInputEditText attributeEditText = attributesView.findViewById(R.id.editextET);

                attributeInputLayout.setId(taskAttribute.getAttributeId());
                attributeInputLayout.setTag(taskAttribute.getControlName());

                if (taskAttribute.IsMandatory()) {

                    attributeInputLayout.setHint(BaseFunction.buildMandatoryString(taskAttribute.getDisplayText()));
                } else {

                    attributeInputLayout.setHint(taskAttribute.getDisplayText());
                }
                ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.box_stroke_color_state_list);
                if (colorStateList != null) {
                    attributeInputLayout.setBoxStrokeColorStateList(colorStateList);
                }

                attributeEditText.setId(taskAttribute.getAttributeId());
                attributeEditText.setTag(taskAttribute.getControlName());
                attributeEditText.setSingleLine(true);
                attributeEditText.setTypeface(Typeface.MONOSPACE);
                attributeEditText.setTextSize(14);
                ColorStateList editTextColorStateList = ContextCompat.getColorStateList(context, R.color.edittext_color_state_list);
                if (editTextColorStateList != null) {
                    attributeEditText.setTextColor(editTextColorStateList);
                }
                // the object is picked from a list, not typed
                attributeEditText.setFocusable(false);

                setDrawableRightIcon(R.drawable.adornment_end, attributeEditText);

                attributeEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        checkIsEDited(attributeEditText);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                if (!isSubTask && onlineTaskId != 0) {
                    attributeEditText.setEnabled(task.getIsAllowToEdit());
                    attributeInputLayout.setEnabled(task.getIsAllowToEdit());
                }

                // Clicks are passed on to this fragment's onClick.
                attributeEditText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TaskFragment.this.onClick(view);
                    }
                });

                if (isSubTask && (onlineTaskId > 0 || localTaskID > 0)) {
                    if (isEditMode == true && isViewMode == true) {

                    } else {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                } else if (onlineTaskId == 0 && localTaskID > 0 && !isSubTaskResident) {
                    attributeEditText.setEnabled(true);
                    attributeInputLayout.setEnabled(true);
                } else if (task != null) {

                    if (task.isChanged()) {
                        attributeEditText.setEnabled(false);
                        attributeInputLayout.setEnabled(false);
                    }
                }

                attributesContainerLL.addView(attributesView);

                // A stored object name locks the field. The stored object id must parse as an int.
                if (taskDataMap.get("TaskObject") != null && !taskDataMap.get("TaskObject").isEmpty() && !taskDataMap.get("TaskObject").equals("null")) {
                    attributeEditText.setText(taskDataMap.get("TaskObject"));
                    attributeInputLayout.setEnabled(false);
                    attributeEditText.setEnabled(false);
                    attributeEditText.setClickable(false);
                    selectedObjectId = Integer.parseInt(taskDataMap.get(taskAttribute.getControlName()));
                } else if (taskAttribute.getColumnType().equals("S")) {
                    if (taskDataMap.size() > 0 && taskDataMap.get(taskAttribute.getControlName()) != null && !taskDataMap.get("TaskObject").equals("null")) {
                        attributeEditText.setText(taskDataMap.get("TaskObject"));
                        selectedObjectId = Integer.parseInt(taskDataMap.get(taskAttribute.getControlName()));
                    } else {
                        selectedObjectId = 0;
                        attributeEditText.setText("");
                        if (onlineTaskId == 0 && localTaskID == 0) {
                            // A new task is prefilled from the WBS selection "id/name". For
                            // example, "88/Name" gives the text "Name" and the id 88.
                            if (selectedWbsString != null && !selectedWbsString.isEmpty()) {
                                // the selected WBS is kept as "id/name"
                                String[] wbsParts = selectedWbsString.split("/");
                                attributeEditText.setText(wbsParts[1]);
                                selectedObjectId = Long.parseLong(wbsParts[0]);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // a control whose values cannot be read is left as built so far
            }
        }

        linearLayout.addView(attributesContainerLL);

    }

    /**
     * Sets the editing mode, disables the action controls when the task may not be edited, and
     * starts location tracking when the enableGeo preference is on. It then builds each attribute
     * group into taskDataLL. Each group gets a white container whose level container is tagged
     * "LevelContainerTag" + id, with a grey border before every group but the first. Attributes of
     * data type "RO" or "CA" are not built.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void populateTaskControls(Map<String, String> masterTaskStatus, List<Attributes> attributesList, LinearLayout taskDataLL) {
        if (task != null) {
            // An uploaded task that is no longer enabled is read-only; any other task is editable
            // unless it is changed. A new task is always editable.
            if (onlineTaskId > 0L && !task.getIsEnable()) {
                isViewMode = false;
            } else {
                isViewMode = !(task != null && task.isChanged());
            }
        } else {
            isViewMode = true;
        }
        if (onlineTaskId > 0L || localTaskID > 0L) {
            if (isSubTask) {
                /**
                 * a sub task stays editable only in view and edit mode, otherwise its controls are disabled
                 */
                if (isViewMode && isEditMode) {
                    if (appPreferences.getBoolean(getString(R.string.enableGeo), false)) {
                        getLocationPermission();
                    }
                } else {
                    saveBtn.setEnabled(false);
                    saveBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                    cancelBtn.setEnabled(false);
                    cancelBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                    cancelBtn.setTextColor(getResources().getColor(R.color.textPrimary));
                    camIV.setEnabled(false);
                    commentsET.setEnabled(false);
                    camIV.setColorFilter(getResources().getColor(R.color.gray));
                }
            } else {
                // A closed inspection or read-only form locks the stored task's permissions in
                // memory and tells the tab to allow viewing only. Save and the camera are greyed
                // only for uploaded tasks.
                if (isInspectionClosed || !isViewMode) {
                    if (onlineTaskId > 0L) {
                        saveBtn.setEnabled(false);
                        GradientDrawable shape = new GradientDrawable();
                        shape.setShape(GradientDrawable.RECTANGLE);
                        // A 10 dp corner radius is converted to pixels for the disabled Save
                        // background.
                        shape.setCornerRadius(BaseFunction.convertDpToPixels(context, 10));
                        shape.setColor(getResources().getColor(R.color.attachmentDisabled));
                        saveBtn.setBackground(shape);
                        camIV.setEnabled(false);
                        commentsET.setEnabled(false);
                        camIV.setColorFilter(getResources().getColor(R.color.gray));
                    }
                    if (task != null) {
                        task.setAllowToEditHorizontalDeployment(false);
                        task.setIsAllowToChangeDueDate(false);
                        task.setIsAllowToEdit(false);
                        task.setIsAllowToChangeUser(false);
                    }
                    if (communicator != null) {
                        communicator.onMasterConfiguration(false, true, false, isOpenNc);
                    }

                } else {
                    if (appPreferences.getBoolean(getString(R.string.enableGeo), false)) {
                        getLocationPermission();
                    }
                }

            }
        } else {
            if (appPreferences.getBoolean(getString(R.string.enableGeo), false)) {
                getLocationPermission();
            }
        }

        // When any attribute's control name contains ID_TM_Status, every control is built with
        // isSubTaskResident true.
        boolean isTMStatus = false;
        for (Attributes attributes : attributesList) {
            List<Attributes> subTaskAttributesList = attributes.getAttributesList();
            for (Attributes subTaskAttributes : subTaskAttributesList) {
                if (subTaskAttributes.getControlName().contains("ID_TM_Status")) {
                    isTMStatus = true;
                }
            }
        }
        for (Attributes attributes : attributesList) {
            LinearLayout taskHeadingContainerLL = new LinearLayout(context);
            taskHeadingContainerLL.setOrientation(LinearLayout.VERTICAL);
            taskHeadingContainerLL.setBackgroundColor(getResources().getColor(R.color.white));


            LinearLayout levelContainer = new LinearLayout(context);
            levelContainer.setOrientation(LinearLayout.VERTICAL);
            levelContainer.setTag("LevelContainerTag" + attributes.getAttributeId());
            taskHeadingContainerLL.setLayoutParams(levelContainerParams);
            taskHeadingContainerLL.setBackgroundColor(getResources().getColor(R.color.white));

            View borderView = new View(context);
            borderView.setLayoutParams(borderViewParams);
            borderView.setElevation(2);
            borderView.setBackgroundColor(getResources().getColor(R.color.gray));

            taskHeadingContainerLL.addView(levelContainer);

            taskDataLL.addView(taskHeadingContainerLL);


            for (int i = 0; i < attributes.getAttributesList().size(); i++) {
                if (i == 0 && attributesList.indexOf(attributes) != 0) {
                    levelContainer.addView(borderView);
                }
                if (!(attributes.getAttributesList().get(i).getDataType().equals("RO") || attributes.getAttributesList().get(i).getDataType().equals("CA"))) {
                    populateAttributes(masterTaskStatus, attributes.getAttributesList().get(i), levelContainer, isTMStatus);
                }
            }
        }
        taskDataSV.requestFocus();
    }

    /**
     * Adds one read-only history row per details entry, in list order; a null list adds nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void populateTaskHistory(List<TaskDetails> taskDetailsList) {
        if (taskDetailsList != null) {
            for (int i = 0; i < taskDetailsList.size(); i++) {
                TaskDetails taskDetails = taskDetailsList.get(i);
                inflateTaskHistory(taskDetails);
            }
        }
    }

    /**
     * Nothing is needed when the carousel closes; deletes and adds are handled by their own
     * callbacks.
     */
    @Override
    public void onClose(List<String> cauroselImageUriList) {

    }

    /**
     * Downloads one image off the main thread and puts it into its ImageView. The shared progress
     * dialog is shown before each download and dismissed when any one of them finishes.
     */
    public class DownLoadImageTask extends AsyncTask<String, Void, Bitmap> {
        public final ImageView imageView;

        public DownLoadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        /*
            doInBackground(Params... params)
                Override this method to perform a computation on a background thread.
         */
        @Override
        public final Bitmap doInBackground(String... urls) {
            // Only the first URL is used. Any failure returns null, and null clears the image.
            String urlOfImage = urls[0];
            Bitmap logo = null;
            try (InputStream is = new URL(urlOfImage).openStream()) {
            /*
                decodeStream(InputStream is)
                    Decode an input stream into a bitmap.
             */
                logo = BitmapFactory.decodeStream(is);
            } catch (Exception e) { // Catch the download exception
            }
            return logo;
        }


        /*
            onPostExecute(Result result)
                Runs on the UI thread after doInBackground(Params...).
         */
        @Override
        public final void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
            if (getProgressDialog(TaskFragment.this) != null) {
                getProgressDialog(TaskFragment.this).dismiss();
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            if (getProgressDialog(TaskFragment.this) != null) {
                String loadingImage = BaseFunction.translateMessages(getFragmentContext(TaskFragment.this), "loadingImages");
                if (loadingImage.isEmpty()) {
                    loadingImage = getFragmentContext(TaskFragment.this).getResources().getString(R.string.loadingImages);
                }
                getProgressDialog(TaskFragment.this).setMessage(loadingImage);
                getProgressDialog(TaskFragment.this).show();
            }
        }
    }

    /**
     * setGps lets the location dialog's button listeners set isGps.
     */
    public static void setGps(TaskFragment fragment, boolean value) {
        fragment.isGps = value;
    }

    public static LinearLayout getTaskLayoutContainerLL(TaskFragment fragment) {
        return fragment.taskLayoutContainerLL;
    }

    public static boolean getIsSubTask(TaskFragment fragment) {
        return fragment.isSubTask;
    }

    public static long getOnlineTaskId(TaskFragment fragment) {
        return fragment.onlineTaskId;
    }

    public static ExecutionDetails getExecutionDetails(TaskFragment fragment) {
        return fragment.executionDetails;
    }

    public static boolean getIsFromExecutionTask(TaskFragment fragment) {
        return fragment.isFromExecutionTask;
    }

    public static void setOnlineTaskId(TaskFragment fragment, long value) {
        fragment.onlineTaskId = value;
    }

    public static LinearLayout getTaskHistoryContainer(TaskFragment fragment) {
        return fragment.taskHistoryContainer;
    }

    public static TaskViewPageAdapter.TaskListener getListener(TaskFragment fragment) {
        return fragment.listener;
    }

    public static List<String> getStringImageList(TaskFragment fragment) {
        return fragment.stringImageList;
    }

    public static List<String> getImageStrings(TaskFragment fragment) {
        return fragment.imageStrings;
    }

    public static View getViewColor(TaskFragment fragment) {
        return fragment.viewColor;
    }

    public static boolean isDefaultStatus(TaskFragment fragment) {
        return fragment.isDefaultStatus;
    }

    public static void setDefaultStatus(TaskFragment fragment, String value) {
        fragment.defaultStatus = value;
    }

    public static boolean getIsViewMode(TaskFragment fragment) {
        return fragment.isViewMode;
    }

    public static TaskWorkFlow getTaskWorkFlow(TaskFragment fragment) {
        return fragment.taskWorkFlow;
    }

    public static CommonSQLAdapter getCommonSQLAdapter(TaskFragment fragment) {
        return fragment.commonSQLAdapter;
    }

    public static boolean isUpdateStatusAttributesValues(TaskFragment fragment) {
        return fragment.isUpdateStatusAttributesValues;
    }

    public static void setUpdateStatusAttributesValues(TaskFragment fragment, boolean value) {
        fragment.isUpdateStatusAttributesValues = value;
    }

    public static void setEdited(TaskFragment fragment, boolean value) {
        fragment.isEdited = value;
    }

    public static Attributes getAllocatedToAttributes(TaskFragment fragment) {
        return fragment.allocatedToAttributes;
    }

    public static Attributes getStatusAttribute(TaskFragment fragment) {
        return fragment.statusAttribute;
    }

    public static RecyclerView getStatusRecyclerView(TaskFragment fragment) {
        return fragment.statusRecyclerView;
    }

    public static String getAttachmentScreenName(TaskFragment fragment) {
        return fragment.attachmentScreenName;
    }

    public static SharedPreferences getAppPreferences(TaskFragment fragment) {
        return fragment.appPreferences;
    }

    public static void setAllocatedUser(TaskFragment fragment, String value) {
        fragment.allocatedUser = value;
    }

    public static void setAllocId(TaskFragment fragment, int value) {
        fragment.allocId = value;
    }

    public static int getAllocId(TaskFragment fragment) {
        return fragment.allocId;
    }

    public static String getAllocatedUser(TaskFragment fragment) {
        return fragment.allocatedUser;
    }

    public static boolean isCorrectionActionSelected(TaskFragment fragment) {
        return fragment.isCorrectionActionSelected;
    }

    public static void setCorrectionActionSelected(TaskFragment fragment, boolean value) {
        fragment.isCorrectionActionSelected = value;
    }

    public static ProgressDialog getProgressDialog(TaskFragment fragment) {
        return fragment.progressDialog;
    }

    public static boolean isGps(TaskFragment fragment) {
        return fragment.isGps;
    }

    public static boolean isEdited(TaskFragment fragment) {
        return fragment.isEdited;
    }

    /**
     * Despite its name, this sets selectedObjectId, the id written for CD controls on save.
     */
    public static void setSelectedIndex(TaskFragment fragment, int selectedIndex) {
        fragment.selectedObjectId = selectedIndex;
    }

    public static void setLoadedTask(TaskFragment fragment, Task task) {
        fragment.task = task;
    }

    public static Task getLoadedTask(TaskFragment fragment) {
        return fragment.task;
    }

    /**
     * Rebuilds the attribute list and the controls from the current task and values.
     */
    public static void refreshTaskViews(TaskFragment fragment) {
        fragment.getTaskAttributesList();
    }

    public static void setTaskAttributes(TaskFragment fragment, List<Attributes> taskAttributesList) {
        fragment.taskAttributesList = taskAttributesList;
    }

    public static List<Attributes> getTaskAttributes(TaskFragment fragment) {
        return fragment.taskAttributesList;
    }

    public static void hideBottomCard(TaskFragment fragment) {
        fragment.bottomCardCV.setVisibility(View.GONE);
    }

    public static void markInspectionClosed(TaskFragment fragment) {
        fragment.isInspectionClosed = true;
    }

    public static Context getFragmentContext(TaskFragment fragment) {
        return fragment.context;
    }

    public static void clearDefaultStatus(TaskFragment fragment) {
        fragment.isDefaultStatus = false;
    }

    public static void updateControls(TaskFragment fragment, View formControl, Map<String, String> taskDataMap) {
        fragment.updateControlValues(formControl, taskDataMap);
    }

    public static void notifyListChanged(TaskFragment fragment, Spinner spinner, Attributes attribute, RecyclerView recyclerView) {
        fragment.notifySimpleList(spinner, attribute, recyclerView);
    }

    public static void requestLocationPermission(TaskFragment fragment) {
        fragment.getLocationPermission();
    }

    public static Inspection getInspection(TaskFragment fragment) {
        return fragment.inspection;
    }

    /**
     * Passes 0 as the time, so images saved this way are named "TM_0_<index>.png".
     */
    public static void saveTaskDefault(TaskFragment fragment, Task task) {
        fragment.commonTaskSave(task, 0);
    }

    public static void refreshTaskActivity(TaskFragment fragment, long taskID) {
        fragment.refreshActivity(taskID);
    }

    public static void resetImageAdapter(TaskFragment fragment) {
        fragment.cleanImageAdapter();
    }

    public static TextInputEditText getCommentsET(TaskFragment fragment) {
        return fragment.commentsET;
    }

    public static String getSuccessMessage(TaskFragment fragment) {
        return fragment.successMessage;
    }

    /**
     * Reorders the arguments for the private setupSpinner; statusType limits the status values,
     * and an empty string shows all.
     */
    public static void applySpinnerSetup(View view, Spinner spinner, RecyclerView recyclerView, Attributes attribute, TaskFragment fragment, String statusType, Map<String, String> attributesHashList) {
        fragment.setupSpinner(spinner, attribute, attributesHashList, view, statusType, recyclerView);
    }

    public static void setDueDateInterval(TaskFragment fragment, int dueDateInterval) {
        fragment.dueDateInterval = dueDateInterval;
    }
}
