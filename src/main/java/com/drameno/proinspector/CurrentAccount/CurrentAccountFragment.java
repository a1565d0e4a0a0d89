/*
 * Shows the active user's current-account transactions as a list of cards, with a user balance and
 * two totals, and lets the list be narrowed by date range, transaction types, products, a search
 * query and the selected entity. onCreateView wires the views, builds the starting date range from
 * saved preferences and makes the first getList call. getList sends the filter to
 * CurrentAccountWebServices, turns the JSON reply into maps in transactionList, gives them to
 * RecyclerViewAdapter and then calls getEmployeeBalance to refresh the totals. The filter sheet's
 * callback rewrites startDate, endDate, the selected-id lists and filterCurrentAccount before
 * reloading. The toolbar entity picker loads entities online or from the local store, saves
 * EntityId and EntityPos in shared preferences and reloads the list.
 */
package com.drameno.proinspector.CurrentAccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.Enterprise.Object.FragmentFilterTopSheetDialogFragment;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment state is shared by the view callbacks, the menu and the network callbacks. Every reload
 * goes through getList, which reads the selected-id lists directly and takes only the dates and
 * the employee balance value from filterCurrentAccount.
 */
public class CurrentAccountFragment extends Fragment {

    /**
     * totalTransactionView and totalDebtView are written only by getEmployeeBalance.
     * employeeBalanceView is written both by getList's reply and by getEmployeeBalance's reply, so
     * the text it shows comes from whichever handler runs last.
     */
    public TextView totalTransactionView, totalDebtView, employeeBalanceView;
    public HorizontalScrollView horizontalScrollView;

    private RecyclerView recyclerView;
    public View rootView;
    public Context context;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TextView dateFilterTextView;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private Filter filter;
    /**
     * Read from the fragment arguments with getInt and passed unchanged to the filter sheet. It is
     * 0 when the arguments carry no ProductID.
     */
    private long productId;
    /**
     * At first these come from BaseFunction.setStartDate and setEndDate. After a filter-sheet
     * callback they hold year-month-day text rebuilt from the sheet's day/month/year values, or an
     * empty string when the sheet gave no slash-separated date.
     */
    private String startDate, endDate;
    public String dateFilterInterval;
    private EntityWebServices entityWebServices;
    /**
     * Kept as numeric text because it is parsed with Long.parseLong in onCreateView and
     * Integer.parseInt in the picker. The value "0" means no entity is chosen, and
     * onToolbarDropClicked then replaces it with the first entity's id.
     */
    public String entityId;
    public TextView filterProductTextView, filterTransactionTextView;
    public TextView entityNameView, noDataView, viewMoreLessView;
    private ProgressDialog progressDialog;
    public RecyclerViewAdapter adapter;
    private CurrentAccountWebServices currentAccountWebServices;
    private CommonSQLAdapter commonSQLAdapter;
    private SharedPreferences preferences;
    private SearchView searchView;
    public CardView filterProductCard, filterTransactionCard, filterDateCard;
    public RelativeLayout viewMoreLessLayout;
    public LinearLayout bottomLayout;
    private FilterCurrentAccount filterCurrentAccount;
    private StringConstants stringConstants;

    public ImageView filterProductImage, filterTransactionImage, filterDateImage;

    private final int FRAGMENT_CLOSE = 0;
    /**
     * Gate for loadEntitycallOnClick. It is set false when a picker opens, so a second picker is
     * not built, and it is set back to true from the picker's onSetName.
     */
    private boolean entityClickEvent = true;
    /**
     * Backing list for the toolbar entity picker. Several paths replace the whole list, and
     * loadEntitycallOnClick and lazyDownload also sort it and reorder it in place.
     */
    private List<Entity> entities = new ArrayList<Entity>();
    /**
     * Final, so the same list object is cleared and refilled by each load. The adapter holds this
     * reference, which is why notifyDataSetChanged after a view-more toggle redraws the current
     * rows.
     */
    public final ArrayList transactionList = new ArrayList<>();
    /**
     * 1 shows the description and date rows in each card and 0 hides them. The view-more link sets
     * it and onBindViewHolder reads it.
     */
    public int viewMoreLessState = 0;

    /**
     * Raw lists of String values that are cast on read. The filter-sheet callback replaces all
     * four with the sheet's own lists. getList joins the id lists with getSelectedId, and the chip
     * labels join the name lists the same way.
     */
    public List selectedTransactionIds = new ArrayList();
    public List selectedTransactionNames = new ArrayList();
    public List selectedProductIds = new ArrayList();
    public List selectedProductNames = new ArrayList();
    /**
     * finalentityRecordCount keeps the total count from the last first-page entity reply and is
     * handed to the picker for paging. initialStartDate and initialEndDate are the saved offsets
     * used with the saved interval.
     */
    private int entityPageIndex = 0, finalentityRecordCount, initialStartDate, initialEndDate;

