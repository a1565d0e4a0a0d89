/*
 * Restores the photo-view layout after the user returns to the activity. It marks the return,
 * shows a loading dialog if none is showing, hides the sub-inspection list and enables the proceed
 * button. It then zooms the photo out to its minimum scale and refreshes the sub-inspection list.
 * The created-new flag is read for the refresh and then cleared, so only the first reload after
 * creating an inspection sees it as true.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

/**
 * Task to reload back the layout
 */
class LayoutReloadTask implements Runnable {
    public final PhotoViewActivity activity;

    public LayoutReloadTask(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhotoViewActivity.markActivityReturned(activity);
        // The activity's progress dialog must be non-null here, because it is used without a
        // check.
        if (!PhotoViewActivity.getProgressDialog(activity).isShowing()) {
            String loadingMessage = BaseFunction.translateMessages(PhotoViewActivity.getAppContext(activity), "SC034_msg_LayoutLoading");
            // If translation gives back an empty string, the bundled string resource is used
            // instead.
            if (loadingMessage.isEmpty()) {
                loadingMessage = activity.getResources().getString(R.string.SC034_msg_LayoutLoading);
            }
            PhotoViewActivity.getProgressDialog(activity).setMessage(loadingMessage);
            PhotoViewActivity.getProgressDialog(activity).show();
        }
        activity.subInspectionRecyclerView.setVisibility(View.GONE);
        PhotoViewActivity.setButtonEnable(activity, activity.proceedButton, true);
        PhotoViewActivity.getPhotoView(activity).setScale(PhotoViewActivity.getPhotoView(activity).getMinimumScale());
        activity.refreshSubInspectionList(PhotoViewActivity.isInspectionCreatedNew(activity));
        PhotoViewActivity.setInspectionCreatedNew(activity, false);
    }
}
