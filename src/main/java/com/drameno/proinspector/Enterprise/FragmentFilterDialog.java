/*
 * Builds the filter criteria for several list screens and hands them back to the calling screen,
 * shown as a full-screen dialog. The caller first configures it with setPos or
 * setValuesCurrentAccount and registers a listener with one of the setListener overloads, and may
 * supply checklists with setChecklist. onViewCreated then reads lookups from the local database,
 * starts web requests for product, checklist, transaction or SOP lists, shows the sections that
 * fit the numeric fromScreen code, restores earlier selections from the incoming Filter, and wires
 * the pickers. Selections are kept as display descriptions and are mapped back to lookup values or
 * ids only when Proceed is pressed. For most screens Proceed also replaces the saved FilterRetain
 * rows for that screen before calling the listener.
 */
package com.drameno.proinspector.Enterprise;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CurrentAccount.FilterCurrentAccount;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.FilterRetain;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.MultipleSelectionSpinner;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SingleSelectionSpinner;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.login.LoginActivity;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentFilterDialog extends DialogFragment {


    /**
     * The tv*Spin views show the current selection of each picker as one comma-separated string
     * built by setSelectedTextSpin. Their text is display only; the selected*List fields are the
     * source of truth at Proceed.
     */
    private TextView startDateTV, endDateTV, tvProgressSpin, tvChecklistSpin, tvProductSpin,tvCloneSpin, tvTaskType, tvTaskStatus,tvWbs,tvTransactionSpin,tvsingleProductSpin;
    /**
     * progressSpin, checklistSpin, productSpin, taskTypeSpin and taskStatusSpin are replaced in
     * onViewCreated by instances created in code, so the ones found in the layout are not the ones
     * used. cloneStatusSpin stays the layout's view.
     */
    private MultipleSelectionSpinner progressSpin, checklistSpin, productSpin,taskTypeSpin,taskStatusSpin,cloneStatusSpin;
    private SingleSelectionSpinner singleProductSpin,singleTransactionSpin;
    private SharedPreferences sharedPreferences;
    private Switch checkClosed,showHold;
    private LinearLayout checklistLL, startDateLL, endDateLL, subclosedLL, productLL,singleproductLL,transactionLL;
    private FilterListener filterListener;
    private FilterListenerCurrentAccount filterListenerCurrentAccount;
    private FilterCurrentAccount filterCurrentAccount;
    private Filter filter;
    private List<Lookup> lookups;
    /**
     * Each list holds the descriptions (display text) of the chosen lookups, not their ids or
     * codes. Proceed finds the ids again by comparing these strings, ignoring case, with the
     * lookup descriptions. productSelectedList holds translated menu display names, or lookup
     * descriptions on screens 7, 26 and 27, and the single and multi product pickers share it.
     */
    private List<String> progressSelectedList, checklistSelectedList, productSelectedList,taskTypeSelectedlist,taskStatusSelectedList,cloneStatusSelectedList;
    /**
     * Assigned only by setValuesCurrentAccount and null otherwise, which is why the clear button
     * checks it for null before clearing it.
     */
    private List<String> transactionSelectedList;
    /**
     * Default date range settings read from SharedPreferences and passed with dateFilterInterval
     * to BaseFunction.setStartDate and setEndDate, whenever a date has to be reset to its default.
     */
    private int initialStartDate, initialEndDate;
    /**
     * Today's date, captured in onViewCreated. mMonth is Calendar's 0-based month, so January is
     * 0.
     */
    private int mDay, mYear, mMonth;
    /**
     * Product scope for the checklist request and for every saved FilterRetain row, and the key
     * used when deleting the old rows. Screens 1, 4, 8 and 10 force it to 0.
     */
    private long parentId = 0;
    /**
     * Numeric screen code that decides which sections are visible, which lists are loaded, how
     * Proceed builds its result and which screen name addScreenCode stamps on saved rows. It stays
     * 0 unless setPos or setValuesCurrentAccount sets it.
     */
    private int fromScreen = 0;
    /**
     * Set only through enableListDetail and passed on to the tree-view WBS dialog.
     */
    private boolean listDetail;
    /**
     * Starts true and becomes false when screen 3 restores checklist ids from the filter. The
     * value is forwarded to the tree-view WBS dialog.
     */
    private boolean populateChecklist = true;
    /**
     * Object id string taken from the incoming filter and saved as the "objectIds" row. It is
     * reset to empty when the WBS selection is cleared or replaced from the tree dialog.
     */
    private String ObjectIds = "";
    /**
     * WBS objects chosen in the tree dialog. It is passed back to that dialog so the dialog can
     * show the current choice, and it is returned to the listener.
     */
    private List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList=new ArrayList<>();
    private boolean isShowActivityList;
    /**
     * Checklists offered in the checklist picker. setChecklist can supply them, and a successful
     * checklist() response replaces them.
     */
    private List<Checklist> checklistss = new ArrayList<>();
    /**
     * Product menu entries from the menu web service. Their translated display names fill
     * productSpin, and their product ids are what Proceed returns for products on screens other
     * than 7, 26 and 27.
     */
    private List<MenuList> menuListList = new ArrayList<>();
    private ImageView statusSpinCloseIV, taskSpinCloseIV, taskStatusSpinCloseIV, productSpinCloseIV,checklistSpinCloseIV,wbsSpinCloseIV,transactionSpinCloseIV, singleproductSpinCloseIV;
    private LoginWebServices loginWebServices;
    private EntityWebServices entityWebServices;
    /**
     * Returns an unconfigured instance. setPos or setValuesCurrentAccount must still be called
     * before the view is created, because onViewCreated reads the fields they set.
     */
    public static FragmentFilterDialog newInstance() {
        FragmentFilterDialog fragment = new FragmentFilterDialog();
        return fragment;
    }

    private InspectionWebServices inspectionWebServices;
    /**
     * Interval setting from SharedPreferences that, with initialStartDate and initialEndDate,
     * decides the default start and end dates.
     */
    private String dateFilterInterval;
    private String filterHeader;

    /**
     * Lookup lists loaded in onViewCreated. Their descriptions fill the pickers in the same order,
     * and Proceed maps the chosen descriptions back to these entries.
     */
    private List<Lookup> status;
    private List<Lookup> inspectionStatus;
    private List<Lookup> cloneStatus;
    private List<Lookup> type;

    /**
     * On screen 5, collects the inspection-status lookups whose trimmed SubDescription is "INP" or
     * "RS". This list then replaces inspectionStatus.
     */
    private List<Lookup> tempInspectionStatus = new ArrayList<>();
    /**
     * Lookups for the current-account screen (26). They are loaded when the view opens, or again
     * when their picker is tapped while still empty.
     */
    private List<Lookup> transaction = new ArrayList<>();
    private List<Lookup> product = new ArrayList<>();

    private StringConstants stringConstants;
    private String entityId;
    /**
     * When 1, the closed-inspection switch is turned on when the view opens and again after Clear.
     * Otherwise the incoming filter decides its state.
     */
    private int FRAGMENT_CLOSE;

    /**
     * Receive the product id list (A) and the transaction id list (B) given to
     * setValuesCurrentAccount. The list objects are the caller's own.
     */
    public List<String> extraSelectionA = new ArrayList<>();
    public List<String> extraSelectionB = new ArrayList<>();

    /**
     * Android re-creates fragments through a public no-argument constructor, so one must exist
     * even though configuration comes through the setters.
     */
    public FragmentFilterDialog() {
        Calendar.getInstance();
    }

    /**
     * Binds the toolbar title and the back arrow. It also looks up tvWbs, so it has to run before
     * onViewCreated uses that field.
     */
    public void initialToolbar(View v) {
        tvWbs = v.findViewById(R.id.tvWbs);
        TextView toolBarTitleTV = v.findViewById(R.id.appToolBar_title1TV);
        filterHeader = BaseFunction.translateMessages(getActivity(), "SC004_lbl_FilterHeader");
        // An empty translation falls back to the bundled string resource, so the title is never
        // blank.
        if (filterHeader.isEmpty()) {
            filterHeader = getResources().getString(R.string.SC004_lbl_FilterOptions);
        }
        toolBarTitleTV.setText(filterHeader);


        ImageView IV = v.findViewById(R.id.back_IV);
        IV.setImageResource(R.drawable.baseline_arrow_back_white_24);
        IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only dismisses. Neither listener is called and nothing is saved, so the
                // calling screen keeps its old filter.
                dismiss();

            }
        });
    }

    /**
     * setStyle takes effect only when called before the dialog is created, which is why it sits in
     * onCreate and not in a later callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_fragment_filter_dialog, container, false);
        initialToolbar(v);
        return v;
    }

    /**
     * Stretches the dialog window to match the parent in both directions so the FullScreenDialog
     * style really fills the screen.
     */
    @Override
    public void onStart() {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setLayout(width, height);
        super.onStart();
    }


    /**
     * Loads lookups, sets section visibility by fromScreen, restores earlier selections and wires
     * every click handler. The order matters: the lookup lists and the spinner objects must exist
     * before the restore code matches against them and before the callbacks are set.
     */
    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Turning off outside-touch dismissal means the dialog closes only through the back arrow,
        // Proceed, or the system back action.
        getDialog().setCanceledOnTouchOutside(false);
        TextView title=v.findViewById(R.id.titleTV),startTV=v.findViewById(R.id.startTV),endTV=v.findViewById(R.id.endTV),productTV=v.findViewById(R.id.productTV),progressTV=v.findViewById(R.id.progressTV),taskTypeTV=v.findViewById(R.id.taskTypeTV),taskStatusTV=v.findViewById(R.id.taskStatusTV),CheckListTV=v.findViewById(R.id.checklistTV),locationTV=v.findViewById(R.id.locationTV);
        Button filterProceed = v.findViewById(R.id.filterProceed);
        Button clearFilterBtn = v.findViewById(R.id.clearFilterBtn);
        LinearLayout progressLL = v.findViewById(R.id.progressLL);
        LinearLayout wbsLL = v.findViewById(R.id.wbsLL);

        LinearLayout closedLL = v.findViewById(R.id.closedLL);
        LinearLayout taskTypeLL = v.findViewById(R.id.taskTypeLL);
        LinearLayout taskStatusLL = v.findViewById(R.id.taskStatusLL);
        RelativeLayout rlProgressSpin = v.findViewById(R.id.rlProgressSpin);
        RelativeLayout rlChecklistSpin = v.findViewById(R.id.rlChecklistSpin);
        RelativeLayout rlTransactionSpin = v.findViewById(R.id.rlTransactionSpin);
        RelativeLayout rlsingleProductSpin = v.findViewById(R.id.rlsingleProductSpin);
        RelativeLayout rlProductSpin = v.findViewById(R.id.rlProductSpin);
        RelativeLayout rlTaskTypeSpin = v.findViewById(R.id.rlTaskTypeSpin);
        RelativeLayout rlTaskStatusSpin = v.findViewById(R.id.rlTaskStatusSpin);
        RelativeLayout rlWbs = v.findViewById(R.id.rlWbs);
        TextView tvSubClosed = v.findViewById(R.id.fiterFragment_ClosedInspectionTV);
        checklistLL = v.findViewById(R.id.checklistLL);
        startDateLL = v.findViewById(R.id.startDateLL);
        endDateLL = v.findViewById(R.id.endDateLL);
        subclosedLL = v.findViewById(R.id.subclosedLL);
        checkClosed = v.findViewById(R.id.checkClosed);
        productLL = v.findViewById(R.id.productLL);
        startDateTV = v.findViewById(R.id.startDateTV);
        endDateTV = v.findViewById(R.id.endDateTV);
        tvProgressSpin = v.findViewById(R.id.tvProgressSpin);
        tvChecklistSpin = v.findViewById(R.id.tvChecklistSpin);
        tvTransactionSpin = v.findViewById(R.id.tvTransactionSpin);
        tvProductSpin = v.findViewById(R.id.tvProductSpin);
        tvTaskType = v.findViewById(R.id.tvTaskTypeSpin);
        tvTaskStatus = v.findViewById(R.id.tvtaskStatusSpin);
        checklistSpin = v.findViewById(R.id.checklistSpin);
        progressSpin = v.findViewById(R.id.progressSpin);
        taskTypeSpin = v.findViewById(R.id.taskTypeSpin);
        taskStatusSpin = v.findViewById(R.id.taskStatusSpin);
        LinearLayout CloneStatusLL = v.findViewById(R.id.CloneStatusLL);
        TextView cloneStatusTV=v.findViewById(R.id.CloneStatusTV);
        RelativeLayout rlCloneStatus=v.findViewById(R.id.rlCloneStatus);
        cloneStatusSpin = v.findViewById(R.id.cloneStatusSpin);
        tvCloneSpin = v.findViewById(R.id.tvCloneSpin);
         showHold = v.findViewById(R.id.checkHold);
        TextView tvShowHold = v.findViewById(R.id.fiterFragment_ShowHoldCloneTV);
        statusSpinCloseIV=v.findViewById(R.id.statusSpinCloseIV);
        taskSpinCloseIV=v.findViewById(R.id.taskSpinCloseIV);
        taskStatusSpinCloseIV=v.findViewById(R.id.taskStatusSpinCloseIV);
        productSpinCloseIV=v.findViewById(R.id.productSpinCloseIV);
        transactionSpinCloseIV=v.findViewById(R.id.transactionSpinCloseIV);
        checklistSpinCloseIV=v.findViewById(R.id.checklistSpinCloseIV);
        wbsSpinCloseIV=v.findViewById(R.id.wbsSpinCloseIV);
        singleproductLL = v.findViewById(R.id.singleproductLL);
        tvsingleProductSpin = v.findViewById(R.id.tvsingleProductSpin);
        singleproductSpinCloseIV=v.findViewById(R.id.singleproductSpinCloseIV);
        transactionLL = v.findViewById(R.id.transactionLL);


        // Web service helpers are created once per view and reused by loadMenuList, checklist,
        // loadSOPList, loadTransactionList and loadProductList.
        inspectionWebServices = new InspectionWebServices(getActivity());
        entityWebServices=new EntityWebServices(getActivity());
        loginWebServices = new LoginWebServices(getActivity(), "");

        InspectionSQLAdapter inspectionSQLAdapter = InspectionSQLAdapter.getInstance(getActivity());

        // All saved settings used here (date defaults and business vertical id) come from this
        // private preferences file.
        sharedPreferences = getActivity().getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        stringConstants = new StringConstants();

        Calendar c = Calendar.getInstance();

        // Defaults used whenever a filter date is missing or Clear is pressed.
        dateFilterInterval = sharedPreferences.getString("DateFilterInterval","");
        initialStartDate = sharedPreferences.getInt("DateFilterStartvalue",0);
        initialEndDate = sharedPreferences.getInt("DateFilterEndvalue",0);

        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DATE);

        tvSubClosed.setText(getResources().getString(R.string.lbl_closedInspections));
        BaseFunction.translateTextView(getContext(), tvSubClosed, "SC004_lbl_closedInspections");

        progressSelectedList = new ArrayList<>();
        checklistSelectedList = new ArrayList<>();
        productSelectedList = new ArrayList<>();
        taskStatusSelectedList = new ArrayList<>();
        taskTypeSelectedlist = new ArrayList<>();
        status = new ArrayList<>();
        type = new ArrayList<>();
        inspectionStatus = new ArrayList<>();
        cloneStatusSelectedList= new ArrayList<>();

        BaseFunction.translateTextView(getActivity(), startDateTV, "SC004_lbl_Startdate");
        BaseFunction.translateTextView(getActivity(), endDateTV, "SC004_lbl_Enddate");
        BaseFunction.translateTextView(getActivity(), tvTaskStatus, "SC004_lbl_Taskstatus");
        BaseFunction.translateTextView(getActivity(), tvTaskType, "SC004_lbl_Tasktype");
        BaseFunction.translateTextView(getContext(), tvSubClosed, "SC004_lbl_closedInspections");
        BaseFunction.translateTextView(getContext(), title, "SC004_lbl_FilterOptions");
        BaseFunction.translateTextView(getContext(), startTV, "SC004_lbl_Startdate");
        BaseFunction.translateTextView(getContext(), endTV, "SC004_lbl_Enddate");
        BaseFunction.translateTextView(getContext(), progressTV, "SC004_lbl_Progress");
        BaseFunction.translateTextView(getContext(), taskTypeTV, "SC004_lbl_Tasktype");
        BaseFunction.translateTextView(getContext(), taskStatusTV, "SC004_lbl_Taskstatus");
        BaseFunction.translateTextView(getContext(), productTV, "SC004_lbl_Product");
        BaseFunction.translateTextView(getContext(), CheckListTV, "SC004_lbl_Checklist");
        BaseFunction.translateTextView(getContext(), locationTV, "SC004_lbl_localtion");
        BaseFunction.translateButton(getActivity(),filterProceed,"SC004_btn_Proceed");
        BaseFunction.translateButton(getActivity(),clearFilterBtn,"SC004_clear_filter");
        BaseFunction.translateTextView(getActivity(),cloneStatusTV,"SC004_lbl_Status");
        BaseFunction.translateTextView(getActivity(),tvShowHold,"SC004_lbl_holdClone");

            // Inspection statuses come from the local lookup table. On screen 5 only the entries
            // whose trimmed SubDescription is "INP" or "RS" remain. For example, an entry with
            // SubDescription "INP " is kept after trimming.
            inspectionStatus = inspectionSQLAdapter.getLookupValuesByLookUpID(LoginActivity.INSPECTION_STATUS_LOOKUP, "");
        if(fromScreen==5) {
            if (inspectionStatus.size() > 0) {
                for (int i = 0; i < inspectionStatus.size(); i++) {
                    if (inspectionStatus.get(i).getSubDescription().trim().equals("INP") || inspectionStatus.get(i).getSubDescription().trim().equals("RS")) {
                        tempInspectionStatus.add(inspectionStatus.get(i));
                    }
                }
                // The filtered list takes the place of the full one, so the progress picker, the
                // restore step and Proceed all work on the reduced set.
                inspectionStatus.clear();
                inspectionStatus = tempInspectionStatus;
            }
        }
        // Descriptions are added in lookup order, so index i of this list matches index i of
        // inspectionStatus.
        List<String> inspectionStateIS = new ArrayList<>();
        for (int i = 0; i < inspectionStatus.size(); i++) {
            inspectionStateIS.add(inspectionStatus.get(i).getDescription());
        }

        ArrayAdapter<String> inspectionspinner = new ArrayAdapter<>(getActivity(),
                R.layout.task_spinner_layout, inspectionStateIS);
        inspectionspinner.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

        // Task statuses are read with an extra "T" argument, while task types and inspection
        // statuses pass an empty string.
        status = inspectionSQLAdapter.getLookupValuesByLookUpID(LoginActivity.TASK_STATUS_LOOKUP, "T");

        List<String> statusSS = new ArrayList<>();
        for (int i = 0; i < status.size(); i++) {
            statusSS.add(status.get(i).getDescription());
        }
        ArrayAdapter<String> statusspinner = new ArrayAdapter<>(getActivity(),
                R.layout.task_spinner_layout, statusSS);
        statusspinner.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);


        type = inspectionSQLAdapter.getLookupValuesByLookUpID(LoginActivity.TASK_TYPE_LOOKUP, "");
        // Clone statuses come from an internal table rather than the lookup table. Their
        // descriptions are built only when the clone status row is tapped.
        cloneStatus = inspectionSQLAdapter.getLookupValuesForInternalTable(LoginActivity.CLONE_STATUS_LOOKUP);
        List<String> typeSS = new ArrayList<>();
        for (int i = 0; i < type.size(); i++) {
            typeSS.add(type.get(i).getDescription());
        }
        ArrayAdapter<String> typespinner = new ArrayAdapter<>(getActivity(),
                R.layout.task_spinner_layout, typeSS);
        typespinner.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);


        // All pickers are created against the host activity's parent activity. Each one is reused
        // for the life of the view, while its items and callbacks are set later.
        progressSpin = new MultipleSelectionSpinner(getContext(),getActivity().getParent());
        checklistSpin = new MultipleSelectionSpinner(getContext(),getActivity().getParent());
        productSpin = new MultipleSelectionSpinner(getContext(),getActivity().getParent());
        taskStatusSpin = new MultipleSelectionSpinner(getContext(),getActivity().getParent());
        taskTypeSpin = new MultipleSelectionSpinner(getContext(),getActivity().getParent());
        singleTransactionSpin = new SingleSelectionSpinner(getContext(),getActivity().getParent());
        singleProductSpin = new SingleSelectionSpinner(getContext(),getActivity().getParent());
        // Screens 0 and 7 request checklists for parentId and hide the task, product and checklist
        // rows. The progress row appears only when the caller passed isShowActivityList.
        if (fromScreen == 0 || fromScreen == 7) {
            checklist(String.valueOf(parentId));
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            checklistLL.setVisibility(View.GONE);
            if (isShowActivityList) {
                progressLL.setVisibility(View.VISIBLE);
            } else {
                progressLL.setVisibility(View.GONE);
            }
        } else if (fromScreen == 1 || fromScreen == 4 || fromScreen == 8) {
            parentId = 0;
            loadMenuList();
            progressLL.setVisibility(View.GONE);
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            checklistLL.setVisibility(View.GONE);
            if (isShowActivityList) {
                progressLL.setVisibility(View.VISIBLE);
            } else {
                progressLL.setVisibility(View.GONE);
            }
        }
        else if (fromScreen == 5) {
            checklist(String.valueOf(parentId));
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            loadMenuList();
            productLL.setVisibility(View.VISIBLE);
            checklistLL.setVisibility(View.GONE);
            closedLL.setVisibility(View.GONE);
        }
        else if (fromScreen == 3) {
            progressLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            closedLL.setVisibility(View.GONE);
            wbsLL.setVisibility(View.GONE);

            if(checklistss!=null) {
                if (checklistss.size() > 0) {
                    checklistLL.setVisibility(View.VISIBLE);
                } else {
                    checklistLL.setVisibility(View.GONE);
                }
            }else{
                checklistLL.setVisibility(View.GONE);

            }

        }
        else if (fromScreen == 2) {
            progressLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            closedLL.setVisibility(View.GONE);
            checklistLL.setVisibility(View.GONE);
            wbsLL.setVisibility(View.GONE);

        }
        else if(fromScreen==6){
            startDateLL.setVisibility(View.GONE);
            endDateLL.setVisibility(View.GONE);
            checklistLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            progressLL.setVisibility(View.GONE);
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            closedLL.setVisibility(View.GONE);
            wbsLL.setVisibility(View.GONE);
            CloneStatusLL.setVisibility(View.VISIBLE);
            subclosedLL.setVisibility(View.VISIBLE);


        }
        else if (fromScreen == 27) {
            loadSOPList();
            productTV.setText(getResources().getText(R.string.lbl_ProductType));
            BaseFunction.translateTextView(getContext(), productTV, "SC004_lbl_ProductType");

                taskTypeLL.setVisibility(View.GONE);
                taskStatusLL.setVisibility(View.GONE);
                startDateLL.setVisibility(View.GONE);
                endDateLL.setVisibility(View.GONE);
                wbsLL.setVisibility(View.GONE);
                productLL.setVisibility(View.VISIBLE);
                checklistLL.setVisibility(View.GONE);
                closedLL.setVisibility(View.GONE);

                if (isShowActivityList) {
                    progressLL.setVisibility(View.VISIBLE);
                } else {
                    progressLL.setVisibility(View.GONE);
                }

        } else if (fromScreen == 26) {
            productTV.setText(getResources().getText(R.string.lbl_ProductType));

            BaseFunction.translateTextView(getContext(), productTV, "SC004_lbl_ProductType");
            startDateLL.setVisibility(View.VISIBLE);
            endDateLL.setVisibility(View.VISIBLE);
            singleproductLL.setVisibility(View.VISIBLE);
            transactionLL.setVisibility(View.VISIBLE);
            productLL.setVisibility(View.GONE);
            progressLL.setVisibility(View.GONE);
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            checklistLL.setVisibility(View.GONE);
            wbsLL.setVisibility(View.GONE);
            closedLL.setVisibility(View.GONE);
            if (isShowActivityList) {
                progressLL.setVisibility(View.VISIBLE);
            } else {
                progressLL.setVisibility(View.GONE);
            }
            loadTransactionList(false);
            loadProductList(false);
        }else if (fromScreen == 9) {
            checklist(String.valueOf(parentId));
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            checklistLL.setVisibility(View.GONE);
            rlWbs.setEnabled(false);
            rlWbs.setBackgroundColor(getResources().getColor(R.color.grayDiabled));
            wbsSpinCloseIV.setEnabled(false);
            if (isShowActivityList) {
                progressLL.setVisibility(View.VISIBLE);
            } else {
                progressLL.setVisibility(View.GONE);
            }
        }
        else if (fromScreen == 10) {
            parentId = 0;
            loadMenuList();
            progressLL.setVisibility(View.GONE);
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            checklistLL.setVisibility(View.GONE);
            rlWbs.setEnabled(false);
            rlWbs.setBackgroundColor(getResources().getColor(R.color.grayDiabled));
            wbsSpinCloseIV.setEnabled(false);
            if (isShowActivityList) {
                progressLL.setVisibility(View.VISIBLE);
            } else {
                progressLL.setVisibility(View.GONE);
            }
        }
        else {
            productLL.setVisibility(View.GONE);
        }
            // A stored filter wins over defaults field by field. A null date falls back to the
            // defaults from preferences, while a non-null date string is shown as it is.
            if (filter != null) {
                if (filter.getStartDate() == null) {
                    BaseFunction.setStartDate(startDateTV, dateFilterInterval, initialStartDate, initialEndDate);
                } else {
                    startDateTV.setText(filter.getStartDate());
                }

                if (filter.getEndDate() == null) {
                    BaseFunction.setEndDate(endDateTV, dateFilterInterval, initialStartDate, initialEndDate);
                } else {
                    endDateTV.setText(filter.getEndDate());
                }

                // FRAGMENT_CLOSE equal to 1 forces the closed switch on whatever the filter says.
                // Otherwise the filter's flag 1 turns it on. Neither path turns it off, so the
                // switch keeps its layout default.
                if (FRAGMENT_CLOSE == 1) {
                    checkClosed.setChecked(true);
                } else if (filter.getIsShowClosedInspection() == 1) {
                    checkClosed.setChecked(true);
                }

                if (filter.isShowHold()) {
                    showHold.setChecked(true);
                }



                // Restores the WBS state. The clear icon appears only when a non-empty WBS name
                // was stored.
                if (filter.getObjectsIds() != null) {
                    ObjectIds = filter.getObjectsIds();
                }
                if (filter.getSelectedWBSList() != null) {
                    selectedWBSList = filter.getSelectedWBSList();
                }
                if (filter.getSelectedWBSName() != null && !filter.getSelectedWBSName().equals("")) {
                    tvWbs.setText(filter.getSelectedWBSName());
                    wbsSpinCloseIV.setVisibility(View.VISIBLE);

                }

                // Stored inspection-status codes are matched to lookups by trimmed SubDescription,
                // ignoring case, and the lookup's description is what goes into the selection. For
                // example, a stored "inp" matches SubDescription "INP ". Codes with no match are
                // dropped, and when none match the text and the icon are cleared.
                if (filter.getInspectionStatus() != null && filter.getInspectionStatus().size() > 0) {
                    for (int i = 0; i < filter.getInspectionStatus().size(); i++) {
                        for (int j = 0; j < inspectionStatus.size(); j++) {
                            if (filter.getInspectionStatus().get(i).trim().equalsIgnoreCase(inspectionStatus.get(j).getSubDescription().trim())) {
                                progressSelectedList.add(inspectionStatus.get(j).getDescription());
                            }
                        }
                    }
                    if (progressSelectedList.size() > 0) {
                        setSelectedTextSpin(tvProgressSpin,progressSelectedList);
                        statusSpinCloseIV.setVisibility(View.VISIBLE);
                    } else {
                        tvProgressSpin.setText("");
                        statusSpinCloseIV.setVisibility(View.GONE);
                    }
                }

                // Task status codes are compared with SubDescription, but task type codes below
                // are compared with the lookup Value. Both loops add once per match, so a code
                // stored twice appears twice.
                if (filter.getTaskStatus() != null && filter.getTaskStatus().size() > 0) {
                    for (int i = 0; i < filter.getTaskStatus().size(); i++) {
                        for (int j = 0; j < status.size(); j++) {
                            if (filter.getTaskStatus().get(i).equalsIgnoreCase(String.valueOf(status.get(j).getSubDescription()))) {
                                taskStatusSelectedList.add(status.get(j).getDescription());
                            }
                        }
                    }
                    if (taskStatusSelectedList.size() > 0) {
                        setSelectedTextSpin(tvTaskStatus, taskStatusSelectedList);
                        taskStatusSpinCloseIV.setVisibility(View.VISIBLE);
                    } else {
                        tvTaskStatus.setText("");
                        taskStatusSpinCloseIV.setVisibility(View.GONE);
                    }

                }
                if (filter.getTaskType() != null && filter.getTaskType().size() > 0) {
                    for (int i = 0; i < filter.getTaskType().size(); i++) {
                        for (int j = 0; j < type.size(); j++) {
                            if (filter.getTaskType().get(i).equalsIgnoreCase(String.valueOf(type.get(j).getValue()))) {
                                taskTypeSelectedlist.add(type.get(j).getDescription());
                            }
                        }
                    }
                    if (taskTypeSelectedlist.size() > 0) {
                        setSelectedTextSpin(tvTaskType,taskTypeSelectedlist);
                        taskSpinCloseIV.setVisibility(View.VISIBLE);
                    } else {
                        tvTaskType.setText("");
                        taskSpinCloseIV.setVisibility(View.GONE);
                    }

                }
                // Clone status codes match on lookup Value. The clone row has no clear icon, so
                // only its text is updated.
                if (filter.getCloneStatus() != null) {
                    for (int i = 0; i < filter.getCloneStatus().size(); i++) {
                        for (int j = 0; j < cloneStatus.size(); j++) {
                            if (filter.getCloneStatus().get(i).equalsIgnoreCase(String.valueOf(cloneStatus.get(j).getValue()))) {
                                cloneStatusSelectedList.add(cloneStatus.get(j).getDescription());
                            }
                        }
                    }

                }

                    if (cloneStatusSelectedList.size() > 0) {
                        setSelectedTextSpin(tvCloneSpin, cloneStatusSelectedList);
                    } else {
                        tvCloneSpin.setText("");
                    }
               // Product ids are matched against menuListList, which may still be empty if the
               // menu request has not answered. restoreSelectedProducts repeats this match from
               // the menu callback when this pass found nothing.
               if (filter.getProductList() != null&&filter.getProductList().size()>0) {
                    for (int i = 0; i < filter.getProductList().size(); i++) {
                        for (int j = 0; j < menuListList.size(); j++) {
                            if (filter.getProductList().get(i).equalsIgnoreCase(String.valueOf(menuListList.get(j).getProductId()))) {
                                String productStr = BaseFunction.translateMessages(getActivity(),menuListList.get(j).getDisplayName());
                                productSelectedList.add(productStr);
                            }
                        }
                    }
                    if (productSelectedList.size() > 0) {
                        setSelectedTextSpin(tvProductSpin,productSelectedList);
                        productSpinCloseIV.setVisibility(View.VISIBLE);
                    } else {
                        tvProductSpin.setText("");
                        productSpinCloseIV.setVisibility(View.GONE);
                    }

                }
                // Only screen 3 restores checklists, matching stored ids against the checklist
                // ids. A non-numeric stored id makes Integer.valueOf throw NumberFormatException.
                if (fromScreen == 3) {
                    if (filter.getChecklistsId() != null && filter.getChecklistsId().size() > 0) {
                        // Clearing populateChecklist tells the tree dialog opened from the WBS row
                        // that checklist ids were restored here.
                        populateChecklist = false;
                        for (int i = 0; i < checklistss.size(); i++) {
                            for (int j = 0; j < filter.getChecklistsId().size(); j++) {
                                if (checklistss.get(i).getChecklistId() == Integer.valueOf(filter.getChecklistsId().get(j))) {
                                    checklistSelectedList.add(checklistss.get(i).getChecklistName());
                                }
                            }
                        }
                        if (checklistSelectedList.size() > 0) {
                            setSelectedTextSpin(tvChecklistSpin,checklistSelectedList);
                            checklistSpinCloseIV.setVisibility(View.VISIBLE);
                        } else {
                            tvChecklistSpin.setText("");
                            checklistSpinCloseIV.setVisibility(View.GONE);
                        }
                    }
                }

            } else if(filterCurrentAccount!=null){
                
                if (filterCurrentAccount.getTransactionFromDate() == null) {
                    BaseFunction.setStartDate(startDateTV,dateFilterInterval,initialStartDate,initialEndDate);
                }
                else {
                    String startDate= currentAccountDate(filterCurrentAccount.getTransactionFromDate());
                    startDateTV.setText(startDate);
                }
                if (filterCurrentAccount.getTransactionToDate() == null) {
                    BaseFunction.setEndDate(endDateTV,dateFilterInterval,initialStartDate,initialEndDate);
                }
                else {
                    String endDate = currentAccountDate(filterCurrentAccount.getTransactionToDate());
                    endDateTV.setText(endDate);
                }
            }else {
                BaseFunction.setStartDate(startDateTV,dateFilterInterval,initialStartDate,initialEndDate);
                BaseFunction.setEndDate(endDateTV,dateFilterInterval,initialStartDate,initialEndDate);
                if (FRAGMENT_CLOSE == 1) {
                    checkClosed.setChecked(true);
                }
            }

        // A lookup list that came back empty hides its row, overriding any visibility chosen by
        // the fromScreen branches above.
        if (inspectionStateIS.size() > 0) {
            progressSpin.setItems(inspectionStateIS);
        } else {
            progressLL.setVisibility(View.GONE);
        }

        if (statusSS.size() > 0) {
            taskStatusSpin.setItems(statusSS);
        } else {
            taskStatusLL.setVisibility(View.GONE);
        }

        if (typeSS.size() > 0) {
            taskTypeSpin.setItems(typeSS);
        } else {
            taskTypeLL.setVisibility(View.GONE);
        }


        // Each time the progress picker closes, the whole selection list is replaced by the
        // picker's result and the text and clear icon follow it. The task status and task type
        // pickers below work the same way.
        progressSpin.spinnerCallBack(new MultipleSelectionSpinner.SpinnerCommunication() {
            @Override
            public void getSpinnerSelectedItems() {
                progressSelectedList = progressSpin.getSelectedItemsAsString();
                if (progressSelectedList.size() > 0) {
                    setSelectedTextSpin(tvProgressSpin,progressSelectedList);
                    statusSpinCloseIV.setVisibility(View.VISIBLE);
                } else {
                    tvProgressSpin.setText("");
                    statusSpinCloseIV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        taskStatusSpin.spinnerCallBack(new MultipleSelectionSpinner.SpinnerCommunication() {
            @Override
            public void getSpinnerSelectedItems() {
                taskStatusSelectedList = taskStatusSpin.getSelectedItemsAsString();
                if (taskStatusSelectedList.size() > 0) {
                    setSelectedTextSpin(tvTaskStatus,taskStatusSelectedList);
                    taskStatusSpinCloseIV.setVisibility(View.VISIBLE);
                } else {
                    tvTaskStatus.setText("");
                    taskStatusSpinCloseIV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        taskTypeSpin.spinnerCallBack(new MultipleSelectionSpinner.SpinnerCommunication() {
            @Override
            public void getSpinnerSelectedItems() {
                taskTypeSelectedlist = taskTypeSpin.getSelectedItemsAsString();
                if (taskTypeSelectedlist.size() > 0) {
                    setSelectedTextSpin(tvTaskType,taskTypeSelectedlist);
                    taskSpinCloseIV.setVisibility(View.VISIBLE);
                } else {
                    tvTaskType.setText("");
                    taskSpinCloseIV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // The picker is first told the current selection, so it opens with the earlier choices
        // (possibly restored from the filter) already ticked.
        rlProgressSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressSpin.setSelection(progressSelectedList);
                progressSpin.performClick();
            }
        });
        // A clear icon empties only its own list and text. The spinner's own ticks are refreshed
        // the next time the row is tapped, since setSelection runs before every performClick.
        statusSpinCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressSelectedList.clear();
                tvProgressSpin.setText("");
                statusSpinCloseIV.setVisibility(View.GONE);

            }
        });
        taskSpinCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                taskTypeSelectedlist.clear();
                tvTaskType.setText("");
                taskSpinCloseIV.setVisibility(View.GONE);

            }
        });
        taskStatusSpinCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskStatusSelectedList.clear();
                tvTaskStatus.setText("");
                taskStatusSpinCloseIV.setVisibility(View.GONE);

            }
        });
        // Clearing products also clears the checklist selection.
        productSpinCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productSelectedList.clear();
                tvProductSpin.setText("");
                productSpinCloseIV.setVisibility(View.GONE);
                checklistSelectedList.clear();
                tvChecklistSpin.setText("");
                checklistSpinCloseIV.setVisibility(View.GONE);

            }
        });
        transactionSpinCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transactionSelectedList.clear();
                tvTransactionSpin.setText("");
                transactionSpinCloseIV.setVisibility(View.GONE);
            }
        });
        // The single product picker shares productSelectedList with the multi product picker, so
        // clearing either one empties the same list.
        singleproductSpinCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productSelectedList.clear();
                tvsingleProductSpin.setText("");
                singleproductSpinCloseIV.setVisibility(View.GONE);
            }
        });
        checklistSpinCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checklistSelectedList.clear();
                tvChecklistSpin.setText("");
                checklistSpinCloseIV.setVisibility(View.GONE);
            }
        });
        wbsSpinCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedWBSList.clear();
                tvWbs.setText("");
                ObjectIds="";
                wbsSpinCloseIV.setVisibility(View.GONE);
            }
        });
        // Clear resets every selection and both dates but does not close the dialog or save
        // anything. The caller sees the result only after Proceed.
        clearFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressSelectedList.clear();
                checklistSelectedList.clear();
                productSelectedList.clear();
                cloneStatusSelectedList.clear();
                taskStatusSelectedList.clear();
                taskTypeSelectedlist.clear();
                if(transactionSelectedList!=null){
                    transactionSelectedList.clear();
                }
                tvsingleProductSpin.setText("");
                singleproductSpinCloseIV.setVisibility(View.GONE);
                tvTransactionSpin.setText("");
                transactionSpinCloseIV.setVisibility(View.GONE);
                 tvProgressSpin.setText("");
                statusSpinCloseIV.setVisibility(View.GONE);
                tvChecklistSpin.setText("");
                checklistSpinCloseIV.setVisibility(View.GONE);
                tvProductSpin.setText("");

                productSpinCloseIV.setVisibility(View.GONE);
                tvCloneSpin.setText("");
                tvTaskType.setText("");
                taskSpinCloseIV.setVisibility(View.GONE);
                tvTaskStatus.setText("");
                taskStatusSpinCloseIV.setVisibility(View.GONE);
                // Screens 9 and 10 keep their locked WBS, since their WBS row cannot be edited.
                if (fromScreen != 9 && fromScreen != 10) {
                    selectedWBSList = new ArrayList<>();
                    ObjectIds="";
                    tvWbs.setText("");
                    wbsSpinCloseIV.setVisibility(View.GONE);
                }
                BaseFunction.setStartDate(startDateTV,dateFilterInterval,initialStartDate,initialEndDate);
                BaseFunction.setEndDate(endDateTV ,dateFilterInterval,initialStartDate,initialEndDate);

                // With FRAGMENT_CLOSE equal to 1 the closed switch stays on and the hold switch is
                // left as it is. Otherwise both are switched off.
                if (FRAGMENT_CLOSE == 1) {
                    checkClosed.setChecked(true);
                }else{
                    checkClosed.setChecked(false);
                    if(showHold.isChecked()){
                        showHold.setChecked(false);
                    }
                }
            }
        });


        // The clone status items and callback are set again on every tap, and nothing opens while
        // the clone lookup list is empty.
        rlCloneStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                        if (cloneStatus.size() > 0) {
                            cloneStatusSpin.setItems(cloneStatusSS());
                            cloneStatusSpin.spinnerCallBack(new MultipleSelectionSpinner.SpinnerCommunication() {
                                @Override
                                public void getSpinnerSelectedItems() {
                                    cloneStatusSelectedList = cloneStatusSpin.getSelectedItemsAsString();
                                    if (cloneStatusSelectedList.size() > 0) {
                                        setSelectedTextSpin(tvCloneSpin, cloneStatusSelectedList);
                                    } else {
                                        tvCloneSpin.setText("");
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            cloneStatusSpin.setSelection(cloneStatusSelectedList);
                            cloneStatusSpin.performClick();
                        }
            }
        });
        // The checklist names are rebuilt from checklistss on every tap, so a later checklist
        // response is picked up. The keypad is hidden first so it does not cover the picker.
        rlChecklistSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFunction.hideKeyPad(getActivity(),productTV);
                List<String> checklistSs = new ArrayList<>();
                for (int i = 0; i < checklistss.size(); i++) {
                    checklistSs.add(checklistss.get(i).getChecklistName());
                }
                if (checklistSs.size() > 0) {
                    checklistSpin.setItems(checklistSs);
                    checklistSpin.spinnerCallBack(new MultipleSelectionSpinner.SpinnerCommunication() {
                        @Override
                        public void getSpinnerSelectedItems() {
                            checklistSelectedList = checklistSpin.getSelectedItemsAsString();
                            if (checklistSelectedList.size() > 0) {
                                setSelectedTextSpin(tvChecklistSpin, checklistSelectedList);
                                checklistSpinCloseIV.setVisibility(View.VISIBLE);
                            } else {
                                tvChecklistSpin.setText("");
                                checklistSpinCloseIV.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    checklistSpin.setSelection(checklistSelectedList);
                    checklistSpin.performClick();
                }

            }
        });
        // Screens 7 and 27 need the SOP lookups loaded and the other screens need the product
        // menu. Until the list they need has arrived, the tap does nothing, because the picker's
        // items and callback are set only in those load callbacks.
        rlProductSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    if (fromScreen==7||fromScreen==27) {
                        if (lookups != null && lookups.size() > 0) {
                            productSpin.setSelection(productSelectedList);
                            productSpin.performClick();
                        }
                    }else{
                        if (menuListList.size() > 0) {
                            productSpin.setSelection(productSelectedList);
                            productSpin.performClick();
                        }
                    }
            }
        });
        // On screen 26, if the product lookups are still empty the tap starts the request with
        // fromSpin true, and the load callback opens the picker. A previous choice is preselected
        // only when one exists.
        rlsingleProductSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fromScreen==26){
                if (product.size()>0){
                    singleProductSpin.setItems(productList());
                    if(productSelectedList.size()>0){
                        singleProductSpin.setSelection(productSelectedList);
                    }
                    singleProductSpin.performClick();
                }else{
                    loadProductList(true);
                }
            }
            }
        });
        // Same pattern as the single product row: open the picker at once when the transaction
        // lookups exist, otherwise load them and open from the callback.
        rlTransactionSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (fromScreen==26){
                        System.out.println("--size 1 "+transaction.size());
                    System.out.println("--size 2 "+transactionSelectedList.size());
                    if (transaction.size()>0){
                        singleTransactionSpin.setItems(transactionList());
                        if(transactionSelectedList.size()>0){
                            singleTransactionSpin.setSelection(transactionSelectedList);
                        }
                        singleTransactionSpin.performClick();
                    }else{
                        loadTransactionList(true);
                    }
                }
            }
        });
        rlTaskTypeSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskTypeSpin.setSelection(taskTypeSelectedlist);
                taskTypeSpin.performClick();

            }
        });
        rlTaskStatusSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskStatusSpin.setSelection(taskStatusSelectedList);
                taskStatusSpin.performClick();

            }
        });
        // Proceed needs a network connection and at least one listener. Without a listener the tap
        // does nothing and the dialog stays open.
        filterProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BaseFunction.checkNetworkConnection(getActivity())) {
                    if (filterListener != null|| filterListenerCurrentAccount!=null) {
                        ArrayList<FilterRetain> filterValues = new ArrayList<>();

                        Calendar fromDate = Calendar.getInstance();
                        Calendar toDate = Calendar.getInstance();

                        // Dates are read by fixed position from dd/MM/yyyy text: characters 0–1
                        // give the day, 3–4 the month and 6–9 the year. Text in any other shape
                        // makes subSequence or parseInt throw.
                        int fromYear = Integer.parseInt(startDateTV.getText().toString().subSequence(6, 10).toString());
                        int fromMonth = Integer.parseInt(startDateTV.getText().toString().subSequence(3, 5).toString());
                        int fromDay = Integer.parseInt(startDateTV.getText().toString().subSequence(0, 2).toString());

                        int toYear = Integer.parseInt(endDateTV.getText().toString().subSequence(6, 10).toString());
                        int toMonth = Integer.parseInt(endDateTV.getText().toString().subSequence(3, 5).toString());
                        int toDay = Integer.parseInt(endDateTV.getText().toString().subSequence(0, 2).toString());

                        // The month in the text is 1-based while Calendar's is 0-based, so a "03"
                        // month is set as index 2.
                        fromDate.set(fromYear, fromMonth - 1, fromDay);
                        toDate.set(toYear, toMonth - 1, toDay);

                        // A start after the end shows a toast and returns before anything is saved
                        // or dismissed, leaving the dialog open for correction. Equal dates pass.
                        if(fromDate.getTimeInMillis() > toDate.getTimeInMillis()) {

                            String dateMsg = BaseFunction.translateMessages(getContext(), "SC004_lbl_CheckStartAndEndDate");
                            if (dateMsg.isEmpty()) {
                                dateMsg = getString(R.string.SC004_lbl_CheckStartAndEndDate);
                            }
                            Toast.makeText(getActivity(), dateMsg, Toast.LENGTH_SHORT).show();
                            return;

                        }else {

                            // The current-account branch turns the selected descriptions back into
                            // lookup Values and names and passes them on. It saves no FilterRetain
                            // rows and calls filterListenerCurrentAccount, so that listener must
                            // be set for screen 26.
                            if (fromScreen == 26) {
                                List<String> transactionIdds = new ArrayList<>();
                                List<String> transactionssName = new ArrayList<>();

                                if (transactionSelectedList.size() > 0) {
                                    for (int i = 0; i < transactionSelectedList.size(); i++) {
                                        for (int j = 0; j < transaction.size(); j++) {
                                            if (transaction.get(j).getDescription().equalsIgnoreCase(transactionSelectedList.get(i))) {
                                                transactionIdds.add(String.valueOf(transaction.get(j).getValue()));
                                                transactionssName.add(transaction.get(j).getDescription());
                                            }
                                        }
                                    }
                                }

                                List<String> productIdds = new ArrayList<>();
                                List<String> productssName = new ArrayList<>();

                                if (productSelectedList.size() > 0) {
                                    for (int i = 0; i < productSelectedList.size(); i++) {
                                        for (int j = 0; j < product.size(); j++) {
                                            if (product.get(j).getDescription().equalsIgnoreCase(productSelectedList.get(i))) {
                                                productIdds.add(String.valueOf(product.get(j).getValue()));
                                                productssName.add(product.get(j).getDescription());
                                            }
                                        }
                                    }
                                }

                                filterListenerCurrentAccount.onFilterProceedClicked(startDateTV.getText().toString(), endDateTV.getText().toString(), transactionssName, transactionIdds, productssName, productIdds);

                            } else {
                                // Each selected checklist name maps to its id. The ids are also
                                // joined with commas for the saved row, so ids 12 and 15 become
                                // "12,15". A name shared by two checklists yields both ids.
                                List<String> checkIdds = new ArrayList<>();
                                if (checklistSelectedList.size() > 0) {
                                    String checkList = "";
                                    for (int i = 0; i < checklistSelectedList.size(); i++) {
                                        for (int j = 0; j < checklistss.size(); j++) {
                                            if (checklistSelectedList.get(i).equals(checklistss.get(j).getChecklistName())) {
                                                checkIdds.add(String.valueOf(checklistss.get(j).getChecklistId()));
                                                if (checkList.equals("")) {
                                                    checkList = String.valueOf(checklistss.get(j).getChecklistId()).trim();
                                                } else {
                                                    checkList = checkList + "," + String.valueOf(checklistss.get(j).getChecklistId()).trim();
                                                }
                                            }
                                        }
                                    }
                                    // The checklist row is saved only when something is selected.
                                    FilterRetain retain = new FilterRetain();
                                    retain.setFilterName("checklistID");
                                    retain.setFilterValue(checkList);
                                    retain.setProductId(parentId);
                                    addScreenCode(retain);
                                    filterValues.add(retain);
                                }

                                List<String> productIds = new ArrayList<>();
                                // On screens 7 and 27 the product ids are the Values of SOP
                                // lookups whose description matches, and no product row is saved.
                                if (fromScreen==7||fromScreen==27){
                                    if (productSelectedList.size() > 0) {
                                        for (int i = 0; i < productSelectedList.size(); i++) {
                                            for (int j = 0; j < lookups.size(); j++) {
                                                if(lookups.get(j).getDescription().equalsIgnoreCase(productSelectedList.get(i))){
                                                    productIds.add(String.valueOf(lookups.get(j).getValue()));

                                                }

                                            }
                                        }

                                    }
                                }else {

                                    // On other screens each menu entry's display name is
                                    // translated again and compared with the selection, because
                                    // the selection holds translated names. The product row is
                                    // saved even when empty, with value "".
                                    String product = "";
                                    if (productSelectedList.size() > 0) {
                                        for (int i = 0; i < productSelectedList.size(); i++) {
                                            for (int j = 0; j < menuListList.size(); j++) {
                                                if (BaseFunction.translateMessages(getActivity(), menuListList.get(j).getDisplayName()).equalsIgnoreCase(productSelectedList.get(i))) {
                                                    productIds.add(String.valueOf(menuListList.get(j).getProductId()));
                                                    if (product.equals("")) {
                                                        product = String.valueOf(menuListList.get(j).getProductId()).trim();
                                                    } else {
                                                        product = product + "," + String.valueOf(menuListList.get(j).getProductId()).trim();
                                                    }
                                                }

                                            }
                                        }
                                    }
                                    FilterRetain retain = new FilterRetain();
                                    retain.setFilterName("productID");
                                    retain.setFilterValue(product);
                                    retain.setProductId(parentId);
                                    addScreenCode(retain);
                                    filterValues.add(retain);

                                }

                                // Task types are saved by lookup Value, but task statuses below
                                // are saved by SubDescription. This mirrors the fields the restore
                                // step compares against.
                                List<Lookup> taskTypee = new ArrayList<>();
                                if (taskTypeSelectedlist.size() > 0) {
                                    String taskType = "";
                                    for (int i = 0; i < taskTypeSelectedlist.size(); i++) {
                                        for (int j = 0; j < type.size(); j++) {
                                            if (type.get(j).getDescription().equalsIgnoreCase(taskTypeSelectedlist.get(i))) {
                                                taskTypee.add(type.get(j));
                                                if (taskType.equals("")) {
                                                    taskType = String.valueOf(type.get(j).getValue()).trim();
                                                } else {
                                                    taskType = taskType + "," + String.valueOf(type.get(j).getValue()).trim();
                                                }

                                            }
                                        }
                                    }

                                    FilterRetain retain = new FilterRetain();
                                    retain.setFilterName("taskType");
                                    retain.setFilterValue(taskType);
                                    retain.setProductId(parentId);
                                    addScreenCode(retain);
                                    filterValues.add(retain);
                                }

                                List<Lookup> taskStatuss = new ArrayList<>();
                                if (taskStatusSelectedList.size() > 0) {
                                    String taskStatus = "";
                                    for (int i = 0; i < taskStatusSelectedList.size(); i++) {
                                        for (int j = 0; j < status.size(); j++) {
                                            if (status.get(j).getDescription().equalsIgnoreCase(taskStatusSelectedList.get(i))) {
                                                taskStatuss.add(status.get(j));
                                                if (taskStatus.equals("")) {
                                                    taskStatus = String.valueOf(status.get(j).getSubDescription()).trim();
                                                } else {
                                                    taskStatus = taskStatus + "," + String.valueOf(status.get(j).getSubDescription()).trim();
                                                }
                                            }
                                        }
                                    }

                                    FilterRetain retain = new FilterRetain();
                                    retain.setFilterName("taskStatus");
                                    retain.setFilterValue(taskStatus);
                                    retain.setProductId(parentId);
                                    addScreenCode(retain);
                                    filterValues.add(retain);
                                }

                                // The chosen progress lookups are always passed to the listener,
                                // but the saved "inspectionStatus" row is written only on screens
                                // 7 and 8.
                                List<Lookup> progresss = new ArrayList<>();
                                if (progressSelectedList.size() > 0) {
                                    String inspState = "";
                                    for (int i = 0; i < progressSelectedList.size(); i++) {
                                        for (int j = 0; j < inspectionStatus.size(); j++) {
                                            if (inspectionStatus.get(j).getDescription().equalsIgnoreCase(progressSelectedList.get(i))) {
                                                progresss.add(inspectionStatus.get(j));

                                                if (inspState.equals("")) {
                                                    inspState = String.valueOf(inspectionStatus.get(j).getSubDescription().trim()).trim();
                                                } else {
                                                    inspState = inspState + "," + String.valueOf(inspectionStatus.get(j).getSubDescription().trim());
                                                }
                                            }
                                        }
                                    }
                                    if (fromScreen==7||fromScreen==8) {
                                        FilterRetain retain = new FilterRetain();
                                        retain.setFilterName("inspectionStatus");
                                        retain.setFilterValue(inspState);
                                        retain.setProductId(parentId);
                                        addScreenCode(retain);
                                        filterValues.add(retain);
                                    }
                                }


                                // Clone statuses are saved by Value under the filter name
                                // "inspectionStatus", the same name used by the progress row.
                                // Unlike the other loops, the outer loop here walks the lookup
                                // list, so ids come out in lookup order and not in selection
                                // order.
                                List<Lookup> cloneStatuss = new ArrayList<>();
                                if (cloneStatusSelectedList.size() > 0) {
                                    String cloneState = "";
                                    for (int i = 0; i <cloneStatus.size(); i++) {
                                        for (int j = 0; j < cloneStatusSelectedList.size(); j++) {
                                            if (cloneStatus.get(i).getDescription().equalsIgnoreCase(cloneStatusSelectedList.get(j))) {
                                                cloneStatuss.add(cloneStatus.get(i));

                                                if (cloneState.equals("")) {
                                                    cloneState = String.valueOf(cloneStatus.get(i).getValue()).trim();
                                                } else {
                                                    cloneState = cloneState + "," + String.valueOf(cloneStatus.get(i).getValue()).trim();
                                                }
                                            }
                                        }
                                    }

                                        FilterRetain retain = new FilterRetain();
                                        retain.setFilterName("inspectionStatus");
                                        retain.setFilterValue(cloneState);
                                        retain.setProductId(parentId);
                                        addScreenCode(retain);
                                        filterValues.add(retain);

                                }
                                // Every screen except 6 saves the shown start and end date texts
                                // as they are, in dd/MM/yyyy form.
                                if (fromScreen!=6) {
                                    FilterRetain retain = new FilterRetain();
                                    retain.setFilterName("StartDate");
                                    retain.setFilterValue(startDateTV.getText().toString());
                                    retain.setProductId(parentId);
                                    addScreenCode(retain);
                                    filterValues.add(retain);

                                    FilterRetain retain1 = new FilterRetain();
                                    retain1.setFilterName("EndDate");
                                    retain1.setFilterValue(endDateTV.getText().toString());
                                    retain1.setProductId(parentId);
                                    addScreenCode(retain1);
                                    filterValues.add(retain1);
                                }

                                // The object id string and the WBS name are saved only when they
                                // are non-empty.
                                if (ObjectIds != null && !ObjectIds.equals("")) {
                                    FilterRetain retain = new FilterRetain();
                                    retain.setFilterName("objectIds");
                                    retain.setFilterValue(ObjectIds);
                                    retain.setProductId(parentId);
                                    addScreenCode(retain);
                                    filterValues.add(retain);
                                }

                                if (tvWbs.getText().toString() != null && !tvWbs.getText().toString().equals("")) {
                                    FilterRetain retain = new FilterRetain();
                                    retain.setFilterName("selectedWbsName");
                                    retain.setFilterValue(tvWbs.getText().toString());
                                    retain.setProductId(parentId);
                                    addScreenCode(retain);
                                    filterValues.add(retain);
                                }
                                // Screen 6 saves the hold switch as "1" or "0" under "isShowHold".
                                // Every other screen saves the closed switch the same way under
                                // "isShowClosedInspection".
                                if(fromScreen==6){
                                    FilterRetain retain = new FilterRetain();
                                    retain.setFilterName("isShowHold");
                                    retain.setProductId(parentId);
                                    addScreenCode(retain);

                                    if (showHold.isChecked()) {
                                        retain.setFilterValue("1");
                                    } else {
                                        retain.setFilterValue("0");
                                    }
                                    filterValues.add(retain);

                                }else{
                                    FilterRetain retain = new FilterRetain();
                                    retain.setFilterName("isShowClosedInspection");
                                    retain.setProductId(parentId);
                                    addScreenCode(retain);
                                    if (checkClosed.isChecked()) {
                                        retain.setFilterValue("1");
                                    } else {
                                        retain.setFilterValue("0");
                                    }
                                    filterValues.add(retain);
                                }

                                // The search text carried by the incoming filter is saved
                                // unchanged as "SearchRetainFilter", and "" is saved when there is
                                // none. Because this row is always added, filterValues is never
                                // empty when the next step reads its first entry.
                                String commonFilter = "";
                                if(filter!=null){
                                    if(filter.getCommonFilter()!=null){
                                        commonFilter=filter.getCommonFilter();
                                    }
                                }

                                FilterRetain retain = new FilterRetain();
                                retain.setFilterName("SearchRetainFilter");
                                retain.setProductId(parentId);
                                addScreenCode(retain);
                                retain.setFilterValue(commonFilter);
                                filterValues.add(retain);

                                // The old rows for this product and screen are deleted before the
                                // new set is inserted, so saved filters are replaced rather than
                                // merged. The screen name comes from the first row, which
                                // addScreenCode leaves unset for screen codes it does not map.
                                inspectionSQLAdapter.deleteRetainFilterScreen(parentId, filterValues.get(0).getScreenName());
                                inspectionSQLAdapter.insertRetainFilter(filterValues);

                                // The status id argument is always 0 from this dialog, and the WBS
                                // name is taken from the displayed text.
                                filterListener.onFilterProceedClicked(startDateTV.getText().toString(), endDateTV.getText().toString(), progresss, 0, checkIdds, productIds, checkClosed.isChecked(), taskStatuss, taskTypee, ObjectIds, tvWbs.getText().toString(), selectedWBSList,cloneStatuss,showHold.isChecked());
                            }
                        }
                        // Reached after either listener call. A failed date check has already
                        // returned above, so the dialog stays open in that case.
                        getDialog().dismiss();

                    }
                } else {
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();
                }

            }
        });

        // The start picker opens on the start text. The end picker uses the start text as its
        // earliest allowed date and opens on the end text.
        startDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showDatePicker(startDateTV, startDateTV, true);
            }
        });

        endDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                showDatePicker(endDateTV, startDateTV, false);
            }
        });


        // Opens the WBS tree dialog with the current screen, entity, selections and checklist
        // flag. The listener is registered through a static setter after show is called, and the
        // last dialog to register it receives the result.
        rlWbs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                FragmentTreeViewRecycleViewDialog newFragment = new FragmentTreeViewRecycleViewDialog();
                newFragment.setParameters(fromScreen,entityId,listDetail,ObjectIds,populateChecklist,selectedWBSList);
                newFragment.show(getFragmentManager(), "tag");
                FragmentTreeViewRecycleViewDialog.setListener(new FragmentTreeViewRecycleViewDialog.FragmentArgumentListener() {
                    @Override
                    public void getObjectChildItemSubmitAction(List<com.drameno.proinspector.Enterprise.Object.Object> ObjList,String wbsName) {
                        selectedWBSList=ObjList;
                        tvWbs.setText(wbsName);
                        wbsSpinCloseIV.setVisibility(View.VISIBLE);

                        // A new tree selection replaces the earlier object id string with "", so
                        // only the chosen WBS objects and name describe the location filter.
                        ObjectIds = "";

                    }
                });

            }
        });
    }

    // The start date bounds the picker; the month in the text is 1-based, the picker's is 0-based.
    private void showDatePicker(final TextView actView, final TextView startDateTVV, final boolean istarDate) {
        // These locals first hold the start date, which sets the earliest allowed date. For the
        // end picker they are then overwritten with the end date, which sets where the picker
        // opens.
        int mYear1;
        int mMonth1;
        int mDay1;

        if (startDateTVV.getText().toString().length() > 0) {

            mYear1 = Integer.parseInt(startDateTVV.getText().toString().subSequence(6, 10).toString());
            mMonth1 = Integer.parseInt(startDateTVV.getText().toString().subSequence(3, 5).toString());
            mDay1 = Integer.parseInt(startDateTVV.getText().toString().subSequence(0, 2).toString());

        } else {
            mDay1 = mDay;
            mMonth1 = mMonth + 1;
            mYear1 = mYear;

        }
        final Calendar reminderCalendar = Calendar.getInstance();
        reminderCalendar.set(mYear1, mMonth1 - 1, mDay1);

        // The dialog is built on today's date and moved to the right date by updateDate
        // afterwards. Its callback writes the chosen date back only to actView.
        DatePickerDialog datepickerdialog = new DatePickerDialog(getActivity(), R.style.PickerTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker arg0, int year, int month,
                                  int day) {
                setDate(actView, year, month, day);
            }
        }, mYear, mMonth,
                mDay);


        // For the end picker, the earliest date is the start date (or today if the start is
        // blank). The picker then opens on the current end date, or on that same start date when
        // the end text is empty.
        if (!istarDate) {
            if (actView.getText().toString().length() > 0) {

                mYear1 = Integer.parseInt(actView.getText().toString().subSequence(6, 10).toString());
                mMonth1 = Integer.parseInt(actView.getText().toString().subSequence(3, 5).toString());
                mDay1 = Integer.parseInt(actView.getText().toString().subSequence(0, 2).toString());
            }
            datepickerdialog.getDatePicker().setMinDate((reminderCalendar.getTimeInMillis()));
            datepickerdialog.updateDate(mYear1, mMonth1 - 1, mDay1);
        } else {
            if (startDateTVV.getText().toString().length() > 0) {
                datepickerdialog.updateDate(mYear1, mMonth1 - 1, mDay1);
            } else {
                // With no start text the values are today's, whose month was made 1-based above,
                // so the same minus one applies.
                datepickerdialog.updateDate(mYear1, mMonth1 - 1, mDay1);
            }
        }


        datepickerdialog.show();

    }

    /**
     * Formats a picker result as dd/MM/yyyy, adding 1 to the 0-based month and padding single
     * digits. For example, month 8 and day 7 become "07/09/" plus the year, while month 9 gives
     * "10". This fixed layout is what the position-based parsing elsewhere relies on.
     */
    private void setDate(TextView actView, int year, int month, int day) {
        if (month < 9) {
            if (day <= 9) {
                actView.setText("0" + day + "/0" + (month + 1) + "/" + year);
            } else {
                actView.setText(day + "/0" + (month + 1) + "/" + year);
            }
        } else if (day <= 9) {
            actView.setText("0" + day + "/" + (month + 1) + "/" + year);
        } else {
            actView.setText(day + "/" + (month + 1) + "/" + year);

        }


    }

    /**
     * Fetches the product menu for the active user, the saved business vertical id (default "0")
     * and entityId. entityId must hold a number, or Long.parseLong throws. Without a network
     * connection only a toast is shown and the product picker stays empty.
     */
    private void loadMenuList() {

        String businessVerticalIDStr = sharedPreferences.getString(getResources().getString(R.string.businessVerticalID), "0");
            if (BaseFunction.checkNetworkConnection(getContext())) {

                loginWebServices.LoadMenuList(MainActivity.ACTIVE_USER_ID, Integer.parseInt(businessVerticalIDStr), Long.parseLong(entityId), true, new WebserviceListener<GetProductList>() {
                    @Override
                    public void onSuccess(int mapKey, GetProductList response) {

                        // Only a "Success" message replaces the menu. The picker items are set
                        // before the earlier selection is restored, so the restored names match
                        // items that exist.
                        if(response.getMessage().equalsIgnoreCase("Success")) {
                            menuListList = response.getMenuList();
                            productSpin.setItems(populateSelectedProducts());
                            restoreSelectedProducts();
                            productSpin.spinnerCallBack(new MultipleSelectionSpinner.SpinnerCommunication() {
                                @Override
                                public void getSpinnerSelectedItems() {
                                    productSelectedList = productSpin.getSelectedItemsAsString();
                                    if (productSelectedList.size() > 0) {
                                        setSelectedTextSpin(tvProductSpin, productSelectedList);
                                        productSpinCloseIV.setVisibility(View.VISIBLE);
                                    } else {
                                        tvProductSpin.setText("");
                                        productSpinCloseIV.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int mapKey, Throwable t, int errorCode) {
                        // A failed request is only printed. The menu keeps its previous contents
                        // and the product row does nothing on tap.
                        t.printStackTrace();

                    }
                });
            } else {
                Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();
            }
    }



    /**
     * Requests the checklists for a parent product id, with "0" turned into "" so that no parent
     * is sent. A successful reply replaces checklistss, so the checklist row reflects the reply
     * from then on.
     */
    private void checklist(String checklist) {
        if (checklist.equalsIgnoreCase("0")) {
            checklist = "";
        }
        if (BaseFunction.checkNetworkConnection(getActivity())) {
                inspectionWebServices.getAllChecklistItems(checklist, 81, new WebserviceListener<GetAllChecklistItems>() {
                    @Override
                    public void onSuccess(int mapKey, GetAllChecklistItems response) {
                        if (response.getMessage().equalsIgnoreCase("Success")) {
                            checklistss = response.getChecklistItems();
                        }
                    }

                    @Override
                    public void onFailure(int mapKey, Throwable t, int errorCode) {
                        t.printStackTrace();

                    }
                });


        } else {
            Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns a dash-separated date around by swapping the first and third parts, so yyyy-MM-dd
     * becomes dd/MM/yyyy. Empty text and text without "-" are returned unchanged. A dashed value
     * with fewer than three parts throws ArrayIndexOutOfBoundsException.
     */
    private String currentAccountDate(String date){

        String dateVal=date;
        if(!date.isEmpty()) {
            if (date.contains("-")) {
                String[] currentAccountDate = date.split("-");
                dateVal = currentAccountDate[2] + "/" + currentAccountDate[1] + "/" + currentAccountDate[0];
            }
        }
        return  dateVal;
    }

    /**
     * Repeats the product restore from onViewCreated once the menu has arrived. It returns early
     * when there is no filter or product list, or when a selection already exists, so a restored
     * selection is neither duplicated nor overwritten.
     */
    private void restoreSelectedProducts() {
        if (filter == null || filter.getProductList() == null || productSelectedList.size() > 0) {
            return;
        }
        for (int i = 0; i < filter.getProductList().size(); i++) {
            for (int j = 0; j < menuListList.size(); j++) {
                if (filter.getProductList().get(i).equalsIgnoreCase(String.valueOf(menuListList.get(j).getProductId()))) {
                    productSelectedList.add(BaseFunction.translateMessages(getActivity(), menuListList.get(j).getDisplayName()));
                }
            }
        }
        if (productSelectedList.size() > 0) {
            setSelectedTextSpin(tvProductSpin, productSelectedList);
            productSpinCloseIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the translated display names in menu order. Proceed compares selections with these
     * same translated names, so both places have to use the same translation call.
     */
    private List<String> populateSelectedProducts() {
        List<String> prod = new ArrayList<>();
        for (int i = 0; i < menuListList.size(); i++) {
            String productName = BaseFunction.translateMessages(getActivity(), menuListList.get(i).getDisplayName());
            prod.add(productName);
        }
        return prod;
    }

    /**
     * Loads the SOP lookup list for entityId, which must be numeric. On success it fills the multi
     * product picker and sets its callback; a failure is only printed.
     */
    private void loadSOPList() {
        if (BaseFunction.checkNetworkConnection(getContext())) {
            entityWebServices.GetAllLookUpItems(Integer.parseInt(entityId),129,PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE,0,"", new WebserviceListener<com.drameno.proinspector.Enterprise.Response.GetAllLookUpItems>() {
                @Override
                public void onSuccess(int mapKey, com.drameno.proinspector.Enterprise.Response.GetAllLookUpItems response) {
                    if(response.getReturnStatus().getMessage().equalsIgnoreCase("Success")){
                        lookups = response.getReturnObject();
                        productSpin.setItems(PopulateProducts());
                        productSpin.spinnerCallBack(new MultipleSelectionSpinner.SpinnerCommunication() {
                            @Override
                            public void getSpinnerSelectedItems() {
                                productSelectedList = productSpin.getSelectedItemsAsString();
                                if (productSelectedList.size() > 0) {
                                    setSelectedTextSpin(tvProductSpin, productSelectedList);
                                    productSpinCloseIV.setVisibility(View.VISIBLE);
                                } else {
                                    tvProductSpin.setText("");
                                    productSpinCloseIV.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                }

                @Override
                public void onFailure(int mapKey, Throwable t, int errorCode) {
                    t.printStackTrace();

                }
            });
        }else{
            Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Loads the transaction lookups. With fromSpin true the picker is filled and opened from the
     * callback even when the reply was not "Success", in which case it shows whatever transaction
     * already held.
     */
    private void loadTransactionList(final boolean fromSpin) {
        if (BaseFunction.checkNetworkConnection(getContext())) {
            ProgressDialog pd = new ProgressDialog(getContext());
            pd.setCancelable(false);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            entityWebServices.GetAllLookUpItems(0,26, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE,0,"", new WebserviceListener<com.drameno.proinspector.Enterprise.Response.GetAllLookUpItems>() {
                @Override
                public void onSuccess(int mapKey, com.drameno.proinspector.Enterprise.Response.GetAllLookUpItems response) {
                    if(response.getReturnStatus().getMessage().equalsIgnoreCase("Success")){
                        transaction = response.getReturnObject();
                    }
                    if(fromSpin){
                        singleTransactionSpin.setItems(transactionList());
                        singleTransactionSpin.performClick();
                    }
                }

                @Override
                public void onFailure(int mapKey, Throwable t, int errorCode) {
                    pd.dismiss();
                    t.printStackTrace();

                }
            });
        }else{
            Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Loads the product lookups for entityId, which must be numeric, and opens the single product
     * picker when fromSpin is true, in the same way as loadTransactionList.
     */
    private void loadProductList(final boolean fromSpin) {
       if (BaseFunction.checkNetworkConnection(getContext())) {
            ProgressDialog pd = new ProgressDialog(getContext());
            pd.setCancelable(false);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            entityWebServices.GetAllLookUpItems(Integer.parseInt(entityId),129,PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE,0,"", new WebserviceListener<com.drameno.proinspector.Enterprise.Response.GetAllLookUpItems>() {
                @Override
                public void onSuccess(int mapKey, com.drameno.proinspector.Enterprise.Response.GetAllLookUpItems response) {
                    if(response.getReturnStatus().getMessage().equalsIgnoreCase("Success")){
                        product = response.getReturnObject();
                    }
                    if(fromSpin){
                        singleProductSpin.setItems(productList());
                        singleProductSpin.performClick();
                    }

                }

                @Override
                public void onFailure(int mapKey, Throwable t, int errorCode) {
                    pd.dismiss();
                    t.printStackTrace();

                }
            });
        }else{
            Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * The list builders below return the descriptions in source order, so picker positions line up
     * with the lookup lists. PopulateProducts requires lookups to be non-null.
     */
    private List<String> PopulateProducts() {
        List<String> prod = new ArrayList<>();
        for (int i = 0; i < lookups.size(); i++) {
                prod.add(lookups.get(i).getDescription());
        }
        return prod;
    }
    private List<String> cloneStatusSS() {
        List<String> prod = new ArrayList<>();
        for (int i = 0; i < cloneStatus.size(); i++) {
            prod.add(cloneStatus.get(i).getDescription());
        }
        return prod;
    }

    private List<String> productList() {
        List<String> prod = new ArrayList<>();
        for (int i = 0; i < product.size(); i++) {
                prod.add(product.get(i).getDescription());
        }
        return prod;
    }
    private List<String> transactionList() {
        List<String> prod = new ArrayList<>();
        for (int i = 0; i < transaction.size(); i++) {
            prod.add(transaction.get(i).getDescription());
        }
        return prod;
    }



    /**
     * Registers the listener used by every screen except 26. It must be set before Proceed,
     * because that path calls it without a null check.
     */
    public void setListener(FilterListener listener) {
        this.filterListener = listener;
    }


    /**
     * Supplies the checklists that screen 3 relies on. Call it before the view is created, since
     * onViewCreated decides the checklist row's visibility from this list.
     */
    public void setChecklist(List<Checklist> checklistsList) {
        checklistss = checklistsList;
    }

    /**
     * Configures the dialog for the general list screens. Call it before the view is created,
     * because onViewCreated reads every value set here.
     */
    public void setPos(int pos, long parentId, Filter filter, String id, boolean isShowActivityList, int FRAGMENT_CLOSE) {
        fromScreen = pos;
        this.parentId = parentId;
        this.filter = filter;
        entityId = id;
        this.isShowActivityList = isShowActivityList;
        this.FRAGMENT_CLOSE=FRAGMENT_CLOSE;
    }
    /**
     * Configures the current-account flow. The selection and id lists are stored as the caller's
     * own list objects, so clearing them here also changes them for the caller.
     */
    public void setValuesCurrentAccount(int pos, long parentId, FilterCurrentAccount filterCurrentAccount, String id, boolean isShowActivityList, int FRAGMENT_CLOSE, List<String> transactionSelectedList,List<String> trasactionId, List<String> productSelectedList,List<String> productID) {
        fromScreen = pos;
        this.parentId = parentId;
        this.filterCurrentAccount = filterCurrentAccount;
        entityId = id;
        this.isShowActivityList = isShowActivityList;
        this.FRAGMENT_CLOSE=FRAGMENT_CLOSE;
        this.productSelectedList =productSelectedList;
        this.transactionSelectedList =transactionSelectedList;
        this.extraSelectionA = productID;
        this.extraSelectionB = trasactionId;
    }

    /**
     * Receives the chosen dates as dd/MM/yyyy text and the chosen lookups and ids once the dates
     * have been checked and the retained rows saved.
     */
    public interface FilterListener {
        void onFilterProceedClicked(String start, String end, List<Lookup> statuses, int statusId, List<String> checklists, List<String> products, boolean isClosed, List<Lookup> taskStatuss, List<Lookup> taskTypes,String objectIds,String wbsName,List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList,List<Lookup> cloneStatusSs,boolean isShowHolds);
    }

    /**
     * Registers the listener that Proceed calls on screen 26 instead of FilterListener.
     */
    public void setListener(FilterListenerCurrentAccount filterListenerCurrentAccount) {
        this.filterListenerCurrentAccount = filterListenerCurrentAccount;
    }

    public interface FilterListenerCurrentAccount {
        void onFilterProceedClicked(String start, String end, List<String> transction, List<String> transctionID,List<String> product,List<String> products);
    }

    /**
     * Uses List.toString and strips the brackets, so the items "a" and "b" become "a, b". Brackets
     * inside an item are removed as well.
     */
    private void setSelectedTextSpin(TextView tv,List<String> list) {

        String selected = list.toString();
        selected = selected.replace("[", "").replace("]", "");
        tv.setText(selected);
    }
    /**
     * Static so a caller can turn on the list-detail flag before showing the dialog. The flag is
     * only forwarded to the tree dialog.
     */
    public static void enableListDetail(FragmentFilterDialog filterDialog) {
        filterDialog.listDetail=true;
    }
    /**
     * Stamps each saved row with the screen name for fromScreen 0, 1, 3, 5, 6, 7, 8 or 9. Any
     * other code leaves the name unset, and that unset name is then used for the delete before the
     * insert.
     */
    private void addScreenCode(FilterRetain filterRetain){
        if(fromScreen == 0){
            filterRetain.setScreenName("PRODUCT_INSPECTION_LIST");
        }else if(fromScreen == 1){
        filterRetain.setScreenName("MYTASK_INSPECTION_LIST");
    }else if(fromScreen == 3){
        filterRetain.setScreenName("NON_CONFIRMITY_LIST");
    }else if(fromScreen == 5){
        filterRetain.setScreenName("BULK_LIST");
    }else if(fromScreen == 6) {
        filterRetain.setScreenName("SUBINSPECTION_LIST");
    }else if(fromScreen == 7){
        filterRetain.setScreenName("PRODUCT_ACTIVITY_LIST");
    }else if(fromScreen == 8){
            filterRetain.setScreenName("MYTASK_ACTIVITY_LIST");
        }else if(fromScreen==9){
            filterRetain.setScreenName("OBJECT_INSPECTION_LISTING");
        }
    }
}
