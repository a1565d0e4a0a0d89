/*
 * Builds a menu panel: onViewCreated binds the menu views, translates their labels, decides which
 * items are visible from stored menu rows and access levels, and attaches the click handlers. Most
 * items fetch a list through a web-service class with a callback, then open a screen with the
 * result once it returns; the object, entity, bulk and report screens are started for result with
 * request code 99. Logout asks for confirmation and can upload offline inspections first. After a
 * short delay it wipes local tables, folders and preferences, then moves to the PIN screen or the
 * login screen. The progress dialog, the shared preferences and the offline inspection list are
 * fields shared by these paths.
 */
package com.drameno.proinspector;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.drameno.proinspector.BulkApproval.BulkActivity;
import com.drameno.proinspector.ConsolidateReport.ConsolidatedReport;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityActivity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.ObjectActivity;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.Enterprise.OfflineInspection.OfflineInspectionAlertDialogUtil;
import com.drameno.proinspector.Enterprise.OfflineInspection.OfflineInspectionFragment;
import com.drameno.proinspector.Enterprise.Product;
import com.drameno.proinspector.PushNotification.NotificationWebServices;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.User.MpinActivity;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.login.LoginActivity;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.sop.SopActivity;
import com.drameno.proinspector.visioneanscanner.HelpAndSupportDialog;
import com.drameno.proinspector.visioneanscanner.HelpAndSupportModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Takes no arguments of its own: the entity id arrives through setDetails, and the menu visibility
 * flags start false and are only ever set to true, never reset.
 */
public class BlankFragment extends Fragment {
    private LinearLayout layoutLL1;
    private String entityId;
    /**
     * Visibility flags filled in onViewCreated. Because nothing resets them, a flag set during an
     * earlier view creation on the same instance stays true when the view is rebuilt.
     */
    private boolean isObject,isEntity,isChecklist,isBulk,isConsolidateReport,isHelpSupport;
    public SharedPreferences appPreferences;
    private LinearLayout layoutLL;
    /**
     * Offline inspections read from the local database, once when the view is created and again
     * when logout is confirmed. openOfflineInspectionPopup hands whichever list was read last to
     * the upload popup.
     */
    private List<Inspection> offlineInspectionList = new ArrayList<>();
    public InspectionSQLAdapter inspectionSQLAdapter;
    private TextView versionTV,checkUpdateTV,objectTV,bulkTV,consolidateReportTV,entityTV,checklistTV,logoutTV,syncTV,sopTV,helpAndSupportTV, offlineInspectionTV;
    private ImageView login_IV;
    private EntityWebServices entityWebServices;
    private ObjectWebServices objectWebServices;
    public NotificationWebServices notificationWebServices;
    public StringConstants stringConstants;
    public CommonSQLAdapter commonSQLAdapter;
    /**
     * Cache of help and support entries. setAdapter fills it on the main thread once the logos are
     * loaded, so a later tap can show the dialog without a network call. Failed or offline
     * attempts reset it to an empty list, which makes the next tap fetch again.
     */
    public List helpAndSupportList = new ArrayList<>();
    private LoginWebServices loginWebServices;

