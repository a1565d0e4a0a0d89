/*
 * Handles taps on thumbnails in the image strip; a tap on the image already selected is ignored.
 * If the current image is annotated, a progress view is shown, and 100 ms later
 * runUpdateRecyclerViewImage runs before the selection moves. Otherwise the selection moves at
 * once.
 */
package com.drameno.proinspector.PhotoEditor;

import android.os.Handler;
import android.view.View;

import com.drameno.proinspector.ClickListener;

class PhotoEditorActivity$13 implements ClickListener {
  public final PhotoEditorActivity activity;

  public PhotoEditorActivity$13(PhotoEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view, final int position) {
    if (position == PhotoEditorActivity.getSelectedImagePosition(this.activity))
      return; 
    if (PhotoEditorActivity.isImageAnnotated(this.activity)) {
      PhotoEditorActivity.getImageProgress(this.activity).setVisibility(View.VISIBLE);
      (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
              PhotoEditorActivity.runUpdateRecyclerViewImage(activity);
              PhotoEditorActivity.updateSelectedPositionFor(activity, position);
            }
          },  100L);
    } else {
      PhotoEditorActivity.updateSelectedPositionFor(this.activity, position);
    } 
  }

  @Override
  public void onLongClick(View view, int position, boolean isSelected) {}
}
