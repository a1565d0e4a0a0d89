/*
 * Screen that hosts the two task tabs. onCreate reads the task and non-conformity lists, their
 * counts and the product id from the launching intent. It picks the current entity from the
 * locally stored entity list and passes all of these to MyTaskListingViewPageAdapter, whose pager
 * is then bound to a sliding tab strip. When the screen is opened from a notification, the entity
 * position comes from the intent instead of the saved "EntityPos" preference, and back navigation
 * also reopens MainActivity with that position.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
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

//--------------------All the tabs are displayed here; the fragments are supplied by the view pager adapter--------------

public class MyTaskListingActivity extends AppCompatActivity
{

    /**
     * Entity index read from the intent only when opened from a notification; it stays 0 otherwise
     * and is sent back to MainActivity on back.
     */
    private int pos =0;
    private boolean isBackFromNotification;
    /**
     * Id of the selected entity; it stays null when no entities are stored and is passed on to
     * both tabs.
     */
    private String entityId;
    private Context context;

    @Override
    public void onBackPressed() {
        if (isBackFromNotification)
        {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra(getString(R.string.isBackFromNotification),isBackFromNotification);
            intent.putExtra(getString(R.string.entityPos),pos);
            // CLEAR_TOP closes the activities above an existing MainActivity in this task rather
            // than adding another one on top.
            intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Set only on the notification path; other back presses finish with the default
            // result.
            setResult(700);
        }
        finish();
       // The slide animation runs on both paths, after finish.
       overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    //---Inflating Dynamic Tabs---
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.my_task_list_activity);

        final Toolbar appToolbar = findViewById(R.id.appToolBar);
        final TextView toolbarTitle = findViewById(R.id.tvToolbarTitle);
        final TextView tvToolbarSubTitle = findViewById(R.id.tvToolbarSubTitle);

        context = getApplicationContext();

        final Intent taskIntent  = getIntent();

        final  CommonSQLAdapter commonSqlAdapter =  CommonSQLAdapter.getInstance(this);

        final SharedPreferences preferences = this.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);

        new StringConstants();

        setSupportActionBar(appToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//Attaching toolbar back arrow

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitle.setText(getResources().getString(R.string.lbl_TasksHeading));
        BaseFunction.translateToolbar(context, toolbarTitle, "lbl_TasksHeading");
        // getParcelableArrayListExtra gives null when the extra is absent; either list is handed
        // on to the adapter as it is.
        final ArrayList<MyTask> myTasksList = taskIntent.getParcelableArrayListExtra("MyTasksList");
        final int recordCount = taskIntent.getIntExtra("RecordCount", 0);
        final ArrayList<Task> nonConformititesList = taskIntent.getParcelableArrayListExtra("NonConformititesList");
        final int nonConformititesRecordCount = taskIntent.getIntExtra("NonConformititesRecordCount", 0);

        final int productId = taskIntent.getIntExtra("ProductID", 0);

        isBackFromNotification = taskIntent.getBooleanExtra(getString(R.string.isBackFromNotification),false);

        final List<Entity> entities = commonSqlAdapter.getEntity();

        // With no stored entities, the subtitle stays unset and entityId stays null.
        if (entities.size() > 0)
        {
            if (isBackFromNotification)
            {
                pos = taskIntent.getIntExtra(getString(R.string.entityPos),0);
                tvToolbarSubTitle.setText(entities.get(pos).getEntityName());
                entityId = entities.get(pos).getEntityId();

            }
            else
            {
                // Position last saved in preferences, or 0 when none was saved.
                int selectedEntityPos = preferences.getInt("EntityPos",0);

                tvToolbarSubTitle.setText(entities.get(selectedEntityPos).getEntityName());
                entityId = entities.get(selectedEntityPos).getEntityId();
            }
        }

        //--ViewPager adapter object, passing fragment manager object as a parameter of constructor
        ViewPager viewPager = findViewById(R.id.taskListing_ViewPager);


        MyTaskListingViewPageAdapter adapter = new MyTaskListingViewPageAdapter(getSupportFragmentManager(), context,myTasksList, recordCount, entityId,nonConformititesList, nonConformititesRecordCount, productId);

        viewPager.setAdapter(adapter);

        final SlidingTabLayout tabLayout = findViewById(R.id.taskListing_SlidingTab);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setBackgroundColor(this.getResources().getColor(R.color.colorPrimaryDark));
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.colorAccent));
        tabLayout.setViewPager(viewPager);



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // The toolbar's up arrow takes the same path as the back button, including the
            // notification redirect.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
