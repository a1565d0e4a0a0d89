/*
 * Pages an onboarding carousel inside a ViewPager. Each page holds only its screen's image, while
 * the title, subtitle and button views passed in sit outside the pager and are rewritten for
 * whichever screen is selected. instantiateItem inflates and attaches a page, and on its first
 * call it also fills those shared views for screen 0 and registers the page change listener that
 * calls setDetails. moveNextPosition uses the viewPager field, which is only set once
 * instantiateItem or destroyItem has run, so it must not be called before the pager has created a
 * page.
 */
package com.drameno.proinspector.User;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.FirebaseUtil.model.OnboardingModel;
import com.drameno.proinspector.R;

import java.util.List;

public class CarouselAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * One entry per page; its size is the page count and each index is a pager position.
     */
    private List<OnboardingModel> onBoardScreenLst;
    private TextView onboardTitleTV;
    private TextView onboardSubTitleTV;
    private Button onboardLogInBT;
    private TextView onboardSkipTV;
    private Button onboardNextBT;
    /**
     * Taken from the container on every instantiateItem and destroyItem, so it points at the pager
     * this adapter is attached to.
     */
    private ViewPager viewPager;
    private boolean skipScreens;
    /**
     * Guards the one-time setup in instantiateItem, so the page change listener is registered
     * exactly once.
     */
    private boolean isInitial = true;

    public CarouselAdapter(Context context,
                           List<OnboardingModel> onBoardScreenLst,
                           TextView onboardTitleTV,
                           TextView onboardSubTitleTV,
                           Button onboardLogInBT,
                           TextView onboardSkipTV,
                           Button onboardNextBT, boolean skipScreens) {
        this.context = context;
        this.onBoardScreenLst = onBoardScreenLst;
        this.onboardTitleTV = onboardTitleTV;
        this.onboardSubTitleTV = onboardSubTitleTV;
        this.onboardLogInBT = onboardLogInBT;
        this.onboardSkipTV = onboardSkipTV;
        this.onboardNextBT = onboardNextBT;
        this.skipScreens = skipScreens;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page View itself, so matching by identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the page is attached by the explicit addView below.
        View view = layoutInflater.inflate(R.layout.onboarding_item, null);

        final ImageView imageView = (ImageView) view.findViewById(R.id.image_view);

        viewPager = (ViewPager) container;
        viewPager.addView(view, 0);


        // Each page shows its own screen's image.
        setImage(imageView, onBoardScreenLst.get(position).getImageString());

        // onPageSelected does not fire for the page shown at start, so the first page created sets
        // the shared views for screen 0 once and adds the only page change listener.
        if (isInitial) {
            isInitial = false;
            setDetails(0);

            // On a page change, the shared views get the selected screen's text and buttons.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setDetails(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        return view;
    }

    /**
     * The screen's isGotoLogin flag chooses between two button states. Take three screens where
     * only the last has the flag set: pages 0 and 1 show Next and Skip with Log In gone, and page
     * 2 shows only Log In.
     */
    private void setDetails(int position) {
        onboardTitleTV.setText(onBoardScreenLst.get(position).getTitle());
        onboardSubTitleTV.setText(onBoardScreenLst.get(position).getSubtitle());
        if (onBoardScreenLst.get(position).isGotoLogin()){
            onboardLogInBT.setVisibility(View.VISIBLE);
            onboardNextBT.setVisibility(View.GONE);
            onboardSkipTV.setVisibility(View.GONE);
        } else {
            onboardLogInBT.setVisibility(View.GONE);
            onboardNextBT.setVisibility(View.VISIBLE);
            onboardSkipTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager is captured here as well as in instantiateItem.
        viewPager = (ViewPager) container;
        View view = (View) object;
        viewPager.removeView(view);
    }

    /**
     * With b true it jumps straight to the last screen, for example index 3 of four screens. With
     * b false it advances one page, and ViewPager clamps an index past the end to the last page.
     */
    public void moveNextPosition(boolean b) {
        int pos;
        if (b) {
            pos = onBoardScreenLst.size() - 1;
        } else {
            pos = viewPager.getCurrentItem() + 1;
        }
        viewPager.setCurrentItem(pos);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Keeps the default POSITION_UNCHANGED, so notifyDataSetChanged does not recreate pages
        // that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return onBoardScreenLst.size();
    }
    /**
     * Does nothing when imageView is null. A non-empty string is decoded to a Bitmap through
     * BaseFunction before Glide loads it, and a null or empty string loads the bundled drawable
     * instead.
     */
    public void setImage(ImageView imageView, String imageBase64) {
        if (imageView != null) {
            if (imageBase64 != null && !imageBase64.isEmpty()) {
                Bitmap bitmap = BaseFunction.decodeBase64ToBitmap(imageBase64);
                Glide.with(imageView.getContext())
                        .load(bitmap)
                        .into(imageView);
            } else {
                // Set a placeholder image if no image is available
                Glide.with(context)
                        .load(R.drawable.keep_organized)
                        .into(imageView);
            }
        }
    }
}
