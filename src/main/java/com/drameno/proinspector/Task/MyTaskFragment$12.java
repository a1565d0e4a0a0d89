/*
 * Routes any click on its view to MyTaskFragment.handleButtonClick; the clicked view itself is
 * ignored.
 */
package com.drameno.proinspector.Task;

import android.annotation.SuppressLint;
import android.view.View;

class MyTaskFragment$12 implements View.OnClickListener {
    public final MyTaskFragment myTaskFragment;

    public MyTaskFragment$12(MyTaskFragment myTaskFragment) {
        this.myTaskFragment = myTaskFragment;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View v) {
        MyTaskFragment.handleButtonClick(this.myTaskFragment);
    }
}
