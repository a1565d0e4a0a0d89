/*
 * Hosts the entity/object editing screen. It reads the launch extras into fields, sets the toolbar
 * title and the schedule code label, then rebuilds the extras bundle and hands it to an
 * EntityObjectFragment placed in the container layout. The public static fields are seeded in
 * onCreate and read again in onBackPressed, so their values at back press, not at launch, go into
 * the result returned to the caller. Back and up navigation either finish with that result or
 * delegate to the fragment's cancel button. A tap outside a focused EditText clears its focus and
 * hides the keyboard.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

public class EntityObjectActivity extends AppCompatActivity {

    /**
     * Static, so these values outlive this instance and are overwritten by the next onCreate. The
     * "" defaults hold only until then, because getStringExtra returns null for a missing key.
     */
    public static String entityId, objectId, objectCUIid="",objectAssetNumber="";
    public static int objectTypeId;
    /**
     * isModified is reset to false in onCreate; isBackPressed is set to true in onBackPressed and
     * is not reset anywhere in this class.
     */
    public static boolean isModified, isBackPressed;
    private StringConstants stringConstants;
    private ContactDetails contactDetails;
    private boolean assetNumberRequired, invoiceGeneration_EN_OB, allowInvoiceGenerationEdit_EN_OB, dbNIFRequired, dbNIFValidation,
                                allowValidate, changeInvoiceCB;
    private String productId, invoiceEntityId, invoiceObjectId, scheduleId, scheduleCode = "", NIFCountryCode;
    private String title, dbDefaultNIF = "", scheduleType;
    private TextView scheduleCodeTV;
    private int requestCode, entityTypeId, entityAttr, objectAttr, editType = 0;
    private boolean isModifiedObject = false, isEditInvoiceDetails = false;
    private String initialObject_ID = "";
    private Context context;


    /**
     * Only ACTION_DOWN is checked. Raw screen coordinates are compared with the field's global
     * visible rect. For example, if a focused field spans y 200–320 and the tap lands at y 500,
     * focus is cleared and the keyboard hidden. A tap inside the rect leaves both alone.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);

                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches whatever view was touched.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        isBackPressed = true;
        // An entityId of "0" is handled like a missing one. A null objectId is sent as the text
        // "null", since String.valueOf turns a null object into that string.
        if(entityId != null && !entityId.equals("0")) {
            Intent intent = new Intent();
            intent.putExtra("ENTITY", String.valueOf(entityId));
            intent.putExtra("OBJECT", String.valueOf(objectId));
            intent.putExtra("isModifiedObject", isModified);
            intent.putExtra("objectTypeId", objectTypeId);
            intent.putExtra("objectCUIid", objectCUIid);
            intent.putExtra("assertNumber", objectAssetNumber);

            // requestCode is passed as the result code, so the caller receives 1, 11 or whatever
            // code it sent in.
            setResult(requestCode, intent);

            finish();
        }
        else {
            // Without a usable entityId the activity is not finished here and super is not called.
            // Whether the screen closes depends on the cancel button's click handler, and nothing
            // happens if that button is still null.
            if(EntityObjectFragment.cancelBtn != null)
                EntityObjectFragment.cancelBtn.callOnClick();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entity_object_activity);
        scheduleCodeTV = findViewById(R.id.scheduleCodeTV);

        // get application context
        context = getApplicationContext();

        // Create an instance of StringConstants class
        stringConstants = new StringConstants();

        // Get Intent
        Intent intent = getIntent();
        // Reset on every launch because the static value may still hold a change from an earlier
        // instance.
        isModified = false;
        entityId = intent.getStringExtra("EntityId");
        objectId = intent.getStringExtra("ObjectID");
        // ProductID arrives as a long and is kept as text. A missing extra becomes "0".
        productId = String.valueOf(intent.getLongExtra("ProductID", 0));
        entityAttr = intent.getIntExtra("EntityAttributeFamily", 0);
        objectAttr = intent.getIntExtra("ObjectAttributeFamily", 0);
        requestCode = intent.getIntExtra("RequestCode", 0);
        contactDetails = intent.getParcelableExtra(stringConstants.ContactDetails);
        assetNumberRequired = intent.getBooleanExtra(stringConstants.AssetNumberRequired, false);
        invoiceGeneration_EN_OB = intent.getBooleanExtra("invoiceGenerationEndityObject", false);
        allowInvoiceGenerationEdit_EN_OB = intent.getBooleanExtra("allowToEditEntityObject", false);

        dbNIFRequired = intent.getBooleanExtra(stringConstants.DB_NIF_REQUIRED, false);
        dbNIFValidation = intent.getBooleanExtra(stringConstants.DB_NIF_VALIDATION, false);
        // This replaces the "" initializer with null when the extra is absent.
        dbDefaultNIF = intent.getStringExtra(stringConstants.DB_DEFAULT_NIF);
        NIFCountryCode = intent.getStringExtra(stringConstants.NIF_COUNTRY_CODE);

        title = intent.getStringExtra("ToolbarTitle");
        entityTypeId = intent.getIntExtra("DefaultEntityTypeID", 0);
        scheduleId = intent.getStringExtra("ScheduleId");
        changeInvoiceCB = intent.getBooleanExtra("changeInvoiceAddressCB",false);
        invoiceEntityId = intent.getStringExtra("invoiceEntityId");
        invoiceObjectId = intent.getStringExtra("invoiceObjectId");
        editType = intent.getIntExtra("TypeOfEdit",0);
        isModifiedObject = intent.getBooleanExtra("isModifiedObject", false);
        initialObject_ID = intent.getStringExtra("InitialObjectID");
        objectTypeId = intent.getIntExtra("objectTypeId", 0);
        objectCUIid = intent.getStringExtra("objectCUIid");

        // The "assertNumber" key is reused in the fragment bundle and in the back-press result, so
        // all three places must stay in step.
        objectAssetNumber = intent.getStringExtra("assertNumber");
        isEditInvoiceDetails = intent.getBooleanExtra("ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice",false);
        scheduleType = intent.getStringExtra("ScheduleType");
        allowValidate = intent.getBooleanExtra("AllowValidate", false);
        scheduleCode = intent.getStringExtra("ScheduleCode");

        // Setup Toolbar
        Toolbar toolbar = findViewById(R.id.appToolBar);
        TextView toolBartitle = toolbar.findViewById(R.id.appToolBar_title1TV);
        toolBartitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // requestCode picks the title: 1 gives the entity/object title and 11 the invoice
        // entity/object title. Any other code leaves the layout's own text in place. In both cases
        // a non-empty translation wins over the string resource.
        if(requestCode == 1){
            String translation = BaseFunction.translateMessages(context, "SC030_lbl_EntityObjectTitle");
            if(!translation.isEmpty()){
                toolBartitle.setText(translation);
            }else{
                toolBartitle.setText(getResources().getString(R.string.SC030_lbl_EntityObjectTitle));
            }
        }else if(requestCode == 11){
            String translation = BaseFunction.translateMessages(context, "SC030_lbl_InvoiceEntityObjectTitle");
            if(!translation.isEmpty()){
                toolBartitle.setText(translation);
            }else{
                toolBartitle.setText(getResources().getString(R.string.SC030_lbl_InvoiceEntityObjectTitle));
            }
        }

        // Trimming means a whitespace-only code hides the label rather than showing blanks.
        if(scheduleCode != null && !scheduleCode.trim().isEmpty()){
            scheduleCodeTV.setVisibility(View.VISIBLE);
            scheduleCodeTV.setText(scheduleCode);
        }else {
            scheduleCodeTV.setVisibility(View.GONE);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The system title is hidden because the custom TextView inside the toolbar shows it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = new EntityObjectFragment();

        // Each value is written back from the fields, so the fragment sees the forms fixed here.
        // ProductID is a String rather than a long, and missing ints and booleans are 0 and false.
        Bundle bundle = getIntent().getExtras();
        // Overwriting the values of EntityID and ObjectID passed on to the fragment.
        bundle.putString("EntityId", entityId);
        bundle.putString("ObjectID", objectId);
        bundle.putString("invoiceEntityId", invoiceEntityId);
        bundle.putString("invoiceObjectId", invoiceObjectId);
        bundle.putString("ProductID", productId);
        bundle.putInt("EntityAttributeFamily", entityAttr);
        bundle.putInt("ObjectAttributeFamily", objectAttr);
        bundle.putInt("RequestCode", requestCode);
        bundle.putParcelable(stringConstants.ContactDetails, contactDetails);
        bundle.putBoolean(stringConstants.AssetNumberRequired, assetNumberRequired);
        bundle.putBoolean("invoiceGenerationEndityObject", invoiceGeneration_EN_OB);
        bundle.putBoolean("allowToEditEntityObject", allowInvoiceGenerationEdit_EN_OB);
        bundle.putBoolean(stringConstants.DB_NIF_REQUIRED, dbNIFRequired);
        bundle.putBoolean(stringConstants.DB_NIF_VALIDATION, dbNIFValidation);
        bundle.putString(stringConstants.DB_DEFAULT_NIF, dbDefaultNIF);
        bundle.putInt("DefaultEntityTypeID", entityTypeId);
        bundle.putString(stringConstants.NIF_COUNTRY_CODE, NIFCountryCode);
        bundle.putString("ScheduleId", scheduleId);
        bundle.putBoolean("changeInvoiceAddressCB",changeInvoiceCB);
        bundle.putInt("TypeOfEdit",editType);
        bundle.putBoolean("isModifiedObject", isModifiedObject);
        bundle.putString("InitialObjectID", initialObject_ID);
        bundle.putInt("objectTypeId", objectTypeId);
        bundle.putString("objectCUIid", objectCUIid);
        bundle.putString("assertNumber", objectAssetNumber);
        bundle.putString("ToolbarTitle", title);

        bundle.putBoolean("ANDRO_V3_HOME_DYNAMICMENU_Edit_Invoice",isEditInvoiceDetails);
        bundle.putString("ScheduleType",scheduleType);
        bundle.putBoolean("AllowValidate",allowValidate);
        bundle.putString("ScheduleCode",scheduleCode);

        fragment.setArguments(bundle);
        // On recreation the FragmentManager restores the fragment it already holds, so adding
        // again would stack a duplicate. The fragment and bundle built above are then left unused.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.entityObjectFragment_containerLL, fragment, "EntityObjectDetails");
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike back press, the up arrow always goes through the cancel button, whatever entityId
        // holds, and never sets a result here.
        if (item.getItemId() == android.R.id.home) {
            EntityObjectFragment.cancelBtn.callOnClick();
        }
        return super.onOptionsItemSelected(item);
    }
}
