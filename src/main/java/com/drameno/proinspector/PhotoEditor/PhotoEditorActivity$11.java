/*
 * Deletes the selected image after a yes/no confirmation. The dialog texts come from
 * BaseFunction.translateMessages and fall back to string resources when the translation is empty.
 * On yes, the image is removed from both the recycler adapter and attachedImages at the same
 * selected index. The selection then moves to a remaining image and the editor reloads through
 * runAddMultipleImage. Removing the last image closes the activity.
 */
package com.drameno.proinspector.PhotoEditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.ArrayList;

class PhotoEditorActivity$11 implements View.OnClickListener {
  public final PhotoEditorActivity activity;

  public PhotoEditorActivity$11(PhotoEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // With an empty adapter the click does nothing, since there is no image to delete.
    if (PhotoEditorActivity.getRecyclerAdapter(this.activity).getItemCount() > 0) {
      String messageToShow = BaseFunction.translateMessages(this.activity.getBaseContext(), "SC008_msg_AreyousuretoDelete");
      if (messageToShow.equals(""))
        messageToShow = this.activity.getResources().getString(R.string.SC008_msg_AreyousuretoDelete); 
      String yes = BaseFunction.translateMessages(this.activity.getBaseContext(), "SC000_btn_Yes");
      if (yes.equals(""))
        yes = this.activity.getResources().getString(R.string.SC000_btn_Yes); 
      String no = BaseFunction.translateMessages(this.activity.getBaseContext(), "SC000_btn_No");
      if (no.equals(""))
        no = this.activity.getResources().getString(R.string.SC000_btn_No); 
      AlertDialog.Builder build = new AlertDialog.Builder(this.activity);
      build.setMessage(messageToShow).setPositiveButton(yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
              // The adapter and attachedImages are trimmed with the same index, which keeps them
              // aligned only while both hold the same images in the same order.
              PhotoEditorActivity.getRecyclerAdapter(activity).removeItem(PhotoEditorActivity.getSelectedImagePosition(activity));
              activity.attachedImages.remove(PhotoEditorActivity.getSelectedImagePosition(activity));
              // the last image was removed: select the one before it
              if (activity.attachedImages.size() == PhotoEditorActivity.getSelectedImagePosition(activity))
                PhotoEditorActivity.getRecyclerAdapter(activity).setPositionPoint(PhotoEditorActivity.getSelectedImagePosition(activity) - 1); 
              // Example: with three images and index 2 selected, removal leaves size 2, which
              // equals the index, so the adapter point moves to 1. With one image, the count
              // becomes 0 and the activity finishes.
              if (PhotoEditorActivity.getRecyclerAdapter(activity).getItemCount() == 0) {
                PhotoEditorActivity.getDeleteIV(activity).setVisibility(View.INVISIBLE);
                activity.finish();
              } else {
                // The index that getNextImagePosition returns from the old selection becomes both
                // position and the selected position before the reload.
                PhotoEditorActivity.setPosition(activity, PhotoEditorActivity.getRecyclerAdapter(activity).getNextImagePosition(PhotoEditorActivity.getSelectedImagePosition(activity)));
                PhotoEditorActivity.setSelectedImagePosition(activity, PhotoEditorActivity.getPosition(activity));
                new ArrayList<>();
                PhotoEditorActivity.runAddMultipleImage(activity);
              } 
            }
          }).setNegativeButton(no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {} });
      build.show();
    } 
  }
}
