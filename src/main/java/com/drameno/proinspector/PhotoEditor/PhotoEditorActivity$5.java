/*
 * Clears all annotations when clicked. It empties the draw view, resets isDrawer, removes every
 * view from the text layer, hides the text editor and calls refreshClearIVState.
 */
package com.drameno.proinspector.PhotoEditor;

import android.view.View;

class PhotoEditorActivity$5 implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorActivity$5(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhotoEditorActivity photoEditorActivity = activity;
        photoEditorActivity.getDrawView().clear();
        photoEditorActivity.isDrawer = false;
        photoEditorActivity.getTextLayoutRL().removeAllViews();

        photoEditorActivity.getTextEditorET().setVisibility(View.GONE);
        photoEditorActivity.refreshClearIVState();

        // In text mode, the colour picker and the soft keyboard tied to the text editor are hidden
        // as well.
        if (photoEditorActivity.ISTEXTMODE) {
            photoEditorActivity.getColorPicker().setVisibility(View.GONE);
            photoEditorActivity.getInputMethodManager().hideSoftInputFromWindow(
                    photoEditorActivity.getTextEditorET().getWindowToken(), 0);
        }
    }
}
