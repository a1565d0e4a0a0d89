/*
 * Lists the objects of one entity, passed in through the launching intent, in a RecyclerView
 * sorted by their first label, and lets the user page, search, open and audit them. Paging, search
 * and refresh all go through ObjectWebServices.getObjectsList and end in LoadObjectRecycler, and
 * they share objectsList, filteredlist, pageIndex, recordCount and the loading flag. Tapping a row
 * fetches that object's inspections and shows them in an InspectionListDetailsFragment inside this
 * screen, while a long press or the add button opens ViewDetailsActivity and a later reload
 * refreshes the list. The quick audit button starts a chain of callbacks: product list,
 * checklists, a selection dialog, server creation of the inspection, a check of the checklist
 * configuration's refresh value, and finally the launch of DynamicCheckistExecutionActivity with
 * ids saved in shared preferences.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Inspection.DynamicCheckistExecutionActivity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCommonHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionListDetailsFragment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.QuickInspectionDialog;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.Enterprise.ViewDetailsActivity;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Object in this class is the package's own model type with label and id getters, not
 * java.lang.Object, because a type of the same package takes precedence over the implicit
 * java.lang import. onCreate must run first, since it sets context, the web service helpers and
 * the lists that every later callback uses.
 */
public class ObjectActivity extends AppCompatActivity {

    //Constants
    private StringConstants stringConstants;

    /**
     * Full list for the entity as loaded so far. It starts from the intent, grows by appended
     * pages, gains server search rows in filterObject and is replaced wholesale by refreshObjList.
     * It is always sorted in place by the lowercase first label before it is shown.
     */
    private List<Object> objectsList;
    private RecyclerView recyclerView;
    private TextView toolBarTitle1TV, toolBarTitle2TV, noRecordsFoundTV;
    private InspectionSQLAdapter sqlAdapter;
    private InspectionWebServices inspectionWebServices;
    /**
     * Date filter settings read from preferences in onCreate and handed to
     * BaseFunction.setStartDate and setEndDate when a row's inspections are fetched; missing keys
     * give an empty interval and 0 for both bounds.
     */
    private String dateFilterInterval;
    private int initialStartDate, initialEndDate;
    /**
     * message is the translated loading text shown by the web calls, and toolbarName is the
     * translated object label used as the ViewDetailsActivity title; both fall back to string
     * resources when the translation comes back empty.
     */
    private String message, toolbarName;
    private ObjectWebServices objectWebServices;
    private InspectionCommonHelper inspectionCommonHelper;
    /**
     * Entity whose objects are listed, taken from the EntityId extra and 0 when absent; every list
     * reload and server search sends it.
     */
    private int entityID = 0;
    /**
     * Total number of objects the server reports for the entity. Paging stops asking for more
     * pages once the shown list holds this many.
     */
    private int recordCount;
    private SharedPreferences appPreferences;
    /**
     * Name of the object whose quick audit button was tapped last; it becomes the first label of a
     * locally created inspection.
     */
    private String objectName;
    private Context context;
    /**
     * Set true when a row click or long press leaves the screen, so onResume reloads the list from
     * page 0. The add button clears it, so for that path the reload depends on onActivityResult
     * instead.
     */
    private boolean refreshOnResume = false;
    /**
     * Current search results. When non-empty, touch positions index into this list instead of
     * objectsList, so it has to match what the adapter shows. The search filter replaces the
     * reference with a new list, so code must read the field rather than keep an older reference.
     */
    private List<Object> filteredlist = new ArrayList<>();
    public String entityName;
    /**
     * While true, the inspection list fragment covers the object list and a back press restores
     * the list instead of leaving the screen.
     */
    public boolean fragmentOpen = false;
    /**
     * Read by onCreateOptionsMenu to decide whether the search item is visible when the menu is
     * built or rebuilt.
     */
    public boolean searchVisible = true;
    public Menu menu;
    public SearchView searchView;
    public FloatingActionButton addFab;
    /**
     * Scratch values read from the layout manager on each downward scroll to detect that the last
     * row has come into view.
     */
    private int visibleItemCount,
            totalItemCount,
            pastVisiblesItems;
    /**
     * Gate against asking for the same page twice: cleared when the end is reached, and set again
     * only when a non-empty page arrives or the list is refreshed.
     */
    private boolean loading=true;
    /**
     * Zero-based page last requested. The intent's list counts as page 0, so the first scroll-end
     * fetch asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Adapter of the list last shown; LoadObjectsListPaging notifies it after appending a page.
     */
    private ObjectRecyclerAdapter objRecyclerAdapter;

