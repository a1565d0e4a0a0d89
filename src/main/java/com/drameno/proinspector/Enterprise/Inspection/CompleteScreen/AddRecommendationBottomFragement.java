/*
 * Shows a bottom sheet where the user picks a corrective action group and then one of its
 * corrective actions, and saves that action as a recommendation for one execution. Groups use
 * lookup 132 and are looked up by the product id. Actions use lookup 133 and are looked up by the
 * chosen group's value, which is kept in parentId. Each list is read from the local table first;
 * when that table has no rows, the server is asked and its reply replaces the cached rows.
 * setDetails must run before onActivityCreated, and setCallBack before either button is pressed;
 * onAttach stores the context the other methods read.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionRecommendations;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.InspectionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * onActivityCreated starts all loading. It runs after onAttach has set context and after
 * onCreateView has found both spinners, and it uses both without null checks.
 */
public class AddRecommendationBottomFragement extends BottomSheetDialogFragment {

    public static final String TAG = "EmailOrdersDialogFrag";
    private Button btnSubmit, btnCancel;
    /**
     * Static, so every instance shares it and it holds the context from the latest onAttach. The
     * adapters, the lookup table and the toasts read it; only the two web-service clients are
     * built with getContext().
     */
    public static Context context;

    /**
     * Backing list of the group spinner. Row 0 is the Select placeholder added in
     * onActivityCreated, and groups from the cache or the server are appended after it, so index 0
     * always means "no group".
     */
    private List<Lookup> lstCorrectiveActionsGroup = new ArrayList<>();
    /**
     * Backing list used by LoadCorrectiveActions. Row 0 is the same placeholder object as row 0 of
     * the group list, and the chosen group's actions follow it.
     */
    private List<Lookup> lstCorrectiveActions = new ArrayList<>();
    private EntityWebServices entityWebServices;
    private ExecutionWebServices executionWebServices;
    private InspectionSQLAdapter sqlAdapter;
    private Spinner correctiveActionGroupSP, correctiveActionSP;
    /**
     * Value of the selected group row. 0 means the Select row, and LoadCorrectiveActions does
     * nothing for it. The group listeners write it before loading, and server replies compare it
     * with the group they asked for.
     */
    private int parentId = 0;
    /**
     * Set only by setDetails. It is sent with the recommendation when Save is pressed.
     */
    private long executionId;
    /**
     * Scopes the group lookup in onActivityCreated, so setDetails has to be called before that
     * callback runs.
     */
    private int productID;
    /**
     * Handed to most pickers as their selection list. Each pick clears it and adds one value, so
     * it holds only the latest pick, whether that was a group or an action.
     */
    public List<Integer> selectedCorrectiveActionsList = new ArrayList<>();
    /**
     * Written only by the action picker that is built when the groups came from the cache.
     */
    private List<Integer> selectedCorrectiveActionGroupList = new ArrayList<>();

