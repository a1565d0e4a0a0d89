/*
 * Builds the dashboard chip strip on the UI thread from a received dashboard list. It marks the
 * first chip selected, attaches filter-control chips through MainActivity, and installs a new
 * DashboardRecyclerAdapter whose taps go to MyTaskFragment$10$1$1. It then highlights and scrolls
 * to the chip that matches the fragment's current filter and makes the chip layout visible. A null
 * list leaves the strip and its visibility untouched.
 */
package com.drameno.proinspector.Task;

import android.view.View;

import com.drameno.proinspector.Enterprise.Inspection.Dashboard;
import com.drameno.proinspector.Enterprise.Inspection.DashboardRecyclerAdapter;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.MainActivity;

import java.util.List;

class MyTaskFragment$10$1 implements Runnable {
    public final MyTaskFragment$10 owner;
    /**
     * The list as received, kept so the chip click handler can read status ids from it by
     * position.
     */
    public final List dashboards;

    public MyTaskFragment$10$1(MyTaskFragment$10 owner, List dashboards) {
        this.owner = owner;
        this.dashboards = dashboards;
    }

    @Override
    public void run() {
        List<Dashboard> dashboards = this.dashboards;
        if (dashboards != null) {
            // Only a non-empty list gets a default selection, on its first chip.
            if (dashboards.size() > 0) {
                ((Dashboard) dashboards.get(0)).setSelected(true);
            }
            // While the fragment has no Filter, a fresh empty Filter is passed in place of the
            // selected filter.
            List<Dashboard> attachedDashboards = MainActivity.dashboardFilterControlAttach(dashboards, MyTaskFragment.getFragmentContext(this.owner.myTaskFragment), MyTaskFragment.getFilter(this.owner.myTaskFragment) == null ? new Filter() : MyTaskFragment.getSelectedFilter(this.owner.myTaskFragment), this.owner.myTaskFragment.getDefaultFilterControls());
            MyTaskFragment.setChipAdapter(this.owner.myTaskFragment, new DashboardRecyclerAdapter(MyTaskFragment.getFragmentContext(this.owner.myTaskFragment), attachedDashboards, new MyTaskFragment$10$1$1(this)));
            MyTaskFragment.getChipRecyclerView(this.owner.myTaskFragment).setAdapter(MyTaskFragment.getChipAdapter(this.owner.myTaskFragment));
            int i;
            MyTaskFragment myTaskFragment;
            // With no stored dashboard status, the ALL chip is highlighted. If there is no ALL
            // chip, nothing is highlighted.
            if (MyTaskFragment.getFilter(this.owner.myTaskFragment) == null || MyTaskFragment.getFilter(this.owner.myTaskFragment).getDashboadStatus() == null || MyTaskFragment.getFilter(this.owner.myTaskFragment).getDashboadStatus().size() <= 0) {
                for (i = 0; i < dashboards.size(); i++) {
                    if (((Dashboard) dashboards.get(i)).getStatusId().equalsIgnoreCase("ALL")) {
                        myTaskFragment = this.owner.myTaskFragment;
                        MyTaskFragment.getChipAdapter(myTaskFragment).changeBackground(i);
                        MyTaskFragment.getChipRecyclerView(this.owner.myTaskFragment).smoothScrollToPosition(i);
                        break;
                    }
                }
            } else if (dashboards.size() - 1 == MyTaskFragment.getFilter(this.owner.myTaskFragment).getDashboadStatus().size()) {
                // Reached when the stored status count is one less than the chip count, which is
                // treated as "everything but ALL". For example, 5 chips and 4 stored statuses
                // highlights the ALL chip.
                for (i = 0; i < dashboards.size(); i++) {
                    if (((Dashboard) dashboards.get(i)).getStatusId().equalsIgnoreCase("ALL")) {
                        myTaskFragment = this.owner.myTaskFragment;
                        MyTaskFragment.getChipAdapter(myTaskFragment).changeBackground(i);
                        MyTaskFragment.getChipRecyclerView(this.owner.myTaskFragment).smoothScrollToPosition(i);
                        break;
                    }
                }
            } else {
                // Each outer pass compares entry 0 of the stored statuses, case-insensitively, so
                // the chip for the first stored status is the one highlighted. The break leaves
                // only the inner loop.
                for (i = 0; i < MyTaskFragment.getFilter(this.owner.myTaskFragment).getDashboadStatus().size(); i++) {
                    for (int j = 0; j < dashboards.size(); j++) {
                        if (((String) MyTaskFragment.getFilter(this.owner.myTaskFragment).getDashboadStatus().get(0)).equalsIgnoreCase(((Dashboard) dashboards.get(j)).getStatusId())) {
                            myTaskFragment = this.owner.myTaskFragment;
                            MyTaskFragment.getChipAdapter(myTaskFragment).changeBackground(j);
                            MyTaskFragment.getChipRecyclerView(this.owner.myTaskFragment).smoothScrollToPosition(j);
                            break;
                        }
                    }
                }
            }
            // The strip is shown only after its adapter and highlight are in place.
            MyTaskFragment.getChipLayout(this.owner.myTaskFragment).setVisibility(View.VISIBLE);
        }
    }
}
