/*
 * Handles the checklist levels returned when an inspection is opened from the list. It looks for a
 * local copy of the inspection by its local schedule id. If none exists, it gives the inspection a
 * new id one above the current maximum and saves it through the web-service helper. It then scans
 * the answers in each level and in that level's direct sublevels for internal table ids whose
 * free-text type is "IN". If any are found, the fragment first downloads that lookup data.
 * Otherwise it stores the inspection id in preferences and either saves an unscheduled inspection
 * or opens the execution screen.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Question;

import java.util.ArrayList;
import java.util.List;

class InspectionListDetailsFragment$18 implements InspectionCommonHelper.InspectionCommonHelperCommunicator {
    public final InspectionListDetailsFragment this$0;
    public final Inspection val$inspection;
    public final int val$position;
    /**
     * Progress dialog shown by the caller while the checklist loads; it is cancelled as soon as
     * any result arrives, including an empty one.
     */
    public final ProgressDialog val$progressDialog;

    public InspectionListDetailsFragment$18(InspectionListDetailsFragment inspectionListDetailsFragment, ProgressDialog progressDialog, Inspection inspection, int position) {
        this.this$0 = inspectionListDetailsFragment;
        this.val$progressDialog = progressDialog;
        this.val$inspection = inspection;
        this.val$position = position;
    }

    @Override
    public void onGetChecklistReturned(List<Levels> levels) {
        this.val$progressDialog.cancel();
        // Local lookup by schedule id; a null result means this inspection has no local copy yet.
        Inspection inspectionDetails = InspectionListDetailsFragment.accessInspectionSQLAdapter(this.this$0).getInspectionDetails(this.val$inspection.getLocalScheduleId());
        // Internal table ids of "IN" answers whose lookup data must be downloaded first
        ArrayList<Integer> internalTables = new ArrayList<>();
        // With null or empty levels the dialog still closes, but nothing else happens: no id is
        // assigned and no screen opens.
        if (levels != null && levels.size() > 0) {
            if (inspectionDetails == null) {
                // For example, if the largest stored local schedule id is 41, this inspection gets
                // 42. The id is set before the update so that the stored copy and all later calls
                // use it.
                this.val$inspection.setLocalScheduleId(InspectionListDetailsFragment.accessInspectionSQLAdapter(this.this$0).getMaxScheduleIdValue() + 1);
                InspectionListDetailsFragment.accessInspectionWebServices(this.this$0).UpdateInspectionDetails(this.val$inspection);
            }
            for (int levelPosition = 0; levelPosition < levels.size(); levelPosition++) {
                List<Question> questionList = levels.get(levelPosition).getQuestionList();
                // Only one level of nesting is scanned. Sublevels of a sublevel are not visited,
                // so their answers never add tables.
                List<Levels> subLevelsList = levels.get(levelPosition).getSubLevelsList();
                if (questionList.size() > 0) {
                    for (int questionPosition = 0; questionPosition < questionList.size(); questionPosition++) {
                        List<Answer> answerList = questionList.get(questionPosition).getAnswerList();
                        if (answerList.size() > 0) {
                            for (int a = 0; a < answerList.size(); a++) {
                                // An id of 0 means the answer has no internal table. Both checks
                                // must pass, so a non-zero id on an answer that is not "IN" is
                                // skipped.
                                if (answerList.get(a).getInternalTableId() != 0) {
                                    InspectionListDetailsFragment.accessConstants(this.this$0);
                                    if (answerList.get(a).getFreeTextType().equals("IN")) {
                                        // Duplicates are kept. For example, two "IN" answers that
                                        // use table 5, plus one that uses table 7, give [5, 5, 7].
                                        internalTables.add(Integer.valueOf(answerList.get(a).getInternalTableId()));
                                    }
                                }
                            }
                        }
                    }
                }
                if (subLevelsList.size() > 0) {
                    for (int subposition = 0; subposition < subLevelsList.size(); subposition++) {
                        List<Question> subquestionList = subLevelsList.get(subposition).getQuestionList();
                        if (subquestionList.size() > 0) {
                            for (int subquestionposition = 0; subquestionposition < subquestionList.size(); subquestionposition++) {
                                List<Answer> subanswerList = subquestionList.get(subquestionposition).getAnswerList();
                                if (subanswerList.size() > 0) {
                                    for (int subanswerposition = 0; subanswerposition < subanswerList.size(); subanswerposition++) {
                                        if (subanswerList.get(subanswerposition).getInternalTableId() != 0) {
                                            InspectionListDetailsFragment.accessConstants(this.this$0);
                                            if (subanswerList.get(subanswerposition).getFreeTextType().equals("IN")) {
                                                internalTables.add(Integer.valueOf(subanswerList.get(subanswerposition).getInternalTableId()));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (internalTables.size() > 0) {
                // On this path the preference write and the technician check below are skipped.
                // The lookup download receives the inspection, the levels and the list position
                // instead.
                this.this$0.downloadLookupData(internalTables, this.val$inspection, levels, this.val$position);
            } else {
                // The inspection id is parsed as an int, so an id string that is not numeric
                // throws NumberFormatException here.
                InspectionListDetailsFragment.accessPreferences(this.this$0).edit().putInt("SelectedInspItem", Integer.parseInt(this.val$inspection.getInspectionID())).apply();
                // Only an inspection with no technician (id 0) and an active connection is first
                // saved as unscheduled. An assigned inspection, or any inspection while offline,
                // goes straight to execution.
                if (this.val$inspection.getTechnicianId() == 0 && BaseFunction.checkNetworkConnection(InspectionListDetailsFragment.accessContext(this.this$0))) {
                    InspectionListDetailsFragment.accessSaveUnScheduledInspection(this.this$0, this.val$inspection, levels, this.val$position);
                } else {
                    this.this$0.openExecutionScreen(this.val$inspection, levels, this.val$position);
                }
            }
        }
    }

    @Override
    public void onGetWorkFlowExecutionRetrieved(List<WorkflowExecutionDetails> workflowList) {
    }

    @Override
    public void onGetExecutionDetailsRetrieved(List<ExecutionDetails> executionList) {
    }
}