    /**
     * Fills lstCorrectiveActions with the actions of the group in parentId and, when rows exist,
     * gives correctiveActionSP an adapter over that list. The cache is tried first; only an empty
     * cache sends a server request, handled asynchronously. The label argument is not read. Both
     * paths keep only rows whose parent id is above 0.
     */
    private void LoadCorrectiveActions(final String correctiveActionLabel) {
        // Value 0 is the Select row, so there is no group to load actions for.
        if (parentId != 0) {
            // Cached action rows (lookup 133) whose parent is the chosen group; an empty result
            // falls through to the server request below.
            List<Lookup> allCorrectiveActions = sqlAdapter.getLookupValuesByLookUpIDAndParentId(133, parentId);
            if(allCorrectiveActions.size() > 0) {

                for (Lookup lookup : allCorrectiveActions) {
                    // Rows without a positive parent id are dropped, the same filter the server
                    // reply uses.
                    if (lookup.getParentId() > 0) {
                        // Appended to the list as it stands; only the server reply path trims the
                        // list back to row 0 before adding.
                        lstCorrectiveActions.add(lookup);
                    }
                }

                // Final alias so the picker callback can scan the spinner's own rows to turn a
                // picked item into a position.
                final List<Lookup> list = lstCorrectiveActions;
                // getView builds the view the closed spinner shows, so the click listener set on
                // it makes a tap on the spinner open the picker. The dropdown rows come from
                // getDropDownView, which is not overridden.
                ArrayAdapter<Lookup> correctiveActionAdapter = new ArrayAdapter<Lookup>(context,R.layout.task_spinner_layout,lstCorrectiveActions){
                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                        // ArrayAdapter's default binding fills the row with the item's toString();
                        // only the click listener is added on top.
                        View view = super.getView(position, convertView, parent);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The picker gets the action list and the shared selection list.
                                // Its result comes back through onClick below, which moves the
                                // spinner. The count argument is 0 here, where the server path
                                // passes the reply's recordCount.
                                CustomAutoCompleteView<Lookup> autoCompleteView = new CustomAutoCompleteView<>(context, "", "",
                                        lstCorrectiveActions, true, false, false, selectedCorrectiveActionsList, false, 0, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {
                                    @Override
                                    public void onSetName(UserListAdapter.UserListHolder holder, Object item) {
                                        Lookup correctiveAction = (Lookup) item;
                                        // Each picker row is labelled with the lookup's
                                        // description.
                                        holder.userTV.setText(correctiveAction.getDescription());
                                    }

                                    @Override
                                    public void onClick(Object item) {

                                        Lookup correctiveAction = (Lookup) item;
                                        // Linear scan for the first row with the picked value. If
                                        // no row matches, position stays 0, the Select row.
                                        // Example: row values [0, 12, 15] and a pick with value 15
                                        // give position 2.
                                        int position = 0;

                                        for(int i = 0;i < list.size(); i++){
                                            if(list.get(i).getValue() == correctiveAction.getValue()){
                                                position = i;
                                                break;
                                            }
                                        }

                                        // Moving the spinner makes its shown item, which is what
                                        // Save reads, match the picker's choice.
                                        correctiveActionSP.setSelection(position);

                                        // Clear then add, so the list passed back into the next
                                        // picker holds this single value.
                                        selectedCorrectiveActionsList.clear();
                                        selectedCorrectiveActionsList.add(correctiveAction.getValue());
                                    }

                                    // Checkbox changes, paging and dismissal need no action in
                                    // this picker, so these callbacks are empty.
                                    @Override
                                    public void onSetChecked(Object item, boolean isChecked) {

                                    }

                                    @Override
                                    public void lazyDownload(int totalItemsCount, int page, Object loadMore, UserListAdapter adapter, String searchText, boolean searchQueryChanged, boolean isAutoComplete) {

                                    }

                                    @Override
                                    public void onDismiss( boolean isRefresh) {

                                    }
                                });

                            }
                        });


                        return view;

                    }
                };
                // Replaces any adapter the action spinner already had, including one set by an
                // earlier group.
                correctiveActionSP.setAdapter(correctiveActionAdapter);


                // Selecting an action has no side effect; Save reads getSelectedItem only when
                // pressed.
                correctiveActionSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
            else {

                // Remembers which group this request is for, because parentId can change before
                // the reply arrives.
                final int requestedParentId = parentId;
                // Asks the server for lookup 133 rows under this group, with the page size from
                // PageSizeConstants. The rows arrive through onGetAllLookUpItemsReturned; every
                // other callback of this communicator is empty.
                entityWebServices.GetAllLookUpItems(parentId, 133, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE,0,"",new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onSaveEntityReturned(boolean b, List<CustomDictionary> dictionaries, int entityId, int taskStatusId) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int returnedEntityId) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributes) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> dynamicAttributesMap, Map<String, String> reportAttributesMap) {

                    }

                    @Override
                    public void onEntityListReturned(List<Entity> lstReturnedEntities, int recordCount) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> valueMap) {

                    }

                    // Runs when the server returns the group's actions. recordCount from the reply
                    // is handed on to the pickers built below.
                    public void onGetAllLookUpItemsReturned(List<Lookup> lstLookups, int recordCount) {

                        // An empty reply, or one for a group that is no longer selected, leaves
                        // both the cached rows and the spinner as they were.
                        if (lstLookups.isEmpty() || requestedParentId != parentId) {
                            return;
                        }

                        // The group's old cached rows are removed before the reply is saved, so
                        // the cache holds only the rows from this reply.
                        sqlAdapter.deleteLookupWithParentId(133, parentId);

                        // Keeps only the "Select" row at index 0 before this group's rows are added.
                        lstCorrectiveActions.subList(1, lstCorrectiveActions.size()).clear();
                        // Collects exactly the rows that go into the spinner, so the cache and the
                        // spinner match.
                        List<Lookup> savingLookUpItems = new ArrayList<>();
                        for(Lookup lookup : lstLookups){

                            // Same parent-id filter as the cache path above.
                            if (lookup.getParentId() > 0) {
                                lstCorrectiveActions.add(lookup);
                                savingLookUpItems.add(lookup);
                            }
                        }

                        // Saved after filtering, so a later cache read for this group returns
                        // exactly the rows shown now and needs no request.
                        sqlAdapter.saveLookUpValuesBulk(savingLookUpItems);

                        // Final alias over the refilled list, used by the picker callback to find
                        // positions.
                        final List<Lookup> list = lstCorrectiveActions;
                        ArrayAdapter<Lookup> correctiveActionAdapter = new ArrayAdapter<Lookup>(context,R.layout.task_spinner_layout,lstCorrectiveActions){
                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                                View view = super.getView(position, convertView, parent);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Same picker as in the cache path, except that it
                                        // receives recordCount from this reply.
                                        CustomAutoCompleteView<Lookup> autoCompleteView = new CustomAutoCompleteView<>(context, "", "",
                                                lstCorrectiveActions, true, false, false, selectedCorrectiveActionsList, false, recordCount, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {
                                            @Override
                                            public void onSetName(UserListAdapter.UserListHolder holder, Object item) {
                                                Lookup correctiveAction = (Lookup) item;
                                                holder.userTV.setText(correctiveAction.getDescription());
                                            }

                                            @Override
                                            public void onClick(Object item) {

                                                Lookup correctiveAction = (Lookup) item;
                                                // First row whose value equals the pick, else 0.
                                                // Example: values [0, 7, 9] and a pick of 7 give
                                                // position 1.
                                                int position = 0;

                                                for(int i = 0;i < list.size(); i++){
                                                    if(list.get(i).getValue() == correctiveAction.getValue()){
                                                        position = i;
                                                        break;
                                                    }
                                                }

                                                // Keeps what Save reads in line with the picker.
                                                correctiveActionSP.setSelection(position);

                                                // Overwrites the shared selection so that it holds
                                                // only this action's value.
                                                selectedCorrectiveActionsList.clear();
                                                selectedCorrectiveActionsList.add(correctiveAction.getValue());
                                            }

                                            @Override
                                            public void onSetChecked(Object item, boolean isChecked) {

                                            }

                                            @Override
                                            public void lazyDownload(int totalItemsCount, int page, Object loadMore, UserListAdapter adapter, String searchText, boolean searchQueryChanged, boolean isAutoComplete) {

                                            }

                                            @Override
                                            public void onDismiss( boolean isRefresh) {

                                            }
                                        });

                                    }
                                });


                                return view;

                            }
                        };
                        // When the cache was empty, the group listener has already set an adapter
                        // with only the Select row. This call replaces it once the rows arrive.
                        correctiveActionSP.setAdapter(correctiveActionAdapter);


                        // Action selection needs no side effect here either.
                        correctiveActionSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                    @Override
                    public void onSaveContactsResultReturned(long contactId) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts saveObjectContacts) {

                    }

                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> lstTableData) {

                    }
                });

            }

        }
    }
    /**
     * Returns a bare instance; the context argument is not used, because onAttach sets the static
     * context. Callers still need setDetails and setCallBack.
     */
    public static AddRecommendationBottomFragement newInstance(Context context) {
        return new AddRecommendationBottomFragement();
    }

    /**
     * Runs after onCreateView, so both spinners exist. It builds the Select placeholder and the
     * picker titles, then, only when a connection is found, fills the group spinner from the cache
     * or the server. Offline, only a toast is shown.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Uses the static context stored by onAttach.
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        // Both clients are built here, before any request below is sent.
        entityWebServices = new EntityWebServices(getContext());
        executionWebServices = new ExecutionWebServices(getContext());
        // This one Lookup object becomes row 0 of both the group list and the action list.
        Lookup correctiveActionLabel = new Lookup();
        // The translated text is used when one exists. An empty result falls back to the bundled
        // string resource, and every label in this class follows the same pattern.
        String select = BaseFunction.translateMessages(context,"btn_Select");
        if(select.isEmpty()){
            select = getResources().getString(R.string.btn_Select);
        }
        correctiveActionLabel.setLookupId(132);
        correctiveActionLabel.setDescription(select);
        // Value 0 marks the placeholder. The group listener treats it as no group, and Save
        // rejects it as no action.
        correctiveActionLabel.setValue(0);
        correctiveActionLabel.setAttribute1("0");
        lstCorrectiveActionsGroup.add(correctiveActionLabel);

        correctiveActionLabel.setLookupId(133);
        lstCorrectiveActions.add(correctiveActionLabel);
        // The text for key SC009_CorrectiveActions becomes correctiveActionGroupLabel, the title
        // of the group pickers. onCreateView puts the same key on the group spinner's text view.
        String label = BaseFunction.translateMessages(context,"SC009_CorrectiveActions");
        if(label.isEmpty()){
            label = getResources().getString(R.string.SC009_CorrectiveActions);
        }
        final String correctiveActionGroupLabel = label;

        // The text for key SC009_CorrectiveActionGroup becomes correctiveActionLabelFinal, the
        // title of the action pickers in the group listeners. onCreateView puts the same key on
        // the action spinner's text view.
        label = BaseFunction.translateMessages(context,"SC009_CorrectiveActionGroup");
        if(label.isEmpty()){
            label = getResources().getString(R.string.SC009_CorrectiveActionGroup);
        }
        final String correctiveActionLabelFinal = label;



        // Both the cache read and the server request sit inside this check, so nothing is loaded
        // without a connection.
        if(BaseFunction.checkNetworkConnection(context)) {
            // Cached groups (lookup 132) for this product. When any exist, the server is not
            // asked.
            List<Lookup> allCorrectiveActionGroups = sqlAdapter.getLookupValuesByLookUpIDAndParentId(132, productID);
            if (!allCorrectiveActionGroups.isEmpty()) {
                // Appended after row 0, so position 0 stays the Select row.
                lstCorrectiveActionsGroup.addAll(allCorrectiveActionGroups);

                // Final alias so the picker callback can scan the spinner's rows by value.
                final List<Lookup> list = lstCorrectiveActionsGroup;
                // As with the action spinners, a tap on the closed spinner's view opens a picker
                // over the same list.
                ArrayAdapter<Lookup> correctiveActionAdapter = new ArrayAdapter<Lookup>(context, R.layout.task_spinner_layout, lstCorrectiveActionsGroup) {
                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                        View view = super.getView(position, convertView, parent);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The group picker is titled with correctiveActionGroupLabel and
                                // writes into selectedCorrectiveActionsList, the list the action
                                // pickers also use.
                                CustomAutoCompleteView<Lookup> autoCompleteView = new CustomAutoCompleteView<>(context, correctiveActionGroupLabel, correctiveActionGroupLabel,
                                        lstCorrectiveActionsGroup, true, false, false, selectedCorrectiveActionsList, false, 0, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {
                                            @Override
                                            public void onSetName(UserListAdapter.UserListHolder holder, Object item) {
                                                Lookup correctiveAction = (Lookup) item;
                                                holder.userTV.setText(correctiveAction.getDescription());
                                            }

                                            @Override
                                            public void onClick(Object item) {

                                                Lookup correctiveAction = (Lookup) item;
                                                // First group row with the picked value, else 0.
                                                // Example: values [0, 3, 8] and a pick of 8 give
                                                // position 2.
                                                int position = 0;

                                                for (int i = 0; i < list.size(); i++) {
                                                    if (list.get(i).getValue() == correctiveAction.getValue()) {
                                                        position = i;
                                                        break;
                                                    }
                                                }

                                                // Changing the group spinner's position triggers its
                                                // item listener below, which reloads the actions for
                                                // the new group.
                                                correctiveActionGroupSP.setSelection(position);

                                                // The group's value goes into the same list the
                                                // action pickers write, so the list holds whichever
                                                // pick came last.
                                                selectedCorrectiveActionsList.clear();
                                                selectedCorrectiveActionsList.add(correctiveAction.getValue());
                                            }

                                            @Override
                                            public void onSetChecked(Object item, boolean isChecked) {

                                            }

                                            @Override
                                            public void lazyDownload(int totalItemsCount, int page, Object loadMore, UserListAdapter adapter, String searchText, boolean searchQueryChanged, boolean isAutoComplete) {

                                            }

                                            @Override
                                            public void onDismiss( boolean isRefresh) {

                                            }
                                        });

                            }
                        });


                        return view;

                    }

                };
                // Row 0 is shown first, so the action spinner starts out tied to no group.
                correctiveActionGroupSP.setAdapter(correctiveActionAdapter);


                // A spinner reports its first selection once laid out, so this listener also runs
                // for row 0 with parentId 0. That leaves the action spinner with only the Select
                // row.
                correctiveActionGroupSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // The item at the chosen position; row 0 yields value 0.
                        Lookup selectedLookup = (Lookup) adapterView.getSelectedItem();
                        int parentId = selectedLookup.getValue();
                        // Written to the field before LoadCorrectiveActions runs, because that
                        // method reads parentId instead of taking it as an argument, and pending
                        // replies compare against it.
                        AddRecommendationBottomFragement.this.parentId = parentId;

                        // Starts the cache-or-server load. A cache hit sets an adapter that the
                        // lines below replace at once; a cache miss sends a request whose reply
                        // later replaces the adapter set below.
                        LoadCorrectiveActions(selectedLookup.getDescription());

                        // A fresh list on each selection, so actions of an earlier group are not
                        // carried over.
                        List<Lookup> correctiveActions = new ArrayList<>();

                        Lookup firstCorrectiveaction = new Lookup();

                        String select = BaseFunction.translateMessages(context, "btn_Select");
                        if (select.isEmpty()) {
                            select = getResources().getString(R.string.btn_Select);
                        }

                        // This placeholder carries lookup id 132 and value 0, like row 0 of the
                        // group list.
                        firstCorrectiveaction.setLookupId(132);
                        firstCorrectiveaction.setDescription(select);
                        firstCorrectiveaction.setValue(0);
                        firstCorrectiveaction.setAttribute1("0");
                        correctiveActions.add(firstCorrectiveaction);

                        // For group 0 the list stays at the lone Select row, so Save has nothing
                        // valid to read.
                        if (parentId != 0) {
                            // Unlike LoadCorrectiveActions, no parent-id filter is applied; the
                            // query itself is keyed by this group's value.
                            List<Lookup> allCorrectiveActions = sqlAdapter.getLookupValuesByLookUpIDAndParentId(133, selectedLookup.getValue());
                            correctiveActions.addAll(allCorrectiveActions);
                        }

                        // Final alias over this selection's list, used by the picker callback.
                        final List<Lookup> list = correctiveActions;
                        ArrayAdapter<Lookup> correctiveActionAdapter = new ArrayAdapter<Lookup>(context, R.layout.task_spinner_layout, correctiveActions) {
                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                                View view = super.getView(position, convertView, parent);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // This action picker is titled with
                                        // correctiveActionLabelFinal and writes into
                                        // selectedCorrectiveActionGroupList, not the shared list.
                                        CustomAutoCompleteView<Lookup> autoCompleteView = new CustomAutoCompleteView<>(context, correctiveActionLabelFinal, correctiveActionLabelFinal,
                                                list, true, false, false, selectedCorrectiveActionGroupList, false, 0, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {
                                            @Override
                                            public void onSetName(UserListAdapter.UserListHolder holder, Object item) {
                                                Lookup correctiveAction = (Lookup) item;
                                                holder.userTV.setText(correctiveAction.getDescription());
                                            }

                                            @Override
                                            public void onClick(Object item) {

                                                Lookup correctiveAction = (Lookup) item;
                                                // First action row with the picked value, else 0.
                                                // Example: values [0, 21, 34] and a pick of 34 give
                                                // position 2.
                                                int position = 0;

                                                for (int i = 0; i < list.size(); i++) {
                                                    if (list.get(i).getValue() == correctiveAction.getValue()) {
                                                        position = i;
                                                        break;
                                                    }
                                                }

                                                // Moves the action spinner, which is what Save
                                                // reads.
                                                correctiveActionSP.setSelection(position);

                                                // Holds just this action's value afterwards.
                                                selectedCorrectiveActionGroupList.clear();
                                                selectedCorrectiveActionGroupList.add(correctiveAction.getValue());
                                            }

                                            @Override
                                            public void onSetChecked(Object item, boolean isChecked) {

                                            }

                                            @Override
                                            public void lazyDownload(int totalItemsCount, int page, Object loadMore, UserListAdapter adapter, String searchText, boolean searchQueryChanged, boolean isAutoComplete) {

                                            }

                                            @Override
                                            public void onDismiss( boolean isRefresh) {

                                            }
                                        });

                                    }
                                });


                                return view;

                            }
                        };
                        // Replaces the adapter that LoadCorrectiveActions may have set a moment
                        // earlier.
                        correctiveActionSP.setAdapter(correctiveActionAdapter);

                    }


                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }
            else{
                // No cached groups, so the server is asked for lookup 132 rows under the product
                // id. Only onGetAllLookUpItemsReturned acts on the reply.
                entityWebServices.GetAllLookUpItems(productID, 132, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE,0,"",new EntityWebServices.EntityWebServiceCommunicator() {
                    @Override
                    public void onSaveEntityReturned(boolean b, List<CustomDictionary> dictionaries, int entityId, int taskStatusId) {

                    }

                    @Override
                    public void onSaveAttributesValuesReturned(int returnedEntityId) {

                    }

                    @Override
                    public void onGetAttributeListReturned(List<Attributes> attributes) {

                    }

                    @Override
                    public void onGetEntityByIdReturned(Map<String, String> dynamicAttributesMap, Map<String, String> reportAttributesMap) {

                    }

                    @Override
                    public void onEntityListReturned(List<Entity> lstReturnedEntities, int recordCount) {

                    }

                    @Override
                    public void onDynamicAttributesValuesReturned(Map<String, String> valueMap) {

                    }

                    // recordCount is final so the picker closures below can pass it on.
                    public void onGetAllLookUpItemsReturned(List<Lookup> lstLookups,final int recordCount) {

                        // An empty reply leaves the cache untouched, and the group spinner gets no
                        // adapter.
                        if(lstLookups.isEmpty()){
                            return;
                        }

                        // The product's cached groups are removed before the reply is saved.
                        // Unlike the action reply, no parent-id filter is applied, so every
                        // returned row is shown and cached.
                        sqlAdapter.deleteLookupWithParentId(132, productID);
                        // Appended after the Select row, which stays at index 0.
                        lstCorrectiveActionsGroup.addAll(lstLookups);

                        // Saved so that the next online opening reads the groups from the cache.
                        sqlAdapter.saveLookUpValuesBulk(lstLookups);

                        // Final alias over the group list, used to map a picked group back to a
                        // position.
                        final List<Lookup> list = lstCorrectiveActionsGroup;
                        ArrayAdapter<Lookup> correctiveActionAdapter =new ArrayAdapter<Lookup>(context,R.layout.task_spinner_layout,list){
                            @NonNull
                            @Override
                            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                                View view = super.getView(position, convertView, parent);
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The group picker here also receives recordCount from the
                                        // group reply.
                                        CustomAutoCompleteView<Lookup> autoCompleteView = new CustomAutoCompleteView<>(context, correctiveActionGroupLabel, correctiveActionGroupLabel,
                                                list, true, false, false, selectedCorrectiveActionsList, false, recordCount, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {
                                            @Override
                                            public void onSetName(UserListAdapter.UserListHolder holder, Object item) {
                                                Lookup correctiveAction = (Lookup) item;
                                                holder.userTV.setText(correctiveAction.getDescription());
                                            }

                                            @Override
                                            public void onClick(Object item) {

                                                Lookup correctiveAction = (Lookup) item;
                                                // First group row with the picked value, else 0.
                                                int position = 0;

                                                for(int i = 0;i < list.size(); i++){
                                                    if(list.get(i).getValue() == correctiveAction.getValue()){
                                                        position = i;
                                                        break;
                                                    }
                                                }

                                                // Triggers the group listener below when the
                                                // position changes.
                                                correctiveActionGroupSP.setSelection(position);

                                                selectedCorrectiveActionsList.clear();
                                                // Replaced with the group's value; the action
                                                // pickers below write to this same list.
                                                selectedCorrectiveActionsList.add(correctiveAction.getValue());
                                            }

                                            @Override
                                            public void onSetChecked(Object item, boolean isChecked) {

                                            }

                                            @Override
                                            public void lazyDownload(int totalItemsCount, int page, Object loadMore, UserListAdapter adapter, String searchText, boolean searchQueryChanged, boolean isAutoComplete) {

                                            }

                                            @Override
                                            public void onDismiss( boolean isRefresh) {

                                            }
                                        });

                                    }
                                });


                                return view;

                            }
                        };
                        // Row 0 is shown first, so the listener's first run loads no actions.
                        correctiveActionGroupSP.setAdapter(correctiveActionAdapter);



                        // Same steps as the cached-groups listener, except that the action picker
                        // writes to selectedCorrectiveActionsList and receives recordCount from
                        // the group reply.
                        correctiveActionGroupSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                Lookup selectedLookup = (Lookup) adapterView.getSelectedItem();
                                int parentId = selectedLookup.getValue();
                                // Stored before the load, because LoadCorrectiveActions and any
                                // pending action reply read the field.
                                AddRecommendationBottomFragement.this.parentId = parentId;

                                // As in the cached-groups listener, a cache hit's adapter is
                                // replaced below, while a later server reply replaces the one set
                                // below.
                                LoadCorrectiveActions(selectedLookup.getDescription());

                                // A fresh list per selection, so earlier groups' actions are
                                // dropped.
                                List<Lookup> correctiveActions = new ArrayList<>();

                                Lookup firstCorrectiveaction = new Lookup();

                                String select = BaseFunction.translateMessages(context,"btn_Select");
                                if(select.isEmpty()){
                                    select = getResources().getString(R.string.btn_Select);
                                }

                                firstCorrectiveaction.setLookupId(132);
                                firstCorrectiveaction.setDescription(select);
                                firstCorrectiveaction.setValue(0);
                                firstCorrectiveaction.setAttribute1("0");
                                correctiveActions.add(firstCorrectiveaction);

                                // Here the cached actions are appended after the "Select" row, so
                                // it stays at index 0.
                                if(parentId != 0) {
                                        List<Lookup> allCorrectiveActions = sqlAdapter.getLookupValuesByLookUpIDAndParentId(133, selectedLookup.getValue());
                                        correctiveActions.addAll(allCorrectiveActions);
                                }

                                // Final alias for the position lookup in the picker callback.
                                final List<Lookup> list = correctiveActions;
                                ArrayAdapter<Lookup> correctiveActionAdapter = new ArrayAdapter<Lookup>(context, R.layout.task_spinner_layout, correctiveActions) {
                                    @NonNull
                                    @Override
                                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                                        View view = super.getView(position, convertView, parent);
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                // recordCount here is the count from the group
                                                // reply, not from an action reply.
                                                CustomAutoCompleteView<Lookup> autoCompleteView = new CustomAutoCompleteView<>(context, correctiveActionLabelFinal, correctiveActionLabelFinal,
                                                        list, true, false, false, selectedCorrectiveActionsList, false, recordCount, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {
                                                    @Override
                                                    public void onSetName(UserListAdapter.UserListHolder holder, Object item) {
                                                        Lookup correctiveAction = (Lookup) item;
                                                        holder.userTV.setText(correctiveAction.getDescription());
                                                    }

                                                    @Override
                                                    public void onClick(Object item) {

                                                        Lookup correctiveAction = (Lookup) item;
                                                        // First action row with the picked value, else 0.
                                                        // Example: values [0, 5] and a pick of 5 give
                                                        // position 1.
                                                        int position = 0;

                                                        for(int i = 0;i < list.size(); i++){
                                                            if(list.get(i).getValue() == correctiveAction.getValue()){
                                                                position = i;
                                                                break;
                                                            }
                                                        }

                                                        // Keeps what Save reads in line with the picker.
                                                        correctiveActionSP.setSelection(position);

                                                        selectedCorrectiveActionsList.clear();
                                                        selectedCorrectiveActionsList.add(correctiveAction.getValue());
                                                    }

                                                    @Override
                                                    public void onSetChecked(Object item, boolean isChecked) {

                                                    }

                                                    @Override
                                                    public void lazyDownload(int totalItemsCount, int page, Object loadMore, UserListAdapter adapter, String searchText, boolean searchQueryChanged, boolean isAutoComplete) {

                                                    }

                                                    @Override
                                                    public void onDismiss( boolean isRefresh) {

                                                    }
                                                });

                                            }
                                        });


                                        return view;

                                    }
                                };
                                // Replaces the adapter LoadCorrectiveActions may have just set.
                                correctiveActionSP.setAdapter(correctiveActionAdapter);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                    @Override
                    public void onSaveContactsResultReturned(long contactId) {

                    }

                    @Override
                    public void onGetContactResultReturned(ObjectContacts saveObjectContacts) {

                    }

                    @Override
                    public void onSyncTableRetrieved(List<RefreshTables> lstTableData) {

                    }
                });
            }
        }
        else {
            // No network connection
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
        }

    }

    /**
     * Stores the context in the static field before onCreateView and onActivityCreated read it.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
        AddRecommendationBottomFragement.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View view = inflater.inflate(R.layout.inspection_complete_recommened_fragement_bottom, container, false);
        // Both spinners must be found here, since onActivityCreated sets their adapters without
        // null checks.
        correctiveActionGroupSP = (Spinner) view.findViewById(R.id.correctiveActionGrpSP);
        correctiveActionSP = (Spinner)view.findViewById(R.id.correctiveActionSP);
        btnSubmit = (Button) view.findViewById(R.id.btnComplete);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);

        // Button captions come from translated message keys.
        BaseFunction.translateButton(context, btnSubmit, "SC008_lbl_Save");
        BaseFunction.translateButton(context, btnCancel, "SC008_lbl_Cancel");

        BaseFunction.translateTextView(context, (TextView) view.findViewById(R.id.addRecommendationTV), "SC009_AddRecommendation");
        BaseFunction.translateTextView(context, (TextView) view.findViewById(R.id.correctiveActionGrpTV), "SC009_CorrectiveActions");
        BaseFunction.translateTextView(context, (TextView) view.findViewById(R.id.correctiveActionTV), "SC009_CorrectiveActionGroup");

        // communicator is called without a null check, so setCallBack must be called before Cancel
        // is pressed.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                communicator.onCancelRecommendationClicked();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getSelectedItem returns null when the spinner has no adapter or no rows, and the
                // check below covers that case.
                Lookup correctiveAction = (Lookup) correctiveActionSP.getSelectedItem();

                // The Select row has value 0, so only a real action passes. Anything else shows a
                // "please select" toast and sends nothing.
                if(correctiveAction != null && correctiveAction.getValue() > 0) {

                    // Sends the execution id from setDetails and the action's value. The outcome
                    // arrives in onAddRecommendationForInspectionReturned; the other two callbacks
                    // are empty.
                    executionWebServices.SaveExecutionRecommendation(executionId, correctiveAction.getValue(), new InspectionSyncHelper.InspectionRecommendationCommunicator() {
                        @Override
                        public void onGetExecutionRecommendationReturned(List<ExecutionRecommendations> executionRecommendations) {

                        }

                        @Override
                        public void onAddRecommendationForInspectionReturned(int returnedId) {

                            // Only a positive returned id counts as saved. Otherwise nothing is
                            // shown and the selections stay as they are.
                            if (returnedId > 0) {
                                String label = BaseFunction.translateMessages(context,"SC009_msg_AddedSuccessfully");
                                if(label.isEmpty()){
                                    label = getResources().getString(R.string.SC009_msg_AddedSuccessfully);
                                }
                                Toast.makeText(context, label, Toast.LENGTH_SHORT).show();
                                // Resetting the group to row 0 runs the group listener when the
                                // position changes, which leaves the action spinner with only the
                                // Select row, ready for another entry.
                                correctiveActionGroupSP.setSelection(0);
                                // Tells the host the save succeeded; this class does not dismiss
                                // the sheet itself.
                                communicator.onAddRecommendationReturned();
                            }
                        }

                        @Override
                        public void onDeleteExecutionRecommendationReturned(Boolean returned) {

                        }
                    });
                }
                else{
                    // Reached when no action, or the Select row, is chosen.
                    String label = BaseFunction.translateMessages(context,"SC009_msg_PleaseSelectTheValue");
                    if(label.isEmpty()){
                        label = getResources().getString(R.string.SC009_msg_PleaseSelectTheValue);
                    }
                    Toast.makeText(context, label, Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Only calls the superclass; the static context keeps its last value after detach.
     */
    @Override
    public void onDetach() {

        super.onDetach();
    }

    /**
     * The host implements this to hear of a successful save or a Cancel press; it is registered
     * through setCallBack.
     */
    public interface AddRecommendationCommunicator {

        void onAddRecommendationReturned();

        void onCancelRecommendationClicked();

    }

    /**
     * Read by both button handlers without a null check.
     */
    public AddRecommendationCommunicator communicator;

    public void setCallBack(AddRecommendationCommunicator interfaceObject){
        this.communicator = interfaceObject;
    }

    /**
     * Must be called before onActivityCreated, since productID is read there; executionId is read
     * only when Save is pressed.
     */
    public void setDetails(long executionId,int productID){
        this.executionId = executionId;
        this.productID = productID;
    }
}
