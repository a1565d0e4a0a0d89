/*
 * Keeps the position, sub-inspection and enclosing SubInspectionsActivity$2 it is given and, on a
 * dialog button click, hands the click to a new RevertSubInspectionListenerAlt built from them.
 */
package com.drameno.proinspector.RiskManagement;

import android.content.DialogInterface;

/**
 * No on the online delete question: puts the swiped row back.
 */
class SubInspectionsActivity$2$3 implements DialogInterface.OnClickListener {
    public final int val$position;
    public final SubInspection val$subInspection;
    public final SubInspectionsActivity$2 this$1;

    public SubInspectionsActivity$2$3(int position, SubInspection subInspection, SubInspectionsActivity$2 this$1) {
        this.val$position = position;
        this.val$subInspection = subInspection;
        this.this$1 = this$1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A fresh LongClickContextMenuListener is made from this$1.val$context on each click.
        new RevertSubInspectionListenerAlt(val$position, val$subInspection,
                new SubInspectionsActivity.LongClickContextMenuListener(this$1.val$context)).onClick(dialog, which);
    }
}
