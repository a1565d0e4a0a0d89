/*
 * Dismisses the current dialog and then reopens the repeat level dialog held by the enclosing
 * listener this$1. It shows it through the activity's support fragment manager under the tag
 * "RepeatLevelDialog". When repeatDialog is null, only the dismissal happens.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

        class ExecutionScreenActivity$75$1 implements DialogInterface.OnClickListener {
        public final ExecutionScreenActivity$75 this$1;

        public ExecutionScreenActivity$75$1(final ExecutionScreenActivity$75 this$1) {

            this.this$1 = this$1;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();// show the repeat level dialog again
            if (this.this$1.repeatDialog != null) {
                this.this$1.repeatDialog.show(this.this$1.this$0.getSupportFragmentManager(), "RepeatLevelDialog");
            }
        }
    }
