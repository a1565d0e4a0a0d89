/*
 * Turns touches on a RecyclerView into tap and long-press callbacks for the row under the finger.
 * Every intercepted event is fed to a GestureDetector, which decides whether the event completes a
 * tap. Long presses are reported from the detector's own callback with true as the third argument.
 * The listener never consumes events, so scrolling and the rows' own handling keep working.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener
{
	private GestureDetector gestureDetector;
	private ClickListener clickListener;

	public RecyclerTouchListener(Context context, RecyclerView recyclerView, final ClickListener clickListener)
	{
		this.clickListener = clickListener;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Returning true on finger-up makes gestureDetector.onTouchEvent report true for
				// that event, which is what triggers onClick below.
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
				// Position comes from getChildAdapterPosition and can be NO_POSITION if the row is
				// being removed.
				View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
				if (child != null && clickListener != null)
				{
					clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child),true);
				}
			}
		});
	}

	@Override

	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
	{
		View child = rv.findChildViewUnder(e.getX(), e.getY());
		if (child != null && clickListener != null && gestureDetector.onTouchEvent(e))
		{
			clickListener.onClick(child, rv.getChildAdapterPosition(child));
		}
		// Returning false leaves the gesture with the RecyclerView, so onTouchEvent below is not
		// called for it.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e)
	{
		Log.i("On Touch","True");
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
	{

	}
}
