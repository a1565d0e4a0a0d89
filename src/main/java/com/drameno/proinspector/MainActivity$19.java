/*
 * Shows a given fragment in the activity's container view by replacing whatever is there, as a
 * Runnable that can be posted to run later.
 */
package com.drameno.proinspector;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

class MainActivity$19 implements Runnable {
    public final MainActivity activity;
    public final Fragment fragment;

    public MainActivity$19(MainActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentManager manager = this.activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, this.fragment);
        // Recording the replace on the back stack lets the Back button bring the previous fragment
        // back.
        transaction.addToBackStack((String)null);
        // Unlike commit, this does not throw when the activity has already saved its state; the
        // change may simply be lost if that state is restored later.
        transaction.commitAllowingStateLoss();
    }
}
