/*
 * Binds one answer button of the checklist execution screen's list to its saved inspection answer.
 * The constructor caches the row's views and mode flags and wires every click to the
 * ExecutionScreenInterface listener, passing the answer level, the question level and the current
 * repeat orders. setButtonDetails must run before any click, because the listeners read
 * answerLevel, questionLevel, repeatOrder and repeatLevelOrder, which only it sets. To find the
 * saved answer it looks up the question and level configurations through the SQL adapter and
 * builds a key from the inspection id, the answer configuration and the repeat orders. If nothing
 * is saved under that key, it tries the first repeat's key and then the other saved repeats. It
 * then styles the button and hands the chosen key and details to the attachment, repeat and
 * repeat-level helpers.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

import java.text.DecimalFormatSymbols;
import java.util.List;

/**
 * ButtonHolder holds an answer button on the checklist execution screen.
 * It maps the view with the data model and forwards the user actions to the execution screen.
 */
public class ButtonHolder extends RecyclerView.ViewHolder {
    /**
     * The ExecutionDetails entity contains an inspection execution answer response details.
     */
    public ExecutionDetails executionDetails;
    /**
     * Check if the mode is new, view or approver.
     */
    private boolean isNewInspectionMode;
    /**
     * Together with isNewInspectionMode these flags decide in the constructor whether the answer
     * button starts enabled; setButtonDetails later re-enables it from isNewInspectionMode alone
     * and for terminating answers.
     */
    private boolean isApproverMode;
    private boolean isViewMode;
    /**
     * Context for this activity.
     */
    private Context context;
    /**
     * Id of the current inspection.
     */
    private long inspectionId;
    /**
     * This is the interface that describes what to do on execution screen.
     */
    private LevelAdapter.ExecutionScreenInterface listener;
    /**
     * Gets the details of current question level and its answer level.
     */
    private ChecklistConfiguration questionLevel;
    /**
     * Both levels stay null until setButtonDetails binds the row. The question level is the
     * answer's parent configuration, found by the answer's parent id.
     */
    private ChecklistConfiguration answerLevel;
    /**
     * Passed through unchanged to AttachmentCommonHolder, which controls the task and BOM
     * attachment controls.
     */
    private boolean isTskNotRequired;
    private boolean isBOMRequired;

    /**
     * Repeat order of the question and of its level.
     */
    private int repeatLevelOrder;
    /**
     * repeatOrder is 0 for a non-repeat question. When the answer is found under another saved
     * repeat, it takes that repeat's order.
     */
    private int repeatOrder;

    /**
     * Attachment container whose visibility setButtonDetails sets from the geo flag, the
     * visibleAttachment flag and whether an answer was found.
     */
    private LinearLayout attachmentLL;
    private Button answerBT;
    private boolean formulaAnswerResponseShow;
    /**
     * Only forwarded to AttachmentCommonHolder when a row is bound.
     */
    private int layoutColor;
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
    private LinearLayout buttonLL;
    /**
     * Forwarded to RepeatLevelCommonHolder on every bind.
     */
    private final boolean refreshAfterDelete;

