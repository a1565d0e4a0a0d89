package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses the dialog; unlike cancel, dismiss does not run a cancel
 * listener.
 */
class EntityObjectFragment$45 implements DialogInterface.OnClickListener {
        public EntityObjectFragment$45() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