    /**
     * Builds the whole screen in one pass: the toolbar, the filter chips, the default filter, the
     * first list load, the entity setup and the chip close handlers. The arguments Bundle must be
     * present and must carry EntityId as numeric text, or later calls throw.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.layout_fragment_current_account, container, false);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment, and the search and filter items never appear.
        setHasOptionsMenu(true);
        context = getContext();
        Bundle bundle = getArguments();
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the spinner stays up until a network callback dismisses or cancels
        // it. Each reply path in getList, getEmployeeBalance's error path and the entity callbacks
        // close it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        commonSQLAdapter = CommonSQLAdapter.getInstance(context);
        // Private preferences file shared with the rest of the app. It supplies the saved
        // date-filter interval and offsets and the service URL, and this fragment writes EntityId
        // and EntityPos to it.
        preferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        entityWebServices = new EntityWebServices(getContext());
        entityId = bundle.getString("EntityId");
        productId = bundle.getInt("ProductID");

        toolbar = new Toolbar(context);
        // The toolbar belongs to the activity, not to this fragment's layout. Hiding
        // filterSearchViewLL and setting the title and entity name therefore change the toolbar
        // that the activity shows.
        toolbar = getActivity().findViewById(R.id.appToolBar);
        toolbarTitle = new TextView(context);
        toolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        entityNameView = (TextView) toolbar.findViewById(R.id.entityNameTV);
        ((LinearLayout) toolbar.findViewById(R.id.filterSearchViewLL)).setVisibility(View.GONE);

        bottomLayout = rootView.findViewById(R.id.layout_bottom);
        viewMoreLessLayout = rootView.findViewById(R.id.layout_view_more_less);
        horizontalScrollView = rootView.findViewById(R.id.horizontalScrollView);
        filterProductCard = rootView.findViewById(R.id.card_filter_product);
        filterTransactionCard = rootView.findViewById(R.id.card_filter_transaction);
        filterDateCard = rootView.findViewById(R.id.card_filter_date);
        filterProductTextView = rootView.findViewById(R.id.textview_filter_product);
        filterTransactionTextView = rootView.findViewById(R.id.textview_filter_transaction);
        employeeBalanceView = rootView.findViewById(R.id.textview_employeeBalanceValue);
        totalTransactionView = rootView.findViewById(R.id.textTitle_TotalTransactionValue);
        totalDebtView = rootView.findViewById(R.id.textTitle_TotalValueDivida);
        viewMoreLessView = (TextView) rootView.findViewById(R.id.text_view_more_less);
        dateFilterTextView = rootView.findViewById(R.id.textview_filter_date);
        filterProductImage = rootView.findViewById(R.id.imageview_filter_product);
        filterTransactionImage = rootView.findViewById(R.id.imageview_filter_transaction);
        filterDateImage = rootView.findViewById(R.id.imageview_filter_date);
        filterDateImage.setVisibility(View.GONE);

        if (entityNameView != null)
            entityNameView.setText(bundle.getString("ENTITY_NAME"));

        if (toolbarTitle != null) {
            // Same pattern throughout the class: translateMessages gives an empty string when no
            // translation exists for the key, and the string resource with the same name is used
            // instead.
            String toolbarTitleStr = BaseFunction.translateMessages(context, "SC003_menu_CurrentAccountText");
            if (toolbarTitleStr.equals(""))
                toolbarTitleStr = context.getResources().getString(R.string.SC003_menu_CurrentAccountText);

            toolbarTitle.setText(toolbarTitleStr);
        }

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Making the activity toolbar the support action bar is what lets this fragment's options
        // menu and the up arrow show on it.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        BaseFunction.translateTextView(context, null, "SC000_msg_NoRecordsFound");

        BaseFunction.translateTextView(context, viewMoreLessView, "SC003_CA_ViewMore");

        currentAccountWebServices = new CurrentAccountWebServices(getContext());
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);

        stringConstants = new StringConstants();
        // The saved interval and the two integer offsets are turned into concrete start and end
        // dates by BaseFunction. An empty result for either date hides the date chip below.
        dateFilterInterval = preferences.getString("DateFilterInterval", "");
        initialStartDate = preferences.getInt("DateFilterStartvalue", 0);
        initialEndDate = preferences.getInt("DateFilterEndvalue", 0);
        filterCurrentAccount = new FilterCurrentAccount();
        startDate = BaseFunction.setStartDate(null, dateFilterInterval, initialStartDate, initialEndDate);
        endDate = BaseFunction.setEndDate(null, dateFilterInterval, initialStartDate, initialEndDate);

        // Default request filter: dates converted with currentAccountDate, employee balance value
        // "0", transaction type "0" and an empty product type. getList still rebuilds the type ids
        // from the selection lists.
        filterCurrentAccount.setTransactionFromDate(BaseFunction.currentAccountDate(startDate));
        filterCurrentAccount.setTransactionToDate(BaseFunction.currentAccountDate(endDate));
        filterCurrentAccount.setEmployeeBalanceValue("0");
        filterCurrentAccount.setTranactionTypeId("0");
        filterCurrentAccount.setPIServiceTypeID("");

        // The date chip appears only when both ends of the range are known. Its text follows the
        // pattern "Date: start To end" with translated labels.
        if (startDate.length() == 0 || endDate.length() == 0) {
            filterDateCard.setVisibility(View.GONE);
        } else {
            filterDateCard.setVisibility(View.VISIBLE);

            String labelDate = BaseFunction.translateMessages(context, "SC003_CA_Date");
            if (labelDate.isEmpty()) {
                labelDate = context.getResources().getString(R.string.SC003_CA_Date);
            }
            String labelTo = BaseFunction.translateMessages(context, "SC003_CA_To");
            if (labelTo.isEmpty()) {
                labelTo = context.getResources().getString(R.string.SC003_CA_To);
            }

            dateFilterTextView.setText(labelDate + ": " + startDate + " " + labelTo + " " + endDate);
        }

        // get views
        noDataView = (TextView) rootView.findViewById(R.id.textview_no_data);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));

        // When offline no request is sent, only a toast is shown, and the list stays empty until a
        // later reload.
        if (BaseFunction.checkNetworkConnection(getContext())) {
            getList("", filterCurrentAccount);
        } else {
            Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getContext()), Toast.LENGTH_SHORT).show();

        }

        viewMoreLessView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (BaseFunction.checkNetworkConnection(getContext())) {
                    String labelViewMore = BaseFunction.translateMessages(context, "SC003_CA_ViewMore");
                    if (labelViewMore.isEmpty()) {
                        labelViewMore = context.getResources().getString(R.string.SC003_CA_ViewMore);
                    }

                    String labelViewLess = BaseFunction.translateMessages(context, "SC003_CA_ViewLess");
                    if (labelViewLess.isEmpty()) {
                        labelViewLess = context.getResources().getString(R.string.SC003_CA_ViewLess);
                    }

                    if(viewMoreLessView.getText().equals(labelViewMore)){
                        viewMoreLessView.setText(labelViewLess);
                        viewMoreLessState = 1;
                    }else{
                        viewMoreLessView.setText(labelViewMore);
                        viewMoreLessState = 0;
                    }
                    // adapter is created only when a load returns at least one row, so a non-empty
                    // transactionList means adapter is not null here.
                    if(transactionList.size() > 0){
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getContext()), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Online, getEntityOnlineList is called with fromServices true: it only fills the toolbar
        // and never opens the picker. Offline, the locally stored entities are used. entities can
        // already be filled when the same fragment instance rebuilds its view.
        if (BaseFunction.checkNetworkConnection(context)) {
            if (entities.size() > 0) {
                onToolbarDropClicked(entities);
            } else {
                getEntityOnlineList("0", true);
            }
        } else {
            entities = commonSQLAdapter.getEntity();
            if (entities.size() > 0) {
                onToolbarDropClicked(entities);
            }
        }

        // Long.parseLong throws NumberFormatException if the EntityId argument is not numeric
        // text.
        if (Long.parseLong(entityId) > 0) {
            entityNameView.setClickable(true);
        } else {
            entityNameView.setClickable(false);
        }

        // Tapping the entity name fetches the first page of entities again, then opens the picker,
        // because fromServices is false.
        entityNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getEntityOnlineList("0", false);
            }
        });

        // Close icon of the transaction chip. It clears the transaction selection and reloads. The
        // product selection stays in effect, because getList rebuilds the product ids from
        // selectedProductIds.
        filterTransactionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseFunction.checkNetworkConnection(getContext())) {
                    String pIServiceTypeID = "";
                    if (selectedProductIds.size() > 0) {
                        pIServiceTypeID = (String) selectedProductIds.get(0);
                    }

                    filterCurrentAccount.setTransactionFromDate(BaseFunction.currentAccountDate(startDate));
                    filterCurrentAccount.setTransactionToDate(BaseFunction.currentAccountDate(endDate));
                    filterCurrentAccount.setEmployeeBalanceValue("0");
                    filterCurrentAccount.setTranactionTypeId("0");
                    filterCurrentAccount.setPIServiceTypeID(pIServiceTypeID);
                    filterTransactionCard.setVisibility(View.GONE);
                    selectedTransactionIds.clear();
                    selectedTransactionNames.clear();
                    getList("", filterCurrentAccount);

                } else {
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getContext()), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Close icon of the product chip. It mirrors the transaction chip: the product lists are
        // cleared and the transaction selection still applies, since getList joins
        // selectedTransactionIds itself.
        filterProductImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseFunction.checkNetworkConnection(getContext())) {
                    String tranactionTypeId = "0";

                    if (selectedTransactionIds.size() > 0) {
                        tranactionTypeId = (String) selectedTransactionIds.get(0);
                    }

                    filterCurrentAccount.setTransactionFromDate(BaseFunction.currentAccountDate(startDate));
                    filterCurrentAccount.setTransactionToDate(BaseFunction.currentAccountDate(endDate));
                    filterCurrentAccount.setEmployeeBalanceValue("0");
                    filterCurrentAccount.setTranactionTypeId(tranactionTypeId);
                    filterCurrentAccount.setPIServiceTypeID("");
                    filterProductCard.setVisibility(View.GONE);
                    selectedProductIds.clear();
                    selectedProductNames.clear();
                    getList("", filterCurrentAccount);

                } else {
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getContext()), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Close icon of the date chip. It hides the chip and reloads with the filter dates rebuilt
        // from the startDate and endDate fields. The transaction and product selections still
        // apply.
        filterDateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseFunction.checkNetworkConnection(getContext())) {
                    filterCurrentAccount.setTransactionFromDate(BaseFunction.currentAccountDate(startDate));
                    filterCurrentAccount.setTransactionToDate(BaseFunction.currentAccountDate(endDate));
                    filterCurrentAccount.setEmployeeBalanceValue("0");
                    filterCurrentAccount.setTranactionTypeId("0");
                    filterCurrentAccount.setPIServiceTypeID("");
                    filterDateCard.setVisibility(View.GONE);
                    getList("", filterCurrentAccount);

                } else {
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getContext()), Toast.LENGTH_SHORT).show();

                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_current_account, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Reloads the transaction list for the given search query. The list, bottom totals and
     * view-more link are hidden and the spinner shows until the reply arrives. Ids are joined by
     * getSelectedId, so selecting transactions "3" and "7" sends "3,7". Without a selection the
     * transaction type is "0" and the product type is the empty string, because the size checks
     * skip getSelectedId.
     */
    public void getList(String query, FilterCurrentAccount filterCurrentAccount) {

        // set gone status for viewmore/less
        recyclerView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        viewMoreLessLayout.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.VISIBLE);

