/*
 * Confirms discarding the answers of one repeat level and then moves to another level. For each
 * child configuration of the enclosing listener this$1, it collects the stored execution details
 * at the repeat level order captured before saving. It deletes each detail whose order matches
 * that value. It then asks for the next level execution order number for the parent and the chosen
 * repeat id, and refreshes the questions at that order.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;

import java.util.ArrayList;
import java.util.List;

        class ExecutionScreenActivity$75$2 implements DialogInterface.OnClickListener {
        public final List val$repeatIds;
        public final int val$selectedCount;
        public final int val$selectedRepeatLevelOrderBeforeSave;
        public final ExecutionScreenActivity$75 this$1;

        public ExecutionScreenActivity$75$2(final ExecutionScreenActivity$75 this$1, final int val$selectedRepeatLevelOrderBeforeSave, final List val$repeatIds, final int val$selectedCount) {

            this.this$1 = this$1;
            this.val$selectedRepeatLevelOrderBeforeSave = val$selectedRepeatLevelOrderBeforeSave;
            this.val$repeatIds = val$repeatIds;
            this.val$selectedCount = val$selectedCount;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            List<ExecutionDetails> saveResponseLevelExecutionDetailList = new ArrayList<>();
            for (int i = 0; i < this.this$1.childConfigurations.size(); ++i) {
                // Details for all child questions are gathered into one list first, so the
                // deletion loop below works on a fixed snapshot rather than on query results that
                // change as it deletes.
                saveResponseLevelExecutionDetailList.addAll(ExecutionScreenActivity.getSqlAdapter(this.this$1.this$0).getChecklistExecutionDetailsOfRepeatByQuestionId(ExecutionScreenActivity.getExecutionId(this.this$1.this$0), ((ChecklistConfiguration) this.this$1.childConfigurations.get(i)).getChecklistConfigId(), this.val$selectedRepeatLevelOrderBeforeSave, false));
            }
            for (int i = 0; i < saveResponseLevelExecutionDetailList.size(); ++i) {
                // Only details whose repeat level order equals the captured one are deleted, each
                // under the configuration looked up from its answer id.
                if (saveResponseLevelExecutionDetailList.get(i).getRepeatLevelOrder() == this.val$selectedRepeatLevelOrderBeforeSave) {
                    final ChecklistConfiguration con = ExecutionScreenActivity.getSqlAdapter(this.this$1.this$0).getChecklistConfigurationDetails(saveResponseLevelExecutionDetailList.get(i).getAnswerId());
                    ExecutionScreenActivity.deleteResponse(this.this$1.this$0, CompleteScreenHelper.parseParentId(con), con.getChecklistConfigId(), saveResponseLevelExecutionDetailList.get(i).getLocalDetailsId());
                }
            }
            // selectedCount must be a valid index into repeatIds, whose element is read as an
            // Integer. A result of 0 falls back to rowPosition + 1, e.g. rowPosition 2 refreshes
            // order 3.
            int levelExecutionOrderNo = ExecutionScreenActivity.getSqlAdapter(this.this$1.this$0).getNextRepeatLevelExecutionOrderNo(ExecutionScreenActivity.getExecutionId(this.this$1.this$0), this.this$1.parentConfiguration.getParentId(), (Integer)this.val$repeatIds.get(this.val$selectedCount));
            if (levelExecutionOrderNo == 0) {
                levelExecutionOrderNo = this.this$1.rowPosition + 1;
            }
            // firstPosition goes in the row slot and the order number in the second slot, with a
            // null configuration and the first flag set to true.
            ExecutionScreenActivity.refreshQuestions(this.this$1.this$0,this.this$1.firstPosition, levelExecutionOrderNo, this.this$1.parentConfiguration, null, true, false, false);
        }
    }
