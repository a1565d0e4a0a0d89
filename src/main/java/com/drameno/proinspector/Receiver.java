/*
 * Handles three broadcasts: boot completion, a sync action that posts one Upload notification per
 * downloaded inspection, and the Upload action those notifications send back to this same
 * receiver. The sync branch uses each inspection's local schedule id as both the PendingIntent
 * request code and the notification id. The upload branch reads that id back, so its progress and
 * result notifications replace the Upload prompt for the same inspection. Upload work goes through
 * InspectionSyncHelper.UploadExecutionDetailsNew, whose result callback reuses the inspectionID,
 * nManager and nBuilder fields. Those fields therefore have to be assigned before the upload call.
 */
package com.drameno.proinspector;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionImages;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper.InspectionUploadSyncCommunicator;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Task.Task;

import java.util.List;

public class Receiver extends BroadcastReceiver {

    /**
     * Action put on the Upload button's intent; the intent names this class explicitly, so the
     * broadcast comes back to onReceive below.
     */
    public static final String UPLOAD_INSPECTION_ACTION = "UploadActionInt";
    /**
     * Action that makes the receiver post an Upload notification for every downloaded inspection.
     */
    public static final String INSPECTION_SYNC = "insSync";

    /**
     * Local schedule id as text, set in the upload branch and read again inside the result
     * callback for the notification id.
     */
    private String inspectionID;


    /**
     * Shared with the anonymous upload callback, which updates the notification built just before
     * the upload starts.
     */
    private NotificationManager nManager;
    private NotificationCompat.Builder nBuilder;

