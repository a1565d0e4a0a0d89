/*
 * Draws a horizontally scrolling row of text tabs for a ViewPager and keeps the row in step with
 * paging. setViewPager clears the strip, registers a page-change listener and builds one TextView
 * per adapter page through populateTabs. Each scroll or selection event passes the page and its
 * fraction to TabStrip, which redraws the underline, and then scrolls the row to that tab.
 * setDistributeEvenly must be called before setViewPager, because each tab's layout params are
 * chosen only when the tab is built. Tapping a tab sets the pager's current item, which then fires
 * the same listener.
 */
package com.drameno.proinspector.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs over a ViewPager: one tab per page titled with the adapter's page title, the
 * current page underlined. Tapping a tab shows its page; swiping moves the underline.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the scroll view's width, so weighted tabs can fill the
        // whole row.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        // The strip is the scroll view's only child.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Every tab gets the same share of the width. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** The underline colours, used in turn for the pages. */
    public void setSelectedIndicatorColors(int... colors) {
        // The given array itself is stored, not a copy. invalidate redraws the underline at once
        // in the new colours.
        tabStrip.colors = colors;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Old tabs are removed first so that a second call does not add a second set; passing null
        // leaves the row empty.
        tabStrip.removeAllViews();
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left of the visible area, and positionOffset is how
                // far, from 0 to 1, it has moved toward the next page.
                tabStrip.onPageScrolled(position, positionOffset);
                scrollToTab(position);
            }

            @Override
            public void onPageSelected(int position) {
                // A zero offset makes the underline snap fully under the selected tab.
                tabStrip.onPageScrolled(position, 0f);
                scrollToTab(position);
            }
        });
        populateTabs();
    }

    private void populateTabs() {
        PagerAdapter adapter = viewPager.getAdapter();
        // populateTabs runs only from setViewPager, so an adapter attached later needs another
        // setViewPager call before it gets tabs.
        if (adapter == null) {
            return;
        }
        // Converts 16dp to pixels for the tab padding; for example, 32 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setTextColor(Color.WHITE);
            tab.setAllCaps(true);
            tab.setPadding(padding, padding, padding, padding);
            CharSequence title = adapter.getPageTitle(i);
            // A null page title gives an empty tab instead of failing.
            tab.setText(title == null ? "" : title);
            if (distributeEvenly) {
                // A width of 0 with weight 1 gives each tab an equal share; for example, three
                // tabs in 900 px get 300 px each.
                tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            } else {
                tabStrip.addView(tab);
            }
            // A final copy of i for the click listener to capture.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
        // Places the underline under the pager's current page before any scroll event arrives.
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0f);
    }

    private void scrollToTab(int position) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Brings the tab's left edge to the left of the row; the scroll view stops at its
            // ends.
            smoothScrollTo(tab.getLeft(), 0);
        }
    }

    /**
     * The tabs in a row with the underline under the current one.
     */
    static class TabStrip extends LinearLayout {

        private final Paint paint = new Paint();
        private final int thickness;
        /**
         * Package-private so that setSelectedIndicatorColors can replace it; white by default.
         */
        int[] colors = {Color.WHITE};
        private int selectedPosition;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default, so without this call the underline would
            // never be drawn.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            thickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
        }

        void onPageScrolled(int position, float positionOffset) {
            selectedPosition = position;
            offset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                return;
            }
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            // Moves the underline part of the way toward the next tab. For example, with offset
            // 0.25, current left 0 and next left 200: left = 0.25*200 + 0.75*0 = 50.
            if (offset > 0f && next != null) {
                left = (int) (offset * next.getLeft() + (1f - offset) * left);
                right = (int) (offset * next.getRight() + (1f - offset) * right);
            }
            // The colour is chosen by page index modulo the array length; for example, with two
            // colours, page 3 uses colors[1]. An empty array falls back to white.
            paint.setColor(colors.length == 0 ? Color.WHITE : colors[selectedPosition % colors.length]);
            // The underline is a rectangle of thickness pixels along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }
}
