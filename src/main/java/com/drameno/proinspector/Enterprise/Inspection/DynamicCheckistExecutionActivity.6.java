package com.drameno.proinspector.Enterprise.Inspection;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Question;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import java.util.List;

public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener, CustomEditText.CustomETCommunicator, View.OnTouchListener {
    public Context context;
    public LinearLayout questionsLayout;
    public InspectionSQLAdapter inspectionSqlAdapter;
    public List<ExecutionDetails> executionDetails;
    public String comments;
    public String nC;
    public String image;
    public boolean isCompleted;
    public boolean isLocked;
    public boolean editable;
    public long inspectionId;
    public LinearLayout.LayoutParams attachmentParams;


    /**
     * Needed because setElevation and setImageTintList, used below, exist only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateQuestion(Question question, LinearLayout questionLayout, boolean isLastQuestion) {
        int repeatOrder = 0;
        // This replaces the field on every call, so after building several questions it holds only
        // the rows of the last one.
        executionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByQuestionID(inspectionId, question.getQuestionID());
        boolean isDisagreed = false;
        // A single disagree response among the saved rows is enough to switch the header to the
        // disagree colour.
        for (int i = 0; i < executionDetails.size(); i++) {
            if (executionDetails.get(i).getIsDisagreeResponse()) {
                isDisagreed = true;
            }
        }
        questionsLayout = new LinearLayout(context);
        questionsLayout.setOrientation(LinearLayout.VERTICAL);
        questionsLayout.setLayoutParams(attachmentParams);
        questionsLayout.setPadding(0, 8, 0, 8);

        // Repeat questions tag their container with the repeat order, taken from the first saved
        // row. With no saved rows the order starts at 1. For question 42 at order 3 the tag is
        // "QuestionContainer42_3". Non-repeat questions keep repeatOrder 0, which is passed on to
        // the add-more setup and to populateAnswer.
        if (question.isRepeatQuestion()) {
            List<ExecutionDetails> repeatExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOfRepeatQuestion(inspectionId, question.getQuestionID());
            if (repeatExecutionDetails.size() > 0) {
                repeatOrder = repeatExecutionDetails.get(0).getRepeatOrder();
                questionsLayout.setTag("QuestionContainer" + question.getQuestionID() + "_" + repeatExecutionDetails.get(0).getRepeatOrder());
            } else {
                repeatOrder = 1;
                questionsLayout.setTag("QuestionContainer" + question.getQuestionID() + "_" + repeatOrder);
            }
        } else {
            questionsLayout.setTag("QuestionContainer" + question.getQuestionID());
        }

        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(attachmentParams);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setTag("QuestionHeaderContainer" + question.getQuestionID());
        headerLayout.setPadding(0, 4, 0, 4);
        headerLayout.setGravity(Gravity.CENTER);

        TextView questionTV = new TextView(context);
        // questionTV, infoImageButton and addMoreButton all get the question ID as their view ID.
        // Only their tags differ, so the tags are what tell them apart.
        questionTV.setId(question.getQuestionID());
        questionTV.setTag("QuestionLayout" + question.getQuestionID());
        if (question.isMandatory()) {
            questionTV.setText(BaseFunction.buildMandatoryString(question.getDescription()));
        } else {
            questionTV.setText(question.getDescription());
        }
        questionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.questionHeaderSize));
        questionTV.setTypeface(Typeface.DEFAULT_BOLD);
        if (isDisagreed) {
            questionTV.setTextColor(getResources().getColor(R.color.disagree));
        } else {
            questionTV.setTextColor(getResources().getColor(R.color.questionHeader));
        }
        questionTV.setGravity(Gravity.LEFT | Gravity.CENTER);
        // On screens shorter than 1200 px the question text size is adjusted after the default
        // size is set, so this call must come after setTextSize.
        if(BaseFunction.screenHeight< 1200)
            BaseFunction.setTextViewSize(questionTV);
        // MATCH_PARENT with weight 1 leaves the question text the width that is left after the two
        // wrap-content buttons.
        LinearLayout.LayoutParams questionTextViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        questionTextViewParam.setMargins(16, 4, 0, 8);
        questionTV.setLayoutParams(questionTextViewParam);

        ImageButton infoImageButton = new ImageButton(context);
        LinearLayout.LayoutParams infoImageButtonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        infoImageButton.setLayoutParams(infoImageButtonParam);
        infoImageButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        infoImageButton.setOnClickListener(this);
        infoImageButton.setId(question.getQuestionID());
        infoImageButton.setTag("AlertMessageBtn" + question.getQuestionID());
        infoImageButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_information));
        infoImageButton.setPadding(0, 0, 5, 2);

        // The info button shows only when a configuration exists and at least one of its alert
        // text or alert image is non-empty.
        ChecklistConfiguration configuration = inspectionSqlAdapter.getChecklistConfigurationDetails(question.getQuestionID());
        if (configuration != null) {
            if (configuration.getAlertText().equals("") && configuration.getAlertTextImage().equals("")) {
                infoImageButton.setVisibility(View.GONE);
            } else {
                infoImageButton.setVisibility(View.VISIBLE);

            }
        } else {
            infoImageButton.setVisibility(View.GONE);
        }

        ImageButton addMoreButton = new ImageButton(context);
        // This is the same LayoutParams instance as the info button's, so a change to it affects
        // both buttons.
        addMoreButton.setLayoutParams(infoImageButtonParam);
        addMoreButton.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        addMoreButton.setOnClickListener(this);
        addMoreButton.setId(question.getQuestionID());
        addMoreButton.setTag("addMoreBtn" + question.getQuestionID());
        addMoreButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_disabled));
        addMoreButton.setPadding(0, 0, 5, 2);
        setUpAddMoreIB(question.getQuestionID(), addMoreButton, repeatOrder);


        headerLayout.addView(questionTV);
        headerLayout.addView(infoImageButton);
        headerLayout.addView(addMoreButton);
        // This padding replaces the 0,4,0,4 set when the header was created.
        headerLayout.setPadding(0, 8, 0, 8);
        questionsLayout.addView(headerLayout);
        populateAnswer(question.getAnswerList(), question.isMultipleAnswers(), questionsLayout, question.getQuestionID(), question.isRepeatQuestion(), repeatOrder,false, 0);
        questionLayout.addView(questionsLayout);
        // A 2 px separator goes between questions but not after the last one.
        if (!isLastQuestion) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            textView.setPadding(0, 10, 0, 0);
            textView.setElevation(1);
            textView.setBackground(getResources().getDrawable(R.color.questionSeperator));
            questionLayout.addView(textView);
        }
    }

    /**
     * Builds one signature box per answer. Tapping it works only when editable. The stored image
     * is looked up by a key built from the inspection, the answer and, for repeat answers, the
     * repeat order.
     */
    private void populateSignature(Answer answer, ExecutionDetails ChecklistExecutionDetail, int repeatOrder, boolean isRepeatAnswer, String localDetailsId, LinearLayout signatureQuestionLayout) {
        LinearLayout signatureAnswerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(48, 0, 48, 0);
        signatureAnswerLayout.setLayoutParams(param);
        signatureAnswerLayout.setTag("SignatureLayout " + answer.getParentId());
        signatureAnswerLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams signatureImageLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300);
        ImageView signatureImageLayout = new ImageView(context);
        signatureImageLayout.setLayoutParams(signatureImageLayoutParam);
        signatureImageLayout.setBackground(getResources().getDrawable(R.drawable.custom_edittext_bg));
        signatureImageLayout.setId(answer.getAnswerId());
        signatureImageLayout.setTag("SignatureImageLayout " + answer.getAnswerId());
        String modifiedKey;

        // The key joins inspectionId and answer ID without a separator. Repeat answers add the
        // repeat order. For example, inspection 15 and answer 7 give "157", and repeat order 2
        // gives "157_2".
        modifiedKey = inspectionId + "" + answer.getAnswerId();
        if (isRepeatAnswer) {
            modifiedKey = inspectionId + "" + answer.getAnswerId() + "_" + repeatOrder;
        }
        ExecutionImages executionImage = inspectionSqlAdapter.getExecutionImage(inspectionId, modifiedKey);
        if (executionImage != null) {
            // The image is drawn only when a stored row has a Base64 string. Otherwise the 300 px
            // box shows just its background. If the bytes cannot be decoded, BitmapFactory returns
            // null and the view shows no bitmap.
            if (executionImage.getImageBase64String() != null) {
                byte[] decodedString = Base64.decode(executionImage.getImageBase64String(), Base64.DEFAULT);
                signatureImageLayout.setImageBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
            }
        }

        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParam.setMargins(0, 16, 0, 0);
        // The click listener is attached only in editable mode, so read-only signatures cannot be
        // tapped.
        if(editable) {
            signatureImageLayout.setOnClickListener(this);
        }
        LinearLayout.LayoutParams descriptionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView descriptionTV = new TextView(context);
        descriptionTV.setPadding(20, 0, 0, 2);
        descriptionTV.setLayoutParams(descriptionLayoutParams);
        descriptionTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.AttachmentsSize));
        descriptionTV.setTextColor(getResources().getColor(R.color.colorAccent));
        // A saved description takes precedence over the configured answer description.
        if (ChecklistExecutionDetail != null) {
            descriptionTV.setText(ChecklistExecutionDetail.getAnswerDescription());
        } else {
            descriptionTV.setText(answer.getDescription());
        }
        signatureAnswerLayout.addView(descriptionTV);
        signatureAnswerLayout.addView(signatureImageLayout);
        signatureQuestionLayout.addView(signatureAnswerLayout);
    }

    /**
     * Builds the slider answer and a hidden attachment row with image, non-conformity and comment
     * entries. The icon colours follow the locked and completed flags, then are overridden by
     * saved execution data.
     */
    private void populateSlider(Answer answer, ExecutionDetails checklistExecutionDetail, int repeatOrder, boolean isRepeatAnswer, String localDetailsId, int executionDetailID, LinearLayout questionsLayout) {
        LinearLayout answerLayoutContainer = new LinearLayout(context);
        answerLayoutContainer.setTag("AnswerLayout " + executionDetailID);
        answerLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        setSliderResponse(answer, answerLayoutContainer, executionDetailID, checklistExecutionDetail,localDetailsId);
        LinearLayout attachmentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(48, 0, 48, 0);
        attachmentLayout.setLayoutParams(param);
        attachmentLayout.setPadding(12, 8, 12, 8);
        if (isRepeatAnswer) {
            // Only repeat answers give the attachment row an ID, namely their repeat order.
            attachmentLayout.setId(repeatOrder);
        }
        attachmentLayout.setTag("AttachmentLayout " + answer.getAnswerId());
        attachmentLayout.setOrientation(LinearLayout.HORIZONTAL);
        attachmentLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams imageviewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout.LayoutParams imageviewParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout attachImageLayout = new LinearLayout(context);
        attachImageLayout.setLayoutParams(imageviewParam);
        attachImageLayout.setId(answer.getAnswerId());
        attachImageLayout.setTag("ImageLayout " + answer.getAnswerId());
        attachImageLayout.setOnClickListener(this);
        attachImageLayout.setOrientation(LinearLayout.HORIZONTAL);
        attachImageLayout.setGravity(4);
        // Gravity is set after setLayoutParams, but the view keeps this same params object, so it
        // still applies. imageviewParam is shared by the image and non-conformity layouts, and
        // imageviewParam1 by four views, so an edit to either one reaches every view that uses it.
        imageviewParam.gravity = Gravity.CENTER;
        ImageView imageImageView = new ImageView(context);
        imageImageView.setLayoutParams(imageviewParam1);
        imageviewParam1.gravity = Gravity.CENTER;
        TextView imageTV = new TextView(context);
        imageTV.setPadding(20, 0, 0, 0);
        imageTV.setLayoutParams(imageviewParam1);
        imageTV.setText(image);
        imageTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.AttachmentsSize));
        attachImageLayout.addView(imageImageView);
        attachImageLayout.addView(imageTV);
