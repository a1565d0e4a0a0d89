/*
 * Shows a list of contacts in which one can be marked, and reports the marked contact to its
 * parent fragment. The parent must implement AllocatedUserCommunicator. The contact list, a
 * preselected value and a page count come from the fragment arguments. Clicking a row selects or
 * deselects a contact; when the page count is above one, each click also calls the parent's
 * unCheckUser. The save button sends the marked contact, and unCheckData lets the parent clear the
 * selection from outside.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SimpleDividerItemDecoration;
import com.drameno.proinspector.StringConstants;

import java.util.List;

public class StoreUserFragment extends Fragment implements AllocatedToRecyclerAdapter.SingleClickListener {

    private AllocatedToRecyclerAdapter allocatedToRecyclerAdapter;
    private LinearLayoutManager layoutManager;
    private Context context;
    private RecyclerView recyclerView;
    private List<com.drameno.proinspector.Enterprise.Object.ObjectContacts> objectContactsList;
    private AllocatedUserViewPageAdapter.AllocatedUserCommunicator allocatedUserCommunicator;
    private int size;
    private ObjectContacts objContacts;

    /**
     * These static accessors read the fields of the given fragment instance; the save handler uses
     * them to fetch the current selection and listener.
     */
    public static ObjectContacts getObjContacts(StoreUserFragment storeUserFragment) {
        return storeUserFragment.objContacts;
    }

    public static AllocatedUserViewPageAdapter.AllocatedUserCommunicator getAllocatedUserCommunicator(StoreUserFragment storeUserFragment) {
        return storeUserFragment.allocatedUserCommunicator;
    }

    /*set listener */
    private void onAttachToParentFragment(Fragment fragment)
    {
        if(fragment!=null) {
            // The parent fragment must implement AllocatedUserCommunicator, or this cast throws
            // ClassCastException; with no parent, the listener stays null.
            allocatedUserCommunicator = (AllocatedUserViewPageAdapter.AllocatedUserCommunicator) fragment;
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView storeUser_NoRecordsFoundTV = (TextView) getView().findViewById(R.id.storeUser_NoRecordsFoundTV);
        Button storeUser_saveBtn = (Button) getView().findViewById(R.id.storeUser_saveBtn);
        recyclerView = (RecyclerView) getView().findViewById(R.id.storeUser_allocatedToRecycler);
        context = getContext();
        new StringConstants();
        Bundle bundle = this.getArguments();
        layoutManager = new LinearLayoutManager(context);
        BaseFunction.translateTextView(context, storeUser_NoRecordsFoundTV, "SC000_msg_NoRecordsFound");

        onAttachToParentFragment(getParentFragment());
        objectContactsList =bundle.getParcelableArrayList("ObjectContactsList");
        // This value is compared with each contact's getValue(); zero means no preselection and
        // leaves the checked flags as they arrived.
        int position=bundle.getInt("Name");
        size=bundle.getInt("FragmentsSize");

        if(objectContactsList.size()>0) {
            storeUser_NoRecordsFoundTV.setVisibility(View.GONE);
            storeUser_saveBtn.setVisibility(View.VISIBLE);
            if (position != 0) {
                // Example: with value 42 and contacts whose values are 10, 42 and 7, only the
                // second is checked and becomes objContacts. If several contacts match, all are
                // checked and the last one is kept.
                for (int i = 0; i < objectContactsList.size(); i++) {
                    if (objectContactsList.get(i).getValue() == position) {
                        objectContactsList.get(i).setChecked(true);
                        objContacts=objectContactsList.get(i);
                    } else {
                        objectContactsList.get(i).setChecked(false);
                    }
                }
            }


            allocatedToRecyclerAdapter = new AllocatedToRecyclerAdapter(objectContactsList, context);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(allocatedToRecyclerAdapter);
            allocatedToRecyclerAdapter.setSClickListener(this);
        }
        else{
            // An empty list hides the list and the save button, so no clicks or saves can happen
            // and the adapter stays unset.
            recyclerView.setVisibility(View.GONE);
            storeUser_NoRecordsFoundTV.setVisibility(View.VISIBLE);
            storeUser_saveBtn.setVisibility(View.GONE);
        }

        storeUser_saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                objContacts=getObjContacts(StoreUserFragment.this);
                allocatedUserCommunicator=getAllocatedUserCommunicator(StoreUserFragment.this);
                // Sends the marked contact, which is null when nothing is selected or the
                // selection was cleared.
                allocatedUserCommunicator.sendUser(objContacts);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.store_user_fragment,container,false);
        return view;


    }

    @Override
    public void onItemClickListener(int position, View view) {
        // The adapter is told first so its rows reflect the click; the fragment then tracks the
        // selection in objContacts.
        allocatedToRecyclerAdapter.selectItem(position);

        if (position >= 0 && position < objectContactsList.size()) {
            // This is a reference comparison. Clicking the contact already held deselects it and
            // tells the parent through unCheckStoreUser; any other row becomes the selection.
            if (objContacts == objectContactsList.get(position)) {
                objContacts = null;
                allocatedUserCommunicator.unCheckStoreUser();
            } else {
                objContacts = objectContactsList.get(position);
            }
        }

        // size is the page count from the arguments; with a single page, the parent is not
        // notified.
        if(size>1){

            allocatedUserCommunicator.unCheckUser();

        }
    }

    /**
     * The parent calls this to clear the selection. It needs onActivityCreated to have run, since
     * it reuses recyclerView, layoutManager and context.
     */
    public void unCheckData(){

        objContacts=null;

      for(ObjectContacts obj:objectContactsList){
            obj.setChecked(false);
        }

        // A new adapter is built so every row redraws unchecked.
        allocatedToRecyclerAdapter = new AllocatedToRecyclerAdapter(objectContactsList, context);
                    recyclerView.setVisibility(View.VISIBLE);
                    // The divider is added only when none exists, so repeated calls do not stack
                    // dividers.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
                    }
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(allocatedToRecyclerAdapter);




    }
}
