/*
 * Each touch-down starts a new Path stored with the current colour, and moves extend it. onDraw
 * repaints every kept stroke with one shared Paint. strokes holds the drawn history in order and
 * undone is a stack of removed strokes. Starting a new stroke empties undone, so redo works only
 * until the next stroke.
 */
package com.drameno.proinspector.PhotoEditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-hand drawing layer of the photo editor. Each stroke keeps the colour chosen when it was
 * drawn; undo and redo step through the strokes, clear removes them all.
 */
public class OnDrawView extends View {

    /**
     * Keeps each path with its own colour, so a later setColor does not recolour earlier strokes.
     */
    private static class Stroke {
        final Path path;
        final int color;

        Stroke(Path path, int color) {
            this.path = path;
            this.color = color;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    /**
     * Shared by all strokes: width 8 with round joins and caps; onDraw sets its colour per stroke.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path currentPath;
    private int color = Color.RED;

    public OnDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8f);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void clear() {
        // Both lists are emptied, so cleared strokes cannot be brought back with redo.
        strokes.clear();
        undone.clear();
        invalidate();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // The newest stroke moves onto the undone stack; with nothing drawn this does nothing.
            undone.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            // Restores the most recently undone stroke to the end of the history.
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            paint.setColor(stroke.color);
            canvas.drawPath(stroke.path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // The stroke joins the list at touch-down, so it is drawn and can be undone while
                // the finger is still moving.
                strokes.add(new Stroke(currentPath, color));
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                // Skips a MOVE that arrives with no stroke started by a DOWN on this view.
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends the stroke so later moves cannot extend it; the path itself stays in
                // strokes.
                currentPath = null;
                break;
            default:
                // Other actions are declined and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }
}
