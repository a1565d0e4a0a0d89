/*
 * Toggles the drawing tool. The first click leaves text mode and puts the draw view on top with
 * the current color and a visible color picker. The next click hides the picker and clears draw
 * mode.
 */
package com.drameno.proinspector.PhotoEditor;

import android.graphics.Color;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

class PhotoEditorActivity$10 implements View.OnClickListener {
  public final PhotoEditorActivity activity;

  public PhotoEditorActivity$10(PhotoEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (!PhotoEditorActivity.ISDRAWMODE) {
      PhotoEditorActivity.hideTextEditorFor(this.activity);
      // bringToFront raises the draw view above its siblings, so it draws on top and gets touch
      // events first.
      PhotoEditorActivity.getDrawView(this.activity).bringToFront();
      PhotoEditorActivity.getDrawView(this.activity).setColor(PhotoEditorActivity.getSelectedColor(this.activity));
      PhotoEditorActivity.getColorPicker(this.activity).setVisibility(View.VISIBLE);
      PhotoEditorActivity.ISDRAWMODE = true;
      // Both static flags are set together, so the color listener tints only the draw icon after
      // this.
      PhotoEditorActivity.ISTEXTMODE = false;
      // reset the text tool icon to black
      DrawableCompat.setTint(PhotoEditorActivity.getTextIV(this.activity).getBackground(), Color.BLACK);
      DrawableCompat.setTint(PhotoEditorActivity.getDrawIV(this.activity).getBackground(), PhotoEditorActivity.getSelectedColor(this.activity));
    } else {
      // Turning draw mode off leaves ISTEXTMODE alone and brings no other view forward, so the
      // draw view stays on top.
      PhotoEditorActivity.getColorPicker(this.activity).setVisibility(View.GONE);
      PhotoEditorActivity.ISDRAWMODE = false;
      DrawableCompat.setTint(PhotoEditorActivity.getDrawIV(this.activity).getBackground(), Color.BLACK);
    } 
  }
}
