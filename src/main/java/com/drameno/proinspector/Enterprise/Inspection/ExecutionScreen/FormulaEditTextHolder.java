/*
 * Binds one formula input field (an answer-level checklist row) in the execution list and hands
 * taps on it to the screen listener, which does the editing. Each bind loads the parent question
 * through the shared SQL adapter and decides the field's visibility, label and editability. It
 * then builds a string key from the inspection, question and repeat indices and uses that key to
 * prefill any stored formula result. onClickAnswer reports the rows and repeat indices kept by the
 * latest setFormulaDetails call, so that bind must have run for the current position.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Formula.ExecutionFormulaDetails;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;

import java.text.DecimalFormatSymbols;
import java.util.List;

public class FormulaEditTextHolder extends RecyclerView.ViewHolder {

    private ChecklistConfiguration questionLevel;
    private ChecklistConfiguration answerLevel;

    private Context context;

    private LevelAdapter.ExecutionScreenInterface listener;

    private int repeatOrder, repeatLevelOrder;

    private String answer = "";

    private long inspectionId;

    private boolean isSearch;
    private boolean forSnag, isNewInspectionMode, isApproverMode, isViewMode, isTskRequired, isBOMRequired;

    private final boolean refreshAfterDelete;

    private TextView formulaPlaceHolderTV;

    private TextInputLayout answerTIL;
    private TextInputEditText answerETF;

    private InspectionSQLAdapter sqlAdapter;

    private ViewGroup viewGroup;

    private View viewLine;
    private LinearLayout formulaparentLL, formulaLL;

    public FormulaEditTextHolder(View itemView, long inspectionId, boolean isSearch,
                                  boolean isNewInspectionMode, boolean isApproverMode, boolean isViewMode,
                                  boolean forSnag, LevelAdapter.ExecutionScreenInterface listener,
                                  boolean isTskRequired, boolean isBOMRequired, boolean refreshAfterDelete) {
        super(itemView);

        context = itemView.getContext();

        this.isSearch = isSearch;
        this.listener = listener;
        this.inspectionId = inspectionId;
        this.forSnag = forSnag;
        this.isNewInspectionMode = isNewInspectionMode;
        this.isApproverMode = isApproverMode;
        this.isViewMode = isViewMode;
        this.isTskRequired = isTskRequired;
        this.isBOMRequired = isBOMRequired;
        this.refreshAfterDelete = refreshAfterDelete;

        formulaPlaceHolderTV = itemView.findViewById(R.id.formulaPlaceHolderTV);

        answerTIL = itemView.findViewById(R.id.formulaAswerTIL);

        answerETF = itemView.findViewById(R.id.answerETF);

        viewLine = itemView.findViewById(R.id.viewLine);
        formulaparentLL = itemView.findViewById(R.id.formulaParentLL);

        sqlAdapter = InspectionSQLAdapter.getInstance(itemView.getContext());

        answerETF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAnswer();
            }
        });
    }

    /**
     * Sends the field itself, its current text, its position, the repeat indices and the field's x
     * offset (truncated to int) to the listener, which handles the input; nothing is saved here.
     */
    private void onClickAnswer() {
        if (listener != null) {
            listener.onClickFormulaFreeText(answerLevel, questionLevel, answerETF, answerETF.getText().toString(), getAdapterPosition(), repeatOrder, (int) answerETF.getX(), repeatLevelOrder, listener);
        }
    }

    /**
     * Matches the stored number to the default locale's decimal separator, where chars 44 and 46
     * are ',' and '.'. For example, "3.5" becomes "3,5" under a comma locale. Every occurrence is
     * replaced, and any other separator leaves the value unchanged.
     */
    private String setRegion(String value){
        char decSeparatorFromConfig = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        if(decSeparatorFromConfig == 44){
            value = value.replace(".",",");
        }else if(decSeparatorFromConfig == 46){
            value = value.replace(",",".");
        }
        return value;
    }
    /**
     * The answer row's parentId must resolve to a question row, because that question is
     * dereferenced whenever the answer has a formula output type.
     */
    public void setFormulaDetails(ChecklistConfiguration answerLevel, boolean isClickable, boolean refreshAfterDelete, boolean approverMode, boolean viewMode) {

        this.answerLevel = answerLevel;

        repeatLevelOrder = answerLevel.getRepeatLevelOrder();
        questionLevel = sqlAdapter.getChecklistConfigurationDetails(answerLevel.getParentId());

        if (!answerLevel.getFormulaOutPutType().equals("")) {
            formulaparentLL.setVisibility(View.VISIBLE);
            // Repeat order applies only to repeat questions. For other questions it is forced to
            // 0, so the key built below never carries an order left over from a recycled row.
            if (questionLevel.isRepeatQuestion()) {
                repeatOrder = answerLevel.getRepeatOrder();
            } else {
                repeatOrder = 0;
            }

            answerETF.setEnabled(true);
            answerETF.setClickable(true);

            // A null description, a blank one or the literal text "null" clears both the
            // placeholder and the hint, so a recycled row shows no old label.
            if (answerLevel.getDescription() == null || (answerLevel.getDescription() != null && (answerLevel.getDescription().equals("null") || answerLevel.getDescription().trim().equals("")))) {
                formulaPlaceHolderTV.setText("");
                answerTIL.setHint("");

            } else {
                formulaPlaceHolderTV.setText(answerLevel.getDescription().trim());
                answerTIL.setHint(answerLevel.getDescription().trim());
            }
            // Traced case by case, these branches leave the field editable exactly when
            // isNewInspectionMode is true. Approver plus new enables it, neither disables it, and
            // new alone enables it. Approver alone reaches the view or approver branch, and both
            // of those disable it.
            if (isApproverMode && isNewInspectionMode) {
                answerETF.setEnabled(true);
                answerETF.setClickable(true);
            } else if (!isApproverMode && !isNewInspectionMode) {

                answerETF.setEnabled(false);
                answerETF.setClickable(false);

            } else if (isNewInspectionMode) {//Make inspection

                answerETF.setEnabled(true);
                answerETF.setClickable(true);

            } else if (isViewMode) {//View inspection

                answerETF.setEnabled(false);
                answerETF.setClickable(false);

            } else if (isApproverMode) {

                answerETF.setEnabled(false);
                answerETF.setClickable(false);

            } else {
                answerETF.setEnabled(true);
                answerETF.setClickable(true);
            }

            // Example: inspection 12, parent 40 and a repeat question with repeatOrder 2 give
            // "12_40_2". A repeatLevelOrder of 3 makes it "12_40_2_3". A non-repeat question at
            // level 3 gives "12_40_0_3".
            String uniqueId = inspectionId + "_" + answerLevel.getParentId();

            if (repeatLevelOrder > 0 && questionLevel.isRepeatQuestion()) {
                uniqueId += "_" + repeatOrder + "_" + repeatLevelOrder;
            } else if (repeatLevelOrder > 0) {
                uniqueId += "_" + repeatOrder + "_" + repeatLevelOrder;
            } else if (questionLevel.isRepeatQuestion()) {
                uniqueId += "_" + repeatOrder;
            }

            // For dynamic-response questions with a formula header, the label comes from the
            // header entry whose formula config id equals this answer's config id, and it
            // overrides the description. If several entries match, the last one wins.
            if (!questionLevel.getFormulaOutPutType().equals("") && questionLevel.isDynamicResponse() && questionLevel.getFormulaHeaderId() > 0 && !questionLevel.getFormulaOutPutType().equals("")) {
                List<FormulaHeader> formulaheaderList=null;
                formulaheaderList = sqlAdapter.getFormulaheaderList(questionLevel.getFormulaHeaderId(),questionLevel.getChecklistId());
                for (int i = 0; i < formulaheaderList.size(); i++) {

                    if (answerLevel.isDynamicResponse() && answerLevel.getChecklistConfigId() == formulaheaderList.get(i).getFormulaConfigId()) {
                        formulaPlaceHolderTV.setText(formulaheaderList.get(i).getFormulaValue());
                        answerTIL.setHint(formulaheaderList.get(i).getFormulaValue());
                    }

                }

            }


            if (String.valueOf(answerLevel.getChecklistConfigId()) != null) {
                // Looks up the stored execution formula for this key and this answer/question
                // pair. When a record is found, its repeatLevelOrder replaces the bound one, so
                // later taps report the stored level.
                ExecutionFormulaDetails exeFormulaByFormulaAnsConfigId = sqlAdapter.getExeFormulaByFormulaAnsConfigId(uniqueId, answerLevel.getChecklistConfigId(), questionLevel.getChecklistConfigId());
                if (exeFormulaByFormulaAnsConfigId != null) {
                    this.repeatLevelOrder = exeFormulaByFormulaAnsConfigId.getRepeatLevelOrder();
                    // The temporary value is preferred. The formula value is used only when the
                    // temporary one is null or empty, and both pass through setRegion.
                    if (exeFormulaByFormulaAnsConfigId.getTempFormulaValue() != null && !exeFormulaByFormulaAnsConfigId.getTempFormulaValue().isEmpty()){
                        answer = "" + setRegion(exeFormulaByFormulaAnsConfigId.getTempFormulaValue());
                    } else if (exeFormulaByFormulaAnsConfigId.getFormulaValue() != null && !exeFormulaByFormulaAnsConfigId.getFormulaValue().isEmpty()){
                        answer = "" + setRegion(exeFormulaByFormulaAnsConfigId.getFormulaValue());
                    } else {
                        answer = "";
                    }

                } else {

                    answer = "";

                }
            } else {

                answer = "";

            }


            answerETF.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel_whitedrawable, 0);

            // Always written, even when empty, so a recycled field never keeps the previous row's
            // answer.
            answerETF.setText(answer);
        } else {

            formulaparentLL.setVisibility(View.GONE);

        }
    }
}
