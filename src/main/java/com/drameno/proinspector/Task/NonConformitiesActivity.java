/*
 * Hosts the non-conformities screen: it sets up the toolbar, copies the launching intent's extras
 * into an argument bundle, and attaches a NonConformitiesFragment to the container layout. Ids
 * that arrive as strings are parsed to numbers before being passed on. When an inspection code is
 * present, it is shown as the toolbar subtitle. Back navigation, from either the system back
 * button or the toolbar's Up arrow, ends with a slide animation.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;

public class NonConformitiesActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set after the default back handling, so the closing screen slides out
        // to the right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.non_conformities_activity);
        Toolbar appToolBar = findViewById(R.id.appToolBar);
        TextView tvToolBarTitle = appToolBar.findViewById(R.id.appToolBar_title1TV);
        TextView tvToolBarDesc = appToolBar.findViewById(R.id.appToolBar_title2TV);
        Intent intent = getIntent();
        Context applicationContext = getApplicationContext();
        new StringConstants();
        setSupportActionBar(appToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvToolBarTitle.setText(getResources().getString(R.string.lbl_Task));
        // The title is first set from the resource string and then passed to translateTextView
        // under the same key name.
        BaseFunction.translateTextView(applicationContext, tvToolBarTitle, "lbl_Task");

        // ObjectID, EntityId and InspectionID must be present as numeric strings, because
        // Long.parseLong throws NumberFormatException on a null or non-numeric value. The same
        // holds for RecordCount with Integer.parseInt below.
        long lnObjectID = Long.parseLong(getIntent().getStringExtra("ObjectID"));
        long entityId = Long.parseLong(getIntent().getStringExtra("EntityId"));
        long inspectionId = Long.parseLong(getIntent().getStringExtra("InspectionID"));
        ArrayList nonConformitiesList = getIntent().getParcelableArrayListExtra("TaskList");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment nonConformitiesFrag = new NonConformitiesFragment();
        Bundle extras = new Bundle();
        extras.putString("EntityId", String.valueOf(entityId));
        extras.putParcelableArrayList("NonConformititesList", nonConformitiesList);
        extras.putInt("RecordCount", Integer.parseInt(intent.getStringExtra("RecordCount")));
        // ProductID and ProjectId are read as long extras that default to 0 when absent, so unlike
        // the parsed ids they cannot fail.
        extras.putLong("ProductID", getIntent().getLongExtra("ProductID",0));
        extras.putLong("ObjectID", lnObjectID);
        extras.putLong("InspectionID", inspectionId);
        extras.putLong("ProjectId", getIntent().getLongExtra("ProjectId",0));
        extras.putString("AttachmentScreenName", getIntent().getStringExtra("AttachmentScreenName"));
        extras.putParcelableArrayList("Checklists", getIntent().getParcelableArrayListExtra("Checklists"));
        extras.putParcelable("INSPECTION", getIntent().getParcelableExtra("INSPECTION"));
        nonConformitiesFrag.setArguments(extras);


        //Add the fragment to the non-conformities container layout
        if (savedInstanceState == null) {
            // The fragment is added only on a fresh start because, after recreation, the fragment
            // manager restores the fragment it already holds. Adding it again would stack a second
            // copy in the container.
            ft.add(R.id.nonConformities_containerLL, nonConformitiesFrag, "NonConformities");
            ft.commit();
        }

        if(getIntent().getStringExtra("InspectionCode") != null) {
            tvToolBarDesc.setText(getIntent().getStringExtra("InspectionCode"));
            tvToolBarDesc.setVisibility(View.VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE, so the empty subtitle takes up no toolbar space.
            tvToolBarDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up is routed through onBackPressed so it gets the same slide animation, and the
                // method still returns the superclass result afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
