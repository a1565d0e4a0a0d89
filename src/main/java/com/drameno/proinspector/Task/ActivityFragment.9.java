package com.drameno.proinspector.Task;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionDetailFragment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionListDetailsFragment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.MyTaskDetailFragment;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.FragmentFilterTopSheetDialogFragment;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.visioneanscanner.CameraActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment behind the task and inspection list screens. Its menu opens a filter sheet, switches to
 * the inspection list (from the server when online, from local tables when offline) or starts the
 * QR scanner.
 */
public class ActivityFragment extends Fragment
{

    private MenuItem menuItem;
    private Filter filter;
    private int record_Count;
    private int pageIndex=0;
    private String entityId;
    private StringConstants stringConstants;
    private String defaultListType;
    private String tabDisId = "";
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionWebServices inspectionWebServices;
    private Context context;
    private  boolean isFromObjectScreen = false;
    private Filter prePopulateFilter;
    private boolean isFromScreen;

    private String objectName, objectID, productName;
    private long productId = 0;
    private int tabId;
    private int FRAGMENT_CLOSE = 0;
    /**
     * Handles the three menu actions. Any other item id just falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menuFilter:

                // Disables the filter item for one second so a double tap cannot open two filter
                // sheets. The Handler is bound to the calling thread's looper, which is the UI
                // thread here.
                item.setEnabled(false);
                Handler h = new Handler();
                h.postDelayed(new Runnable(){
                    public void run(){
                        item.setEnabled(true);
                    }
                }, 1000);

                if (BaseFunction.checkNetworkConnection(context)) {
                    // Sheet layout code passed as the first argument of setPos. The object screen
                    // always uses 10, whatever productId is. Otherwise it is 8 for productId 0 and
                    // 7 for any other product.
                    int columnName = 8;

                    if (isFromObjectScreen)
                    {
                        if (productId == 0)
                        {
                            columnName = 10;
                        }
                        else
                        {
                            columnName = 10;
                        }

                        // A filter saved under the object listing key becomes both the active
                        // filter and the one that prefills the sheet.
                        Filter filter = inspectionSQLAdapter.getRetailFilter("OBJECT_INSPECTION_LISTING", productId);

                        if(filter != null)
                        {
                            this.filter = new Filter();
                            this.filter = filter;
                            this.prePopulateFilter = filter;
                        }
                        else
                        {   // To Get Linked Item List
                            // With no saved filter, the sheet opens scoped to the current object
                            // through its id and name.
                            this.filter = new Filter();
                            this.filter.setObjectsIds(objectID);
                            this.filter.setSelectedWBSName(objectName);
                            prePopulateFilter = this.filter;
                        }
                    }
                    else {

                        // productId 0 reads the task filter and any other value reads the product
                        // filter. With no saved filter, filter and prePopulateFilter keep whatever
                        // they held before.
                        if (productId == 0)
                        {
                            columnName = 8;
                            Filter filter = inspectionSQLAdapter.getRetailFilter("MYTASK_ACTIVITY_LIST", productId);
                            if(filter != null)
                            {
                                this.filter = new Filter();
                                this.filter = filter;
                                prePopulateFilter = new Filter();
                                this.prePopulateFilter = filter;
                            }
                        }
                        else
                        {
                            columnName = 7;
                            Filter filter = inspectionSQLAdapter.getRetailFilter("PRODUCT_ACTIVITY_LIST", productId);
                            if(filter != null)
                            {
                                this.filter = new Filter();
                                this.filter = filter;
                                prePopulateFilter = new Filter();
                                this.prePopulateFilter = filter;
                            }
                        }
                    }

                    final FragmentFilterTopSheetDialogFragment fr = FragmentFilterTopSheetDialogFragment.newInstance();
                    // prePopulateFilter may be null here when nothing was saved and no earlier
                    // selection exists.
                    fr.setPos(columnName, productId, prePopulateFilter, entityId, true, FRAGMENT_CLOSE, false,"");
                    fr.setListener(new FragmentFilterTopSheetDialogFragment.FilterListener() {
                        @Override
                        public void onFilterProceedClicked(String startDate, String endDate, List<Lookup> status, int position, List<String> checklistIds, List<String> productIds, boolean isClosed, List<Lookup> statusLookUp, List<Lookup> conditionLookup, String commonFilter, String productListDisplay, List<com.drameno.proinspector.Enterprise.Object.Object> objects, List<Lookup> WBSLookup, boolean isObjectSelected, boolean isALL) {
                            if (isFromObjectScreen)
                            {
                                // On the object screen, the sheet's selection replaces the current
                                // object. The later inspection request sends these values as
                                // ObjectID and ObjectName.
                                objectID = commonFilter;
                                objectName = productListDisplay;
                                // The header text is set only when the view exists and a name came
                                // back.
                                if(getEntityCollapET() != null && objectName != null)
                                {
                                    getEntityCollapET().setText(objectName);
                                }
                            }

                            // The closed flag is stored as 1 or 0, and getClosed() feeds both
                            // filters below.
                            if (isClosed) {
                                setClosed(1);
                            } else if (isClosed == false) {
                                setClosed(0);
                            }
                            List<String> phases = new ArrayList<>();
                            // Status sub-descriptions are trimmed before use. An empty status list
                            // leaves phases empty.
                            if( status.size() > 0 )
                            {
                                for( int i=0;i<status.size();i++ )
                                {
                                    String statusName = status.get(i).getSubDescription();
                                    phases.add(statusName.trim());
                                }
                            }

                            // The active filter is rebuilt from scratch, so nothing from a
                            // previously saved filter carries over.
                            filter = new Filter();
                            filter.setStartDate(startDate);
                            filter.setEndDate(endDate);
                            filter.setIsShowClosedInspection(getClosed());
                            filter.setChecklistsId(checklistIds);
                            filter.setProductList(productIds);
                            filter.setObjectsIds(commonFilter);
                            filter.setCommonFilter(commonFilter3);
                            filter.setInspectionStatus(phases);
                            // The list is refreshed before the menu is prepared again, so the menu
                            // is prepared after the filter has changed.
                            updateServiceWithEntityId(entityId, getClosed(), filter,true, true);
                            onPrepareOptionsMenu(getMenus());

                            // The prefill filter is kept apart from the active one because it also
                            // holds the selected WBS name and list. Reopening the sheet then shows
                            // the last choices.
                            prePopulateFilter = new Filter();
                            prePopulateFilter.setStartDate(startDate);
                            prePopulateFilter.setEndDate(endDate);
                            prePopulateFilter.setIsShowClosedInspection(getClosed());
                            prePopulateFilter.setChecklistsId(checklistIds);
                            prePopulateFilter.setProductList(productIds);
                            prePopulateFilter.setObjectsIds(commonFilter);
                            prePopulateFilter.setSelectedWBSName(productListDisplay);
                            prePopulateFilter.setSelectedWBSList(objects);
                            prePopulateFilter.setInspectionStatus(phases);
                        }

                        @Override
                        public void onCancelListener(boolean flag) {
                        }

                    });

                    // The sheet stays open until the listener above runs. onCancelListener does
                    // nothing, so cancelling changes no state.
                    fr.show(getFragmentManager(), "FilterDialogFragment");

                } else {
                    // The filter sheet opens only with a network connection. Offline, the user
                    // just gets this message.
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.menuActivityInspection:

                // Set before the network check so the offline branch also passes "I" as
                // TabDisplayPositions.
                tabDisId = "I";
                if (menuItem != null) {
                    // Collapses an expanded action view before the screen is replaced.
                    menuItem.collapseActionView();
                }
                if (BaseFunction.checkNetworkConnection(context)) {
                    // Both filters are cleared before the list loads. On the task path a saved
                    // filter may be read back in below.
                    filter = null;
                    prePopulateFilter = null;
                    final String loadingMsg = BaseFunction.translateMessages(getActivity(), "SC000_msg_Loading");
                    // Falls back to the bundled string when no translation comes back.
                    String loadingValue = (loadingMsg.isEmpty())?getResources().getString(R.string.SC010_lbl_Loading):loadingMsg;

                    // The object screen always takes the product inspection path. Within this
                    // method isFromScreen is only ever set to true, never back to false.
                    if (isFromObjectScreen) {
                        isFromScreen = true;
                    }

                    if (!isFromScreen) {

                        // Saved filter for the task inspection list, read with product 0. When
                        // none exists, filter stays null from the reset above.
                        Filter filter_Model = inspectionSQLAdapter.getRetailFilter("MYTASK_INSPECTION_LIST",0);

                        if (filter_Model != null) {
                            this.filter = new Filter();
                            this.filter = filter_Model;
                        }

                        // entityId must hold a decimal long; null or non-numeric text throws
                        // NumberFormatException before any request is made.
                        inspectionWebServices.getMyTaskList(Long.parseLong(entityId),
                                0,
                                productId, 0,
                                PageSizeConstants.MY_INSPECTIONS_LIST_SIZE,
                                pageIndex,
                                record_Count,
                                loadingValue, filter, false, new InspectionWebServices.InspectionWebServiceCommunicator() {
                                    @Override
                                    public void onCreateInspectionSucess(String message) {

                                    }

                                    @Override
                                    public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspection, String type) {

                                    }

                                    @Override
                                    public void onInspectionListReturned(List<Inspection> inspection, List<InspectionActivityLists> inspectionTypes, int size) {

                                    }

                                    @Override
                                    public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> inspection) {

                                    }

                                    @Override
                                    public void onMyTaskListReturned(List<MyTask> mData, int size) {

                                        // Both branches fill the same bundle keys. The map view
                                        // flag picks only which fragment shows the data.
                                        if (MainActivity.isGeoFencingMapView) {
                                            Fragment fragment;
                                            fragment = new MyTaskDetailFragment();
                                            final Bundle bundle = new Bundle();
                                            // mData is cast to a raw ArrayList, so the list handed
                                            // back must be an ArrayList at runtime or this throws
                                            // ClassCastException.
                                            bundle.putParcelableArrayList("MyTasksList", (ArrayList) mData);
                                            bundle.putInt("RecordCount", size);
                                            bundle.putString("EntityId", entityId);
                                            // productId is a long but goes in as an int by way of
                                            // its text, so it must fit in an int; 3000000000 would
                                            // throw NumberFormatException here.
                                            bundle.putInt("ProductID", Integer.parseInt(String.valueOf(productId)));
                                            // Task lists get defaultListType as their tab value,
                                            // while inspection lists get "I".
                                            bundle.putString("TabDisplayPositions", defaultListType);
                                            fragment.setArguments(bundle);
                                            openFragment(fragment);

                                        } else {

                                            Fragment fragment = new MyTaskFragment();
                                            final Bundle bundle = new Bundle();
                                            bundle.putParcelableArrayList("MyTasksList", (ArrayList) mData);
                                            bundle.putInt("RecordCount", size);
                                            bundle.putString("EntityId", entityId);
                                            bundle.putInt("ProductID", Integer.parseInt(String.valueOf(productId)));
                                            bundle.putString("TabDisplayPositions", defaultListType);
                                            fragment.setArguments(bundle);
                                            openFragment(fragment);

                                        }
                                    }

                                    @Override
                                    public void onCommentsRetrieved(List<Comments> commentsLog) {

                                    }

                                    @Override
                                    public void onWorkFlowRetrieved(List<WorkFlow> workFlows) {

                                    }

                                    @Override
                                    public void onChecklistConfigurationListReturned(List<Levels> levelsList, int size) {

                                    }

                                    @Override
                                    public void onChecklistConfigurationListReturned(List<Levels> levelsList, int size, int checklistSyncVersion) {

                                    }

                                    @Override
                                    public void onContactRetrieve() {

                                    }

                                    @Override
                                    public void onCheckList(List<com.drameno.proinspector.checklist.model.Checklist> checklists) {

                                    }
                                    @Override
                                    public void onChecklistRetrieved(List<com.drameno.proinspector.checklist.model.Checklist> checklists) {

                                    }

                                    @Override
                                    public void onActivityRetrieved(List<Phase> phases) {

                                    }

                                    @Override
                                    public void onGetChecklistSyncTableValueReturned(String checklistSyncVersion) {

                                    }
                                });
                    } else {

                        Filter filter1 = inspectionSQLAdapter.getRetailFilter("PRODUCT_INSPECTION_LIST", productId);
                        if (filter1 != null) {
                            System.out.println("RetainFilterDetails" + filter1);
                        }
                        // Server request for the product's inspections. The results arrive only
                        // through onInspectionListReturned below.
                        inspectionWebServices.getInspectionList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID,productId, 0,0,MainActivity.BUSINESSVERTICALS_ID, Long.parseLong(entityId), PageSizeConstants.INSPECTIONS_SIZE , 0, 0, null, loadingValue,0,0,new InspectionWebServices.InspectionWebServiceCommunicator() {

                            @Override
                            public void onCreateInspectionSucess(String message) {

                            }

                            @Override
                            public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspection, String type) {

                            }

                            @Override
                            public void onInspectionListReturned(List<Inspection> inspection, List<InspectionActivityLists> inspectionTypes, int size) {

                                if (MainActivity.isGeoFencingMapView) {

                                    Fragment fragment;
                                    fragment = new InspectionDetailFragment();
                                    final Bundle bundle = new Bundle();
                                    // Same cast rule as the task list: the returned list must be
                                    // an ArrayList.
                                    bundle.putParcelableArrayList("InspectionList", (ArrayList) inspection);
                                    bundle.putInt("RecordCount", size);
                                    bundle.putString("ObjectID", objectID);
                                    bundle.putString("ObjectName", objectName);
                                    bundle.putString("EntityId", entityId);
                                    bundle.putString("ProductName",productName);
                                    bundle.putLong("ProductID", productId);
                                    bundle.putString("AttachmentScreenName",getAttachmentScreenName());
                                    bundle.putBoolean("objectView",isFromObjectScreen);
                                    bundle.putInt("TabPos",tabId);
                                    // The online and offline inspection branches pass the same
                                    // request code and the same TabDisplayPositions value.
                                    bundle.putInt("RequestCode", 303);
                                    bundle.putString("TabDisplayPositions",  "I");
                                    fragment.setArguments(bundle);
                                    openFragment(fragment);

                                } else {

                                    Fragment fragment = new InspectionListDetailsFragment();
                                    final Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("InspectionList", (ArrayList) inspection);
                                    bundle.putInt("RecordCount", size);
                                    bundle.putString("ObjectID", objectID);
                                    bundle.putString("ObjectName", objectName);
                                    bundle.putString("EntityId", entityId);
                                    bundle.putString("ProductName", productName);
                                    bundle.putLong("ProductID", productId);
                                    bundle.putString("AttachmentScreenName", getAttachmentScreenName());
                                    bundle.putInt("TabPos", tabId);
                                    bundle.putInt("RequestCode", 303);
                                    bundle.putBoolean("objectView",isFromObjectScreen);
                                    bundle.putString("TabDisplayPositions", "I");
                                    fragment.setArguments(bundle);
                                    openFragment(fragment);

                                }
                            }

                            @Override
                            public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> inspection) {

                            }

                            @Override
                            public void onMyTaskListReturned(List<MyTask> mData, int size) {

                            }

                            @Override
                            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int size, int checklistSyncVersion) {

                            }

                            @Override
                            public void onCommentsRetrieved(List<Comments> commentsLog) {

                            }

                            @Override
                            public void onWorkFlowRetrieved(List<WorkFlow> workFlows) {

                            }

                            @Override
                            public void onChecklistConfigurationListReturned(List<Levels> levelsList, int size) {

                            }

                            @Override
                            public void onContactRetrieve() {

                            }

                            @Override
                            public void onCheckList(List<com.drameno.proinspector.checklist.model.Checklist> checklist) {

                            }
                            @Override
                            public void onChecklistRetrieved(List<com.drameno.proinspector.checklist.model.Checklist> checklist) {

                            }

                            @Override
                            public void onGetChecklistSyncTableValueReturned(String checklistSyncVersion)
                            {

                            }
                            @Override
                            public void onActivityRetrieved(List<Phase> phases)
                            {

                            }
                        });
                    }
                } else {

                    // Network not available, load data from the local tables
                    if (isFromScreen) {
                        // Loading the inspection list for the product in offline mode
                        List<Inspection> mData = inspectionSQLAdapter.getCreateInspectionsList(productId, entityId, "", false, false, false);
                        if (MainActivity.isGeoFencingMapView) {
                            Fragment fragment;
                            fragment = new InspectionDetailFragment();
                            final Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("InspectionList", (ArrayList) mData);
                            bundle.putInt("RecordCount", mData.size());
                            bundle.putLong("ObjectID",0);
                            bundle.putString("EntityId", entityId);
                            bundle.putString("ProductName", productName);
                            bundle.putLong("ProductID", productId);
                            bundle.putInt("TabPos",tabId);
                            bundle.putInt("RequestCode",303);
                            bundle.putString("TabDisplayPositions", tabDisId);
                            fragment.setArguments(bundle);
                            openFragment(fragment);
                        } else {
                            Fragment fragment = new InspectionListDetailsFragment();
                            final Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("InspectionList", (ArrayList) mData);
                            bundle.putInt("RecordCount", mData.size());
                            bundle.putLong("ObjectID",0);
                            bundle.putString("EntityId", entityId);
                            bundle.putString("ProductName", productName);
                            bundle.putLong("ProductID", productId);
                            bundle.putInt("TabPos", tabId);
                            bundle.putInt("RequestCode",303);
                            bundle.putString("TabDisplayPositions", tabDisId);
                            fragment.setArguments(bundle);
                            openFragment(fragment);
                        }
                    } else {
                        // Loading my task list for the entity in offline mode

                        List<MyTask> mData = inspectionSQLAdapter.getTaskListOffline(Long.parseLong(entityId), false, "");

                        if (MainActivity.isGeoFencingMapView) {
                            Fragment fragment;
                            fragment = new MyTaskDetailFragment();
                            final Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("MyTasksList", (ArrayList) mData);
                            bundle.putInt("RecordCount", mData.size());
                            bundle.putString("EntityId", entityId);
                            // The same int-range rule for productId applies as on the online path.
                            bundle.putInt("ProductID", Integer.parseInt(String.valueOf(productId)));
                            bundle.putString("TabDisplayPositions", defaultListType);
                            fragment.setArguments(bundle);
                            openFragment(fragment);
                        } else {
                            Fragment fragment = new MyTaskFragment();
                            final Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("MyTasksList", (ArrayList) mData);
                            bundle.putInt("RecordCount", mData.size());
                            bundle.putString("EntityId", entityId);
                            bundle.putInt("ProductID", Integer.parseInt(String.valueOf(productId)));
                            bundle.putString("TabDisplayPositions", defaultListType);
                            fragment.setArguments(bundle);
                            openFragment(fragment);
                        }
                    }
                }
                break;

            case R.id.menuQRScanner:
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // Request code 0. The scan result comes back through this fragment's
                // onActivityResult.
                startActivityForResult(intent, 0);
                // getActivity() must not be null here, or the transition call throws
                // NullPointerException.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;


        }
        // Every case ends here, so the value returned is whatever the superclass reports.
        return super.onOptionsItemSelected(item);
    }
}
