/*
 * Shows a "Calculate" action row for a checklist question that has a formula output type, and
 * passes taps on it to the screen listener. The holder is built once with the inspection's mode
 * flags. setFormulaCalculateDetails then runs on each bind to store the question and its repeat
 * indices and to show or hide the row. A tap uses whatever the latest bind stored, so a tap before
 * any bind only shows a not-answered toast.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;

public class FormulaCalculateHolder extends RecyclerView.ViewHolder {

    private String FORMULA_OPERATION = "FormulaoperationAlphabet";

    private ChecklistConfiguration questionLevel;
    private ChecklistConfiguration answerLevel;

    private Context context;

    private LevelAdapter.ExecutionScreenInterface listener;

    private int repeatOrder, repeatLevelOrder;

    private long inspectionId;

    private boolean isSearch;
    private boolean forSnag, isNewInspectionMode, isApproverMode, isViewMode, isTskRequired, isBOMRequired;

    private final boolean refreshAfterDelete;

    private TextView formulaCalculateTV;

    private InspectionSQLAdapter sqlAdapter;

    private View viewLine;
    private LinearLayout formulaParentLL;

    private InspectionSQLAdapter inspectionSQLAdapter;

    /**
     * Mode flags are fixed here for the holder's lifetime. The click handler below captures
     * isApproverMode and isViewMode from these constructor parameters, not from later bind
     * arguments.
     */
    public FormulaCalculateHolder(View itemView, long inspectionId, boolean isSearch,
                                  boolean isNewInspectionMode, boolean isApproverMode, boolean isViewMode,
                                  boolean forSnag, LevelAdapter.ExecutionScreenInterface listener, boolean isTskRequired, boolean isBOMRequired, boolean refreshAfterDelete, InspectionSQLAdapter inspectionSQLAdapter) {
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
        formulaCalculateTV = itemView.findViewById(R.id.formulaCalculateTV);
        viewLine = itemView.findViewById(R.id.viewLine);
        formulaParentLL = itemView.findViewById(R.id.formulaParentLL);

        sqlAdapter = InspectionSQLAdapter.getInstance(itemView.getContext());

        formulaCalculateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionLevel != null) {
                    if (questionLevel.getFormulaHeaderId() > 0) {
                        // Calculation is offered only outside approver and view modes, and only
                        // when a formula header is linked (id > 0). In any other case the tap is
                        // ignored without feedback.
                        if (listener != null && !isApproverMode && !isViewMode) {
                            // Passes the adapter position and the repeat indices from the last
                            // bind, so the listener can locate the repeated instance of the
                            // question that was tapped.
                            listener.onClickFormulaCalculate(answerLevel, questionLevel, "", getAdapterPosition(), repeatOrder,repeatLevelOrder);
                        }
                    }
                } else {
                    // questionLevel is null only before the first bind. The message prefers the
                    // translated text and falls back to the string resource when the translation
                    // comes back empty.
                    String msg_ResponseNotAnswered= BaseFunction.translateMessages(context,"msg_ResponseNotAnswered");
                    String msg_one;
                    if(msg_ResponseNotAnswered.isEmpty()) {
                        msg_one = context.getString(R.string.msg_ResponseNotAnswered);}
                    else{
                        msg_one=msg_ResponseNotAnswered;
                    }
                    Toast.makeText(context,msg_one,Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Stores the question and copies its repeat indices for the click handler. The question and
     * its formula output type must be non-null, since both are dereferenced unconditionally.
     */
    public void setFormulaCalculateDetails(ChecklistConfiguration questionLevel, boolean isClickable, boolean refreshAfterDelete, boolean isApproverMode, boolean isViewMode) {

        this.questionLevel = questionLevel;

        repeatOrder = questionLevel.getRepeatOrder();
        repeatLevelOrder = questionLevel.getRepeatLevelOrder();

        // A non-empty output type marks a formula question. The row is shown with the translated
        // Calculate label, or with the resource label if the translation is empty.
        if (!questionLevel.getFormulaOutPutType().equals("")) {
            String SC008_msg_Calculate= BaseFunction.translateMessages(context,"SC008_msg_Calculate");
            String msgone;
            if(!SC008_msg_Calculate.isEmpty()) {
                msgone = SC008_msg_Calculate;}
            else{
                msgone = context.getString(R.string.SC008_msg_Calculate);
            }
            formulaCalculateTV.setText(msgone);
            formulaParentLL.setVisibility(View.VISIBLE);
        } else {

            // GONE rather than INVISIBLE, so non-formula questions take no vertical space. Every
            // bind sets visibility one way or the other, so a recycled row never keeps its
            // previous state.
            formulaParentLL.setVisibility(View.GONE);

        }
    }
}
