package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import java.util.List;

/**
 * Activity that builds the checklist execution screen in code and is its own listener for clicks,
 * menus, spinner selection, touch and the custom edit text callbacks.
 */
public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener, CustomEditText.CustomETCommunicator, View.OnTouchListener {
    public Context context;
    public LinearLayout.LayoutParams layoutParams;
    public InspectionSQLAdapter inspectionSqlAdapter;
    /**
     * Label texts for each answer's attachment row, shared by every answer's row: image,
     * predefined image, non-conformity and comments.
     */
    public String image;
    public String viewImage;
    public long inspectionId;
    /**
     * Both flags are checked separately in populateButton. When both are set, the read-only
     * styling runs last, so its gray tints win over the locked colors.
     */
    public boolean isLocked;
    public boolean isReadOnly;
    public LinearLayout attachmentContainer;
    public String nonConformityText;
    public String comments;
    /**
     * Gates only the answer button's click listener and the call to updateAttachmentControlStatus.
     * The attachment sub-layouts get this activity as click listener either way.
     */
    public boolean editable;

    /**
     * Adds one button per answer whose free-text type is blank and which is not free text; other
     * answers add nothing in this method. Each answer's block is tagged with the parent level.
     */
    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateAnswerInGrid(List<Answer> answers, boolean fromSubLevel, LinearLayout linearLayoutAnswers, int parentLevel, boolean isChild, int parentLocalDetailId) {
        for (int j = 0; j < answers.size(); j++) {
            Answer answer = answers.get(j);
            LinearLayout answerParentLayout = new LinearLayout(context);
            answerParentLayout.setTag("AnswerLayout "+parentLevel);
            answerParentLayout.setOrientation(LinearLayout.VERTICAL);
            answerParentLayout.setPadding(32,8,32,8);
            // Child answers carry the parent's local detail id as a suffix
            String answerLocalDetailsID = String.valueOf(inspectionId)+""+answer.getAnswerId();
            if (isChild) {
                answerLocalDetailsID = String.valueOf(inspectionId)+""+answer.getAnswerId()+"_"+parentLocalDetailId;
            }
            ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answer.getAnswerId(), answerLocalDetailsID);
            // getFreeTextType() must not be null, since trim() is called on it directly.
            if (answer.getFreeTextType().trim().equals("") && !answer.isFreeText()) {
                populateButton(answerParentLayout, answer, checklistExecutionDetails, parentLocalDetailId, isChild, answerLocalDetailsID, linearLayoutAnswers);
            }
        }
        Log.i("GridLayout", answers.toString());
    }

    /**
     * Builds one widget per answer, chosen by level: "FT", "ST", "Slider" or "Signature". Any
     * other level adds nothing. The saved-details key is built the same way as in the grid
     * variant.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateAnswerInLinear(List<Answer> answers, LinearLayout linearLayoutAnswers, String level,
                                        int layoutAnswerId, boolean isChild, int parentLocalDetailId) {
        for (Answer answer : answers) {
            String answerLocalDetailsID = String.valueOf(inspectionId)+""+answer.getAnswerId();
            if (isChild) {
                answerLocalDetailsID = String.valueOf(inspectionId)+""+answer.getAnswerId()+"_"+parentLocalDetailId;
            }
            ExecutionDetails checklistExecutionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answer.getAnswerId(), answerLocalDetailsID);
            if (level.equals("FT")) {
                populateFreeText(answer, checklistExecutionDetails, parentLocalDetailId, isChild, answerLocalDetailsID, linearLayoutAnswers);
            } else if (level.equals("ST")) {
                populateSpinner(answer, checklistExecutionDetails, parentLocalDetailId, isChild, answerLocalDetailsID, linearLayoutAnswers);
            } else if (level.equals("Slider")) {
                populateSlider(answer, checklistExecutionDetails, parentLocalDetailId, isChild, answerLocalDetailsID, layoutAnswerId, linearLayoutAnswers);
            } else if (level.equals("Signature")) {
                populateSignature(answer, checklistExecutionDetails, parentLocalDetailId, isChild, answerLocalDetailsID, linearLayoutAnswers);
            }
        }
        Log.i("LinearLayout", answers.toString());
    }

    /**
     * Builds one answer button plus a hidden attachment row beneath it (image, non-conformity,
     * comments, predefined image), colors both from saved execution data and appends the block to
     * linearLayoutAnswers.
     */
    private void populateButton(LinearLayout answerParentLayout, Answer answer, ExecutionDetails checklistExecutionDetails, int parentLocalDetailId,
                                boolean isChild, String answerLocalDetailsID, LinearLayout linearLayoutAnswers) {
        Button button = new Button(context);
        // The button and all four attachment sub-layouts use the answer id as view id. Only the
        // tag prefix ("BT", "ImageLayout", "NonConformatiesLayout", "CommentsLayout",
        // "PredefinedImageLayout") tells them apart.
        button.setId(answer.getAnswerId());
        button.setTag("BT "+answer.getParentId());
        button.setTextColor(getResources().getColor(R.color.answerHeader));
        button.setHighlightColor(getResources().getColor(R.color.answerHeader));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.answerHeaderSize));
        button.setText(answer.getDescription());
        if(editable) {
            button.setOnClickListener(this);
        }
        // With saved details the tint follows colorType: null is blue, "true" is green, "false" is
        // red. Any other value keeps the default background and the answerHeader text color.
        // Without saved details the button is gray with black text.
        if (checklistExecutionDetails != null) {
            if (answer.getColorType() == null) {
                button.setBackgroundTintList(getResources().getColorStateList(R.color.blue));
                button.setTextColor(getResources().getColor(R.color.white));
            } else if (answer.getColorType().equals("true")) {
                button.setBackgroundTintList(getResources().getColorStateList(R.color.green));
                button.setTextColor(getResources().getColor(R.color.white));

            } else if (answer.getColorType().equals("false")) {
                button.setBackgroundTintList(getResources().getColorStateList(R.color.red));
                button.setTextColor(getResources().getColor(R.color.white));
            }

        } else {
            button.setBackgroundTintList(getResources().getColorStateList(R.color.grayDiabled));
            button.setTextColor(getResources().getColor(R.color.black));
        }
        if(isReadOnly) {
            button.setEnabled(false);
            button.setTextColor(getResources().getColor(R.color.grayTextColor));
        }
        else {
            button.setEnabled(true);
        }
        // This check runs after the read-only branch, so a locked answer is disabled even when
        // that branch just enabled it.
        if(isLocked) {
            button.setEnabled(false);
            button.setTextColor(getResources().getColor(R.color.grayTextColor));
        }

        button.setTypeface(Typeface.MONOSPACE);
        answerParentLayout.addView(button);
        LinearLayout linearLayoutAttachments = new LinearLayout(context);
        linearLayoutAttachments.setPadding(12, 8, 12, 8);
        if (isChild) {
            // Only child answers get an id on the attachment row, and that id is the parent's
            // local detail id.
            linearLayoutAttachments.setId(parentLocalDetailId);
        }
        linearLayoutAttachments.setTag("AttachmentLayout " + answer.getAnswerId());
        linearLayoutAttachments.setOrientation(LinearLayout.HORIZONTAL);
        // The row starts hidden and is shown only by the checks at the end of this method.
        linearLayoutAttachments.setVisibility(View.GONE);
        // These params objects are shared by several views. Later gravity assignments change the
        // same instance and so affect every view that uses it.
        LinearLayout.LayoutParams linearLayoutAttachmentsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layoutAttachmentImage = new LinearLayout(context);
        layoutAttachmentImage.setLayoutParams(linearLayoutAttachmentsParams);
        layoutAttachmentImage.setId(answer.getAnswerId());
        layoutAttachmentImage.setTag("ImageLayout "+answer.getAnswerId());
        layoutAttachmentImage.setOnClickListener(this);
        layoutAttachmentImage.setOrientation(LinearLayout.HORIZONTAL);
        layoutAttachmentImage.setGravity(4);
        linearLayoutAttachmentsParams.gravity = Gravity.CENTER;
        ImageView iconLayoutImage = new ImageView(context);
        iconLayoutImage.setLayoutParams(iconLayoutParams);
        iconLayoutParams.gravity = Gravity.CENTER;
        TextView textAttachmentImage = new TextView(context);
        textAttachmentImage.setPadding(20, 0, 0, 0);
        textAttachmentImage.setLayoutParams(iconLayoutParams);
        textAttachmentImage.setText(image);
        textAttachmentImage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));
        layoutAttachmentImage.addView(iconLayoutImage);
        layoutAttachmentImage.addView(textAttachmentImage);
        LinearLayout layoutAttachmentNonConformatie = new LinearLayout(context);
        layoutAttachmentNonConformatie.setLayoutParams(linearLayoutAttachmentsParams);
        layoutAttachmentNonConformatie.setId(answer.getAnswerId());
        layoutAttachmentNonConformatie.setTag("NonConformatiesLayout "+answer.getAnswerId());
        layoutAttachmentNonConformatie.setOnClickListener(this);
        layoutAttachmentNonConformatie.setOrientation(LinearLayout.HORIZONTAL);
        layoutAttachmentNonConformatie.setGravity(4);
        linearLayoutAttachmentsParams.gravity = Gravity.CENTER;
        ImageView iconLayoutNonConformatie = new ImageView(context);
        iconLayoutNonConformatie.setLayoutParams(iconLayoutParams);
        TextView textAttachmentNonConformatie = new TextView(context);
        textAttachmentNonConformatie.setLayoutParams(iconLayoutParams);
        textAttachmentNonConformatie.setText(nonConformityText);
        textAttachmentNonConformatie.setPadding(20, 0, 0, 0);
        textAttachmentNonConformatie.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));
        layoutAttachmentNonConformatie.addView(iconLayoutNonConformatie);
        layoutAttachmentNonConformatie.addView(textAttachmentNonConformatie);
        LinearLayout layoutAttachmentObservation = new LinearLayout(context);

        layoutAttachmentObservation.setId(answer.getAnswerId());
        layoutAttachmentObservation.setTag("CommentsLayout "+answer.getAnswerId());
        layoutAttachmentObservation.setOnClickListener(this);
        layoutAttachmentObservation.setOrientation(LinearLayout.HORIZONTAL);
        layoutAttachmentObservation.setGravity(4);
        linearLayoutAttachmentsParams.gravity = Gravity.CENTER;
        ImageView iconLayoutObservation = new ImageView(context);
        iconLayoutObservation.setLayoutParams(iconLayoutParams);
        TextView textAttachmentObservation = new TextView(context);
        // This local shadows the layoutParams field; the field is left unchanged.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.gravity = 11;
        textAttachmentObservation.setLayoutParams(layoutParams);
        textAttachmentObservation.setText(comments);
        textAttachmentObservation.setPadding(20, 0, 0, 0);
        textAttachmentObservation.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));
        layoutAttachmentObservation.addView(iconLayoutObservation);
        layoutAttachmentObservation.addView(textAttachmentObservation);
        LinearLayout layoutPredefinedImage = new LinearLayout(context);
        linearLayoutAttachmentsParams.gravity = Gravity.CENTER;
        layoutPredefinedImage.setLayoutParams(linearLayoutAttachmentsParams);
        layoutPredefinedImage.setId(answer.getAnswerId());
        layoutPredefinedImage.setVisibility(View.GONE);
        layoutPredefinedImage.setTag("PredefinedImageLayout "+answer.getAnswerId());
        layoutPredefinedImage.setOnClickListener(this);
        layoutPredefinedImage.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams viewImageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        TextView textPrefefinedImage = new TextView(context);
        viewImageLayoutParams.gravity = Gravity.CENTER;
        textPrefefinedImage.setLayoutParams(viewImageLayoutParams);
        viewImageLayoutParams.gravity = Gravity.CENTER;
        textPrefefinedImage.setTextColor(getResources().getColor(R.color.blue));
        textPrefefinedImage.setText(viewImage);
        textPrefefinedImage.setGravity(Gravity.CENTER_HORIZONTAL);
        textPrefefinedImage.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.AttachmentsSize));
        layoutPredefinedImage.addView(textPrefefinedImage);
        linearLayoutAttachments.addView(layoutAttachmentImage);
        linearLayoutAttachments.addView(layoutAttachmentNonConformatie);
        linearLayoutAttachments.addView(layoutAttachmentObservation);
        linearLayoutAttachments.addView(layoutPredefinedImage);

        if(editable) {
            updateAttachmentControlStatus(checklistExecutionDetails, iconLayoutImage, textAttachmentImage, iconLayoutObservation, textAttachmentObservation, iconLayoutNonConformatie, textAttachmentNonConformatie);
        }
        // Locked mode shows blue icons where images, an observation or tasks exist, and black
        // icons otherwise. This only happens when saved details exist. The predefined-image link
        // depends only on the answer.
        if(isLocked) {
            if (checklistExecutionDetails != null) {
                if (checklistExecutionDetails.isHasImages()) {
                    List<ExecutionImages> imagesList =
                            inspectionSqlAdapter.getExecutionAttachmentImagesList(checklistExecutionDetails.getLocalDetailsId());
                    // imagesList is used without a null check here.
                    // getExecutionAttachmentImagesList must return a list for this branch.
                    if (imagesList.size() > 0) {
                        CompleteScreenHelper.applyImageAndTextColor(this,
                                R.drawable.picture_blue, iconLayoutImage, R.color.blue, textAttachmentImage);
                    } else {
                        CompleteScreenHelper.applyImageAndTextColor(this,
                                R.drawable.picture_black, iconLayoutImage, R.color.black, textAttachmentImage);
                    }

                } else {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.picture_black, iconLayoutImage, R.color.black, textAttachmentImage);

                }
                int observationLength =
                        CompleteScreenHelper.observationLength(checklistExecutionDetails);

                if (observationLength > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.chat_blue, iconLayoutObservation, R.color.blue, textAttachmentObservation);
                } else {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.chat_black, iconLayoutObservation, R.color.black, textAttachmentObservation);
                }

                if (checklistExecutionDetails.getTaskCount() > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.clipboard_blue, iconLayoutNonConformatie, R.color.blue, textAttachmentNonConformatie);
                } else {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.clipboard_black, iconLayoutNonConformatie, R.color.black, textAttachmentNonConformatie);
                }

            }
            if (answer.getPreAttachedImageName() != null && !answer.isFreeText()) {
                layoutPredefinedImage.setVisibility(View.VISIBLE);
            } else {
                layoutPredefinedImage.setVisibility(View.GONE);
            }
        }
        // Read-only mode uses the same blue cases, but grays the empty ones instead of showing
        // them black.
        if(isReadOnly) {

            if (checklistExecutionDetails != null) {
                if (checklistExecutionDetails.isHasImages()) {
                    List<ExecutionImages> imagesList =
                            inspectionSqlAdapter.getExecutionAttachmentImagesList(checklistExecutionDetails.getLocalDetailsId());
                    if (imagesList.size() > 0) {
                        CompleteScreenHelper.applyImageAndTextColor(this,
                                R.drawable.picture_blue, iconLayoutImage, R.color.blue, textAttachmentImage);
                    } else {
                        iconLayoutImage.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
                        iconLayoutImage.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                        textAttachmentImage.setTextColor(getResources().getColorStateList(R.color.grayDiabled));
                    }

                } else {
                    iconLayoutImage.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
                    iconLayoutImage.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    textAttachmentImage.setTextColor(getResources().getColorStateList(R.color.grayDiabled));

                }
                int observationLength =
                        CompleteScreenHelper.observationLength(checklistExecutionDetails);

                if (observationLength > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.chat_blue, iconLayoutObservation, R.color.blue, textAttachmentObservation);
                } else {
                    iconLayoutObservation.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
                    iconLayoutObservation.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    textAttachmentObservation.setTextColor(getResources().getColorStateList(R.color.grayDiabled));

                }

                if (checklistExecutionDetails.getTaskCount() > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.clipboard_blue, iconLayoutNonConformatie, R.color.blue, textAttachmentNonConformatie);
                } else {
                    iconLayoutNonConformatie.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
                    iconLayoutNonConformatie.setImageTintList(getResources().getColorStateList(R.color.grayDiabled));
                    textAttachmentNonConformatie.setTextColor(getResources().getColorStateList(R.color.grayDiabled));

                }
                if (answer.getPreAttachedImage() != null) {
                    layoutPredefinedImage.setVisibility(View.VISIBLE);
                }
            }
            // This check always decides the final visibility in read-only mode, after the
            // preAttachedImage check above.
            if (answer.getPreAttachedImageName() != null  && !answer.isFreeText()) {
                layoutPredefinedImage.setVisibility(View.VISIBLE);
            } else {
                layoutPredefinedImage.setVisibility(View.GONE);
            }
        }

        // A second lookup by answer id, parent detail and 0. It can only switch icons to blue,
        // never back. Running it after the mode-specific styling means saved content stays marked
        // in every mode.
        ExecutionDetails executionDetails = inspectionSqlAdapter.getChecklistExecutionDetailsOnlyByAnswerID(inspectionId, String.valueOf(answer.getAnswerId()), parentLocalDetailId, 0);
        if (executionDetails != null) {
            if (executionDetails.isHasImages()) {
                List<ExecutionImages> imagesList = inspectionSqlAdapter.getExecutionAttachmentImagesList(executionDetails.getLocalDetailsId());
                if (imagesList != null && imagesList.size() > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.picture_blue, iconLayoutImage, R.color.blue, textAttachmentImage);
                }

            }
            if (executionDetails.getObservation() != null) {
                int observationLength = CompleteScreenHelper.observationLength(executionDetails);

                if (observationLength > 0) {
                    CompleteScreenHelper.applyImageAndTextColor(this,
                            R.drawable.chat_blue, iconLayoutObservation, R.color.blue, textAttachmentObservation);
                }
            }
        }

        // The task icon turns blue only when a task exists under the composite key and the lookup
        // above found details.
        if (inspectionSqlAdapter.getTaskByLocalDetailsID(answerLocalDetailsID) != null && executionDetails != null) {

            CompleteScreenHelper.applyImageAndTextColor(this,
                    R.drawable.clipboard_blue, iconLayoutNonConformatie, R.color.blue, textAttachmentNonConformatie);
        }

        // The row is shown when saved details have images, tasks or a non-empty observation. It is
        // also always shown for a saved answer whose colorType is "false". Nothing here hides it
        // again.
        if (checklistExecutionDetails != null) {
            if (checklistExecutionDetails.isHasImages() || checklistExecutionDetails.getTaskCount() > 0 || CompleteScreenHelper.observationLength(checklistExecutionDetails) > 0) {
                linearLayoutAttachments.setVisibility(View.VISIBLE);
            }
            if (answer.getColorType() != null) {
                if (answer.getColorType().equals("false")) {
                    linearLayoutAttachments.setVisibility(View.VISIBLE);
                }
            }

        }
        // Order matters: the attachment row sits under the button, and the block is appended after
        // any earlier answers.
        answerParentLayout.addView(linearLayoutAttachments);
        linearLayoutAnswers.addView(answerParentLayout);
    }

    /**
     * Adds each level to attachmentContainer in list order. An empty list adds nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void populateChecklist(List<Levels> levelsList) {
        for (int i = 0; i < levelsList.size(); i++) {
            populateLevel(levelsList.get(i), attachmentContainer);

        }
    }


}
