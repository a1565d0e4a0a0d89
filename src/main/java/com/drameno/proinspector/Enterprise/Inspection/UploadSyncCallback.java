/*
 * Carries the settings of one inspection upload through a chain of asynchronous steps. When the
 * server reports that the old execution details were deleted, it starts syncing the workflow
 * execution details with the stored settings and a UploadSyncRelayCallback that wraps this object.
 * A failed deletion goes to the outer callback as false. Each upload or delete handler sends its
 * batch to the matching static helper routine, combining the call's arguments with the stored
 * lastSyncTime, forceSync and sendAll. When the details upload returns, completeInspection decides
 * whether the helper finishes the inspection or the outer callback gets the result.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;

import com.drameno.proinspector.Task.Task;

import java.util.List;

class UploadSyncCallback implements InspectionSyncHelper.InspectionUploadSyncCommunicator
{

	/**
	 * The fields are package-visible because UploadSyncRelayCallback reads them to continue the
	 * same upload.
	 */
	final InspectionSyncHelper helper;
	final List<WorkflowExecutionDetails> workflowExecutionDetailsList;
	final long executionId;
	final long workflowId;
	final long inspectionId;
	final ProgressDialog progressDialog;
	final String name;
	final boolean completeInspection;
	final boolean flag;
	final long sequence;
	final boolean forceSync;
	/**
	 * Numeric sync time. Each helper routine gets it together with the String lastSyncTime passed
	 * to the handler, so both values reach the routine.
	 */
	final long lastSyncTime;
	final boolean sendAll;
	/**
	 * Outer listener. It receives a failed deletion and, when completeInspection is false, the
	 * details result.
	 */
	final InspectionSyncHelper.InspectionUploadSyncCommunicator callback;

	/**
	 * inspectionId comes before workflowId here. Both are long, so swapped arguments would still
	 * compile.
	 */
	UploadSyncCallback(InspectionSyncHelper inspectionSyncHelper,
					   List<WorkflowExecutionDetails> workflowExecutionDetails,
					   long exectionId, long inspectionId, long workflowId,
					   ProgressDialog progressDialog, String name, boolean flag,
					   long sequence, boolean completeInspection, boolean forceSync,
					   long lastSyncTime, boolean sendAll, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		this.helper = inspectionSyncHelper;
		this.workflowExecutionDetailsList = workflowExecutionDetails;
		this.executionId = exectionId;
		this.inspectionId = inspectionId;
		this.progressDialog = progressDialog;
		this.workflowId = workflowId;
		this.name = name;
		this.flag = flag;
		this.sequence = sequence;
		this.completeInspection = completeInspection;
		this.forceSync = forceSync;
		this.lastSyncTime = lastSyncTime;
		this.sendAll = sendAll;
		this.callback = callback;
	}

	@Override
	public void onDeletedExecutionDetailsList(boolean isDeleted)
	{
		// Only a confirmed deletion starts the details sync, so new details are never sent over
		// undeleted ones.
		if (isDeleted)
		{
			// The relay gets this object so later steps in the chain read the same stored
			// settings.
			InspectionSyncHelper.getExecutionWebServices(helper).syncExecutionDetails(
					executionId,
					inspectionId,
					workflowId,
					name,
					flag,
					sequence,
					completeInspection,
					workflowExecutionDetailsList,
					progressDialog,
					forceSync,
					lastSyncTime,
					sendAll,
					new UploadSyncRelayCallback(this));
		} else
		{
			callback.onDeletedExecutionDetailsList(false);
		}
	}

	@Override
	public void onUploadExecutionDetailsReturned(InspectionCompleteInfo inspectionNameInfo)
	{
		// The inspection is loaded by inspectionId before the branch, but only the completion path
		// uses it.
		Inspection inspection = InspectionSyncHelper.getSQLAdapter(helper).getInspectionDetails(inspectionId);
		if (completeInspection)
		{
			// Completing hands the result to the helper with the helper's own uploadDialog and
			// uploadMessage, and the outer callback is not called.
			InspectionSyncHelper.onInspectionUploadComplete(helper, inspection, inspectionNameInfo, helper.uploadDialog, progressDialog, helper.uploadMessage);
		} else
		{
			callback.onUploadExecutionDetailsReturned(inspectionNameInfo);
		}
	}

	/**
	 * The result callbacks from here to onCreateInspectionResult do nothing at this step.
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
	 * The callback argument goes to the helper, not the stored one, so the caller chooses who
	 * hears about this batch. Parameters such as inspectionId hide the fields with the same names.
	 */
	@Override
	public void onUploadExecutionImages(List<ExecutionImages> unUploadedImages, long executionHeaderId, long inspectionId, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		// this.lastSyncTime is the stored number; the bare lastSyncTime is this call's String.
		InspectionSyncHelper.uploadExecutionImages(executionHeaderId, inspectionId, workflow, this.lastSyncTime, progressDialog, callback, this.helper, lastSyncTime, unUploadedImages, chckList, completeInspection, this.forceSync, this.sendAll);
	}

	/**
	 * Sends pending tasks through the helper's task upload, in the same argument order as the
	 * image upload.
	 */
	@Override
	public void onUploadExecutionTasks(List<Task> unUploadedTasks, long executionHeaderId, long inspectionId, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.uploadExecutionTasks(executionHeaderId, inspectionId, workflow, this.lastSyncTime, progressDialog, callback, this.helper, lastSyncTime, unUploadedTasks, chckList, completeInspection, this.forceSync, this.sendAll);
	}

	/**
	 * Same forwarding for pending videos.
	 */
	@Override
	public void onUploadExecutionVideo(List<ExecutionImages> unuploadedVideo, long executionHeaderId, long inspectionId, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.uploadExecutionVideo(executionHeaderId, inspectionId, workflow, this.lastSyncTime, progressDialog, callback, this.helper, lastSyncTime, unuploadedVideo, chckList, completeInspection, this.forceSync, this.sendAll);
	}

	/**
	 * Same forwarding for pending bill-of-materials rows, whose list comes after the ids in this
	 * call.
	 */
	@Override
	public void onUploadBOMExecutionList(long executionHeaderId, long inspectionId, List<BillOfMaterials> unuploadedBoms, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.uploadBOMExecutionList(executionHeaderId, inspectionId, workflow, this.lastSyncTime, progressDialog, callback, this.helper, lastSyncTime, unuploadedBoms, chckList, completeInspection, this.forceSync, this.sendAll);
	}

	/**
	 * Sends images marked as deleted to the helper's image deletion.
	 */
	@Override
	public void onDeleteExecutionImages(List<ExecutionImages> deletedImages, long executionHeaderId, long inspectionId, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.deleteExecutionImages(executionHeaderId, inspectionId, workflow, this.lastSyncTime, progressDialog, callback, this.helper, lastSyncTime, deletedImages, chckList, completeInspection, this.forceSync, this.sendAll);
	}

	/**
	 * Deleted tasks arrive as a list of ids rather than Task objects.
	 */
	@Override
	public void onDeleteExecutionTasks(List<Long> deletedTasks, long executionHeaderId, long inspectionId, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.deleteExecutionTasks(executionHeaderId, inspectionId, workflow, this.lastSyncTime, progressDialog, callback, this.helper, lastSyncTime, deletedTasks, chckList, completeInspection, this.forceSync, this.sendAll);
	}

	/**
	 * Same forwarding for deleted bill-of-materials rows.
	 */
	@Override
	public void onDeleteBOMExecutionList(long executionHeaderId, long inspectionId, List<BillOfMaterials> deletedBoms, String lastSyncTime, ProgressDialog progressDialog, boolean chckList, long workflow, boolean completeInspection, InspectionSyncHelper.InspectionUploadSyncCommunicator callback)
	{
		InspectionSyncHelper.deleteBOMExecutionList(executionHeaderId, inspectionId, workflow, this.lastSyncTime, progressDialog, callback, this.helper, lastSyncTime, deletedBoms, chckList, completeInspection, this.forceSync, this.sendAll);
	}
}
