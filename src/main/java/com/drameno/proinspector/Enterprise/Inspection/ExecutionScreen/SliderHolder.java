/*
 * Binds one slider-type checklist answer in the inspection execution list to a DiscreteSeekBar,
 * converting between stored scale values and integer step indexes. setSliderDetails must run on
 * each bind before the user touches the row: it loads the parent question and that question's
 * parent level, sizes the bar to max steps, builds the localDetailsId key, finds the saved
 * ExecutionDetails (trying fallback keys for repeated questions) and sets the progress,
 * attachments and repeat sections. The label, touch and click handlers set up in the constructor
 * read the fields it leaves behind (answerLevel, questionLevel, max, localDetailsId, repeatOrder,
 * repeatLevelOrder) and forward each action to the ExecutionScreenInterface listener with the
 * current adapter position. Step index i stands for minValue + i * interval, except the top index,
 * which always stands for maxValue.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.List;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * The constructor fixes the screen mode flags for the holder's life. RecyclerView reuses the
 * holder, so setSliderDetails replaces the answer-specific fields on every bind.
 */
public class SliderHolder extends RecyclerView.ViewHolder {

    /**
     * Used both as a field in every localDetailsId key and as a filter in the execution detail
     * queries.
     */
    private long inspectionId;
    /**
     * Together these decide whether the bar is editable. The constructor enables it only in
     * new-inspection mode, and only for an approver or for a user not in view mode.
     */
    private boolean isNewInspectionMode;
    private boolean isApproverMode;
    private boolean isViewMode;
    private boolean isTaskRequired;
    private boolean isBOMRequired;
    /**
     * Only passed on to RepeatLevelCommonHolder.
     */
    private final boolean refreshAfterDelete;
    /**
     * Receives every answer change and click. Each call site checks it for null, so with no
     * listener the actions are dropped.
     */
    private LevelAdapter.ExecutionScreenInterface listener;
    /**
     * Null until setSliderDetails runs. While it is null, the label transformer returns null and
     * the stop-touch handler does nothing.
     */
    private ChecklistConfiguration answerLevel;
    /**
     * Parent configuration of answerLevel, loaded from the database by parent id in
     * setSliderDetails.
     */
    private ChecklistConfiguration questionLevel;
    private Context context;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * Index of the last slider step: the number of intervals between min and max, rounded up. For
     * example, 0..10 by 3 gives 4. Index max maps to maxValue.
     */
    private int max = 0;
    /**
     * Key of the stored ExecutionDetails row for this answer. setSliderDetails builds it and
     * replaces it when a fallback key finds a row. The stop-touch handler reads the stored answer
     * with it.
     */
    private String localDetailsId;
    /**
     * Repeat instance of the question. setSliderDetails sets it to 0 when the question is not a
     * repeat question.
     */
    private int repeatOrder;
    /**
     * Repeat instance of the enclosing level. It is overwritten from a found ExecutionDetails row.
     */
    private int repeatLevelOrder;

    private LinearLayout attachmentLL;
    private DiscreteSeekBar sliderSB;
    private TextView sliderTV;
    private TextView sliderValueTV;
    private ImageView imageIV;
    private TextView imageTV;
    private ImageView ncIV;
    private TextView ncTV;
    private ImageView commentsIV;
    private TextView commentsTV;
    private TextView bomTV;
    private ImageView bomIV;
    private View viewLine;
    private LinearLayout repeatLL;
    private TextView repeatTV;
    private LinearLayout ncLL;
    private LinearLayout bomLL;
    private TextView showAllTV;
    private TextView transactionTV;
    private LinearLayout repeatLevelLL;
    private TextView repeatLevelTV;
    private TextView showAllLevelTV;
    /**
     * Passed through to AttachmentCommonHolder.
     */
    private int layoutColor;

