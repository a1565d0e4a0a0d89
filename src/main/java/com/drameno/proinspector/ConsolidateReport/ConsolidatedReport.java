/*
 * Screen that collects a product, one checklist, one or more entities and a date range, then asks
 * the report service for a consolidated PDF report and opens the returned URL in the report
 * viewer. The pickers cascade. Picking a product calls checklist() to fetch that product's
 * checklists, and picking a checklist calls loadEntityList() to fetch entities. Each fetch clears
 * the selection of the level it refills. The chosen items are kept as display-name lists plus the
 * numeric ids parentId and checklistId, which all listeners share and the view-report handler
 * checks in a fixed order. The dates exist only as dd/MM/yyyy text in two TextViews, which both
 * the date picker and the report button parse by fixed character positions.
 */
package com.drameno.proinspector.ConsolidateReport;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Inspection.Report.ViewReportActivity;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.MultipleSelectionSpinner;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SingleSelectionSpinner;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ConsolidatedReport extends AppCompatActivity {

    public TextView productLabel,checklistLabel,locationLabel,startLabel,endLabel,toolbarTitle;
    public TextView entityLabel, entitySpinText, checklistSpinText, productSpinText, startDateText, endDateText;
    public Button viewReportButton;
    public ImageView backIcon, productSpinClose, checklistSpinClose, entitySpinClose;
    private InspectionWebServices inspectionWebServices;
    private ReportWebService reportWebService;
    private StringConstants stringConstants;
    public LinearLayout productLayout, checklistLayout, entityLayout;
    public RelativeLayout productSpinLayout, checklistSpinLayout, entitySpinLayout;
    private SingleSelectionSpinner productSpin, checklistSpin;
    private MultipleSelectionSpinner entitiySpin;
    /**
     * Replaced in onCreate by the list passed in the launching intent; its order matches the
     * product spinner items, so a description can be mapped back to its Product.
     */
    private List<Product> productList = new ArrayList<>();
    /**
     * Display names currently picked in each spinner. The product and checklist lists are fed back
     * through setSelection before a spinner reopens, and the view-report check uses their sizes.
     */
    private List<String> productSelectedList, checklistSelectedList, entitySelectedList;
    private List<Checklist> checklistss = new ArrayList<>();
    /**
     * Latest entity list fetched for the chosen product; used to turn selected entity names back
     * into Checklist objects.
     */
    private List<Checklist> entityLists = new ArrayList<>();
    /**
     * Checklist objects whose names match the selected entity names; this is what is sent to the
     * report service. It is rebuilt only when the entity selection is non-empty.
     */
    private ArrayList<Object> entitySelected;
    /**
     * Product id of the current selection, 0 when none is resolved; the view-report button refuses
     * to run while it is 0.
     */
    private int parentId = 0;
    /**
     * Id of the chosen checklist, 0 when none; reset whenever a new checklist list arrives or the
     * product is cleared.
     */
    private int checklistId = 0;
    private SharedPreferences sharedPreferences;
    /**
     * Fallback date parts used by showDatePicker when a date field is empty, and the initial date
     * handed to the dialog constructor.
     */
    private int mYear, mMonth, mDay;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cosol_report);
        viewReportButton = (Button) findViewById(R.id.viewReport);
        productLabel = (TextView) findViewById(R.id.productTV);
        checklistLabel = (TextView) findViewById(R.id.checklistTV);
        locationLabel = (TextView) findViewById(R.id.locationTV);
        startLabel = (TextView) findViewById(R.id.startTV);
        endLabel = (TextView) findViewById(R.id.endTV);
        toolbarTitle = (TextView) findViewById(R.id.appToolBar_title);

        backIcon = (ImageView) findViewById(R.id.report_backIV);
        startDateText = (TextView)findViewById(R.id.startDateTV);
        endDateText = (TextView)findViewById(R.id.endDateTV);
        productSpin = (SingleSelectionSpinner) findViewById(R.id.productSpin);
        productLayout = (LinearLayout)findViewById(R.id.productLL);
        productSpinText = (TextView)findViewById(R.id.tvProductSpin);
        productSpinLayout = (RelativeLayout)findViewById(R.id.rlProductSpin);

        checklistLayout = (LinearLayout)findViewById(R.id.checklistLL);
        checklistSpinLayout = (RelativeLayout)findViewById(R.id.rlChecklistSpin);
        checklistSpin = (SingleSelectionSpinner)findViewById(R.id.checklistSpin);
        checklistSpinText = (TextView)findViewById(R.id.tvChecklistSpin);

        entityLabel = (TextView)findViewById(R.id.entityTV);
        entitySpinLayout = (RelativeLayout)findViewById(R.id.rlEntitySpin);
        entitiySpin = (MultipleSelectionSpinner)findViewById(R.id.entitiySpin);
        entitySpinText = (TextView)findViewById(R.id.tvEntitySpin);
        entityLayout = (LinearLayout)findViewById(R.id.entityLL);

        productSpinClose = (ImageView)findViewById(R.id.productSpinCloseIV);
        checklistSpinClose = (ImageView)findViewById(R.id.checklistSpinCloseIV);
        entitySpinClose = (ImageView)findViewById(R.id.entitySpinCloseIV);

        inspectionWebServices = new InspectionWebServices(this);
        reportWebService = new ReportWebService(this);
        stringConstants = new StringConstants();
        sharedPreferences =
                getSharedPreferences("com.drameno.pro_inspector", MODE_PRIVATE);

        BaseFunction.translateButton(this, viewReportButton, "SC000_btn_viewReport");
        BaseFunction.translateTextView(this,productLabel,"SC004_lbl_Product");
        BaseFunction.translateTextView(this, checklistLabel,"SC004_lbl_Checklist");
        BaseFunction.translateTextView(this,locationLabel,"SC004_lbl_localtion");
        BaseFunction.translateTextView(this,startLabel,"SC004_lbl_Startdate");
        BaseFunction.translateTextView(this,endLabel,"SC004_lbl_Enddate");
        BaseFunction.translateTextView(this, toolbarTitle,"SC025_lbl_consolidateReport");
        BaseFunction.translateTextView(this, entityLabel,"SC025_lbl_Entity");
        // The spinner fields found in the layout are replaced here by new instances built with
        // this activity and its parent. All later setItems, setSelection and performClick calls go
        // to these objects.
        productSpin = new SingleSelectionSpinner(ConsolidatedReport.this, getParent());
        checklistSpin = new SingleSelectionSpinner(ConsolidatedReport.this, getParent());
        entitiySpin = new MultipleSelectionSpinner(ConsolidatedReport.this,getParent());

        // The launching intent must carry a parcelable product list under "ProductLists"; the loop
        // below reads its size directly.
        Bundle bundle = getIntent().getExtras();
        productList = bundle.getParcelableArrayList("ProductLists");

        checklistSelectedList = new ArrayList<>();
        productSelectedList = new ArrayList<>();
        entitySelectedList = new ArrayList<>();
        // The saved date filter (interval name plus start and end values, defaulting to an empty
        // string and 0) decides the initial text of both date fields through BaseFunction.
        String DateIntervalName = sharedPreferences.getString("DateFilterInterval","");
        int startvalue = sharedPreferences.getInt("DateFilterStartvalue", 0);
        int endvalue= sharedPreferences.getInt("DateFilterEndvalue", 0);

        BaseFunction.setStartDate(startDateText, DateIntervalName, startvalue, endvalue);
        BaseFunction.setEndDate(endDateText, DateIntervalName, startvalue, endvalue);

        // Product descriptions in the same order as productList; these strings become the product
        // spinner items.
        ArrayList taskListArray = new ArrayList();

        for (int i = 0; i < productList.size(); i++) {
            taskListArray.add(productList.get(i).getDescription());
        }

        ArrayAdapter taskListAdapter =
                new ArrayAdapter(this, R.layout.task_spinner_layout, taskListArray);
        taskListAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

        // With no products the whole product row is hidden, so parentId stays 0 and the
        // view-report button keeps asking for a product.
        if (taskListArray.size() > 0) {
            productSpin.setItems(taskListArray);
        }else{
            productLayout.setVisibility(View.GONE);
        }

        // Runs after the user picks a product. It shows the choice, resolves parentId from the
        // first selected description and then refreshes the checklist list for that product.
        productSpin.spinnerCallBack(new SingleSelectionSpinner.SpinnerCommunication() {
            @Override
            public void getSpinnerSelectedItems() {

                productSelectedList = productSpin.getSelectedItemsAsString();

                // The close icon is shown only while something is selected; the text is the
                // selection with its list brackets stripped by setSelectedTextSpin.
                if(productSelectedList.size()>0){
                    setSelectedTextSpin(productSpinText, productSelectedList);
                    productSpinClose.setVisibility(View.VISIBLE);
                }else {
                    productSpinText.setText("");
                    productSpinClose.setVisibility(View.GONE);
                }

                // Reset before the lookup so that a cleared or unmatched selection leaves 0, which
                // the view-report check rejects.
                parentId = 0;
                if (productSelectedList.size()>0){
                    for (int i = 0; i < productList.size(); i++) {
                        if(productSelectedList.get(0) == productList.get(i).getDescription()){
                            parentId = productList.get(i).getProductId();
                        }
                    }
                }

                String parentIdText = String.valueOf(parentId);

                // Called on every product callback, even with nothing selected. In that case the
                // id "0" is turned into an empty string inside checklist().
                checklist(parentIdText);

                System.out.println("PRODUCT ID"+parentId);

            }
        });

        // Handles entity selection. loadEntityList registers a callback with the same body each
        // time entities arrive.
        entitiySpin.spinnerCallBack(new MultipleSelectionSpinner.SpinnerCommunication() {
            @Override
            public void getSpinnerSelectedItems() {

                entitySelectedList = entitiySpin.getSelectedItemsAsString();

                if(entitySelectedList.size()>0){
                    setSelectedTextSpin(entitySpinText, entitySelectedList);
                    entitySpinClose.setVisibility(View.VISIBLE);

                    // Rebuilt from scratch on each selection. Names are compared ignoring case, so
                    // every entity whose name matches a chosen name is added, including several
                    // entities that share one name.
                    entitySelected = new ArrayList<>();
                    for (int i = 0; i <entitySelectedList.size() ; i++) {
                        for (int j = 0; j <entityLists.size() ; j++) {
                            if(entityLists.get(j).getChecklistName().equalsIgnoreCase(entitySelectedList.get(i))){
                                entitySelected.add(entityLists.get(j));
                            }
                        }
                    }
                }else {
                    // Only the name list is emptied here; entitySelected keeps its earlier
                    // objects, and the view-report check relies on the name list being empty.
                    entitySpinText.setText("");
                    entitySpinClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        // Start date picker: startdate true means no minimum date is applied.
        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDatePicker(startDateText, startDateText, true);

            }
        });

       // End date picker: startdate false makes showDatePicker forbid dates before the current
       // start date.
       endDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDatePicker(endDateText, endDateText, false);
            }
        });

        productSpinClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shown selection and the chosen ids are cleared. This list is used to re-seed
                // the spinner when it is reopened.
                productSelectedList.clear();
                // Clearing the product also zeroes checklistId, so the view-report check stops at
                // the product first. The checklist text and entity selection stay as they were.
                parentId = 0;
                checklistId = 0;
                productSpinText.setText("");
                productSpinClose.setVisibility(View.GONE);

            }
        });

        checklistSpinClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears only the checklist choice; entities already loaded for the product remain
                // selectable.
                checklistSelectedList.clear();
                checklistId = 0;
                checklistSpinText.setText("");
                checklistSpinClose.setVisibility(View.GONE);

            }
        });

        entitySpinClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the name list is enough to block the report, because the view-report
                // check tests this list rather than entitySelected.
                entitySelectedList.clear();
                entitySpinText.setText("");
                entitySpinClose.setVisibility(View.GONE);

            }
        });

        viewReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both calendars start from the current time and only their date fields are set.
                // The start instance is created first, so equal dates never compare as start after
                // end.
                Calendar mStartDate = Calendar.getInstance();
                Calendar mEndDate = Calendar.getInstance();

                // Relies on the dd/MM/yyyy layout written by setDate: characters 0-1 are the day,
                // 3-4 the month and 6-9 the year. For example "05/03/" followed by the year gives
                // day 5 and month 3. Text in any other shape makes subSequence or parseInt throw.
                int syear = Integer.parseInt(startDateText.getText().toString().subSequence(6, 10).toString());//yyyy
                int smonth = Integer.parseInt(startDateText.getText().toString().subSequence(3, 5).toString());//mm
                int sday= Integer.parseInt(startDateText.getText().toString().subSequence(0, 2).toString());//dd

                int eyear = Integer.parseInt(endDateText.getText().toString().subSequence(6, 10).toString());//yyyy
                int emonth = Integer.parseInt(endDateText.getText().toString().subSequence(3, 5).toString());//mm
                int eday= Integer.parseInt(endDateText.getText().toString().subSequence(0, 2).toString());//dd

                // Calendar months are zero-based, so month 3 from the text is stored as index 2.
                mStartDate.set(syear,smonth - 1,sday);
                mEndDate.set(eyear,emonth - 1,eday);

                // The select label falls back to the string resource when no translation is found.
                String selectLabel = BaseFunction.translateMessages(getApplicationContext(),"SC004_lbl_Select");
                if (selectLabel.isEmpty())
                    selectLabel = getApplicationContext().getResources().getString(R.string.SC004_lbl_Select);
                String msg;
                msg =selectLabel+" ";

                // Checks run in order (date range, product, checklist, entity), and only the first
                // failure is reported. Each missing-field toast reads the select label, a space
                // and that field's on-screen label.
                if (mStartDate.getTimeInMillis() >mEndDate.getTimeInMillis()){
                        String startAndEndCheckDate = BaseFunction.translateMessages(getApplicationContext(), "SC004_lbl_CheckStartAndEndDate");
                        if (startAndEndCheckDate.isEmpty())
                            startAndEndCheckDate = getString(R.string.SC004_lbl_CheckStartAndEndDate);
                        Toast.makeText(getApplicationContext(), startAndEndCheckDate, Toast.LENGTH_SHORT).show();
                }else if(parentId ==0){
                    Toast.makeText(getApplicationContext(),msg+productLabel.getText().toString() , Toast.LENGTH_SHORT).show();
                }else if(checklistId == 0){
                    Toast.makeText(getApplicationContext(),msg+checklistLabel.getText().toString() , Toast.LENGTH_SHORT).show();
                } else if(entitySelectedList.size()==0){
                    Toast.makeText(getApplicationContext(),msg+entityLabel.getText().toString() , Toast.LENGTH_SHORT).show();
                }else {
                    // Sends the product id, the matched entity objects, the checklist id widened
                    // to long, both date strings exactly as displayed, 0 and "PDF". The result
                    // arrives in getURL below; the mail callbacks do nothing here.
                    reportWebService.viewConsolidatedReport(parentId,entitySelected,Long.parseLong(String.valueOf(checklistId)),startDateText.getText().toString(), endDateText.getText().toString(),0,"PDF",new ReportWebService.ReportWebServicesCommunicator() {

                        @Override
                        public void mailContent(String s, String s1, String s2, String s3, String s4) {

                        }

                        @Override
                        public void mailSendReponse(boolean succes) {

                        }

                        @Override
                        public void getURL(String url, String message,String waringMsg) {
                            // The viewer opens only when the returned message is blank and the URL
                            // is non-empty; otherwise the response is ignored and no feedback is
                            // shown.
                            if (message.trim().matches("") && !url.matches("")) {
                                Intent intent = new Intent(ConsolidatedReport.this,
                                        ViewReportActivity.class);
                                // Fixed extras accompany the request; only URL and WarningMsg come
                                // from the service response.
                                intent.putExtra("ExecutionId", "-1");
                                intent.putExtra("InspectionID", 0);
                                intent.putExtra("ProjectId", 0);
                                intent.putExtra("URL", url);
                                intent.putExtra("WarningMsg",waringMsg);
                                intent.putExtra("HasBPMId", true);
                                intent.putExtra("IsViewReport",true);
                                startActivity(intent);
                                // Slides the viewer in from the right; onBackPressed plays the
                                // reverse animation.
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            }
                        }
                    });
                }
            }
        });

        // Seeds the spinner with the last product choice before opening it, so reopening shows
        // what is currently selected.
        productSpinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productSpin.setSelection(productSelectedList);
                productSpin.performClick();
            }
        });

        // The checklist picker opens only after a product is chosen; otherwise a "select product"
        // toast is shown.
        checklistSpinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gated on the product selection, not on whether a checklist list has arrived yet.
                if(productSelectedList.size()>0){
                    checklistSpin.setSelection(checklistSelectedList);
                    checklistSpin.performClick();
                }else {
                    String selectLabel = BaseFunction.translateMessages(getApplicationContext(),"SC004_lbl_Select");
                    if (selectLabel.isEmpty())
                        selectLabel = getApplicationContext().getResources().getString(R.string.SC004_lbl_Select);
                    String msg;
                    msg =selectLabel+" ";
                    Toast.makeText(getApplicationContext(),msg+ productLabel.getText().toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The entity picker is also gated on the product selection alone. It reuses the last
        // entity names as the preselection when that list exists.
        entitySpinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (productSelectedList != null && productSelectedList.size()>0){
                    if (productSelectedList.size()>0){

                        if (entitySelectedList != null){
                            entitiySpin.setSelection(entitySelectedList);
                        }

                        entitiySpin.performClick();
                    }
                }else {

                    String selectLabel = BaseFunction.translateMessages(getApplicationContext(),"SC004_lbl_Select");
                    if (selectLabel.isEmpty())
                        selectLabel = getApplicationContext().getResources().getString(R.string.SC004_lbl_Select);
                    String msg;
                    msg =selectLabel+" ";
                    Toast.makeText(getApplicationContext(), msg+ productLabel.getText().toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Routes through onBackPressed so the closing slide animation is applied.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        ArrayList productId = new ArrayList();
        if(productSelectedList != null){
            if(productSelectedList.size() >0){
                for (int i = 0; i <productSelectedList.size() ; i++) {
                    for (int j = 0; j <productList.size() ; j++) {
                        productId.add(String.valueOf(productList.get(i).getProductId()));
                    }
                }
            }
        }

        System.out.println("Selected Product List"+productId);

    }


    /**
     * Fetches the checklists for a product id and rebuilds the checklist spinner from the
     * response. "0" is sent as an empty id. The request runs only when BaseFunction reports a
     * network connection; otherwise a toast is shown and nothing changes.
     */
    private void checklist(String id) {

        if(id.equalsIgnoreCase("0")){
            id = "";
        }
        // Final copy so the product id can be passed on to loadEntityList from inside the
        // anonymous callback.
        final  String idText = id;
        if(BaseFunction.checkNetworkConnection(ConsolidatedReport.this)){

            inspectionWebServices.getAllChecklistItems(id,81, new InspectionWebServices
                    .InspectionWebServiceCommunicator(){


                @Override
                public void onCheckList(List<Checklist> checkLists) {

                    // Clears the previous checklist choice before refilling, so a checklist id
                    // from an earlier product cannot survive a product change.
                    checklistSelectedList = new ArrayList<>();
                    checklistId = 0;
                    checklistSpinText.setText("");
                    checklistSpinClose.setVisibility(View.GONE);
                    // Holds the most recently fetched checklists, or null when the service
                    // returned none.
                    checklistss = new ArrayList<>();
                    checklistss = checkLists;

                    if (checkLists != null){
                        if (checkLists.size()>0){
                            checklistLayout.setVisibility(View.VISIBLE);

                            ArrayList checklistArray = new ArrayList();

                            for (int i = 0; i <checkLists.size() ; i++) {
                                checklistArray.add(checkLists.get(i).getChecklistName());
                            }
                            checklistSpin.setItems(checklistArray);

                            // Registered anew on each response. It resolves checklistId against
                            // the checkLists list captured from this response.
                            checklistSpin.spinnerCallBack(new SingleSelectionSpinner.SpinnerCommunication() {
                                @Override
                                public void getSpinnerSelectedItems() {


                                    checklistSelectedList = checklistSpin.getSelectedItemsAsString();
                                    if(checklistSelectedList.size()>0){
                                        setSelectedTextSpin(checklistSpinText, checklistSelectedList);
                                        checklistSpinClose.setVisibility(View.VISIBLE);
                                    }else {

                                        checklistSpinText.setText("");
                                        checklistSpinClose.setVisibility(View.GONE);

                                    }

                                    // Reset and then set from the first selected name; a name with
                                    // no match leaves 0, which blocks the report.
                                    checklistId = 0;
                                    if (checklistSelectedList.size()>0){
                                        for (int i = 0; i < checkLists.size(); i++) {
                                            if(checklistSelectedList.get(0) == checkLists.get(i).getChecklistName()){
                                                checklistId = checkLists.get(i).getChecklistId();
                                            }
                                        }
                                    }

                                    System.out.println("ChecklistId ID"+checklistId);

                                    // Entities are requested with the product id kept in idText,
                                    // not with checklistId.
                                    loadEntityList(idText);
                                }
                            });
                        }else {
                            // An empty response hides the checklist row; checklistId is already 0
                            // from the reset above.
                            checklistSelectedList = new ArrayList<>();
                            checklistLayout.setVisibility(View.GONE);
                            checklistSpinText.setText("");
                            checklistSpinClose.setVisibility(View.GONE);
                        }

                    }else {
                        // A null response is handled the same way as an empty one.
                        checklistSelectedList = new ArrayList<>();
                        checklistLayout.setVisibility(View.GONE);
                        checklistSpinText.setText("");
                        checklistSpinClose.setVisibility(View.GONE);
                    }
                }

                // Only onCheckList is acted on for this request; the remaining interface methods
                // are left empty.
                public void onGetChecklistSyncTableValueReturned(String syncedDate) {}

                public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> projectInspectionHeadLists,int pageNo) {}

                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String inspectionId) {}

                public void onChecklistRetrieved(List<Checklist> checklists) {

                }

                public void onChecklistConfigurationListReturned(List<Levels> levels, int checklistID, int count) {

                }

                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workFlowExecutionDetailsList) {}

                public void onCreateInspectionSucess(String response) {}

                public void onActivityRetrieved(List<Phase> activityList) {}

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levels, int checklistID) {}

                @Override
                public void onCommentsRetrieved(List<Comments> commentsList) {}

                @Override
                public void onContactRetrieve() {}

                @Override
                public void onMyTaskListReturned(List<MyTask> mInspectionList, int mPageNo) {}

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlowsList) {}

            });
        }else {
            // When offline, no request is made and the existing checklist selection stays as it
            // was.
            Toast.makeText(getApplicationContext(),BaseFunction.noInternetMsg(ConsolidatedReport.this),Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches the entity items for a product id, passes the id to getItems as a long with fixed
     * extra arguments, and rebuilds the entity spinner from the response.
     */
    private void loadEntityList(String id) {

        if(id.equalsIgnoreCase("0")){
            id = "";
        }
        if(BaseFunction.checkNetworkConnection(ConsolidatedReport.this)){

            inspectionWebServices.getItems(Long.parseLong(id), 114,
                    true, 0, "",new InspectionWebServices.InspectionWebServiceCommunicator() {

                        @Override
                        public void onCheckList(List<Checklist> checkLists) {

                            // Replaced before the null check, so it can become null. The selection
                            // callback below reads it only after a non-empty list has been
                            // installed.
                            entityLists = checkLists;
                            // A new entity fetch drops the previous entity names, so the report
                            // stays blocked until entities are picked again.
                            entitySelectedList = new ArrayList<>();
                            if (checkLists != null){
                                if (checkLists.size()>0){
                                    entityLayout.setVisibility(View.VISIBLE);

                                    ArrayList entityListArray = new ArrayList();

                                    for (int i = 0; i < checkLists.size() ; i++) {
                                        entityListArray.add(checkLists.get(i).getChecklistName());
                                    }

                                    entitiySpin.setItems(entityListArray);

                                    // Same mapping as the callback set in onCreate: the chosen
                                    // names are resolved to Checklist objects in entitySelected.
                                    entitiySpin.spinnerCallBack(new MultipleSelectionSpinner.SpinnerCommunication() {
                                        @Override
                                        public void getSpinnerSelectedItems() {

                                            entitySelectedList = entitiySpin.getSelectedItemsAsString();

                                            if(entitySelectedList.size()>0){
                                                setSelectedTextSpin(entitySpinText, entitySelectedList);
                                                entitySpinClose.setVisibility(View.VISIBLE);

                                                entitySelected = new ArrayList<>();
                                                for (int i = 0; i <entitySelectedList.size() ; i++) {
                                                    for (int j = 0; j <entityLists.size() ; j++) {
                                                        if(entityLists.get(j).getChecklistName().equalsIgnoreCase(entitySelectedList.get(i))){
                                                            entitySelected.add(entityLists.get(j));
                                                        }
                                                    }
                                                }
                                            }else {

                                                entitySpinText.setText("");
                                                entitySpinClose.setVisibility(View.GONE);

                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }else {
                                    // An empty response hides the entity row and clears its text
                                    // and close icon.
                                    entitySelectedList = new ArrayList<>();
                                    entityLayout.setVisibility(View.GONE);
                                    entitySpinText.setText("");
                                    entitySpinClose.setVisibility(View.GONE);
                                }

                            }else {
                                entitySelectedList = new ArrayList<>();
                                entityLayout.setVisibility(View.GONE);
                                entitySpinText.setText("");
                                entitySpinClose.setVisibility(View.GONE);
                            }

                        }

                        // The other communicator methods do nothing for this request.
                        public void onGetChecklistSyncTableValueReturned(String syncedDate) {

                        }

                        @Override
                        public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> projectInspectionHeadLists, int pageNo) {

                        }

                        @Override
                        public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String inspectionId) {

                        }

                        @Override
                        public void onChecklistRetrieved(List<Checklist> checklists) {

                        }

                        @Override
                        public void onChecklistConfigurationListReturned(List<Levels> levels, int checklistID, int count) {

                        }

                        @Override
                        public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workFlowExecutionDetailsList) {

                        }

                        @Override
                        public void onCreateInspectionSucess(String response) {

                        }

                        @Override
                        public void onActivityRetrieved(List<Phase> activityList) {

                        }

                        @Override
                        public void onChecklistConfigurationListReturned(List<Levels> levels, int checklistID) {

                        }

                        @Override
                        public void onCommentsRetrieved(List<Comments> commentsList) {

                        }

                        @Override
                        public void onContactRetrieve() {

                        }

                        @Override
                        public void onMyTaskListReturned(List<MyTask> mInspectionList, int mPageNo) {

                        }

                        @Override
                        public void onWorkFlowRetrieved(List<WorkFlow> workFlowsList) {

                        }

                    });
        }else {
            // When offline, no request is made and entity state is left unchanged.
            Toast.makeText(getApplicationContext(),BaseFunction.noInternetMsg(ConsolidatedReport.this),Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Adds the reverse slide animation, matching slide_in_right used when opening the viewer.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    // Writes the date as dd/MM/yyyy, zero-padding day and month
    private void setDate(TextView endDateText, int year, int month, int day){
        // The month is the zero-based value from DatePicker, so month < 9 means the displayed
        // month (month + 1) is a single digit. For example month 8 and day 4 give "04/09/"
        // followed by the year, while month 9 gives "10".
        if(month<9 && day<=9){
            endDateText.setText("0" + day + "/0" + (month + 1) + "/" + year);
        }else if(month<9){
            endDateText.setText(day + "/0" + (month + 1) + "/" + year);
        }else if(day<=9){
            endDateText.setText("0" + day + "/" + (month + 1) + "/" + year);
        }else{
            endDateText.setText(day + "/" + (month + 1) + "/" + year);
        }
    }

    /**
     * Uses List.toString and strips the brackets, so ["A", "B"] is shown as "A, B". Any brackets
     * inside item names are removed as well.
     */
    private void setSelectedTextSpin(TextView tvSpin, List<String> selectedItems) {
        String text = selectedItems.toString().replace("[", "");
        text = text.replace("]", "");
        tvSpin.setText(text);
    }

    /**
     * Opens a date picker that writes its result into dateView. It starts from the date already in
     * selectedView, or from the mYear/mMonth/mDay fields when that text is empty. For the end date
     * it also sets the minimum to the start date.
     */
    private void showDatePicker(final TextView dateView, final TextView selectedView, boolean startdate) {

        // Parsed by fixed positions, so non-empty text must follow the dd/MM/yyyy layout or
        // substring or parseInt throws.
        String date = selectedView.getText().toString();
        int mYear,mMonth,mDay;
        if (date.length()>0){
            mYear = Integer.parseInt(date.substring(6, 10));
            mMonth = Integer.parseInt(date.substring(3, 5));
            mDay = Integer.parseInt(date.substring(0, 2));
        }else{
            mYear = this.mYear;
            mMonth = this.mMonth;
            mDay = this.mDay;
        }

            // Holds this field's own date. For the end picker it is moved to the start date when
            // one exists, and otherwise keeps the end date as the minimum.
            Calendar c = Calendar.getInstance();
        c.set(mYear,mMonth-1, mDay);


        // The constructor receives the field values, but updateDate below sets the date actually
        // shown.
        final DatePickerDialog datePickerDialog =  new DatePickerDialog(
                this,
                R.style.PickerTheme,

                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The choice is written back through setDate, so the text stays in the
                        // layout that the parsers here and in the report button expect.
                        setDate(dateView, year, monthOfYear, dayOfMonth);
                    }
                }, this.mYear, this.mMonth,this. mDay);

        if (!startdate) {
            String startDate = startDateText.getText().toString();
            if(startDate.length()>0){

                // Calendar months are zero-based, hence the -1 on the month taken from the start
                // text.
                c.set(Integer.parseInt(startDate.substring(6, 10)),
                        Integer.parseInt(startDate.substring(3, 5)) - 1,
                        Integer.parseInt(startDate.substring(0, 2)));
            }

            // Dates before the start date cannot be picked as the end date.
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            // The month parsed from the text is one-based, so it is shifted to DatePicker's
            // zero-based month.
            datePickerDialog.updateDate(mYear, mMonth - 1, mDay);
        } else {

            if(date.length()>0) {
                datePickerDialog.updateDate(mYear, mMonth - 1, mDay);
            }else{
                datePickerDialog.updateDate(mYear, mMonth, mDay);
            }
        }
        // Nothing changes until the user confirms a date; cancelling leaves the field text as it
        // was.
        datePickerDialog.show();
    }

}
