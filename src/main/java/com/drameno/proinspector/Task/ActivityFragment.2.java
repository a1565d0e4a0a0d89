package com.drameno.proinspector.Task;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.CustomAutoCompleteView;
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
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Lists inspection activities for the selected entity, merging locally stored and online
 * inspections into one list. The static accessors take the fragment as an argument, like those its
 * anonymous callbacks call.
 */
public class ActivityFragment extends Fragment {
    private RecyclerView recyclerView;
    private Filter filter;
    private TextView entityCollapET;
    private Context context;
    private List<Integer> selectedEntityIds;
    private int tabId;
    private List<Entity> entities = new ArrayList<>();
    private Inspection inspection;
    private int pos;
    private String productName;
    private CommonSQLAdapter commonSQLAdapter;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private boolean isEnableOffline = true;
    private boolean isFromObjectScreen = false;
    private String objectID;
    private String objectName;
    private boolean generateReport = false;
    private int finalentityRecordCount;
    private long productId = 0;
    private String entityId;
    private String attachmentScreenName;
    private boolean entityClickEvent = true;
    private EntityWebServices entityWebServices;
    private InspectionWebServices inspectionWebServices;
    private ProgressDialog progressDialog;

    public static String getProductName(ActivityFragment activityFragment) {
        return activityFragment.productName;
    }

    public static Filter getFilter(ActivityFragment activityFragment) {
        return activityFragment.filter;
    }

    public static String getAttachmentScreenName(ActivityFragment activityFragment) {
        return activityFragment.attachmentScreenName;
    }

    public static boolean isGenerateReport(ActivityFragment activityFragment) {
        return activityFragment.generateReport;
    }

    public static int getTabId(ActivityFragment activityFragment) {
        return activityFragment.tabId;
    }

    public static void setFilter(ActivityFragment activityFragment, Filter filter1) {
        activityFragment.filter = filter1;
    }

    public static Context getHostContext(ActivityFragment activityFragment) {
        return activityFragment.context;
    }

    public static RecyclerView getRecyclerView(ActivityFragment activityFragment) {
        return activityFragment.recyclerView;
    }

    public static InspectionSQLAdapter getInspectionSQLAdapter(ActivityFragment activityFragment) {
        return activityFragment.inspectionSQLAdapter;
    }

    public static void setPos(ActivityFragment activityFragment, int i) {
        activityFragment.pos = i;
    }

    public static void loadActivitiesList(ActivityFragment activityFragment, String commonFilter) {
        activityFragment.getActivitiesList(commonFilter, false);
    }

    public static boolean isEnableOffline(ActivityFragment activityFragment) {
        return activityFragment.isEnableOffline;
    }

