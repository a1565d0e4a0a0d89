/*
 * Opens the activity's popup menu when the attached view is clicked; the handler is marked as
 * needing API level 19 (KitKat).
 */
package com.drameno.proinspector;

import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

class MainActivity$11 implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivity$11(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @RequiresApi(
            api = Build.VERSION_CODES.KITKAT
    )
    public void onClick(View view) {
        MainActivity.runOpenPopupMenu(this.activity);
    }
}
