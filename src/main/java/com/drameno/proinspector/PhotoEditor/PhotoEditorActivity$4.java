/*
 * Calls refreshClearIVState and setImageAnnotated on every touch event. Returning false does not
 * consume the event, so the view still handles it.
 */
package com.drameno.proinspector.PhotoEditor;

import android.view.MotionEvent;
import android.view.View;

class PhotoEditorActivity$4 implements View.OnTouchListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorActivity$4(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PhotoEditorActivity photoEditorActivity = activity;
        photoEditorActivity.refreshClearIVState();
        photoEditorActivity.setImageAnnotated();
        return false;
    }
}
