/*
 * Confirms deletion of the response identified by val for question conf, and afterwards may jump
 * to another question. When conf is flagged terminate and the activity is currently terminated,
 * that state is undone before deleting. The questions at rowPos and secondIndx are then refreshed,
 * and moveToQuestion runs when conf has a positive move-to value.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

        class ExecutionScreenActivity$69 implements DialogInterface.OnClickListener {
        public final int rowPos;
        public final int secondIndx;
        public final ChecklistConfiguration conf;
        public final ChecklistConfiguration parentConf;
        public final String val;
        public final ExecutionScreenActivity this$0;

        public ExecutionScreenActivity$69(final int val$rowPos, final int val$secondIndx, final ChecklistConfiguration val$conf, final ChecklistConfiguration val$parentConf, final ExecutionScreenActivity this$0, final String val$val) {
            this.val = val$val;
            this.this$0 = this$0;
            this.rowPos = val$rowPos;
            this.secondIndx = val$secondIndx;
            this.conf = val$conf;
            this.parentConf = val$parentConf;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // The reset needs both a terminate question and a terminated activity. It clears the
            // terminated and pending flags, makes the screen editable, restores and re-enables the
            // question container, and marks the schedule "INP" only when getSchedule is non-null.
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
            ExecutionScreenActivity.deleteResponse(this.this$0, CompleteScreenHelper.parseParentId(this.conf), this.conf.getChecklistConfigId(), this.val);
            ExecutionScreenActivity.refreshQuestions(this.this$0, this.rowPos, this.secondIndx, this.parentConf, this.conf, false, false, false);
            // The jump comes after the refresh and only for a move-to value above 0; 0 or less
            // leaves the view at the refreshed position.
            if (this.conf.getMoveTo() > 0L) {
                ExecutionScreenActivity.moveToQuestion(this.this$0,this.parentConf, this.conf,false);
            }
        }
    }
