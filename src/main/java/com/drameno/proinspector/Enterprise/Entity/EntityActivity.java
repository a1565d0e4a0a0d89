/*
 * Shows a searchable, paged list of entities. From it the user can open an entity's objects, edit
 * an entity, or add one. onCreate takes the first page and the total count from the starting
 * intent. loadEntityRecycler sorts whichever list is shown, installs a fresh adapter and
 * re-attaches the scroll listener that asks loadEntityListPaging for the next page. The search box
 * filters entityList locally and falls back to filterEntity, which queries the server and merges
 * its results into entityList. All paths share entityList and filteredlist: row positions refer to
 * filteredlist when it is non-empty, otherwise to entityList.
 */
package com.drameno.proinspector.Enterprise.Entity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Object.ObjectActivity;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.Enterprise.ViewDetailsActivity;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The static accessors at the end read or write this instance's private fields, so other code can
 * drive paging, filtering and reloading through them.
 */
public class EntityActivity extends AppCompatActivity {


    //Instance Variables
    private Context context;
    /**
     * When true, the next onResume clears the filter and reloads page 0. Row taps and long presses
     * set it; the add button clears it.
     */
    private boolean refreshOnResume = false;
    /**
     * Master list behind the screen. It is filled from the intent, replaced by page 0 and extended
     * by later pages and server search merges. loadEntityRecycler re-sorts it in place whenever it
     * is passed in.
     */
    private List<Entity> entityList;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private EntityRecyclerAdapter entityRecyclerAdapter;
    private SearchView searchView;
    private String toolbarName;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * Total entity count from the intent's "RecordCount" extra. Scroll paging only asks for
     * another page while entityList is smaller than this value.
     */
    private int recordCount;
    private TextView noRecordsFoundTV;
    /**
     * Rows matching the current search. A non-empty list makes tap and long-press positions index
     * into it instead of entityList.
     */
    private List<Entity> filteredlist = new ArrayList<>();
    public StringConstants stringConstants;
    private ObjectWebServices objectWebServices;
    private EntityWebServices entityWebServices;
    /**
     * Scratch values for the paging check in the scroll listener. Each downward scroll overwrites
     * them from the layout manager.
     */
    private int visibleItemCount;
    /*************** Paging Parameters ******************************************************************/
    private int pageIndex = 0;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * Gates scroll paging. It is set false when the last row comes into view and set true again
     * after a page returns entities. An empty page leaves it false, so
     * no further page is requested.
     */
    private boolean loading = true;

