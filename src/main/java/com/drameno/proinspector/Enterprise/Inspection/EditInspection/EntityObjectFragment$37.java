package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.DialogInterface;

/**
 * Dialog button handler that cancels the dialog, which also runs any cancel listener set on it.
 */
class EntityObjectFragment$37 implements DialogInterface.OnClickListener {
        public EntityObjectFragment$37() {
        }

        @Override
        public void onClick
        (DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
