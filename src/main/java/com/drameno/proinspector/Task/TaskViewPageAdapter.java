/*
 * Supplies a pager with two tabs: position 0 builds a TaskFragment and position 1 a
 * SubTaskFragment, and each gets the launching intent's extras as its arguments. Tab titles come
 * from translations, with a string-array resource as the fallback. A weak reference to each live
 * fragment is kept by position, added when the pager instantiates a page and removed when it
 * destroys one, so callers can reach a tab's fragment through getFragment. Two static ids, reset
 * to 0 by every new adapter, are shared by all instances and their readers.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.lang.ref.WeakReference;

public class TaskViewPageAdapter extends FragmentPagerAdapter {

    /**
     * Static, so one value is shared by every adapter and every reader; the constructor resets it
     * to 0.
     */
    public static long parentId;
    public static long parentLocalId;

    private String[] tabsTitle;
    private int tabSize;
    private Intent intent;
    /**
     * getFragment returns null for a position that was never instantiated, was destroyed, or whose
     * fragment has been collected.
     */
    private final SparseArray<WeakReference<Fragment>> instantiatedFragment = new SparseArray<>();

    public TaskViewPageAdapter(FragmentManager fragmentManager, Context context, Intent intent, int tabSize) {
        super(fragmentManager);
        this.intent = intent;
        this.tabSize = tabSize;

        // The array needs at least two entries, since indexes 0 and 1 are overwritten.
        tabsTitle = context.getResources().getStringArray(R.array.NcSlidingTabHeading);
        tabsTitle[0] = BaseFunction.translateMessages(context, "NCSlidingTabTaskList");
        tabsTitle[1] = BaseFunction.translateMessages(context, "NCSlidingTabSubTask");

        // If either translation is empty the whole array is reloaded, so both titles fall back
        // together and never mix translated and default text.
        if (tabsTitle[0].isEmpty() || tabsTitle[1].isEmpty()){
            tabsTitle = context.getResources().getStringArray(R.array.NcSlidingTabHeading);
        }

        parentId = 0;
        parentLocalId = 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        instantiatedFragment.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount()
    {
        // The caller chooses the count, but getItem builds a fragment only for positions 0 and 1.
        return tabSize;
    }

    @Nullable
    public Fragment getFragment(int position) {
        WeakReference<Fragment> wr = instantiatedFragment.get(position);
        if (wr != null)
        {
            return wr.get();
        }
        else
        {
            return null;
        }
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        Bundle mBundle = intent.getExtras();

        switch (position)
        {
            case 0:
                fragment = new TaskFragment();
                fragment.setArguments(mBundle);
                break;

            case 1:
                fragment = new SubTaskFragment();
                fragment.setArguments(mBundle);
                break;
        }
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the title array directly, so a position past its length throws.
        return tabsTitle[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the FragmentManager already holds instead of calling
        // getItem, so recording it here covers new and restored fragments alike.
        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        instantiatedFragment.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    public interface TaskListener
    {
        void onTempValue (boolean isReportTaskGenerated);
    }

    public interface TaskViewPageCommunicator
    {
        void disableSubTask();
        void disableSubTaskEdit();
        void enableAdd(long parentId, long parentLocalId);
        void onMasterConfiguration(boolean isAllowAdd, boolean isAllowView, boolean isAllowEdit, boolean isAllowComments);
        void onClickSaved();
        void returnedTaskId();
        void onRefreshAdapter(boolean isSave);
        void onRefreshSubTaskList();
    }
}
