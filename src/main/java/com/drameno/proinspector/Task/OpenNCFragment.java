/*
 * Shows a paged list of open non-conformity tasks for the checklist, product and object ids passed
 * in the fragment arguments, with a filter dialog and a search box in the options menu.
 * newInstance packs the ids, onViewCreated reads them and requests page 0, and gettingOpenNC asks
 * TaskWebServices for a page. The reply either replaces the list and rebuilds the adapter (page 0)
 * or appends to it (later pages). The scroll listener asks for the next page at the list end,
 * while the filter, search and activity-result paths restart at page 0. They share pageIndex,
 * filter, commonFilter, record_Count, loadingMore and requestVersion.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Object.FragmentFilterTopSheetDialogFragment;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementing TaskListener is how row taps from NonConformitiesRecyclerAdapter reach onClickTask.
 */
public class OpenNCFragment extends Fragment implements NonConformitiesRecyclerAdapter.TaskListener {
    private RecyclerView recyclerView;
    private TextView noRecordsFoundTV;
    private Context context;
    private LinearLayoutManager linearLayoutManager;
    private NonConformitiesRecyclerAdapter recyclerAdapter;
    private TaskWebServices taskWebServices;
    private StringConstants stringConstants;
    private int checklistId;
    /**
     * Filled from the arguments in onViewCreated; productId and entityId are also forwarded to
     * TaskManagerActivity, and productId to the filter dialog.
     */
    private long productId, objectId, entityId;

    /**
     * Zero-based page sent to the service; the refresh paths reset it to 0, and the scroll
     * listener increments it.
     */
    private int pageIndex = 0;
    /**
     * Total count reported by the last accepted reply; scrolling only asks for more while
     * tasksList.size() is below it.
     */
    private int record_Count;
    /**
     * Incremented for every page-0 request, and each callback compares it with the value it
     * captured. For example, if a search is submitted (version 3) while page 2 of version 2 is
     * still pending, the version-2 reply is dropped.
     */
    private int requestVersion = 0;
    /**
     * Stops one scroll gesture from firing several page requests; set in the scroll listener and
     * cleared by an accepted reply or by a new page-0 request.
     */
    private boolean loadingMore = false;

    /**
     * Overwritten on every onScrolled call and read only there.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;

    /**
     * Page 0 replaces this list with the reply list, and later pages are appended to it with
     * addAll.
     */
    private List<Tasks> tasksList = new ArrayList<>();
    /**
     * filter is the query sent with every request, built by the dialog or the search box;
     * prePopulateFilter holds the dialog choices, without search text, and is handed back to the
     * dialog to pre-fill it.
     */
    private Filter filter, prePopulateFilter;
    /**
     * Last submitted search text, copied into a filter built by the dialog so that applying the
     * dialog keeps the current search.
     */
    private String commonFilter = "";

    public OpenNCFragment() {
    }


