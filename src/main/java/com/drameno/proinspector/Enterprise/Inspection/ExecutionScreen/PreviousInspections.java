/*
 * Shows earlier inspection reports passed in by the launching Intent and lets the user narrow them
 * by product and checklist. onCreate reads the Intent extras, binds the list to a
 * PreviousInspectionsAdapter and shows a filter card for each non-blank product or checklist name
 * it was given. Clearing a card re-runs GetAllPreviousInspectionsReport with that filter sent as
 * 0. The toolbar filter menu opens a bottom sheet: getProductDetails fills the product spinner,
 * picking a product calls getChecklistDetails to fill the checklist spinner, and Proceed runs the
 * same report query with the chosen ids. The fields selectedProductId and selectedChecklistId
 * carry the current filter between the card handlers, the spinners and the query, and each pair of
 * parallel lists keeps spinner labels and ids aligned by position.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity whose UI state lives in fields shared by onCreate, the filter dialog and the
 * asynchronous web-service callbacks, so a callback always acts on whatever views the fields point
 * to when it runs.
 */
public class PreviousInspections  extends AppCompatActivity {



    private RecyclerView recyclerView;
    /**
     * Each query result gets a new adapter, which is then set on recyclerView, instead of updating
     * the data of the existing one.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Used both for the report query and for loading the checklists of a product.
     */
    private InspectionWebServices inspectionWebServices;
     /**
      * Used only to load the product lookup items for the filter dialog.
      */
     private EntityWebServices entityWebServices;
    private Spinner ProductSpinSP,checklistSpinSP;
    public Button backButton,proceedButton;
    private boolean isSpinnerInitial = true;

    /**
     * Product spinner labels: index 0 is the translated "select product" prompt, so index i here
     * always matches index i of ProductspinnerArrayID.
     */
    private List<String> spinnerArrayproductName = new ArrayList<>();
   /**
    * Checklist ids aligned by position with spinnerArrayChecklistName, with 0 at index 0 for the
    * prompt row; the (int) cast in the selection listener needs each entry to be an Integer.
    */
   public  final  ArrayList checklistIds = new ArrayList();
    private List<String> spinnerArrayChecklistName = new ArrayList<>();
    /**
     * Product ids aligned with spinnerArrayproductName; index 0 holds 0 for the prompt row.
     */
    private List<Long> ProductspinnerArrayID = new ArrayList<>();
    /**
     * Sent to the report query narrowed with an (int) cast.
     */
    public long scheduleId;
    public String productName;
    public long productId;
    public int entityId;
    public int checklistId;
    public String checklistName;
    /**
     * Raw list from the "PIRlist" extra; it is null when the extra is absent, and that null is
     * handed to the first adapter as is.
     */
    public  ArrayList  previousInspectionsList = new ArrayList();
    public TextView productFilterText,checklistFilterText,noRecordsTV;
    /**
     * Product filter kept as text and passed through Integer.parseInt before every query; null
     * until a card is cleared or a product is picked, and "0" after the product card is cleared.
     */
    public String  selectedProductId,productLabel,checklistLabel;
    /**
     * Starts at 0 as a field default; set from the checklist spinner position or from the
     * checklistId extra.
     */
    public int selectedChecklistId;
    public CardView productFilterCard,checklistFilterCard;
    public ImageButton productFilterIB,checklistFilterIB;
    private StringConstants stringConstants;
    public String  objectName;
    public TextView checklistTV,productTV;
    public ImageView productSpinCloseIV,checklistSpinCloseIV;



