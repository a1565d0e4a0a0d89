/*
 * Reserves and paints a horizontal line in R.color.divider below list rows. getItemOffsets adds
 * space under every row, and onDraw paints the line into that space for every visible row except
 * the last.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line in the divider colour under every row but the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.divider));
        // One dp in pixels, rounded and at least 1: density 2.75 gives 3 px, and 1.5 gives 2 px.
        height = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Stops one short of childCount, so the last visible child keeps its space but gets no
        // line.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the bottom margin, where the reserved offset space begins.
            int top = child.getBottom() + params.bottomMargin;
            canvas.drawRect(left, top, right, top + height, paint);
        }
    }
}
