/*
 * Callback for the hold-clone inspection update that only writes the returned flag to the debug
 * log. A null flag is logged as the text null by String.valueOf.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.util.Log;

class InspectionSyncHelper$6 implements InspectionWebServices.UpdateHoldCloneInspection {
    public InspectionSyncHelper$6() {
    }

    @Override
    public void UpdateHoldCloneInspection( Boolean subInspectionCreated) {
        Log.d("SubInspOnHoldService", String.valueOf( subInspectionCreated));
    }
}
