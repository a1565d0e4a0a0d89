/*
 * When run, replaces whatever is in R.id.container with val$newFragment and adds the change to the
 * back stack, so going back returns to the previous screen. commitAllowingStateLoss lets the
 * change commit even after the activity's state has been saved, but the change can then be lost if
 * the activity is recreated.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drameno.proinspector.R;

class InspectionListDetailsFragment$39 implements Runnable {
    public final Fragment val$newFragment;
    public final InspectionListDetailsFragment this$0;

    public InspectionListDetailsFragment$39(InspectionListDetailsFragment this$0, Fragment fragment) {
        this.this$0 = this$0;
        this.val$newFragment = fragment;
    }

    @Override
    public void run() {
        FragmentTransaction ft = this.this$0.getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, this.val$newFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }
}