    /**
     * No arguments are bundled; callers must use setDetails to supply the entity id before the
     * view is created.
     */
    public static BlankFragment newInstance() {
        return new BlankFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        versionTV = view.findViewById(R.id.versionTV);
        checkUpdateTV = view.findViewById(R.id.checkUpdateTV);
        objectTV = view.findViewById(R.id.objectTV);
        bulkTV = view.findViewById(R.id.bulkTV);
        consolidateReportTV = view.findViewById(R.id.consolidateReportTV);
        entityTV = view.findViewById(R.id.entityTV);
        checklistTV = view.findViewById(R.id.checklistTV);
        logoutTV = view.findViewById(R.id.logoutTV);
        layoutLL = view.findViewById(R.id.layoutLL);
        syncTV = view.findViewById(R.id.syncTV);
        sopTV = view.findViewById(R.id.sopTV);
        helpAndSupportTV = view.findViewById(R.id.helpAndSupportTV);
        layoutLL1= view.findViewById(R.id.layoutLL1);
        login_IV= view.findViewById(R.id.login_IV);
        offlineInspectionTV = view.findViewById(R.id.offlineInspectionTV);

        // Helpers are created here rather than in onCreate, so every click handler and the logout
        // path rely on the view having been created first.
        stringConstants = new StringConstants();
        appPreferences = getActivity().getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(getActivity());
        commonSQLAdapter = CommonSQLAdapter.getInstance(getActivity());
        // Both web-service helpers get the service URL stored in preferences, falling back to an
        // empty string when none is stored.
        notificationWebServices = new NotificationWebServices(getActivity(), appPreferences.getString(MainActivity.SERVICE_URL, ""));
        entityWebServices = new EntityWebServices(getActivity());
        objectWebServices = new ObjectWebServices(getActivity());
        loginWebServices = new LoginWebServices(getActivity(),  appPreferences.getString(MainActivity.SERVICE_URL, ""));

        BaseFunction.translateTextView(getActivity(),logoutTV,"SC025_lbl_Logout");
        BaseFunction.translateTextView(getActivity(),objectTV,"SC025_lbl_Object");
        BaseFunction.translateTextView(getActivity(),bulkTV,"SC025_lbl_bulkApproval");
        BaseFunction.translateTextView(getActivity(),consolidateReportTV,"SC025_lbl_consolidateReport");
        BaseFunction.translateTextView(getActivity(),syncTV,"SC025_lbl_Sync");
        BaseFunction.translateTextView(getActivity(),offlineInspectionTV, "SC025_lbl_OfflineInspection");
        BaseFunction.translateTextView(getActivity(),entityTV,"SC025_lbl_Entity");
        BaseFunction.translateTextView(getActivity(),checklistTV,"SC025_lbl_Checklist");
        BaseFunction.translateTextView(getActivity(),sopTV, "SC025_lbl_SOP");
        BaseFunction.translateTextView(getActivity(),helpAndSupportTV, "SC025_lbl_HelpAndSupport");
        BaseFunction.translateTextView(getActivity(),checkUpdateTV, "SC025_lbl_CheckForUpdates");
        setBuildLogo();

        // The translated loading text is used when one exists, otherwise the bundled string. The
        // result is also kept in progressMessage, which object() later passes to the web service.
        progressMessage= BaseFunction.translateMessages(getActivity(),"SC000_msg_Loading");
        if (progressMessage.isEmpty()){
            progressMessage=getActivity().getResources().getString(R.string.SC010_lbl_Loading);
        }
        // The logout paths show this spinner before cleanup. Their null checks cover the case
        // where it was never built because the view was not created.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(progressMessage);

        // The version label uses the same rule: a translation if present, otherwise the bundled
        // text, with a fixed version literal appended.
        String versionName =BaseFunction.translateMessages(getActivity(),"SC025_lbl_Version");
        if (versionName.isEmpty()){
            versionName= getActivity().getResources().getString(R.string.SC003_lbl_VersionText);
        }
        versionTV.setText(versionName+" : 4.16.4");


        // The menu rows are read for the entity id stored by setDetails. Because of the else-if
        // chain, each row can turn on at most one flag. Entity, object, checklist and support are
        // matched on the menu code, while bulk approval and the consolidated report are matched on
        // the display name; all comparisons ignore case.
        List<MenuList> menuLists = commonSQLAdapter.getMenus(entityId);
        for(int i=0;i<menuLists.size();i++){
            if (menuLists.get(i).getMenuCode().equalsIgnoreCase("ENTITY")){
                isEntity = true;
            }else if (menuLists.get(i).getMenuCode().equalsIgnoreCase("OBJECT")){
                isObject = true;
            }else if (menuLists.get(i).getMenuCode().equalsIgnoreCase("CHECKLIST")){
                isChecklist = true;
            }else if (menuLists.get(i).getDisplayName().equalsIgnoreCase("ANDRO_V3_STATICMENU_BULKAPPROVAL")){
                isBulk = true;
            }else if (menuLists.get(i).getDisplayName().equalsIgnoreCase("ChecklistExecutionExportPDF")){
                isConsolidateReport = true;
            }else if (menuLists.get(i).getMenuCode().equalsIgnoreCase("SUPPORT")){
                isHelpSupport = true;
            }
        }

        // Offline inspection
        offlineInspectionList = inspectionSQLAdapter.getOfflineInspectionsList();
        // The offline inspection entry is shown only when the local list is non-null and has at
        // least one item, for example one pending inspection shows it and zero hides it.
        if (offlineInspectionList != null && !offlineInspectionList.isEmpty()){
            offlineInspectionTV.setVisibility(View.VISIBLE);
        }
        else {
            offlineInspectionTV.setVisibility(View.GONE);
        }

        // Access-level rows can only grant visibility: a permissionView of 1 turns the object or
        // entity flag on, but any other value or a missing row leaves the flag as the menu rows
        // set it.
        PiAccessLevel piAccessLevel = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_OBJECT");
        if (piAccessLevel !=null){
            if (piAccessLevel.getPermissionView()==1){
                isObject = true;
            }
        }

        PiAccessLevel piAccessLevel1 = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_ENTITY");
        if (piAccessLevel1 !=null){
            if (piAccessLevel1.getPermissionView() == 1){
                isEntity = true;
            }
        }

        // SOP visibility comes from its access-level row alone: it is visible only when the row
        // exists and permissionView is 1, and hidden otherwise.
        PiAccessLevel piAccessLevel2 = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_STATICMENU_SOP");
        if (piAccessLevel2 !=null){
            if (piAccessLevel2.getPermissionView() == 1){
                sopTV.setVisibility(View.VISIBLE);
            }else {
                sopTV.setVisibility(View.GONE);
            }
        }
        else{
            sopTV.setVisibility(View.GONE);
        }

        // Each flag maps directly to its view: true gives VISIBLE, false gives GONE, so hidden
        // items take no space in the layout.
        if(isEntity){
            entityTV.setVisibility(View.VISIBLE);
        }else{
            entityTV.setVisibility(View.GONE);
        }
        if(isBulk){
            bulkTV.setVisibility(View.VISIBLE);
        }else{
            bulkTV.setVisibility(View.GONE);
        }
        if(isConsolidateReport){
            consolidateReportTV.setVisibility(View.VISIBLE);
        }else{
            consolidateReportTV.setVisibility(View.GONE);
        }
        if(isHelpSupport){
            helpAndSupportTV.setVisibility(View.VISIBLE);
        }else{
            helpAndSupportTV.setVisibility(View.GONE);
        }
        if(isObject){
            objectTV.setVisibility(View.VISIBLE);
        }else{
            objectTV.setVisibility(View.GONE);
        }
        // The checklist entry stays hidden even when the CHECKLIST menu row set isChecklist.
        checklistTV.setVisibility(View.GONE);

        checkUpdateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              startActivity(new Intent(getActivity(), AboutAppActivity.class));
            }
        });

        entityTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entity();
            }
        });

        objectTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                object();
            }
        });

        bulkTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bulk();
            }
        });

        consolidateReportTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportScreen();
            }
        });

        // Sync first downloads the user's checklists and opens the sync screen only when that call
        // reports them back.
        syncTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserChecklist();
            }
        });

        offlineInspectionTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the menu the popup is opened with showDialog false, so a successful upload
                // does not start the logout cleanup.
                openOfflineInspectionPopup(getContext(), false);
            }
        });

        sopTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), SopActivity.class);
                // The SOP screen receives the same entity id that was used to look up the menus.
                intent.putExtra("EntityId",entityId);
                startActivity(intent);
                getActivity().overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
            }
        });

        logoutTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout(getContext());
            }
        });

        // Tapping the outer layout hands off to the activity's back handling.
        layoutLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getActivity().onBackPressed();
            }
        });

        // Setting a listener makes this view clickable, so it consumes its own taps even though
        // the handler does nothing.
        layoutLL1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        helpAndSupportTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the messaging app with this package name is installed, support goes
                // straight to a chat link opened as a VIEW intent. The in-app support list is used
                // only when that app is absent.
                if (appInstalledOrNot("com.whatsapp")){
                    Intent i = new Intent("android.intent.action.VIEW");
                    i.setData(Uri.parse("http://api.whatsapp.com/send?phone=+15550100000&text=Hi Support..!"));
                    startActivity(i);
                }else {
                    if (BaseFunction.checkNetworkConnection(getActivity())) {
                        // A non-empty cached list is shown without a network call. Otherwise the
                        // details are requested and the dialog opens from the callback.
                        if (helpAndSupportList != null && helpAndSupportList.size() > 0) {
                            setAdapter(helpAndSupportList);
                        } else {
                            loginWebServices.getHelpAndSupportDetails(MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, MainActivity.ACTIVE_USER_ID, new LoginWebServices.HelpAndSupportCommunicator() {
                                @Override
                                public void supportList(List<HelpAndSupportModel> helpAndSupportList) {

                                    if (helpAndSupportList != null && helpAndSupportList.size() > 0) {
                                        setAdapter(helpAndSupportList);
                                    } else {
                                        // The callback parameter shadows the field, so the field
                                        // must be qualified to reset the cache to empty.
                                        BlankFragment.this.helpAndSupportList = new ArrayList<>();
                                        String message = BaseFunction.translateMessages(getContext(), "SC025_HelpAndSupportNotAvailable");
                                        if (message.equals("")){
                                            message=getString(R.string.SC025_HelpAndSupportNotAvailable);
                                        }
                                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    } else {
                        // With no connection the cache is cleared as well, so the next tap
                        // refetches instead of reusing stale entries.
                        helpAndSupportList = new ArrayList<>();
                        Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getContext()), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void setBuildLogo() {
        // The logo is always the fixed drawable resource, whatever the build.
        login_IV.setImageDrawable(getResources().getDrawable(R.drawable.pro_inspector_logo1));
    }

    private ProgressDialog progressDialog;
    private String progressMessage;
    /**
     * getPackageInfo throws NameNotFoundException when no package with that name is installed.
     * That exception is the only route to false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    private void bulk() {
        // Without a connection nothing happens and no message is shown, unlike reportScreen, which
        // shows a toast.
        if (BaseFunction.checkNetworkConnection(getActivity())){
            if (BaseFunction.translateMessages(getActivity(), "SC000_msg_Loading").isEmpty()){
                getActivity().getResources().getString(R.string.SC010_lbl_Loading);
            }
            Intent intent = new Intent(getActivity(),BulkActivity.class);
            intent.putExtra("EntityId",entityId);
            startActivityForResult(intent, 99);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    private void reportScreen() {
        if(BaseFunction.checkNetworkConnection(getActivity())){
            String message = BaseFunction.translateMessages(getActivity(), "SC000_msg_Loading");
            if (message.isEmpty()){
                message = getActivity().getResources().getString(R.string.SC010_lbl_Loading);
            }
            // The product list is requested with the fixed value 105 and the loading message. Only
            // onProductListReturned acts; the other callbacks of the shared communicator interface
            // are left empty because this request does not use them.
            objectWebServices.getProductList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.LANGUAGE_ID, MainActivity.VERTICAL_ID, 105, message, new ObjectWebServices.ObjectWebServiceCommunicator() {
                @Override
                public void onProductListReturned(List<Product> products) {
                    // The products travel to the report screen as a single serializable extra, so
                    // the list is cast to ArrayList.
                    Intent intent = new Intent(getActivity(), ConsolidatedReport.class);
                    intent.putExtra("ProductLists",(ArrayList<Product>)products);
                    startActivityForResult(intent,99);
                    getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                }

                @Override
                public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList){

                }

                @Override
                public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList, int totalRecordCount){

                }

                @Override
                public void onProductsChecklistReturned(List<Product> products){

                }

                @Override
                public void onGetObjectByIdReturned(Map<String, String> parameters, Map<String, String> nullParameterFields){

                }

                @Override
                public void onQuickInspectionCreated(int inspectionID, String message){

                }

                @Override
                public void onSaveObjectReturned(List<CustomDictionary> messageList, int statusCode) {

                }
            });

        }else {
            Toast.makeText(getActivity(),BaseFunction.noInternetMsg(getContext()),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The loading text is resolved again on each tap, and the shared field is updated along the
     * way. There is no connection check here, so network handling is up to the web-service call.
     */
    private void getUserChecklist() {
        progressMessage=BaseFunction.translateMessages(getActivity(),"SC000_msg_Loading");
        if (progressMessage.isEmpty()){
            progressMessage=getActivity().getResources().getString(R.string.SC010_lbl_Loading);
        }
        InspectionWebServices webServices = new InspectionWebServices(getActivity());
        webServices.getUserChecklist(MainActivity.ENTERPRISE_ID,MainActivity.ACTIVE_USER_ID, progressMessage, new InspectionWebServices.InspectionWebServiceCommunicator() {
            @Override
            public void onChecklistRetrieved(List<Checklist> checkList) {
                // Only onChecklistRetrieved leads anywhere: the checklists are passed as a
                // parcelable list to the sync screen.
                Intent intent  = new Intent(getActivity(), SyncActivity.class);
                intent.putParcelableArrayListExtra("Checklists",(ArrayList<Checklist>) checkList);
                startActivity(intent);
                getActivity().overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );
            }
            @Override
            public void onCheckList(List<Checklist> checkListRecords) {

            }

            @Override
            public void onContactRetrieve(){

            }
            @Override
            public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityLists, int totalInspectionCount) {

            }
            @Override
            public void onCreateInspectionSucess(String executionID){

            }

            @Override
            public void onWorkFlowRetrieved(List<WorkFlow> workFlows){

            }

            @Override
            public void onActivityRetrieved(List<Phase> activities){

            }

            @Override
            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails){

            }

            @Override
            public void onCommentsRetrieved(List<Comments> comments){

            }

            @Override
            public void onInspectionretrieveDistanceAndDuration(List<Inspection> myInspections, String message){

            }

            @Override
            public void onGetChecklistSyncTableValueReturned(String checklistSyncTableValue){

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurationLevelsList, int statusCode){

            }

            @Override
            public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurationLevelsList, int statusCode, int totalChecklistConfigurationCount){

            }

            @Override
            public void onMyTaskListReturned(List<MyTask> myTasks, int totalMyTaskCount){

            }
        });
    }

    /**
     * All objects are requested with zero ids, the all-objects page size, page index 0 and an
     * empty filter. The loading text comes from the progressMessage field set in onViewCreated or
     * by the last sync tap.
     */
    private void object() {
        objectWebServices.getObjectsList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID,
                0, 0 , PageSizeConstants.ALL_OBJECT_NEW_SIZE, 0, progressMessage, "",new ObjectWebServices.ObjectWebServiceCommunicator() {
            @Override
            public void onProductListReturned(List<Product> products){

            }

            @Override
            public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList){

            }

            @Override
            public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> objectList,int totalRecordCount) {
                // The two-argument overload is the one that opens the object screen. It sends
                // entity id 0 and an empty entity name, since this list is not tied to one entity,
                // plus the total record count for paging.
                Intent intent = new Intent(getActivity(),ObjectActivity.class);
                intent.putParcelableArrayListExtra("ObjectList",(ArrayList<com.drameno.proinspector.Enterprise.Object.Object>) objectList);
                intent.putExtra("EntityId",0);
                intent.putExtra("EntityName","");
                intent.putExtra("RecordCount",totalRecordCount);
                startActivityForResult(intent,99);
                getActivity().overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );

            }

            @Override
            public void onGetObjectByIdReturned(Map<String, String> parameters, Map<String, String> nullParameterFields){

            }

            @Override
            public void onProductsChecklistReturned(List<Product> products){

            }

            @Override
            public void onQuickInspectionCreated(int inspectionID, String message){

            }

            @Override
            public void onSaveObjectReturned(List<CustomDictionary> messageList, int statusCode){

            }

        });
    }

    /**
     * Entities are requested with the stored service URL, the all-entities page size, page index 0
     * and an empty filter. Only onEntityListReturned is acted on.
     */
    private void entity() {
        entityWebServices.getEntityList(appPreferences.getString(MainActivity.SERVICE_URL, ""), false,MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID
                , PageSizeConstants.ALL_ENTITY_NEW_SIZE, 0, "", new EntityWebServices.EntityWebServiceCommunicator() {
            @Override
            public void onEntityListReturned(List<Entity> entityList, int totalRecordCount) {
                loadEntityActivity(entityList, totalRecordCount);
            }

            @Override
            public void onGetContactResultReturned(ObjectContacts objectContacts){

            }

            @Override
            public void onSaveContactsResultReturned(long savedID){

            }

            @Override
            public void onSaveEntityReturned(boolean isSaved, List<CustomDictionary> messageList, int entityId, int statusCode){

            }

            @Override
            public void onGetEntityByIdReturned(Map<String, String> parameters, Map<String, String> nullParameterFields){

            }

            @Override
            public void onDynamicAttributesValuesReturned(Map<String, String> values){

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> attributesList){

            }

            @Override
            public void onSaveAttributesValuesReturned(int savedID){

            }

            @Override
            public void onSyncTableRetrieved(List<RefreshTables> syncTables){

            }

            @Override
            public void onGetAllLookUpItemsReturned(List<Lookup> lookupItems, int statusCode){

            }
        });
    }

    /**
     * The entity list and total count go to the entity screen, which is started for result with
     * the same request code 99 as the other list screens.
     */
    private void loadEntityActivity(List<Entity> entityList, int totalRecordCount) {
        Intent intent = new Intent(getActivity(), EntityActivity.class);
        intent.putParcelableArrayListExtra("EntityList",(ArrayList<Entity>)entityList);
        intent.putExtra("RecordCount",totalRecordCount);
        startActivityForResult(intent,99);
        getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }

    /**
     * Multiplies by the screen density and rounds to the nearest pixel: 16 dp at density 2.0 gives
     * 32 px, and 3 dp at density 1.5 gives 4.5, which rounds to 5.
     */
    public int dpToPx(int dp) {
        int px = Math.round(dp * getResources().getDisplayMetrics().density);
        return px;
    }

    /**
     * Must be called before the view is created, because onViewCreated reads entityId to load the
     * menus and the SOP click forwards it.
     */
    public void setDetails(String  entityId) {
        this.entityId=entityId;
    }

    /**
     * Each button label falls back to the bundled string when its translation is empty. The
     * context passed in is used for the dialog and for the later cleanup.
     */
    public void logout(Context context)
    {
        String okMessage = BaseFunction.translateMessages(context,"SC000_msg_Areyousuretologout");
        if(okMessage.isEmpty()){
            okMessage = context.getResources().getString(R.string.msg_Areyousuretologout);
        }
        String yesMessage = BaseFunction.translateMessages(context,"SC000_btn_Yes");
        if(yesMessage.isEmpty()){
            yesMessage = context.getResources().getString(R.string.SC000_btn_Yes);
        }
        String noMessage = BaseFunction.translateMessages(context,"SC000_btn_No");
        if(noMessage.isEmpty()){
            noMessage = context.getResources().getString(R.string.SC000_btn_No);
        }

        // Yes checks for offline work before cleanup, while No only dismisses the dialog.
        // Cancelable lets a back press or outside tap close it, which acts like No.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(okMessage)
                .setCancelable(true).setPositiveButton(yesMessage,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface di,
                                                int i) {
                                // The offline list is reread at this point, so inspections saved
                                // since the view opened are counted before deciding how to log
                                // out.
                                offlineInspectionList = inspectionSQLAdapter.getOfflineInspectionsList();
                                if (offlineInspectionList != null && !offlineInspectionList.isEmpty()){
                                    // With pending offline inspections the user gets three
                                    // choices. Positive uploads them first through the popup,
                                    // negative logs out and discards them with the data wipe, and
                                    // neutral does nothing.
                                    OfflineInspectionAlertDialogUtil.showCustomAlertDialog(getContext(), new OfflineInspectionAlertDialogUtil.AlertDialogCallback() {
                                        @Override
                                        public void onPositive() {
                                            // showDialog is true, so a successful upload triggers
                                            // the same delayed cleanup.
                                            openOfflineInspectionPopup(context, true);
                                        }

                                        @Override
                                        public void onNegative() {
                                            // Posting the cleanup 500 ms later returns control to
                                            // the main looper first, so the spinner and dialog
                                            // dismissal are drawn before the cleanup work blocks
                                            // the same thread.
                                            if (progressDialog!=null){
                                                progressDialog.show();
                                            }
                                            di.dismiss();
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    cleanAllUserDetails(context);
                                                }
                                            }, 500);
                                        }

                                        @Override
                                        public void onNeutral() {
                                        }
                                    });
                                }
                                else {
                                    // With no offline inspections, cleanup follows the same
                                    // spinner, dismissal and 500 ms delay as the negative choice
                                    // above.
                                    if (progressDialog!=null){
                                        progressDialog.show();
                                    }
                                    di.dismiss();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            cleanAllUserDetails(context);
                                        }
                                    }, 500);
                                }

                            }
                        })
                .setNegativeButton(noMessage,
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface di,
                                                int i) {
                                di.dismiss();
                            }
                        });
        final AlertDialog alertDialog = builder.create();

        // Button colours can only be set once the dialog is shown, because getButton returns the
        // buttons only after the dialog has been created.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog)
            {
                Button cancelBTN = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                cancelBTN.setTextColor(getResources().getColor(R.color.blackGray));

                Button okBTN = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                okBTN.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });

        alertDialog.show();
    }

    /**
     * The order matters: sync is stopped and pending requests are cancelled before the tables and
     * folders they might use are cleared. The user then leaves by one of two routes.
     */
    private void cleanAllUserDetails(Context context) {
        stopSyncBroadcastReceiver();
        inspectionSQLAdapter.deleteInternalTablesValues();
        commonSQLAdapter.deleteInternalTablesValues();
        deleteFileDirectory();
        // When a PIN is configured, only the PIN-logged-in flag is removed, and the PIN screen
        // opens in Login mode. Other preferences, the enterprise table and the databases are left
        // in place, so the same user can unlock again.
        if (appPreferences.getBoolean(context.getResources().getString(R.string.isMpinConfigured), false)) {
            appPreferences.edit().remove(context.getResources().getString(R.string.isMpinLoggedIn)).apply();
            Intent intent = new Intent(context , MpinActivity.class);
            intent.putExtra(getString(R.string.mpinMode), "Login");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            // Without a PIN this is a full logout: the push token is deleted on the server side,
            // then the enterprise table, the preferences and all three databases are cleared
            // before the login screen opens.
            notificationWebServices.deleteFirebaseToken();
            inspectionSQLAdapter.deleteEnterpriseTable();
            clearSharedPreferenceData(context);
            InspectionSQLAdapter.getInstance(context).clearDB();
            CommonSQLAdapter.getInstance(context).clearDB();
            TranslationSQLAdapter.getInstance(context).clearDB();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
        // The spinner shown by the logout paths is closed here, after the next screen has been
        // requested.
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Removes the online and output image folders, the offline folder and the video folders. The
     * execution-video path is derived by replacing OnlineData in the image folder path: for
     * example a/OnlineData/b becomes a/.ExecutionVideo/b. If the path has no OnlineData, it stays
     * unchanged and the already deleted image folder is simply tried again.
     */
    private void deleteFileDirectory() {
        deleteFile(MainActivity.layoutImageFolder);
        deleteFile(MainActivity.outputLayoutImageFolder);
        deleteFile(MainActivity.offlineFolder);
        deleteFile(new File(MainActivity.layoutImageFolder.getPath().replace("OnlineData",".ExecutionVideo")));
        deleteFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".TempVideo"));
        deleteFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".ExecutionVideo"));
    }

    // Deletes the direct children of a directory, then the file or directory itself
    private boolean deleteFile(File file) {

        // File.delete removes a directory only when it is empty, so the directory itself goes only
        // if every child was removed; a child directory that still holds files is left behind, and
        // so is its parent.
        File file1 = new File(String.valueOf(file));
        if (file1.isDirectory()) {
            String[] children = file1.list();
            for (int i = 0; i < children.length; i++) {
                new File(file1, children[i]).delete();
            }
        }

        // Missing paths are skipped. The result is true whether or not anything was deleted.
        if (file.exists())
            file.delete();
        return true;
    }

    /**
     * Each key is removed and applied on its own edit. Any exception is logged and ends the
     * removal, so keys after the failing one stay. Only the full logout branch calls this; the PIN
     * branch keeps these values.
     */
    private void clearSharedPreferenceData(Context context) {
        try {
            appPreferences.edit().remove(context.getResources().getString(R.string.enterpriseID)).apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.verticalID)).apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.userID)).apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.loginUserID)).apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.languageID)).apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.isLoggedIn)).apply();
            appPreferences.edit().remove("UserImage").apply();
            appPreferences.edit().remove("UserImageUrl").apply();
            appPreferences.edit().remove("EntityId").apply();
            appPreferences.edit().remove("EntityPos").apply();
            appPreferences.edit().remove("WbsDateTime").apply();
            appPreferences.edit().remove("UsersDateTime").apply();
            appPreferences.edit().remove("TranslationDateTime").apply();
            appPreferences.edit().remove("WbsRecordCount").apply();
            appPreferences.edit().remove("TranslationRecordCount").apply();
            appPreferences.edit().remove("NotNowClicked").apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.enableGeo)).apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.enableGeoFirst)).apply();
            appPreferences.edit().remove("EnableGeoLocationValidation").apply();
            appPreferences.edit().remove("EnableActivitydefaults").apply();
            appPreferences.edit().remove("GeoRadius").apply();
            appPreferences.edit().remove(MainActivity.SERVICE_URL).apply();
            appPreferences.edit().remove("Sign_Image_String").apply();
            appPreferences.edit().remove("Sign_Image_Url").apply();
            appPreferences.edit().remove("IsEnterpriseSwitchEnable").apply();
            appPreferences.edit().remove("ShowChecklistSplash").apply();
            appPreferences.edit().remove("isAudit").apply();
            appPreferences.edit().remove("productID").apply();
            appPreferences.edit().remove("dbSendforSA").apply();
            appPreferences.edit().remove("dbReScheduleBD").apply();
            appPreferences.edit().remove("Enterprise").apply();
            appPreferences.edit().remove("EmployeeName").apply();
            appPreferences.edit().remove("loginEmployeeName").apply();
            appPreferences.edit().remove("AttachmentImageCount").apply();
            appPreferences.edit().remove("AttachmentVideoCount").apply();
            appPreferences.edit().remove("AllowQualityImageCompress").apply();
            appPreferences.edit().remove("Token").apply();
            appPreferences.edit().remove("EnableSSO").apply();
            appPreferences.edit().remove("DefaultEntity").apply();
            appPreferences.edit().remove("QuickAccessMenuDisplay").apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.isEnableSaveCaptureImage)).apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.isEnableOnlyCamera)).apply();
            appPreferences.edit().remove("Culture").apply();
            appPreferences.edit().remove("TimeZone").apply();
            appPreferences.edit().remove("Refresh").apply();
            appPreferences.edit().remove("Password").apply();
            appPreferences.edit().remove("Designation").apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.businessVerticalID)).apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.backupImage)).apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.enableBPM)).apply();
            appPreferences.edit().remove(context.getResources().getString(R.string.enableNestedObject)).apply();
            appPreferences.edit().remove(StringConstants.FORCE_USER_PROFILE_UPDATE).apply();
        }
        catch (Exception e){
            Log.i("ClearSharedPef",e.toString());
        }
    }

    /**
     * When the fragment is already detached, nothing is cancelled or sent, and logout continues
     * with the rest of the cleanup.
     */
    private void stopSyncBroadcastReceiver() {
        if (getActivity() == null){
            Log.e("BlankFragment", "Activity is null. Cannot stop sync broadcast receiver.");
            return;
        }
        // Pending Volley requests are cancelled first, then the sync receiver is sent an explicit
        // broadcast carrying LoggedOut true.
        VolleySingleton.cancelAllRequests(getActivity());
        Intent intent = new Intent(getActivity(), SyncBroadcastReceiver.class);
        intent.putExtra("LoggedOut", true);
        requireActivity().sendBroadcast(intent);
    }

    /**
     * The popup needs a connection to upload. Without one, a toast shows the translated or bundled
     * no-internet message and logout does not continue along this path.
     */
    private void openOfflineInspectionPopup(Context context, boolean showDialog) {
        if (BaseFunction.checkNetworkConnection(context)) {
            OfflineInspectionFragment fragment = OfflineInspectionFragment.newInstance(context);
            fragment.setCancelable(true);
            // The popup receives the fragment's current offlineInspectionList, so callers must
            // refresh that field first if they need fresh data, as logout does.
            fragment.setDetails(offlineInspectionList);
            fragment.setCallBack(new OfflineInspectionFragment.OfflineInspectionCommunicator() {
                @Override
                public void onSuccess() {
                    // Only the logout path passes true. From the menu, a successful upload just
                    // leaves the popup to close itself.
                    if (showDialog) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                        fragment.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cleanAllUserDetails(context);
                            }
                        }, 500);
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
            // The popup goes through the activity's fragment manager, so it belongs to the host
            // activity rather than to this fragment.
            fragment.show(getActivity().getSupportFragmentManager(), "OfflineInspectionFragment");
        } else {
            String message = BaseFunction.translateMessages(context, "SC000_msg_noInternet");
            Toast.makeText(context,message.isEmpty() ? getResources().getString(R.string.msg_noInternet) : message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a connection, reads the stream and decodes it. decodeStream returns null when the data
     * is not an image, and network errors surface as IOException.
     */
    public Bitmap drawableFromUrl(String url) throws IOException {
        Bitmap x;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.connect();
        InputStream input = connection.getInputStream();

        x = BitmapFactory.decodeStream(input);
        return x;
    }

    /**
     * The logos are downloaded on a background thread, as the main thread may not use the network;
     * the dialog is then shown on the main thread, unless the screen has gone meanwhile.
     */
    private void setAdapter(List<HelpAndSupportModel> helpAndSupportModels) {
        // The models are changed in place: every model ends with either a decoded bitmap or null,
        // so the dialog can tell which entries have a logo.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (HelpAndSupportModel model : helpAndSupportModels) {
                    // URLs that are null, blank or the literal text null are not fetched. A failed
                    // download or undecodable data also leaves the bitmap null, so one bad logo
                    // does not stop the rest.
                    if (model.getSupportLogoURL() != null && !model.getSupportLogoURL().trim().equals("") && !model.getSupportLogoURL().trim().equals("null")) {
                        try {
                            Bitmap drawable = drawableFromUrl(model.getSupportLogoURL());
                            if (drawable != null)
                                model.setSupportLogoBitmap(drawable);
                            else
                                model.setSupportLogoBitmap(null);
                        } catch (IOException e) {
                            model.setSupportLogoBitmap(null);
                        }
                    } else {
                        model.setSupportLogoBitmap(null);
                    }
                }

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Showing a DialogFragment commits a fragment transaction, which throws
                        // once state has been saved, so the dialog is skipped when the fragment is
                        // detached or stopping.
                        if (!isAdded() || isStateSaved()) {
                            return;
                        }
                        if (helpAndSupportList == null) {
                            helpAndSupportList = new ArrayList<>();
                        }
                        // The loaded models become the cache, with logos already set, so the next
                        // tap shows them without downloading again.
                        helpAndSupportList = helpAndSupportModels;
                        HelpAndSupportDialog fragment = new HelpAndSupportDialog(helpAndSupportModels);
                        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, com.drameno.proinspector.R.style.MyDialogFragmentTheme);
                        fragment.show(getChildFragmentManager(), "HelpAndSupportDialogFragment");
                        // Not cancelable, so a back press or outside tap does not close the
                        // support dialog; it must be closed from its own controls.
                        fragment.setCancelable(false);
                    }
                });
            }
        }).start();
    }
}
