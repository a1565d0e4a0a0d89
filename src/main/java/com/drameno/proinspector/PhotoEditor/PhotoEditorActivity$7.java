/*
 * Click listener that calls redo on the activity's draw view; it is the counterpart of the undo
 * listener on the same view.
 */
package com.drameno.proinspector.PhotoEditor;

import android.view.View;

class PhotoEditorActivity$7 implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorActivity$7(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getDrawView().redo();
    }
}
