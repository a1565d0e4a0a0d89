package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionInterface;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewInspectionActivity extends AppCompatActivity implements CreateInspectionAdapter.CreateInspectionInterface {
    private LinearLayout createInspLiteLL;
    private Button bSave;
    private Button bStartInsp;
    private Button bScheduleInsp;
    private Context context;
    private StringConstants stringConstants;
    private Intent intent;
    private RecyclerView activityListRV;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private CreateInspectionAdapter createInspectionAdapter;
    private SharedPreferences appPreferences;
    private TextView entityCollapET;
    private int entityId;
    private List<WorkflowExecutionDetails> workflowExecutionDetails;
    private List<WorkflowExecutionDetails> tempworkflowExecutionDetails;
    private List<TransactionHistory> activitiesList;
    private InspectionWebServices inspectionWebServices;
    private EntityWebServices entityWebServices;
    private Inspection inspections;
    private InspectionCommonHelper inspectionCommonHelper;
    private long productId;
    private String productName;
    private boolean isOnline;
    private Spinner toolbarSpinner;
    private int tabId;
    private String checklistName;
    private String objectName;
    private TextView toolBarSubTitle;
    private TextView checklistTV;
    private TextView objectTV;
    private Calendar calendar;

    private ProgressDialog progressDialog;
    private boolean isCancelEnable = false;
    private CardView scheduleCV;
    private int currentYear, currentMonth, currentDay;
    private int mYear, mMonth, mDay;
    private int year, month, day;
    private int requestCode1;
    private int objectId = 0;
    private int checklistId = 0;

    private void updateObjectCheckListDetails() {
        objectTV.setText(objectName);
        checklistTV.setText(checklistName);
    }

    public void downloadLookupData(List<Integer> lookUpIds) {
        // Each id makes its own asynchronous request. Callbacks may arrive in any order, and each
        // one only touches its own lookup's rows.
        for (int lookupId : lookUpIds) {
            entityWebServices.GetInternalLookUpByID(lookupId, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onEntityListReturned(List<Entity> entityList, int request_code) {

                }

                @Override
                public void onGetEntityByIdReturned(Map<String, String> entityMap, Map<String, String> childEntityMap) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int lookUpId) {
                    // An empty response keeps the existing local values. Rows are replaced only
                    // when the server returned at least one item.
                    if (!lookupList.isEmpty()) {
                        // Deletes by the id requested in this iteration, not by the id passed back
                        // to the callback.
                        inspectionSQLAdapter.deleteLookUpvalues(lookupId);
                        inspectionSQLAdapter.saveLookUpValuesBulk(lookupList);
                    }
                }

                @Override
                public void onGetContactResultReturned(ObjectContacts objectContacts) {

                }

                @Override
                public void onSaveEntityReturned(boolean isUpdated, List<CustomDictionary> customDictionary, int eid, int requestCode) {

                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> map) {

                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int isUpdated) {
                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributesList) {
                }

                @Override
                public void onSaveContactsResultReturned(long id) {

                }
            });
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Offline only. The inspection with the highest local schedule id is taken to be the one
        // just created, and its workflow is read from the local tables.
        if (!BaseFunction.checkNetworkConnection(context)) {
            long scheduleId = inspectionSQLAdapter.getMaxScheduleIdValue();
            Inspection inspectionBean = inspectionSQLAdapter.getInspectionDetails(scheduleId);

            List<WorkflowExecutionDetails> workflowExecutionDetails;
            // A missing inspection gives an empty list, so nothing is opened.
            if (inspectionBean != null) {
                workflowExecutionDetails = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspectionBean.getProjectId());
            } else {
                workflowExecutionDetails = new ArrayList<>();
            }
            if (workflowExecutionDetails.size() > 0) {
                for (int i = 0; i < workflowExecutionDetails.size(); i++) {

                    // Only the first inspection ("I") activity allocated to the active user is
                    // used. The loop breaks after opening it.
                    if (workflowExecutionDetails.get(i).getAllocatedTo() == MainActivity.ACTIVE_USER_ID && workflowExecutionDetails.get(i).getActivityType().trim().equals("I")) {
                        this.workflowExecutionDetails.add(workflowExecutionDetails.get(i));
                        getInspection(this.workflowExecutionDetails.get(0).getActivityId(), scheduleId, false, true, inspectionBean);
                        break;
                    }
                }
            }
        }
        // The caller receives its own request code back as the result code, together with the
        // product and tab it opened with. onBackPressed returns the same data.
        if (requestCode == 101) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("ProductID", productId);
            returnIntent.putExtra("TabPos", tabId);
            this.setResult(requestCode1, returnIntent);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("ProductID", productId);
        returnIntent.putExtra("TabPos", tabId);
        this.setResult(requestCode1, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList = new ArrayList<com.drameno.proinspector.Enterprise.Object.Object>();
    private List<Activity> activities = new ArrayList<Activity>();
    private List<PhaseActivity> phaseActivities = new ArrayList<PhaseActivity>();

    private List<Integer> approver;

    @Override
    public void onCheckedChange(final int position, boolean isChecked) {
        // A checked row becomes non-cancellable, and an unchecked row becomes cancellable.
        boolean isCancelAble = !isChecked;
        // Swapping the adapter while the RecyclerView is computing a layout throws
        // IllegalStateException, so the change is dropped in that case.
        if (!activityListRV.isComputingLayout()) {
            if (phaseActivities.get(position).getActivity() != null) {
                // Checking an inspection ("I") row carries the flag to the approval ("A") rows
                // that directly follow it.
                if (phaseActivities.get(position).getActivity().getActivityType().trim().equals("I")) {
                    // Stops at the first row that is not an approval activity
                    for (int i = position + 1; i < phaseActivities.size() && phaseActivities.get(i).getActivity() != null
                            && phaseActivities.get(i).getActivity().getActivityType().trim().equals("A"); i++) {
                        phaseActivities.get(i).getActivity().setCancel(isCancelAble);
                        phaseActivities.get(i).setPhaseCancel(isCancelAble);
                    }
                }
                // The adapter is re-attached so all rows rebind with the new flags. Scrolling back
                // to the position keeps the tapped row in view.
                createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
                createInspectionAdapter.setListener(this);
                activityListRV.setAdapter(createInspectionAdapter);
                activityListRV.scrollToPosition(position);
            } else {
                phaseActivities.get(position).getPhase().setCancel(isCancelAble);
                for (int i = position + 1; i < phaseActivities.size() && phaseActivities.get(i).getActivity() != null; i++) {
                    phaseActivities.get(i).getActivity().setCancel(isCancelAble);
                    phaseActivities.get(i).setPhaseCancel(isCancelAble);
                }
                createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
                createInspectionAdapter.setListener(this);
                activityListRV.setAdapter(createInspectionAdapter);
                activityListRV.scrollToPosition(position);
            }
        }


    }

    /**
     * Keys are the activity's index in activities plus one, so activities.get(0) is stored under
     * key 1. Values are lists of employee ids.
     */
    public final HashMap activityAssignees = new HashMap<Integer, List<Integer>>();

    /**
     * Keeps three views of the same assignment in step. activityAssignees holds the employee list
     * per activity, approver holds one id per entry of activities at the same index, and
     * phaseActivities holds the activity's empId and empIds. A value of 0 in approver means no
     * assignee.
     */
    @Override
    public void onApproverChange(long id, Activity activity, int position, boolean isChecked, boolean isForMultiSelect) {

        if (activity.isAllowMultipleUsers()) {
            List<Integer> integerList1 = new ArrayList<Integer>();
            for (int i = 0; i < activities.size(); i++) {
                if (activity.getId() == activities.get(i).getId()) {
                    integerList1 = (List<Integer>) activityAssignees.get(i + 1);
                    if (integerList1 == null || (integerList1 != null && integerList1.size() == 0)) {
                        integerList1 = new ArrayList<>();
                    }
                    // Checking removes any existing copy of id before appending it, so one
                    // employee is listed once per activity. Unchecking only removes it.
                    if (isChecked) {
                        for (int j = 0; j < integerList1.size(); j++) {
                            if (integerList1.get(j) == id) {
                                integerList1.remove(j);
                            }
                        }
                        // The long id must fit in an int. Integer.valueOf on a string like
                        // "3000000000" throws NumberFormatException.
                        integerList1.add(Integer.valueOf(String.valueOf(id)));
                    } else {
                        for (int j = 0; j < integerList1.size(); j++) {
                            if (integerList1.get(j) == id) {
                                integerList1.remove(j);
                            }
                        }
                    }

                    activityAssignees.put(i + 1, integerList1);
                    // The approver slot for this activity takes the first assignee, or 0 when the
                    // list is now empty. For example, the list [42, 7] puts 42 into approver at
                    // index i.
                    if (integerList1.size() > 0) {
                        if (approver.size() > 1) {
                            if (approver.size() > i) {
                                approver.remove(i);
                                approver.add(i, integerList1.get(0));
                            } else {
                                approver.add(integerList1.get(0));
                            }
                        } else {
                            approver.remove(i);
                            approver.add(integerList1.get(0));
                        }
                    } else {
                        if (approver.size() > 1) {
                            if (approver.size() > i) {
                                approver.remove(i);
                                approver.add(i, 0);
                            } else {
                                approver.add(0);
                            }
                        } else {
                            approver.remove(i);
                            approver.add(0);
                        }
                    }
                }
            }
            for (int i = 0; i < phaseActivities.size(); i++) {
                if (phaseActivities.get(i).getActivity() != null) {
                    if (phaseActivities.get(i).getActivity().getId() == activity.getId()) {

                        // empId is only changed when at least one assignee remains. empIds is
                        // always replaced, and may become an empty list.
                        if (integerList1.size() > 0) {
                            phaseActivities.get(i).getActivity().setEmpId(integerList1.get(0));
                        }
                        phaseActivities.get(i).getActivity().setEmpIds(integerList1);
                        break;
                    }
                }
            }
        } else {
            // Single-user activities skip activityAssignees entirely. Only approver and the row's
            // empId take the new id.
            for (int i = 0; i < activities.size(); i++) {
                if (activity.getId() == activities.get(i).getId()) {
                    if (approver.size() > 1) {
                        if (approver.size() > i) {
                            approver.remove(i);
                            approver.add(i, Integer.valueOf(String.valueOf(id)));
                        } else {
                            approver.add(Integer.valueOf(String.valueOf(id)));
                        }
                    } else {
                        approver.remove(i);
                        approver.add(Integer.valueOf(String.valueOf(id)));
                    }
                }
            }


            for (int i = 0; i < phaseActivities.size(); i++) {
                if (phaseActivities.get(i).getActivity() != null) {
                    if (phaseActivities.get(i).getActivity().getId() == activity.getId()) {
                        phaseActivities.get(i).getActivity().setEmpId(id);
                        break;
                    }
                }
            }
        }

        BaseFunction.hideKeyboard(this);
    }

    @Override
    public void onDateChange(Activity activity, int position, InspectionInterface inspectionInterface) {
        showDatePickerForRV(activity, position, inspectionInterface);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_inspection);

        createInspLiteLL = findViewById(R.id.createInspLiteLL);
        bSave = findViewById(R.id.bSave);
        final TextView toolBarTitle = findViewById(R.id.tvToolbarTitle);
        final Toolbar toolBar = findViewById(R.id.appToolBar);
        bStartInsp = findViewById(R.id.bStartInsp);
        bScheduleInsp = findViewById(R.id.bScheduleInsp);
        toolBarSubTitle = findViewById(R.id.tvToolbarSubTitle);
        toolbarSpinner = findViewById(R.id.toolbarSpinner);
        activityListRV = findViewById(R.id.activityListRV);
        scheduleCV = findViewById(R.id.scheduleCV);
        checklistTV = findViewById(R.id.checklistTV);
        objectTV = findViewById(R.id.objectTV);
        context = getApplicationContext();
        stringConstants = new StringConstants();
        intent = getIntent();
        CommonSQLAdapter commonSQLAdapter = CommonSQLAdapter.getInstance(this);
        inspectionWebServices = new InspectionWebServices(this);
        entityWebServices = new EntityWebServices(this);
        inspectionCommonHelper = InspectionCommonHelper.getInstance(context);
        appPreferences = getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(this);
        createInspectionAdapter = new CreateInspectionAdapter();
        // EntityId is stored as a string with a default of "0". A non-numeric stored value makes
        // parseInt throw.
        String entityIdStr = appPreferences.getString("EntityId", "0");
        entityId = Integer.parseInt(entityIdStr);
        workflowExecutionDetails = new ArrayList<>();
        tempworkflowExecutionDetails = new ArrayList<>();
        activitiesList = new ArrayList<>();
        inspections = new Inspection();
        String loading = BaseFunction.translateMessages(context, "SC000_msg_Loading");

        // An empty translation falls back to the bundled string resource. The same fallback is
        // used for the title below.
        if (loading.isEmpty()) {
            loading = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        progressDialog = new ProgressDialog(NewInspectionActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(loading);

        Intent myIntent = getIntent();
        // The activity must be started with extras. getExtras returns null otherwise, and every
        // read from myBundle below would fail.
        Bundle myBundle = myIntent.getExtras();
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        entityCollapET = toolBar.findViewById(R.id.entityNameTV);
        entityCollapET.setVisibility(View.GONE);
        String title = BaseFunction.translateMessages(context, "SC007_lbl_Inspection");

        if (title.isEmpty()) {
            title = context.getResources().getString(R.string.SC008_lbl_Inspection);
        }
        toolBarTitle.setText(title);
        productId = myBundle.getLong("ProductID", 0);
        checklistId = myBundle.getInt("ChecklistId", 0);
        objectId = myBundle.getInt("ObjectID", 0);
        checklistName = myBundle.getString("checklistName", "");
        objectName = myBundle.getString("ObjectName", "");
        selectedWBSList = myBundle.getParcelableArrayList("selectedWbsList");
        isOnline = myBundle.getBoolean("IsOnline", false);
        // This value is later passed back to the caller as the result code in setResult.
        requestCode1 = myBundle.getInt("RequestCode", 0);
        tabId = myBundle.getInt("TabPos", 0);
        productName = intent.getStringExtra("ProductName");
        updateObjectCheckListDetails();
        // All three date triples start at today. Calendar.MONTH is zero-based, so March is stored
        // as 2.
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The cancel option is enabled only when the CancelActivity access row exists and its
        // permissionView is 1. Any other value, or no row, leaves it off. This flag also controls
        // whether the select menu item is visible.
        PiAccessLevel userAccess = inspectionSQLAdapter.getPiAccessLevel("CancelActivity");
        if (userAccess != null) {
            int userAccessType = userAccess.getPermissionView();
            if (userAccessType == 1) {
                isCancelEnable = true;
            }
        }
        BaseFunction.translateTextView(context, toolBarTitle, "SC007_lbl_Inspection");
        BaseFunction.translateButton(context, bScheduleInsp, "SC007_btn_ScheduleInspection");
        BaseFunction.translateButton(context, bStartInsp, "SC007_btn_StartInspection");
        BaseFunction.translateButton(context, bSave, "SC007_btn_ScheduleInspection");

        // The product id is stored as a string, matching how EntityId is read above.
        appPreferences.edit().putString("productID", String.valueOf(productId)).apply();

        MenuList objMenu = commonSQLAdapter.getMenu(productId, String.valueOf(entityId));

        // When a menu entry exists for this product and entity, its display name replaces the
        // default title.
        if (objMenu != null) {
            BaseFunction.translateTextView(context, toolBarTitle, objMenu.getDisplayName());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        activityListRV.setLayoutManager(layoutManager);
        activityListRV.setNestedScrollingEnabled(false);
        List<Lookup> lookup = new ArrayList<>();
        List<Entity> entities = commonSQLAdapter.getEntity();
        List<String> name = new ArrayList<>();
        toolbarSpinner.setVisibility(View.VISIBLE);
        for (int i = 0; i < entities.size(); i++) {
            name.add(entities.get(i).getEntityName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(NewInspectionActivity.this, R.layout.spinner_textview, name);
        adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        toolbarSpinner.setAdapter(adapter);
        // Selects the spinner row whose entity id matches the stored one and records that
        // position. If nothing matches, the spinner stays at its first row and EntityPos is left
        // unchanged.
        for (int j = 0; j < entities.size(); j++) {
            if (entities.get(j).getEntityId().equalsIgnoreCase(String.valueOf(entityId))) {
                toolbarSpinner.setSelection(j);
                appPreferences.edit().putInt("EntityPos", j).apply();
                break;
            }
        }
        onToolbarDropClicked(entities);
        bStartInsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                BaseFunction.hideKeyboard(NewInspectionActivity.this);
            }
        });
        bScheduleInsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseFunction.hideKeyboard(NewInspectionActivity.this);
            }
        });
        bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseFunction.hideKeyboard(NewInspectionActivity.this);
            }
        });

        scheduleCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setChecklist();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inspection, menu);
        MenuItem selectItem = menu.findItem(R.id.menuSelect);
        menuTitle(selectItem);
        // The select-all item is shown only to users allowed to cancel activities.
        selectItem.setVisible(isCancelEnable);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // cancelled first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog = null;
        // This static flag outlives the activity, so it is cleared here rather than carried into
        // the next instance.
        ActivityHolder1.userSelected = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow behaves like the back button and returns the same result.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menuSelect) {
            menuTitle(item);
            selectUnSelectAll();
        }
        return super.onOptionsItemSelected(item);
    }
}
