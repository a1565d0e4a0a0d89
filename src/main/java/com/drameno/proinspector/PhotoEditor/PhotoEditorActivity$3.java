/*
 * Switches the photo editor into text mode when clicked. It brings the text layer and text editor
 * to the front, opens an empty text editor and clears the selected text view. It then sets
 * ISTEXTMODE and clears ISDRAWMODE, tints the text button with the selected colour and tints the
 * draw button black.
 */
package com.drameno.proinspector.PhotoEditor;

import android.graphics.Color;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

class PhotoEditorActivity$3 implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorActivity$3(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhotoEditorActivity photoEditorActivity = activity;
        // A freshly loaded image first has its drawing saved for the selected position; clearing
        // the flag means this save runs at most once per load.
        if (photoEditorActivity.isImageLoaded()) {
            photoEditorActivity.setImageLoaded(false);
            photoEditorActivity.saveDrawViewFor(photoEditorActivity.getSelectedImagePosition());

        }
        photoEditorActivity.getTextLayoutRL().bringToFront();
        photoEditorActivity.getTextEditorET().bringToFront();
        photoEditorActivity.showEmptyTextEditor();
        photoEditorActivity.clearSelectedTextView();

        photoEditorActivity.ISDRAWMODE = false;
        photoEditorActivity.ISTEXTMODE = true;
        // SetTint
        DrawableCompat.setTint(photoEditorActivity.getTextIV().getBackground(), photoEditorActivity.getSelectedColor());
        DrawableCompat.setTint(photoEditorActivity.getDrawIV().getBackground(), Color.BLACK);
    }
}
