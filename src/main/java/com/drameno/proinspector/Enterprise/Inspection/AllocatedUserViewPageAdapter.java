/*
 * Supplies the one or two page fragments shown in the allocated-user dialog's ViewPager, and lets
 * the dialog reach those fragments later. The page count comes from the size argument, while the
 * fragment placed at each position depends on which of the two lists is null. instantiateItem and
 * destroyItem keep a weak, position-keyed record of the live fragments, so getFragment can return
 * them without keeping them in memory. Tab titles come from translations, or from a string array
 * resource when either translation is empty.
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

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AllocatedUserViewPageAdapter extends FragmentPagerAdapter {
    /**
     * Holds weak references so that a fragment released by the FragmentManager can be collected;
     * an entry is removed when its page is destroyed.
     */
    private final SparseArray<WeakReference<Fragment>> instantiatedFragment = new SparseArray<>();
    private List<ObjectContacts> objectContactsList;
    private List<ObjectContacts> objectContactsUserList;
    private int contactName;
    private int size;
    private long entityId;
    private String[] tabsTitle;
    private StringConstants stringConstants;

    /**
     * Implemented by the dialog. sendUser delivers a chosen contact, and the other two methods
     * clear selections on its pages.
     */
    public interface AllocatedUserCommunicator {
        void sendUser(ObjectContacts objectContacts);

        void unCheckStoreUser();

        void unCheckUser();
    }

    public AllocatedUserViewPageAdapter(FragmentManager fm, Context applicationContext, List<ObjectContacts> objectContactsList,
                                        List<ObjectContacts> objectContactsUserList, int contactName, int size, long entityId) {
        super(fm);
        this.size = size;
        this.entityId = entityId;
        String users = "SC022_lbl_Users";
        String translatedUsers = BaseFunction.translateMessages(applicationContext, users);
        String objectUsers = "SC022_lbl_ObjectUsers";
        String translatedObjectUsers = BaseFunction.translateMessages(applicationContext, objectUsers);
        // Both translations must be present to be used; if either is empty, both titles come from
        // the resource array instead.
        if (!translatedUsers.isEmpty() && !translatedObjectUsers.isEmpty()) {
            tabsTitle = new String[2];
            tabsTitle[0] = translatedUsers;
            tabsTitle[1] = translatedObjectUsers;
        } else {
            tabsTitle = applicationContext.getResources().getStringArray(R.array.Users);
        }
        this.stringConstants = new StringConstants();
        this.objectContactsList = objectContactsList;
        this.objectContactsUserList = objectContactsUserList;
        this.contactName = contactName;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        instantiatedFragment.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds instead of
        // calling getItem, so the fragment it returns is the one recorded.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        instantiatedFragment.put(position, new WeakReference<Fragment>(fragment));
        return fragment;
    }

    @Override
    public int getCount() {
        // Must not exceed the number of titles, because getPageTitle indexes tabsTitle directly.
        return size;
    }

    @Nullable
    public Fragment getFragment(int position) {
        // Returns null when the page was never instantiated, has been destroyed, or its fragment
        // was collected.
        final WeakReference<Fragment> wr = instantiatedFragment.get(position);
        if (wr != null) {
            return wr.get();
        } else {
            return null;
        }
    }

    // This determines the fragment for each tab
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A null contacts list puts a UserFragment at page 0, which also covers the case where
        // both lists are null. A null users list puts a StoreUserFragment there instead. With both
        // lists present, page 0 shows users and page 1 shows contacts. Any other position yields
        // null.
        if (objectContactsList == null) {
            if (position == 0) {
                fragment = new UserFragment();
                Bundle bundle = new Bundle();
                // The cast requires the list to be an ArrayList, otherwise a ClassCastException is
                // thrown; a null list passes through unchanged.
                bundle.putParcelableArrayList("ObjectUserContactsList", (ArrayList<? extends Parcelable>) objectContactsUserList);
                bundle.putInt("Name", contactName);
                bundle.putInt("FragmentsSize", size);
                bundle.putLong("EntityId", entityId);
                fragment.setArguments(bundle);
            }
        } else if (objectContactsUserList == null) {
            if (position == 0) {
                fragment = new StoreUserFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("ObjectContactsList", (ArrayList<? extends Parcelable>) objectContactsList);
                bundle.putInt("Name", contactName);
                bundle.putInt("FragmentsSize", size);
                fragment.setArguments(bundle);
            }
        } else {
            // The two-page bundles carry no FragmentsSize, and the contacts page receives no
            // EntityId.
            if (position == 0) {
                fragment = new UserFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("ObjectUserContactsList", (ArrayList<? extends Parcelable>) objectContactsUserList);
                bundle.putInt("Name", contactName);
                bundle.putLong("EntityId", entityId);
                fragment.setArguments(bundle);
            } else if (position == 1) {
                fragment = new StoreUserFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("ObjectContactsList", (ArrayList<? extends Parcelable>) objectContactsList);
                bundle.putInt("Name", contactName);
                fragment.setArguments(bundle);
            }
        }
        return fragment;
    }

    // This determines the title for each tab
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return tabsTitle[position];
    }
}
