/*
 * Builds and shows the dashboard strip on the UI thread from a fetched dashboard list, then
 * highlights the tile that matches the saved filter. A null list hides the strip. Tile items come
 * from MainActivity.dashboardFilterControlAttach, and taps go to MyTaskFragment$43$1$1, which
 * reads the same list.
 */
package com.drameno.proinspector.Task;

import android.view.View;

import com.drameno.proinspector.Enterprise.Inspection.Dashboard;
import com.drameno.proinspector.Enterprise.Inspection.DashboardRecyclerAdapter;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.MainActivity;

import java.util.List;

class MyTaskFragment$43$1 implements Runnable {
    public final List val$dashboards;
    public final MyTaskFragment$43 this$1;

    public MyTaskFragment$43$1(MyTaskFragment$43 this$1, List dashboards) {
        this.this$1 = this$1;
        this.val$dashboards = dashboards;
    }

    @Override
    public void run() {
        // Null means there is no dashboard data, so the strip is hidden and nothing else is done;
        // an empty list still gets an adapter and is shown.
        if (this.val$dashboards == null) {

            this.this$1.this$0.getDashboardLayout(this.this$1.this$0).setVisibility(View.GONE);
            return;
        }
        // The first tile is marked selected before the items are built.
        if (this.val$dashboards.size() > 0) {
            ((Dashboard) this.val$dashboards.get(0)).setSelected(true);
        }
        // With no fragment filter a fresh Filter is passed; otherwise the filter captured by the
        // enclosing communicator is used.
        List<Dashboard> localDashboardItems = MainActivity.dashboardFilterControlAttach(this.val$dashboards,MyTaskFragment.getFragmentContext(this.this$1.this$0),this.this$1.this$0.getFilter(this.this$1.this$0) == null ? new Filter() : this.this$1.val$filter,this.this$1.this$0.getDefaultFilterControls());
        this.this$1.this$0.setDashboardAdapter(this.this$1.this$0, new DashboardRecyclerAdapter(MyTaskFragment.getFragmentContext(this.this$1.this$0), localDashboardItems, new MyTaskFragment$43$1$1(this)));
        this.this$1.this$0.getDashboardRecyclerView(this.this$1.this$0).setAdapter(this.this$1.this$0.getDashboardAdapter(this.this$1.this$0));

        // No saved dashboard status: the "ALL" tile is highlighted and scrolled to, if there is
        // one.
        if (this.this$1.this$0.getFilter(this.this$1.this$0)== null || this.this$1.this$0.getFilter(this.this$1.this$0).getDashboadStatus() == null  || this.this$1.this$0.getFilter(this.this$1.this$0).getDashboadStatus().size() <= 0){
            for(int j=0;j<this.val$dashboards.size();j++){
                if(((Dashboard) this.val$dashboards.get(j)).getStatusId().equalsIgnoreCase("ALL")){
                    this.this$1.this$0.getDashboardAdapter(this.this$1.this$0).changeBackground(j);
                    this.this$1.this$0.getDashboardRecyclerView(this.this$1.this$0).smoothScrollToPosition(j);
                    break;
                }
            }
        } else {
            // A saved status count one less than the tile count highlights "ALL", as with five
            // tiles and four saved statuses. Tiles ALL and NEW with a saved list of just "ALL"
            // give 1 = 2 − 1, so the result is the same.
            if (this.val$dashboards.size()-1 == this.this$1.this$0.getFilter(this.this$1.this$0).getDashboadStatus().size()) {
                for(int j=0;j<this.val$dashboards.size();j++) {
                    if (((Dashboard) this.val$dashboards.get(j)).getStatusId().equalsIgnoreCase("ALL")) {
                        this.this$1.this$0.getDashboardAdapter(this.this$1.this$0).changeBackground(j);
                        this.this$1.this$0.getDashboardRecyclerView(this.this$1.this$0).smoothScrollToPosition(j);
                        break;
                    }
                }
            } else {

                // Otherwise the tile whose status ID matches the first saved status, ignoring
                // case, is highlighted and scrolled to.
                for (int i = 0; i < this.this$1.this$0.getFilter(this.this$1.this$0).getDashboadStatus().size(); i++) {
                    for (int j = 0; j < this.val$dashboards.size(); j++) {
                        if (this.this$1.this$0.getFilter(this.this$1.this$0).getDashboadStatus().get(0).equalsIgnoreCase(((Dashboard) this.val$dashboards.get(j)).getStatusId())) {
                            this.this$1.this$0.getDashboardAdapter(this.this$1.this$0).changeBackground(j);
                            this.this$1.this$0.getDashboardRecyclerView(this.this$1.this$0).smoothScrollToPosition(j);
                            break;
                        }
                    }
                }
            }
        }
        // Every path with a non-null list ends by showing the strip.
        this.this$1.this$0.getDashboardLayout(this.this$1.this$0).setVisibility(View.VISIBLE);
    }
}