        // The translation is looked up through getActivity(), while the fallback string comes from
        // the context field.
        String labelLoading = BaseFunction.translateMessages(getActivity(), "SC000_msg_Loading");
        if (labelLoading.isEmpty()) {
            labelLoading = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        progressDialog.setMessage(labelLoading);
        progressDialog.show();

        String pIServiceTypeID = "";
        if (selectedProductIds.size() != 0) {
            pIServiceTypeID = getSelectedId(selectedProductIds);
        }

        String tranactionTypeId = "0";
        if (selectedTransactionIds.size() != 0) {
            tranactionTypeId = getSelectedId(selectedTransactionIds);
        }

        // Each argument is appended to "" to pass it as a String, so a null value would be sent as
        // the text "null".
        currentAccountWebServices.getList(MainActivity.ACTIVE_USER_ID + "",
                query + "",
                tranactionTypeId + "",
                pIServiceTypeID + "",
                filterCurrentAccount.getEmployeeBalanceValue() + "",
                filterCurrentAccount.getTransactionFromDate() + "",
                filterCurrentAccount.getTransactionToDate() + "",
                new CurrentAccountWebServices.Communicator() {
                    @Override
                    public void employeeBalance(String response, String responseStatus) {

                    }

                    // Called for every reply. It first starts getEmployeeBalance, whatever the
                    // status, so the totals are refreshed even when the list request fails.
                    @Override
                    public void onResult(String response, String responseStatus) {
                        System.out.println("---response status : " + responseStatus);
                        System.out.println("---response status : " + response);

                        getEmployeeBalance(MainActivity.ACTIVE_USER_ID);

                        // Only the exact status text "success" is parsed. Any other status shows
                        // the no-data view and hides the scroll row as well.
                        if (responseStatus.equals("success")) {
                            try {
                                // Cleared before parsing so the new reply replaces the old rows
                                // instead of adding to them.
                                transactionList.clear();
                                JSONObject jsonObject = new JSONObject(response);
                                System.out.println("--employeeBalanceValue " + jsonObject.getString("employeeBalanceValue"));
                                // getString throws JSONException when the key is missing, which
                                // sends control to the catch block below.
                                if (jsonObject.getString("employeeBalanceValue").length() != 0) {
                                    employeeBalanceView.setVisibility(View.VISIBLE);

                                    String labelBalance = BaseFunction.translateMessages(context, "SC003_CA_TransactionBalance");
                                    if (labelBalance.isEmpty()) {
                                        labelBalance = context.getResources().getString(R.string.SC003_CA_TransactionBalance);
                                    }

                                    employeeBalanceView.setText(labelBalance + ": " + jsonObject.getString("employeeBalanceValue").trim());
                                } else {
                                    employeeBalanceView.setVisibility(View.GONE);
                                }

                                // GetTransactionResult holds the array as JSON text inside the
                                // object, so it is parsed a second time into a JSONArray.
                                JSONArray jsonArrayInspection = new JSONArray(jsonObject.getString("GetTransactionResult"));
                                for (int i = 0; i < jsonArrayInspection.length(); i++) {
                                    JSONObject obj = jsonArrayInspection.getJSONObject(i);
                                    System.out.println("--ContactName : " + obj.getString("ContactName"));

                                    HashMap transaction = new HashMap<String, String>();
                                    transaction.put("ContactName", obj.getString("ContactName"));
                                    transaction.put("ScheduleNumber", obj.getString("ScheduleNumber"));
                                    transaction.put("dbCode", obj.getString("dbCode"));
                                    transaction.put("dbDescription", obj.getString("dbDescription"));
                                    transaction.put("dbTransactionDate", obj.getString("dbTransactionDate"));
                                    transaction.put("dbTransactionValue", obj.getString("dbTransactionValue"));
                                    // The dbPaidValue field is stored under the dbVATPercent key.
                                    // The adapter shows that key in vatPercentView, whose title is
                                    // the translated value-in-debt label.
                                    transaction.put("dbVATPercent", obj.getString("dbPaidValue"));
                                    transaction.put("BalanceValue", obj.getString("BalanceValue"));
                                    transaction.put("ActualBalanceValue", obj.getString("ActualBalanceValue"));
                                    transaction.put("InvoiceAddress", obj.getString("InvoiceAddress"));
                                    transaction.put("InvoiceName", obj.getString("InvoiceName"));

                                    transactionList.add(transaction);
                                }

                                // A new adapter is built on each non-empty load and bound to the
                                // same transactionList. An empty result shows the no-data view and
                                // keeps the filter chips' scroll row visible.
                                if (transactionList.size() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    viewMoreLessLayout.setVisibility(View.VISIBLE);
                                    horizontalScrollView.setVisibility(View.VISIBLE);
                                    adapter = new RecyclerViewAdapter(getContext(), transactionList);
                                    recyclerView.setAdapter(adapter);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    noDataView.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.GONE);
                                    viewMoreLessLayout.setVisibility(View.GONE);
                                    horizontalScrollView.setVisibility(View.VISIBLE);
                                }

                            } catch (JSONException e) {
                                // Closes the spinner here too, then toasts the exception text
                                // after the administrator message. The isShowing check below then
                                // skips a second dismiss.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                System.out.println("---response error1 : " + e.getMessage());
                                Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            recyclerView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);
                            viewMoreLessLayout.setVisibility(View.GONE);
                            horizontalScrollView.setVisibility(View.GONE);
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });


    }

    /**
     * Inner, not static, so it reads the fragment's viewMoreLessState, context and getActivity()
     * while binding rows.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

        public final ArrayList items;

        /**
         * Keeps the passed list reference itself as items, so rows change when transactionList is
         * refilled and notifyDataSetChanged runs.
         */
        public RecyclerViewAdapter(Context context, ArrayList<HashMap<String, String>> transactionList) {
            new ArrayList<String>();
            this.items = transactionList;
        }

        /**
         * Caches every text view of one card once, so onBindViewHolder does no view lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public final TextView statusView, descriptionView, scheduleNumberView, dateView,
                    invoiceNameView, invoiceAddressView, transactionValueView, vatPercentView, balanceView, actualBalanceView,
                    transactionValueTitleView, vatPercentTitleView, balanceTitleView, actualBalanceTitleView;
            public final LinearLayout itemLayout;

            public MyViewHolder(View view) {
                super(view);
                transactionValueTitleView = view.findViewById(R.id.textTitle_dbTransactionValue);
                transactionValueView = view.findViewById(R.id.textview_dbTransactionValue);

                vatPercentTitleView = view.findViewById(R.id.textTitle_dbVATPercent);
                vatPercentView = view.findViewById(R.id.textview_dbVATPercent);

                balanceTitleView = view.findViewById(R.id.textTitle_BalanceValue);
                balanceView = view.findViewById(R.id.textview_BalanceValue);

                actualBalanceTitleView = view.findViewById(R.id.textTitle_ActualBalanceValue);
                actualBalanceView = view.findViewById(R.id.textview_ActualBalanceValue);

                statusView = view.findViewById(R.id.textview_dbCode);
                scheduleNumberView = view.findViewById(R.id.textview_ScheduleNumber);
                descriptionView = view.findViewById(R.id.textview_dbDescription);
                dateView = view.findViewById(R.id.textview_dbTransactionDate);

                invoiceNameView = view.findViewById(R.id.textview_InvoiceName);
                invoiceAddressView = view.findViewById(R.id.textview_InvoiceAddress);

                itemLayout = view.findViewById(R.id.currentAccountll);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_current_account_list, parent, false);
            return new RecyclerViewAdapter.MyViewHolder(itemView);
        }


        /**
         * Builds the date line of a card. null, the empty string and the text "null" all give an
         * empty string. Other values are parsed by BaseFunction.dateFromJsonString and formatted
         * as day-month-year in GMT, not in the device zone, then prefixed with the translated
         * label, as in "Date: dd-MM-yyyy".
         */
        private String setDate(String strDate) {
            String value = "";
            if (strDate != null && !strDate.equals("") && !strDate.equals("null")) {
                Date date = BaseFunction.dateFromJsonString(strDate);
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                String convertedDate = dateFormat.format(date);
                String dateLabel = BaseFunction.translateMessages(context, "SC003_CA_Date");
                if (dateLabel.isEmpty()) {
                    dateLabel = context.getResources().getString(R.string.SC003_CA_Date);
                }
                value = dateLabel + ": " + convertedDate;
            }
            return value;
        }

        /**
         * Passes a present amount through unchanged, with no formatting, and turns null, "" or the
         * text "null" into "0.00", so an amount cell is never blank.
         */
        private String numericCheck(String value) {
            if (value != null && !value.equals("") && !value.equals("null")) {
                value = value;
            } else {
                value = "0.00";
            }
            return value;
        }

        /**
         * Same test as numericCheck, but a missing value becomes an empty string, which lets the
         * invoice rows hide themselves.
         */
        private String nullCheck(String value) {
            if (value != null && !value.equals("") && !value.equals("null")) {
                value = value;
            } else {
                value = "";
            }
            return value;
        }


        /**
         * Fills one card from the map at position. Visibility is set in both branches each time,
         * because recycled holders keep whatever state the previous row left. Labels are
         * translated again on every bind.
         */
        @Override
        public void onBindViewHolder(final RecyclerViewAdapter.MyViewHolder holder, final int position) {

            // A new rounded drawable is made for each bound card, from setBackgroundColor.
            holder.itemLayout.setBackground(setBackgroundColor());

            if(viewMoreLessState == 1){
                holder.descriptionView.setVisibility(View.VISIBLE);
                holder.dateView.setVisibility(View.VISIBLE);
            }else{
                holder.descriptionView.setVisibility(View.GONE);
                holder.dateView.setVisibility(View.GONE);
            }

            //set labels
            if(BaseFunction.translateMessages(getActivity(), "SC003_CA_TransactionValue").isEmpty()){
                holder.transactionValueTitleView.setText(context.getResources().getString(R.string.SC003_CA_TransactionValue));
            }else {
                holder.transactionValueTitleView.setText(BaseFunction.translateMessages(getActivity(), "SC003_CA_TransactionValue"));
            }
            if(BaseFunction.translateMessages(getActivity(), "SC003_CA_ValueInDebt").isEmpty()){
                holder.vatPercentTitleView.setText(context.getResources().getString(R.string.SC003_CA_ValueInDebt));
            }else {
                holder.vatPercentTitleView.setText(BaseFunction.translateMessages(getActivity(), "SC003_CA_ValueInDebt"));
            }
            if(BaseFunction.translateMessages(getActivity(), "SC003_CA_Balance").isEmpty()){
                holder.balanceTitleView.setText(context.getResources().getString(R.string.SC003_CA_Balance));
            }else {
                holder.balanceTitleView.setText(BaseFunction.translateMessages(getActivity(), "SC003_CA_Balance"));
            }
            if(BaseFunction.translateMessages(getActivity(), "SC003_CA_TotalActual").isEmpty()){
                holder.actualBalanceTitleView.setText(context.getResources().getString(R.string.SC003_CA_TotalActual));
            }else {
                holder.actualBalanceTitleView.setText(BaseFunction.translateMessages(getActivity(), "SC003_CA_TotalActual"));
            }
            if(BaseFunction.translateMessages(getActivity(), "SC003_CA_TransactionStatus").isEmpty()){
                // The status line is the translated label, " : ", then the row's dbCode value.
                holder.statusView.setText(context.getResources().getString(R.string.SC003_CA_TransactionStatus)+" : "+(String) ((HashMap) items.get(position)).get("dbCode"));
            }else {
                holder.statusView.setText(BaseFunction.translateMessages(getActivity(), "SC003_CA_TransactionStatus")+" : "+(String) ((HashMap) items.get(position)).get("dbCode"));
            }

            // set values
            String dbTransactionValue = numericCheck((String) ((HashMap) items.get(position)).get("dbTransactionValue"));
            holder.transactionValueView.setText(dbTransactionValue);

            String dbVATPercent = numericCheck((String) ((HashMap) items.get(position)).get("dbVATPercent"));
            holder.vatPercentView.setText(dbVATPercent);

            String BalanceValue = numericCheck((String) ((HashMap) items.get(position)).get("BalanceValue"));
            holder.balanceView.setText(BalanceValue);

            String ActualBalanceValue = numericCheck((String) ((HashMap) items.get(position)).get("ActualBalanceValue"));
            holder.actualBalanceView.setText(ActualBalanceValue);

            String scheduleNumber = nullCheck((String) ((HashMap) items.get(position)).get("ScheduleNumber"));
            holder.scheduleNumberView.setText(scheduleNumber);

            holder.descriptionView.setText(nullCheck((String) ((HashMap) items.get(position)).get("dbDescription")));

            holder.dateView.setText(setDate((String) ((HashMap) items.get(position)).get("dbTransactionDate")));

            String invoiceName = nullCheck((String) ((HashMap) items.get(position)).get("InvoiceName"));
            // The invoice name and address rows hide when blank after trim. The VISIBLE branch
            // restores a row that a recycled holder had hidden.
            if (invoiceName.trim().isEmpty()) {
                holder.invoiceNameView.setVisibility(View.GONE);
            } else {
                holder.invoiceNameView.setVisibility(View.VISIBLE);
                holder.invoiceNameView.setText(nullCheck((String) ((HashMap) items.get(position)).get("InvoiceName")));
            }

            String invoiceAddress = nullCheck((String) ((HashMap) items.get(position)).get("InvoiceAddress"));
            if (invoiceAddress.trim().isEmpty()) {
                holder.invoiceAddressView.setVisibility(View.GONE);
            } else {
                holder.invoiceAddressView.setVisibility(View.VISIBLE);
                holder.invoiceAddressView.setText(nullCheck((String) ((HashMap) items.get(position)).get("InvoiceAddress")));
            }
        }
    }

