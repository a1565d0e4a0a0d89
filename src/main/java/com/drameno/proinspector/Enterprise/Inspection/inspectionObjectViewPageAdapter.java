/*
 * Supplies a ViewPager with a single page, an InspectionListDetailsFragment. Its arguments combine
 * the values captured by the constructor with optional product, tab and request-code values from a
 * Bundle. getCount fixes the page count at 1, so getItem builds a fragment only for position 0,
 * and getPageTitle reads the first entry of a tab-title string resource. instantiateItem and
 * destroyItem keep a position-keyed map of weak references to live fragments, adding an entry on
 * creation and dropping it on teardown.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class inspectionObjectViewPageAdapter extends FragmentPagerAdapter {

    /**
     * Weak references let a fragment be garbage-collected once nothing else holds it, so an
     * entry's get() can return null even before destroyItem removes it.
     */
    private final SparseArray<WeakReference<Fragment>> instantiatedFragment;
    private List<Inspection> inspectionList;
    private int recordCount;
    private long objectID;
    private String entityId;
    private long productId;
    private String[] tabsTitle;
    private StringConstants stringConstants;
    private String attachmentScreenName;
    private Bundle bundle;

    public inspectionObjectViewPageAdapter(FragmentManager fm, Context context, List<Inspection> list,
                                           int count, long objectId, String EntityId, long mProductID,String AttachmentScreenName,Bundle mBundle) {
        super(fm);
        instantiatedFragment = new SparseArray<>();
        stringConstants = new StringConstants();
        // getPageTitle indexes this array directly, so the resource needs at least as many entries
        // as getCount returns.
        tabsTitle = context.getResources().getStringArray(R.array.SlidingTabHeading);
        inspectionList = list;
        recordCount = count;
        objectID = objectId;
        entityId = EntityId;
        productId = mProductID;
        attachmentScreenName = AttachmentScreenName;
        bundle = mBundle;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        instantiatedFragment.remove(position);
        super.destroyItem(container, position, object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabsTitle[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        String productName = "";
        int requestCode = 0;
        String mTabDisplayPosition = "";

        // The bundle is optional: when it is null, the product name and tab positions stay empty
        // and the request code stays 0. When it is present, a missing key yields null for the
        // Strings and 0 for the int.
        if(bundle != null){
            productName = bundle.getString("ProductName");
            mTabDisplayPosition = bundle.getString("TabDisplayPositions");
            requestCode = bundle.getInt("RequestCode");
        }

        switch (position) {
            case 0:
                fragment = new InspectionListDetailsFragment();
                Bundle args = new Bundle();
                // The cast requires the list given to the constructor to be an ArrayList; any
                // other List type throws ClassCastException when the page is first built.
                args.putParcelableArrayList("InspectionList", (ArrayList<? extends Parcelable>) inspectionList);
                args.putInt("RecordCount", recordCount);
                args.putLong("ObjectID", objectID);
                args.putString("EntityId", entityId);
                args.putLong("ProductID", productId);
                args.putString("ProductName",productName);
                args.putInt("RequestCode",requestCode);
                args.putBoolean("IsFromScreen",true);
                args.putString("TabDisplayPositions",mTabDisplayPosition);
                args.putString("AttachmentScreenName",attachmentScreenName);
                fragment.setArguments(args);
                break;

        }
        // Any position other than 0 returns null; getCount stops the pager from asking for one.
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment the FragmentManager already holds for this position.
        // getItem, and the arguments it builds, therefore run only the first time a page is
        // created and are not refreshed on later calls.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        instantiatedFragment.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }

    public interface InspectionCommunicator {
        void sendListToMapFrag(List<Inspection> inspectionList);
        void onRefreshList(String screen);
    }
}
