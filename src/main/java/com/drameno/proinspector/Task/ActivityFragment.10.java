package com.drameno.proinspector.Task;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.FilterRetain;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment listing activities built from a local list and an online list. The search text is kept
 * as a retained filter per screen, and selected local entries can be uploaded.
 */
public class ActivityFragment extends Fragment {
    private Context context;
    private Filter filter;
    private int pageIndex = 0;
    private String entityId;
    private List<Inspection> myActivityList = new ArrayList<>();
    private List<Inspection> onlineMyActivityList = new ArrayList<>();
    private List<Inspection> localMyActivityList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MyActivityRecyclerAdapter myActivityRecyclerAdapter;
    private SearchView searchView;
    private InspectionWebServices inspectionWebServices;
    private Inspection inspection;
    private MenuItem menuItem;
    private TextView noRecordsFoundTV;
    private boolean generateReport = false;
    private ProgressDialog progressDialogUpload;
    private InspectionSyncHelper inspectionSyncHelper;
    private ItemTouchHelper itemTouchHelper;
    private ActionMode mActionMode;
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menuItem = menu.findItem(R.id.menuSearch);

        MenuItem scanQr = menu.findItem(R.id.menuQRScanner);
        MenuItem filter_icon = menu.findItem(R.id.menuFilter);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setIconifiedByDefault(false);
        String message = BaseFunction.translateMessages(getActivity(), "SC004_lbl_TypeToSearch");
        String data = null;
        // An empty translation falls back to the bundled string resource.
        if (message.isEmpty()) {
            data = getResources().getString(R.string.SC004_lbl_TypeToSearch);
        } else {
            data = message;
        }
        searchView.setQueryHint(data);
        searchView.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        boolean isApplied = false;
        if (filter != null) {
            isApplied = BaseFunction.isFilterExists(filter, true, context);
        }
        if (isApplied) {
            filter_icon.setIcon(R.drawable.filter_applied_new);
        } else {
            filter_icon.setIcon(R.drawable.filter);
        }

