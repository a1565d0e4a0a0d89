/*
 * Handles a row event of the repeat level dialog using values captured when the dialog was built:
 * the activity, the level's child configurations, the first position, the configuration the dialog
 * was opened from, the dialog itself and the adapter row. A click closes the dialog and shows the
 * chosen repeat through ExecutionScreenActivity.refreshQuestions, while a delete closes it, builds
 * the translated confirmation and hands the choice to the Yes and No listeners.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the repeat level dialog. A click opens that repeat of the level; a delete asks first,
 * then ExecutionScreenActivity$75$2 deletes the responses of that repeat, while "No"
 * (ExecutionScreenActivity$75$1) shows the dialog again.
 */
class ExecutionScreenActivity$75 implements RepeatLevelAdapter.RepeatLevelInterface {
    public final ExecutionScreenActivity this$0;
    public final List childConfigurations;
    public final int firstPosition;
    public final ChecklistConfiguration parentConfiguration;
    public final RepeatLevelDialog repeatDialog;
    public final int rowPosition;

    /**
     * Built by onClickRepeatLevel, which passes its own repeatLevelOrder argument as firstPosition
     * and its adapter position as rowPosition.
     */
    public ExecutionScreenActivity$75(ExecutionScreenActivity executionScreenActivity, List childConfigurations, int firstPosition,
                                      ChecklistConfiguration parentConfiguration, RepeatLevelDialog repeatDialog, int rowPosition) {
        this.this$0 = executionScreenActivity;
        this.childConfigurations = childConfigurations;
        this.firstPosition = firstPosition;
        this.parentConfiguration = parentConfiguration;
        this.repeatDialog = repeatDialog;
        this.rowPosition = rowPosition;
    }

    /**
     * Nothing happens when neither isDelete nor isClick is set; isDelete is tested first, so a row
     * reported with both flags is handled as a delete.
     */
    @Override
    public void onClick(boolean isClick, boolean isDelete, int position) {
        // Repeat level orders start at 1: row 0 is the first repeat.
        int selectedRepeatLevelOrder = position + 1;
        if (isDelete) {
            // repeatIds holds every repeat order from 1 up to the chosen one: deleting row 2 gives
            // the list [1, 2, 3], which goes to the Yes listener together with the chosen order 3
            // and the row position 2.
            List<Integer> repeatIds = new ArrayList<>();
            for (int i = 0; i <= position; i++) {
                repeatIds.add(i + 1);
            }
            // The repeat dialog is closed before the confirmation opens, so the two never show at
            // once; the No listener gets this object and can reach the closed dialog through
            // repeatDialog.
            this.repeatDialog.dismiss();
            // Each of the three texts is looked up in the translations first and falls back to the
            // bundled string resource when the translation comes back empty.
            String msg = BaseFunction.translateMessages(ExecutionScreenActivity.getTranslations(this.this$0), "SC008_msg_AreyousuretoDeleteAnswer");
            if (msg.isEmpty()) {
                msg = this.this$0.getResources().getString(R.string.SC008_msg_AreyousuretoDeleteAnswer);
            }
            String yes = BaseFunction.translateMessages(ExecutionScreenActivity.getTranslations(this.this$0), "SC000_btn_Yes");
            if (yes.isEmpty()) {
                yes = this.this$0.getResources().getString(R.string.SC000_btn_Yes);
            }
            String no = BaseFunction.translateMessages(ExecutionScreenActivity.getTranslations(this.this$0), "SC000_btn_No");
            if (no.isEmpty()) {
                no = this.this$0.getResources().getString(R.string.SC000_btn_No);
            }
            AlertDialog.Builder builder = InspectionStatusHelper.createDialogBuilder(this.this$0, false);
            // The Yes listener receives the one-based order, the list of orders and the zero-based
            // row, so it has both numbering schemes at hand.
            builder.setMessage(msg)
                    .setPositiveButton(yes, new ExecutionScreenActivity$75$2(this, selectedRepeatLevelOrder, repeatIds, position))
                    .setNegativeButton(no, new ExecutionScreenActivity$75$1(this));
            builder.show();
        } else if (isClick) {
            // A plain click shows the chosen repeat: firstPosition goes in as the repeat order and
            // the one-based order as the repeat level order, with isRepeatLevel true so that every
            // displayed row under the level of parentConfiguration takes that order.
            this.repeatDialog.dismiss();
            ExecutionScreenActivity.refreshQuestions(this.this$0, this.firstPosition, selectedRepeatLevelOrder, this.parentConfiguration, null, true, false, false);
        }
    }
}
