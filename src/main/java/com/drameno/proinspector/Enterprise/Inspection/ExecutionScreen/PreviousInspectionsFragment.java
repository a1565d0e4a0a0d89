/*
 * Shows a list of earlier inspection reports and lets the user narrow it by product and checklist,
 * then opens a chosen report inside an in-app WebView. The starting list, the product, checklist
 * and schedule ids and the names all arrive in an Intent stored under the "intent" argument. The
 * filter chips, the two filter buttons and a bottom-sheet dialog each call
 * InspectionWebServices.GetAllPreviousInspectionsReport and then swap in a new adapter. The
 * fragment-wide fields previousInspections, selectedProductId and selectedChecklistId carry the
 * current list and filter between those handlers. onCreateView must store the root view before
 * onActivityCreated looks up child views. In the sheet, getProductDetails fills the product
 * spinner, and picking a product fills the checklist spinner through getChecklistDetails.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CommonSQLAdapter;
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
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.lookup.model.Lookup;
import com.drameno.proinspector.utils.Api26Helper;
import com.drameno.proinspector.utils.InspectionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A Fragment whose close and expand actions are reported to its host only when a
 * PreviousInspCommunicator was given. Report clicks from the list rows are always handled here by
 * onClickReport.
 */
public class PreviousInspectionsFragment extends Fragment {
    /**
     * This constructor leaves communicator null. The Android framework re-creates fragments
     * through the no-argument constructor, so every communicator call in this class first checks
     * for null.
     */
    public PreviousInspectionsFragment() {
    }

