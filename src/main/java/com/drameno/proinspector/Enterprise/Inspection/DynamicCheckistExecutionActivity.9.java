package com.drameno.proinspector.Enterprise.Inspection;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * This activity builds checklist response controls at runtime and saves each response locally as
 * it changes.
 */
public class DynamicCheckistExecutionActivity extends AppCompatActivity implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener, AdapterView.OnItemSelectedListener, CustomEditText.CustomETCommunicator,
        View.OnTouchListener {

    public LinearLayout attachmentContainer;
    public LinearLayout.LayoutParams commentLayoutParams;
    public LinearLayout.LayoutParams addButtonParams;
    public LinearLayout.LayoutParams buttonLayoutParams;

    public boolean readOnly;
    public boolean isLocked;
    public boolean editable;
    public Context context;

    public ArrayList choices;
    public ContextThemeWrapper themeContext;

    public InspectionSQLAdapter inspectionSqlAdapter;
    public int checklistId2;
    public long checklistId;
    public long inspectionId;

    public LinearLayout attachmentContainer2;
    public LinearLayout.LayoutParams attachmentParams2;

    // Set up the Slider Response - The values for min, max, interval, step count.
    private void setSliderResponse(final Answer answer, LinearLayout sectionbuttonLayout, final long parentId, ExecutionDetails executionDetails, final String rootAnswerId) {

        // The step count is the ceiling of (max - min) / interval, so a range that does not divide
        // evenly gets one extra, shorter last step. For example, min 0, max 10 and interval 3 give
        // 3.33 and stepCount 4, while interval 2 gives exactly 5.
        double multiple = (answer.getMaxValue() - answer.getMinValue()) / answer.getInterval();
        int floor = (int) multiple;
        double difference = multiple - floor;
        final int stepCount;
        if (difference != 0)
            stepCount= (int) (multiple+1);
        else
            stepCount= floor;

        // Layouts
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(48,0,0,0);
        LinearLayout.LayoutParams layoutParamsScaleValue = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsScaleValue.setMargins(16,0,0,0);
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(16,0,16,0);
        LinearLayout sliderLayout = new LinearLayout(context);
        sliderLayout.setOrientation(LinearLayout.HORIZONTAL);
        sliderLayout.setLayoutParams(layoutParams);

        final LinearLayout scaleContainer = new LinearLayout(context);
        scaleContainer.setOrientation(LinearLayout.HORIZONTAL);
        scaleContainer.setBackground(getResources().getDrawable(R.drawable.bg_rect_black_white_ripple));
        scaleContainer.setLayoutParams(layoutParamsScaleValue);
        scaleContainer.setVisibility(View.GONE);

        TextView sliderDescription = new TextView(themeContext);
        sliderDescription.setPadding(48,0,18,0);

        sliderDescription.setText(answer.getDescription());
        sliderDescription.setLayoutParams(tvLayoutParams);
        sliderDescription.setTextSize(10);
        sliderDescription.setTextColor(getResources().getColor(R.color.colorAccent));

        final TextView scaleValue = new TextView(themeContext);
        scaleValue.setPadding(4,2,4,2);
        scaleValue.setLayoutParams(tvLayoutParams);
        scaleValue.setTextSize(10);
        scaleValue.setTextColor(getResources().getColor(R.color.black));

        final DiscreteSeekBar discreteSeekBar = new DiscreteSeekBar(themeContext);
        // The answer id becomes the view id, and the tag carries the parent id for lookups by tag.
        discreteSeekBar.setId(answer.getAnswerId());
        discreteSeekBar.setTag("Slider "+answer.getParentId());
        discreteSeekBar.setLayoutParams(addButtonParams);
        discreteSeekBar.setMin(0);
        // With a zero interval the step count above comes from a double division by zero and is
        // not a usable range, so the bar's maximum becomes the answer's max value itself.
        if(answer.getInterval() != 0)
            discreteSeekBar.setMax(stepCount);
        else
            discreteSeekBar.setMax((int) answer.getMaxValue());
        discreteSeekBar.setThumbColor(getResources().getColor(R.color.white), getResources().getColor(R.color.blue_color_picker));
        discreteSeekBar.setRippleColor(getResources().getColor(R.color.gray));
        discreteSeekBar.setPadding(0,2,0,2);
        discreteSeekBar.setTrackColor(getResources().getColor(R.color.colorAccent));
        discreteSeekBar.setElevation(0);

        if (executionDetails != null){
            if (answer.getMaxValue() == executionDetails.getScaleValue()){
                discreteSeekBar.setProgress(stepCount);
                scaleValue.setText(String.valueOf(executionDetails.getScaleValue()));
                scaleContainer.setVisibility(View.VISIBLE);
            }else {
                // A saved value below max is turned back into a step by counting whole intervals
                // down from max and taking the distance from stepCount. With a partial last step
                // (difference != 0) one more is taken off. For example, with min 0, max 10,
                // interval 3 and saved 6, stepCount is 4 and (10-6)/3 truncates to 1, so the
                // marker is 3 and the progress is 2. With interval 2 and saved 6 there is no
                // partial step: stepCount is 5, the count is 2 and the progress is 3.
                int sliderStepcount = (int) ((answer.getMaxValue() - executionDetails.getScaleValue()) / answer.getInterval());
                int stepCountMarker ;
                if (stepCount> sliderStepcount)
                   stepCountMarker = stepCount - sliderStepcount;
                else
                    stepCountMarker = sliderStepcount - stepCount;

                if (difference != 0)
                    discreteSeekBar.setProgress(stepCountMarker-1);
                else
                    discreteSeekBar.setProgress(stepCountMarker);

                // The scale box stays hidden unless the restored position is past the first step.
                if (stepCountMarker > 0){
                    scaleValue.setText(String.valueOf(executionDetails.getScaleValue()));
                    scaleContainer.setVisibility(View.VISIBLE);
                }

            }
        }else {
            // Without saved details, the answer's own scale value seeds the bar the same way,
            // counted back from max. A value of zero or less leaves the bar at 0 with the scale
            // box hidden.
            if (answer.getMaxValue() == answer.getScaleValue()){
                discreteSeekBar.setProgress(stepCount);
                scaleValue.setText(String.valueOf(answer.getScaleValue()));
                scaleContainer.setVisibility(View.VISIBLE);
            }else if (answer.getScaleValue() > 0) {
                int val = (int) ((answer.getMaxValue() - answer.getScaleValue()) / answer.getInterval());
                discreteSeekBar.setProgress(stepCount- val);
                if ((stepCount- val)>0){
                    scaleValue.setText(String.valueOf(answer.getScaleValue()));
                    scaleContainer.setVisibility(View.VISIBLE);
                }

            } else {
                discreteSeekBar.setProgress(0);

            }
        }

        scaleContainer.addView(scaleValue);

        sliderLayout.addView(sliderDescription);
        sliderLayout.addView(scaleContainer);

        sectionbuttonLayout.addView(sliderLayout);
        sectionbuttonLayout.addView(discreteSeekBar);


        if (editable) {

            discreteSeekBar.setEnabled(true);
            discreteSeekBar.setClickable(true);

            // transform() is never used for the label because useStringTransform() returns true.
            // transformToString() also updates the scale box beside the description, not only the
            // bubble text.
            discreteSeekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                @Override
                public int transform(int value) {
                    return 0;
                }

                @Override
                public boolean useStringTransform() {
                    return true;
                }

                @Override
                public String transformToString(int value) {
                    String finalValue;
                    // Step 0 shows the min value and hides the scale box. Any later step is mapped
                    // to a value through computeSliderValue.
                    if (value > 0){

                        DecimalFormat formatter = new DecimalFormat(".##");
                        double min = answer.getMinValue();
                        double max = answer.getMaxValue();
                        int stepCount1 = stepCount;
                        double interval = answer.getInterval();
                        double calculatedValue = computeSliderValue( DynamicCheckistExecutionActivity.this, min, max, stepCount1, interval, value);
                        finalValue  = formatter.format(calculatedValue);
                        scaleValue.setText(finalValue);
                        scaleContainer.setVisibility(View.VISIBLE);
                    }else {
                        double minValue = answer.getMinValue();
                        double toTransform = 0 + minValue;
                        finalValue = String.valueOf(value + toTransform );
                        scaleContainer.setVisibility(View.GONE);
                    }

                    // ".##" gives up to two decimals, then only the first is kept, with no
                    // rounding, so 3.456 formats as "3.46" and shows as "3.4". A whole number such
                    // as 4.0 formats as "4" and has no dot.
                    if (finalValue.contains(".")){
                        String[] splitValue = finalValue.split("\\.");
                        if (splitValue[1].length()>0 ){
                            finalValue = splitValue[0] + "." + splitValue[1].substring(0,1);
                        }else {
                            finalValue =splitValue[0];
                        }
                    }

                    return finalValue;
                }});
            // This listener is attached only after the initial progress is restored above, so
            // restoring a saved value does not write it back. fromUser is not checked, so any
            // later progress change, programmatic or by touch, is saved.
            discreteSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                private String sliderValue;
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

                    if (value > 0){
                        DecimalFormat formatter = new DecimalFormat(".##");
                        double min = answer.getMinValue();
                        double max = answer.getMaxValue();
                        int stepCount1 = stepCount;
                        double interval = answer.getInterval();
                        double calculatedValue = computeSliderValue( DynamicCheckistExecutionActivity.this, min, max, stepCount1, interval, value);
                        sliderValue  = formatter.format(calculatedValue);
                        if (sliderValue.contains(".")){
                            String[] splitValue = sliderValue.split("\\.");
                            if (splitValue[1].length()>0 ){
                                sliderValue = splitValue[0] + "." + splitValue[1].substring(0,1);
                            }else {
                                sliderValue =splitValue[0];
                            }
                        }
                        scaleValue.setText(sliderValue);
                        scaleContainer.setVisibility(View.VISIBLE);
                    }else {
                        double minValue = answer.getMinValue();
                        double toTransform = 0 + minValue;
                        sliderValue = String.valueOf(value + toTransform );
                        scaleContainer.setVisibility(View.GONE);
                    }

                    // The observation is stored as "answerId|parentId|value". At progress 0 the
                    // value is the min as a plain double string, such as "0.0", without the
                    // one-decimal trimming. rootAnswerId must be numeric or parseInt throws
                    // NumberFormatException.
                    SaveExecutionDetailsLocal( Integer.parseInt(String.valueOf(answer.getAnswerId())),
                            Integer.parseInt(String.valueOf(answer.getParentId())),
                            answer.getAnswerId()+"|"+answer.getParentId()+"|"+sliderValue,
                            false,
                            Integer.parseInt(rootAnswerId),
                            answer.getFlagPattern());

                    // This runs after the save so the add-more button sees the response that was
                    // just written.
                    setUpAddMoreIBOnResponse(Integer.parseInt(String.valueOf(answer.getParentId())),seekBar);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });
        }
        
        // These checks run in order and each later one can only disable the bar. A locked answer
        // or one with max 0 therefore stays disabled even when readOnly is false.
        if (readOnly){
            discreteSeekBar.setEnabled(false);
            discreteSeekBar.setClickable(false);
        }else {
            discreteSeekBar.setEnabled(true);
            discreteSeekBar.setClickable(true);
        }
        
        if (isLocked) {
            discreteSeekBar.setEnabled(false);
            discreteSeekBar.setClickable(false);
        }

        if (answer.getMaxValue() == 0){
            discreteSeekBar.setEnabled(false);
            discreteSeekBar.setClickable(false);
        }


    }

    /**
     * The add-more button is enabled only once at least one response is saved. For a repeat
     * instance (repeatOrder > 0) only that instance's rows count, otherwise any row for the
     * question counts.
     */
    private void setUpAddMoreIB(int parentId, ImageButton ib, int repeatOrder) {
        if (repeatOrder > 0){
            ArrayList<ExecutionDetails> executionDetails = inspectionSqlAdapter.getChecklistExecutionDetails(inspectionId,parentId,repeatOrder,0);
            if (executionDetails.size() > 0){
                ib.setEnabled(true);
                ib.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_tint));
            }else {
                ib.setEnabled(false);
                ib.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_disabled));
            }
        }else if (inspectionSqlAdapter.getChecklistExecutionDetailsByQuestionID(inspectionId,parentId).size() > 0 ) {
            ib.setEnabled(true);
            ib.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_tint));
        } else {
            ib.setEnabled(false);
            ib.setImageDrawable(getResources().getDrawable(R.drawable.ic_addmore_disabled));
        }
    }

    /**
     * The add-more button is found by walking up from the control that changed, so the casts
     * depend on the exact nesting built for each response type. For a Button, Spinner or
     * DiscreteSeekBar it goes two levels up, and for a CustomEditText four levels. The header row
     * is child 0 of that ancestor. The button sits at index 1 when the row has 2 children and at
     * index 2 when it has 3. Any other count leaves ibLeft null and nothing is updated.
     */
    private void setUpAddMoreIBOnResponse(int parentId, View view) {
        LinearLayout response;
        LinearLayout spinnerLayoutParent;
        LinearLayout spinnerLayout;
        ImageButton ibLeft = null;
        if( view instanceof Button){
            response = (LinearLayout) view.getParent();
            response = (LinearLayout) response.getParent();
            spinnerLayoutParent = (LinearLayout) response.getChildAt(0);
            if (spinnerLayoutParent.getChildCount() == 2) {
                ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(1);
            } else if (spinnerLayoutParent.getChildCount() == 3) {
                ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(2);
            }
            if(ibLeft != null){
                spinnerLayout = (LinearLayout) ibLeft.getParent();
                spinnerLayout = (LinearLayout) spinnerLayout.getParent();
                String tag = spinnerLayout.getTag().toString();
                // The tag of the header's parent carries the repeat order after an underscore, so
                // "Q_2" gives 2. A tag without an underscore means order 0, and a non-numeric part
                // after it throws NumberFormatException.
                String[] repeatQuestion = tag.split("\\_");
                int repeatOrder = 0;
                if (repeatQuestion.length > 1){
                    repeatOrder = Integer.parseInt(repeatQuestion[1]);
                }
                setUpAddMoreIB(parentId,ibLeft , repeatOrder);
            }
        }else if (view instanceof CustomEditText ){
            response = (LinearLayout) view.getParent().getParent().getParent().getParent();
            if (response.getChildAt(0) instanceof LinearLayout){
                spinnerLayoutParent = (LinearLayout) response.getChildAt(0);
                if (spinnerLayoutParent.getChildCount() == 2) {
                    ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(1);
                } else if (spinnerLayoutParent.getChildCount() == 3) {
                    ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(2);
                }
            }else {
                response = (LinearLayout) view.getParent().getParent().getParent().getParent();
                spinnerLayoutParent = (LinearLayout) response.getChildAt(0);
                if (spinnerLayoutParent.getChildCount() == 2) {
                    ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(1);
                } else if (spinnerLayoutParent.getChildCount() == 3) {
                    ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(2);
                }
            }
            if(ibLeft != null){
                spinnerLayout = (LinearLayout) ibLeft.getParent();
                spinnerLayout = (LinearLayout) spinnerLayout.getParent();
                String tag = spinnerLayout.getTag().toString();
                String[] repeatQuestion = tag.split("\\_");
                int repeatOrder = 0;
                if (repeatQuestion.length > 1){
                    repeatOrder = Integer.parseInt(repeatQuestion[1]);
                }
                setUpAddMoreIB(parentId,ibLeft , repeatOrder);
            }
        }else if (view instanceof Spinner){
            response = (LinearLayout) view.getParent();
            response = (LinearLayout) response.getParent();
            spinnerLayoutParent = (LinearLayout) response.getChildAt(0);
            if (spinnerLayoutParent.getChildCount() == 2) {
                ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(1);
            } else if (spinnerLayoutParent.getChildCount() == 3) {
                ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(2);
            }
            if(ibLeft != null){
                spinnerLayout = (LinearLayout) ibLeft.getParent();
                spinnerLayout = (LinearLayout) spinnerLayout.getParent();
                String tag = spinnerLayout.getTag().toString();
                String[] repeatQuestion = tag.split("\\_");
                int repeatOrder = 0;
                if (repeatQuestion.length > 1){
                    repeatOrder = Integer.parseInt(repeatQuestion[1]);
                }
                setUpAddMoreIB(parentId,ibLeft , repeatOrder);
            }
        } else if (view instanceof DiscreteSeekBar){
            response = (LinearLayout) view.getParent();
            response = (LinearLayout) response.getParent();
            spinnerLayoutParent = (LinearLayout) response.getChildAt(0);
            if (spinnerLayoutParent.getChildCount() == 2) {
                ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(1);
            } else if (spinnerLayoutParent.getChildCount() == 3) {
                ibLeft = (ImageButton) spinnerLayoutParent.getChildAt(2);
            }
            if(ibLeft != null){
                spinnerLayout = (LinearLayout) ibLeft.getParent();
                spinnerLayout = (LinearLayout) spinnerLayout.getParent();
                String tag = spinnerLayout.getTag().toString();
                String[] repeatQuestion = tag.split("\\_");
                int repeatOrder = 0;
                if (repeatQuestion.length > 1){
                    repeatOrder = Integer.parseInt(repeatQuestion[1]);
                }
                setUpAddMoreIB(parentId,ibLeft , repeatOrder);
            }
        }
    }

    /**
     * "Select" is always inserted at index 0, so spinner positions are one ahead of the option
     * list. "A | B" gives ["Select", "A", "B"], and an empty string gives ["Select", ""].
     */
    private ArrayList<String> splitData(String strData){
        String[] splitData = strData.split("\\|");
        ArrayList<String> spinnerData = new ArrayList<>();
        spinnerData.add("Select");
        for (int i = 0; i < splitData.length; i++){
            spinnerData.add(splitData[i].trim());
        }

        return  spinnerData;
    }

    /**
     * The static wrappers let other classes reach this activity's private helpers through an
     * instance they hold.
     */
    public static void refreshAddMoreButton(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int parentId, View view) {
         dynamicCheckistExecutionActivity.setUpAddMoreIBOnResponse(parentId,view);
    }

    public static void applyForcedComments(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int parentId, int answerId, int repeatOrder, String flagPattern) {
        dynamicCheckistExecutionActivity.forcedComments( parentId,  answerId,  repeatOrder,  flagPattern);
    }

    /**
     * Each icon turns blue when its data is present (images, a non-empty observation, or tasks)
     * and black otherwise. Null details reset all three to black.
     */
    private void updateAttachmentControlStatus(ExecutionDetails executionDetails, ImageView imageViewAttachments, TextView tvAttachmentItemCount, ImageView ivFileAttachment, TextView tvFileAttachment, ImageView ivTaskAttachment, TextView tvTaskAttachment){
        if (executionDetails != null){
            if (executionDetails.isHasImages()){
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.picture_blue,
                        imageViewAttachments,
                        R.color.blue,
                        tvAttachmentItemCount);

            }else {
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.picture_black,
                        imageViewAttachments,
                        R.color.black,
                        tvAttachmentItemCount);
            }
            if (CompleteScreenHelper.observationLength(executionDetails) > 0){
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.chat_blue,
                        ivFileAttachment,
                        R.color.blue,
                        tvFileAttachment);
            }else {
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.chat_black,
                        ivFileAttachment,
                        R.color.black,
                        tvFileAttachment);
            }

            if (executionDetails.getTaskCount() > 0){
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.clipboard_blue,
                        ivTaskAttachment,
                        R.color.blue,
                        tvTaskAttachment);
            }else {
                CompleteScreenHelper.applyImageAndTextColor(DynamicCheckistExecutionActivity.this,
                        R.drawable.clipboard_black,
                        ivTaskAttachment,
                        R.color.black,
                        tvTaskAttachment);
            }
        }else {
            imageViewAttachments.setImageDrawable(getResources().getDrawable(R.drawable.picture_black));
            tvAttachmentItemCount.setTextColor(getResources().getColorStateList(R.color.black));
            ivFileAttachment.setImageDrawable(getResources().getDrawable(R.drawable.chat_black));
            tvFileAttachment.setTextColor(getResources().getColorStateList(R.color.black));
            ivTaskAttachment.setImageDrawable(getResources().getDrawable(R.drawable.clipboard_black));
            tvTaskAttachment.setTextColor(getResources().getColorStateList(R.color.black));
        }
    }

    private void updateAttachmentView(int parentId, int answerId, ExecutionDetails executionDetails, String isMoreAttachment) {
        ExecutionDetails executionDetails1;
        // The caller's details are used when given, otherwise they are read from the database by
        // answer id.
        if (executionDetails == null){
            executionDetails1 = inspectionSqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId,isMoreAttachment);
        }else
            executionDetails1 = executionDetails;

        LinearLayout attachmentSwitch1 = attachmentContainer2.findViewWithTag("AttachmentLayout "+answerId);
        LinearLayout attachmentSwitch = attachmentContainer2.findViewById(parentId);
        if (attachmentSwitch1 != null){
            if (attachmentSwitch != null && attachmentSwitch1 == attachmentSwitch)
                attachmentSwitch1 = attachmentSwitch;

            LinearLayout imageLayout = attachmentSwitch1.findViewWithTag("ImageLayout "+answerId);
            LinearLayout fileLayout = attachmentSwitch1.findViewWithTag("NonConformatiesLayout "+answerId);
            LinearLayout taskLayout = attachmentSwitch1.findViewWithTag("CommentsLayout "+answerId);

            ImageView ivAttachments = (ImageView) imageLayout.getChildAt(0);
            ImageView ivFileAttachment = (ImageView) fileLayout.getChildAt(0);
            ImageView ivTaskAttachment = (ImageView) taskLayout.getChildAt(0);

            TextView tvAttachmentItemCount = (TextView) imageLayout.getChildAt(1);
            TextView tvFileAttachment = (TextView) fileLayout.getChildAt(1);
            TextView tvTaskAttachment = (TextView) taskLayout.getChildAt(1);

            // The row is hidden when no response exists, but its icons are still reset below.
            if (executionDetails1 == null){
                attachmentSwitch1.setVisibility(View.GONE);
            }
            updateAttachmentControlStatus(executionDetails1,  ivAttachments,  tvAttachmentItemCount,  ivTaskAttachment,  tvTaskAttachment,  ivFileAttachment,  tvFileAttachment);
        }
    }

    public static boolean checkPreAttachedImage(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int answerId) {
        return dynamicCheckistExecutionActivity.isPreAttachedImage(answerId);
    }

    public static void showAttachmentView(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int parentId, int answerId) {
        dynamicCheckistExecutionActivity.callAttachmentView(parentId,answerId);
    }

    public static void removeSameResponse(DynamicCheckistExecutionActivity dynamicCheckistExecutionActivity, int answerId, int parentId, String flagPattern) {
        dynamicCheckistExecutionActivity.deleteSameResponse(answerId,parentId, flagPattern);
    }

    public void SaveExecutionDetailsLocal(int answerId, int parentId, String answerDescription, boolean disagreeResponse, int repeatQuestionOrder, String repeatQuestionId) {

        boolean isRepeat = inspectionSqlAdapter.checkRepeatQuestion(checklistId2, parentId);

        ExecutionDetails executionDetails = new ExecutionDetails();

        // The local id is inspectionId followed directly by answerId, because the empty append
        // adds nothing. A repeat question adds "_order", so inspection 12, answer 345 and order 2
        // give "12345_2".
        if (isRepeat){
            StringBuilder sb = new StringBuilder();
            sb.append(inspectionId);sb.append("");sb.append(answerId);sb.append("_");sb.append(repeatQuestionOrder);
            String checklistExecutionDetailsId = sb.toString();
            executionDetails.setLocalDetailsId(checklistExecutionDetailsId);
            executionDetails.setRepeatQuestion(true);
            executionDetails.setRepeatOrder(repeatQuestionOrder);
            executionDetails.setRepeatQuestionId(repeatQuestionId);
        }else {
            StringBuilder sb = new StringBuilder();
            sb.append(inspectionId);sb.append("");sb.append(answerId);
            String checklistExecutionDetailsId = sb.toString();;
            executionDetails.setLocalDetailsId(checklistExecutionDetailsId);
            executionDetails.setRepeatQuestion(false);
            executionDetails.setRepeatOrder(0);
            executionDetails.setRepeatQuestionId(repeatQuestionId);
        }

        executionDetails.setScheduleId(inspectionId);
        executionDetails.setObservation(answerDescription);
        // The id is left at 0 and the row is marked changed and not deleted. The description is
        // looked up from the checklist configuration and not taken from the observation.
        executionDetails.setExecutionDetailsId(0L);
        executionDetails.setAnswerId(answerId);
        executionDetails.setParentId(parentId);
        executionDetails.setAnswerDescription(inspectionSqlAdapter.getChecklistConfigurationDescription(answerId));
        executionDetails.setDeleted(false);
        executionDetails.setChanged(true);
        executionDetails.setIsDisagreeResponse(disagreeResponse);
        inspectionSqlAdapter.saveChecklistExecutionDetails(executionDetails);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tap outside the focused CustomEditText ends editing. Focus moves to
        // attachmentContainer so clearFocus() does not hand it straight to another focusable
        // field, then the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof CustomEditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    Log.d("focus", "touchevent");
                    v.clearFocus();
                    attachmentContainer.setFocusable(true);
                    attachmentContainer.setFocusableInTouchMode(true);
                    attachmentContainer.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The result is rounded to whole pixels, so 16dp at density 2.0 is 32px and 3dp at 1.5 is 5px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Tags such as "Slider 12" give "12". A tag without whitespace has no second token and throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getIDOfTag(String s) {
        String delims = "\\s+";
        String[] StringArray = s.split(delims);
        return StringArray[1];
    }

    /**
     * Returns every whitespace-separated token of the tag, the first one included.
     */
    public String[] getIDOfTag1( String s)
    {
        String delims = "\\s+";
        return s.split(delims);
    }

}
