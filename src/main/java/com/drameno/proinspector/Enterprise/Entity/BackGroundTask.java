/*
 * Each job passed to execute runs in order on the AsyncTask worker thread; nothing is returned or
 * posted back to the caller.
 */
package com.drameno.proinspector.Enterprise.Entity;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs PopulateLookUp jobs off the main thread.
 */
public class BackGroundTask extends AsyncTask<PopulateLookUp, Void, Void> {
    private final Context context;

    public BackGroundTask(Context context) {
        // Only the application context is kept, not the context passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(PopulateLookUp... jobs) {
        for (PopulateLookUp job : jobs) {
            job.run(context);
        }
        return null;
    }
}
