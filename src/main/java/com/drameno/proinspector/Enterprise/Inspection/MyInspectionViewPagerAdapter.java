/*
 * Supplies the two pages of a task view pager. Position 0 is a MyTaskFragment list and position 1
 * is a MyTaskMapViewFragment. Both get the same argument keys, built from the task list, entity
 * id, product id and tab display setting passed to the constructor. Page titles come from the
 * SlidingTabHeading string array. Each fragment returned by instantiateItem is kept by position
 * through a weak reference and dropped again in destroyItem.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.MyTaskFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyInspectionViewPagerAdapter extends FragmentPagerAdapter {
    private String[] tabsTitle;
    /**
     * Weak references leave fragment lifetime to the fragment manager; entries are keyed by page
     * position.
     */
    private final SparseArray<WeakReference<Fragment>> instantiatedFragment = new SparseArray<>();
    private StringConstants stringConstants;
    private List<MyTask> task_List;
    private String defaultListType,entityId;
    private long productId;
    public MyInspectionViewPagerAdapter(@NonNull FragmentManager fm, Context context, List<MyTask> my_task_list, String entity, long product_id, String tabDisplayPositions) {
        super(fm);
        tabsTitle=context.getResources().getStringArray(R.array.SlidingTabHeading);
        stringConstants = new StringConstants();
        this.task_List = my_task_list;
        this.defaultListType = tabDisplayPositions;
        this.entityId = entity;
        this.productId = product_id;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the superclass destroys the page, so the map never keeps a
        // position whose fragment has gone.
        instantiatedFragment.remove(position);
        super.destroyItem(container, position, object);
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragmentToBeDisplayed = null;

        switch (position){
            case 0:

                fragmentToBeDisplayed = new MyTaskFragment();
                Bundle bundleForTaskFrag = new Bundle();
                // The cast requires task_List to be an ArrayList; any other List implementation
                // throws ClassCastException here.
                bundleForTaskFrag.putParcelableArrayList("MyTasksList",(ArrayList<? extends Parcelable>) task_List);
                Log.i("Adapter",task_List.toString());
                bundleForTaskFrag.putInt("RecordCount",task_List.size());
                bundleForTaskFrag.putString("EntityId",entityId);
                // productId is narrowed through its string form, so a value outside the int range
                // makes Integer.parseInt throw NumberFormatException.
                bundleForTaskFrag.putInt("ProductID",Integer.parseInt(String.valueOf(productId)));
                bundleForTaskFrag.putString("TabDisplayPositions",defaultListType);
                fragmentToBeDisplayed.setArguments(bundleForTaskFrag);
                break;

            case 1:
                fragmentToBeDisplayed = new MyTaskMapViewFragment();
                Bundle mapBundle = new Bundle();
                mapBundle.putParcelableArrayList("MyTasksList",(ArrayList<? extends Parcelable>) task_List);
                Log.i("Adapter",task_List.toString());
                mapBundle.putInt("RecordCount",task_List.size());
                mapBundle.putString("EntityId",entityId);
                mapBundle.putInt("ProductID",Integer.parseInt(String.valueOf(productId)));
                mapBundle.putString("TabDisplayPositions",defaultListType);
                fragmentToBeDisplayed.setArguments(mapBundle);
                break;
        }

        return fragmentToBeDisplayed;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The SlidingTabHeading array must hold at least getCount() entries, or this index throws.
        return tabsTitle[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Fragment fragment = (Fragment) super.instantiateItem(container,position);
        // super.instantiateItem returns the fragment the manager already holds for this position
        // when there is one, so repeated calls overwrite the same entry.
        instantiatedFragment.put(position,new WeakReference<>(fragment));
        return  fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, matching the two cases in getItem; getItem returns null for any
        // other position.
        return 2;
    }
}