    /**
     * Server-side search used when the local label filter finds nothing. It requests one page of
     * size ALL_ENTITY_NEW_SIZE at the current pageIndex, filtered by entityName. The results are
     * merged into entityList and the merged list is filtered by name for display.
     */
    private void filterEntity(final String entityName) {
        entityWebServices.getEntityList(CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL),
                false,
                MainActivity.ACTIVE_USER_ID,
                MainActivity.ENTERPRISE_ID,
                MainActivity.VERTICAL_ID,
                MainActivity.LANGUAGE_ID,
                PageSizeConstants.ALL_ENTITY_NEW_SIZE,
                pageIndex,
                entityName,
                new EntityWebServices.EntityWebServiceCommunicator() {
                    // Only onEntityListReturned acts on the response; the other communicator
                    // callbacks are left empty.
                    @Override
                    public void onSaveEntityReturned(boolean isSuccessful, List<CustomDictionary> lstCdOutput, int intOutput, int percentage) {

                    }

                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> lstRefreshTableInput) {

                    }

                    @Override
                    public void onEntityListReturned(List<Entity> entityLst, int intOutputPara) {
                        // An empty server result clears filteredlist and shows an empty list, even
                        // though entityList may still hold rows.
                        if (entityLst.size() > 0) {
                            if (entityList != null &&
                                    entityList.size() > 0) {
                                filteredlist.clear();
                                // Replaces the first entity with a matching name, or appends the returned one if none matches
                                for (int i = 0; i < entityLst.size(); i++) {
                                    String s = entityLst.get(i).getEntityName();
                                    boolean found = false;
                                    // Names are compared ignoring case. Example: entityList holds
                                    // "Alpha","Beta" and the server returns "beta","Gamma". Then
                                    // "beta" replaces "Beta" at index 1, "Gamma" is appended, and
                                    // the list becomes "Alpha","beta","Gamma". Growing entityList
                                    // here also moves it closer to recordCount for the paging
                                    // check.
                                    for (int j = 0; j < entityList.size(); j++) {
                                        if (entityList.get(j).getEntityName().equalsIgnoreCase(s)) {
                                            entityList.set(j, entityLst.get(i));
                                            found = true;
                                            break;
                                        }
                                    }
                                    if (!found) {
                                        entityList.add(entityLst.get(i));
                                    }
                                }

                                // Unlike the local filter, this match uses getEntityName. With
                                // query "a", all of "Alpha","beta","Gamma" contain "a", so all
                                // three are shown.
                                if (!entityName.trim().isEmpty()) {
                                    for (Entity s : entityList) {
                                        if (s.getEntityName().toLowerCase().contains(entityName.toLowerCase())) {
                                            filteredlist.add(s);
                                        }
                                    }
                                    loadEntityRecycler(filteredlist);
                                } else {
                                    filteredlist.clear();
                                    loadEntityRecycler(entityList);
                                }
                            } else {
                                // When there is no current list to merge into, the returned rows
                                // are not shown at all; an empty list is displayed.
                                filteredlist.clear();
                                loadEntityRecycler(filteredlist);
                            }
                        } else {
                            filteredlist.clear();
                            loadEntityRecycler(filteredlist);
                        }
                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributesList) {

                    }

                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> lstLookUpOutput, int intOutput) {

                    }

