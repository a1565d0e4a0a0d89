/*
 * Clears the on-screen state of a checklist answer when a dialog button is pressed, then either
 * saves a slider value or asks before deleting the answer. It hides the answer's attachment
 * layout, finds the question layout from the kind of view given, and resets matching button
 * colours, sliders, text fields or a stored image. It then builds the answer key and, for a
 * repeated question, a question UUID. With confirmDelete, a Yes/No dialog passes the key, any held
 * image and the last slider found to two handlers that also read this listener's fields.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.R;

import java.util.UUID;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class SliderAnswerClickListener implements DialogInterface.OnClickListener {
    public final DynamicCheckistExecutionActivity activity;
    /**
     * Id of the answer view; used for the attachment-layout tag, the button lookup, the colour
     * type query and the answer key.
     */
    public final int viewId;
    public final View view;
    /**
     * Question value passed to refreshQuestionState, deleteAnswer, saveSliderResponse and the
     * repeat question id lookup.
     */
    public final int value;
    /**
     * Pieces of a view tag; a second element both suffixes the answer key after an underscore and
     * triggers the repeat question id lookup.
     */
    public final String[] parts;
    public final int repeatIndex;
    /**
     * Chooses between asking Yes/No before deleting and saving sliderValue straight away.
     */
    public final boolean confirmDelete;
    /**
     * Progress the No handler puts back on the slider.
     */
    public final int restoreProgress;
    public final double sliderValue;

    public SliderAnswerClickListener(DynamicCheckistExecutionActivity activity, int viewId, View view, int value, String[] parts, int repeatIndex, boolean confirmDelete, int restoreProgress, double sliderValue) {
        this.activity = activity;
        this.viewId = viewId;
        this.view = view;
        this.value = value;
        this.parts = parts;
        this.repeatIndex = repeatIndex;
        this.confirmDelete = confirmDelete;
        this.restoreProgress = restoreProgress;
        this.sliderValue = sliderValue;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        int viewId1 = this.viewId;
        // Requires a layout tagged "AttachmentLayout " plus the view id under rootLayout, since
        // its visibility is set without a null check.
        LinearLayout attachmentLayout = (LinearLayout) this.activity.rootLayout.findViewWithTag("AttachmentLayout " + viewId1);
        attachmentLayout.setVisibility(View.GONE);
        // Ends up holding the last slider met while walking the question layout, including the
        // clicked view itself; it stays null for button and image answers and is handed to the No
        // handler.
        DiscreteSeekBar discreteSeekBar = null;
        // With confirmation, an image answer's stored image is kept here for the Yes handler.
        ExecutionImages confirmImage = null;
        String confirmImageKey = null;
        Button button = null;
        LinearLayout questionViewLayout = null;
        // Finds the layout holding the question's views: three parents up for a CustomEditText,
        // the direct parent for a spinner, slider or image, and a fresh empty layout otherwise, so
        // only a Button leaves it null.
        if (!(this.view instanceof Button)) {
            if (this.view instanceof CustomEditText) {
                questionViewLayout = (LinearLayout) this.view.getParent().getParent().getParent();
            } else if (this.view instanceof Spinner) {
                questionViewLayout = (LinearLayout) this.view.getParent();
            } else if (this.view instanceof DiscreteSeekBar) {
                questionViewLayout = (LinearLayout) this.view.getParent();
            } else if (this.view instanceof ImageView) {
                questionViewLayout = (LinearLayout) this.view.getParent();
            } else {
                questionViewLayout = new LinearLayout(this.activity.context);
            }
        } else {
            button = (Button) this.view;
        }
        // findViewById also matches the layout itself and its descendants; the button with the
        // view id is recoloured by its stored colour type: null gives blue, "true" green, "false"
        // red, and any other text leaves it as is.
        if (questionViewLayout != null && questionViewLayout.findViewById(viewId1) instanceof Button) {
            Button btn = (Button) questionViewLayout.findViewById(viewId1);
            if (btn != null) {
                if (btn.getId() == viewId1) {
                    String answerCardValue = this.activity.sqlAdapter.getColorType(viewId1);
                    if (answerCardValue == null) {
                        btn.setBackgroundTintList(this.activity.getResources().getColorStateList(R.color.blue));
                        btn.setTextColor(this.activity.getResources().getColor(R.color.white));
                    } else if (answerCardValue.equals("true")) {
                        btn.setBackgroundTintList(this.activity.getResources().getColorStateList(R.color.green));
                        btn.setTextColor(this.activity.getResources().getColor(R.color.white));
                    } else if (answerCardValue.equals("false")) {
                        btn.setBackgroundTintList(this.activity.getResources().getColorStateList(R.color.red));
                        btn.setTextColor(this.activity.getResources().getColor(R.color.white));
                    }
                } else {
                    btn.setBackgroundTintList(this.activity.getResources().getColorStateList(R.color.grayDiabled));
                    btn.setTextColor(this.activity.getResources().getColorStateList(R.color.black));
                    DynamicCheckistExecutionActivity.refreshQuestionState(this.activity, this.value, this.view);
                }
            }
        } else if (button != null) {
            if (button.getId() == viewId1) {
                button.setBackgroundTintList(this.activity.getResources().getColorStateList(R.color.grayDiabled));
                button.setTextColor(this.activity.getResources().getColor(R.color.black));
                DynamicCheckistExecutionActivity.refreshQuestionState(this.activity, this.value, this.view);
                button.setBackgroundTintList(this.activity.getResources().getColorStateList(R.color.grayDiabled));
                button.setTextColor(this.activity.getResources().getColor(R.color.black));
                LinearLayout buttonAttachmentLayout = (LinearLayout) this.activity.rootLayout.findViewWithTag("AttachmentLayout " + viewId1);
                if (buttonAttachmentLayout != null) {
                    buttonAttachmentLayout.setVisibility(View.GONE);
                }
            } else {
                button.setBackgroundTintList(this.activity.getResources().getColorStateList(R.color.grayDiabled));
                button.setTextColor(this.activity.getResources().getColor(R.color.black));
                DynamicCheckistExecutionActivity.refreshQuestionState(this.activity, this.value, this.view);
            }
        } else if (this.view instanceof ImageView) {
            ImageView image = (ImageView) this.view;
            int imageId = image.getId();
            LinearLayout parentlayout = (LinearLayout) this.view.getParent().getParent();
            String tag = parentlayout.getTag().toString();
            String[] parts = tag.split("\\_");
            String imageKey = ""+activity.executionId + imageId;
            if (parts.length > 1) {
                imageKey = ""+activity.executionId + imageId + "_" + parts[1];
            }
            ExecutionImages execImage = this.activity.sqlAdapter.getExecutionImage(this.activity.executionId,imageKey);
            if (execImage != null && this.confirmDelete) {
                // With confirmation the image is removed only on Yes, so No keeps it.
                confirmImage = execImage;
                confirmImageKey = imageKey;
            } else if (execImage != null) {
                if (execImage.isSync()) {
                    execImage.setDeleted(true);
                    execImage.setImageName(execImage.getImageName());
                    this.activity.sqlAdapter.updateExecutionImageDetails(execImage);
                    image.setImageBitmap(null);
                } else {
                    this.activity.sqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(imageKey);
                    this.activity.sqlAdapter.deleteUnsavedExecutionImages(imageKey);
                    image.setImageBitmap(null);
                }
            }
        } else {
            // The view here is neither a button nor an image, so the layout is set. Walks its
            // children and, inside nested LinearLayouts, one level more: sliders other than the
            // clicked one go to zero, text fields are emptied and buttons greyed, refreshing the
            // question state after each.
            for (int i = 0; i < questionViewLayout.getChildCount(); i++) {
                View view1 = questionViewLayout.getChildAt(i);
                if (view1 instanceof DiscreteSeekBar) {
                    DiscreteSeekBar seekBar = (DiscreteSeekBar) view1;
                    discreteSeekBar = seekBar;
                    if (this.view.getId() != discreteSeekBar.getId()) {
                        discreteSeekBar.setProgress(0);
                        DynamicCheckistExecutionActivity.refreshQuestionState(this.activity, this.value, this.view);
                    }
                } else if (view1 instanceof TextInputLayout) {
                    // Assumes the TextInputLayout's first child is a FrameLayout whose first child
                    // is the EditText; any other structure throws ClassCastException.
                    EditText editText = (EditText) ((FrameLayout) ((TextInputLayout) view1).getChildAt(0)).getChildAt(0);
                    editText.setText("");
                    DynamicCheckistExecutionActivity.refreshQuestionState(this.activity, this.value, this.view);
                } else if (view1 instanceof LinearLayout) {
                    LinearLayout layout = (LinearLayout) view1;
                    for (int j = 0; j < layout.getChildCount(); j++) {
                        View cardView = layout.getChildAt(j);
                        if (cardView instanceof DiscreteSeekBar) {
                            DiscreteSeekBar seekBar = (DiscreteSeekBar) cardView;
                            discreteSeekBar = seekBar;
                            if (this.view.getId() != discreteSeekBar.getId()) {
                                discreteSeekBar.setProgress(0);
                                DynamicCheckistExecutionActivity.refreshQuestionState(this.activity, this.value, this.view);
                            }
                        } else if (cardView instanceof TextInputLayout) {
                            EditText editText = (EditText) ((FrameLayout) ((TextInputLayout) cardView).getChildAt(0)).getChildAt(0);
                            editText.setText("");
                            DynamicCheckistExecutionActivity.refreshQuestionState(this.activity, this.value, this.view);
                        } else if (cardView instanceof Button) {
                            button = (Button) cardView;
                            button.setBackgroundTintList(this.activity.getResources().getColorStateList(R.color.grayDiabled));
                            button.setTextColor(this.activity.getResources().getColor(R.color.black));
                            DynamicCheckistExecutionActivity.refreshQuestionState(this.activity, this.value, this.view);
                        }
                    }
                } else if (view1 instanceof Button) {
                    button = (Button) view1;
                    button.setBackgroundTintList(this.activity.getResources().getColorStateList(R.color.grayDiabled));
                    button.setTextColor(this.activity.getResources().getColor(R.color.black));
                    DynamicCheckistExecutionActivity.refreshQuestionState(this.activity, this.value, this.view);
                }
            }
        }
        // Same key form as for images but from this listener's parts; e.g. execution 7, view 15
        // and parts {"Q", "3"} give "715_3".
        String answerKey = ""+this.activity.executionId+viewId1;
        if (this.parts.length > 1) {
            answerKey = ""+this.activity.executionId+viewId1 + "_" + this.parts[1];
        }
        String questionUUID = "";
        if (this.parts.length > 1) {
            // Reuses the question id stored for this execution, value and repeat index; an empty
            // result gets a fresh random UUID, and non-repeated questions keep an empty UUID.
            String id = this.activity.sqlAdapter.getRepeatQuestionId(this.activity.executionId, this.value, this.repeatIndex, 0);
            if (id.equals("")) {
                questionUUID = String.valueOf(UUID.randomUUID());
            } else {
                questionUUID = id;
            }
        }
        // With confirmation, the answer (and an image answer's image) is deleted only on Yes, and
        // No restores the last slider found. Without confirmation, the slider value is saved and
        // the question state refreshed.
        if (this.confirmDelete) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
            // Not cancelable, so only Yes or No closes it and decides between deleting and
            // restoring.
            dialogBuilder.setCancelable(false);
            String alertDeleteText = BaseFunction.translateMessages(this.activity.context, "msg_AreyousuretoDeleteAnswer");
            // Each label falls back to the bundled string resource when its translation is empty.
            if (alertDeleteText.equals("")) {
                alertDeleteText = this.activity.getResources().getString(R.string.msg_AreyousuretoDeleteAnswer);
            }
            String yes = BaseFunction.translateMessages(this.activity.context, "SC000_btn_Yes");
            if (yes.equals("")) {
                yes = this.activity.getResources().getString(R.string.SC000_btn_Yes);
            }
            String no = BaseFunction.translateMessages(this.activity.context, "SC000_btn_No");
            if (no.equals("")) {
                no = this.activity.getResources().getString(R.string.SC000_btn_No);
            }
            // confirmImage and confirmImageKey are set only for an image answer with a stored
            // image; otherwise they stay null and Yes deletes just the answer.
            dialogBuilder.setMessage(alertDeleteText).setPositiveButton(yes, new DeleteSliderPositiveListener(this, answerKey, confirmImage, confirmImageKey)).setNegativeButton(no, new RestoreSliderNegativeListener(this, discreteSeekBar));
            dialogBuilder.show();
        } else {
            // Stores sliderValue for this execution, view id, value and repeat index under the key
            // and UUID built above; the refresh and onAnswerSaved run only after this row is
            // written.
            this.activity.sqlAdapter.saveSliderResponse(this.activity.executionId, this.viewId, Integer.parseInt(String.valueOf(this.value)), this.sliderValue, answerKey, this.repeatIndex, questionUUID);
            DynamicCheckistExecutionActivity.refreshQuestionState(this.activity, this.value, this.view);
            DynamicCheckistExecutionActivity.onAnswerSaved(this.activity, this.value, viewId1, this.repeatIndex, "");
        }
    }
}
