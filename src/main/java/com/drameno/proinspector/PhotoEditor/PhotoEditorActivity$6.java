/*
 * Click listener that calls undo on the activity's draw view; it pairs with the listener that
 * calls redo on the same view.
 */
package com.drameno.proinspector.PhotoEditor;

import android.view.View;

class PhotoEditorActivity$6 implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorActivity$6(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getDrawView().undo();
    }
}
