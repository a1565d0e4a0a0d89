/*
 * Shows a record's attribute values as collapsible, editable cards and saves edits back through
 * the entity service. onCreate reads the entity id, object id and attribute family from the
 * intent. When these name an existing entity or object, it first loads that record's static and
 * dynamic value maps from the entity or object service. Only then does it call getAttributesList,
 * whose result drives populateLevelControls and populateAttributes to build one card per attribute
 * group and one tagged control per attribute. Mandatory validation, the save handler, the
 * entity-selection prefill, the reverse-geocode fill and image attachment all find those controls
 * again by their control-name tags inside levelLayoutContainerLL. On save, values are split into a
 * static and a dynamic map by each attribute's column type, "S" or "D".
 */
package com.drameno.proinspector.Enterprise;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CarouselSlide.CarouselSlideDialog;
import com.drameno.proinspector.CustomEditText;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Add_Attachment_Activity;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.EntityObjects;
import com.drameno.proinspector.Enterprise.Inspection.EditInspection.SpinnerListAdapter;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.PhotoEditor.PhotoEditorActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.VolleySingleton;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.login.model.StoreData;
import com.drameno.proinspector.lookup.model.Lookup;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the shared listener for its own generated views. onClick serves the group headers, the
 * contact tab and the map retrieve button, and onItemSelected serves the generated spinners.
 * onTouch never consumes events, and the carousel callbacks report image deletions. Any view given
 * this click listener must have either the map button id or a non-null tag, because onClick calls
 * getTag().equals on every other view.
 */
public class ViewDetailsActivity extends AppCompatActivity implements View.OnClickListener, CustomEditText.CustomETCommunicator, AdapterView.OnItemSelectedListener, View.OnTouchListener, CarouselSlideDialog.CauroselListener {


    //GLOBAL VARIABLE DECLARATION
    public static final String CONTACT_TAB_LEVEL = "ContactTabLevel";
    /**
     * Prefix for a group header's tag. The header also gets the group's attribute id as its view
     * id, so onClick can compare the tag with HEADER_LEVEL plus getId(). For a group with
     * attribute id 42 the header tag is "HeaderLevel42".
     */
    public static final String HEADER_LEVEL = "HeaderLevel";
    /**
     * Prefix for the tag of a group's content layout. Validation rebuilds it from a child
     * attribute's parent id, so a child's getParentId() must equal its group's getAttributeId().
     * Id 42 gives "LevelContainerTag42".
     */
    public static final String LEVEL_CONTAINER = "LevelContainerTag";
    /**
     * Prefix for the tag of a group's arrow image, built from the same group id as the content
     * tag, so the arrow can be swapped whenever the content is shown or hidden.
     */
    public static final String OPEN_CLOSE_BTN = "OpenCloseBtn";
    /**
     * Prefix for the header row of a single attribute, followed by that attribute's control name.
     */
    public static final String ATTRIBUTE_CONTAINER = "AttributeContainer";
    /**
     * Intent extra key whose value becomes both the toolbar text and the title of every group
     * card.
     */
    public static final String TOOLBAR_TITLE = "ToolbarTitle";
    public static final String TOOLBAR_SUBTITLE = "ToolbarSubTitle";
    public static final String IMAGE_ATTACH_BTN = "ImageAttachButton";
    /**
     * Prefix for the tag of each attribute's label, followed by the control name, so the label
     * never shares a tag with its input control.
     */
    public static final String ATTRIBUTE_DISPLAY_TEXT = "DisplayText";
    /**
     * Intent extra key for the attribute family; a missing extra reads as 0.
     */
    public static final String ATTRIBUTE_FAMILY = "AttributeFamily";
    /**
     * Request code for the place picker. onActivityResult compares against it before treating any
     * other result as an image attachment.
     */
    public static int PLACEPICKER = 1;

    /**
     * Parsed from the "ObjectID" extra. With family 1 or 13, a positive value loads the object's
     * values. It also disables entity spinners while the form is built, and it is passed to
     * saveEntity.
     */
    private int objectID = 0;
    /**
     * Parsed from the "EntityId" extra. With family 0 or 12 a positive value loads the entity's
     * values, while 0 means the form starts blank. It also feeds the save condition and the object
     * list of "O" attributes.
     */
    private int entityID = 0;
    /**
     * Attribute family. Families 0 and 12 are loaded through the entity service and 1 and 13
     * through the object service, and the same split picks which contact is fetched. The value is
     * also sent when requesting the attribute list.
     */
    private int attrFamily = 0;
    /**
     * Incremented once per spinner built in populateAttributes, twice for an "O" attribute. The
     * loaded counter is raised only through onLookupItemsLoaded and is logged when an internal
     * lookup arrives.
     */
    private int spinnerControlCount = 0;
    private int spinnerLoadedCount = 0;
    /**
     * Request code from the caller's intent, defaulting to 0; it is handed back as the result code
     * after a successful save.
     */
    private int requestCode = 0;
    /**
     * Id of the loaded contact, set when GetContactDetails returns; it is 0 until then.
     */
    private long contactID = 0;
    /**
     * Counts taps on the map retrieve button so only the first tap opens the place picker.
     * onCreate and every onActivityResult reset it to 0. Tapping twice before a result arrives
     * gives 2, and the second tap does nothing.
     */
    private int clickedCount;
    /**
     * Control name of the image attribute whose preview was last filled. Both the attachment
     * result and onDeleteImageReturned use it to find the "IMG_" preview and the camera button.
     */
    private String attachmentControlName;
    /**
     * Attribute groups, where each group's getAttributesList() holds the attributes drawn in its
     * card. Validation, save and the fill helpers walk this two-level list. It therefore has to
     * match the cards currently shown, or their tag lookups find no control.
     */
    private List<Attributes> lstAttributes = new ArrayList<>();
    /**
     * Stored values keyed by control name: static for column type "S", dynamic for "D". They stay
     * empty for a blank form and are replaced when the record's values are returned.
     */
    private Map<String, String> staticAttributesHashList = new HashMap<>();
    private Map<String, String> dynamicAttributesHashList = new HashMap<>();
    /**
     * Entity choices for entity spinners. setEntitySP replaces it with a fresh list whose position
     * 0 is the placeholder from newEntity.
     */
    private List<Entity> entityList = new ArrayList<>();
    /**
     * Object-type lookups from the last object-type load; used to find the type of a chosen
     * object.
     */
    private List<Lookup> lstObjectTypes;
    /**
     * Object lookups of the current entity. Each item's getAttribute1() holds its type id as a
     * decimal string, which the type filter in onItemSelected parses.
     */
    private List<Lookup> lstObjects;
    private CardView contactContainerCV;
    private StringConstants stringConstants;
    private EntityWebServices entityWebServices;
    private ObjectWebServices objectWebServices;
    private ProgressDialog progressDialog;
    /**
     * Views of the map attribute built most recently. They stay null when the form has no "M"
     * attribute, which the save handler checks before reading them.
     */
    private EditText latitudeET, longitudeET;
    private EditText txtContactNameET, txtContactTelephoneET, txtContactEmailIDET, txtContactFaxET;
    /**
     * Root container of all group cards; every findViewWithTag lookup in this class searches
     * inside it.
     */
    private LinearLayout levelLayoutContainerLL, contactTabDetailsLL;
    /**
     * Layout parameters created once in onCreate and shared by every generated view of a kind.
     * Their margins are raw pixels, not density-scaled.
     */
    private LinearLayout.LayoutParams levelContainerParams;
    private LinearLayout.LayoutParams attributesContainerParams;
    private LinearLayout.LayoutParams textViewContainerParams;
    private LinearLayout.LayoutParams editTextParams;
    private LinearLayout.LayoutParams checkboxParams;
    private LinearLayout.LayoutParams imageButtonParams;
    private LinearLayout.LayoutParams spinnerParams;
    private LinearLayout.LayoutParams borderViewParams;
    private LinearLayout.LayoutParams cardContainerParams;
    /**
     * context is the application context, used for most generated views and toasts.
     * appThemeContext wraps it in AppTheme for labels, spinners and date fields, while dialogs are
     * built on the activity itself.
     */
    private Context context, appThemeContext;
    private LayoutInflater inflater;
    /**
     * Volley queue used only by serviceCall for the reverse-geocoding request.
     */
    private RequestQueue requestQueue;

    /**
     * Hidden until populateLevelControls finishes, so saving can't start before the controls
     * exist.
     */
    private Button saveBtn;

    private String toolbarTitle;

    private SharedPreferences appPreferences;


    /**
     * Lookups read by the multi-select branch of the save handler, which joins the values of the
     * checked items into the stored string.
     */
    private List<Lookup> lookupList = new ArrayList<>();


    /**
     * Base64 images for image attributes. Each attachment or prefill replaces the content with one
     * string, and the save handler takes the first entry and then clears the list. The carousel
     * shows images from it and deletes from it.
     */
    private List<String> imageStrings = new ArrayList<>();

    private ProgressBar viewDetailsPB;

    /**
     * Lookup values that stay checked in the multi-select list when the "all" item is chosen on
     * save.
     */
    private List<Integer> selectedLookupList = new ArrayList<>();

    /**
     * Entity last chosen in an entity picker of the ViewDetailsActivity$15 listeners.
     */
    private int selectedEntityId;

