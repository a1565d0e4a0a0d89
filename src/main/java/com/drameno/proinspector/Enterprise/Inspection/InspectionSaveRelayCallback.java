/*
 * Relays an image-download result as a save result. When the index reported to onImageDownloaded
 * equals the stored index, it tells saveCallback the inspection was saved, and the task callbacks
 * do nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import java.util.List;

class InspectionSaveRelayCallback implements InspectionSyncHelper.InspectionSyncHelperCommunicator
{
	final private int index;
	final private InspectionSyncHelper.SaveInspectionCommunicator saveCallback;

	InspectionSaveRelayCallback(int index, InspectionSyncHelper.SaveInspectionCommunicator saveCallback)
	{
		this.index = index;
		this.saveCallback = saveCallback;
	}

	@Override
	public void onTaskDownloaded(boolean isCompleted)
	{

	}

	@Override
	public void onTaskUploadSync(boolean isCompleted)
	{

	}

	@Override
	public void onImageDownloaded(List<ExecutionImages> imagesList, InspectionSyncHelper.InspectionSyncHelperCommunicator imageCallback, int index)
	{
		// Calls for any other index produce no save signal.
		if (this.index == index)
		{
			saveCallback.onInspectionSaved(true);
		}
	}
}
