package com.drameno.proinspector.Enterprise.Inspection.EditInspection;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditInspectionFragment extends Fragment implements View.OnClickListener {
    public InspectionSQLAdapter inspectionSQLAdapter;
    public static int InvoiceEntityAttr = 12;
    public static int InvoiceObjectAttr = 13;

    private Context context;
    private StringConstants stringConstants;
    private Spinner inspectionEnvironmentSP;

    private EditText objectCUIIdET, objectAssetNumberET;


    private long productId;
    private ProgressDialog dialog;
    private String inspEntity, inspObject, inspInvoiceEntity, inspInvoiceObject, scheduleCode, scheduleType;
    private EditInspection editInspection;
    private String  entityId = "0", objectId = "0", scheduleId = "0", invoiceEntityId = "0", invoiceObjectId = "0";

    private boolean copyData = false;
    private boolean assetNumberRequired = false;

    private int accessLevel;
    private ContactDetails contactDetails = new ContactDetails();
    private ConfigurationParameter configurationParameter;

    private CheckBox  changeInvoiceAddress;

    public boolean isModifiedObject = false;

    public boolean isEditInvoiceDetails= false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            if (data != null) {
                entityId = data.getExtras().getString(stringConstants.ENTITY, "0");
                inspEntity = entityId;

                String oId = data.getExtras().getString(stringConstants.OBJECT, "0");
                // Integer.parseInt throws on a blank or non-numeric extra. Only a positive id
                // replaces the current object, so a result without an object ("0") keeps the
                // previous one. The entity id, by contrast, is always overwritten, falling back to
                // "0".
                int id = Integer.parseInt(oId.trim());
                if (id > 0) {
                    objectId = oId;
                    inspObject = oId;
                }
                isModifiedObject = data.getExtras().getBoolean("isModifiedObject", false);
                int lastselectedObjectType = data.getExtras().getInt(stringConstants.objectTypeId, 0);
                // A type id of 0 means none was chosen. Only a positive id updates the inspection
                // and reloads the environment spinner.
                if (lastselectedObjectType > 0) {
                    editInspection.setObjectTypeId(lastselectedObjectType);
                    loadInspectionEnvironment();
                }
                String objectCUIid = data.getExtras().getString(stringConstants.objectCUIid, "");
                // The field is rewritten only when the returned value differs, compared
                // case-insensitively against the trimmed text. An unchanged value leaves the field
                // and its cursor as they are.
                if (!objectCUIIdET.getText().toString().trim().equalsIgnoreCase(objectCUIid)) {
                    objectCUIIdET.setText(objectCUIid);
                }
                String assetNumber = data.getExtras().getString(stringConstants.assertNumber, "");
                if (!objectAssetNumberET.getText().toString().trim().equalsIgnoreCase(assetNumber)) {
                    objectAssetNumberET.setText(assetNumber);
                }
            }
            // Both detail panels are reloaded after a result, even when no data came back.
            setEntitySpInitialLoading();
            setInvoiceInitialLoading();

        }
        else if (resultCode == 11) {
            if (data != null) {
                invoiceEntityId = data.getExtras().getString(stringConstants.ENTITY, "0");
                inspInvoiceEntity = invoiceEntityId;

                String oId = data.getExtras().getString(stringConstants.OBJECT, "0");
                int id = Integer.parseInt(oId.trim());
                if (id > 0) {
                    invoiceObjectId = oId;
                    inspInvoiceObject = oId;
                }
            }
            setEntitySpInitialLoading();
            setInvoiceInitialLoading();

        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_insp_fragment, container, false);
    }

    @Override
    public void onClick(View v) {


    }

    public void openView(int entityAttributeFamily, int objectAttributeFamily, String entityId, String objectId, String toolbar, final int requestCode, int typeofEdit, boolean AllowValidate) {

        // With no network nothing is launched and the other branch runs instead.
        if (BaseFunction.checkNetworkConnection(context)) {
            // The dialog is shown only if it exists and is not already showing, then dismissed
            // after 1500 ms whether or not the activity has opened.
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getProgressDialog(EditInspectionFragment.this).dismiss();
                        }
                    }, 1500);
                }
            }

            Intent intent = new Intent(context, EntityObjectActivity.class);
            intent.putExtra("EntityId", entityId);
            intent.putExtra("ObjectID", objectId);

            // A modified object keeps the schedule only for typeofEdit 1; any other edit type
            // sends schedule id 0. An unmodified object always sends the current schedule id.
            if(isModifiedObject){
                if(typeofEdit == 1) {
                    intent.putExtra(stringConstants.ScheduleId, scheduleId);
                }else {
                    intent.putExtra(stringConstants.ScheduleId, 0);
                }
            }else {
                intent.putExtra(stringConstants.ScheduleId, scheduleId);
            }

            // The spinner items are Lookup objects; with no selection, type id 0 is sent.
            Lookup selectedObjectType = (Lookup) inspectionEnvironmentSP.getSelectedItem();
            if (selectedObjectType != null) {
                intent.putExtra(stringConstants.objectTypeId, selectedObjectType.getValue());
            } else {
                intent.putExtra(stringConstants.objectTypeId, 0);
            }
            intent.putExtra(stringConstants.objectCUIid, objectCUIIdET.getText().toString().trim());
            intent.putExtra(stringConstants.assertNumber, objectAssetNumberET.getText().toString().trim());

            // The field objectId is meant here, not the parameter of the same name: the activity
            // gets both the id it should open and the object currently held by this fragment.
            intent.putExtra("InitialObjectID", this.objectId);
            intent.putExtra("TypeOfEdit", typeofEdit);
            // Always sent as false, whatever isModifiedObject holds; the activity reports the real
            // value back through the result extras.
            intent.putExtra("isModifiedObject", false);
            intent.putExtra("ProductID", productId);
            intent.putExtra("EntityAttributeFamily", entityAttributeFamily);
            intent.putExtra("ObjectAttributeFamily", objectAttributeFamily);
            intent.putExtra("ToolbarTitle", toolbar);
            intent.putExtra(stringConstants.ScheduleCode, scheduleCode);
            intent.putExtra(stringConstants.RequestCode, requestCode);

            // Contact details are attached once only. The flag is cleared and the button
            // refreshed, so the next openView call sends no copied data unless copy is armed
            // again.
            if (copyData) {
                intent.putExtra(stringConstants.ContactDetails, contactDetails);
                copyData = false;
                updateCopyDataButton();
            }
            // Precedence of the edit-invoice flag: a closed inspection always sends false.
            // Otherwise the invoice pair of attribute families (12 and 13 together) sends
            // isEditInvoiceDetails. Every other combination sends true.
            if (accessLevel == EditInspectionActivity.IS_CLOSED) {
                intent.putExtra(stringConstants.ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice, false);
            }else if(entityAttributeFamily == InvoiceEntityAttr && objectAttributeFamily == InvoiceObjectAttr){
                intent.putExtra(stringConstants.ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice, isEditInvoiceDetails);
            }else{
                intent.putExtra(stringConstants.ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice, true);
            }

            // changeInvoiceAddress and configurationParameter are dereferenced here, so both must
            // be set before openView is called.
            intent.putExtra(stringConstants.changeInvoiceAddressCB, changeInvoiceAddress.isChecked());

            intent.putExtra(stringConstants.DefaultEntityTypeID, configurationParameter.getDefaultEntityTypeID());
            intent.putExtra(stringConstants.DB_NIF_REQUIRED, configurationParameter.isDbNIFRequired());
            intent.putExtra(stringConstants.DB_NIF_VALIDATION, configurationParameter.isDbNIFValidation());
            intent.putExtra(stringConstants.DB_DEFAULT_NIF, configurationParameter.getDbDefaultNIF());
            intent.putExtra(stringConstants.NIF_COUNTRY_CODE, configurationParameter.getNIFCountryCode());
            intent.putExtra(stringConstants.AssetNumberRequired, assetNumberRequired);

            intent.putExtra(stringConstants.ScheduleType, scheduleType);
            intent.putExtra(stringConstants.AllowValidate, AllowValidate);
            // The result comes back to onActivityResult, which handles result codes 1 and 11.
            startActivityForResult(intent, requestCode);
        } else {
            com.google.android.gms.location.places.ui.a_2.q(context, context, 0);
        }

    }

    // For Setting the Mandatory dark Red Color for the Entity/Object Details
    public void setEdittextMandatoryColor(EditText editText, boolean isMandatory) {
        int colorId;
        if (isMandatory) {
            colorId = R.color.statusRed;
        } else
            colorId = R.color.grayDiabled;

        Drawable drawable = editText.getBackground().getConstantState().newDrawable();
        Drawable mutableDrawable = drawable.getConstantState().newDrawable();

        if (mutableDrawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) mutableDrawable;
            Drawable gradientDrawable = layerDrawable.getDrawable(0);

            if (gradientDrawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawableNew = (GradientDrawable) gradientDrawable;
                int color = androidx.core.content.ContextCompat.getColor(context, colorId);
                int strokeWidth = (int) BaseFunction.convertDpToPixels(context, 1.5f);
                gradientDrawableNew.setStroke(strokeWidth, color);
                editText.setBackground(layerDrawable);
            }
        }
    }

    /**
     * Same stroke rule as for EditText, but applied to the layer the StateListDrawable shows for
     * the pressed state. A background that is not a StateListDrawable is left unchanged.
     */
    public void setSpinnerMandatoryColor(Spinner spinner, boolean isMandatory) {
        int colorId;
        if (isMandatory) {
            colorId = R.color.statusRed;
        } else
            colorId = R.color.grayDiabled;

        Drawable drawable = spinner.getBackground();

        if (drawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) drawable;

            // Get the drawable for the desired state (e.g., {android.R.attr.state_pressed})
            stateListDrawable.setState(new int[]{android.R.attr.state_pressed});
            drawable = stateListDrawable.getCurrent();

            if (drawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                Drawable gradientDrawable = layerDrawable.getDrawable(0);

                if (gradientDrawable instanceof GradientDrawable) {
                    GradientDrawable gradientDrawableNew = (GradientDrawable) gradientDrawable;
                    int color = androidx.core.content.ContextCompat.getColor(context, colorId);
                    int strokeWidth = (int) BaseFunction.convertDpToPixels(context, 1.5f);
                    gradientDrawableNew.setStroke(strokeWidth, color);
                    spinner.setBackground(stateListDrawable);

                    // Reset the state to default state
                    stateListDrawable.setState(new int[]{});
                }
            }
        }
    }

    /**
     * A null or empty map hides the panel with GONE; any data makes it visible. Clicking the panel
     * opens one of four editors, chosen by isInvoiceEnvironment and isEntityView.
     */
    public void updateViews(View entityLayout, Map<String, String> sqLiteDetails, boolean isInvoiceEnvironment, boolean isEntityView) {
        if (entityLayout != null) {
            if (sqLiteDetails != null &&!sqLiteDetails.isEmpty()) {
                entityLayout.setVisibility(View.VISIBLE);
                int colorId= androidx.core.content.ContextCompat.getColor(requireContext(), R.color.colorPrimary);
                // The alpha runs from 0 to 255, so 40 is about 16% opacity for the body and 80
                // about 31% for the title bar. Both use the same brightened primary colour.
                int alpha = 40;
                int light= ColorUtils.setAlphaComponent(BaseFunction.adjustColorBrightness(colorId, true), alpha);

                alpha = 80;
                int dark=      ColorUtils.setAlphaComponent(BaseFunction.adjustColorBrightness(colorId, true), alpha);

                LinearLayout titleLayout=entityLayout.findViewById(R.id.titleLayout);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(light);
                // 8 dp converted by screen density; at density 3.0 this is a 24 px radius.
                gradientDrawable.setCornerRadius(8 * getResources().getDisplayMetrics().density); // Convert dp to pixels

                GradientDrawable titleBackgroundDrawable = new GradientDrawable();
                titleBackgroundDrawable.setColor(dark);
                titleBackgroundDrawable.setCornerRadius(8 * getResources().getDisplayMetrics().density); // Convert dp to pixels

                // Set the modified drawable as the background
                entityLayout.setBackground(gradientDrawable);
                titleLayout.setBackground(titleBackgroundDrawable);
                // The title id is looked up in lookup list 10 and must be numeric, or parseInt
                // throws. Only the first match is used, and a description of null or the text
                // "null" leaves the title as it was.
                String NaturezaId_I_tblIDCountry =sqLiteDetails.get("ID_PI_Title");
                if (NaturezaId_I_tblIDCountry != null && !NaturezaId_I_tblIDCountry.isEmpty()) {
                    List<Lookup> country = inspectionSQLAdapter.getLookupValuesByLookUpIDValues(10, Integer.parseInt(NaturezaId_I_tblIDCountry));
                    if(!country.isEmpty()) {
                        if (country.get(0).getDescription() != null && !country.get(0).getDescription().equalsIgnoreCase("null")) {
                            String iDCountryDescription = country.get(0).getDescription();
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("description", iDCountryDescription);
                            updateTextView((TextView) entityLayout.findViewById(R.id.titleTV), hashMap, "description");
                        }
                    }
                }

                if (NaturezaId_I_tblIDCountry != null && !NaturezaId_I_tblIDCountry.isEmpty()) {
                    List<Lookup> country = inspectionSQLAdapter.getLookupValuesByLookUpIDValues(10, Integer.parseInt(NaturezaId_I_tblIDCountry));
                    if(!country.isEmpty()) {
                        if (country.get(0).getDescription() != null && !country.get(0).getDescription().equalsIgnoreCase("null")) {
                            String iDCountryDescription = country.get(0).getDescription();
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("description", iDCountryDescription);
                            updateTextView((TextView) entityLayout.findViewById(R.id.titleTV), hashMap, "description");
                        }
                    }
                }


                TextView lbl_Type= entityLayout.findViewById(R.id.lbl_Type);
                TextView lbl_Title= entityLayout.findViewById(R.id.lbl_Title);
                TextView lbl_NIF= entityLayout.findViewById(R.id.lbl_NIF)    ;
                TextView lbl_Telefone=  entityLayout.findViewById(R.id.lbl_Telefone)    ;
                TextView lbl_Eamil = entityLayout.findViewById(R.id.lblEmail);

                // The entity and object views share the same label views; only the translated
                // texts differ. Each label gets ": " appended.
                if(isEntityView){

                    String i033_lbl_TitleEntityTV = BaseFunction.translateMessages(context, "SC033_lbl_TitleEntityTV");
                    String i033_lbl_EntityTypeTV = BaseFunction.translateMessages(context, "SC033_lbl_EntityTypeTV");
                    String i033_lbl_EntityNIFTV = BaseFunction.translateMessages(context, "SC033_lbl_EntityNIFTV");
                    String i033_lbl_EntityTelephoneTV = BaseFunction.translateMessages(context, "SC033_lbl_EntityTelephoneTV");
                    String i033_lbl_EntityEmailTV = BaseFunction.translateMessages(context, "SC033_lbl_EntityEmailTV");

                    lbl_Eamil.setText(i033_lbl_EntityEmailTV+": ");
                    lbl_Telefone.setText(i033_lbl_EntityTelephoneTV+": ");
                    lbl_Title.setText(i033_lbl_TitleEntityTV+": ");
                    lbl_Type.setText(i033_lbl_EntityTypeTV+": ");
                    lbl_NIF.setText(i033_lbl_EntityNIFTV+": ");

                    // The entity type is read from lookup list 13. A blank id or the text "null"
                    // skips the lookup and leaves the type field unchanged.
                    String EntityType= sqLiteDetails.get("ID_PI_EntityType");
                    if (EntityType != null && !EntityType.isEmpty() && !EntityType.equalsIgnoreCase("null")) {
                        List<Lookup> country = inspectionSQLAdapter.getLookupValuesByLookUpIDValues(13, Integer.parseInt(EntityType));
                        if(!country.isEmpty()) {
                            if (country.get(0).getDescription() != null && !country.get(0).getDescription().equalsIgnoreCase("null")) {
                                String iDCountryDescription = country.get(0).getDescription();
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("description", iDCountryDescription);
                                updateTextView((TextView) entityLayout.findViewById(R.id.typeTV), hashMap, "description");
                            }
                        }
                    }
                }else {
                    String i033_lbl_ObjectTitleTV = BaseFunction.translateMessages(context, "SC033_lbl_ObjectTitleTV");
                    String i033_lbl_ObjectNIFTV = BaseFunction.translateMessages(context, "SC033_lbl_ObjectNIFTV");

                    lbl_Title.setText(i033_lbl_ObjectTitleTV+": ");
                    lbl_NIF.setText(i033_lbl_ObjectNIFTV+": ");

                    lbl_Type.setText(BaseFunction.translateMessages(context, "SC033_lbl_ObjectTypeTV")+": ");
                    String i033_lbl_ObjectTelephoneTV = BaseFunction.translateMessages(context, "SC033_lbl_ObjectTelephoneTV");
                    String i033_lbl_ObjectEMailTV = BaseFunction.translateMessages(context, "SC033_lbl_ObjectEMailTV");

                    lbl_Eamil.setText(i033_lbl_ObjectEMailTV+": ");
                    lbl_Telefone.setText(i033_lbl_ObjectTelephoneTV+": ");

                    // The object type comes from lookup list 8, with the same blank and "null"
                    // rules as the entity type.
                    String NaturezaId_CH_tblMastNatureza= sqLiteDetails.get("NaturezaId_CH_tblMastNatureza");
                    if (NaturezaId_CH_tblMastNatureza != null && !NaturezaId_CH_tblMastNatureza.isEmpty() && !NaturezaId_CH_tblMastNatureza.equalsIgnoreCase("null")) {
                        List<Lookup> country = inspectionSQLAdapter.getLookupValuesByLookUpIDValues(8, Integer.parseInt(NaturezaId_CH_tblMastNatureza));
                        if(!country.isEmpty()) {
                            if (country.get(0).getDescription() != null && !country.get(0).getDescription().equalsIgnoreCase("null")) {
                                String iDCountryDescription = country.get(0).getDescription();
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("description", iDCountryDescription);
                                updateTextView((TextView) entityLayout.findViewById(R.id.typeTV), hashMap, "description");
                            }
                        }
                    }
                }

                updateTextView((TextView) entityLayout.findViewById(R.id.NIF_TV), sqLiteDetails, "NIF");
                updateTextView((TextView) entityLayout.findViewById(R.id.lbl_User),sqLiteDetails, "NameofEstablishment","ID");
                updateTextView((TextView) entityLayout.findViewById(R.id.lbl_Location), sqLiteDetails, "Address","DoorNo","Location","Country","PostalCode");
                updateTextView((TextView) entityLayout.findViewById(R.id.telefoneTV),sqLiteDetails, "Telephone");
                updateTextView((TextView) entityLayout.findViewById(R.id.emailTV), sqLiteDetails, "EMail");





                // The listener reads the two flags when clicked. Calling updateViews again
                // replaces the listener, so the most recent flags always apply.
                entityLayout.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(isInvoiceEnvironment){
                                    if(isEntityView){
                                        triggerEditInvoiceEntityDetails(EditInspectionFragment.this);

                                    }else {
                                        triggerEditInvoiceObjectDetails(EditInspectionFragment.this);
                                    }
                                }else {

                                    if (isEntityView) {

                                        triggerEditEntityDetails(EditInspectionFragment.this);
                                    } else {

                                        triggerEditObjectDetails(EditInspectionFragment.this);

                                    }
                                }
                            }
                        }
                );
            } else
                entityLayout.setVisibility(View.GONE);
        }
    }

}
