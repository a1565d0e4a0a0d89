package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.tabs.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the inspection pages for one object and lets the user switch entities from a toolbar
 * spinner.
 */
public class InspectionActivity extends AppCompatActivity implements InspectionListViewPageAdapter.InspectionCommunicator {


    private long objectID = 0;
    private TextView toolBarSubTitle;
    private Spinner toolbarSpinner;
    private boolean tool = false;
    private boolean isBackFromNotification;
    private String entityId = "0";
    private SharedPreferences appPreferences;
    private int pos;
    private List<Inspection> inspectionList;
    private int recordCount;
    private StringConstants stringConstants;
    private String attachmentScreenName;
    private long productId;
    private Context context;
    private String productName = "";

    @Override
    public void onBackPressed() {

        // From a notification, MainActivity is restarted with CLEAR_TOP and told which entity
        // position to show. This activity finishes either way.
        if (isBackFromNotification) {
            Intent i = new Intent(context, MainActivity.class);
            i.putExtra(getString(R.string.isBackFromNotification), isBackFromNotification);
            i.putExtra(getString(R.string.entityPos), pos);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspection_activity);
        appPreferences = this.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);

        final Toolbar toolbar = findViewById(R.id.appToolBar);

        final TextView toolBarTitle = findViewById(R.id.tvToolbarTitle);
        toolBarSubTitle = findViewById(R.id.tvToolbarSubTitle);
        toolbarSpinner = findViewById(R.id.toolbarSpinner);

        //call context
        context = getApplicationContext();

        //get the intent
        final Intent intent = getIntent();
        //create object of db
        CommonSQLAdapter commonSQLAdapter = CommonSQLAdapter.getInstance(this); //getting sql instance
        stringConstants = new StringConstants();      // Creating instance of string constants.
        //Sets the action bar of the application.

        setSupportActionBar(toolbar);

        //If the associated action bar supports up affordance, this enables or disables the button part of that affordance.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //setDisplayShowTitleEnabled is used to enable or disable the text of the title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolBarTitle.setText("Inspections");

        final String intentObjID = intent.getStringExtra("ObjectID");    //getting the objectID
        entityId = intent.getStringExtra("EntityId");                   //getting the entity id
        inspectionList = intent.getParcelableArrayListExtra("InspectionList");
        attachmentScreenName = intent.getStringExtra("AttachmentScreenName");
        productName = intent.getStringExtra("ProductName");
        productId = intent.getLongExtra("ProductID", 0);
        isBackFromNotification = intent.getBooleanExtra(getString(R.string.isBackFromNotification), false);
        recordCount = intent.getIntExtra("RecordCount", 0);

        // ObjectID arrives as a string. A non-numeric value makes Long.valueOf throw
        // NumberFormatException, and a missing one leaves objectID at 0.
        if (intentObjID != null) {
            objectID = Long.valueOf(intentObjID);
        }


        Log.i("InspectionFragCount", String.valueOf(recordCount));
        // The caller must supply InspectionList, because it is dereferenced here.
        Log.i("InspectionListFrag", inspectionList.toString());

        if (isBackFromNotification)
            pos = intent.getIntExtra(getString(R.string.entityPos), 0);

        // A null product name keeps the plain "Inspections" title. An empty one uses the
        // lbl_Inspection label key.
        if (productName != null) {
            if (productName.isEmpty()) {
                BaseFunction.translateToolbar(context, toolBarTitle, "lbl_Inspection");
            } else {
                BaseFunction.translateTextView(context, toolBarTitle, productName);
                productName = BaseFunction.translateMessages(context, productName);
            }
        }

        final List<Entity> entityList = commonSQLAdapter.getEntity();

        ArrayList<String> entityNames = new ArrayList<>();
        for (int i = 0; i < entityList.size(); i++) {
            entityNames.add(entityList.get(i).getEntityName());
        }

        // The spinner entries keep entityList's order, so a spinner position indexes entityList
        // directly.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, entityNames);
        // Specify the layout to use when the list of choices appears
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        toolbarSpinner.setAdapter(spinnerAdapter);                        //set the adapter
        toolbarSpinner.setVisibility(View.VISIBLE);                   //Spinner visibility
        //Handles the  item selected listener for Toolbar Spinner and onItemSelected to do further process
        onToolbarDropClicked(entityList);

        // Sets up the view pager and its tabs for the Inspection
        setAdapter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            /*the system calls this method when user presses the home button
            to know that which button on the app bar was pressed
            and action to overcome it.*/
            case android.R.id.home:
                // The up button goes through onBackPressed so it handles notifications the same
                // way as the back key.
                onBackPressed();  // When up button of action bar is pressed
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    //Onclick of the Drop Down Items to do further process..
    private void onToolbarDropClicked(final List<Entity> entityList) {
        // When opened from a notification, pos was already taken from the intent. Otherwise the
        // last position saved by the spinner listener is restored.
        if (!isBackFromNotification) {
            pos = appPreferences.getInt("EntityPos", 0);
        }

        toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (tool) {
                    // This local pos shadows the field, so the field is set through the outer
                    // instance to give onBackPressed the chosen position for MainActivity.
                    String pos = parent.getItemAtPosition(position).toString();
                    InspectionActivity.this.pos = position;
                    entityId = entityList.get(position).getEntityId();
                    toolBarSubTitle.setText(pos);
                    appPreferences.edit().putString("EntityId", entityId).apply();
                    appPreferences.edit().putInt("EntityPos", position).apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // tool is set before setSelection and is never reset, so the restored selection and every
        // later pick update the subtitle and the saved EntityId and EntityPos.
        if (!tool) {
            tool = true;
            // The saved position can be past the end if fewer entities exist now. In that case the
            // spinner keeps its default and entityId keeps the intent's value.
            if (pos < entityList.size()) {
                toolbarSpinner.setSelection(pos);
                entityId = entityList.get(pos).getEntityId();      //getting selected entity id
            }
        }
    }

    private void setAdapter() {
        // ViewPager layout xml file
        final ViewPager viewPager = findViewById(R.id.inspectionList_ViewPager);
        // ViewPager Indicator xml file
        final SlidingTabLayout slidingTabLayout = findViewById(R.id.inspectionList_SlidingTab);

        // This runs after onToolbarDropClicked, so the adapter gets the entityId of the restored
        // spinner position. Later spinner picks do not reach this adapter.
        InspectionListViewPageAdapter inspectionlist_viewerPageAdapter = new InspectionListViewPageAdapter(getSupportFragmentManager(), context, inspectionList, recordCount, objectID, entityId, productId, attachmentScreenName, null);

        // ViewPager raises any limit below 1 to 1, so the next page is still built ahead of time.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(inspectionlist_viewerPageAdapter);

        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        // Base color of selector style

        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.colorAccent));
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onRefreshList(String refreshList) {

    }

    @Override
    public void sendListToMapFrag(List<Inspection> inspectionList) {
        Log.i("Communicator", "Called");
    }
}