    /**
     * The bundle keys must match the ones read in onViewCreated.
     */
    public static OpenNCFragment newInstance(int checklistId, long productId, long objectId, long entityId) {
        OpenNCFragment openNCFragment = new OpenNCFragment();

        Bundle args = new Bundle();
        args.putInt("ChecklistId", checklistId);
        args.putLong("ProductID", productId);
        args.putLong("ObjectID", objectId);
        args.putLong("EntityId", entityId);
        openNCFragment.setArguments(args);

        return openNCFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_open_nc, container, false);
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.ncRecyclerView);
        noRecordsFoundTV = view.findViewById(R.id.noRecordFoundTV);
        // Set here, so the later uses in translateMessages, noInternetMsg and the search hint
        // depend on the view having been created.
        context = getActivity();
        stringConstants = new StringConstants();
        taskWebServices = new TaskWebServices(getActivity(), true);

        // Requires arguments to be set, as newInstance does; without them getArguments() returns
        // null and these reads fail.
        checklistId = getArguments().getInt("ChecklistId");
        productId = getArguments().getLong("ProductID");
        objectId = getArguments().getLong("ObjectID");
        entityId = getArguments().getLong("EntityId");
        // If the translation comes back empty, the bundled string resource is used instead.
        String noRecordsFound = BaseFunction.translateMessages(context, "SC000_msg_NoRecordsFound");
        if (noRecordsFound.isEmpty()) {
            noRecordsFound = getResources().getString(R.string.SC000_msg_NoRecordsFound);
        }
        noRecordsFoundTV.setText(noRecordsFound);
        // First load: page 0 with no filter.
        gettingOpenNC(pageIndex, null);
    }

    /**
     * Requests one page of PageSizeConstants.ALL_OPEN_NC_LIST_SIZE rows; the pageIndex parameter
     * shadows the field, so callers pass the field's current value.
     */
    private void gettingOpenNC(final int pageIndex, Filter pFilter) {
        String loading = BaseFunction.translateMessages(getActivity(), "SC010_lbl_Loading");
        if (loading.isEmpty()) {
            loading = getResources().getString(R.string.SC010_lbl_Loading);
        }
        // A page-0 call starts a new query: the version bump makes earlier pending replies stale,
        // and clearing loadingMore lets the new list page again.
        if (pageIndex == 0) {
            requestVersion++;
            loadingMore = false;
        }
        // Captured so the callback can tell whether a newer query has started since this request
        // was sent.
        final int version = requestVersion;
        taskWebServices.getAllOpenNCList(objectId, checklistId, productId, PageSizeConstants.ALL_OPEN_NC_LIST_SIZE, pageIndex, 0L, pFilter, loading, new TaskWebServices.TaskWebServiceCommunicator() {
            @Override
            public void onTaskListReturned(List<Tasks> tasks, int recordCount) {
                // Stale reply from a superseded query; nothing is changed.
                if (version != requestVersion) {
                    return;
                }
                loadingMore = false;
                record_Count = recordCount;
                // An empty reply for a later page changes nothing beyond record_Count.
                if (tasks.size() > 0) {
                    if (pageIndex == 0) {
                        // Rebuilding the adapter for page 0 also re-attaches the scroll listener
                        // with a fresh layout manager.
                        tasksList = tasks;
                        setAdapter();
                    } else {
                        tasksList.addAll(tasks);
                    }
                    // For later pages, this makes the adapter show the rows just appended.
                    recyclerAdapter.notifyDataSetChanged();
                } else if (pageIndex == 0) {
                    // An empty reply at page 0 replaces the list, so setAdapter takes its
                    // no-records branch.
                    tasksList = tasks;
                    setAdapter();
                }
            }

            // The remaining communicator callbacks are not used by this screen and are left empty.
            @Override
            public void onTaskUploaded(long serverTaskId) {

            }

            @Override
            public void onTaskItemReturned(Task task) {

            }

            @Override
            public void onInspectionsTaskReturned(List<Tasks> taskList, int recordCount) {

            }

            @Override
            public void onGetAttributeListReturned(List<Attributes> attributeList) {

            }

            @Override
            public void onGetTaskListByScheduleIdReturned(boolean pIsOngoingInspection, List<Task> taskList) {

            }

            @Override
            public void onGetTaskInfoByIdReturned(Map<String, String> resourceMap, List<TaskDetails> taskDetailList, Task pTask) {

            }
        });
    }

    /**
     * Called only from page-0 replies: it shows the list and installs paging when rows exist, and
     * otherwise shows the no-records label.
     */
    private void setAdapter() {
        if (tasksList.size() > 0) {
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The listener reads the linearLayoutManager field, so it always measures the manager
            // created here.
            linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerAdapter = new NonConformitiesRecyclerAdapter(tasksList, getActivity(), this, "", true, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(recyclerAdapter);
            // Clearing first keeps repeated page-0 loads from stacking listeners that would each
            // request the next page.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                //At the End of the List
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    // End test: with 5 children visible, the first visible position at 15 and 20
                    // items, 5 + 15 >= 20 triggers.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        Log.i("NC List Fragment : - ", "Recycler Row End Reached");
                        // With record_Count 45 and 20 rows loaded, page 1 is requested; once 45
                        // rows are loaded, no more requests are made.
                        if (!loadingMore && tasksList.size() < record_Count) {
                            loadingMore = true;
                            // The shared field is advanced before the call, so the next scroll
                            // asks for the page after this one.
                            pageIndex++;
                            // Passes the current filter so every page of a query uses the same
                            // criteria.
                            gettingOpenNC(pageIndex, filter);
                        }
                    }
                }
            });
        } else {
            tasksList.clear();
            // The list is hidden and the label shown when page 0 returned no rows.
            recyclerView.setVisibility(View.GONE);
            noRecordsFoundTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any started activity that returns result code 100
        // reloads page 0 with the current filter.
        if (resultCode == 100) {
            pageIndex = 0;
            gettingOpenNC(pageIndex, filter);
        }

    }

    @Override
    public void onClickTask(Tasks tasks) {
        // Opens the task in TaskManagerActivity with the row's ids and text plus fixed flags for
        // this screen.
        Intent intent = new Intent(getActivity(), TaskManagerActivity.class);
        intent.putExtra("TaskId", tasks.getTaskId());
        intent.putExtra("ExecutionDetailsId", tasks.getChecklistExecutionDetailId());
        intent.putExtra("QuestionID", tasks.getObjectId());
        intent.putExtra("Question", tasks.getQuestion());
        intent.putExtra("Answer", tasks.getAnswer());
        intent.putExtra("Tasks", true);
        intent.putExtra("TaskTitle", tasks.getTaskTitle());
        intent.putExtra("InspectionID", tasks.getScheduleId());
        intent.putExtra("ObjectID", tasks.getObjectId());
        intent.putExtra("IsFromMyTask", true);
        intent.putExtra("ActivityId", tasks.getWorkflowActivityId());
        intent.putExtra("AttachmentScreenName", "NC");
        intent.putExtra("IsInspectionClosed", true);
        intent.putExtra("ProductID", productId);
        intent.putExtra("EntityId", entityId);
        intent.putExtra("HasBPMId", true);
        intent.putExtra("ViewMode", true);
        intent.putExtra("OsOpenNC", true);
        intent.putExtra("IsAlowStartWithFilter", true);
        // Request code 50; the result comes back through onActivityResult, which only checks the
        // result code.
        startActivityForResult(intent, 50);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // This menu supplies the menuFilter and menuSearch items handled below.
        inflater.inflate(R.menu.task_menuscreen, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuFilter:
                // The filter dialog only opens when a network connection is available; otherwise a
                // toast is shown.
                if (BaseFunction.checkNetworkConnection(getActivity()) == true) {

                    FragmentFilterTopSheetDialogFragment bottomSheetDialogFragment = FragmentFilterTopSheetDialogFragment.newInstance();
                    // prePopulateFilter lets the dialog show the choices from its last use; it is
                    // null before the first apply.
                    bottomSheetDialogFragment.setPos(2, productId, prePopulateFilter, "0", false, 0, false, "");
                    bottomSheetDialogFragment.setListener(new FragmentFilterTopSheetDialogFragment.FilterListener() {
                        @Override
                        public void onFilterProceedClicked(String startDate, String finishDate, List<Lookup> listOfTaskType, int taskTypeId, List<String> selectedCategoryIdz, List<String> selectedCategoryNm, boolean isMyTask, List<Lookup> listOfTaskStatus, List<Lookup> listOfTaskStatusValue, String s1, String s2, List<com.drameno.proinspector.Enterprise.Object.Object> assignedToId, List<Lookup> listOfTaskStatus1, boolean b, boolean countyFacility) {
                            // Status ids come from each selected status lookup's sub description,
                            // and type ids from the values in listOfTaskStatusValue; the other
                            // callback arguments are not used.
                            ArrayList<String> taskStatusIdz = new ArrayList<>();
                            if (listOfTaskStatus.size() > 0) {
                                for (int i = 0; i < listOfTaskStatus.size(); i++) {
                                    taskStatusIdz.add(String.valueOf(listOfTaskStatus.get(i).getSubDescription()));
                                }
                            }

                            ArrayList<String> taskTypeIdz = new ArrayList<>();
                            if (listOfTaskStatusValue.size() > 0) {
                                for (int i = 0; i < listOfTaskStatusValue.size(); i++) {
                                    taskTypeIdz.add(String.valueOf(listOfTaskStatusValue.get(i).getValue()));
                                }
                            }

                            // A new filter replaces the old one, but it carries over the current
                            // search text through commonFilter.
                            filter = new Filter();
                            filter.setStartDate(startDate);
                            filter.setEndDate(finishDate);
                            filter.setTaskType(taskTypeIdz);
                            filter.setTaskStatus(taskStatusIdz);
                            filter.setCommonFilter(commonFilter);
                            // Applying the filter restarts paging from page 0.
                            pageIndex = 0;
                            gettingOpenNC(pageIndex, filter);

                            // Stored without the search text; it is only used to pre-fill the
                            // dialog next time.
                            prePopulateFilter = new Filter();
                            prePopulateFilter.setStartDate(startDate);
                            prePopulateFilter.setEndDate(finishDate);
                            prePopulateFilter.setTaskType(taskTypeIdz);
                            prePopulateFilter.setTaskStatus(taskStatusIdz);
                        }

                        @Override
                        public void onCancelListener(boolean isCancelBtnClicked) {

                        }
                    });
                    bottomSheetDialogFragment.show(getFragmentManager(), "FragmentFilterDialog");
                } else {
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
                }
                break;

        }
        // The super call runs even after the filter item is handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);


        //Adding Search Task
        MenuItem menuItem = (MenuItem) menu.findItem(R.id.menuSearch);
        final SearchView searchView = (SearchView) menuItem.getActionView();
        // Keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false);
        // The resource hint is set first and replaced only by a non-empty translation.
        searchView.setQueryHint(getString(R.string.lbl_TypeToSearch));
        String typeHint = BaseFunction.translateMessages(context, "lbl_TypeToSearch");
        if (typeHint.isEmpty() == false) {
            searchView.setQueryHint(typeHint);
        }

        // Internal views of the appcompat SearchView, tinted white here.
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        closeButton.setColorFilter(getResources().getColor(R.color.white));
        searchIcon.setColorFilter(getResources().getColor(R.color.white));
        editText.setHintTextColor(getResources().getColor(R.color.white));
        editText.setTextSize(16.0f);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Created on demand when search is used before the dialog has ever been applied.
                if (filter == null) {
                    filter = new Filter();
                }
                filter.setCommonFilter(s);
                // Kept so a later dialog filter includes this search text.
                commonFilter = s;
                pageIndex = 0;
                // Zeroing the count stops the scroll listener from paging until the new page-0
                // reply sets it.
                record_Count = 0;
                gettingOpenNC(pageIndex, filter);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone never searches; only submit reloads the list.
                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the field loses focus, the search text is cleared and page 0 reloaded,
                // while the dialog's date, type and status fields are kept.
                if (!b) {
                    searchView.setQuery("", true);

                    if (filter == null) {
                        filter = new Filter();
                    }
                    filter.setCommonFilter("");
                    commonFilter = "";
                    pageIndex = 0;
                    record_Count = 0;
                    gettingOpenNC(pageIndex, filter);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Clear query
                searchView.setQuery("", true);
                // The close button resets the search the same way as losing focus does.
                if (filter == null) {
                    filter = new Filter();
                }
                filter.setCommonFilter("");
                commonFilter = "";
                pageIndex = 0;
                record_Count = 0;
                gettingOpenNC(pageIndex, filter);
            }
        });
    }
}
