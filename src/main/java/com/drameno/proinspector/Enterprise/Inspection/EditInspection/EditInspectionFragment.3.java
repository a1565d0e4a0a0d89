package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Edit screen for an inspection. It holds the entity and object spinner state, and the web-service
 * callbacks below write back into these fields when their responses arrive.
 */
public class EditInspectionFragment extends Fragment implements View.OnClickListener{

    public InspectionSQLAdapter inspectionSQLAdapter;
    private StringConstants stringConstants;

    private ObjectWebServices objectWebServices;
    private  EntityWebServices entityWebServices;

    public Long inspectionId;
    /**
     * These ids are kept as strings that default to "0". They are passed to Long.parseLong before
     * a request, so they must stay numeric.
     */
    private String entityId = "0";
    private String objectId = "0";
    private String scheduleId = "0";

    private EditText supplyId_ET,noOfCustomerET,objectCUIIdET;
    private List<EntityObjects> objectsList = new ArrayList<>();
    private Spinner objectSP;
    /**
     * Sets whether the NIF attribute in getEntityAttributesList is marked required.
     */
    private boolean dbNIFRequired = false;
    private Context context;
    private String inspObject;
    private double inspectionPrice;

    /**
     * Both branches of entityObjectInitialLoading set this to 1.
     */
    private int finalentityRecordCountForObject;
    public boolean isModifiedObject = false;

