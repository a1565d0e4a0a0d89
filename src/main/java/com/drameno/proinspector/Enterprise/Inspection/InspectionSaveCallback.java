/*
 * Turns the helper's sync callbacks into a save signal. Only onImageDownloaded acts: it reports a
 * successful save when its index equals the one given at construction, and the task callbacks do
 * nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import java.util.List;

class InspectionSaveCallback implements InspectionSyncHelper.InspectionSyncHelperCommunicator
{
	private final int index;
	private final InspectionSyncHelper.SaveInspectionCommunicator saveCallback;

	InspectionSaveCallback(int index, InspectionSyncHelper.SaveInspectionCommunicator saveCallback)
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
		// Any other index is ignored, so no save signal is sent for it.
		if (this.index == index)
		{
			saveCallback.onInspectionSaved(true);
		}
	}
}
