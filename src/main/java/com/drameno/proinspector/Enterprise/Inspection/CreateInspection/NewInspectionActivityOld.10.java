package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionInterface;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.NewInspectionAdapter;
import com.drameno.proinspector.Enterprise.Inspection.TransactionHistory;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RiskManagement.SubInspectionsActivity;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.User.MenuList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewInspectionActivityOld extends AppCompatActivity implements NewInspectionAdapter.NeInspectionInterface, CreateInspectionAdapter.CreateInspectionInterface {

    private Intent intent;
    private SharedPreferences appPreferences;
    private Context context;
    private EditText  dateET, timeET;
    private TextView wbsTV,toolBarSubTitle, signUpTV, objectTV;
    private Button bStartInsp, bScheduleInsp, bSave;
    private LinearLayout dateTimeTvLL, dateTimeEtLL,wbsLL, objectLiteLL,createInspLiteLL;
    private AutoCompleteTextView checklistATV, objectATV;
    private EditText checklistET,objectET;
    private CreateInspectionAdapter createInspectionAdapter;
    private List<TransactionHistory> activitiesList;
    private RecyclerView activityListRV;
    private Spinner toolbarSpinner;

    private InspectionWebServices inspectionWebServices;
    private EntityWebServices entityWebServices;
    private InspectionCommonHelper inspectionCommonHelper;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private StringConstants stringConstants;
    private ProgressDialog progressDialog;

    private String productName;
    private int entityId, tabId;
    private int checklistId = 0;
    private long productId;
    private int requestCode1;
    private boolean isOnline, isCancelEnable = false;
    private List<WorkflowExecutionDetails> workflowExecutionDetails, tempworkflowExecutionDetails;
    private Inspection inspections;
    private boolean isEnableNestedObject = false;

    private TextView entityCollapET;

    private Calendar calendar;
    private int mYear, mMonth, mDay;
    private int year, month, day;
    private int currentYear, currentMonth, currentDay;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_inspection);

        createInspLiteLL = findViewById(R.id.createInspLiteLL);
        objectLiteLL = findViewById(R.id.objectLiteLL);

        wbsLL = findViewById(R.id.wbsLL);
        signUpTV = findViewById(R.id.signUpTV);
        objectTV = findViewById(R.id.objectTV);

        bSave = findViewById(R.id.bSave);

        RelativeLayout wbsLayout = findViewById(R.id.rlWbs);
        TextView toolbarTitleTV = findViewById(R.id.tvToolbarTitle);
        Toolbar toolbar = findViewById(R.id.appToolBar);
        bStartInsp = findViewById(R.id.bStartInsp);
        bScheduleInsp = findViewById(R.id.bScheduleInsp);

        TextView checklistTV = findViewById(R.id.checklistTV);
        TextView dateTV = findViewById(R.id.dateTV);
        TextView timeTV = findViewById(R.id.timeTV);
        TextView wbsHeadTV = findViewById(R.id.wbsHeadTV);

        /*
         * Text view for subheading
         * */
        toolBarSubTitle = findViewById(R.id.tvToolbarSubTitle);
        dateET = findViewById(R.id.etDate);
        timeET = findViewById(R.id.etTime);
        wbsTV = findViewById(R.id.tvWbs);
        toolbarSpinner = findViewById(R.id.toolbarSpinner);
        activityListRV = findViewById(R.id.activityListRV);

        dateTimeTvLL = findViewById(R.id.dateTimeTvLL);
        dateTimeEtLL = findViewById(R.id.dateTimeEtLL);
        checklistATV = findViewById(R.id.checklistATV);
        checklistET = findViewById(R.id.checklistET);
        objectATV = findViewById(R.id.objectATV);
        objectET = findViewById(R.id.objectET);

        context = getApplicationContext();
        stringConstants = new StringConstants();
        intent = getIntent();
        CommonSQLAdapter commonSqlAdapter = CommonSQLAdapter.getInstance(this);
        inspectionWebServices = new InspectionWebServices(this);
        entityWebServices = new EntityWebServices(this);
        inspectionCommonHelper = InspectionCommonHelper.getInstance(context);
        appPreferences = getSharedPreferences("com.drameno.pro_inspector", MODE_PRIVATE);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(this);

            createInspectionAdapter = new CreateInspectionAdapter();



        // The entity id is stored as a string preference and parsed here. A non-numeric stored
        // value throws NumberFormatException; a missing key yields 0.
        entityId = Integer.parseInt(appPreferences.getString("EntityId", "0"));

        isEnableNestedObject = appPreferences.getBoolean(context.getResources().getString(R.string.enableNestedObject), false);

        workflowExecutionDetails = new ArrayList<>();
        tempworkflowExecutionDetails = new ArrayList<>();
        activitiesList = new ArrayList<>();
        inspections = new Inspection();

        String message = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        // An empty translation falls back to the bundled string resource; the same rule applies to
        // the title and checklist label below.
        message = message.isEmpty() ? context.getResources().getString(R.string.SC010_lbl_Loading) : message;
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(message);

        /*
         * Requirement to get parameters from intent
         * */
        Bundle bundle = getIntent().getExtras();

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        entityCollapET = toolbar.findViewById(R.id.entityNameTV);
        entityCollapET.setVisibility(View.GONE);

        String title = BaseFunction.translateMessages(context, "SC007_lbl_Inspection");
        title = title.isEmpty() ? context.getResources().getString(R.string.SC008_lbl_Inspection) : title;
        toolbarTitleTV.setText(title);
        // These reads need the launching intent to carry extras, because getExtras returns null
        // when it has none. Missing keys fall back to 0 or false.
        productId = bundle.getLong("ProductID", 0);
        checklistId = bundle.getInt("ChecklistId", 0);
        isOnline = bundle.getBoolean("IsOnline", false);
        requestCode1 = bundle.getInt("RequestCode", 0);
        tabId = bundle.getInt("TabPos", 0);
        productName = intent.getStringExtra("ProductName");

        // With nested objects on, the object is chosen from the tree via wbsLL. Otherwise the flat
        // object search in objectLiteLL is shown instead.
        if (isEnableNestedObject){
            wbsLL.setVisibility(View.VISIBLE);
            objectLiteLL.setVisibility(View.GONE);
            wbsLayout.setVisibility(View.VISIBLE);
        }else{
            wbsLL.setVisibility(View.GONE);
            objectLiteLL.setVisibility(View.VISIBLE);
            wbsLayout.setVisibility(View.GONE);
        }

        // Current Date


        calendar = Calendar.getInstance();
        // All three date sets start as today's date taken from one Calendar instance, so they
        // agree when the screen opens.
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);


        // Calendar Date while date selected from calendar
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        // after date compared
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);


        // TYPE_NULL keeps the soft keyboard away, so date and time are entered only through the
        // picker dialogs opened on click.
        timeET.setInputType(InputType.TYPE_NULL);
        dateET.setInputType(InputType.TYPE_NULL);

        // Cancel is enabled only when an access row exists and its view permission is exactly 1.
        // This flag controls the menuSelect item's visibility.
        PiAccessLevel accessLevelItem = inspectionSQLAdapter.getPiAccessLevel("CancelActivity");
        if (accessLevelItem != null)
            isCancelEnable = accessLevelItem.getPermissionView() == 1;
        else
            isCancelEnable = false;

        BaseFunction.translateTextView(context, toolbarTitleTV, "SC007_lbl_Inspection");
        BaseFunction.translateTextView(context, wbsHeadTV, "SC007_lbl_location");
        BaseFunction.translateTextView(context, dateTV, "SC007_lbl_Date");
        BaseFunction.translateTextView(context, timeTV, "SC007_lbl_Time");
        BaseFunction.translateTextView(context, objectTV, "SC007_lbl_location");
        BaseFunction.translateTextView(context, signUpTV, "SC007_lbl_ObjectInsCre");
        BaseFunction.translateTextView(context, wbsTV, "SC007_lbl_Object");
        BaseFunction.translateButton(context, bScheduleInsp, "SC007_btn_ScheduleInspection");
        BaseFunction.translateButton(context, bStartInsp, "SC007_btn_StartInspection");
        BaseFunction.translateButton(context, bSave, "SC007_btn_ScheduleInspection");
        /*
         * Method to get product name and set to title
         * */
        appPreferences.edit().putString("productID", String.valueOf(productId)).apply();


        // When a menu entry exists for this product and entity, its display name replaces the
        // translated title set above.
        MenuList menuList = commonSqlAdapter.getMenu(productId,String.valueOf(entityId));
        if(menuList != null)
            BaseFunction.translateTextView(context, toolbarTitleTV, menuList.getDisplayName());

        String checklist = BaseFunction.translateMessages(context, "SC008_lbl_Checklist");
        checklist = checklist.isEmpty() ? getResources().getString(R.string.SC008_lbl_Checklist) : checklist;
        SpannableString checklistString = new SpannableString(InspectionStatusHelper.concat("* ", checklist));
        // Only index 0 to 1, the leading "*", is coloured red, marking the field as required.
        // Example: "* Checklist" leaves "Checklist" in the default colour.
        checklistString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checklistTV.setText(checklistString);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        activityListRV.setLayoutManager(linearLayoutManager);
        activityListRV.setNestedScrollingEnabled(false);

        // The date field starts filled with today's date.
        setDate(dateET, mYear, mMonth, mDay);

        setTime();

        dateET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dpd = new DatePickerDialog(NewInspectionActivityOld.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        setDate(dateET, selectedYear, selectedMonth, selectedDay);
                    }
                }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        timeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch Time Picker Dialog

                TimePickerDialog tpd = new TimePickerDialog(NewInspectionActivityOld.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // The hour and minute are not zero-padded and the hour is 0 to 23. For
                        // example, 9:05 is written as "9:5:00".
                        timeET.setText(hourOfDay + ":" + minute
                                + ":" + "00");
                    }
                }, mDay, mMonth, false);

                tpd.updateTime(mDay,mMonth);
                tpd.show();

            }
        });

        // Tapping the collapsed row hides it and shows the full object section.
        wbsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wbsLayout.setVisibility(View.GONE);
                wbsLL.setVisibility(View.VISIBLE);
                wbsTV.setFocusable(true);

            }
        });

        wbsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 201 marks the result of the master-object tree selection.
                Intent intent = new Intent(NewInspectionActivityOld.this, ShowTreeActivity.class);
                intent.putExtra("ProductID", productId);
                intent.putExtra(stringConstants.IS_TAB, true);
                intent.putExtra(stringConstants.RESOURCE_TYPE, "MasterObject");
                startActivityForResult(intent,201);
            }
        });
        /*
         * Populate Entities into spinner and set selection
         * */
        List<Entity> entities = new ArrayList<>();
        entities = commonSqlAdapter.getEntity();
        List<String> entityList = new ArrayList<>();

        // Names are added in the same order as entities, so spinner position i refers to
        // entities.get(i).
        for (int i = 0; i < entities.size(); i++) {
            entityList.add(entities.get(i).getEntityName());
        }

        ArrayAdapter<String> entityAdapter = new ArrayAdapter<>(this, R.layout.spinner_textview, entityList);
        entityAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        toolbarSpinner.setVisibility(View.VISIBLE);
        toolbarSpinner.setAdapter(entityAdapter);

        // Ids are compared as strings ignoring case and the first match wins. Its position is
        // saved as EntityPos. If none matches, the spinner stays at 0 and EntityPos is left as it
        // was.
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getEntityId().equalsIgnoreCase(String.valueOf(entityId))) {
                toolbarSpinner.setSelection(i);
                appPreferences.edit().putInt("EntityPos", i).apply();
                break;
            }
        }

        onToolbarDropClicked(entities);

        /*
         * Listener to take user to sign up the object.
         * */
        signUpTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redirectToObjectSignup();
            }
        });

        bStartInsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createInspection("activity");
            }
        });
        bScheduleInsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createInspection("schedule");
            }
        });
        bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createInspection("save");
            }
        });


        // showDropDown lists the suggestions before anything is typed. Returning false lets the
        // touch still reach the view's default handling, such as cursor placement.
        checklistATV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                checklistATV.showDropDown();
                checklistATV.requestFocus();
                return false;
            }
        });

        objectATV.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                objectATV.showDropDown();
                objectATV.requestFocus();
                return false;
            }
        });

        checklistATV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                checklistET.setText(checklistATV.getText().toString());
                checklistET.requestFocus();
                // The id is resolved by matching the chosen text against names, ignoring case, and
                // the first match wins. The clicked position is not used, so duplicate names
                // always resolve to the earliest entry.
                for (int i = 0; i < checklists.size(); i++) {
                    if (checklists.get(i).getCheckListName().equalsIgnoreCase(checklistATV.getText().toString())) {
                        checklistId = checklists.get(i).getCheckListId();
                        checklistName = checklists.get(i).getCheckListName();
                        break;
                    }
                }
            }
        });

        objectATV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                objectET.setText(objectATV.getText().toString());
                objectET.requestFocus();
                // As with checklists, the first object whose name matches ignoring case supplies
                // every field below; the click position is not used.
                for (int i = 0; i < objectList.size(); i++) {
                    if (objectList.get(i).getWbsName().equalsIgnoreCase(objectATV.getText().toString())) {
                        objectId = objectList.get(i).getObjectId();
                        objectName = objectList.get(i).getWbsName();
                        objectNumber = objectList.get(i).getObjectNumber();
                        assertNumber = objectList.get(i).getAssertNumber();
                        objectAddress = objectList.get(i).getObjectAddress();
                        cityName = objectList.get(i).getCity();
                        stateName = objectList.get(i).getState();
                        objectFunctionalLocation = objectList.get(i).getObjectFunctionalLocation();
                        categoryTypeName = objectList.get(i).getObjectCategoryTypeTxt();
                        objectType = objectList.get(i).getObjectType();
                        // The subtitle joins the address and city, then the asset number on a new
                        // line. The state only decides whether ", " goes before the city; the
                        // state's own text is never shown. Example: address "12 Main", state "X",
                        // city "Y", asset "A1" gives "12 Main, Y" then a line "<asset label>: A1".
                        String subText = "";
                        String s = "";
                        if (objectAddress != null) {
                            if (!objectAddress.isEmpty())
                                subText = objectList.get(i).getObjectAddress();
                        } else
                            s = "";

                        if (stateName != null){
                            if (!stateName.isEmpty()) {
                                if (subText.isEmpty())
                                    s = "";
                                else
                                    s = ", ";
                            }
                        }


                        if (cityName != null){
                            if (!cityName.isEmpty())
                                subText += s + cityName;
                        }

                        if (assertNumber != null){
                            if (!assertNumber.isEmpty())
                                subText += "\n" + str_asset_number + ": " + assertNumber;
                        }

                        toolBarSubTitle.setText(subText);
                        break;
                    }
                }
            }
        });

        checklistATV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field resets checklistId to 0, which stands for no checklist
                // chosen. Editing to other non-empty text without picking a suggestion keeps the
                // previous id.
                if (s.toString().isEmpty())
                    checklistId = 0;
            }
        });

        objectATV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field resets objectId to 0; partial typing keeps the last picked
                // id.
                if (s.toString().isEmpty())
                    objectId = 0;
            }
        });

        wbsTV.setFocusable(true);
        // The checklist is loaded last, after every listener above is attached.
        setChecklist();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_inspection, menu);
        MenuItem menuItem = menu.findItem(R.id.menuSelect);
        menuTitle(menuItem);
        // menuTitle runs before the visibility is set, so the item's title is current even when it
        // is hidden.
        menuItem.setVisible(isCancelEnable);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is cancelled if it is showing before its reference is dropped, so no dialog
        // window outlives the activity.
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.cancel();
        }
        progressDialog = null;
        // The flag is cleared on destroy so the next instance starts with no user selection
        // recorded.
        ActivityHolder1.userSelected = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like back; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menuSelect) {
            menuTitle(item);
            // menuTitle is called again before the toggle runs.
            selectUnSelectAll();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This adapter callback opens the date picker for the row at position.
     */
    @Override
    public void onDateChange(Activity activity, int position, InspectionInterface activitiesList) {
        showDatePickerForRV(activity,position,activitiesList);
    }



    public void openSubInspectionScreen(WorkflowExecutionDetails workflowExecutionDetail, Inspection inspection) {
        List<Levels> levels = inspectionCommonHelper.getChecklistConfigByType(workflowExecutionDetail.getCheckListId());
        Intent intent = new Intent(context, SubInspectionsActivity.class);
        // The sub-inspection screen is started only when the checklist has configured levels; with
        // an empty list this method does nothing.
        if (levels.size() > 0) {
            intent.putExtra("ScheduleId", workflowExecutionDetail.getScheduleId());
            intent.putExtra("ActivityId", workflowExecutionDetail.getActivityId());
            com.google.android.gms.location.places.ui.a_2.A(stringConstants, inspection, intent, "InspectionID");
            intent.putExtra("EntityId", String.valueOf(entityId));
            intent.putExtra("ExecutionId", String.valueOf(workflowExecutionDetail.getExecutionId()));
            intent.putExtra("ObjectID", String.valueOf(workflowExecutionDetail.getObjectId()));
            intent.putExtra("InspectionCode", inspection.getInspectionCode());
            intent.putExtra("ProductID", productId);
            intent.putExtra("NewSum", true);
            // trim() means getActivityType must not be null here.
            intent.putExtra("ActType", workflowExecutionDetail.getActivityType().trim());
            // This replaces the ActivityId put above, so the receiver gets the BPM execution id;
            // the plain activity id travels as ActId instead.
            intent.putExtra("ActivityId", workflowExecutionDetail.getBpmExecutionId());
            intent.putExtra("ActId", workflowExecutionDetail.getActivityId());
            intent.putExtra("ChecklistId", workflowExecutionDetail.getCheckListId());
            CompleteScreenHelper.putProjectIdExtra(stringConstants, inspection, intent, "ProjectId");
            intent.putExtra("InitiatorDetails", workflowExecutionDetail.getInitiatorDetails());
            intent.putExtra("HasBPMId", true);
            intent.putExtra("INSPECTION", inspection);
            intent.putExtra("ParentInspectionId", workflowExecutionDetail.getScheduleId());
            // The cast requires the returned list to be an ArrayList of Parcelable items, or it
            // throws ClassCastException at runtime.
            intent.putParcelableArrayListExtra("LevelsList", (ArrayList<? extends Parcelable>) levels);
            CompleteScreenHelper.putWbsSelectedParentExtra(stringConstants, inspection, intent, "WbsSelectedParentString");
            com.google.android.gms.location.places.ui.a_2.D(stringConstants, inspection, intent, "WbsSelectedString");
            intent.putExtra("IsTaskRequired", workflowExecutionDetail.isTaskRequired());
            intent.putExtra("IsSignRequired", workflowExecutionDetail.isSignNotRequired());
            intent.putExtra("IsCommentRequired", workflowExecutionDetail.isCommentmandatory());
            com.google.android.gms.location.places.ui.a_2.C(stringConstants, inspection, intent, "ParentWbsName");
            CompleteScreenHelper.putChecklistNameExtra(stringConstants, inspection, intent, "checklistName");
            com.google.android.gms.location.places.ui.a_2.B(stringConstants, inspection, intent, "objectAddress");
            com.google.android.gms.location.places.ui.a_2.s(stringConstants, inspection, intent, "assertNumber");
            intent.putExtra("NewSum", true);
            // RequestCode 101 matches the request code passed to startActivityForResult below.
            intent.putExtra("RequestCode", 101);

            // The label 6 name is preferred; label 5 is used only when label 6 is null.
            if (inspection.getInspLabel6() != null){
                CompleteScreenHelper.putInspLabel6Extra(stringConstants, inspection, intent, "ObjectNameInspectioon");
            }else{
                CompleteScreenHelper.putInspLabel5Extra(stringConstants, inspection, intent, "ObjectNameInspectioon");
            }

            if (workflowExecutionDetail.getIsEnable() == 1) {
                if (CompleteScreenHelper.isWorkflowActivityType(workflowExecutionDetail, "I")) {
                    intent.putExtra("View", false);
                    intent.putExtra("Approve", false);
                    intent.putExtra("New", true);
                } else if (CompleteScreenHelper.isWorkflowActivityType(workflowExecutionDetail, "A")) {
                    intent.putExtra("View", false);
                    intent.putExtra("Approve", true);
                    intent.putExtra("New", false);
                }
            } else if (workflowExecutionDetail.getIsEnable() == 2) {
                intent.putExtra("View", true);
                intent.putExtra("Approve", false);
                intent.putExtra("New", false);
            }
            startActivityForResult(intent, 101);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


}
