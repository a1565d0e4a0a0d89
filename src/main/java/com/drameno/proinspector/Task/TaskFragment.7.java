package com.drameno.proinspector.Task;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.LocationUtil.Location;
import com.drameno.proinspector.LocationUtil.LocationService;
import com.drameno.proinspector.PhotoEditor.PhotoEditorActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.StringConstants;
import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends Fragment implements View.OnClickListener, CarouselSlideDialog.CauroselListener,LocationService.LocationListener, Location.LocationListener {

    private TextView taskHistoryTitleTV;
    private TextInputEditText commentsET;
    private TextInputLayout commentsTIL;
    private Button saveBtn, cancelBtn;
    private ScrollView taskDataSV;
    private ImageView camIV;
    private RecyclerView imageRV;
    private CardView bottomCardCV;
    private LinearLayout taskHistoryContainer, taskHistoryTempContainer, taskManager_HistoryTitleLL;
    private LinearLayout.LayoutParams spinnerParams, textViewContainerParams, attributesContainerParams, editTextParams, borderViewParams, levelContainerParams, imageViewContainerParams;
    private LayoutInflater layoutInflater;
    private int answerId;
    private long inspectionId, productId, onlineTaskId, executionDetailsId, taskReferenceNumber, entityId = 0L, localTaskID, parentTaskId, parentTaskOnlineId, parentTaskLocalId;
    public Bundle extras;
    private CommonSQLAdapter commonSQLAdapter;
    private InspectionSQLAdapter sqlAdapter;
    private EntityWebServices entityWebServices;
    private TaskWebServices taskWebServices;
    private ExecutionDetails executionDetails;
    private String answerDescription, attachmentScreenName, initiatorDetails, title, taskType, selectedWbsParentString, selectedWbsString, localDetailsId;
    private LinearLayout imgLL;
    private Context appThemeContext, context;
    private SharedPreferences appPreferences;
    private Task taskToSave;
    private Inspection inspection;
    private ProgressDialog progressDialog;
    private boolean isEditMode, isViewMode, isInspectionClosed, isSubTask, isOpenNc = false, hasBPMId, isFromMyTask, isOfflineTask, isForceDownloaded;
    private int repeatOrder, repeatLevelOrder;
    private StringConstants stringConstants;
    private SubTaskFragment subTaskFragment;
    private LinearLayout taskLayoutContainerLL, imgAttachmentLL, taskFragment_TaskDetailLevelLL;
    private TaskViewPageAdapter.TaskViewPageCommunicator communicator;
    private boolean isTaskEnabled = false, isFromExecutionTask = false;
    private View viewColor;
    private int parentId = 0, allocId = 0, initiatorId = 0, selectedTaskTypeId;
    private String successMessage = "", allocatedUser = "";
    private Tasks tasks;
    private boolean isForceTask;
    private boolean isAllowStartWithFilter = false;
    private List<Tasks> localTaskList = new ArrayList<>();
    /**
     * Reacts to every location-provider change but only acts when GPS is on: it dismisses the
     * progress dialog and reveals the detail, bottom card and history title sections. Turning GPS
     * off hides nothing again.
     */
    private BroadcastReceiver mGpsSwitchStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean statusOfGPS = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (statusOfGPS) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                taskFragment_TaskDetailLevelLL.setVisibility(View.VISIBLE);
                bottomCardCV.setVisibility(View.VISIBLE);
                taskManager_HistoryTitleLL.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Needs the fragment's view and arguments to exist. getView() and extras are dereferenced
     * without checks, so a null there throws.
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
        // The spinner cannot be dismissed by the user. The GPS receiver above is one place that
        // closes it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Registered only after all views are bound above, because the receiver touches those
        // fields as soon as a broadcast arrives.
        context.registerReceiver(mGpsSwitchStateReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

        BaseFunction.translateEditTextHint(context, commentsET, "SC028_lbl_TasksCommentsTitle");
        commentsTIL.setHint(commentsET.getHint());
        BaseFunction.translateMessages(context, "SC028_lbl_TasksHistoryTempTitle");

        successMessage = BaseFunction.translateMessages(context, "SC008_msg_SaveSuccess");
        if (successMessage.isEmpty())
            successMessage = getResources().getString(R.string.SC008_msg_SaveSuccess);

        String completeTaskTitleMessage = BaseFunction.translateMessages(context, "SC028_lbl_TasksHistoryTitle");
        // When no translation exists, the bundled title is set first, and translateTextView then
        // gets a chance to replace it.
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

        // Missing arguments default to 0 or false, and 0 is treated as "no id".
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
        // A zero id means "not given", so the online parent id wins and the local id is the
        // fallback. For example, online 0 and local 42 give 42.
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

        // The border line is 2 pixels high and full width.
        borderViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);

        LinearLayout.LayoutParams tasksResoultsCommentsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tasksResoultsCommentsParams.setMargins(0, 5, 0, 0);

        // LayoutParams sizes and margins are raw pixels, so 150x150 is not density-independent.
        imageViewContainerParams = new LinearLayout.LayoutParams(150, 150);
        imageViewContainerParams.setMargins(20,0,0,0);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boolean freeTxtType = sqlAdapter.getFreeTextType(answerId);

        viewColor = new View(context);

        title = BaseFunction.translateMessages(context, "NCSlidingTabTaskList");
        if (title.isEmpty())
            title = getResources().getString(R.string.NCSlidingTabTaskList);
        ((TaskManagerActivity)getActivity()).setTitle(title);

        // A tap on any thumbnail opens the carousel with the whole image list, not just the tapped
        // position. View mode is passed along to the carousel.
        imageRV.addOnItemTouchListener(new RecyclerTouchListener(context, imageRV, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                CarouselSlideDialog carouselSlideDialog = CarouselSlideDialog.newInstance();
                carouselSlideDialog.setImage(TaskFragment.getStringImageList(TaskFragment.this));
                carouselSlideDialog.setTask(true);
                carouselSlideDialog.setView(false);
                carouselSlideDialog.setListener(TaskFragment.getFragmentContext(TaskFragment.this), TaskFragment.isViewMode(TaskFragment.this), false,TaskFragment.this);
                carouselSlideDialog.setAttachmentScreenName("TASK");
                // Shown through the activity's platform fragment manager, not this fragment's
                // support manager.
                carouselSlideDialog.show(getActivity().getFragmentManager(), "CarouselSlideDialog");
            }

            @Override
            public void onLongClick(View view, int position, boolean isMultiSelect) {

            }
        }));

        // Local key of the answer, extended by the repeat order and level for repeated questions
        localDetailsId = ""+inspectionId+answerId;

        // With repeatLevelOrder > 0 both branches build the same three-part key, whatever
        // isRepeatQuestion says. For example, inspection 12, answer 5, repeat 2 and level 1 give
        // "125_2_1". A repeated question with no level gives "125_2", and otherwise the key stays
        // "125".
        if (repeatLevelOrder > 0 && isRepeatQuestion)
        {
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

        // Sub-tasks get no camera, comments or attachment section.
        if (isSubTask) {
            camIV.setVisibility(View.GONE);
            commentsTIL.setVisibility(View.GONE);
            imgAttachmentLL.setVisibility(View.GONE);
        }

        // Must run after localDetailsId is final, since sub-tasks are looked up by that key.
        localTaskList = sqlAdapter.getSubTaskListByExecutionDetailsId("", localDetailsId);


        // Answer text comes from the checklist tables for inspection flows. When opened from My
        // Task, it comes from the arguments instead.
        if (!isFromMyTask) {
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
            extras.getString("Question");

            answerDescription = extras.getString("Answer");
            if(!isSubTask){
                // These are static fields shared with the page adapter. Sub-tasks skip this so the
                // stored ids keep pointing at the top-level task.
                TaskViewPageAdapter.parentId = onlineTaskId;
                TaskViewPageAdapter.parentLocalId = localTaskID;
            }
        }
        if(hasBPMId)
        {
            // initiator details come as "id/user"
            if (initiatorDetails != null && !initiatorDetails.trim().isEmpty())
            {
                // The text must contain '/' with a whole number before it, or the split index or
                // parseInt throws. For example, "17/ user" gives allocId and initiatorId 17 and
                // allocatedUser "user".
                String[] initDetails = initiatorDetails.split("\\/");
                allocatedUser = initDetails[1].trim();
                allocId = Integer.parseInt(initDetails[0].trim());
                initiatorId = allocId;
                // Only the numeric id is stored, as a string. apply() writes to disk
                // asynchronously.
                appPreferences.edit().putString(getResources().getString(R.string.allocatedSelectedUser), initDetails[0].trim()).apply();
            }
        }
        // Runs last among the setup steps because it reads localDetailsId and the ids and flags
        // taken from the arguments above.
        getTaskDetails(localDetailsId);

        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        camIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At most three images per task. With one already attached, the editor is told 2
                // more are allowed. Its result comes back under request code 100.
                int imageSize = TaskFragment.getImageStrings(TaskFragment.this).size();
                if (imageSize < 3) {
                    Intent cameraIntent = new Intent(TaskFragment.getFragmentContext(TaskFragment.this), PhotoEditorActivity.class);
                    cameraIntent.putExtra("Mode", 0);

                    if (TaskFragment.getImageStrings(TaskFragment.this) != null && TaskFragment.getImageStrings(TaskFragment.this).size() > 0) {
                        // This is the remaining allowance, 3 minus the images already attached.
                        cameraIntent.putExtra("AttachmentImageCountForNc", 3 - TaskFragment.getImageStrings(TaskFragment.this).size());
                    } else {
                        cameraIntent.putExtra("AttachmentImageCountForNc", 3);
                    }
                    startActivityForResult(cameraIntent, 100);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    String imageLimitMessage = BaseFunction.translateMessages(TaskFragment.getFragmentContext(TaskFragment.this), "SC028_msg_notAllowed");
                    if (imageLimitMessage.isEmpty())
                        imageLimitMessage = getResources().getString(R.string.SC008_msg_notAllowed);
                    Toast.makeText(TaskFragment.getFragmentContext(TaskFragment.this), imageLimitMessage, Toast.LENGTH_LONG).show();
                }
            }
        });

        // isTaskEnabled starts false, so the communicator is told only if something set it to true
        // before this point.
        if (isTaskEnabled) {
            if (communicator != null)
                communicator.onClickSaved();
        }
    }

}
