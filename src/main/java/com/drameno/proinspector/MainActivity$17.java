/*
 * Finishes launching a task screen once a task type is chosen: the picked type id is added to an
 * Intent prepared earlier, which is then started for a result.
 */
package com.drameno.proinspector;

import android.content.Intent;

import com.drameno.proinspector.Task.TaskTypeSelectionDialog;

import java.util.Objects;

class MainActivity$17 implements TaskTypeSelectionDialog.TaskTypeSelectionCommunicator {
    public final MainActivity activity;
    public final Intent intentObj;

    public MainActivity$17(MainActivity activity, Intent intentObj) {
        this.activity = activity;
        this.intentObj = intentObj;
    }

    @Override
    public void onTaskTypeSelected(int taskTypeId) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(MainActivity.getConstants(mainActivity));
        // The Intent is changed in place, so the same object given to the constructor carries the
        // extra.
        this.intentObj.putExtra("TaskTypeId", taskTypeId);
        // Results come back to the activity's onActivityResult under request code 50.
        this.activity.startActivityForResult(this.intentObj, 50);
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
