/*
 * Confirms deletion of the response identified by val for question conf. When conf is flagged
 * terminate and the activity reports it is terminated, the terminated state is first undone. In
 * every case the response is then deleted and the questions at rowPos and secondIndx are
 * refreshed.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

        class ExecutionScreenActivity$59 implements DialogInterface.OnClickListener {
        public final int rowPos;
        public final int secondIndx;
        public final ChecklistConfiguration conf;
        public final ChecklistConfiguration parentConf;
        public final String val;
        public final ExecutionScreenActivity this$0;

        public ExecutionScreenActivity$59(final int val$rowPos, final int val$secondIndx, final ChecklistConfiguration val$conf, final ChecklistConfiguration val$parentConf, final ExecutionScreenActivity executionScreenActivity, final String val$val) {
            this.val = val$val;
            this.this$0 = executionScreenActivity;
            this.rowPos = val$rowPos;
            this.secondIndx = val$secondIndx;
            this.conf = val$conf;
            this.parentConf = val$parentConf;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // Both conditions must hold: a terminate answer deleted while not terminated, or a
            // normal answer deleted while terminated, skips the reset. The reset clears both
            // flags, makes the screen editable, restores and re-enables the questions, and sets
            // the schedule status to "INP" only if a schedule exists.
            if (this.conf.isTerminate() && ExecutionScreenActivity.isTerminated(this.this$0)) {
                ExecutionScreenActivity.setTerminated(this.this$0, false);
                ExecutionScreenActivity.setTerminatePending(this.this$0, false);
                ExecutionScreenActivity.setEditable(this.this$0, true);
                ExecutionScreenActivity.restoreQuestions(this.this$0);
                ExecutionScreenActivity.setViewEnabled(this.this$0, ExecutionScreenActivity.getQuestionContainer(this.this$0), true);
                if (ExecutionScreenActivity.getSchedule(this.this$0) != null) {
                    ExecutionScreenActivity.getScheduleAdapter(this.this$0).updateInspectionStatus(ExecutionScreenActivity.getSchedule(this.this$0).getLocalScheduleId(), "INP");
                }
            }
            // Runs after any reset, so deleteResponse and refreshQuestions see the terminate flags
            // already cleared.
            ExecutionScreenActivity.deleteResponse(this.this$0, CompleteScreenHelper.parseParentId(this.conf), this.conf.getChecklistConfigId(), this.val);
            ExecutionScreenActivity.refreshQuestions(this.this$0, this.rowPos, this.secondIndx, this.parentConf, this.conf, false, false, false);
        }
    }