    @Override
    public final void onCreate(Bundle savedInstanceState)  {

        super.onCreate(savedInstanceState);

        // Both web-service helpers are built with this activity as their context before any view
        // is touched.
        inspectionWebServices = new InspectionWebServices(PreviousInspections.this);
        entityWebServices = new EntityWebServices(this);
        stringConstants = new StringConstants();


        // The layout must be set before the findViewById calls below, or they return null.
        this.setContentView(R.layout.previous_inspections);

        productFilterIB=(ImageButton)findViewById(R.id.productFilterIB);
        checklistFilterIB=(ImageButton)findViewById(R.id.checklistFilterIB);
        productFilterCard=(CardView)findViewById(R.id.closeCV1);
        checklistFilterCard=(CardView)findViewById(R.id.closeCV2);
        noRecordsTV=(TextView)findViewById(R.id.NoRecordsFoundTV);
        productFilterText=(TextView)findViewById(R.id.PIRProductfilter);

        checklistFilterText=(TextView)findViewById(R.id.PIRChecklistfilter);

        // Missing numeric extras read as 0 and missing string extras as null; the null names hide
        // the matching filter cards further down.
        Intent previousInspectionIntent = getIntent();
        previousInspectionsList = previousInspectionIntent.getParcelableArrayListExtra("PIRlist");
        productId=previousInspectionIntent.getLongExtra("ProductID",0);
        entityId=previousInspectionIntent.getIntExtra("EntityId",0);
        checklistName=previousInspectionIntent.getStringExtra("checklistName");
        productName=previousInspectionIntent.getStringExtra("ProductName");
        scheduleId=previousInspectionIntent.getLongExtra("ScheduleId",0);
        checklistId=previousInspectionIntent.getIntExtra("ChecklistId",0);
        objectName=previousInspectionIntent.getStringExtra("ObjectName");

        recyclerView = (RecyclerView) findViewById(R.id.previousInspectionRV);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        // The first adapter wraps the list taken from the Intent, so the screen opens without a
        // network call.
        adapter = new PreviousInspectionsAdapter(previousInspectionsList,getSupportFragmentManager());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Alpha 20 out of 255 gives a fill of about 8% of the primary color, outlined with a
        // 4-pixel primary stroke; both cards get this one drawable object.
        int colorBg=  getResources().getColor(R.color.colorPrimary);
        int bgColorWithAlpha = ColorUtils.setAlphaComponent(colorBg,20);
        GradientDrawable drawable = (GradientDrawable)getResources().getDrawable(R.drawable.bg_green);
        drawable.setColor(bgColorWithAlpha);
        drawable.setStroke(4, getResources().getColor(R.color.colorPrimary));
        productFilterCard.setBackground(drawable);
        checklistFilterCard.setBackground(drawable);

       Toolbar  toolBar = (Toolbar) findViewById(R.id.previousInspAppToolBar);
        setSupportActionBar(toolBar);
        // Every label in this class follows the same rule: use the translated message, and fall
        // back to the bundled string resource when the translation comes back empty.
        String previousInspectionLabel =    BaseFunction.translateMessages(this, "SC029_lbl_PreviousInspection") ;
        if (previousInspectionLabel.isEmpty()){
            previousInspectionLabel = getResources().getString(R.string.SC029_lbl_PreviousInspection);
        }
        BaseFunction.translateTextView(this, noRecordsTV, "SC000_msg_NoRecordsFound") ;

        // setSupportActionBar above is what makes getSupportActionBar non-null here.
        getSupportActionBar().setTitle(previousInspectionLabel);
        getSupportActionBar().setSubtitle(objectName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The empty-state text is shown only for a non-null empty list; a null list leaves its
        // visibility as the layout sets it.
        if (previousInspectionsList != null && previousInspectionsList.size() == 0) {
            noRecordsTV.setVisibility(View.VISIBLE);
        }
        // The checklist fallback uses the SC008 resource and the product fallback the SC003
        // resource, not the SC029 keys used for translation.
        checklistLabel   = BaseFunction.translateMessages(this,"SC029_lbl_Checklist");
        if (checklistLabel.isEmpty()) {
            checklistLabel = getResources().getString(R.string.SC008_lbl_Checklist);
        }
        productLabel     = BaseFunction.translateMessages(this,"SC029_lbl_Product");
        if (productLabel.isEmpty()) {
            productLabel = getResources().getString(R.string.SC003_CA_Product);
        }
        // A name made only of spaces counts as blank because of trim, so its card is hidden just
        // as for null.
        if(productName!=null){
            if(productName.trim().isEmpty()){
                productFilterCard.setVisibility(View.GONE);
            }else{
                productFilterCard.setVisibility(View.VISIBLE);
                productFilterText.setText(productLabel+" : "+ productName);
            }
        }else {
            productFilterCard.setVisibility(View.GONE);
        }

        if(checklistName!=null){
            if(checklistName.trim().isEmpty()){
                checklistFilterCard.setVisibility(View.GONE);
            }else{
                checklistFilterCard.setVisibility(View.VISIBLE);

                checklistFilterText.setText(checklistLabel+" : "+ checklistName);
            }
        }else {
            checklistFilterCard.setVisibility(View.GONE);
        }

        // Clearing the product card drops only the product filter and re-queries with the
        // remaining checklist filter.
        productFilterIB.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // If no checklist was picked yet but its card is still visible, the checklistId
                // extra is reused; for example, launched with ChecklistId 7, this query sends
                // product 0 and checklist 7.
                if(selectedChecklistId==0&&checklistFilterCard.getVisibility()!=View.GONE){
                    selectedChecklistId=checklistId;
                }
                selectedProductId ="0";
                productFilterText.setText("");
                productFilterCard.setVisibility(View.GONE);
                // Only the first call is made here, with the MY_INSPECTIONS_LIST_SIZE page size;
                // parsing "0" cannot throw.
                inspectionWebServices.GetAllPreviousInspectionsReport(MainActivity.ACTIVE_USER_ID,Integer.parseInt(selectedProductId),(int)scheduleId,selectedChecklistId,true,true,0, PageSizeConstants.MY_INSPECTIONS_LIST_SIZE, 0, new InspectionWebServices.GetAllPreviousInspectionsReportCommunicator() {
                    @Override
                    public void GetAllPreviousInspectionsReportList(List<PreviousInspectionsdata> previousInspectionsList) {
                        // A null result leaves both the list and the empty-state text as they
                        // were.
                        if (previousInspectionsList != null) {
                            int count=  previousInspectionsList.size();
                            // Both branches swap in a new adapter, so an empty result also clears
                            // the rows on screen; only the empty branch shows the message and a
                            // toast.
                            if (count != 0) {
                                noRecordsTV.setVisibility(View.GONE);
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                adapter = new PreviousInspectionsAdapter(previousInspectionsList,fragmentManager);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                noRecordsTV.setVisibility(View.VISIBLE);
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                adapter = new PreviousInspectionsAdapter(previousInspectionsList,fragmentManager);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // This handler's toast uses the SC000 key, while the checklist
                                // handler and the dialog use SC029.
                                String noRecordsFoundMsg =   BaseFunction.translateMessages(PreviousInspections.this, "SC000_msg_NoRecordsFound") ;
                                if (noRecordsFoundMsg.isEmpty()) {
                                    noRecordsFoundMsg = getResources().getString(R.string.SC000_msg_NoRecordsFound);
                                }
                                Toast.makeText(PreviousInspections.this, noRecordsFoundMsg,Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

            }

        });

        // Clearing the checklist card drops only the checklist filter and re-queries with the
        // remaining product filter.
        checklistFilterIB.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // If no product was picked yet but its card is visible, the productId extra is
                // reused; for example, 12 becomes "12", and with the card hidden the value falls
                // through to "0" below.
                if(selectedProductId==null&&productFilterCard.getVisibility()!=View.GONE) {
                    selectedProductId=String.valueOf(productId);
                }
                if(selectedProductId==null) {
                    selectedProductId="0";
                }
                selectedChecklistId=0;
                checklistFilterText.setText("");
                checklistFilterCard.setVisibility(View.GONE);
                // The productId extra goes through String.valueOf and Integer.parseInt, so it must
                // fit in an int or parseInt throws NumberFormatException.
                inspectionWebServices.GetAllPreviousInspectionsReport(MainActivity.ACTIVE_USER_ID,Integer.parseInt(selectedProductId),(int)scheduleId,selectedChecklistId,true,true,0, PageSizeConstants.MY_INSPECTIONS_LIST_SIZE, 0, new InspectionWebServices.GetAllPreviousInspectionsReportCommunicator() {
                    @Override
                    public void GetAllPreviousInspectionsReportList(List<PreviousInspectionsdata> previousInspectionsList) {
                        // Same result handling as the product card handler: null is ignored,
                        // non-empty hides the message, and empty shows it and a toast.
                        if (previousInspectionsList != null) {
                            int count=  previousInspectionsList.size();
                            if (count != 0) {
                                noRecordsTV.setVisibility(View.GONE);
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                adapter = new PreviousInspectionsAdapter(previousInspectionsList,fragmentManager);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            } else {
                                noRecordsTV.setVisibility(View.VISIBLE);
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                adapter = new PreviousInspectionsAdapter(previousInspectionsList,fragmentManager);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                String noRecordsFoundMsg =   BaseFunction.translateMessages(PreviousInspections.this, "SC029_msg_NoRecordsFound") ;
                                if (noRecordsFoundMsg.isEmpty()){
                                    noRecordsFoundMsg = getResources().getString(R.string.SC029_msg_NoRecordsFound);
                                }

                                Toast.makeText(PreviousInspections.this, noRecordsFoundMsg, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });

            }

        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the filter item handled in onOptionsItemSelected.
        this.getMenuInflater().inflate(R.menu.menu_previous_inspection, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Up navigation goes through onBackPressed; both branches then fall through to the superclass
     * call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        // Each tap builds a new bottom sheet and re-points the spinner, button and text fields at
        // its views, so all the handlers below work on the latest dialog.
        if (item.getItemId() == R.id.menuFilter)
        {
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(R.layout.previous_inspections_filter);
            dialog.show();
            checklistSpinSP=(Spinner)dialog.findViewById(R.id.checklistSpinSP);
            proceedButton = (Button)dialog.findViewById(R.id.PIRbtnProceed);
            ProductSpinSP = (Spinner) dialog.findViewById(R.id.ProductSpinSP);
            checklistTV=(TextView)dialog.findViewById(R.id.PIRchecklistTV);
            productTV=(TextView)dialog.findViewById(R.id.PIRProductTV);
            productSpinCloseIV=(ImageView)dialog.findViewById(R.id.PIRProductSpinCloseIV);
            checklistSpinCloseIV=(ImageView)dialog.findViewById(R.id.PIRchecklistSpinCloseIV);
            backButton   = (Button)dialog.findViewById(R.id.PIRbtnBack);

            // The product spinner starts visible and its fallback text hidden, until
            // getProductDetails decides which one to show.
            productTV.setVisibility(View.GONE);
            ProductSpinSP.setVisibility(View.VISIBLE);
            TextView  filterTV = (TextView)dialog.findViewById(R.id.filterTV);
            BaseFunction.translateTextView(this, filterTV, "SC029_lbl_filter") ;

            TextView productLabelTV=(TextView)dialog.findViewById(R.id.lblProductTV);
            // The two dialog labels are translated against the dialog's context, while the title
            // and buttons use the activity.
            Context context = dialog.getContext();
            BaseFunction.translateTextView(context, productLabelTV, "SC029_lbl_Product") ;

            TextView checklistLabelTV=(TextView)dialog.findViewById(R.id.lblCheckalistTV);
            Context  context1 = dialog.getContext();
            BaseFunction.translateTextView(context1, checklistLabelTV, "SC029_lbl_Checklist") ;
            BaseFunction.translateButton(this, backButton, "SC009_btn_GoBack") ;
            BaseFunction.translateButton(this, proceedButton, "SC005_btn_proceed") ;

            // Loads products asynchronously; ProductSpinSP gets its adapter only when the lookup
            // callback runs.
            getProductDetails();
            // The checklist area starts with the "no checklist found" text and a hidden spinner
            // until a product is picked.
            String  selectChecklistLabel =   BaseFunction.translateMessages(this, "SC029_lbl_NoCheckListFound") ;
            if (selectChecklistLabel.isEmpty()) {
                selectChecklistLabel = getResources().getString(R.string.SC029_lbl_NoCheckListFound);
            }

            checklistTV.setText(selectChecklistLabel);
            checklistTV.setVisibility(View.VISIBLE);
            checklistSpinSP.setVisibility(View.GONE);

            // Go Back only dismisses; the list and filter cards are left unchanged.
            backButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }

            });

            // Resets the product choice: it empties the product and checklist label lists and the
            // checklist ids, refreshes any spinner that already has an adapter, then reloads
            // products. ProductspinnerArrayID is cleared again when the reload returns.
            productSpinCloseIV.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    spinnerArrayproductName.clear();
                    spinnerArrayChecklistName.clear();
                    checklistIds.clear();
                    // getAdapter is null before the first load has returned, hence the guards.
                    if (ProductSpinSP.getAdapter() != null) {
                        ((ArrayAdapter) ProductSpinSP.getAdapter()).notifyDataSetChanged();
                    }
                    if (checklistSpinSP.getAdapter() != null) {
                        ((ArrayAdapter) checklistSpinSP.getAdapter()).notifyDataSetChanged();
                    }
                    getProductDetails();
                    productTV.setText("");
                    ProductSpinSP.setVisibility(View.VISIBLE);
                    productSpinCloseIV.setVisibility(View.GONE);
                }

            });
            checklistSpinCloseIV.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Checklists reload for the product picked in the dialog, or for the productId
                    // extra when none is picked. The spinner is hidden only when it already had
                    // entries.
                    String reloadProductId = (selectedProductId != null && !selectedProductId.equals("0")) ? selectedProductId : String.valueOf(productId);
                    if (spinnerArrayChecklistName.size() == 0) {
                        getChecklistDetails(reloadProductId);
                    } else {
                        spinnerArrayChecklistName.clear();
                        checklistTV.setText("");
                        checklistSpinSP.setVisibility(View.GONE);
                        getChecklistDetails(reloadProductId);
                        // The close icon is hidden only when there was a list to reset; after a
                        // first load it keeps its visibility.
                        checklistSpinCloseIV.setVisibility(View.GONE);
                    }
                }

            });

            // The position indexes checklistIds directly, so the prompt row sets
            // selectedChecklistId to 0 and row n sets the id of the n-th fetched checklist.
            checklistSpinSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                    selectedChecklistId = (int)checklistIds.get(position) ;

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });


            ProductSpinSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                    // The id is stored for every position, including "0" for the prompt row; only
                    // a real product (position above 0) starts a checklist fetch.
                    selectedProductId =String.valueOf(ProductspinnerArrayID.get(position));
                    if (ProductSpinSP.getSelectedItemPosition() > 0) {

                        getChecklistDetails(selectedProductId);

                    }



                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {

                }

            });

            // Checks run in order: prompt product, empty checklist spinner, null product id,
            // checklist id -1; only when all pass is the report queried. The checklist prompt row
            // (position 0) passes these checks, so the query then runs with checklist 0.
            proceedButton.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    String  toastmsg =   BaseFunction.translateMessages(PreviousInspections.this, "SC029_lbl_PleaseSelectProduct") ;
                    if (toastmsg.isEmpty()) {
                        toastmsg = getResources().getString(R.string.SC029_lbl_PleaseSelectProduct);
                    }
                    String toastmsgCL =   BaseFunction.translateMessages(PreviousInspections.this, "SC029_lbl_PleaseSelectChecklist") ;
                    if (toastmsgCL.isEmpty()) {
                        toastmsgCL = getResources().getString(R.string.SC029_lbl_PleaseSelectChecklist);
                    }
                    // Spinner reports -1 (AdapterView.INVALID_POSITION) when its adapter is empty,
                    // which is how a product or checklist list with no entries reaches the second
                    // check.
                    int spinnerPosition = ProductSpinSP.getSelectedItemPosition();
                    if (spinnerPosition==0){
                        Context context = dialog.getContext();
                        Toast.makeText(context, toastmsg,Toast.LENGTH_LONG).show();
                    }
                    else if(checklistSpinSP.getSelectedItemPosition()==-1){

                        Context context = dialog.getContext();
                        Toast.makeText(context, toastmsgCL,Toast.LENGTH_LONG).show();
                    }
                    else if(selectedProductId==null){

                        Context context = dialog.getContext();
                        Toast.makeText(context, toastmsg,Toast.LENGTH_LONG).show();
                    }else if(selectedChecklistId==-1){

                        Context context = dialog.getContext();
                        Toast.makeText(context, toastmsgCL,Toast.LENGTH_LONG).show();
                    }

                    else
                    {

                        // Queries with the dialog's choices; the filter cards are updated from the
                        // spinners' selected text once the result arrives.
                        inspectionWebServices.GetAllPreviousInspectionsReport(MainActivity.ACTIVE_USER_ID,Integer.parseInt(selectedProductId),(int)scheduleId,selectedChecklistId,true,true,0, PageSizeConstants.MY_INSPECTIONS_LIST_SIZE, 0, new InspectionWebServices.GetAllPreviousInspectionsReportCommunicator() {
                            @Override
                            public void GetAllPreviousInspectionsReportList(List<PreviousInspectionsdata> previousInspectionsList) {
                                // The product card always shows the picked spinner text, while the
                                // checklist card shows only for a real checklist row (position
                                // above 0) with a non-empty name.
                                productFilterCard.setVisibility(View.VISIBLE);
                                productFilterText.setText(productLabel +" : "+ ProductSpinSP.getSelectedItem().toString());
                                if (checklistSpinSP.getSelectedItemPosition() > 0) {

                                    if (!checklistSpinSP.getSelectedItem().toString().isEmpty()){
                                        checklistFilterCard.setVisibility(View.VISIBLE);
                                        checklistFilterText.setText(checklistLabel+" : "+ checklistSpinSP.getSelectedItem().toString());
                                    } else {
                                        checklistFilterCard.setVisibility(View.GONE);
                                    }
                                } else {
                                    checklistFilterCard.setVisibility(View.GONE);
                                }
                                // The message is resolved once before the branches because both
                                // the empty and the null result can show it.
                                String noRecordsFoundMsg =    BaseFunction.translateMessages(PreviousInspections.this, "SC029_msg_NoRecordsFound") ;
                                if (noRecordsFoundMsg.isEmpty()){
                                    noRecordsFoundMsg = getResources().getString(R.string.SC029_msg_NoRecordsFound);
                                }


                                // Each branch dismisses the dialog and installs a new adapter; the
                                // null branch passes null to the adapter and does not change the
                                // empty-state text.
                                if (previousInspectionsList != null) {
                                    int count=previousInspectionsList.size();
                                    if (count > 0) {
                                        noRecordsTV.setVisibility(View.GONE);
                                        adapter = new PreviousInspectionsAdapter(previousInspectionsList,getSupportFragmentManager());
                                        recyclerView.setLayoutManager(layoutManager);
                                        recyclerView.setAdapter(adapter);
                                        dialog.dismiss();
                                    } else {
                                        noRecordsTV.setVisibility(View.VISIBLE);
                                        adapter = new PreviousInspectionsAdapter(previousInspectionsList,getSupportFragmentManager());
                                        recyclerView.setLayoutManager(layoutManager);
                                        recyclerView.setAdapter(adapter);
                                        dialog.dismiss();

                                        // The toast uses the dialog's context, which is still
                                        // readable after dismiss.
                                        Context context = dialog.getContext();
                                        Toast.makeText(context, noRecordsFoundMsg,Toast.LENGTH_LONG).show();

                                    }
                                } else {
                                    adapter = new PreviousInspectionsAdapter(previousInspectionsList,getSupportFragmentManager());
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setAdapter(adapter);
                                    dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), noRecordsFoundMsg,Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }

            });

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Loads product lookup items into the dialog's product spinner, but only when a network
     * connection is reported; otherwise it only shows a toast.
     */
    private void getProductDetails()
    {
        if (BaseFunction.checkNetworkConnection(this)) {
            ProgressDialog progressDialog = new ProgressDialog(this);

            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Only onGetAllLookUpItemsReturned is acted on; the communicator interface requires
            // the other callbacks, so they are left empty.
            entityWebServices.GetAllLookUpItems(entityId,129,PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0,  "", new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onSyncTableRetrieved(List<RefreshTables> syncTables) {

                }

                @Override
                public void onEntityListReturned(List<Entity> entityList, int totalCount) {

                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> AttributesValues) {

                }

                @Override
                public void onSaveEntityReturned(boolean isInsertMode, List<CustomDictionary> attributes, int entitySeq, int status) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int status) {

                }

                @Override
                public void onSaveContactsResultReturned(long result) {

                }

                @Override
                public void onGetContactResultReturned(ObjectContacts obj) {

                }

                @Override
                public void onGetEntityByIdReturned(Map<String, String> FormattedValues, Map<String, String> LookUpValues) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> FormattedAttributeList) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> fetchedLookUpItems, int totalCount)
                {



                    // Builds the prompt row (label plus id 0) first, then appends each lookup's
                    // description and value in the same order, so spinner position equals list
                    // index. Each pass sets a new ArrayAdapter over the same list, so the one left
                    // after the loop shows every item.
                    if ((fetchedLookUpItems != null)&&(fetchedLookUpItems.size() > 0)) {

                        if (fetchedLookUpItems.size() > 0) {

                            String  selectProductLabel =   BaseFunction.translateMessages(PreviousInspections.this, "SC029_lbl_SelectProduct") ;
                            if (selectProductLabel.isEmpty()) {
                                selectProductLabel = getResources().getString(R.string.SC029_lbl_SelectProduct);
                            }
                            spinnerArrayproductName.clear();
                            spinnerArrayproductName.add(selectProductLabel);
                            ProductspinnerArrayID.clear();
                            ProductspinnerArrayID.add(Long.valueOf(0));
                            for (int i = 0; i < fetchedLookUpItems.size(); i++) {

                                spinnerArrayproductName.add(fetchedLookUpItems.get(i).getDescription());
                                ProductspinnerArrayID.add(Long.valueOf(fetchedLookUpItems.get(i).getValue()));
                                ArrayAdapter adapter = new ArrayAdapter(PreviousInspections.this, android.R.layout.simple_spinner_item, spinnerArrayproductName);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                ProductSpinSP.setAdapter(adapter);
                                ProductSpinSP.setVisibility(View.VISIBLE);
                                productTV.setVisibility(View.GONE);

                            }
                        }

                    } else {
                        // Null or empty result: both lists are cleared with no prompt row, the
                        // spinner is hidden and productTV shows the "no product list" text
                        // instead.
                        String  selectProductLabel =   BaseFunction.translateMessages(PreviousInspections.this, "SC029_lbl_NoProducListFound") ;
                        if (selectProductLabel.isEmpty()) {
                            selectProductLabel = getResources().getString(R.string.SC029_lbl_NoProducListFound);
                        }
                        spinnerArrayproductName.clear();
                        ProductspinnerArrayID.clear();
                        ArrayAdapter adapter = new ArrayAdapter(PreviousInspections.this, android.R.layout.simple_spinner_item, spinnerArrayproductName);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        ProductSpinSP.setAdapter(adapter);
                        productTV.setText(selectProductLabel);
                        productTV.setVisibility(View.VISIBLE);
                        ProductSpinSP.setVisibility(View.GONE);

                    }
                }
            });

        } else {
            // With no connection the spinner keeps whatever it showed before, which after a reset
            // is an empty list.
            Toast.makeText(getApplicationContext(),BaseFunction.noInternetMsg(getApplicationContext()),Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Fills the checklist spinner for the given product id; calls made while offline only show a
     * toast and leave the spinner as it was.
     */
    private void getChecklistDetails(String productId)
    {

        if (BaseFunction.checkNetworkConnection(this)) {
            // String.valueOf on a String returns it unchanged, or "null" when it is null.
            inspectionWebServices.getAllChecklistItems(String.valueOf(productId),81, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onCreateInspectionSucess(String inspectionId) {

                }

                // Only this callback is acted on; the others are required by the communicator
                // interface and left empty.
                @Override
                public void onCheckList(List<Checklist> fetchedChecklists)
                {

                    // Non-empty result: the spinner is shown, the prompt row and id 0 go first,
                    // then each checklist name and id in the same order, keeping positions aligned
                    // for the selection listener.
                    if (fetchedChecklists != null) {
                        if (fetchedChecklists.size() > 0) {
                            String  selectChecklistLabel =   BaseFunction.translateMessages(PreviousInspections.this, "SC029_lbl_SelectCheckList") ;
                            if (selectChecklistLabel.isEmpty()) {
                                selectChecklistLabel = getResources().getString(R.string.SC029_lbl_SelectCheckList);
                            }
                            checklistTV.setVisibility(View.GONE);
                            checklistSpinSP.setVisibility(View.VISIBLE);
                            spinnerArrayChecklistName.clear();
                            spinnerArrayChecklistName.add(selectChecklistLabel);
                            checklistIds.clear();
                            checklistIds.add(0);


                            for (int i = 0; i < fetchedChecklists.size(); i++) {

                                spinnerArrayChecklistName.add(fetchedChecklists.get(i).getChecklistName());
                                checklistIds.add(fetchedChecklists.get(i).getChecklistId());

                                ArrayAdapter adapter = new ArrayAdapter(PreviousInspections.this, android.R.layout.simple_spinner_item, spinnerArrayChecklistName);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                checklistSpinSP.setAdapter(adapter);

                            }

                        } else {
                            // Empty result: both lists are cleared without a prompt, so the
                            // spinner position becomes -1 and Proceed then asks the user to select
                            // a checklist.
                            String  selectChecklistLabel =   BaseFunction.translateMessages(PreviousInspections.this, "SC029_lbl_NoCheckListFound") ;
                            if (selectChecklistLabel.isEmpty()) {
                                selectChecklistLabel = getResources().getString(R.string.SC029_lbl_NoCheckListFound);
                            }
                            spinnerArrayChecklistName.clear();
                            checklistIds.clear();
                            ArrayAdapter adapter = new ArrayAdapter(PreviousInspections.this, android.R.layout.simple_spinner_item, spinnerArrayChecklistName);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            checklistSpinSP.setAdapter(adapter);
                            checklistTV.setText(selectChecklistLabel);
                            checklistTV.setVisibility(View.VISIBLE);
                            checklistSpinSP.setVisibility(View.GONE);


                        }

                    } else {
                        // A null result is handled exactly like an empty one.
                        String  selectChecklistLabel =   BaseFunction.translateMessages(PreviousInspections.this, "SC029_lbl_NoCheckListFound") ;
                        if (selectChecklistLabel.isEmpty()) {
                            selectChecklistLabel = getResources().getString(R.string.SC029_lbl_NoCheckListFound);
                        }
                        spinnerArrayChecklistName.clear();
                        checklistIds.clear();
                        ArrayAdapter adapter = new ArrayAdapter(PreviousInspections.this, android.R.layout.simple_spinner_item, spinnerArrayChecklistName);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        checklistSpinSP.setAdapter(adapter);
                        checklistTV.setText(selectChecklistLabel);
                        checklistTV.setVisibility(View.VISIBLE);
                        checklistSpinSP.setVisibility(View.GONE);

                    }


                }

                @Override
                public void onChecklistRetrieved(List<Checklist> fetchedChecklists) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> childs, int nodeId) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> fetchedLevels, int calledMethodCode, int sequenceItemCount) {

                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> fetchedWorkflows) {

                }

                @Override
                public void onActivityRetrieved(List<Phase> fetchedActivities) {

                }

                @Override
                public void onContactRetrieve() {

                }

                @Override
                public void onInspectionListReturned(List<Inspection> fetchedInspections, List<InspectionActivityLists> InspectionActivityLists, int count) {

                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> fetchedInspections, String distanceStatus) {

                }

                @Override
                public void onMyTaskListReturned(List<MyTask> fetchedTasks, int count) {

                }

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> fetchedWorkflowExecutionDetails) {

                }

                @Override
                public void onCommentsRetrieved(List<Comments> comments) {

                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String value) {

                }
            });

        }
        else
        {
            // The offline message comes from BaseFunction.noInternetMsg and is shown with the
            // application context.
            Toast.makeText(getApplicationContext(),BaseFunction.noInternetMsg(getApplicationContext()),Toast.LENGTH_LONG).show();
        }



    }


}
