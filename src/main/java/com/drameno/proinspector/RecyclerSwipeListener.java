/*
 * Builds an ItemTouchHelper that lets rows of a RecyclerView be swiped and reports the swiped
 * adapter position to a SwipeListenerCommunicator. When allowRightSwipe is 1, both directions are
 * enabled and a red strip with a delete icon is painted behind the row as it slides. Any other
 * value enables left swipes only, with default drawing. Dragging to reorder is off in both cases.
 * The constructor prepares the paint, colour and icon, and does not attach the helper it returns.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerSwipeListener {


    /**
     * May be null; every swipe checks it before calling.
     */
    private SwipeListenerCommunicator swipeListenerCommunicator;

    /**
     * Only the value 1 turns on right swipes and the custom background.
     */
    private final int allowRightSwipe;
    /**
     * One drawable reused on every frame; its colour and bounds are reset before each draw.
     */
    private ColorDrawable mBackground;
    private int backgroundColor;
    private Drawable deleteDrawable;
    private int intrinsicWidth;
    private int intrinsicHeight;
    /**
     * The CLEAR transfer mode erases pixels instead of painting over them.
     */
    private Paint mClearPaint;


    public RecyclerSwipeListener(Context tilesContext, int allowRightSwipe, RecyclerView recyclerView, SwipeListenerCommunicator swipeListenerCommunicator) {

        this.swipeListenerCommunicator = swipeListenerCommunicator;
        this.allowRightSwipe = allowRightSwipe;
        mBackground = new ColorDrawable();
        backgroundColor = Color.parseColor("#b80f0a");
        mClearPaint = new Paint();
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        deleteDrawable = ContextCompat.getDrawable(tilesContext, R.drawable.ic_delete_icon);
        // The icon's own size is kept to centre it vertically and to place it inside the strip.
        intrinsicWidth = deleteDrawable.getIntrinsicWidth();
        intrinsicHeight = deleteDrawable.getIntrinsicHeight();


    }


    public ItemTouchHelper getItemTouchListener() {

        if (allowRightSwipe == 1) {

            // Drag directions 0 disable moving rows; only horizontal swipes are recognised.
            ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {


                    // The position can be RecyclerView.NO_POSITION (-1) if the row was already
                    // removed, and it is passed on unchanged.
                    long position = viewHolder.getAdapterPosition();
                    if (direction == ItemTouchHelper.LEFT) {

                        if (swipeListenerCommunicator != null) {
                            // ItemTouchHelper leaves the swiped row off-screen; the listener has
                            // to update the adapter for the row to come back or disappear.
                            swipeListenerCommunicator.onLeftSwipe((int) position);
                        }

                    } else if (direction == ItemTouchHelper.RIGHT) {

                        if (swipeListenerCommunicator != null) {
                            swipeListenerCommunicator.onRightSwipe((int) position);
                        }

                    }
                }


                @Override
                public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                    super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                }


                @Override
                public void onChildDraw(Canvas c, RecyclerView
                        recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                        int actionState, boolean isCurrentlyActive) {

                    View itemView = viewHolder.itemView;
                    int itemHeight = itemView.getHeight();
                    boolean isCancelled = dX == 0 && !isCurrentlyActive;
                    // A released swipe that has slid back to rest gets no red strip; the method
                    // returns after the default drawing.
                    if (isCancelled) {

                        clearCanvas(c, itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                        return;

                    }


                    mBackground.setColor(backgroundColor);

                    // The strip runs from the right edge shifted by dX to the right edge. For
                    // example, right 1080 and dX -300 gives 780 to 1080.
                    // A right swipe (positive dX) mirrors this from the left edge.
                    if (dX > 0) {
                        mBackground.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int) dX, itemView.getBottom());
                    } else {
                        mBackground.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    }
                    mBackground.draw(c);

                    // The icon is centred vertically, and its horizontal gap from the strip's
                    // inner edge equals the vertical gap. For example, height 200 and icon 48 give
                    // a gap of 76. A left swipe with right 1080 and dX -300 puts the icon at 856
                    // to 904. A right swipe with left 0 and dX 300 puts it at 300 - 76 - 48 = 176
                    // to 224.
                    int deleteIconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                    int deleteIconMargin = (itemHeight - intrinsicHeight) / 2;
                    int deleteIconLeft = dX > 0 ? (int) (itemView.getLeft() + dX) - deleteIconMargin - intrinsicWidth : (int) (itemView.getRight() + dX) + deleteIconMargin;
                    int deleteIconRight = deleteIconLeft + intrinsicWidth;
                    int deleteIconBottom = deleteIconTop + intrinsicHeight;


                    deleteDrawable.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
                    deleteDrawable.draw(c);

                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }

                // The boxed Float arguments are unboxed for drawRect.
                private void clearCanvas(Canvas c, Float left, Float top, Float right, Float bottom) {
                    c.drawRect(left, top, right, bottom, mClearPaint);
                }

            };
            return new ItemTouchHelper(simpleCallback);

        } else {
            // Left swipes only; right swipes are not recognised, so onRightSwipe is not reached
            // from this callback.
            ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {


                    long position = viewHolder.getAdapterPosition();
                    if (direction == ItemTouchHelper.LEFT) {

                        if (swipeListenerCommunicator != null) {
                            swipeListenerCommunicator.onLeftSwipe((int) position);
                        }
                    }

                }

                @Override
                public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                    super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                }


                @Override
                public void onChildDraw(Canvas c, RecyclerView
                        recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                        int actionState, boolean isCurrentlyActive) {


                    // No background is painted in this mode; rows slide with the default drawing
                    // only.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }
            };


            return new ItemTouchHelper(simpleCallback);
        }

    }

    public interface SwipeListenerCommunicator {

        /**
         * Receives the adapter position taken when the swipe completed.
         */
        void onLeftSwipe(int position);

        void onRightSwipe(int position);

        void onCancel();

    }


}
