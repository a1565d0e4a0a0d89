/*
 * Dialog click listener with an empty onClick, so a button given it runs no code of its own.
 */
package com.drameno.proinspector.PhotoEditor;

import android.content.DialogInterface;

class PhotoEditorActivity$22 implements DialogInterface.OnClickListener {
    public PhotoEditorActivity$22() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
