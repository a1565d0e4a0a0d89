package com.drameno.proinspector.Enterprise.Inspection.PhotoView;

import com.drameno.proinspector.RiskManagement.SubInspection;

/**
 * The photo view screen as seen by the sub-inspection delete and restore dialog listeners
 * (DeleteInspectionConfirmListener, RestoreInspectionListener, RestoreInspectionDismissListener).
 */
class SubInspectionDeleteHandler {

    /** A swiped sub-inspection row: the handler, the row's sub-inspection and its position. */
    static class SwipedItem {
        public final SubInspectionDeleteHandler listener;
        public final SubInspection subInspection;
        public final int position;

        SwipedItem(SubInspectionDeleteHandler listener, SubInspection subInspection, int position) {
            this.listener = listener;
            this.subInspection = subInspection;
            this.position = position;
        }
    }

    public final PhotoViewActivity activity;

    SubInspectionDeleteHandler(PhotoViewActivity activity) {
        this.activity = activity;
    }
}
