/*
 * Shows the user's notifications fetched from NotificationWebServices in a RecyclerView. A tap
 * opens the screen that matches the notification's code and marks the notification as read,
 * locally and on the server. onCreate builds the toolbar and layout, then requests the list
 * asynchronously. The callback either installs NotificationAdapter, whose taps arrive in
 * onClickNotification, or shows an empty or offline message. loadMessages and onClick form a
 * second path: they inflate rows into mainLayoutLL with date headers and use each row's view id as
 * its index in notificationDetailsList, so both methods depend on that list staying the same
 * between them.
 */
package com.drameno.proinspector.PushNotification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.TaskManagerActivity;
import com.drameno.proinspector.Task.WorkFlowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener, NotificationAdapter.NotificationListener {

    private ImageView statusIV;
    private TextView titleTV,messageTV,noNotificationTV;
    private LinearLayout notficationLL, mainLayoutLL;
    /**
     * Date text of the most recent header added by loadMessages. A new header is added only when a
     * row's date differs from it.
     */
    private String tempDate;
    /**
     * Application context, used for resources, translations and network checks.
     */
    private Context context;
    private ProgressBar progressBar;
    private LayoutInflater inflater;
    private RecyclerView notificationRV;
    private StringConstants stringConstants;
    private NotificationWebServices notificationWebServices;
    /**
     * Layout params shared by every message row that loadMessages adds.
     */
    private LinearLayout.LayoutParams messageParams;
    /**
     * Starts empty and is replaced by the list the web service returns. Taps index into this list.
     */
    private List<NotificationDetails> notificationDetailsList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_activity);

        Toolbar toolbar = findViewById(R.id.appToolBar);
        TextView toolBarTile = toolbar.findViewById(R.id.appToolBar_title1TV);
        mainLayoutLL =  findViewById(R.id.notificationActivity_MainLayoutLL);
        noNotificationTV =  findViewById(R.id.notificationActivity_NoNotificationTV);
        progressBar =  findViewById(R.id.notificationActivity_ProgressPB);
        notificationRV =  findViewById(R.id.notificationRV);
        notficationLL =  findViewById(R.id.notficationLL);
        context = getApplicationContext();
        stringConstants = new StringConstants();

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notificationDetailsList = new ArrayList<>();
        notificationWebServices = new NotificationWebServices(this, "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        notificationRV.setLayoutManager(linearLayoutManager);

        // An alpha of 3 out of 255 leaves the primary color at about 1% opacity, a barely visible
        // tint.
        int color = context.getResources().getColor(R.color.colorPrimary);
        color = ColorUtils.setAlphaComponent(color, 3);
        notficationLL.setBackgroundColor(color);

        // Must come before getSupportActionBar; otherwise that call returns null and
        // requireNonNull throws.
        setSupportActionBar(toolbar);
        {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        }

        toolBarTile.setText(getResources().getString(R.string.lbl_Notifications));
        // The translated label replaces the resource text set just above when a translation is
        // available.
        BaseFunction.translateTextView(context,toolBarTile,"SC020_lbl_Notifications");
        BaseFunction.translateTextView(context,noNotificationTV,"SC020_lbl_noRecordsFounds");

        LinearLayout footerLayout = findViewById(R.id.footerLayout);
        // setPadding takes pixels, so the top padding is 16 px regardless of screen density.
        footerLayout.setPadding(footerLayout.getPaddingLeft(), 16, footerLayout.getPaddingRight(), footerLayout.getPaddingBottom());

        // Margins are in pixels: 20 left and right, 10 top and bottom.
        messageParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        messageParams.setMargins(20, 10, 20, 10);

        // Requests the first page, with the page size from PageSizeConstants. Both outcomes of the
        // callback hide the progress bar.
        notificationWebServices.getAllNotifications(0, PageSizeConstants.NOTIFICATIONS_SIZE, new NotificationWebServices.NotificationWebServiceCommunicator() {
            @Override
            public void allNotification(int result, List<NotificationDetails> notificationDetailsList) {
                progressBar.setVisibility(View.GONE);
                if (result > 0) {
                    // The field is replaced with the callback's list so that taps resolve against
                    // the same items the adapter shows.
                    NotificationActivity.this.notificationDetailsList = notificationDetailsList;
                    setAdapter();
                }
                else {
                    // Example: result -1 replaces the text with the no-internet message. Result 0
                    // keeps the translated no-records text set in onCreate.
                    if(result == -1){
                        noNotificationTV.setText(BaseFunction.noInternetMsg(context));
                    }
                    noNotificationTV.setVisibility(View.VISIBLE);
                    mainLayoutLL.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            // The count callback is not used on this screen.
            @Override
            public void notificationCount(int result) {


            }
        });

    }

    /**
     * The Up arrow goes through onBackPressed so that result code 200 is still set.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds one row per notification and a date header before the first row and before each row
     * whose date differs from the previous row's. Example: dates A, A, B give header A, row, row,
     * header B, row. Rows with equal dates that are not adjacent each get their own header.
     */
    private void loadMessages() {
        for (int i = 0; i < notificationDetailsList.size(); i++)  {

            View view = inflater.inflate(R.layout.notification_message, null);
            View date = inflater.inflate(R.layout.notification_date, null);

            titleTV = view.findViewById(R.id.notificationMessage_TitleTV);
            messageTV = view.findViewById(R.id.notificationMessage_BodyTV);
            statusIV = view.findViewById(R.id.notificationMessage_StatusIV);
            TextView dateTime = date.findViewById(R.id.notificationDate_DateTV);
            // The row's id is its list index, which onClick uses to find the matching
            // NotificationDetails.
            view.setId(i);
            view.setOnClickListener(this);

            NotificationDetails notification = notificationDetailsList.get(i);
            // Every hyphen in the date becomes a space. The formatted string is also what header
            // grouping compares.
            String currentDate = notification.getNotificationDate().replace("-", " ");

            titleTV.setText(notification.getTitle());
            messageTV.setText(notification.getMessage());

            // Status "R" shows a read row: dark gray regular text with the status icon hidden. Any
            // other status shows a bold black title with the icon visible.
            if (notification.getStatus().equalsIgnoreCase("R")) {
                titleTV.setTextColor(getResources().getColor(R.color.DarkGray));
                messageTV.setTextColor((getResources().getColor(R.color.DarkGray)));
                titleTV.setTypeface(Typeface.DEFAULT);
                messageTV.setTypeface(Typeface.DEFAULT);
                statusIV.setVisibility(View.INVISIBLE);
            } else {
                titleTV.setTextColor(getResources().getColor(R.color.black));
                messageTV.setTextColor(getResources().getColor(R.color.black));
                titleTV.setTypeface(Typeface.DEFAULT_BOLD);
                statusIV.setVisibility(View.VISIBLE);
            }
            //Date time

            if (i==0) { // First date to be set
                tempDate = currentDate;
                dateTime.setText(currentDate);
                mainLayoutLL.addView(date);
                mainLayoutLL.addView(view, messageParams);
            } else {
                if (!tempDate.equals(currentDate)) { // To set date dynamically
                    tempDate = currentDate;
                    dateTime.setText(currentDate);
                    mainLayoutLL.addView(date);
                }
                mainLayoutLL.addView(view, messageParams);
            }
        }
        // Hides the spinner once every row has been added.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive 200.
        setResult(200);
        super.onBackPressed();
    }

    /**
     * Only acts when the list is non-empty and the network is reachable. It opens the matching
     * screen, then marks the item read on the server and restyles the clicked row.
     */
    @Override
    public void onClick(View view) {
        int clickedId = view.getId();

        // With an empty list the tap does nothing, not even the no-internet toast.
        if(notificationDetailsList.size() > 0){
            if (BaseFunction.checkNetworkConnection(context)) {
                {
                    NotificationDetails details = notificationDetailsList.get(clickedId);

                    // A null activity id, or the literal string "null", skips navigation, but the
                    // item is still marked read below.
                    if(details.getActivityId()!=null && !details.getActivityId().equals("null")) {
                        // The notification code must be non-null. It is trimmed before comparison,
                        // so surrounding spaces still match "INS".
                        if(details.getNotificationCode().trim().equals("INS")) {
                            Intent mainActivityIntent = new Intent(context, WorkFlowActivity.class);

                            mainActivityIntent.putExtra(getString(R.string.isFromPushNotification), true);
                            mainActivityIntent.putExtra("ScreenName", "TaskFragment");
                            mainActivityIntent.putExtra(getString(R.string.activityId), details.getActivityId());
                            mainActivityIntent.putExtra(getString(R.string.scheduleId), details.getScheduleId());
                            mainActivityIntent.putExtra(getString(R.string.productId), details.getProductId());
                            mainActivityIntent.putExtra(getString(R.string.entityId), details.getEntityId());
                            mainActivityIntent.putExtra(getString(R.string.notificationId), details.getNotificationId());
                            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(mainActivityIntent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        } else if(details.getNotificationCode().trim().equals("TASK NC")
                                || details.getNotificationCode().trim().equals("TASK OB")) {
                            // The activity id is parsed with Long.parseLong, so it must be numeric
                            // or a NumberFormatException is thrown.
                            Intent mTaskManagerIntent = new Intent(context, TaskManagerActivity.class);
                            mTaskManagerIntent.putExtra("TaskId", Long.parseLong(details.getActivityId()));
                            mTaskManagerIntent.putExtra("ExecutionDetailsId", 0);
                            mTaskManagerIntent.putExtra("QuestionID", 0);
                            mTaskManagerIntent.putExtra("Question", "");
                            mTaskManagerIntent.putExtra("Answer", "");
                            mTaskManagerIntent.putExtra("Tasks", true);
                            mTaskManagerIntent.putExtra("TaskTitle", "");
                            mTaskManagerIntent.putExtra("AttachmentScreenName", "");
                            mTaskManagerIntent.putExtra("EntityId", details.getEntityId());
                            mTaskManagerIntent.putExtra("InspectionID", details.getScheduleId());
                            mTaskManagerIntent.putExtra("ProductID", details.getProductId());
                            mTaskManagerIntent.putExtra("IsFromMyTask", true);
                            mTaskManagerIntent.putExtra("IsAlowStartWithFilter", true);
                            // Opened for a result with request code 50.
                            startActivityForResult(mTaskManagerIntent, 50);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                    // The local status changes before the server call, so the row looks read
                    // whatever the call's outcome.
                    details.setStatus("R");
                    notificationWebServices.saveNotificationStatus(Long.valueOf(details.getNotificationId()));

                    // The row's child views are looked up again because the shared fields may
                    // still point at the last row loadMessages inflated.
                    titleTV = view.findViewById(R.id.notificationMessage_TitleTV);
                    messageTV = view.findViewById(R.id.notificationMessage_BodyTV);
                    statusIV = view.findViewById(R.id.notificationMessage_StatusIV);

                    titleTV.setTextColor(getResources().getColor(R.color.DarkGray));
                    messageTV.setTextColor((getResources().getColor(R.color.DarkGray)));
                    titleTV.setTypeface(Typeface.DEFAULT);
                    messageTV.setTypeface(Typeface.DEFAULT);
                    statusIV.setVisibility(View.INVISIBLE);
                }

            } else {
                InspectionHelper.showNoInternetToast(context, context,Toast.LENGTH_LONG);
            }
        }
    }

    //Set Adapter
    private void setAdapter() {
        // Builds a new adapter on every call and registers this activity, so adapter taps arrive
        // in onClickNotification.
        NotificationAdapter notificationAdapter = new NotificationAdapter();
        notificationAdapter.setNotificationDetailsList(notificationDetailsList,context);
        notificationAdapter.setListener(this);
        notificationRV.setAdapter(notificationAdapter);
    }

    /**
     * Adapter counterpart of onClick. It receives the item itself instead of an index and changes
     * only the model's status, without restyling any row view.
     */
    @Override
    public void onClickNotification(NotificationDetails details) {

        if (BaseFunction.checkNetworkConnection(context)) {

            // Same rule as onClick: a missing activity id, or the literal "null", skips navigation
            // but still marks the item read.
            if(details.getActivityId()!=null && !details.getActivityId().equals("null")) {
                if (details.getNotificationCode().trim().equals("INS")) {
                    Intent mainActivityIntent = new Intent(context, WorkFlowActivity.class);
                    mainActivityIntent.putExtra(getString(R.string.isFromPushNotification), true);
                    mainActivityIntent.putExtra("ScreenName", "TaskFragment");
                    mainActivityIntent.putExtra(getString(R.string.activityId), details.getActivityId());
                    mainActivityIntent.putExtra(getString(R.string.scheduleId), details.getScheduleId());
                    mainActivityIntent.putExtra(getString(R.string.productId), details.getProductId());
                    mainActivityIntent.putExtra(getString(R.string.entityId), details.getEntityId());
                    mainActivityIntent.putExtra(getString(R.string.notificationId), details.getNotificationId());
                    mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(mainActivityIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if(details.getNotificationCode().trim().equals("TASK NC")
                        || details.getNotificationCode().trim().equals("TASK OB")) {
                    Intent mTaskManagerIntent = new Intent(context, TaskManagerActivity.class);
                    // The activity id is passed as the task id, parsed to long; a non-numeric
                    // value throws.
                    mTaskManagerIntent.putExtra("TaskId", Long.parseLong(details.getActivityId()));
                    mTaskManagerIntent.putExtra("ExecutionDetailsId", 0);
                    mTaskManagerIntent.putExtra("QuestionID", 0);
                    mTaskManagerIntent.putExtra("Question", "");
                    mTaskManagerIntent.putExtra("Answer", "");
                    mTaskManagerIntent.putExtra("Tasks", true);
                    mTaskManagerIntent.putExtra("TaskTitle", "");
                    mTaskManagerIntent.putExtra("AttachmentScreenName", "");
                    mTaskManagerIntent.putExtra("EntityId", details.getEntityId());
                    mTaskManagerIntent.putExtra("InspectionID", details.getScheduleId());
                    mTaskManagerIntent.putExtra("ProductID", details.getProductId());
                    mTaskManagerIntent.putExtra("IsFromMyTask", true);
                    mTaskManagerIntent.putExtra("IsAlowStartWithFilter", true);
                    startActivityForResult(mTaskManagerIntent, 50);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
            // Runs for every code, including codes that match neither branch, so any tapped item
            // becomes read.
            details.setStatus("R");
            notificationWebServices.saveNotificationStatus(Long.valueOf(details.getNotificationId()));
        }else {
            // When offline, the item keeps its status and no server call is made.
            InspectionHelper.showNoInternetToast(context,context,Toast.LENGTH_LONG);
        }

    }
}
