/*
 * Turns a confirmed single tap into a click on the RecyclerView child lying under the tap point.
 */
package com.drameno.proinspector;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gestures over a list: a single tap clicks the row under the finger.
 */
public class RecyclerViewOnGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final RecyclerView recyclerView;

    public RecyclerViewOnGestureListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view != null) {
            return view.performClick();
        }
        // A tap between or below the rows finds no child and falls back to the default handling,
        // which reports it as not handled.
        return super.onSingleTapConfirmed(e);
    }
}
