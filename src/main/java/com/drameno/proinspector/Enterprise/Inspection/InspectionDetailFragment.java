/*
 * Fragment that shows a tabbed ViewPager built from its argument Bundle. onCreateView only
 * inflates the layout; onViewCreated then reads the entity id, product id, tab positions and a
 * parcelled list of Inspection objects from the arguments. It passes these, plus the whole Bundle,
 * to an InspectionListViewPageAdapter and binds a SlidingTabLayout to the pager. Whenever a page
 * is selected, it fetches that page's object from the adapter and calls onRefresh on it with the
 * saved context.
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
import com.drameno.proinspector.tabs.SlidingTabLayout;

import java.util.ArrayList;

public class InspectionDetailFragment extends Fragment {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Captured in onViewCreated and later handed to each selected page's onRefresh.
     */
    public Context context;

    public InspectionDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments, so the caller must call setArguments with the keys read in onViewCreated
     * before the view is created, otherwise getArguments returns null there.
     */
    public static InspectionDetailFragment newInstance() {
        InspectionDetailFragment inspectionDetailFragment = new InspectionDetailFragment();
        return inspectionDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspection_detail, container, false);

        return view;

    }

    /**
     * Returns the pager field, which is null until onViewCreated has run.
     */
    public static ViewPager getViewPager(InspectionDetailFragment inspectionDetailFragment) {
        return inspectionDetailFragment.viewPager;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = getContext();
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);

        // Precondition: arguments must be present and must contain InspectionList, since results
        // is dereferenced below without a null check.
        Bundle bundle = getArguments();
        new StringConstants();
        String sEntityId = bundle.getString("EntityId");
        int iRecordCount = bundle.getInt("RecordCount");
        long iProductID = bundle.getLong("ProductID");
        int iPos = bundle.getInt("TabPos");
        String sTabPositions = bundle.getString("TabDisplayPositions");
        ArrayList<Inspection> results = bundle.getParcelableArrayList("InspectionList");

        Log.i("InspectionDetailFrag",results.toString());
        // The adapter gets the extracted values and the full arguments Bundle, so it can read
        // further keys that are not unpacked here.
        final InspectionListViewPageAdapter adapter = new InspectionListViewPageAdapter(getChildFragmentManager(),
                getActivity(), results, 0, 0L, sEntityId, iProductID, sTabPositions, bundle);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one alive; 1 is also the smallest limit
        // ViewPager accepts.
        viewPager.setOffscreenPageLimit(1);

        viewPager.addOnPageChangeListener
                (new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The object the adapter returns for the selected position is cast to
                        // FragmentInterface, so every page the adapter supplies must implement it
                        // or this throws ClassCastException on selection.
                        FragmentInterface fragmentInterface = (FragmentInterface) adapter.instantiateItem(InspectionDetailFragment.getViewPager(InspectionDetailFragment.this), position);
                        fragmentInterface.onRefresh(context);

                    }

                    @Override
                    public void onPageScrolled(int pos, float offset, int pixelOffset) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });

        // Tab styling is applied before setViewPager, and the pager already has its adapter at
        // this point.
        tabLayout.setDistributeEvenly(true);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.colorAccent));
        tabLayout.setViewPager(viewPager);
    }



}
