/*
 * Shows the current user's activity entries for today as a vertical list. On creation it binds the
 * views, tints the container, and sets up the toolbar with a translated title. It then asks
 * ExecutionWebServices for the list for MainActivity.ACTIVE_USER_ID and today's date in yyyy-MM-dd
 * form. The callback hides the progress bar and either installs an adapter over the returned list
 * or shows the no-records message. Leaving through the back press or the toolbar up arrow sets
 * result code 700.
 */
package com.drameno.proinspector.ActivityTracker;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.List;

public class ActivityTrackerListing extends AppCompatActivity {

    private Context context;
    private ExecutionWebServices executionWebServices;
    private StringConstants stringConstants;

    private LinearLayout userActivityLL;
    private RecyclerView userActivityRV;
    private TextView noUserActivityTV;
    private ProgressBar progressBar;
    private LinearLayout.LayoutParams messageParams;
    /**
     * Starts as an empty list and is replaced by the callback's list only when that list is
     * non-empty; setAdapter reads it.
     */
    private List<ActivityTracker> activityTrackerList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker_listing);

        Toolbar toolbar = (Toolbar) findViewById(R.id.appToolBar);
        TextView titleTV = (TextView) toolbar.findViewById(R.id.appToolBar_title1TV);
        noUserActivityTV = (TextView) findViewById(R.id.userActivity_NoNotificationTV);
        progressBar = (ProgressBar) findViewById(R.id.userActivity_ProgressPB);
        userActivityRV = (RecyclerView) findViewById(R.id.userActivityRV);
        userActivityLL = (LinearLayout) findViewById(R.id.userActivityLL);

        // The application context, not this activity, is what the translations, resources, web
        // service and adapter receive.
        context = this.getApplicationContext();
        stringConstants = new StringConstants();
        activityTrackerList = new ArrayList<>();
        executionWebServices = new ExecutionWebServices(context);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        userActivityRV.setLayoutManager(linearLayoutManager);

        // An alpha of 3 on the 0 to 255 scale leaves the primary color almost fully transparent,
        // so the container gets only a faint tint.
        int transparentPrimary = ColorUtils.setAlphaComponent(context.getResources().getColor(R.color.colorPrimary), 3);
        userActivityLL.setBackgroundColor(transparentPrimary);

        setSupportActionBar(toolbar);
        // The up arrow this enables is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The resource string is set first, and translateTextView is then applied to the same view
        // with the same key.
        titleTV.setText(getResources().getString(R.string.SC042_lbl_ActivityTracker));
        BaseFunction.translateTextView(context, titleTV, "SC042_lbl_ActivityTracker");

        BaseFunction.translateTextView(context, noUserActivityTV, "SC020_lbl_noRecordsFounds");

        messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.setMargins(20, 10, 20, 10);

        String todayDate = BaseFunction.getCurrentDate("yyyy-MM-dd");

        // The progress bar is hidden only inside GetActivityTrackerList, so it keeps its layout
        // state until the service delivers a list.
        executionWebServices.GetUserActivityList(MainActivity.ACTIVE_USER_ID, todayDate, 0L, new InspectionSyncHelper.GetActivityTrackerCommunicator() {
            @Override
            public void onGetActivityTrackerListReturned(String result, String response, String message) {

            }

            @Override
            public void GetActivityTrackerList(List<ActivityTracker> activityTrackerListr) {
                progressBar.setVisibility(View.GONE);
                // A null or empty list leaves activityTrackerList empty and no adapter attached,
                // so only the no-records text is shown.
                if (activityTrackerListr != null && activityTrackerListr.size() > 0) {
                    activityTrackerList = activityTrackerListr;
                    setAdapter();
                    noUserActivityTV.setVisibility(View.GONE);
                } else {
                    noUserActivityTV.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds a new adapter over the context and the current activityTrackerList on every call, so
     * it must run only after the list has been filled.
     */
    private void setAdapter() {
        ActivityTrackerAdapter activityTrackerAdapter = new ActivityTrackerAdapter();
        activityTrackerAdapter.setActivityTrackerListings(context, activityTrackerList);
        userActivityRV.setAdapter(activityTrackerAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Home is handled first, and the item is still passed on to the superclass afterwards.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result code is set before super.onBackPressed finishes the activity, so a caller
        // that started it for a result receives 700.
        setResult(700);
        super.onBackPressed();
    }
}
