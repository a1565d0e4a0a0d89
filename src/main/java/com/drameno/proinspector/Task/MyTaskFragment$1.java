/*
 * Replaces whatever fragment sits in R.id.container with nextFragment when run, and records the
 * swap on the back stack so Back returns to the previous screen.
 */
package com.drameno.proinspector.Task;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drameno.proinspector.R;

class MyTaskFragment$1 implements Runnable {
    public final MyTaskFragment myTaskFragment;
    public final Fragment nextFragment;

    public MyTaskFragment$1(MyTaskFragment myTaskFragment, Fragment nextFragment) {
        this.myTaskFragment = myTaskFragment;
        this.nextFragment = nextFragment;
    }

    @Override
    public void run() {
        FragmentTransaction fragmentTransaction = this.myTaskFragment.getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, this.nextFragment);
        fragmentTransaction.addToBackStack(null);
        // Commits even if the activity has already saved its state, where a plain commit would
        // throw an IllegalStateException; the change can then be lost if the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
