/*
 * When the view is created, the fragment reads its arguments, wires the fixed views and starts
 * three independent requests: the object types, the entity list and the two attribute lists. Each
 * attribute-list callback builds its form first and only then asks for stored values, because
 * values reach their views through the control-name tags that the build step sets. Lookup spinners
 * share two maps: one maps a spinner id to its attribute, and the other maps a tag or id to the
 * value still waiting to be selected. Each time items arrive, the stored value is selected. The
 * listener classes and the $N adapters reach the fragment's private state only through the static
 * accessors at the end. Save validates the mandatory fields, collects the "S" attribute values
 * plus an "ID" entry, and hands them to the entity service together with the other values.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.utils.CustomSharedPreference;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits an inspection's entity and object. The entity and object are picked from searchable
 * spinners; their attribute forms are built at run time from the attribute lists of the entity and
 * object families handed over by EntityObjectActivity, and filled from the stored values. Save
 * stores the entity, its attribute values and the object (EntityObjectSaveCommunicator), cancel
 * (BackClickListener) leaves, asking first when something changed.
 */
public class EntityObjectFragment extends Fragment {

    /** Preference key of the service URL, read by the entity paging in EntitySpinnerAdapter. */
    public static String SERVICE_URL = "";
    /** The cancel button; EntityObjectActivity clicks it for back and Up. */
    public static Button cancelBtn;

    /**
     * Set to the host activity in onViewCreated; the three context accessors further down all
     * return this same reference.
     */
    Context context;
    private SharedPreferences preferences;
    private StringConstants stringConstants;
    /**
     * Points at the same EntityWebServices instance as entityWebServices once onViewCreated has
     * run.
     */
    EntityWebServices mSQLiteHandler;
    private EntityWebServices entityWebServices;
    ObjectWebServices mObjectWebServices;
    /**
     * One dialog shared by loads, searches, the NIF lookup and save; isSelectionMade treats
     * "showing" as "busy", so a dialog left open blocks new entity searches.
     */
    ProgressDialog progressDialog;
    private EditInspectionService editInspectionService;

    // Values handed over by EntityObjectActivity
    private String scheduleId = "0";
    /**
     * NIF value for which the NIF lookup is skipped; it is also passed to SaveEntity.
     */
    private String dbDefaultNIF = "";
    private boolean dbNIFValidation, allowEdit;
    /**
     * ProductID argument as a number, 0 when absent or not numeric.
     */
    int productList;
    /**
     * Attribute family id of the entity form; sent with the attribute-list request, GetEntityByID
     * and SaveEntity.
     */
    int necessaryAttributeValues;
    /**
     * Attribute family id of the object form; sent with the attribute-list request and
     * GetObjectByID.
     */
    int objectAttributeTypeId;

    // Current and original selection
    int entityPId;
    /**
     * Object whose details are loaded; while it is above 0, an unfiltered object load goes through
     * EntityObjectFragment$35.
     */
    int objectId;
    /**
     * Current picks. They are compared as text against originalEntity and originalObject to decide
     * whether anything changed.
     */
    private int selectedEntityId, selectedObjectId;
    private String originalEntity, originalObject;
    /**
     * Name field text right after an entity's details were filled, so later edits can be compared
     * with it.
     */
    String originalEntityName;
    private String selectedValue = "";
    private boolean isUserEntity = false;
    /**
     * Page sent with the next entity-list request; set through resetPageIndex.
     */
    private int entityPageIndex = 0;

    // State read and set by the listener classes
    boolean entitySelected, isEntitySelectedByCode, entityNameChanged, isEntityNameExist;
    Boolean isSaveEntityClicked = Boolean.FALSE;
    /**
     * dropdownPending is set when a typed object search starts and cleared by resetObjectState;
     * saveInProgress is set on save and combined with the button state in isSaveInProgress.
     */
    private boolean dropdownPending, saveInProgress, searching;
    private Boolean searchEnabled = Boolean.TRUE;
    /**
     * Last entity text recorded by the listener classes through setPreviousText.
     */
    private String previousText;

    // Lists
    private List<Entity> entityList = new ArrayList<>();
    /**
     * Objects of the selected entity; replaced as a whole through setEntityObjectFilteredList and
     * emptied by resetObjectState.
     */
    private List<EntityObjects> entityObjectFilteredList = new ArrayList<>();
    /**
     * Groups of attributes, as for the entity list below; only the inner getAttributesList entries
     * become form controls.
     */
    List<Attributes> objectAttributeList = new ArrayList<>();
    private List<Attributes> entityAttributeList = new ArrayList<>();
    /**
     * Keyed by spinner view id. Holds the attribute, with its lookup type and mandatory flag, so a
     * later reload under another parent reuses it.
     */
    private final Map<Integer, Attributes> lookupAttributes = new HashMap<>();
    /**
     * Values waiting for their spinner's items, keyed by the spinner's tag (control name), or by
     * its id as text when it has no tag, as loadObjectTypes stores the object type.
     */
    private final Map<String, String> lookupValues = new HashMap<>();
    /**
     * Each list backs one fixed lookup spinner. loadLookupItems clears and refills it in place, so
     * a reference obtained through an accessor sees the new items.
     */
    private final ArrayList<Lookup> titleItems = new ArrayList<>(), countryItems = new ArrayList<>(),
            stateItems = new ArrayList<>(), countyItems = new ArrayList<>(), localityItems = new ArrayList<>(),
            postalCodeItems = new ArrayList<>(), regionItems = new ArrayList<>(), subRegionItems = new ArrayList<>(),
            objectTypeItems = new ArrayList<>();