    @SuppressLint("WrongConstant")
    @Override
    public void onReceive(final Context context, Intent intent) {

        StringConstants stringConstants = new StringConstants();

        // A broadcast with no action, or a null context, does nothing.
        if(intent.getAction() != null && context != null) {

            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {

                // Android drops AlarmManager alarms on reboot, so boot completion hands the
                // context to BaseFunction.setAlarmManager.
                BaseFunction.setAlarmManager(context);

            } else if (intent.getAction().equals(INSPECTION_SYNC)) {


                InspectionSQLAdapter inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);

                // An empty list posts no notifications.
                List<Inspection> inspectionList = inspectionSQLAdapter.getDownloadedInspectionsList();

                // Translated text is tried first; an empty result falls back to the bundled string
                // resource below.
                String msgCompleteInsp =  BaseFunction.translateMessages(context, "complete_InspectionBG");
                String lblUpload = BaseFunction.translateMessages(context, "upload");

                if(msgCompleteInsp.isEmpty()){
                    msgCompleteInsp = context.getResources().getString(R.string.complete_InspectionBG);
                }

                if(lblUpload.isEmpty()){
                    lblUpload = context.getResources().getString(R.string.upload);
                }

                for(int i=0;i<inspectionList.size();i++){

                    Inspection inspectionDetails = inspectionList.get(i);

                    // The extras carry what the upload branch needs: the local schedule id as a
                    // long, and the code shown as the progress title.
                    Intent uploadNotification = new Intent(context, Receiver.class);
                    uploadNotification.setAction(UPLOAD_INSPECTION_ACTION);
                    uploadNotification.putExtra("InspectionID",inspectionDetails.getLocalScheduleId());
                    uploadNotification.putExtra("InspectionCode",inspectionDetails.getInspectionCode());

                    PendingIntent pIntent;

                    // From Android 12 on, a PendingIntent must state its mutability, so
                    // FLAG_MUTABLE is used there. Older versions use FLAG_UPDATE_CURRENT, which
                    // refreshes the extras of a matching earlier PendingIntent. The request code
                    // is the local schedule id, so each inspection gets its own PendingIntent; an
                    // id above 2147483647 makes parseInt throw NumberFormatException.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        pIntent = PendingIntent.getBroadcast(context,Integer.parseInt(String.valueOf(inspectionDetails.getLocalScheduleId())), uploadNotification, PendingIntent.FLAG_MUTABLE);
                    else
                        pIntent = PendingIntent.getBroadcast(context,Integer.parseInt(String.valueOf(inspectionDetails.getLocalScheduleId())), uploadNotification, PendingIntent.FLAG_UPDATE_CURRENT);

                    // The builder field is replaced on every pass, so after the loop it holds only
                    // the last inspection's notification.
                    nBuilder = new NotificationCompat.Builder(context, "");

                    nBuilder.setSmallIcon(R.mipmap.app_icon_launcher_main).setContentTitle(msgCompleteInsp)
                            .setContentText(inspectionDetails.getInspectionCode())
                            .addAction(R.mipmap.app_icon_launcher_main, lblUpload, pIntent);

                    nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Only inspections with a remote id that is neither null nor the text "null"
                    // get a notification, though their PendingIntent was already built. The
                    // notification id equals the request code, so a later notify with that id
                    // replaces this prompt.
                    if(inspectionDetails.getInspectionID()!=null && !inspectionDetails.getInspectionID().equals("null"))
                    nManager.notify(Integer.parseInt(String.valueOf(inspectionDetails.getLocalScheduleId())),nBuilder.build());

                }

            } else if (intent.getAction().equals(UPLOAD_INSPECTION_ACTION)) {

                // This extra holds the local schedule id put in by the sync branch, not
                // getInspectionID(). The sync branch puts it as a long; it is kept as text, parsed
                // as a long for the lookup and as an int for the notification id.
                inspectionID = String.valueOf(intent.getLongExtra("InspectionID", 0));
                String inspectionCode = intent.getStringExtra("InspectionCode");

                InspectionSQLAdapter inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);

                // A missing extra reads as 0, and the lookup then runs with id 0.
                Inspection inspection = inspectionSQLAdapter.getInspectionDetails(Long.parseLong(inspectionID));

                // Without a network, only an error is shown and nothing is uploaded or notified.
                if (BaseFunction.checkNetworkConnection(context)) {

                    nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    nBuilder = new NotificationCompat.Builder(context, "Progress");

                    nBuilder.setContentTitle(inspectionCode)
                            .setContentText(context.getResources().getString(R.string.upload))
                            .setSmallIcon(R.mipmap.app_icon_launcher_main)
                            .setContentIntent(null);

                    // Indeterminate progress. Each result code later clears it with
                    // setProgress(0, 0, false).
                    nBuilder.setProgress(0, 0, true);

                    // Same id as the sync notification, so the progress bar takes the place of the
                    // Upload prompt.
                    nManager.notify(Integer.parseInt(inspectionID), nBuilder.build());

                    InspectionSyncHelper inspectionSyncHelper = InspectionSyncHelper.getInstance(context);

                    // A missing execution id is stored as the text "null"; it is mapped to "0" so
                    // the Long.parseLong in the call below does not throw.
                    if (inspection.getExecutionID().equals("null"))
                        inspection.setExecutionID("0");

                    // Only onUploadExecutionDetailsReturned reacts. The other callbacks are left
                    // empty. The online schedule id is the row's ScheduleID; inspectionID is the
                    // local one.
                    inspectionSyncHelper.UploadExecutionDetailsNew(Long.parseLong(inspection.getInspectionID()), inspection.getLocalScheduleId(), Long.parseLong(inspection.getExecutionID()), "", "", null, true, inspection.getActivityId(), true, false, 0, inspection.isSubInspSubmit(), context, new InspectionSyncHelper.InspectionUploadSyncCommunicator() {

                        @Override
                        public void onUploadOnlineSyncResult(boolean status) {

                        }

                        @Override
                        public void onInspectionDetailResult(List<Inspection> inspectionList) {

                        }

                        @Override
                        public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> executionList) {

                        }

                        @Override
                        public void onUploadExecutionImages(List<ExecutionImages> imagesList, long locScheduleId, long executionID, String inspectionUploading, ProgressDialog dialog, boolean isGeneralInspection, long remoteExecutionId, boolean noTask, InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onUploadExecutionVideo(List<ExecutionImages> imagesList, long locScheduleId, long executionID, String inspectionUploading, ProgressDialog dialog, boolean isGeneralInspection, long remoteExecutionId, boolean noTask, InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onUploadBOMExecutionList(long locScheduleId, long executionID, List<BillOfMaterials> billOfMaterialsList, String inspectionUploading, ProgressDialog dialog, boolean isGeneralInspection, long remoteExecutionId, boolean noTask, InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onDeleteExecutionTasks(List<Long> executionTaskList, long locScheduleId, long executionID, String inspectionUploading, ProgressDialog dialog, boolean isGeneralInspection, long remoteExecutionId, boolean noTask, InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onUploadExecutionTasks(List<Task> taskList, long locScheduleId, long executionID, String inspectionUploading, ProgressDialog dialog, boolean isGeneralInspection, long remoteExecutionId, boolean noTask, InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onDeleteExecutionImages(List<ExecutionImages> imagesList, long locScheduleId, long executionID, String inspectionUploading, ProgressDialog dialog, boolean isGeneralInspection, long remoteExecutionId, boolean noTask, InspectionUploadSyncCommunicator communicator) {

                        }

                        @Override
                        public void onDeleteBOMExecutionList(long locScheduleId, long executionId, List<BillOfMaterials> bomList, String schduleId, ProgressDialog dialog, boolean isNew, long countAPI, boolean isGeneralInspection, InspectionUploadSyncCommunicator communicator) {

                        }


                        @Override
                        public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionCompleteInfo) {

                            // -10005, -10008 and 0 replace the progress with their own message;
                            // any other error code, such as a server failure, with Upload failed.
                            // An inspection that is not a submitted sub-inspection is uploaded
                            // without a commit (isLocal false) and gets null, which counts as
                            // completed, as in the main sync path.
                            if (inspectionCompleteInfo != null && inspectionCompleteInfo.getErrorCode() == -10005) {

                                // Each branch looks up a translated message and falls back to a
                                // bundled resource when the translation is empty.
                                String msg_notExecuted = BaseFunction.translateMessages(context, "SC021_msg_executionNotDone");

                                if(msg_notExecuted.isEmpty())
                                    msg_notExecuted = context.getResources().getString(R.string.SC012_msg_notExecuted);

                                // setProgress(0, 0, false) removes the bar, so the notification
                                // shows only the message.
                                nBuilder.setContentText(msg_notExecuted).setProgress(0, 0, false).setSmallIcon(R.mipmap.app_icon_launcher_main);

                                // Reuses the id and builder from before the upload, updating the
                                // same notification instead of adding one.
                                nManager.notify(Integer.parseInt(inspectionID), nBuilder.build());

                            } else if (inspectionCompleteInfo != null && inspectionCompleteInfo.getErrorCode() == -10008) {

                                String msg_fillMandatoryInfo = BaseFunction.translateMessages(context, "SC012_msg_FillMandatory");

                                if(msg_fillMandatoryInfo.isEmpty())
                                    msg_fillMandatoryInfo = context.getResources().getString(R.string.msg_FillMandatory);

                                nBuilder.setContentText(msg_fillMandatoryInfo).setProgress(0, 0, false).setSmallIcon(R.mipmap.app_icon_launcher_main);

                                nManager.notify(Integer.parseInt(inspectionID), nBuilder.build());

                            } else if (inspectionCompleteInfo == null || inspectionCompleteInfo.getErrorCode() == 0) {

                                String msg_uploadCompleted = BaseFunction.translateMessages(context, "SC012_lbl_UploadCompleted");

                                if(msg_uploadCompleted.isEmpty())
                                    msg_uploadCompleted = context.getResources().getString(R.string.SC012_lbl_UploadCompleted);

                                nBuilder.setContentText(msg_uploadCompleted).setProgress(0, 0, false).setSmallIcon(R.mipmap.app_icon_launcher_main);

                                nManager.notify(Integer.parseInt(inspectionID), nBuilder.build());


                            } else {

                                // Reached for any non-null result whose error code is not -10005,
                                // -10008 or 0.
                                String msg_uploadFailed = BaseFunction.translateMessages(context, "SC012_lbl_UploadFailed");

                                if(msg_uploadFailed.isEmpty())
                                    msg_uploadFailed = context.getResources().getString(R.string.SC012_lbl_UploadFailed);

                                nBuilder.setContentText(msg_uploadFailed).setProgress(0, 0, false).setSmallIcon(R.mipmap.app_icon_launcher_main);

                                nManager.notify(Integer.parseInt(inspectionID), nBuilder.build());

                            }

                        }

                        @Override
                        public void onCreateInspectionResult(String response) {

                        }

                        @Override
                        public void onDeletedExecutionDetailsList(boolean deleted) {

                        }


                    });



                } else {

                    // The title and message come from string resources; the last argument is
                    // passed through unchanged.
                    BaseFunction.showError(context, context.getResources().getString(R.string.networkStatus), context.getResources().getString(R.string.noNetwork), 0);

                }


            }
        }

    }



}
