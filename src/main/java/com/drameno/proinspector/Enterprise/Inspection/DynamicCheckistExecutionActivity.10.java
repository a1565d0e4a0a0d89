package com.drameno.proinspector.Enterprise.Inspection;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Task;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs one checklist execution. It handles results from the attachment and task screens, and it
 * needs a double back press to leave, which removes local data for the inspection.
 */
public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener, CustomEditText.CustomETCommunicator, View.OnTouchListener {
    /**
     * Request codes let results from the attachment and task screens be told apart.
     */
    private static final int ADD_ATTACHMENT_REQUEST_CODE = 5;
    /**
     * Result code that makes this screen hand its result to its own caller and close.
     */
    private static final int DEFAULT_RESULT_CODE = 1;
    private static final int TASK_REQUEST_CODE = 6;
    public InspectionSQLAdapter inspectionSqlAdapter;
    public Button actionButton;
    public ExecutionDetails executionDetails2;
    public int parentId;
    public boolean isViewMode;
    public boolean isEditMode;
    public Context context;
    public LinearLayout attachmentContainer;
    public long actId;
    public int position;
    public FrameLayout frameLayout;
    public StringConstants stringConstants;
    public LinearLayout.LayoutParams layoutParams;
    public long inspectionId;
    public long projectId;
    /**
     * Holds 0 or 1, and the timer resets it to 0.
     */
    public int backPressCount;
    public boolean isFirstLoad;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        attachmentContainer.requestFocus();
        if (resultCode == 103) {
            int answer = data.getExtras().getInt("AnswerId", 0);
            int repeatOrder = data.getExtras().getInt("RepeatOrder", 0);
            // local details key: inspection id + answer id, plus "_" + repeat order for repeated questions
            String key = "" + inspectionId + "" + answer;
            if (repeatOrder > 0) {
                key = inspectionId + "" + answer + "_" + repeatOrder;
            }
            ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answer, key);
            // A 103 result must carry extras with "AnswerId" and "image". An empty image on a
            // pre-attachment result skips storing and goes straight to forced comments.
            if (data.getExtras().getBoolean(stringConstants.IS_PRE_ATTACHMENT_IMAGE) && data.getExtras().get("image").toString().equals("")) {
                forcedComments(checklistExecutionDetails.getParentId(), answer, repeatOrder, "");

            } else {
                String imageBase64 = data.getExtras().get("image").toString();
                // The details row is flagged and saved before its image row is written.
                checklistExecutionDetails.setHasImages(true);
                checklistExecutionDetails.setChanged(true);
                inspectionSqlAdapter.updateChecklistExecutionDetails(checklistExecutionDetails);
                ExecutionImages executionImages = new ExecutionImages();
                executionImages.setID_ExecutionDetails(checklistExecutionDetails.getExecutionDetailsId());
                executionImages.setDeleted(false);
                executionImages.setSync(false);
                executionImages.setInspectionID(inspectionId);
                executionImages.setLocalDetailsId(checklistExecutionDetails.getLocalDetailsId());
                executionImages.setImageBase64String(imageBase64);
                executionImages.setResponseImage(true);
                // For example, inspection 12, details id 5 and parent 3 give
                // "12_5_3_PreImage.png".
                String imgName = inspectionId + "_" + checklistExecutionDetails.getId() + "_" + checklistExecutionDetails.getParentId() + "_PreImage.png";
                executionImages.setImageName(imgName);
                inspectionSqlAdapter.updateExecutionResponseImageDetails(executionImages);
                // On a pre-attachment result, forced comments follow only after the image is
                // stored.
                if (data.getExtras().getBoolean(stringConstants.IS_PRE_ATTACHMENT_IMAGE)) {
                    forcedComments(checklistExecutionDetails.getParentId(), answer, repeatOrder, "");
                }

            }
        } else if (resultCode == 8) {
            // Result 8 opens the attachment screen unless the result asks for the task screen. The
            // current details row supplies the ids when it is set.
            if (data != null) {
                if (executionDetails2 != null) {
                    parentId = executionDetails2.getParentId();
                    if (!data.getBooleanExtra("ShowTaskActivity", false)) {
                        Intent addAttachmentIntent = new Intent(DynamicCheckistExecutionActivity.this, Add_Attachment_Activity.class);
                        addAttachmentIntent.putExtra("InspectionId", inspectionId);
                        addAttachmentIntent.putExtra("QuestionId", executionDetails2.getAnswerId());
                        // Both the question and the answer extras carry the answer id here.
                        addAttachmentIntent.putExtra("Answer", executionDetails2.getAnswerId());
                        addAttachmentIntent.putExtra("ForceAttachment", false);
                        addAttachmentIntent.putExtra("ForceTask", false);
                        addAttachmentIntent.putExtra("IsViewMode", isViewMode);
                        addAttachmentIntent.putExtra("IsRepeatQuestion", executionDetails2.getRepeatOrder() > 0);
                        addAttachmentIntent.putExtra("RepeatOrder", executionDetails2.getRepeatOrder());
                        addAttachmentIntent.putExtra(stringConstants.TASK_TITLE, executionDetails2.getObservation());
                        startActivityForResult(addAttachmentIntent, ADD_ATTACHMENT_REQUEST_CODE);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                } else if (!data.getBooleanExtra("ShowTaskActivity", false)) {

                    // Without a current details row, the question and answer ids come from the
                    // result extras and default to 0.
                    Intent addAttachmentIntent = new Intent(DynamicCheckistExecutionActivity.this, Add_Attachment_Activity.class);
                    addAttachmentIntent.putExtra("InspectionId", inspectionId);
                    addAttachmentIntent.putExtra("QuestionId", data.getIntExtra("QuestionId", 0));
                    addAttachmentIntent.putExtra("Answer", data.getIntExtra("Answer", 0));
                    addAttachmentIntent.putExtra("ForceAttachment", false);
                    addAttachmentIntent.putExtra("ForceTask", false);
                    addAttachmentIntent.putExtra("IsViewMode", isViewMode);
                    addAttachmentIntent.putExtra("IsRepeatQuestion", executionDetails2.getRepeatOrder() > 0);
                    addAttachmentIntent.putExtra("RepeatOrder", executionDetails2.getRepeatOrder());
                    addAttachmentIntent.putExtra(stringConstants.TASK_TITLE, executionDetails2.getObservation());
                    startActivityForResult(addAttachmentIntent, ADD_ATTACHMENT_REQUEST_CODE);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }

        } else if (resultCode == DEFAULT_RESULT_CODE) {
            Intent intent = new Intent();
            intent.putExtra("ActId", actId);
            if (data != null) {
                intent.putExtra("IsOnlineExecute", data.getBooleanExtra("IsOnline", false));
                // An online execution reports the online inspection id, which defaults to 0; an
                // offline one reports the local id.
                if (!data.getBooleanExtra("IsOnline", false)) {
                    intent.putExtra("InspectionId", inspectionId);
                } else {
                    intent.putExtra("InspectionId", data.getLongExtra("OnlineInspectionId", 0));
                }
            } else {
                // With no data, the execution counts as online, and only this path passes the
                // position.
                intent.putExtra("IsOnlineExecute", true);
                intent.putExtra("InspectionId", inspectionId);
                intent.putExtra("Pos", position);
            }

            setResult(100, intent);
            finish();

        } else if (requestCode == TASK_REQUEST_CODE) {
            if (data != null) {
                int qId = data.getIntExtra("QuestionId", 0);
                int answerID = data.getIntExtra("Answer", 0);
                int repeatOrder = data.getIntExtra("RepeatOrder", 0);
                ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(answerID), repeatOrder, 0);
                String key = "" + inspectionId + "" + answerID;
                if (repeatOrder > 0) {
                    key = inspectionId + "" + answerID + "_" + repeatOrder;
                }
                Task task = inspectionSqlAdapter.getTaskByLocalDetailsID(checklistExecutionDetails.getLocalDetailsId());
                // Views are found by the tag "AttachmentLayout " plus the answer id. In each child
                // layout, index 0 must be the ImageView and index 1 the TextView, or the casts
                // below fail.
                String layoutParentTag = "AttachmentLayout " + answerID;
                LinearLayout attachmentLayout2 = attachmentContainer.findViewWithTag(layoutParentTag);
                if (attachmentLayout2 != null) {
                    attachmentLayout2.setVisibility(View.VISIBLE);
                    LinearLayout addImageLayout = attachmentLayout2.findViewWithTag("ImageLayout " + answerID);
                    LinearLayout addCommentsLayout = attachmentLayout2.findViewWithTag("CommentsLayout " + answerID);
                    LinearLayout nonConfirmitiesLayout = attachmentLayout2.findViewWithTag("NonConformatiesLayout " + answerID);
                    ImageView pictureAttachedImageView = (ImageView) addImageLayout.getChildAt(0);
                    TextView pictureAttachedTextView = (TextView) addImageLayout.getChildAt(1);
                    ImageView noteAddedImageView = (ImageView) addCommentsLayout.getChildAt(0);
                    TextView noteAddedTextView = (TextView) addCommentsLayout.getChildAt(1);
                    ImageView taskAddedImageView = (ImageView) nonConfirmitiesLayout.getChildAt(0);
                    TextView taskAddedTextView = (TextView) nonConfirmitiesLayout.getChildAt(1);


                    // The picture indicator turns blue only when the row is flagged as having
                    // images and stored images exist under the key. Otherwise it stays black.
                    if (checklistExecutionDetails.isHasImages()) {
                        if (inspectionSqlAdapter.getAttachedImages(key) != null) {
                            CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.picture_blue, pictureAttachedImageView, R.color.blue, pictureAttachedTextView);
                        } else {
                            pictureAttachedTextView.setTextColor(getResources().getColorStateList(R.color.black));
                            pictureAttachedImageView.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));

                        }
                    } else {
                        CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.picture_black, pictureAttachedImageView, R.color.black, pictureAttachedTextView);
                    }
                    if (CompleteScreenHelper.observationLength(checklistExecutionDetails) > 0) {
                        CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.chat_blue, noteAddedImageView, R.color.blue, noteAddedTextView);
                    } else {
                        CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.chat_black, noteAddedImageView, R.color.black, noteAddedTextView);
                    }

                    if (task != null) {
                        CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.clipboard_blue, taskAddedImageView, R.color.blue, taskAddedTextView);

                    } else
                        CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.clipboard_black, taskAddedImageView, R.color.black, taskAddedTextView);

                }
                // With no task after the task screen returns, the forced-task check runs again,
                // even when the attachment layout is not on screen.
                if (task == null) {
                    checkingForceTask(qId, answerID, repeatOrder, "");
                }
            }
        } else if (requestCode == ADD_ATTACHMENT_REQUEST_CODE) {
            if (data != null) {
                int answerID = data.getIntExtra(stringConstants.ANSWER_ID, 0);
                // This local shadows the inspectionId field. The key is built from the id in the
                // result, which defaults to 0 when the extra is absent.
                long inspectionId = data.getLongExtra(stringConstants.INSPECTION_ID, 0);
                int repeatOrderNumber = data.getIntExtra(stringConstants.REPEAT_ORDER, 0);
                String key = "" + inspectionId + "" + answerID;
                if (repeatOrderNumber > 0) {
                    key = inspectionId + "" + answerID + "_" + repeatOrderNumber;
                }
                // The key string is used directly as the local details id. For example, inspection
                // 12 and answer 34 give "1234", and repeat order 2 gives "1234_2".
                Task task = inspectionSqlAdapter.getTaskByLocalDetailsID(key);
                // This path only ever sets the task indicator to blue and never resets it to
                // black.
                if (task != null && inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(answerID), repeatOrderNumber, 0) != null) {
                    String layoutParentTag = "AttachmentLayout " + answerID;
                    LinearLayout attachmentLayout2 = attachmentContainer.findViewWithTag(layoutParentTag);
                    if (attachmentLayout2 != null) {
                        attachmentLayout2.setVisibility(View.VISIBLE);
                        LinearLayout nonConfirmitiesLayout = attachmentLayout2.findViewWithTag("NonConformatiesLayout " + answerID);
                        ImageView taskAddedImageView = (ImageView) nonConfirmitiesLayout.getChildAt(0);
                        TextView taskAddedTextView = (TextView) nonConfirmitiesLayout.getChildAt(1);
                        CompleteScreenHelper.applyImageAndTextColor(this, R.drawable.clipboard_blue, taskAddedImageView, R.color.blue, taskAddedTextView);

                    }
                }

            }
        } else if (resultCode == 9) {
            finish();
        }
        // super runs for every result, including after finish().
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // While the first load is active, back closes the fragment overlay and does not count
        // toward leaving.
        if (!isFirstLoad) {
            // a second back press within the timer window leaves the screen
            if (backPressCount == 1) {
                backPressCount = 0;
                // finish() only schedules the close, so the cleanup below still runs within this
                // call.
                finish();
                inspectionSqlAdapter.deleteTransactionHistory();
                inspectionSqlAdapter.deleteTransactionHistoryImages();
                inspectionSqlAdapter.updateAttachment(inspectionId);
                inspectionSqlAdapter.getInspectionDetailsWithProjectId(projectId);
                Inspection inspection = inspectionSqlAdapter.getInspectionDetails(inspectionId);
                if (inspection != null) {
                    // Local rows are deleted only for an inspection that was not created offline,
                    // is not force-downloaded and has no offline changes. In edit mode they are
                    // also kept when the inspection id equals the parent schedule id.
                    if (inspection.getIsOfflineCreated() != 1 && !inspection.isForceDownload() && !inspection.isOfflineModified()) {

                        if (isEditMode) {
                            if (!inspection.getInspectionID().equals(String.valueOf(inspection.getParentScheduleId()))) {
                                inspectionSqlAdapter.deleteInspectionDetailsByLocalId(inspectionId);
                                inspectionSqlAdapter.deleteInspectionDetails(inspectionId);
                                inspectionSqlAdapter.deleteChecklistExecutionDetails(inspectionId);
                                inspectionSqlAdapter.deleteAllExecutionImages(inspectionId);
                                inspectionSqlAdapter.deleteAllTaskByInspectionID(inspectionId);
                                inspectionSqlAdapter.deleteBOMExecutionDetails(String.valueOf(inspectionId));
                            }
                        } else {
                            inspectionSqlAdapter.deleteInspectionDetailsByLocalId(inspectionId);
                            inspectionSqlAdapter.deleteInspectionDetails(inspectionId);
                            inspectionSqlAdapter.deleteChecklistExecutionDetails(inspectionId);
                            inspectionSqlAdapter.deleteAllExecutionImages(inspectionId);
                            inspectionSqlAdapter.deleteAllTaskByInspectionID(inspectionId);
                            inspectionSqlAdapter.deleteBOMExecutionDetails(String.valueOf(inspectionId));
                        }

                        // Once this inspection's rows are gone, the workflow activity rows for the
                        // project are removed when no inspection is left under it. The local
                        // project id is used when it is non-zero, otherwise the project id.
                        List<Inspection> InspectionList = new ArrayList<>();
                        if (inspection.getLocalProjectId() != 0) {
                            InspectionList = inspectionSqlAdapter.getInspectionDetailListWithLocalProjectId(inspection.getLocalProjectId());
                        } else {
                            InspectionList = inspectionSqlAdapter.getInspectionDetailsWithProjectId(inspection.getProjectId());
                        }


                        if (isEditMode) {
                            if (!inspection.getInspectionID().equals(String.valueOf(inspection.getParentScheduleId()))) {
                                if (InspectionList.size() <= 0) {
                                    inspectionSqlAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(inspection.getProjectId());
                                }
                            }
                        } else {
                            if (InspectionList.size() <= 0) {
                                inspectionSqlAdapter.deleteWorkFlowActivitiesExecutionTable_ProjectId(inspection.getProjectId());
                            }
                        }

                    }
                }

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                String msg_Exit = BaseFunction.translateMessages(context, "msg_Exit");
                // An empty translation falls back to the bundled string resource.
                if (msg_Exit.equals("")) {
                    msg_Exit = context.getResources().getString(R.string.msg_Exit);
                }
                Toast.makeText(getApplicationContext(), msg_Exit, Toast.LENGTH_LONG).show();
                backPressCount++;
                // The second press must come within 3000 ms; tick callbacks do nothing.
                new CountDownTimer(3000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {

                        // The timer is not cancelled by a second press, so after the screen has
                        // closed it still fires and clears the transaction history again.
                        backPressCount = 0;

                        inspectionSqlAdapter.deleteTransactionHistory();
                        inspectionSqlAdapter.deleteTransactionHistoryImages();
                    }
                }.start();
            }
        } else {
            isFirstLoad = false;
            actionButton.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
            attachmentContainer.setVisibility(View.VISIBLE);
            // The fragment is popped at once, so the views restored above are visible right after
            // this press.
            DynamicCheckistExecutionActivity.this.getSupportFragmentManager().popBackStackImmediate();

        }

    }
}