    /**
     * Runs each time the menu is prepared. It sets up the search view and sets the filter icon to
     * show whether the stored retail filter has values.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem menuSearchItem = menu.findItem(R.id.menuSearch);
        final MenuItem menuScannerItem = menu.findItem(R.id.menuQRScanner);
        MenuItem menuFilterItem = menu.findItem(R.id.menuFilter);

        searchView = (SearchView) menuSearchItem.getActionView();
        searchView.setIconifiedByDefault(false);

        String searchHint = BaseFunction.translateMessages(getActivity(), "SC004_lbl_TypeToSearch");
        if (searchHint.isEmpty())
            searchHint = getResources().getString(R.string.SC004_lbl_TypeToSearch);

        searchView.setQueryHint(searchHint);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        // filter stays null until the filter item has been tapped and a stored retail filter was
        // found. Until then the plain filter icon is shown.
        boolean filterApplied = filter != null ? BaseFunction.isFilterExists(filter, false, context) : false;
        if (filterApplied) {
            menuFilterItem.setIcon(R.drawable.filter_applied_new);
        } else {
            menuFilterItem.setIcon(R.drawable.filter);
        }

        // Use the translated search hint when available
        String strFilter = BaseFunction.translateMessages(context, "lbl_TypeToSearch");
        if (strFilter != null && !strFilter.isEmpty()) {
            searchView.setQueryHint(strFilter);
        }

        // These are the appcompat SearchView's own close button, magnifier icon and text field.
        // They are tinted white to suit the toolbar.
        ImageView icon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        ImageView hint = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        TextView text = (EditText) searchView.findViewById(R.id.search_src_text);

        icon.setColorFilter(getResources().getColor(R.color.white));
        hint.setColorFilter(getResources().getColor(R.color.white));
        text.setHintTextColor(getResources().getColor(R.color.white));
        text.setTextSize(16);

        // The QR scanner item is hidden both when search expands and when it collapses, so this
        // screen never shows it once the search item has been used.
        menuSearchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                menuScannerItem.setVisible(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                menuScannerItem.setVisible(false);
                return true;
            }
        });

        // Submitting a query reloads the list with that text. The current date, transaction and
        // product filters still apply.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                BaseFunction.hideSoftKeyboard(getActivity(), getView());
                //Filter Data With this String
                System.out.println("---query : " + query);
                if (BaseFunction.checkNetworkConnection(getContext())) {
                    getList(query, filterCurrentAccount);
                } else {
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getContext()), Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            // Returning true without acting means typing does not filter the list. Only a submit
            // or a focus loss reloads it.
            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

        // When the search field loses focus the query is cleared and the list reloads without
        // search text.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    //Clear Searched Text
                    searchView.setQuery("", true);
                    if (BaseFunction.checkNetworkConnection(getContext())) {
                        getList("", filterCurrentAccount);
                    } else {
                        Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getContext()), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.setQuery("", true);
                BaseFunction.hideSoftKeyboard(getActivity(), getView());
                menuSearchItem.collapseActionView();

            }
        });
    }

    /**
     * Only the filter item is handled. Offline, a toast shows and no sheet opens. Online, the
     * sheet gets the stored retail filter and the current selections, and its callback reloads the
     * list. The super result is returned in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menuFilter) {
            if (!BaseFunction.checkNetworkConnection(context)) {
                Toast.makeText(getActivity(), BaseFunction.noInternetMsg(context), Toast.LENGTH_LONG).show();
                return super.onOptionsItemSelected(item);
            }
            // Uses the stored retail filter when one exists. Otherwise filter keeps its previous
            // value, which can be null.
            Filter retailFilter = inspectionSQLAdapter.getRetailFilter("PRODUCT_INSPECTION_LIST", 0L);
            if (retailFilter != null) {
                filter = new Filter();
                filter = retailFilter;
            }
            FragmentFilterTopSheetDialogFragment fragment = FragmentFilterTopSheetDialogFragment.newInstance();
            fragment.setPos(26, productId, filter, entityId, false, 0, false, "");
            // The sheet receives the four selection lists, so it can show the current choices as
            // already selected.
            fragment.setValuesCurrentAccount(26, productId, filterCurrentAccount, entityId, false, 0, selectedTransactionIds, selectedTransactionNames, selectedProductIds, selectedProductNames);
            fragment.setListener(new FragmentFilterTopSheetDialogFragment.FilterListenerCurrentAccount() {
                @Override
                public void onFilterProceedClicked(String startDate, String endDate, List<String> transactionSelectName, List<String> transactionSelectId, List<String> productSelectName, List<String> productSelectId) {
                    System.out.println("--startDate : " + startDate);
                    System.out.println("--endDate : " + endDate);
                    System.out.println("--transactionSelectId : " + transactionSelectId);
                    System.out.println("--transactionSelectName : " + transactionSelectName);
                    System.out.println("--productSelectName : " + productSelectName);
                    System.out.println("--productSelectId : " + productSelectId);
                    String popUpStartDate = "";
                    String popUpEndDate = "";

                    if (!startDate.isEmpty()) {
                        if (startDate.contains("/")) {
                            String[] dateArray = startDate.split("/");
                            popUpStartDate = dateArray[2] + "-" + dateArray[1] + "-" + dateArray[0];
                        }
                    }

                    if (!endDate.isEmpty()) {
                        if (endDate.contains("/")) {
                            String[] dateArray = endDate.split("/");
                            popUpEndDate = dateArray[2] + "-" + dateArray[1] + "-" + dateArray[0];
                        }
                    }

                    CurrentAccountFragment.this.startDate = popUpStartDate;
                    CurrentAccountFragment.this.endDate = popUpEndDate;

                    // These assignments replace the fragment's lists with the sheet's lists rather
                    // than copying them. Later clears from the chip icons act on these new
                    // objects.
                    selectedTransactionIds = transactionSelectId;
                    selectedTransactionNames = transactionSelectName;

                    selectedProductIds = productSelectId;
                    selectedProductNames = productSelectName;

                    // The retail filter keeps the sheet's original day/month/year text, while
                    // filterCurrentAccount gets the converted dates.
                    if (filter != null) {
                        filter.setStartDate(startDate);
                        filter.setEndDate(endDate);
                    }

                    filterCurrentAccount.setTransactionFromDate(popUpStartDate);
                    filterCurrentAccount.setTransactionToDate(popUpEndDate);
                    filterCurrentAccount.setEmployeeBalanceValue("0");
                    // getSelectedId gives "0" for an empty list, so an empty selection is sent as
                    // "0" here.
                    filterCurrentAccount.setTranactionTypeId(getSelectedId(transactionSelectId));
                    filterCurrentAccount.setPIServiceTypeID(getSelectedId(productSelectId));

                    // The chip shows the sheet's original date strings, not the converted ones.
                    if (startDate.length() == 0 || endDate.length() == 0) {
                        filterDateCard.setVisibility(View.GONE);
                    } else {
                        filterDateCard.setVisibility(View.VISIBLE);

                        String labelDate = BaseFunction.translateMessages(context, "SC003_CA_Date");
                        if (labelDate.isEmpty()) {
                            labelDate = context.getResources().getString(R.string.SC003_CA_Date);
                        }
                        String labelTo = BaseFunction.translateMessages(context, "SC003_CA_To");
                        if (labelTo.isEmpty()) {
                            labelTo = context.getResources().getString(R.string.SC003_CA_To);
                        }

                        dateFilterTextView.setText(labelDate + ": " + startDate + " " + labelTo + " " + endDate);
                    }

                    if (selectedTransactionNames.size() == 0) {
                        filterTransactionCard.setVisibility(View.GONE);
                    } else {
                        // set filter values
                        filterTransactionCard.setVisibility(View.VISIBLE);
                        String labelTransaction = BaseFunction.translateMessages(context, "SC003_CA_Transaction");
                        if (labelTransaction.isEmpty()) {
                            labelTransaction = context.getResources().getString(R.string.SC003_CA_Transaction);
                        }
                        // Names are joined with commas by getSelectedId, so selecting A and B
                        // shows "Transaction: A,B".
                        filterTransactionTextView.setText(labelTransaction + ": " + getSelectedId(selectedTransactionNames));
                    }

                    if (selectedProductNames.size() == 0) {
                        filterProductCard.setVisibility(View.GONE);
                    } else {
                        // set filter values
                        filterProductCard.setVisibility(View.VISIBLE);
                        String labelProduct = BaseFunction.translateMessages(context, "SC003_CA_Product");
                        if (labelProduct.isEmpty()) {
                            labelProduct = context.getResources().getString(R.string.SC003_CA_Product);
                        }
                        filterProductTextView.setText(labelProduct + ": " + getSelectedId(selectedProductNames));
                    }

                    // get list
                    if (BaseFunction.checkNetworkConnection(getContext())) {

                        getList("", filterCurrentAccount);
                    } else {
                        Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getContext()), Toast.LENGTH_SHORT).show();

                    }
                }
            });
            fragment.show(getFragmentManager(), "FilterDialogFragment");
        }
        return super.onOptionsItemSelected(item);
    }

    private String getDates(int year, int months, int days) {

        if (months < 9 && days <= 9) {
            return year + "-0" + (months + 1) + "-0" + days;
        } else if (months < 9) {
            return year + "-0" + (months + 1) + "-" + days;
        } else if (days <= 9) {
            if (months < 9) {
                return year + "-0" + (months + 1) + "-" + days;
            } else {
                return year + "-" + (months + 1) + "-0" + days;
            }
        } else {
            return year + "-" + (months + 1) + "-" + days;
        }
    }

    /**
     * Requests the user's balance and totals separately from the list. The reply arrives in
     * employeeBalance, and onResult is left empty for this call. Amounts go through
     * BaseFunction.setRegionBasedSeparator. A failure sets both totals to "0.00" and leaves the
     * balance view as it was.
     */
    private void getEmployeeBalance(int userId) {
        currentAccountWebServices.getEmployeeBalanceValue(
                String.valueOf(userId),
                new CurrentAccountWebServices.Communicator() {
                    @Override
                    public void onResult(String response, String responseStatus) {

                    }

                    @Override
                    public void employeeBalance(String response, String responseStatus) {
                        System.out.println("---response status : " + responseStatus);
                        System.out.println("---response status : " + response);

                        if (responseStatus.equals("success")) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // The result is JSON text nested inside the reply object, so it is
                                // parsed a second time.
                                JSONObject jsonObject = new JSONObject(obj.getString("GetEmployeebalanceValueResult"));
                                if (jsonObject.getString("BalanceTotalAmount").length() != 0) {
                                    employeeBalanceView.setVisibility(View.VISIBLE);
                                    String labelBalance = BaseFunction.translateMessages(context, "SC003_CA_TransactionBalance");
                                    if (labelBalance.isEmpty()) {
                                        labelBalance = context.getResources().getString(R.string.SC003_CA_TransactionBalance);
                                    }
                                    employeeBalanceView.setText(labelBalance + ": " + BaseFunction.setRegionBasedSeparator(jsonObject.getString("BalanceTotalAmount").trim()));
                                } else {
                                    employeeBalanceView.setVisibility(View.GONE);
                                }

                                // An empty InspectionTotalAmount or PaidTotalAmount leaves that
                                // total's previous text in place.
                                if (jsonObject.getString("InspectionTotalAmount").length() != 0) {
                                    String labeltotalInspection = BaseFunction.translateMessages(context, "SC003_CA_TotalInspectionAmount");
                                    if (labeltotalInspection.isEmpty()) {
                                        labeltotalInspection = context.getResources().getString(R.string.SC003_CA_TotalInspectionAmount);
                                    }
                                    totalTransactionView.setText(labeltotalInspection + ": " + BaseFunction.setRegionBasedSeparator(jsonObject.getString("InspectionTotalAmount").trim()));
                                }

                                if (jsonObject.getString("PaidTotalAmount").length() != 0) {
                                    String labelPaidAmount = BaseFunction.translateMessages(context, "SC003_CA_TotalPaidAmount");
                                    if (labelPaidAmount.isEmpty()) {
                                        labelPaidAmount = context.getResources().getString(R.string.SC003_CA_TotalPaidAmount);
                                    }
                                    totalDebtView.setText(labelPaidAmount + ": " + BaseFunction.setRegionBasedSeparator(jsonObject.getString("PaidTotalAmount").trim()));
                                }

                            } catch (JSONException e) {
                                // Closes the spinner in case getList's reply has not closed it
                                // yet, then shows the exception text.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                System.out.println("---response error1 : " + e.getMessage());
                                Toast.makeText(context, context.getResources().getString(R.string.contactAdminstrator) + "   " + e, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            String labeltotalInspection = BaseFunction.translateMessages(context, "SC003_CA_TotalInspectionAmount");
                            if (labeltotalInspection.isEmpty()) {
                                labeltotalInspection = context.getResources().getString(R.string.SC003_CA_TotalInspectionAmount);
                            }
                            totalTransactionView.setText(labeltotalInspection + ": 0.00");

                            String labelPaidAmount = BaseFunction.translateMessages(context, "SC003_CA_TotalPaidAmount");
                            if (labelPaidAmount.isEmpty()) {
                                labelPaidAmount = context.getResources().getString(R.string.SC003_CA_TotalPaidAmount);
                            }
                            totalDebtView.setText(labelPaidAmount + ": 0.00");
                        }
                    }
                });
    }

