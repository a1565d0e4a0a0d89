/*
 * Runnable that cancels the fragment's progress dialog, reaching the fragment through its
 * enclosing MyTaskFragment$40 instance.
 */
package com.drameno.proinspector.Task;

class MyTaskFragment$40$1 implements Runnable {
    public final MyTaskFragment$40 this$1;

    public MyTaskFragment$40$1(MyTaskFragment$40 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        MyTaskFragment.getProgressDialog(this.this$1.this$0).cancel();
    }
}