// attach Non conformities Layout
        LinearLayout attachNonConformitiesLayout = new LinearLayout(context);
        attachNonConformitiesLayout.setLayoutParams(imageviewParam);
        // The image, non-conformity and comment layouts all share the answer ID as their view ID.
        // Their tags tell them apart in the shared click handler.
        attachNonConformitiesLayout.setId(answer.getAnswerId());
        attachNonConformitiesLayout.setTag("NonConformatiesLayout " + answer.getAnswerId());
        attachNonConformitiesLayout.setOnClickListener(this);
        attachNonConformitiesLayout.setOrientation(LinearLayout.HORIZONTAL);
        attachNonConformitiesLayout.setGravity(4);
        imageviewParam.gravity = Gravity.CENTER;
        ImageView nonConformitiesImageView = new ImageView(context);
        nonConformitiesImageView.setLayoutParams(imageviewParam1);
        TextView nonConformitiesTextView = new TextView(context);
        nonConformitiesTextView.setLayoutParams(imageviewParam1);
        nonConformitiesTextView.setText(nC);
        nonConformitiesTextView.setPadding(20, 0, 0, 0);
        nonConformitiesTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.AttachmentsSize));
        attachNonConformitiesLayout.addView(nonConformitiesImageView);
        attachNonConformitiesLayout.addView(nonConformitiesTextView);
