/*
 * Handles a click that leaves the editor. For a pre-attached image that is an image response, it
 * finishes at once with result code 103 and extras that carry the answer identifiers. In every
 * other case it calls dataLossAlert instead.
 */
package com.drameno.proinspector.PhotoEditor;

import android.content.Intent;
import android.view.View;

import com.drameno.proinspector.login.model.StoreData;

import java.util.Objects;

class PhotoEditorActivity$2 implements View.OnClickListener {
  public final PhotoEditorActivity activity;

  public PhotoEditorActivity$2(PhotoEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (PhotoEditorActivity.isPreAttachedImage(this.activity) && PhotoEditorActivity.isImageResponse(this.activity)) {
      StoreData storeData = new StoreData();
      // Unlike the save path, Image here holds an empty string rather than encoded image data, and
      // no AttachmentImageControlName extra is added.
      storeData.setStoreString("");
      Intent intent = new Intent();
      Objects.requireNonNull(PhotoEditorActivity.getStringConstants(this.activity));
      // IsPreAttachmentImage is sent only on this path; the save listener does not set it.
      intent.putExtra("IsPreAttachmentImage", PhotoEditorActivity.isPreAttachedImage(this.activity));
      Objects.requireNonNull(PhotoEditorActivity.getStringConstants(this.activity));
      intent.putExtra("AnswerID", PhotoEditorActivity.getAnswerId(this.activity));
      Objects.requireNonNull(PhotoEditorActivity.getStringConstants(this.activity));
      intent.putExtra("RepeatOrder", PhotoEditorActivity.getRepeatOrder(this.activity));
      Objects.requireNonNull(PhotoEditorActivity.getStringConstants(this.activity));
      intent.putExtra("RepeatLevelOrder", PhotoEditorActivity.getRepeatLevelOrder(this.activity));
      Objects.requireNonNull(PhotoEditorActivity.getStringConstants(this.activity));
      intent.putExtra("Image", storeData);
      Objects.requireNonNull(PhotoEditorActivity.getStringConstants(this.activity));
      intent.putExtra("IsImageResponse", PhotoEditorActivity.isImageResponse(this.activity));
      this.activity.setResult(103, intent);
      this.activity.finish();
    } else {
      // No result is set on this branch, and what happens next depends on dataLossAlert.
      this.activity.dataLossAlert();
    } 
  }
}
