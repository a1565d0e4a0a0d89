/*
 * Empty click handler: a dialog button wired to it runs no code of its own.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.DialogInterface;

        class ExecutionScreenActivity$60 implements DialogInterface.OnClickListener {

        public ExecutionScreenActivity$60() {
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
        }
    }
