/*
 * Lists the checklists a user can start an inspection from, optionally behind a one-time splash
 * screen. On view creation it reads arguments and preferences, wires the click handlers, and then
 * either shows the splash or loads checklists straight away. Loading goes through the web service
 * when a network is available and through the local database otherwise; both paths end in
 * setAdapter. setAdapter filters by product or by the entity's menus into lstChecklist. Tapping a
 * row then opens a selection dialog and launches a new inspection with the chosen object and
 * checklist.
 */
package com.drameno.proinspector.Enterprise.Checklist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.NewInspectionActivity;
import com.drameno.proinspector.Enterprise.Inspection.CreateInspection.ObjectChecklistSelectionDialog;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads its inputs from the fragment arguments (RequestCode, TabPos, ProductID, EntityId), so
 * callers pass them through setArguments.
 */
public class ChecklistFragment extends Fragment {

    public RecyclerView recyclerView;
    public TextView noRecordsText;
    public CardView createChecklistCard;
    public RelativeLayout splashLayout, contentLayout;
    public CardView continueCard;
    public CheckBox dontShowCheckBox;
    public TextView titleText, continueText;
    public InspectionWebServices webServices;
    public ChecklistAdapter adapter;
    private Context context;

    public InspectionSQLAdapter inspectionSQLAdapter;
    public CommonSQLAdapter commonSQLAdapter;
    public String loadingMessage, entityId;
    public SharedPreferences preferences;
    /**
     * A value of 0 means no product filter; setAdapter then falls back to filtering by the
     * entity's menus.
     */
    private long productId = 0;
    /**
     * The same list instance is handed to the adapter and read by the row click handler, so a tap
     * position indexes directly into it.
     */
    private List<Checklist> lstChecklist = new ArrayList<>();
    /**
     * Neither value is used here; both are forwarded unchanged to NewInspectionActivity.
     */
    public int requestCode, tabPosition;
    private StringConstants stringConstants;

    public ChecklistFragment() {
    }

    public static ChecklistFragment newInstance() {
        return new ChecklistFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_checklist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.checklistRV);
        noRecordsText = view.findViewById(R.id.noRecordsTV);
        createChecklistCard = view.findViewById(R.id.createChecklistCV);
        splashLayout = view.findViewById(R.id.layoutLL);
        continueCard = view.findViewById(R.id.continueCV);
        contentLayout = view.findViewById(R.id.relativeRL);
        dontShowCheckBox = view.findViewById(R.id.checkDontShow);
        titleText = view.findViewById(R.id.name);
        TextView desText = view.findViewById(R.id.subTitTV);
        continueText = view.findViewById(R.id.continueTV);
        stringConstants = new StringConstants();
        context = getActivity();

