/*
 * A scroll listener whose state-change callback only passes the event on to
 * RecyclerView.OnScrollListener, adding no behaviour of its own.
 */
package com.drameno.proinspector.Task;

import androidx.recyclerview.widget.RecyclerView;

class MyTaskFragment$16 extends RecyclerView.OnScrollListener {
    public MyTaskFragment$16() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
