/*
 * Hosts the screen for creating or editing an inspection. It reads the launching intent's extras
 * into fields, sets the toolbar title and the schedule-code label, then puts those values back
 * into the extras bundle and gives it to a newly added EditInspectionFragment. Pressing back or
 * the toolbar up button finishes the activity with a result carrying the product id, a tab
 * position of 0 and the entity id. A touch outside a focused text field clears its focus and hides
 * the keyboard.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

public class EditInspectionActivity extends AppCompatActivity {

    private Context context;
    private EditInspection editInspection;
    private int isGroupUsersScheduledList;
    private String projectId;
    private int accessLevel;
    /**
     * Read from the "RequestCode" extra (0 when absent) and passed to setResult as the result code
     * in onBackPressed.
     */
    private int requestCode;
    private boolean createInspection;
    public static int NEW_INSPECTION = 1;
    public static int NOT_CLOSED = 2;
    public static int IS_CLOSED = 3;

    private long productId;
    private long activityId;
    private String entityId, entityName;
    private String objectId, objectName;
    private StringConstants stringConstants;

    // Clears focus and hides the keyboard when touching outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each gesture is tested once at its start rather than on
        // every move event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The touch's raw coordinates are compared with the field's visible rectangle. A
                // tap inside the field keeps its focus and the keyboard.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still receives it even after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // TabPos is always 0. String.valueOf on a null entityId gives the text "null" rather than
        // a missing extra.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ProductID", productId);
        returnIntent.putExtra("TabPos", 0);
        returnIntent.putExtra("ENTITY", String.valueOf(entityId));
        setResult(requestCode, returnIntent);
        finish();
        // Called after finish to set the exit animation, sliding this screen out to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    private TextView scheduleCodeTV;
    private String scheduleCode = "";
    private String scheduleId;
    private String executionID;
    private String scheduleType;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.edit_insp_activity);

        scheduleCodeTV = findViewById(R.id.scheduleCodeTV);

        Toolbar appToolBar = findViewById(R.id.appToolBar);
        TextView appToolBarTitle1TV = appToolBar.findViewById(R.id.appToolBar_title1TV);

        context = getApplicationContext();

        stringConstants = new StringConstants();
        Intent intent = getIntent();
        entityId = intent.getStringExtra("ENTITY");
        objectId = intent.getStringExtra("OBJECT");

        // A missing ProductID or ActivityId becomes 0. A missing ProjectId becomes the string "0",
        // because the long default is converted to text.
        productId = intent.getLongExtra("ProductID", 0L);
        activityId = intent.getLongExtra("ActivityId", 0L);
        projectShortName = intent.getStringExtra("ProductName");
        projectId = String.valueOf(intent.getLongExtra("ProjectId", 0L));
        int userType = 0;
        // Can be null when the intent carries no "EditInspection" parcelable. It is passed on to
        // the fragment as it is.
        editInspection = intent.getParcelableExtra("EditInspection");
        // userType (0) is the shared default for the int extras EditAccessLevel, RequestCode and
        // isGroupUsersScheduledList.
        accessLevel = intent.getIntExtra("EditAccessLevel", userType);
        this.createInspection = intent.getBooleanExtra("CreateInspection", false);
        this.requestCode = intent.getIntExtra("RequestCode", userType);
        scheduleId = intent.getStringExtra("ScheduleId");
        isGroupUsersScheduledList = intent.getIntExtra("isGroupUsersScheduledList", userType);
        entityName = intent.getStringExtra("EntityName");
        objectName = intent.getStringExtra("ObjectName");
        this.scheduleCode = intent.getStringExtra("ScheduleCode");
        executionID = intent.getStringExtra("ExecutionId");
        scheduleType = intent.getStringExtra("ScheduleType");

        setSupportActionBar(appToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // createInspection picks which title resource to use. The resource text is set first, then
        // handed with its key to BaseFunction.translateTextView.
        if (createInspection) {
            appToolBarTitle1TV.setText(getResources().getString(R.string.SC030_lbl_CreateInspection));
            BaseFunction.translateTextView(context, appToolBarTitle1TV, "SC030_lbl_CreateInspection");
        } else {
            appToolBarTitle1TV.setText(getResources().getString(R.string.SC030_lbl_EditInspection));
            BaseFunction.translateTextView(context, appToolBarTitle1TV, "SC030_lbl_EditInspection");
        }

        // A null, empty or whitespace-only schedule code hides the label with GONE, so it takes no
        // layout space.
        if (this.scheduleCode != null && !this.scheduleCode.trim().isEmpty()) {
            scheduleCodeTV.setVisibility(View.VISIBLE);
            scheduleCodeTV.setText(this.scheduleCode);
        } else scheduleCodeTV.setVisibility(View.GONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        EditInspectionFragment editInspectionFragment = new EditInspectionFragment();
        // Starts from all of the launching intent's extras and puts each read value back under the
        // same key. Other extras reach the fragment unchanged, and ProjectId arrives as a String
        // instead of the original long.
        Bundle bundleArgs = getIntent().getExtras();
        bundleArgs.putString("ENTITY", entityId);
        bundleArgs.putString("OBJECT", objectId);
        bundleArgs.putString("ProjectId", projectId);
        bundleArgs.putParcelable("EditInspection", editInspection);
        bundleArgs.putInt("EditAccessLevel", accessLevel);
        bundleArgs.putBoolean("CreateInspection", createInspection);
        bundleArgs.putLong("ProductID", productId);
        bundleArgs.putLong("ActivityId", activityId);
        bundleArgs.putString("ProductName", projectShortName);
        bundleArgs.putString("ScheduleId", scheduleId);
        bundleArgs.putString("EntityName", entityName);
        bundleArgs.putString("ObjectName", objectName);
        bundleArgs.putString("ScheduleCode", scheduleCode);
        bundleArgs.putString("ExecutionId", executionID);
        bundleArgs.putString("ScheduleType", scheduleType);
        bundleArgs.putInt("isGroupUsersScheduledList", isGroupUsersScheduledList);
        editInspectionFragment.setArguments(bundleArgs);
        // The tag "EditInspection" lets the fragment be found later by tag in this container.
        fragmentTransaction.add(R.id.editInspActivity_containerLL, editInspectionFragment, "EditInspection");
        fragmentTransaction.commit();
    }

    private String projectShortName;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up button is handled here, and it goes through the same result path as the back
        // key. super is still called for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
