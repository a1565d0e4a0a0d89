package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.DateInterface;
import com.drameno.proinspector.Date_Picker;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.Task;
import com.drameno.proinspector.Task.TaskManagerActivity;
import java.util.List;
import java.util.UUID;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Screen for executing a checklist. It resets responses, captures signature images, picks dates
 * and opens force tasks, storing everything through inspectionSqlAdapter.
 */
public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener, CustomEditText.CustomETCommunicator, View.OnTouchListener {

    public InspectionSQLAdapter inspectionSqlAdapter;

    public long inspectionId, entityId, objectId, productId, activityId;
    public int checklistId2;

    public Context context;

    public LinearLayout questionsLayout, attachmentContainer;

    public StringConstants stringConstants;

    public PopupMenu popupMenu;

    /**
     * Passed to the task screen as both ViewMode and IsInspectionClosed.
     */
    public boolean viewMode;

    /**
     * Holds the last details row created when a signature is saved with no existing response.
     */
    public ExecutionDetails executionDetails2;


    public boolean hasBpmId;
    public String initiatorDetails;

    public static String ATTACHMENTSCREENNAME = "AttachmentScreenName";

    public LinearLayout.LayoutParams attachmentParams2;
    public LinearLayout.LayoutParams layoutParams;

    public Toolbar toolbar;
    public SharedPreferences preferences;
    public Intent intent;

    /**
     * Resets one response to its unanswered state. It hides that answer's attachment row and sets
     * its icons back to black. A button is greyed out if it is the answer. An image opens the
     * signature dialog. Seek bars and text fields are cleared. Finally it refreshes the add-more
     * control and the repeat add button.
     */
    private void changeView(final View view, final int question_id, final int answerId, final String localDetailsID, final String[] repeatQuestion) {

        // The lookup uses the exact tag "AttachmentLayout " followed by the answer id, so answer
        // 12 matches "AttachmentLayout 12". When nothing is found, the icon reset is skipped.
        String tag = "AttachmentLayout " + answerId;
        final LinearLayout attachmentLayout = attachmentContainer.findViewWithTag(tag);
        LinearLayout layout1, layout2, layout3;
        if (attachmentLayout != null) {
            attachmentLayout.setVisibility(View.GONE);

            // This assumes a fixed structure: three LinearLayout children, each holding an
            // ImageView at index 0 and a TextView at index 1. Changing that layout makes these
            // casts throw ClassCastException.
            layout1 = (LinearLayout) attachmentLayout.getChildAt(0);
            ImageView imageView = (ImageView) layout1.getChildAt(0);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
            TextView textView = (TextView) layout1.getChildAt(1);
            textView.setTextColor(getResources().getColorStateList(R.color.black));

            layout2 = (LinearLayout) attachmentLayout.getChildAt(1);
            imageView = (ImageView) layout2.getChildAt(0);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
            textView = (TextView) layout2.getChildAt(1);
            textView.setTextColor(getResources().getColorStateList(R.color.black));

            layout3 = (LinearLayout) attachmentLayout.getChildAt(2);
            imageView = (ImageView) layout3.getChildAt(0);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
            textView = (TextView) layout3.getChildAt(1);
            textView.setTextColor(getResources().getColorStateList(R.color.black));
        }

        Button button = null;
        ViewGroup viewGroup = null;
        // Finds the row layout that holds the response. A CustomEditText sits three levels down
        // (row, TextInputLayout, FrameLayout, edit text), which is the same nesting the reset loop
        // below unwraps. Spinners, seek bars and images sit directly in the row. Any other view
        // gets an empty layout, so the reset loop runs zero times.
        if (view instanceof Button)
            button = (Button) view;
        else if (view instanceof CustomEditText)
            viewGroup = (LinearLayout) view.getParent().getParent().getParent();
        else if (view instanceof Spinner)
            viewGroup = (LinearLayout) view.getParent();
        else if (view instanceof DiscreteSeekBar)
            viewGroup = (LinearLayout) view.getParent();
        else if (view instanceof ImageView)
            viewGroup = (LinearLayout) view.getParent();
        else
            viewGroup = new LinearLayout(context);

        if (button != null) {
            if (button.getId() == answerId) {
                button.setBackgroundTintList(getResources().getColorStateList(R.color.grayDiabled));
                button.setTextColor(getResources().getColor(R.color.black));

                String tagName = "AttachmentLayout " + answerId;
                LinearLayout attachmentLayout2 = attachmentContainer.findViewWithTag(tagName);
                if (attachmentLayout2 != null)
                    attachmentLayout2.setVisibility(View.GONE);
            }

        } else if (view instanceof ImageView) {

            final ImageView imageView = (ImageView) view;
            imageView.setImageBitmap(null);
            SignatureDialog dialog = new SignatureDialog();
            Bitmap bitmap = null;

            ExecutionImages executionImages = inspectionSqlAdapter.getExecutionImage(inspectionId, localDetailsID);

            if (executionImages != null) {
                if (executionImages.getImageBase64String() != null) {
                    byte[] backgroundByte = Base64.decode(executionImages.getImageBase64String(), 0);
                    bitmap = BitmapFactory.decodeByteArray(backgroundByte, 0, backgroundByte.length);
                }
                // A missing user id falls back to "0". A stored value that is not numeric makes
                // Long.parseLong throw.
                dialog.setDetails(Long.parseLong(preferences.getString(getResources().getString(R.string.userID), "0")), activityId, false, bitmap, true, false, inspectionId, 0L, false);
            } else
                dialog.setDetails(Long.parseLong(preferences.getString(getResources().getString(R.string.userID), "0")), activityId, false, null, true, false, inspectionId, 0L, false);

            dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                @Override
                public void saveSignature(String base64String) {

                    String[] repeatQuestions = repeatQuestion;
                    String repeatQuestionId = "";
                    int repeat_order = 0;
                    // The question id comes from the tag of the image's parent row. It must parse
                    // as an int, or Integer.parseInt throws.
                    int QuestionID = Integer.parseInt(getIDOfTag(String.valueOf(((LinearLayout) view.getParent()).getTag())));

                    ExecutionDetails executionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId, localDetailsID);

                    if (executionDetails == null) {
                        // With no details row, an empty signature only clears unsaved images. No
                        // details or image rows are created.
                        if (base64String.equals("")) {
                            inspectionSqlAdapter.deleteUnsavedExecutionImages(localDetailsID);

                        } else {

                            // Index 1 of repeatQuestion holds the repeat order. If an id already
                            // exists for this question and order it is reused; otherwise a new
                            // UUID is assigned. With one element or fewer, the id stays "" and the
                            // order stays 0.
                            if (repeatQuestions.length > 1) {
                                repeatQuestionId = inspectionSqlAdapter.getRepeatQuestionId(inspectionId, QuestionID, Integer.parseInt(repeatQuestions[1]), 0);
                                repeat_order = Integer.parseInt(repeatQuestions[1]);

                                if (repeatQuestionId.equals("")) {
                                    UUID uuid = UUID.randomUUID();
                                    repeatQuestionId = String.valueOf(uuid);
                                }
                            }

                            executionDetails2 = new ExecutionDetails();
                            executionDetails2.setScheduleId(inspectionId);
                            executionDetails2.setScaleValue(0.0);
                            executionDetails2.setExecutionDetailsId(0L);
                            executionDetails2.setAnswerId(answerId);
                            executionDetails2.setParentId(Integer.parseInt(String.valueOf(QuestionID)));
                            executionDetails2.setDeleted(false);
                            executionDetails2.setChanged(true);
                            executionDetails2.setHasImages(true);
                            executionDetails2.setLocalDetailsId(localDetailsID);
                            executionDetails2.setRepeatQuestionId(repeatQuestionId);
                            executionDetails2.setRepeatOrder(repeat_order);
                            executionDetails2.setAnswerDescription(inspectionSqlAdapter.getChecklistConfigurationDescription(answerId));
                            inspectionSqlAdapter.saveChecklistExecutionDetails(executionDetails2);

                            ExecutionImages executionImages2 = new ExecutionImages();
                            executionImages2.setID_ExecutionDetails(0L);
                            // The details row has no id yet, so the middle part is 0. For example,
                            // inspection 45 and question 7 give "45_0_7_1.png". The other branches
                            // use executionDetails.getId() there instead, so id 3 gives
                            // "45_3_7_1.png".
                            executionImages2.setImageName(inspectionId + "_" + 0 + "_" + QuestionID + "_1.png");
                            executionImages2.setInspectionID(inspectionId);
                            executionImages2.setLocalDetailsId(localDetailsID);
                            executionImages2.setImageBase64String(base64String);
                            executionImages2.setDeleted(false);
                            executionImages2.setSync(false);
                            executionImages2.setResponseImage(true);
                            inspectionSqlAdapter.insertExecutionImages(executionImages2);

                        }

                    } else {

                        executionDetails.setHasImages(true);
                        executionDetails.setChanged(true);
                        inspectionSqlAdapter.updateChecklistExecutionDetails(executionDetails);

                        ExecutionImages executionImages2 = inspectionSqlAdapter.getExecutionImage(inspectionId, localDetailsID);
                        if (executionImages2 != null) {

                            if (!base64String.equals("")) {
                                // A synced image is not removed. Its row is flagged deleted and a
                                // new unsynced row is added. An unsynced image is dropped outright
                                // and then replaced. In both cases exactly one new unsynced image
                                // row is inserted.
                                if (executionImages2.isSync()) {
                                    executionImages2.setDeleted(true);
                                    executionImages2.setImageName(executionImages2.getImageName());
                                    inspectionSqlAdapter.updateExecutionImageDetails(executionImages2);

                                    ExecutionImages executionImages3 = new ExecutionImages();
                                    executionImages3.setId(executionDetails.getId());
                                    executionImages3.setID_ExecutionDetails(executionDetails.getExecutionDetailsId());
                                    executionImages3.setImageName(inspectionId + "_" + executionDetails.getId() + "_" + QuestionID + "_1.png");
                                    executionImages3.setInspectionID(inspectionId);
                                    executionImages3.setLocalDetailsId(localDetailsID);
                                    executionImages3.setImageBase64String(base64String);
                                    executionImages3.setDeleted(false);
                                    executionImages3.setSync(false);
                                    executionImages3.setResponseImage(true);
                                    inspectionSqlAdapter.insertExecutionImages(executionImages3);
                                } else {
                                    inspectionSqlAdapter.deleteUnsavedExecutionImages(localDetailsID);
                                    ExecutionImages executionImages3 = new ExecutionImages();
                                    executionImages3.setId(executionDetails.getId());
                                    executionImages3.setID_ExecutionDetails(executionDetails.getExecutionDetailsId());
                                    executionImages3.setImageName(inspectionId + "_" + executionDetails.getId() + "_" + QuestionID + "_1.png");
                                    executionImages3.setInspectionID(inspectionId);
                                    executionImages3.setLocalDetailsId(localDetailsID);
                                    executionImages3.setImageBase64String(base64String);
                                    executionImages3.setDeleted(false);
                                    executionImages3.setSync(false);
                                    executionImages3.setResponseImage(true);
                                    inspectionSqlAdapter.insertExecutionImages(executionImages3);
                                }
                            } else {
                                // An empty signature leaves the existing row in place. Its data is
                                // overwritten with "" and it is marked unsynced rather than
                                // deleted.
                                executionImages2.setImageName(executionImages2.getImageName());
                                executionImages2.setImageBase64String(base64String);
                                executionImages2.setDeleted(false);
                                executionImages2.setSync(false);
                                inspectionSqlAdapter.updateExecutionImageDetails(executionImages2);
                            }
                        } else {
                            ExecutionImages executionImages3 = new ExecutionImages();
                            executionImages3.setId(executionDetails.getId());
                            executionImages3.setID_ExecutionDetails(executionDetails.getExecutionDetailsId());
                            executionImages3.setImageName(inspectionId + "_" + executionDetails.getId() + "_" + QuestionID + "_1.png");
                            executionImages3.setInspectionID(inspectionId);
                            executionImages3.setLocalDetailsId(localDetailsID);
                            executionImages3.setImageBase64String(base64String);
                            executionImages3.setDeleted(false);
                            executionImages3.setSync(false);
                            executionImages3.setResponseImage(true);
                            inspectionSqlAdapter.insertExecutionImages(executionImages3);
                        }

                    }

                    // An empty result leaves the view blank, since the bitmap was cleared before
                    // the dialog opened.
                    if (!base64String.equals("")) {
                        byte[] backgroundByte = Base64.decode(base64String, 0);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(backgroundByte, 0, backgroundByte.length);
                        imageView.setImageBitmap(bitmap);
                    }

                    // The repeat add button is enabled only while at least one details row exists
                    // for this localDetailsID. It is found by the tag "RepeatQuestionAddButton"
                    // plus the question id.
                    List<ExecutionDetails> executionDetailsList = inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, localDetailsID);
                    Button repeatAddButton = questionsLayout.findViewWithTag("RepeatQuestionAddButton" + QuestionID);

                    if (executionDetailsList.size() > 0) {
                        if (repeatAddButton != null) {
                            repeatAddButton.setEnabled(true);
                            repeatAddButton.setClickable(true);
                        }
                    } else {
                        if (repeatAddButton != null) {
                            repeatAddButton.setEnabled(false);
                            repeatAddButton.setClickable(false);
                        }
                    }
                }

                @Override
                public void completeInspection(boolean complete, String reason) {

                }

                // Synced images are only flagged deleted. Unsynced ones have both their details
                // and image rows removed. Nothing happens when no image is stored.
                @Override
                public void onDelete() {

                    ExecutionImages executionImages = inspectionSqlAdapter.getExecutionImage(inspectionId, localDetailsID);

                    if (executionImages != null) {

                        if (executionImages.isSync()) {
                            executionImages.setDeleted(true);
                            executionImages.setImageName(executionImages.getImageName());
                            inspectionSqlAdapter.updateExecutionImageDetails(executionImages);
                            imageView.setImageBitmap(null);
                        } else {
                            inspectionSqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(localDetailsID);
                            inspectionSqlAdapter.deleteUnsavedExecutionImages(localDetailsID);
                            imageView.setImageBitmap(null);
                        }
                    }
                }
            });
            // The dialog's callbacks run later, after changeView has returned. So the refresh at
            // the end of this method runs before any signature is saved, and saveSignature and
            // onDelete have to do their own database work and button refresh.
            dialog.show(getSupportFragmentManager(), "SignatureDialog");

        } else {
            // Seek bars go back to 0. Text fields are emptied and get the white cancel icon, which
            // the date callback also uses to mark an empty field.
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view1 = viewGroup.getChildAt(i);
                if (view1 instanceof DiscreteSeekBar) {
                    DiscreteSeekBar seekBar = (DiscreteSeekBar) view1;
                    seekBar.setProgress(0);
                    setUpAddMoreIBOnResponse(question_id, view);
                } else if (view1 instanceof TextInputLayout) {
                    FrameLayout frameLayout = (FrameLayout) ((TextInputLayout) view1).getChildAt(0);
                    EditText textView = (EditText) frameLayout.getChildAt(0);
                    textView.setText("");
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);

                    setUpAddMoreIBOnResponse(question_id, view);

                } else if (view1 instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view1;

                    int count = linearLayout.getChildCount();
                    for (int j = 0; j < count; j++) {
                        View v = linearLayout.getChildAt(j);
                    }
                }
            }
        }

        // This runs for every branch, including the signature path, before the dialog returns.
        setUpAddMoreIBOnResponse(question_id, view);

        List<ExecutionDetails> executionDetailsList = inspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, localDetailsID);
        Button repeatAddButton = questionsLayout.findViewWithTag("RepeatQuestionAddButton" + question_id);

        if (executionDetailsList.size() > 0) {
            if (repeatAddButton != null) {
                repeatAddButton.setEnabled(true);
                repeatAddButton.setClickable(true);
            }
        } else {
            if (repeatAddButton != null) {
                repeatAddButton.setEnabled(false);
                repeatAddButton.setClickable(false);
            }
        }
    }

    /**
     * Opens the task screen only when no task exists yet for this answer and its configuration is
     * marked as a force task. The configuration for answer_id must exist; a null result throws at
     * isForceTask.
     */
    private void checkingForceTask(int question_id, int answer_id, int repeat_order, String taskTitle) {

        boolean goToCreateTask = false;
        ChecklistConfiguration checklistConfiguration = inspectionSqlAdapter.getChecklistConfigurationDetails(Long.parseLong(String.valueOf(answer_id)));

        Task task;

        // Tasks are keyed by the inspection id and answer id joined as text. Inspection 45 with
        // answer 12 gives "4512", and repeat order 2 gives "4512_2".
        if (repeat_order == 0)
            task = inspectionSqlAdapter.getTaskByLocalDetailsID(inspectionId + "" + answer_id);
        else
            task = inspectionSqlAdapter.getTaskByLocalDetailsID(inspectionId + "" + answer_id + "_" + repeat_order);

        if (task == null)
            goToCreateTask = true;

        if (goToCreateTask) {
            if (checklistConfiguration.isForceTask()) {
                Intent intent1 = new Intent(this, TaskManagerActivity.class);
                intent1.putExtra("InspectionID", inspectionId);
                intent1.putExtra("QuestionID", Long.valueOf(String.valueOf(question_id)));
                intent1.putExtra("AnswerID", answer_id);
                intent1.putExtra("ObjectID", objectId);
                intent1.putExtra("EntityId", entityId);
                intent1.putExtra("ViewMode", viewMode);
                intent1.putExtra("IsInspectionClosed", viewMode);
                intent1.putExtra("ProductID", productId);
                intent1.putExtra(ATTACHMENTSCREENNAME, "TASK");
                intent1.putExtra("HasBPMId", hasBpmId);
                intent1.putExtra("InitiatorDetails", initiatorDetails);
                intent1.putExtra("TaskTitle", taskTitle);
                // IsRepeatQuestion is true only for a positive repeat order. Order 0 means the
                // question is not a repeat.
                if (repeat_order > 0)
                    intent1.putExtra("IsRepeatQuestion", true);
                else
                    intent1.putExtra("IsRepeatQuestion", false);

                intent1.putExtra("RepeatOrder", repeat_order);

                // parameters for force task
                intent1.putExtra("ForceTask", true);
                intent1.putExtra("TaskType", checklistConfiguration.getTaskType());

                // Request code 5 identifies this launch when the result comes back.
                startActivityForResult(intent1, 5);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }

        }

    }

    /**
     * Input type TYPE_NULL keeps the soft keyboard from opening, so the field is filled only
     * through the picker.
     */
    private void dateComponent(View view, final int question_id, final int answerId, int repeat_order, boolean hasBpmId) {

        final EditText editText = (EditText) view;
        editText.setInputType(InputType.TYPE_NULL);
        Date_Picker date_picker = new Date_Picker();
        Bundle args = new Bundle();
        args.putString(Date_Picker.DATE_TYPE, "START_DATE_SETMINDATE");
        args.putInt(Date_Picker.MIN_DATE, 0);
        args.putInt(Date_Picker.MAX_DATE, 0);
        date_picker.setArguments(args);
        date_picker.setCallBack(new DateInterface() {
            @Override
            public void setDate(String year, String month, String date) {
                String myFormat;
                // Writes the date as day/month/year, padding single-digit parts to two digits. Day
                // 7 and month 3 give "07/03/" followed by the year. Parsing first means "03" and
                // "3" are treated the same. Input that is not numeric throws
                // NumberFormatException.
                if (Integer.parseInt(month) < 10 && Integer.parseInt(date) <= 9)
                    myFormat = "0" + Integer.parseInt(date) + "/" + "0" + Integer.parseInt(month) + "/" + Integer.parseInt(year);
                else if (Integer.parseInt(month) < 10)
                    myFormat = Integer.parseInt(date) + "/" + "0" + Integer.parseInt(month) + "/" + Integer.parseInt(year);
                else if (Integer.parseInt(date) <= 9)
                    myFormat = "0" + Integer.parseInt(date) + "/" + Integer.parseInt(month) + "/" + Integer.parseInt(year);
                else
                    myFormat = Integer.parseInt(date) + "/" + Integer.parseInt(month) + "/" + Integer.parseInt(year);

                editText.setText(myFormat);
                attachmentContainer.requestFocus();
                // Once a date is set, the field shows the active cancel icon. Cancelling keeps the
                // white icon only when the field is still empty.
                editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_drawable, 0);

            }

            @Override
            public void cancelDate() {

                attachmentContainer.requestFocus();
                String dateString = editText.getText().toString();
                if (dateString.equals(""))
                    editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);
            }
        });
        date_picker.show(getFragmentManager(), "Select Date");
        String text = editText.getText().toString().trim();

        if (!text.isEmpty()) {
            // Seeds the picker with the current value, which must be in the day/month/year form
            // written above, or the split and parse fail. The month is lowered by one and the
            // parts are joined with "-", so "15/11/" plus a year becomes "15-10-" plus that year.
            String[] checkingDate = text.split("\\/");

            int month = (Integer.parseInt(checkingDate[1]) - 1);
            date_picker.setDate(checkingDate[0] + "-" + month + "-" + checkingDate[2]);
        }

    }

}
