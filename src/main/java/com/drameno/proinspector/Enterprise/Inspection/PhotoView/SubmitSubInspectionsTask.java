package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import android.app.Activity;

import java.util.List;

/**
 * Redraws the pins of the given sub-inspections on the layout; when done,
 * SubInspectionFinishProcessor tells finishProcessor (if any) and zooms to the returned row.
 */
class SubmitSubInspectionsTask implements Runnable {
    public final Activity activity;
    public final List subInspections;
    public final PhotoViewActivity.SubInspectionProcessor finishProcessor;

    SubmitSubInspectionsTask(Activity activity, List subInspections, PhotoViewActivity.SubInspectionProcessor finishProcessor) {
        this.activity = activity;
        this.subInspections = subInspections;
        this.finishProcessor = finishProcessor;
    }

    @Override
    public void run() {
        PhotoViewActivity.resetViewWith((PhotoViewActivity) activity, subInspections, false, false, new SubInspectionFinishProcessor(this));
    }
}
