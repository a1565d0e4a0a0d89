/*
 * Handles the yes button of the redownload-layout prompt. It sets a translated downloading message
 * on the shared progress dialog and shows it as non-cancelable. It then runs
 * DownloadLayoutRunnable 300 ms later, passing the prompt so that runnable can dismiss it.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.content.DialogInterface;
import android.os.Handler;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class PositiveDialogListener implements DialogInterface.OnClickListener {
    public final RedownloadLayoutListener parent;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no progress dialog, nothing is shown, but the download is still scheduled.
        if (PhotoViewActivity.getProgressDialog(parent.activity) != null) {
            String msgLayoutDownload = BaseFunction.translateMessages(PhotoViewActivity.getAppContext(parent.activity), "SC034_msg_LayoutDownloading");
            if (msgLayoutDownload.isEmpty())
                msgLayoutDownload = PhotoViewActivity.getAppContext(parent.activity).getString(R.string.SC034_msg_LayoutDownloading);
            PhotoViewActivity.getProgressDialog(parent.activity).setMessage(msgLayoutDownload);
            // If the dialog is already showing, only its message changes and the cancelable flag
            // is left as it was.
            if (!PhotoViewActivity.getProgressDialog(parent.activity).isShowing()) {
                PhotoViewActivity.getProgressDialog(parent.activity).setCancelable(false);
                PhotoViewActivity.getProgressDialog(parent.activity).show();
            }
        }
        new Handler().postDelayed(new DownloadLayoutRunnable(this, dialog), 300);
    }

    public PositiveDialogListener(RedownloadLayoutListener redownloadLayoutListener) {
        parent = redownloadLayoutListener;
    }
}
