/*
 * Lists tasks in a tab, filtered by distance. onActivityCreated binds the views, reads the task
 * list from the fragment arguments and shows it through filterTasksByRadius. That method builds
 * the filtered list and hands it to showTasks, which swaps in a new adapter and toggles the
 * empty-state text. The static accessors let helper classes such as the radius click listener
 * reach the radius image view and the full, unfiltered task list. radius is public state that is
 * read on every filtering pass, including the one run by refresh.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.Task.MyTaskMapRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Map tab of MyInspectionViewPagerAdapter: the tasks handed over under "MyTasksList", each with its
 * distance, narrowed to those within the radius picked in GetRadiusDialog ("Max" shows all).
 */
public class MyTaskMapViewFragment extends Fragment {
    /** The radius in km as the radius dialog gives it, or "Max". */
    public String radius = "Max";
    /**
     * The context is set in onActivityCreated and is null before then.
     */
    private Context context;
    private View view;
    private ImageView radiusImageView;
    private RecyclerView recyclerView;
    private TextView noRecordsFoundTV;
    /**
     * Starts empty, so filtering works when no arguments are given; it is replaced by the argument
     * list otherwise.
     */
    private List<MyTask> mapTaskList = new ArrayList<>();

    static ImageView getRadiusImageView(MyTaskMapViewFragment fragment) {
        return fragment.radiusImageView;
    }

    static List<MyTask> getMapTaskList(MyTaskMapViewFragment fragment) {
        return fragment.mapTaskList;
    }

    /**
     * Shows the tasks whose distance (text such as "12.4 km") is within the radius; with "Max" every
     * task is shown, otherwise a task without a distance is left out.
     */
    static void filterTasksByRadius(MyTaskMapViewFragment fragment, List<MyTask> tasks, String radius) {
        List<MyTask> shown = new ArrayList<>();
        for (MyTask task : tasks) {
            // The radius is compared in km. Example: with radius "10", "850 m" (0.85) and "9.5 km"
            // are kept, while "12 km" is dropped.
            if (radius.equals("Max") || (distanceInKm(task.getDistance()) >= 0 && distanceInKm(task.getDistance()) <= Double.parseDouble(radius))) {
                shown.add(task);
            }
        }
        fragment.showTasks(shown);
    }

    /**
     * Takes the first space-separated token as the number, with commas removed. If a second token
     * is exactly "m", the value is divided by 1000; any other unit is taken as km. Blank or
     * unparseable text gives -1, which the filter treats as no distance. Example: "1,250 m"
     * becomes 1250 / 1000 = 1.25.
     */
    private static double distanceInKm(String distance) {
        if (distance == null || distance.trim().isEmpty()) {
            return -1;
        }
        String[] parts = distance.trim().split(" ");
        try {
            double value = Double.parseDouble(parts[0].replace(",", ""));
            return parts.length > 1 && parts[1].equals("m") ? value / 1000 : value;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void showTasks(List<MyTask> tasks) {
        recyclerView.setAdapter(new MyTaskMapRecyclerAdapter(tasks, context));
        // Exactly one of the empty-state text and the list is visible at a time.
        noRecordsFoundTV.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(tasks.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mytask_mapview_fragment, container, false);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.myTaskMap_RecyclerRV);
        noRecordsFoundTV = (TextView) view.findViewById(R.id.myTaskMap_NoRecordsFoundTV);
        radiusImageView = (ImageView) view.findViewById(R.id.myTaskMap_RadiusIV);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A missing bundle or a missing key keeps the empty list.
        if (getArguments() != null && getArguments().getParcelableArrayList("MyTasksList") != null) {
            mapTaskList = getArguments().getParcelableArrayList("MyTasksList");
        }
        radiusImageView.setOnClickListener(new MyTaskMapViewFragment$3(this));
        // With radius still at its default "Max", every task is shown first.
        filterTasksByRadius(this, mapTaskList, radius);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem searchMenuItem = menu.findItem(R.id.menuSearch);
        // The search item may be absent from the menu, so it is checked before the expand listener
        // is attached.
        if (searchMenuItem != null) {
            searchMenuItem.setOnActionExpandListener(new MyTaskMapViewFragment$8(searchMenuItem));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuRefresh) {
            // The item stays disabled for a second so that repeated taps do not stack up.
            item.setEnabled(false);
            filterTasksByRadius(this, mapTaskList, radius);
            new Handler().postDelayed(new MyTaskMapViewFragment$6(item), 1000);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
