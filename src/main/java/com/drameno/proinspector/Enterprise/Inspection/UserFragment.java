/*
 * Shows the contacts passed in the fragment arguments filtered by role, lets the user pick one,
 * and hands that pick to the parent fragment. onActivityCreated reads the arguments, pre-checks
 * the contact whose value equals the "Name" argument and remembers its role, then fills the role
 * spinner from the database so that this role can come up selected. Each spinner selection
 * rebuilds roleContactList from the shared objectContactsList, and row clicks update
 * objectContacts and the checked flags on those same objects. The parent must implement
 * AllocatedUserViewPageAdapter.AllocatedUserCommunicator; it receives the chosen contact on save
 * and is told when a choice is cleared.
 */
package com.drameno.proinspector.Enterprise.Inspection;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends Fragment implements AllocatedRecyclerAdapter.SingleClickListener{

    private View view;
    private Context context;
    private Bundle bundle;
    public StringConstants stringConstants;
    /**
     * contactName is the value of the contact to pre-select (0 means none), and size is the
     * "FragmentsSize" argument, which decides whether a click also calls unCheckStoreUser on the
     * parent.
     */
    private int contactName,  size;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private RecyclerView recyclerView;
    private TextView noRecordsTV, selectUserTV, filterByTV;
    private LinearLayoutManager layoutManager;
    private AllocatedRecyclerAdapter allocatedRecyclerAdapter;
    private AllocatedUserViewPageAdapter.AllocatedUserCommunicator communicator;
    /**
     * roleContactList holds the same objects as objectContactsList, filtered to the spinner's
     * role, so checked flags set through either list are shared.
     */
    private List<ObjectContacts> roleContactList,objectContactsList;
    /**
     * Current choice, or null when nothing is chosen or the choice was toggled off.
     */
    private ObjectContacts objectContacts;
    private Spinner userRoleSpinner;
    private Button user_saveBtn;
    /**
     * selectedRoleId is 0 when no contact is pre-selected, which makes setupRoleSpinner fall back
     * to the first role.
     */
    private long selectedRoleId = 0,entityId;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parent is cast to the communicator, so a parent that does not implement it throws
        // ClassCastException here, and with no parent the communicator stays null.
        onAttachToParentFragment(getParentFragment());

        context = getContext();
        // view was stored by onCreateView, which runs before this callback.
        recyclerView = view.findViewById(R.id.user_allocatedToRecycler);
        noRecordsTV = view.findViewById(R.id.user_NoRecordsFoundTV);
        user_saveBtn = view.findViewById(R.id.user_saveBtn);
        userRoleSpinner = view.findViewById(R.id.user_UserRoleSP);
        filterByTV = view.findViewById(R.id.user_FilterByTV);
        selectUserTV = view.findViewById(R.id.user_SelectUserTV);
        layoutManager = new LinearLayoutManager(context);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        bundle = getArguments();


        stringConstants = new StringConstants();
        // getArguments() is used without a null check, so the arguments must be supplied.
        contactName = bundle.getInt("Name");
        size = bundle.getInt("FragmentsSize");
        entityId = bundle.getLong("EntityId");
        objectContactsList = bundle.getParcelableArrayList("ObjectUserContactsList");

        BaseFunction.translateTextView(context,filterByTV,"lbl_FilterBy");
        BaseFunction.translateTextView(context,selectUserTV,"lbl_SelectUser");
        BaseFunction.translateTextView(context,noRecordsTV,"SC000_msg_NoRecordsFound");

        // Example: with "Name" 12 and contacts with values 5, 12 and 20, only the second is
        // checked, becomes objectContacts, and its role id goes into selectedRoleId. When "Name"
        // is 0, the incoming checked flags are left unchanged.
        if (contactName != 0) {
            for (int i = 0; i < objectContactsList.size(); i++) {
                if (objectContactsList.get(i).getValue() == contactName) {

                    objectContactsList.get(i).setChecked(true);
                    objectContacts = objectContactsList.get(i);
                    selectedRoleId = objectContactsList.get(i).getRoleId();
                } else {
                    objectContactsList.get(i).setChecked(false);
                }
            }
        }


        // Starts empty; rows appear only after the spinner reports a selection.
        allocatedRecyclerAdapter = new AllocatedRecyclerAdapter(new ArrayList<>(), context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(allocatedRecyclerAdapter);
        allocatedRecyclerAdapter.setClickListener(this);

        // Must run after the pre-selection loop above, because it reads selectedRoleId.
        setupRoleSpinner();

        userRoleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Contacts are matched to the selected spinner item by role id only.
                ObjectContacts contacts = (ObjectContacts) parent.getSelectedItem();

                roleContactList = new ArrayList<>();

                for (ObjectContacts contact : objectContactsList) {
                    if (contact.getRoleId() == contacts.getRoleId()) {
                        roleContactList.add(contact);
                    }
                }

                // With no contacts for this role, the list, save button and prompt are hidden and
                // the "no records" text is shown.
                if (roleContactList.size() > 0) {
                    allocatedRecyclerAdapter.setDataList(roleContactList);
                    noRecordsTV.setVisibility(View.GONE);
                    user_saveBtn.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    selectUserTV.setVisibility(View.VISIBLE);
                } else {
                    noRecordsTV.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    user_saveBtn.setVisibility(View.GONE);
                    selectUserTV.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        user_saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is chosen at the moment, which is null if nothing was picked or
                // the pick was toggled off.
                communicator.sendUser(objectContacts);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.user_fragment, container, false);
        return view;
    }

    @Override
    public void onItemClickListener(int position, View v) {

        allocatedRecyclerAdapter.toggleSelection(position);

        if (position>=0 && position<roleContactList.size()) {
            // Reference comparison works because objectContacts is always taken from the same list
            // objects that roleContactList contains. A second click on the chosen row clears the
            // choice and notifies the parent.
            if (objectContacts == roleContactList.get(position)) {
                communicator.unCheckUser();
                objectContacts = null;
            } else {
                // Checks the clicked contact by value across the whole list, not just the current
                // role.
                checkData(roleContactList.get(position).getValue());
                objectContacts = roleContactList.get(position);
            }
        }

        // Only called when more than one fragment was reported through "FragmentsSize".
        if (size > 1) {
            communicator.unCheckStoreUser();
        }

    }

    /**
     * Clears the choice, the remembered role and every checked flag on the shared list.
     */
    public void unCheckData() {
        objectContacts = null;
        selectedRoleId = 0;
        for (ObjectContacts contact: objectContactsList) {
            contact.setChecked(false);
        }
    }

    /**
     * Every contact whose value equals contactId is checked and all others are unchecked, so
     * duplicate values are all checked.
     */
    private void checkData(int contactId) {
        for (ObjectContacts contact: objectContactsList) {

            if (contact.getValue() == contactId) {
                contact.setChecked(true);
            } else {
                contact.setChecked(false);
            }
        }
    }

    private void onAttachToParentFragment(Fragment fragment) {
        if (fragment != null) {
            communicator = (AllocatedUserViewPageAdapter.AllocatedUserCommunicator) fragment;
        }
    }

    private void setupRoleSpinner() {

        // Roles are read from the database for the entity given in the "EntityId" argument.
        List<ObjectContacts> objectUserRole = inspectionSQLAdapter.getUserRole(entityId);

        if (objectUserRole.size() > 0) {
            ArrayAdapter<ObjectContacts> objectField_arrayAdapter = new ArrayAdapter<ObjectContacts>(context, R.layout.custom_spinner_textview, objectUserRole);
            objectField_arrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
            userRoleSpinner.setAdapter(objectField_arrayAdapter);
            if (selectedRoleId == 0) {
                userRoleSpinner.setSelection(0);
            } else {
                // If several roles match, the last match wins. If none match, the spinner stays at
                // its default position.
                for (ObjectContacts objectContacts : objectUserRole) {
                    if (objectContacts.getRoleId() == selectedRoleId) {
                        userRoleSpinner.setSelection(objectField_arrayAdapter.getPosition(objectContacts));
                    }
                }
            }
        } else {

            // With no roles at all, the spinner itself is hidden as well as the list and the save
            // button.
            noRecordsTV.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            userRoleSpinner.setVisibility(View.GONE);
            user_saveBtn.setVisibility(View.GONE);
        }
    }
}
