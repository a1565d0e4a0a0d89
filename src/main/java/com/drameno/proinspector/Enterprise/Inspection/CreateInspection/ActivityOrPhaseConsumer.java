/*
 * Wraps one of two static copy helpers on NewInspectionActivity$9 as an IntConsumer. Each int
 * passed to accept is forwarded with the stored callback and the two stored items. The variant
 * fixed at construction decides which helper runs and which type the items are cast to.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.os.Parcelable;

import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.Phase;

import java.util.function.IntConsumer;

public final class ActivityOrPhaseConsumer implements IntConsumer {
    // 0: the items are activities, otherwise phases
    public final int variant;
    public final NewInspectionActivity$9 callback;
    public final Parcelable first;
    public final Parcelable second;

    public ActivityOrPhaseConsumer(NewInspectionActivity$9 callback, Parcelable first, Parcelable second, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    @Override 
    public final void accept(int i) {
        switch (this.variant) {
            case 0:
                NewInspectionActivity$9.copyUserImageOf(this.callback, (Activity) this.first, (Activity) this.second, i);
                return;
            // Any nonzero variant lands here, so first and second must then be Phase instances or
            // the casts throw ClassCastException.
            default:
                NewInspectionActivity$9.copyActivityImagesOf(this.callback, (Phase) this.first, (Phase) this.second, i);
                return;
        }
    }
}
