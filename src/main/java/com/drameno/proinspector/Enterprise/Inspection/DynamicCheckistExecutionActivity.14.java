package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;
import java.util.List;
import java.util.UUID;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Activity that runs a dynamic checklist. It listens for clicks, menu items, spinner selection,
 * custom edit-text events and touches on the generated question views.
 */
public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener
        , PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener, CustomEditText.CustomETCommunicator, View.OnTouchListener {

    /**
     * Passed to callRemoveView when an existing response is removed.
     */
    public int parentId;
    public long inspectionId, entityId, productId, activityId;
    public Context context;
    public SharedPreferences preferences;
    public boolean isEditable;
    public InspectionSQLAdapter InspectionSqlAdapter;
    public Toolbar toolbar;
    public TextView titleText;
    public LinearLayout questionsLayout, answerContainer;
    public TextInputLayout tIL;
    public ExecutionDetails executionDetails2;
    public FrameLayout frameLayout;
    public LinearLayout.LayoutParams defaultLayoutParams, buttonLayoutParams, attachmentParams2, commentLayoutParams, addButtonParams;
    public LinearLayout attachmentContainer, attachmentContainer2;

    /**
     * Stores the response given through the view of a question and, where an answer already exists,
     * asks before it is replaced or removed.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setAnswer(final View view, final int questionId, final int answerId, final boolean isCommentAttachmentClick, final String answerType, double doubleData, boolean isSliderFlag, int data) {
        // Every branch reads the tag of an ancestor LinearLayout and splits it on "_". An optional
        // second part is the repeat order. How far up the ancestor sits depends on the view type:
        // four parents for CustomEditText, two for Button, Spinner, DiscreteSeekBar and ImageView,
        // and one for anything else. A layout change that moves these views must keep these
        // depths.
        String LocalDetailsId = "";
        int RepeatOrder = 0;
        boolean isButton = view instanceof Button;
        String ans[];
        if (isButton) {
            ans = ((LinearLayout) view.getParent().getParent()).getTag().toString().split("\\_");
            LocalDetailsId = inspectionId + "" + answerId;
        } else if (view instanceof CustomEditText) {
            ans = ((LinearLayout) view.getParent().getParent().getParent().getParent()).getTag().toString().split("\\_");
            LocalDetailsId = inspectionId + "" + answerId;
        } else if (view instanceof Spinner) {
            ans = ((LinearLayout) view.getParent().getParent()).getTag().toString().split("\\_");
            LocalDetailsId = inspectionId + "" + answerId;
        } else if (view instanceof DiscreteSeekBar) {
            ans = ((LinearLayout) view.getParent().getParent()).getTag().toString().split("\\_");
            LocalDetailsId = inspectionId + "" + answerId;
        } else if (view instanceof ImageView) {
            ans = ((LinearLayout) view.getParent().getParent()).getTag().toString().split("\\_");
            LocalDetailsId = inspectionId + "" + answerId;
        } else {
            ans = (((LinearLayout) view.getParent()).getTag().toString().split("\\_"));
            LocalDetailsId = inspectionId + "" + answerId;
        }
        // Only ans[1] is read, and it must parse as an int or Integer.parseInt throws
        // NumberFormatException. Parts after the second are ignored.
        if (ans.length > 1) {
            RepeatOrder = Integer.parseInt(ans[1]);
            // The key is inspectionId and answerId joined as text with no separator, plus "_" and
            // the repeat order for repeated instances. For example, inspectionId 12 and answerId
            // 345 give "12345", and with tag part "2" they give "12345_2". The dialog handlers
            // rebuild this same key, so every key built here must use the same format.
            LocalDetailsId = inspectionId + "" + answerId + "_" + ans[1];
        }
        // Loads the responses already stored for this question and repeat order. Whether the list
        // is empty decides between the replace/remove path and the first-answer path.
        List<ExecutionDetails> executionDetailsList = InspectionSqlAdapter.getChecklistExecutionDetails(inspectionId, questionId, RepeatOrder, 0);
        if (executionDetailsList.size() > 0) {
            boolean isAnswerAlready = false;
            // Stops at the first stored row with the same answer id. Duplicate rows for one answer
            // do not change the outcome.
            for (ExecutionDetails executionDetails : executionDetailsList) {
                if (executionDetails.getAnswerId() == answerId) {
                    isAnswerAlready = true;
                    break;
                }
            }
            // These effectively final copies exist only so the anonymous dialog listeners can
            // capture them.
            boolean isMultipleAns = InspectionSqlAdapter.CheckIsMultipleAnswerQuestion(questionId);
            String finalLocalDetailsId = LocalDetailsId;
            int finalRepeatOrder = RepeatOrder;
            // This answer is already stored for this question and repeat order. The tap is treated
            // as changing or removing it, not as a new answer.
            if (isAnswerAlready) {
                if (answerType.equals("D")) {
                    dateComponent(view, questionId, answerId, RepeatOrder, isAnswerAlready);
                } else if (view.getTag().equals("FT " + questionId + " " + answerType)) {
                    // Free-text answers need no further handling here
                } else {
                    // The spinner placeholder "Select" is compared after trimming, and it never
                    // triggers forced comments.
                    if (view.getTag().equals("ST " + questionId)) {
                        if (!((Spinner) view).getSelectedItem().toString().trim().equals("Select"))
                            forcedComments(questionId, answerId, RepeatOrder, "");
                    } else if (view.getTag().equals("Slider " + questionId)) {
                        if (!isMultipleAns) {
                            // For a single-answer slider, a match with the first stored row means
                            // the slider moved within the same answer. Any other answer id means
                            // the existing response must be replaced.
                            if (executionDetailsList.get(0).getAnswerId() == answerId) {
                                String Rep_QId = "";
                                if (ans.length > 1) {
                                    Rep_QId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, RepeatOrder, 0);
                                    // A repeated instance with no stored repeat-question id gets a
                                    // new random UUID. Unrepeated questions keep the empty id.
                                    if (Rep_QId.equals(""))
                                        Rep_QId = String.valueOf(UUID.randomUUID());
                                }
                                // isSliderFlag asks whether the slider answer should be deleted.
                                // On No, the slider goes back to the progress passed in as data.
                                if (isSliderFlag) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                                    builder.setCancelable(false);
                                    String msg = BaseFunction.translateMessages(context, "msg_AreyousuretoDeleteAnswer");
                                    if (msg.equals("")) {
                                        msg = getResources().getString(R.string.msg_AreyousuretoDeleteAnswer);
                                    }
                                    String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                                    if (todoTxt_yesBtn.equals(""))
                                        todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                                    String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                                    if (todoTxt_noBtn.equals(""))
                                        todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                                    builder.setMessage(msg)
                                            .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface arg0, int arg1) {
                                                    callDeleteView(questionId, answerId, view, DynamicCheckistExecutionActivity.this, finalLocalDetailsId);
                                                    setUpAddMoreIBOnResponse(questionId, view);
                                                }
                                            })
                                            .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                                                // Restores the slider to the progress passed in as
                                                // data when deletion is declined.
                                                public void onClick(DialogInterface dialog, int id) {
                                                    ((DiscreteSeekBar) view).setProgress(data);
                                                }
                                            });
                                    builder.show();
                                } else {
                                    // Saves the slider value for the same answer without any
                                    // prompt.
                                    InspectionSqlAdapter.saveSliderResponse(inspectionId, answerId, Integer.parseInt(String.valueOf(questionId)), doubleData, LocalDetailsId, RepeatOrder, Rep_QId);
                                    setUpAddMoreIBOnResponse(questionId, view);
                                    forcedComments(questionId, answerId, RepeatOrder, "");
                                }
                            } else {
                                // Replacing a single-answer slider response: on Yes, the old
                                // response's dependencies and views are removed, then the new
                                // slider value is saved under the rebuilt key.
                                AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                                builder.setCancelable(false);
                                String msg = BaseFunction.translateMessages(context, "msg_AreyousuretoDelete");
                                if (msg.equals("")) {
                                    msg = getResources().getString(R.string.msg_AreyousuretoDelete);
                                }
                                String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                                if (todoTxt_yesBtn.equals(""))
                                    todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                                String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                                if (todoTxt_noBtn.equals(""))
                                    todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                                builder.setMessage(msg)
                                        .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // Recomputed inside the handler so it uses the same
                                                // key format as the outer code.
                                                String LocalDetailsId = inspectionId + "" + answerId;
                                                if (ans.length > 1) {
                                                    LocalDetailsId = inspectionId + "" + answerId + "_" + ans[1];
                                                }
                                                // The forced-task check is for the answer being set,
                                                // and its result tells the cleanup how to treat
                                                // dependent tasks.
                                                boolean isTask = checkForcedTask(DynamicCheckistExecutionActivity.this, answerId);
                                                // The cleanup is told this is not a comment or
                                                // attachment click.
                                                int deleteId = callDeleteOtherResponseDependencies(DynamicCheckistExecutionActivity.this, questionId, answerId, finalRepeatOrder, isTask, entityId, productId, false);
                                                callRemoveView(DynamicCheckistExecutionActivity.this, view, parentId, answerId, LocalDetailsId, ans, deleteId, finalRepeatOrder);
                                                String Rep_QId1 = "";
                                                if (ans.length > 1) {
                                                    Rep_QId1 = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, finalRepeatOrder, 0);
                                                    if (Rep_QId1.equals(""))
                                                        Rep_QId1 = String.valueOf(UUID.randomUUID());
                                                }
                                                // The new value is saved after removal with the
                                                // captured repeat order, so the old response's
                                                // cleanup cannot affect it.
                                                InspectionSqlAdapter.saveSliderResponse(inspectionId, answerId, Integer.parseInt(String.valueOf(questionId)), doubleData, LocalDetailsId, finalRepeatOrder, Rep_QId1);
                                                refreshAddMoreButton(DynamicCheckistExecutionActivity.this, questionId, view);
                                                forcedComments(questionId, answerId, finalRepeatOrder, "");
                                            }
                                        })
                                        .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                                            // On No, the slider keeps its current position and
                                            // nothing is saved.
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });

                                builder.show();
                            }
                        } else {
                            // A slider on a question that allows several answers saves directly,
                            // unless isSliderFlag asks for deletion.
                            String Rep_QId = "";
                            if (ans.length > 1) {
                                Rep_QId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, RepeatOrder, 0);
                                if (Rep_QId.equals(""))
                                    Rep_QId = String.valueOf(UUID.randomUUID());
                            }
                            // A delete request shows the confirmation; otherwise the value saves
                            // directly.
                            if (isSliderFlag) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                                builder.setCancelable(false);
                                String msg = BaseFunction.translateMessages(context, "msg_AreyousuretoDeleteAnswer");
                                if (msg.equals("")) {
                                    msg = getResources().getString(R.string.msg_AreyousuretoDeleteAnswer);
                                }
                                String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                                if (todoTxt_yesBtn.equals(""))
                                    todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                                String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                                if (todoTxt_noBtn.equals(""))
                                    todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                                builder.setMessage(msg)
                                        .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                callDeleteView(questionId, answerId, view, DynamicCheckistExecutionActivity.this, finalLocalDetailsId);
                                                setUpAddMoreIBOnResponse(questionId, view);
                                            }
                                        })
                                        .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                ((DiscreteSeekBar) view).setProgress(data);
                                            }
                                        });
                                builder.show();
                            } else {
                                InspectionSqlAdapter.saveSliderResponse(inspectionId, answerId, Integer.parseInt(String.valueOf(questionId)), doubleData, LocalDetailsId, RepeatOrder, Rep_QId);
                                setUpAddMoreIBOnResponse(questionId, view);
                                forcedComments(questionId, answerId, RepeatOrder, "");
                            }
                        }
                    } else {
                        // Tapping an already stored answer of any other kind asks before deleting
                        // it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                        builder.setCancelable(false);
                        String msg = BaseFunction.translateMessages(context, "msg_AreyousuretoDelete");
                        if (msg.equals("")) {
                            msg = getResources().getString(R.string.msg_AreyousuretoDelete);
                        }
                        String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                        if (todoTxt_yesBtn.equals(""))
                            todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                        String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                        if (todoTxt_noBtn.equals(""))
                            todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                        builder.setMessage(msg)
                                .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        String LocalDetailsId = inspectionId + "" + answerId;
                                        if (ans.length > 1) {
                                            LocalDetailsId = inspectionId + "" + answerId + "_" + ans[1];
                                        }
                                        callDeleteView(questionId, answerId, view, DynamicCheckistExecutionActivity.this, LocalDetailsId);
                                        setUpAddMoreIBOnResponse(questionId, view);
                                    }
                                })
                                .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // On No, focus moves to the attachment container and the
                                        // soft keyboard is hidden, so the text field that
                                        // triggered the tap does not keep editing. The attachment
                                        // view is shown again only for a response tap on an answer
                                        // that has a pre-attached image.
                                        attachmentContainer.setFocusable(true);
                                        attachmentContainer.setFocusableInTouchMode(true);
                                        attachmentContainer.requestFocus();
                                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                                        // The attachment view is shown again only for a response
                                        // tap.
                                        if (!isCommentAttachmentClick) {
                                            if (checkPreAttachedImage(DynamicCheckistExecutionActivity.this, answerId)) {
                                                showAttachmentView(DynamicCheckistExecutionActivity.this, answerId, finalRepeatOrder);
                                            }
                                        }
                                    }
                                });
                        builder.show();
                    }
                }
                // builder.show() returns at once without waiting for the user. So this runs on
                // every already-answered path before the user picks Yes or No, and the Yes
                // handlers call it again once they have deleted.
                setUpAddMoreIBOnResponse(questionId, view);
                return;
            }
            // Another answer is stored and the question allows only one, so the user must confirm
            // before the existing response and its dependencies are removed.
            if (!isMultipleAns) {
                if (view instanceof Spinner) {
                    Spinner spinner = (Spinner) view;
                    // A spinner whose selected item id is 0 returns without a prompt, so the
                    // stored answer stays in place.
                    if (spinner.getSelectedItemId() == 0) {
                        return;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                builder.setCancelable(false);
                String msg = BaseFunction.translateMessages(context, "msg_ExistingDeleteConfirmation");
                if (msg.equals("")) {
                    msg = getResources().getString(R.string.msg_ExistingDeleteConfirmation);
                }
                String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                if (todoTxt_yesBtn.equals(""))
                    todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                if (todoTxt_noBtn.equals(""))
                    todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                builder.setMessage(msg)
                        .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // When a different answer replaces the only allowed one, the
                                // observation text decides what the forced comment is pre-filled
                                // with. If the new answer forces an attachment, it starts from the
                                // task title, and the previous answer's own observation is used
                                // instead when that answer also forced an attachment. If the new
                                // answer forces a task, it takes the previous observation or the
                                // task title, depending on what the previous answer forced.
                                String observation = "";
                                String LocalDetailsId = inspectionId + "" + answerId;
                                if (ans.length > 1) {
                                    LocalDetailsId = inspectionId + "" + answerId + "_" + ans[1];
                                }
                                // selectedAnswerId is the previously stored answer. Only a value
                                // above 0 is treated as a previous answer, and executionDetails is
                                // read only under that check.
                                int selectedAnswerId = InspectionSqlAdapter.getAlreadyAnswered(inspectionId, questionId, answerId, finalRepeatOrder);
                                ExecutionDetails executionDetails = InspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(selectedAnswerId), finalRepeatOrder, 0);
                                // Forced-attachment rules take priority over forced-task rules for
                                // the new answer.
                                if (checkForcedAttachment(DynamicCheckistExecutionActivity.this, answerId)) {
                                    observation = InspectionSqlAdapter.getTaskTitleForForcedComments(inspectionId, questionId, answerId, finalRepeatOrder);
                                    // A previous answer exists only when its id is above 0.
                                    if (selectedAnswerId > 0) {
                                        if (checkForcedAttachment(DynamicCheckistExecutionActivity.this, selectedAnswerId)) {
                                            if (executionDetails.getObservation() != null)
                                                observation = executionDetails.getObservation().trim();
                                        }
                                    }
                                } else if (checkForcedTask(DynamicCheckistExecutionActivity.this, answerId)) {
                                    if (selectedAnswerId > 0) {
                                        if (checkForcedAttachment(DynamicCheckistExecutionActivity.this, selectedAnswerId)) {
                                            if (executionDetails.getObservation() != null)
                                                observation = executionDetails.getObservation().trim();
                                        } else if (checkForcedTask(DynamicCheckistExecutionActivity.this, selectedAnswerId)) {
                                            observation = InspectionSqlAdapter.getTaskTitleForForcedComments(inspectionId, questionId, answerId, finalRepeatOrder);
                                        }
                                    }
                                }

                                // The cleanup returns deleteId, which callRemoveView needs, so the
                                // dependencies of the old response must be cleared before its
                                // views are removed. Any new response is saved only after both
                                // steps.
                                boolean isTask = checkForcedTask(DynamicCheckistExecutionActivity.this, answerId);
                                int deleteId = callDeleteOtherResponseDependencies(DynamicCheckistExecutionActivity.this, questionId, answerId, finalRepeatOrder, isTask, entityId, productId, isCommentAttachmentClick);
                                callRemoveView(DynamicCheckistExecutionActivity.this, view, parentId, answerId, LocalDetailsId, ans, deleteId, finalRepeatOrder);

                                // A date answer is rebuilt through callDateComponent and is not
                                // saved here.
                                if (answerType.equals("D")) {
                                    callDateComponent(DynamicCheckistExecutionActivity.this, view, questionId, answerId, finalRepeatOrder);
                                } else if (view instanceof DiscreteSeekBar) {
                                    String Rep_QId = "";
                                    if (ans.length > 1) {
                                        Rep_QId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, finalRepeatOrder, 0);
                                        if (Rep_QId.equals(""))
                                            Rep_QId = String.valueOf(UUID.randomUUID());
                                    }
                                    InspectionSqlAdapter.saveSliderResponse(inspectionId, answerId, Integer.parseInt(String.valueOf(questionId)), doubleData, LocalDetailsId, finalRepeatOrder, Rep_QId);
                                    refreshAddMoreButton(DynamicCheckistExecutionActivity.this, questionId, view);
                                    applyForcedComments(DynamicCheckistExecutionActivity.this, questionId, answerId, finalRepeatOrder, observation);
                                } else {
                                    // This re-reads the ancestor tag on its own. Here a
                                    // non-CustomEditText always looks two parents up, and
                                    // RepeatOrder shadows the outer value for the rest of this
                                    // handler.
                                    String RepeatQuestionId = "";
                                    String ansCommentAttach[];
                                    // CustomEditText sits four parents below the tagged layout.
                                    if (view instanceof CustomEditText) {
                                        ansCommentAttach = ((LinearLayout) view.getParent().getParent().getParent().getParent()).getTag().toString().split("\\_");
                                    } else {
                                        ansCommentAttach = ((LinearLayout) view.getParent().getParent()).getTag().toString().split("\\_");
                                    }
                                    // Defaults to 0 for a question that is not repeated.
                                    int RepeatOrder = 0;
                                    if (ansCommentAttach.length > 1) {
                                        RepeatOrder = Integer.parseInt(ansCommentAttach[1]);
                                        RepeatQuestionId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, RepeatOrder, 0);
                                        if (RepeatQuestionId.equals(""))
                                            RepeatQuestionId = String.valueOf(UUID.randomUUID());
                                    }
                                    // The disagree flag is taken from the first existing row, so
                                    // replacing an answer keeps the flag the question already had.
                                    boolean isDisagreeResponse = executionDetailsList.get(0).getIsDisagreeResponse();
                                    SaveExecutionDetailsLocal(answerId, questionId, "", isDisagreeResponse, RepeatOrder, RepeatQuestionId);
                                    refreshAddMoreButton(DynamicCheckistExecutionActivity.this, questionId, view);
                                    if (!isCommentAttachmentClick) {
                                        if (!view.getTag().equals("FT " + questionId + " " + answerType)) {
                                            if (checkPreAttachedImage(DynamicCheckistExecutionActivity.this, answerId)) {
                                                DynamicCheckistExecutionActivity.showAttachmentView(DynamicCheckistExecutionActivity.this, answerId, RepeatOrder);
                                            } else {
                                                applyForcedComments(DynamicCheckistExecutionActivity.this, questionId, answerId, RepeatOrder, observation);
                                            }
                                        }
                                    }
                                    // The repeat "add" button for this question is enabled only
                                    // while a response row exists under this answer's key. The
                                    // button is looked up by the tag "RepeatQuestionAddButton"
                                    // plus questionId, and a null lookup leaves nothing to update.
                                    List<ExecutionDetails> executionDetailsList = InspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, LocalDetailsId);
                                    // A null lookup means no repeat "add" button to update for
                                    // this question.
                                    Button addQuestionView = (Button) questionsLayout.findViewWithTag("RepeatQuestionAddButton" + questionId);
                                    if (executionDetailsList.size() > 0) {
                                        if (addQuestionView != null) {
                                            addQuestionView.setEnabled(true);
                                            addQuestionView.setClickable(true);
                                        }
                                    } else {
                                        if (addQuestionView != null) {
                                            addQuestionView.setEnabled(false);
                                            addQuestionView.setClickable(false);
                                        }
                                    }
                                }
                            }
                        })
                        .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // On No, only the add-more button is refreshed and the stored
                                // answer is kept.
                                setUpAddMoreIBOnResponse(questionId, view);
                            }
                        });
                builder.show();
                // Returning here ensures a single-answer question never reaches the multi-answer
                // save below.
                return;
            }
            // From here on, the question allows several answers and this answer id is not yet
            // stored, so the answer is added alongside the existing ones.
            if (answerType.equals("D")) {
                // The date field is looked up by the answer id inside the container three parents
                // above the edit text.
                View datePicker = view instanceof CustomEditText ? ((LinearLayout) view.getParent().getParent().getParent()) : null;
                datePicker = datePicker.findViewById(answerId);
                dateComponent(datePicker, questionId, answerId, RepeatOrder, false);
                return;
            }
            // A new slider answer on a multi-answer question saves right away. Only the delete
            // request (isSliderFlag) shows a dialog, and that path returns on its own.
            if (view instanceof DiscreteSeekBar) {
                if (ans.length > 1) {
                    LocalDetailsId = inspectionId + "" + answerId + "_" + ans[1];
                }
                String RepeatQuestionId_slider = "";
                if (ans.length > 1) {
                    RepeatQuestionId_slider = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, RepeatOrder, 0);
                    if (RepeatQuestionId_slider.equals(""))
                        RepeatQuestionId_slider = String.valueOf(UUID.randomUUID());
                }
                // A delete request shows the confirmation and returns; the direct save below runs
                // only without it.
                if (isSliderFlag) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                    builder.setCancelable(false);
                    String msg = BaseFunction.translateMessages(context, "msg_AreyousuretoDeleteAnswer");
                    if (msg.equals("")) {
                        msg = getResources().getString(R.string.msg_AreyousuretoDeleteAnswer);
                    }
                    String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                    if (todoTxt_yesBtn.equals(""))
                        todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                    String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                    if (todoTxt_noBtn.equals(""))
                        todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                    String finalLocalDetailsId1 = LocalDetailsId;
                    builder.setMessage(msg)
                            .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    callDeleteView(questionId, answerId, view, DynamicCheckistExecutionActivity.this, finalLocalDetailsId1);
                                    setUpAddMoreIBOnResponse(questionId, view);
                                }
                            })
                            .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((DiscreteSeekBar) view).setProgress(data);
                                }
                            });
                    builder.show();
                    return;
                }
                // Saves the slider value under the key that includes the repeat order.
                InspectionSqlAdapter.saveSliderResponse(inspectionId, answerId, Integer.parseInt(String.valueOf(questionId)), doubleData, LocalDetailsId, RepeatOrder, RepeatQuestionId_slider);
                setUpAddMoreIBOnResponse(questionId, view);
                forcedComments(questionId, answerId, RepeatOrder, "");
                return;
            }
            // The repeat-question id is reused when one is stored for this repeat order; otherwise
            // a UUID is made for the new instance.
            String RepeatQuestionId = "";
            if (ans.length > 1) {
                RepeatOrder = Integer.parseInt(ans[1]);
                RepeatQuestionId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, RepeatOrder, 0);
                if (RepeatQuestionId.equals(""))
                    RepeatQuestionId = String.valueOf(UUID.randomUUID());
            }
            // The new row copies the disagree flag of the first existing row for this question.
            boolean isDisagreeResponse = executionDetailsList.get(0).getIsDisagreeResponse();
            SaveExecutionDetailsLocal(answerId, questionId, "", isDisagreeResponse, RepeatOrder, RepeatQuestionId);
            // Button colour follows the answer's colour type. Null gives blue, "true" gives green,
            // and "false" gives red and also reveals the attachment layout tagged
            // "AttachmentLayout " plus answerId. Any other value leaves the colours as they are.
            if (isButton) {
                Button button = (Button) view;
                String ColorType = InspectionSqlAdapter.getColorType(answerId);
                String TagName;
                // A null colour type gives the default blue.
                if (ColorType == null) {
                    button.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
                    button.setTextColor(getResources().getColor(R.color.white));
                } else if (ColorType.equals("true")) {
                    button.setBackgroundTintList(getResources().getColorStateList(R.color.green));
                    button.setTextColor(getResources().getColor(R.color.white));
                } else if (ColorType.equals("false")) {
                    button.setBackgroundTintList(getResources().getColorStateList(R.color.red));
                    button.setTextColor(getResources().getColor(R.color.white));
                    // Only the "false" colour type reveals the answer's attachment layout.
                    TagName = "AttachmentLayout " + answerId;
                    LinearLayout attachmentLayout = (LinearLayout) attachmentContainer.findViewWithTag(TagName);
                    if (attachmentLayout != null) {
                        attachmentLayout.setVisibility(LinearLayout.VISIBLE);
                    }
                }
                // Only a tap on the response itself opens follow-up input. An answer with a
                // pre-attached image opens the attachment view; otherwise forced comments apply.
                if (!isCommentAttachmentClick) {
                    if (isPreAttachedImage(answerId)) {
                        callAttachmentView(answerId, RepeatOrder);
                    } else {
                        forcedComments(questionId, answerId, RepeatOrder, "");
                    }
                }
            } else if (view instanceof DiscreteSeekBar) {
                if (!isCommentAttachmentClick) {
                    if (isPreAttachedImage(answerId)) {
                        callAttachmentView(answerId, RepeatOrder);
                    } else {
                        forcedComments(questionId, answerId, RepeatOrder, "");
                    }
                }
            } else if ((view instanceof ImageView)) {
                // Signature answer: any stored image is decoded from Base64 to preload the dialog.
                // A null Base64 string gives a null bitmap, and BitmapFactory also returns null
                // for bytes it cannot decode.
                ImageView signatureImage = (ImageView) view;
                SignatureDialog signatureDialog = new SignatureDialog();
                // The stored signature is looked up by this answer's key.
                ExecutionImages executionImages = InspectionSqlAdapter.getExecutionImage(inspectionId, LocalDetailsId);
                if (executionImages != null) {
                    Bitmap bitmap = null;
                    // A null Base64 string leaves the bitmap null, so the dialog opens empty.
                    if (executionImages.getImageBase64String() != null) {
                        byte[] decodedString = Base64.decode(executionImages.getImageBase64String(), Base64.DEFAULT);
                        bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    }
                    // The user id is read from preferences with "0" as the default. Long.parseLong
                    // throws if the stored value is not numeric.
                    signatureDialog.setDetails(Long.parseLong(preferences.getString(getResources().getString(R.string.userID), "0")), activityId, false, bitmap, true, false, inspectionId, 0, false);
                } else {
                    signatureDialog.setDetails(Long.parseLong(preferences.getString(getResources().getString(R.string.userID), "0")), activityId, false, null, true, false, inspectionId, 0, false);
                }
                String finalLocalDetailsId3 = LocalDetailsId;
                // The dialog callbacks use the key captured at this point.
                signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                    @Override
                    public void onDelete() {
                        // A synced image is kept and flagged deleted. An unsynced image is removed
                        // together with its execution-detail row. In both cases the preview is
                        // cleared, and with no stored image nothing changes.
                        ExecutionImages executionImages = InspectionSqlAdapter.getExecutionImage(inspectionId, finalLocalDetailsId3);
                        if (executionImages != null) {
                            // Whether the image has been synced decides between flagging it
                            // deleted and removing it outright.
                            if (executionImages.isSync()) {
                                executionImages.setDeleted(true);
                                executionImages.setImageName(executionImages.getImageName());
                                InspectionSqlAdapter.updateExecutionImageDetails(executionImages);
                                signatureImage.setImageBitmap(null);
                            } else {
                                InspectionSqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(finalLocalDetailsId3);
                                InspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId3);
                                signatureImage.setImageBitmap(null);
                            }
                        }
                    }

                    @Override
                    public void saveSignature(String imageBase64) {
                        // The parent id comes from the tag of the image's direct parent.
                        // getIDOfTag must return digits or Integer.parseInt throws.
                        int id = Integer.parseInt(getIDOfTag(String.valueOf(((LinearLayout) view.getParent()).getTag())));
                        // The detail row is looked up by answer id and key to choose between
                        // creating and updating.
                        ExecutionDetails executionDetail = InspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId, finalLocalDetailsId3);
                        // With no detail row yet, an empty signature only clears unsaved images. A
                        // non-empty one creates a new detail row and its image together.
                        if (executionDetail == null) {
                            // An empty signature with no detail row only clears unsaved images for
                            // the key.
                            if (imageBase64.equals("")) {
                                InspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId3);
                            } else {
                                String RepeatQuestionId = "";
                                int RepeatOrder = 0;
                                if (ans.length > 1) {
                                    RepeatOrder = Integer.parseInt(ans[1]);
                                    RepeatQuestionId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, Integer.parseInt(ans[1]), 0);
                                    if (RepeatQuestionId.equals(""))
                                        RepeatQuestionId = String.valueOf(UUID.randomUUID());
                                }
                                // executionDetails2 is a field, so each new signature row
                                // overwrites the one held from an earlier save.
                                executionDetails2 = new ExecutionDetails();
                                executionDetails2.setScheduleId(inspectionId);
                                executionDetails2.setScaleValue(0);
                                executionDetails2.setExecutionDetailsId(0);
                                executionDetails2.setAnswerId(answerId);
                                executionDetails2.setParentId(Integer.parseInt(String.valueOf(id)));
                                executionDetails2.setDeleted(false);
                                executionDetails2.setChanged(true);//Setting this value as TRUE for newly added entries
                                executionDetails2.setHasImages(true);
                                executionDetails2.setLocalDetailsId(finalLocalDetailsId3);
                                executionDetails2.setRepeatQuestionId(RepeatQuestionId);
                                executionDetails2.setRepeatOrder(RepeatOrder);
                                executionDetails2.setAnswerDescription(InspectionSqlAdapter.getChecklistConfigurationDescription(answerId));
                                InspectionSqlAdapter.saveChecklistExecutionDetails(executionDetails2);

                                //Saving Image also
                                ExecutionImages executionImage = new ExecutionImages();
                                executionImage.setID_ExecutionDetails(0);
                                // The image name is inspectionId, 0, the parent id and 1 joined by
                                // "_" plus ".png". For example, inspectionId 12 and id 7 give
                                // "12_0_7_1.png". The 0 matches the execution-details id that is
                                // not assigned yet.
                                executionImage.setImageName(inspectionId + "_" + "0_" + (id) + "_1" + ".png");
                                executionImage.setInspectionID(inspectionId);
                                executionImage.setLocalDetailsId(finalLocalDetailsId3);
                                executionImage.setImageBase64String(imageBase64);
                                executionImage.setDeleted(false);
                                executionImage.setSync(false);
                                executionImage.setResponseImage(true);
                                InspectionSqlAdapter.insertExecutionImages(executionImage);
                            }
                        } else {
                            // An existing detail row is always marked changed and as having
                            // images, even when the new signature is empty.
                            executionDetail.setHasImages(true);
                            executionDetail.setChanged(true);
                            InspectionSqlAdapter.updateChecklistExecutionDetails(executionDetail);
                            // The stored image decides whether the new signature replaces it or is
                            // inserted fresh.
                            ExecutionImages execImage = InspectionSqlAdapter.getExecutionImage(inspectionId, finalLocalDetailsId3);
                            if (execImage != null) {
                                // For a new non-empty signature, a synced old image is kept but
                                // flagged deleted, while an unsynced one is removed. Then a fresh
                                // image row is inserted, named with the detail's id. For example,
                                // inspectionId 12, detail id 5 and parent id 7 give
                                // "12_5_7_1.png".
                                if (!imageBase64.equals("")) {
                                    // A synced image is flagged deleted rather than removed, and a
                                    // new image row is added alongside it.
                                    if (execImage.isSync()) {
                                        execImage.setDeleted(true);
                                        execImage.setImageName(execImage.getImageName());
                                        InspectionSqlAdapter.updateExecutionImageDetails(execImage);

                                        ExecutionImages executionImage = new ExecutionImages();
                                        executionImage.setId(executionDetail.getId());
                                        executionImage.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                        executionImage.setImageName(inspectionId + "_" + (executionDetail.getId()) + "_" + (id) + "_1" + ".png");
                                        executionImage.setInspectionID(inspectionId);
                                        executionImage.setLocalDetailsId(finalLocalDetailsId3);
                                        executionImage.setImageBase64String(imageBase64);
                                        executionImage.setDeleted(false);
                                        executionImage.setSync(false);
                                        executionImage.setResponseImage(true);
                                        InspectionSqlAdapter.insertExecutionImages(executionImage);
                                    } else {
                                        // Unsaved images for the key are cleared before the new
                                        // one is inserted.
                                        InspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId3);
                                        ExecutionImages executionImage = new ExecutionImages();
                                        executionImage.setId(executionDetail.getId());
                                        executionImage.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                        executionImage.setImageName(inspectionId + "_" + (executionDetail.getId()) + "_" + (id) + "_1" + ".png");
                                        executionImage.setInspectionID(inspectionId);
                                        executionImage.setLocalDetailsId(finalLocalDetailsId3);
                                        executionImage.setImageBase64String(imageBase64);
                                        executionImage.setDeleted(false);
                                        executionImage.setSync(false);
                                        executionImage.setResponseImage(true);
                                        InspectionSqlAdapter.insertExecutionImages(executionImage);
                                    }
                                } else {
                                    // An empty signature over an existing image stores the empty
                                    // string and marks the image unsynced, so the row stays and is
                                    // not deleted.
                                    execImage.setImageName(execImage.getImageName());
                                    execImage.setImageBase64String(imageBase64);
                                    execImage.setDeleted(false);
                                    execImage.setSync(false);
                                    InspectionSqlAdapter.updateExecutionImageDetails(execImage);
                                }
                            } else {
                                // With no stored image, the signature is inserted as a new image
                                // row.
                                ExecutionImages executionImage = new ExecutionImages();
                                executionImage.setId(executionDetail.getId());
                                executionImage.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                executionImage.setImageName(inspectionId + "_" + (executionDetail.getId()) + "_" + (id) + "_1" + ".png");
                                executionImage.setInspectionID(inspectionId);
                                executionImage.setLocalDetailsId(finalLocalDetailsId3);
                                executionImage.setImageBase64String(imageBase64);
                                executionImage.setDeleted(false);
                                executionImage.setSync(false);
                                executionImage.setResponseImage(true);
                                InspectionSqlAdapter.insertExecutionImages(executionImage);
                            }
                        }
                        // The preview is redrawn only for a non-empty signature. An empty one
                        // leaves the previous bitmap on screen.
                        if (!imageBase64.equals("")) {
                            byte[] decodedString = Base64.decode(imageBase64, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            signatureImage.setImageBitmap(bitmap);
                        }
                        // The repeat "add" button is re-evaluated after the signature is saved,
                        // from whether a row now exists under this key.
                        List<ExecutionDetails> executionDetailsList = InspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, finalLocalDetailsId3);
                        Button addQuestionView = (Button) questionsLayout.findViewWithTag("RepeatQuestionAddButton" + questionId);
                        if (executionDetailsList.size() > 0) {
                            if (addQuestionView != null) {
                                addQuestionView.setEnabled(true);
                                addQuestionView.setClickable(true);
                            }
                        } else {
                            if (addQuestionView != null) {
                                addQuestionView.setEnabled(false);
                                addQuestionView.setClickable(false);
                            }
                        }
                    }

                    // Completing the inspection from this dialog does nothing here.
                    @Override
                    public void completeInspection(boolean isChanged, String imageBase64) {

                    }
                });
                // The dialog is shown as a fragment tagged "SignatureDialog"; the callbacks above
                // run only after the user acts in it.
                signatureDialog.show(getSupportFragmentManager(), "SignatureDialog");

            } else if ((view instanceof CustomEditText)) {

            }
            // Runs for every multi-answer path that gets this far, including the signature path
            // before the dialog closes.
            setUpAddMoreIBOnResponse(questionId, view);
        } else {
            // No response is stored for this question and repeat order yet. A date answer goes to
            // the date field found by the answer id three parents above the edit text.
            if (answerType.equals("D")) {
                View datePicker = view instanceof CustomEditText ? ((LinearLayout) view.getParent().getParent().getParent()) : null;
                dateComponent(datePicker.findViewById(answerId), questionId, answerId, RepeatOrder, false);
            } else {
                // The repeat-question id is reused when one is stored for this repeat order;
                // otherwise a new UUID is made.
                String RepeatQuestionId = "";
                if (ans.length > 1) {
                    RepeatOrder = Integer.parseInt(ans[1]);
                    RepeatQuestionId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, RepeatOrder, 0);
                    if (RepeatQuestionId.equals("")) {
                        RepeatQuestionId = String.valueOf(UUID.randomUUID());
                    }
                }
                // An "NS" answer is a slider. It saves its value directly, or asks first when
                // isSliderFlag requests deletion. On No, the progress passed in as data is
                // restored.
                if (answerType.equals("NS")) {
                    if (isSliderFlag) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DynamicCheckistExecutionActivity.this);
                        builder.setCancelable(false);
                        String msg = BaseFunction.translateMessages(context, "msg_AreyousuretoDeleteAnswer");
                        if (msg.equals("")) {
                            msg = getResources().getString(R.string.msg_AreyousuretoDeleteAnswer);
                        }
                        String todoTxt_yesBtn = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                        if (todoTxt_yesBtn.equals(""))
                            todoTxt_yesBtn = getResources().getString(R.string.SC000_btn_Yes);
                        String todoTxt_noBtn = BaseFunction.translateMessages(context, "SC000_btn_No");
                        if (todoTxt_noBtn.equals(""))
                            todoTxt_noBtn = getResources().getString(R.string.SC000_btn_No);
                        String finalLocalDetailsId = LocalDetailsId;
                        int finalRepeatOrder = RepeatOrder;
                        builder.setMessage(msg)
                                .setPositiveButton(todoTxt_yesBtn, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        callDeleteView(questionId, answerId, view, DynamicCheckistExecutionActivity.this, finalLocalDetailsId);
                                        setUpAddMoreIBOnResponse(questionId, view);
                                    }
                                })
                                .setNegativeButton(todoTxt_noBtn, new DialogInterface.OnClickListener() {
                                    // On No, the slider goes back to the progress passed in as
                                    // data.
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (ans.length > 1) {
                                            String RepeatQuestionId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, finalRepeatOrder, 0);
                                            if (RepeatQuestionId.equals(""))
                                                RepeatQuestionId = String.valueOf(UUID.randomUUID());
                                        }
                                        ((DiscreteSeekBar) view).setProgress(data);
                                    }
                                });
                        builder.show();
                    } else {
                        InspectionSqlAdapter.saveSliderResponse(inspectionId, answerId, Integer.parseInt(String.valueOf(questionId)), doubleData, LocalDetailsId, RepeatOrder, RepeatQuestionId);
                        setUpAddMoreIBOnResponse(questionId, view);
                        forcedComments(questionId, answerId, RepeatOrder, "");
                    }
                } else if (view.getTag().equals("BT " + questionId)) {
                    // A button answer is saved only for a tap on the response itself. Its colour
                    // is applied either way.
                    if (!isCommentAttachmentClick) {
                        SaveExecutionDetailsLocal(answerId, questionId, "", false, RepeatOrder, RepeatQuestionId);
                        if (isPreAttachedImage(answerId)) {
                            callAttachmentView(answerId, RepeatOrder);
                        } else {
                            forcedComments(questionId, answerId, RepeatOrder, "");
                        }
                    }
                    // The colour is applied even for a comment or attachment tap.
                    applyColorType(view, answerId);
                } else if (view.getTag().equals("SignatureImageLayout " + answerId)) {
                    // The signature key is built from the tag two parents above the image. The
                    // repeat order used when saving still comes from ans.
                    ImageView signatureImage = (ImageView) view;
                    SignatureDialog signatureDialog = new SignatureDialog();
                    // The signature key uses its own read of the ancestor tag two levels up.
                    String[] ansSignature = ((LinearLayout) view.getParent().getParent()).getTag().toString().split("\\_");
                    String LocalDetailsId_Signature = inspectionId + "" + answerId;
                    if (ansSignature.length > 1) {
                        LocalDetailsId_Signature = inspectionId + "" + answerId + "_" + ansSignature[1];
                    }
                    ExecutionImages executionImages = InspectionSqlAdapter.getExecutionImage(inspectionId, LocalDetailsId_Signature);
                    if (executionImages != null) {
                        Bitmap bitmap = null;
                        if (executionImages.getImageBase64String() != null) {
                            byte[] decodedString = Base64.decode(executionImages.getImageBase64String(), Base64.DEFAULT);
                            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        }
                        signatureDialog.setDetails(Long.parseLong(preferences.getString(getResources().getString(R.string.userID), "0")), activityId, false, bitmap, true, false, inspectionId, 0, false);
                    } else {
                        signatureDialog.setDetails(Long.parseLong(preferences.getString(getResources().getString(R.string.userID), "0")), activityId, false, null, true, false, inspectionId, 0, false);
                    }

                    String finalLocalDetailsId5 = LocalDetailsId_Signature;
                    // The callbacks use the key captured from the signature layout's tag.
                    signatureDialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                        @Override
                        public void onDelete() {
                            ExecutionImages executionImages = InspectionSqlAdapter.getExecutionImage(inspectionId, finalLocalDetailsId5);
                            if (executionImages != null) {
                                if (executionImages.isSync()) {
                                    executionImages.setDeleted(true);
                                    executionImages.setImageName(executionImages.getImageName());
                                    InspectionSqlAdapter.updateExecutionImageDetails(executionImages);
                                    signatureImage.setImageBitmap(null);
                                } else {
                                    InspectionSqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(finalLocalDetailsId5);
                                    InspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId5);
                                    signatureImage.setImageBitmap(null);
                                }
                            }
                        }

                        @Override
                        public void saveSignature(String imageBase64) {
                            // This callback matches the one for an already-answered question, but
                            // it works on the key built from the signature layout's own ancestor
                            // tag.
                            int id = Integer.parseInt(getIDOfTag(String.valueOf(((LinearLayout) view.getParent()).getTag())));
                            ExecutionDetails executionDetail = InspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId, finalLocalDetailsId5);
                            if (executionDetail == null) {
                                if (imageBase64.equals("")) {
                                    InspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId5);
                                } else {
                                    String RepeatQuestionId = "";
                                    int RepeatOrder = 0;
                                    if (ans.length > 1) {
                                        RepeatOrder = Integer.parseInt(ans[1]);
                                        RepeatQuestionId = InspectionSqlAdapter.getRepeatQuestionId(inspectionId, questionId, Integer.parseInt(ans[1]), 0);
                                        if (RepeatQuestionId.equals(""))
                                            RepeatQuestionId = String.valueOf(UUID.randomUUID());
                                    }
                                    executionDetails2 = new ExecutionDetails();
                                    executionDetails2.setScheduleId(inspectionId);
                                    executionDetails2.setScaleValue(0);
                                    executionDetails2.setExecutionDetailsId(0);
                                    executionDetails2.setAnswerId(answerId);
                                    executionDetails2.setParentId(Integer.parseInt(String.valueOf(id)));
                                    executionDetails2.setDeleted(false);
                                    executionDetails2.setChanged(true);//Setting this value as TRUE for newly added entries
                                    executionDetails2.setHasImages(true);
                                    executionDetails2.setLocalDetailsId(finalLocalDetailsId5);
                                    executionDetails2.setRepeatQuestionId(RepeatQuestionId);
                                    executionDetails2.setRepeatOrder(RepeatOrder);
                                    executionDetails2.setAnswerDescription(InspectionSqlAdapter.getChecklistConfigurationDescription(answerId));
                                    InspectionSqlAdapter.saveChecklistExecutionDetails(executionDetails2);

                                    //Saving Image also
                                    ExecutionImages executionImage = new ExecutionImages();
                                    executionImage.setID_ExecutionDetails(0);
                                    executionImage.setImageName(inspectionId + "_" + "0_" + (id) + "_1" + ".png");
                                    executionImage.setInspectionID(inspectionId);
                                    executionImage.setLocalDetailsId(finalLocalDetailsId5);
                                    executionImage.setImageBase64String(imageBase64);
                                    executionImage.setDeleted(false);
                                    executionImage.setSync(false);
                                    executionImage.setResponseImage(true);
                                    InspectionSqlAdapter.insertExecutionImages(executionImage);
                                }
                            } else {
                                executionDetail.setHasImages(true);
                                executionDetail.setChanged(true);
                                InspectionSqlAdapter.updateChecklistExecutionDetails(executionDetail);
                                ExecutionImages execImage = InspectionSqlAdapter.getExecutionImage(inspectionId, finalLocalDetailsId5);
                                if (execImage != null) {
                                    if (!imageBase64.equals("")) {
                                        if (execImage.isSync()) {
                                            execImage.setDeleted(true);
                                            execImage.setImageName(execImage.getImageName());
                                            InspectionSqlAdapter.updateExecutionImageDetails(execImage);

                                            ExecutionImages executionImage = new ExecutionImages();
                                            executionImage.setId(executionDetail.getId());
                                            executionImage.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                            executionImage.setImageName(inspectionId + "_" + (executionDetail.getId()) + "_" + (id) + "_1" + ".png");
                                            executionImage.setInspectionID(inspectionId);
                                            executionImage.setLocalDetailsId(finalLocalDetailsId5);
                                            executionImage.setImageBase64String(imageBase64);
                                            executionImage.setDeleted(false);
                                            executionImage.setSync(false);
                                            executionImage.setResponseImage(true);
                                            InspectionSqlAdapter.insertExecutionImages(executionImage);
                                        } else {
                                            InspectionSqlAdapter.deleteUnsavedExecutionImages(finalLocalDetailsId5);
                                            ExecutionImages executionImage = new ExecutionImages();
                                            executionImage.setId(executionDetail.getId());
                                            executionImage.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                            executionImage.setImageName(inspectionId + "_" + (executionDetail.getId()) + "_" + (id) + "_1" + ".png");
                                            executionImage.setInspectionID(inspectionId);
                                            executionImage.setLocalDetailsId(finalLocalDetailsId5);
                                            executionImage.setImageBase64String(imageBase64);
                                            executionImage.setDeleted(false);
                                            executionImage.setSync(false);
                                            executionImage.setResponseImage(true);
                                            InspectionSqlAdapter.insertExecutionImages(executionImage);
                                        }
                                    } else {
                                        execImage.setImageName(execImage.getImageName());
                                        execImage.setImageBase64String(imageBase64);
                                        execImage.setDeleted(false);
                                        execImage.setSync(false);
                                        InspectionSqlAdapter.updateExecutionImageDetails(execImage);
                                    }
                                } else {
                                    ExecutionImages executionImage = new ExecutionImages();
                                    executionImage.setId(executionDetail.getId());
                                    executionImage.setID_ExecutionDetails(executionDetail.getExecutionDetailsId());
                                    executionImage.setImageName(inspectionId + "_" + (executionDetail.getId()) + "_" + (id) + "_1" + ".png");
                                    executionImage.setInspectionID(inspectionId);
                                    executionImage.setLocalDetailsId(finalLocalDetailsId5);
                                    executionImage.setImageBase64String(imageBase64);
                                    executionImage.setDeleted(false);
                                    executionImage.setSync(false);
                                    executionImage.setResponseImage(true);
                                    InspectionSqlAdapter.insertExecutionImages(executionImage);
                                }
                            }
                            if (!imageBase64.equals("")) {
                                byte[] decodedString = Base64.decode(imageBase64, Base64.DEFAULT);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                signatureImage.setImageBitmap(bitmap);
                            }
                            List<ExecutionDetails> executionDetailsList = InspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, finalLocalDetailsId5);
                            Button addQuestionView = (Button) questionsLayout.findViewWithTag("RepeatQuestionAddButton" + questionId);
                            if (executionDetailsList.size() > 0) {
                                if (addQuestionView != null) {
                                    addQuestionView.setEnabled(true);
                                    addQuestionView.setClickable(true);
                                }
                            } else {
                                if (addQuestionView != null) {
                                    addQuestionView.setEnabled(false);
                                    addQuestionView.setClickable(false);
                                }
                            }
                        }

                        @Override
                        public void completeInspection(boolean isChanged, String imageBase64) {

                        }
                    });
                    signatureDialog.show(getSupportFragmentManager(), "SignatureDialog");
                } else if (view.getTag().equals("ST " + questionId)) {
                    // The spinner placeholder "Select" never triggers forced comments.
                    if (!((Spinner) view).getSelectedItem().toString().trim().equals("Select"))
                        forcedComments(questionId, answerId, RepeatOrder, "");
                }
                // The key is rebuilt here because the branches above may have changed it. The add
                // button state and the attachment view both use it.
                LocalDetailsId = inspectionId + "" + answerId;
                if (ans.length > 1) {
                    LocalDetailsId = inspectionId + "" + answerId + "_" + ans[1];
                }
                // Enables the repeat "add" button only while a response row exists under this key.
                List<ExecutionDetails> detailsByLocalId = InspectionSqlAdapter.getChecklistExecutionDetailsByLocalDetailsId(inspectionId, LocalDetailsId);
                Button addQuestionView = (Button) questionsLayout.findViewWithTag("RepeatQuestionAddButton" + questionId);
                if (detailsByLocalId.size() > 0) {
                    if (addQuestionView != null) {
                        addQuestionView.setEnabled(true);
                        addQuestionView.setClickable(true);
                    }
                } else {
                    if (addQuestionView != null) {
                        addQuestionView.setEnabled(false);
                        addQuestionView.setClickable(false);
                    }
                }
                // Refreshes the add-more button for this question after the first answer.
                setUpAddMoreIBOnResponse(questionId, view);
                // The attachment view is refreshed with a null third argument for this answer and
                // repeat order.
                updateAttachmentView(RepeatOrder, answerId, null, LocalDetailsId);
            }
        }
    }

    /**
     * Clearing the spinner selection needs no action.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Value of the slider at the given step; the stored scale value is kept when the step is unchanged.
     */
    private double getSliderValue(double min, double scaleValue, int i, double incrementalValue, int iteration) {
        // Keeps the stored scale value only when i equals iteration; otherwise it rebuilds the
        // value from min as min + iteration × incrementalValue. For example, min 2, increment 0.5
        // and iteration 4 give 4.0. A negative iteration skips the loop, so the method returns 0,
        // not min.
        if (i != iteration) {
            scaleValue = 0;
            // The value is built by repeated double addition, so rounding error grows with each
            // step. For example, min 0, increment 0.1 and iteration 3 give 0.30000000000000004,
            // not 0.3. Anything that compares this result exactly must allow for that.
            for (int seq = 0; seq <= iteration; seq++) {
                if (seq == 0) {
                    scaleValue = min;
                } else {
                    scaleValue = scaleValue + incrementalValue;
                }
            }
        }
        return scaleValue;
    }
}
