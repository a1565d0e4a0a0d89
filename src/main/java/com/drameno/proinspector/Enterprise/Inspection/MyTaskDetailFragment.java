/*
 * Hosts the two-tab task screen. Once its layout is inflated, it reads the task list and filter
 * values from its arguments, builds a MyInspectionViewPagerAdapter on the child fragment manager,
 * and binds it to the ViewPager and SlidingTabLayout. Selecting a page calls onRefresh on that
 * page's fragment, so both page fragments must implement FragmentInterface.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.FragmentInterface;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.tabs.SlidingTabLayout;

import java.util.ArrayList;

public class MyTaskDetailFragment extends Fragment{
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    public Context context;


    /**
     * No arguments are set here. Callers must call setArguments with the keys read in
     * onViewCreated before the view is created.
     */
    public static MyTaskDetailFragment newInstance() {
        MyTaskDetailFragment fragment = new MyTaskDetailFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inspection_detail,container,false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        viewPager=(ViewPager)view.findViewById(R.id.viewPager);
        tabLayout=(SlidingTabLayout)view.findViewById(R.id.tabLayout);

        // Arguments are required: if getArguments returns null, the first getString throws.
        // MyTasksList must also be present, since toString is called on it below.
        Bundle receiveBundle = getArguments();
        StringConstants okeys = new StringConstants();

        String entityId = receiveBundle.getString("EntityId");
        final int recordCount = receiveBundle.getInt("RecordCount");
        final int productId = receiveBundle.getInt("ProductID");
        final int tabPos = receiveBundle.getInt("TabPos");
        String defaultListType = receiveBundle.getString("TabDisplayPositions");

        ArrayList<MyTask> taskList = receiveBundle.getParcelableArrayList("MyTasksList");

        Log.i("InspectionDetailFrag",taskList.toString());

        // productId is an int here and widens to the adapter's long parameter.
        final MyInspectionViewPagerAdapter adapter = new MyInspectionViewPagerAdapter(getChildFragmentManager(),getActivity(),taskList,entityId,productId,defaultListType);
        viewPager.setAdapter(adapter);
        // A limit of 1 keeps the neighbouring page created, which with two pages means both
        // fragments stay alive.
        viewPager.setOffscreenPageLimit(1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // instantiateItem returns the fragment already created for pos, so this refreshes the
            // live page, using the context captured when the view was created. The cast throws if
            // the page does not implement FragmentInterface.
            @Override
            public void onPageSelected(int pos) {

                ((FragmentInterface)adapter.instantiateItem(MyTaskDetailFragment.this.viewPager,pos)).onRefresh(context);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabLayout.setDistributeEvenly(true);

        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.colorAccent));
        tabLayout.setViewPager(MyTaskDetailFragment.this.viewPager);
    }

    /**
     * Static accessor to the fragment's pager; the pager is null until onViewCreated has run.
     */
    public static ViewPager getViewPager(MyTaskDetailFragment mytaskdetailfragment) {

        return  mytaskdetailfragment.viewPager;
    }
}
