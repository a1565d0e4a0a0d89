package com.drameno.proinspector.Enterprise.Inspection.EditInspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Screen for editing an inspection. The static accessors read and write this fragment's private
 * state through an explicit instance argument.
 */
public class EditInspectionFragment extends Fragment implements View.OnClickListener {
    private List<Lookup> inspectionEnvList = new ArrayList<>();
    private SharedPreferences appPreferences;
    public CardView cardView;
    private StringConstants stringConstants;
    private String scheduleType;
    public InspectionSQLAdapter inspectionSQLAdapter;
    private EntityWebServices entityWebServices;
    private Context context;
    private ProgressDialog dialog;
    private boolean objectSpRefresh = false;
    public Long entityId;
    private View entityDetailsView;
    private Spinner inspectionEnvironmentSP;
    private ConfigurationParameter configurationParameter;
    /**
     * Kept as a numeric string because getInvoiceEntityIdDetails parses it with Long.parseLong.
     */
    private String invoiceEntityId = "0";
    private String dbDefaultNIF = "";
    private boolean loadObject = true;
    private boolean assetNumberRequired = false;
    private boolean dbNIFRequired = false;

    /**
     * Looks up the object's entity through the web service, adds it to the invoice entity list,
     * and selects it in the invoice spinner. A non-numeric entity id throws NumberFormatException
     * before any request is made.
     */
    private void getInvoiceEntityDetailsBasedOnId(final EntityObjects entityObjects,
                                                  final List<Entity> entityArrayList,
                                                  final ArrayAdapter spinnerEntityArrayAdapter, final Spinner entitySpinner) {
        // The entityId field is reset to 0 on every call, so a blank or missing id asks for entity
        // 0. The callback reads the field when the response arrives, not when the request was
        // made.
        entityId = Long.parseLong("0");

        if (entityObjects != null && entityObjects.getEntityId() != null && !entityObjects.getEntityId().trim().isEmpty()) {
            entityId = Long.parseLong(entityObjects.getEntityId());
        }

        // The communicator interface requires every callback. Only onGetEntityByIdReturned acts
        // here; the others are empty.
        entityWebServices.GetEntityByID(12, entityId, true,
                new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int returnAttributeValue) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributeList) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> attributeMap) {

                    }

                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int attributeId) {

                    }

                    @Override
                    public void onEntityListReturned(List<Entity> entityList, int returnEntityVersion) {

                    }

                    @Override
                    public void onSaveEntityReturned(boolean isSavedEntity, List<CustomDictionary> customDictionaryList, int returnEntityVersion, int isDuplicateNIF) {

                    }

                    @Override
                    public void onSaveContactsResultReturned(long returnAttributeValue) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts objectContacts) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> attributeMap, Map<String, String> attributesValuesMap) {
                        // A null or empty response leaves the list and the spinner untouched.
                        if (null != attributesValuesMap && attributesValuesMap.size() > 0) {

                            Entity entity = new Entity();

                            // A blank or missing name is stored as "" rather than null, which
                            // keeps the name comparator below from failing on this entity.
                            if (attributesValuesMap.get("NameofEstablishment") != null && !attributesValuesMap.get("NameofEstablishment").trim().isEmpty()) {
                                entity.setEntityName(attributesValuesMap.get("NameofEstablishment"));
                            } else {
                                entity.setEntityName("");
                            }

                            entity.setEntityId(String.valueOf(entityId));
                            entity.setSEN_NIF(attributesValuesMap.get("NIF"));
                            entity.setEntityAddress(attributesValuesMap.get("Addresses"));

                            // The entity is appended without checking for an existing entry with
                            // the same id. Repeated responses for one id therefore give repeated
                            // rows.
                            getInvoiceEntityList(EditInspectionFragment.this).add(entity);

                            // Sorting runs after the add, so the new entity takes its alphabetical
                            // place and its index must be searched for again. It is never the
                            // append position. Every entry needs a non-null name here, or
                            // compareToIgnoreCase throws.
                            Collections.sort(getInvoiceEntityList(EditInspectionFragment.this), new Comparator<Entity>() {
                                @Override
                                public int compare(Entity o1, Entity o2) {
                                    return o1.getEntityName().compareToIgnoreCase(o2.getEntityName());
                                }
                            });

                            // The adapter is notified after sorting, so the spinner rows match the
                            // new order before a selection index is used.
                            spinnerEntityArrayAdapter.notifyDataSetChanged();
                            setInspInvoiceEntity(EditInspectionFragment.this, String.valueOf(entityId));

                            // The entity is selected only when it has a non-blank name. A nameless
                            // entity is listed but not selected. The loop stops at the first id
                            // match in sorted order.
                            if (attributesValuesMap.get("NameofEstablishment") != null && !attributesValuesMap.get("NameofEstablishment").trim().isEmpty() && !getInspInvoiceEntity(EditInspectionFragment.this).trim().isEmpty()) {
                                for (int i = 0; i < getInvoiceEntityList(EditInspectionFragment.this).size(); i++) {
                                    if (((Entity) getInvoiceEntityList(EditInspectionFragment.this).get(i)).getEntityId().equals(getInspInvoiceEntity(EditInspectionFragment.this))) {
                                        getInvoiceEntitySP(EditInspectionFragment.this).setSelection(i, true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Refreshes the entity whose id is in invoiceEntityId. It updates the matching list entry in
     * place, or appends a new one, then re-sorts and rebinds the invoice spinner. invoiceEntityId
     * must parse as a long, or the request is never sent.
     */
    private void getInvoiceEntityIdDetails(final ArrayAdapter<Lookup> spinnerEntityArrayAdapter) {

        entityWebServices.GetEntityByID(12, Long.parseLong(invoiceEntityId), true,
                new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int intValue) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributeList) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> attributeMap) {

                    }

                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int attributeId) {

                    }

                    @Override
                    public void onEntityListReturned(List<Entity> entities, int intValue) {

                    }

                    @Override
                    public void onSaveEntityReturned(boolean isSuccessfullySaved, List<CustomDictionary> customDictionaryList, int intValue, int isDuplicateNIF) {

                    }

                    @Override
                    public void onSaveContactsResultReturned(long longValue) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts objectContacts) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> attributeMap, Map<String, String> attributesValuesMap) {

                        if (null != attributesValuesMap && attributesValuesMap.size() > 0) {

                            boolean isEntityIdFound = false;
                            int entityIndex = 0;

                            // Ids are compared as strings, ignoring case, so "07" and "7" are
                            // different entities. A miss falls through to appending a new entry.
                            for (int i = 0; i < getInvoiceEntityList(EditInspectionFragment.this).size(); i++) {
                                if (((Entity) getInvoiceEntityList(EditInspectionFragment.this).get(i)).getEntityId().equalsIgnoreCase(getInvoiceEntityId(EditInspectionFragment.this))) {
                                    entityIndex = i;
                                    isEntityIdFound = true;
                                    break;
                                }
                            }

                            if (isEntityIdFound) {

                                if (attributesValuesMap.get("NameofEstablishment") != null && !attributesValuesMap.get("NameofEstablishment").trim().isEmpty()) {
                                    ((Entity) getInvoiceEntityList(EditInspectionFragment.this).get(entityIndex)).setEntityName(attributesValuesMap.get("NameofEstablishment"));
                                } else {
                                    ((Entity) getInvoiceEntityList(EditInspectionFragment.this).get(entityIndex)).setEntityName("");
                                }

                                ((Entity) getInvoiceEntityList(EditInspectionFragment.this).get(entityIndex)).setEntityId(String.valueOf(getInvoiceEntityId(EditInspectionFragment.this)));
                                ((Entity) getInvoiceEntityList(EditInspectionFragment.this).get(entityIndex)).setSEN_NIF(attributesValuesMap.get("NIF"));
                                ((Entity) getInvoiceEntityList(EditInspectionFragment.this).get(entityIndex)).setEntityAddress(attributesValuesMap.get("Addresses"));
                            } else {

                                Entity entity = new Entity();

                                if (attributesValuesMap.get("NameofEstablishment") != null && !attributesValuesMap.get("NameofEstablishment").trim().isEmpty()) {
                                    entity.setEntityName(attributesValuesMap.get("NameofEstablishment"));
                                } else {
                                    entity.setEntityName("");
                                }

                                entity.setEntityId(getInvoiceEntityId(EditInspectionFragment.this));
                                entity.setSEN_NIF(attributesValuesMap.get("NIF"));
                                entity.setEntityAddress(attributesValuesMap.get("Addresses"));

                                getInvoiceEntityList(EditInspectionFragment.this).add(entity);
                            }

                            // The list is sorted again because the update above may have renamed
                            // an existing entry.
                            Collections.sort(getInvoiceEntityList(EditInspectionFragment.this), new Comparator<Entity>() {
                                @Override
                                public int compare(Entity o1, Entity o2) {
                                    return o1.getEntityName().compareToIgnoreCase(o2.getEntityName());
                                }
                            });

                            // A new selection needs both a non-blank name and a non-blank value
                            // from getEntityId4. Otherwise the adapter is only rebound, further
                            // down.
                            if (attributesValuesMap.get("NameofEstablishment") != null && !attributesValuesMap.get("NameofEstablishment").trim().isEmpty() && !getEntityId4(EditInspectionFragment.this).trim().isEmpty()) {
                                for (int i = 0; i < getInvoiceEntityList(EditInspectionFragment.this).size(); i++) {
                                    if (((Entity) getInvoiceEntityList(EditInspectionFragment.this).get(i)).getEntityId().equalsIgnoreCase(getInvoiceEntityId(EditInspectionFragment.this))) {
                                        // The adapter is attached before setSelection, because the
                                        // selection index refers to the sorted list that adapter
                                        // shows.
                                        spinnerEntityArrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                        getInvoiceEntitySP(EditInspectionFragment.this).setAdapter(spinnerEntityArrayAdapter);

                                        // The flag is set before the selection so it is already
                                        // true when the spinner's selection changes.
                                        setLoadInvoiceObject(EditInspectionFragment.this, true);
                                        getInvoiceEntitySP(EditInspectionFragment.this).setSelection(i, true);

                                        // The id is copied from the selected list entry into both
                                        // the invoice id and the inspection's invoice entity, so
                                        // the two stay equal.
                                        setInvoiceEntityId(EditInspectionFragment.this, ((Entity) getInvoiceEntityList(EditInspectionFragment.this).get(i)).getEntityId());
                                        setInspInvoiceEntity(EditInspectionFragment.this, getInvoiceEntityId(EditInspectionFragment.this));
                                        spinnerEntityArrayAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            } else {
                                Collections.sort(getInvoiceEntityList(EditInspectionFragment.this), new Comparator<Entity>() {
                                    @Override
                                    public int compare(Entity o1, Entity o2) {
                                        return o1.getEntityName().compareToIgnoreCase(o2.getEntityName());
                                    }
                                });

                                spinnerEntityArrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                getInvoiceEntitySP(EditInspectionFragment.this).setAdapter(spinnerEntityArrayAdapter);
                            }
                        } else {
                            // An empty or missing response still binds the adapter, so the spinner
                            // shows the current list unchanged.
                            spinnerEntityArrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                            getInvoiceEntitySP(EditInspectionFragment.this).setAdapter(spinnerEntityArrayAdapter);
                        }
                    }
                });
    }

    /**
     * Requests the description of a lookup value from the web service. lookupValue must be an
     * integer string, or parseInt throws before the request. The response is handled in
     * onGetAllLookUpItemsReturned.
     */
    private void getLookupDiscription(final String lookupValue, final Attributes attributes,
                                      final List<Map.Entry<String, String>> attributesValueSet,
                                      final String propDisplayText, final boolean isPrintDocument, final String currentEntityId) {
        entityWebServices.GetLookUpItemDescription(Integer.parseInt(lookupValue), attributes.getLookupId(),
                new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int returnAttributeValue) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributeList) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> attributeMap) {

                    }

                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> getAllLookupItemReturnList, int getAllLookupIdReturned) {
                        // A value of "0" or an empty result list is ignored.
                        if (getAllLookupItemReturnList != null && getAllLookupItemReturnList.size() > 0 && !lookupValue.equals("0")) {
                            List<Lookup> lookupList = new ArrayList<>();

                            lookupList.addAll(getAllLookupItemReturnList);

                            if (attributesValueSet.size() > 0) {
                                for (int i = 0; i < attributesValueSet.size(); i++) {
                                    if (attributesValueSet.get(i).getKey().contains(attributes.getControlName()) &&
                                            !attributesValueSet.get(i).getValue().equals("null")) {
                                        for (int j = 0; j < lookupList.size(); j++) {
                                            // Matching stored values are parsed as int. Any text
                                            // other than "null" that is not numeric throws here.
                                            if (lookupList.get(j).getValue() == Integer.parseInt(attributesValueSet.get(i).getValue())) {
                                                String lookupDesc = lookupList.get(j).getDescription();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onEntityListReturned(List<Entity> entities, int intValue) {

                    }

                    @Override
                    public void onSaveEntityReturned(boolean isSuccessfullySaved, List<CustomDictionary> customDictionaryList, int intValue, int isDuplicateNIF) {

                    }

                    @Override
                    public void onSaveContactsResultReturned(long longValue) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts objectContacts) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> attributeMap, Map<String, String> attributesValuesMap) {

                    }
                });
    }

    /**
     * Builds the object fields in a fixed order. With isPrintDocument the list leaves out Region,
     * CUIId, Latitude, Longitude, PhaseTypeId and TotalInstalled_KVA. Entries of type "L" are
     * resolved through lookups in getValue; the rest are shown as stored text.
     */
    private List<Attributes> getObjectAttributesList(boolean isPrintDocument) {

        List<Attributes> attributesList = new ArrayList<>();

        attributesList.add(setAttrValue("NameofEstablishment", "Nome", 0,
                "SC033_lbl_ObjectNameTV", true, "T"));
        attributesList.add(setAttrValue("NaturezaId_CH_tblMastNatureza", "Tipo de Objecto",
                8, "SC033_lbl_ObjectTypeTV", true, "L"));
        attributesList.add(setAttrValue("CountryId_CH_tblMastCountry", "Tipo de Componente",
                15, "SC033_lbl_ObjectCountryTV", true, "L"));
        attributesList.add(setAttrValue("ID_PI_PostalCode", "Código Postal",
                16, "SC033_lbl_ObjectPostalCodeTV", true, "L"));
        attributesList.add(setAttrValue("Addresses", "Morada", 0,
                "SC033_lbl_ObjectAddressesTV", true, "T"));
        attributesList.add(setAttrValue("DoorNo", "Nº", 0,
                "SC033_lbl_ObjectDoorNoTV", true, "T"));
        attributesList.add(setAttrValue("_Location", "Localidade",
                0, "SC033_lbl_ObjectLocationTV", true, "T"));
        if (!isPrintDocument) {
            attributesList.add(setAttrValue("RegionId_CH_tblMastRegions", "Regiões", 9,
                    "SC033_lbl_ObjectRegionTV", true, "L"));
        }
        attributesList.add(setAttrValue("Observation", "Comentários",
                0, "SC033_lbl_ObjectObservationTV", false, "T"));

        // AssetNumber replaces CUIId when assetNumberRequired is set, and it is added even when
        // printing. CUIId is mandatory only for schedule type "A2".
        if (assetNumberRequired) {
            attributesList.add(setAttrValue("AssetNumber", "Processo Nº", 0,
                    "SC033_lbl_ObjectAssetNumberTV", true, "T"));
        } else {
            if (!isPrintDocument) {
                if (scheduleType != null && scheduleType.equals("A2")) {
                    attributesList.add(setAttrValue("CUIId", "SC033_lbl_ObjectCUIIdTV", 0,
                            "SC033_lbl_ObjectCUIIdTV", true, "T"));
                } else {
                    attributesList.add(setAttrValue("CUIId", "SC033_lbl_ObjectCUIIdTV", 0,
                            "SC033_lbl_ObjectCUIIdTV", false, "T"));
                }
            }
        }

        // For "A2", Latitude, Longitude, PhaseTypeId and TotalInstalled_KVA are mandatory. Other
        // types add Telephone, ID_PI_Title and EMail instead, and make Floor and Block optional.
        // NIF is mandatory in both cases exactly when dbNIFRequired is set.
        if (scheduleType != null && scheduleType.equals("A2")) {
            if (!isPrintDocument) {
                attributesList.add(setAttrValue("Latitude", "SC030_lbl_Latitude",
                        0, "SC030_lbl_Latitude", true, "T"));
                attributesList.add(setAttrValue("Longitude", "SC030_lbl_Longitude",
                        0, "SC030_lbl_Longitude", true, "T"));
                attributesList.add(setAttrValue("PhaseTypeId", "Entrada", 152,
                        "SC030_lbl_PhaseTypeId", true, "T"));
                attributesList.add(setAttrValue("TotalInstalled_KVA", "Total Instalado (KVA)",
                        0, "SC030_lbl_TotalInstalled_KVA", true, "T"));
            }
            // Floor and Block are mandatory on screen but not in the printed document.
            attributesList.add(setAttrValue("Floor", "Andar", 0,
                    "SC033_lbl_ObjectFloorTV", !isPrintDocument, "T"));
            attributesList.add(setAttrValue("Block", "Fracção", 0,
                    "SC033_lbl_ObjectBlockTV", !isPrintDocument, "T"));
            attributesList.add(setAttrValue("NIF", "Contribuinte (NIF)", 0,
                    "SC033_lbl_ObjectNIFTV", dbNIFRequired, "T"));
        } else {
            if (!isPrintDocument) {
                attributesList.add(setAttrValue("Latitude", "SC030_lbl_Latitude",
                        0, "SC030_lbl_Latitude", false, "T"));
                attributesList.add(setAttrValue("Longitude", "SC030_lbl_Longitude",
                        0, "SC030_lbl_Longitude", false, "T"));
            }
            attributesList.add(setAttrValue("Floor", "Andar", 0,
                    "SC033_lbl_ObjectFloorTV", false, "T"));
            attributesList.add(setAttrValue("Block", "Fracção",
                    0, "SC033_lbl_ObjectBlockTV", false, "T"));
            attributesList.add(setAttrValue("NIF", "Contribuinte (NIF)",
                    0, "SC033_lbl_ObjectNIFTV", dbNIFRequired, "T"));
            attributesList.add(setAttrValue("Telephone", "Telefone(s)", 0,
                    "SC033_lbl_ObjectTelephoneTV", false, "T"));
            attributesList.add(setAttrValue("ID_PI_Title", "Título", 10,
                    "SC033_lbl_ObjectTitleTV", true, "L"));
            attributesList.add(setAttrValue("EMail", "Email", 0,
                    "SC033_lbl_ObjectEMailTV", false, "T"));
        }
        return attributesList;
    }

    // Builds the "label: value" text of an attribute; lookup values are shown by their description.
    private String getValue(Attributes attributes, List<Map.Entry<String, String>> attributesValueSet,
                            boolean isPrintDocument, String currentEntityId) {
        String displayValue = "";
        if (attributesValueSet.size() > 0) {
            for (int i = 0; i < attributesValueSet.size(); i++) {
                // Keys are matched with contains, so a control name that is part of a longer key
                // also matches. The first matching entry decides the result, even when its value
                // is empty.
                if (attributes.getControlName() != null && attributesValueSet.get(i).getKey().contains(attributes.getControlName())) {
                    String translatedText = BaseFunction.translateMessages(context, attributes.getTranslationKey());
                    // The translated label is used unless it comes back empty. In that case the
                    // attribute's display text is used instead.
                    String propDisplayText = translatedText.isEmpty() ? attributes.getDisplayText() : translatedText;
                    // A null, empty or "null" value shows as "label: " with nothing after it.
                    if (attributesValueSet.get(i).getValue() != null && !attributesValueSet.get(i).getValue().equals("")
                            && !attributesValueSet.get(i).getValue().equalsIgnoreCase("null")) {
                        // Once a value is present, the attribute must have a data type, or this
                        // check throws. "L" values must be numeric for parseInt.
                        if (attributes.getDataType().equalsIgnoreCase("L")) {
                            List<Lookup> lookupValues = inspectionSQLAdapter.getLookupValuesByLookUpIDValues(attributes.getLookupId(),
                                    Integer.parseInt(attributesValueSet.get(i).getValue()));
                            if (!lookupValues.isEmpty()
                                    && lookupValues.get(0).getDescription() != null
                                    && !lookupValues.get(0).getDescription().equalsIgnoreCase("null")) {
                                return propDisplayText + ": " + lookupValues.get(0).getDescription();
                            }
                            // The local lookup gave no description, so "label: " is returned at
                            // once. The web request fired next cannot change this returned string.
                            displayValue = propDisplayText + ": ";
                            getLookupDiscription(attributesValueSet.get(i).getValue(), attributes, attributesValueSet,
                                    propDisplayText, isPrintDocument, currentEntityId);
                            return displayValue;
                        }
                        return propDisplayText + ": " + attributesValueSet.get(i).getValue();
                    }
                    return propDisplayText + ": ";
                }
            }
            // A null control name, or no matching key, yields an empty string rather than a label.
            return displayValue;
        }
        return displayValue;
    }

    public static String getDbDefaultNIF(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.dbDefaultNIF;
    }

    public static void requestObjectSpRefresh(EditInspectionFragment editInspectionFragment) {
        editInspectionFragment.objectSpRefresh = true;
    }

    public static View getEntityDetailsView(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.entityDetailsView;
    }

    public static ProgressDialog getProgressDialog(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.dialog;
    }

    /**
     * This clears all four compound drawables, not only the right one.
     */
    private void hideDrawableRight(EditText edittext) {
        edittext.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public static void setDbDefaultNIF(EditInspectionFragment editInspectionFragment, String dbDefaultNIF) {
        editInspectionFragment.dbDefaultNIF = dbDefaultNIF;
    }

    public static void bindEntityCard(EditInspectionFragment editInspectionFragment, SpinnerListAdapter.SpinnerListHolder spinnerListHolder, Object object) {
        editInspectionFragment.setEntityCard(spinnerListHolder, object);
    }

    public static boolean isLoadObject(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.loadObject;
    }

    public static boolean isMandatoryFieldsValid(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.ValidateMandatoryFields();
    }

    /**
     * Whitespace-only text counts as filled. The field is recoloured on every check as a side
     * effect.
     */
    private boolean isEdittextEmpty(EditText editText) {
        boolean isEdittextEmpty;
        if (editText.getText().length() == 0) {
            isEdittextEmpty = true;
        } else {
            isEdittextEmpty = editText.getText().toString().length() == 0;
        }

        setEdittextMandatoryColor(editText, isEdittextEmpty);

        return isEdittextEmpty;
    }

    /**
     * Empty means nothing is selected, the item is of an unlisted type, or it is the placeholder
     * of its type: lookup value 0, checklist id 0, or entity or object id "0". The spinner is
     * recoloured on every check.
     */
    private boolean isSpinnerEmpty(Spinner selectSpinner) {
        boolean isSpinnerEmpty = true;

        if (selectSpinner.getSelectedItem() instanceof Lookup) {
            Lookup lookup = (Lookup) selectSpinner.getSelectedItem();
            if (lookup != null && lookup.getValue() != 0) {
                isSpinnerEmpty = false;
            }
        } else if (selectSpinner.getSelectedItem() instanceof Checklist) {
            Checklist checklist = (Checklist) selectSpinner.getSelectedItem();
            if (checklist != null && checklist.getChecklistId() != 0) {
                isSpinnerEmpty = false;
            }
        } else if (selectSpinner.getSelectedItem() instanceof Entity) {
            Entity entity = (Entity) selectSpinner.getSelectedItem();
            // The selected entity must have a non-null id, or equals throws.
            if (entity != null && !entity.getEntityId().equals("0")) {
                isSpinnerEmpty = false;
            }
        } else if (selectSpinner.getSelectedItem() instanceof EntityObjects) {
            EntityObjects entityObjects = (EntityObjects) selectSpinner.getSelectedItem();
            if (entityObjects != null && !entityObjects.getObjectId().equals("0")) {
                isSpinnerEmpty = false;
            }
        }

        setSpinnerMandatoryColor(selectSpinner, isSpinnerEmpty);

        return isSpinnerEmpty;
    }

    /**
     * Returns the fragment's own list, so callers' changes alter inspectionEnvList directly.
     */
    public static List getInspectionEnvList(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.inspectionEnvList;
    }

    public static ConfigurationParameter getConfigurationParameter(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.configurationParameter;
    }

    public static void setLoadObject(EditInspectionFragment editInspectionFragment, boolean loadObject) {
        editInspectionFragment.loadObject = loadObject;
    }

    public static Double getDoubleValue(EditInspectionFragment editInspectionFragment, String s) {
        return editInspectionFragment.getDouble(s);
    }

    public static Spinner getInspectionEnvironmentSpinner(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.inspectionEnvironmentSP;
    }

    public static SharedPreferences getAppPreferences(EditInspectionFragment editInspectionFragment) {
        return editInspectionFragment.appPreferences;
    }

    public static void loadEntityObjectsInitially(EditInspectionFragment editInspectionFragment) {
        editInspectionFragment.entityObjectInitialLoading(0);
    }

}
