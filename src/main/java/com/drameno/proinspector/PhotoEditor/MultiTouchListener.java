/*
 * Tracks one gesture at a time in fields shared between events. ACTION_DOWN records the start
 * point, ACTION_MOVE either moves the view by raw-screen deltas or, with two fingers, scales it,
 * and ACTION_UP reports a tap only when nothing marked the gesture as moved. Every event is
 * consumed.
 */
package com.drameno.proinspector.PhotoEditor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a text placed on the photo with one finger and scales it with two; a tap without
 * movement hands the view to the listener for editing.
 */
public class MultiTouchListener implements View.OnTouchListener {

    public interface OnMultiTouchListener {
        void onTextEdit(View view);
    }

    /**
     * Pixels a finger may drift from its down point on either axis before the gesture counts as a
     * drag; 10.5 px off marks it moved, 10 px does not.
     */
    private static final float TAP_SLOP = 10f;

    private OnMultiTouchListener onMultiTouchListener;
    private float downRawX, downRawY, lastRawX, lastRawY;
    private float startSpacing, startScale;
    private boolean moved;

    public void setOnMultiTouchListener(OnMultiTouchListener listener) {
        this.onMultiTouchListener = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the deltas correct while the view itself moves under
                // the finger.
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event) * view.getScaleX();
                startScale = view.getScaleX();
                // A second finger rules out a tap, so lifting after a pinch never opens the
                // editor.
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startSpacing > 0) {
                    // Example: start scale 1 and spacing 100 give startSpacing 100; fingers 150
                    // apart at scale 1 give 1 * 150 * 1 / 100 = 1.5. The startSpacing > 0 check
                    // avoids dividing by zero when both fingers landed on one point.
                    float scale = startScale * spacing(event) * view.getScaleX() / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (Float.isNaN(lastRawX)) {
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    if (Math.abs(lastRawX - downRawX) > TAP_SLOP || Math.abs(lastRawY - downRawY) > TAP_SLOP) {
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Clearing the last position makes the next single-finger move re-base instead of
                // applying a delta measured from another pointer.
                lastRawX = lastRawY = Float.NaN;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && onMultiTouchListener != null) {
                    onMultiTouchListener.onTextEdit(view);
                }
                break;
            default:
                break;
        }
        // Returning true keeps the later MOVE and UP events coming to this listener.
        return true;
    }

    /**
     * Distance between the first two pointers in view coordinates; both callers run only when at
     * least two pointers are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
