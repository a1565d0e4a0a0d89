/*
 * Shows a dialog for choosing a user to allocate, drawing on the contacts and users stored locally
 * for one entity. onActivityCreated reads the entity, product, selected value and popup type from
 * the arguments and shows a progress spinner. It then either builds the pager at once from the
 * database, or first asks InspectionWebServices.saveContacts to fetch contacts and builds the
 * pager once enough onContactRetrieve callbacks arrive. setAdapter reloads both lists and,
 * depending on the popup type, gives AllocatedUserViewPageAdapter either two tabs or a single
 * page. The page fragments call back through AllocatedUserCommunicator, and sendUser forwards the
 * choice to the SelectAllocatedUserCommunicator given to setCallBack, then closes the dialog.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.tabs.SlidingTabLayout;

import java.util.List;

public class AllocatedToDialog extends DialogFragment implements AllocatedToRecyclerAdapter.SingleClickListener, AllocatedUserViewPageAdapter.AllocatedUserCommunicator {
    private ProgressDialog progressDialog;
    private SelectAllocatedUserCommunicator communicator;
    private AllocatedUserViewPageAdapter allocatedUserViewPageAdapter;
    /**
     * Value compared with each user's getValue() to pick the opening tab, and passed to every
     * page; 0 always opens the first tab.
     */
    private int contactName;
    private ViewPager viewPager;
    private long entityId;
    /**
     * Counts contact retrievals; the adapter is set up once more than one has arrived.
     */
    private int adap = 0;
    /**
     * Page count given to the pager adapter: 2 for type "IE" and 1 for "IO" and "EO". unCheckUser
     * relies on it to tell which layout is shown.
     */
    private int size = 0;
    /**
     * Type argument. Only "IE", "IO" and "EO" are handled; any other value leaves the pager
     * without an adapter, although setAdapter still closes the spinner.
     */
    private String popupType = "";
    private Context context;
    private InspectionSQLAdapter sqlAdapter;
    private List<ObjectContacts> objectContactsList;
    private List<ObjectContacts> objectContactsUserList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.allocatedto_select_dialog, container, false);
        // requestFeature must run before the dialog's content is set, which DialogFragment does
        // after this view is returned.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return parentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewPager = (ViewPager) getView().findViewById(R.id.allocatedSelectDialog_ViewPager);
        context = getContext();
        Bundle extras = getArguments();
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        final InspectionWebServices inspectionWebServices = new InspectionWebServices(context);
        final TextView titleTV = (TextView) getView().findViewById(R.id.allocateToDialog_headingTV);
        BaseFunction.translateTextView(context, titleTV, "SC012_lbl_SelectUsers");
        long productId;
        entityId = extras.getLong("EntityId");
        productId = extras.getLong("ProductID");
        // Number arguments that are missing read as 0, and a missing type reads as the empty
        // string.
        contactName = extras.getInt("Name");
        this.popupType = extras.getString("Type", "");

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // These lists are loaded here only to decide whether a fetch is needed; setAdapter reads
        // them again.
        objectContactsList = sqlAdapter.getContactsByObjectID(entityId);
        objectContactsUserList = sqlAdapter.getUsersByObjectID(entityId);
        String loadingKey = "SC000_msg_Loading";
        String translatedLoadingText = BaseFunction.translateMessages(context, loadingKey);
        // Falls back to the bundled string resource when no translation is stored for the key.
        if (translatedLoadingText.isEmpty()) {
            translatedLoadingText = getResources().getString(R.string.SC010_lbl_Loading);
        }
        progressDialog.setMessage(translatedLoadingText);
        progressDialog.show();
        // Fetches from the web service when either query returns null or both lists are empty.
        // Otherwise the stored data is shown at once, and setAdapter closes the spinner.
        if (objectContactsList == null || objectContactsUserList == null || (objectContactsList.size() == 0 && objectContactsUserList.size() == 0)) {
            // Of the many callback methods in this interface, only onContactRetrieve does anything
            // here.
            inspectionWebServices.saveContacts(entityId, productId, true, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onCreateInspectionSucess(String inspectionLocalId) {

                }

                @Override
                public void onInspectionListReturned(final List<Inspection> inspectionList, final List<InspectionActivityLists> inspectionActs, final int inspectionCount) {

                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(final List<Inspection> inspectionLists, final String alert) {

                }

                @Override
                public void onInspectionDetailSuccess(final List<WorkflowExecutionDetails> workflowExecutionDetailsList) {

                }

                @Override
                public void onCommentsRetrieved(final List<Comments> commentsList) {

                }

                @Override
                public void onChecklistConfigurationListReturned(final List<Levels> challenges, final int inspectionLocalId) {

                }

                @Override
                public void onContactRetrieve() {
                    adap++;
                    // The first callback only counts. Every later one, while the view still
                    // exists, calls setAdapter, which rebuilds the pager from the database each time.
                    if (adap > 1 && getView() != null) {
                        setAdapter();
                    }
                }

                @Override
                public void onGetChecklistSyncTableValueReturned(final String value) {

                }

                @Override
                public void onMyTaskListReturned(final List<MyTask> myTaskList, final int myTaskCount) {

                }

                @Override
                public void onActivityRetrieved(final List<Phase> phaseList) {

                }

                @Override
                public void onCheckList(final List<Checklist> checklistList) {

                }

                @Override
                public void onWorkFlowRetrieved(final List<WorkFlow> workFlowList) {

                }

                @Override
                public void onChecklistRetrieved(final List<Checklist> checklistList) {

                }

                @Override
                public void onChecklistConfigurationListReturned(final List<Levels> challenges, final int inspectionLocalId, final int flag) {

                }
            });
        } else {
            setAdapter();
        }
        ImageButton closeIB = (ImageButton) getView().findViewById(R.id.allocateToDialog_closeIB);
        closeIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The spinner is cancelled here as well, because setAdapter may not have run yet
                // if the fetch is still in progress.
                progressDialog.cancel();
                dismiss();
            }
        });
    }

    /**
     * Needs the view to exist, since it looks up the tab strip. It closes the spinner, rereads
     * both lists so that data saved by the fetch is used, and builds a new pager adapter on each
     * call.
     */
    private void setAdapter() {
        SlidingTabLayout mSlidingTab = (SlidingTabLayout) getView().findViewById(R.id.allocatedSelectDialog_SlidingTab);
        progressDialog.dismiss();
        objectContactsList = sqlAdapter.getContactsByObjectID(entityId);
        objectContactsUserList = sqlAdapter.getUsersByObjectID(entityId);
        if (popupType.equals("IE")) {
            mSlidingTab.setVisibility(View.VISIBLE);
            size = 2;
            allocatedUserViewPageAdapter = new AllocatedUserViewPageAdapter(getChildFragmentManager(), context, objectContactsList,
                    objectContactsUserList, contactName, size, entityId);
            viewPager.setAdapter(allocatedUserViewPageAdapter);
            // Opens page 1 only when a nonzero contactName matches a user's getValue(). For
            // example, contactName 42 and a user with value 42 selects page 1. When a non-empty
            // list has no match, no page is set here.
            if (contactName != 0) {
                if (objectContactsUserList != null) {
                    if (objectContactsUserList.size() > 0) {
                        for (int index = 0; index < objectContactsUserList.size(); index++) {
                            if (objectContactsUserList.get(index).getValue() == contactName) {
                                viewPager.setCurrentItem(1);
                                break;
                            }
                        }
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                } else {
                    viewPager.setCurrentItem(0);
                }
            } else {
                viewPager.setCurrentItem(0);
            }
            mSlidingTab.setDistributeEvenly(true);
            mSlidingTab.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            mSlidingTab.setSelectedIndicatorColors(getResources().getColor(R.color.colorAccent));
            mSlidingTab.setViewPager(viewPager);
        } else {
            if (popupType.equals("IO")) {
                // Single-page modes hide the tabs. Passing null for one list makes the pager
                // adapter show only the other list, at position 0.
                mSlidingTab.setVisibility(View.GONE);
                size = 1;
                allocatedUserViewPageAdapter = new AllocatedUserViewPageAdapter(getChildFragmentManager(), context, null, objectContactsUserList,
                        contactName, size, entityId);
                viewPager.setAdapter(allocatedUserViewPageAdapter);
            } else {
                if (popupType.equals("EO")) {
                    mSlidingTab.setVisibility(View.GONE);
                    size = 1;
                    allocatedUserViewPageAdapter = new AllocatedUserViewPageAdapter(getChildFragmentManager(), context, objectContactsList,
                            null, contactName, size, entityId);
                    viewPager.setAdapter(allocatedUserViewPageAdapter);
                }
            }
        }
    }

    @Override
    public void onStart() {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Sizes the window to full width and to the height of its content each time the dialog
        // starts.
        getDialog().getWindow().setLayout(width, height);
        super.onStart();
    }

    public interface SelectAllocatedUserCommunicator {
        void onUserSelected(ObjectContacts objectContacts, int position);
    }

    /**
     * Must be called before any user is sent, because sendUser uses the communicator without a
     * null check.
     */
    public void setCallBack(SelectAllocatedUserCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * onActivityCreated overwrites this with the "Name" argument (0 if absent), so a value set
     * here lasts only if it is set after that call.
     */
    public void setContact(int contact) {
        this.contactName = contact;
    }

    @Override
    public void onItemClickListener(int position, View view) {

    }

    @Override
    public void sendUser(ObjectContacts objectContacts) {
        // Passes along the index of the page the choice came from, which is 0 or 1 in two-tab
        // mode.
        communicator.onUserSelected(objectContacts, viewPager.getCurrentItem());
        dismiss();
    }

    @Override
    public void unCheckStoreUser() {
        // Unlike unCheckUser, this has no null check, so page 0 must be live when it is called.
        StoreUserFragment storeUserFragment = (StoreUserFragment) allocatedUserViewPageAdapter.getFragment(0);
        storeUserFragment.unCheckData();
    }

    @Override
    public void unCheckUser() {
        // With one page, page 0 is cleared as a UserFragment; with two, page 1 is cleared as a
        // StoreUserFragment. A page that was never instantiated or has already been collected
        // comes back as null and is skipped.
        if (size == 1) {
            UserFragment userFragment = (UserFragment) allocatedUserViewPageAdapter.getFragment(0);
            if (userFragment != null) {
                userFragment.unCheckData();
            }
        } else {
            StoreUserFragment storeUserFragment = (StoreUserFragment) allocatedUserViewPageAdapter.getFragment(1);
            if (storeUserFragment != null) {
                storeUserFragment.unCheckData();
            }
        }
    }

}
