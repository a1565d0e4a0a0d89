/*
 * Reads the formula headers for the question's formula header id and checklist id. For each header
 * of type "D", it builds a response key from the inspection id, nextConfiguration's parent id and
 * the two indices, and deletes the stored formula result if one exists. It then works on
 * nextConfiguration: terminate reset, delete of same responses, view refresh and optional
 * navigation. It uses two adapter accessors on the activity, one for the existence check and one
 * for the deletes and status writes.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Formula.FormulaHeader;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.utils.StringHelper;

import java.util.List;

// Removes the stored "D" type formula results of the question, then deletes the same responses,
// reopens a terminated inspection if needed, refreshes and moves to the follow-up question.
class FormulaResetClickListener implements DialogInterface.OnClickListener {
    public final ExecutionScreenActivity activity;
    public final ChecklistConfiguration configuration;
    public final int subIndex;

    public final int repeatIndex;
    public final ChecklistConfiguration nextConfiguration;
    public final String responseKey;

    /**
     * Takes repeatIndex first and subIndex second; the later refresh receives them as subIndex
     * then repeatIndex.
     */
    public FormulaResetClickListener(int repeatIndex, int subIndex, ChecklistConfiguration configuration,
            ChecklistConfiguration nextConfiguration, ExecutionScreenActivity activity, String responseKey) {
        this.activity = activity;
        this.configuration = configuration;
        this.subIndex = subIndex;
        this.nextConfiguration = nextConfiguration;
        this.repeatIndex = repeatIndex;
        this.responseKey = responseKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChecklistConfiguration configuration = this.configuration;
        int formulaHeaderId = configuration.getFormulaHeaderId();
        long checklistId = configuration.getChecklistId();
        // A null list makes onClick do nothing at all, since every later step sits inside the null
        // check below. An empty list skips only the loop.
        List<FormulaHeader> headers = ExecutionScreenActivity.getInspectionSQLAdapter(activity)
                .getFormulaheaderList(formulaHeaderId, checklistId);
        ChecklistConfiguration nextConfiguration = this.nextConfiguration;
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                // trim() lets a padded type such as " D " match, and only "D" headers lead to any
                // formula deletion. The expression type must be non-null for trim() to run.
                if (headers.get(i).getExpressionType().trim().equals("D")
                        && String.valueOf(headers.get(i).getFormulaConfigId()) != null) {
                    int subIndex = this.subIndex;
                    int repeatIndex = this.repeatIndex;
                    // This local key exists only inside the loop body; the delete of same
                    // responses further down uses the responseKey field given at construction
                    // instead.
                    String responseKey;
                    // The key starts with the inspection id and the parent id of
                    // nextConfiguration. For example, inspection 12 and parent 5 give "12_5", and
                    // a repeat question with sub index 2 gives "12_5_2". With a repeat index above
                    // 0, StringHelper.appendIntPair extends the key.
                    if (repeatIndex > 0 && configuration.isRepeatQuestion()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(ExecutionScreenActivity.getInspectionId(activity)).append("_")
                                .append(nextConfiguration.getParentId()).append("_");
                        responseKey = StringHelper.appendIntPair(sb, subIndex, repeatIndex, "_");
                    } else if (repeatIndex > 0) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(ExecutionScreenActivity.getInspectionId(activity)).append("_")
                                .append(nextConfiguration.getParentId()).append("_");
                        responseKey = StringHelper.appendIntPair(sb2, subIndex, repeatIndex, "_");
                    } else if (configuration.isRepeatQuestion()) {
                        responseKey = ExecutionScreenActivity.getInspectionId(activity) +
                                "_" + nextConfiguration.getParentId() + "_" + subIndex;
                    } else {
                        responseKey = ExecutionScreenActivity.getInspectionId(activity) +
                                "_" + nextConfiguration.getParentId();
                    }

                    // The key depends only on the activity, nextConfiguration and the indices, not
                    // on the header, so every "D" header yields the same key.
                    String chkId = String.valueOf(ExecutionScreenActivity.getInspectionId(activity));
                    InspectionSQLAdapter adapter = ExecutionScreenActivity.getSqlAdapter(activity);
                    // The existence check goes through getSqlAdapter and includes the formula
                    // config id. The delete uses getInspectionSQLAdapter with only the inspection
                    // id and key.
                    if (adapter.getExeFormulaDetails(
                            chkId, responseKey, headers.get(i).getFormulaConfigId()) != null) {
                        String idStr = String.valueOf(ExecutionScreenActivity.getInspectionId(activity));
                        ExecutionScreenActivity.getInspectionSQLAdapter(activity)
                                .deleteExecutionFormula(idStr, responseKey);
                    }
                }
            }

            // This check reads nextConfiguration, not configuration. Both it and terminate mode
            // must hold before the activity is reset to editable new-inspection mode and the
            // status becomes "INP".
            if (nextConfiguration.isTerminate() && ExecutionScreenActivity.getTerminateMode(activity)) {
                ExecutionScreenActivity activity = this.activity;
                ExecutionScreenActivity.setViewMode(activity, false);
                ExecutionScreenActivity.setApproverMode(activity, false);
                ExecutionScreenActivity.setNewInspectionMode(activity, true);
                ExecutionScreenActivity.clearTerminateMode(activity);
                ExecutionScreenActivity.triggerSetAdapter(activity,
                        ExecutionScreenActivity.getConfigurationList1(activity), true);
                // With no inspection data the status write is skipped, while the mode reset
                // stands.
                if (ExecutionScreenActivity.getInspectionData(activity) != null) {
                    ExecutionScreenActivity.getInspectionSQLAdapter(activity)
                            .updateInspectionStatus(
                                    ExecutionScreenActivity.getInspectionData(activity).getLocalScheduleId(), "INP");
                }
            }
            int parentId = CompleteScreenHelper.parseParentId(nextConfiguration);
            int checklistConfigId = nextConfiguration.getChecklistConfigId();
            // Targets nextConfiguration's parsed parent id and checklist config id rather than
            // those of configuration.
            ExecutionScreenActivity.invokeDeleteSameResponse(activity, parentId, checklistConfigId, responseKey);

            // The refresh follows both kinds of delete, passing configuration before
            // nextConfiguration and the flags false, true, false.
            ExecutionScreenActivity.triggerRefreshingViews(this.activity, this.subIndex, this.repeatIndex,
                    this.configuration, this.nextConfiguration, false, true, false);
            // Navigation happens only for a positive move-to value and only after the refresh;
            // zero or below means no jump.
            if (nextConfiguration.getMoveTo() > 0) {
                ExecutionScreenActivity.triggerNavigateToMoveToQuestion(activity,
                        this.configuration, nextConfiguration, false);
            }
        }
    }
}
