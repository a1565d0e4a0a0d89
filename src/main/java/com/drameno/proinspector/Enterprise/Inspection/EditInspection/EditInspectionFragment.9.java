package com.drameno.proinspector.Enterprise.Inspection.EditInspection;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Edit screen for an inspection that fills two independent spinner chains: an entity spinner with
 * its objects, and an invoice-entity spinner with its invoice objects. Each chain keeps its own
 * list, id string and load flag, and the two are never mixed.
 */
public class EditInspectionFragment extends Fragment implements View.OnClickListener {

    private Spinner invoiceEntitySP, entitySP;

    private List<Entity> entityList = new ArrayList<>();
    private List<EntityObjects> objectsList = new ArrayList<>();

    private List<EntityObjects> invoiceObjectsList = new ArrayList<>();

    /**
     * Both flags start true and are set true again just before each programmatic spinner
     * selection. Anything that reacts to that selection therefore sees the flag already raised.
     */
    private boolean loadObject = true, loadInvoiceObject = true;
    private SharedPreferences appPreferences;
    /**
     * Used as the SharedPreferences key for the service address, not as an address. It is static
     * and mutable, so every instance reads whatever value was assigned last.
     */
    public static String SERVICE_URL ="";
    private StringConstants stringConstants;
    private EntityWebServices entityWebServices;

    private Context context;
    private String inspEntity;
    private String inspInvoiceEntity ;
    /**
     * "0" and, below, "-1" are the values the BasedOnID methods treat as no entity chosen. These
     * strings must stay parseable as long, because the remote branches call Long.parseLong on
     * them.
     */
    private String entityId = "0";
    private String invoiceEntityId = "0";

    private int finalentityRecordCount = 0;

    private int invoiceEntityPageIndex = 0;

    private List<Entity> invoiceEntityList = new ArrayList<>();

