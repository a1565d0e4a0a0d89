/*
 * Confirms deletion of the response identified by val. It calls deleteResponse with conf's parsed
 * parent id and config id, then refreshes the questions at rowPos and secondIndx for parentConf
 * and conf. It does not check isTerminate, so any terminated state and the schedule status are
 * left untouched.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

        class ExecutionScreenActivity$67 implements DialogInterface.OnClickListener {
        public final int rowPos;
        public final int secondIndx;
        public final ChecklistConfiguration conf;
        public final ChecklistConfiguration parentConf;
        public final String val;
        public final ExecutionScreenActivity this$0;

        public ExecutionScreenActivity$67(final int val$rowPos, final int val$secondIndx, final ChecklistConfiguration val$conf, final ChecklistConfiguration val$parentConf, final ExecutionScreenActivity this$0, final String val$val) {
            this.val = val$val;
            this.this$0 = this$0;
            this.rowPos = val$rowPos;
            this.secondIndx = val$secondIndx;
            this.conf = val$conf;
            this.parentConf = val$parentConf;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // The delete runs first so that the following refresh works on the state without the
            // removed response.
            ExecutionScreenActivity.deleteResponse(this.this$0, CompleteScreenHelper.parseParentId(this.conf), this.conf.getChecklistConfigId(), this.val);
            ExecutionScreenActivity.refreshQuestions(this.this$0, this.rowPos, this.secondIndx, this.parentConf, this.conf, false, false, false);
        }
    }
