/*
 * Implements the dashboard click callback with an empty body, so every reported position is
 * ignored.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.Enterprise.Inspection.DashboardActivityRecyclerAdapter;

/**
 *
 * Dashboard listener that ignores clicks
 *
 */
class NoOpDashBoardListener implements DashboardActivityRecyclerAdapter.ActivityDashBoardInterface{
        @Override
        public void onClickDashBoard(int position) {

        }
    }
