/*
 * Commits the text typed in the overlay editor when the keyboard's Done action fires. The editor,
 * the color picker and the soft keyboard are all hidden. Non-empty text either becomes a new label
 * through addTextTo or replaces the text and color of the label being edited.
 */
package com.drameno.proinspector.PhotoEditor;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PhotoEditorActivity$14 implements TextView.OnEditorActionListener {
  public final PhotoEditorActivity activity;

  public PhotoEditorActivity$14(PhotoEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      // The input is trimmed, so whitespace-only input counts as empty.
      String inputTxt = PhotoEditorActivity.getTextEditorET(this.activity).getText().toString().trim();
      PhotoEditorActivity.getTextEditorET(this.activity).setVisibility(View.GONE);
      PhotoEditorActivity.getColorPicker(this.activity).setVisibility(View.GONE);
      PhotoEditorActivity.getInputMethodManager(this.activity).hideSoftInputFromWindow(PhotoEditorActivity.getTextEditorET(this.activity).getWindowToken(), 0);
      if (inputTxt.length() > 0) {
        if (PhotoEditorActivity.getSelectedTextView(this.activity) == null) {
          PhotoEditorActivity.addTextTo(this.activity, inputTxt);
        } else {
          PhotoEditorActivity.getSelectedTextView(this.activity).setTextColor(PhotoEditorActivity.getSelectedColor(this.activity));
          PhotoEditorActivity.getSelectedTextView(this.activity).setText(inputTxt);
          PhotoEditorActivity.getSelectedTextView(this.activity).setVisibility(View.VISIBLE);
        } 
      } else if (PhotoEditorActivity.getSelectedTextView(this.activity) == null) {
        PhotoEditorActivity.getTextEditorET(this.activity).setVisibility(View.GONE);
      } else {
        PhotoEditorActivity.getTextEditorET(this.activity).setVisibility(View.GONE);
        PhotoEditorActivity.getSelectedTextView(this.activity).setVisibility(View.VISIBLE);
      } 
      // setImageAnnotated is called on every Done, whether or not any text changed.
      PhotoEditorActivity.setImageAnnotated(this.activity);
    } 
    // Returns true for every action id, so the event counts as handled, including actions other
    // than Done.
    return true;
  }
}
