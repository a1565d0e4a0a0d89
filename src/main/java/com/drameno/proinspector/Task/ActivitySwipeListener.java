/*
 * Handles swipes on rows of the fragment's activity list, and on cancellation rebuilds that list's
 * adapter. A left swipe on an offline-related inspection, or one made while action mode is active,
 * removes the row and reinserts it at the same index. Any other left swipe asks for confirmation,
 * with texts translated by message key or taken from resources when the translation is empty. Yes
 * sends a cancel request to the web service, and the reply clears the swipe flag and reloads the
 * list. No refreshes the dashboard and the list. A right swipe does nothing.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CancelInspection;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;

class ActivitySwipeListener implements RecyclerSwipeListener.SwipeListenerCommunicator {

    private final ActivityFragment fragment;

    public ActivitySwipeListener(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // A new adapter over the current list replaces the fragment's previous one. Each callback
        // forwards to the matching fragment call method, and the adapter is then bound to the
        // recycler view.
        ActivityFragment.setMyActivityRecyclerAdapter(fragment, new MyActivityRecyclerAdapter(ActivityFragment.getMyActivityList(fragment), ActivityFragment.isGenerateReport(fragment), fragment.getHostContext(fragment),
                new MyActivityRecyclerAdapter.MyActivityListener() {

                    @Override
                    public void onClickDetails(int pos, Inspection inspection) {

                        fragment.callOpenWorklow(fragment, pos, inspection);
                    }

                    @Override
                    public void editInspection(int pos, int tabPosition) {

                        fragment.callEditInspectionDetails(fragment, pos, tabPosition);
                    }

                    @Override
                    public void reInspection(int pos,boolean isDownloadedInspection) {
                        fragment.callOpenReInspection(fragment, pos,isDownloadedInspection);
                    }

                    @Override
                    public void onClickGenerateReport(int pos, long inspectionId, long checklistId, long tmplContId) {
                        // Both report callbacks pass the fragment's current list along with the
                        // position.
                        fragment.callGenerateReport(fragment, ActivityFragment.getMyActivityList(fragment), pos, inspectionId, checklistId, tmplContId);
                    }

                    @Override
                    public void onClickReport(int pos, long tmplId, long chklistId, long entityId) {

                        fragment.callOpenReportPage(fragment, ActivityFragment.getMyActivityList(fragment), pos, tmplId, chklistId, entityId);
                    }

                    @Override
                    public void onClickItem(int position) {
                        fragment.callOnClickLayout(fragment,position);
                    }
                }));

        ActivityFragment.getRecyclerView(fragment).setAdapter(ActivityFragment.getMyActivityRecyclerAdapter(fragment));
    }

    @Override
    public void onLeftSwipe(final int i) {

        // Marks a swipe in progress. It is cleared after a cancel reply or an ignored swipe.
        ActivityFragment.setSwipe(fragment, true);

        // Read at swipe time. The Yes handler looks up index i again when it is clicked, so a list
        // changed in between gives a different item there.
        final Inspection inspection = ActivityFragment.getMyActivityList(fragment).get(i);

        if (ActivityFragment.getActionMode(fragment) == null) {
            // Rows that are offline, force-downloaded, modified offline, or created offline (flag
            // 1) are not cancelled. Removing and reinserting the row at i redraws it in place.
            if (inspection.isOffline() || inspection.isForceDownload() || inspection.isOfflineModified() || inspection.getIsOfflineCreated() == 1) {
                ActivityFragment.getMyActivityRecyclerAdapter(fragment).removeInspection(i);
                ActivityFragment.getMyActivityRecyclerAdapter(fragment).addInspection(inspection, i);
            } else if (ActivityFragment.getMyActivityList(fragment).size() > 0) {
                // Not cancelable, so the dialog closes only through Yes or No.
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityFragment.getHostContext(fragment));
                builder.setCancelable(false);
                // Each dialog text tries the translated message key first and falls back to the
                // string resource when the result is empty.
                String msgAreYouSureToCancelActivity = BaseFunction.translateMessages(ActivityFragment.getHostContext(fragment),
                        "SC023_msg_AreYouSureToCancelActivity");

                if (msgAreYouSureToCancelActivity.isEmpty())
                    msgAreYouSureToCancelActivity = fragment.getResources().getString(R.string.msg_AreYouSureToCancelActivity);

                String mYes = BaseFunction.translateMessages(ActivityFragment.getHostContext(fragment),
                        "SC000_btn_Yes");

                if (mYes.isEmpty())
                    mYes = fragment.getResources().getString(R.string.SC000_btn_Yes);

                String mNo = BaseFunction.translateMessages(ActivityFragment.getHostContext(fragment),
                        "SC000_btn_No");

                if (mNo.isEmpty())
                    mNo = fragment.getResources().getString(R.string.SC000_btn_No);

                builder.setMessage(msgAreYouSureToCancelActivity)
                        .setPositiveButton(mYes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                String cancelReason = BaseFunction.translateMessages(ActivityFragment.getHostContext(fragment), "SC023_msg_CancellingActivity");

                                // Uses trim(), so a reason made only of whitespace also falls back
                                // to the resource.
                                if (cancelReason.trim().isEmpty())
                                    cancelReason = fragment.getResources().getString(R.string.msg_CancellingActivity);

                                // Sends the active user and enterprise ids held statically on
                                // MainActivity, with the bpmExeId of the item at i.
                                ActivityFragment.getInspectionWebServices(fragment).cancelActivity(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, ActivityFragment.getMyActivityList(fragment).get(i).getBpmExeId(), cancelReason, new InspectionWebServices.CancelInspectionCommunicator() {
                                    @Override
                                    public void onCancelInspectionSuccess(boolean isSuccess, long activityEntityId) {
                                        // On success, the common filter is cleared, the dashboard
                                        // refreshes with false and the list reloads with an empty
                                        // argument.
                                        if (isSuccess) {
                                            ActivityFragment.setCommonFilter(fragment, "");
                                            fragment.callRefreshDashboard(fragment, false);
                                            fragment.loadActivitiesList(fragment, "");
                                            ActivityFragment.setSwipe(fragment, false);
                                            return;
                                        }
                                        // On failure the swipe flag is cleared, a long toast is
                                        // shown and the list reloads.
                                        String cancellingActivityMessage = BaseFunction.translateMessages(ActivityFragment.getHostContext(fragment), "SC023_msg_CantCancelActivity");

                                        if (cancellingActivityMessage.trim().isEmpty())
                                            cancellingActivityMessage = fragment.getResources().getString(R.string.msg_CantCancelActivity);

                                        Toast.makeText(ActivityFragment.getHostContext(fragment),
                                                cancellingActivityMessage, Toast.LENGTH_LONG).show();
                                        fragment.loadActivitiesList(fragment, "");
                                        ActivityFragment.setSwipe(fragment, false);
                                    }

                                    // Neither of these callbacks is used for a cancel request, so
                                    // both bodies are empty.
                                    @Override
                                    public void onApprovedRejectedInspection(boolean isSuccess) {

                                    }

                                    @Override
                                    public void onGetInspectionDeatis(CancelInspection inspection) {

                                    }
                                });

                            }
                        })
                        .setNegativeButton(mNo
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // No refreshes the dashboard with true and reloads the
                                        // list, which brings the swiped row back.
                                        dialog.dismiss();

                                        fragment.callRefreshDashboard(fragment, true);

                                        fragment.loadActivitiesList(fragment, "");
                                    }
                                });
                builder.show();
            }
        } else {
            // While action mode is active, swipes are not acted on. The row is put back and the
            // swipe flag is cleared at once.
            ActivityFragment.getMyActivityRecyclerAdapter(fragment).removeInspection(i);
            ActivityFragment.getMyActivityRecyclerAdapter(fragment).addInspection(inspection, i);
            ActivityFragment.setSwipe(fragment, false);
        }
    }

    /**
     * A right swipe has no effect.
     */
    @Override
    public void onRightSwipe(int i) {

    }
}