    /**
     * Checks mandatory attributes group by group and stops at the first empty one. Text, number
     * and date fields fail on blank text. "L" spinners fail when the selection is the placeholder
     * Entity id "0" or a Lookup with value 0, and "O" object spinners fail on value 0. The failing
     * attribute's group is expanded so its control is visible and false is returned, so only one
     * failure is reported per call.
     */
    private boolean ValidateMandatoryFeilds() {
        for (Attributes attribute : lstAttributes) {
            List<Attributes> lstAttributesList = attribute.getAttributesList();
            for (Attributes attributesObj : lstAttributesList) {

                // Non-mandatory attributes are never checked, and the group order in lstAttributes
                // decides which empty field surfaces first.
                if (attributesObj.IsMandatory()) {
                    if (InspectionStatusHelper.isAttributeType(attributesObj, "T")) {
                        // The control is found by the control-name tag set in populateAttributes,
                        // so this relies on the form having been built from the same
                        // lstAttributes.
                        TextView textView = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                        if (textView.getText().toString().equals("")) {
                            textView.requestFocus();
                            // The group layout and arrow are found by the child's parent id. A
                            // collapsed group is reopened and its arrow flipped up so the focused
                            // field can be seen.
                            LinearLayout contentView = levelLayoutContainerLL.findViewWithTag(LEVEL_CONTAINER + attributesObj.getParentId());
                            ImageView imageView = levelLayoutContainerLL.findViewWithTag(OPEN_CLOSE_BTN + attributesObj.getParentId());
                            if (contentView != null && contentView.getVisibility() == View.GONE) {
                                contentView.setVisibility(View.VISIBLE);
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
                            }
                            return false;
                        }
                    } else if (InspectionStatusHelper.isAttributeType(attributesObj, "N")) {
                        TextView textView = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                        if (textView.getText().toString().equals("")) {
                            textView.requestFocus();
                            LinearLayout contentView = levelLayoutContainerLL.findViewWithTag(LEVEL_CONTAINER + attributesObj.getParentId());
                            ImageView imageView = levelLayoutContainerLL.findViewWithTag(OPEN_CLOSE_BTN + attributesObj.getParentId());
                            if (contentView != null && contentView.getVisibility() == View.GONE) {
                                contentView.setVisibility(View.VISIBLE);
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
                            }
                            return false;
                        }
                    } else if (InspectionStatusHelper.isAttributeType(attributesObj, "D")) {
                        TextView textView = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                        if (textView.getText().toString().equals("")) {
                            // Date fields are created non-focusable and open a picker on click, so
                            // a toast names the empty field instead of moving focus.
                            Toast.makeText(context, attributesObj.getDisplayText() + " is mandatory", Toast.LENGTH_SHORT).show();
                            LinearLayout contentView = levelLayoutContainerLL.findViewWithTag(LEVEL_CONTAINER + attributesObj.getParentId());
                            ImageView imageView = levelLayoutContainerLL.findViewWithTag(OPEN_CLOSE_BTN + attributesObj.getParentId());
                            if (contentView != null && contentView.getVisibility() == View.GONE) {
                                contentView.setVisibility(View.VISIBLE);
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
                            }
                            return false;
                        }
                    } else if (InspectionStatusHelper.isAttributeType(attributesObj, "L")) {
                        Spinner spinnerControl = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                        // An "L" spinner may hold Entity items, from an internal lookup or the
                        // full entity list, or Lookup items. The newEntity placeholder (id "0")
                        // and a Lookup with value 0 both count as nothing chosen, while Checklist
                        // items are not checked here.
                        if (spinnerControl.getSelectedItem() instanceof Entity) {
                            if (((Entity) spinnerControl.getSelectedItem()).getEntityId().equalsIgnoreCase("0")) {
                                spinnerControl.setFocusable(true);
                                LinearLayout contentView = levelLayoutContainerLL.findViewWithTag(LEVEL_CONTAINER + attributesObj.getParentId());
                                ImageView imageView = levelLayoutContainerLL.findViewWithTag(OPEN_CLOSE_BTN + attributesObj.getParentId());
                                if (contentView != null && contentView.getVisibility() == View.GONE) {
                                    contentView.setVisibility(View.VISIBLE);
                                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
                                }
                                return false;
                            }
                        } else if (spinnerControl.getSelectedItem() instanceof Lookup) {
                            if (((Lookup) spinnerControl.getSelectedItem()).getValue() == 0) {
                                spinnerControl.setFocusable(true);
                                LinearLayout contentView = levelLayoutContainerLL.findViewWithTag(LEVEL_CONTAINER + attributesObj.getParentId());
                                ImageView imageView = levelLayoutContainerLL.findViewWithTag(OPEN_CLOSE_BTN + attributesObj.getParentId());
                                if (contentView != null && contentView.getVisibility() == View.GONE) {
                                    contentView.setVisibility(View.VISIBLE);
                                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
                                }
                                return false;
                            }
                        }
                    } else if (InspectionStatusHelper.isAttributeType(attributesObj, "O")) {
                        // An "O" attribute is judged by its object spinner only, found through the
                        // "_Object" suffix; value 0 is the unselected entry.
                        Spinner spinnerObject = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName() + "_Object");
                        if (((Lookup) spinnerObject.getSelectedItem()).getValue() == 0) {
                            spinnerObject.setFocusable(true);
                            LinearLayout contentView = levelLayoutContainerLL.findViewWithTag(LEVEL_CONTAINER + attributesObj.getParentId());
                            ImageView imageView = levelLayoutContainerLL.findViewWithTag(OPEN_CLOSE_BTN + attributesObj.getParentId());
                            if (contentView != null && contentView.getVisibility() == View.GONE) {
                                contentView.setVisibility(View.VISIBLE);
                                imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
                            }
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * Requests the attribute groups for the current family, keeps them in lstAttributes and builds
     * the cards from the value maps already stored. Callers must set staticAttributesHashList and
     * dynamicAttributesHashList first, which is why onCreate calls this only after the record's
     * values return. Each call appends a full set of cards to levelLayoutContainerLL without
     * removing earlier ones.
     */
    private void getAttributesList() {
        entityWebServices.getAttributeList(attrFamily, 1, new EntityWebServices.EntityWebServiceCommunicator() {

            @Override
            public void onGetAttributeListReturned(List<Attributes> results) {
                lstAttributes = results;
                populateLevelControls(staticAttributesHashList, dynamicAttributesHashList, lstAttributes);
                // families 0 and 12 hold entity contacts, 1 and 13 object contacts
                if ((attrFamily == 0 || attrFamily == 12) ||
                        (attrFamily == 1 || attrFamily == 13)) {
                    // Entity families send entityID with type "EN", and object families send
                    // objectID with type "E". With family 13 the request carries objectID and "E";
                    // with family 0 it carries entityID and "EN".
                    GetContactDetails(attrFamily == 0 || attrFamily == 12 ? entityID : objectID, attrFamily == 1 || attrFamily == 13 ? "E" : "EN");

                }

            }

            // The remaining callbacks are left empty because this request answers only through
            // onGetAttributeListReturned; the same holds for the other communicators in this
            // class.
            @Override
            public void onEntityListReturned(List<Entity> entityList, int returnValue) {

            }

            @Override
            public void onGetEntityByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {

            }

            @Override
            public void onDynamicAttributesValuesReturned(Map<String, String> values) {

            }

            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> entityList, int returnValue) {

            }

            @Override
            public void onSaveEntityReturned(boolean savedStatus, List<CustomDictionary> lst, int entityID, int attributeCount) {

            }

            @Override
            public void onSaveAttributesValuesReturned(int returnValue) {

            }

            @Override
            public void onGetContactResultReturned(ObjectContacts returnObject) {

            }

            @Override
            public void onSaveContactsResultReturned(long value) {

            }

            @Override
            public void onSyncTableRetrieved(List<RefreshTables> results) {

            }
        });
    }

    //TO CREATE A NEW ENTITY
    private Entity newEntity() {

        // Placeholder shown at position 0 of entity spinners. Its id "0" is what validation treats
        // as no selection, and the empty strings keep setEntityCard from meeting null text.
        Entity entity = new Entity();
        entity.setEntityId("0");
        entity.setEntityName("");
        entity.setSEN_NIF("");
        entity.setEntityAddress("");


        return entity;
    }

    /**
     * Selects the first adapter position whose item has the same key as itemValue: entity id
     * (string equality), object id, checklist id or lookup value. The adapter must be an
     * ArrayAdapter whose items are of the same class as itemValue, or the cast fails. With no
     * match, or an unsupported type, the selection stays unchanged. For Lookup value 5 among items
     * with values 0, 5 and 9, position 1 is selected.
     */
    public static void selectSpinnerItemByValue(Spinner spnr, Object itemValue) {

        if (itemValue instanceof Entity) {
            String value = ((Entity) itemValue).getEntityId();
            ArrayAdapter adapter = (ArrayAdapter) spnr.getAdapter();
            for (int position = 0; position < adapter.getCount(); position++) {
                if (((Entity) spnr.getItemAtPosition(position)).getEntityId().equals(value)) {
                    adapter.notifyDataSetChanged();
                    spnr.setSelection(position);
                    return;
                }
            }
        } else if (itemValue instanceof EntityObjects) {
            String value = ((EntityObjects) itemValue).getObjectId();
            ArrayAdapter adapter = (ArrayAdapter) spnr.getAdapter();
            for (int position = 0; position < adapter.getCount(); position++) {
                if (((EntityObjects) spnr.getItemAtPosition(position)).getObjectId().equals(value)) {
                    adapter.notifyDataSetChanged();
                    spnr.setSelection(position);
                    return;
                }
            }
        } else if (itemValue instanceof Checklist) {
            int value = ((Checklist) itemValue).getChecklistId();
            ArrayAdapter adapter = (ArrayAdapter) spnr.getAdapter();
            for (int position = 0; position < adapter.getCount(); position++) {
                if (((Checklist) spnr.getItemAtPosition(position)).getChecklistId() == value) {
                    adapter.notifyDataSetChanged();
                    spnr.setSelection(position);
                    return;
                }
            }
        } else if (itemValue instanceof Lookup) {
            int value = ((Lookup) itemValue).getValue();
            ArrayAdapter adapter = (ArrayAdapter) spnr.getAdapter();
            for (int position = 0; position < adapter.getCount(); position++) {
                if (((Lookup) spnr.getItemAtPosition(position)).getValue() == value) {
                    adapter.notifyDataSetChanged();
                    spnr.setSelection(position);
                    return;
                }
            }
        }
    }

    //TO SET ENTITY LIST IN CARD VIEW
    private void setEntityCard(SpinnerListAdapter.SpinnerListHolder holder, Object spinnerItem) {
        // Fills one row of a spinner list. Label 1 gets the entity name and label 2 the SEN_NIF,
        // shown only when that is non-empty; labels 3 to 6 are always hidden. Both strings must be
        // non-null because isEmpty() is called on them.
        String SEN_NIF, entityName;
        Entity ent = ((Entity) spinnerItem);
        SEN_NIF = ent.getSEN_NIF();
        entityName = ent.getEntityName();
        if (!entityName.isEmpty())
            holder.label1TV.setText(entityName);
        else
            holder.label1TV.setText("");
        if (!SEN_NIF.isEmpty()) {
            holder.label2TV.setText(SEN_NIF);
            holder.label2TV.setVisibility(View.VISIBLE);
        } else {
            holder.label2TV.setVisibility(View.GONE);
            holder.label2TV.setText("");
        }


        holder.label3TV.setVisibility(View.GONE);
        holder.label4TV.setVisibility(View.GONE);
        holder.label5TV.setVisibility(View.GONE);
        holder.label6TV.setVisibility(View.GONE);

    }

    //TO FILL ENTITY LIST IN VIEW
    private void setEntitySP(final Spinner spinnerControl, final ViewDetailsActivity viewCall) {

        // A new list is assigned before the request, so an adapter built earlier keeps its own
        // list rather than being changed by this call.
        entityList = new ArrayList<>();
        String url = appPreferences.getString(MainActivity.SERVICE_URL, "");
        boolean isEmpty = false;

        // Asks for all entities in one page of ALL_ENTITY_NEW_SIZE at offset 0 with an empty
        // filter. The URL comes from the saved service URL and is empty when none is stored.
        entityWebServices.getEntityList(url, isEmpty, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, PageSizeConstants.ALL_ENTITY_NEW_SIZE, 0, "", new EntityWebServices.EntityWebServiceCommunicator() {


            @Override
            public void onEntityListReturned(List<Entity> results, int totalRecordCount) {
                // The placeholder goes first and the results after it, so position 0 always means
                // no entity. No stored value is selected here, so the spinner opens on the
                // placeholder.
                entityList.add(0, newEntity());
                entityList.addAll(results);
                ArrayAdapter<Entity> dataAdapter = new ArrayAdapter<>(viewCall.context, R.layout.edit_spinner_layout, entityList);
                dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                spinnerControl.setAdapter(dataAdapter);
            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> results) {

            }

            @Override
            public void onGetEntityByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {

            }

            @Override
            public void onDynamicAttributesValuesReturned(Map<String, String> values) {

            }

            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int totalRecordCount) {

            }

            @Override
            public void onSaveEntityReturned(boolean savedStatus, List<CustomDictionary> lst, int entityID, int attributeCount) {

            }

            @Override
            public void onSaveAttributesValuesReturned(int returnValue) {

            }

            @Override
            public void onGetContactResultReturned(ObjectContacts returnObject) {

            }

            @Override
            public void onSaveContactsResultReturned(long value) {

            }

            @Override
            public void onSyncTableRetrieved(List<RefreshTables> results) {

            }
        });
    }

    /**
     * Routes entity spinners to setEntitySP; the attribute and stored values passed in play no
     * part in this path.
     */
    private void setupSpinner(final Spinner spinner, final Attributes attributeObject, final Map<String, String> staticValues) {
        setEntitySP(spinner, this);
    }

    /**
     * Fetches the contact of the given record and copies its id, name, e-mail, telephone and fax
     * into the contact tab fields. The type string, chosen in getAttributesList, tells entity
     * contacts from object contacts.
     */
    public void GetContactDetails(final int entityID, String Type) {
        entityWebServices.GetContactByID(entityID, Type, new EntityWebServices.EntityWebServiceCommunicator() {

            @Override
            public void onGetContactResultReturned(ObjectContacts returnObject) {

                contactID = returnObject.getId();
                txtContactNameET.setText(returnObject.getContactName());
                txtContactEmailIDET.setText(returnObject.getEmail());
                txtContactTelephoneET.setText(returnObject.getTelephone());
                txtContactFaxET.setText(returnObject.getFax());
            }

            @Override
            public void onEntityListReturned(List<Entity> entityList, int returnValue) {

            }

            @Override
            public void onGetEntityByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {

            }

            @Override
            public void onDynamicAttributesValuesReturned(Map<String, String> values) {

            }

            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int totalRecordCount) {

            }

            @Override
            public void onSaveEntityReturned(boolean savedStatus, List<CustomDictionary> lst, int entityID, int attributeCount) {

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> results) {

            }

            @Override
            public void onSaveAttributesValuesReturned(int returnValue) {

            }

            @Override
            public void onSaveContactsResultReturned(long value) {

            }

            @Override
            public void onSyncTableRetrieved(List<RefreshTables> results) {

            }
        });
    }

    /**
     * Handles two kinds of result. The place picker is recognised by request code, and an image
     * attachment by result code 103 whatever the request code was; other results are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset for every result, including a cancel, so the retrieve button can open the picker
        // again.
        clickedCount = 0;
        if (requestCode == PLACEPICKER) {
            if (resultCode == RESULT_OK) {
                // Runs only on RESULT_OK; a cancelled pick leaves the coordinate fields as they
                // were.
                LatLng latLng = PlacePicker.getPlace(data, this).getLatLng();

                String latitude = String.valueOf(latLng.latitude);
                String longitude = String.valueOf(latLng.longitude);

                latitudeET.setText(latitude);
                longitudeET.setText(longitude);

                // Coordinates are joined with a comma for the geocoding query: latitude 38.7 and
                // longitude -9.1 give "38.7,-9.1".
                String latlang = latitude + "," + longitude;

                String latlangUrl = "http://maps.googleapis.com/maps/api/geocode/json?latlng="+latlang+"&sensor=true";
                // Reverse-geocodes the picked point; serviceCall then fills the address, postal
                // code and location text fields from the reply.
                serviceCall(latlangUrl);

            }
        } else {
            switch (resultCode) {
                case 103: {
                    StoreData storeData = (StoreData) data.getSerializableExtra("Image");
                    ArrayList<StoreData> tempImageValuePassingList = new ArrayList();
                    // The images themselves come from the static tempImageValueList of
                    // Add_Attachment_Activity. They are copied out and the shared list is cleared,
                    // so the next attachment starts empty.
                    if (Add_Attachment_Activity.tempImageValueList != null && Add_Attachment_Activity.tempImageValueList.size() > 0) {
                        tempImageValuePassingList.addAll(Add_Attachment_Activity.tempImageValueList);
                        Add_Attachment_Activity.tempImageValueList.clear();
                    }

                    attachmentControlName = "";
                    // Identifies which image attribute the photo belongs to; it is the camera
                    // button's tag that was sent with the request.
                    attachmentControlName = (String) data.getStringExtra("AttachmentImageControlName");

                    for (int i = 0; i < tempImageValuePassingList.size(); i++) {
                        String encodedString = "";
                        // The string is read from the list entry only when the "Image" extra was
                        // present.
                        if (storeData != null) {
                            encodedString = ((StoreData) tempImageValuePassingList.get(i)).getStoreString();
                        }
                        byte[] decodedString = Base64.decode(encodedString, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                        byte[] image_Bytes = byteArrayOutputStream.toByteArray();
                        String imageString_ = Base64.encodeToString(image_Bytes, Base64.DEFAULT);
                        // The list is cleared and refilled on every pass, so after the loop
                        // imageStrings holds only the last image.
                        this.imageStrings.clear();
                        this.imageStrings.add(encodedString);
                        // The preview is tagged "IMG_" plus the control name and the camera button
                        // carries the bare control name, matching the views built in
                        // populateAttributes.
                        ImageView imageView = (ImageView) this.levelLayoutContainerLL.findViewWithTag("IMG_" + this.attachmentControlName);
                        ImageButton imageButton = (ImageButton) this.levelLayoutContainerLL.findViewWithTag(this.attachmentControlName);
                        if (imageView != null) {
                            if (this.imageStrings != null) {

                                BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                                imageView.setImageDrawable(background);
                                imageView.setVisibility(View.VISIBLE);
                                // The camera button stays disabled and greyed while a preview
                                // exists; onDeleteImageReturned re-enables it.
                                imageButton.setEnabled(false);
                                imageButton.setImageDrawable(getResources().getDrawable(R.drawable.cam48));
                                imageButton.setColorFilter(getResources().getColor(R.color.gray));
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays a slide-to-the-right transition as the screen closes, the reverse of the opening
        // slide used when launching other screens.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Dispatches three kinds of click: the map retrieve button by its id, a group header by its
     * "HeaderLevel" tag, and the contact tab by CONTACT_TAB_LEVEL.
     */
    @Override
    public void onClick(View view) {
        LinearLayout content;
        ImageView imageUp;
        if (view.getId() == R.id.mapLayout_RetrieveIB) {
            clickedCount = (clickedCount + 1);

            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            try {
                // Only the first tap since the last reset opens the picker. Exceptions for missing
                // or repairable Play Services are caught without any message to the user.
                if (clickedCount == 1) {
                    startActivityForResult(builder.build(this), PLACEPICKER);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            } catch (GooglePlayServicesRepairableException e) {

            } catch (GooglePlayServicesNotAvailableException e) {

            }
        } else if (view.getTag().equals(HEADER_LEVEL+view.getId())) {
            // The header's id is its group's attribute id, so the content and arrow tags are
            // rebuilt from it: id 42 gives "LevelContainerTag42" and "OpenCloseBtn42". They are
            // searched from the header's parent, the card's inner layout.
            String linearLayout_Content = LEVEL_CONTAINER + view.getId();
            View contentLevel = (View) view.getParent();
            content = contentLevel.findViewWithTag(linearLayout_Content);
            String btnOpenClose = OPEN_CLOSE_BTN + view.getId();
            imageUp = contentLevel.findViewWithTag(btnOpenClose);
            // Visible content is collapsed and gets a down arrow; collapsed content is expanded
            // and gets an up arrow.
            if (content.getVisibility() == View.VISIBLE) {
                content.setVisibility(View.GONE);
                imageUp.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp));
            } else if (content.getVisibility() == View.GONE) {
                content.setVisibility(View.VISIBLE);
                // Passes a focus request up the view hierarchy so an enclosing scrolling parent
                // can bring the expanded card into view.
                view.getParent().getParent().requestChildFocus(contentLevel, contentLevel);

                imageUp.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
            }

            Log.i("Level Clicked", view.getTag().toString());
        } else {
            // The contact tab arrow is a fixed view from the layout, so it is looked up by id
            // rather than by tag.
            if (view.getTag().equals(CONTACT_TAB_LEVEL)) {
                ImageView imageDown = (ImageView) findViewById(R.id.imgContactTabUpArrow);
                if (contactTabDetailsLL.getVisibility() == View.VISIBLE) {
                    contactTabDetailsLL.setVisibility(View.GONE);
                    imageDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp));
                } else if (contactTabDetailsLL.getVisibility() == View.GONE) {
                    contactTabDetailsLL.setVisibility(View.VISIBLE);
                    imageDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
                }
            }
        }
    }


    /**
     * Binds the fixed views, reads the intent and prepares the shared layout parameters. It then
     * starts the chain that loads values, attributes and contacts, and the save button stays
     * hidden until that chain has built the form.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details);
        Toolbar appToolbar = (Toolbar) findViewById(R.id.appToolBar);
        TextView toolbarTitle1 = appToolbar.findViewById(R.id.appToolBar_title1TV);
        RelativeLayout contactLayout = (RelativeLayout) findViewById(R.id.contactTabLL);

        levelLayoutContainerLL = (LinearLayout) findViewById(R.id.viewDetails_levelContainer);


        saveBtn = findViewById(R.id.viewDetails_saveBtn);

        contactTabDetailsLL = (LinearLayout) findViewById(R.id.contactTabDetailsLL);
        txtContactNameET = (EditText) findViewById(R.id.txtContactNameET);
        txtContactTelephoneET = (EditText) findViewById(R.id.txtContactTelephoneET);
        txtContactEmailIDET = (EditText) findViewById(R.id.txtContactEmailET);
        txtContactFaxET = (EditText) findViewById(R.id.txtContactFaxET);
        contactContainerCV = findViewById(R.id.viewDetails_ContactContainerCV);

        viewDetailsPB = findViewById(R.id.viewDetailsPB);

        // The translated toolbar title is replaced further down by the title passed in the intent.
        BaseFunction.translateToolbar(getApplicationContext(), (TextView) toolbarTitle1, "SC000_lbl_WBS");
        // TRANSLATING BUTTON
        BaseFunction.translateButton(getApplicationContext(), saveBtn, "SC014_btn_Save");

        // The application context serves generated views, while the ProgressDialog below is built
        // on the activity because a dialog needs an activity window.
        this.context = getApplicationContext();
        appThemeContext = new ContextThemeWrapper(context, R.style.AppTheme);
        Intent intent = getIntent();
        stringConstants = new StringConstants();
        entityWebServices = new EntityWebServices(this);
        objectWebServices = new ObjectWebServices(this);
        /*Start Set Up ProgressDialog*/
        progressDialog = new ProgressDialog(this);
        // The user cannot dismiss it, so it stays up until the save callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        /*End Set Up ProgressDialog*/
        setSupportActionBar(appToolbar);
        // Shows the up arrow, which onOptionsItemSelected maps to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView toolbarTitle2 = appToolbar.findViewById(R.id.appToolBar_title2TV);
        toolbarTitle2.setVisibility(View.GONE);

        // The contact tab shares the activity's click listener, which recognises it by this tag.
        contactLayout.setTag(CONTACT_TAB_LEVEL);
        contactLayout.setOnClickListener(this);


        // The service URL for listing and saving entities is read from these preferences.
        appPreferences = this.context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        //LOAD APPLICATION DATA
        entityID = Integer.parseInt(intent.getStringExtra("EntityId"));
        attrFamily = intent.getIntExtra(ATTRIBUTE_FAMILY, 0);
        requestCode = intent.getIntExtra("RequestCode", 0);
        // Like "EntityId", "ObjectID" must be a decimal string. Integer.parseInt throws
        // NumberFormatException on null or non-numeric text, so every caller has to pass both
        // extras.
        objectID = Integer.parseInt(intent.getStringExtra("ObjectID"));
        toolbarTitle = intent.getStringExtra(TOOLBAR_TITLE);
        intent.getStringExtra(TOOLBAR_SUBTITLE);
        toolbarTitle1.setText(toolbarTitle);

        clickedCount = 0;
        inflater = LayoutInflater.from(context);
        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();


        // Margins are set in raw pixels. These objects are reused by every generated view of the
        // same kind, so changing one changes them all.
        levelContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        levelContainerParams.setMargins(0, 0, 0, 0);
        attributesContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        attributesContainerParams.setMargins(8, 0, 8, 0);
        textViewContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textViewContainerParams.setMargins(16, 14, 0, 8);

        editTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        editTextParams.setMargins(8, 6, 8, 4);

        // Image buttons are a fixed 100 by 100 pixels, left-aligned and laid out left to right.
        imageButtonParams = new LinearLayout.LayoutParams(
                100,
                100);
        imageButtonParams.setMargins(20, 20, 0, 20);
        imageButtonParams.gravity = Gravity.LEFT;
        imageButtonParams.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);

        spinnerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        spinnerParams.setMargins(16, 8, 16, 32);

        LinearLayout.LayoutParams dateTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dateTextParams.setMargins(16, 16, 16, 0);

        // A 2-pixel full-width line used as the separator above each group's first attribute.
        borderViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                2);

        cardContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cardContainerParams.setMargins(0, 5, 0, 0);

        checkboxParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        checkboxParams.setMargins(8, 6, 8, 4);
        // families 0 and 12 are loaded as entities, 1 and 13 as objects; the attributes follow once the values are in
        if ((attrFamily == 0 || attrFamily == 12) && entityID > 0) {
            // For an entity family with an existing id, the entity's value maps are stored first.
            // The attribute list is requested only from this callback, so populateAttributes can
            // prefill every control.
            entityWebServices.GetEntityByID(attrFamily, entityID, false, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onEntityListReturned(List<Entity> entityList, int returnValue) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> results) {

                }

                @Override
                public void onGetEntityByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {
                    staticAttributesHashList = staticAttributesListData;
                    dynamicAttributesHashList = dynamicAttributesListData;
                    getAttributesList();
                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> values) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int totalRecordCount) {

                }

                @Override
                public void onSaveEntityReturned(boolean savedStatus, List<CustomDictionary> lst, int entityID, int attributeCount) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int returnValue) {

                }

                @Override
                public void onGetContactResultReturned(ObjectContacts returnObject) {

                }

                @Override
                public void onSaveContactsResultReturned(long value) {

                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> results) {

                }
            });
        } else if ((attrFamily == 1 || attrFamily == 13) && objectID > 0) {
            // Same order for an object family with an existing object: values first, then
            // attributes.
            objectWebServices.GetObjectByID(attrFamily, objectID, false, "0", new ObjectWebServices.ObjectWebServiceCommunicator() {
                @Override
                public void onSaveObjectReturned(List<CustomDictionary> updatedKeyValuePairs, int objectId) {

                }

                @Override
                public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList) {

                }

                @Override
                public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList, int totalCount) {

                }

                @Override
                public void onProductListReturned(List<Product> productList) {

                }

                @Override
                public void onProductsChecklistReturned(List<Product> productList) {

                }

                @Override
                public void onQuickInspectionCreated(int scheduleId, String referenceCode) {

                }

                @Override
                public void onGetObjectByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {
                    staticAttributesHashList = staticAttributesListData;
                    dynamicAttributesHashList = dynamicAttributesListData;
                    getAttributesList();
                }
            });
        } else {
            // A zero id, or any family other than 0, 1, 12 and 13, builds the form with the empty
            // maps set at declaration, so every control starts blank.
            getAttributesList();
        }

        // Saves the form. Validation runs first, and each attribute's value is then read from its
        // tagged control into the static or dynamic map according to its column type. Attributes
        // whose column type is neither "S" nor "D" are left out, as are data types with no branch
        // here.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ValidateMandatoryFeilds()) {
                    int successCount = 0;
                    Map<String, String> staticAttributesListData = new HashMap<>();
                    Map<String, String> dynamicAttributesListData = new HashMap<>();
                    for (Attributes attributesList : lstAttributes) {
                        List<Attributes> lstAttributesList = attributesList.getAttributesList();
                        for (Attributes attributesObj : lstAttributesList) {

                            // Text and number fields store their text unchanged, including an
                            // empty string.
                            if (InspectionStatusHelper.isAttributeType(attributesObj, "T")) {
                                TextView textView = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                if (attributesObj.getColumnType().equals("S")) {
                                    staticAttributesListData.put(attributesObj.getControlName(), textView.getText().toString());
                                } else if (attributesObj.getColumnType().equals("D")) {
                                    dynamicAttributesListData.put(attributesObj.getControlName(), textView.getText().toString());
                                }
                            } else if (InspectionStatusHelper.isAttributeType(attributesObj, "N")) {
                                TextView textView = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                if (attributesObj.getColumnType().equals("S")) {
                                    staticAttributesListData.put(attributesObj.getControlName(), textView.getText().toString());
                                } else if (attributesObj.getColumnType().equals("D")) {
                                    dynamicAttributesListData.put(attributesObj.getControlName(), textView.getText().toString());
                                }
                            } else if (InspectionStatusHelper.isAttributeType(attributesObj, "B")) {
                                // Check boxes store String.valueOf(isChecked()), so the value is
                                // "true" or "false".
                                CheckBox checkBox = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                if (attributesObj.getColumnType().equals("S")) {
                                    staticAttributesListData.put(attributesObj.getControlName(), String.valueOf(checkBox.isChecked()));
                                } else if (attributesObj.getColumnType().equals("D")) {
                                    dynamicAttributesListData.put(attributesObj.getControlName(), String.valueOf(checkBox.isChecked()));
                                }

                            } else if (InspectionStatusHelper.isAttributeType(attributesObj, "D")) {
                                // A date is stored only when the field text parses with the
                                // dd/MM/yyyy pattern, and the map receives the field text itself.
                                // Text that fails to parse is logged and left out of both maps.
                                TextView dateText = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                String date;
                                if (!dateText.getText().toString().equals("")) {
                                    String dateFromString = dateText.getText().toString();
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");//Input
                                    SimpleDateFormat to_date = new SimpleDateFormat("yyyy-MM-dd");//Output
                                    try {
                                        date = to_date.format(sdf.parse(dateFromString));
                                        if (attributesObj.getColumnType().equals("S")) {
                                            staticAttributesListData.put(attributesObj.getControlName(), dateText.getText().toString());
                                        } else if (attributesObj.getColumnType().equals("D")) {
                                            dynamicAttributesListData.put(attributesObj.getControlName(), dateText.getText().toString());
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }


                            } else if (InspectionStatusHelper.isAttributeType(attributesObj, "L")) {

                                // An entity selection always goes to the static map and a
                                // checklist selection always to the dynamic map, whatever the
                                // column type. Only Lookup selections follow the "S"/"D" rule.
                                Spinner spinnerControl = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                if (spinnerControl.getSelectedItem() instanceof Entity) {
                                    Entity selectedEntity = (Entity) (spinnerControl.getSelectedItem());
                                    staticAttributesListData.put(attributesObj.getControlName(), String.valueOf(selectedEntity.getEntityId()));
                                } else if (spinnerControl.getSelectedItem() instanceof Checklist) {
                                    Checklist selectedChecklist = (Checklist) (spinnerControl.getSelectedItem());
                                    dynamicAttributesListData.put(attributesObj.getControlName(), String.valueOf(selectedChecklist.getChecklistId()));
                                } else if (spinnerControl.getSelectedItem() instanceof Lookup) {
                                    Lookup lookup = (Lookup) (spinnerControl.getSelectedItem());
                                    if (attributesObj.getColumnType().equals("S")) {
                                        staticAttributesListData.put(attributesObj.getControlName(), String.valueOf(lookup.getValue()));
                                    } else if (attributesObj.getColumnType().equals("D")) {
                                        dynamicAttributesListData.put(attributesObj.getControlName(), String.valueOf(lookup.getValue()));

                                    }
                                }

                            } else if (InspectionStatusHelper.isAttributeType(attributesObj, StringConstants.LIST_ATTRIBUTE_MULTISELECT_TYPE)) {

                                Spinner inspectionListSelectedSP = (Spinner) levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                String selectedItemValue = "";

                                Lookup lookupObj1 = (Lookup) inspectionListSelectedSP.getSelectedItem();
                                if (lookupObj1 != null) {

                                    lookupObj1.setChecked(true);
                                    // When the "all" item is chosen and lookupList has more than
                                    // one entry, each other lookup ends up checked only if its
                                    // value is in selectedLookupList; with an empty
                                    // selectedLookupList they all stay checked. With values 3 and
                                    // 5 and selectedLookupList holding 5, item 3 ends unchecked
                                    // and item 5 checked.
                                    if (lookupObj1.getValue() == stringConstants.CONSTANT_ALL && lookupList.size() > 1) {
                                        if (lookupObj1.getChecked()) {
                                            for (Lookup lookup : lookupList) {
                                                if (lookup.getValue() != stringConstants.CONSTANT_ALL) {
                                                    lookup.setChecked(true);
                                                    if (selectedLookupList != null) {
                                                        for (int lookupId : selectedLookupList) {
                                                            lookup.setChecked(false);
                                                            if (lookupId == lookup.getValue()) {
                                                                lookup.setChecked(true);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Every checked item adds its value and a comma, so checked
                                    // values 5 and 7 give "5,7,".
                                    for (Lookup lookup : lookupList) {
                                        if (lookup.getChecked()) {
                                            selectedItemValue += String.valueOf(lookup.getValue()) + ",";
                                        }
                                    }
                                }
                                dynamicAttributesListData.put(attributesObj.getControlName(), selectedItemValue);

                            } else if (InspectionStatusHelper.isAttributeType(attributesObj, "O")) {
                                // The object and its type are saved together in the static map as
                                // "objectId-typeId": object 12 of type 3 gives "12-3". Nothing is
                                // stored when no object is chosen, and this local objectID hides
                                // the field of the same name.
                                Spinner spinnerObject = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName() + "_Object");
                                int objectID = ((Lookup) spinnerObject.getSelectedItem()).getValue(), objectType = stringConstants.LOOKUPCOMPLETE_ATTRIBUTE_LOOKUPTYPEID;
                                objectType = ((Lookup) (((Spinner) levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName() + "_ObjectType")).getSelectedItem())).getValue();
                                if (objectID > 0) {
                                    staticAttributesListData.put(attributesObj.getControlName(), objectID + "-" + objectType);
                                }
                            } else if (InspectionStatusHelper.isAttributeType(attributesObj, "M")) {
                                // Coordinates are saved as "latitude|longitude", such as
                                // "38.7|-9.1", or as "" when the form has no map fields.
                                // populateAttributes splits the same format on load.
                                String latitudeLongtitude = "";

                                if (latitudeET != null && longitudeET != null) {
                                    latitudeLongtitude = latitudeET.getText().toString() + "|" + longitudeET.getText().toString();
                                }
                                if (attributesObj.getColumnType().equals("S")) {
                                    staticAttributesListData.put(attributesObj.getControlName(), latitudeLongtitude);
                                } else if (attributesObj.getColumnType().equals("D")) {
                                    dynamicAttributesListData.put(attributesObj.getControlName(), latitudeLongtitude);
                                }

                            } else if (InspectionStatusHelper.isAttributeType(attributesObj, "I")) {
                                ImageView imageView = (ImageView) levelLayoutContainerLL.findViewWithTag("IMG_" + attributesObj.getControlName());
                                String encodedString = "";
                                // Only the first image is taken and the list is then cleared. If
                                // the form has several image attributes, the first one walked
                                // receives the image and the rest get "".
                                if (imageStrings != null && imageStrings.size() > 0) {
                                    encodedString = imageStrings.get(0);
                                    imageStrings.clear();
                                }
                                if (attributesObj.getColumnType().equals("S")) {
                                    staticAttributesListData.put(attributesObj.getControlName(), encodedString);
                                } else if (attributesObj.getColumnType().equals("D")) {
                                    dynamicAttributesListData.put(attributesObj.getControlName(), encodedString);
                                }
                            }
                        }
                    }
                    // A save is sent when an existing entity has static values or when any dynamic
                    // value exists. With id 0 and only static values, the no-changes message is
                    // shown instead.
                    if ((entityID > 0 && staticAttributesListData.size() > 0) || dynamicAttributesListData.size() > 0) {
                        progressDialog.setMessage("Saving...");
                        progressDialog.show();
                        entityWebServices.saveEntity(appPreferences.getString(MainActivity.SERVICE_URL, ""), entityID, objectID, staticAttributesListData, dynamicAttributesListData, MainActivity.ACTIVE_USER_ID, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, new EntityWebServices.EntityWebServiceCommunicator() {


                            @Override
                            public void onSaveAttributesValuesReturned(int returnValue) {
                            }


                            @Override
                            public void onEntityListReturned(List<Entity> entityList, int returnValue) {

                            }

                            @Override
                            public void onGetAttributeListReturned(List<Attributes> results) {

                            }

                            @Override
                            public void onGetEntityByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {

                            }

                            @Override
                            public void onDynamicAttributesValuesReturned(Map<String, String> values) {

                            }

                            @Override
                            public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int totalRecordCount) {

                            }

                            @Override
                            public void onSaveEntityReturned(boolean savedStatus, List<CustomDictionary> lst, int entityID, int attributeCount) {

                                // The dialog is dismissed on both outcomes, and no result is set
                                // when the save fails.
                                if (savedStatus) {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, stringConstants.CONSTANT_ENTITY_UPDATED_SUCCESSFULLY, Toast.LENGTH_SHORT).show();
                                    // The caller's request code is the result, so the object list
                                    // (code 2) reloads when this screen is left.
                                    setResult(requestCode);

                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(context, stringConstants.ERROR_UNABLE_TO_UPDATE_ENTITY, Toast.LENGTH_SHORT).show();
                                }
                            }


                            @Override
                            public void onGetContactResultReturned(ObjectContacts returnObject) {

                            }

                            @Override
                            public void onSaveContactsResultReturned(long value) {

                            }

                            @Override
                            public void onSyncTableRetrieved(List<RefreshTables> results) {

                            }
                        });
                    } else {
                        Toast.makeText(context, stringConstants.ERROR_NO_CHANGES_TO_SAVE, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Keeps the soft keyboard closed when the screen opens, even though the generated fields
        // can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Reacts to spinner selections in three ways. An entity spinner in an object family prefills
     * address-like fields and reloads the object spinners. The object spinner (id 95) selects the
     * matching object type, and the object-type spinner (id 8) filters the object list. The tag
     * test matches any tag containing "ID_PI_Entity", including "ID_PI_EntityType".
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        if (adapterView.getTag().toString().contains("ID_PI_Entity") && (attrFamily == 1 || attrFamily == 13)) {
            // Whatever entity is chosen is looked up, the placeholder with id "0" included, so the
            // id must be numeric for the parse below.
            Entity entityObj = (Entity) adapterView.getItemAtPosition(i);
            entityWebServices.GetEntityByID(attrFamily, Long.parseLong(entityObj.getEntityId()), false, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onEntityListReturned(List<Entity> entityList, int returnValue) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> results) {

                }

                @Override
                public void onGetEntityByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {
                    // For each text attribute, a fragment of its control name decides which stored
                    // keys are copied. The checks run in order, so a name containing both
                    // "Addresses" and "Location" is handled as an address. Values equal to the
                    // text "null" are skipped, and when several keys match, the last one iterated
                    // is left in the field.
                    for (Attributes attributesList : lstAttributes) {
                        List<Attributes> lstAttributesList = attributesList.getAttributesList();
                        for (Attributes attributesObj : lstAttributesList) {
                            if (InspectionStatusHelper.isAttributeType(attributesObj, "T")) {
                                if (attributesObj.getControlName().contains("Addresses")) {
                                    for (Map.Entry<String, String> m : staticAttributesListData.entrySet()) {
                                        if (m.getKey().toString().contains("Address") && !(m.getValue().toString().equals("null"))) {

                                            EditText textView = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                            textView.setText(m.getValue().toString());
                                        }
                                    }
                                } else if (attributesObj.getControlName().contains("Location")) {
                                    for (Map.Entry<String, String> m : staticAttributesListData.entrySet()) {
                                        if (m.getKey().toString().contains("Location") && !(m.getValue().toString().equals("null"))) {

                                            EditText textView = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                            textView.setText(m.getValue().toString());
                                        }
                                    }
                                } else if (attributesObj.getControlName().contains("Floor")) {
                                    for (Map.Entry<String, String> m : staticAttributesListData.entrySet()) {
                                        if (m.getKey().toString().contains("Floor") && !(m.getValue().toString().equals("null"))) {

                                            EditText textView = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                            textView.setText(m.getValue().toString());
                                        }
                                    }
                                } else if (attributesObj.getControlName().contains("PostalCode")) {
                                    for (Map.Entry<String, String> m : staticAttributesListData.entrySet()) {
                                        // Unlike the other fragments, postal codes match only keys
                                        // containing the full "ID_PI_PostalCode" name.
                                        if (m.getKey().toString().contains("ID_PI_PostalCode") && !(m.getValue().toString().equals("null"))) {

                                            EditText textView = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                            textView.setText(m.getValue().toString());
                                        }
                                    }
                                } else if (attributesObj.getControlName().contains("Block")) {
                                    for (Map.Entry<String, String> m : staticAttributesListData.entrySet()) {
                                        if (m.getKey().toString().contains("Block") && !(m.getValue().toString().equals("null"))) {

                                            EditText textView = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                            textView.setText(m.getValue().toString());
                                        }
                                    }
                                } else if (attributesObj.getControlName().contains("DoorNo")) {
                                    for (Map.Entry<String, String> m : staticAttributesListData.entrySet()) {
                                        if (m.getKey().toString().contains("DoorNo") && !(m.getValue().toString().equals("null"))) {

                                            EditText textView = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                            textView.setText(m.getValue().toString());
                                        }
                                    }
                                } else if (attributesObj.getControlName().contains("GEOLocation")) {
                                    for (Map.Entry<String, String> m : staticAttributesListData.entrySet()) {

                                        if (m.getKey().toString().contains("Latitude") && !(m.getValue().toString().equals("null")))
                                            latitudeET.setText(m.getValue().toString());
                                        else if (m.getKey().toString().contains("Longitude") && !(m.getValue().toString().equals("null")))
                                            longitudeET.setText(m.getValue().toString());

                                    }
                                }
                            }


                        }
                    }
                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> values) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int totalRecordCount) {

                }

                @Override
                public void onSaveEntityReturned(boolean savedStatus, List<CustomDictionary> lst, int entityID, int attributeCount) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int returnValue) {

                }

                @Override
                public void onGetContactResultReturned(ObjectContacts returnObject) {

                }

                @Override
                public void onSaveContactsResultReturned(long value) {

                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> results) {

                }
            });

            // Loads the chosen entity's objects into the object spinner of every "O" attribute and
            // replaces lstObjects, so later type filtering works on this entity's objects.
            entityWebServices.GetParentObjectItems(Integer.parseInt(entityObj.getEntityId()), 0, 0, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onEntityListReturned(List<Entity> entityList, int returnValue) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> results) {

                }

                @Override
                public void onGetEntityByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {

                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> values) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int totalRecordCount) {

                    for (Attributes attributesList : lstAttributes) {
                        List<Attributes> lstAttributesList = attributesList.getAttributesList();
                        for (Attributes attributesObj : lstAttributesList) {

                            if (InspectionStatusHelper.isAttributeType(attributesObj, "O")) {
                                Spinner spinner = levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName() + "_Object");
                                if (spinner != null) {
                                    ArrayAdapter<Lookup> dataAdapter = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout, (ArrayList<Lookup>) lookups);
                                    lstObjects = lookups;
                                    dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                    spinner.setAdapter(dataAdapter);
                                }

                            }
                        }
                    }
                }

                @Override
                public void onSaveEntityReturned(boolean savedStatus, List<CustomDictionary> lst, int entityID, int attributeCount) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int returnValue) {

                }

                @Override
                public void onGetContactResultReturned(ObjectContacts returnObject) {

                }

                @Override
                public void onSaveContactsResultReturned(long value) {

                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> results) {

                }
            });
        } else if (adapterView.getId() == Integer.parseInt("95")) {
            // object chosen: select its object type in the sibling spinner
            Lookup selectedObject = (Lookup) adapterView.getItemAtPosition(i);
            // Value 0 is the unselected entry and leaves the type spinner unchanged.
            if (selectedObject.getValue() > 0) {
                Lookup objectTypeLookup = new Lookup();
                if (lstObjectTypes != null) {
                    ArrayList<Lookup> objectTypes = (ArrayList<Lookup>) lstObjectTypes;
                    // getAttribute1() holds the object's type id as a decimal string; when several
                    // types share that id, the last one is used.
                    for (Lookup objectType : lstObjectTypes) {
                        if (Integer.parseInt(selectedObject.getAttribute1()) == objectType.getValue()) {
                            objectTypeLookup = objectType;
                        }
                    }
                    // This adapter only serves to find the position of the matching type within
                    // lstObjectTypes.
                    ArrayAdapter<Lookup> dataAdapter = new ArrayAdapter<>(context, R.layout.edit_spinner_layout, objectTypes);
                    dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                    // The sibling's tag is rebuilt from the first two underscore-separated parts
                    // of this tag. A control name "PI_Obj" gives tag "PI_Obj_Object", parts "PI",
                    // "Obj" and "Object", and sibling "PI_Obj_ObjectType". The rebuild therefore
                    // holds only for control names with exactly one underscore.
                    String[] tagParts = adapterView.getTag().toString().split("_");
                    ((Spinner) levelLayoutContainerLL.findViewWithTag(tagParts[0] + "_" + tagParts[1] + "_ObjectType"))
                            .setSelection(dataAdapter.getPosition(objectTypeLookup));
                    Log.i("ObjectType Spinner :", objectTypeLookup.getDescription());
                }
            }
        } else if (adapterView.getId() == Integer.parseInt("8")) {
            // object type chosen: narrow the object spinner to that type
            Lookup selectedObjectType = (Lookup) adapterView.getItemAtPosition(i);
            // A type above 0 narrows the object spinner to objects whose attribute1 equals it:
            // type 3 over objects of types 3, 4 and 3 leaves two. Choosing the unselected type
            // restores the full lstObjects once it has been loaded.
            if (selectedObjectType.getValue() > 0) {
                ArrayList<Lookup> filteredObjects = new ArrayList<>();
                if (lstObjects != null) {
                    for (Lookup lookup : lstObjects) {
                        if (selectedObjectType.getValue() == Integer.parseInt(lookup.getAttribute1())) {
                            filteredObjects.add(lookup);
                        }
                    }
                }
                ArrayAdapter<Lookup> dataAdapter = new ArrayAdapter<>(context, R.layout.edit_spinner_layout, filteredObjects);
                dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                String[] tagParts = adapterView.getTag().toString().split("_");
                ((Spinner) levelLayoutContainerLL.findViewWithTag(tagParts[0] + "_" + tagParts[1] + "_Object")).setAdapter(dataAdapter);
            } else if (lstObjects != null) {
                ArrayAdapter<Lookup> dataAdapter = new ArrayAdapter<>(context, R.layout.edit_spinner_layout, lstObjects);
                dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                String[] tagParts = adapterView.getTag().toString().split("_");
                ((Spinner) levelLayoutContainerLL.findViewWithTag(tagParts[0] + "_" + tagParts[1] + "_Object")).setAdapter(dataAdapter);
            }
        }
    }

    /**
     * The toolbar up arrow behaves like the back button, including its closing transition.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Builds one attribute's block in the given group layout: a label row, marked when mandatory,
     * and one control chosen by data type. The control is tagged with the control name so later
     * code can find it. Controls are prefilled from the static map for column type "S" or the
     * dynamic map for "D".
     */
    @SuppressLint("NewApi")
    public void populateAttributes(final Map<String, String> staticAttributesListData, final Map<String, String> dynamicAttributesListData, Attributes attributesObj, final LinearLayout linearLayout) {


        LinearLayout attributeContainerLL = new LinearLayout(this.context);
        attributeContainerLL.setOrientation(LinearLayout.VERTICAL);
        attributeContainerLL.setLayoutParams(attributesContainerParams);

        final Typeface typeFace = ResourcesCompat.getFont(getApplicationContext(), R.font.open_sans);

        LinearLayout headerLL = new LinearLayout(this.context);
        headerLL.setOrientation(LinearLayout.HORIZONTAL);
        headerLL.setTag(ATTRIBUTE_CONTAINER + attributesObj.getControlName());
        headerLL.setBackgroundColor(getResources().getColor(R.color.textPrimary));
        headerLL.setGravity(Gravity.CENTER);

        TextView textView = new TextView(appThemeContext);
        // The label and its control share the attribute id, so controls are located by tag rather
        // than by id throughout this class.
        textView.setId(attributesObj.getAttributeId());
        textView.setTag(ATTRIBUTE_DISPLAY_TEXT + attributesObj.getControlName());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setBackgroundColor(getResources().getColor(R.color.textPrimary));
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setTypeface(typeFace);
        if (attributesObj.IsMandatory()) {
            textView.setText(BaseFunction.buildMandatoryString(attributesObj.getDisplayText()));
        } else {
            textView.setText(attributesObj.getDisplayText());
        }
        textView.setLayoutParams(textViewContainerParams);
        textView.setPadding(0, 4, 0, 0);
        headerLL.setPadding(0, 0, 0, 0);
        headerLL.addView(textView);

        attributeContainerLL.addView(headerLL);
        // The text type is read from the raw, trimmed data type; the other types go through
        // InspectionStatusHelper.isAttributeType.
        if (attributesObj.getDataType().trim().equals("T")) {


            EditText editText = new EditText(new ContextThemeWrapper(context, R.style.BasicEditTextStyle));
            editText.setLayoutParams(editTextParams);
            editText.setId(attributesObj.getAttributeId());
            editText.setTag(attributesObj.getControlName());

            editText.setTypeface(typeFace);

            // A max length of 0 or less leaves the field without a length filter.
            if (attributesObj.getMaxLength() > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(attributesObj.getMaxLength())});

            }
            editText.setSingleLine(true);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            editText.setTextColor(getResources().getColor(R.color.black3));
            editText.setPadding(16, 8, 0, 24);


            if (attributesObj.getColumnType().equals("S")) {
                if (staticAttributesListData.size() > 0 && (staticAttributesListData.get(attributesObj.getControlName())) != null) {

                    // An empty stored value or the text "null" in any letter case leaves the field
                    // blank.
                    if (!(staticAttributesListData.get(attributesObj.getControlName()).equals("")) && !(staticAttributesListData.get(attributesObj.getControlName()).equalsIgnoreCase("null")))
                        editText.setText(staticAttributesListData.get(attributesObj.getControlName()));
                }
            } else if (attributesObj.getColumnType().equals("D")) {
                if (dynamicAttributesListData.size() > 0 && (dynamicAttributesListData.get(attributesObj.getControlName())) != null) {
                    if (!(dynamicAttributesListData.get(attributesObj.getControlName()).equals("")) && !(dynamicAttributesListData.get(attributesObj.getControlName()).equalsIgnoreCase("null")))
                        editText.setText(dynamicAttributesListData.get(attributesObj.getControlName()));
                }

            }


            attributeContainerLL.addView(editText);
        } else if (InspectionStatusHelper.isAttributeType(attributesObj, "B")) {
            // Check boxes are prefilled with Boolean.parseBoolean. Only "true", in any letter
            // case, ticks the box, and any other non-empty value leaves it clear.
            CheckBox checkBox = new CheckBox(new ContextThemeWrapper(context, R.style.MyCheckBoxStyle));
            checkBox.setLayoutParams(checkboxParams);
            checkBox.setId(attributesObj.getAttributeId());
            checkBox.setTag(attributesObj.getControlName());

            checkBox.setTypeface(typeFace);
            if (attributesObj.getMaxLength() > 0) {
                checkBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(attributesObj.getMaxLength())});

            }
            checkBox.setSingleLine(true);
            checkBox.setPadding(16, 8, 0, 24);
            if (attributesObj.getColumnType().equals("S")) {
                if (staticAttributesListData.size() > 0 && (staticAttributesListData.get(attributesObj.getControlName())) != null) {

                    if (!(staticAttributesListData.get(attributesObj.getControlName()).equals("")))
                        checkBox.setChecked(Boolean.parseBoolean(staticAttributesListData.get(attributesObj.getControlName())));
                }
            } else if (attributesObj.getColumnType().equals("D")) {
                if (dynamicAttributesListData.size() > 0 && (dynamicAttributesListData.get(attributesObj.getControlName())) != null) {
                    if (!(dynamicAttributesListData.get(attributesObj.getControlName()).equals("")))
                        checkBox.setChecked(Boolean.parseBoolean(dynamicAttributesListData.get(attributesObj.getControlName())));
                }

            }
            attributeContainerLL.addView(checkBox);
        } else if (InspectionStatusHelper.isAttributeType(attributesObj, "N")) {


            EditText editText = new EditText(new ContextThemeWrapper(context, R.style.BasicEditTextStyle));
            editText.setLayoutParams(editTextParams);
            editText.setId(attributesObj.getAttributeId());
            editText.setTag(attributesObj.getControlName());

            editText.setTypeface(typeFace);
            if (attributesObj.getMaxLength() > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(attributesObj.getMaxLength())});

            }
            editText.setSingleLine(true);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Number fields use a number keyboard but keep the value as text, which is what
            // validation and save read.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setTextColor(getResources().getColor(R.color.black3));
            editText.setPadding(16, 8, 0, 24);

            if (attributesObj.getColumnType().equals("S")) {
                if (staticAttributesListData.size() > 0 && (staticAttributesListData.get(attributesObj.getControlName())) != null) {

                    if (!(staticAttributesListData.get(attributesObj.getControlName()).equals("")) && !(staticAttributesListData.get(attributesObj.getControlName()).equalsIgnoreCase("null")))
                        editText.setText(staticAttributesListData.get(attributesObj.getControlName()));
                }
            } else if (attributesObj.getColumnType().equals("D")) {
                if (dynamicAttributesListData.size() > 0 && (dynamicAttributesListData.get(attributesObj.getControlName())) != null) {
                    if (!(dynamicAttributesListData.get(attributesObj.getControlName()).equals("")) && !(dynamicAttributesListData.get(attributesObj.getControlName()).equalsIgnoreCase("null")))
                        editText.setText(dynamicAttributesListData.get(attributesObj.getControlName()));
                }

            }


            attributeContainerLL.addView(editText);
        } else if (InspectionStatusHelper.isAttributeType(attributesObj, "D")) {
            // Date fields show dd/MM/yyyy and are not focusable. A tap opens a DatePickerDialog
            // starting at today, and the chosen day is written back in the same pattern.
            EditText calendarView;
            try {

                final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                calendarView = new EditText(appThemeContext);
                calendarView.setLayoutParams(editTextParams);
                calendarView.setId(attributesObj.getAttributeId());
                calendarView.setTag(attributesObj.getControlName());
                calendarView.setSingleLine(true);
                calendarView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                calendarView.setTextColor(getResources().getColor(R.color.black3));
                calendarView.setTypeface(typeFace);

                calendarView.setPadding(16, 8, 0, 24);
                calendarView.setFocusable(false);
                final EditText finalCalendarView = calendarView;
                calendarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Calendar currentDate = Calendar.getInstance();
                        int mYear = currentDate.get(Calendar.YEAR), mMonth = currentDate.get(Calendar.MONTH), mDay = currentDate.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(ViewDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar newDate = Calendar.getInstance();
                                // DatePicker months are zero-based like Calendar's, so they pass
                                // through unchanged.
                                newDate.set(year, monthOfYear, dayOfMonth);
                                finalCalendarView.setText(sdf.format(newDate.getTime()));
                            }

                        }, mYear, mMonth, mDay);
                        datePickerDialog.show();
                    }
                });

                // The field is added before prefilling, so a stored value that fails to parse
                // still leaves an empty date field in the form.
                attributeContainerLL.addView(calendarView);
                if (attributesObj.getColumnType().equals("S")) {
                    if (staticAttributesListData.size() > 0 && (staticAttributesListData.get(attributesObj.getControlName())) != null) {
                        final SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
                        String dOB = staticAttributesListData.get(attributesObj.getControlName());
                        // The stored value is cut at "T", parsed as yyyy-MM-dd and shown as
                        // dd/MM/yyyy. In this static branch an empty or "null" value fails to
                        // parse and is caught below, leaving the field blank.
                        Date date = sdfDestination.parse(dOB.split("T")[0]);
                        calendarView.setText(sdf.format(date));
                    }
                } else if (attributesObj.getColumnType().equals("D")) {
                    if (dynamicAttributesListData.size() > 0 && (dynamicAttributesListData.get(attributesObj.getControlName())) != null) {
                        if (!(dynamicAttributesListData.get(attributesObj.getControlName()).equals("")) && !(dynamicAttributesListData.get(attributesObj.getControlName()).equals("null"))) {
                            final SimpleDateFormat sdfDestination = new SimpleDateFormat("yyyy-MM-dd");
                            String dOB = dynamicAttributesListData.get(attributesObj.getControlName());
                            Date date = sdfDestination.parse(dOB.split("T")[0]);
                            calendarView.setText(sdf.format(date));
                        }
                    }

                }
            } catch (ParseException e) {
            }

        } else {
            // Image attributes get two buttons in a row. The camera button is tagged with the
            // control name and opens the photo editor. The hidden preview is tagged "IMG_" plus
            // the control name and opens the image carousel.
            if (InspectionStatusHelper.isAttributeType(attributesObj, "I")) {
                LinearLayout imageBtnContainerLL = new LinearLayout(ViewDetailsActivity.this);
                ImageButton imageButton1 = new ImageButton(this.context);
                imageButton1.setLayoutParams(imageButtonParams);
                imageButton1.setId(attributesObj.getAttributeId());
                imageButton1.setTag(attributesObj.getControlName());
                imageButton1.setClickable(true);
                imageButton1.setForegroundGravity(Gravity.LEFT);
                imageButton1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                imageButton1.setImageDrawable(getResources().getDrawable(R.drawable.cam48));
                imageButton1.setColorFilter(getResources().getColor(R.color.questionHeader));
                imageBtnContainerLL.addView(imageButton1);
                imageButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PhotoEditorActivity.class);
                        intent.putExtra("Mode", 0);
                        // The editor is told how many of three images remain: with one image
                        // already held it receives 2, with none it receives 3.
                        if (imageStrings != null && imageStrings.size() > 0)
                            intent.putExtra("AttachmentImageCountForNc", (3 - imageStrings.size()));
                        else
                            intent.putExtra("AttachmentImageCountForNc", 3);
                        String attachControlName = "";
                        try {
                            attachControlName = String.valueOf(view.getTag());
                        } catch (Exception ex) {

                        }
                        intent.putExtra("AttachmentImageControlName", attachControlName);
                        // Request code 100 is sent, but onActivityResult recognises the returned
                        // image by result code 103.
                        startActivityForResult(intent, 100);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
                final ImageButton imageButton2 = new ImageButton(this.context);
                imageButton2.setId(attributesObj.getAttributeId());
                imageButton2.setLayoutParams(imageButtonParams);
                imageButton2.setTag("IMG_" + attributesObj.getControlName());
                imageButton2.setClickable(true);
                imageButton2.setVisibility(View.GONE);
                imageBtnContainerLL.addView(imageButton2);
                attributeContainerLL.addView(imageBtnContainerLL);
                imageButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CarouselSlideDialog carouselSlideDialog = CarouselSlideDialog.newInstance();
                        // The carousel shows imageStrings and reports deletions back to
                        // onDeleteImageReturned on this activity.
                        carouselSlideDialog.setImage(imageStrings);
                        carouselSlideDialog.setListener(context, false, false, ViewDetailsActivity.this);
                        carouselSlideDialog.setAttachmentScreenName("EntityScreen");
                        carouselSlideDialog.show(getFragmentManager(), "CarouselSlideDialog");

                    }
                });
                // A stored base64 image is decoded into the preview, which then becomes visible.
                // imageStrings is replaced by that one string, and attachmentControlName is set so
                // later deletion and attachment target this attribute.
                if (attributesObj.getColumnType().equals("S") || attributesObj.getColumnType().equals("D")) {
                    if (staticAttributesListData.size() > 0 && (staticAttributesListData.get(attributesObj.getControlName())) != null && !(staticAttributesListData.get(attributesObj.getControlName()).equals(""))) {

                        String b64StringImage = null;
                        try {
                            b64StringImage = staticAttributesListData.get(attributesObj.getControlName());

                        } catch (Exception ex) {

                        }

                        if (b64StringImage != null) {
                            byte[] decodedString = Base64.decode(b64StringImage, Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            byte[] image_Bytes = byteArrayOutputStream.toByteArray();
                            String imageString_ = Base64.encodeToString(image_Bytes, Base64.DEFAULT);
                            imageStrings.clear();
                            this.imageStrings.add(b64StringImage);
                            if (this.imageStrings != null) {

                                BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                                attachmentControlName = attributesObj.getControlName();
                                imageButton2.setImageDrawable(background);
                                imageButton2.setVisibility(View.VISIBLE);
                                imageButton1.setImageDrawable(getResources().getDrawable(R.drawable.cam48));
                            } else {
                                imageButton2.setVisibility(View.GONE);
                            }
                        } else {
                            imageButton2.setVisibility(View.GONE);
                            imageButton1.setEnabled(false);
                            imageButton1.setImageDrawable(getResources().getDrawable(R.drawable.cam48));
                            imageButton1.setColorFilter(getResources().getColor(R.color.gray));
                        }
                    }
                }


            } else if (InspectionStatusHelper.isAttributeType(attributesObj, "L")) {
                // "L" attributes become a spinner that starts with this activity's item listener.
                // When the screen was opened for an object, an entity spinner is disabled and
                // drawn with the disabled border, so the linked entity can't be changed.
                spinnerControlCount += 1;
                Spinner spinnerControl = new Spinner(appThemeContext);
                spinnerControl.setLayoutParams(spinnerParams);
                spinnerControl.setPadding(0, 0, 0, 0);
                spinnerControl.setId(attributesObj.getAttributeId());
                spinnerControl.setTag(attributesObj.getControlName());
                spinnerControl.setOnItemSelectedListener(this);
                spinnerControl.setOnTouchListener(this);
                if (attributesObj.getControlName().contains("ID_PI_EntityType")) {
                    spinnerControl.setBackground(getResources().getDrawable(R.drawable.custom_spinner_border));

                } else if (attributesObj.getControlName().contains("ID_PI_Entity") && objectID > 0) {
                    spinnerControl.setBackground(getResources().getDrawable(R.drawable.custom_spinner_border_disable));
                    spinnerControl.setEnabled(false);
                } else {
                    spinnerControl.setBackground(getResources().getDrawable(R.drawable.custom_spinner_border));
                }
                // This attribute's whole block is hidden, but its spinner still exists and is
                // still read by validation and save.
                if (attributesObj.getControlName().contains("NaturezaId_CH_tblMastNatureza")) {
                    attributeContainerLL.setVisibility(View.GONE);
                }

                attributeContainerLL.addView(spinnerControl);

                // With an internal table the spinner is filled with the entities that table
                // returns. Otherwise a non-zero lookup id picks one of three loaders below, and
                // with neither, nothing is loaded.
                if (attributesObj.getInternalTableId() != 0) {
                    entityWebServices.GetInternalLookUpByID(attributesObj.getInternalTableId(), new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onEntityListReturned(List<Entity> entityList, int returnValue) {
                            if (entityList != null && entityList.size() > 0) {
                                ArrayAdapter<Entity> dataAdapter = new ArrayAdapter<>(context, R.layout.edit_spinner_layout, entityList);
                                dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                spinnerControl.setAdapter(dataAdapter);
                                Log.i("Spinner Loadcount : ", String.valueOf(spinnerLoadedCount));
                                // In family 13 no stored entity is selected.
                                if (attributesObj.getControlName().contains("ID_PI_Entity") && attrFamily == 13) {

                                } else if (attributesObj.getControlName().contains("ID_PI_Entity") && attrFamily == 0) {

                                    // In families 0 and 12 the entity whose id equals the stored
                                    // "ID_PI_EntityType" value is selected. This happens only when
                                    // a spinner tagged "ID_PI_EntityType" already exists and has
                                    // items.
                                    Spinner spinnerParent = levelLayoutContainerLL.findViewWithTag("ID_PI_EntityType");
                                    if (spinnerParent != null && spinnerParent.getCount() > 0) {
                                        for (int i = 0; i < entityList.size(); i++) {
                                            if (String.valueOf(entityList.get(i).getEntityId()).equals(staticAttributesListData.get("ID_PI_EntityType"))) {
                                                spinnerControl.setSelection(i);

                                                break;
                                            }
                                        }

                                    }

                                } else if (attributesObj.getControlName().contains("ID_PI_Entity") && attrFamily == 12) {

                                    Spinner spinnerParent = levelLayoutContainerLL.findViewWithTag("ID_PI_EntityType");
                                    if (spinnerParent != null && spinnerParent.getCount() > 0) {
                                        for (int i = 0; i < entityList.size(); i++) {
                                            if (String.valueOf(entityList.get(i).getEntityId()).equals(staticAttributesListData.get("ID_PI_EntityType"))) {
                                                spinnerControl.setSelection(i);
                                                break;
                                            }
                                        }
                                    }

                                } else if (attributesObj.getControlName().contains("ParentId") && (attrFamily == 0 || attrFamily == 12)) {
                                    // The parent spinner gets its own empty listener, so its
                                    // selections don't reach onItemSelected. It selects the entity
                                    // whose id equals the stored "ParentId" value when the
                                    // "ID_PI_Entity" spinner has items.
                                    spinnerControl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });
                                    Spinner spinnerParent = levelLayoutContainerLL.findViewWithTag("ID_PI_Entity");
                                    if (spinnerParent != null && spinnerParent.getCount() > 0) {
                                        for (int i = 0; i < entityList.size(); i++) {
                                            if (String.valueOf(entityList.get(i).getEntityId()).equals(staticAttributesListData.get("ParentId"))) {
                                                spinnerControl.setSelection(i);
                                                break;
                                            }
                                        }
                                    }
                                }


                            }
                        }

                        @Override
                        public void onGetAttributeListReturned(List<Attributes> results) {

                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {

                        }

                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> values) {

                        }

                        @Override
                        public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int totalRecordCount) {

                        }

                        @Override
                        public void onSaveEntityReturned(boolean savedStatus, List<CustomDictionary> lst, int entityID, int attributeCount) {

                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int returnValue) {

                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts returnObject) {

                        }

                        @Override
                        public void onSaveContactsResultReturned(long value) {

                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> results) {

                        }
                    });
                } else {
                    if (attributesObj.getLookupId() != 0) {
                        // Entity spinners other than the type spinner get the full entity list.
                        // Postal-code spinners get their lookup with the stored value selected,
                        // and all other lookups load without a stored selection.
                        if (!attributesObj.getControlName().contains("ID_PI_EntityType") && attributesObj.getControlName().contains("ID_PI_Entity")) {

                            setupSpinner(spinnerControl, attributesObj, staticAttributesListData);

                        } else if (attributesObj.getControlName().contains("ID_PI_PostalCode")) {
                            // This empty listener keeps the postal-code spinner's selections away
                            // from onItemSelected.
                            spinnerControl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }

                            });
                            setupPostalCodeSpinner(spinnerControl, attributesObj, staticAttributesListData);


                        } else {
                            // Fetches every item of the attribute's lookup in one page of
                            // ALL_LOOKUP_ITEMS_SIZE; an empty or null reply leaves the spinner
                            // without an adapter.
                            entityWebServices.GetAllLookUpItems(0, attributesObj.getLookupId(), PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new EntityWebServices.EntityWebServiceCommunicator() {
                                @Override
                                public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int returnValue) {
                                    if (lookups != null && lookups.size() > 0) {
                                        ArrayAdapter<Lookup> dataAdapter = new ArrayAdapter<>(context, R.layout.edit_spinner_layout, lookups);
                                        dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                                        spinnerControl.setAdapter(dataAdapter);

                                    }
                                }

                                @Override
                                public void onGetAttributeListReturned(List<Attributes> results) {

                                }

                                @Override
                                public void onEntityListReturned(List<Entity> entityList, int returnValue) {

                                }

                                @Override
                                public void onGetEntityByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {

                                }

                                @Override
                                public void onDynamicAttributesValuesReturned(Map<String, String> values) {

                                }

                                @Override
                                public void onSaveEntityReturned(boolean savedStatus, List<CustomDictionary> lst, int entityID, int attributeCount) {

                                }

                                @Override
                                public void onSaveAttributesValuesReturned(int returnValue) {

                                }

                                @Override
                                public void onGetContactResultReturned(ObjectContacts returnObject) {

                                }

                                @Override
                                public void onSaveContactsResultReturned(long value) {

                                }

                                @Override
                                public void onSyncTableRetrieved(List<RefreshTables> results) {

                                }
                            });
                        }
                    }
                }
            } else if (InspectionStatusHelper.isAttributeType(attributesObj, "O")) {
                // "O" attributes get two side-by-side spinners: object type with id 8 and suffix
                // "_ObjectType", then object with id 95 and suffix "_Object". onItemSelected tells
                // them apart by those ids and reaches the sibling through the suffixes.
                LinearLayout objectLayoutContainerLL = new LinearLayout(context);
                objectLayoutContainerLL.setLayoutParams(levelContainerParams);
                objectLayoutContainerLL.setOrientation(LinearLayout.HORIZONTAL);

                spinnerControlCount += 1;
                Spinner spinnerObjectType = new Spinner(appThemeContext);
                spinnerObjectType.setLayoutParams(spinnerParams);
                spinnerObjectType.setPadding(0, 4, 0, 16);
                spinnerObjectType.setId(Integer.parseInt("8"));
                spinnerObjectType.setTag(attributesObj.getControlName() + "_ObjectType");
                spinnerObjectType.setBackground(getResources().getDrawable(R.drawable.custom_spinner_border));
                objectLayoutContainerLL.addView(spinnerObjectType);

                spinnerControlCount += 1;
                Spinner spinnerObjectName = new Spinner(appThemeContext);
                spinnerObjectName.setLayoutParams(spinnerParams);
                spinnerObjectName.setPadding(0, 4, 0, 16);
                spinnerObjectName.setId(Integer.parseInt("95"));
                spinnerObjectName.setTag(attributesObj.getControlName() + "_Object");
                spinnerObjectName.setBackground(getResources().getDrawable(R.drawable.custom_spinner_border));
                objectLayoutContainerLL.addView(spinnerObjectName);
                attributeContainerLL.addView(objectLayoutContainerLL);

                // Object types are kept in lstObjectTypes so a chosen object can be matched to its
                // type.
                entityWebServices.GetAllLookUpItems(0, StringConstants.OBJECT_TYPE, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onEntityListReturned(List<Entity> entityList, int returnValue) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> results) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> values) {

                    }

                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int returnValue) {

                        if (lookups != null && lookups.size() > 0) {
                            ArrayAdapter<Lookup> dataAdapter = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout, lookups);
                            lstObjectTypes = lookups;
                            dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                            spinnerObjectType.setAdapter(dataAdapter);
                        }
                    }

                    @Override
                    public void onSaveEntityReturned(boolean savedStatus, List<CustomDictionary> lst, int entityID, int attributeCount) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int returnValue) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts returnObject) {

                    }

                    @Override
                    public void onSaveContactsResultReturned(long value) {

                    }

                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> results) {

                    }
                });


                // Load the objects of the current entity
                entityWebServices.GetParentObjectItems(entityID, 0, 0, new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onEntityListReturned(List<Entity> entityList, int returnValue) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> results) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> values) {

                    }

                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int returnValue) {
                        if (lookups != null && lookups.size() > 0) {

                            ArrayAdapter<Lookup> dataAdapter = new ArrayAdapter<Lookup>(context, R.layout.edit_spinner_layout, lookups);
                            // The full list is kept in lstObjects so choosing a type can filter it
                            // and choosing the unselected type can restore it.
                            lstObjects = lookups;
                            dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                            spinnerObjectName.setAdapter(dataAdapter);

                        }
                    }

                    @Override
                    public void onSaveEntityReturned(boolean savedStatus, List<CustomDictionary> lst, int entityID, int attributeCount) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int returnValue) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts returnObject) {

                    }

                    @Override
                    public void onSaveContactsResultReturned(long value) {

                    }

                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> results) {

                    }
                });

            } else if (InspectionStatusHelper.isAttributeType(attributesObj, "M")) {

                // Map attributes inflate a layout with latitude and longitude fields and a
                // retrieve button handled by onClick. The shared latitudeET and longitudeET fields
                // are pointed at this layout.
                final View masterView = (View) inflater.inflate(R.layout.map_layout, null, false);
                latitudeET = (EditText) masterView.findViewById(R.id.mapLayout_LatitudeET);
                longitudeET = (EditText) masterView.findViewById(R.id.mapLayout_LongitudeET);


                ImageButton retrieveIB = (ImageButton) masterView.findViewById(R.id.mapLayout_RetrieveIB);
                retrieveIB.setOnClickListener(this);

                attributeContainerLL.addView(masterView);
                if (attributesObj.getColumnType().equals("S")) {
                    if (staticAttributesListData.size() > 0 && !(staticAttributesListData.get(attributesObj.getControlName()).equals("")) && !(staticAttributesListData.get(attributesObj.getControlName()).equals("null"))) {
                        String location = staticAttributesListData.get(attributesObj.getControlName());
                        // A stored value of just "|" means no coordinates. Otherwise the part
                        // before the bar is the latitude and the part after it the longitude, as
                        // the save handler writes them.
                        if (!location.trim().equals("|")) {
                            String[] locationLatLng = location.split("\\|");
                            latitudeET.setText(locationLatLng[0]);
                            longitudeET.setText(locationLatLng[1]);
                        }
                    }
                } else if (attributesObj.getColumnType().equals("D")) {
                    if (dynamicAttributesListData.size() > 0 && !(dynamicAttributesListData.get(attributesObj.getControlName()).equals("")) && !(dynamicAttributesListData.get(attributesObj.getControlName()).equals("null"))) {
                        String location = dynamicAttributesListData.get(attributesObj.getControlName());
                        if (!location.trim().equals("|")) {
                            String[] locationLatLng = location.split("\\|");
                            latitudeET.setText(locationLatLng[0]);
                            longitudeET.setText(locationLatLng[1]);
                        }
                    }
                }
            }
        }

        linearLayout.addView(attributeContainerLL);
        // Runs for every attribute drawn, so the contact card stays hidden whenever the form has
        // at least one attribute.
        contactContainerCV.setVisibility(View.GONE);

    }

    /**
     * Builds one card per group and appends it to levelLayoutContainerLL. Each card has a header
     * titled with the toolbar title and carrying the arrow, then a content layout that
     * populateAttributes fills. The header's id and tag come from the group's attribute id, which
     * is how onClick and validation find the content and arrow again. The save button is shown
     * once every group is built.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void populateLevelControls(final Map<String, String> staticAttributesList, final Map<String, String> dynamicAttributesList, List<Attributes> lstAttributes) {
        for (Attributes attributesObj : lstAttributes) {
            CardView cardView = new CardView(context);
            Typeface typeFace = ResourcesCompat.getFont(getApplicationContext(), R.font.opensans_semibold);

            cardView.setRadius(5);
            cardView.setCardBackgroundColor(Color.parseColor("#ffffff"));
            cardView.setUseCompatPadding(true);
            cardView.setLayoutParams(cardContainerParams);

            LinearLayout cardContainerLL = new LinearLayout(context);
            cardContainerLL.setOrientation(LinearLayout.VERTICAL);
            LinearLayout levelContentLL = new LinearLayout(this.context);
            levelContentLL.setOrientation(LinearLayout.VERTICAL);
            levelContentLL.setTag(LEVEL_CONTAINER + attributesObj.getAttributeId());

            LinearLayout levelHeaderLL = new LinearLayout(context);
            levelHeaderLL.setId(attributesObj.getAttributeId());
            levelHeaderLL.setTag(HEADER_LEVEL + attributesObj.getAttributeId());
            // The header shares the activity's click listener, which toggles the content layout
            // below it.
            levelHeaderLL.setOnClickListener(this);
            levelHeaderLL.setOrientation(LinearLayout.HORIZONTAL);

            cardContainerLL.setLayoutParams(levelContainerParams);
            levelHeaderLL.setBackgroundColor(getResources().getColor(R.color.taskManagetLevelBackground));
            TextView levelTitleTV = new TextView(context);
            levelTitleTV.setText(toolbarTitle);
            LinearLayout.LayoutParams levelTitleTVLP;
            levelTitleTVLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            levelTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            levelTitleTV.setTextColor(getResources().getColor(R.color.black));
            levelTitleTV.setTypeface(Typeface.MONOSPACE);
            levelTitleTVLP.setMargins(16, 8, 0, 8);
            levelTitleTV.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            levelTitleTV.setTypeface(typeFace);


            levelTitleTV.setLayoutParams(levelTitleTVLP);


            ImageButton imageBtn = new ImageButton(context);
            LinearLayout.LayoutParams imageBtnParams;
            imageBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imageBtn.setTag(OPEN_CLOSE_BTN + attributesObj.getAttributeId());
            imageBtnParams.setMargins(0, 0, 18, 0);
            imageBtn.setLayoutParams(imageBtnParams);
            imageBtn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            // The arrow is not clickable, so taps on it reach the header and toggle the group.
            imageBtn.setClickable(false);
            // Groups start expanded, so the arrow starts pointing up.
            imageBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
            imageBtn.setColorFilter(getResources().getColor(R.color.questionHeader));

            View separatorView = new View(context);
            separatorView.setLayoutParams(borderViewParams);
            separatorView.setElevation(0.5f);
            separatorView.setBackgroundColor(getResources().getColor(R.color.gray));


            levelHeaderLL.addView(levelTitleTV);
            levelHeaderLL.addView(imageBtn);
            cardContainerLL.addView(levelHeaderLL);
            cardContainerLL.addView(levelContentLL);
            cardView.addView(cardContainerLL);
            levelLayoutContainerLL.addView(cardView);

            // The separator is added only before the first attribute, so a group with no
            // attributes has an empty content layout.
            for (int i = 0; i < attributesObj.getAttributesList().size(); i++) {
                if (i == 0)
                    levelContentLL.addView(separatorView);

                Attributes attributeObjInLevel = attributesObj.getAttributesList().get(i);
                populateAttributes(staticAttributesList, dynamicAttributesList, attributeObjInLevel, levelContentLL);
            }
            separatorView = new View(context);
            separatorView.setLayoutParams(borderViewParams);
            separatorView.setElevation(0.5f);
            separatorView.setBackgroundColor(getResources().getColor(R.color.gray));
        }
        saveBtn.setVisibility(View.VISIBLE);
    }


    /**
     * Returning false lets each spinner handle the touch itself, so its dropdown still opens.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Removes the deleted image from imageStrings when the list is non-empty, then hides the
     * preview of attachmentControlName and re-enables its camera button with the accent tint. The
     * position must index an existing entry.
     */
    @Override
    public void onDeleteImageReturned(int position) {

        if (imageStrings.size() > 0) {
            imageStrings.remove(position);
        }

        ImageView imageView = (ImageView) levelLayoutContainerLL.findViewWithTag("IMG_" + attachmentControlName);
        ImageButton imageButton = (ImageButton) levelLayoutContainerLL.findViewWithTag(attachmentControlName);

        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
            imageButton.setEnabled(true);
            imageButton.setImageDrawable(getResources().getDrawable(R.drawable.cam48));
            imageButton.setColorFilter(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Left empty: this screen reacts only to deletions from the carousel.
     */
    @Override
    public void onSaveImageReturned(String imagePath, String absoluteImagePath) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onClose(List<String> selectedChoices) {

    }

    /**
     * Sends a GET for the geocoding URL through the Volley queue. From the reply it fills the text
     * attributes whose control names contain "Address", "PostalCode" or "Location" with the
     * street, postal code and city. Failed requests and malformed JSON are ignored, leaving the
     * fields as they were.
     */
    public void serviceCall(String url) {
        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String streetnumber ="", streetName="",Address="" ,postalCode = "", cityName="";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray results = jsonObject.getJSONArray("results");

                            // Each result's components are matched by their first type only. The
                            // values are not reset between results, so a later result overwrites
                            // only the parts it contains.
                            for(int j = 0; j <results.length(); j++){
                                JSONObject jsonObject1 = (JSONObject) results.get(j);
                                JSONArray address_component = jsonObject1.getJSONArray("address_components");
                                for (int i =0;i<address_component.length();i++) {

                                    JSONArray type = (address_component.getJSONObject(i)).getJSONArray("types");
                                    JSONObject addressObj1 = address_component.getJSONObject(i);
                                    if (type.length() > 0) {
                                        if (type.get(0).toString().trim().equals("street_number")) {
                                            streetnumber = addressObj1.getString("long_name");
                                        }
                                        if (type.get(0).toString().trim().equals("route")) {
                                            streetName = addressObj1.getString("long_name");
                                        }
                                        if (type.get(0).toString().trim().equals("locality")) {
                                            cityName = addressObj1.getString("long_name");
                                        }
                                        if (type.get(0).toString().trim().equals("postal_code")) {
                                            postalCode = addressObj1.getString("long_name");
                                        }
                                    }
                                }

                                // Street number and street name are joined with a comma, so number
                                // "12" and street "Main" give "12,Main"; without a number the
                                // street name alone is used.
                                if (!streetnumber.equals("")) {
                                    if (!streetName.equals(""))
                                        Address =  streetnumber + "," + streetName;
                                    else
                                        Address = streetName;
                                } else if (!streetName.equals("")) {
                                    Address = streetName;
                                }
                                Log.i("Address", Address);
                                Log.i("locality",cityName);
                                Log.i("postalCode",postalCode);
                            }

                            // The fill walks every group and attribute, and each matching text
                            // field must exist in the form under its control-name tag.
                            for (Attributes attributesList : lstAttributes) {
                                List<Attributes> lstAttributesList = attributesList.getAttributesList();
                                for (Attributes attributesObj : lstAttributesList) {
                                    if(attributesObj.getDataType().trim().equals("T")){

                                        // The checks run in order, so a control name containing
                                        // both "Address" and "PostalCode" receives the address.
                                        if (attributesObj.getControlName().contains("Address")) {
                                            EditText editText = (EditText) levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                            editText.setText(Address);
                                        }
                                        else if (attributesObj.getControlName().contains("PostalCode")) {
                                            EditText editText = (EditText) levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                            editText.setText(postalCode);
                                        }
                                        else if (attributesObj.getControlName().contains("Location")) {
                                            EditText editText = (EditText) levelLayoutContainerLL.findViewWithTag(attributesObj.getControlName());
                                            editText.setText(cityName);
                                        }

                                    }

                                }



                            }

                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(req);
    }

    /**
     * Loads the items of the attribute's lookup into the spinner and selects the one whose value,
     * as text, equals the trimmed stored value: a stored " 7 " selects the item with value 7.
     * Without a stored value the spinner stays on its first item.
     */
    public void setupPostalCodeSpinner(final Spinner spinner, final Attributes AttributesObj, final Map<String, String> staticAttributesListData) {
        entityWebServices.GetAllLookUpItems(0, AttributesObj.getLookupId(), PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new EntityWebServices.EntityWebServiceCommunicator() {
            @Override
            public void onEntityListReturned(List<Entity> entityList, int returnValue) {

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> results) {

            }

            @Override
            public void onGetEntityByIdReturned(Map<String, String> staticAttributesListData, Map<String, String> dynamicAttributesListData) {

            }

            @Override
            public void onDynamicAttributesValuesReturned(Map<String, String> values) {

            }

            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int totalRecordCount) {
                if (lookups != null && lookups.size() > 0) {
                    ArrayAdapter<Lookup> dataAdapter = new ArrayAdapter<>(context, R.layout.edit_spinner_layout, lookups);
                    dataAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                    spinner.setAdapter(dataAdapter);
                    String selectedValue = staticAttributesListData.get(AttributesObj.getControlName());
                    for (int i = 0; i < lookups.size(); i++) {
                        if (selectedValue != null && String.valueOf(lookups.get(i).getValue()).equals(selectedValue.trim())) {
                            spinner.setSelection(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onSaveEntityReturned(boolean savedStatus, List<CustomDictionary> lst, int entityID, int attributeCount) {

            }

            @Override
            public void onSaveAttributesValuesReturned(int returnValue) {

            }

            @Override
            public void onGetContactResultReturned(ObjectContacts returnObject) {

            }

            @Override
            public void onSaveContactsResultReturned(long value) {

            }

            @Override
            public void onSyncTableRetrieved(List<RefreshTables> results) {

            }
        });
    }



    // Accessors for the ViewDetailsActivity$N listener classes.
    static Context getActivityContext(ViewDetailsActivity activity) {
        // Both context accessors return the application context, not the activity.
        return activity.context;
    }

    static Context getMailContext(ViewDetailsActivity activity) {
        return activity.context;
    }

    static List<Attributes> getAttributeGroups(ViewDetailsActivity activity) {
        // Returns the live group list that validation and save walk, so changes made through it
        // are seen by both.
        return activity.lstAttributes;
    }

    static List<Lookup> getLookupItems(ViewDetailsActivity activity) {
        // Both lookup accessors return the same lookupList that the multi-select save reads.
        return activity.lookupList;
    }

    static List<Lookup> getAutoCompleteItems(ViewDetailsActivity activity) {
        return activity.lookupList;
    }

    static StringConstants getConstants(ViewDetailsActivity activity) {
        return activity.stringConstants;
    }

    static long getContactId(ViewDetailsActivity activity) {
        // Stays 0 until the contact request returns.
        return activity.contactID;
    }

    static EditText getContactNameField(ViewDetailsActivity activity) {
        // Contact tab fields, filled by GetContactDetails.
        return activity.txtContactNameET;
    }

    static EditText getTelephoneField(ViewDetailsActivity activity) {
        return activity.txtContactTelephoneET;
    }

    static EditText getEmailField(ViewDetailsActivity activity) {
        return activity.txtContactEmailIDET;
    }

    static EditText getFaxField(ViewDetailsActivity activity) {
        return activity.txtContactFaxET;
    }

    static LinearLayout getContainerLayout(ViewDetailsActivity activity) {
        // The container that every tag lookup in this class searches.
        return activity.levelLayoutContainerLL;
    }

    static int getCurrentEntityId(ViewDetailsActivity activity) {
        // Both entity id accessors return entityID.
        return activity.entityID;
    }

    static int getEntityId(ViewDetailsActivity activity) {
        return activity.entityID;
    }

    static void setEntityId(ViewDetailsActivity activity, int entityId) {
        // Changes which entity a later save writes and whether the save condition counts static
        // values.
        activity.entityID = entityId;
    }

    static Entity getDefaultEntity(ViewDetailsActivity activity) {
        // Returns a fresh placeholder on each call, always with id "0".
        return activity.newEntity();
    }

    static List<Entity> getEntities(ViewDetailsActivity activity) {
        // The list behind entity spinners; once setEntitySP has returned, it starts with the
        // placeholder.
        return activity.entityList;
    }

    static int getEntityTypeId(ViewDetailsActivity activity) {
        // Both accessors return the attribute family, not a separate type id.
        return activity.attrFamily;
    }

    static int getObjectType(ViewDetailsActivity activity) {
        return activity.attrFamily;
    }

    static int getObjectId(ViewDetailsActivity activity) {
        // Both accessors return objectID.
        return activity.objectID;
    }

    static int getRecordId(ViewDetailsActivity activity) {
        return activity.objectID;
    }

    static EntityWebServices getEntityWebServices(ViewDetailsActivity activity) {
        return activity.entityWebServices;
    }

    static ObjectWebServices getObjectWebServices(ViewDetailsActivity activity) {
        return activity.objectWebServices;
    }

    static ProgressDialog getProgressDialog(ViewDetailsActivity activity) {
        // Both accessors return the one non-cancelable dialog shown while saving.
        return activity.progressDialog;
    }

    static ProgressDialog getLookupProgressDialog(ViewDetailsActivity activity) {
        return activity.progressDialog;
    }

    static EditText getFirstMultiValueText(ViewDetailsActivity activity) {
        // These return the map latitude and longitude fields, which are null until a map attribute
        // has been built.
        return activity.latitudeET;
    }

    static EditText getSecondMultiValueText(ViewDetailsActivity activity) {
        return activity.longitudeET;
    }

    static List<String> getImageList(ViewDetailsActivity activity) {
        // The live image list shared with the carousel and the save handler.
        return activity.imageStrings;
    }

    static int getResultCode(ViewDetailsActivity activity) {
        // The caller's request code, which the save callback passes to setResult.
        return activity.requestCode;
    }

    static Button getSaveButton(ViewDetailsActivity activity) {
        // Hidden until populateLevelControls has built the form.
        return activity.saveBtn;
    }

    static List<Integer> getSelectedValues(ViewDetailsActivity activity) {
        // Values the multi-select save keeps checked when "all" is chosen.
        return activity.selectedLookupList;
    }

    static SharedPreferences getSharedPrefs(ViewDetailsActivity activity) {
        // Preferences holding the service URL used by the entity list and save requests.
        return activity.appPreferences;
    }

    static void onLookupItemsLoaded(ViewDetailsActivity activity) {
        // Only raises the counter that is logged when an internal lookup loads; nothing shown
        // compares it with the spinner count.
        activity.spinnerLoadedCount += 1;
    }

    static void setStaticDictionary(ViewDetailsActivity activity, Map<String, String> values) {
        // Both static setters replace staticAttributesHashList. Controls already built keep their
        // values, and the new map is read the next time getAttributesList builds the form.
        activity.staticAttributesHashList = values;
    }

    static void setObjectValues(ViewDetailsActivity activity, Map<String, String> values) {
        activity.staticAttributesHashList = values;
    }

    static void setDynamicDictionary(ViewDetailsActivity activity, Map<String, String> values) {
        // Both dynamic setters replace dynamicAttributesHashList, which is likewise read only when
        // the form is built again.
        activity.dynamicAttributesHashList = values;
    }

    static void setDynamicAttributeValues(ViewDetailsActivity activity, Map<String, String> values) {
        activity.dynamicAttributesHashList = values;
    }

    static void setLookupList(ViewDetailsActivity activity, List<Lookup> lookups) {
        // Sets lstObjectTypes, the list a chosen object's type is matched against.
        activity.lstObjectTypes = lookups;
    }

    static void setObjectLookupList(ViewDetailsActivity activity, List<Lookup> lookups) {
        // Sets lstObjects, the list the object-type filter narrows and restores.
        activity.lstObjects = lookups;
    }

    static void setSelectedEntityId(ViewDetailsActivity activity, int entityId) {
        // Records the entity last chosen in an external entity picker.
        activity.selectedEntityId = entityId;
    }

    static void setSpinnerItemName(ViewDetailsActivity activity, SpinnerListAdapter.SpinnerListHolder holder, Object spinnerItem) {
        // Delegates to setEntityCard, so spinnerItem must be an Entity.
        activity.setEntityCard(holder, spinnerItem);
    }

    static void showDetails(ViewDetailsActivity activity) {
        // Requests the attributes again and appends another full set of cards, so the value maps
        // should be set first.
        activity.getAttributesList();
    }

    static boolean validateMandatoryFields(ViewDetailsActivity activity) {
        // Runs the mandatory check, including its side effect of expanding the group of the first
        // empty field.
        return activity.ValidateMandatoryFeilds();
    }
}