    // Views
    private EditText entityEditText, objectEditText;
    EditText nameET, assetNoET, assetCUIIdET;
    private Spinner entitySpinner, spinnerObjects;
    Spinner objectTypeSP, cityPostalCodeSP;
    private Spinner titleSP, countrySP, stateSP, countySP, localitySP, regionSP, subRegionSP;
    private TextView regionTV, subRegionTV;
    /**
     * Containers for the generated controls only; fixed views of the layout stay where they are
     * and are never added here.
     */
    private LinearLayout entityAttributesLL, objectAttributesLL;
    Button mAddButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.entity_object_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // The preferences are stored for getPreferences; this class does not read them.
        preferences = getActivity().getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        // Static, so each new instance overwrites the URL that the entity paging reads.
        SERVICE_URL = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
        stringConstants = new StringConstants();
        entityWebServices = new EntityWebServices(context);
        // Same instance under a second name, for code that uses mSQLiteHandler.
        mSQLiteHandler = entityWebServices;
        mObjectWebServices = new ObjectWebServices(context);
        editInspectionService = new EditInspectionService(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.SC010_lbl_Loading));

        // Arguments are required: without them the bundle is null and the next line throws.
        Bundle bundle = getArguments();
        // Ids are kept as text for the change checks and as numbers for requests. For example,
        // "EntityId" "12" gives selectedEntityId 12 and entityPId 12, while a missing or
        // non-numeric id gives 0.
        originalEntity = bundle.getString("EntityId", "0");
        originalObject = bundle.getString("ObjectID", "0");
        selectedEntityId = toInt(originalEntity);
        objectId = toInt(originalObject);
        selectedObjectId = objectId;
        entityPId = selectedEntityId;
        productList = toInt(bundle.getString("ProductID", "0"));
        necessaryAttributeValues = bundle.getInt("EntityAttributeFamily", 0);
        objectAttributeTypeId = bundle.getInt("ObjectAttributeFamily", 0);
        scheduleId = bundle.getString("ScheduleId", "0");
        dbDefaultNIF = bundle.getString(stringConstants.DB_DEFAULT_NIF, "");
        dbNIFValidation = bundle.getBoolean(stringConstants.DB_NIF_VALIDATION, false);
        // When the key is absent, editing is allowed; false disables the save button and the
        // generated text fields.
        allowEdit = bundle.getBoolean("ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice", true);

        entityEditText = view.findViewById(R.id.entityObject_entitySearchET);
        objectEditText = view.findViewById(R.id.entityObject_objectSearchET);
        entitySpinner = view.findViewById(R.id.entityObject_entitySP);
        spinnerObjects = view.findViewById(R.id.entityObject_objectSP);
        objectTypeSP = view.findViewById(R.id.entityObject_objectTypeSP);
        entityAttributesLL = view.findViewById(R.id.entityObject_entityAttributesLL);
        objectAttributesLL = view.findViewById(R.id.entityObject_objectAttributesLL);
        nameET = view.findViewById(R.id.entityObject_nameET);
        assetNoET = view.findViewById(R.id.entityObject_assetNoET);
        assetCUIIdET = view.findViewById(R.id.entityObject_assetCUIIdET);
        titleSP = view.findViewById(R.id.entityObject_titleSP);
        countrySP = view.findViewById(R.id.entityObject_countrySP);
        stateSP = view.findViewById(R.id.entityObject_stateSP);
        countySP = view.findViewById(R.id.entityObject_countySP);
        localitySP = view.findViewById(R.id.entityObject_localitySP);
        cityPostalCodeSP = view.findViewById(R.id.entityObject_postalCodeSP);
        regionSP = view.findViewById(R.id.entityObject_regionSP);
        subRegionSP = view.findViewById(R.id.entityObject_subRegionSP);
        regionTV = view.findViewById(R.id.entityObject_regionTV);
        subRegionTV = view.findViewById(R.id.entityObject_subRegionTV);
        mAddButton = view.findViewById(R.id.entityObject_saveBtn);
        // Static field, so it always refers to the button of the most recently created view.
        cancelBtn = view.findViewById(R.id.entityObject_cancelBtn);

        cancelBtn.setOnClickListener(new BackClickListener(this));
        entityEditText.setOnFocusChangeListener(new EntityFocusListener(this));
        nameET.setOnFocusChangeListener(new EntityObjectFocusListener(this));
        objectEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the object field with text searches the entity's objects by it.
                if (!hasFocus && !objectEditText.getText().toString().trim().isEmpty()) {
                    // Marks the search as typed, so the list communicator can tell it apart from
                    // the initial load.
                    dropdownPending = true;
                    loadObjectList(objectEditText.getText().toString());
                }
            }
        });
        // A read-only screen still loads everything; only the save button is disabled.
        mAddButton.setEnabled(allowEdit);
        mAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEntityObject();
            }
        });

        // The object type is registered before any form is built. The entity list starts
        // unfiltered. Details and objects wait for the attribute lists inside loadAttributeForms.
        loadObjectTypes();
        loadEntityList("");
        loadAttributeForms();
    }

    /**
     * Null, blank or non-numeric text gives 0, and so does a number beyond int range. For example,
     * " 42 " gives 42, "4x" gives 0 and "99999999999" gives 0.
     */
    private static int toInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Uses the translation for the key, falling back to the bundled resource string when the
     * translation is null or empty.
     */
    private String translate(String key, int resId) {
        String text = BaseFunction.translateMessages(context, key);
        if (text == null || text.isEmpty()) {
            text = context.getResources().getString(resId);
        }
        return text;
    }

    // ---- Loading ----

    /** Fills the entity spinner: the entities of the user, filtered by the given text. */
    private void loadEntityList(String filter) {
        // A new list replaces the old one, so a list obtained earlier through getEntityList no
        // longer follows the fragment.
        entityList = new ArrayList<>();
        // Page size and entityPageIndex set the page; the result is handled by
        // EntityListCommunicator.
        entityWebServices.getEntityList(SERVICE_URL, isUserEntity, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID,
                MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, PageSizeConstants.ALL_ENTITY_NEW_SIZE, entityPageIndex, filter,
                new EntityListCommunicator(this));
    }

    /** Fills the objects spinner with the selected entity's objects; the current object is looked up and selected. */
    private void loadObjectList(String filter) {
        // With no entity picked, nothing is requested and no dialog is shown.
        if (selectedEntityId <= 0) {
            return;
        }
        // Checked first because the same dialog may already be up for a save or a search.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        EntityWebServices.EntityObjectCommunicator communicator;
        // Picks the communicator for the result. For example, with objectId 7 and filter "",
        // EntityObjectFragment$35 handles it; with filter "pump" or objectId 0,
        // EntityObjectListCommunicator does.
        if (objectId > 0 && filter.isEmpty()) {
            communicator = new EntityObjectFragment$35(this);
        } else {
            communicator = new EntityObjectListCommunicator(this);
        }
        // Requests page 0 with at most 100 objects of the selected entity.
        entityWebServices.GetEntityObjectsList(selectedEntityId, false, 100, 0, filter, communicator);
    }

    private void loadObjectTypes() {
        // The object type belongs to neither form, so a bare attribute with only the lookup id is
        // registered for its spinner.
        Attributes attribute = new Attributes();
        attribute.setLookupId(StringConstants.OBJECT_TYPE);
        lookupAttributes.put(objectTypeSP.getId(), attribute);
        // Stored under the spinner id as text; selectStoredLookup uses that key because nothing
        // tags this spinner.
        lookupValues.put(String.valueOf(objectTypeSP.getId()), String.valueOf(EntityObjectActivity.objectTypeId));
        // Loaded with parent id 0 into its own item list.
        loadLookupItems(objectTypeSP, 0, StringConstants.OBJECT_TYPE, objectTypeItems);
    }

    /** Builds the entity and object forms from the attribute lists of their families, then fills them. */
    private void loadAttributeForms() {
        // The two attribute-list requests are independent, and their callbacks may arrive in
        // either order.
        entityWebServices.getAttributeList(necessaryAttributeValues, 1, new EmptyEntityCommunicator() {
            @Override
            public void onGetAttributeListReturned(List<Attributes> attributesList) {
                // A null list counts as empty, so the form is just cleared and later loops have
                // nothing to visit.
                entityAttributeList = attributesList != null ? attributesList : new ArrayList<Attributes>();
                buildAttributeForm(entityAttributesLL, entityAttributeList);
                // Details are fetched only after the build, because fillAttributeValues finds
                // views by the tags the build sets.
                if (selectedEntityId > 0) {
                    loadEntityDetailsById(selectedEntityId);
                }
            }
        });
        entityWebServices.getAttributeList(objectAttributeTypeId, 1, new EmptyEntityCommunicator() {
            @Override
            public void onGetAttributeListReturned(List<Attributes> attributesList) {
                // Replacing the list here also changes what save and validation read.
                objectAttributeList = attributesList != null ? attributesList : new ArrayList<Attributes>();
                buildAttributeForm(objectAttributesLL, objectAttributeList);
                if (objectId > 0) {
                    loadObjectDetailsById(objectId);
                }
                // Runs even when objectId is 0; loadObjectList returns at once when no entity is
                // selected yet.
                loadObjectList("");
            }
        });
    }

    /**
     * The fixed view of the layout that shows the attribute with this control name, or null: the
     * entity name (entity form only), asset number and CUI id, and the address lookups. A fixed view
     * already taken by an earlier attribute is not given out again.
     */
    private View fixedViewFor(String controlName, boolean entityForm) {
        // Lower-cased so matching ignores case. The order of the tests matters: "subregion" is
        // tested before "region". For example, "SEN_SubRegion" maps to subRegionSP, not regionSP.
        String name = controlName.toLowerCase();
        View view = null;
        // The name field only stands for entity attributes, so an object attribute named like this
        // gets a generated view.
        if (entityForm && (name.equals("sen_name") || name.endsWith("nameofestablishment"))) view = nameET;
        else if (name.contains("assetnumber")) view = assetNoET;
        else if (name.contains("cuiid")) view = assetCUIIdET;
        else if (name.contains("postalcode")) view = cityPostalCodeSP;
        else if (name.contains("subregion")) view = subRegionSP;
        else if (name.contains("region")) view = regionSP;
        else if (name.contains("country")) view = countrySP;
        else if (name.contains("county")) view = countySP;
        else if (name.contains("state")) view = stateSP;
        else if (name.contains("locality")) view = localitySP;
        else if (name.contains("title")) view = titleSP;
        // A tag means an earlier attribute already took this view, as buildAttributeForm tags
        // every control. A second match, for example "Country" in both forms, gets a new generated
        // view instead.
        return view != null && view.getTag() == null ? view : null;
    }

    /**
     * Maps each fixed spinner to its own item list; any other spinner gets a new list that lives
     * only in its adapter.
     */
    private ArrayList<Lookup> itemListFor(Spinner spinner) {
        if (spinner == titleSP) return titleItems;
        if (spinner == countrySP) return countryItems;
        if (spinner == stateSP) return stateItems;
        if (spinner == countySP) return countyItems;
        if (spinner == localitySP) return localityItems;
        if (spinner == cityPostalCodeSP) return postalCodeItems;
        if (spinner == regionSP) return regionItems;
        if (spinner == subRegionSP) return subRegionItems;
        return new ArrayList<>();
    }

    private void buildAttributeForm(LinearLayout container, List<Attributes> groups) {
        // Removes only the generated views; fixed views keep their tags and values.
        container.removeAllViews();
        for (Attributes group : groups) {
            if (group.getAttributesList() == null) {
                continue;
            }
            for (Attributes attribute : group.getAttributesList()) {
                String controlName = attribute.getControlName();
                // The entity form is recognised by the container, which decides whether the name
                // field may be used.
                View fixed = fixedViewFor(controlName, container == entityAttributesLL);
                String label = attribute.getDisplayText();
                // The display text stays as the label unless the translation key yields a
                // non-empty translation.
                if (attribute.getTranslationKey() != null && !attribute.getTranslationKey().isEmpty()) {
                    String translated = BaseFunction.translateMessages(context, attribute.getTranslationKey());
                    if (translated != null && !translated.isEmpty()) {
                        label = translated;
                    }
                }
                View control;
                // Control types: "L" becomes a lookup spinner, "B" a check box, "N" a numeric edit
                // field, and anything else a plain edit field.
                if (InspectionStatusHelper.isControlType(attribute, "L")) {
                    Spinner spinner = fixed instanceof Spinner ? (Spinner) fixed : new Spinner(context);
                    // New spinners have no id, and lookupAttributes is keyed by id, so one is
                    // generated.
                    if (spinner.getId() == View.NO_ID) {
                        spinner.setId(View.generateViewId());
                    }
                    // Registered before loading, so loadLookupItems uses this attribute rather
                    // than creating a bare one.
                    lookupAttributes.put(spinner.getId(), attribute);
                    loadLookupItems(spinner, 0, attribute.getLookupId(), itemListFor(spinner));
                    control = spinner;
                } else if (InspectionStatusHelper.isControlType(attribute, "B")) {
                    control = new CheckBox(context);
                } else {
                    // Text attributes reuse a fixed EditText when one matches; otherwise a new one
                    // is created.
                    EditText editText = fixed instanceof EditText ? (EditText) fixed : new EditText(context);
                    if (InspectionStatusHelper.isControlType(attribute, "N")) {
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                    editText.setHint(label);
                    editText.setEnabled(allowEdit);
                    // The NIF lookup is attached only when the control name contains "nif" and NIF
                    // validation is switched on.
                    if (controlName.toLowerCase().contains("nif") && dbNIFValidation) {
                        editText.setOnFocusChangeListener(new NIFFocusListener(editText));
                    }
                    control = editText;
                }
                // The control name as tag is how filling, collecting, validation and reset find
                // this view, and it also marks a fixed view as taken.
                control.setTag(controlName);
                control.setVisibility(View.VISIBLE);
                // Fixed views already sit in the layout, so only generated controls get a label,
                // with " *" added when mandatory, and are added to the container.
                if (control != fixed) {
                    TextView labelTV = new TextView(context);
                    labelTV.setText(attribute.IsMandatory() ? label + " *" : label);
                    container.addView(labelTV);
                    container.addView(control);
                }
            }
        }
    }

    /** Looks the entered NIF up and offers the registered name and address. */
    private class NIFFocusListener implements View.OnFocusChangeListener {
        /**
         * The field the NIF is read from when focus leaves it.
         */
        private final EditText nifET;

        NIFFocusListener(EditText nifET) {
            this.nifET = nifET;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String nif = nifET.getText().toString().trim();
            // The lookup runs only when focus leaves the field with a non-empty NIF that differs
            // from the default NIF.
            if (hasFocus || nif.isEmpty() || nif.equals(dbDefaultNIF)) {
                return;
            }
            // The selected title's value goes with the request, or 0 when no title is selected.
            Lookup title = (Lookup) titleSP.getSelectedItem();
            editInspectionService.GetObjectAddressNIFService(objectId, title != null ? title.getValue() : 0, nif,
                    translate("SC010_lbl_Loading", R.string.SC010_lbl_Loading), new EditInspectionService.ConfigurationParameters() {
                        @Override
                        public void GetConfigurationParameters(ConfigurationParameter configurationParameter) {
                        }

                        @Override
                        public void GetGetObjectAddressNIFParameters(ConfigurationParameter configurationParameter) {
                            // Without a registered name, no dialog is shown and the form stays as
                            // it is.
                            if (configurationParameter == null || configurationParameter.getDbEntityName() == null
                                    || configurationParameter.getDbEntityName().isEmpty()) {
                                return;
                            }
                            // The two ParameterClickListeners differ only in their two flags: Yes
                            // passes true/false and No passes false/true.
                            new AlertDialog.Builder(context)
                                    .setMessage(configurationParameter.getDbEntityName() + "\n" + configurationParameter.getDbAddresses())
                                    .setPositiveButton(translate("btn_Yes", R.string.btn_Yes), new ParameterClickListener(configurationParameter, EntityObjectFragment.this, true, false))
                                    .setNegativeButton(translate("btn_No", R.string.btn_No), new ParameterClickListener(configurationParameter, EntityObjectFragment.this, false, true))
                                    .show();
                        }

                        @Override
                        public void GetVatPercent(String getVatPercent) {
                        }
                    });
        }
    }

    /**
     * Fills the spinner with the items of a lookup type under the given parent; the rows open the
     * searchable picker of EntityObjectFragment$41. A value stored for the spinner is selected.
     */
    private void loadLookupItems(final Spinner spinner, long parentId, int lookupType, final ArrayList itemList) {
        // Reuses the attribute registered by the form build or an earlier call; only an unknown
        // spinner gets a bare one with this lookup type.
        Attributes attribute = lookupAttributes.get(spinner.getId());
        if (attribute == null) {
            attribute = new Attributes();
            attribute.setLookupId(lookupType);
            lookupAttributes.put(spinner.getId(), attribute);
        }
        final Attributes finalAttribute = attribute;
        // parentId is narrowed to int for the request; the whole lookup list is asked for in one
        // page of ALL_LOOKUP_ITEMS_SIZE.
        entityWebServices.GetAllLookUpItems((int) parentId, lookupType, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new EmptyEntityCommunicator() {
            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int pageCount) {
                // Cleared and refilled in place, so the list object handed out by the accessors
                // stays the same.
                itemList.clear();
                // Row 0 is a "Select" placeholder, and the mandatory checks treat position 0 as
                // empty.
                Lookup select = new Lookup();
                select.setDescription(translate("SC030_lbl_Select", R.string.SC030_lbl_Select));
                itemList.add(select);
                if (lookupList != null) {
                    itemList.addAll(lookupList);
                }
                // The adapter gets the item list, the spinner, the page size and the attribute.
                EntityObjectFragment$41 adapter = new EntityObjectFragment$41(EntityObjectFragment.this, context, itemList, spinner, itemList,
                        PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, finalAttribute, itemList);
                adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                spinner.setAdapter(adapter);
                // The stored value can only be selected once the adapter is set.
                selectStoredLookup(spinner);
                // The red stroke is set only here and in validation. A later pick does not turn it
                // grey in this method.
                if (finalAttribute.IsMandatory() && spinner.getSelectedItemPosition() == 0) {
                    setSpinnerMandatoryColor(spinner, true);
                }
            }
        });
    }

    private void selectStoredLookup(Spinner spinner) {
        // Uses the tag for form spinners and the id for untagged ones, matching how lookupValues
        // was filled.
        String key = spinner.getTag() != null ? String.valueOf(spinner.getTag()) : String.valueOf(spinner.getId());
        String value = lookupValues.get(key);
        if (value != null && spinner.getAdapter() != null) {
            Lookup lookup = new Lookup();
            // The stored text goes through toInt, so a non-numeric value looks for the row whose
            // value is 0.
            lookup.setValue(toInt(value));
            selectSpinnerItemByValue(spinner, lookup);
        }
    }

    /** Shows stored attribute values in the form views tagged with their control names. */
    private void fillAttributeValues(LinearLayout container, List<Attributes> groups, Map<String, String> values) {
        // A null map means there is nothing to show, and the form keeps its current values.
        if (values == null) {
            return;
        }
        // Searches the whole fragment view, because fixed views lie outside the container; the
        // container is used only when the view is gone.
        View root = getView();
        for (Attributes group : groups) {
            if (group.getAttributesList() == null) {
                continue;
            }
            for (Attributes attribute : group.getAttributesList()) {
                String value = values.get(attribute.getControlName());
                // The text "null" is treated like a missing value, so the field keeps what it had.
                if (value == null || value.equals("null")) {
                    continue;
                }
                View control = root != null ? root.findViewWithTag(attribute.getControlName()) : container.findViewWithTag(attribute.getControlName());
                // The CheckBox test must come before the TextView test because a CheckBox is also
                // a TextView. Only "true", in any case, checks it.
                if (control instanceof Spinner) {
                    // Stored first: if the spinner's items have not arrived, selectStoredLookup
                    // does nothing now and loadLookupItems selects the value later.
                    lookupValues.put(attribute.getControlName(), value);
                    selectStoredLookup((Spinner) control);
                } else if (control instanceof CheckBox) {
                    ((CheckBox) control).setChecked(Boolean.parseBoolean(value));
                } else if (control instanceof TextView) {
                    ((TextView) control).setText(value);
                }
            }
        }
    }

    private void loadEntityDetailsById(final int entityId) {
        entityWebServices.GetEntityByID(necessaryAttributeValues, entityId, true, new EmptyEntityCommunicator() {
            @Override
            public void onGetEntityByIdReturned(Map<String, String> staticValues, Map<String, String> dynamicValues) {
                // Static values first, then dynamic ones, so for a key present in both, the
                // dynamic value is what stays shown.
                fillAttributeValues(entityAttributesLL, entityAttributeList, staticValues);
                fillAttributeValues(entityAttributesLL, entityAttributeList, dynamicValues);
                // From here on, save writes this entity's id.
                entityPId = entityId;
                // Taken after filling and with the change flag reset, so a freshly loaded entity
                // does not count as edited.
                originalEntityName = nameET.getText().toString();
                entityNameChanged = false;
            }
        });
    }

    private void loadObjectDetailsById(int id) {
        // Ids of 0 or below mean no object, and nothing is requested.
        if (id <= 0) {
            return;
        }
        // The schedule id goes with the object request.
        mObjectWebServices.GetObjectByID(objectAttributeTypeId, id, true, scheduleId, new ObjectWebServices.ObjectWebServiceCommunicator() {
            @Override
            public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList, int pageCount) {
            }

            @Override
            public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList) {
            }

            @Override
            public void onSaveObjectReturned(List<CustomDictionary> customDictionaryList, int objectId) {
            }

            @Override
            public void onQuickInspectionCreated(int inspectionId, String InspCode) {
            }

            @Override
            public void onGetObjectByIdReturned(Map<String, String> detailsObject, Map<String, String> additionalDetailsObject) {
                // Same order as for entities: additional details override plain details with the
                // same key.
                fillAttributeValues(objectAttributesLL, objectAttributeList, detailsObject);
                fillAttributeValues(objectAttributesLL, objectAttributeList, additionalDetailsObject);
            }

            @Override
            public void onProductsChecklistReturned(List<Product> checklistProducts) {
            }

            @Override
            public void onProductListReturned(List<Product> products) {
            }
        });
    }

    // ---- Saving ----

    /** The values of the attributes whose column type is "S", keyed by control name. */
    List<CustomDictionary> getAttributeValues(List<Attributes> groups) {
        // true selects the "S" column type; the other values come from collectAttributeValues with
        // false.
        return collectAttributeValues(groups, true);
    }

    /**
     * syncable true keeps only attributes whose column type is "S", and false keeps all the
     * others. For example, a column type of "S" lands in the first list and a null column type
     * lands in the second.
     */
    private List<CustomDictionary> collectAttributeValues(List<Attributes> groups, boolean syncable) {
        List<CustomDictionary> values = new ArrayList<>();
        View root = getView();
        for (Attributes group : groups) {
            if (group.getAttributesList() == null) {
                continue;
            }
            for (Attributes attribute : group.getAttributesList()) {
                // Without a root view, no attribute qualifies and the list is empty.
                if (root == null || "S".equals(attribute.getColumnType()) != syncable) {
                    continue;
                }
                View control = root.findViewWithTag(attribute.getControlName());
                String value = null;
                // Spinners give their selected Lookup's value as text, the placeholder row
                // included. CheckBox is tested before TextView, since it is one.
                if (control instanceof Spinner) {
                    Object item = ((Spinner) control).getSelectedItem();
                    if (item instanceof Lookup) {
                        value = String.valueOf(((Lookup) item).getValue());
                    }
                } else if (control instanceof CheckBox) {
                    value = String.valueOf(((CheckBox) control).isChecked());
                } else if (control instanceof TextView) {
                    value = ((TextView) control).getText().toString();
                }
                // Attributes whose view is not found add no entry.
                if (value != null) {
                    CustomDictionary dictionary = new CustomDictionary();
                    dictionary.setKey(attribute.getControlName());
                    dictionary.setValue(value);
                    values.add(dictionary);
                }
            }
        }
        return values;
    }

    /** True when every mandatory attribute of the entity and object forms has a value. */
    private boolean validateMandatoryFields() {
        // Copied so that adding the object groups does not change entityAttributeList.
        List<Attributes> all = new ArrayList<>(entityAttributeList);
        all.addAll(objectAttributeList);
        View root = getView();
        for (Attributes group : all) {
            if (group.getAttributesList() == null) {
                continue;
            }
            for (Attributes attribute : group.getAttributesList()) {
                // Without a root view, every attribute is skipped and the check passes.
                if (!attribute.IsMandatory() || root == null) {
                    continue;
                }
                View control = root.findViewWithTag(attribute.getControlName());
                if (control instanceof Spinner) {
                    Object item = ((Spinner) control).getSelectedItem();
                    // An item that is not a Lookup or has value 0 counts as empty; validation
                    // stops at the first such spinner and marks it red.
                    if (!(item instanceof Lookup) || ((Lookup) item).getValue() == 0) {
                        setSpinnerMandatoryColor((Spinner) control, true);
                        return false;
                    }
                } else if (control instanceof EditText && ((EditText) control).getText().toString().trim().isEmpty()) {
                    control.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }

    private void saveEntityObject() {
        // When validation fails, a dialog is shown and nothing is sent.
        if (!validateMandatoryFields()) {
            new AlertDialog.Builder(context)
                    .setMessage(translate("SC033_msg_MandatoryFields", R.string.SC033_msg_MandatoryFields))
                    .setPositiveButton(translate("SC004_msg_oK", R.string.SC004_msg_oK), new EntityObjectFragment$45())
                    .show();
            return;
        }
        // isSaveInProgress needs both the flag and the disabled button.
        saveInProgress = true;
        mAddButton.setEnabled(false);
        progressDialog.show();
        // The "S" values get an extra "ID" entry. All other values go to SaveEntity as a separate
        // list.
        List<CustomDictionary> entityValues = getAttributeValues(entityAttributeList);
        CustomDictionary id = new CustomDictionary();
        id.setKey("ID");
        // entityPId is 0 when the screen opened without an entity and none has been loaded since.
        id.setValue(entityPId);
        entityValues.add(id);
        // The dialog and EntityObjectSaveCommunicator go with the request, so the save's outcome
        // is handled there.
        entityWebServices.SaveEntity(entityValues, collectAttributeValues(entityAttributeList, false), necessaryAttributeValues,
                dbDefaultNIF, progressDialog, new EntityObjectSaveCommunicator(this));
    }

    /** Checks whether an entity of this name exists already; if so the user is told. */
    void getEntityByName(final String name, boolean showProgress) {
        if (showProgress && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Asks for page 0 filtered by the name, regardless of entityPageIndex.
        entityWebServices.getEntityList(SERVICE_URL, isUserEntity, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID,
                MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, PageSizeConstants.ALL_ENTITY_NEW_SIZE, 0, name, new EmptyEntityCommunicator() {
                    @Override
                    public void onEntityListReturned(List<Entity> list, int pageCount) {
                        // The dialog is closed on every result, including an empty or null one.
                        progressDialog.cancel();
                        if (list == null) {
                            return;
                        }
                        for (Entity entity : list) {
                            // Names are matched after trimming and ignoring case, and the current
                            // entity does not count. For example, " Acme " against "acme" with id
                            // 5 while entityPId is 3 counts as existing; with id 3 it does not.
                            if (entity.getEntityName() != null && entity.getEntityName().trim().equalsIgnoreCase(name.trim())
                                    && toInt(entity.getEntityId()) != entityPId) {
                                // Only set to true here; resetEntityFields sets it back to false.
                                isEntityNameExist = true;
                                new AlertDialog.Builder(context)
                                        .setMessage(entity.getEntityName())
                                        .setPositiveButton(translate("SC004_msg_oK", R.string.SC004_msg_oK), new EntityObjectFragment$37())
                                        .show();
                                return;
                            }
                        }
                    }
                });
    }

    // ---- Spinner helpers ----

    /**
     * Same stroke rule as EditInspectionFragment: red when mandatory and empty, grey otherwise, on
     * the pressed-state layer of the spinner's background.
     */
    public void setSpinnerMandatoryColor(Spinner spinner, boolean isMandatory) {
        // Red for mandatory, grey otherwise; the stroke is 1.5 dp converted to pixels.
        int colorId = isMandatory ? R.color.statusRed : R.color.grayDiabled;
        android.graphics.drawable.Drawable drawable = spinner.getBackground();
        if (drawable instanceof android.graphics.drawable.StateListDrawable) {
            android.graphics.drawable.StateListDrawable stateListDrawable = (android.graphics.drawable.StateListDrawable) drawable;
            // Switching to the pressed state exposes the pressed layer, whose first layer is the
            // shape that gets the stroke.
            stateListDrawable.setState(new int[]{android.R.attr.state_pressed});
            drawable = stateListDrawable.getCurrent();
            if (drawable instanceof android.graphics.drawable.LayerDrawable) {
                android.graphics.drawable.Drawable layer = ((android.graphics.drawable.LayerDrawable) drawable).getDrawable(0);
                if (layer instanceof android.graphics.drawable.GradientDrawable) {
                    int color = androidx.core.content.ContextCompat.getColor(context, colorId);
                    int strokeWidth = (int) BaseFunction.convertDpToPixels(context, 1.5f);
                    ((android.graphics.drawable.GradientDrawable) layer).setStroke(strokeWidth, color);
                    spinner.setBackground(stateListDrawable);
                    // The state is reset so the spinner is not left looking pressed.
                    stateListDrawable.setState(new int[]{});
                }
            }
        }
    }

    /** Selects the adapter row whose id (entity, object) or value (lookup) matches the given item. */
    public static void selectSpinnerItemByValue(Spinner spnr, Object value) {
        // The adapter must be an ArrayAdapter, or the cast throws; with no adapter, nothing
        // happens.
        ArrayAdapter adapter = (ArrayAdapter) spnr.getAdapter();
        if (adapter == null) {
            return;
        }
        // The first matching row wins; with no match, the selection stays as it is.
        for (int position = 0; position < adapter.getCount(); position++) {
            Object item = spnr.getItemAtPosition(position);
            boolean match = false;
            // Entity and object rows are matched by id text with equals, and lookups by value. A
            // type mismatch never matches.
            if (value instanceof Entity && item instanceof Entity) {
                match = ((Entity) item).getEntityId().equals(((Entity) value).getEntityId());
            } else if (value instanceof EntityObjects && item instanceof EntityObjects) {
                match = ((EntityObjects) item).getObjectId().equals(((EntityObjects) value).getObjectId());
            } else if (value instanceof Lookup && item instanceof Lookup) {
                match = ((Lookup) item).getValue() == ((Lookup) value).getValue();
            }
            if (match) {
                // The adapter is refreshed before selecting, and the selection is made with
                // animation.
                adapter.notifyDataSetChanged();
                spnr.setSelection(position, true);
                return;
            }
        }
    }

    /**
     * Null or empty text hides the label and clears it; anything else shows it.
     */
    private static void setLabel(TextView textView, String text) {
        if (text != null && !text.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
            textView.setText("");
        }
    }

    /**
     * A blank placeholder entity with id "0" and empty texts, created new on each call.
     */
    private Entity newEntity() {
        Entity entity = new Entity();
        entity.setEntityId("0");
        entity.setEntityName("");
        entity.setSEN_NIF("");
        entity.setEntityAddress("");
        return entity;
    }

    /**
     * A blank placeholder object with id "0" and empty texts, created new on each call.
     */
    private EntityObjects newEntityObjects() {
        EntityObjects objects = new EntityObjects();
        objects.setObjectAddress("");
        objects.setObjectId("0");
        objects.setObjectName("");
        objects.setObjectLabel1("");
        objects.setObjectLabel2("");
        objects.setObjectLabel3("");
        objects.setObjectLabel4("");
        objects.setObjectLabel5("");
        objects.setObjectLabel6("");
        return objects;
    }

    /** A communicator whose callbacks do nothing; the loaders above override the one they wait for. */
    private static class EmptyEntityCommunicator implements EntityWebServices.EntityWebServiceCommunicator {
        /**
         * Every callback has an empty body, so a loader only reacts to the one callback it
         * overrides.
         */
        @Override
        public void onEntityListReturned(List<Entity> entityList, int pageCount) {
        }

        @Override
        public void onGetEntityByIdReturned(Map<String, String> staticValues, Map<String, String> dynamicValues) {
        }

        @Override
        public void onDynamicAttributesValuesReturned(Map<String, String> values) {
        }

        @Override
        public void onGetAttributeListReturned(List<Attributes> attributesList) {
        }

        @Override
        public void onSaveEntityReturned(boolean saved, List<CustomDictionary> values, int entityId, int objectId) {
        }

        @Override
        public void onGetContactResultReturned(ObjectContacts objectContacts) {
        }

        @Override
        public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {
        }

        @Override
        public void onSaveAttributesValuesReturned(int result) {
        }

        @Override
        public void onSaveContactsResultReturned(long result) {
        }

        @Override
        public void onGetAllLookUpItemsReturned(List<Lookup> lookupList, int pageCount) {
        }
    }

    // ---- Accessors called by the $N files and the listener classes ----

    static Context getActivityContext(EntityObjectFragment fragment) {
        // This and the next two accessors all return the same context field.
        return fragment.context;
    }

    static Context getHostContext(EntityObjectFragment fragment) {
        return fragment.context;
    }

    static Context getFragmentContext(EntityObjectFragment fragment) {
        return fragment.context;
    }

    static SharedPreferences getPreferences(EntityObjectFragment fragment) {
        return fragment.preferences;
    }

    static EntityWebServices getEntityWebServices(EntityObjectFragment fragment) {
        return fragment.entityWebServices;
    }

    static ObjectWebServices getObjectWebServices(EntityObjectFragment fragment) {
        return fragment.mObjectWebServices;
    }

    static StringConstants getObjectConstants(EntityObjectFragment fragment) {
        return fragment.stringConstants;
    }

    /**
     * This and getLoadingDialog return the same shared dialog.
     */
    static ProgressDialog getProgressDialog(EntityObjectFragment fragment) {
        return fragment.progressDialog;
    }

    static ProgressDialog getLoadingDialog(EntityObjectFragment fragment) {
        return fragment.progressDialog;
    }

    /** The schedule id, sent with the object lookup. */
    static String getDatabase(EntityObjectFragment fragment) {
        return fragment.scheduleId;
    }

    static int getCurrentInspectionId(EntityObjectFragment fragment) {
        // The schedule id as a number, 0 when it is not numeric.
        return toInt(fragment.scheduleId);
    }

    /**
     * The app keeps no company version, so this is never 1 and a picked locality or postal code
     * always reloads the subregions.
     */
    static int getCompanyVersion(EntityObjectFragment fragment) {
        return 0;
    }

    static int getObjectId(EntityObjectFragment fragment) {
        return fragment.objectId;
    }

    static boolean getPageIndex(EntityObjectFragment fragment) {
        // Returns the isUserEntity flag that loadEntityList sends.
        return fragment.isUserEntity;
    }

    static void resetPageIndex(EntityObjectFragment fragment, int pageIndex) {
        // Only takes effect on the next loadEntityList call.
        fragment.entityPageIndex = pageIndex;
    }

    static String getSelectedValue(EntityObjectFragment fragment) {
        return fragment.selectedValue;
    }

    static void setSelectedValue(EntityObjectFragment fragment, String value) {
        fragment.selectedValue = value;
    }

    static int getSelectedEntityId(EntityObjectFragment fragment) {
        return fragment.selectedEntityId;
    }

    static void setSelectedEntityId(EntityObjectFragment fragment, int entityId) {
        fragment.selectedEntityId = entityId;
    }

    static int getSelectedObjectId(EntityObjectFragment fragment) {
        return fragment.selectedObjectId;
    }

    static void setSelectedObjectId(EntityObjectFragment fragment, int objectId) {
        fragment.selectedObjectId = objectId;
    }

    /**
     * Writes the same field as setSelectedObjectId.
     */
    static void setContactsObjectId(EntityObjectFragment fragment, int objectId) {
        fragment.selectedObjectId = objectId;
    }

    /**
     * This and getEntityItems return the current list; loadEntityList replaces it with a new one.
     */
    static List<Entity> getEntityList(EntityObjectFragment fragment) {
        return fragment.entityList;
    }

    static List<Entity> getEntityItems(EntityObjectFragment fragment) {
        return fragment.entityList;
    }

    static Entity getDefaultEntity(EntityObjectFragment fragment) {
        return fragment.newEntity();
    }

    static EntityObjects getSelectEntityObject(EntityObjectFragment fragment) {
        return fragment.newEntityObjects();
    }

    static List<EntityObjects> getEntityObjectFilteredList(EntityObjectFragment fragment) {
        return fragment.entityObjectFilteredList;
    }

    /**
     * Replaces the reference, so a list fetched earlier no longer reflects the fragment.
     */
    static void setEntityObjectFilteredList(EntityObjectFragment fragment, List<EntityObjects> list) {
        fragment.entityObjectFilteredList = list;
    }

    /**
     * Returns the same list as getEntityObjectFilteredList.
     */
    static List<EntityObjects> getObjectList(EntityObjectFragment fragment) {
        return fragment.entityObjectFilteredList;
    }

    /** Objects are listed for the entity without the credit-entity filter. */
    static boolean getObjectListFilter(EntityObjectFragment fragment) {
        return false;
    }

    static Spinner getEntitySpinner(EntityObjectFragment fragment) {
        return fragment.entitySpinner;
    }

    /**
     * This and getSpinnerObjects return the same objects spinner.
     */
    static Spinner getObjectSpinner(EntityObjectFragment fragment) {
        return fragment.spinnerObjects;
    }

    static Spinner getSpinnerObjects(EntityObjectFragment fragment) {
        return fragment.spinnerObjects;
    }

    static Spinner getEntityTitleSpinner(EntityObjectFragment fragment) {
        return fragment.titleSP;
    }

    static Spinner getEntityCountrySpinner(EntityObjectFragment fragment) {
        return fragment.countrySP;
    }

    static Spinner getEntityStateSpinner(EntityObjectFragment fragment) {
        return fragment.stateSP;
    }

    static Spinner getEntityCountySpinner(EntityObjectFragment fragment) {
        return fragment.countySP;
    }

    static Spinner getEntityLocalitySpinner(EntityObjectFragment fragment) {
        return fragment.localitySP;
    }

    static Spinner getEntityPostalCodeSpinner(EntityObjectFragment fragment) {
        return fragment.cityPostalCodeSP;
    }

    static Spinner getEntityRegionSpinner(EntityObjectFragment fragment) {
        return fragment.regionSP;
    }

    static Spinner getEntitySubRegionSpinner(EntityObjectFragment fragment) {
        return fragment.subRegionSP;
    }

    static ArrayList getEntityTitleItemList(EntityObjectFragment fragment) {
        return fragment.titleItems;
    }

    static ArrayList getEntityCountyItemList(EntityObjectFragment fragment) {
        return fragment.countyItems;
    }

    static ArrayList getEntityPostalCodeItemList(EntityObjectFragment fragment) {
        return fragment.postalCodeItems;
    }

    static ArrayList getEntityRegionItemList(EntityObjectFragment fragment) {
        return fragment.regionItems;
    }

    static ArrayList getEntitySubRegionItemList(EntityObjectFragment fragment) {
        return fragment.subRegionItems;
    }

    static TextView getRegionNameTextView(EntityObjectFragment fragment) {
        return fragment.regionTV;
    }

    static TextView getSubRegionTextView(EntityObjectFragment fragment) {
        return fragment.subRegionTV;
    }

    /** Reloads the spinner with the lookup items of the given type under the picked parent. */
    static void getStateList(EntityObjectFragment fragment, Spinner spinner, long parentId, int lookupType, ArrayList itemList) {
        // Reuses the attribute registered for the spinner and clears the item list in place before
        // refilling it.
        fragment.loadLookupItems(spinner, parentId, lookupType, itemList);
    }

    static EditText getEntityEditText(EntityObjectFragment fragment) {
        return fragment.entityEditText;
    }

    static EditText getObjectEditText(EntityObjectFragment fragment) {
        return fragment.objectEditText;
    }

    /**
     * Sets the object search field's text directly; whether a search follows depends on that
     * field's listeners.
     */
    static void setObjectText(EntityObjectFragment fragment, String text) {
        fragment.objectEditText.setText(text);
    }

    static String getPreviousText(EntityObjectFragment fragment) {
        return fragment.previousText;
    }

    static void setPreviousText(EntityObjectFragment fragment, String text) {
        fragment.previousText = text;
    }

    static String getOriginalEntity(EntityObjectFragment fragment) {
        return fragment.originalEntity;
    }

    static String getOriginalObject(EntityObjectFragment fragment) {
        return fragment.originalObject;
    }

    /** True when another entity is selected than the one the screen opened with, or its name was edited. */
    static boolean isEntityChanged(EntityObjectFragment fragment, String originalEntity) {
        // Ids are compared as text. For example, opened with "12" and 15 picked gives true. Opened
        // with "0" and nothing picked gives false unless the name was edited. Opened with "012" it
        // gives true even when 12 is still selected.
        return !String.valueOf(fragment.selectedEntityId).equals(originalEntity) || fragment.entityNameChanged;
    }

    /** True when another object is selected than the one the screen opened with. */
    static boolean isObjectChanged(EntityObjectFragment fragment, String originalObject) {
        // An id of 0 never counts as a change, so clearing the object choice does not ask before
        // leaving.
        return fragment.selectedObjectId > 0 && !String.valueOf(fragment.selectedObjectId).equals(originalObject);
    }

    static boolean isSaveInProgress(EntityObjectFragment fragment) {
        // True only while the flag is set and the save button is disabled.
        return fragment.saveInProgress && !fragment.mAddButton.isEnabled();
    }

    static boolean isSaveAllowed(EntityObjectFragment fragment) {
        return fragment.allowEdit;
    }

    static boolean isDropdownPending(EntityObjectFragment fragment) {
        return fragment.dropdownPending;
    }

    static void setDropdownPending(EntityObjectFragment fragment, boolean pending) {
        fragment.dropdownPending = pending;
    }

    /** The entity text was changed and searched for, and no pick has cleared it since. */
    static boolean isEntityTextChanged(EntityObjectFragment fragment) {
        return fragment.searching;
    }

    static void setSearching(EntityObjectFragment fragment, boolean searching) {
        fragment.searching = searching;
    }

    /** A pick is still being processed while the progress dialog shows; no new search starts then. */
    static boolean isSelectionMade(EntityObjectFragment fragment) {
        // Depends only on the shared dialog, so any load that shows it also blocks searches.
        return fragment.progressDialog.isShowing();
    }

    static void setSearchEnabled(EntityObjectFragment fragment, Boolean enabled) {
        fragment.searchEnabled = enabled;
    }

    /** Searches the entities by the entered text and shows the result in the entity spinner. */
    static void callEntitySearch(EntityObjectFragment fragment, String text, boolean showProgress) {
        // Shows the dialog only when asked and not already showing; the text is trimmed before the
        // search.
        if (showProgress && !fragment.progressDialog.isShowing()) {
            fragment.progressDialog.show();
        }
        fragment.loadEntityList(text.trim());
    }

    /** Entity picks may change the entity unless the screen was opened read-only. */
    static boolean isEntityChangeAllowed(EntityObjectFragment fragment) {
        return fragment.allowEdit;
    }

    /**
     * Clears every stored lookup value, including the object type and object values, before
     * blanking the entity form.
     */
    static void resetEntityFields(EntityObjectFragment fragment) {
        fragment.lookupValues.clear();
        View root = fragment.getView();
        for (Attributes group : fragment.entityAttributeList) {
            if (group.getAttributesList() == null) {
                continue;
            }
            for (Attributes attribute : group.getAttributesList()) {
                // Lookup spinners go back to row 0, check boxes are unchecked and text views
                // emptied. CheckBox is tested before TextView, since it is one.
                View control = root != null ? root.findViewWithTag(attribute.getControlName()) : null;
                if (control instanceof Spinner) {
                    // Only spinners whose items have arrived are reset.
                    if (((Spinner) control).getAdapter() != null && ((Spinner) control).getAdapter().getCount() > 0) {
                        ((Spinner) control).setSelection(0);
                    }
                } else if (control instanceof CheckBox) {
                    ((CheckBox) control).setChecked(false);
                } else if (control instanceof TextView) {
                    ((TextView) control).setText("");
                }
            }
        }
        // Reset so that clearing the form does not itself count as an edited or duplicate name.
        fragment.entityNameChanged = false;
        fragment.isEntityNameExist = false;
    }

    static void loadEntityDetails(EntityObjectFragment fragment, int entityId) {
        fragment.loadEntityDetailsById(entityId);
    }

    static void loadObjectDetails(EntityObjectFragment fragment, int objectId) {
        // Set before loading, so a later unfiltered loadObjectList goes through
        // EntityObjectFragment$35 for this object.
        fragment.objectId = objectId;
        fragment.loadObjectDetailsById(objectId);
    }

    /** Shows the selected entity in the entity spinner again after its details changed. */
    static void refreshEntitySpinner(EntityObjectFragment fragment) {
        // A probe entity with only the id set is enough, since selection matches on entity id.
        Entity entity = new Entity();
        entity.setEntityId(String.valueOf(fragment.selectedEntityId));
        if (fragment.entitySpinner.getAdapter() != null) {
            ((ArrayAdapter) fragment.entitySpinner.getAdapter()).notifyDataSetChanged();
            // Set before selecting, so the entity listener can tell this selection from a user
            // pick; nothing happens without an adapter.
            fragment.isEntitySelectedByCode = true;
            selectSpinnerItemByValue(fragment.entitySpinner, entity);
        }
    }

    /** Clears the object choice before another entity's objects are loaded. */
    static void resetObjectState(EntityObjectFragment fragment) {
        // Clearing the adapter empties the spinner until the new entity's objects arrive.
        fragment.selectedObjectId = 0;
        fragment.dropdownPending = false;
        fragment.entityObjectFilteredList = new ArrayList<>();
        fragment.spinnerObjects.setAdapter(null);
    }

    /**
     * Loads the picked entity's details and objects; the object the screen opened with is selected
     * again when the entity has it.
     */
    static void applyObjectSelection(EntityObjectFragment fragment, String originalObject, int entityId) {
        // Going back to the opening object means loadObjectList uses EntityObjectFragment$35 when
        // that id is above 0.
        fragment.selectedEntityId = entityId;
        fragment.objectId = toInt(originalObject);
        // The form is cleared before the new details are requested, so fields the new entity lacks
        // do not keep old values.
        resetEntityFields(fragment);
        fragment.loadEntityDetailsById(entityId);
        fragment.loadObjectList("");
    }

    static void bindSpinnerItem(EntityObjectFragment fragment, SpinnerListAdapter.SpinnerListHolder holder, Object item) {
        // Items must be Entity rows, or the cast throws.
        Entity entity = (Entity) item;
        holder.label1TV.setText(entity.getEntityLabel1() != null ? entity.getEntityLabel1() : "");
        setLabel(holder.label2TV, entity.getEntityLabel2());
        setLabel(holder.label3TV, entity.getEntityLabel3());
        // The icons follow their labels' visibility; the sixth label is always hidden for
        // entities.
        holder.label3IV.setVisibility(holder.label3TV.getVisibility());
        setLabel(holder.label4TV, entity.getEntityLabel4());
        holder.label4IV.setVisibility(holder.label4TV.getVisibility());
        setLabel(holder.label5TV, entity.getEntityLabel5());
        holder.label6TV.setVisibility(View.GONE);
    }

    static void setObjectSpinnerName(EntityObjectFragment fragment, SpinnerListAdapter.SpinnerListHolder holder, Object item) {
        // Items must be object rows, or the cast throws; unlike entities, objects show the sixth
        // label.
        EntityObjects object = (EntityObjects) item;
        holder.label1TV.setText(object.getObjectLabel1() != null ? object.getObjectLabel1() : "");
        setLabel(holder.label2TV, object.getObjectLabel2());
        setLabel(holder.label3TV, object.getObjectLabel3());
        setLabel(holder.label4TV, object.getObjectLabel4());
        holder.label4IV.setVisibility(holder.label4TV.getVisibility());
        setLabel(holder.label5TV, object.getObjectLabel5());
        holder.label5IV.setVisibility(holder.label5TV.getVisibility());
        setLabel(holder.label6TV, object.getObjectLabel6());
    }

    /** Takes the name and address registered for the NIF into the entity form. */
    static void saveConfigurationParameter(EntityObjectFragment fragment, ConfigurationParameter parameter) {
        // Marks the name as edited, so isEntityChanged reports a change.
        fragment.nameET.setText(parameter.getDbEntityName());
        fragment.entityNameChanged = true;
        View root = fragment.getView();
        // The address field is found by the exact tag "Addresses", so the control name must match
        // that case.
        View address = root != null ? root.findViewWithTag("Addresses") : null;
        if (address instanceof TextView) {
            ((TextView) address).setText(parameter.getDbAddresses());
        }
        // The postal code is selected only if one came back and the spinner already holds a row
        // with that value.
        if (parameter.getDbID_PI_PostalCode() != null && !parameter.getDbID_PI_PostalCode().isEmpty()) {
            Lookup postalCode = new Lookup();
            postalCode.setValue(toInt(parameter.getDbID_PI_PostalCode()));
            selectSpinnerItemByValue(fragment.cityPostalCodeSP, postalCode);
        }
    }

    /** Declining the registered name and address clears the NIF-fed fields. */
    static void clearConfigurationParameter(EntityObjectFragment fragment, ConfigurationParameter parameter) {
        // The address is cleared only while it still equals the registered one, so text the user
        // typed stays. The name field is left as it is.
        View root = fragment.getView();
        View address = root != null ? root.findViewWithTag("Addresses") : null;
        if (address instanceof TextView && parameter.getDbAddresses() != null
                && ((TextView) address).getText().toString().equals(parameter.getDbAddresses())) {
            ((TextView) address).setText("");
        }
    }
}
