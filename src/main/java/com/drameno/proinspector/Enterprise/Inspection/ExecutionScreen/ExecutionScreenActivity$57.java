/*
 * Handles the confirm click of a response dialog for one checklist question. It runs
 * onResponseSelected, resolves a repeat question id, and then branches on conf's terminate flag
 * and free-text type. A terminate question gets a second, translated yes/no dialog. Types S, D and
 * H open an input screen, and NS stores the slider value. Every other type saves a text or empty
 * answer, then either shows a follow-up or completes the response. All paths end by refreshing the
 * questions at rowPos and firstPos and applying conf's move-to target.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.R;

import java.util.List;
import java.util.UUID;

        class ExecutionScreenActivity$57 implements DialogInterface.OnClickListener {
        public final int firstPos;
        public final int rowPos;
        public final ChecklistConfiguration parentConf;
        public final String localDetailsId;
        public final String responseVal;
        public final boolean isFinalQ;
        public final double sliderVal;
        public final String freeComment;
        /**
         * Only element 0 is read, for its disagree flag, so the saving branches need a non-empty
         * list or get(0) throws.
         */
        public final List executionList;
        public final ChecklistConfiguration conf;
        /**
         * Activity whose static helpers, adapters and translations every step goes through; like
         * every field here it is final and set once by the constructor.
         */
        public final ExecutionScreenActivity this$0;

        public ExecutionScreenActivity$57(ExecutionScreenActivity executionScreenActivity, final ChecklistConfiguration val$conf, final int val$rowPos, final int val$firstPos, final ChecklistConfiguration val$parentConf, final String val$localDetailsId, final String val$responseVal, final boolean val$isFinalQ, final double val$sliderVal, final String val$freeComment, final List val$executionList) {

            this.this$0 = executionScreenActivity;
            this.conf = val$conf;
            this.rowPos = val$rowPos;
            this.firstPos = val$firstPos;
            this.parentConf = val$parentConf;
            this.localDetailsId = val$localDetailsId;
            this.responseVal = val$responseVal;
            this.isFinalQ = val$isFinalQ;
            this.sliderVal = val$sliderVal;
            this.freeComment = val$freeComment;
            this.executionList = val$executionList;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // Runs before any branch, so it happens even on the terminate path, whose own
            // confirmation is answered later.
            ExecutionScreenActivity.onResponseSelected(this.this$0, CompleteScreenHelper.parseParentId(this.conf), this.conf.getChecklistConfigId(), this.rowPos, this.firstPos);
            // An existing repeat question id for this execution, parent, row and position is
            // reused; an empty result is replaced by a random UUID string, so later saves always
            // get a non-empty id.
            String questionId = ExecutionScreenActivity.getSqlAdapter(this.this$0).getRepeatQuestionId(ExecutionScreenActivity.getExecutionId(this.this$0), this.conf.getParentId(), this.rowPos, this.firstPos);
            if (questionId.isEmpty()) {
                questionId = String.valueOf(UUID.randomUUID());
            }
            // Nothing is saved on this path; the decision goes to a yes/no dialog whose positive
            // handler is given this listener.
            if (this.conf.isTerminate()) {
                final AlertDialog.Builder builder = InspectionStatusHelper.createDialogBuilder(this.this$0,false);
                String msg = "SC008_msg_AreyousuretoTerminateAnswer";
                // Each label is first looked up by its key in the activity's translations; an
                // empty result falls back to the string resource of the same name, e.g. no
                // translation for SC000_btn_Yes shows R.string.SC000_btn_Yes.
                msg = BaseFunction.translateMessages(ExecutionScreenActivity.getTranslations(this.this$0), msg);
                if (msg.isEmpty()) {
                    msg = this.this$0.getResources().getString(R.string.SC008_msg_AreyousuretoTerminateAnswer);
                }
                String yes = "SC000_btn_Yes";
                yes = BaseFunction.translateMessages(ExecutionScreenActivity.getTranslations(this.this$0), yes);
                if (yes.isEmpty()) {
                    yes = this.this$0.getResources().getString(R.string.SC000_btn_Yes);
                }
                String no = "SC000_btn_No";
                no = BaseFunction.translateMessages(ExecutionScreenActivity.getTranslations(this.this$0), no);
                if (no.isEmpty()) {
                    no = this.this$0.getResources().getString(R.string.SC000_btn_No);
                }
                builder.setMessage(msg).setPositiveButton(yes, new ExecutionScreenActivity$57$2(this)).setNegativeButton(no, new ExecutionScreenActivity$57$1());
                // show() does not block, so the refresh and move-to steps at the end of onClick
                // run before the user answers this dialog.
                builder.show();
            } else if (this.conf.getFreeTextType().trim().equals("S")) {
                // S, D and H only open their input screens; this listener saves no value for them.
                ExecutionScreenActivity.openImageInput(this.this$0, this.conf, this.localDetailsId, this.rowPos, this.firstPos);
            } else if (this.conf.getFreeTextType().trim().equals("D")) {
                ExecutionScreenActivity.openDateTimeInput(this.this$0, this.conf.getChecklistConfigId(), CompleteScreenHelper.parseParentId(this.conf), this.rowPos, questionId, this.conf, this.parentConf.isRepeatQuestion(), this.parentConf.getParentId(), this.firstPos);
            } else if (this.conf.getFreeTextType().trim().equals("H")) {
                ExecutionScreenActivity.openHtmlInput(this.this$0, this.conf.getChecklistConfigId(), CompleteScreenHelper.parseParentId(this.conf), this.rowPos, questionId, this.conf, this.parentConf.isRepeatQuestion(), this.parentConf.getParentId(), this.firstPos);
            }
            else if (this.conf.getFreeTextType().trim().equals("NS")) {
                // NS saves sliderVal with the resolved questionId, refreshes, applies any move-to
                // and calls completeSliderResponse; the shared steps after the branches then run
                // as well.
                ExecutionScreenActivity.getSqlAdapter(this.this$0).saveSliderResponse(ExecutionScreenActivity.getExecutionId(this.this$0),this.conf.getChecklistConfigId(),CompleteScreenHelper.parseParentId(this.conf),this.sliderVal,this.localDetailsId,this.rowPos,questionId);
                ExecutionScreenActivity.refreshQuestions(this.this$0, this.rowPos, this.firstPos, this.parentConf, this.conf, false, true, false);
                final long moveToVal = this.conf.getMoveTo();
                if (moveToVal > 0L) {
                    ExecutionScreenActivity.moveToQuestion(this.this$0,this.parentConf, this.conf,false);
                }
                ExecutionScreenActivity.completeSliderResponse(this.this$0,CompleteScreenHelper.parseParentId(this.conf), this.conf.getChecklistConfigId(), this.rowPos,this.firstPos);
            }
            else {
                if (this.conf.getFreeTextType().trim().equals("L") || this.conf.getFreeTextType().trim().equals("IN")) {
                    // For L and IN a value that is blank after trimming is stored as "", e.g. "  "
                    // becomes ""; any other value is stored unchanged.
                    if (!this.responseVal.toLowerCase().trim().equals("")) {
                        this.this$0.saveExecutionDetailsLocal(this.conf.getChecklistConfigId(), CompleteScreenHelper.parseParentId(this.conf), this.responseVal, ((ExecutionDetails) this.executionList.get(0)).getIsDisagreeResponse(), this.rowPos, questionId, this.parentConf.isRepeatQuestion(), this.parentConf.getParentId(), this.firstPos, this.freeComment);
                    } else {
                        this.this$0.saveExecutionDetailsLocal(this.conf.getChecklistConfigId(), CompleteScreenHelper.parseParentId(this.conf), "", ((ExecutionDetails) this.executionList.get(0)).getIsDisagreeResponse(), this.rowPos, questionId, this.parentConf.isRepeatQuestion(), this.parentConf.getParentId(), this.firstPos, this.freeComment);
                    }
                    ExecutionScreenActivity.refreshQuestions(this.this$0, this.rowPos, this.firstPos, this.parentConf, this.conf, false, false, false);
                } else if (this.conf.getFreeTextType().trim().equals("T") || this.conf.getFreeTextType().trim().equals("N") || this.conf.getFreeTextType().trim().equals("DE") || this.conf.getFreeTextType().trim().equals("ADD")) {
                    this.this$0.saveExecutionDetailsLocal(this.conf.getChecklistConfigId(), CompleteScreenHelper.parseParentId(this.conf), this.responseVal, ((ExecutionDetails) this.executionList.get(0)).getIsDisagreeResponse(), this.rowPos, questionId, this.parentConf.isRepeatQuestion(), this.parentConf.getParentId(), this.firstPos, this.freeComment);
                    ExecutionScreenActivity.onTextResponseSaved(this.this$0);
                } else {
                    // Any other type stores an empty answer, keeping only the disagree flag,
                    // position, question id and free comment.
                    this.this$0.saveExecutionDetailsLocal(this.conf.getChecklistConfigId(), CompleteScreenHelper.parseParentId(this.conf), "", ((ExecutionDetails) this.executionList.get(0)).getIsDisagreeResponse(), this.rowPos, questionId, this.parentConf.isRepeatQuestion(), this.parentConf.getParentId(), this.firstPos, this.freeComment);
                }
                // completeResponse runs only when hasFollowUp is false; otherwise the follow-up is
                // shown instead.
                if (ExecutionScreenActivity.hasFollowUp(this.this$0, this.conf.getChecklistConfigId())) {
                    ExecutionScreenActivity.showFollowUp(this.this$0, this.conf.getChecklistConfigId(), this.rowPos, this.firstPos);
                }
                else {
                    ExecutionScreenActivity.completeResponse(this.this$0,CompleteScreenHelper.parseParentId(this.conf), this.conf.getChecklistConfigId(), this.rowPos, this.firstPos);
                }
                ExecutionScreenActivity.getSqlAdapter(this.this$0).getChecklistExecutionDetailsByLocalDetailsId(ExecutionScreenActivity.getExecutionId(this.this$0), this.localDetailsId);
            }
            // These last steps run after every branch; moveToQuestion is called only when
            // getMoveTo() is above 0, so 0 or a negative value keeps the current position.
            ExecutionScreenActivity.refreshQuestions(this.this$0, this.rowPos, this.firstPos, this.parentConf, this.conf, false, true, false);
            final long moveToVal2 = this.conf.getMoveTo();
            if (moveToVal2 > 0L) {
                ExecutionScreenActivity.moveToQuestion(this.this$0,this.parentConf, this.conf,false);
            }
        }
    }
