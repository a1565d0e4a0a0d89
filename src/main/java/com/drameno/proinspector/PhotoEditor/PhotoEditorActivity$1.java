/*
 * Responds to a pick on the vertical color slider. It stores the chosen color in the activity and
 * applies it to the text editor and the draw view. It also tints the icon of whichever tool mode
 * is active.
 */
package com.drameno.proinspector.PhotoEditor;

import androidx.core.graphics.drawable.DrawableCompat;

class PhotoEditorActivity$1 implements VerticalSlideColorPicker.OnColorChangeListener {
  public final PhotoEditorActivity activity;

  public PhotoEditorActivity$1(PhotoEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onColorChange(int selectedColor) {
    int lastColor = selectedColor;
    // no color picked: fall back to red
    if (selectedColor == 0) {
      lastColor = -65536;
    }
    PhotoEditorActivity.setSelectedColor(this.activity, lastColor);
    PhotoEditorActivity.getTextEditorET(this.activity).setTextColor(PhotoEditorActivity.getSelectedColor(this.activity));
    PhotoEditorActivity.getDrawView(this.activity).setColor(PhotoEditorActivity.getSelectedColor(this.activity));
    // Text mode is checked first, so if both flags were set only the text icon is tinted. With
    // neither flag set, no icon changes, but the editor and the draw view still take the color.
    if (PhotoEditorActivity.ISTEXTMODE) {
      DrawableCompat.setTint(PhotoEditorActivity.getTextIV(this.activity).getBackground(), PhotoEditorActivity.getSelectedColor(this.activity));
    } else if (PhotoEditorActivity.ISDRAWMODE) {
      DrawableCompat.setTint(PhotoEditorActivity.getDrawIV(this.activity).getBackground(), PhotoEditorActivity.getSelectedColor(this.activity));
    }
  }
}