    /**
     * Shared adapter instance; it is the source of every configuration and execution record this
     * holder reads.
     */
    private InspectionSQLAdapter sqlAdapter;
    /**
     * The item layout must contain every view id looked up below, since each result is cast and
     * then dereferenced when its click listener is set.
     */
    public ButtonHolder(View itemView, long inspectionId, boolean isNewInspectionMode, boolean isApproverMode,
                          boolean isViewMode, LevelAdapter.ExecutionScreenInterface listener, boolean isTskNotRequired,
                          boolean isBOMRequired, boolean refreshAfterDelete, boolean formulaAnswerResponseShow,
                          int layoutColor) {
        super(itemView);
        // This context serves resources, the theme, the mode colours and text translations for the
        // whole lifetime of the holder.
        context = itemView.getContext();

        this.inspectionId = inspectionId;
        this.isNewInspectionMode = isNewInspectionMode;
        this.isApproverMode = isApproverMode;
        this.isViewMode = isViewMode;
        this.listener = listener;
        this.isTskNotRequired = isTskNotRequired;
        this.isBOMRequired = isBOMRequired;
        this.refreshAfterDelete = refreshAfterDelete;
        this.formulaAnswerResponseShow = formulaAnswerResponseShow;
        this.layoutColor = layoutColor;

        attachmentLL = (LinearLayout) itemView.findViewById(R.id.attachmentLL);

        answerBT = (Button) itemView.findViewById(R.id.answerBT);
        imageIV = (ImageView) itemView.findViewById(R.id.imageIV);
        imageTV = (TextView) itemView.findViewById(R.id.imageTV);
        ncIV = (ImageView) itemView.findViewById(R.id.ncIV);
        ncTV = (TextView) itemView.findViewById(R.id.ncTV);
        commentsIV = (ImageView) itemView.findViewById(R.id.commentsIV);
        commentsTV = (TextView) itemView.findViewById(R.id.commentsTV);
        bomTV = (TextView) itemView.findViewById(R.id.bomTV);
        bomIV = (ImageView) itemView.findViewById(R.id.bomIV);
        viewLine = itemView.findViewById(R.id.viewLine);

        repeatLL = (LinearLayout) itemView.findViewById(R.id.repeatLL);
        repeatTV = (TextView) itemView.findViewById(R.id.repeatTV);

        ncLL = (LinearLayout) itemView.findViewById(R.id.ncLL);
        bomLL = (LinearLayout) itemView.findViewById(R.id.bomLL);
        showAllTV = (TextView) itemView.findViewById(R.id.showAllTV);
        transactionTV = (TextView) itemView.findViewById(R.id.transactionTV);
        repeatLevelLL = (LinearLayout) itemView.findViewById(R.id.repeatLevelLL);
        repeatLevelTV = (TextView) itemView.findViewById(R.id.repeatLevelTV);
        showAllLevelTV = (TextView) itemView.findViewById(R.id.showAllLevelTV);
        buttonLL = (LinearLayout) itemView.findViewById(R.id.buttonLL);


        sqlAdapter = InspectionSQLAdapter.getInstance(context);

        /*
         * Check the Mode.
         */
        if (isApproverMode && isNewInspectionMode) {
            // The order of these checks matters: approver together with new inspection enables the
            // button, and neither flag disables it. When exactly one of the two is set, new
            // inspection mode enables the button, and approver-only mode disables it whether or
            // not view mode is set. Every branch except the pure new-inspection one also greys the
            // text.
            answerBT.setEnabled(true);
            CompleteScreenHelper.setButtonTextColor(context,R.color.grayTextColor,answerBT);
        } else if (!isApproverMode && !isNewInspectionMode) {
            answerBT.setEnabled(false);
            CompleteScreenHelper.setButtonTextColor(context,R.color.grayTextColor,answerBT);
        } else if(isNewInspectionMode){

            answerBT.setEnabled(true);

        }else if(isViewMode){

            answerBT.setEnabled(false);
            CompleteScreenHelper.setButtonTextColor(context,R.color.grayTextColor,answerBT);
        }
        else if(isApproverMode){
            answerBT.setEnabled(false);
            CompleteScreenHelper.setButtonTextColor(context,R.color.grayTextColor,answerBT);
        }else {
            answerBT.setEnabled(true);
        }

        /*
         * Answer was clicked.
         */
        answerBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // For a question with a dynamic formula response (formula header id above 0
                    // and a non-empty output type), the click is forwarded only once saved
                    // execution details exist. Any other question forwards every click.
                    // questionLevel is dereferenced here, so a click before setButtonDetails has
                    // run would fail.
                    if (questionLevel.isDynamicResponse()
                            && questionLevel.getFormulaHeaderId() > 0
                            && !questionLevel.getFormulaOutPutType().equals("")){
                        if (executionDetails!=null){

                            // Only the answer, question, row position and the two repeat orders
                            // vary between calls; the remaining arguments are fixed defaults (no
                            // value, 0.0, 0, false, false, empty text).
                            listener.onChangesAnswer(answerLevel, questionLevel, getAdapterPosition(), repeatOrder, null, 0.0, 0, false, repeatLevelOrder,false,"");

                        }

                    }else {
                        listener.onChangesAnswer(answerLevel, questionLevel, getAdapterPosition(), repeatOrder, null, 0.0, 0, false, repeatLevelOrder,false,"");

                    }

                }
            }
        });
        // repeatTV and showAllTV report the same repeat event and differ only in the boolean,
        // false here and true for the show-all label.
        repeatTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRepeat(answerLevel, questionLevel, getAdapterPosition(), false, repeatOrder, repeatLevelOrder);
                }
            }
        });

        // The level-repeat callbacks carry no answer level, only the question level and the
        // orders. false marks this label, true the show-all level label.
        repeatLevelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRepeatLevel(questionLevel, getAdapterPosition(), false, repeatOrder, repeatLevelOrder);
                }
            }
        });
        showAllTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRepeat(answerLevel, questionLevel, getAdapterPosition(), true, repeatOrder, repeatLevelOrder);
                }
            }
        });
        showAllLevelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRepeatLevel(questionLevel, getAdapterPosition(), true, repeatOrder, repeatLevelOrder);
                }
            }
        });
        // The transaction link sends only the answer and its position, not the repeat orders.
        transactionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickTransaction(answerLevel, getAdapterPosition());
                }
            }
        });

        /*
         * Image was clicked.
         */
        imageIV.setOnClickListener(new View.OnClickListener() {
            // Each attachment kind has an icon and a label, and both forward to one shared handler
            // so the two behave the same.
            @Override
            public void onClick(View view) {
                onClickImage();
            }
        });

        /*
         * Image was clicked.
         */
        imageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickImage();
            }
        });

        /*
         * NC was clicked.
         */
        ncIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNC();
            }
        });

        /*
         * NC was clicked.
         */
        ncTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNC();
            }
        });

        commentsIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickComments();
            }
        });

        commentsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickComments();
            }
        });

        bomIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBOM();
            }
        });

        bomTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBOM();
            }
        });



    }

    /**
     * The handlers report the adapter position at click time but the repeat orders stored at the
     * last bind. A row rebound to another answer therefore reports that answer's orders.
     */
    private void onClickBOM() {
        if (listener != null) {
            listener.onClickBOM(answerLevel, getAdapterPosition(), repeatOrder, repeatLevelOrder);
        }
    }

    private void onClickComments() {
        if (listener != null) {
            listener.onClickComments(answerLevel, getAdapterPosition(), repeatOrder, repeatLevelOrder);
        }
    }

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

    /**
     * Rewrites the decimal mark to match the default locale. Example: under a ',' separator "2.5"
     * becomes "2,5"; under '.' "3,75" becomes "3.75". For any other separator the string comes
     * back unchanged.
     */
    private String setRegion(String num){
        DecimalFormatSymbols formatSymbols = DecimalFormatSymbols.getInstance();
        if (formatSymbols.getDecimalSeparator() == ','){
            num = num.replace(".",",");
        }else if (formatSymbols.getDecimalSeparator() == '.'){
            num = num.replace(",",".");
        }
        return num;
    }

    /**
     * Set answer details.
     *
     * @param answerLevel         access the details of answer level.
     * @param visibleRepeatLL     to manage repeat visibility.
     * @param isGeo               use the answer's own execution details on the first level and hide the attachments.
     * @param visibleAttachment   to show the attachments.
     * @param visibleMultiAnsLL   to show the transaction link.
     * @param isTerminate         not used.
     * @param isShowLevelRepeat   to show the repeat level controls.
     * @param isShowLevelMultiAns show an unanswered button as disabled.
     * @param checklistType       type of the checklist.
     * @param localDetailsId      user id compared with the active user.
     */
    public void setButtonDetails(ChecklistConfiguration answerLevel,
                                   boolean visibleRepeatLL, boolean isGeo, boolean visibleAttachment, boolean visibleMultiAnsLL, boolean isTerminate, boolean isShowLevelRepeat, boolean isShowLevelMultiAns, String checklistType, long localDetailsId) {


        // Binds one answer row. It resolves the configurations, shows or hides the repeat and
        // transaction controls, finds the saved answer (directly, from the first repeat, or from
        // other saved repeats), colours the button, and finally builds the helper holders with the
        // chosen key.
        this.answerLevel = answerLevel;
        // Restore the constructor's mode rule, which enables the button only in new inspection mode.
        answerBT.setEnabled(isNewInspectionMode);
        // This starting value can later be replaced by the repeat level order stored in the found
        // execution record, and the helpers receive that final value.
        repeatLevelOrder = answerLevel.getRepeatLevelOrder();
        questionLevel = sqlAdapter.getChecklistConfigurationDetails(answerLevel.getParentId());
        // The level configuration is the question's parent. It decides whether the repeat-level
        // controls appear and is handed to RepeatLevelCommonHolder.
        ChecklistConfiguration levelConfiguration = sqlAdapter.getChecklistConfigurationDetails(questionLevel.getParentId());

        // Only a repeat question keeps the answer's own repeat order. Otherwise 0 is used, which
        // also becomes part of the lookup key for level repeats.
        if (questionLevel.isRepeatQuestion()) {
            repeatOrder = answerLevel.getRepeatOrder();
        } else {
            repeatOrder = 0;
        }

        /*
         * Show or hide the repeat and transaction controls.
         */
        if (visibleRepeatLL) {
            // The separator line is shown only together with the repeat area; the else branch
            // hides it along with all repeat and transaction controls.
            viewLine.setVisibility(View.VISIBLE);
            if (questionLevel != null) {
                /**
                 * Set repeat according to the repeat question.
                 */
                if (questionLevel.isRepeatQuestion()) {
                    repeatLL.setVisibility(View.VISIBLE);
                    // A custom repeat label is used unless it is null, empty or the literal text
                    // "null"; in those cases the translated default key fills the label.
                    if (questionLevel.getRepeatLevelTranslation() != null &&
                            !questionLevel.getRepeatLevelTranslation().equals("") &&
                            !questionLevel.getRepeatLevelTranslation().equals("null")) {
                        showAllTV.setText(questionLevel.getRepeatLevelTranslation());
                    } else {
                        BaseFunction.translateTextView(context, showAllTV, "SC008_btn_RepeatQuestion");

                    }
                } else {
                    repeatLL.setVisibility(View.GONE);
                }

                /**
                 * Show repeat level according to the available repeat level.
                 */

                if (isShowLevelRepeat || answerLevel.isShowRepeatLevel()) {
                    // Repeat-level controls need both a request (from the caller or the answer's
                    // own flag) and a level configuration that is itself a repeat level.
                    if (levelConfiguration.isRepeatLevel()) {
                        repeatLevelLL.setVisibility(View.VISIBLE);
                        if (levelConfiguration.getRepeatLevelTranslation() != null &&
                                !levelConfiguration.getRepeatLevelTranslation().equals("") &&
                                !levelConfiguration.getRepeatLevelTranslation().equals("null")) {
                            showAllLevelTV.setText(levelConfiguration.getRepeatLevelTranslation());
                        } else {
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
            // The transaction link can appear only inside the visible repeat area, so
            // visibleMultiAnsLL has no effect when visibleRepeatLL is false.
            if (visibleMultiAnsLL){
                transactionTV.setVisibility(View.VISIBLE);
            }else {
                transactionTV.setVisibility(View.GONE);
            }

        } else {
            repeatLL.setVisibility(View.GONE);
            repeatLevelLL.setVisibility(View.GONE);
            // viewLine is hidden here and shown again when the repeat controls are visible.
            viewLine.setVisibility(View.GONE);
            transactionTV.setVisibility(View.GONE);
        }

        String appendId = "";

        /**
         * Build the local details id for repeat and non-repeat answers.
         */
        if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
            StringBuilder builder = new StringBuilder();
            CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answerLevel);
            appendId = builder.append("_").append(repeatOrder).append("_").append(repeatLevelOrder).toString();
        } else if (repeatLevelOrder > 0) {

            StringBuilder builder = new StringBuilder();
            CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answerLevel);
            appendId = builder.append("_").append(repeatOrder).append("_").append(repeatLevelOrder).toString();
        } else if (questionLevel.isRepeatQuestion()) {
            StringBuilder builder = new StringBuilder();
            CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answerLevel);
            appendId = builder.append("_").append(repeatOrder).toString();
        } else {
            appendId = CompleteScreenHelper.appendConfigId(new StringBuilder(), inspectionId, "", answerLevel);
        }


        /**
         * Get the saved execution details of this answer.
         */
        ExecutionDetails executionDetails;
        // For geo rows on the first level, the details carried on the answer object are used
        // instead of a database read with the key.
        if (isGeo && repeatLevelOrder ==0){
            executionDetails = answerLevel.getExecutionDetails();
        }else {
            executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), appendId);
        }
        this.executionDetails = executionDetails;

        if (String.valueOf(questionLevel.isDynamicResponse()) != null && !String.valueOf(questionLevel.isDynamicResponse()).equals("null")
                && String.valueOf(questionLevel.getFormulaHeaderId()) != null && !String.valueOf(questionLevel.getFormulaHeaderId()).equals("null")){
            // For a formula question the stored result is shown in parentheses after the
            // description, with the locale's decimal mark. Example: description "Weight" and
            // result "2.5" under a ',' locale give "Weight (2,5) ". Without a usable result only
            // the description is shown.
            if (questionLevel.isDynamicResponse()
                    && questionLevel.getFormulaHeaderId() > 0
                    && !questionLevel.getFormulaOutPutType().equals("")){

                ExecutionDetails formulaDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), appendId);
                if (formulaDetails!=null && formulaDetails.getFormulaResultValue() !=null && !String.valueOf(formulaDetails.getFormulaResultValue()).equals("null") && !formulaDetails.getFormulaResultValue().equals("")){
                    answerBT.setText(answerLevel.getDescription()+" ("+setRegion(String.valueOf(formulaDetails.getFormulaResultValue()))+") ");

                }else {
                    answerBT.setText(answerLevel.getDescription());
                }
            }else {
                answerBT.setText(answerLevel.getDescription());
            }
        }else {
            answerBT.setText(answerLevel.getDescription());
        }


        /**
         * Set repeat level properly.
         */
        if (executionDetails != null) {
            // The saved record's level order replaces the configured one, so the repeat helpers
            // below work with the stored value.
            repeatLevelOrder = executionDetails.getRepeatLevelOrder();

            // First resets the background to the theme's selectable background. A colour branch
            // that matches replaces it; an unrecognised colour type keeps it.
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            answerBT.setBackgroundResource(outValue.resourceId);
            // A terminating answer on a checklist whose type is not "CL" overrides the earlier
            // enabled state. It is disabled only in view mode when the record has a positive user
            // id that differs from the active user, and enabled in all other cases.
            if (answerLevel.isTerminate()) {
                if (!checklistType.equalsIgnoreCase("CL")) {
                    if (localDetailsId > 0 && localDetailsId != MainActivity.ACTIVE_USER_ID && isViewMode) {
                        answerBT.setEnabled(false);
                    } else {
                        answerBT.setEnabled(true);
                    }
                }
            }

            /**
             * Set the answer colour according to its scale or colour type.
             */
            if (answerLevel.getScaleValue() >0 && !answerLevel.getScaleColorCode().equals("null")
                    && !answerLevel.getScaleColorCode().isEmpty()) {
                CompleteScreenHelper.setButtonTextColor(context,R.color.white,answerBT);
                answerBT.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_exec_button));
                answerBT.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(answerLevel.getScaleColorCode())));
                // The attachment rule repeats in every colour branch: geo rows never show
                // attachments, other rows follow visibleAttachment.
                if (isGeo) {
                    attachmentLL.setVisibility(View.GONE);
                } else {
                    if (visibleAttachment) {
                        attachmentLL.setVisibility(View.VISIBLE);
                    } else {
                        attachmentLL.setVisibility(View.GONE);
                    }
                }

            } else if (answerLevel.getColorType() == null) {
                CompleteScreenHelper.setButtonTextColor(context,R.color.white,answerBT);
                answerBT.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_exec_button));
                if (isGeo) {
                    attachmentLL.setVisibility(View.GONE);
                } else {
                    if (visibleAttachment) {
                        attachmentLL.setVisibility(View.VISIBLE);
                    } else {
                        attachmentLL.setVisibility(View.GONE);
                    }
                }


            } else if (answerLevel.getColorType().equals("true")) {
                answerBT.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_green));
                CompleteScreenHelper.setButtonTextColor(context,R.color.white,answerBT);
                if (isGeo) {
                    attachmentLL.setVisibility(View.GONE);
                } else {
                    if (visibleAttachment) {
                        attachmentLL.setVisibility(View.VISIBLE);
                    } else {
                        attachmentLL.setVisibility(View.GONE);
                    }
                }

            } else if (answerLevel.getColorType().equals("false")) {
                answerBT.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_red));
                CompleteScreenHelper.setButtonTextColor(context,R.color.white,answerBT);
                if (isGeo) {
                    attachmentLL.setVisibility(View.GONE);
                } else {
                    if (visibleAttachment) {
                        attachmentLL.setVisibility(View.VISIBLE);
                    } else {
                        attachmentLL.setVisibility(View.GONE);
                    }
                }
            }
        } else if (!isShowLevelMultiAns) {

            List<ExecutionDetails> executionByInspection = sqlAdapter.getChecklistExecutionDetails(inspectionId, answerLevel.getParentId(), repeatOrder, repeatLevelOrder);

            // Only when the question has no answer at this repeat is a copy from another repeat
            // tried; otherwise the last else shows this button unselected.
            if (executionByInspection.size() == 0) {
                // Built like appendId, but with the repeat order fixed at 1, so it points at the
                // first repeat. Example: level order 3 gives base + "_1_3", and a repeat question
                // without levels gives base + "_1".
                String copyId = "";
                if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
                    StringBuilder builder = new StringBuilder();
                    CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answerLevel);
                    copyId = builder.append("_1_").append(repeatLevelOrder).toString();
                } else if (repeatLevelOrder > 0) {

                    StringBuilder builder = new StringBuilder();
                    CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answerLevel);
                    copyId = builder.append("_1_").append(repeatLevelOrder).toString();
                } else if (questionLevel.isRepeatQuestion()) {
                    StringBuilder builder = new StringBuilder();
                    CompleteScreenHelper.appendConfigId(builder, inspectionId, "", answerLevel);
                    copyId = builder.append("_1").toString();
                } else {
                    copyId = CompleteScreenHelper.appendConfigId(new StringBuilder(), inspectionId, "", answerLevel);
                }

                /**
                 * Get the execution details of the first repeat if available.
                 */
                if (isGeo && repeatLevelOrder ==0){
                    executionDetails = answerLevel.getExecutionDetails();
                }else {
                    executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), copyId);
                }
                this.executionDetails = executionDetails;

                // The formula label is derived as in the direct case, but from the first repeat's
                // record.
                if (String.valueOf(questionLevel.isDynamicResponse()) != null && !String.valueOf(questionLevel.isDynamicResponse()).equals("null") && String.valueOf(questionLevel.getFormulaHeaderId()) != null && !String.valueOf(questionLevel.getFormulaHeaderId()).equals("null")){
                    if (questionLevel.isDynamicResponse()
                            && questionLevel.getFormulaHeaderId() > 0
                            && !questionLevel.getFormulaOutPutType().equals("")){

                        ExecutionDetails formulaDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), copyId);
                        if (formulaDetails!=null && formulaDetails.getFormulaResultValue() !=null && !String.valueOf(formulaDetails.getFormulaResultValue()).equals("null") && !formulaDetails.getFormulaResultValue().equals("")){
                            answerBT.setText(answerLevel.getDescription()+" ("+setRegion(String.valueOf(formulaDetails.getFormulaResultValue()))+") ");
                        }else {
                            answerBT.setText(answerLevel.getDescription());
                        }
                    }else {
                        answerBT.setText(answerLevel.getDescription());
                    }
                }else {
                    answerBT.setText(answerLevel.getDescription());
                }


                // This local order shadows the field. It reaches this.repeatOrder only when a
                // record is found, so a miss leaves the row's own order untouched.
                int repeatOrder = 1;

                // Otherwise look for the answer among the saved repeats of the question.
                if (executionDetails == null) {
                    // Fallback search: takes the repeat question id of the first saved repeat for
                    // this question and level, then tries every record stored under that id as a
                    // candidate key.
                    List<ExecutionDetails> detailsForRepeatQuestion = sqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId, answerLevel.getParentId(), repeatLevelOrder, true);
                    if (detailsForRepeatQuestion.size() > 0) {
                        List<ExecutionDetails> checklistDetailsByRepeatQuestionId = sqlAdapter.getChecklistExecutionDetailsByRepeateQuestionId(inspectionId, detailsForRepeatQuestion.get(0).getRepeatQuestionId());
                        for (int i = 0; i < checklistDetailsByRepeatQuestionId.size(); i++) {
                            String id;

                            // A candidate key is the record's local details id, plus
                            // "_repeatLevelOrder" when a level repeat is active. Example: local id
                            // "X" at level 2 gives "X_2".
                            if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
                                id = checklistDetailsByRepeatQuestionId.get(i).getLocalDetailsId() + "_" + repeatLevelOrder;
                            } else if (repeatLevelOrder > 0) {

                                id = checklistDetailsByRepeatQuestionId.get(i).getLocalDetailsId() + "_" + repeatLevelOrder;
                            } else if (questionLevel.isRepeatQuestion()) {
                                id = checklistDetailsByRepeatQuestionId.get(i).getLocalDetailsId();
                            } else {
                                // Without any repeat the candidate is the same base key on every
                                // pass, so the loop retries one key.
                                id = CompleteScreenHelper.appendConfigId(new StringBuilder(), inspectionId, "", answerLevel);
                            }

                            /**
                             * Get the execution details of this repeat if available.
                             */
                            if (isGeo && repeatLevelOrder ==0){
                                executionDetails = answerLevel.getExecutionDetails();
                            }else {
                                executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), id);
                            }

                            // The first candidate with a saved answer for this configuration wins;
                            // its repeat order and key are kept and the search stops.
                            if (executionDetails != null) {
                                repeatOrder= executionDetails.getRepeatOrder();
                                copyId = id;
                                break;
                            }else {
                                // Each miss resets the search's own order and key. The row keeps
                                // its repeatOrder field and appendId, so when no candidate
                                // matches, an answer given here is stored for this repeat.
                                repeatOrder = 1;
                                copyId = "";
                            }


                        }
                    }
                }
                // An answer found by copy is styled like a directly saved one, and the row adopts
                // that record's repeat order and repeat level order.
                if (executionDetails != null) {
                    this.repeatOrder = repeatOrder;

                    repeatLevelOrder = executionDetails.getRepeatLevelOrder();


                    TypedValue outValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    answerBT.setBackgroundResource(outValue.resourceId);
                    // As in the directly saved case, a copied terminating answer stays disabled
                    // in view mode when the record belongs to another user.
                    if (answerLevel.isTerminate()) {
                        if (!checklistType.equalsIgnoreCase("CL")) {
                            if (localDetailsId > 0 && localDetailsId != MainActivity.ACTIVE_USER_ID && isViewMode) {
                                answerBT.setEnabled(false);
                            } else {
                                answerBT.setEnabled(true);
                            }
                        }
                    }

                    /**
                     * Set the answer colour according to its scale or colour type.
                     */
                    if (answerLevel.getScaleValue() >0 && !answerLevel.getScaleColorCode().equals("null")
                            && !answerLevel.getScaleColorCode().isEmpty()) {
                        CompleteScreenHelper.setButtonTextColor(context,R.color.white,answerBT);
                        answerBT.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_exec_button));
                        // Unlike the direct case, a plain background colour is set here, which
                        // replaces the ripple drawable set on the line before.
                        answerBT.setBackgroundColor(Color.parseColor(answerLevel.getScaleColorCode()));
                        if (isGeo) {
                            attachmentLL.setVisibility(View.GONE);
                        } else {
                            if (visibleAttachment) {
                                attachmentLL.setVisibility(View.VISIBLE);
                            } else {
                                attachmentLL.setVisibility(View.GONE);
                            }
                        }

                    } else if (answerLevel.getColorType() == null) {
                        CompleteScreenHelper.setButtonTextColor(context,R.color.white,answerBT);
                        answerBT.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_exec_button));
                        if (isGeo) {
                            attachmentLL.setVisibility(View.GONE);
                        } else {
                            if (visibleAttachment) {
                                attachmentLL.setVisibility(View.VISIBLE);
                            } else {
                                attachmentLL.setVisibility(View.GONE);
                            }
                        }


                    } else if (answerLevel.getColorType().equals("true")) {
                        answerBT.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_green));
                        CompleteScreenHelper.setButtonTextColor(context,R.color.white,answerBT);
                        if (isGeo) {
                            attachmentLL.setVisibility(View.GONE);
                        } else {
                            if (visibleAttachment) {
                                attachmentLL.setVisibility(View.VISIBLE);
                            } else {
                                attachmentLL.setVisibility(View.GONE);
                            }
                        }

                    } else if (answerLevel.getColorType().equals("false")) {
                        answerBT.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_red));
                        CompleteScreenHelper.setButtonTextColor(context,R.color.white,answerBT);
                        if (isGeo) {
                            attachmentLL.setVisibility(View.GONE);
                        } else {
                            if (visibleAttachment) {
                                attachmentLL.setVisibility(View.VISIBLE);
                            } else {
                                attachmentLL.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The copied record's key replaces appendId, so the attachment helper reads
                    // the same record that coloured the button.
                    appendId = copyId;
                } else {
                    // Nothing found anywhere: the button gets the disabled look with black text
                    // and no attachments. Its enabled state is left as set earlier.
                    answerBT.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_disabled));
                    CompleteScreenHelper.setButtonTextColor(context,R.color.black,answerBT);

                    attachmentLL.setVisibility(View.GONE);
                }
            } else {
                // Other answers of this question exist at this repeat, so this one is shown
                // unselected.
                answerBT.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_disabled));
                CompleteScreenHelper.setButtonTextColor(context,R.color.black,answerBT);
                attachmentLL.setVisibility(View.GONE);
            }
        } else {
            // With the multi-answer display requested, an unanswered button is shown unselected
            // straight away, without any copy lookup.
            answerBT.setBackground(context.getResources().getDrawable(R.drawable.ripple_effect_disabled));
            CompleteScreenHelper.setButtonTextColor(context,R.color.black,answerBT);
            attachmentLL.setVisibility(View.GONE);
        }

        /**
         * Set transaction translation.
         */
        BaseFunction.translateTextView(context, transactionTV, "SC008_lbl_Transaction");

        /**
         * Show images, comments, nc and bom details.
         */
        AttachmentCommonHolder attachmentCommonHolder = new AttachmentCommonHolder(inspectionId, appendId, isNewInspectionMode, isApproverMode,
                isViewMode, answerLevel.isTerminate(), executionDetails, attachmentLL, context, imageIV, commentsIV, ncIV,
                bomIV, imageTV, commentsTV, ncTV, bomTV, bomLL, ncLL, sqlAdapter, isTskNotRequired, isBOMRequired, answerLevel,layoutColor);


        // Gets the field repeatOrder, which is updated only when a copied record was found, and
        // the repeat level order as updated by any found record.
        RepeatCommonHolder repeatCommonHolder = new RepeatCommonHolder(answerLevel, questionLevel, sqlAdapter, inspectionId, executionDetails, repeatOrder, repeatTV,
                isNewInspectionMode, showAllTV, repeatLevelOrder, context,isShowLevelMultiAns);

        // Unlike the repeat helper, this one also receives the level configuration and the
        // refreshAfterDelete flag, with 0 passed as a fixed argument.
        RepeatLevelCommonHolder repeatLevelCommonHolder = new RepeatLevelCommonHolder(answerLevel, questionLevel, levelConfiguration, sqlAdapter, inspectionId, executionDetails,
                repeatLevelOrder, repeatLevelTV, isNewInspectionMode, showAllLevelTV, context,0,refreshAfterDelete);


    }
}
