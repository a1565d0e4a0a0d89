/*
 * Starts a layout redownload when the view is clicked. With a network connection it shows a
 * non-cancelable yes/no prompt: yes goes to PositiveDialogListener, which reads this listener's
 * activity, and no just closes the prompt. Without a connection it shows a short toast. Each text
 * is looked up with translateMessages first and falls back to the app string resource when the
 * result is empty.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class RedownloadLayoutListener implements View.OnClickListener {
    public final PhotoViewActivity activity;

    @Override
    public void onClick(View view) {
        // The connection state decides between showing the prompt and showing the toast.
        if (BaseFunction.checkNetworkConnection(PhotoViewActivity.getAppContext(activity))) {
            String msgDownloadLayoutAgain = BaseFunction.translateMessages(activity.getBaseContext(), "SC034_msg_downloadLayoutAgain");
            if (msgDownloadLayoutAgain.isEmpty())
                msgDownloadLayoutAgain = activity.getResources().getString(R.string.SC034_msg_downloadLayoutAgain);
            String ynsBtnYes = BaseFunction.translateMessages(activity.getBaseContext(), "SC000_btn_Yes");
            if (ynsBtnYes.isEmpty()) ynsBtnYes = activity.getResources().getString(R.string.SC000_btn_Yes);
            String ynsBtnNo = BaseFunction.translateMessages(activity.getBaseContext(), "SC000_btn_No");
            if (ynsBtnNo.isEmpty()) ynsBtnNo = activity.getResources().getString(R.string.SC000_btn_No);
            // Being non-cancelable, the prompt closes only through its yes or no button.
            new AlertDialog.Builder(activity)
                    .setMessage(msgDownloadLayoutAgain)
                    .setCancelable(false)
                    .setPositiveButton(ynsBtnYes, new PositiveDialogListener(this))
                    .setNegativeButton(ynsBtnNo, new NegativeDialogListener())
                    .show();

        } else {
            String msgNoInternetTryAgain = BaseFunction.translateMessages(PhotoViewActivity.getAppContext(activity), "SC034_msg_NoInternetTryAgain");
            if (msgNoInternetTryAgain.isEmpty())
                msgNoInternetTryAgain = activity.getResources().getString(R.string.SC034_msg_NoInternetTryAgain);
            Toast.makeText(PhotoViewActivity.getAppContext(activity), msgNoInternetTryAgain, Toast.LENGTH_SHORT).show();
        }
    }

    public RedownloadLayoutListener(PhotoViewActivity photoViewActivity) {
        activity = photoViewActivity;
    }
}