    /**
     * Keeps the host's callback. Only onClickClose and onClickExpand are ever called on it, from
     * the menu and the expand icon.
     */
    public PreviousInspectionsFragment(PreviousInspCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Root of the inflated layout. onActivityCreated and onClickReport look up their views through
     * it, so it must be set in onCreateView first.
     */
    private View view;
    private Toolbar toolbar;
    public CardView productCloseCard;
    public CardView checklistCloseCard;
    public TextView productFilterText;
    public TextView checklistFilterText;

    public ImageButton productFilterButton;
    public ImageButton checklistFilterButton;

    /**
     * productId, scheduleId and checklistId are read from the Intent once. They act as defaults
     * when a chip is cleared and the other filter has not been chosen yet.
     */
    public long productId;
    public long scheduleId;
    public String productName;

    public String checklistName;

    public int checklistId;
    /**
     * Stays null until a filter action sets it. It is always passed through Integer.parseInt
     * before a fetch, so it must hold a decimal integer. Clearing the product chip stores "0", and
     * the spinner prompt also maps to "0".
     */
    public String selectedProductId;
    public ImageView backIcon,expandIcon;
    public  TextView webViewNameText;


    /**
     * Starts at 0 as an int field. It is set from checklistIds by the checklist spinner, from
     * checklistId when the product chip is cleared, and back to 0 when the checklist chip is
     * cleared.
     */
    public int selectedChecklistId;
    public TextView noRecordsText;
    private boolean isSpinnerInitial = true;

    /**
     * Shares its indices with ProductspinnerArrayID. Index 0 holds the "select product" prompt,
     * and the product names follow.
     */
    private List<String> spinnerArrayproductName = new ArrayList<String>();
    /**
     * Checklist ids that line up by index with spinnerArrayChecklistName. Index 0 holds the
     * placeholder 0 for the prompt, so a spinner position can be used directly as an index here.
     */
    public final ArrayList checklistIds = new ArrayList();

    private List<String> spinnerArrayChecklistName = new ArrayList<String>();
    /**
     * Product ids that line up by index with spinnerArrayproductName. Index 0 holds 0L for the
     * prompt row.
     */
    private List<Long> ProductspinnerArrayID = new ArrayList<Long>();

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    public Button proceedButton,backButton;

    private Spinner checklistSpinSP,ProductSpinSP;
    private InspectionWebServices inspectionWebServices;
    private EntityWebServices entityWebServices;
    public CommonSQLAdapter commonSQLAdapter;
    /**
     * Copy of the rows the current adapter shows. onClickReport reads inspection codes from it by
     * row index, so it is replaced each time a fetch returns a non-null list.
     */
    public ArrayList previousInspections = new ArrayList();
    private Context mContext;
    public TextView checklistFilterTextView,productFilterTextView;
    public ImageView productCloseIcon,checklistCloseIcon;
    private Menu menus;
    /**
     * Filled from commonSQLAdapter.getMenus in onActivityCreated. filterProductList casts each
     * element to MenuList.
     */
    public List menuList=new ArrayList();
    /**
     * Shared by the expand icon and the expand menu item. Both flip it, and both use it to choose
     * between the zoom-in and zoom-out icons, so the two controls stay in step.
     */
    private boolean expand=false;
    private StringConstants stringConstants;
    private PreviousInspCommunicator communicator;
    /**
     * Translated labels kept in fields because the chip texts set in later callbacks reuse them.
     */
    public String checklistLabel, productLabel;
    /**
     * Two panels that swap visibility: the list panel, and the panel holding the report WebView
     * with its title, back and expand icons.
     */
    private LinearLayout previousInspList, previousInspWebview;
    private ProgressDialog progressDialog;

    /**
     * Callback contract. The list adapter calls onViewReportClicked with a report URL and its row
     * index. onClickClose and onClickExpand go to the hosting code.
     */
    public interface PreviousInspCommunicator {
        void onViewReportClicked(String stringUrl, int index);
        void onClickClose();
        void onClickExpand(boolean status);
    }
    /**
     * Inflates the layout and keeps the root in view for later lookups.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.previous_inspections, container, false);
        // Without this call the options menu callbacks below would not run for this fragment.
        setHasOptionsMenu(true);
        return view;
    }
    /**
     * Wires up the screen once the host activity exists. It looks up views, reads the Intent
     * extras, shows the first list, sets up the toolbar and chips, and attaches the chip, back and
     * expand listeners. It relies on view having been set by onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();
        // The arguments must carry an Intent under "intent". A missing bundle or a missing intent
        // makes the reads below throw a NullPointerException.
        Bundle bundle = getArguments();
        inspectionWebServices = new InspectionWebServices(mContext);
        entityWebServices = new EntityWebServices(mContext);
        commonSQLAdapter = CommonSQLAdapter.getInstance(mContext);
        stringConstants = new StringConstants();
        productFilterButton = view.findViewById(R.id.productFilterIB);
        checklistFilterButton = view.findViewById(R.id.checklistFilterIB);
        productCloseCard = (CardView) view.findViewById(R.id.closeCV1);
        checklistCloseCard = (CardView) view.findViewById(R.id.closeCV2);
        noRecordsText = (TextView) view.findViewById(R.id.NoRecordsFoundTV);
        productFilterText = (TextView) view.findViewById(R.id.PIRProductfilter);
        checklistFilterText = (TextView) view.findViewById(R.id.PIRChecklistfilter);
        previousInspList = (LinearLayout) view.findViewById(R.id.previousInspList);
        previousInspWebview = (LinearLayout) view.findViewById(R.id.previousInspWebview);
        expandIcon = (ImageView) view.findViewById(R.id.expand_IV);
        backIcon = (ImageView) view.findViewById(R.id.back_IV);
        webViewNameText = (TextView) view.findViewById(R.id.webViewName_TV);

        Intent intent = bundle.getParcelable("intent");
        // Can be null if the extra is absent. The adapter receives whatever value this is, and the
        // empty-state check further down tolerates null.
        previousInspections = intent.getParcelableArrayListExtra("PIRlist");
        // Missing extras fall back to 0 for the numbers and to null for the strings. A null name
        // hides its chip below.
        productId = intent.getLongExtra("ProductID", 0);
        int entityId = intent.getIntExtra("EntityId", 0);
        checklistName = intent.getStringExtra("checklistName");
        productName = intent.getStringExtra("ProductName");
        scheduleId = intent.getLongExtra("ScheduleId", 0);
        checklistId = intent.getIntExtra("ChecklistId", 0);
        String objectName = intent.getStringExtra("ObjectName");

        recyclerView = (RecyclerView) view.findViewById(R.id.previousInspectionRV);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mContext);

        // Menu entries stored under the key "-1". They later decide which lookup products appear
        // in the filter spinner.
        menuList = commonSQLAdapter.getMenus(String.valueOf(-1));
        // The row communicator sends report clicks to onClickReport. Its close and expand methods
        // do nothing, because those events come from this fragment's own menu and icon instead.
        adapter = new PreviousInspectionsFragmentAdapter(previousInspections, getActivity().getSupportFragmentManager(),new PreviousInspCommunicator() {
            @Override
            public void onViewReportClicked(String stringUrl, int index) {
                onClickReport(stringUrl, index);
            }

            @Override
            public void onClickClose() {

            }

            @Override
            public void onClickExpand(boolean status) {

            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        // Alpha 20 out of 255 on the primary color gives roughly an 8% tint, so the chips get a
        // faint fill with a solid 4 px primary-colored stroke.
        int closeCoLo = ColorUtils.setAlphaComponent(getResources().getColor(R.color.colorPrimary),20);
        // The same drawable object is set as the background of both chips, so both get this fill
        // and stroke.
        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_green);
        gradientDrawable.setColor(closeCoLo);
        gradientDrawable.setStroke(4,getResources().getColor(R.color.colorPrimary));
        productCloseCard.setBackground(gradientDrawable);
        checklistCloseCard.setBackground(gradientDrawable);

        // The cast assumes the host is an AppCompatActivity, because setSupportActionBar needs
        // one.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        toolbar = (Toolbar) view.findViewById(R.id.previousInspAppToolBar);
        // The fragment's toolbar becomes the activity's action bar. The up arrow is turned off,
        // and the title is set just below.
        activity.setSupportActionBar(toolbar);

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // translateMessages returns an empty string when no translation exists. In that case the
        // bundled string resource is used instead, and the same fallback pattern repeats
        // throughout this class.
        String previousInspectionLabel = BaseFunction.translateMessages(mContext, "SC029_lbl_PreviousInspection");
        if (previousInspectionLabel.isEmpty()) {
            previousInspectionLabel = mContext.getResources().getString(R.string.SC029_lbl_PreviousInspection);
        }
        BaseFunction.translateTextView(mContext, noRecordsText, "SC000_msg_NoRecordsFound");
        activity.getSupportActionBar().setTitle(previousInspectionLabel);

        // The "no records" label appears only for a non-null empty list. A null list leaves the
        // label as the layout defines it.
        if (previousInspections != null && previousInspections.size() == 0) {
            noRecordsText.setVisibility(View.VISIBLE);
        }

        // Labels are resolved once here and reused as chip prefixes, for example "Product : Pump
        // A".
        checklistLabel = BaseFunction.translateMessages(mContext, "SC029_lbl_Checklist");
        if (checklistLabel.isEmpty()) {
            checklistLabel = mContext.getResources().getString(R.string.SC008_lbl_Checklist);
        }

        productLabel = BaseFunction.translateMessages(mContext, "SC029_lbl_Product");
        if (productLabel.isEmpty()) {
            productLabel = mContext.getResources().getString(R.string.SC003_CA_Product);
        }

        // The chip shows only when the name has characters other than spaces. A name of "  " hides
        // it, just as null does.
        if (productName != null) {
            if (!productName.trim().isEmpty()) {
                productCloseCard.setVisibility(View.VISIBLE);
                productFilterText.setText(productLabel + " : " + productName);
            } else {
                productCloseCard.setVisibility(View.GONE);
            }
        } else {
            productCloseCard.setVisibility(View.GONE);
        }

        // Same rule as the product chip: the checklist chip shows only for a non-blank name.
        if (checklistName != null) {
            if (!checklistName.trim().isEmpty()) {
                checklistCloseCard.setVisibility(View.VISIBLE);
                checklistFilterText.setText(checklistLabel + " : " + checklistName);
            } else {
                checklistCloseCard.setVisibility(View.GONE);
            }
        } else {
            checklistCloseCard.setVisibility(View.GONE);
        }

        // Clearing the product chip drops the product filter but keeps any checklist filter, and
        // then fetches the list again with product "0".
        productFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the opening checklist over when nothing was picked in the sheet. For
                // example, with ChecklistId 12 and its chip still visible, selectedChecklistId
                // becomes 12, so the new fetch still filters by that checklist.
                if (selectedChecklistId == 0) {
                    if (checklistCloseCard.getVisibility() != View.GONE) {
                        selectedChecklistId = checklistId;
                    }
                }
                // Must be a parseable number, because Integer.parseInt reads it in the call below.
                selectedProductId = "0";

                productFilterText.setText("");
                productCloseCard.setVisibility(View.GONE);
                // scheduleId is narrowed from long to int by the cast, so values beyond the int
                // range wrap. The fixed booleans, the zeros and the page size are passed to the
                // service unchanged.
                inspectionWebServices.GetAllPreviousInspectionsReport(MainActivity.ACTIVE_USER_ID, Integer.parseInt(selectedProductId), (int) scheduleId, selectedChecklistId, true, true, 0, PageSizeConstants.MY_INSPECTIONS_LIST_SIZE, 0, new InspectionWebServices.GetAllPreviousInspectionsReportCommunicator() {
                    @Override
                    public void GetAllPreviousInspectionsReportList(List<PreviousInspectionsdata> previousInspectionsReportList) {

                        // A null response leaves the current list, the adapter and the label
                        // untouched.
                        if (previousInspectionsReportList != null) {
                            // Copied so that onClickReport's index lookups match the rows of the
                            // adapter built just below.
                            previousInspections = new ArrayList(previousInspectionsReportList);
                            if (previousInspectionsReportList.size() == 0) {
                                noRecordsText.setVisibility(View.VISIBLE);
                                // A new adapter is built even for an empty list, so the old rows
                                // disappear. The "no records" label and a toast explain the blank
                                // list.
                                adapter = new PreviousInspectionsFragmentAdapter(previousInspectionsReportList, getActivity().getSupportFragmentManager(),new PreviousInspCommunicator() {
                                    @Override
                                    public void onViewReportClicked(String stringUrl, int index) {
                                        onClickReport(stringUrl, index);
                                    }

                                    @Override
                                    public void onClickClose() {

                                    }

                                    @Override
                                    public void onClickExpand(boolean status) {

                                    }
                                });
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                // The new adapter has just been set, so this notification only
                                // asks for a redraw of the same data.
                                adapter.notifyDataSetChanged();
                                String mainText = BaseFunction.translateMessages(mContext, "SC000_msg_NoRecordsFound");
                                if (mainText.isEmpty()) {
                                    mainText = mContext.getResources().getString(R.string.SC000_msg_NoRecordsFound);
                                }
                                Toast.makeText(mContext, mainText, Toast.LENGTH_LONG).show();
                            } else {
                                // Rows are present, so the empty-state label is hidden before the
                                // new adapter takes over.
                                noRecordsText.setVisibility(View.GONE);
                                adapter = new PreviousInspectionsFragmentAdapter(previousInspectionsReportList, getActivity().getSupportFragmentManager(),new PreviousInspCommunicator() {
                                    @Override
                                    public void onViewReportClicked(String stringUrl, int index) {
                                        onClickReport(stringUrl, index);
                                    }

                                    @Override
                                    public void onClickClose() {

                                    }

                                    @Override
                                    public void onClickExpand(boolean status) {

                                    }
                                });
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                });
            }
        });

        // Goes back from the report panel to the list panel. The WebView keeps its loaded page
        // until another report is opened.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousInspList.setVisibility(View.VISIBLE);
                previousInspWebview.setVisibility(View.GONE);
            }
        });

        // Toggles the expanded state and tells the host, if there is one. It then updates only
        // this icon, not the menu item, which picks up the state the next time the menu is built.
        expandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand = !expand;
                if (communicator != null) {
                    communicator.onClickExpand(expand);
                }
                // Shows zoom-in while expanded and zoom-out otherwise. onCreateOptionsMenu and the
                // menu handler use the same mapping.
                if (expand) {
                    expandIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_zoom_in));
                } else {
                    expandIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_zoom_out));
                }
                // The white background tint is applied only on API 26 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    expandIcon.setBackgroundTintList(mContext.getColorStateList(R.color.white));
                }
            }
        });

        // Clearing the checklist chip drops the checklist filter but keeps the product filter, and
        // then fetches the list again with checklist 0.
        checklistFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works out the product when none was chosen yet. For example, with ProductID 5
                // and its chip still visible this gives "5". If the chip is hidden it gives "0".
                if (selectedProductId == null) {
                    if (productCloseCard.getVisibility() != View.GONE) {
                        selectedProductId = String.valueOf(productId);
                    } else {
                        selectedProductId = "0";
                    }
                }
                // Reset before the fetch, so this request goes out without a checklist filter.
                selectedChecklistId = 0;
                checklistFilterText.setText("");
                checklistCloseCard.setVisibility(View.GONE);
                inspectionWebServices.GetAllPreviousInspectionsReport(MainActivity.ACTIVE_USER_ID, Integer.parseInt(selectedProductId), (int) scheduleId, selectedChecklistId, true, true, 0, PageSizeConstants.MY_INSPECTIONS_LIST_SIZE, 0, new InspectionWebServices.GetAllPreviousInspectionsReportCommunicator() {
                    @Override
                    public void GetAllPreviousInspectionsReportList(List<PreviousInspectionsdata> previousInspectionsReportList) {
                        if (previousInspectionsReportList != null) {
                            // Replaced before the adapter so that row indices and the lookups in
                            // onClickReport stay aligned.
                            previousInspections = new ArrayList(previousInspectionsReportList);
                            // An empty response shows the label, an empty adapter and a toast. A
                            // non-empty one hides the label.
                            if (previousInspectionsReportList.size() == 0) {
                                noRecordsText.setVisibility(View.VISIBLE);
                                adapter = new PreviousInspectionsFragmentAdapter(previousInspectionsReportList, getActivity().getSupportFragmentManager(),new PreviousInspCommunicator() {
                                    @Override
                                    public void onViewReportClicked(String stringUrl, int index) {
                                        onClickReport(stringUrl, index);
                                    }

                                    @Override
                                    public void onClickClose() {

                                    }

                                    @Override
                                    public void onClickExpand(boolean status) {

                                    }
                                });
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // The toast text here uses the SC029 message key, with its
                                // resource as the fallback.
                                String mainText = BaseFunction.translateMessages(mContext, "SC029_msg_NoRecordsFound");
                                if (mainText.isEmpty()) {
                                    mainText = mContext.getResources().getString(R.string.SC029_msg_NoRecordsFound);
                                }
                                Toast.makeText(mContext, mainText, Toast.LENGTH_LONG).show();
                            } else {
                                noRecordsText.setVisibility(View.GONE);
                                adapter = new PreviousInspectionsFragmentAdapter(previousInspectionsReportList, getActivity().getSupportFragmentManager(),new PreviousInspCommunicator() {
                                    @Override
                                    public void onViewReportClicked(String stringUrl, int index) {
                                        onClickReport(stringUrl, index);
                                    }

                                    @Override
                                    public void onClickClose() {

                                    }

                                    @Override
                                    public void onClickExpand(boolean status) {

                                    }
                                });
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens a report in the WebView panel. The report is shown through the embedded Google Docs
     * viewer, with the inspection code from the matching row as the title. The panels are swapped
     * before the URL is checked, so a null or empty URL still shows the report panel, but nothing
     * new is loaded.
     */
    private void onClickReport(String urlString, int index) {
        previousInspList.setVisibility(View.GONE);
        previousInspWebview.setVisibility(View.VISIBLE);
        if (urlString != null && !urlString.isEmpty()) {
            // The title comes from the list currently shown. An index past its end
            // leaves the previous title in place.
            if(previousInspections.size()>index){
                // The cast assumes the list holds PreviousInspectionsdata items, which is what
                // every fetch callback stores here.
                PreviousInspectionsdata data= (PreviousInspectionsdata) previousInspections.get(index);
                webViewNameText.setText(data.getInspectionCode().trim());
            }

            // This dialog is shown at once, shown again on every page start, and cancelled when a
            // page finishes. Because it cannot be cancelled by the user, the finish callback is
            // what frees the screen.
            String loadText = BaseFunction.translateMessages(mContext, "SC010_lbl_Loading");
            if (loadText.isEmpty()) {
                loadText = mContext.getResources().getString(R.string.SC010_lbl_Loading);
            }
            ProgressDialog progDailog = new ProgressDialog(mContext);
            progDailog.setMessage(loadText);
            progDailog.setCancelable(false);
            progDailog.setIndeterminate(true);
            progDailog.show();
            // JavaScript must be on for the injected toolbar-removal script and for the viewer
            // page itself. Pinch zoom stays available while the on-screen zoom buttons are hidden.
            WebView webView = (WebView) view.findViewById(R.id.reportWebView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            // Overview mode together with a wide viewport fits the viewer page to the screen
            // width.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            // Software rendering is forced for this WebView.
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Removes the first element with role="toolbar" from the viewer page. If no
                    // such element exists, querySelector gives null, the script throws inside the
                    // page, and the chrome client below logs it.
                    webView.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                    // Closes the loading dialog once a page finishes loading.
                    if (progDailog.isShowing()) {
                        progDailog.cancel();
                    }
                    // If the WebView reports no current or original URL after finishing, the same
                    // URL is loaded again.
                    if (view.getUrl() == null || view.getOriginalUrl() == null) {
                        view.loadUrl(url);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Runs for every page start, including redirects inside the viewer, so the
                    // dialog can reappear several times for one report.
                    super.onPageStarted(view, url, favicon);
                    // The script and the dialog are handled only while the host activity is not
                    // finishing.
                    if (!getActivity().isFinishing()) {
                        webView.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                        progDailog.show();
                    }
                }

                // Returning false keeps every navigation inside this WebView instead of handing it
                // to another app.
                @Override
                public boolean shouldOverrideUrlLoading(WebView WV, String url) {
                    return false;
                }
            });
            // Page console messages, including errors from the injected script, are logged at
            // error level under the tag "WebView".
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage cm) {
                    Log.e("WebView", "JS Error: " + cm.message());
                    return super.onConsoleMessage(cm);
                }
            });
            // A starting scale of 1 combined with overview mode opens the page fully zoomed out.
            webView.setInitialScale(1);
            // Uri.encode escapes the report URL so its own '&', '?' and '=' characters cannot
            // break the viewer's query. For example, "a b&c" becomes "a%20b%26c".
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(urlString));
        }
    }

    /**
     * Rebuilds the menu each time. The expand item's icon and the expand icon follow the current
     * expand flag, and the menu is saved in menus so the expand handler can change the item later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first prevents duplicate items if the host has already added entries.
        menu.clear();
        inflater.inflate(R.menu.menu_previous_inspection, menu);
        if (expand) {
            menu.findItem(R.id.menuExpand).setIcon(mContext.getResources().getDrawable(R.drawable.ic_zoom_in));
            expandIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_zoom_in));
        } else {
            menu.findItem(R.id.menuExpand).setIcon(mContext.getResources().getDrawable(R.drawable.ic_zoom_out));
            expandIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_zoom_out));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26Helper.setIconTint(menu.findItem(R.id.menuExpand), mContext.getColorStateList(R.color.white));
            expandIcon.setBackgroundTintList(mContext.getColorStateList(R.color.white));
        }
        // Keeps the built menu for onOptionsItemSelected. Until this runs, menus stays null and
        // the expand handler skips its icon updates.
        menus = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handles three items: filter opens the bottom sheet, close notifies the host, and expand
     * toggles the zoom state. Each of them falls through to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuFilter) {
            // A new sheet is built on every filter tap. The spinner, text and icon fields are
            // pointed at this sheet's views, so callbacks from getProductDetails and
            // getChecklistDetails update the latest sheet.
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(mContext);
            bottomSheetDialog.setContentView(R.layout.previous_inspections_filter);
            bottomSheetDialog.show();
            checklistSpinSP = bottomSheetDialog.findViewById(R.id.checklistSpinSP);

            proceedButton = (Button) bottomSheetDialog.findViewById(R.id.PIRbtnProceed);

            ProductSpinSP = (Spinner) bottomSheetDialog.findViewById(R.id.ProductSpinSP);
            checklistFilterTextView = (TextView) bottomSheetDialog.findViewById(R.id.PIRchecklistTV);

            productFilterTextView = (TextView) bottomSheetDialog.findViewById(R.id.PIRProductTV);
            productCloseIcon = (ImageView) bottomSheetDialog.findViewById(R.id.PIRProductSpinCloseIV);
            checklistCloseIcon = (ImageView) bottomSheetDialog.findViewById(R.id.PIRchecklistSpinCloseIV);
            backButton = (Button) bottomSheetDialog.findViewById(R.id.PIRbtnBack);

            // The product area starts as a spinner. getProductDetails swaps it for a message if no
            // products come back.
            productFilterTextView.setVisibility(View.GONE);
            ProductSpinSP.setVisibility(View.VISIBLE);

            BaseFunction.translateTextView(mContext, (TextView) bottomSheetDialog.findViewById(R.id.filterTV), "SC029_lbl_filter");
            BaseFunction.translateTextView(bottomSheetDialog.getContext(), (TextView) bottomSheetDialog.findViewById(R.id.lblProductTV), "SC029_lbl_Product");
            BaseFunction.translateTextView(bottomSheetDialog.getContext(), (TextView) bottomSheetDialog.findViewById(R.id.lblCheckalistTV), "SC029_lbl_Checklist");
            BaseFunction.translateButton(mContext, backButton, "SC009_btn_GoBack");
            BaseFunction.translateButton(mContext, proceedButton, "SC005_btn_proceed");
            // Requests the products asynchronously. Meanwhile the checklist area shows the "no
            // checklist" text until a real product is picked.
            getProductDetails();
            String text = BaseFunction.translateMessages(mContext, "SC029_lbl_NoCheckListFound");
            if (text.isEmpty()) {
                text = mContext.getResources().getString(R.string.SC029_lbl_NoCheckListFound);
            }
            checklistFilterTextView.setText(text);
            checklistFilterTextView.setVisibility(View.VISIBLE);
            checklistSpinSP.setVisibility(View.GONE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });

            // Clears both name lists and requests the products again. The checklist area is left
            // as it was.
            productCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spinnerArrayproductName.clear();
                    spinnerArrayChecklistName.clear();
                    getProductDetails();
                    productFilterTextView.setText("");
                    ProductSpinSP.setVisibility(View.VISIBLE);
                    productCloseIcon.setVisibility(View.GONE);
                }
            });
            // Reloads the checklists for the productId that came with the Intent, not for the
            // product chosen in the spinner.
            checklistCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When names are already listed, the text and spinner are hidden and the close
                    // icon is removed before the reload runs.
                    if (spinnerArrayChecklistName.size() == 0) {
                        getChecklistDetails(String.valueOf(productId));
                    } else {
                        spinnerArrayChecklistName.clear();
                        checklistFilterTextView.setText("");
                        checklistSpinSP.setVisibility(View.GONE);
                        getChecklistDetails(String.valueOf(productId));
                        checklistCloseIcon.setVisibility(View.GONE);
                    }
                }
            });

            // Maps the spinner position to an id through checklistIds. Position 0 is the prompt,
            // so it gives 0.
            checklistSpinSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedChecklistId = (int) checklistIds.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Records the product id for the chosen row and loads its checklists. The prompt row
            // only stores "0".
            ProductSpinSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Positions line up with ProductspinnerArrayID. For example, with ids [0, 17,
                    // 23], picking position 1 gives "17", and getChecklistDetails("17") runs next.
                    selectedProductId = String.valueOf(ProductspinnerArrayID.get(position));
                    if (ProductSpinSP.getSelectedItemPosition() > 0) {
                        getChecklistDetails(selectedProductId);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

                // Checks the choices in order: a real product row, any checklist row at all, a
                // non-null product id, and a checklist id other than -1. The first failing check
                // shows its toast, and only if all pass is the filtered list requested.
                proceedButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String selectProductLabel = BaseFunction.translateMessages(mContext, "SC029_lbl_PleaseSelectProduct");
                            if (selectProductLabel.isEmpty()) {
                                selectProductLabel = mContext.getResources().getString(R.string.SC029_lbl_PleaseSelectProduct);
                            }
                            // This local checklistLabel hides the field of the same name. That is
                            // why the chip text further down uses
                            // PreviousInspectionsFragment.this.checklistLabel.
                            String checklistLabel = BaseFunction.translateMessages(mContext, "SC029_lbl_PleaseSelectChecklist");
                            if (checklistLabel.isEmpty()) {
                                checklistLabel = mContext.getResources().getString(R.string.SC029_lbl_PleaseSelectChecklist);
                            }
                            // Position 0 is the "select product" prompt, so 0 means no product was
                            // chosen.
                            int k = ProductSpinSP.getSelectedItemPosition();
                            if (k == 0) {
                                Toast.makeText(bottomSheetDialog.getContext(), selectProductLabel, Toast.LENGTH_LONG).show();
                            } else if (checklistSpinSP.getSelectedItemPosition() == -1) {
                                Toast.makeText(bottomSheetDialog.getContext(), checklistLabel, Toast.LENGTH_LONG).show();
                            } else if(selectedProductId==null){
                                Toast.makeText(bottomSheetDialog.getContext(), selectProductLabel, Toast.LENGTH_LONG).show();
                            }else if(selectedChecklistId==-1){
                                Toast.makeText(bottomSheetDialog.getContext(), checklistLabel, Toast.LENGTH_LONG).show();
                            }
                            else {
                               // Sends the request with the chosen product, the schedule and the
                               // chosen checklist. Every branch of the reply dismisses the sheet.
                               inspectionWebServices.GetAllPreviousInspectionsReport(MainActivity.ACTIVE_USER_ID, Integer.parseInt(selectedProductId), (int) scheduleId, selectedChecklistId, true, true, 0, PageSizeConstants.MY_INSPECTIONS_LIST_SIZE, 0, new InspectionWebServices.GetAllPreviousInspectionsReportCommunicator() {
                                    @Override
                                    public void GetAllPreviousInspectionsReportList(List<PreviousInspectionsdata> previousInspectionsReportList) {


                                        // The chips are updated from the spinners before the reply
                                        // is examined, so they show the chosen filter even when no
                                        // rows come back.
                                        productCloseCard.setVisibility(View.VISIBLE);


                                        productFilterText.setText(productLabel + " : " + ProductSpinSP.getSelectedItem().toString());



                                        // The checklist chip is shown only for a real checklist
                                        // row, above the prompt, with non-empty text.
                                        if (checklistSpinSP.getSelectedItemPosition() > 0) {
                                            if (!checklistSpinSP.getSelectedItem().toString().isEmpty()) {
                                                checklistCloseCard.setVisibility(View.VISIBLE);


                                                checklistFilterText.setText(PreviousInspectionsFragment.this.checklistLabel + " : " + checklistSpinSP.getSelectedItem().toString());

                                            } else {
                                                checklistCloseCard.setVisibility(View.GONE);
                                            }
                                        } else {
                                            checklistCloseCard.setVisibility(View.GONE);
                                        }
                                        // The toast text is resolved up front because the empty
                                        // branch and the null branch both use it.
                                        String mainText = BaseFunction.translateMessages(mContext, "SC029_msg_NoRecordsFound");
                                        if (mainText.isEmpty()) {
                                            mainText = mContext.getResources().getString(R.string.SC029_msg_NoRecordsFound);
                                        }
                                        // A null reply gives the adapter a null list and leaves
                                        // previousInspections as it was. An empty reply resets
                                        // both and shows the label.
                                        if (previousInspectionsReportList != null) {
                                            previousInspections = new ArrayList(previousInspectionsReportList);
                                            if (previousInspectionsReportList.size() == 0) {
                                                noRecordsText.setVisibility(View.VISIBLE);
                                                adapter = new PreviousInspectionsFragmentAdapter(previousInspectionsReportList, getActivity().getSupportFragmentManager(),new PreviousInspCommunicator() {
                                                    @Override
                                                    public void onViewReportClicked(String stringUrl, int index) {
                                                        onClickReport(stringUrl, index);
                                                    }

                                                    @Override
                                                    public void onClickClose() {

                                                    }

                                                    @Override
                                                    public void onClickExpand(boolean status) {

                                                    }
                                                });
                                                recyclerView.setLayoutManager(layoutManager);
                                                recyclerView.setAdapter(adapter);
                                                // The sheet is dismissed before the toast. The toast
                                                // still uses the sheet's context.
                                                bottomSheetDialog.dismiss();
                                                Toast.makeText(bottomSheetDialog.getContext(), mainText, Toast.LENGTH_LONG).show();
                                            } else {
                                                noRecordsText.setVisibility(View.GONE);
                                                adapter = new PreviousInspectionsFragmentAdapter(previousInspectionsReportList, getActivity().getSupportFragmentManager(),new PreviousInspCommunicator() {
                                                    @Override
                                                    public void onViewReportClicked(String stringUrl, int index) {
                                                        onClickReport(stringUrl, index);
                                                    }

                                                    @Override
                                                    public void onClickClose() {

                                                    }

                                                    @Override
                                                    public void onClickExpand(boolean status) {

                                                    }
                                                });
                                                recyclerView.setLayoutManager(layoutManager);
                                                recyclerView.setAdapter(adapter);


                                                bottomSheetDialog.dismiss();
                                            }
                                        } else {
                                            // On a null reply the adapter is built with null, the
                                            // sheet closes, and the "no records" text is shown as
                                            // a toast.
                                            adapter = new PreviousInspectionsFragmentAdapter(previousInspectionsReportList, getActivity().getSupportFragmentManager(),new PreviousInspCommunicator() {
                                                @Override
                                                public void onViewReportClicked(String stringUrl, int index) {
                                                    onClickReport(stringUrl, index);
                                                }

                                                @Override
                                                public void onClickClose() {

                                                }

                                                @Override
                                                public void onClickExpand(boolean status) {

                                                }
                                            });
                                            recyclerView.setLayoutManager(layoutManager);
                                            recyclerView.setAdapter(adapter);
                                            bottomSheetDialog.dismiss();
                                            Toast.makeText(mContext, mainText, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        }
                    });

        }
        else if(item.getItemId()==R.id.menuClose){
            // Close only notifies the host. The fragment does nothing else here.
            if (communicator != null) {
                communicator.onClickClose();
            }
        }else if(item.getItemId()==R.id.menuExpand){
            // Behaves like the expand icon, but also updates the menu item's icon through the
            // saved menu.
            expand = !expand;
            if (communicator != null) {
                communicator.onClickExpand(expand);
            }
            // If the menu was never built, the flag still flips and the host is still told, but no
            // icon changes.
            if (menus != null) {
                if (expand) {
                    menus.findItem(R.id.menuExpand).setIcon(mContext.getResources().getDrawable(R.drawable.ic_zoom_in));
                    expandIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_zoom_in));
                } else {
                    menus.findItem(R.id.menuExpand).setIcon(mContext.getResources().getDrawable(R.drawable.ic_zoom_out));
                    expandIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_zoom_out));
                }
                // Tinting is applied only on API 26 and above, matching onCreateOptionsMenu.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Api26Helper.setIconTint(menus.findItem(R.id.menuExpand), mContext.getColorStateList(R.color.white));
                    expandIcon.setBackgroundTintList(mContext.getColorStateList(R.color.white));
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the product spinner from lookup items, keeping only products that also appear in
     * menuList. Index 0 is the prompt with id 0. It needs a network connection and writes to the
     * spinner and text fields of the most recently opened sheet.
     */
    private void getProductDetails() {
        if (BaseFunction.checkNetworkConnection(mContext)) {
            // This dialog is only set up here. It is not shown anywhere in this method.
            ProgressDialog progressDialog = new ProgressDialog(mContext);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(progressDialog.STYLE_SPINNER);
            // The numeric arguments are passed to the lookup service as they are. Only
            // onGetAllLookUpItemsReturned in the callback does any work.
            entityWebServices.GetAllLookUpItems(0, 129, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "",
                    new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onGetAllLookUpItemsReturned(List<Lookup> lookups, int totalRecord) {
                            // A null or empty reply clears the lists, sets an empty adapter and
                            // shows a message in place of the spinner.
                            if (lookups != null && lookups.size() > 0) {
                                // Keeps only the lookups whose value matches a product id in
                                // menuList.
                                List<Lookup> filteredLookupList = filterProductList(lookups);
                                String product = BaseFunction.translateMessages(mContext, "SC029_lbl_SelectProduct");
                                if (product.isEmpty()) {
                                    product = mContext.getResources().getString(R.string.SC029_lbl_SelectProduct);
                                }
                                // The prompt and its 0 id are added first, so later positions line
                                // up with the real products.
                                spinnerArrayproductName.clear();
                                spinnerArrayproductName.add(product);
                                ProductspinnerArrayID.clear();
                                ProductspinnerArrayID.add(0L);
                                // The adapter is rebuilt on every pass over the same list. After
                                // the last pass it holds every name.
                                for (int m = 0; m < filteredLookupList.size(); m++) {
                                    spinnerArrayproductName.add(filteredLookupList.get(m).getDescription());
                                    // The lookup value becomes the product id stored at the same
                                    // index as its description.
                                    ProductspinnerArrayID.add((long) filteredLookupList.get(m).getValue());
                                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerArrayproductName);
                                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    ProductSpinSP.setAdapter(spinnerArrayAdapter);
                                    ProductSpinSP.setVisibility(View.VISIBLE);
                                    productFilterTextView.setVisibility(View.GONE);
                                }
                            } else {
                                String mainText = BaseFunction.translateMessages(mContext, "SC029_lbl_NoProducListFound");
                                if (mainText.isEmpty()) {
                                    mainText = mContext.getResources().getString(R.string.SC029_lbl_NoProducListFound);
                                }
                                // Both parallel lists are emptied together, so their indices still
                                // match.
                                spinnerArrayproductName.clear();
                                ProductspinnerArrayID.clear();
                                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerArrayproductName);
                                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                ProductSpinSP.setAdapter(spinnerArrayAdapter);
                                productFilterTextView.setText(mainText);
                                productFilterTextView.setVisibility(View.VISIBLE);
                                ProductSpinSP.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> entityMap, Map<String, String> ChildMap) {

                        }

                        @Override
                        public void onSaveEntityReturned(boolean success, List<CustomDictionary> customDictionaries, int fieldId, int position) {

                        }

                        @Override
                        public void onEntityListReturned(List<Entity> entityListReturned, int totalRecords) {

                        }

                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> attributesLabelAndValues) {

                        }

                        @Override
                        public void onSaveContactsResultReturned(long result) {

                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts objectcontacts) {

                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int result) {

                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> refreshTablesList) {

                        }

                        @Override
                        public void onGetAttributeListReturned(List<Attributes> attributesList) {

                        }
                    });
        } else {
            // When offline, a toast is shown and the spinner keeps whatever it had.
            InspectionHelper.showNoInternetToast(mContext, mContext, Toast.LENGTH_LONG);
        }
    }

    /**
     * Fills the checklist spinner for a product. Index 0 is the prompt with id 0, followed by each
     * checklist's name and id. A null or empty reply shows the "no checklist" text instead. Only
     * onCheckList in the callback does any work.
     */
    private void getChecklistDetails(String productId) {
        if (BaseFunction.checkNetworkConnection(mContext)) {
            // The product id string and the number 81 are passed to the service as they are.
            inspectionWebServices.getAllChecklistItems(String.valueOf(productId), 81, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelsList, int localChecklistId) {

                }

                @Override
                public void onChecklistConfigurationListReturned(List<Levels> levelsList, int localChecklistId, int position) {

                }

                @Override
                public void onCheckList(List<Checklist> checklistList) {
                    // A null list and an empty list both lead to the same "no checklist" state.
                    if (checklistList != null) {
                        if (checklistList.size() > 0) {
                            String checkList = BaseFunction.translateMessages(mContext, "SC029_lbl_SelectCheckList");
                            if (checkList.isEmpty()) {
                                checkList = mContext.getResources().getString(R.string.SC029_lbl_SelectCheckList);
                            }
                            // The spinner replaces the message text only when at least one
                            // checklist is present.
                            checklistFilterTextView.setVisibility(View.GONE);
                            checklistSpinSP.setVisibility(View.VISIBLE);
                            spinnerArrayChecklistName.clear();
                            spinnerArrayChecklistName.add(checkList);
                            checklistIds.clear();
                            // The placeholder keeps checklistIds aligned with the names. For
                            // example, names [prompt, "Daily", "Weekly"] pair with ids [0, 4, 9].
                            checklistIds.add(0);
                            // The adapter is rebuilt on every pass over the same name list, so the
                            // last one holds every entry.
                            for (int m = 0; m < checklistList.size(); m++) {
                                spinnerArrayChecklistName.add(checklistList.get(m).getChecklistName());
                                checklistIds.add(checklistList.get(m).getChecklistId());
                                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerArrayChecklistName);
                                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                checklistSpinSP.setAdapter(spinnerArrayAdapter);
                            }
                        } else {
                            // Clearing both lists and setting an empty adapter removes stale
                            // choices from an earlier product.
                            String checkList = BaseFunction.translateMessages(mContext, "SC029_lbl_NoCheckListFound");
                            if (checkList.isEmpty()) {
                                checkList = mContext.getResources().getString(R.string.SC029_lbl_NoCheckListFound);
                            }
                            spinnerArrayChecklistName.clear();
                            checklistIds.clear();
                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerArrayChecklistName);
                            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            checklistSpinSP.setAdapter(spinnerArrayAdapter);
                            checklistFilterTextView.setText(checkList);
                            checklistFilterTextView.setVisibility(View.VISIBLE);
                            checklistSpinSP.setVisibility(View.GONE);
                        }
                    } else {
                        // Same empty state as above, here for a null reply.
                        String checkList = BaseFunction.translateMessages(mContext, "SC029_lbl_NoCheckListFound");
                        if (checkList.isEmpty()) {
                            checkList = mContext.getResources().getString(R.string.SC029_lbl_NoCheckListFound);
                        }
                        spinnerArrayChecklistName.clear();
                        checklistIds.clear();
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, spinnerArrayChecklistName);
                        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        checklistSpinSP.setAdapter(spinnerArrayAdapter);
                        checklistFilterTextView.setText(checkList);
                        checklistFilterTextView.setVisibility(View.VISIBLE);
                        checklistSpinSP.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onInspectionListReturned(List<Inspection> inspectionList, List<InspectionActivityLists> inspectionActivityLists, int totalInspectionRecords) {

                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String syncTableResult) {

                }

                @Override
                public void onCommentsRetrieved(List<Comments> commentsList) {

                }

                @Override
                public void onCreateInspectionSucess(String inspectionid) {

                }

                @Override
                public void onActivityRetrieved(List<Phase> inspectionActivityList) {

                }

                @Override
                public void onWorkFlowRetrieved(List<WorkFlow> workFlowList) {

                }

                @Override
                public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> executionDetailsList) {

                }

                @Override
                public void onChecklistRetrieved(List<Checklist> checkLists) {

                }



                @Override
                public void onContactRetrieve() {

                }

                @Override
                public void onMyTaskListReturned(List<MyTask> taskList, int totalRecords) {

                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<Inspection> inspectionList, String duration) {

                }
            });
        } else {
            InspectionHelper.showNoInternetToast(mContext, mContext, Toast.LENGTH_LONG);
        }
    }

    /**
     * Keeps the lookups whose value equals some menu entry's product id, in menuList order. On API
     * 24 and above the stream keeps every matching lookup for each menu entry. The loop keeps only
     * the first match for each menu entry. For example, menu ids [7, 3] and lookup values [3, 7,
     * 9] give the lookups for 7 and then 3, and 9 is dropped.
     */
    private List<Lookup> filterProductList(List<Lookup> lookupList) {
        // Streams are used only on API 24 and above. Older devices take the nested loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return (List<Lookup>) menuList.stream()
                    .flatMap(menu -> lookupList.stream()
                            .filter(l -> ((MenuList) menu).getProductId() == l.getValue()))
                    .collect(Collectors.toList());
        } else {
            List<Lookup> filteredList = new ArrayList<>();
            // Each menu entry is cast to MenuList, so menuList must hold only MenuList items.
            for (Object menu : menuList) {
                for (Lookup l : lookupList) {
                    if (((MenuList) menu).getProductId() == l.getValue()) {
                        filteredList.add(l);
                        // Stops at the first matching lookup for this menu entry. A repeated menu
                        // entry still adds its match again.
                        break;
                    }
                }
            }
            return filteredList;
        }
    }

}
