/*
 * Pager adapter for the task listing screen with exactly two pages. Page 0 is a MyTaskFragment fed
 * the task list, record count, entity id and product id. Page 1 is a NonConformitiesFragment fed
 * the non-conformity list and its count, with inspection and object ids of 0. Titles are
 * translated through BaseFunction, with the string array as fallback. instantiateItem and
 * destroyItem keep weak references to live fragments, keyed by position.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MyTaskListingViewPageAdapter extends FragmentPagerAdapter
{

    //--------Adapter Class of inflating dynamic tabs in ViewPager-----------------------------------------------
    private String[] tabsTitle;
    private StringConstants stringConstants;

    private List<MyTask> myTaskList;
    private int recordCount;
    private String entityId;
    private List<Task> tasksList;
    private int NC_RecordCount;
    private int productId;

    /**
     * Weak references, so this map does not keep a destroyed fragment alive; entries are added in
     * instantiateItem and removed in destroyItem.
     */
    private final SparseArray<WeakReference<Fragment>> instantiatedFragment = new SparseArray<WeakReference<Fragment>>();

    public MyTaskListingViewPageAdapter(FragmentManager supportFragmentManager, Context context, List<MyTask> myTaskList, int recordCount, String entityId,  List<Task> tasksList, int NC_RecordCount, int productId) {

        super(supportFragmentManager);

        // The array must hold at least two entries, since indexes 0 and 1 are overwritten next and
        // getCount reports two pages.
        tabsTitle = context.getResources().getStringArray(R.array.TaskListingHeading);

        stringConstants = new StringConstants();

        tabsTitle[0] = BaseFunction.translateMessages(context, "MyTaskListing_MyTask");
        tabsTitle[1] = BaseFunction.translateMessages(context, "MyTaskListing_NonConformities");


        // If either translation is empty, both titles revert to the resource array, so the tabs
        // never mix translated and default text.
        if (tabsTitle[0].isEmpty() || tabsTitle[1].isEmpty()) {
            tabsTitle = context.getResources().getStringArray(R.array.TaskListingHeading);
        }
        this.myTaskList = myTaskList;
        this.recordCount = recordCount;
        this.entityId = entityId;
        this.tasksList = tasksList;
        this.NC_RecordCount = NC_RecordCount;
        this.productId = productId;
    }


    @Override
    @Nullable
    public CharSequence getPageTitle(int position)
    {
        // position is 0 or 1, because getCount returns 2.
        return tabsTitle[position]; //--- Setting up tab title ---
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // The cached reference is removed before the superclass detaches the fragment.
        instantiatedFragment.remove(position);

        super.destroyItem(container, position, object);
    }
    public Object instantiateItem(final ViewGroup container, final int position) {
        // FragmentPagerAdapter returns the fragment the manager already holds for this position if
        // there is one, and calls getItem only otherwise.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);

        instantiatedFragment.put(position, new WeakReference<>(fragment));

        return fragment;
    }

    @Override
    public Fragment getItem(int position)
    {
        // Stays null for any position other than 0 or 1, which getCount never requests.
        Fragment fragment = null;

        switch (position)
        {
            case 0:
                fragment = new MyTaskFragment();
                Bundle myTasksBundle = new Bundle();
                // The cast requires that the list given to the constructor be an ArrayList, as the
                // lists read from the activity's intent are.
                myTasksBundle.putParcelableArrayList("MyTasksList", (ArrayList<MyTask>)myTaskList);
                myTasksBundle.putInt("RecordCount", recordCount);
                myTasksBundle.putString("EntityId", entityId);
                myTasksBundle.putInt("ProductID", productId);
                fragment.setArguments(myTasksBundle);
                break;

            case 1:
                fragment = new NonConformitiesFragment();
                Bundle nonTasksBundle = new Bundle();
                nonTasksBundle.putString("EntityId", entityId);
                nonTasksBundle.putParcelableArrayList("NonConformititesList", (ArrayList<Task>)tasksList);
                nonTasksBundle.putInt("NonConformititesRecordCount", NC_RecordCount);
                nonTasksBundle.putString("AttachmentScreenName", "TASK");
                nonTasksBundle.putLong("InspectionID", 0);
                nonTasksBundle.putLong("ObjectID", 0);
                nonTasksBundle.putInt("ProductID", productId);
                fragment.setArguments(nonTasksBundle);

                break;

            default:
                break;

        }

        return fragment;
    }
    @Override
    public int  getCount() {return 2;} // 2 Tabs
}
