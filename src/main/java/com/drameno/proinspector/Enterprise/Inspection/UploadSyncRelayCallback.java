/*
 * Receives the outcome of the details sync that UploadSyncCallback starts, and reads all settings
 * from that parent. When the details upload returns, it passes the result to the parent's outer
 * callback whatever completeInspection holds. It then closes the parent's progress dialog if that
 * is showing. Unlike the parent, it never calls the helper's completion routine. The upload and
 * delete handlers forward each batch to the same helper routines as the parent, taking
 * lastSyncTime, helper, forceSync and sendAll from the parent.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.Task.Task;

import java.util.List;

class UploadSyncRelayCallback implements InspectionSyncHelper.InspectionUploadSyncCommunicator
{
	/**
	 * Source of every stored setting and of the outer callback used here.
	 */
	private final UploadSyncCallback parent;

	UploadSyncRelayCallback(UploadSyncCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionNameInfo)
	{
		// Both branches call the outer callback in the same way.
		if (parent.completeInspection)
		{
			parent.callback.onUploadExecutionDetailsReturned(inspectionNameInfo);
		} else
		{
			parent.callback.onUploadExecutionDetailsReturned(inspectionNameInfo);
		}

		// The dialog is the parent's and is closed after the outer callback has run, and only if
		// it is still showing.
		if (parent.progressDialog.isShowing())
		{
			parent.progressDialog.dismiss();
		}
	}

	/**
	 * These result callbacks do nothing at this step.
	 */
	@Override
	public void onUploadOnlineSyncResult(boolean isSynced)
	{

	}

	@Override
	public void onInspectionDetailResult(List<Inspection> executionDetails)
	{

	}

	@Override
	public void onWorkflowDetailsResult(List<WorkflowExecutionDetails> cispExecutionDetails)
	{

	}

	@Override
	public void onCreateInspectionResult(String inspectionName)
	{

	}

	/**
	 * Deletion results are handled by the parent before this relay exists, so a call here is
	 * ignored.
	 */
	@Override
	public void onDeletedExecutionDetailsList(boolean isDeleted)
	{

	}

	/**
	 * The batch goes to the helper with the parent's stored settings. This call's String
	 * lastSyncTime goes beside the parent's numeric one.
	 */
	@Override
	public void onUploadExecutionImages(List<ExecutionImages> unUploadedImages, long executionHeaderId, long inspectionId, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.uploadExecutionImages(executionHeaderId, inspectionId, workflow, parent.lastSyncTime, progressDialog, callback, parent.helper, lastSyncTime, unUploadedImages, chckList, completeInspection, parent.forceSync, parent.sendAll);
	}

	/**
	 * Pending tasks go through the helper's task upload with the parent's stored settings.
	 */
	@Override
	public void onUploadExecutionTasks(List<Task> unUploadedTasks, long executionHeaderId, long inspectionId, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.uploadExecutionTasks(executionHeaderId, inspectionId, workflow, parent.lastSyncTime, progressDialog, callback, parent.helper, lastSyncTime, unUploadedTasks, chckList, completeInspection, parent.forceSync, parent.sendAll);
	}

	/**
	 * Pending videos are forwarded the same way.
	 */
	@Override
	public void onUploadExecutionVideo(List<ExecutionImages> unuploadedVideo, long executionHeaderId, long inspectionId, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.uploadExecutionVideo(executionHeaderId, inspectionId, workflow, parent.lastSyncTime, progressDialog, callback, parent.helper, lastSyncTime, unuploadedVideo, chckList, completeInspection, parent.forceSync, parent.sendAll);
	}

	/**
	 * Pending bill-of-materials rows are forwarded the same way.
	 */
	@Override
	public void onUploadBOMExecutionList(long executionHeaderId, long inspectionId, List<BillOfMaterials> unuploadedBoms, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.uploadBOMExecutionList(executionHeaderId, inspectionId, workflow, parent.lastSyncTime, progressDialog, callback, parent.helper, lastSyncTime, unuploadedBoms, chckList, completeInspection, parent.forceSync, parent.sendAll);
	}

	/**
	 * Images marked as deleted go to the helper's image deletion with the parent's settings.
	 */
	@Override
	public void onDeleteExecutionImages(List<ExecutionImages> deletedImages, long executionHeaderId, long inspectionId, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.deleteExecutionImages(executionHeaderId, inspectionId, workflow, parent.lastSyncTime, progressDialog, callback, parent.helper, lastSyncTime, deletedImages, chckList, completeInspection, parent.forceSync, parent.sendAll);
	}

	/**
	 * Deleted task ids are forwarded to the helper's task deletion.
	 */
	@Override
	public void onDeleteExecutionTasks(List<Long> deletedTasks, long executionHeaderId, long inspectionId, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.deleteExecutionTasks(executionHeaderId, inspectionId, workflow, parent.lastSyncTime, progressDialog, callback, parent.helper, lastSyncTime, deletedTasks, chckList, completeInspection, parent.forceSync, parent.sendAll);
	}

	/**
	 * Deleted bill-of-materials rows go to the helper's deletion routine with the parent's
	 * settings.
	 */
	@Override
	public void onDeleteBOMExecutionList(long executionHeaderId, long inspectionId, List<BillOfMaterials> deletedBoms, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.deleteBOMExecutionList(executionHeaderId, inspectionId, workflow, parent.lastSyncTime, progressDialog, callback, parent.helper, lastSyncTime, deletedBoms, chckList, completeInspection, parent.forceSync, parent.sendAll);
	}
}
