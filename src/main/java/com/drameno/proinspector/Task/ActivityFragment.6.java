package com.drameno.proinspector.Task;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Dashboard;
import com.drameno.proinspector.Enterprise.Inspection.DashboardActivityRecyclerAdapter;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ActivityFragment extends Fragment {
      private RecyclerView dashboardRecycleView;
      private DashboardActivityRecyclerAdapter dashboardRecyclerAdapter;
      private LinearLayout dashboardLayoutLL;

      private String dateFilterInterval;

      private boolean isFromObjectScreen = false;
      private String objectName;
      private long productId = 0;

      private String commonFilter = "";
      private List<Inspection> myActivityList = new ArrayList<>();
      private Inspection inspection;
      private InspectionWebServices inspectionWebServices;
      private List<Inspection> onlineMyActivityList = new ArrayList<>();
      private int FRAGMENT_CLOSE = 0;
      private EntityWebServices entityWebServices;
      private String entityId;
      private List<Entity> entities = new ArrayList<>();
      private ProgressDialog progressDialog;
      private InspectionSyncHelper inspectionSyncHelper;
      private Context context;
      private ActionMode mActionMode;
      private int initialStartDate;
      private int initialEndDate;
      private Filter filter;

      //Object Inspection Related
      private String objectID;
      private MyActivityRecyclerAdapter myActivityRecyclerAdapter;
      private int finalentityRecordCount;

      private InspectionSQLAdapter inspectionSQLAdapter;


      private void refreshDashboard(boolean isShowClosedInspection) {
            // Without a connection nothing is requested and the dashboard is hidden.
            if (BaseFunction.checkNetworkConnection(context)) {
                  Filter prefilter = new Filter();
                  // On the object screen the saved object filter is used, but its object id and
                  // WBS name are replaced by this screen's object whenever the saved filter has no
                  // object ids. With no saved filter, a new filter is built for the object.
                  if (isFromObjectScreen) {
                        prefilter = inspectionSQLAdapter.getRetailFilter("OBJECT_INSPECTION_LISTING", productId);
                        if (prefilter != null) {
                              new Filter();
                              if (prefilter.getObjectsIds() == null || prefilter.getObjectsIds().trim().isEmpty()) {
                                    prefilter.setObjectsIds(objectID);
                                    prefilter.setSelectedWBSName(objectName);
                              }
                        } else {
                              prefilter = new Filter();
                              prefilter.setObjectsIds(objectID);
                              prefilter.setSelectedWBSName(objectName);
                        }

                  } else {
                        // A productId of 0 reads the task-list filter and any other value reads
                        // the product filter. If nothing is saved, the empty Filter created above
                        // is used.
                        if (productId == 0) {
                              Filter retailFilter = inspectionSQLAdapter.getRetailFilter("MYTASK_ACTIVITY_LIST", productId);
                              if (retailFilter != null) {
                                    new Filter();
                                    prefilter = retailFilter;
                              }

                        } else {
                              Filter retailFilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_ACTIVITY_LIST", productId);
                              if (retailFilter != null) {
                                    new Filter();
                                    prefilter = retailFilter;
                              }
                        }
                  }

                  // Hiding closed inspections also drops any saved status selection and sets the
                  // flag to 1.
                  if (!isShowClosedInspection) {
                        prefilter.setInspectionStatus(Collections.<String>emptyList());
                        prefilter.setIsShowClosedInspection(1);
                  }
                  // Keep the saved statuses before they are cleared: the request below always goes
                  // out with an empty status list, and this copy is only used later to choose
                  // which tiles start selected.
                  final List<String> allOptions = prefilter.getInspectionStatus();
                  prefilter.setInspectionStatus(new ArrayList<String>());
                  setupDashboardAdapter();
                  // Long.parseLong throws NumberFormatException if entityId is null or not
                  // numeric.
                  inspectionWebServices.new getDashboardDetailsActivityAsync(Long.parseLong(entityId), productId, prefilter,
                              0, PageSizeConstants.DASHBOARD_DETAILS_SIZE, 0, 0, new InspectionWebServices.InspectionWebServiceCommunicator() {
                        @Override
                        public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> inspectionActivitiesList, int pageCount) {

                        }

                        @Override
                        public void onCreateInspectionSucess(String inspectionCode) {

                        }

                        @Override
                        public void onChecklistConfigurationListReturned(List<Levels> levels, int pageCount) {

                        }

                        @Override
                        public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                        }

                        @Override
                        public void onChecklistConfigurationListReturned(List<Levels> levels, int page, int pageCount) {

                        }

                        @Override
                        public void onContactRetrieve() {

                        }

                        @Override
                        public void onCommentsRetrieved(List<Comments> commentsList) {

                        }

                        @Override
                        public void onChecklistRetrieved(List<Checklist> checklistList) {

                        }

                        @Override
                        public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

                        }

                        @Override
                        public void onMyTaskListReturned(List<MyTask> myTaskList, int pageCount) {

                        }

                        @Override
                        public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String inspectionIds) {

                        }

                        @Override
                        public void onGetChecklistSyncTableValueReturned(String syncTableActive) {

                        }

                        @Override
                        public void onCheckList(List<Checklist> checklistList) {

                        }

                        @Override
                        public void onActivityRetrieved(List<Phase> phaseList) {

                        }

                        @Override
                        public void onDashboardDetailsActivityListReturned(List<InspectionActivityLists> inspectionActivitiesList, int totalActivityRows) {
                              // The counts are applied on a background task, and only this
                              // callback is handled for this request.
                              RetailDashboardLoading retailDashboardLoading = new RetailDashboardLoading();
                              retailDashboardLoading.execute(inspectionActivitiesList, allOptions);
                        }
                  }).execute();

            } else {
                  dashboardLayoutLL.setVisibility(View.GONE);
            }
      }

      /**
       * Fills the placeholder tiles built by setupDashboardAdapter with the per-status counts.
       * params[0] is the server's status rows and params[1] is the status list the filter held
       * before it was cleared for the request; doInBackground edits the adapter's own Dashboard
       * objects, and onPostExecute then redraws them on the main thread.
       */
      class RetailDashboardLoading extends AsyncTask<Object, Object, Dashboard[]> {
            List<InspectionActivityLists> list;
            List<String> allOptions = new ArrayList<>();

            @Override
            protected Dashboard[] doInBackground(Object... params) {
                  this.list = (List<InspectionActivityLists>) params[0];
                  allOptions = (List<String>) params[1];

                  // A null list makes this task return null, and onPostExecute then hides the
                  // dashboard.
                  if (list == null) {
                        return null;
                  }
                  String NEW = "NEW";
                  String INP = "INP";
                  String COM = "COM";
                  String CL = "CL";
                  String CAN = "CAN";
                  String CER = "CER";
                  String TER = "TER";
                  int totalCount = 0;
                  // Slots 0 to 6 are addressed by index, so the array must hold at least seven
                  // items. setupDashboardAdapter creates eight, one per key of its colour map.
                  Dashboard[] listItems = dashboardRecyclerAdapter.getmDataSource();
                  for (InspectionActivityLists item : list) {
                        if (item.getActivityStatusCode() == null) {
                              continue;
                        }
                        // Status codes are compared ignoring case. Each matched status sets its
                        // tile's count and clears its loading state.
                        if (item.getActivityStatusCode().equalsIgnoreCase(NEW)) {
                              listItems[0].setCount(String.valueOf(item.getActivityCount()));
                              listItems[0].setInitialLoading(false);
                              totalCount = totalCount + item.getActivityCount();
                        } else if (item.getActivityStatusCode().equalsIgnoreCase(INP)) {
                              listItems[1].setCount(String.valueOf(item.getActivityCount()));
                              listItems[1].setInitialLoading(false);
                              totalCount = totalCount + item.getActivityCount();
                        } else if (item.getActivityStatusCode().equalsIgnoreCase(COM)) {
                              listItems[2].setCount(String.valueOf(item.getActivityCount()));
                              listItems[2].setInitialLoading(false);
                              totalCount = totalCount + item.getActivityCount();
                        } else if (item.getActivityStatusCode().equalsIgnoreCase(CL)) {
                              listItems[3].setCount(String.valueOf(item.getActivityCount()));
                              listItems[3].setInitialLoading(false);
                              totalCount = totalCount + item.getActivityCount();
                        } else if (item.getActivityStatusCode().equalsIgnoreCase(CAN)) {
                              listItems[4].setCount(String.valueOf(item.getActivityCount()));
                              listItems[4].setInitialLoading(false);
                              totalCount = totalCount + item.getActivityCount();
                        } else if (item.getActivityStatusCode().equalsIgnoreCase(CER)) {
                              listItems[5].setCount(String.valueOf(item.getActivityCount()));
                              listItems[5].setInitialLoading(false);
                              totalCount = totalCount + item.getActivityCount();
                        } else if (item.getActivityStatusCode().equalsIgnoreCase(TER)) {
                              listItems[6].setCount(String.valueOf(item.getActivityCount()));
                              listItems[6].setInitialLoading(false);
                              totalCount = totalCount + item.getActivityCount();
                        }


                  }
                  // Slot 0 ends up holding the sum of every matched status, replacing the NEW
                  // count written above. For example NEW 3, INP 2 and COM 5 give "10" here. Rows
                  // with a missing or unmatched status code add nothing to the total.
                  listItems[0].setCount(String.valueOf(totalCount));

                  // A non-empty saved status list selects only slot 0. Otherwise every tile whose
                  // count is neither null nor "0" is selected, and slot 0 is the fallback when all
                  // counts are zero.
                  if (allOptions.size() > 0) {
                        listItems[0].setSelected(true);
                  } else {
                        boolean isSelectedCount = false;
                        for (Dashboard item : listItems) {

                              if (item.getCount() != null && !item.getCount().equalsIgnoreCase("0")) {
                                    isSelectedCount = true;
                                    if (!allOptions.contains(item.getStatusId())) {
                                          item.setSelected(true);
                                    }
                              }
                        }
                        if (!isSelectedCount) {
                              listItems[0].setSelected(true);
                        }
                  }
                  return listItems;
            }

            @Override
            protected void onPostExecute(Dashboard[] list) {
                  super.onPostExecute(list);
                  // An empty or null result hides the dashboard. Otherwise the tiles changed in
                  // doInBackground are redrawn.
                  if (list == null || list.length == 0) {
                        dashboardLayoutLL.setVisibility(View.GONE);
                  } else {
                        dashboardLayoutLL.setVisibility(View.VISIBLE);
                        dashboardRecyclerAdapter.notifyDataSetChanged();
                  }

            }
      }


      /**
       * The static accessors below give outside code access to this fragment's private state.
       */
      public static void setDashboardRecyclerAdapter(ActivityFragment activityFragment, DashboardActivityRecyclerAdapter dashboardRecyclerAdapter) {
            activityFragment.dashboardRecyclerAdapter = dashboardRecyclerAdapter;
      }

      public static void selectActivitiesFromIndex(ActivityFragment activityFragment, int index) {
            activityFragment.selectActivities(index);
      }

      /**
       * Selects every row in the same project as the row at index. Offline-created rows are
       * matched by local project id and all others by server project id. index must be a valid
       * position in myActivityList.
       */
      private void selectActivities(int index) {
            for (int i = 0; i < myActivityList.size(); i++) {
                  if (myActivityList.get(i).getIsOfflineCreated() == 1) {
                        if (myActivityList.get(index).getLocalProjectId() == myActivityList.get(i).getLocalProjectId()) {
                              onListItemSelect(i);
                        }
                  } else {
                        if (myActivityList.get(index).getProjectId() == myActivityList.get(i).getProjectId()) {
                              onListItemSelect(i);
                        }
                  }
            }
      }

      public static String getDateFilterInterval(ActivityFragment activityFragment) {
            return activityFragment.dateFilterInterval;
      }

      public static List getOnlineMyActivityList(ActivityFragment activityFragment) {
            return activityFragment.onlineMyActivityList;
      }

      public static int getInitialStartDate(ActivityFragment activityFragment) {
            return activityFragment.initialStartDate;
      }

      public static void setOnlineMyActivityList(ActivityFragment activityFragment, List onlineMyActivityList) {
            activityFragment.onlineMyActivityList = onlineMyActivityList;
      }

      public static int getInitialEndDate(ActivityFragment activityFragment) {
            return activityFragment.initialEndDate;
      }


      public static String getCommonFilter(ActivityFragment activityFragment) {
            return activityFragment.commonFilter;
      }


      public static void setFragmentClose(ActivityFragment activityFragment, int fragmentClose) {
            activityFragment.FRAGMENT_CLOSE = fragmentClose;
      }

      public static void setFinalEntityRecordCount(ActivityFragment activityFragment, int finalEntityRecordCount) {
            activityFragment.finalentityRecordCount = finalEntityRecordCount;
      }


      public static RecyclerView getDashboardRecycleView(ActivityFragment activityFragment) {
            return activityFragment.dashboardRecycleView;
      }

      public static void setCommonFilter(ActivityFragment activityFragment, String commonFilter) {
            activityFragment.commonFilter = commonFilter;
      }

      public static LinearLayout getDashboardLayoutLL(ActivityFragment activityFragment) {
            return activityFragment.dashboardLayoutLL;
      }


      public static ProgressDialog getProgressDialog(ActivityFragment activityFragment) {
            return activityFragment.progressDialog;
      }

      /**
       * Loads the default entity, using entity id "0".
       */
      public static void loadDefaultEntity(ActivityFragment activityFragment) {
            activityFragment.getEntity("0", false);
      }

      public static List getEntities(ActivityFragment activityFragment) {
            return activityFragment.entities;
      }

      public final void setupDashboardAdapter() {
            HashMap<String, String> statusColorMap = new HashMap<>();
            statusColorMap.put("ALL", "#636363");
            statusColorMap.put("NEW", "#FFD699");
            statusColorMap.put("INP", "#F700FF");
            statusColorMap.put("COM", "#0000FF");
            statusColorMap.put("CL", "#008000");
            statusColorMap.put("CAN", "#FF0000");
            statusColorMap.put("CER", "#FFFF00");
            statusColorMap.put("TER", "#C40B00");

            Set<String> keys = statusColorMap.keySet();
            ArrayList<Dashboard> list = new ArrayList<>();
            String lblLoading = BaseFunction.translateMessages(context, "lbl_Loading");
            // An empty translation falls back to the bundled string resource.
            if (lblLoading.isEmpty()) {
                  lblLoading = getResources().getString(R.string.lbl_Loading);
            }
            // Tiles are created in the HashMap key-set iteration order, not in the order of the
            // put calls above.
            for (String key : keys) {
                  Dashboard item = new Dashboard();
                  item.setStatusId(key);
                  item.setCount("0");
                  item.setStatus(lblLoading);
                  item.setInitialLoading(true);
                  item.setStatusColor(statusColorMap.get(key));
                  list.add(item);
            }
            dashboardRecyclerAdapter = new DashboardActivityRecyclerAdapter(context
                        , list, null, new DashboardActivityRecyclerAdapter.ListAdapterListener() {
                  @Override
                  public void onValuesChanged(int position) {

                  }
            });

            dashboardRecycleView.setAdapter(dashboardRecyclerAdapter);

            // The layout is shown with "Loading" tiles before any counts arrive. refreshDashboard
            // builds these tiles right before its request for exactly this reason.
            dashboardLayoutLL.setVisibility(View.VISIBLE);
      }

      /**
       * Sends one request per lookup table id. Each non-empty response replaces that table's
       * stored values; an empty response keeps the old values. Navigation is called from each
       * table's callback, so it runs once for every table that answers.
       */
      public void downloadLookupData(final List<Integer> tableIds, final int position, final Inspection listInspection,
                                     final Inspection inspectionItem, final boolean isUseAlternateEncryption, final long localSchedule){
            for(Integer id: tableIds) {
                  final int tableId = id;
                  entityWebServices.GetInternalLookUpByID(tableId, new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onEntityListReturned(List<Entity> data, int entityListCount) {

                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts object) {

                        }

                        @Override
                        public void onSaveEntityReturned(boolean isSaved, List<CustomDictionary> entityDictionary, int totalEntityRecords, int entityId) {

                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> syncTableList) {

                        }

                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> attributeValues) {

                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> entityValues, Map<String, String> attributeValues) {

                        }

                        @Override
                        public void onGetAttributeListReturned(List<Attributes> attributeDictionary) {

                        }

                        @Override
                        public void onGetAllLookUpItemsReturned(final List<Lookup> lookupValuesDetails, int recordCounts) {
                              if (!lookupValuesDetails.isEmpty()) {
                                    // Delete before the bulk save so that values no longer
                                    // returned by the server do not stay in the table.
                                    getSqlAdapter(ActivityFragment.this).deleteLookUpvalues(tableId);
                                    getSqlAdapter(ActivityFragment.this).saveLookUpValuesBulk(lookupValuesDetails);
                              }
                              long localScheduleId = localSchedule;
                              callNavigateNextScreen(ActivityFragment.this, position, listInspection, inspectionItem,
                                          localScheduleId, getWorkFlowDetailsList(ActivityFragment.this));
                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int intFormId) {

                        }

                        @Override
                        public void onSaveContactsResultReturned(long intContactId) {

                        }
                  });
            }
      }

      /**
       * Builds offline copies of the selected inspections and downloads them, then closes
       * selection mode.
       */
      public void downloadTask() {
            SparseBooleanArray sparseBooleanArray = myActivityRecyclerAdapter.getSelectedIds();
            ArrayList<Inspection> offlineInspectionList = new ArrayList<>();
            long lastProjectId = 0;
            // SparseBooleanArray keys are in ascending order, so rows are visited in list order.
            for (int i = 0; i < sparseBooleanArray.size() - 1; i++) {
                  if (sparseBooleanArray.valueAt(i)) {
                        Inspection inspectionItem = myActivityList.get(sparseBooleanArray.keyAt(i));

                        // Only the previous kept row's project is remembered. A project is
                        // therefore skipped only when it follows the same project directly. Rows
                        // whose inspection id is "0" are never copied and do not change
                        // lastProjectId.
                        if (inspectionItem.getProjectId() != lastProjectId && !inspectionItem.getInspectionID().equals("0")) {
                              // A new Inspection is filled field by field, and the copy is marked
                              // offline and force-download.
                              Inspection offlineInspection = new Inspection();
                              offlineInspection.setInspLabel1(inspectionItem.getInspLabel1());
                              offlineInspection.setInspLabel2(inspectionItem.getInspLabel2());
                              offlineInspection.setInspLabel3(inspectionItem.getInspLabel3());
                              offlineInspection.setInspLabel4(inspectionItem.getInspLabel4());
                              offlineInspection.setInspLabel5(inspectionItem.getInspLabel5());
                              offlineInspection.setInspLabel6(inspectionItem.getInspLabel6());
                              offlineInspection.setInspLabel7(inspectionItem.getInspLabel7());
                              offlineInspection.setInspLabel8(inspectionItem.getInspLabel8());
                              offlineInspection.setStatusId(inspectionItem.getStatusId());
                              offlineInspection.setProjectId(inspectionItem.getProjectId());
                              offlineInspection.setObjectID(String.valueOf(inspectionItem.getObjectID()));
                              offlineInspection.setActivityProgress(inspectionItem.getActivityProgress());
                              offlineInspection.setChecklistID(String.valueOf(inspectionItem.getChecklistID()));
                              offlineInspection.setInspectionID(String.valueOf(inspectionItem.getInspectionID()));
                              offlineInspection.setExecutionID(String.valueOf(inspectionItem.getExecutionID()));
                              offlineInspection.setInspectionCode(inspectionItem.getInspectionCode());
                              offlineInspection.setActivityStatus(inspectionItem.getActivityStatus());
                              offlineInspection.setActivityStatusId(inspectionItem.getActivityStatusId());
                              offlineInspection.setActivityStatusCode(inspectionItem.getActivityStatusCode());
                              offlineInspection.setCreateUserId(inspectionItem.getCreateUserId());
                              offlineInspection.setBpmDefId(inspectionItem.getBpmDefId());
                              offlineInspection.setProductID(inspectionItem.getProductID());
                              offlineInspection.setEntityId(inspectionItem.getEntityId());
                              offlineInspection.setIsOfflineCreated(inspectionItem.getIsOfflineCreated());
                              offlineInspection.setOfflineModified(inspectionItem.isOfflineModified());
                              offlineInspection.setInspectionStartDate(inspectionItem.getInspectionStartDate());
                              offlineInspection.setDateDuration(inspectionItem.getDateDuration());
                              offlineInspection.setSiteWalk(inspectionItem.isSiteWalk());
                              offlineInspection.setApproval(inspectionItem.isApproval());
                              offlineInspection.setWbsSelectedParentString(inspectionItem.getWbsSelectedParentString());
                              offlineInspection.setWbsSelectedString(inspectionItem.getWbsSelectedString());
                              offlineInspection.setParentWBSName(inspectionItem.getParentWBSName());
                              offlineInspection.setParentCodeParentWbs(inspectionItem.getParentCodeParentWbs());
                              offlineInspection.setLocalScheduleId(inspectionItem.getLocalScheduleId());
                              offlineInspection.setOffline(true);
                              offlineInspection.setForceDownload(true);

                              offlineInspectionList.add(offlineInspection);
                        }
                        if(!inspectionItem.getInspectionID().equals("0")){
                              lastProjectId = inspectionItem.getProjectId();
                        }
                  }
            }
            if(offlineInspectionList.size()>0){
                  String lblDownloadingInspection = BaseFunction.translateMessages(context, "SC004_lbl_DownloadingInspection");
                  if (lblDownloadingInspection.isEmpty()) {
                        lblDownloadingInspection = context.getResources().getString(R.string.SC004_lbl_DownloadingInspection);
                  }
                  final ProgressDialog dialog = new ProgressDialog(getActivity());
                  dialog.setMessage(lblDownloadingInspection);
                  dialog.setCancelable(false);
                  inspectionSyncHelper.downloadInspection(offlineInspectionList, 0, true,entityId,dialog,  new CommonCompletionListener() {
                        @Override
                        public void onComplete(String status) {
                              // The dialog is cancelled only on the success status, but the list
                              // refresh runs for any status.
                              if (status.equalsIgnoreCase(getString(R.string.SC012_lbl_Success))) {
                                    dialog.cancel();
                              }
                              updateServiceWithEntityId(getEntityId(ActivityFragment.this), getClosed(ActivityFragment.this), null, true, false);
                        }
                  });
            }
            // Closing the action mode also shows the action bar and the bottom menu bar again.
            if (mActionMode != null) {
                  ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                  mActionMode.finish();
                  ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
            }
      }

      /**
       * Fetches the checklist configuration and then resolves the local schedule for the
       * inspection. If the checklist uses internal lookup tables they are downloaded first; then
       * the next screen is opened.
       */
      public void getCheckListConfiguration(final Inspection listInspection, final String searchKey, final int position, final WorkflowExecutionDetails workflowExecutionDetails) {
            //To fetch checklist configuration for the selected checklist

            String lblLoading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
            if (lblLoading.isEmpty()) {
                  lblLoading = context.getResources().getString(R.string.SC010_lbl_Loading);
            }
            inspectionWebServices.getChecklist(listInspection.getChecklistID(), listInspection.getInspectionID(), lblLoading,
                        PageSizeConstants.CHECKLIST_CONFIG_LITE_SIZE, 0, searchKey, 0, 0, null, new InspectionWebServices.InspectionWebServiceCommunicator() {
                              @Override
                              public void onInspectionListReturned(List<Inspection> inspections, List<InspectionActivityLists> inspectionActivitiesList, int pageCount) {

                              }

                              @Override
                              public void onCreateInspectionSucess(String inspectionCode) {

                              }

                              @Override
                              public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurationList, int pageCount) {

                              }

                              @Override
                              public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                              }

                              @Override
                              public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurationList, int page, int pageCount) {
                                    Log.i("InspDetails Screen", "Before Retrieve");
                                    new ArrayList<>();
                                    Inspection entitiItem = null;
                                    long localScheduleId;
                                    boolean isUseAlternateEncryption = false;
                                    // Offline-created inspections are found by local schedule id,
                                    // and the others by server inspection id together with the
                                    // parent schedule id.
                                    if (listInspection.getIsOfflineCreated() == 1) {
                                          entitiItem = getSqlAdapter(ActivityFragment.this).getInspectionDetails(listInspection.getLocalScheduleId());
                                    } else {
                                          // Long.parseLong throws if the inspection id is not
                                          // numeric.
                                          entitiItem = getSqlAdapter(ActivityFragment.this).getInspectionDetailsByOnlineInspectionId(Long.parseLong(listInspection.getInspectionID()), listInspection.getParentScheduleId());
                                    }
                                    // An inspection not yet stored locally gets the next schedule
                                    // id, for example 42 when the largest stored id is 41. Its
                                    // force-download flag is cleared and the details are updated
                                    // through the web service.
                                    if (entitiItem == null) {
                                          long scheduleId = getSqlAdapter(ActivityFragment.this).getMaxScheduleIdValue() + 1;
                                          localScheduleId = scheduleId;
                                          listInspection.setLocalScheduleId(scheduleId);
                                          isUseAlternateEncryption = false;
                                          listInspection.setForceDownload(false);
                                          getInspectionWebServices(ActivityFragment.this).UpdateInspectionDetails(listInspection);
                                    } else {
                                          // An inspection already stored keeps its local schedule
                                          // id and its alternate-text setting.
                                          localScheduleId = entitiItem.getLocalScheduleId();
                                          isUseAlternateEncryption = entitiItem.isShowAlternateText();
                                    }
                                    saveContacts(listInspection.getProductID());
                                    Log.i("InspDetails Screen", "After Retrieve");
                                    final List<Integer> finalTableIds = getSqlAdapter(ActivityFragment.this).getInternalTable(Long.valueOf(listInspection.getChecklistID()));
                                    // position indexes myActivityList, so the list must not have
                                    // changed since the row was tapped.
                                    if (finalTableIds.size() > 0) {
                                          downloadLookupData(finalTableIds, position, (Inspection) getMyActivityList(ActivityFragment.this).get(position), listInspection, isUseAlternateEncryption, localScheduleId);
                                    } else {
                                          // With no lookup tables there is nothing to download, so
                                          // the next screen opens at once.
                                          long localScheduleId1 = localScheduleId;
                                          callNavigateNextScreen(ActivityFragment.this, position, (Inspection) getMyActivityList(ActivityFragment.this).get(position), listInspection, localScheduleId1, workflowExecutionDetails);
                                    }
                              }

                              @Override
                              public void onContactRetrieve() {

                              }

                              @Override
                              public void onCommentsRetrieved(List<Comments> commentsList) {

                              }

                              @Override
                              public void onChecklistRetrieved(List<Checklist> checklistList) {

                              }

                              @Override
                              public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

                              }

                              @Override
                              public void onMyTaskListReturned(List<MyTask> myTaskList, int pageCount) {

                              }

                              @Override
                              public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspections, String acutalFileName) {

                              }

                              @Override
                              public void onGetChecklistSyncTableValueReturned(String checklistCode) {

                              }

                              @Override
                              public void onCheckList(List<Checklist> checkLists) {

                              }

                              @Override
                              public void onActivityRetrieved(List<Phase> phaseList) {

                              }
                        });
      }
}
