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
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener,
        LocationService.LocationListener,Location.LocationListener
{
    private static final int PHOTO_EDITOR = 100;
    private Context context;
    public Bundle extras;
    private InspectionSQLAdapter sqlAdapter;
    private CommonSQLAdapter commonSQLAdapter;
    private TaskWebServices taskWebServices;
    private SharedPreferences appPreferences;

    private SubTaskFragment subTaskFragment;
    private TaskWorkFlow taskWorkFlow;
    private StringConstants stringConstants;
    private EntityWebServices entityWebServices;

    private TaskViewPageAdapter.TaskListener listener;
    private Context appThemeContext;

    //Layouts
    private LinearLayout taskFragment_TaskDetailLevelLL;
    private LinearLayout taskHeaderLL;
    private ScrollView taskDataSV;
    private String attachmentScreenName;
    private String title;
    private View viewColor;
    //Icons
    private ImageView camIV;
    private ImageView taskfragment_imageCapturedIV;
    private RelativeLayout taskfragment_imageLayoutRL;
    private TextView taskfragment_imagesCapturedCount;
    //Params
    private LinearLayout.LayoutParams attributesContainerParams, levelContainerParams, imageViewContainerParams, spinnerParams, editTextParams, textViewContainerParams, borderViewParams;
    private LinearLayout taskLayoutContainerLL = null;
    private LinearLayout imgAttachmentLL;
    private LinearLayout imgLL;
    //tasks
    private Tasks tasks;
    private ImagesAdapter imagesAdapter = new ImagesAdapter();
    private Attributes statusAttribute;
    private RecyclerView statusRecyclerView;
    private Attributes allocatedToAttributes = new Attributes();
    private Task task = null;
    private String initialSpinnerText = "";
    private String allocatedUser = "";
    private String successMessage = "";
    private String defaultStatus = "";
    private boolean listDetail = false;
    private boolean isTaskEnabled = false;
    private boolean isHdDeployment = false;
    private boolean isOpenNc = false;
    private boolean isEdited = false;
    private boolean isFromExecutionTask = false;
    private boolean isUpdateStatusAttributesValues = false;
    private boolean isGps = false;
    private TextInputEditText commentsET;
    private long localTaskID;
    private long productId, entityId = 0, selectedObjectId, executionDetailsId;
    private Inspection inspection;
    private long inspectionId;
    private boolean isSubTask;
    private boolean isForceTask;
    private long onlineTaskId;
    private long taskReferenceNumber, parentTaskId,parentTaskOnlineId,parentTaskLocalId;
    private RecyclerView imageRV;
    private boolean isForceDownloaded;
    private int repeatOrder, repeatLevelOrder;
    private int selectedTaskTypeId;
    private TextInputLayout commentsTIL;
    private CardView bottomCardCV;
    private int answerId;
    private Button saveBtn, cancelBtn;
    private boolean hasBPMId;
    private ExecutionDetails executionDetails;
    private boolean isDefaultStatus = true;
    private LinearLayout taskHistoryContainer, taskHistoryTempContainer, taskManager_HistoryTitleLL, refNoContainerLL;
    private int allocId = 0, initiatorId = 0, parentId = 0;
    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<>();
    private List<Attributes> taskAttributesList = new ArrayList<>();
    private Map<String, String> taskAttributesHashList = new HashMap<>();
    private List<String> imageStrings = new ArrayList<>();
    private List<String> stringImageList = new ArrayList<>();
    private List<TaskDetails> tempTaskDetailsList = new ArrayList<>();
    private TextView taskHistoryTempTitleTV, taskHistoryTitleTV, taskReferenceTV;
    private TextView addTV,answerTV;
    private String answerDescription;

    private String formattedDate;
    /**
     * Stays 0.0 until a location update sets it. An entry made with GPS on but no fix yet gets
     * these zeros.
     */
    private double latitude = 0.0, longitude = 0.0;
    private boolean isOfflineTask;
    private boolean isInspectionClosed,isShowContactUser;
    private String localDetailsId;
    private boolean isCorrectionSelected = false;
    private boolean isCorrectionActionSelected = false;
    private boolean isAllowStartWithFilter = false;
    private boolean isImageAvailable;

    private List<Tasks> localTaskList = new ArrayList<>();

    private String selectedWbsParentString, selectedWbsString;
    private int dueDateInterval = 0;

    private boolean isViewMode;
    private boolean isEditMode;
    private boolean isFromMyTask;
    private String initiatorDetails;
    private ProgressDialog progressDialog;

    private Task taskToSave;
    private LayoutInflater layoutInflater;

    private String taskType;
    private TaskViewPageAdapter.TaskViewPageCommunicator communicator;

    // Reacts to the GPS provider being switched on or off.
    private BroadcastReceiver mGpsSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // A missing LocationManager is treated the same as GPS being off. Turning GPS off
                // only clears the flag, and addComments then stops attaching coordinates.
                isGps = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                // Location permission is requested only when GPS has just been switched on.
                if (isGps) {
                    getLocationPermission();
                }
            }
        }
    };

    private void closeSpinnerDropDown(View view) {
        View rootView = view.getRootView();
        // Sends a complete back key press to the root view, a down event followed by an up event,
        // so the open dropdown is dismissed.
        rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Checks every mandatory attribute in every group and stops at the first empty one, so the
     * user sees only one message at a time. The order of taskAttributesList decides which field is
     * reported first. Disabled fields never block saving.
     */
    private boolean ValidateMandatoryFeilds() {
        boolean status=true;
        String msgIsMandatory = BaseFunction.translateMessages(context, "SC028_msg_IsMandatory");
        // Uses the bundled resource text when no translated message is available.
        if (msgIsMandatory.isEmpty()) {
            msgIsMandatory = context.getResources().getString(R.string.SC008_msg_IsMandatory);
        }
        for (Attributes attributesGroup : taskAttributesList) {
            for (Attributes attributes : attributesGroup.getAttributesList()) {
                if (attributes.IsMandatory()) {
                    Spinner spinner;
                    TextInputLayout textInputLayout;
                    if (InspectionStatusHelper.isValueType(attributes, "T")) {
                        // Each input is found by its tag, which must equal the attribute's control
                        // name.
                        textInputLayout = taskLayoutContainerLL.findViewWithTag(attributes.getControlName());
                        if (com.google.android.gms.location.places.ui.a_2.v(textInputLayout
                                .getEditText())
                                && textInputLayout.getEditText().isEnabled()) {
                            textInputLayout.getEditText().requestFocus();
                            Toast.makeText(context, attributes.getDisplayText() + " " + msgIsMandatory, Toast.LENGTH_SHORT).show();
                            status=false;
                            return status;
                        }
                    } else if (InspectionStatusHelper.isValueType(attributes, "N")) {
                        textInputLayout = taskLayoutContainerLL.findViewWithTag(attributes.getControlName());
                        if ((com.google.android.gms.location.places.ui.a_2.v(textInputLayout.getEditText()))
                                && textInputLayout.getEditText().isEnabled()) {
                            Toast.makeText(context, attributes.getDisplayText()
                                    + " " + msgIsMandatory, Toast.LENGTH_SHORT).show();
                            textInputLayout.getEditText().requestFocus();
                            status= false;
                            return status;

                        }
                    } else if (InspectionStatusHelper.isValueType(attributes, "D")) {
                        textInputLayout = taskLayoutContainerLL.findViewWithTag(attributes.getControlName());
                        if (com.google.android.gms.location.places.ui.a_2.v(textInputLayout.getEditText()) && textInputLayout.getEditText().isEnabled()) {
                            Toast.makeText(context, attributes.getDisplayText() + " "
                                    + msgIsMandatory, Toast.LENGTH_SHORT).show();
                            status=false;
                            return status;

                        }
                    } else if (InspectionStatusHelper.isValueType(attributes, "L")) {
                        spinner = taskLayoutContainerLL.findViewWithTag(attributes.getControlName());
                        // Only the lookup branch checks for a missing view; a spinner that is not
                        // found counts as filled.
                        if (spinner != null) {
                            Lookup selectedItem = (Lookup) spinner.getSelectedItem();
                            // A selected lookup whose value is 0 counts as unanswered. A null
                            // selection passes.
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
                        if (com.google.android.gms.location.places.ui.a_2.v(textInputLayout.getEditText()) && textInputLayout.getEditText().isEnabled()) {
                            Toast.makeText(context, attributes.getDisplayText() + " "
                                    + msgIsMandatory, Toast.LENGTH_SHORT).show();
                            textInputLayout.getEditText().requestFocus();
                            status=false;
                            return status;
                        }
                    } else if (InspectionStatusHelper.isValueType(attributes, "CD")) {
                        textInputLayout = taskLayoutContainerLL.findViewWithTag(attributes.getControlName());
                        if (com.google.android.gms.location.places.ui.a_2.v(textInputLayout.getEditText()) && textInputLayout.getEditText().isEnabled()) {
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
        // Also reached when taskAttributesList is empty or nothing in it is mandatory.
        return true;

    }

    /**
     * This only silences lint for Lollipop-level calls; nothing here checks the device version at
     * runtime.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void addComments() {
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        // This local variable shadows the field of the same name, so the field is left unchanged.
        // The pattern gives day/month/four-digit year, with no time part.
        String formattedDate = df.format(currentDate);
        TaskDetails tempTaskDetails = new TaskDetails();
        tempTaskDetails.setTaskId(localTaskID);
        tempTaskDetails.setCreatedUserId(MainActivity.ACTIVE_USER_ID);
        tempTaskDetails.setCreationDate(formattedDate);
        tempTaskDetails.setCreatedUser(appPreferences.getString("userName", ""));
        tempTaskDetails.setChanged(true);
        // Coordinates are recorded only while GPS is on. Otherwise the entry keeps its default
        // values.
        if(isGps){
            tempTaskDetails.setLatitude(latitude);
            tempTaskDetails.setLongitude(longitude);
        }
        // An entry is created only when the trimmed comment is non-empty or an image is attached.
        // Whitespace-only text with no image adds nothing.
        if (!commentsET.getText().toString().trim().isEmpty() || isImageAvailable) {

            tempTaskDetails.setDescription(commentsET.getText().toString().trim());
            if (isImageAvailable) {
                List<TaskImages> images = new ArrayList<>();
                for (int i = 0; i < stringImageList.size(); i++) {
                    TaskImages imageObj = new TaskImages();
                    // Id, name and path are left blank; the image content is carried only as the
                    // Base64 string.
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
            // The index is the new entry's position. For example, when a third entry is added,
            // size() is 3 and the index is 2.
            inflateTempTaskHistory(tempTaskDetails, tempTaskDetailsList.size() - 1);
            // The listener is told only when an entry was actually added.
            if (listener != null)
                listener.onTempValue(false);
        }
        // Runs even when no entry was added, so any typed whitespace and pending images are
        // discarded.
        cleanImageAdapter();
        commentsET.setText("");
    }

    /**
     * Replaces the image lists and the adapter with fresh empty ones instead of clearing them in
     * place. Image data already copied into TaskImages objects is left intact, and the camera is
     * enabled again.
     */
    private void cleanImageAdapter() {
        imageStrings = new ArrayList<>();
        stringImageList = new ArrayList<>();
        imagesAdapter = new ImagesAdapter();
        isImageAvailable = false;
        imagesAdapter.setImageList(stringImageList);
        imageRV.setAdapter(imagesAdapter);
        // imageStrings was just replaced with an empty list, so this always hides the attachment
        // row.
        imgAttachmentLL.setVisibility(imageStrings.isEmpty() ? View.GONE : View.VISIBLE);
        camIV.setEnabled(true);
        camIV.setColorFilter(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Returns the current tasks to the calling activity with result code 103 under the "Tasks"
     * key, then finishes it. The caller must check for 103 to read the result. getActivity() must
     * still be attached when this runs.
     */
    private void closeFragment() {
        Intent i = new Intent();
        i.putExtra("Tasks",tasks);
        getActivity().setResult(103,i);
        getActivity().finish();
    }

}