    /**
     * Fills the entity list for the toolbar drop-down. When online it requests the page named by
     * index; offline or on failure it uses the local store. isReset stops the entity picker from
     * opening afterwards.
     */
    private void getEntity(String index, boolean isReset) {
        // An empty translation falls back to the bundled string resource.
        String label = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (label.isEmpty())
            label = context.getResources().getString(R.string.SC010_lbl_Loading);
        progressDialog.setMessage(label);
        if (BaseFunction.checkNetworkConnection(context)) {
            if (!progressDialog.isShowing())
                progressDialog.show();
            entityWebServices.getEntityListPaging(MainActivity.SERVICE_URL, MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, index, PageSizeConstants.ENTITY_LIST_PAGING_SIZE, "", 0, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onEntityListReturned(List<Entity> entities, int finalentityRecordCount1) {
                    if (entities != null) {
                        setFinalEntityRecordCount(ActivityFragment.this, finalentityRecordCount1);
                        // index is compared as text, so only the exact string "0" counts as the
                        // first page. For later pages the returned rows are not used for the list:
                        // every entity is reloaded from the local store, and the page only
                        // advances the progress bar.
                        if (!index.equals("0")) {
                            // Advances the progress bar by the number of rows in this page.
                            getProgressDialog(ActivityFragment.this).incrementProgressBy(entities.size());
                            setEntities(ActivityFragment.this, new ArrayList<Entity>());
                            setEntities(ActivityFragment.this, getCommonSQLAdapter(ActivityFragment.this).getEntity());
                            callOnToolbarDropClicked(ActivityFragment.this, getEntities(ActivityFragment.this));
                            getProgressDialog(ActivityFragment.this).cancel();
                            if (!isReset) {
                                callLoadEntitycallOnClick(ActivityFragment.this);
                            }
                        } else {
                            // On the first page the returned rows become the list as they are. An
                            // empty first page sets entityId to "0" instead of filling the toolbar
                            // drop-down.
                            setEntities(ActivityFragment.this, entities);
                            if (entities.size() > 0) {
                                callOnToolbarDropClicked(ActivityFragment.this, entities);
                            } else {
                                setEntityId(ActivityFragment.this, "0");
                            }
                            if (!isReset) {
                                callLoadEntitycallOnClick(ActivityFragment.this);
                            }
                            getProgressDialog(ActivityFragment.this).cancel();
                        }
                    } else {
                        // A null list is handled as a failed request and falls back to the local
                        // store. With isReset set, only the dialog is closed.
                        getProgressDialog(ActivityFragment.this).dismiss();
                        if (!isReset) {
                            // Here entities is the callback parameter, not the field. The field is
                            // replaced only when the local store returns at least one entity;
                            // otherwise the previous list stays.
                            entities = new ArrayList<>();
                            entities.clear();
                            entities = getCommonSQLAdapter(ActivityFragment.this).getEntity();
                            if (entities.size() > 0) {
                                getEntities(ActivityFragment.this).clear();
                                setEntities(ActivityFragment.this, entities);
                                callOnToolbarDropClicked(ActivityFragment.this, getEntities(ActivityFragment.this));
                            }
                            callLoadEntitycallOnClick(ActivityFragment.this);

                        }
                    }
                }
                @Override
                public void onGetEntityByIdReturned(Map<String, String> stringStringMap, Map<String, String> nullableField) {}
                @Override
                public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int lookUpRecordsCount) {}
                @Override
                public void onGetContactResultReturned(ObjectContacts contacts) {}
                @Override
                public void onSaveContactsResultReturned(long contactId) {}
                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> stringStringMap) {}
                @Override
                public void onSaveEntityReturned(boolean status, List<CustomDictionary> dictionaryList, int objectId, int entityId) {}
                @Override
                public void onGetAttributeListReturned(List<Attributes> attributes) {}
                @Override
                public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {}
                @Override
                public void onSaveAttributesValuesReturned(int id) {}
            });
        } else {
            // Offline uses the same local fallback as a failed request. With isReset set, nothing
            // is reloaded.
            progressDialog.dismiss();
            List<Entity> e;
            if (!isReset) {
                e = new ArrayList<>();
                e.clear();
                e = commonSQLAdapter.getEntity();
                if (e.size() > 0) {
                    // Clearing also empties the old list object for anything still holding that
                    // reference.
                    entities.clear();
                    entities = e;
                    onToolbarDropClicked(e);
                }
                loadEntitycallOnClick();
            }
        }
    }

    /**
     * Does nothing without a network connection, so offline callers get no refresh. entityId goes
     * through Long.parseLong, so it must be a numeric string; null or non-numeric text throws
     * NumberFormatException. isReset is checked before isPaging, so a reset wins. isReset rebuilds
     * the list and adapter, and isPaging appends to the current list. With neither flag set, the
     * list is rebuilt as on reset and the loading flag is also set.
     */
    private void getMyActivitiesList(String message, String entityId, int pageIndex, boolean isPaging, boolean isReset, boolean isRefresh, Filter activityFilter, boolean isSearch) {
        if (BaseFunction.checkNetworkConnection(context)) {
            String label = BaseFunction.translateMessages(getActivity(), "SC000_msg_Loading");
            if (label.isEmpty())
                label = context.getResources().getString(R.string.SC010_lbl_Loading);
            inspectionWebServices.getInspectionActivityList(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID,
                    MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, productId, 0, 0L,
                    MainActivity.BUSINESSVERTICALS_ID, Long.parseLong(entityId), PageSizeConstants.INSPECTIONS_SIZE, pageIndex, 0L, activityFilter,
                    label, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurations, int uniqueQuestionCount) {}

                @Override
                public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> activityLists, int recordCount) {
                    ActivityFragment fragment = ActivityFragment.this;
                    if (isRefresh) {
                        setListRefreshed(fragment, isRefresh);
                    }
                    // The reset path hides the keyboard and rebuilds from scratch, but leaves the
                    // loading flag as it was.
                    if (isReset) {
                        BaseFunction.hideSoftKeyboard(fragment.getActivity(), fragment.getView());
                        setMyActivityList(fragment, new ArrayList<>());
                        setLocalMyActivityList(fragment,
                                getInspectionSQLAdapter(fragment)
                                .getLocalActivityList(getProductId(fragment), entityId,
                                activityFilter != null ? activityFilter.getCommonFilter() : ""));
                        setOnlineMyActivityList(fragment, inspectionList);
                        // With exactly one status selected, only local inspections of that status are shown
                        if (activityFilter != null && activityFilter.getInspectionStatus() != null
                                && activityFilter.getInspectionStatus().size() == 1) {
                            // The status match uses equals, so getStatusId() and the filter entry
                            // must be the same type; for example, Integer 3 never equals String
                            // "3". Only local inspections are filtered here; the online list is
                            // appended as returned.
                            for (Inspection localInspection : (List<Inspection>) getLocalMyActivityList(fragment)) {
                                if (localInspection.getStatusId().equals(activityFilter.getInspectionStatus().get(0))) {
                                    getMyActivityList(fragment).add(localInspection);
                                }
                            }
                        } else {
                            getMyActivityList(fragment).addAll(getLocalMyActivityList(fragment));
                        }
                        // Local inspections always come before online ones, so positions passed to
                        // the item listeners index this combined order.
                        getMyActivityList(fragment).addAll(getOnlineMyActivityList(fragment));
                        setRecordCount(fragment, recordCount);
                        setMyActivityRecyclerAdapter(fragment,
                                new MyActivityRecyclerAdapter(getMyActivityList(fragment),
                                isGenerateReport(fragment), getHostContext(fragment),
                                new MyActivityRecyclerAdapter.MyActivityListener() {
                            @Override
                            public void editInspection(int position, int inspectionId) {
                                onEditInspection(ActivityFragment.this, position, inspectionId);
                            }

                            @Override
                            public void onClickDetails(int position, Inspection inspection) {
                                onDetailsClicked(ActivityFragment.this, position, inspection);
                            }

                            @Override
                            public void onClickGenerateReport(int position, long l, long l1, long l2) {
                                ActivityFragment fragment = ActivityFragment.this;
                                onGenerateReportClicked(fragment, getMyActivityList(fragment), position, l, l1, l2);
                            }

                            @Override
                            public void onClickItem(int position) {
                                onItemClicked(ActivityFragment.this, position);
                            }

                            @Override
                            public void onClickReport(int position, long l, long l1, long l2) {
                                ActivityFragment fragment = ActivityFragment.this;
                                onReportClicked(fragment, getMyActivityList(fragment), position, l, l1, l2);
                            }

                            @Override
                            public void reInspection(int position, boolean z) {
                                onReInspection(ActivityFragment.this, position, z);
                            }
                        }));
                        getRecyclerView(fragment).setAdapter(getMyActivityRecyclerAdapter(fragment));
                        // An empty result shows the no-records view in place of the list.
                        if (getMyActivityList(fragment).size() > 0) {
                            getRecyclerView(fragment).setVisibility(View.VISIBLE);
                            getNoRecordsView(fragment).setVisibility(View.GONE);
                        } else {
                            getRecyclerView(fragment).setVisibility(View.GONE);
                            getNoRecordsView(fragment).setVisibility(View.VISIBLE);
                        }
                    } else if (isPaging) {
                        setRecordCount(fragment, recordCount);
                        // A page is appended only when the list already holds rows, so a page
                        // arriving after the list was emptied is dropped. The loading flag is set
                        // back to true only when this page had rows.
                        if (inspectionList != null && getMyActivityList(fragment).size() > 0) {
                            getMyActivityList(fragment).addAll(inspectionList);
                            getMyActivityRecyclerAdapter(fragment).notifyDataSetChanged();
                            if (inspectionList.size() > 0) {
                                setLoading(fragment, true);
                            }
                        }
                    } else {
                        setMyActivityList(fragment, new ArrayList<>());
                        setLocalMyActivityList(fragment,
                                getInspectionSQLAdapter(fragment)
                                .getLocalActivityList(getProductId(fragment), entityId,
                                activityFilter != null ? activityFilter.getCommonFilter() : ""));
                        setOnlineMyActivityList(fragment, inspectionList);
                        if (activityFilter != null && activityFilter.getInspectionStatus() != null
                                && activityFilter.getInspectionStatus().size() == 1) {
                            for (Inspection localInspection : (List<Inspection>) getLocalMyActivityList(fragment)) {
                                if (localInspection.getStatusId().equals(activityFilter.getInspectionStatus().get(0))) {
                                    getMyActivityList(fragment).add(localInspection);
                                }
                            }
                        } else {
                            getMyActivityList(fragment).addAll(getLocalMyActivityList(fragment));
                        }
                        getMyActivityList(fragment).addAll(getOnlineMyActivityList(fragment));
                        setRecordCount(fragment, recordCount);
                        // Unlike the reset branch, this path sets the loading flag again when rows
                        // came back.
                        if (inspectionList != null && inspectionList.size() > 0) {
                            setLoading(fragment, true);
                        }
                        BaseFunction.hideSoftKeyboard(fragment.getActivity(), fragment.getView());
                        setMyActivityRecyclerAdapter(fragment,
                                new MyActivityRecyclerAdapter(getMyActivityList(fragment),
                                isGenerateReport(fragment), getHostContext(fragment),
                                new MyActivityRecyclerAdapter.MyActivityListener() {
                            @Override
                            public void editInspection(int position, int inspectionId) {
                                onEditInspection(ActivityFragment.this, position, inspectionId);
                            }

                            @Override
                            public void onClickDetails(int position, Inspection inspection) {
                                onDetailsClicked(ActivityFragment.this, position, inspection);
                            }

                            @Override
                            public void onClickGenerateReport(int position, long l, long l1, long l2) {
                                ActivityFragment fragment = ActivityFragment.this;
                                onGenerateReportClicked(fragment, getMyActivityList(fragment), position, l, l1, l2);
                            }

                            @Override
                            public void onClickItem(int position) {
                                onItemClicked(ActivityFragment.this, position);
                            }

                            @Override
                            public void onClickReport(int position, long l, long l1, long l2) {
                                ActivityFragment fragment = ActivityFragment.this;
                                onReportClicked(fragment, getMyActivityList(fragment), position, l, l1, l2);
                            }

                            @Override
                            public void reInspection(int position, boolean z) {
                                onReInspection(ActivityFragment.this, position, z);
                            }
                        }));
                        getRecyclerView(fragment).setAdapter(getMyActivityRecyclerAdapter(fragment));
                        if (getMyActivityList(fragment).size() > 0) {
                            getRecyclerView(fragment).setVisibility(View.VISIBLE);
                            getNoRecordsView(fragment).setVisibility(View.GONE);
                        } else {
                            getRecyclerView(fragment).setVisibility(View.GONE);
                            getNoRecordsView(fragment).setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> checklistConfigurations, int uniqueQuestionCount, int featureLevelLastInd) {}

                @Override
                public void onActivityRetrieved(List<Phase> task) {}

                @Override
                public void onCheckList(List<Checklist> claims) {}

                @Override
                public void onChecklistRetrieved(List<Checklist> checklistConfigurations) {}

                @Override
                public void onCommentsRetrieved(List<Comments> comments) {}

                @Override
                public void onContactRetrieve() {}

                @Override
                public void onCreateInspectionSucess(String s) {}

                @Override
                public void onGetChecklistSyncTableValueReturned(String s) {}

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> inspectionList) {}

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String s) {}

                @Override
                public void onMyTaskListReturned(List<MyTask> task, int entityActivityFilterId) {}

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> task) {}
            });
        }
    }

    private void loadEntitycallOnClick() {
        // With zero or one entity there is nothing to choose, so the field is only made
        // non-clickable.
        if (entities.size() > 1) {
            disableTouch();
            // entityClickEvent stops a second picker from opening while one is open. It becomes
            // true again only in the picker callback, so a picker that never calls back leaves the
            // field disabled.
            if (entityClickEvent) {
                entityClickEvent = false;
                entityCollapET.setClickable(false);
                // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha". The "-1"
                // entity is moved after sorting, so it ends up first whatever its name.
                Collections.sort(entities, new Comparator<Entity>() {
                    public int compare(Entity entity1, Entity entity2) {
                        return entity1.getEntityName().compareTo(entity2.getEntityName());
                    }
                });
                String label2 = BaseFunction.translateMessages(context, "SC004_msg_SearchEntity");
                if (label2.isEmpty())
                    label2 = context.getResources().getString(R.string.SC004_msg_SearchEntity);
                String label = BaseFunction.translateMessages(context, "SC004_msg_SelectEntity").toString();
                String title = context.getResources().getString(R.string.SC004_msg_SelectEntity);
                Entity entity = new Entity();
                // Move the "-1" entity to the top of the list
                for (int i = 0; i < entities.size(); i++) {
                    if (entities.get(i).getEntityId().equalsIgnoreCase("-1")) {
                        entity = entities.get(i);
                        entities.remove(i);
                        i = 0;
                    }
                }
                if (entity != null) {
                    entities.add(0, entity);
                }
                new CustomAutoCompleteView<>(getActivity(), title, label2, entities, true, true, false, selectedEntityIds, false, finalentityRecordCount, 0, false, new CustomAutoCompleteView.AutoCompleteViewCommunicator() {
                    @Override
                    public void onEntityValueReturned(boolean status, List<Integer> selectedIds, List entities) {
                        // The selection is stored even when the picker is cancelled, so it is
                        // preselected the next time.
                        selectedEntityIds = selectedIds;
                        if (status) {
                            if (entities != null) {
                                // The record count becomes the number of selected entities. Only
                                // the first selected entity sets entityId and the label text.
                                finalentityRecordCount = entities.size();
                                setEntityId(ActivityFragment.this, ((Entity) entities.get(0)).getEntityId());
                                entityCollapET.setText(((Entity) entities.get(0)).getEntityName());
                            } else {
                                finalentityRecordCount = 0;
                                entityCollapET.setText("");
                            }
                        } else {
                            entityCollapET.setText("");
                        }
                        // Touch and clicks are restored on every outcome, including cancel.
                        enableTouch();
                        entityCollapET.setClickable(true);
                        entityClickEvent = true;

                        if (status) {
                            // Only a confirmed choice clears all three lists and reloads page 0 in
                            // reset mode, which also recreates the adapter.
                            setMyActivityRecyclerAdapter(ActivityFragment.this, null);
                            getMyActivityList(ActivityFragment.this).clear();
                            getLocalMyActivityList(ActivityFragment.this).clear();
                            getOnlineMyActivityList(ActivityFragment.this).clear();
                            // The reload reads the entityId and filter fields at the moment of
                            // this call.
                            getMyActivitiesList(BaseFunction.translateMessages(getActivity(), "SC000_msg_Loading"), entityId, Integer.parseInt("0"), false, true, false, filter, false);
                        }
                    }
                });
            }
            // Touch is re-enabled right after the picker is created, before its callback runs. The
            // same happens when a picker was already open.
            enableTouch();
        } else {
            entityCollapET.setClickable(false);
        }
    }
    /**
     * Loads page i using the saved filter for the current screen: the object screen, product 0
     * (the task list), or a specific product. Each key is looked up together with productId.
     */
    private void loadMyTaskListPaging(int i) {

        String label = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (label.isEmpty())
            label = context.getResources().getString(R.string.SC010_lbl_Loading);

        if(isFromObjectScreen)
        {
            Filter inspectionFilter = inspectionSQLAdapter.getRetailFilter("OBJECT_INSPECTION_LISTING",productId);
            if (inspectionFilter!=null)
            {
                filter = new Filter();
                filter = inspectionFilter;
                // A saved object selection takes precedence; objectID and objectName only fill an
                // empty one. Without a saved filter, the filter is limited to this object alone.
                if(filter.getObjectsIds()==null ||filter.getObjectsIds().trim().isEmpty() ) {
                    filter.setObjectsIds(objectID);
                    filter.setSelectedWBSName(objectName);
                }
            }
            else {
                filter = new Filter();
                filter.setObjectsIds(objectID);
                filter.setSelectedWBSName(objectName);
            }

        }
        else if(productId==0) {
            // When no saved filter exists for this key, the current filter field is kept
            // unchanged.
            Filter inspectionFilter = inspectionSQLAdapter.getRetailFilter("MYTASK_ACTIVITY_LIST",productId);
            if (inspectionFilter!=null) {
                filter = new Filter();
                filter = inspectionFilter;
            }
        }
        else {
            Filter inspectionFilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_ACTIVITY_LIST",productId);
            if (inspectionFilter!=null) {
                filter = new Filter();
                filter = inspectionFilter;
            }
        }
        getMyActivitiesList(label, entityId, i, true, false, false, filter, false);
    }

}
