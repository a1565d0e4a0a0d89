/*
 * Runs after the redownload prompt is confirmed: it closes the prompt and downloads the layout
 * from the activity's layout URL. On success it swaps the progress message to a loading text and
 * keeps the dialog non-cancelable. It then runs RefreshSubInspectionRunnable 300 ms later on the
 * main looper. On failure it only dismisses the progress dialog.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class DownloadLayoutRunnable
        implements Runnable
{

    @Override
    public void run()
    {
        dialog.dismiss();
        // downloadLayoutFile is called on the thread running this runnable, and its boolean result
        // chooses the branch.
        if (PhotoViewActivity.downloadLayoutFile(parent.parent.activity, PhotoViewActivity.getLayoutURL(parent.parent.activity)))
        {
            // After this dismiss, isShowing is false, so the block below shows the dialog again
            // with the loading message.
            PhotoViewActivity.getProgressDialog(parent.parent.activity).dismiss();
            if (PhotoViewActivity.getProgressDialog(parent.parent.activity) != null)
            {
                String msgLayoutLoad = BaseFunction.translateMessages(PhotoViewActivity.getAppContext(parent.parent.activity), "SC034_msg_LayoutLoading");
                if (msgLayoutLoad.isEmpty()) msgLayoutLoad = PhotoViewActivity.getAppContext(parent.parent.activity).getString(R.string.SC034_msg_LayoutLoading);
                PhotoViewActivity.getProgressDialog(parent.parent.activity).setMessage(msgLayoutLoad);
                if (!PhotoViewActivity.getProgressDialog(parent.parent.activity).isShowing()) {
                    PhotoViewActivity.getProgressDialog(parent.parent.activity).setCancelable(false);
                    PhotoViewActivity.getProgressDialog(parent.parent.activity).show();
                }
                // Posted to the main looper explicitly, so the list refresh runs on the UI thread
                // whatever looper ran this runnable.
                new Handler(Looper.getMainLooper()).postDelayed(new RefreshSubInspectionRunnable(this), 300);
            }
        }
        else PhotoViewActivity.getProgressDialog(parent.parent.activity).dismiss();
    }

    public DownloadLayoutRunnable(PositiveDialogListener positiveDialogListener, DialogInterface dialogInterface)
    {
        parent = positiveDialogListener;
        dialog = dialogInterface;
    }

    /**
     * Its parent field leads to the activity used throughout this runnable.
     */
    public final PositiveDialogListener parent;
    public final DialogInterface dialog;
}
