/*
 * Reloads the sub-inspection list. It resets paging, closes any open action mode and redraws the
 * current adapter. It then loads from local storage when the inspection is force-downloaded or was
 * created offline, otherwise from the server if a network is available, and shows a toast if not.
 * Server results go to SubInspectionListCallback, which gets this task, for the activity and
 * fromLocal, and the list size taken before clearing. Any exception is logged and the progress
 * dialog is dismissed.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;

/**
 * Loading sub-inspection list and bind them accordingly
 */
class RefreshSubInspectionListTask implements Runnable {
//<editor-fold  defaultstate="collapsed" desc="Private variables">
    public final PhotoViewActivity activity;
    /**
     * Passed to the local load, and read by the callback when it decides whether to navigate.
     */
    public final boolean fromLocal;

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Constructor">
    public RefreshSubInspectionListTask(PhotoViewActivity activity, boolean fromLocal) {
        this.activity = activity;
        this.fromLocal = fromLocal;
    }

//</editor-fold>

//<editor-fold  defaultstate="collapsed" desc="Overriden Methods">
    @Override
    public void run() {
        try {
            PhotoViewActivity.resetPageIndex(activity);
            // An open action mode is finished and the support action bar is shown again; the app
            // context must be an AppCompatActivity for this cast, and a failure lands in the catch
            // below.
            if (PhotoViewActivity.getActionMode(activity) != null) {
                ((AppCompatActivity) PhotoViewActivity.getAppContext(activity)).getSupportActionBar().show();
                PhotoViewActivity.getActionMode(activity).finish();
            }

            if (PhotoViewActivity.getPhotoViewRecyclerAdapter(activity) != null) {
                PhotoViewActivity.getPhotoViewRecyclerAdapter(activity).notifyDataSetChanged();
            }

            String loadingMessage = BaseFunction.translateMessages(PhotoViewActivity.getAppContext(activity), "SC000_msg_Loading");
            if (loadingMessage.isEmpty()) {
                loadingMessage = activity.getResources().getString(R.string.SC010_lbl_Loading);
            }
            // Local data takes priority for force-downloaded inspections and for those whose
            // offline-created flag is 1, whatever the network state.
            if (PhotoViewActivity.getInspectionData(activity).isForceDownload() || PhotoViewActivity.getInspectionData(activity).getIsOfflineCreated() == 1) {
                PhotoViewActivity.loadLocalData(activity, fromLocal);
            } else if (BaseFunction.checkNetworkConnection(PhotoViewActivity.getAppContext(activity))) {
                // The size is captured before the clears below, so the callback can compare the
                // new record count with the list as it was before this refresh.
                int previousSize = PhotoViewActivity.getSubInspectionList(activity).size();
                PhotoViewActivity.getTempInspection(activity).clear();
                PhotoViewActivity.getSubInspectionList(activity).clear();
                // The now-empty sub-inspection list is handed to the service along with the page
                // size, page index, record count and the filter and clone settings.
                PhotoViewActivity.getInspectionWebServices(activity).getSubInspectionsList(MainActivity.ENTERPRISE_ID, MainActivity.ACTIVE_USER_ID,
                        PhotoViewActivity.getSubInspectionListId(activity), PhotoViewActivity.getBpmExecutionId(activity), PageSizeConstants.SUB_INSPECTION_LIST_SIZE,
                        PhotoViewActivity.getPageIndex(activity), PhotoViewActivity.getRecordCount(activity), PhotoViewActivity.getCommonFilter(activity),
                        PhotoViewActivity.getSelectedCloneStatusID(activity), PhotoViewActivity.getShowHoldClone(activity), loadingMessage, PhotoViewActivity.getSubInspectionList(activity),
                        new SubInspectionListCallback(this, previousSize));
            } else {
                // No network: the dialog is closed and a translated message is shown, falling back
                // to the string resource when the translation is empty.
                if (PhotoViewActivity.getProgressDialog(activity) != null && PhotoViewActivity.getProgressDialog(activity).isShowing()) {
                    PhotoViewActivity.getProgressDialog(activity).dismiss();
                }
                String noConnectionMessage = BaseFunction.translateMessages(PhotoViewActivity.getAppContext(activity), "SC034_msg_NoInternet");
                if (noConnectionMessage.isEmpty()) {
                    noConnectionMessage = activity.getResources().getString(R.string.SC034_msg_NoInternet);
                }
                Toast.makeText(PhotoViewActivity.getAppContext(activity), noConnectionMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("RefreshSubInspectionList:", e.getMessage());
            if (PhotoViewActivity.getProgressDialog(activity) != null && PhotoViewActivity.getProgressDialog(activity).isShowing()) {
                PhotoViewActivity.getProgressDialog(activity).dismiss();
            }
        }
    }
//</editor-fold>
}
