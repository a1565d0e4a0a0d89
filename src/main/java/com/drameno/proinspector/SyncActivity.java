package com.drameno.proinspector;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checklist sync screen: lists the user's checklists with their last sync, and starts SyncService
 * for the checklist whose Sync is tapped. The download queues are shared with SyncService, which
 * fills and drains them while it runs.
 */
public class SyncActivity extends AppCompatActivity {

    /** Index of the entry SyncService is downloading. */
    public static int queue = 0;
    /** Entries ("L_n", "C_n", "U_0", "TS_0", "W_0") queued for download. */
    public static ArrayList<String> downloadQueue = new ArrayList<>();
    /** Entries already downloaded. */
    public static ArrayList<String> downloadedQueue = new ArrayList<>();
    /** Entries still pending; each is removed when its download ends. */
    public static ArrayList<String> tempDownloadQueue = new ArrayList<>();

    private ArrayList<Checklist> checklists;
    private SyncAdapter syncAdapter;

    /** Object pages downloaded for a sync. */
    public interface SyncCommunicator {
        void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objects, int objectTotalCount);
    }

    /** The refresh record itself, as the value of the checklist-id map. */
    public static ChecklistSyncRefresh identityRefresh(ChecklistSyncRefresh refresh) {
        return refresh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        Toolbar toolbar = findViewById(R.id.appToolBar);
        TextView title = toolbar.findViewById(R.id.appToolBar_title1TV);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText(getResources().getString(R.string.lbl_Sync));
        BaseFunction.translateTextView(this, title, "SC012_lbl_Sync");

        checklists = getIntent().getParcelableArrayListExtra("Checklists");
        if (checklists == null) {
            checklists = new ArrayList<>();
        }
        RecyclerView syncRV = findViewById(R.id.sync_recyclerView);
        syncRV.setLayoutManager(new LinearLayoutManager(this));
        syncAdapter = new SyncAdapter();
        syncAdapter.setChecklists(checklists, new HashMap<>());
        syncAdapter.setCommunicator((checklist, index) -> startChecklistSync(checklist, index));
        syncRV.setAdapter(syncAdapter);
        loadRefreshValues();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SyncService stores the sync result; rows are bound again to show it.
        syncAdapter.notifyDataSetChanged();
    }

    /** Asks the server for each checklist's refresh value, so rows can offer Sync or ReSync. */
    private void loadRefreshValues() {
        if (!BaseFunction.checkNetworkConnection(this)) {
            return;
        }
        new InspectionWebServices(this).GetSyncTablesListByTableCode("CL", refreshList -> {
            if (refreshList == null) {
                return;
            }
            Map<Integer, ChecklistSyncRefresh> refreshMap = new HashMap<>();
            FunctionDispatcher key = new FunctionDispatcher(0);
            FunctionDispatcher value = new FunctionDispatcher(1);
            for (ChecklistSyncRefresh refresh : refreshList) {
                refreshMap.put((Integer) key.apply(refresh), (ChecklistSyncRefresh) value.apply(refresh));
            }
            syncAdapter.setChecklists(checklists, refreshMap);
            syncAdapter.notifyDataSetChanged();
        });
    }

    private void startChecklistSync(Checklist checklist, int index) {
        if (!BaseFunction.checkNetworkConnection(this)) {
            Toast.makeText(this, BaseFunction.noInternetMsg(this), Toast.LENGTH_SHORT).show();
            checklist.setSynced(0);
            syncAdapter.onRefresh(index, checklist);
            return;
        }
        Intent serviceIntent = new Intent(getApplicationContext(), SyncService.class);
        serviceIntent.putParcelableArrayListExtra("Checklists", checklists);
        serviceIntent.putExtra("ChecklistId", checklist.getChecklistId());
        serviceIntent.putExtra("Position", index);
        serviceIntent.putExtra("isNetworkConnected", true);
        startService(serviceIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