        Bundle arguments = getArguments();
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        // Holds the splash preference read and written further down.
        preferences = getActivity().getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);

        // Without arguments the numeric inputs stay 0 and entityId stays null.
        if (arguments != null) {
            requestCode = arguments.getInt("RequestCode", 0);
            tabPosition = arguments.getInt("TabPos", 0);
            productId = arguments.getLong("ProductID", 0);
            entityId = arguments.getString("EntityId");
        }

        webServices = new InspectionWebServices(getActivity());
        adapter = new ChecklistAdapter();

        // Uses the translated loading text when one exists and falls back to the bundled string
        // resource when the translation is empty.
        loadingMessage = BaseFunction.translateMessages(getActivity(), "SC000_msg_Loading");
        if (loadingMessage.isEmpty()) {
            loadingMessage = getResources().getString(R.string.SC010_lbl_Loading);
        }

        BaseFunction.translateTextView(context, titleText, "SC015_lbl_ChecklistTitle");
        BaseFunction.translateTextView(context, null, "SC015_lbl_SignInWebPortal");
        BaseFunction.translateTextView(context, null, "SC015_lbl_CreateOwnChecklist");
        BaseFunction.translateTextView(context, noRecordsText, "SC000_msg_NoRecordsFound");
        BaseFunction.translateTextView(context, continueText, "SC015_btn_Continue");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Opens the web portal in a browser by turning the stored service URL into a portal URL.
        createChecklistCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String domain = CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL);
                // The URL is lowercased before matching, so all the patterns below are written in
                // lowercase.
                String url = domain.toLowerCase();
                // This default result is kept only when none of the branches below match.
                domain = url.replace("wcf/proinspectorjson.svc/", "V4");
                // The more specific markers are tested before the plain "wcf" check, because
                // "wcf-lite", "v3-wcf" and "v4-wcf" all contain "wcf" and would otherwise take the
                // generic branch. Each branch also handles a doubled slash before the service file
                // name.
                if (url.contains("wcf-lite")) {
                    domain = url.replace("wcf-lite/proinspectorjson.svc/", "V4-Lite");
                    domain = domain.replace("wcf-lite//proinspectorjson.svc/", "V4-Lite");
                } else if (url.contains("v3-wcf")) {
                    domain = url.replace("v3-wcf/proinspectorjson.svc/", "v3");
                } else if (url.toLowerCase().contains("v4-wcf")) {
                    domain = url.replace("v4-wcf//proinspectorjson.svc/", "V4");
                    domain = domain.replace("v4-wcf/proinspectorjson.svc/", "V4");
                } else if (url.contains("wcf")) {
                    domain = url.replace("wcf/proinspectorjson.svc/", "V4");
                    domain = domain.replace("wcf//proinspectorjson.svc/", "V4");
                }
                // Hands the derived URL to whatever app handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(domain)));
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Guards against taps that arrive while the list is empty.
                if (lstChecklist.size() > 0) {
                    Checklist checklist = lstChecklist.get(position);
                    // The connectivity state is captured at tap time and passed on as IsOnline.
                    boolean isOnline = BaseFunction.checkNetworkConnection(context);
                    ObjectChecklistSelectionDialog dialog = ObjectChecklistSelectionDialog.newInstance(getActivity());
                    // productId is narrowed to int for the dialog; the checklist is preselected
                    // and the object list starts empty.
                    dialog.setObjectChecklistDetails((int) productId, 0,
                            checklist.getChecklistId(), "", checklist.getChecklistName(), new ArrayList<>());
                    dialog.setCancelable(false);
                    dialog.setCallBack(new ObjectChecklistSelectionDialog.ObjectChecklistCommunicator() {
                        @Override
                        public void onSuccess(int objectID, int checklistId, String objectName, String checklistName,
                                              List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList) {
                            // Closes the dialog before leaving for the inspection screen.
                            dialog.dismiss();

                            Intent intent = new Intent(getActivity(), NewInspectionActivity.class);
                            intent.putExtra("ChecklistId", checklistId);
                            intent.putExtra("ObjectID", objectID);
                            intent.putExtra("checklistName", checklistName);
                            intent.putExtra("ObjectName", objectName);
                            // The cast lets the selected objects be sent as a parcelable list
                            // extra.
                            intent.putParcelableArrayListExtra("selectedWbsList", (ArrayList) selectedWBSList);
                            // The product sent on is the tapped checklist's own product, not the
                            // fragment's productId argument, so it is still set when no product
                            // filter applied.
                            intent.putExtra("ProductID", Long.valueOf(checklist.getProductId()));
                            intent.putExtra("IsOnline", isOnline);
                            intent.putExtra("RequestCode", requestCode);
                            intent.putExtra("TabPos", tabPosition);

                            // Uses request code 100 and a right-to-left slide transition.
                            startActivityForResult(intent, 100);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });

                    dialog.show(getActivity().getSupportFragmentManager(), "ObjectChecklistSelectionDialog");
                }
            }

            @Override
            public void onLongClick(View view, int position, boolean isDoubleClick) {
            }
        }));

        // Continue hides the splash, loads the checklists, and stores whether the splash should
        // appear next time.
        continueCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splashLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                getUserChecklist();
                // The preference is stored as the strings "True"/"False" rather than as a boolean.
                if (dontShowCheckBox.isChecked()) {
                    preferences.edit().putString("ShowChecklistSplash", "False").apply();
                } else {
                    preferences.edit().putString("ShowChecklistSplash", "True").apply();
                }
            }
        });

        // An empty listener makes the splash clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        splashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The default "True" means the splash is shown until the user ticks the checkbox and
        // presses Continue.
        String checklistSplash = preferences.getString("ShowChecklistSplash", "True");
        // The comparison ignores case, so any casing of "true" shows the splash.
        if (checklistSplash.toLowerCase().equals("true")) {
            contentLayout.setVisibility(View.GONE);
            splashLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            splashLayout.setVisibility(View.GONE);
        }

        // When the splash is visible, loading waits for the Continue button instead.
        if (splashLayout.getVisibility() == View.GONE) {
            getUserChecklist();
        }
    }

    /**
     * Chooses the source of checklists by connectivity; both sources feed setAdapter.
     */
    private void getUserChecklist() {
        if (BaseFunction.checkNetworkConnection(context)) {
            // Only onChecklistRetrieved is acted on; every other callback of the shared
            // communicator interface is left empty.
            webServices.getUserChecklist(MainActivity.ENTERPRISE_ID, MainActivity.ACTIVE_USER_ID, loadingMessage, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> lstchecklistConfigurationList, int request) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levels, int inspectionId, int request) {

                }

                @Override
                public void onContactRetrieve() {

                }

                @Override
                public void onCreateInspectionSucess(String inspectionId) {

                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String checklistSyncTableValue) {

                }

                @Override
                public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> lstInspectionActivity, int request) {

                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String distanceAndDurationTime) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> lstChecklist4Product) {
                    setAdapter(lstChecklist4Product);
                }


                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> lstWorkFlow) {

                }


                @Override
                public void onActivityRetrieved(List<Phase> phases) {

                }

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> lstWorkflowExecutionDetails) {

                }

                @Override
                public void onCommentsRetrieved(List<Comments> lstComments) {

                }

                @Override
                public void onCheckList(List<Checklist> lstChecklist4Entity) {
                }

                @Override
                public void onMyTaskListReturned(List<MyTask> lstTasklist, int taskcount) {
                }
            });
        } else {
            // Offline, the local database is queried by productId, which may be 0 when no product
            // argument was given.
            List<Checklist> lstChecklist = inspectionSQLAdapter.getChecklist(productId);
            setAdapter(lstChecklist);
        }
    }

    /**
     * Rebuilds lstChecklist from the given list and switches between the list view and the
     * no-records text. When productId is set, every checklist of that product is kept. Otherwise
     * each menu of the entity contributes at most the first checklist with a matching product. For
     * example, with menu products [5, 7] and checklist products [5, 5, 9], only the first
     * product-5 checklist is kept.
     */
    private void setAdapter(List<Checklist> lstChecklist4Product) {
        // Clearing in place also empties the list the adapter already holds, so the adapter is
        // re-attached below whenever matches exist.
        lstChecklist.clear();
        if (lstChecklist4Product.size() > 0) {
            if (productId > 0) {
                for (Checklist checklist : lstChecklist4Product) {
                    if (checklist.getProductId() == productId) {
                        lstChecklist.add(checklist);
                    }
                }
            } else {
                // entityId comes from the arguments and may be null if none were supplied.
                List<MenuList> lstMainMenu = commonSQLAdapter.getMenus(entityId);
                for (int i = 0; i < lstMainMenu.size(); i++) {
                    for (int j = 0; j < lstChecklist4Product.size(); j++) {
                        if (lstChecklist4Product.get(j).getProductId() == lstMainMenu.get(i).getProductId()) {
                            lstChecklist.add(lstChecklist4Product.get(j));
                            // Stops after the first match, so a menu never adds more than one
                            // checklist.
                            break;
                        }
                    }
                }
            }
            // A non-empty input can still filter down to nothing, which shows the no-records text
            // as well.
            if (lstChecklist.size() > 0) {
                adapter.setChecklists(lstChecklist);
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
                noRecordsText.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                noRecordsText.setVisibility(View.VISIBLE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            noRecordsText.setVisibility(View.VISIBLE);
        }
    }
}
