/*
 * Resets the activity's floating action button and tints it with the primary colour, typically
 * posted to run later on the UI thread.
 */
package com.drameno.proinspector;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

class MainActivity$18 implements Runnable {
    public final MainActivity activity;

    public MainActivity$18(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    @RequiresApi(
            api = Build.VERSION_CODES.M
    )
    public void run() {
        MainActivity.resetFab(this.activity);
        FloatingActionButton fab = MainActivity.getFab(this.activity);
        // Context.getColorStateList needs API 23, which matches the RequiresApi level on run.
        fab.setBackgroundTintList(MainActivity.getContext(this.activity).getColorStateList(R.color.colorPrimary));
    }
}
