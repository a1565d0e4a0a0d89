/*
 * Binds a signature answer row of an inspection checklist in a RecyclerView. setSignatureDetails
 * looks up the question and page configuration through InspectionSQLAdapter and decides which
 * repeat, repeat-level and transaction controls show. It then builds a key from the inspection id,
 * the answer and its repeat orders, and uses that key to load the stored signature image and
 * execution details. When nothing is found it falls back to the first repeat, and then to a search
 * over the repeat question's saved answers. The orders it settles on stay in fields that the click
 * listeners read at tap time, so a tap reports the row bound most recently.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.ExecutionIdBuilder;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

import java.util.List;

public class SignatureHolder extends RecyclerView.ViewHolder {

    private Context context;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * refreshAfterDelete holds the constructor's isRepeatQuestionWithSignature flag and is only
     * handed on to RepeatLevelCommonHolder; isNewInspectionMode decides whether the signature
     * image takes taps.
     */
    private boolean isNewInspectionMode, refreshAfterDelete;
    private TextView signatureTV, repeatTV, showAllTV, repeatLevelTV, showAllLevelTV, transactionTV;
    private LinearLayout repeatLL, repeatLevelLL;
    private View viewLine;
    /**
     * Set on each bind and possibly replaced by what the stored execution details say; the click
     * listeners read them through the getters when tapped, not when they are created.
     */
    private int repeatOrder, repeatLevelOrder;
    private ImageView signatureIV;
    private long inspectionId;
    /**
     * questionLevel is the parent configuration of answerLevel, looked up again on every bind.
     */
    private ChecklistConfiguration questionLevel, answerLevel;
    /**
     * Only consulted in the enable rule for the signature image.
     */
    private boolean isViewMode;

    /**
     * Wires the listeners once for each holder; because every listener goes through the getters, a
     * recycled holder reports the row it was bound to last.
     */
    public SignatureHolder(final View itemView, long inspectionId, boolean isNewInspectionMode, boolean isOwnInspection, boolean isViewMode, final LevelAdapter.ExecutionScreenInterface listener, boolean isRepeatQuestionWithSignature) {
        super(itemView);

        context = itemView.getContext();
        this.inspectionId = inspectionId;
        this.isNewInspectionMode = isNewInspectionMode;
        this.refreshAfterDelete = isRepeatQuestionWithSignature;
        this.isViewMode = isViewMode;

        signatureTV = itemView.findViewById(R.id.signatureTV);
        signatureIV = itemView.findViewById(R.id.signatureIV);
        viewLine = itemView.findViewById(R.id.viewLine);
        repeatLL = itemView.findViewById(R.id.repeatLL);
        repeatTV = itemView.findViewById(R.id.repeatTV);
        showAllTV = itemView.findViewById(R.id.showAllTV);
        transactionTV = itemView.findViewById(R.id.transactionTV);
        repeatLevelLL = itemView.findViewById(R.id.repeatLevelLL);
        repeatLevelTV = itemView.findViewById(R.id.repeatLevelTV);
        showAllLevelTV = itemView.findViewById(R.id.showAllLevelTV);

        sqlAdapter = InspectionSQLAdapter.getInstance(itemView.getContext());

        // Only in new-inspection mode can a tap on the image start an answer change; the rest of
        // that call passes fixed values alongside the current orders.
        if (isNewInspectionMode) {

            signatureIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onChangesAnswer(getAnswerLevel(), getQuestionLevel(),
                                getAdapterPosition(), getRepeatOrder(), null, 0.0,
                                0, false, getRepeatLevelOrder(), false, "");
                    }
                }
            });
        }

        // Repeat and show-all share onClickRepeat and differ only in the boolean, false for
        // repeatTV and true for showAllTV; the repeat-level pair below follows the same pattern
        // with onClickRepeatLevel.
        repeatTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRepeat(getAnswerLevel(), getQuestionLevel(),
                            getAdapterPosition(), false, getRepeatOrder(), getRepeatLevelOrder());
                }
            }
        });

        repeatLevelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRepeatLevel(getQuestionLevel(), getAdapterPosition(),
                            false, getRepeatOrder(), getRepeatLevelOrder());
                }
            }
        });

        showAllTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRepeat(getAnswerLevel(), getQuestionLevel(),
                            getAdapterPosition(),
                            true, getRepeatOrder(), getRepeatLevelOrder());
                }
            }
        });

        showAllLevelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRepeatLevel(getQuestionLevel(), getAdapterPosition(),
                            true, getRepeatOrder(), getRepeatLevelOrder());
                }
            }
        });

        // Transaction taps carry only the answer and the adapter position.
        transactionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickTransaction(getAnswerLevel(), getAdapterPosition());
                }
            }
        });
    }

    /**
     * Must run on every bind before any tap, since the listeners read the fields set here.
     * executionDetailsId and repeatQuestionPosition only feed the image enable rule, and
     * signatureOwner chooses between the answer's own execution details and a database lookup.
     */
    public void setSignatureDetails(ChecklistConfiguration answerLevel, boolean signatureQuestionHaveChildren,
                                    boolean signatureOwner, boolean signatureTransactionPermission, boolean isPageStatusComplete, boolean isShowRepeatLevel,
                                    boolean isSingleExecution,
                                    String repeatQuestionPosition,
                                    long executionDetailsId) {

        this.answerLevel = answerLevel;


        // start holds the repeat order found by the fallback search and defaults to 1, so a match
        // on the first-repeat key leaves repeatOrder at 1.
        String localAnswerDetailsId = "";
        int start = 1;
        // Starts from the answer but may be replaced later by stored details; the replaced value
        // is what the helpers and click listeners get.
        repeatLevelOrder = answerLevel.getRepeatLevelOrder();
        questionLevel = sqlAdapter.getChecklistConfigurationDetails(answerLevel.getParentId());

        // The page configuration is only consulted for the repeat-level row and its label.
        ChecklistConfiguration pageLevelConfiguration = sqlAdapter.getChecklistConfigurationDetails(questionLevel.getParentId());

        // A non-repeat question always uses repeat order 0, whatever the answer stores, and that 0
        // appears in any key built with a level order.
        if (questionLevel.isRepeatQuestion()) {
            repeatOrder = answerLevel.getRepeatOrder();
        } else {
            repeatOrder = 0;
        }

        // The enable state is touched only for terminating answers outside the CL position
        // (compared ignoring case); otherwise the image keeps the state the recycled view last
        // had. It is disabled only when all three hold: a positive execution id, one different
        // from MainActivity.ACTIVE_USER_ID, and view mode. For example, id 7 with active user 3 in
        // view mode disables it, while id 0 enables it.
        if (answerLevel.isTerminate() && !repeatQuestionPosition.equalsIgnoreCase("CL")) {
            if (executionDetailsId > 0 && executionDetailsId != MainActivity.ACTIVE_USER_ID && isViewMode) {
                signatureIV.setEnabled(false);
            } else {
                signatureIV.setEnabled(true);
            }
        }

        // With no children the whole footer is hidden: both repeat rows, the divider and the
        // transaction label.
        if (!signatureQuestionHaveChildren) {
            repeatLevelLL.setVisibility(View.GONE);
            repeatLL.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            transactionTV.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);

            if (questionLevel != null) {

                if (questionLevel.isRepeatQuestion()) {
                    repeatLL.setVisibility(View.VISIBLE);

                    // A translation counts as missing when it is null, empty or the literal text
                    // "null"; the label then comes from the translation key instead.
                    if (questionLevel.getRepeatLevelTranslation() != null
                            && !questionLevel.getRepeatLevelTranslation().equals("")
                            && !questionLevel.getRepeatLevelTranslation().equals("null")) {
                        showAllTV.setText(questionLevel.getRepeatLevelTranslation());
                    } else {
                        BaseFunction.translateTextView(context, showAllTV, "SC008_btn_RepeatQuestion");
                    }
                } else {
                    repeatLL.setVisibility(View.GONE);
                }

                // The repeat-level row needs either show flag, from the caller or from the answer,
                // and also a page configuration marked as repeat level; for example, caller false,
                // answer true and a page without repeat level still hides it.
                if (!isShowRepeatLevel && !answerLevel.isShowRepeatLevel()) {
                    repeatLevelLL.setVisibility(View.GONE);
                } else {
                    if (pageLevelConfiguration.isRepeatLevel()) {
                        repeatLevelLL.setVisibility(View.VISIBLE);
                        if (pageLevelConfiguration.getRepeatLevelTranslation() != null
                                && !pageLevelConfiguration.getRepeatLevelTranslation().equals("")
                                && !pageLevelConfiguration.getRepeatLevelTranslation().equals("null")) {
                            showAllLevelTV.setText(pageLevelConfiguration.getRepeatLevelTranslation());
                        } else {
                            BaseFunction.translateTextView(context, showAllLevelTV, "SC008_btn_RepeatLevel");
                        }
                    } else {
                        repeatLevelLL.setVisibility(View.GONE);
                    }
                }

            } else {
                repeatLevelLL.setVisibility(View.GONE);
                repeatLL.setVisibility(View.GONE);
            }
            if (signatureTransactionPermission) {
                transactionTV.setVisibility(View.VISIBLE);
            } else {
                transactionTV.setVisibility(View.GONE);
            }
        }

        // Builds the key that ties the signature image and execution details to this row: the
        // config id fields, then _repeatOrder_repeatLevelOrder when a level order exists, or
        // _repeatOrder for a repeat question alone, or else the plain config id. With repeat order
        // 2 and level 3 the suffix is _2_3; a non-repeat question at level 3 gives _0_3; a repeat
        // question at level 0 gives _2. The first two branches produce the same text.
        String signID = "";
        if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
            StringBuilder sb = new StringBuilder();
            ExecutionIdBuilder.appendConfigIdFields(sb, inspectionId, "", answerLevel);
            signID = sb.append("_").append(repeatOrder).append("_").append(repeatLevelOrder).toString();
        } else if (repeatLevelOrder > 0) {
            StringBuilder sb = new StringBuilder();
            ExecutionIdBuilder.appendConfigIdFields(sb, inspectionId, "", answerLevel);
            signID = sb.append("_").append(repeatOrder).append("_").append(repeatLevelOrder).toString();
        } else if (questionLevel.isRepeatQuestion()) {
            StringBuilder sb = new StringBuilder();
            ExecutionIdBuilder.appendConfigIdFields(sb, inspectionId, "", answerLevel);
            signID = sb.append("_").append(repeatOrder).toString();
        } else {
            signID = ExecutionIdBuilder.appendConfigId(new StringBuilder(), inspectionId, "", answerLevel);
        }

        // Every bind sets the bitmap, to null when there is no row or no Base64 text, so a
        // recycled view never keeps the previous row's signature.
        ExecutionImages executionImages = sqlAdapter.getExecutionImage(inspectionId, signID);

        if (executionImages != null) {
            if (executionImages.getImageBase64String() != null) {
                // BitmapFactory returns null for bytes it cannot decode, which also clears the
                // image.
                byte[] decodedString = Base64.decode(executionImages.getImageBase64String(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                signatureIV.setImageBitmap(decodedByte);
            } else {
                signatureIV.setImageBitmap(null);
            }
        } else {
            signatureIV.setImageBitmap(null);
        }


        ExecutionDetails executionDetails = null;

        // The answer's own details are used only for the signature owner at level 0; any level
        // order forces a database lookup by config id and key.
        if (signatureOwner && repeatLevelOrder == 0) {
            executionDetails = answerLevel.getExecutionDetails();
        } else {
            executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), signID);
        }

        // A hit adopts the stored level order, which later reaches the helpers and the click
        // listeners.
        if (executionDetails != null) {
            repeatLevelOrder = executionDetails.getRepeatLevelOrder();
            signatureTV.setText(executionDetails.getAnswerDescription());
        } else {
            // Single execution skips every fallback and shows the configuration description.
            if (isSingleExecution) {
                signatureTV.setText(answerLevel.getDescription());
            } else {
                // If other saved answers exist under the same question at this repeat and level,
                // the row just shows the configuration description and no fallback is tried.
                List<ExecutionDetails> tempExecutionDetails = sqlAdapter.getChecklistExecutionDetails(inspectionId,
                        answerLevel.getParentId(), repeatOrder, repeatLevelOrder);

                if (tempExecutionDetails.size() == 0) {
                    // Fall back to the signature stored for the first repeat
                    String sigRepId = "";
                    // Same key pattern as above with 1 in place of repeatOrder, giving for example
                    // _1_3 or _1.
                    if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
                        StringBuilder sb = new StringBuilder();
                        ExecutionIdBuilder.appendConfigIdFields(sb, inspectionId, "", answerLevel);
                        sigRepId = sb.append("_").append(1).append("_").append(repeatLevelOrder).toString();
                    } else if (repeatLevelOrder > 0) {
                        StringBuilder sb = new StringBuilder();
                        ExecutionIdBuilder.appendConfigIdFields(sb, inspectionId, "", answerLevel);
                        sigRepId = sb.append("_").append(1).append("_").append(repeatLevelOrder).toString();
                    } else if (questionLevel.isRepeatQuestion()) {
                        StringBuilder sb = new StringBuilder();
                        ExecutionIdBuilder.appendConfigIdFields(sb, inspectionId, "", answerLevel);
                        sigRepId = sb.append("_").append(1).toString();
                    } else {
                        sigRepId = ExecutionIdBuilder.appendConfigId(new StringBuilder(), inspectionId, "", answerLevel);
                    }

                    // This replaces the bitmap set from the first key, with null when the
                    // first-repeat key has no image.
                    ExecutionImages executionImages2 = sqlAdapter.getExecutionImage(inspectionId, sigRepId);

                    if (executionImages2 != null) {
                        if (executionImages2.getImageBase64String() != null) {
                            byte[] decodedString = Base64.decode(executionImages2.getImageBase64String(), Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            signatureIV.setImageBitmap(decodedByte);
                        } else {
                            signatureIV.setImageBitmap(null);
                        }
                    } else {
                        signatureIV.setImageBitmap(null);
                    }

                    if (signatureOwner && repeatLevelOrder == 0) {

                        executionDetails = answerLevel.getExecutionDetails();

                    } else {

                        executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), sigRepId);

                    }

                    // Last resort: take the repeat-question answers at this level and, if any
                    // exist, walk all details saved under the first one's repeat question id.
                    if (executionDetails == null) {
                        List<ExecutionDetails> tempAnswers = sqlAdapter.getExecutionDetailsForRepeatQuestion(inspectionId,
                                answerLevel.getParentId(), repeatLevelOrder, true);

                        if (tempAnswers.size() > 0) {
                            List<ExecutionDetails> executionDetailsList = sqlAdapter.getChecklistExecutionDetailsByRepeateQuestionId(inspectionId,
                                    tempAnswers.get(0).getRepeatQuestionId());

                            for (int i = 0; i < executionDetailsList.size(); i++) {

                                // For each candidate the key is its local details id plus _level
                                // when a level order exists, the bare local id for a repeat
                                // question, or else the config key; for example, local id X at
                                // level 2 gives X_2.
                                if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
                                    localAnswerDetailsId = executionDetailsList.get(i).getLocalDetailsId() + "" + "_" + repeatLevelOrder;

                                } else if (repeatLevelOrder > 0) {
                                    localAnswerDetailsId = executionDetailsList.get(i).getLocalDetailsId() + "" + "_" + repeatLevelOrder;
                                } else if (questionLevel.isRepeatQuestion()) {
                                    localAnswerDetailsId = executionDetailsList.get(i).getLocalDetailsId();
                                } else {
                                    localAnswerDetailsId = ExecutionIdBuilder.appendConfigId(new StringBuilder(), inspectionId, "", answerLevel);
                                }

                                if (signatureOwner && repeatLevelOrder == 0) {

                                    executionDetails = answerLevel.getExecutionDetails();

                                } else {

                                    executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerLevel.getChecklistConfigId(), localAnswerDetailsId);

                                }

                                // The bitmap is overwritten on each pass, so after the loop it
                                // shows the image for the key that matched, or for the last
                                // candidate when none matched.
                                ExecutionImages tempExecutionImages = sqlAdapter.getExecutionImage(inspectionId, localAnswerDetailsId);

                                if (tempExecutionImages != null) {
                                    if (tempExecutionImages.getImageBase64String() != null) {
                                        byte[] decodedString = Base64.decode(tempExecutionImages.getImageBase64String(), Base64.DEFAULT);
                                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                        signatureIV.setImageBitmap(decodedByte);
                                    } else {
                                        signatureIV.setImageBitmap(null);
                                    }
                                } else {
                                    signatureIV.setImageBitmap(null);
                                }


                                if (executionDetails != null) {
                                    // A match stops the search and records the repeat order it was
                                    // saved under.
                                    start = executionDetails.getRepeatOrder();
                                    break;
                                } else {
                                    // A miss resets the search's own order; the row keeps its
                                    // repeatOrder, so a signature taken here is for this repeat.
                                    start = 1;
                                }
                            }

                        }
                    }

                    // On any fallback hit, repeatOrder becomes start: the loop's matched order, or
                    // 1 when the match came from the first-repeat key. The level order and the
                    // text come from the details that were found.
                    if (executionDetails != null) {

                        repeatOrder = start;
                        repeatLevelOrder = executionDetails.getRepeatLevelOrder();
                        signatureTV.setText(executionDetails.getAnswerDescription());
                    } else {

                        // Nothing was found anywhere, so the row shows the configuration
                        // description; the image keeps whatever the last lookup set.
                        signatureTV.setText(answerLevel.getDescription());
                    }
                } else {

                    signatureTV.setText(answerLevel.getDescription());
                }
            }
        }

        // The transaction label is translated on every bind, even when it is hidden.
        BaseFunction.translateTextView(context, transactionTV, "SC008_lbl_Transaction");

        // Neither helper is kept in a field; both receive the repeat views and the orders as
        // resolved above, so they must be built after the fallback search. The trailing 0 and
        // refreshAfterDelete go only to the level helper.
        RepeatCommonHolder holder = new RepeatCommonHolder(answerLevel, questionLevel,
                sqlAdapter, inspectionId, executionDetails, repeatOrder, repeatTV,
                isNewInspectionMode, showAllTV, repeatLevelOrder, context, isSingleExecution);

        RepeatLevelCommonHolder repeatLevelHolder = new RepeatLevelCommonHolder(answerLevel, questionLevel,
                pageLevelConfiguration, sqlAdapter,
                inspectionId, executionDetails, repeatLevelOrder,
                repeatLevelTV, isNewInspectionMode, showAllLevelTV, context, 0, refreshAfterDelete);
    }


    /**
     * These getters are read by the click listeners at tap time, so they return the latest bind's
     * values.
     */
    private ChecklistConfiguration getAnswerLevel() {
        return answerLevel;
    }

    private ChecklistConfiguration getQuestionLevel() {
        return questionLevel;
    }

    private int getRepeatOrder() {
        return repeatOrder;
    }

    private int getRepeatLevelOrder() {
        return repeatLevelOrder;
    }
}
