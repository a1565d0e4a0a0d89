/*
 * Receives the lists retrieved for an execution and drives the follow-up work on the activity.
 * When execution details exist, it fetches tasks for entries that have tasks and shows a
 * non-cancellable loading dialog. It then reports offline status 1 for inspectionId through
 * SubInspectionSaveCommunicator, which goes on to download images and close the dialog, and
 * triggers BOM loading if any entry has a BOM. With no details it shows the same dialog and closes
 * it through SubInspectionDoneCommunicator once the status call answers. In both cases it then
 * sets up either the jump checklist or the normal adapter. Only onExecutedListsRetrieved has a
 * body.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.app.ProgressDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistoryImages;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.Tasks;

import java.util.List;

import org.json.JSONArray;

class ExecutedListsCommunicator implements ExecutionWebServices.ExecutionWebServicesCommunicator{
    /**
     * Package-private because SubInspectionSaveCommunicator and ImageDownloadCommunicator reach
     * the activity through their outer reference.
     */
    final ExecutionScreenActivity activity;
    private final long inspectionId;

    public ExecutedListsCommunicator( ExecutionScreenActivity activity, long inspectionId )
    {
        this.activity = activity;
        this.inspectionId = inspectionId;
    }

    @Override
    public void onExecutedListsRetrieved( List<Inspection> inspection, List<WorkflowExecutionDetails> wfstages, List<ExecutionDetails> executionDetailsList )
    {
        // The list is stored on the activity first. Everything below, and the chained
        // communicators, read it back through getExecutionDetailsList rather than from the
        // parameter.
        activity.setExecutionDetailsList( activity, executionDetailsList );
        // An empty list takes the else branch, which skips task fetching, image download and BOM
        // loading.
        if ( activity.getExecutionDetailsList( activity ).size() > 0 )
        {
            for ( int i = 0; i < activity.getExecutionDetailsList( activity ).size(); i++ )
            {
                // getTask is called once for each entry with a task count above zero. Entries with
                // zero tasks are skipped.
                if ( activity.getExecutionDetailsList( activity ).get( i ).getTaskCount() > 0 )
                {

                    activity.getTask( activity.getExecutionDetailsList( activity ).get( i ) );

                }
            }
            String SC000msgLoading = BaseFunction.translateMessages( activity.getActivityContext( activity ), "SC000_msg_Loading" );
            // Uses the translated loading text when there is one, and falls back to the
            // SC010_lbl_Loading string resource when the translation is empty.
            String loading = ( SC000msgLoading.isEmpty() ) ? activity.getActivityContext( activity ).getResources().getString( R.string.SC010_lbl_Loading ) : SC000msgLoading;
            final ProgressDialog dialog = new ProgressDialog( activity );
            dialog.setMessage( loading );

            // Non-cancellable, so the dialog stays open until ImageDownloadCommunicator cancels it
            // after the last image download.
            dialog.setCancelable( false );
            dialog.show();
            // Sends status 1 with the loading text. The reply goes to
            // SubInspectionSaveCommunicator, which relabels this dialog and starts the image
            // download for entry 0.
            activity.getInspectionWebServices( activity ).updateOfflineInspectionStatus( MainActivity.ACTIVE_USER_ID, inspectionId, 1, loading, new SubInspectionSaveCommunicator( this, dialog ) );

            if ( activity.getExecutionDetailsList( activity ).size() > 0 )
            {
                for ( int i = 0; i < activity.getExecutionDetailsList( activity ).size(); i++ )
                {
                    if ( activity.getExecutionDetailsList( activity ).get( i ).isHasBOM() )
                    {

                        // The loop breaks at the first entry with a BOM, so BOM loading is
                        // triggered at most once, with 0 as the last argument.
                        activity.triggerChecklistExecutionDetailsBOM( activity, inspectionId, 0 );
                        break;
                    }
                }
            }
        }
        else
        {
            String SC000msgLoading = BaseFunction.translateMessages( activity.getActivityContext( activity ), "SC000_msg_Loading" );
            String loading = ( SC000msgLoading.isEmpty() ) ? activity.getActivityContext( activity ).getResources().getString( R.string.SC010_lbl_Loading ) : SC000msgLoading;
            final ProgressDialog dialog = new ProgressDialog( activity );
            dialog.setMessage( loading );
            dialog.setCancelable( false );
            dialog.show();

            // Here the message is empty, and the callback only cancels the dialog, because there
            // are no entries to download images for.
            activity.getInspectionWebServices( activity ).updateOfflineInspectionStatus( MainActivity.ACTIVE_USER_ID, inspectionId, 1, "", new SubInspectionDoneCommunicator(
                    dialog ) );
        }
        // This step sits after both branches, so the checklist is set up whether or not any
        // execution details came back.
        if ( activity.getJumpQuestion( activity ) )
        {
            activity.triggerJumpChecklistConfig( activity, activity.getJmpConfigurationList( activity ) );
        }
        else
        {
            activity.triggerSetAdapter( activity, activity.getConfigurationList1( activity ), false );
        }
    }

    /**
     * This and the remaining interface callbacks are empty, so their results are ignored here.
     */
    @Override
    public void GetGetExecutionStatusCountReturned( JSONArray executionCounts )
    {

    }

    @Override
    public void onUploadExecutionDetailsReturned( List<ExecutionDetails> executionDetailsList )
    {

    }

    @Override
    public void retrieveTransactionList( List<TransactionHistory> transactionList, List<TransactionHistoryImages> imageList )
    {

    }

    @Override
    public void CommitInspectionResultReturned( boolean status )
    {

    }

    @Override
    public void DeleteExecutionDetailsReturned()
    {

    }

    @Override
    public void onSignatureUploaded( boolean status )
    {

    }

    @Override
    public void onInspectionCompletedReturned( InspectionCompleteInfo inspectionCompleteInfo )
    {

    }

    @Override
    public void TaskListReturned( List<Tasks> taskList )
    {

    }

    @Override
    public void GetImageDataReturned( JSONArray getImageDatas )
    {

    }

    @Override
    public void DeleteExecutionImageDataReturned( boolean status )
    {

    }

}
