/*
 * Runs when submitting sub-inspections finishes. It first calls onSubmitAll on the owner task's
 * finishProcessor, if one is set. Then, on the UI thread and only when isOnActivityReturn holds,
 * it zooms to the sub-inspection matching the stored row number. This class's own onSubmitAll does
 * nothing.
 */
package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.app.Activity;

import java.util.List;

class SubInspectionFinishProcessor implements PhotoViewActivity.SubInspectionProcessor
{
    public final SubmitSubInspectionsTask owner;

    @Override
    public void onFinish()
    {
        Activity activity;
        List list;

        if(owner.finishProcessor != null)
            owner.finishProcessor.onSubmitAll();

        // The lambda casts activity to PhotoViewActivity, so owner.activity must be one.
        activity = owner.activity;
        list = owner.subInspections;
        // The zoom goes through runOnUiThread so that view work happens on the main thread.
        activity.runOnUiThread(() -> {
            if (PhotoViewActivity.isOnActivityReturn((PhotoViewActivity) activity))
            {
                // The stored row number becomes a list index by subtracting 1, so row 3 zooms to
                // index 2; a value of 0 or less skips the zoom.
                if(PhotoViewActivity.getPRowNumber((PhotoViewActivity) activity) > 0)
                    PhotoViewActivity.zoomToSubInspection((PhotoViewActivity) activity, (int) PhotoViewActivity.getPRowNumber((PhotoViewActivity) activity) - 1, list);
            }
        });
    }

    @Override
    public void onSubmitAll()
    {

    }

    public SubInspectionFinishProcessor(SubmitSubInspectionsTask owner)
    {
        this.owner = owner;
    }
}