    /**
     * Fetches the first page of entities from offset 0 with no search text. searchEntityId "0"
     * means no search. fromServices true only fills the toolbar, and false also opens the picker
     * through loadEntitycallOnClick. Offline, the locally stored entities are used, and only when
     * fromServices is false.
     */
    private void getEntityOnlineList(final String searchEntityId, final boolean fromServices) {
        /**Initially Set it to 0*/
        entityPageIndex = 0;
        String labelLoading = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (labelLoading.isEmpty()) {
            labelLoading = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        if (BaseFunction.checkNetworkConnection(context)) {
            if (!progressDialog.isShowing())
                progressDialog.show();

            entityWebServices.getEntityListPaging(
                    preferences.getString(MainActivity.SERVICE_URL, ""),
                    MainActivity.ACTIVE_USER_ID,
                    MainActivity.ENTERPRISE_ID,
                    MainActivity.VERTICAL_ID,
                    MainActivity.LANGUAGE_ID,
                    searchEntityId,
                    PageSizeConstants.ENTITY_LIST_PAGING_SIZE,
                    "",
                    0,
                    new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onSaveEntityReturned(boolean bool, List<CustomDictionary> entityId, int entityCount, int userCount) {

                        }

                        @Override
                        public void onSaveContactsResultReturned(long contactTimestamp) {

                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> entityInfo, Map<String, String> entityStatus) {

                        }

                        // A null list skips the toolbar update but still opens the picker over the
                        // existing entities when fromServices is false.
                        @Override
                        public void onEntityListReturned(List<Entity> entityList, int entityRecordCount) {
                            if (entityList != null) {
                                // Kept so the picker knows the total number of records when it
                                // pages.
                                finalentityRecordCount = entityRecordCount;
                                //if toolbar filter is search, it should get come here.
                                if (!searchEntityId.equals("0")) {
                                    progressDialog.incrementProgressBy(entityList.size());
                                    entities = new ArrayList<Entity>();
                                    entities = commonSQLAdapter.getEntity();
                                    onToolbarDropClicked(entities);
                                    progressDialog.cancel();
                                    if (!fromServices) {
                                        loadEntitycallOnClick();
                                    }
                                } else {
                                    // Without a search id, the reply becomes the entity list. An
                                    // empty reply resets entityId to "0".
                                    entities = entityList;
                                    if (entityList.size() > 0) {
                                        onToolbarDropClicked(entityList);
                                    } else {
                                        entityId = "0";
                                    }
                                    if (!fromServices) {
                                        loadEntitycallOnClick();
                                    }
                                    progressDialog.cancel();
                                }
                            } else {
                                if (!fromServices) {
                                    loadEntitycallOnClick();
                                }
                                progressDialog.cancel();
                            }
                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> list) {

                        }

                        @Override
                        public void onGetAttributeListReturned(List<Attributes> attributesList) {

                        }

                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> errorDescription) {

                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int transactionStatus) {

                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts objectContacts) {

                        }

                        @Override
                        public void onGetAllLookUpItemsReturned(List<Lookup> listLookup, int recordCount) {

                        }

                    }
            );
        } else {
            // Offline path: the spinner closes, and a non-empty local list replaces entities
            // before the picker opens.
            progressDialog.dismiss();
            if (!fromServices) {
                List<Entity> entityList = new ArrayList<Entity>();
                entityList.clear();
                entityList = commonSQLAdapter.getEntity();
                if (entityList.size() > 0) {
                    entities.clear();
                    entities = entityList;
                    onToolbarDropClicked(entities);
                }
                loadEntitycallOnClick();
            }
        }
    }


    private void loadSOPList() {
        entityWebServices = new EntityWebServices(getActivity());
        if (BaseFunction.checkNetworkConnection(getContext())) {

            entityWebServices.GetAllLookUpItems(
                    Integer.parseInt(entityId),
                    129,
                    PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE,
                    0,
                    "",
                    new EntityWebServices.EntityWebServiceCommunicator() {
                        @Override
                        public void onSaveEntityReturned(boolean bool, List<CustomDictionary> entityId, int entityCount, int userCount) {

                        }

                        @Override
                        public void onSaveContactsResultReturned(long contactTimestamp) {

                        }

                        @Override
                        public void onGetEntityByIdReturned(Map<String, String> entityInfo, Map<String, String> entityStatus) {

                        }

                        @Override
                        public void onEntityListReturned(List<Entity> entityList, int entityRecordCount) {

                        }

                        @Override
                        public void onSyncTableRetrieved(List<RefreshTables> list) {

                        }

                        @Override
                        public void onGetAttributeListReturned(List<Attributes> attributesList) {

                        }

                        @Override
                        public void onDynamicAttributesValuesReturned(Map<String, String> dynamicattributes) {

                        }

                        @Override
                        public void onSaveAttributesValuesReturned(int transactionStatus) {

                        }

                        @Override
                        public void onGetContactResultReturned(ObjectContacts objectContacts) {

                        }

                        @Override
                        public void onGetAllLookUpItemsReturned(List<Lookup> listLookup, int recordCount) {
                            if (listLookup.size() > 0) {
                                ArrayList<String> obSOPList = new ArrayList<>();

                                for (int k = 0; k < listLookup.size(); k++) {
                                    String title = listLookup.get(k).getDescription();
                                    System.out.println("--getDescription : " + listLookup.get(k).getDescription());
                                    obSOPList.add(title);

                                }
                            }
                        }

                    }
            );
        } else {
            Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the entity picker only when there are at least two entities. Otherwise the name is
     * made not tappable. Window touches are blocked while the picker is set up, and
     * entityClickEvent keeps a second tap from building another picker before onSetName resets it.
     */
    private void loadEntitycallOnClick() {
        if (entities.size() > 1) {
            disableTouch();
            if (entityClickEvent) {
                //Set Boolean entityClick to false;
                entityClickEvent = false;
                entityNameView.setClickable(false);
                String searchEntity = BaseFunction.translateMessages(context, "SC004_msg_SearchEntity");
                if (searchEntity.isEmpty())
                    searchEntity = context.getResources().getString(R.string.SC004_msg_SearchEntity);

                String selectEntity = BaseFunction.translateMessages(context, "SC004_msg_SelectEntity");
                if (selectEntity.isEmpty())
                    selectEntity = context.getResources().getString(R.string.SC004_msg_SelectEntity);

                /**Sort Entity as ascending order alphabetically**/
                Collections.sort(entities, new Comparator<Entity>() {
                    @Override
                    public int compare(Entity entity1, Entity entity2) {
                        return entity1.getEntityName().toLowerCase().trim().compareTo(entity2.getEntityName().toLowerCase().trim());
                    }
                });

                //Move the entity with id -1 to the first position
                Entity entityAll = null;
                // The entry with id -1 is taken out and put back at index 0, so it leads the
                // alphabetical list. The i-- keeps the loop on the element that slid into the
                // removed slot.
                for (int i = 0; i < entities.size(); i++) {
                    if (entities.get(i).getEntityId().equalsIgnoreCase("-1")) {
                        entityAll = (entities.get(i));
                        entities.remove(i);
                        i--;
                    }
                }
                if (entityAll != null) {
                    entities.add(0, entityAll);
                }

                // The current entityId, parsed as an int, is passed as the preselected item.
                // finalentityRecordCount gives the picker the total it pages against.
                new CustomAutoCompleteView<Entity>(context, selectEntity, searchEntity, entities, true, true, false,
                        Collections.singletonList(Integer.parseInt(entityId)), false, finalentityRecordCount, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {
                    // Fetches the next page from offset firstVisibleItem, using the picker's
                    // search text. The page is merged into entities without duplicates, sorted by
                    // name, reversed when ISCHECKED is false, and the -1 entry is moved back to
                    // the front. With isRefreshAdapter, the picker's adapter is given only the
                    // fetched page. Offline, nothing happens.
                    @Override
                    public void lazyDownload(int totalItemCount, int firstVisibleItem, final Object searchList, final UserListAdapter userListAdapter, String searchText, final boolean ISCHECKED, boolean isRefreshAdapter) {
                        if (BaseFunction.checkNetworkConnection(context)) {
                            if (!progressDialog.isShowing())
                                progressDialog.show();
                            entityWebServices.getEntityListPaging(preferences.getString(MainActivity.SERVICE_URL, ""), MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID,
                                    MainActivity.LANGUAGE_ID, "0", PageSizeConstants.ENTITY_LIST_PAGING_SIZE, searchText,
                                    firstVisibleItem, new EntityWebServices.EntityWebServiceCommunicator() {
                                        @Override
                                        public void onSaveEntityReturned(boolean bool, List<CustomDictionary> entityId, int entityCount, int userCount) {

                                        }

                                        @Override
                                        public void onSaveContactsResultReturned(long contactTimestamp) {

                                        }

                                        @Override
                                        public void onGetEntityByIdReturned(Map<String, String> entityInfo, Map<String, String> entityStatus) {

                                        }

                                        @Override
                                        public void onEntityListReturned(List<Entity> entityList, int entityRecordCount) {
                                            if (entityList != null) {
                                                BaseFunction.mergeWithoutDuplicates(entities, entityList);
                                                /**Sort Entity as ascending order alphabetically**/
                                                Collections.sort(entities, new Comparator<Entity>() {
                                                    @Override
                                                    public int compare(Entity entity1, Entity entity2) {
                                                        return entity1.getEntityName().toLowerCase().trim().compareTo(entity2.getEntityName().toLowerCase().trim());
                                                    }
                                                });
                                                if (!ISCHECKED) {
                                                    Collections.reverse(entities);
                                                }
                                                //Move the entity with id -1 to the first position
                                                Entity entityAll = null;
                                                for (int i = 0; i < entities.size(); i++) {
                                                    if (entities.get(i).getEntityId().equalsIgnoreCase("-1")) {
                                                        entityAll = (entities.get(i));
                                                        entities.remove(i);
                                                        i--;
                                                    }
                                                }
                                                if (entityAll != null) {
                                                    entities.add(0, entityAll);
                                                }
                                                if (isRefreshAdapter) {
                                                    userListAdapter.setList(entityList, false, null);
                                                }
                                                userListAdapter.notifyDataSetChanged();
                                                onToolbarDropClicked(entities);
                                                progressDialog.cancel();
                                            } else {
                                                progressDialog.cancel();
                                            }
                                        }

                                        @Override
                                        public void onSyncTableRetrieved(List<RefreshTables> list) {

                                        }

                                        @Override
                                        public void onGetAttributeListReturned(List<Attributes> attributesList) {

                                        }

                                        @Override
                                        public void onDynamicAttributesValuesReturned(Map<String, String> errorDescription) {

                                        }

                                        @Override
                                        public void onSaveAttributesValuesReturned(int transactionStatus) {

                                        }

                                        @Override
                                        public void onGetContactResultReturned(ObjectContacts objectContacts) {

                                        }

                                        @Override
                                        public void onGetAllLookUpItemsReturned(List<Lookup> listLookup, int recordCount) {

                                        }

                                    });
                        }
                    }

                    // Selecting an entity updates the toolbar name and entityId, reloads the list
                    // with the current filter and replaces the entity's local copy by deleting
                    // then inserting it. EntityId and the entity's index in entities are saved to
                    // preferences.
                    @Override
                    public void onClick(Object object) {
                        final Entity entity = (Entity) object;
                        entityNameView.setText(entity.getEntityName());
                        entityId = entity.getEntityId();

                        getList("", filterCurrentAccount);

                        commonSQLAdapter.deleteEntity(entity.getEntityId());
                        commonSQLAdapter.insertEntity(entity);
                        SharedPreferences.Editor preferenceEditor = preferences.edit();
                        preferenceEditor.putString("EntityId", entityId).apply();

                        // No break, so if the id appears more than once the last matching index is
                        // saved.
                        for (int m = 0; m < entities.size(); m++) {
                            if (entity.getEntityId().equals(entities.get(m).getEntityId())) {
                                preferenceEditor.putInt("EntityPos", m).apply();
                            }
                        }

                    }

                    @Override
                    public void onDismiss(boolean ISCHECKED) {
                    }

                    // Called for each row the picker draws. Besides setting the name, it clears
                    // the gate so the toolbar name can open a picker again.
                    @Override
                    public void onSetName(UserListAdapter.UserListHolder holder, Object object) {
                        Entity entity = (Entity) object;
                        holder.userTV.setText(entity.getEntityName());
                        entityClickEvent = true;
                        entityNameView.setClickable(true);
                    }

                    @Override
                    public void onSetChecked(Object object, boolean isChecked) {

                    }
                });
            }
            // Runs right after the picker is created, so touches are blocked only while the picker
            // is built, not while it is open.
            enableTouch();
        } else {
            entityNameView.setClickable(false);
        }
    }


    /**
     * Syncs the toolbar with a list of entities. Exactly one entity removes the drop arrow and
     * disables taps, and any other size shows the arrow. A "0" entityId becomes the first entity's
     * id. The name and index of the matching entity are saved, and a return from a notification
     * then takes the intent's entity position instead.
     */
    private void onToolbarDropClicked(List<Entity> entitiesList) {
        try {
            if (entitiesList.size() == 1) {
                entityNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                entityNameView.setClickable(false);
            } else {
                entityNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_white_24dp, 0);
                entityNameView.setClickable(true);
            }
            if (entitiesList.size() > 0) {
                ArrayList<String> name = new ArrayList<>();
                for (int k = 0; k < entitiesList.size(); k++) {
                    String entityToToolbar = entitiesList.get(k).getEntityName();
                    name.add(entityToToolbar);
                }

                if (entityId.equals(null) || entityId.equalsIgnoreCase("0")) {
                    entityId = entitiesList.get(0).getEntityId();
                }
                // Position 0 is written first. The loop below overwrites it with the real index
                // when the id is found in the list.
                SharedPreferences.Editor preferenceEditor = preferences.edit();
                preferenceEditor.putString("EntityId", entityId).apply();
                preferenceEditor.putInt("EntityPos", 0).apply();

                for (int a = 0; a < entitiesList.size(); a++) {
                    Entity entityDetailsObj = new Entity();
                    entityDetailsObj = entitiesList.get(a);
                    String entitySelectedId = entityId;
                    if (entitySelectedId.equalsIgnoreCase(entityDetailsObj.getEntityId())) {
                        entityNameView.setText(entityDetailsObj.getEntityName());
                        preferenceEditor.putString("EntityId", entitySelectedId).apply();
                        preferenceEditor.putInt("EntityPos", a).apply();
                        break;
                    }
                }

                // When the activity was opened from a notification, the intent's entityPos
                // overrides the selection. A position past the end of the list throws, which the
                // catch below absorbs.
                if (getActivity().getIntent().getBooleanExtra(getString(R.string.isBackFromNotification), false)) {
                    int entityPos = getActivity().getIntent().getIntExtra(getString(R.string.entityPos), 0);
                    entityId = entitiesList.get(entityPos).getEntityId();
                    entityNameView.setText(entitiesList.get(entityPos).getEntityName());
                    preferenceEditor.putString("EntityId", entityId).apply();
                    preferenceEditor.putInt("EntityPos", entityPos).apply();
                }
            } else {
                entityId = "0";
            }
        } catch (Exception e) {

        }
    }

    /**
     * Joins the strings with commas. ["4","9","12"] gives "4,9,12", and an empty list, or one
     * holding only empty strings, gives "0". While the builder is still empty, each element starts
     * it afresh, so ["", "5"] gives "5" without a leading comma.
     */
    private String getSelectedId(List<String> listCheckedIDs) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < listCheckedIDs.size(); i++) {
            if (stringBuilder.length() == 0) {
                stringBuilder = new StringBuilder(listCheckedIDs.get(i));
            } else {
                stringBuilder.append(",");
                stringBuilder.append(listCheckedIDs.get(i));
            }
        }
        System.out.println("---id " + stringBuilder);
        if (stringBuilder.toString().isEmpty())
            return "0";
        else
            return stringBuilder.toString();
    }


    /**
     * Card background: the primary colour at alpha 20 of 255 as fill, a 2-pixel primary-colour
     * border and a 20 dp corner radius turned into pixels, so 20 dp at density 2 gives 40 px.
     */
    private GradientDrawable setBackgroundColor() {
        int color = getResources().getColor(R.color.colorPrimary);
        color = ColorUtils.setAlphaComponent(color, 20);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(2, getResources().getColor(R.color.colorPrimary));
        gradientDrawable.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        return gradientDrawable;
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore every touch until enableTouch clears it.
     */
    private void disableTouch() {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void enableTouch() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

}