        // String.valueOf turns a null common filter into the text "null", so this check also
        // catches a filter with no search text.
        if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null) && !String.valueOf(filter.getCommonFilter()).equals("null")) {
            // Only a non-empty saved search expands the search box and reruns the query.
            if (!filter.getCommonFilter().equals("")) {
                menuItem.expandActionView();
                searchView.setQuery(filter.getCommonFilter(), true);
            }
        } else {
            // With no saved search, the hint from the general translation key replaces the
            // screen-specific one, but only when that translation is non-empty.
            String translatedMessage1 = BaseFunction.translateMessages(context, "lbl_TypeToSearch");
            if (translatedMessage1 != null && !translatedMessage1.isEmpty()) {
                String hintText = translatedMessage1;
                searchView.setQueryHint(hintText);
            }
        }

        ImageView closeIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        closeIcon.setColorFilter(getResources().getColor(R.color.white));
        searchIcon.setColorFilter(getResources().getColor(R.color.white));
        searchText.setHintTextColor(getResources().getColor(R.color.white));
        searchText.setTextSize(16);
        // The expand listener is given the QR scanner menu item so it can act on it when the
        // search expands or collapses.
        menuItem.setOnActionExpandListener(new SearchExpandListener(scanQr));


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (filter == null) {
                    filter = new Filter();
                    filter.setCommonFilter(query);
                }
                if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null)) {
                    Filter currentFilter = new Filter();
                    // currentFilter refers to the same object as the filter field, so setting the
                    // query here also updates the field.
                    currentFilter = filter;
                    currentFilter.setCommonFilter(query);
                    filter.setCommonFilter(query);
                    // A product id of 0 stores the retained filter under the my-task screen key.
                    // Any other id stores it under the product screen key. The old rows for that
                    // screen and product are deleted before inserting, so only the latest filter
                    // is kept.
                    if (getProductId() == 0) {
                        List<FilterRetain> filterRetainList = BaseFunction.filterToFilterRetain(getHostContext(), currentFilter, "MYTASK_ACTIVITY_LIST", getProductId());
                        getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "MYTASK_ACTIVITY_LIST");
                        getInspectionSQLAdapter().insertRetainFilter(filterRetainList);
                    } else {
                        List<FilterRetain> filterRetainList = BaseFunction.filterToFilterRetain(getHostContext(), currentFilter, "PRODUCT_ACTIVITY_LIST", getProductId());
                        getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "PRODUCT_ACTIVITY_LIST");
                        getInspectionSQLAdapter().insertRetainFilter(filterRetainList);
                    }

                }
                loadActivitiesList(query);
                setCommonFilter4(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return true;
            }
        });
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // When the search box loses focus, the search is cleared, the empty query is
                // retained, the full list is reloaded and the search item collapses.
                if (!hasFocus) {
                    getSearchView().setQuery("", true);
                    setCommonFilter4("");
                    if (filter == null) {
                        filter = new Filter();
                        filter.setCommonFilter("");
                    }
                    if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null)) {
                        Filter currentFilter = new Filter();
                        currentFilter = filter;
                        currentFilter.setCommonFilter("");
                        if (getProductId() == 0) {
                            List<FilterRetain> filterRetainList = BaseFunction.filterToFilterRetain(getHostContext(), currentFilter, "MYTASK_ACTIVITY_LIST", getProductId());
                            getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "MYTASK_ACTIVITY_LIST");
                            getInspectionSQLAdapter().insertRetainFilter(filterRetainList);
                        } else {
                            List<FilterRetain> filterRetainList = BaseFunction.filterToFilterRetain(getHostContext(), currentFilter, "PRODUCT_ACTIVITY_LIST", getProductId());
                            getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "PRODUCT_ACTIVITY_LIST");
                            getInspectionSQLAdapter().insertRetainFilter(filterRetainList);
                        }

                    }
                    loadActivitiesList("");
                    getMenuItem().collapseActionView();
                }
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button follows the same reset as losing focus, but it collapses the
                // search item before reloading.
                getSearchView().setQuery("", true);
                setCommonFilter4("");
                if (filter == null) {
                    filter = new Filter();
                    filter.setCommonFilter("");
                }
                if (filter != null && !String.valueOf(filter.getCommonFilter()).equals(null)) {
                    Filter currentFilter = new Filter();
                    currentFilter = filter;
                    currentFilter.setCommonFilter("");
                    if (getProductId() == 0) {
                        List<FilterRetain> filterRetainList = BaseFunction.filterToFilterRetain(getHostContext(), currentFilter, "MYTASK_ACTIVITY_LIST", getProductId());
                        getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "MYTASK_ACTIVITY_LIST");
                        getInspectionSQLAdapter().insertRetainFilter(filterRetainList);
                    } else {
                        List<FilterRetain> filterRetainList = BaseFunction.filterToFilterRetain(getHostContext(), currentFilter, "PRODUCT_ACTIVITY_LIST", getProductId());
                        getInspectionSQLAdapter().deleteRetainFilterScreen(getProductId(), "PRODUCT_ACTIVITY_LIST");
                        getInspectionSQLAdapter().insertRetainFilter(filterRetainList);
                    }

                }
                getMenuItem().collapseActionView();
                loadActivitiesList("");
            }
        });
    }

    public void openFragment(final Fragment fragment) {
        // The Handler is bound to the calling thread's looper, so the transaction runs on a later
        // pass of that loop rather than inside the current callback.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, fragment);
                // Adding to the back stack lets Back return to this fragment.
                transaction.addToBackStack(null);
                // Commits even after the activity has saved its state. In that case the
                // replacement is not restored if the activity is recreated.
                transaction.commitAllowingStateLoss();
            }
        });

    }

    public void saveContacts(long objectId) {
        // entityId must hold a numeric string, otherwise Long.parseLong throws
        // NumberFormatException.
        inspectionWebServices.saveContacts(Long.parseLong(entityId), objectId, true, new SaveContactsListener());
    }
    public void setNullToActionMode() {
        // Leaving selection mode shows the action bar and the bottom menu bar again, and clears
        // mActionMode so a later call skips this block.
        if (mActionMode != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            mActionMode.finish();
            mActionMode = null;
            ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
        }
        // Reattaches the touch helper to the list after selection mode ends.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
        // Local entries come first, then online ones. Adapter positions, and so the selection keys
        // read in uploadSelectedTask, depend on this order.
        myActivityList = new ArrayList<>();
        myActivityList.addAll(localMyActivityList);
        myActivityList.addAll(onlineMyActivityList);

        if (myActivityList.size() > 0) {
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built each time, so any earlier selection state held by the old
            // adapter is dropped.
            myActivityRecyclerAdapter = new MyActivityRecyclerAdapter(myActivityList, generateReport, context,new MyActivityRecyclerAdapter.MyActivityListener() {

                @Override
                public void editInspection(int position,int inspId) {
                    callEditInspectionDetails(position,inspId);
                }

                @Override
                public void onClickDetails(int position, Inspection inspection) {
                    callOpenWorklow(position,inspection);
                }

                @Override
                public void onClickGenerateReport(int pos, long inspId, long cehcklistId, long objectId) {
                    callGenerateReport(getMyActivityList(),pos, inspId, cehcklistId, objectId);
                }

                @Override
                public void onClickItem(int position) {
                    callOnClickLayout(position);
                }

                @Override
                public void onClickReport(int pos, long inspId, long cehcklistId, long objectId) {
                    callOpenReportPage(getMyActivityList(),pos, inspId, cehcklistId, objectId);
                }

                @Override
                public void reInspection(int position, boolean isReinspection) {
                    callOpenReInspection(position, isReinspection);
                }
            });
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(myActivityRecyclerAdapter);
        }else {
            noRecordsFoundTV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
    public void updateServiceWithEntityId(String entityId, int closed, Filter filter, boolean isPaging,boolean firstService) {
        // The action mode is finished here, but the field keeps its reference.
        if(mActionMode != null){
            ((AppCompatActivity)getActivity()).getSupportActionBar().show();
            mActionMode.finish();
            ((AppCompatActivity) getActivity()).findViewById(R.id.bottomMenuBar).setVisibility(View.VISIBLE);
        }
        String message = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        String data = null;
        // An empty translation falls back to the bundled loading string.
        if (message.isEmpty()) {
            data = context.getResources().getString(R.string.SC010_lbl_Loading);
        } else {
            data = message;
        }
        // The page index passed on is the pageIndex field. Both the loading message and the filter
        // come from the arguments.
        getMyActivitiesList(data, entityId, pageIndex, false, false,isPaging,filter,firstService);
    }
    public void uploadSelectedTask(){
        String message = BaseFunction.translateMessages(context, "SC004_lbl_UploadingInspection");
        String data = null;
        if (message.isEmpty()) {
            data = getResources().getString(R.string.SC004_lbl_UploadingInspection);
        } else {
            data = message;
        }
        progressDialogUpload = new ProgressDialog(getActivity());
        progressDialogUpload.setMessage(data);
        // The dialog cannot be dismissed by the user. It is closed only in the upload completion
        // callback.
        progressDialogUpload.setCancelable(false);
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar that fills up to the maximum set
        // below.
        progressDialogUpload.setProgressStyle(1);
        ArrayList<Inspection> selectedInspections = new ArrayList<>();
        SparseBooleanArray selectedInspectionId = new SparseBooleanArray();
        selectedInspectionId = myActivityRecyclerAdapter.getSelectedIds();
        // The bar maximum is the number of entries in the selection array, which counts entries
        // whose value is false as well as selected ones.
        progressDialogUpload.setMax(selectedInspectionId.size());
        progressDialogUpload.show();
        // Walks the selection from the highest key down. Each key is used directly as an index
        // into localMyActivityList. This works because the adapter list puts the local entries
        // first (see setNullToActionMode), so positions below the local size match local indices.
        for (int i = selectedInspectionId.size() - 1; i >= 0; i--) {
            if (selectedInspectionId.valueAt(i)) {
                // Builds a fresh Inspection from the selected row, so the upload works on copies
                // rather than on the objects the adapter is showing.
                Inspection selectedItem = localMyActivityList.get(selectedInspectionId.keyAt(i));
                Inspection inspection = new Inspection();
                inspection.setInspLabel1(selectedItem.getInspLabel1());
                inspection.setInspLabel2(selectedItem.getInspLabel2());
                inspection.setInspLabel3(selectedItem.getInspLabel3());
                inspection.setInspLabel4(selectedItem.getInspLabel4());
                inspection.setInspLabel5(selectedItem.getInspLabel5());
                inspection.setInspLabel6(selectedItem.getInspLabel6());
                inspection.setInspLabel7(selectedItem.getInspLabel7());
                inspection.setInspLabel8(selectedItem.getInspLabel8());
                inspection.setStatusId(selectedItem.getStatusId());
                inspection.setProjectId(selectedItem.getProjectId());
                inspection.setObjectID(String.valueOf(selectedItem.getObjectID()));
                inspection.setActivityProgress(selectedItem.getActivityProgress());
                inspection.setChecklistID(String.valueOf(selectedItem.getChecklistID()));
                // A missing inspection id is sent as "0" rather than as the text "null".
                inspection.setInspectionID(selectedItem.getInspectionID() != null ? String.valueOf(selectedItem.getInspectionID()) : "0");
                inspection.setExecutionID(String.valueOf(selectedItem.getExecutionID()));
                inspection.setInspectionCode(selectedItem.getInspectionCode());
                inspection.setActivityStatusId(selectedItem.getActivityStatusId());
                inspection.setCreateUserId(selectedItem.getCreateUserId());
                inspection.setBpmDefId(selectedItem.getBpmDefId());
                inspection.setProductID(selectedItem.getProductID());
                inspection.setEntityId(selectedItem.getEntityId());
                inspection.setIsOfflineCreated(selectedItem.getIsOfflineCreated());
                inspection.setOfflineModified(selectedItem.isOfflineModified());
                inspection.setInspectionStartDate(selectedItem.getInspectionStartDate());
                inspection.setDateDuration(selectedItem.getDateDuration());
                inspection.setSiteWalk(selectedItem.isSiteWalk());
                inspection.setApproval(selectedItem.isApproval());
                inspection.setWbsSelectedParentString(selectedItem.getWbsSelectedParentString());
                inspection.setWbsSelectedString(selectedItem.getWbsSelectedString());
                inspection.setParentWBSName(selectedItem.getParentWBSName());
                inspection.setParentCodeParentWbs(selectedItem.getParentCodeParentWbs());
                inspection.setLocalScheduleId(selectedItem.getLocalScheduleId());
                inspection.setOffline(selectedItem.isOffline());
                inspection.setForceDownload(selectedItem.isForceDownload());
                inspection.setIsOfflineCreated(selectedItem.getIsOfflineCreated());
                inspection.setActivityStatusCode(selectedItem.getActivityStatusCode());
                selectedInspections.add(inspection);
            }
        }
        // Once the upload finishes, the list is reloaded without a filter, with paging on and
        // firstService off, before the dialog is dismissed.
        inspectionSyncHelper.UploadSelectedInspection(0, selectedInspections, "", context, progressDialogUpload, new CommonCompletionListener() {
            @Override
            public void onComplete(String value) {
                updateServiceWithEntityId(getEntityId(),getClosed(),null,true,false);
                getProgressDialogUpload().dismiss();

            }
        });
    }
    /**
     * The save-contacts response is ignored. The constructor only passes the host activity and
     * true to the base listener.
     */
    public class SaveContactsListener extends ResponseListeneScalar {
        SaveContactsListener() {
            super(getActivity(), true);
        }

        @Override
        public void onSuccess(Object response) {
        }

        @Override
        public void onFailure(int code, String errorMessage) {
        }

        @Override
        public void onComplete() {
        }
    }

}
