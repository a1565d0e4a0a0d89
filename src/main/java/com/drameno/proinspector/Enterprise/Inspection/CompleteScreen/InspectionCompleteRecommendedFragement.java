/*
 * Shows the recommendations saved for one inspection execution on the completion screen, and lets
 * the user add or remove them. onActivityCreated reads the execution id from the arguments. When
 * online, it fills the group list (lookup 132) and then the action list (lookup 133) from the
 * local database, or from the web service, whose results it caches locally. Only after both lists
 * are ready does it call LoadRecommendationsList to fetch the saved recommendations into the
 * RecyclerView. Swiping a row can delete it on the server, and the floating button opens an add
 * sheet; both paths end in a reload. completeScreen reads the activity's shared completeScreenInfo
 * to lock the list once the inspection is closed, while populateRecommendations builds
 * tag-addressed row forms inside recommendationLL.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionRecommendations;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.InspectionCompleteInfo;
import com.drameno.proinspector.Enterprise.Inspection.InspectionRecommendationAdapter;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.Report.ReportWebService;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.InspectionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class InspectionCompleteRecommendedFragement extends Fragment implements FragmentInterface {
    private Context context;
    private Context appThemeContext;
    private InspectionSQLAdapter sqlAdapter;
    /**
     * Choices for the group spinners: a "Select" placeholder with value 0 at index 0, followed by
     * the lookup 132 entries from the cache or the web.
     */
    private List<Lookup> lstCorrectiveActionsGroup = new ArrayList<>();
    /**
     * Choices for the action spinners of new rows: the same placeholder, then only lookup 133
     * entries whose parent id is above 0, so each action points back to a group value.
     */
    private List<Lookup> lstCorrectiveActions = new ArrayList<>();
    /**
     * Next row identifier for populateRecommendations; it is incremented after each successful add
     * so the new blank row gets fresh tags, e.g. rows 0 and 1 get "0_CA" and "1_CA".
     */
    private long tagId = 0;
    /**
     * These layout params are built once in onActivityCreated and the same objects are handed to
     * every dynamic view of that kind, so changing one changes all of them.
     */
    private LinearLayout.LayoutParams textViewContainerParams;
    private LinearLayout.LayoutParams spinnerParams;
    private LinearLayout.LayoutParams editTextParams;
    private LinearLayout.LayoutParams attributesContainerParams;
    private EntityWebServices entityWebServices;
    private ExecutionWebServices executionWebServices;
    private InspectionCompleteInfo objInspectionCompleteInfo;
    /**
     * Execution id kept as text; Long.valueOf or Long.parseLong runs on it before each web call,
     * so it must hold a decimal number by then.
     */
    private String executionId;
    private long inspectionId;
    private long projectId;
    private RecyclerView recyclerView;
    private InspectionRecommendationAdapter inspRecyclerAdapter;
    /**
     * Copy of the last non-empty list returned by the server; swipe positions index into it, so it
     * must stay in the same order as the adapter's list.
     */
    private List<ExecutionRecommendations> lstExecutionRecommendations;
    private RecyclerSwipeListener recyclerSwipeListener;
    private TextView noRecordsFoundTV;
    private TextView RecordsCountTV;
    private ItemTouchHelper itemTouchHelper;
    private LinearLayoutManager layoutManager;
    private LinearLayout recommendationLL;
    private LinearLayout.LayoutParams btnViewContainerParams;
    private SharedPreferences preferences;
    private int productId;
    private FloatingActionButton fabViewReport;
    /**
     * Read from the "Approve" argument; when true, openBottomSheetDialog does nothing.
     */
    private boolean isApproverMode;
    private ReportWebService reportWebService;

    /**
     * Public no-argument constructor lets the fragment manager recreate the fragment; all inputs
     * arrive through getArguments instead.
     */
    public InspectionCompleteRecommendedFragement(){

    }

    /**
     * Fills lstCorrectiveActions from lookup 133 and then starts the recommendations fetch, so it
     * must run after the group list is ready. The local cache is used whenever it has any row; the
     * web service is asked only when the cache is empty.
     */
    private void LoadCorrectiveActions(){

        List<Lookup> lstLookupValue = new ArrayList<>();
        lstLookupValue = sqlAdapter.getLookupValuesByLookUpID(133, "");
        if(lstLookupValue.size()>0){
            for(Lookup item : lstLookupValue){
                // Rows with parent id 0 or less are skipped, so only actions tied to a group reach
                // the spinner list.
                if(item.getParentId() >0){
                    lstCorrectiveActions.add(item);
                }
            }

            LoadRecommendationsList();
        }else{
            // Fetches lookup 133 from offset 0 with PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE; of
            // the communicator callbacks only onGetAllLookUpItemsReturned does anything here.
            entityWebServices.GetAllLookUpItems(0, 133, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lstLookups, int curcount) {
                    // An empty web result leaves the cache, the action list and the
                    // recommendations list untouched, so nothing further loads on this path.
                    if (!lstLookups.isEmpty()) {
                        // Old lookup 133 rows are deleted before the bulk save, so the cache then
                        // holds only this response rather than old and new entries mixed.
                        sqlAdapter.deleteLookUpvalues(133);
                        for(Lookup item : lstLookups){
                            if(item.getParentId() >0){
                                lstCorrectiveActions.add(item);
                            }
                        }
                        sqlAdapter.saveLookUpValuesBulk(lstLookups);

                        LoadRecommendationsList();
                    }
                }

                @Override
                public void onGetEntityByIdReturned(Map<String, String> entityTypeAttributes, Map<String, String> attributeValueList) {
                }


                @Override
                public void onEntityListReturned(List<Entity> entityList, int total) {
                }

                @Override
                public void onSaveEntityReturned(boolean result, List<CustomDictionary> contactPersonError, int photoResid, int videoResid) {

                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> attributeList) {

                }

                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> attributeValueList) {
                }

                @Override
                public void onSaveAttributesValuesReturned(int attrValCount) {
                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {

                }

                @Override
                public void onSaveContactsResultReturned(long id) {

                }

                @Override
                public void onGetContactResultReturned(ObjectContacts objectContacts) {

                }
            });
        }
    }

    /**
     * Opens the add sheet for the current execution and product unless in approver mode.
     * Long.parseLong throws NumberFormatException if executionId is not numeric, e.g. the ""
     * default when no "ExecutionId" argument was passed.
     */
    private void openBottomSheetDialog() {
        if(!isApproverMode) {
            AddRecommendationBottomFragement addRecommendationBottomFragment  = AddRecommendationBottomFragement.newInstance(context);
            addRecommendationBottomFragment.show(getParentFragmentManager(), "EmailOrdersDialogFrag");
            addRecommendationBottomFragment.setDetails(Long.parseLong(executionId), productId);
            addRecommendationBottomFragment.setCallBack(new AddRecommendationBottomFragement.AddRecommendationCommunicator() {
                @Override
                public void onAddRecommendationReturned() {
                    // A successful add on the sheet triggers a full reload from the server rather
                    // than a local insert into the list.
                    LoadRecommendationsList();
                }
                @Override
                public void onCancelRecommendationClicked() {
                    addRecommendationBottomFragment.dismiss();
                }
            });
        }
    }

    /**
     * Asks the server for this execution's recommendations and switches between the list and the
     * "no records" text depending on the reply. Each non-empty reply gets a brand new adapter
     * instead of a notify on the old one.
     */
    public void LoadRecommendationsList(){
        executionWebServices.GetExecutionRecommendation(Long.valueOf(executionId), new InspectionSyncHelper.InspectionRecommendationCommunicator() {
            @Override
            public void onGetExecutionRecommendationReturned(List<ExecutionRecommendations> lstRecommendations) {
                boolean isRecurrenceEmpty = lstRecommendations.isEmpty();
                if (isRecurrenceEmpty == false) {
                    // Clearing before addAll keeps lstExecutionRecommendations equal to the reply,
                    // so a swipe at position n maps to the item the adapter shows at n.
                    lstExecutionRecommendations.clear();
                    lstExecutionRecommendations.addAll(lstRecommendations);

                    // The adapter is given lstRecommendations itself, not the field copy; its item
                    // click callback does nothing.
                    inspRecyclerAdapter = new InspectionRecommendationAdapter(lstRecommendations, context, new InspectionRecommendationAdapter.InspectionRecommendationListListener() {
                        @Override
                        public void onClickItem(int position) {
                        }
                    });

                    // The translated text is tried first, and an empty translation falls back to
                    // the bundled string resource. Then "{1}" takes the count, e.g. with four rows
                    // "{1} records" becomes "4 records".
                    String Countmessage = BaseFunction.translateMessages(context, "SC009_lbl_recordsCount");
                    Countmessage = (Countmessage.isEmpty()) ? getResources().getString(R.string.SC009_lbl_recordsCount) : Countmessage;
                    Countmessage = Countmessage.replace("{1}",lstExecutionRecommendations.size()+"");
                    RecordsCountTV.setText(Countmessage);

                    noRecordsFoundTV.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    RecordsCountTV.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(inspRecyclerAdapter);
                } else {
                    // An empty reply hides the list and the count but leaves
                    // lstExecutionRecommendations holding the previous rows.
                    recyclerView.setVisibility(View.GONE);
                    RecordsCountTV.setVisibility(View.GONE);
                    String message = BaseFunction.translateMessages(context, "SC000_msg_NoRecordsFound");
                    message = (message.isEmpty()) ? getResources().getString(R.string.SC000_msg_NoRecordsFound) : message;
                    noRecordsFoundTV.setText(message);
                    noRecordsFoundTV.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAddRecommendationForInspectionReturned(int count) {

            }

            @Override
            public void onDeleteExecutionRecommendationReturned(Boolean isDeleted) {

            }
        });
    }

    /**
     * Applies the shared completion state kept in
     * InspectionCompleteActivityNew.completeScreenInfo. A closed inspection (value 1) hides the
     * add button and detaches the swipe helper so rows cannot be deleted; any other value shows
     * the button and reattaches it. itemTouchHelper must already be set, which onActivityCreated
     * does before its own call here.
     */
    public void completeScreen(){
        if(InspectionCompleteActivityNew.completeScreenInfo.getInspectionClosed() == 1) {
            if(fabViewReport!=null) {
                fabViewReport.hide();
            }
            //deactivate the listener
            itemTouchHelper.attachToRecyclerView(null);
        } else {
            if(fabViewReport!=null) {
                fabViewReport.show();
            }
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        // The whole recommendations block is shown or hidden by the isShowRecomendation flag,
        // independently of whether the inspection is closed.
        if(InspectionCompleteActivityNew.completeScreenInfo.isShowRecomendation()) {
            recommendationLL.setVisibility(View.VISIBLE);
        }else {
            recommendationLL.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once the view exists, since onCreateView has already inflated the layout, so getView()
     * returns the inflated tree for the findViewById calls below.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
        Bundle arguments = this.getArguments();
        new StringConstants();

        // Views created in code use this wrapped context so they pick up AppTheme styling.
        appThemeContext = new ContextThemeWrapper(context, R.style.AppTheme);
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        entityWebServices = new EntityWebServices(getContext());
        executionWebServices = new ExecutionWebServices(getContext());
        reportWebService=  new ReportWebService(getContext());
        preferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);

        // recommendation list
        lstExecutionRecommendations = new ArrayList<>();
        recyclerView = (RecyclerView) getView().findViewById(R.id.recyclerAdapter_inspListRecycler);
        noRecordsFoundTV = (TextView) getView().findViewById(R.id.NoRecordsFoundTV);
        RecordsCountTV = (TextView) getView().findViewById(R.id.RecordsCountTV);
        recommendationLL =(LinearLayout) getView().findViewById(R.id.recommendationLL);
        fabViewReport = getView().findViewById(R.id.fabRecommendationViewReport);

        // Missing keys fall back to 0, "" and false, but the arguments bundle itself must be set
        // or getLong throws NullPointerException.
        inspectionId = arguments.getLong("InspectionID", 0);
        executionId = arguments.getString("ExecutionId","");
        projectId =  arguments.getLong("ProjectId",0);
        isApproverMode = arguments.getBoolean("Approve");
        objInspectionCompleteInfo = arguments.getParcelable("ObjInspectionCompleteInfo");


        //If LinearLayout is added to side view
        attributesContainerParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, not dp, so these margins look smaller on denser screens.
        attributesContainerParams.setMargins(8, 0, 8, 0);

        //If TextView is added to side view
        textViewContainerParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1);
        textViewContainerParams.setMargins(16, 14, 0, 8);

        //If button is added to side view
        btnViewContainerParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnViewContainerParams.setMargins(8, 8, 0, 8);

        //If Spinner is added to side view
        spinnerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        spinnerParams.setMargins(16, 8, 16, 32);
        //If EditText is added to side view
        editTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editTextParams.setMargins(8, 6, 8, 4);


        // A "0" id is replaced by the execution id from the parcelable info when that info is
        // present; an empty id is left as it is.
        if(executionId.equals("0")){
            if(objInspectionCompleteInfo!=null) {
                executionId = String.valueOf(objInspectionCompleteInfo.getExecutionID());
            }
        }

        //To add by default first group item
        Lookup lkDefault = new Lookup();
        // Value 0 marks the placeholder; the Add button refuses value 0, so a row left on "Select"
        // is never saved.
        lkDefault.setLookupId(132);
        lkDefault.setDescription("Select");
        lkDefault.setValue(0);
        lkDefault.setAttribute1("0");
        lstCorrectiveActionsGroup.add(lkDefault);


        // The same Lookup object goes into both lists, so after this line it reports lookup id 133
        // in both of them.
        lkDefault.setLookupId(133);
        lstCorrectiveActions.add(lkDefault);

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // productID is stored as a string; Integer.parseInt throws NumberFormatException if it is
        // not numeric.
        productId = Integer.parseInt(preferences.getString("productID","0"));
        fabViewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add sheet is opened only with a connection, since adding goes straight to
                // the web service.
                if (BaseFunction.checkNetworkConnection(context)) {
                    openBottomSheetDialog();
                } else {
                    Toast.makeText(context, BaseFunction.noInternetMsg(context), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Without a connection neither lookup list nor the recommendations list is loaded in this
        // pass; only a toast appears.
        if(BaseFunction.checkNetworkConnection(context)){
            List<Lookup> lstLookupValue = new ArrayList<>();
            lstLookupValue = sqlAdapter.getLookupValuesByLookUpID(132,"");
            if (lstLookupValue.size() > 0) {
                // Cached groups go in after the placeholder, and the chain continues groups, then
                // actions in LoadCorrectiveActions, then recommendations.
                lstCorrectiveActionsGroup.addAll(lstLookupValue);
                LoadCorrectiveActions();
            }else {
                entityWebServices.GetAllLookUpItems(0, 132,PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onGetAllLookUpItemsReturned(List<Lookup> lstLookups, int curcount) {
                        if (!lstLookups.isEmpty()) {
                            // Old lookup 132 rows are deleted before the bulk save so the cache
                            // mirrors this response only; an empty response stops the chain here.
                            sqlAdapter.deleteLookUpvalues(132);
                            // here group of recommendations is added by default
                            lstCorrectiveActionsGroup.addAll(lstLookups);
                            sqlAdapter.saveLookUpValuesBulk(lstLookups);
                            LoadCorrectiveActions();
                        }
                    }
                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> entityTypeAttributes, Map<String, String> attributeValueList) {
                    }

                    @Override
                    public void onEntityListReturned(List<Entity> entityList, int total) {
                    }

                    @Override
                    public void onSaveEntityReturned(boolean result, List<CustomDictionary> contactPersonError, int photoResid, int videoResid) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributeList) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> attributeValueList) {
                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int attrValCount) {
                    }

                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {

                    }

                    @Override
                    public void onSaveContactsResultReturned(long id) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts objectContacts) {

                    }
                });
            }
        }else{
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
        }

        // Both swipe directions end in a reload that redraws the swiped row; only a left swipe
        // first asks to delete it.
        recyclerSwipeListener = new RecyclerSwipeListener(context, 1, recyclerView, new RecyclerSwipeListener.SwipeListenerCommunicator() {
            @Override
            public void onLeftSwipe(int position) {
                // The item is taken by adapter position before the dialog opens, so the delete
                // uses the db id captured at swipe time.
                ExecutionRecommendations ob = lstExecutionRecommendations.get(position);
                String message = BaseFunction.translateMessages(context, "SC008_msg_AreyousuretoRemoveRecommendation");
                message = (message.isEmpty()) ? getResources().getString(R.string.SC008_msg_AreyousuretoRemoveRecommendation) : message;
                String Yes = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                Yes = (Yes.isEmpty()) ? getResources().getString(R.string.SC000_btn_Yes) : Yes;
                String No = BaseFunction.translateMessages(context, "SC000_btn_No");
                No = (No.isEmpty()) ? getResources().getString(R.string.SC000_btn_No) : No;
                new AlertDialog.Builder(context).setMessage(message).setCancelable(false).setPositiveButton(Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getDbID is the server-side id of the recommendation, the same id the
                        // hidden views of dynamic rows store.
                        executionWebServices.DeleteExecutionRecommendation(ob.getDbID(), new InspectionSyncHelper.InspectionRecommendationCommunicator() {
                            @Override
                            public void onGetExecutionRecommendationReturned(List<ExecutionRecommendations> lstRecommendations) {
                            }

                            @Override
                            public void onAddRecommendationForInspectionReturned(int id) {

                            }

                            @Override
                            public void onDeleteExecutionRecommendationReturned(Boolean isDeleted) {
                                if (Boolean.TRUE.equals(isDeleted)) {
                                    String message = BaseFunction.translateMessages(context, "msg_DeletionSuccessfull");
                                    message = (message.isEmpty()) ? getResources().getString(R.string.msg_DeletionSuccessfull) : message;
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                                // The toast shows only when isDeleted is true. The reload runs
                                // whatever isDeleted holds.
                                LoadRecommendationsList();
                            }
                        });
                    }
                }).setNegativeButton(No, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reloading on No redraws the list so the swiped-away row comes back.
                        LoadRecommendationsList();
                        dialog.dismiss();
                    }
                }).show();
            }
            @Override
            public void onRightSwipe(int position) {
                // A right swipe deletes nothing; the reload only puts the row back in place.
                LoadRecommendationsList();
            }
            @Override
            public void onCancel() {
            }
        });

        // The helper is kept in a field so completeScreen can detach it for closed inspections and
        // reattach it otherwise.
        itemTouchHelper = recyclerSwipeListener.getItemTouchListener();
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Applies the closed and visibility state at once, now that itemTouchHelper is set.
        completeScreen();


    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.inspection_complete_recommened_fragement, container, false);
    }

    /**
     * Re-applies completion state; when the empty-list text is showing and the inspection is open,
     * the add sheet opens by itself, except in approver mode where openBottomSheetDialog returns
     * at once.
     */
    @Override
    public void onRefresh(Context context) {
        completeScreen();
        if((noRecordsFoundTV.getVisibility()==View.VISIBLE) && (InspectionCompleteActivityNew.completeScreenInfo.getInspectionClosed() != 1)) {
            openBottomSheetDialog();
        }
    }

    /**
     * Builds one row in recommendationLL: a saved row (non-null executionRecommendation) gets
     * read-only text fields and a Remove button, an unsaved row gets group and action spinners
     * plus an Add button. Every child is tagged tagIdentifier plus a suffix such as "_CA" or
     * "_HdnTV". Listeners split their own tag on "_" and rebuild sibling tags, e.g. "3_BA" splits
     * into ["3","BA"] and gives "3_CA", so tagIdentifier must be unique per row.
     */
    public void populateRecommendations(long tagIdentifier, ExecutionRecommendations executionRecommendation) {

        // This local String tagId hides the long field of the same name for the whole method.
        String tagId = "";
        LinearLayout recoverLL = new LinearLayout(context);
        recoverLL.setOrientation(LinearLayout.VERTICAL);
        tagId = tagIdentifier + "_Parent";
        recoverLL.setTag(tagId);
        recoverLL.setLayoutParams(attributesContainerParams);
        final Typeface fontRegular = ResourcesCompat.getFont(getContext(), R.font.open_sans);

        LinearLayout groupLL = new LinearLayout(context);
        groupLL.setOrientation(LinearLayout.HORIZONTAL);
        tagId = tagIdentifier + "_LL";
        groupLL.setTag(tagId);
        groupLL.setBackgroundColor(getResources().getColor(R.color.textPrimary));
        groupLL.setGravity(Gravity.CENTER);

        LinearLayout actionOrButtonLL = new LinearLayout(context);
        actionOrButtonLL.setOrientation(LinearLayout.HORIZONTAL);
        tagId = tagIdentifier + "_RLL";
        actionOrButtonLL.setTag(tagId);
        actionOrButtonLL.setBackgroundColor(getResources().getColor(R.color.textPrimary));
        actionOrButtonLL.setGravity(Gravity.RIGHT);


        TextView textView = new TextView(appThemeContext);
        tagId = tagIdentifier + "_TV";
        textView.setTag(tagId);
        String message = "Recommendations";
        textView.setText(message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setBackgroundColor(getResources().getColor(R.color.textPrimary));
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        textView.setTypeface(fontRegular);
        textView.setLayoutParams(textViewContainerParams);
        textView.setPadding(0, 4, 0, 0);
        groupLL.setPadding(0, 0, 0, 0);
        groupLL.addView(textView);
        recoverLL.addView(groupLL);

        // Hidden view holding the id of the saved recommendation (0 while unsaved)
        TextView  hiddentextView = new TextView(appThemeContext);
        tagId = tagIdentifier + "_HdnTV";
        hiddentextView.setTag(tagId);
        hiddentextView.setVisibility(View.GONE);

        // Remove uses the same translated-or-resource fallback for its dialog texts as the swipe
        // delete.
        TextView button = new TextView(new ContextThemeWrapper(context, R.style.TransButtonStyle));
        button.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        button.setLayoutParams(btnViewContainerParams);
        message = "Remove";
        button.setText(message);

        tagId = tagIdentifier + "_BR";
        button.setTag(tagId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                String message = BaseFunction.translateMessages(context, "SC008_msg_AreyousuretoRemoveRecommendation");
                message = (message.isEmpty()) ? getResources().getString(R.string.SC008_msg_AreyousuretoRemoveRecommendation) : message;
                String Yes = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                Yes = (Yes.isEmpty()) ? getResources().getString(R.string.SC000_btn_Yes) : Yes;
                String No = BaseFunction.translateMessages(context, "SC000_btn_No");
                No = (No.isEmpty()) ? getResources().getString(R.string.SC000_btn_No) : No;

                builder.setMessage(message).setPositiveButton(Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rebuilds this row's hidden-view tag from the button tag and reads the
                        // saved id from its text; if no hidden view is found the id stays 0.
                        // Long.valueOf throws on text that is not a number.
                        List<String> lstTagName = Arrays.asList(view.getTag().toString().split("\\s*_\\s*"));
                        TextView hiddentextView = recommendationLL.findViewWithTag(lstTagName.get(0) + "_HdnTV");
                        long executionRecommendationId =0;
                        if(hiddentextView!=null) {
                            executionRecommendationId =Long.valueOf(hiddentextView.getText().toString());
                        }
                        executionWebServices.DeleteExecutionRecommendation(executionRecommendationId, new InspectionSyncHelper.InspectionRecommendationCommunicator() {
                            @Override
                            public void onGetExecutionRecommendationReturned(List<ExecutionRecommendations> lstRecommendations) {}


                            @Override
                            public void onAddRecommendationForInspectionReturned(int id) {

                            }

                            @Override
                            public void onDeleteExecutionRecommendationReturned(Boolean isDeleted) {
                                // The row's "_Parent" container is removed from the screen
                                // whatever isDeleted holds.
                                List<String> lstTagName = Arrays.asList(view.getTag().toString().split("\\s*_\\s*"));
                                LinearLayout MainLL = recommendationLL.findViewWithTag(lstTagName.get(0) + "_Parent");
                                recommendationLL.removeView(MainLL);
                            }

                        });

                    }
                }).setNegativeButton(No, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });



        TextView button2 = new TextView(new ContextThemeWrapper(context, R.style.TransButtonStyle));
        button2.setTextColor(getResources().getColor(R.color.colorPrimaryDarkRegular));
        button2.setLayoutParams(btnViewContainerParams);
        message = "Add";
        button2.setText(message);

        tagId = tagIdentifier + "_BA";
        button2.setTag( tagId);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row id comes from this button's tag, so the spinners found are the ones
                // built for the same row.
                List<String> lstTagName = Arrays.asList(view.getTag().toString().split("\\s*_\\s*"));
                Spinner correctiveActionsSP= recommendationLL.findViewWithTag( lstTagName.get(0) +"_CA" );
                Spinner correctiveActionGroupsSP= recommendationLL.findViewWithTag( lstTagName.get(0) +"_CAG" );

                final Lookup correctiveActionValues = (Lookup) correctiveActionsSP.getSelectedItem();
                // Both selections must be real entries; null or value 0 (the "Select" placeholder)
                // stops the save without any message.
                if(correctiveActionValues !=null && correctiveActionValues.getValue()!=0 ) {
                    Lookup groupValues = (Lookup) correctiveActionGroupsSP.getSelectedItem();
                    if(groupValues !=null && groupValues.getValue()!=0) {
                        // Only the execution id and the action value are sent; the group choice is
                        // checked but not passed on.
                        executionWebServices.SaveExecutionRecommendation(Long.valueOf(executionId), correctiveActionValues.getValue(), new InspectionSyncHelper.InspectionRecommendationCommunicator() {
                            @Override
                            public void onGetExecutionRecommendationReturned(List<ExecutionRecommendations> lstRecommendations) {

                            }

                            @Override
                            public void onAddRecommendationForInspectionReturned(int id) {
                                Spinner correctiveActionsSP= recommendationLL.findViewWithTag( lstTagName.get(0) +"_CA" );
                                Spinner correctiveActionGroupsSP= recommendationLL.findViewWithTag( lstTagName.get(0) +"_CAG" );
                                // After a save the row is frozen: both spinners are disabled and
                                // Add gives way to Remove.
                                correctiveActionsSP.setEnabled(false);
                                correctiveActionGroupsSP.setEnabled(false);

                                TextView addButton= recommendationLL.findViewWithTag( lstTagName.get(0) +"_BA" );
                                addButton.setVisibility(View.GONE);
                                TextView removeButton= recommendationLL.findViewWithTag( lstTagName.get(0) +"_BR" );
                                removeButton.setVisibility(View.VISIBLE);

                                TextView hiddentextView = recommendationLL.findViewWithTag(lstTagName.get(0) + "_HdnTV");
                                // Stores the returned server id as text, which the Remove button
                                // later parses with Long.valueOf.
                                hiddentextView.setText(String.valueOf(id));
                                // The qualified name reaches the long field past the local String
                                // tagId; incrementing first gives the appended blank row a new id
                                // instead of reusing this row's tags.
                                InspectionCompleteRecommendedFragement.this.tagId++;
                                populateRecommendations(InspectionCompleteRecommendedFragement.this.tagId,null);
                            }

                            @Override
                            public void onDeleteExecutionRecommendationReturned(Boolean isDeleted) {

                            }
                        });
                    }
                }
            }
        });


        actionOrButtonLL.addView(button);

        // Unsaved rows show Add, with Remove hidden until a save succeeds; saved rows show only
        // Remove.
        if(executionRecommendation ==null) {
            actionOrButtonLL.addView(button2);
            button.setVisibility(View.GONE);
        }

        if(executionRecommendation !=null){
            //*************To make attribute read only **********************//
            EditText dynamicEditText = new EditText(new ContextThemeWrapper(context, R.style.BasicEditTextStyle));
            dynamicEditText.setLayoutParams(editTextParams);
            tagId = tagIdentifier+"_ET"+"CAG";
            dynamicEditText.setTag(tagId);
            dynamicEditText.setTypeface(fontRegular);
            dynamicEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            dynamicEditText.setTextColor( getResources().getColor(R.color.black3));
            dynamicEditText.setPadding(16, 8, 0, 24);
            dynamicEditText.setEnabled(false);
            // The group field's text is looked up in lookup 133 by the recommendation's corrective
            // action, read from the local cache.
            final String correctiveActions=sqlAdapter.getLookUpDescriptionByChild(133, executionRecommendation.getCorrectiveAction());
            dynamicEditText.setText(correctiveActions);
            recoverLL.addView(dynamicEditText);
            hiddentextView.setText(String.valueOf(executionRecommendation.getDbID()));
        }else{
            final Spinner dynamicSpinner = new Spinner(appThemeContext);
            dynamicSpinner.setLayoutParams(spinnerParams);
            dynamicSpinner.setPadding(16, 4, 0, 24);
            tagId = tagIdentifier+"_CAG";
            dynamicSpinner.setTag(tagId);

            // The adapter is built on lstCorrectiveActionsGroup itself, so the spinner lists
            // exactly the entries in that field.
            ArrayAdapter<Lookup> adapter = new ArrayAdapter<Lookup>(context, R.layout.task_spinner_layout, lstCorrectiveActionsGroup);
            adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
            dynamicSpinner.setBackground(getResources().getDrawable(R.drawable.custom_spinner_border));
            dynamicSpinner.setAdapter(adapter);

            dynamicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Picking a group swaps the action spinner's list for that group's children
                    // from the local database, matched by parent id equal to the group's value.
                    if(executionRecommendation ==null) {
                        Lookup item  = (Lookup) adapterView.getSelectedItem();
                        List<Lookup> lstCorrectiveActionsTemp = sqlAdapter.getLookupValuesByLookUpIDAndParentId(133,item.getValue());

                        List<String> lstTagName = Arrays.asList(adapterView.getTag().toString().split("\\s*_\\s*"));
                        Spinner correctiveActionsSP= recommendationLL.findViewWithTag( lstTagName.get(0) +"_CA" );
                        ArrayAdapter<Lookup> adapter = new ArrayAdapter<Lookup>(context, R.layout.task_spinner_layout, lstCorrectiveActionsTemp);
                        adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                        correctiveActionsSP.setAdapter(adapter);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // New rows hold 0 in the hidden view until the save callback writes the server id
            // there.
            hiddentextView.setText(String.valueOf(0));
            recoverLL.addView(dynamicSpinner);
        }

        if(executionRecommendation !=null){
            //*************To make attribute read only **********************//
            EditText dynamicEditText = new EditText(new ContextThemeWrapper(context, R.style.BasicEditTextStyle));
            dynamicEditText.setLayoutParams(editTextParams);
            tagId = tagIdentifier+"_ET"+"CA";
            dynamicEditText.setTag(tagId);
            dynamicEditText.setTypeface(fontRegular);
            dynamicEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            dynamicEditText.setTextColor( getResources().getColor(R.color.black3));
            dynamicEditText.setPadding(16, 8, 0, 24);
            // The action field shows getCorrectiveAction as it is, unlike the group field above,
            // which resolves a description.
            dynamicEditText.setText(executionRecommendation.getCorrectiveAction());
            recoverLL.addView(dynamicEditText);
            dynamicEditText.setEnabled(false);
        }else{
        final Spinner dynamicSpinner = new Spinner(appThemeContext);
        dynamicSpinner.setLayoutParams(spinnerParams);
        dynamicSpinner.setPadding(16, 4, 0, 24);
        tagId = tagIdentifier+"_CA";
        dynamicSpinner.setTag(tagId);

        // New rows start with the full action list; choosing a group later narrows it.
        ArrayAdapter<Lookup> adapter = new ArrayAdapter<Lookup>(context, R.layout.task_spinner_layout, lstCorrectiveActions);
        adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        dynamicSpinner.setBackground(getResources().getDrawable(R.drawable.custom_spinner_border));
        dynamicSpinner.setAdapter(adapter);

        if(executionRecommendation !=null) {
            for (int i = 0; i < lstCorrectiveActions.size(); i++) {
                if (lstCorrectiveActions.get(i).getValue() == executionRecommendation.getID_PI_tblCorrectiveActions()) {
                    dynamicSpinner.setSelection(i);
                    Spinner correctiveActionGroupsSP = recoverLL.findViewWithTag(tagIdentifier + "_CAG");
                    for (int j = 0; j < lstCorrectiveActionsGroup.size(); j++) {
                        if (lstCorrectiveActionsGroup.get(j).getValue() == lstCorrectiveActions.get(i).getParentId()) {
                            correctiveActionGroupsSP.setSelection(j);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        dynamicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Choosing an action moves the group spinner to the entry whose value equals the
                // action's parent id; with no match the group selection is left as it was.
                if(executionRecommendation ==null) {
                    Lookup item = (Lookup) adapterView.getSelectedItem();

                    List<String> lstTagName = Arrays.asList(adapterView.getTag().toString().split("\\s*_\\s*"));
                    Spinner correctiveActionGroupsSP = recommendationLL.findViewWithTag(lstTagName.get(0) + "_CAG");

                    for (int i = 0; i < lstCorrectiveActionsGroup.size(); i++) {
                        if (lstCorrectiveActionsGroup.get(i).getValue() == item.getParentId()) {
                            correctiveActionGroupsSP.setSelection(i);
                            break;

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        recoverLL.addView(dynamicSpinner);
    }
        // The hidden id view sits in the button row; findViewWithTag searches the whole
        // recommendationLL tree, so it is still found by tag.
        actionOrButtonLL.addView(hiddentextView);
        recoverLL.addView(actionOrButtonLL);
        // Each row is appended below the rows already in recommendationLL.
        recommendationLL.addView(recoverLL);

    }

}
