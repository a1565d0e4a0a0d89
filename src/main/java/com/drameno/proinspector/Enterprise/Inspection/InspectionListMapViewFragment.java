/*
 * Keeps one list of inspections, renders it through the RecyclerView adapter and shows a
 * no-records text in its place when the list is empty. The list is filled once from the fragment
 * arguments, grows as the list tab passes further pages and is emptied on refresh. After each
 * change, once the view exists, notifyDataSetChanged and showList are called.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Map tab of InspectionListViewPageAdapter: the inspections handed over in the arguments, each
 * with its location marker (InspectionListMapRecyclerAdapter). Pages loaded later on the list tab
 * arrive through sendListToMapFrag.
 */
public class InspectionListMapViewFragment extends Fragment implements InspectionListViewPageAdapter.InspectionCommunicator {
    /**
     * The adapter is built on this same list object, so the list is only changed in place and
     * never replaced.
     */
    private final List<Inspection> inspectionList = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView noRecordsFoundTV;
    /**
     * The list outlives the view, so this flag stops a recreated view from adding the arguments a
     * second time, which would double every entry.
     */
    private boolean argumentsLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mytask_mapview_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.myTaskMap_RecyclerRV);
        noRecordsFoundTV = (TextView) view.findViewById(R.id.myTaskMap_NoRecordsFoundTV);
        view.findViewById(R.id.myTaskMap_RadiusIV).setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (!argumentsLoaded && getArguments() != null && getArguments().getParcelableArrayList(new StringConstants().InspectionList) != null) {
            List<Inspection> inspections = getArguments().getParcelableArrayList(new StringConstants().InspectionList);
            inspectionList.addAll(inspections);
            argumentsLoaded = true;
        }
        recyclerView.setAdapter(new InspectionListMapRecyclerAdapter(inspectionList, getContext()));
        showList();
        return view;
    }

    private void showList() {
        noRecordsFoundTV.setVisibility(inspectionList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(inspectionList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void sendListToMapFrag(List<Inspection> inspList) {
        // Pages passed before onCreateView are still kept, and they sit in front of the argument
        // inspections, which are appended later.
        inspectionList.addAll(inspList);
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            showList();
        }
    }

    @Override
    public void onRefreshList(String callFrom) {
        // callFrom is not used; every refresh empties the whole list.
        inspectionList.clear();
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
            showList();
        }
    }
}