    public SliderHolder(View itemView, long inspectionId, boolean isNewInspectionMode,
                        boolean isApproverMode, boolean isViewMode, LevelAdapter.ExecutionScreenInterface listener,
                        boolean isTaskRequired, boolean isBOMRequired, boolean refreshAfterDelete, int layoutColor) {
        super(itemView);
        this.inspectionId = inspectionId;
        this.isNewInspectionMode = isNewInspectionMode;
        this.isApproverMode = isApproverMode;
        this.isViewMode = isViewMode;
        this.listener = listener;
        this.isTaskRequired = isTaskRequired;
        this.isBOMRequired = isBOMRequired;
        this.refreshAfterDelete = refreshAfterDelete;
        this.layoutColor = layoutColor;
        // All child views are looked up once here; each bind only changes their content and
        // visibility.
        attachmentLL = itemView.findViewById(R.id.attachmentLL);
        sliderSB = itemView.findViewById(R.id.sliderSB);
        sliderTV = itemView.findViewById(R.id.sliderTV);
        sliderValueTV = itemView.findViewById(R.id.sliderValueTV);
        imageIV = itemView.findViewById(R.id.imageIV);
        imageTV = itemView.findViewById(R.id.imageTV);
        ncIV = itemView.findViewById(R.id.ncIV);
        ncTV = itemView.findViewById(R.id.ncTV);
        commentsIV = itemView.findViewById(R.id.commentsIV);
        commentsTV = itemView.findViewById(R.id.commentsTV);
        bomTV = itemView.findViewById(R.id.bomTV);
        bomIV = itemView.findViewById(R.id.bomIV);
        viewLine = itemView.findViewById(R.id.viewLine);
        repeatLL = itemView.findViewById(R.id.repeatLL);
        repeatTV = itemView.findViewById(R.id.repeatTV);
        ncLL = itemView.findViewById(R.id.ncLL);
        bomLL = itemView.findViewById(R.id.bomLL);
        showAllTV = itemView.findViewById(R.id.showAllTV);
        transactionTV = itemView.findViewById(R.id.transactionTV);
        repeatLevelLL = itemView.findViewById(R.id.repeatLevelLL);
        repeatLevelTV = itemView.findViewById(R.id.repeatLevelTV);
        showAllLevelTV = itemView.findViewById(R.id.showAllLevelTV);
        context = itemView.getContext();
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        // The label transformer and the stop-touch handler are registered only in new-inspection
        // mode, so in other modes moving the bar sends no answer.
        if (isNewInspectionMode) {
            sliderSB.setEnabled(true);
            sliderSB.setClickable(true);
            sliderSB.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
                @Override
                public int transform(int value) {
                    // Not used, because useStringTransform returns true and the library then takes
                    // the bubble text from transformToString.
                    return 0;
                }

                @Override
                public boolean useStringTransform() {
                    return true;
                }

                @Override
                public String transformToString(int value) {
                    // Builds the bubble text for a step. As a side effect it updates sliderValueTV
                    // while the user drags.
                    String sliderValueStr = null;
                    if (answerLevel != null) {
                        // Above step 0 the step is mapped to its scale value; for 0..10 by 2.5,
                        // step 3 gives 7.5. At step 0 the text is minValue and the value label is
                        // hidden.
                        if (value > 0) {
                            NumberFormat formatter = new DecimalFormat(".##");
                            sliderValueStr = formatter.format(getSliderValue(answerLevel.getMinValue(), answerLevel.getMaxValue(),
                                    max, answerLevel.getInterval(), value));
                            sliderValueTV.setText(sliderValueStr);
                            sliderValueTV.setVisibility(View.VISIBLE);
                        } else {
                            sliderValueStr = String.valueOf(answerLevel.getMinValue() + value);
                            sliderValueTV.setVisibility(View.GONE);
                        }
                        // Cuts, without rounding, to at most one decimal digit, so "7.75" becomes
                        // "7.7".
                        if (sliderValueStr.contains(".")) {
                            String[] sliderValueSplit = sliderValueStr.split("\\.");
                            if (sliderValueSplit[1].length() > 0) {
                                sliderValueStr = sliderValueSplit[0] + "." + sliderValueSplit[1].substring(0, 1);
                            } else {
                                sliderValueStr = sliderValueSplit[0];
                            }
                        }
                    }
                    return sliderValueStr;
                }
            });
            // Only the release is acted on. Dragging updates the label through the transformer,
            // and the answer is sent once the finger lifts.
            sliderSB.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {
                    // Rebuilds the step index of the previously stored answer, so the listener
                    // receives both that old index and the new value.
                    if (answerLevel != null) {
                        ExecutionDetails executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), localDetailsId);
                        int sliderValue = 0;
                        if (executionDetails != null) {
                            // A stored value equal to maxValue maps to index max. Otherwise the
                            // whole steps below maxValue are counted and turned into an index from
                            // the bottom, less one when the range is not a whole number of steps.
                            // Example, 0..10 by 3 (max 4) with 6 stored: (10-6)/3 truncates to 1,
                            // then 4-1 = 3, minus 1 gives 2, and step 2 is 0+2*3 = 6.
                            if (answerLevel.getMaxValue() == executionDetails.getScaleValue()) {
                                sliderValue = max;
                            } else {
                                sliderValue = (int) ((answerLevel.getMaxValue() - executionDetails.getScaleValue()) / answerLevel.getInterval());
                                if (max > sliderValue) {
                                    sliderValue = max - sliderValue;
                                } else {
                                    sliderValue = sliderValue - max;
                                }
                                double steps = (answerLevel.getMaxValue() - answerLevel.getMinValue()) / answerLevel.getInterval();
                                if (steps - (int) steps != 0) {
                                    sliderValue = sliderValue - 1;
                                }
                            }
                        }
                        // Locale.ROOT keeps '.' as the decimal separator so that
                        // Double.parseDouble can read the formatted text. The value is rounded to
                        // at most two decimals.
                        NumberFormat formatter = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.ROOT));
                        double answerValue = Double.parseDouble(formatter.format(getSliderValue(answerLevel.getMinValue(),
                                answerLevel.getMaxValue(), max, answerLevel.getInterval(), discreteSeekBar.getProgress())));
                        // Any step above 0 is reported. Step 0 is reported only when a stored
                        // answer already exists, so releasing at the bottom with nothing saved
                        // sends nothing.
                        if (discreteSeekBar.getProgress() > 0) {
                            if (listener != null) {
                                // The boolean argument is true when the new value equals minValue.
                                if (answerLevel.getMinValue() == (answerValue)) {
                                    listener.onChangesAnswer(answerLevel, questionLevel, getAdapterPosition(), repeatOrder, null, answerValue, sliderValue,
                                            true, repeatLevelOrder, false, "");
                                } else {
                                    listener.onChangesAnswer(answerLevel, questionLevel, getAdapterPosition(), repeatOrder, null, answerValue, sliderValue,
                                            false, repeatLevelOrder, false, "");
                                }

                            }
                        } else {
                            if (executionDetails != null) {
                                if (listener != null) {
                                    if (answerLevel.getMinValue() == (answerValue)) {
                                        listener.onChangesAnswer(answerLevel, questionLevel, getAdapterPosition(), repeatOrder, null, answerValue, sliderValue,
                                                true, repeatLevelOrder, false, "");
                                    } else {
                                        listener.onChangesAnswer(answerLevel, questionLevel, getAdapterPosition(), repeatOrder, null, answerValue, sliderValue,
                                                false, repeatLevelOrder, false, "");
                                    }

                                }
                            }
                        }
                    }
                }
            });
        }
        // Sets the final enabled state and overrides the enabling done above. setSliderDetails may
        // change it again for terminating answers and when maxValue is 0.
        if (isApproverMode && isNewInspectionMode) {
            sliderSB.setEnabled(true);
            sliderSB.setClickable(true);
        } else if (!isApproverMode && !isViewMode && isNewInspectionMode) {
            sliderSB.setEnabled(true);
            sliderSB.setClickable(true);
        } else {
            sliderSB.setEnabled(false);
            sliderSB.setClickable(false);
        }

        // Every click handler reads answerLevel, repeatOrder and repeatLevelOrder at click time,
        // so the values come from the last setSliderDetails call.
        repeatTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRepeat(answerLevel, questionLevel, getAdapterPosition(), false, repeatOrder, repeatLevelOrder);
                }
            }
        });

        repeatLevelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRepeatLevel(questionLevel, getAdapterPosition(), false, repeatOrder, repeatLevelOrder);
                }
            }
        });

        // Same callback as repeatTV, but with the show-all flag set to true.
        showAllTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRepeat(answerLevel, questionLevel, getAdapterPosition(), true, repeatOrder, repeatLevelOrder);
                }
            }
        });


        // Same callback as repeatLevelTV, but with the show-all flag set to true.
        showAllLevelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRepeatLevel(questionLevel, getAdapterPosition(), true, repeatOrder, repeatLevelOrder);
                }
            }
        });


        transactionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickTransaction(answerLevel, getAdapterPosition());
                }
            }
        });

        // For each attachment action, the icon and its label share one handler.
        imageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImage();
            }
        });
        imageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImage();
            }
        });

        ncIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNC();
            }
        });
        ncTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNC();
            }
        });

        commentsIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickComments();
            }
        });
        commentsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickComments();
            }
        });

        bomIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBOM();
            }
        });
        bomTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBOM();
            }
        });
    }

    /**
     * Each of these four helpers forwards one attachment action with the answer, position and
     * repeat orders. They do nothing when no listener is set.
     */
    private void onClickImage() {
        if (listener != null) {
            listener.onClickImage(answerLevel, getAdapterPosition(), repeatOrder, repeatLevelOrder);
        }
    }

    private void onClickNC() {
        if (listener != null) {
            listener.onClickNC(answerLevel, getAdapterPosition(), repeatOrder, repeatLevelOrder);
        }
    }

    private void onClickComments() {
        if (listener != null) {
            listener.onClickComments(answerLevel, getAdapterPosition(), repeatOrder, repeatLevelOrder);
        }
    }

    private void onClickBOM() {
        if (listener != null) {
            listener.onClickBOM(answerLevel, getAdapterPosition(), repeatOrder, repeatLevelOrder);
        }
    }

    /**
     * Maps a step index to a scale value. The top index returns maxValue exactly; any other index
     * returns minValue plus index intervals, added one at a time. For 0..10 by 3 (maxIndex 4),
     * index 3 gives 9 and index 4 gives 10 rather than 12. A negative index skips the loop and
     * gives 0.
     */
    private double getSliderValue(double minValue, double maxValue, int maxIndex, double interval, int index) {
        double sliderValue = 0;
        if (maxIndex != index) {
            for (int i = 0; i <= index; i++) {
                if (i == 0) {
                    sliderValue = minValue;
                } else {
                    sliderValue += interval;
                }
            }
        } else {
            sliderValue = maxValue;
        }
        return sliderValue;
    }

    /**
     * Binds one answer to this reused holder. The order of steps matters: the parent lookups come
     * first, max is set before any progress, and localDetailsId and the repeat orders are settled
     * before the helper holders are built at the end.
     */
    public void setSliderDetails(ChecklistConfiguration answerLevel, boolean showRepeat, boolean isParent, boolean showAttachment,
                                 boolean showTransaction, boolean isSlider, boolean showRepeatLevel, boolean isLoadingItems,
                                 String status, long mobileInstanceId) {

        this.answerLevel = answerLevel;
        repeatOrder = answerLevel.getRepeatOrder();
        this.repeatLevelOrder = answerLevel.getRepeatLevelOrder();
        // questionLevel is dereferenced on the next line for its own parent, so the answer's
        // parent id must resolve to a configuration.
        questionLevel = sqlAdapter.getChecklistConfigurationDetails(answerLevel.getParentId());
        ChecklistConfiguration repeatLevelConfiguration = sqlAdapter.getChecklistConfigurationDetails(questionLevel.getParentId());
        // A non-repeat question uses repeat order 0, so the keys built below and the values passed
        // to the listener carry 0.
        if (questionLevel.isRepeatQuestion()) {
            repeatOrder = answerLevel.getRepeatOrder();
        } else {
            repeatOrder = 0;
        }
        // The divider, the repeat rows and the transaction link appear only when showRepeat is
        // set; otherwise all four are hidden.
        if (showRepeat) {
            viewLine.setVisibility(View.VISIBLE);
            if (questionLevel != null) {
                if (questionLevel.isRepeatQuestion()) {
                    repeatLL.setVisibility(View.VISIBLE);
                    // The custom repeat caption is used unless it is null, empty or the literal
                    // text "null"; in those cases the translated default label is shown.
                    if (questionLevel.getRepeatLevelTranslation() != null && !questionLevel.getRepeatLevelTranslation().equals("") &&
                            !questionLevel.getRepeatLevelTranslation().equals("null")) {
                        showAllTV.setText(questionLevel.getRepeatLevelTranslation());
                    } else {
                        //Translate Text
                        BaseFunction.translateTextView(context, showAllTV, "SC008_btn_RepeatQuestion");
                    }
                } else {
                    repeatLL.setVisibility(View.GONE);
                }

                // The repeat-level row needs both showRepeatLevel and the repeat-level flag on the
                // question's parent configuration.
                if (showRepeatLevel) {
                    if (repeatLevelConfiguration.isRepeatLevel()) {
                        repeatLevelLL.setVisibility(View.VISIBLE);
                        if (repeatLevelConfiguration.getRepeatLevelTranslation() != null && !repeatLevelConfiguration.getRepeatLevelTranslation().equals("") &&
                                !repeatLevelConfiguration.getRepeatLevelTranslation().equals("null")) {
                            showAllLevelTV.setText(repeatLevelConfiguration.getRepeatLevelTranslation());
                        } else {
                            //Translate Text
                            BaseFunction.translateTextView(context, showAllLevelTV, "SC008_btn_RepeatLevel");
                        }
                    } else {
                        repeatLevelLL.setVisibility(View.GONE);
                    }
                } else {
                    repeatLevelLL.setVisibility(View.GONE);
                }

            } else {
                repeatLL.setVisibility(View.GONE);
                repeatLevelLL.setVisibility(View.GONE);
            }
            if (showTransaction) {
                transactionTV.setVisibility(View.VISIBLE);
            } else {
                transactionTV.setVisibility(View.GONE);
            }
        } else {
            repeatLL.setVisibility(View.GONE);
            repeatLevelLL.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            transactionTV.setVisibility(View.GONE);
        }
        sliderTV.setText(answerLevel.getDescription() + " : ");
        // Rounds the step count up: 0..10 by 3 gives 3.33 and max 4, while 0..10 by 2.5 gives
        // exactly 4. The remainder is kept for the one-step progress correction below.
        double interval = (answerLevel.getMaxValue() - answerLevel.getMinValue()) / answerLevel.getInterval();
        int number = (int) interval;
        double remainder = interval - number;
        if (remainder != 0) {
            max = (int) (interval + 1);
        } else {
            max = number;
        }
        sliderSB.setMin(0);
        // With a zero interval, the bar's max falls back to maxValue itself.
        if (answerLevel.getInterval() != 0) {
            sliderSB.setMax(max);
        } else {
            sliderSB.setMax((int) answerLevel.getMaxValue());
        }
        // The track and ripple use the primary color at alpha 40 out of 255. The scrubber uses the
        // primary color darkened by 10 percent.
        int colorPrimaryWithAlpha = ColorUtils.setAlphaComponent(context.getResources().getColor(R.color.colorPrimary), 40);
        int darkColor = darkenColor(context.getResources().getColor(R.color.colorPrimary), 0.1f);
        sliderSB.setThumbColor(context.getResources().getColor(R.color.colorPrimary), context.getResources().getColor(R.color.colorPrimary));
        sliderSB.setRippleColor(colorPrimaryWithAlpha);
        sliderSB.setTrackColor(colorPrimaryWithAlpha);
        sliderSB.setScrubberColor(darkColor);
        sliderSB.setElevation(0);
        // The key appends the repeat orders after the configuration id fields. With repeatOrder 2
        // and repeatLevelOrder 3 it ends in "_2_3", and in a repeated level of a non-repeat
        // question it ends in "_0_3". A repeat question alone ends in "_2"; otherwise the key is
        // appendConfigId's own result.
        localDetailsId = "";
        if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
            StringBuilder stringBuilder = new StringBuilder();
            CompleteScreenHelper.appendConfigIdFields(stringBuilder, inspectionId, "", answerLevel);
            localDetailsId = stringBuilder.append("_").append(repeatOrder).append("_").append(repeatLevelOrder).toString();
        } else if (repeatLevelOrder > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            CompleteScreenHelper.appendConfigIdFields(stringBuilder, inspectionId, "", answerLevel);
            localDetailsId = stringBuilder.append("_").append(repeatOrder).append("_").append(repeatLevelOrder).toString();
        } else if (questionLevel.isRepeatQuestion()) {
            StringBuilder stringBuilder = new StringBuilder();
            CompleteScreenHelper.appendConfigIdFields(stringBuilder, inspectionId, "", answerLevel);
            localDetailsId = stringBuilder.append("_").append(repeatOrder).toString();
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            localDetailsId = CompleteScreenHelper.appendConfigId(stringBuilder, inspectionId, "", answerLevel);
        }
        ExecutionDetails executionDetails = null;
        // A parent at the top level carries its details on the configuration itself. Every other
        // row is looked up by configuration id and key.
        if (isParent && repeatLevelOrder == 0) {
            executionDetails = answerLevel.getExecutionDetails();
        } else {
            executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), localDetailsId);
        }

        if (executionDetails != null) {
            // A terminating answer outside status "CL" is enabled when the inspection has no
            // positive mobile instance id, belongs to the active user, or the row is not in view
            // mode. Otherwise it is disabled.
            if (answerLevel.isTerminate() && !status.equalsIgnoreCase("CL")) {
                if (!(mobileInstanceId > 0L) || mobileInstanceId == MainActivity.ACTIVE_USER_ID || !isViewMode) {
                    sliderSB.setEnabled(true);
                } else {
                    sliderSB.setEnabled(false);
                }
            }
            // The stored row's level order replaces the configuration's, and this is the value the
            // helper holders receive.
            repeatLevelOrder = executionDetails.getRepeatLevelOrder();
            // Parent rows never show attachments.
            if (isParent) {
                attachmentLL.setVisibility(View.GONE);
            } else {
                if (showAttachment) {
                    attachmentLL.setVisibility(View.VISIBLE);
                } else {
                    attachmentLL.setVisibility(View.GONE);
                }
            }

            // Uses the same index math as the stop-touch handler. For 0..10 by 2.5 (max 4) with 5
            // stored: (10-5)/2.5 = 2 and 4-2 = 2, with no correction because the range is a whole
            // number of steps, so the progress is 2. The value label shows only above step 0.
            if (answerLevel.getMaxValue() == executionDetails.getScaleValue()) {
                sliderSB.setProgress(max);
                sliderValueTV.setText(String.valueOf(executionDetails.getScaleValue()));
                sliderValueTV.setVisibility(View.VISIBLE);
            } else {
                int value = (int) ((answerLevel.getMaxValue() - executionDetails.getScaleValue()) / answerLevel.getInterval());
                if (max > value) {
                    value = max - value;
                } else {
                    value = value - max;
                }
                if (remainder != 0) {
                    sliderSB.setProgress(value - 1);
                } else {
                    sliderSB.setProgress(value);
                }
                if (value > 0) {
                    sliderValueTV.setText(String.valueOf(executionDetails.getScaleValue()));
                    sliderValueTV.setVisibility(View.VISIBLE);
                } else {
                    sliderValueTV.setVisibility(View.GONE);
                }
            }
        } else {
            // With no stored row under the key, a search by other keys runs unless items are still
            // loading. The local repeatOrder shadows the field and holds the order of whichever
            // row is found, starting at 1.
            if (!isLoadingItems) {
                //Check Second Type localDetailsId for Checklist Details
                int repeatOrder = 1;
                String repeatSecondTypeId = "";
                // The fallback keys are tried only when no details exist for this question at the
                // current repeat and level orders.
                List<ExecutionDetails> executionDetailsList = sqlAdapter.getChecklistExecutionDetails(inspectionId, answerLevel.getParentId(),
                        this.repeatOrder, repeatLevelOrder);
                if (executionDetailsList.size() == 0) {
                    // First fallback: the same key shape with the repeat order fixed at 1, for
                    // example ending in "_1_3" or "_1".
                    if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        CompleteScreenHelper.appendConfigIdFields(stringBuilder, inspectionId, "", answerLevel);
                        repeatSecondTypeId = stringBuilder.append("_1_").append(repeatLevelOrder).toString();
                    } else if (repeatLevelOrder > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        CompleteScreenHelper.appendConfigIdFields(stringBuilder, inspectionId, "", answerLevel);
                        repeatSecondTypeId = stringBuilder.append("_1_").append(repeatLevelOrder).toString();
                    } else if (questionLevel.isRepeatQuestion()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        CompleteScreenHelper.appendConfigIdFields(stringBuilder, inspectionId, "", answerLevel);
                        repeatSecondTypeId = stringBuilder.append("_1").toString();
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        repeatSecondTypeId = CompleteScreenHelper.appendConfigId(stringBuilder, inspectionId, "", answerLevel);
                    }
                    if (isParent && repeatLevelOrder == 0) {
                        executionDetails = answerLevel.getExecutionDetails();
                    } else {
                        executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), repeatSecondTypeId);
                    }
                    // Second fallback: take the first stored row of the question at this level and
                    // fetch every row that shares its repeat question id. Each row's own key is
                    // then tried, with "_" and the level order appended when the level repeats.
                    // The first hit wins and supplies the repeat order.
                    if (executionDetails == null) {
                        //Check the localDetailsIds of the repeat question for execution details
                        List<ExecutionDetails> executionDetailsListForRepeatQuestion = sqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId,
                                answerLevel.getParentId(), repeatLevelOrder, true);
                        if (executionDetailsListForRepeatQuestion.size() > 0) {
                            List<ExecutionDetails> executionDetailsListForRepeatQuestionLatest = sqlAdapter.getChecklistExecutionDetailsByRepeateQuestionId(inspectionId,
                                    executionDetailsListForRepeatQuestion.get(0).getRepeatQuestionId());
                            for (int i = 0; i < executionDetailsListForRepeatQuestionLatest.size(); i++) {
                                if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
                                    repeatSecondTypeId = executionDetailsListForRepeatQuestionLatest.get(i).getLocalDetailsId() +
                                            "_" + repeatLevelOrder;
                                } else if (repeatLevelOrder > 0) {
                                    repeatSecondTypeId = executionDetailsListForRepeatQuestionLatest.get(i).getLocalDetailsId() +
                                            "_" + repeatLevelOrder;
                                } else if (questionLevel.isRepeatQuestion()) {
                                    repeatSecondTypeId = executionDetailsListForRepeatQuestionLatest.get(i).getLocalDetailsId();
                                } else {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    repeatSecondTypeId = CompleteScreenHelper.appendConfigId(stringBuilder, inspectionId, "", answerLevel);
                                }
                                if (isParent && repeatLevelOrder == 0) {
                                    executionDetails = answerLevel.getExecutionDetails();
                                } else {
                                    executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), repeatSecondTypeId);
                                }
                                if (executionDetails != null) {
                                    repeatOrder = executionDetails.getRepeatOrder();
                                    break;
                                } else {
                                    // When a candidate misses, the search's own key and order are
                                    // reset. The row keeps its localDetailsId and repeatOrder, so
                                    // when no candidate matches, an answer given here is stored
                                    // for this repeat.
                                    repeatSecondTypeId = "";
                                    repeatOrder = 1;
                                }
                            }
                        }
                    }

                }
                // A row found by a fallback key becomes this row's key and repeat order. Later
                // slider touches then read the stored answer under that key and report that order.
                if (executionDetails != null) {
                    localDetailsId = repeatSecondTypeId;
                    this.repeatOrder = repeatOrder;
                    // On this path a terminating answer outside status "CL" is re-enabled without
                    // the user and view-mode check.
                    if (answerLevel.isTerminate() && !status.equalsIgnoreCase("CL")) {
                        sliderSB.setEnabled(true);
                    }
                    repeatLevelOrder = executionDetails.getRepeatLevelOrder();
                    if (isParent) {
                        attachmentLL.setVisibility(View.GONE);
                    } else {
                        if (showAttachment) {
                            attachmentLL.setVisibility(View.VISIBLE);
                        } else {
                            attachmentLL.setVisibility(View.GONE);
                        }
                    }

                    if (answerLevel.getMaxValue() == executionDetails.getScaleValue()) {
                        sliderSB.setProgress(max);
                        sliderValueTV.setText(String.valueOf(executionDetails.getScaleValue()));
                        sliderValueTV.setVisibility(View.VISIBLE);
                    } else {
                        int value = (int) ((answerLevel.getMaxValue() - executionDetails.getScaleValue()) / answerLevel.getInterval());
                        if (max > value) {
                            value = max - value;
                        } else {
                            value = value - max;
                        }
                        if (remainder != 0) {
                            sliderSB.setProgress(value - 1);
                        } else {
                            sliderSB.setProgress(value);
                        }
                        if (value > 0) {
                            sliderValueTV.setText(String.valueOf(executionDetails.getScaleValue()));
                            sliderValueTV.setVisibility(View.VISIBLE);
                        } else {
                            sliderValueTV.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Nothing is stored, so the progress comes from the configuration's own scale
                    // value by counting whole steps down from the top. For 0..10 by 2.5 with scale
                    // 5 this gives 4 - 2 = 2. A scale value of 0 or less puts the bar at step 0.
                    if (answerLevel.getMaxValue() == answerLevel.getScaleValue()) {
                        sliderSB.setProgress(max);
                        sliderValueTV.setText(String.valueOf(answerLevel.getScaleValue()));
                        sliderValueTV.setVisibility(View.VISIBLE);
                    } else if (answerLevel.getScaleValue() > 0) {
                        int progress = (int) ((answerLevel.getMaxValue() - answerLevel.getScaleValue()) / answerLevel.getInterval());
                        sliderSB.setProgress(max - progress);
                        if (max - progress > 0) {
                            sliderValueTV.setText(String.valueOf(answerLevel.getScaleValue()));
                            sliderValueTV.setVisibility(View.VISIBLE);
                        }
                    } else {
                        sliderSB.setProgress(0);
                    }
                    attachmentLL.setVisibility(View.GONE);
                    sliderValueTV.setVisibility(View.GONE);
                }
            } else {
                // While items are loading, no fallback search runs and the configuration's own
                // scale value sets the progress, as in the branch above.
                if (answerLevel.getMaxValue() == answerLevel.getScaleValue()) {
                    sliderSB.setProgress(max);
                    sliderValueTV.setText(String.valueOf(answerLevel.getScaleValue()));
                    sliderValueTV.setVisibility(View.VISIBLE);
                } else if (answerLevel.getScaleValue() > 0) {
                    int progress = (int) ((answerLevel.getMaxValue() - answerLevel.getScaleValue()) / answerLevel.getInterval());
                    sliderSB.setProgress(max - progress);
                    if (max - progress > 0) {
                        sliderValueTV.setText(String.valueOf(answerLevel.getScaleValue()));
                        sliderValueTV.setVisibility(View.VISIBLE);
                    }
                } else {
                    sliderSB.setProgress(0);
                }
                attachmentLL.setVisibility(View.GONE);
                sliderValueTV.setVisibility(View.GONE);
            }
        }
        // A zero maxValue locks the bar, whatever was enabled before.
        if (answerLevel.getMaxValue() == 0) {
            sliderSB.setEnabled(false);
            sliderSB.setClickable(false);
        }

        //Translate TextView
        BaseFunction.translateTextView(context, transactionTV, "SC008_lbl_Transaction");

        // The helper holders receive the key, details and orders settled above. They are built
        // fresh on every bind and not kept by this holder.
        new AttachmentCommonHolder(
                inspectionId,
                localDetailsId,
                isNewInspectionMode,
                isApproverMode,
                isViewMode,
                answerLevel.isTerminate(),
                executionDetails,
                attachmentLL,
                context,
                imageIV,
                commentsIV,
                ncIV,
                bomIV,
                imageTV,
                commentsTV,
                ncTV,
                bomTV,
                bomLL,
                ncLL,
                sqlAdapter,
                isTaskRequired,
                isBOMRequired,
                answerLevel,
                layoutColor
        );
        //Repeat Common Holder
        new RepeatCommonHolder(answerLevel, questionLevel, sqlAdapter, inspectionId,
                executionDetails, repeatOrder, repeatTV, isNewInspectionMode, showAllTV, repeatLevelOrder, context, isLoadingItems);
        //Repeat Level Common Holder
        new RepeatLevelCommonHolder(answerLevel, questionLevel, repeatLevelConfiguration, sqlAdapter, inspectionId,
                executionDetails, repeatLevelOrder, repeatLevelTV, isNewInspectionMode, showAllLevelTV, context, 0, refreshAfterDelete);

    }

    /**
     * Scales the HSV brightness by 1 - fraction, so 0.1 gives 90 percent of the original while hue
     * and saturation are kept. HSVToColor is given no alpha, so the result is opaque.
     */
    private int darkenColor(int color, float fraction) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * (1 - fraction); // darken it
        return Color.HSVToColor(hsv);
    }
}
