/*
 * Holds, for a click on the slider delete confirmation, the activity, the answer and child
 * configurations, the two positions and the response stored before. Every field is final and set
 * once by the constructor, and the class declares no onClick, so each subclass supplies the click
 * from these values.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

import com.drameno.proinspector.Enterprise.ChecklistConfiguration.ChecklistConfiguration;

/**
 * The slider answer listener (SliderResponseClickListener) as its delete confirmation sees it:
 * "Yes" (ExecutionScreenActivity$36$2) deletes the previous response, "No"
 * (ExecutionScreenActivity$36$1) only redraws the rows.
 */
abstract class ExecutionScreenActivity$36 implements DialogInterface.OnClickListener {
    public final ExecutionScreenActivity this$0;
    public final ChecklistConfiguration val$configObj;
    public final ChecklistConfiguration val$objChild;
    public final int val$parentPosition;
    public final int val$position;
    public final String val$previousResponse;

    /**
     * The arguments come in a different order from the fields: the first int becomes val$position,
     * the second val$parentPosition, and the first configuration val$configObj.
     */
    public ExecutionScreenActivity$36(int i, int i2, ChecklistConfiguration checklistConfiguration, ChecklistConfiguration checklistConfiguration2, ExecutionScreenActivity executionScreenActivity, String str) {
        this.this$0 = executionScreenActivity;
        this.val$configObj = checklistConfiguration;
        this.val$previousResponse = str;
        this.val$position = i;
        this.val$parentPosition = i2;
        this.val$objChild = checklistConfiguration2;
    }
}