    /**
     * Fills the object spinner. When inspObject is "0" or "-1", the list is built locally with no
     * request. Any other value is fetched from the server, and the spinner is only filled once the
     * callback runs. inspObject must be non-null here.
     */
    private void entityObjectInitialLoading(int cursorCount) {
        // A modified object is requested without its schedule
        String requestScheduleId = isModifiedObject ? "0" : scheduleId;

        // Only the two sentinels take the local path. Every other value must parse as a long
        // further down.
        if (inspObject.equals("0") || inspObject.equals("-1")) {
            objectsList.clear();
            objectsList.add(newEntityObjects());
            finalentityRecordCountForObject = 1;

            // This branch has just added an entry, so the size check always passes here.
            if (objectsList.size() > 0) {
                Collections.sort(objectsList, new Comparator<EntityObjects>() {

                    @Override
                    public int compare(EntityObjects _values1, EntityObjects _values2) {
                        // Names are uppercased and also compared ignoring case, so "abc" and "ABC"
                        // sort as equal. A null name throws inside the sort.
                        return (_values1.getObjectName().toUpperCase().compareToIgnoreCase(_values2.getObjectName().toUpperCase()));
                    }

                });

                // The raw cast relies on objectsList still being an ArrayList. The adapter is
                // typed Lookup but holds EntityObjects, and ArrayAdapter shows each item through
                // its toString().
                ArrayList listEntityObjectSpinner = (ArrayList) objectsList;
                ArrayAdapter<Lookup> entityObjectsAdapter = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout, listEntityObjectSpinner) {
                    @Override
                    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The tapped view is disabled for 2000 ms, so repeated taps within
                                // that time do not call fillObjectSpinner again. The Handler posts
                                // to the thread that created it, which is the one calling getView.
                                view.setEnabled(false);
                                EditInspectionFragment.fillObjectSpinner(EditInspectionFragment.this,objectsList);
                                final Handler handler = new Handler();
                                final View finalView = view;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finalView.setEnabled(true);
                                    }
                                }, 2000);
                            }
                        });
                        return v;
                    }
                };
                // The adapter is attached before setSelection, because the index refers to the
                // adapter's items. On a match the method returns early; otherwise the adapter is
                // attached with no explicit selection.
                for (int j = 0; j < objectsList.size(); j++) {
                    if (objectsList.get(j).getObjectId().equalsIgnoreCase(inspObject)) {
                        entityObjectsAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                        objectSP.setAdapter(entityObjectsAdapter);
                        objectSP.setSelection(j, true);
                        objectId = objectsList.get(j).getObjectId();
                        // The match ignores case, so inspObject takes the stored spelling of the
                        // id.
                        inspObject = objectsList.get(j).getObjectId();
                        entityObjectsAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                entityObjectsAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                objectSP.setAdapter(entityObjectsAdapter);
            }
        } else {

            // A non-numeric inspObject throws NumberFormatException here, before any request is
            // sent.
            objectWebServices.GetObjectByID(1,Long.parseLong(inspObject),true,
                    requestScheduleId,new ObjectWebServices.ObjectWebServiceCommunicator() {
                        @Override
                        public void onSaveObjectReturned(List<CustomDictionary> customDictionaries, int objectId) {

                        }

                        @Override
                        public void onProductListReturned(List<Product> productList) {

                        }

                        @Override
                        public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objects, int totalCount) {

                        }

                        @Override
                        public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objects) {

                        }

                        @Override
                        public void onGetObjectByIdReturned(Map<String, String> metadata, Map<String, String> data) {

                            // A null response leaves both the list and the spinner as they were.
                            // An empty map still clears the list and adds only the created entry.
                            if(data != null){

                                objectsList.clear();
                                EntityObjects myEntityObject = new EntityObjects();
                                if(data.size() > 0){
                                    EntityObjects entityObject = new EntityObjects();
                                    entityObject.setObjectId(getInspObject(EditInspectionFragment.this));
                                    entityObject.setObjectName(data.get("NameofEstablishment"));
                                    // String concatenation turns a missing key into the text
                                    // "null". For example, Address "Rua A" with no DoorNo gives
                                    // "Rua A, null".
                                    entityObject.setObjectAddress(data.get("Address")+", "+data.get("DoorNo"));
                                    entityObject.setObjectLabel1(data.get("NameofEstablishment"));
                                    entityObject.setObjectLabel3(data.get("NIF"));
                                    entityObject.setObjectLabel4(data.get("NameofEstablishment"));
                                    // Label2 and Label5 fall back to "" when missing. The other
                                    // labels take the map value as it is, which may be null.
                                    if(data.get("Label2") != null)
                                        entityObject.setObjectLabel2(data.get("Label2"));
                                    else
                                        entityObject.setObjectLabel2("");
                                    if(data.get("Label5") != null)
                                        entityObject.setObjectLabel5(data.get("Label5"));
                                    else
                                        entityObject.setObjectLabel5("");
                                    entityObject.setObjectLabel6(data.get("Address")+", "+data.get("DoorNo"));
                                    objectsList.add(entityObject);
                                }
                                // This entry is always appended, so after this step the list holds
                                // one or two items before sorting.
                                myEntityObject = createNewEntityObjects(EditInspectionFragment.this);
                                objectsList.add(myEntityObject);
                                finalentityRecordCountForObject = 1;

                                if (objectsList.size() > 0) {
                                    Collections.sort(objectsList, new Comparator<EntityObjects>() {

                                        @Override
                                        public int compare(EntityObjects _values1, EntityObjects _values2) {
                                            return (_values1.getObjectName().toUpperCase().compareToIgnoreCase(_values2.getObjectName().toUpperCase()));
                                        }

                                    });

                                    ArrayList listEntityObjectSpinner = (ArrayList) objectsList;
                                    ArrayAdapter<Lookup> entityObjectsAdapter = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout, listEntityObjectSpinner) {
                                        @Override
                                        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                                            View v = super.getView(position, convertView, parent);
                                            v.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    view.setEnabled(false);
                                                    EditInspectionFragment.fillObjectSpinner(EditInspectionFragment.this,objectsList);
                                                    final Handler handler = new Handler();
                                                    final View finalView = view;
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            finalView.setEnabled(true);
                                                        }
                                                    }, 2000);
                                                }
                                            });
                                            return v;
                                        }

                                    };
                                    // Sorting can move the fetched entry, so it is found again by
                                    // id instead of by its old position. The entry built from the
                                    // response was given this same id.
                                    for (int j = 0; j < objectsList.size(); j++) {
                                        if (objectsList.get(j).getObjectId().equalsIgnoreCase(getInspObject(EditInspectionFragment.this))) {
                                            entityObjectsAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                            objectSP.setAdapter(entityObjectsAdapter);
                                            objectSP.setSelection(j, true);
                                            objectId = objectsList.get(j).getObjectId();
                                            setInspObject(EditInspectionFragment.this, getObjectId4(EditInspectionFragment.this));
                                            entityObjectsAdapter.notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                    entityObjectsAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                    objectSP.setAdapter(entityObjectsAdapter);
                                }

                            }

                        }

                        @Override
                        public void onQuickInspectionCreated(int entityId, String name) {

                        }

                        @Override
                        public void onProductsChecklistReturned(List<Product> productList) {

                        }

                    });

        }
    }

    /**
     * Static accessors that let code outside the class reach private fields and methods of a given
     * fragment instance.
     */
    public static EditText getSupplyIdET(EditInspectionFragment fragment) {
        return fragment.supplyId_ET;
    }

    public static Entity createNewEntity(EditInspectionFragment fragment) {
        return fragment.newEntity();
    }

    public static StringConstants getStringConstants(EditInspectionFragment fragment) {
        return fragment.stringConstants;
    }

    public static void setInspectionPrice(EditInspectionFragment fragment, double inspectionPrice) {
        fragment.inspectionPrice = inspectionPrice;
    }

    public static EditText getNoOfCustomerET(EditInspectionFragment fragment) {
        return fragment.noOfCustomerET;
    }

    public static void performEntityClick(EditInspectionFragment fragment, ArrayList list) {
        fragment.performEntityClickEvent(list, null);
    }

    public static void invokeLoadEntityMarkQueue(EditInspectionFragment fragment, Map map, Map filterMap) {
        fragment.loadEntityMarkQueue(map, filterMap);
    }

    public static EditText getObjectCUIIdET(EditInspectionFragment fragment) {
        return fragment.objectCUIIdET;
    }

    /**
     * Returns 0.0 instead of throwing on null or unparseable input. For example, "12.5" gives
     * 12.5, "1e3" gives 1000.0, and "12,5" gives 0.0 because a comma is not accepted as a decimal
     * point.
     */
    private Double getDouble(String number){
        Double value = 0.0;
        try{
            value = Double.parseDouble(number);
        }catch(Exception ignore){

        }
        return value;
    }

    /**
     * The order of the adds is the order of the returned list. With bNonDFField set, the region
     * entry is left out, giving 14 entries instead of 15.
     */
    private List<Attributes> getEntityAttributesList(boolean bNonDFField) {

        List<Attributes> attributesList = new ArrayList<>();
        attributesList.add(setAttrValue("ID_PI_EntityType", "Tipo de entidade", 13, "SC033_lbl_EntityTypeTV", true, "L"));
        attributesList.add(setAttrValue("ID_PI_Title", "Título", 10, "SC033_lbl_TitleEntityTV", true, "L"));
        attributesList.add(setAttrValue("NIF", "Contribuinte (NIF)", 0,"SC033_lbl_EntityNIFTV", dbNIFRequired, "T"));
        attributesList.add(setAttrValue("Name", "Nome", 0,"SC033_lbl_EntityNameTV", true, "T"));
        attributesList.add(setAttrValue("CountryId_CH_tblMastCountry", "Tipo de Componente", 15, "SC033_lbl_EntityCountryTV", true, "L"));
        attributesList.add(setAttrValue("ID_PI_PostalCode", "Código Postal", 16, "SC033_lbl_EntityPostalCodeTV", true, "L"));
        attributesList.add(setAttrValue("_Address", "Morada", 0, "SC033_lbl_EntityAddressesTV", true, "T"));
        attributesList.add(setAttrValue("DoorNo", "Nº", 0, "SC033_lbl_EntityDoorNoTV", true, "T"));
        attributesList.add(setAttrValue("Floor", "Andar", 0, "SC033_lbl_EntityFloorTV", false, "T"));
        attributesList.add(setAttrValue("Block", "Fracção", 0, "SC033_lbl_EntityBlockTV", false, "T"));
        attributesList.add(setAttrValue("_Location", "Localidade", 0, "SC033_lbl_EntityLocationTV", true, "T"));
        if (!bNonDFField) {
            attributesList.add(setAttrValue("RegionId_CH_tblMastRegions", "Regiões", 9, "SC033_lbl_EntityRegionTV", true, "L"));
        }
        attributesList.add(setAttrValue("Telephone", "Telefone(s)", 0, "SC033_lbl_EntityTelephoneTV", false, "T"));
        attributesList.add(setAttrValue("Email", "Email", 0, "SC033_lbl_EntityEmailTV", false, "T"));
        attributesList.add(setAttrValue("AllowCredit", "allowcrEditar", 0, "SC033_lbl_AllowCredit", false, "B"));
        return attributesList;
    }

    // Get Entity by entity ID
    private void getEntityDetailsBasedOnId(EntityObjects entityObjects, List<Entity> entityList, ArrayAdapter entityAdapter, Spinner dummySpinner) {

        // The callback reads inspectionId when the response arrives, not when the request is made.
        // Setting this field again before then changes the id that gets stored. A null or blank
        // entity id requests id 0.
        inspectionId = Long.parseLong("0");
        if(entityObjects != null && entityObjects.getEntityId() != null && !entityObjects.getEntityId().trim().isEmpty()){
            inspectionId = Long.parseLong(entityObjects.getEntityId());
        }

        entityWebServices.GetEntityByID(0, inspectionId,true, new EntityWebServices.EntityWebServiceCommunicator() {
            @Override
            public void onSaveEntityReturned(boolean status, List<CustomDictionary> customDictionaries, int entityID, int insCount) {

            }

            @Override
            public void onSaveAttributesValuesReturned(int ID) {

            }

            @Override
            public void onGetContactResultReturned(ObjectContacts contacts) {

            }

            @Override
            public void onSaveContactsResultReturned(long noOfRowsAffected) {

            }


            @Override
            public void onGetEntityByIdReturned(Map<String, String> metaDataHashMap, Map<String, String> entityHashMap) {

                if(entityHashMap != null && entityHashMap.size() > 0){

                    Entity myEntity = new Entity();
                    if(entityHashMap.get("NameofEstablishment") != null && !entityHashMap.get("NameofEstablishment").trim().isEmpty()){
                        myEntity.setEntityName(entityHashMap.get("NameofEstablishment"));
                    } else {
                        myEntity.setEntityName("");
                    }

                    // The stored id comes from the requested id, not from the response map.
                    myEntity.setEntityId(String.valueOf(inspectionId));
                    myEntity.setSEN_NIF(entityHashMap.get("NIF"));

                    myEntity.setEntityAddress(entityHashMap.get("Addresses"));
                    // The entity is appended without looking for an existing one, so two responses
                    // for the same id add two entries.
                    getEntityList(EditInspectionFragment.this).add(myEntity);

                    Collections.sort(getEntityList(EditInspectionFragment.this), new Comparator<Entity>() {
                        @Override
                        public int compare(Entity _values1, Entity _values2) {
                            return (_values1.getEntityName().toUpperCase().compareToIgnoreCase(_values2.getEntityName().toUpperCase()));
                        }
                    });

                    // Notifying after the sort makes the spinner show the new order.
                    entityAdapter.notifyDataSetChanged();
                    setInspEntity(EditInspectionFragment.this, String.valueOf(inspectionId));

                    // Selection is done by id after sorting, since the sort changes positions.
                    // Nothing is selected when the name is blank.
                    if (!entityHashMap.get("NameofEstablishment").trim().isEmpty() && !getInspEntity(EditInspectionFragment.this).trim().isEmpty()) {
                        for (int i = 0; i < getEntityList(EditInspectionFragment.this).size(); i++) {
                            if (((Entity) getEntityList(EditInspectionFragment.this).get(i)).getEntityId().equals(getInspEntity(EditInspectionFragment.this))) {
                                getEntitySP(EditInspectionFragment.this).setSelection(i, true);
                                break;
                            }

                        }
                    }
                }

            }

            @Override
            public void onEntityListReturned(List<Entity> entitiesList, int totalCount) {

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> AllAttributeList) {

            }

            @Override
            public void onDynamicAttributesValuesReturned(Map<String, String> attributeHashMap) {

            }

            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int totalCount) {

            }

            @Override
            public void onSyncTableRetrieved(List<RefreshTables> refreshTableList) {

            }

        });

    }

    // Get Entity details based on EntityID
    private void getEntityIdDetails(ArrayAdapter<Lookup> entityAdapter) {

        // Uses the entityId field, which stays "0" until it is set elsewhere.
        entityWebServices.GetEntityByID(0,Long.parseLong(entityId),true,
                new EntityWebServices.EntityWebServiceCommunicator() {
            @Override
            public void onSaveEntityReturned(boolean status, List<CustomDictionary> customDictionaries, int entityID, int insCount) {

            }

            @Override
            public void onSaveAttributesValuesReturned(int ID) {

            }

            @Override
            public void onGetContactResultReturned(ObjectContacts contacts) {

            }

            @Override
            public void onSaveContactsResultReturned(long noOfRowsAffected) {

            }

            @Override
            public void onGetEntityByIdReturned(Map<String, String> metaDataHashMap, Map<String, String> entityHashMap) {

                if(entityHashMap != null && entityHashMap.size() > 0){

                    // An entry whose id matches the inspection entity is updated in place.
                    // Otherwise a new entry is appended, so a repeated response does not duplicate
                    // the entry.
                    int bExists = 0;
                    int entityIndex = 0;
                    for(int i=0; i < getEntityList(EditInspectionFragment.this).size(); i++){
                        if(((Entity) getEntityList(EditInspectionFragment.this).get(i)).getEntityId().equalsIgnoreCase(getInspEntity(EditInspectionFragment.this))){
                            bExists = 1;
                            entityIndex = i;
                            break;
                        }
                    }
                    if (bExists != 0) {

                        if(entityHashMap.get("NameofEstablishment") != null && !entityHashMap.get("NameofEstablishment").trim().isEmpty())
                            ((Entity) getEntityList(EditInspectionFragment.this).get(entityIndex)).setEntityName(entityHashMap.get("NameofEstablishment"));
                        else
                            ((Entity) getEntityList(EditInspectionFragment.this).get(entityIndex)).setEntityName("");

                        ((Entity) getEntityList(EditInspectionFragment.this).get(entityIndex)).setEntityId(String.valueOf(getEntityId4(EditInspectionFragment.this)));
                        ((Entity) getEntityList(EditInspectionFragment.this).get(entityIndex)).setSEN_NIF(entityHashMap.get("NIF"));
                        ((Entity) getEntityList(EditInspectionFragment.this).get(entityIndex)).setEntityAddress(entityHashMap.get("Addresses"));

                    } else {
                        Entity myEntity = new Entity();

                        if(entityHashMap.get("NameofEstablishment") != null && !entityHashMap.get("NameofEstablishment").trim().isEmpty())
                            myEntity.setEntityName(entityHashMap.get("NameofEstablishment"));
                        else
                            myEntity.setEntityName("");

                        myEntity.setEntityId(getEntityId4(EditInspectionFragment.this));
                        myEntity.setSEN_NIF(entityHashMap.get("NIF"));
                        myEntity.setEntityAddress(entityHashMap.get("Addresses"));
                        getEntityList(EditInspectionFragment.this).add(myEntity);
                    }
                    // The sort comes before the index search below, because it reorders the list.
                    Collections.sort(getEntityList(EditInspectionFragment.this), new Comparator<Entity>() {
                        @Override
                        public int compare(Entity _values1, Entity _values2) {
                            return (_values1.getEntityName().toUpperCase().compareToIgnoreCase(_values2.getEntityName().toUpperCase()));
                        }
                    });

                    // setLoadObject is called before setSelection, so the flag is already set when
                    // the selection changes.
                    if (!entityHashMap.get("NameofEstablishment").trim().isEmpty() && !getEntityId4(EditInspectionFragment.this).trim().isEmpty()) {
                        for (int j = 0; j < getEntityList(EditInspectionFragment.this).size(); j++) {
                            if (((Entity) getEntityList(EditInspectionFragment.this).get(j)).getEntityId().equalsIgnoreCase(getInspEntity(EditInspectionFragment.this))) {
                                entityAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                getEntitySP(EditInspectionFragment.this).setAdapter(entityAdapter);
                                setLoadObject(EditInspectionFragment.this, true);
                                getEntitySP(EditInspectionFragment.this).setSelection(j, true);
                                setEntityId3(EditInspectionFragment.this, ((Entity) getEntityList(EditInspectionFragment.this).get(j)).getEntityId());
                                setInspEntity(EditInspectionFragment.this, getEntityId4(EditInspectionFragment.this));
                                break;
                            }
                        }
                    } else {
                        Collections.sort(getEntityList(EditInspectionFragment.this), new Comparator<Entity>() {
                            @Override
                            public int compare(Entity _values1, Entity _values2) {
                                return (_values1.getEntityName().toUpperCase().compareToIgnoreCase(_values2.getEntityName().toUpperCase()));
                            }
                        });
                        entityAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                        getEntitySP(EditInspectionFragment.this).setAdapter(entityAdapter);
                    }

                } else {
                    // A null or empty response still attaches the adapter, so the spinner shows
                    // the list as it stands.
                    entityAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                    getEntitySP(EditInspectionFragment.this).setAdapter(entityAdapter);
                }
            }

            @Override
            public void onEntityListReturned(List<Entity> entitiesList, int listCount) {

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> AllAttributeList) {

            }

            @Override
            public void onDynamicAttributesValuesReturned(Map<String, String> attributeHashMap) {

            }

            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int totalCount) {

            }

            @Override
            public void onSyncTableRetrieved(List<RefreshTables> refreshTableList) {

            }
        });
    }


}
