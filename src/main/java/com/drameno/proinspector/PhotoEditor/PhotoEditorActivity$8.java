/*
 * Starts a crop of the annotated image when clicked. It shows a non-cancelable loading dialog with
 * a translated label, falling back to the string resource when the translation is empty. After 300
 * ms it merges the drawing layer and the text layer into one bitmap, saves it, opens the crop
 * screen for the saved URI and dismisses the dialog. Taps while the dialog is showing are ignored.
 */
package com.drameno.proinspector.PhotoEditor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class PhotoEditorActivity$8 implements View.OnClickListener {
    public final PhotoEditorActivity activity;

    public PhotoEditorActivity$8(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PhotoEditorActivity photoEditorActivity = activity;
        if (photoEditorActivity.getCropProgress() != null && photoEditorActivity.getCropProgress().isShowing())
            return;
        // A new non-cancelable dialog is made on each tap unless one is already showing. The delayed
        // task dismisses whichever dialog is stored on the activity when it runs.
        photoEditorActivity.setCropProgress(new ProgressDialog(photoEditorActivity));
        String strValue = BaseFunction.translateMessages(photoEditorActivity.getAppContext(), "lbl_Loading");
        if (strValue.isEmpty())
            strValue = photoEditorActivity.getResources().getString(R.string.lbl_Loading);
        photoEditorActivity.getCropProgress().setMessage(strValue);
        photoEditorActivity.getCropProgress().setCancelable(false);
        photoEditorActivity.getCropProgress().show();
        // new Handler() posts to the current thread's looper, so the capture runs on that thread
        // 300 ms later, after this click has returned.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        PhotoEditorActivity.isDrawer = false;
                        activity.refreshClearIVState();
                        // Destroying and then re-enabling the cache makes getDrawingCache build a
                        // new bitmap of the layer's current content rather than return an older
                        // one; the text layer below gets the same treatment.
                        activity.getDrawLayoutRL().destroyDrawingCache();
                        activity.getDrawLayoutRL().setDrawingCacheEnabled(true);
                        Bitmap drawingLevel = activity.getDrawLayoutRL().getDrawingCache();

                        activity.getTextLayoutRL().destroyDrawingCache();
                        activity.getTextLayoutRL().setDrawingCacheEnabled(true);
                        Bitmap textLevel = activity.getTextLayoutRL().getDrawingCache();

                        // Merge drawing and text layers, save the result and open it for cropping
                        Bitmap bitmapResult = activity.overlayBitmaps(drawingLevel, textLevel);
                        // The merged bitmap is saved first, and its URI goes straight to
                        // startCropForActivity; the dialog is dismissed only after that call
                        // returns.
                        Uri saveUri = activity.saveBitmapForActivity(bitmapResult);
                        activity.startCropForActivity(saveUri);
                        activity.getCropProgress().dismiss();
                        }
                    }, 300);

            }
        }