    /**
     * Rebuilds the entity spinner. If inspEntity holds a real id, it fetches that single entity
     * remotely and lists it with one extra entry from createEntity. Otherwise it lists only
     * newEntity() and starts object loading at 0. Callers must ensure inspEntity is non-null.
     */
    private void setEntitySpBasedOnID() {
        if(!inspEntity.equals("0")&&!inspEntity.equals("-1")) {
            // Long.parseLong throws on any non-numeric inspEntity, so only numeric ids may reach
            // this point.
            entityWebServices.GetEntityByID(0, Long.parseLong(inspEntity),true, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onGetEntityByIdReturned(Map<String, String> attributesList, Map<String, String> entities) {
                    if (entities != null) {
                        entityList.clear();
                        Entity entLookup = new Entity();
                        // An empty map still yields a list holding only the createEntity entry.
                        if (entities.size() > 0) {
                            // A missing or blank name becomes "" rather than null. The comparator
                            // therefore treats this entry as named and parses its id.
                            if (entities.get("NameofEstablishment") != null && !entities.get("NameofEstablishment").trim().isEmpty()) {
                                entLookup.setEntityName(entities.get("NameofEstablishment"));
                            } else {
                                entLookup.setEntityName("");
                            }
                            // The id comes from getEntityId4, not from the fetched map.
                            entLookup.setEntityId(getEntityId4(EditInspectionFragment.this));
                            entLookup.setSEN_NIF(entities.get("NIF"));
                            entLookup.setEntityAddress(entities.get("Addresses"));
                            entityList.add(entLookup);
                        }
                        entityList.add(createEntity(EditInspectionFragment.this));
                        // The record count is pinned to 1 because this branch only ever lists the
                        // single fetched entity.
                        EditInspectionFragment.setFinalEntityRecordCount(EditInspectionFragment.this, 1);
                        if (entityList.size() > 0) {

                            // Entries with a null name rank as 0, and all others rank by their id
                            // parsed as int. A named entry whose id is not numeric makes
                            // Integer.parseInt throw during the sort.
                            Collections.sort(entityList, new Comparator<Entity>() {
                                @Override
                                public int compare(final Entity object1, final Entity object2) {
                                    int obj1;
                                    int obj2;
                                    if (object1.getEntityName() == null) {
                                        obj1 = 0;
                                    } else {
                                        obj1 = Integer.parseInt(object1.getEntityId());
                                    }
                                    if (object2.getEntityName() == null) {
                                        obj2 = 0;
                                    } else {
                                        obj2 = Integer.parseInt(object2.getEntityId());
                                    }
                                    return obj1 - obj2;
                                }


                            });


                            // The double cast goes through a wildcard so the Entity list can be
                            // passed where Lookup is expected. Generics are erased, so this only
                            // works while the list really is an ArrayList at runtime. ArrayAdapter
                            // keeps the same list, so later clear() or add() calls on entityList
                            // change what the spinner shows.
                            ArrayAdapter la = new ArrayAdapter<Lookup>(EditInspectionFragment.getFragmentContext(EditInspectionFragment.this), R.layout.edit_spinner_layout, (ArrayList<Lookup>) (ArrayList<?>) entityList) {

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View viewlayout = super.getView(position, convertView, parent);

                                    // A fresh click listener is attached every time a row view is
                                    // built or recycled, replacing the previous one on that view.
                                    viewlayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Disabling the view for 2000 ms swallows repeated
                                            // taps, so applyEntitySP runs once per burst of
                                            // clicks.
                                            v.setEnabled(false);
                                            EditInspectionFragment.applyEntitySP(EditInspectionFragment.this, entityList);
                                            // A Handler created without arguments binds to the
                                            // current thread's Looper. Here that is the UI thread
                                            // running getView, which is why re-enabling the view
                                            // from run() is allowed.
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    //Set enable to true
                                                    v.setEnabled(true);
                                                }
                                            }, 2000);


                                        }
                                    });

                                    return viewlayout;
                                }


                            };

                            // Matching is case-insensitive on the id string, and the first match
                            // wins.
                            for (int i = 0; i < entityList.size(); i++) {
                                if (entityList.get(i).getEntityId().equalsIgnoreCase(EditInspectionFragment.getInspEntity(EditInspectionFragment.this))) {

                                    la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                                    entitySP.setAdapter(la);

                                    loadObject = true;

                                    // The second argument animates the change. The selection
                                    // happens after setAdapter, because selecting on a spinner
                                    // with no adapter has nothing to select.
                                    entitySP.setSelection(i, true);
                                    entityId = entityList.get(i).getEntityId();
                                    inspEntity = entityId;
                                    // Returning here skips the fallback setAdapter below, so the
                                    // adapter is attached exactly once on either path.
                                    return;

                                }
                            }
                            // No entry matched, so the adapter is attached without an explicit
                            // selection. The spinner shows position 0, and entityId and inspEntity
                            // keep their previous values.
                            la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                            entitySP.setAdapter(la);

                        }
                    }
                }


                @Override
                public void onEntityListReturned(List<Entity> entityList, int pageCount) {

                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> attributesList) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int status) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributesList) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookupItemsList, int totalRecordCount) {

                }

                @Override
                public void onSaveEntityReturned(boolean saveEntityReturnedStatus, List<CustomDictionary> customDictionaryList, int finalEntitySaveStatus, int entityId) {

                }

                @Override
                public void onGetContactResultReturned(ObjectContacts objectContacts) {

                }

                @Override
                public void onSaveContactsResultReturned(long status) {

                }
                @Override
                public void onSyncTableRetrieved(List<RefreshTables> syncTables) {

                }
            });
        }else{
            // Object loading starts before the entity list is rebuilt, and the placeholder branch
            // never issues a network call.
            entityObjectInitialLoading(0);
            entityList.clear();
            entityList.add(newEntity());
            setFinalEntityRecordCount(this, 1);
            if (entityList.size() > 0) {

                Collections.sort(entityList, new Comparator<Entity>() {
                    @Override
                    public int compare(final Entity object1, final Entity object2) {
                        int obj1;
                        int obj2;
                        if (object1.getEntityName() == null) {
                            obj1 = 0;
                        } else {
                            obj1 = Integer.parseInt(object1.getEntityId());
                        }
                        if (object2.getEntityName() == null) {
                            obj2 = 0;
                        } else {
                            obj2 = Integer.parseInt(object2.getEntityId());
                        }
                        return obj1 - obj2;
                    }


                });


                // This branch uses the context field directly, while the remote callback goes
                // through getFragmentContext.
                ArrayAdapter la = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout, (ArrayList<Lookup>) (ArrayList<?>) entityList) {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View viewlayout = super.getView(position, convertView, parent);

                        viewlayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                v.setEnabled(false);
                                applyEntitySP(EditInspectionFragment.this, entityList);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        //Set enable to true
                                        v.setEnabled(true);
                                    }
                                }, 2000);

                            }
                        });

                        return viewlayout;
                    }


                };

                for (int i = 0; i < entityList.size(); i++) {
                    if (entityList.get(i).getEntityId().equalsIgnoreCase(getInspEntity(EditInspectionFragment.this))) {

                        la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                        entitySP.setAdapter(la);

                        loadObject = true;

                        entitySP.setSelection(i, true);
                        entityId = entityList.get(i).getEntityId();
                        inspEntity = entityList.get(i).getEntityId();
                        return;

                    }
                }
                la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                entitySP.setAdapter(la);

            }
        }
    }
        /**
         * A null inspEntity leaves the entity spinner untouched.
         */
        private void setEntitySpInitialLoading() {
        if (inspEntity != null){
            setEntitySpBasedOnID();
        }
    }
    /**
     * The invoiceEntityList parameter shadows the field inside the callback. Both refer to the
     * same list object because of the assignment below, so clearing it also empties the caller's
     * list.
     */
    private void setInvoiceEntitySp(List<Entity> invoiceEntityList){
        invoiceEntityPageIndex = 0;
        this.invoiceEntityList =  invoiceEntityList;
        // SERVICE_URL is the preferences key, and "" is the fallback address. The request asks for
        // page 0 using PageSizeConstants.ALL_ENTITY_NEW_SIZE.
        entityWebServices.getEntityList(appPreferences.getString(SERVICE_URL, ""), false, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, PageSizeConstants.ALL_ENTITY_NEW_SIZE, 0, ""
                , new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onEntityListReturned(List<Entity> entityList, int totalRecordCount) {

                        // Inside this callback the entityList parameter shadows the field of the
                        // same name, so the sort and addAll below touch only the returned page.
                        if (entityList != null ) {
                            // A null, empty or zero-count result leaves the invoice spinner and
                            // its list exactly as they were.
                            if (totalRecordCount != 0 && entityList.size() != 0) {
                                invoiceEntityList.clear();
                                // The createEntity entry is inserted at index 0 before the
                                // returned page is sorted and appended. It therefore always stays
                                // first, whatever its id.
                                invoiceEntityList.add(0, createEntity(EditInspectionFragment.this));
                                Collections.sort(entityList, new Comparator<Entity>() {
                                    @Override
                                    public int compare(final Entity object1, final Entity object2) {
                                        int obj1;
                                        int obj2;
                                        if (object1.getEntityName() == null) {
                                            obj1 = 0;
                                        } else {
                                            obj1 = Integer.parseInt(object1.getEntityId());
                                        }
                                        if (object2.getEntityName() == null) {
                                            obj2 = 0;
                                        } else {
                                            obj2 = Integer.parseInt(object2.getEntityId());
                                        }
                                        return obj1 - obj2;
                                    }


                                });
                                invoiceEntityList.addAll(entityList);
                                // Unlike the single-entity paths, this stores the server's total
                                // count rather than 1.
                                setFinalEntityRecordCount(EditInspectionFragment.this, totalRecordCount);

                                // The unchecked cast requires invoiceEntityList to be an ArrayList
                                // at runtime. A caller passing any other List type gets a
                                // ClassCastException here.
                                ArrayAdapter la = new ArrayAdapter<Lookup>(EditInspectionFragment.getFragmentContext(EditInspectionFragment.this), R.layout.edit_spinner_layout, (ArrayList<Lookup>) (ArrayList<?>) invoiceEntityList) {

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View viewlayout = super.getView(position, convertView, parent);

                                        viewlayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                v.setEnabled(false);
                                                applyInvoiceEntitySp(EditInspectionFragment.this, invoiceEntityList);
                                                Handler handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        //Set enable to true
                                                        v.setEnabled(true);
                                                    }
                                                }, 2000);


                                            }
                                        });
                                        return viewlayout;
                                    }


                                };

                                for (int i = 0; i < invoiceEntityList.size(); i++) {
                                    // inspInvoiceEntity may be null. equalsIgnoreCase(null)
                                    // returns false, so a null value simply falls through to the
                                    // fallback adapter below.
                                    if (invoiceEntityList.get(i).getEntityId().equalsIgnoreCase(inspInvoiceEntity)) {

                                        la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                                        invoiceEntitySP.setAdapter(la);

                                        loadInvoiceObject = true;

                                        invoiceEntitySP.setSelection(i, true);
                                        // This reads the field explicitly rather than the
                                        // shadowing parameter. The two only differ if the field is
                                        // reassigned before this callback runs.
                                        invoiceEntityId = EditInspectionFragment.this.invoiceEntityList.get(i).getEntityId();
                                        inspInvoiceEntity = EditInspectionFragment.this.invoiceEntityList.get(i).getEntityId();
                                        // This is a refresh after the selection. The adapter is
                                        // already attached, and its list is not changed afterward.
                                        la.notifyDataSetChanged();
                                        return;

                                    }
                                }
                                la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                                invoiceEntitySP.setAdapter(la);

                            }


                        }

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> attributesResultMap) {


                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int savedCount) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> attributesResultMap, Map<String, String> entitValues) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributesList) {


                    }

                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> lookupItemsList, int totalRecordCount) {


                    }

                    @Override
                    public void onSaveContactsResultReturned(long contactListResultNew) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts objectContacts) {
                    }

                    @Override
                    public void onSaveEntityReturned(boolean saveEntityResult, List<CustomDictionary> customDictionaryList, int savedEntityCount, int savedEntityId) {


                    }
            @Override
            public void onSyncTableRetrieved(List<RefreshTables> syncTables) {

            }

        });
    }

    /**
     * This is the invoice counterpart of setEntitySpBasedOnID. The differences are that it keys
     * off invoiceEntityId, passes 12 as the first request argument, and starts invoice object
     * loading when no real id is set.
     */
    private void setInvoiceEntitySpBasedOnID() {
        // invoiceEntityId starts as "0", so without an earlier assignment the placeholder branch
        // runs.
        if(!invoiceEntityId.equals("0")&&!invoiceEntityId.equals("-1")) {
            entityWebServices.GetEntityByID(12, Long.parseLong(invoiceEntityId),true, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onGetEntityByIdReturned(Map<String, String> attributesList, Map<String, String> entities) {
                    if (entities != null) {
                        invoiceEntityList.clear();
                        Entity entLookup = new Entity();
                        if (entities.size() > 0) {
                            if (entities.get("NameofEstablishment") != null && !entities.get("NameofEstablishment").trim().isEmpty()) {
                                entLookup.setEntityName(entities.get("NameofEstablishment"));
                            } else {
                                entLookup.setEntityName("");
                            }
                            // The id comes from invoiceEntityId, not from the fetched map, so the
                            // match loop below always finds this entry.
                            entLookup.setEntityId(EditInspectionFragment.getInvoiceEntityId(EditInspectionFragment.this));
                            entLookup.setSEN_NIF(entities.get("NIF"));
                            entLookup.setEntityAddress(entities.get("Addresses"));
                            invoiceEntityList.add(entLookup);
                        }
                        invoiceEntityList.add(createEntity(EditInspectionFragment.this));
                        EditInspectionFragment.setFinalEntityRecordCount(EditInspectionFragment.this, 1);
                        if (invoiceEntityList.size() > 0) {

                            Collections.sort(invoiceEntityList, new Comparator<Entity>() {
                                @Override
                                public int compare(final Entity object1, final Entity object2) {
                                    int obj1;
                                    int obj2;
                                    if (object1.getEntityName() == null) {
                                        obj1 = 0;
                                    } else {
                                        obj1 = Integer.parseInt(object1.getEntityId());
                                    }
                                    if (object2.getEntityName() == null) {
                                        obj2 = 0;
                                    } else {
                                        obj2 = Integer.parseInt(object2.getEntityId());
                                    }
                                    return obj1 - obj2;
                                }


                            });


                            ArrayAdapter la = new ArrayAdapter<Lookup>(EditInspectionFragment.getFragmentContext(EditInspectionFragment.this), R.layout.edit_spinner_layout, (ArrayList<Lookup>) (ArrayList<?>) invoiceEntityList) {

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View viewlayout = super.getView(position, convertView, parent);

                                    viewlayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            v.setEnabled(false);
                                            applyInvoiceEntitySp(EditInspectionFragment.this, invoiceEntityList);
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    //Set enable to true
                                                    v.setEnabled(true);
                                                }
                                            }, 2000);


                                        }
                                    });

                                    return viewlayout;
                                }


                            };

                            for (int i = 0; i < invoiceEntityList.size(); i++) {
                                if (invoiceEntityList.get(i).getEntityId().equalsIgnoreCase(EditInspectionFragment.getInvoiceEntityId(EditInspectionFragment.this))) {

                                    la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                                    invoiceEntitySP.setAdapter(la);

                                    loadInvoiceObject = true;

                                    invoiceEntitySP.setSelection(i, true);
                                    invoiceEntityId = invoiceEntityList.get(i).getEntityId();
                                    inspInvoiceEntity = invoiceEntityId;
                                    la.notifyDataSetChanged();
                                    return;

                                }
                            }
                            la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                            invoiceEntitySP.setAdapter(la);

                        }
                    }
                }


                @Override
                public void onEntityListReturned(List<Entity> entityList, int pageCount) {

                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> attributesList) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int status) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributesList) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookupItemsList, int totalRecordCount) {

                }

                @Override
                public void onSaveEntityReturned(boolean saveEntityReturnedStatus, List<CustomDictionary> customDictionaryList, int finalEntitySaveStatus, int entityId) {

                }

                @Override
                public void onGetContactResultReturned(ObjectContacts objectContacts) {

                }

                @Override
                public void onSaveContactsResultReturned(long status) {

                }
                @Override
                public void onSyncTableRetrieved(List<RefreshTables> syncTables) {

                }
            });
        }else{
            // Invoice object loading starts at 0 before the placeholder list is built.
            InvoiceObjectInitialLoading(0);
            invoiceEntityList.clear();
            invoiceEntityList.add(newEntity());
            setFinalEntityRecordCount(EditInspectionFragment.this, 1);
            if (invoiceEntityList.size() > 0) {

                Collections.sort(invoiceEntityList, new Comparator<Entity>() {
                    @Override
                    public int compare(final Entity object1, final Entity object2) {
                        int obj1;
                        int obj2;
                        if (object1.getEntityName() == null) {
                            obj1 = 0;
                        } else {
                            obj1 = Integer.parseInt(object1.getEntityId());
                        }
                        if (object2.getEntityName() == null) {
                            obj2 = 0;
                        } else {
                            obj2 = Integer.parseInt(object2.getEntityId());
                        }
                        return obj1 - obj2;
                    }


                });


                ArrayAdapter la = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout, (ArrayList<Lookup>) (ArrayList<?>) invoiceEntityList) {

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View viewlayout = super.getView(position, convertView, parent);
                        viewlayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                //Disable clicks
                                v.setEnabled(false);
                                applyInvoiceEntitySp(EditInspectionFragment.this, invoiceEntityList);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        //Set enable to true
                                        v.setEnabled(true);
                                    }
                                }, 2000);

                            }
                        });
                        return viewlayout;
                    }


                };

                for (int i = 0; i < invoiceEntityList.size(); i++) {
                    // The match is against invoiceEntityId, which is "0" or "-1" on this path. A
                    // selection only happens if the newEntity() entry carries that same id.
                    if (invoiceEntityList.get(i).getEntityId().equalsIgnoreCase(invoiceEntityId)) {

                        la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

                        invoiceEntitySP.setAdapter(la);

                        loadInvoiceObject = true;

                        invoiceEntitySP.setSelection(i, true);
                        invoiceEntityId = invoiceEntityList.get(i).getEntityId();
                        inspInvoiceEntity = invoiceEntityList.get(i).getEntityId();
                        la.notifyDataSetChanged();
                        return;

                    }
                }
                la.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                invoiceEntitySP.setAdapter(la);
            }
        }
    }
    /**
     * A null invoiceEntityId leaves the invoice spinner untouched.
     */
    private void setInvoiceInitialLoading() {
        if (invoiceEntityId != null){
            setInvoiceEntitySpBasedOnID();
        }
    }
    /**
     * Loads up to 100 objects, page 0, for the current invoice entity. The list handed to
     * runInvoiceObjectClickEvent always starts with a createNewEntityObjects entry and is never
     * empty.
     */
    private void setInvoiceObjectSP(List<EntityObjects> objectList) {
        // This stores the caller's list itself, so the clear() below also empties the list the
        // caller passed in.
        this.invoiceObjectsList = objectList;
        // Long.parseLong throws when the invoice entity id is not numeric.
        entityWebServices.GetEntityObjectsList(Long.parseLong(getInvoiceEntityId(EditInspectionFragment.this)), false, 100, 0, "",
                new EntityWebServices.EntityObjectCommunicator() {
                    @Override
                    public void EntityObjectListReturned(List<EntityObjects> entityObjectsList, int pageNo) {
                        // A non-empty result replaces the whole list. An empty result keeps
                        // whatever was loaded before.
                        if (entityObjectsList.size() > 0) {
                            invoiceObjectsList.clear();
                            // pageNo from the callback is what gets stored as the invoice object
                            // record count.
                            setFinalEntityRecordCountForInvoiceObject(EditInspectionFragment.this, pageNo);
                            invoiceObjectsList.add(createNewEntityObjects(EditInspectionFragment.this));
                            invoiceObjectsList.addAll(entityObjectsList);
                            runInvoiceObjectClickEvent(EditInspectionFragment.this, (ArrayList) invoiceObjectsList);
                        } else {
                            // The leading entry is added only when the list is empty, so an empty
                            // reply never duplicates it.
                            if (invoiceObjectsList.size() == 0){
                               invoiceObjectsList.add(createNewEntityObjects(EditInspectionFragment.this));
                            }
                            runInvoiceObjectClickEvent(EditInspectionFragment.this, (ArrayList) invoiceObjectsList);
                        }

                    }
                });
    }

    /**
     * Binds one object into a recycled holder. Every label is written on every call, either with
     * text or with "", so no text from a previous row can remain. Label 1 always stays visible,
     * while labels 2 to 6 are hidden whenever their value is null or empty. The cast throws if the
     * item is not an EntityObjects.
     */
    private void setObjectCard(SpinnerListAdapter.SpinnerListHolder h, Object inspection) {
        EntityObjects entityObjects = (EntityObjects) inspection;
        // Set obj label 1
        if (entityObjects.getObjectLabel1() != null) {
            if (!entityObjects.getObjectLabel1().isEmpty()) {
                h.label1TV.setText(entityObjects.getObjectLabel1());
            } else {
                h.label1TV.setText("");
            }
        } else {
            h.label1TV.setText("");
        }
        if (entityObjects.getObjectLabel2() != null) {
            if (!entityObjects.getObjectLabel2().isEmpty()) {
                h.label2TV.setVisibility(View.VISIBLE);
                h.label2TV.setText(entityObjects.getObjectLabel2());
            } else {
                h.label2TV.setVisibility(View.GONE);
                h.label2TV.setText("");
            }
        } else {
            h.label2TV.setVisibility(View.GONE);
            h.label2TV.setText("");
        }
        if (entityObjects.getObjectLabel3() != null) {
            if (!entityObjects.getObjectLabel3().isEmpty()) {
                h.label3TV.setVisibility(View.VISIBLE);
                h.label3TV.setText(entityObjects.getObjectLabel3());
            } else {
                h.label3TV.setVisibility(View.GONE);
                h.label3TV.setText("");
            }
        } else {
            h.label3TV.setVisibility(View.GONE);
            h.label3TV.setText("");
        }
        if (entityObjects.getObjectLabel4() != null) {
            if (!entityObjects.getObjectLabel4().isEmpty()) {
                // Labels 4 and 5 have icons that are shown and hidden together with their text.
                // Each icon is only set when its label is shown.
                h.label4IV.setVisibility(View.VISIBLE);
                h.label4TV.setVisibility(View.VISIBLE);
                h.label4TV.setText(entityObjects.getObjectLabel4());
                h.label4IV.setImageDrawable(context.getDrawable(R.drawable.ic_location_red));
            } else {
                h.label4IV.setVisibility(View.GONE);
                h.label4TV.setVisibility(View.GONE);
                h.label4TV.setText("");
            }
        } else {
            h.label4IV.setVisibility(View.GONE);
            h.label4TV.setVisibility(View.GONE);
            h.label4TV.setText("");
        }
        if (entityObjects.getObjectLabel5() != null) {
            if (!entityObjects.getObjectLabel5().isEmpty()) {
                h.label5IV.setVisibility(View.VISIBLE);
                h.label5TV.setVisibility(View.VISIBLE);
                h.label5TV.setText(entityObjects.getObjectLabel5());
                h.label5IV.setImageDrawable(context.getDrawable(R.drawable.phone));
            } else {
                h.label5IV.setVisibility(View.GONE);
                h.label5TV.setVisibility(View.GONE);
                h.label5TV.setText("");
            }
        } else {
            h.label5IV.setVisibility(View.GONE);
            h.label5TV.setVisibility(View.GONE);
            h.label5TV.setText("");
        }
        if (entityObjects.getObjectLabel6() != null) {
            if (!entityObjects.getObjectLabel6().isEmpty()) {
                h.label6TV.setVisibility(View.VISIBLE);
                h.label6TV.setText(entityObjects.getObjectLabel6());
            } else {
                h.label6TV.setVisibility(View.GONE);
                h.label6TV.setText("");
            }
        } else {
            h.label6TV.setVisibility(View.GONE);
            h.label6TV.setText("");
        }

    }




    /**
     * Builds a bracketed summary, starting with the id followed by one getValue result per
     * attribute, each followed by ", ". The final substring drops only the trailing space. For
     * example, objectId "7" with values A and B gives "[ID: 7, A, B,]", and with no attributes it
     * gives "[ID: 7,]".
     */
    private String setObjectDetails(Map<String, String> entitValues, boolean hideCUIID, String objectId) {
        String lookupDialogResult="";

        // The literal text "null", in any case, is shown as ID 0. A real null objectId throws here
        // instead.
        if (!objectId.equalsIgnoreCase("null")) {
            lookupDialogResult = "[" + "ID: " + objectId + ", ";
        } else {
            lookupDialogResult = "[" + "ID: " + "0" + ", ";
        }

        //  convert Map to List
        Set<Map.Entry<String, String>> set = entitValues.entrySet();
        // The entries are copied into a list so getValue can be passed a List of the attribute
        // values.
        List<Map.Entry<String, String>> listMapAttributeValues = new ArrayList<Map.Entry<String, String>>(set);




        List<Attributes> entityAttributes = getObjectAttributesList(hideCUIID);
        int max =  entityAttributes.size();
        for (int i = 0; i < max ; i++) {
            Attributes a = entityAttributes.get(i);
            if (a != null) {
                // When hideCUIID is set, controls whose name contains "CUIId", or equals
                // "AssetNumber" ignoring case, are left out of the summary. Null attributes are
                // skipped in all cases.
                if (hideCUIID && a.getControlName().contains("CUIId")) {
                    continue;
                }
                if (hideCUIID && a.getControlName().equalsIgnoreCase("AssetNumber")) {
                    continue;
                }

                // The ", " is appended before the emptiness check, so the trimmed string always
                // ends in a comma.
                String s = getValue(a, listMapAttributeValues, hideCUIID, "OBJ") + ", ";
                if (!s.trim().isEmpty()) {
                    lookupDialogResult = lookupDialogResult + s;
                }

            }
        }
        return lookupDialogResult.substring(0, lookupDialogResult.length() - 1) + "]";
    }


    /**
     * This is the entity-side counterpart of setInvoiceObjectSP. It uses the same page size of 100
     * from page 0 and the same leading createNewEntityObjects entry, and it feeds
     * runObjectClickEvent.
     */
    private void setObjectSP(List<EntityObjects> objectList) {
        // The caller's list is stored itself, so clearing objectsList in the callback also clears
        // that list.
        this.objectsList = objectList;
        // The entity id comes from getEntityId4, and Long.parseLong throws if that value is not
        // numeric.
        entityWebServices.GetEntityObjectsList(Long.parseLong(getEntityId4(EditInspectionFragment.this)), false, 100, 0, "",
                new EntityWebServices.EntityObjectCommunicator() {
                    @Override
                    public void EntityObjectListReturned(List<EntityObjects> entityObjectsList, int pageNo) {
                        if (entityObjectsList.size() > 0) {
                            objectsList.clear();
                            setFinalEntityRecordCountForObject(EditInspectionFragment.this, pageNo);
                            objectsList.add(createNewEntityObjects(EditInspectionFragment.this));
                            objectsList.addAll(entityObjectsList);
                            runObjectClickEvent(EditInspectionFragment.this, (ArrayList) objectsList);

                        } else {
                            // An empty reply keeps the earlier objects and only adds the leading
                            // entry when nothing is loaded yet.
                            if (objectsList.size() == 0){
                                objectsList.add(createNewEntityObjects(EditInspectionFragment.this));
                            }
                            runObjectClickEvent(EditInspectionFragment.this, (ArrayList) objectsList);
                        }


                    }
                });
    }

}
