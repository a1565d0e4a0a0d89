/*
 * Declares a single refresh callback that receives the caller's Context.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Context;

public interface FragmentInterface {
    void onRefresh(Context context);
}
