/*
 * Shows the formula expression of a checklist question as text in the execution list. The holder
 * is built once, and setFormulaDetails runs on each bind. It hides the row for questions without a
 * formula output type. For dynamic-response questions linked to a formula header, it joins the
 * header entries, loaded through the adapter passed to the constructor, into one string. No click
 * handling is set up.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;

import java.util.List;

public class FormulaExpressionHolder extends RecyclerView.ViewHolder {

    private ChecklistConfiguration questionLevel;
    private ChecklistConfiguration answerLevel;

    private Context context;

    private LevelAdapter.ExecutionScreenInterface listener;

    private int repeatOrder;

    private long inspectionId;

    private boolean isSearch;
    private boolean forSnag, isNewInspectionMode, isApproverMode, isViewMode, isTskRequired, isBOMRequired;

    private final boolean refreshAfterDelete;

    private TextView formulaExpressionTV;

    private TextInputLayout answerTIL;

    private EditText answerET;

    private InspectionSQLAdapter sqlAdapter;

    private ViewGroup viewGroup;

    private View viewLine;

    private LinearLayout formulaparentLL, formulaLL;

    private InspectionSQLAdapter inspectionSQLAdapter;

    public FormulaExpressionHolder(View itemView, long inspectionId, boolean isSearch,
                                   boolean isNewInspectionMode, boolean isApproverMode, boolean isViewMode,
                                   boolean forSnag, LevelAdapter.ExecutionScreenInterface listener,
                                   boolean isTskRequired, boolean isBOMRequired, boolean refreshAfterDelete, InspectionSQLAdapter inspectionSQLAdapter) {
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
        this.inspectionSQLAdapter = inspectionSQLAdapter;

        formulaExpressionTV = itemView.findViewById(R.id.formulaExpressionTV);
        answerTIL = itemView.findViewById(R.id.answerTIL);
        answerET = itemView.findViewById(R.id.answerET);
        formulaparentLL = itemView.findViewById(R.id.formulaParentLL);
        viewLine = itemView.findViewById(R.id.viewLine);

        sqlAdapter = InspectionSQLAdapter.getInstance(itemView.getContext());

    }

    /**
     * The question and its formula output type must be non-null, since both are dereferenced
     * before any check.
     */
    public void setFormulaDetails(ChecklistConfiguration questionLevel, boolean isClickable, boolean refreshAfterDelete, boolean isApproverMode, boolean isViewMode) {

        this.questionLevel = questionLevel;

        if (!questionLevel.getFormulaOutPutType().equals("")) {

            formulaparentLL.setVisibility(View.VISIBLE);
            String expression = "";
            // Reset before the lookup, so a recycled row cannot keep the expression of the
            // question it showed previously.
            formulaExpressionTV.setText(expression);
            List<FormulaHeader> formulaheaderList = null;
            // Only dynamic-response questions with a formula header (id > 0) build an expression.
            // In every other case the text is left empty.
            if (questionLevel.isDynamicResponse() && questionLevel.getFormulaHeaderId() > 0 && !questionLevel.getFormulaOutPutType().equals("")) {
                // Loaded through the adapter handed to the constructor, which must be non-null
                // whenever a dynamic formula question is bound.
                formulaheaderList = inspectionSQLAdapter.getFormulaheaderList(questionLevel.getFormulaHeaderId(), questionLevel.getChecklistId());
                for (int i = 0; i < formulaheaderList.size(); i++) {

                    // Entries are joined in list order with no separator, so values "2", "*" and
                    // "3" give "2*3". An empty list leaves the text empty.
                    expression += formulaheaderList.get(i).getFormulaValue();

                }
                // Writes the trimmed expression to standard output, while the text view receives
                // the untrimmed string.
                System.out.println("Formula Expression" + expression.toString().trim());
                formulaExpressionTV.setText(expression);
            }

        } else {

            // GONE removes the row from the layout for non-formula questions. Any earlier
            // expression text stays in the view but is not visible.
            formulaparentLL.setVisibility(View.GONE);

        }
    }
}