                    @Override
                    public void onSaveContactsResultReturned(long intOutput) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts Contact) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> entityByID, Map<String, String> objectPageElements) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> attributeValues) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int intOutput) {

                    }
                });


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The starting intent is expected to carry the first page under "EntityList".
        // entityList.size() is called on it further down.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entity_activity);

        //Normal Method Calls
        stringConstants = new StringConstants();

        //Widgets Instantiation

        Toolbar toolbar = (Toolbar) findViewById(R.id.appToolBar);
        TextView titleTV = (TextView) toolbar.findViewById(R.id.appToolBar_title1TV);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.entityFab);
        noRecordsFoundTV = (TextView) findViewById(R.id.NoRecordsFoundTV);
        recyclerView = (RecyclerView) findViewById(R.id.entityFrag_entityListRecycler);
        Intent intent = getIntent();

        //Context Setup
        context = getApplicationContext();
        // The same layout manager is reused by every adapter swap and by the paging check in the
        // scroll listener.
        layoutManager = new LinearLayoutManager(context);
        objectWebServices = new ObjectWebServices(this);
        entityWebServices = new EntityWebServices(this);

        // Toolbar Customization
        sqlAdapter = InspectionSQLAdapter.getInstance(EntityActivity.this);
        titleTV.setText(getResources().getString(R.string.lbl_Entity));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // getParcelableArrayListExtra gives null when the extra is absent, and entityList is used
        // unguarded below.
        entityList = intent.getParcelableArrayListExtra("EntityList");
        // With the default of 0, entityList.size() < recordCount is never true, so scrolling never
        // requests another page.
        recordCount = intent.getIntExtra("RecordCount", 0);
        BaseFunction.translateToolbar(context, titleTV, "SC017_lbl_Entity");
        toolbarName = BaseFunction.translateMessages(context, "SC017_lbl_Entity");
        BaseFunction.translateTextView(context, noRecordsFoundTV, "SC000_msg_NoRecordsFound");

        // Falls back to the resource label when no translation exists for the toolbar key.
        // toolbarName is passed on as the title of the details screen.
        if (toolbarName.isEmpty())
            toolbarName = getResources().getString(R.string.lbl_Entity);

        // FAB Customization
        PiAccessLevel accessLevel = sqlAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_ENTITY");
        // fab.show() is only called when an access level exists and its add permission equals 1.
        // Otherwise the button keeps the visibility the layout gives it.
        if (accessLevel != null &&
                accessLevel.getPermissionAdd() == 1) {
            fab.show();
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseFunction.checkNetworkConnection(context)) {
                    // Cleared so onResume does not reload on return. A reload after adding comes
                    // only through onActivityResult with result code 1.
                    refreshOnResume = false;
                    Intent intent = new Intent(context, ViewDetailsActivity.class);
                    // Both IDs are "0" here, where the long press passes the selected entity's ID.
                    intent.putExtra("EntityId", "0");
                    intent.putExtra("ObjectID", "0");
                    intent.putExtra("ToolbarTitle", toolbarName);
                    intent.putExtra("ToolbarSubTitle", "");
                    intent.putExtra("AttributeFamily", 0);
                    intent.putExtra("RequestCode", 1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(context,
                            BaseFunction.noInternetMsg(context),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Recycler Population
        loadEntityRecycler(entityList);

        //Normal Interactions with the widgets
        if (entityList.size() > 0) {
            noRecordsFoundTV.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noRecordsFoundTV.setVisibility(View.VISIBLE);
        }
        // This adapter replaces the one loadEntityRecycler installed, over the same entityList.
        // The scroll listener is not touched here.
        entityRecyclerAdapter = new EntityRecyclerAdapter(entityList, EntityActivity.this.context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(entityRecyclerAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(EntityActivity.this.context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Set before the request so that coming back from the object screen reloads page 0
                // in onResume.
                refreshOnResume = true;
                Entity selectedEntity = new Entity();
                // Picks from filteredlist when a search has matches, otherwise from entityList.
                // This mirrors which list loadEntityRecycler was last given, so the position maps
                // to the row tapped.
                if (filteredlist != null) {
                    if (filteredlist.size() > 0) {
                        selectedEntity = filteredlist.get(position);
                    } else {
                        selectedEntity = entityList.get(position);
                    }
                } else {
                    selectedEntity = entityList.get(position);
                }

                String loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
                // Falls back to a built-in string when the translated loading message is empty.
                if (loadingMsg.isEmpty()) {
                    loadingMsg = getResources().getString(R.string.SC010_lbl_Loading);
                }
                final Entity clickedEntity = selectedEntity;
                // Integer.parseInt throws on a non-numeric entity ID, so entity IDs must be
                // numeric strings. The first page of this entity's objects is requested with page
                // size ALL_OBJECT_NEW_SIZE.
                objectWebServices.getObjectsList(MainActivity.ACTIVE_USER_ID,
                        MainActivity.ENTERPRISE_ID,
                        MainActivity.VERTICAL_ID,
                        MainActivity.LANGUAGE_ID,
                        Integer.parseInt(selectedEntity.getEntityId()),
                        0,
                        PageSizeConstants.ALL_OBJECT_NEW_SIZE,
                        0,
                        loadingMsg,
                        "",
                        new ObjectWebServices.ObjectWebServiceCommunicator() {

                            @Override
                            public void onQuickInspectionCreated(int intOutputID, String strOutputJsonquestion) {

                            }

                            @Override
                            public void onSaveObjectReturned(List<CustomDictionary> cdOutputParameter, int InputOutputParameter) {

                            }

                            // The overload without a total is ignored. Only the one carrying
                            // totalObjects opens the object screen.
                            @Override
                            public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> lstObjectListOutput) {
                            }

                            // Passes the page of objects and their total the same way this screen
                            // receives "EntityList" and "RecordCount". clickedEntity is captured
                            // as final because the callback runs later.
                            @Override
                            public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> lstObjectListOutput, int totalObjects) {
                                Intent intent = new Intent(EntityActivity.this, ObjectActivity.class);
                                intent.putParcelableArrayListExtra("ObjectList", (ArrayList) lstObjectListOutput);
                                intent.putExtra("EntityId", Integer.parseInt(clickedEntity.getEntityId()));
                                intent.putExtra("EntityName", clickedEntity.getEntityName());
                                intent.putExtra("RecordCount", totalObjects);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }

                            @Override
                            public void onGetObjectByIdReturned(Map<String, String> objectByID, Map<String, String> objectPageElements) {

                            }

                            @Override
                            public void onProductListReturned(List<Product> lstObjectProductOutput) {

                            }

                            @Override
                            public void onProductsChecklistReturned(List<Product> lstProductChecklistOutput) {

                            }
                        });
            }

            @Override
            public void onLongClick(View view, int position, boolean isChecked) {
                // Uses the same list choice as a tap, so the long-pressed position resolves
                // against the list currently shown.
                Entity selectedEntity = new Entity();
                if (filteredlist != null) {
                    if (filteredlist.size() > 0) {
                        selectedEntity = filteredlist.get(position);
                    } else {
                        selectedEntity = entityList.get(position);
                    }
                } else {
                    selectedEntity = entityList.get(position);
                }
                if (BaseFunction.checkNetworkConnection(context)) {
                    // Set so that returning from editing reloads page 0 in onResume. If the
                    // details screen also returns result code 1, onActivityResult reloads page 0
                    // as well.
                    refreshOnResume = true;
                    Intent intent = new Intent(context, ViewDetailsActivity.class);
                    intent.putExtra("EntityId", selectedEntity.getEntityId());
                    intent.putExtra("ObjectID", "0");
                    intent.putExtra("ToolbarTitle", toolbarName);
                    intent.putExtra("ToolbarSubTitle", selectedEntity.getEntityName());
                    intent.putExtra("AttributeFamily", 0);
                    intent.putExtra("RequestCode", 1);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Toast.makeText(context,
                            BaseFunction.noInternetMsg(context),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }));


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_search, menu);
        final MenuItem searchItem = menu.findItem(R.id.search_bar_icon);
        // Reads the SearchView that the menu resource declares as the action view of the search
        // item.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Looks up the platform's internal ID of the search text field at run time so its text can
        // be made white.
        final int searchSrcTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        final TextView searchEditText = (TextView) searchView.findViewById(searchSrcTextId);
        searchEditText.setTextColor(Color.WHITE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView. Filtering happens on
                // every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                List<Entity> filteredList = new ArrayList<>();
                filter(newText);
                // Every keystroke reruns the filter. Returning false leaves the SearchView's own
                // handling of the change in place.
                return false;
            }

            private void filter(String searchBarText) {
                // A new list on each call, so a previous keystroke's matches never carry over.
                filteredlist = new ArrayList<>();
                if (!searchBarText.trim().isEmpty()) {
                    for (Entity s : entityList) {
                        // Matches on getEntityLabel1, case-insensitively, while the server
                        // fallback matches on getEntityName. Typing "PU" matches a label1 of "Main
                        // Pump".
                        if (s.getEntityLabel1().toLowerCase().contains(searchBarText.toLowerCase())) {
                            filteredlist.add(s);
                        }
                    }
                    if (filteredlist.size() > 0) {
                        loadEntityRecycler(filteredlist);
                    } else {
                        // With no local match, the server search result replaces what is shown.
                        // That search merges new rows into entityList, so later local searches see
                        // them.
                        filterEntity(searchBarText);
                    }
                } else {
                    // Blank or whitespace-only text clears the filter and shows the full list
                    // again.
                    filteredlist.clear();
                    loadEntityRecycler(entityList);
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clears the search and pageIndex before reloading page 0, so taps index entityList again
        // and paging restarts from the first page.
        if (refreshOnResume) {
            filteredlist.clear();
            refreshOnResume = false;
            pageIndex = 0;
            loadEntityListPaging(0);
        }
        // Collapses an open search box so it does not show a query that no longer matches the
        // reset list.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            searchView.onActionViewCollapsed();
        }

    }

    /**
     * Displays lstEntity and wires paging. The list is sorted in place by trimmed, lower-cased
     * name, so passing entityList reorders it, and row positions follow that sorted order.
     */
    private void loadEntityRecycler(List<Entity> lstEntity) {
        Collections.sort(lstEntity, new Comparator<Entity>() {
            @Override
            public int compare(final Entity entityLabel1, final Entity entityLabel2) {
                final String label1 = entityLabel1.getEntityName().toLowerCase().trim();
                final String label2 = entityLabel2.getEntityName().toLowerCase().trim();

                // Case-insensitive ordering: " beta" and "Alpha" compare as "beta" and "alpha", so
                // "Alpha" comes first.
                return label1.compareTo(label2);
            }
        });
        // An empty list hides the recycler and shows the no-records text. A non-empty one reverses
        // both.
        if (lstEntity.size() > 0) {
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noRecordsFoundTV.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on each call, over the exact list passed in. Later
        // notifyDataSetChanged calls only show appended rows if this list is entityList.
        entityRecyclerAdapter = new EntityRecyclerAdapter(lstEntity, context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(entityRecyclerAdapter);
        // Removes earlier listeners so each call leaves exactly one paging listener.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Upward and horizontal-only scrolls never trigger paging.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // The last row is in view when children shown plus the first visible
                        // position reach the item count. Example: 10 visible, first at 40, 50
                        // items gives 50 >= 50, so a request fires.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the request so further scroll events cannot fire a
                            // duplicate. loadEntityListPaging sets it true again once a non-empty
                            // page arrives.
                            loading = false;
                            Log.i("Insp List Fragment : - ", "Recycler Row End Reached");
                            // Counts entityList even when a filtered list is shown, so paging
                            // depends on the full list's size.
                            if (entityList.size() < recordCount) {
                                pageIndex = pageIndex + 1;
                                loadEntityListPaging(pageIndex);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * The pageIndex parameter shadows the field. Callers decide whether the field matches:
     * onResume sets it to 0 first, and the scroll listener increments it first.
     */
    private void loadEntityListPaging(final int pageIndex) {
        entityWebServices.getEntityList(CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL),
                false,
                MainActivity.ACTIVE_USER_ID,
                MainActivity.ENTERPRISE_ID,
                MainActivity.VERTICAL_ID,
                MainActivity.LANGUAGE_ID,
                PageSizeConstants.ALL_ENTITY_NEW_SIZE,
                pageIndex,
                "",
                new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onSaveEntityReturned(boolean isSuccessful, List<CustomDictionary> lstCdOutput, int intOutput, int percentage) {

                    }

                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> lstRefreshTableInput) {

                    }

                    @Override
                    public void onEntityListReturned(List<Entity> entityLst, int intOutputPara) {
                        // An empty page changes nothing: entityList is kept and loading stays as
                        // it was, so after a scroll-triggered request paging stays stopped.
                        if (entityLst.size() > 0) {
                            // Page 0 replaces entityList with the returned list and rebuilds the
                            // adapter, which also resets the scroll listener.
                            if (pageIndex == 0) {
                                entityList = entityLst;
                                loading = true;
                                Collections.sort(entityList, new Comparator<Entity>() {
                                    @Override
                                    public int compare(final Entity entity1, final Entity entity2) {
                                        final String o1 = entity1.getEntityName().toLowerCase().trim();
                                        final String o2 = entity2.getEntityName().toLowerCase().trim();

                                        return o1.compareTo(o2);
                                    }
                                });
                                loadEntityRecycler(entityList);
                            } else {
                                // Later pages are appended and the whole list re-sorted, so new
                                // rows are placed by name among existing ones rather than only at
                                // the end.
                                entityList.addAll(entityLst);
                                Collections.sort(entityList, new Comparator<Entity>() {
                                    @Override
                                    public int compare(final Entity entity1, final Entity entity2) {
                                        final String o1 = entity1.getEntityName().toLowerCase().trim();
                                        final String o2 = entity2.getEntityName().toLowerCase().trim();

                                        return o1.compareTo(o2);
                                    }
                                });
                                // Refreshes the current adapter instead of building a new one,
                                // which keeps the scroll position.
                                entityRecyclerAdapter.notifyDataSetChanged();
                                loading = true;
                            }
                        }
                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributesList) {

                    }

                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> lstLookUpOutput, int intOutput) {

                    }

                    @Override
                    public void onSaveContactsResultReturned(long intOutput) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts Contact) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> entityByID, Map<String, String> objectPageElements) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> attributeValues) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int intOutput) {

                    }
                });

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a literal result code of 1. Any other code, including RESULT_OK, reloads
        // nothing here.
        if (resultCode == 1) {
            loadEntityListPaging(0);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button, including the slide-out animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the slide used when screens are opened from here.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //GETTERS AND SETTERS


    public static int getTotalItemCount(EntityActivity entityActivity) {
        // Each static accessor takes the activity instance and reads or writes its private field
        // directly, with no checks.
        return entityActivity.totalItemCount;
    }

    public static void setTotalItemCount(EntityActivity entityActivity, int totalItemCount) {
        entityActivity.totalItemCount = totalItemCount;
    }

    public static int getPastVisiblesItems(EntityActivity entityActivity) {
        return entityActivity.pastVisiblesItems;
    }

    public static void setPastVisiblesItems(EntityActivity entityActivity, int pastVisiblesItems) {
        entityActivity.pastVisiblesItems = pastVisiblesItems;
    }

    public static void filterEntityList(EntityActivity entityActivity, String searchBarText) {
        // Runs the same server search the search box uses when its local filter finds nothing.
        entityActivity.filterEntity(searchBarText);
    }

    public static EntityRecyclerAdapter getEntityRecyclerAdapter(EntityActivity entityActivity) {
        return entityActivity.entityRecyclerAdapter;
    }

    public static void refreshEntityRecycler(EntityActivity entityActivity, List<Entity> filteredList) {
        // The list passed in is sorted in place and becomes the adapter's backing list.
        entityActivity.loadEntityRecycler(filteredList);
    }

    public static void loadEntityPage(EntityActivity entityActivity, int index) {
        // Index 0 replaces entityList; any other index appends to it. The pageIndex field is not
        // changed by this call.
        entityActivity.loadEntityListPaging(index);
    }

    public static int getPageIndex(EntityActivity entityActivity) {
        return entityActivity.pageIndex;
    }

    public static void setPageIndex(EntityActivity entityActivity, int pageIndex) {
        // The scroll listener adds 1 to this value before requesting the next page.
        entityActivity.pageIndex = pageIndex;
    }

    public static LinearLayoutManager getLayoutManager(EntityActivity entityActivity) {
        return entityActivity.layoutManager;
    }

    public static int getRecordCount(EntityActivity entityActivity) {
        return entityActivity.recordCount;
    }

    public static void setRefreshOnResume(EntityActivity entityActivity, boolean refreshOnResume) {
        entityActivity.refreshOnResume = refreshOnResume;
    }

    public static Context getAppContext(EntityActivity entityActivity) {
        return entityActivity.context;
    }

    public static List getFilteredList(EntityActivity entityActivity) {
        // A non-empty result means tap positions refer to this list rather than entityList.
        return entityActivity.filteredlist;
    }

    public static void setFilteredList(EntityActivity entityActivity, ArrayList filteredList) {
        // Replacing this list does not refresh the recycler. Call refreshEntityRecycler to show
        // it.
        entityActivity.filteredlist = filteredList;
    }

    public static String getToolbarName(EntityActivity entityActivity) {
        return entityActivity.toolbarName;
    }

    public static List getEntityList(EntityActivity entityActivity) {
        return entityActivity.entityList;
    }

    public static void setEntityList(EntityActivity entityActivity, List list) {
        // The paging check compares this list's size with recordCount, so replacing it changes
        // whether scrolling requests more pages.
        entityActivity.entityList = list;
    }

    public static ObjectWebServices getObjectWebServices(EntityActivity entityActivity) {
        return entityActivity.objectWebServices;
    }

    public static int getVisibleItemCount(EntityActivity entityActivity) {
        return entityActivity.visibleItemCount;
    }

    public static void setVisibleItemCount(EntityActivity entityActivity, int visibleItemCount) {
        entityActivity.visibleItemCount = visibleItemCount;
    }

    public static boolean isLoading(EntityActivity entityActivity) {
        return entityActivity.loading;
    }

    public static void setLoading(EntityActivity entityActivity, boolean b) {
        // false stops scroll paging until a non-empty page of entities sets it back to true.
        entityActivity.loading = b;
    }
}
