/*
 * Closes the text editor through hideTextEditorFor when the custom edit text reports a back press.
 */
package com.drameno.proinspector.PhotoEditor;

class PhotoEditorActivity$15 implements CustomEditText.OnEditTextListener {
  public final PhotoEditorActivity activity;

  public PhotoEditorActivity$15(PhotoEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onEditTextBackPressed() {
    PhotoEditorActivity.hideTextEditorFor(this.activity);
  }
}
