/*
 * Listener for an answer dialog bar. On dismissal it passes the result string, with the question,
 * child, positions and view type captured at construction, to the execution screen interface, then
 * closes the bar.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;

class ExecutionScreenActivity$28 implements DialogBar.DialogBarInterface {
    public final LevelAdapter.ExecutionScreenInterface val$esi;
    public final ChecklistConfiguration val$obj;
    public final ChecklistConfiguration val$objChild;
    public final int val$parentPosition;
    public final int val$position;
    public final DialogBar val$resultBar;
    public final int val$viewType;

    public ExecutionScreenActivity$28(LevelAdapter.ExecutionScreenInterface executionScreenInterface, ChecklistConfiguration checklistConfiguration, ChecklistConfiguration checklistConfiguration2, int i, int i2, int i3, DialogBar dialogBar) {
        this.val$esi = executionScreenInterface;
        this.val$obj = checklistConfiguration;
        this.val$objChild = checklistConfiguration2;
        this.val$position = i;
        this.val$parentPosition = i2;
        this.val$viewType = i3;
        this.val$resultBar = dialogBar;
    }


    @Override
    public void onDialogDismissed(String result) {
        // A null interface skips only the forwarding; the dismiss below still runs.
        if (this.val$esi != null) {
            // The number, count, flag and text arguments are constants here (0.0, 0, false, false,
            // ""); only the result and view type vary.
            this.val$esi.onChangesAnswer(this.val$obj, this.val$objChild, this.val$position, this.val$parentPosition, result, 0.0d, 0, false, this.val$viewType, false, "");
        }
        this.val$resultBar.dismiss();
    }
}