// attach Comments Layout
        LinearLayout attachCommentsLayout = new LinearLayout(context);
        attachCommentsLayout.setId(answer.getAnswerId());
        attachCommentsLayout.setTag("CommentsLayout " + answer.getAnswerId());
        attachCommentsLayout.setOnClickListener(this);
        attachCommentsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams commentslayoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        ImageView commentsImageView = new ImageView(context);
        TextView commentsTextView = new TextView(context);
        commentsTextView.setText(comments);
        commentsTextView.setPadding(20, 0, 0, 0);
        commentslayoutParam1.gravity = 11;
        commentsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.AttachmentsSize));
        commentsTextView.setLayoutParams(commentslayoutParam1);
        attachCommentsLayout.addView(commentsImageView);
        attachCommentsLayout.addView(commentsTextView);
        attachmentLayout.addView(attachImageLayout);
        attachmentLayout.addView(attachNonConformitiesLayout);
        attachmentLayout.addView(attachCommentsLayout);
        // In editable mode the icon states come from updateAttachmentControlStatus, and the locked
        // and completed blocks below may then override them.
        if (editable) {
            updateAttachmentControlStatus(checklistExecutionDetail, imageImageView, imageTV, commentsImageView, commentsTextView, nonConformitiesImageView, nonConformitiesTextView);
        }

        if (isLocked) {
            if (checklistExecutionDetail != null) {
                if (checklistExecutionDetail.isHasImages()) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.picture_blue, imageImageView, R.color.blue, imageTV);
                } else {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.picture_black, imageImageView, R.color.black, imageTV);
                }

                if (CompleteScreenHelper.observationLength(checklistExecutionDetail) > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.chat_blue, commentsImageView, R.color.blue, commentsTextView);
                } else {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.chat_black, commentsImageView, R.color.black, commentsTextView);
                }

                if (checklistExecutionDetail.getTaskCount() > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.clipboard_blue, nonConformitiesImageView, R.color.blue, nonConformitiesTextView);
                } else {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.clipboard_black, nonConformitiesImageView, R.color.black, nonConformitiesTextView);
                }
            }
        }
        // When both isLocked and isCompleted are true, this block runs second and its blue or gray
        // states replace the black ones set above.
        if (isCompleted) {
            if (checklistExecutionDetail != null) {
                if (checklistExecutionDetail.isHasImages()) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.picture_blue, imageImageView, R.color.blue, imageTV);
                } else {
                    imageImageView.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
                    imageImageView.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    imageTV.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                }
                if (CompleteScreenHelper.observationLength(checklistExecutionDetail) > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.chat_blue, commentsImageView, R.color.blue, commentsTextView);
                } else {
                    commentsImageView.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
                    commentsImageView.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    commentsTextView.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                }
                if (checklistExecutionDetail.getTaskCount() > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.clipboard_blue, nonConformitiesImageView, R.color.blue, nonConformitiesTextView);
                } else {
                    nonConformitiesImageView.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
                    nonConformitiesImageView.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    nonConformitiesTextView.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                }
            }
        }
        // This second lookup by answer ID and repeat order can only turn icons blue, never back to
        // black or gray. So saved images or observation text override whatever the locked,
        // completed or editable paths chose.
        ExecutionDetails execution = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(answer.getAnswerId()), repeatOrder, 0);
        if (execution != null) {
            if (execution.isHasImages()) {
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.picture_blue, imageImageView, R.color.blue, imageTV);
            }
            if (execution.getObservation() != null) {
                if (CompleteScreenHelper.observationLength(execution) > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.chat_blue, commentsImageView, R.color.blue, commentsTextView);
                }
            }
        }
        // The task icon turns blue only when a task exists for localDetailsId and an execution row
        // was also found for this answer above.
        if (inspectionSqlAdapter.getTaskByLocalDetailsID(localDetailsId) != null) {
            if (execution != null) {
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this, R.drawable.clipboard_blue, nonConformitiesImageView, R.color.blue, nonConformitiesTextView);
            }
        }
        // The attachment row starts out GONE. It becomes visible only when a saved detail exists
        // and has images, tasks or observation text, or when the answer's colorType is the string
        // "false". Without a saved detail it always stays hidden, even though its icons were
        // coloured above.
        if (checklistExecutionDetail != null) {
            if (checklistExecutionDetail.isHasImages() || checklistExecutionDetail.getTaskCount() > 0 || CompleteScreenHelper.observationLength(checklistExecutionDetail) > 0) {
                attachmentLayout.setVisibility(View.VISIBLE);
            }
            if (answer.getColorType() != null && answer.getColorType().equals("false")) {
                attachmentLayout.setVisibility(View.VISIBLE);
            }
        }
        answerLayoutContainer.addView(attachmentLayout);
        questionsLayout.addView(answerLayoutContainer);
    }
}