    /**
     * Shows objList, sorting it in place first, or shows the no-records text when it is empty. A
     * new layout manager and adapter are created on every call, so callers simply call it again
     * with whichever list should become visible.
     */
    private void LoadObjectRecycler(List<Object> objList) {
        if (objList.size()>0){
            // Case-insensitive order on the first label: for example "beta", "Alpha" become
            // "Alpha", "beta". Every object needs a non-null first label, or toLowerCase throws
            // during the sort.
            Collections.sort(objList, new Comparator<Object>() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    return obj1.getObjLabel1().toLowerCase().compareTo(obj2.getObjLabel1().toLowerCase());
                }
            });
            recyclerView.setVisibility(View.VISIBLE);
            noRecordsFoundTV.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.GONE);
            noRecordsFoundTV.setVisibility(View.VISIBLE);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        objRecyclerAdapter = new ObjectRecyclerAdapter(objList,context);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(objRecyclerAdapter);

        // Paging trigger; only downward scrolls count. Example: 8 rows visible with the first
        // visible at position 12 in a list of 20 gives 8 + 12 >= 20, so the end is reached and the
        // next page may be requested.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(dy > 0){
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    // loading is cleared before the size check, so once the list holds recordCount
                    // objects the flag stays false and no further page is requested until
                    // refreshObjList sets it again.
                    if (loading) {
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            Log.i("Insp List Fragment : - ", "Recycler Row End Reached");
                            // objList is the list this call was given, so when a search result is
                            // shown the comparison uses that result's size against the entity
                            // total.
                            if (objList.size()<recordCount){
                                pageIndex++;
                                LoadObjectsListPaging(pageIndex);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Second step of the quick audit chain: asks the server for the checklists of the given
     * products and passes the answer to selectChecklist. Only onProductsChecklistReturned acts;
     * the other callbacks of the shared communicator interface are left empty.
     */
    private void getChecklist(List<Product> productList){

        String msgRetrieveChecklist = BaseFunction.translateMessages(context,"SC019_msg_RetrieveChecklist");
        String msgRetrieveChecklistError = BaseFunction.translateMessages(context,"SC018_msg_RetrieveChecklistError");

        // A translation comes back empty when none is stored, so the string resource serves as the
        // default; the same pattern is used for every translated text in this class.
        msgRetrieveChecklist = msgRetrieveChecklist.isEmpty() ? context.getResources().getString(R.string.msg_RetrieveChecklist) : msgRetrieveChecklist;
        msgRetrieveChecklistError = msgRetrieveChecklistError.isEmpty() ? context.getResources().getString(R.string.retrieveChecklistError) : msgRetrieveChecklistError;

        objectWebServices.getCheckList(productList,msgRetrieveChecklist,msgRetrieveChecklistError, new ObjectWebServices.ObjectWebServiceCommunicator() {
            @Override
            public void onProductListReturned(List<Product> productList) {

            }

            @Override
            public void onProductsChecklistReturned(List<Product> productList) {
                selectChecklist(productList);
            }

            @Override
            public void onObjectListReturned(List<Object> objList) {

            }

            @Override
            public void onObjectListReturned(List<Object> objList, int totalRecordCount) {

            }

            @Override
            public void onSaveObjectReturned(List<CustomDictionary> dictionaryList, int result) {

            }

            @Override
            public void onGetObjectByIdReturned(Map<String, String> object, Map<String, String> customPropertyLabels) {

            }

            @Override
            public void onQuickInspectionCreated(int inspectionID, String inspectionCode) {

            }
        });
    }

    // Formats as dd/MM/yyyy; month is zero-based
    private String getDates(int year, int month, int day) {
        // Pads the day and the one-based month to two digits. Example: month 8, day 5 takes this
        // branch and gives "05/09/" plus the year; month 9, day 12 falls through to the last
        // branch and gives "12/10/" plus the year. The month test is below 9 because month + 1
        // must stay at most 9 to need a leading zero.
        if (month < 9 && day <= 9){
            return "0" + day + "/0" + (month + 1) + "/" + year;
        } else if (month < 9){
            return day + "/0" + (month + 1) + "/" + year;
        } else if (day <= 9){
            return "0" + day + "/" + (month + 1) + "/" + year;}
        else return day + "/" + (month + 1) + "/" + year;

    }

    /**
     * Sets up views and services, reads the intent, then shows the list and wires row gestures.
     * The intent must carry an ObjectList and an EntityName, since both are dereferenced below
     * without null checks.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.object_activity);

        Toolbar mToolbar = findViewById(R.id.appToolBar);

        toolBarTitle1TV = (TextView) mToolbar.findViewById(R.id.appToolBar_title1TV);
        toolBarTitle2TV = (TextView) mToolbar.findViewById(R.id.appToolBar_title2TV);
        recyclerView = findViewById(R.id.objFrag_objListRecycler);

        noRecordsFoundTV = findViewById(R.id.NoRecordsFoundTV);
        addFab = findViewById(R.id.objectFab);

        BaseFunction.translateToolbar(getApplicationContext(),toolBarTitle2TV,"SC000_lbl_WBS");

        final Intent intent = getIntent();

        // The application context kept here is used for toasts, translations and the intents
        // started from this screen.
        context = getApplicationContext();
        appPreferences=getSharedPreferences("com.drameno.pro_inspector",
                MODE_PRIVATE);
        stringConstants = new StringConstants();
        sqlAdapter=InspectionSQLAdapter.getInstance(context);
        objectWebServices = new ObjectWebServices(this);
        inspectionWebServices = new InspectionWebServices(this);
        inspectionCommonHelper=InspectionCommonHelper.getInstance(context);

        // Installing the toolbar as the action bar lets onCreateOptionsMenu add the search item
        // and lets the home button act as back.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolBarTitle2TV.setVisibility(View.GONE);
        toolBarTitle1TV.setText(getResources().getString(R.string.lbl_Object));

        // The caller's list becomes page 0, and RecordCount is the server total used to decide
        // whether more pages exist.
        objectsList=intent.getParcelableArrayListExtra("ObjectList");
        entityID = intent.getIntExtra("EntityId",0);
        entityName=intent.getStringExtra("EntityName");
        recordCount = intent.getIntExtra("RecordCount",0);

        Log.i("ObjectFragCount", String.valueOf(recordCount));

        Log.i("ObjectListFrag", objectsList.toString());

        // Defaults when the preference keys are missing: an empty interval and 0 for both bounds.
        dateFilterInterval = appPreferences.getString("DateFilterInterval", "");
        initialStartDate = appPreferences.getInt("DateFilterStartvalue", 0);
        initialEndDate = appPreferences.getInt("DateFilterEndvalue", 0);

        // The entity name goes into the second title line only when non-empty; onBackPressed
        // repeats this logic when the fragment closes.
        if (!entityName.isEmpty()){
            toolBarTitle1TV.setText(getResources().getString(R.string.lbl_Object));
            toolBarTitle2TV.setVisibility(View.VISIBLE);
            toolBarTitle2TV.setText(entityName);
        }

        BaseFunction.translateToolbar(context,toolBarTitle1TV,"SC018_lbl_Object");

        message = BaseFunction.translateMessages(context,"SC000_msg_Loading");
        toolbarName = BaseFunction.translateMessages(context,"SC018_lbl_Object");
        BaseFunction.translateTextView(context,noRecordsFoundTV,"SC000_msg_NoRecordsFound");

        message = message.isEmpty() ? getResources().getString(R.string.SC010_lbl_Loading) : message;
        toolbarName = toolbarName.isEmpty() ? getResources().getString(R.string.lbl_Object) : toolbarName;

        // The add button is shown only when the stored access level for the object menu grants add
        // permission 1; with no stored level or any other value, show is not called here.
        PiAccessLevel piAccessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_OBJECT");

        if (piAccessLevel!=null ) {
            if (piAccessLevel.getPermissionAdd() == 1) {
                addFab.show();
            }
        }

        // Opens an empty object form with ObjectID "0" and RequestCode 2. refreshOnResume is
        // cleared, so for this path the list reloads only in onActivityResult when the result code
        // is 2.
        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection only a toast is shown and nothing is opened.
                if (BaseFunction.checkNetworkConnection(context)) {
                    refreshOnResume = false;
                    Intent intent = new Intent(context, ViewDetailsActivity.class);
                    intent.putExtra("EntityId", String.valueOf(entityID));
                    intent.putExtra("ObjectID", "0");
                    intent.putExtra("ToolbarTitle", toolbarName);
                    intent.putExtra("ToolbarSubTitle", "");
                    intent.putExtra("AttributeFamily", 1);
                    intent.putExtra("RequestCode", 2);
                    startActivityForResult(intent, 2);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); //function will take two parameter animationforlaunch,animationforexit
                } else {
                    Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_SHORT).show();
                }
            }
        });

        LoadObjectRecycler(objectsList);

        // Row gestures. Both callbacks resolve the tapped position against filteredlist when a
        // search result is showing, and otherwise against objectsList.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The placeholder is always replaced below; the position must lie within the
                // chosen list or get throws.
                Object object = new Object();

                if (filteredlist!=null) {
                    if (filteredlist.size() > 0) {
                        object = filteredlist.get(position);
                    } else {
                        object = objectsList.get(position);
                    }
                }else{
                    object = objectsList.get(position);
                }

                final Object obj = object;

                // This callback does not act itself: it installs click listeners on the row view
                // and on its quick audit button, each capturing the object found at this position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the list for reload when the screen comes back from whatever this
                        // click leads to.
                        refreshOnResume = true;

                        String msgLoading =  BaseFunction.translateMessages(context,"SC000_msg_Loading");
                        msgLoading = msgLoading.isEmpty() ? getResources().getString(R.string.SC010_lbl_Loading) : msgLoading;

                        Filter filter1 = new Filter();

                        // Start and end dates are derived from the interval and bounds read in
                        // onCreate.
                        String inspStartdate = BaseFunction.setStartDate(null,dateFilterInterval,initialStartDate,initialEndDate);
                        String inspEndDate = BaseFunction.setEndDate(null,dateFilterInterval,initialStartDate,initialEndDate);

                        filter1.setObjectsIds(obj.getObjectId());
                        filter1.setStartDate(inspStartdate);
                        filter1.setEndDate(inspEndDate);

                        // Fetches the first page of inspections for this object's entity, narrowed
                        // to this object by the filter. getEntityId must hold a number or
                        // Long.parseLong throws.
                        inspectionWebServices.getInspectionList(MainActivity.ACTIVE_USER_ID,
                                MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, 0L, 0, 0L,
                                MainActivity.BUSINESSVERTICALS_ID,Long.parseLong(obj.getEntityId()), PageSizeConstants.INSPECTIONS_SIZE, 0, 0L,
                                filter1, msgLoading, 0, 0, new InspectionWebServices.InspectionWebServiceCommunicator() {
                            @Override
                            public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityLists, int inspectionCount) {
                                // The search item is hidden while the inspection list is shown;
                                // onBackPressed shows it again.
                                menu.findItem(R.id.search_bar_icon).setVisible(false);

                                Fragment fragment = new InspectionListDetailsFragment();

                                Bundle args = new Bundle();

                                args.putParcelableArrayList("InspectionList", (ArrayList) inspectionList);
                                // RecordCount is the size of the returned page, not the server's
                                // inspectionCount.
                                args.putInt("RecordCount", inspectionList.size());
                                args.putString("ObjectID",obj.getObjectId());
                                args.putString("ObjectName",obj.getObjLabel1());
                                args.putString("EntityId",obj.getEntityId());
                                args.putBoolean("objectView",true);
                                args.putInt("RequestCode",303);
                                args.putBoolean("IsFromScreen",true);
                                fragment.setArguments(args);

                                // openFragment posts the swap, so it happens after this callback
                                // returns.
                                openFragment(fragment,obj);
                            }

                            @Override
                            public void onWorkFlowRetrieved(List<WorkFlow> workflowList) {

                            }

                            @Override
                            public void onContactRetrieve() {

                            }

                            @Override
                            public void onChecklistRetrieved(List<Checklist> checklistList) {

                            }

                            @Override
                            public void onCheckList(List<Checklist> checklistList) {

                            }

                            @Override
                            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                            }

                            @Override
                            public void onMyTaskListReturned(List<MyTask> taskList, int taskCount) {

                            }

                            @Override
                            public void onGetChecklistSyncTableValueReturned(String response) {

                            }

                            @Override
                            public void onActivityRetrieved(List<Phase> phaseList) {

                            }

                            @Override
                            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String type) {

                            }

                            @Override
                            public void onCommentsRetrieved(List<Comments> commentsList) {

                            }

                            @Override
                            public void onCreateInspectionSucess(String response) {

                            }

                            @Override
                            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigList, int inspectionId) {

                            }

                            @Override
                            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigList, int inspectionId, int checklistId) {

                            }
                        });
                    }
                });

                final Button quickAuditButton = (Button) view.findViewById(R.id.btnQuickAudit);
                // Returning false leaves the touch unconsumed, so the button's click listener
                // still fires.
                quickAuditButton.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });

                final Object objFinal = object;
                quickAuditButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the entity/object name and both ids; selectChecklist and the later
                        // inspection steps read the ids back from preferences, so they are written
                        // before the product list call. Each apply() writes to disk asynchronously
                        // but updates the in-memory preferences at once, and parseLong throws on a
                        // non-numeric id.
                        appPreferences.edit().putString(getResources().getString(R.string.entityandObjectName),objFinal.getEntityName()+" / "+objFinal.getObjectName()).apply();
                        appPreferences.edit().putLong(getResources().getString(R.string.selectedEntityID), Long.parseLong(objFinal.getEntityId())).apply();
                        appPreferences.edit().putLong(getResources().getString(R.string.selectedObjectID), Long.parseLong(objFinal.getObjectId())).apply();

                        // Kept for the first label of the inspection row created later in the
                        // chain.
                        objectName = objFinal.getObjectName();
                        // First step of the quick audit chain; the product list it returns goes to
                        // getChecklist.
                        objectWebServices.getProductList(MainActivity.ACTIVE_USER_ID,MainActivity.ENTERPRISE_ID,MainActivity.LANGUAGE_ID,MainActivity.VERTICAL_ID,105,message,new ObjectWebServices.ObjectWebServiceCommunicator() {
                            @Override
                            public void onProductListReturned(List<Product> productList) {
                                getChecklist(productList);
                            }

                            @Override
                            public void onProductsChecklistReturned(List<Product> productList) {

                            }

                            @Override
                            public void onObjectListReturned(List<Object> objList) {

                            }

                            @Override
                            public void onObjectListReturned(List<Object> objList, int totalRecordCount) {

                            }

                            @Override
                            public void onSaveObjectReturned(List<CustomDictionary> dictionaryList, int result) {

                            }

                            @Override
                            public void onGetObjectByIdReturned(Map<String, String> object, Map<String, String> customPropertyLabels) {

                            }

                            @Override
                            public void onQuickInspectionCreated(int inspectionID, String inspectionCode) {

                            }
                        });
                    }
                });
            }

            // Long press opens the object's details. refreshOnResume is set so the list reloads on
            // return. The request code given to startActivityForResult is 2 on both this and the
            // add path, while the RequestCode extra tells them apart: 1 here, 2 for add.
            @Override
            public void onLongClick(View view, final int position, boolean click) {
                Object object = new Object();

                if (filteredlist!=null) {
                    if (filteredlist.size() > 0) {
                        object = filteredlist.get(position);
                    } else {
                        object = objectsList.get(position);
                    }
                }else{
                    object = objectsList.get(position);
                }

                if (BaseFunction.checkNetworkConnection(context)) {
                    refreshOnResume = true;
                    Intent intent = new Intent(context, ViewDetailsActivity.class);
                    intent.putExtra("EntityId", object.getEntityId());
                    intent.putExtra("ObjectID", String.valueOf(object.getObjectId()));
                    intent.putExtra("ToolbarTitle", toolbarName);
                    intent.putExtra("ToolbarSubTitle", object.getObjectName());
                    intent.putExtra("AttributeFamily", 1);
                    intent.putExtra("RequestCode", 1);
                    startActivityForResult(intent, 2);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left); //function will take two parameter animationforlaunch,animationforexit
                } else {
                    Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_SHORT).show();
                }
            }
        }));

    }

    /**
     * Builds the search item and wires live filtering. It runs again after invalidateOptionsMenu,
     * which is how onBackPressed brings the search item back through searchVisible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // The menu reference is kept because row clicks, openFragment and onBackPressed toggle the
        // search item later; they all need this method to have run first.
        this.menu=menu;
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search_bar_icon));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        if (searchVisible) {
            this.menu.findItem(R.id.search_bar_icon).setVisible(true);
        } else {
            this.menu.findItem(R.id.search_bar_icon).setVisible(false);
        }

        // The SearchView's inner text field is found by its platform id name so its text can be
        // made white.
        int searchSrcTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        final TextView mSearchEditText = ((TextView) searchView.findViewById(searchSrcTextId));
        mSearchEditText.setTextColor(Color.WHITE);

        // Returning false from both callbacks leaves the SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                ArrayList<Object> filteredlist = new ArrayList<>();
                filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            // Local search first: case-insensitive substring match on the first label over the
            // loaded objects, so "ab" matches "Cabin" but not "Bay". The server is asked through
            // filterObject only when nothing matches locally.
            private void filter(String text) {
                ArrayList<Object>  filteredlist = new ArrayList<>();
                // The field is pointed at the new list before it is filled, so touch handling sees
                // exactly the list handed to LoadObjectRecycler.
                ObjectActivity.this.filteredlist = filteredlist;

                // Whitespace-only text counts as empty and restores the full list.
                if(!text.trim().isEmpty()){
                    for (Object object : objectsList) {
                        if (object.getObjLabel1().toLowerCase().contains(text.toLowerCase())) {
                            filteredlist.add(object);
                        }
                    }

                    if (filteredlist.size() > 0){
                        LoadObjectRecycler(filteredlist);
                    } else {
                        filterObject(text);
                    }

                }else{
                    ObjectActivity.this.filteredlist.clear();
                    LoadObjectRecycler(objectsList);
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button runs onBackPressed, so an open inspection fragment is closed
        // first.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads page 0 when a row click or long press left the screen, dropping any search result
     * first so positions index objectsList again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (refreshOnResume){
            filteredlist.clear();
            refreshOnResume=false;
            refreshObjList(entityID);
        }
        if (searchView != null) {
            searchView.setVisibility(View.VISIBLE);
        }

        // A search view left expanded is collapsed back to its icon when the screen returns.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            searchView.onActionViewCollapsed();
        }
    }

    /**
     * Result code 2 triggers a reload of page 0; for the add button path this is the only reload.
     * Any other code leaves the list as it is.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        if (resultCode==2)
        refreshObjList(entityID);
    }

    /**
     * Shows a fragment over the object list. The work is posted to a handler so it runs after the
     * current callback returns, and nothing is posted when the activity is finishing.
     */
    public void openFragment(final Fragment fragment, final Object object) {

        if (!isFinishing()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // These flags and hidden views are what onBackPressed undoes.
                    fragmentOpen = true;
                    searchVisible = false;
                    addFab.setVisibility(View.GONE);
                    // menu must already be set by onCreateOptionsMenu.
                    menu.findItem(R.id.search_bar_icon).setVisible(false);

                    toolBarTitle2TV.setText(object.getObjLabel1());
                    toolBarTitle2TV.setVisibility(View.VISIBLE);

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Replaces the container's content and records the change on the back stack so
                    // onBackPressed can pop it.
                    fragmentTransaction.replace(R.id.container, fragment);
                    fragmentTransaction.addToBackStack(null);

                    // commitAllowingStateLoss lets the commit go through even after the activity's
                    // state has been saved, at the cost of this transaction not being part of the
                    // saved state.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            });
        }
    }

    /**
     * Sends a contacts save for the entity id stored by the quick audit button, defaulting to 0;
     * no callback acts on the result. Both configuration paths call it just before starting the
     * checklist execution screen.
     */
    public void saveContacts(){
        inspectionWebServices.saveContacts(appPreferences.getLong(getResources().getString(R.string.selectedEntityID),0),0L,true,new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityLists, final int inspectionCount) {

            }

            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> workflowList) {

            }

            @Override
            public void onContactRetrieve() {

            }

            @Override
            public void onChecklistRetrieved(List<Checklist> checklistList) {

            }

            @Override
            public void onCheckList(List<Checklist> checklistList) {

            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

            }

            @Override
            public void onMyTaskListReturned(List<MyTask> taskList, int taskCount) {

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String response) {

            }

            @Override
            public void onActivityRetrieved(List<Phase> phaseList) {

            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String type) {

            }

            @Override
            public void onCommentsRetrieved(List<Comments> commentsList) {

            }

            @Override
            public void onCreateInspectionSucess(String response) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigList, int inspectionId) {

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigList, int inspectionId, int checklistId) {

            }
        });
    }

    /**
     * Server-side search, used when the local match finds nothing. It asks for page 0 with the
     * search text, merges the rows into objectsList and then filters again.
     */
    public void filterObject(final String text) {

        objectWebServices.getObjectsList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID,MainActivity.VERTICAL_ID,
                MainActivity.LANGUAGE_ID, entityID, 0,PageSizeConstants.ALL_OBJECT_NEW_SIZE, 0, message, text, new ObjectWebServices.ObjectWebServiceCommunicator() {

            @Override
            public void onObjectListReturned(List<Object> objectList, int objectCount) {

                // With no server rows or nothing loaded locally, an empty result is shown.
                if (objectList.size() > 0 && objectsList != null && objectsList.size() > 0) {

                    filteredlist.clear();

                    // Merge by label. Example: objectsList [Alpha, Beta] and server rows [beta]
                    // removes Beta and appends beta, giving [Alpha, beta]; a server row with no
                    // matching label is simply appended, so objectsList can grow here.
                    for (int ii = 0; ii < objectList.size(); ii++) {
                        String objLabel1 = objectList.get(ii).getObjLabel1();

                        // Drop the first loaded entry with the same label, then add the server's row
                        for (int i = 0; i < objectsList.size(); i++) {
                            if (objectsList.get(i).getObjLabel1().equalsIgnoreCase(objLabel1)) {
                                objectsList.remove(i);
                                break;
                            }
                        }
                        objectsList.add(objectList.get(ii));
                    }

                    // The search box passes only non-blank text, so this branch is the one
                    // normally taken; LoadObjectRecycler then sorts filteredlist in place.
                    if (!text.trim().isEmpty()) {
                        for (Object object : objectsList) {
                            if (object.getObjLabel1().toLowerCase().contains(text.toLowerCase())) {
                                filteredlist.add(object);
                            }
                        }
                        LoadObjectRecycler(filteredlist);
                    } else {
                        filteredlist.clear();
                        LoadObjectRecycler(objectsList);
                    }
                } else {
                    filteredlist.clear();
                    LoadObjectRecycler(filteredlist);
                }
            }

            @Override
            public void onObjectListReturned(List<Object> objList) {

            }

            @Override
            public void onProductListReturned(List<Product> productList) {

            }

            @Override
            public void onProductsChecklistReturned(List<Product> productList) {

            }

            @Override
            public void onSaveObjectReturned(List<CustomDictionary> dictionaryList, int result) {

            }

            @Override
            public void onGetObjectByIdReturned(Map<String, String> object, Map<String, String> customPropertyLabels) {

            }

            @Override
            public void onQuickInspectionCreated(int inspectionID, String inspectionCode) {

            }
        });
    }

    /**
     * Appends page pageIndex of the entity's objects. Nothing changes when the page is empty, so
     * loading stays false and scrolling requests no more pages until a refresh.
     */
    public void LoadObjectsListPaging(int pageIndex){
        objectWebServices.getObjectsList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID,MainActivity.VERTICAL_ID,
                MainActivity.LANGUAGE_ID, entityID, 0,PageSizeConstants.ALL_OBJECT_NEW_SIZE, pageIndex, message, "", new ObjectWebServices.ObjectWebServiceCommunicator() {
            @Override
            public void onObjectListReturned(List<Object> objectList, int objectCount) {

                if (objectList.size()>0){
                    objectsList.addAll(objectList);
                    // The whole list is sorted again so the new rows take their place by label.
                    Collections.sort(objectsList, new Comparator<Object>() {
                        @Override
                        public int compare(Object obj1, Object obj2) {
                            return obj1.getObjLabel1().toLowerCase().compareTo(obj2.getObjLabel1().toLowerCase());
                        }
                    });
                    objRecyclerAdapter.notifyDataSetChanged();
                    // Reopens the paging gate for the next scroll to the end.
                    loading = true;
                }
            }

            @Override
            public void onObjectListReturned(List<Object> objList) {

            }

            @Override
            public void onProductListReturned(List<Product> productList) {

            }

            @Override
            public void onProductsChecklistReturned(List<Product> productList) {

            }

            @Override
            public void onSaveObjectReturned(List<CustomDictionary> dictionaryList, int result) {

            }

            @Override
            public void onGetObjectByIdReturned(Map<String, String> object, Map<String, String> customPropertyLabels) {

            }

            @Override
            public void onQuickInspectionCreated(int inspectionID, String inspectionCode) {

            }
        });
    }

    /**
     * Reloads page 0 from the server and replaces objectsList with it. Paging state is reset so
     * scrolling starts again from page 1, and recordCount takes the server total.
     */
    private void refreshObjList(int entityID) {
        objectWebServices.getObjectsList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID,
                entityID, 0, PageSizeConstants.ALL_OBJECT_NEW_SIZE, 0, message, "", new ObjectWebServices.ObjectWebServiceCommunicator() {
            @Override
            public void onObjectListReturned(List<Object> objectList, int objectCount) {
                objectsList = objectList;
                pageIndex = 0;
                loading = true;
                recordCount = objectCount;
                Collections.sort(objectsList, new Comparator<Object>() {
                    @Override
                    public int compare(Object obj1, Object obj2) {
                        return obj1.getObjLabel1().toLowerCase().compareTo(obj2.getObjLabel1().toLowerCase());
                    }
                });
                LoadObjectRecycler(objectsList);
            }

            @Override
            public void onObjectListReturned(List<Object> objList) {

            }

            @Override
            public void onProductListReturned(List<Product> productList) {

            }

            @Override
            public void onProductsChecklistReturned(List<Product> productList) {

            }

            @Override
            public void onSaveObjectReturned(List<CustomDictionary> dictionaryList, int result) {

            }

            @Override
            public void onGetObjectByIdReturned(Map<String, String> object, Map<String, String> customPropertyLabels) {

            }

            @Override
            public void onQuickInspectionCreated(int inspectionID, String inspectionCode) {

            }
        });
    }

    /**
     * Third step of the quick audit chain: shows QuickInspectionDialog with the products and their
     * checklists. The cast needs productList to be an ArrayList at runtime.
     */
    private void selectChecklist(List<Product> productList) {

        Bundle dialogBundle = new Bundle();
        ArrayList<Product> productSelectableList = (ArrayList<Product>) productList;
        QuickInspectionDialog selectProductDialog = new QuickInspectionDialog();
        dialogBundle.putParcelableArrayList("ProductList", productSelectableList);
        selectProductDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogFragmentTheme);
        selectProductDialog.setArguments(dialogBundle);
        selectProductDialog.setCallBack(new QuickInspectionDialog.SelectProductCommunicator() {
            @Override
            public void onProductSelected(Product selectedProduct, Checklist selectedChecklist, String inspectionName) {

                // Ids written by the quick audit button; 0 if missing.
                final long selObjectID = appPreferences.getLong(getResources().getString(R.string.selectedObjectID), 0);
                long selEntityID = appPreferences.getLong(getResources().getString(R.string.selectedEntityID), 0);

                // Fourth step: creates the inspection on the server, and the returned id and code
                // drive getReferenceTableSyncData.
                objectWebServices.createQuickInspection(MainActivity.ACTIVE_USER_ID,MainActivity.ENTERPRISE_ID,MainActivity.LANGUAGE_ID,MainActivity.VERTICAL_ID,
                        selectedProduct, selectedChecklist, inspectionName, selEntityID, selObjectID,message, new ObjectWebServices.ObjectWebServiceCommunicator() {
                    @Override
                    public void onProductListReturned(List<Product> productList) {

                    }

                    @Override
                    public void onProductsChecklistReturned(List<Product> productList) {

                    }

                    @Override
                    public void onObjectListReturned(List<Object> objList) {

                    }

                    @Override
                    public void onObjectListReturned(List<Object> objList, int totalRecordCount) {

                    }

                    @Override
                    public void onSaveObjectReturned(List<CustomDictionary> dictionaryList, int result) {

                    }

                    @Override
                    public void onGetObjectByIdReturned(Map<String, String> object, Map<String, String> customPropertyLabels) {

                    }

                    @Override
                    public void onQuickInspectionCreated(int inspectionID, String inspectionCode) {
                        getReferenceTableSyncData(selectedProduct.getProductId(), selectedChecklist.getChecklistId(), inspectionID, inspectionCode);
                    }
                });
            }
        });
        selectProductDialog.show(getSupportFragmentManager(), "ObjectActivity");
    }

    /**
     * Compares the server refresh value for this checklist's CC_CONFIG with the one stored
     * locally. If they are equal, the local configuration is used. If they differ, it is
     * downloaded through getCheckListConfiguration. If there is no local RefreshTables row,
     * it is downloaded the same way.
     */
    public void getReferenceTableSyncData(final int productID, final int checklistID, final int inspectionID, final String inspectionCode){
        // Asks the server for the current refresh value of this checklist's CC_CONFIG table; it
        // arrives below as response.
        inspectionWebServices.GetChecklistSyncTableValue(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID,
                MainActivity.LANGUAGE_ID, checklistID, true, "CC_CONFIG", new InspectionWebServices.InspectionWebServiceCommunicator() {
                    @Override
                    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityLists, int inspectionCount) {

                    }

                    @Override
                    public void onWorkFlowRetrieved(List<WorkFlow> workflowList) {

                    }

                    @Override
                    public void onContactRetrieve() {

                    }

                    @Override
                    public void onChecklistRetrieved(List<Checklist> checklistList) {

                    }

                    @Override
                    public void onCheckList(List<Checklist> checklistList) {

                    }

                    @Override
                    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                    }

                    @Override
                    public void onMyTaskListReturned(List<MyTask> taskList, int taskCount) {

                    }

                    @Override
                    public void onGetChecklistSyncTableValueReturned(String response) {
                        // Local record for the same checklist and table. Example: stored value
                        // equal to response uses the local configuration; a different value or no
                        // record leads to a download.
                        RefreshTables refreshTables = sqlAdapter.getRefreshTables(checklistID,"CC_CONFIG");

                        if (refreshTables!=null){
                            if (refreshTables.getRefreshValue()!=null && refreshTables.getRefreshValue().equals(response)){

                                Inspection inspection = sqlAdapter.getInspectionDetails(inspectionID);

                                // A local inspection row is created only when none exists for this
                                // id, so reaching this path again for the same inspection adds no
                                // duplicate.
                                if (inspection==null){

                                    String msgAuditor = BaseFunction.translateMessages(context,"SC018_lbl_Auditor");
                                    String msgAuditDate = BaseFunction.translateMessages(context,"SC018_lbl_AuditDate");
                                    String msgRefNo = BaseFunction.translateMessages(context,"SC018_lbl_RefNo");

                                    String auditor = msgAuditor.isEmpty() ? context.getResources().getString(R.string.lbl_Auditor) : msgAuditor;
                                    String auditDate = msgAuditDate.isEmpty() ? context.getResources().getString(R.string.lbl_AuditDate) : msgAuditDate;
                                    String refno = msgRefNo.isEmpty() ? context.getResources().getString(R.string.lbl_RefNo) : msgRefNo;

                                    // Today's date as dd/MM/yyyy in the default locale, shown in
                                    // the third label next to the reference number.
                                    Calendar calendar = Calendar.getInstance();
                                    Date currentDate = calendar.getTime();
                                    SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                                    String insDate = format1.format(currentDate);

                                    // New offline row: status NEW, execution id "0", score "0" and
                                    // empty location; the server inspection id doubles as the
                                    // local schedule id.
                                    Inspection newInspection = new Inspection();
                                    newInspection.setOffline(true);
                                    newInspection.setOfflineModified(false);
                                    newInspection.setInspLabel1(objectName);
                                    newInspection.setInspLabel2(auditor + ": ");
                                    newInspection.setInspLabel3(auditDate + ": " + insDate + " " + refno + ": " + inspectionCode);
                                    newInspection.setInspectionID(String.valueOf(inspectionID));
                                    newInspection.setLocalScheduleId(inspectionID);
                                    newInspection.setInspectionCode(inspectionCode);
                                    newInspection.setExecutionID("0");
                                    newInspection.setInspectionScore("0");
                                    newInspection.setStatusId("NEW");
                                    newInspection.setProductID(productID);
                                    newInspection.setChecklistID(String.valueOf(checklistID));
                                    newInspection.setObjectID(String.valueOf(appPreferences.getLong(getResources().getString(R.string.selectedObjectID),0)));
                                    newInspection.setLatitude("");
                                    newInspection.setLongitude("");
                                    newInspection.setAddress("");

                                    sqlAdapter.saveInspectionDetails(newInspection, true);
                                }

                                saveContacts();

                                // Levels come from the locally stored configuration, which the
                                // matching refresh value marks as current.
                                List<Levels> checklistConfigurationList = inspectionCommonHelper.getChecklistConfigByType(checklistID);

                                Log.i("Object Screen", "After Retrieve");
                                Intent checklistExecutionIntent = new Intent(context, DynamicCheckistExecutionActivity.class);
                                checklistExecutionIntent.putParcelableArrayListExtra("LevelsList", (ArrayList) checklistConfigurationList);
                                checklistExecutionIntent.putExtra("InspectionID", (long) inspectionID);
                                checklistExecutionIntent.putExtra("ChecklistId", checklistID);
                                checklistExecutionIntent.putExtra("ExecutionId", "0");
                                checklistExecutionIntent.putExtra("ProductID", (long) productID);
                                checklistExecutionIntent.putExtra("ObjectID", String.valueOf(appPreferences.getLong(getResources().getString(R.string.selectedObjectID),0)));
                                checklistExecutionIntent.putExtra("EntityId", String.valueOf(appPreferences.getLong(getResources().getString(R.string.selectedEntityID),0)));

                                checklistExecutionIntent.putExtra("InspectionCode", inspectionCode);
                                // The row is read back by its online inspection id after any save
                                // above, so the extra carries the stored row.
                                checklistExecutionIntent.putExtra("Inspection", sqlAdapter.getInspectionDetailsByOnlineInspectionId(inspectionID));
                                startActivity(checklistExecutionIntent);
                                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left); //function will take two parameter animationforlaunch,animationforexit
                            } else {
                                // Stored value differs from the server's, so the configuration is
                                // downloaded.
                                getCheckListConfiguration(productID,checklistID,inspectionID,inspectionCode,response);
                            }
                        } else {
                            // No local record for this checklist's CC_CONFIG, so the configuration
                            // is downloaded.
                            getCheckListConfiguration(productID,checklistID,inspectionID,inspectionCode,response);
                        }
                    }

                    @Override
                    public void onActivityRetrieved(List<Phase> phaseList) {

                    }

                    @Override
                    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String type) {

                    }

                    @Override
                    public void onCommentsRetrieved(List<Comments> commentsList) {

                    }

                    @Override
                    public void onCreateInspectionSucess(String response) {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> checklistConfigList, int inspectionId) {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> checklistConfigList, int inspectionId, int checklistId) {

                    }
                });
    }

    /**
     * Used when the local configuration is stale. Once the download returns it does the same
     * offline insert and launch as the fresh path, with the levels built from the downloaded rows.
     */
    public void getCheckListConfiguration(final int productID, final int checklistID, final int inspectionID, final String inspectionCode, final String refreshValue){

        // Downloads the configuration for this checklist and inspection, passing the server's
        // refresh value along; only the three-argument configuration callback acts.
        inspectionWebServices.getChecklist(String.valueOf(checklistID),String.valueOf(inspectionID),message,PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE,
                0,refreshValue,0,0, null,new InspectionWebServices.InspectionWebServiceCommunicator() {
                    @Override
                    public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityLists, int inspectionCount) {

                    }

                    @Override
                    public void onWorkFlowRetrieved(List<WorkFlow> workflowList) {

                    }

                    @Override
                    public void onContactRetrieve() {

                    }

                    @Override
                    public void onChecklistRetrieved(List<Checklist> checklistList) {

                    }

                    @Override
                    public void onCheckList(List<Checklist> checklistList) {

                    }

                    @Override
                    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                    }

                    @Override
                    public void onMyTaskListReturned(List<MyTask> taskList, int taskCount) {

                    }

                    @Override
                    public void onGetChecklistSyncTableValueReturned(String response) {

                    }

                    @Override
                    public void onActivityRetrieved(List<Phase> phaseList) {

                    }

                    @Override
                    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String type) {

                    }

                    @Override
                    public void onCommentsRetrieved(List<Comments> commentsList) {

                    }

                    @Override
                    public void onCreateInspectionSucess(String response) {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> checklistConfigList, int inspectionId) {

                    }

                    @Override
                    public void onChecklistConfigurationListReturned(List<Levels> checklistConfigList, int inspectionId, int checklistId) {
                        // The local variable refers to the same adapter as the field.
                        InspectionSQLAdapter sqlAdapter = ObjectActivity.this.sqlAdapter;

                        // These stay empty when a local inspection row already exists, since they
                        // are used only to build a new row.
                        String auditorVal = "";
                        String auditDateVal = "";
                        String refNoVal = "";

                        String insDate = "";

                        Inspection inspection = sqlAdapter.getInspectionDetails(inspectionID);

                        // Same no-duplicate rule as the fresh path: a row is saved only when none
                        // exists for this id.
                        if (inspection==null){

                            Calendar calendar = Calendar.getInstance();
                            Date currentDate = calendar.getTime();
                            SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                            insDate = format1.format(currentDate);

                            String msgAuditor = BaseFunction.translateMessages(context,"SC018_lbl_Auditor");
                            String msgAuditDate = BaseFunction.translateMessages(context,"SC018_lbl_AuditDate");
                            String msgRefNo = BaseFunction.translateMessages(context,"SC018_lbl_RefNo");

                            msgAuditor = msgAuditor.isEmpty() ? context.getResources().getString(R.string.lbl_Auditor) : msgAuditor;
                            msgAuditDate = msgAuditDate.isEmpty() ? context.getResources().getString(R.string.lbl_AuditDate) : msgAuditDate;
                            msgRefNo = msgRefNo.isEmpty() ? context.getResources().getString(R.string.lbl_RefNo) : msgRefNo;

                            auditorVal = msgAuditor + ": ";
                            // The third label reads the audit date label, today's date, the
                            // reference label and then the inspection code, each label followed by
                            // a colon and a space.
                            auditDateVal = msgAuditDate + ": " + insDate + " " + msgRefNo + ": ";
                            refNoVal = inspectionCode;

                            Inspection newInspection = new Inspection();
                            newInspection.setOffline(true);
                            newInspection.setOfflineModified(false);
                            newInspection.setInspLabel1(objectName);
                            newInspection.setInspLabel2(auditorVal);
                            newInspection.setInspLabel3(auditDateVal + refNoVal);
                            newInspection.setInspectionID(String.valueOf(inspectionID));
                            newInspection.setLocalScheduleId(inspectionID);
                            newInspection.setInspectionCode(inspectionCode);
                            newInspection.setExecutionID("0");
                            newInspection.setInspectionScore("0");
                            newInspection.setStatusId("NEW");
                            newInspection.setProductID(productID);
                            newInspection.setChecklistID(String.valueOf(checklistID));
                            newInspection.setObjectID(String.valueOf(appPreferences.getLong(getResources().getString(R.string.selectedObjectID),0)));
                            newInspection.setLatitude("");
                            newInspection.setLongitude("");
                            newInspection.setAddress("");

                            sqlAdapter.saveInspectionDetails(newInspection, true);
                        }

                        // The contacts save is sent before the execution screen starts, as on the
                        // fresh path.
                        saveContacts();

                        Intent checklistExecutionIntent = new Intent(context, DynamicCheckistExecutionActivity.class);
                        // The download reports no levels: they are built from the rows it stored.
                        checklistExecutionIntent.putParcelableArrayListExtra("LevelsList", (ArrayList) inspectionCommonHelper.getChecklistConfigByType(checklistID));
                        checklistExecutionIntent.putExtra("InspectionID", (long) inspectionID);
                        checklistExecutionIntent.putExtra("ChecklistId", checklistID);
                        checklistExecutionIntent.putExtra("ExecutionId", "0");
                        checklistExecutionIntent.putExtra("ProductID", (long) productID);
                        checklistExecutionIntent.putExtra("ObjectID", String.valueOf(appPreferences.getLong(getResources().getString(R.string.selectedObjectID),0)));
                        checklistExecutionIntent.putExtra("EntityId", String.valueOf(appPreferences.getLong(getResources().getString(R.string.selectedEntityID),0)));

                        checklistExecutionIntent.putExtra("InspectionCode", inspectionCode);
                        checklistExecutionIntent.putExtra("Inspection", sqlAdapter.getInspectionDetailsByOnlineInspectionId(inspectionID));
                        startActivity(checklistExecutionIntent);
                        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left); //function will take two parameter animationforlaunch,animationforexit
                    }
                });
    }

    /**
     * While the inspection fragment is open, back closes it and restores the object list screen;
     * otherwise the activity finishes with the reverse slide.
     */
    @Override
    public void onBackPressed() {
        if (fragmentOpen) {
            // searchVisible must be set before invalidateOptionsMenu so the rebuilt menu shows the
            // search item.
            searchVisible = true;
            invalidateOptionsMenu();
            FragmentManager fm = getSupportFragmentManager();
            // popBackStack is asynchronous, so the count does not drop during the loop and one pop
            // is queued per entry present.
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack();
            }
            fragmentOpen = false;

            // Add button visibility follows the same access check as onCreate.
            PiAccessLevel piAccessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_OBJECT");

            if (piAccessLevel!=null ) {
                if (piAccessLevel.getPermissionAdd() == 1) {
                    addFab.show();
                }
            }

            // The search item is shown at once on the current menu, before the rebuild requested
            // above.
            menu.findItem(R.id.search_bar_icon).setVisible(true);

            if (!entityName.isEmpty()){
                toolBarTitle1TV.setText(getResources().getString(R.string.lbl_Object));
                toolBarTitle2TV.setVisibility(View.VISIBLE);
                toolBarTitle2TV.setText(entityName);
            } else {
                toolBarTitle1TV.setText(getResources().getString(R.string.lbl_Object));
                toolBarTitle2TV.setVisibility(View.GONE);
            }

            // Any search result is dropped and the full loaded list shown, so touch positions
            // index objectsList again.
            filteredlist.clear();
            LoadObjectRecycler(objectsList);

        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }
}
