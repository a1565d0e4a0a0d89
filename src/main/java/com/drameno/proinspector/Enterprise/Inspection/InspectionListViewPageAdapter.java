/*
 * Supplies a two-tab pager for an inspection list. The constructor stores the list, its record
 * count and identifiers, and an optional caller bundle, and getItem builds a new fragment for each
 * tab whose arguments carry those values. Position 0 gives a details fragment with extra product,
 * request and screen keys, and position 1 gives a map fragment with only the shared five.
 * instantiateItem and destroyItem keep a position-to-fragment map of weak references in step with
 * the pager, and tab titles come from a string array resource read once.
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

public class InspectionListViewPageAdapter extends FragmentPagerAdapter {

    /**
     * Weak references let a fragment be garbage-collected once the FragmentManager lets it go,
     * even while its position is still in this map.
     */
    private final SparseArray<WeakReference<Fragment>> instantiatedFragment = new SparseArray<>();

    private String[] tabsTitle;
    private List<Inspection> inspectionList;
    private int recordCount;
    private long objectID;
    private String entityId;
    private long productId;
    private String attachmentScreenName;
    /**
     * Optional; when it is null, getItem falls back to an empty product name, empty tab positions
     * and request code 0.
     */
    private Bundle bundle;
    private StringConstants stringConstants = new StringConstants();


    public InspectionListViewPageAdapter(FragmentManager fm, Context applicationContext,
                List<Inspection> inspectionList, int recordCount, long objectID, String entityID,
                long productId, String attachmentScreenName, Bundle bundle ){
        super(fm);
        // getPageTitle indexes this array by tab position, so the resource needs at least
        // getCount() entries.
        this.tabsTitle = applicationContext.getResources().getStringArray(R.array.SlidingTabHeading);
        this.inspectionList = inspectionList;
        this.recordCount = recordCount;
        this.objectID = objectID;
        this.entityId = entityID;
        this.productId = productId;
        this.attachmentScreenName = attachmentScreenName;
        this.bundle = bundle;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // put overwrites any earlier entry for the position, so a page created again replaces its
        // old reference.
        instantiatedFragment.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        instantiatedFragment.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment  mFragment = null;
        // This local shadows the field of the same name; the field is reached through this.bundle
        // below.
        Bundle bundle;
        String pName = "";
        String tabDPosition = "";
        int reqCode = 0;
        if(this.bundle != null){
            // getString returns null for an absent key, so these values can still be null even
            // when a bundle is present.
            pName = this.bundle.getString(stringConstants.ProductName);
            tabDPosition = this.bundle.getString(stringConstants.TabDisplayPositions);
            reqCode = this.bundle.getInt(stringConstants.RequestCode);
        }

        switch(position){
            case 0:
                mFragment = new InspectionListDetailsFragment();
                bundle = new Bundle();
                // Precondition: inspectionList must really be an ArrayList of Parcelable elements,
                // or this cast throws ClassCastException.
                bundle.putParcelableArrayList(stringConstants.InspectionList,
                        (ArrayList<? extends Parcelable>) inspectionList);
                bundle.putInt(stringConstants.RecordCount, recordCount);
                bundle.putLong("ObjectID", objectID);
                bundle.putString("EntityId", entityId);
                bundle.putLong("ProductID", productId);
                bundle.putString(stringConstants.ProductName, pName);
                bundle.putInt(stringConstants.RequestCode, reqCode);
                // Only the details tab gets this flag; the map tab's arguments stop at ProductID.
                bundle.putBoolean(stringConstants.IsFromScreen, true);
                bundle.putString(stringConstants.TabDisplayPositions, tabDPosition);
                bundle.putString(stringConstants.AttachmentScreenName, attachmentScreenName);
                mFragment.setArguments(bundle);
                return mFragment;
            case 1:
                mFragment = new InspectionListMapViewFragment();
                bundle = new Bundle();
                bundle.putParcelableArrayList(stringConstants.InspectionList, (ArrayList<? extends Parcelable>) inspectionList);
                bundle.putInt(stringConstants.RecordCount, recordCount);
                bundle.putLong("ObjectID", objectID);
                bundle.putString("EntityId", entityId);
                bundle.putLong("ProductID", productId);
                mFragment.setArguments(bundle);
                return mFragment;
            // getCount returns 2, so the pager only asks for positions 0 and 1.
            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabsTitle[position];
    }

    /**
     * Callback contract with two operations: handing an inspection list to the map fragment, and
     * asking for a list refresh with a string that names the caller.
     */
    public interface InspectionCommunicator{
        void sendListToMapFrag(List<Inspection> inspList);
        void onRefreshList(String callFrom);
    }
}
