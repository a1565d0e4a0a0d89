/*
 * Shows a full-screen filter sheet for inspection, task and account lists and hands the chosen
 * criteria to a listener. A caller configures it with setPos or setValuesCurrentAccount and a
 * setListener overload before showing it, because setupDialog reads those fields while it binds
 * the layout, fills spinners from local lookups or web requests, restores earlier choices and
 * picks the rows each screen code shows. The spinner callbacks, close icons, Clear and Proceed all
 * share the *SelectedList fields. Proceed validates the dates, stores FilterRetain rows through
 * InspectionSQLAdapter and calls the listener. With dialogInvisible the sheet stays hidden, opens
 * the control named by filterType and submits on the first selection.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CallbackListener;
import com.drameno.proinspector.CurrentAccount.FilterCurrentAccount;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Filter;
import com.drameno.proinspector.FilterRetain;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.MultipleSelectionSpinner;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.PiAccessLevel;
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
import java.util.Objects;

/**
 * Extends BottomSheetDialogFragment, but onCreateDialog swaps the sheet's behavior for
 * TopSheetBehavior and getTheme returns the top-sheet style, so the sheet behaves as a top sheet.
 * State lives in instance fields, so one instance serves one dialog session. The configuration
 * calls, setPos or setValuesCurrentAccount plus a listener, must come before the dialog is
 * created.
 */
public class FragmentFilterTopSheetDialogFragment extends BottomSheetDialogFragment {

    private TextView FilterOptionsTV;
    private MultipleSelectionSpinner checklistSpin;
    private MultipleSelectionSpinner progressSpin;
    private MultipleSelectionSpinner taskStatusSpin;
    private MultipleSelectionSpinner taskTypeSpin;
    MultipleSelectionSpinner productSpin;
    private MultipleSelectionSpinner cloneStatusSpin;
    private SingleSelectionSpinner singleProductSpin;
    SingleSelectionSpinner singleTransactionSpin;
    private ImageView taskSpinCloseIV;
    private ImageView taskStatusSpinCloseIV;
    ImageView productSpinCloseIV;
    ImageView transactionSpinCloseIV;
    private ImageView wbsSpinCloseIV;
    private ImageView singleproductSpinCloseIV;
    ImageView checklistSpinCloseIV;
    private ImageView statusSpinCloseIV, closeIV;
    /**
     * When true the sheet is never seen. onCreateDialog and its show listener hide the filter
     * layout and the dialog, and callProceed and dialogCancel become active. A single selection or
     * a cancel in the control opened by triggerFilterControl therefore ends the dialog. Only
     * setPos sets it.
     */
    private boolean dialogInvisible;
    /**
     * Stays true until a checklist request returns a non-null list, or until a restored filter on
     * screen 3 names checklists. While it is true, the checklist row on screen 0 requests the list
     * again before it opens.
     */
    private boolean populateChecklist = true;
    private Button proceedB;
    private LoginWebServices loginWebServices;
    private EntityWebServices entityWebServices;
    private InspectionWebServices inspectionWebServices;
    private TextInputEditText startDateTV;
    private TextInputEditText endDateTV;
    LinearLayout productLL;
    LinearLayout checklistLL;
    private LinearLayout startDateLL;
    private LinearLayout endDateLL;
    private LinearLayout viewAllLL;
    private LinearLayout singleproductLL;
    private LinearLayout transactionLL;
    private RelativeLayout rlProgressSpin;
    RelativeLayout rlChecklistSpin;
    private RelativeLayout rlTransactionSpin;
    private RelativeLayout rlsingleProductSpin;
    RelativeLayout rlProductSpin;
    private RelativeLayout rlTsakTypeSpin;
    private RelativeLayout rlTaskStatusSpin;
    private RelativeLayout rlWbs;

    private LinearLayout subclosedLL;
    private RelativeLayout rlCloneStatus;
    /**
     * Holds the objects chosen through the WBS row. It is restored from filter, replaced through
     * setSelectedObjects, and emptied by the WBS close icon and by Clear. Whenever it is not null,
     * Proceed serializes it with Gson, so an empty selection is stored as "[]".
     */
    private List<Object> selectedWBSList = new ArrayList();
    private TextView tvWbs;
    private Switch checkViewAllInspection;
    private Switch checkClosed, showHold;
    private TextView tvProgressSpin;
    TextView tvChecklistSpin;
    private TextView tvTaskType;
    private TextView tvTaskStatus;
    TextView tvProductSpin;
    private TextView tvCloneSpin;
    private TextView tvsingleProductSpin;
    TextView tvTransactionSpin;
    private TextView transactionTV;
    /**
     * Each *SelectedList holds the display descriptions chosen in its spinner, not ids or values.
     * Proceed maps them back by comparing them with the descriptions in the matching lookup list,
     * so two lookup entries with the same description both match one selection.
     */
    private List<String> progressSelectedList;
    List<String> checklistSelectedList;
    List<String> productSelectedList;
    List<String> transactionSelectedList;
    private List<String> taskStatusSelectedList;
    private List<String> taskTypeSelectedlist;
    private List<String> cloneStatusSelectedList;
    /**
     * Holds the default date range settings read from shared preferences in setupDialog. They go
     * to BaseFunction.setStartDate and setEndDate whenever a date field has no saved value and
     * whenever Clear is pressed.
     */
    private String dateFilterInterval;
    private int initialStartDate;
    private int initialEndDate;
    private TextView singleproductTV;
    Filter filter;
    private FilterListener filterListener;
    private SharedPreferences sharedPreferences;
    /**
     * Screen code set by the caller. It decides which rows setupDialog shows, which loaders run,
     * which listener and result shape Proceed uses, and which screen name addScreenCode writes.
     * setupDialog has a branch for each code from 0 to 10 and for 26 and 27; any other code only
     * hides the product row.
     */
    private int fromScreen = 0;
    /**
     * A value of 1 makes the closed-inspections switch start checked, whatever the saved filter
     * says. This holds both when a filter is restored and when neither filter nor
     * filterCurrentAccount is set.
     */
    private int FRAGMENT_CLOSE;
    /**
     * Project id from setPos. It is the argument of the checklist requests and the product id of
     * every stored FilterRetain row. setupDialog resets it to 0 on screens 1, 4, 8 and 10, so
     * their rows are stored and deleted under 0.
     */
    private long parentId = 0;
    /**
     * Today's year, zero-based month and day, taken in setupDialog. A date picker is first created
     * on them, and showDatePicker falls back to them when the start field is empty.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * lookups backs the multi-select product list on screens 7 and 27, and product backs the
     * single-select one on screen 26. inspectionStatus feeds the progress spinner, status and type
     * feed the task spinners, and cloneStatus feeds the clone spinner. tempInspectionStatus
     * collects the screen-5 subset of inspectionStatus.
     */
    List<Lookup> lookups,inspectionStatus,tempInspectionStatus = new ArrayList<>(),product = new ArrayList<>(),status,type,cloneStatus;
    /**
     * Replaced whole by every transaction lookup response, on any screen. Proceed turns the chosen
     * transaction descriptions back into values through it.
     */
    List<Lookup> transaction = new ArrayList<>();
    /**
     * Checklists offered by the checklist row. setChecklist can supply them before showing, which
     * is how screen 3 decides visibility and restores ids. A successful checklist request replaces
     * them.
     */
    List<Checklist> checklistss = new ArrayList<>();
    private String filterHeader;
    /**
     * Menu entries. A restored product id is matched against their product ids, and on Proceed,
     * for screens other than 7, 26 and 27, a chosen name is matched against their translated
     * display names.
     */
    List<MenuList> menuListList = new ArrayList<>();
    public ShapeableImageView userImage;
    public List currentAccountListA = new ArrayList();
    public List currentAccountListB = new ArrayList();
    FilterCurrentAccount filterCurrentAccount;
    private boolean isShowActivityList;
    private boolean listDetail;
    private String entityId;
    private FilterListenerCurrentAccount filterListenerCurrentAccount;
    /**
     * Ids picked through the WBS row, held as one string. It is restored from filter, set by
     * setObjectIdsAndNames, and emptied by the WBS close icon and by Clear, except on screens 9
     * and 10. Proceed stores it only when it is not empty.
     */
    private String ObjectIds = "";
    /**
     * Names the control opened when the dialog shows: START_DATE, END_DATE, WBS or CHECKLIST. Any
     * other value opens nothing.
     */
    String filterType;
    private StringConstants stringConstants;
    /**
     * Becomes true only when the local access level for viewing all inspections grants view or
     * edit. Together with the active user being the logged-in user, it makes the view-all row
     * visible, and later screen branches may hide that row again.
     */
    private boolean isViewAllInspectionEnable = false;

    public FragmentFilterTopSheetDialogFragment() {
    }

    /**
     * Returns an unconfigured instance. setPos or setValuesCurrentAccount, plus a listener, must
     * follow before the dialog is shown.
     */
    public static FragmentFilterTopSheetDialogFragment newInstance() {
        return new FragmentFilterTopSheetDialogFragment();
    }

    /**
     * Requests the menu list for the active user, the stored business vertical and entityId, and
     * hands the response to the callback object built around this fragment. Both ids are parsed,
     * so entityId must be a numeric string and the stored vertical id must parse as an int; it
     * defaults to "0" when absent. Without a connection it only shows the no-internet toast.
     */
    private void loadMenuList() {
        String businessVerticalID = this.sharedPreferences.getString(this.getResources().getString(R.string.businessVerticalID), "0");
        if (BaseFunction.checkNetworkConnection(this.getContext())) {
            this.loginWebServices.LoadMenuList(MainActivity.ACTIVE_USER_ID, Integer.parseInt(businessVerticalID), Long.parseLong(entityId), true, new FragmentFilterTopSheetDialogFragment$30(this));
        } else {
            Toast.makeText(this.getActivity(), BaseFunction.noInternetMsg(this.getActivity()), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Registers the receiver used by Proceed on screen 26. The other overload sets the inspection
     * listener. Proceed goes ahead when either one is set, so the one matching fromScreen must be
     * set.
     */
    public void setListener(FragmentFilterTopSheetDialogFragment.FilterListenerCurrentAccount listener) {
        this.filterListenerCurrentAccount = listener;
    }

    /**
     * Stamps a stored row with the screen name for fromScreen. Codes 2, 4, 10 and 27 leave the
     * name unset, and that unset name is then what deleteRetainFilterScreen receives on Proceed,
     * because Proceed takes the screen name from the first stored row.
     */
    private void addScreenCode(FilterRetain filterRetain) {
        if (fromScreen == 0)
            filterRetain.setScreenName("PRODUCT_INSPECTION_LIST");
        else if (fromScreen == 1)
            filterRetain.setScreenName("MYTASK_INSPECTION_LIST");
        else if (fromScreen == 3)
            filterRetain.setScreenName("NON_CONFIRMITY_LIST");
        else if (fromScreen == 5)
            filterRetain.setScreenName("BULK_LIST");
        else if (fromScreen == 6)
            filterRetain.setScreenName("SUBINSPECTION_LIST");
        else if (fromScreen == 7)
            filterRetain.setScreenName("PRODUCT_ACTIVITY_LIST");
        else if (fromScreen == 8)
            filterRetain.setScreenName("MYTASK_ACTIVITY_LIST");
        else if (fromScreen == 9)
            filterRetain.setScreenName("OBJECT_INSPECTION_LISTING");
    }

    /**
     * Submits the filter as if Proceed were pressed, but only in hidden mode. The spinner
     * selection callbacks and setDate call it, so in visible mode they only update the fields, and
     * the user submits with the Proceed button.
     */
    void callProceed() {
        if (dialogInvisible) {
            proceedB.callOnClick();
        }
    }

    /**
     * In hidden mode, cancels the dialog when the user cancels the opened spinner, so no invisible
     * dialog stays open. In visible mode a spinner cancel leaves the sheet as it is.
     */
    void dialogCancel() {
        if (dialogInvisible) {
            this.getDialog().cancel();
        }
    }

    /**
     * Fetches the product-type lookup for entityId and wires the single-select product spinner. A
     * selection writes productSelectedList, shows it with a close icon and calls callProceed.
     * product keeps the fetched Lookup objects so Proceed can turn a chosen description back into
     * its value. With bIsToShow the spinner opens when the items arrive, which lets a row click
     * made before loading finishes still open it. An error shows its message as a toast; onFailure
     * and onValidationErros do nothing.
     */
    private void loadProductList(boolean bIsToShow) {
        if (BaseFunction.checkNetworkConnection(this.getContext())) {
            ProgressDialog progressDialog = new ProgressDialog(this.getContext());
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(0);
            entityWebServices.GetAllLookUpItems(Integer.parseInt(entityId), 129, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new CallbackListener<List<Lookup>>() {

                @Override
                public void onError(Throwable error) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onSuccess(List<Lookup> lookupItemsList) {
                    // The selection callback is set on each response, before the items, so a
                    // spinner opened by performClick below reports back here.
                    singleProductSpin.spinnerCallBack(new SingleSelectionSpinner.SpinnerCommunication() {
                        @Override
                        public void getSpinnerSelectedItems() {
                            productSelectedList = singleProductSpin.getSelectedItemsAsString();
                            if (productSelectedList.size() > 0) {
                                setSelectedTextSpin(tvsingleProductSpin, productSelectedList);
                                singleproductSpinCloseIV.setVisibility(View.VISIBLE);
                            } else {
                                tvsingleProductSpin.setText("");
                                singleproductSpinCloseIV.setVisibility(View.GONE);
                            }
                            callProceed();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // product is replaced whole, and the descriptions are copied in the same
                    // order, so spinner item i describes product.get(i).
                    product = lookupItemsList;
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < product.size(); i++) {
                        list.add(product.get(i).getDescription());
                    }
                    singleProductSpin.setItems(list);
                    if (bIsToShow) {
                        singleProductSpin.performClick();
                    }
                }

                @Override
                public void onValidationErros(List<String> errors) {

                }
            });
        } else {
            Toast.makeText(this.getActivity(), BaseFunction.noInternetMsg(this.getActivity()), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends the same lookup request as loadProductList, but fills the multi-select productSpin
     * used on screen 27. lookups keeps the result, and both the product row and Proceed read it.
     * Its cancel callback calls dialogCancel. The spinner is not opened here; the product row
     * opens it when lookups has items.
     */
    private void loadSOPList() {
        if (BaseFunction.checkNetworkConnection(this.getContext())) {
            entityWebServices.GetAllLookUpItems(Integer.parseInt(entityId), 129, PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new CallbackListener<List<Lookup>>() {

                @Override
                public void onError(Throwable error) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onSuccess(List<Lookup> lookupItemsList) {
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

                            callProceed();

                        }

                        @Override
                        public void onCancel() {
                            dialogCancel();
                        }
                    });
                    lookups = lookupItemsList;
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < lookups.size(); i++) {
                        list.add(lookups.get(i).getDescription());
                    }
                    productSpin.setItems(list);
                }

                @Override
                public void onValidationErros(List<String> errors) {

                }
            });
        } else {
            Toast.makeText(this.getActivity(), BaseFunction.noInternetMsg(this.getActivity()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the transaction lookup, passing 0 where the other lookup requests pass entityId.
     * transaction is stored on every screen, but the single-select spinner is wired only on screen
     * 26. There a selection updates transactionSelectedList, its label and close icon, then calls
     * callProceed. With bisToShow the spinner opens once the items arrive, which serves a row
     * click made while the list was empty.
     */
    private void loadTransactionList(boolean bisToShow) {
        if (BaseFunction.checkNetworkConnection(this.getContext())) {
            ProgressDialog progressDialog = new ProgressDialog(this.getContext());
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(0);
            entityWebServices.GetAllLookUpItems(0, 26,
                    PageSizeConstants.ALL_LOOKUP_ITEMS_SIZE, 0, "", new CallbackListener<List<Lookup>>() {
                        @Override
                        public void onSuccess(List<Lookup> lookupItemsList) {

                            transaction = lookupItemsList;
                            if (fromScreen == 26) {

                                singleTransactionSpin.spinnerCallBack(new SingleSelectionSpinner.SpinnerCommunication() {
                                    @Override
                                    public void getSpinnerSelectedItems() {

                                        transactionSelectedList = singleTransactionSpin.getSelectedItemsAsString();
                                        if (transactionSelectedList.size() > 0) {
                                            setSelectedTextSpin(tvTransactionSpin, transactionSelectedList);
                                            transactionSpinCloseIV.setVisibility(View.VISIBLE);
                                        } else {
                                            tvTransactionSpin.setText("");
                                            transactionSpinCloseIV.setVisibility(View.GONE);
                                        }
                                        callProceed();

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                ArrayList<String> list = new ArrayList<String>();
                                for (int i = 0; i < transaction.size(); i++) {
                                    list.add(transaction.get(i).getDescription());
                                }
                                singleTransactionSpin.setItems(list);
                                if (bisToShow) {
                                    singleTransactionSpin.performClick();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onValidationErros(List<String> errors) {

                        }

                        @Override
                        public void onFailure() {

                        }
                    });
        } else {
            Toast.makeText(this.getActivity(), BaseFunction.noInternetMsg(this.getActivity()), Toast.LENGTH_LONG).show();
        }

    }

    // Writes the date as dd/MM/yyyy
    private void setDate(TextView tv, int year, int monthOfYear, int dayOfMonth) {
        // Months arrive zero-based from the picker, hence monthOfYear + 1, and monthOfYear < 9
        // means the shown month is 1 to 9 and needs a leading zero. For monthOfYear 2 and
        // dayOfMonth 5 the text starts "05/03/"; for 11 and 20 it starts "20/12/". The fixed width
        // matters because showDatePicker and Proceed read the text by character position.
        if (monthOfYear < 9 && dayOfMonth <= 9) {
            tv.setText("0" + dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year);
        } else if (monthOfYear < 9) {
            tv.setText(dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year);
        } else if (dayOfMonth <= 9) {
            tv.setText("0" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
        } else {
            tv.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
        }
        // In hidden mode, a picked date submits the filter at once.
        callProceed();
    }

    /**
     * Joins the items through List.toString and strips the brackets, so ["A", "B"] becomes "A, B".
     * A bracket inside an item is removed as well, and an empty list gives "".
     */
    void setSelectedTextSpin(TextView tv, List<String> stringList) {
        tv.setText(stringList.toString().replace("[", "").replace("]", ""));
    }

    /**
     * Opens a picker for dateView. It reads the start field as dd/MM/yyyy by fixed positions: day
     * from characters 0 to 2, month from 3 to 5, year from 6 to 10. Text of another shape makes
     * parseInt or substring throw. An empty start field falls back to today's stored fields. The
     * chosen date goes through setDate, which writes the field and may submit.
     */
    private void showDatePicker(TextView dateView, TextView startDateView, boolean isStartDate) {
        String startDate = startDateView.getText().toString();
        int year;
        int month;
        int day;
        if (startDate.length() > 0) {
            year = Integer.parseInt(startDate.substring(6, 10));
            month = Integer.parseInt(startDate.substring(3, 5));
            day = Integer.parseInt(startDate.substring(0, 2));
        } else {
            year = mYear;
            month = mMonth;
            day = mDay;
        }
        Calendar calendar = Calendar.getInstance();
        // The text holds a 1-based month, and Calendar wants it zero-based. A start text beginning
        // "05/03/" gives month 3 and monthIndex 2. calendar is later used as the end picker's
        // minimum.
        int monthIndex = month - 1;
        calendar.set(year, monthIndex, day);
        // The dialog is created on today's values; the updateDate call in the branch below then
        // moves it to the date it should open on.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.PickerTheme,
                new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int selectedYear, int monthOfYear, int dayOfMonth) {
                setDate(dateView, selectedYear, monthOfYear, dayOfMonth);
            }
        }, mYear, mMonth, mDay);
        // For the end picker, year, month and day are overwritten only when the end field has
        // text; otherwise they still hold the start values. The month-- that follows turns that
        // 1-based month into the picker's zero-based month.
        if (!isStartDate) {
            String endDate = dateView.getText().toString();
            if (endDate.length() > 0) {
                year = Integer.parseInt(endDate.substring(6, 10));
                month = Integer.parseInt(endDate.substring(3, 5));
                day = Integer.parseInt(endDate.substring(0, 2));
            }
            // the end date cannot be before the start date
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            month--;
            datePickerDialog.updateDate(year, month, day);
        } else if (startDate.length() > 0) {
            datePickerDialog.updateDate(year, monthIndex, day);
        } else {
            datePickerDialog.updateDate(year, month, day);
        }
        // Back and outside touches do not dismiss the picker, so it closes only through its own
        // buttons.
        datePickerDialog.setCancelable(false);
        datePickerDialog.show();
    }

    /**
     * Called from the show listener with filterType. It clicks the named field or row, so its
     * picker or spinner opens without user action, which is how hidden mode reaches one control.
     * The checklist row is clicked only on screen 1 with a positive parentId.
     */
    private void triggerFilterControl(String filterName) {
        switch (filterName) {
            case "START_DATE":
                startDateTV.callOnClick();
                break;
            case "END_DATE":
                endDateTV.callOnClick();
                break;
            case "WBS":
                rlWbs.callOnClick();
                break;
            case "CHECKLIST":
                if (fromScreen == 1 && parentId > 0) {
                    rlChecklistSpin.callOnClick();
                }

        }

    }

    /**
     * Requests checklists for lookUpValue, with "0" sent as an empty string. On a non-null result
     * it replaces checklistss and clears populateChecklist. The request is asynchronous, so
     * checklistss changes some time after this returns, and a spinner built right after the call
     * still shows the previous list.
     */
    void checklist(String lookUpValue) {
        if (lookUpValue.equalsIgnoreCase("0")) {
            lookUpValue = "";
        }

        if (BaseFunction.checkNetworkConnection(this.getActivity())) {
            // Only the checklist list is read; it is null when the request failed.
            this.inspectionWebServices.getAllChecklistItems(lookUpValue, 81, new InspectionWebServices.InspectionWebServiceCommunicator() {
                @Override
                public void onCheckList(List<Checklist> list) {
                    if (list != null) {
                        checklistss = list;
                        populateChecklist = false;
                    }
                }

                @Override
                public void onActivityRetrieved(List<com.drameno.proinspector.Enterprise.Inspection.Phase> phaseList) {
                }

                @Override
                public void onChecklistConfigurationListReturned(List<com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels> levels, int count) {
                }

                @Override
                public void onChecklistConfigurationListReturned(List<com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels> levels, int count, int base) {
                }

                @Override
                public void onChecklistRetrieved(List<Checklist> checklists) {
                }

                @Override
                public void onCommentsRetrieved(List<com.drameno.proinspector.Comments> comments) {
                }

                @Override
                public void onContactRetrieve() {
                }

                @Override
                public void onCreateInspectionSucess(String result) {
                }

                @Override
                public void onGetChecklistSyncTableValueReturned(String result) {
                }

                @Override
                public void onInspectionDetailSuccess(List<com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails> details) {
                }

                @Override
                public void onInspectionListReturned(List<com.drameno.proinspector.Enterprise.Inspection.Inspection> inspections, List<com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists> activityLists, int count) {
                }

                @Override
                public void onInspectionretrieveDistanceAndDuration(List<com.drameno.proinspector.Enterprise.Inspection.Inspection> inspections, String result) {
                }

                @Override
                public void onMyTaskListReturned(List<com.drameno.proinspector.Task.MyTask> tasks, int count) {
                }

                @Override
                public void onWorkFlowRetrieved(List<com.drameno.proinspector.WorkFlow> workFlows) {
                }
            });
        } else {
            Toast.makeText(this.getActivity(), BaseFunction.noInternetMsg(this.getActivity()), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns the top-sheet style whatever the base class would return, so this dialog always uses
     * TopAppTheme.
     */
    @Override
    public int getTheme() {
        super.getTheme();
        return R.style.TopAppTheme;
    }

    /**
     * Sets the toolbar title from the translated filter header, and falls back to the string
     * resource when the translation is empty. It also makes the back arrow cancel the dialog
     * without submitting.
     */
    public void initialToolbar(View view) {
        TextView titleTV = (TextView) view.findViewById(R.id.appToolBar_title1TV);
        filterHeader = BaseFunction.translateMessages(getActivity(), "SC004_lbl_FilterHeader");
        if (filterHeader.isEmpty()) {
            filterHeader = getResources().getString(R.string.SC004_lbl_FilterOptions);
        }

        titleTV.setText(filterHeader);
        ImageView backIV = (ImageView) view.findViewById(R.id.back_IV);
        backIV.setImageResource(R.drawable.baseline_arrow_back_white_24);
        backIV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getDialog().cancel();
            }
        });
    }

    /**
     * Cancels the dialog through setResult; nothing is submitted or stored.
     */
    public void onBackPressed() {
        this.setResult();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    /**
     * Builds the sheet dialog around the filter layout and gives the window a transparent
     * background, since ColorDrawable(0) has zero alpha. In hidden mode the filter layout is gone
     * and no window animation is set; otherwise DialogAnimation is used. Outside touches cancel
     * the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        View view = View.inflate(this.getContext(), R.layout.fragment_fragment_filter_dialog_new, null);
        dialog.getWindow().setFlags(512, 512);
        if (dialogInvisible) {
            view.findViewById(R.id.filterLL).setVisibility(View.GONE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        } else {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // The layout must be attached before this: initialToolbar finds views in it, and
        // view.getParent() is the sheet container only after setContentView.
        this.initialToolbar(view);
        ((CoordinatorLayout.LayoutParams) ((View) view.getParent())
                .getLayoutParams()).setBehavior(new TopSheetBehavior<View>());
        // The show listener runs once the window exists. It locks dragging, hides the dialog in
        // hidden mode, relayouts the coordinator, and only then calls triggerFilterControl, so the
        // requested control opens on a built sheet.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setDraggable(false);
                if (dialogInvisible) {
                    FragmentFilterTopSheetDialogFragment.this.getDialog().findViewById(R.id.filterLL).setVisibility(View.GONE);
                    bottomSheetDialog.hide();
                } else {
                    FragmentFilterTopSheetDialogFragment.this.getDialog().findViewById(R.id.filterLL).setVisibility(View.VISIBLE);
                }

                ((View) coordinatorLayout.getParent()).requestLayout();
                triggerFilterControl(filterType);
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        // -1 is MATCH_PARENT for both width and height, so the window spans the screen. It is set
        // before super.onStart shows the dialog.
        this.getDialog().getWindow().setLayout(-1, -1);
        super.onStart();
    }

    /**
     * Supplies the checklists before showing. On screen 3, whether this list is empty decides
     * whether the checklist row is shown, and restored checklist ids are matched against it. A
     * later checklist request can replace it.
     */
    public void setChecklist(List<Checklist> checklistss) {
        this.checklistss = checklistss;
    }

    public void setListener(FragmentFilterTopSheetDialogFragment.FilterListener listener) {
        this.filterListener = listener;
    }

    /**
     * Main configuration for inspection screens. It must run before the dialog is created, because
     * onCreateDialog and setupDialog read these fields. filter carries the earlier selections to
     * restore, fragmentClose drives the closed switch, and dialogInvisible with filterType drives
     * hidden mode.
     */
    public void setPos(int screenPos, long projectId, Filter filter, String entityId, boolean isShowActivityList, int fragmentClose, boolean dialogInvisible, String filterType) {
        this.fromScreen = screenPos;
        this.parentId = projectId;
        this.filter = filter;
        this.entityId = entityId;
        this.isShowActivityList = isShowActivityList;
        this.FRAGMENT_CLOSE = fragmentClose;
        this.dialogInvisible = dialogInvisible;
        this.filterType = filterType;
    }

    /**
     * Only cancels the dialog; results are delivered by Proceed, not here.
     */
    public void setResult() {
        this.getDialog().cancel();
    }

    /**
     * Configuration for the account screen, code 26. It sets filterCurrentAccount and does not
     * touch filter, so if setPos is not also called, setupDialog restores the dates from the
     * account filter. transactionSelectedList is kept as passed and read by the transaction row
     * and by Proceed. setupDialog later assigns a new empty list to productSelectedList.
     */
    public void setValuesCurrentAccount(int fromScreen, long projectId, FilterCurrentAccount filter,
                                        String entityId, boolean isShowActivityList, int fragmentClose, List<String> transactionSelectedList, List<String> currentAccountListB, List<String> productSelectedList, List<String> currentAccountListA) {
        this.fromScreen = fromScreen;
        this.parentId = projectId;
        this.filterCurrentAccount = filter;
        this.entityId = entityId;
        this.isShowActivityList = isShowActivityList;
        this.FRAGMENT_CLOSE = fragmentClose;
        this.productSelectedList = productSelectedList;
        this.transactionSelectedList = transactionSelectedList;
        this.currentAccountListA = currentAccountListA;
        this.currentAccountListB = currentAccountListB;
    }

    /**
     * Binds every widget, creates the web service clients and the spinners, loads the lookups, and
     * shows the rows for fromScreen. It then restores the previous filter into the selection lists
     * and labels and attaches all listeners. It reads the fields set by setPos or
     * setValuesCurrentAccount, so those must be called first.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
        sheetDialog.setContentView(R.layout.fragment_fragment_filter_dialog_new);
        // Hides the filter layout only in hidden mode; otherwise the layout's own visibility is
        // left as it is.
        if (dialogInvisible)
            sheetDialog.findViewById(R.id.filterLL).setVisibility(dialogInvisible ? View.GONE : View.VISIBLE);
        TextView titleTV = sheetDialog.findViewById(R.id.titleTV);
        TextInputLayout startTV = sheetDialog.findViewById(R.id.startTV);
        TextInputLayout endTV = sheetDialog.findViewById(R.id.endTV);
        TextView productTV = sheetDialog.findViewById(R.id.productTV);
        TextView progressTV = sheetDialog.findViewById(R.id.progressTV);
        TextView taskTypeTV = sheetDialog.findViewById(R.id.taskTypeTV);
        TextView taskStatusTV = sheetDialog.findViewById(R.id.taskStatusTV);
        TextView checklistTV = sheetDialog.findViewById(R.id.checklistTV);
        TextView localtionTV = sheetDialog.findViewById(R.id.locationTV);

        singleproductTV = (TextView) sheetDialog.findViewById(R.id.singleproductTV);

        TextView transactionTV = sheetDialog.findViewById(R.id.transactionTV);
        proceedB = sheetDialog.findViewById(R.id.filterProceed);
        Button clearFilterBtn = sheetDialog.findViewById(R.id.clearFilterBtn);

        LinearLayout progressLL = sheetDialog.findViewById(R.id.progressLL);
        LinearLayout wbsLL = sheetDialog.findViewById(R.id.wbsLL);
        LinearLayout closedLL = sheetDialog.findViewById(R.id.closedLL);
        LinearLayout taskTypeLL = sheetDialog.findViewById(R.id.taskTypeLL);
        LinearLayout taskStatusLL = sheetDialog.findViewById(R.id.taskStatusLL);
        rlProgressSpin = (RelativeLayout) sheetDialog.findViewById(R.id.rlProgressSpin);
        rlChecklistSpin = (RelativeLayout) sheetDialog.findViewById(R.id.rlChecklistSpin);
        rlTransactionSpin = (RelativeLayout) sheetDialog.findViewById(R.id.rlTransactionSpin);
        rlsingleProductSpin = (RelativeLayout) sheetDialog.findViewById(R.id.rlsingleProductSpin);
        rlProductSpin = (RelativeLayout) sheetDialog.findViewById(R.id.rlProductSpin);
        rlTsakTypeSpin = (RelativeLayout) sheetDialog.findViewById(R.id.rlTaskTypeSpin);
        rlTaskStatusSpin = (RelativeLayout) sheetDialog.findViewById(R.id.rlTaskStatusSpin);
        rlWbs = (RelativeLayout) sheetDialog.findViewById(R.id.rlWbs);

        TextView fiterFragment_ClosedInspectionTV = sheetDialog.findViewById(R.id.fiterFragment_ClosedInspectionTV);
        TextView fiterFragment_viewallInspectionTV = sheetDialog.findViewById(R.id.fiterFragment_viewallInspectionTV);

        checklistLL = sheetDialog.findViewById(R.id.checklistLL);
        startDateLL = sheetDialog.findViewById(R.id.startDateLL);
        endDateLL = sheetDialog.findViewById(R.id.endDateLL);
        subclosedLL = sheetDialog.findViewById(R.id.subclosedLL);
        viewAllLL = sheetDialog.findViewById(R.id.viewAllLL);
        checkClosed = sheetDialog.findViewById(R.id.checkClosed);
        checkViewAllInspection = sheetDialog.findViewById(R.id.checkViewAll);
        productLL = sheetDialog.findViewById(R.id.productLL);
        startDateTV = sheetDialog.findViewById(R.id.startDateTV);
        endDateTV = sheetDialog.findViewById(R.id.endDateTV);
        tvProgressSpin = sheetDialog.findViewById(R.id.tvProgressSpin);
        tvChecklistSpin = sheetDialog.findViewById(R.id.tvChecklistSpin);
        tvTransactionSpin = sheetDialog.findViewById(R.id.tvTransactionSpin);
        tvProductSpin = sheetDialog.findViewById(R.id.tvProductSpin);
        tvTaskType = sheetDialog.findViewById(R.id.tvTaskTypeSpin);
        tvTaskStatus = sheetDialog.findViewById(R.id.tvtaskStatusSpin);
        checklistSpin = sheetDialog.findViewById(R.id.checklistSpin);
        progressSpin = sheetDialog.findViewById(R.id.progressSpin);
        taskTypeSpin = sheetDialog.findViewById(R.id.taskTypeSpin);
        taskStatusSpin = sheetDialog.findViewById(R.id.taskStatusSpin);
        LinearLayout cloneStatusLL = sheetDialog.findViewById(R.id.CloneStatusLL);
        TextView cloneStatusTV = sheetDialog.findViewById(R.id.CloneStatusTV);
        rlCloneStatus = sheetDialog.findViewById(R.id.rlCloneStatus);
        cloneStatusSpin = sheetDialog.findViewById(R.id.cloneStatusSpin);
        tvCloneSpin = sheetDialog.findViewById(R.id.tvCloneSpin);
        showHold = sheetDialog.findViewById(R.id.checkHold);
        statusSpinCloseIV = sheetDialog.findViewById(R.id.statusSpinCloseIV);
        taskSpinCloseIV = sheetDialog.findViewById(R.id.taskSpinCloseIV);
        taskStatusSpinCloseIV = sheetDialog.findViewById(R.id.taskStatusSpinCloseIV);
        productSpinCloseIV = sheetDialog.findViewById(R.id.productSpinCloseIV);
        transactionSpinCloseIV = sheetDialog.findViewById(R.id.transactionSpinCloseIV);
        checklistSpinCloseIV = sheetDialog.findViewById(R.id.checklistSpinCloseIV);
        wbsSpinCloseIV = sheetDialog.findViewById(R.id.wbsSpinCloseIV);
        TextView fiterFragment_ShowHoldCloneTV = sheetDialog.findViewById(R.id.fiterFragment_ShowHoldCloneTV);
        closeIV = sheetDialog.findViewById(R.id.closeIV);
        tvWbs = sheetDialog.findViewById(R.id.tvWbs);
        userImage = sheetDialog.findViewById(R.id.userImageIV);
        FilterOptionsTV = sheetDialog.findViewById(R.id.FilterOptionsTV);
        singleproductLL = sheetDialog.findViewById(R.id.singleproductLL);
        tvsingleProductSpin = sheetDialog.findViewById(R.id.tvsingleProductSpin);
        singleproductSpinCloseIV = sheetDialog.findViewById(R.id.singleproductSpinCloseIV);
        transactionLL = sheetDialog.findViewById(R.id.transactionLL);
        // The service clients and preferences are created here, so the loaders and checklist
        // requests called further down must not run before this point.
        inspectionWebServices = new InspectionWebServices(getActivity());
        entityWebServices = new EntityWebServices(getActivity());
        loginWebServices = new LoginWebServices(getActivity(), "");
        InspectionSQLAdapter inspectionSQLAdapter = InspectionSQLAdapter.getInstance(getActivity());
        sharedPreferences = getActivity().getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        stringConstants = new StringConstants();
        Calendar calendar = Calendar.getInstance();
        // Missing preferences give an empty interval and 0 for both offsets.
        // BaseFunction.setStartDate and setEndDate then work out the default range from these
        // values.
        dateFilterInterval = sharedPreferences.getString("DateFilterInterval", "");
        initialStartDate = sharedPreferences.getInt("DateFilterStartvalue", 0);
        initialEndDate = sharedPreferences.getInt("DateFilterEndvalue", 0);
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // A missing access-level row keeps the flag false. A row grants view-all when either its
        // view or its edit permission equals 1.
        PiAccessLevel piAccessLevel = inspectionSQLAdapter.getPiAccessLevel("ANDRO_V3_HOME_DYNAMICMENU_View_All_Inspections");
        if (piAccessLevel != null) {
            isViewAllInspectionEnable = false;
            if (piAccessLevel.getPermissionView() == 1 || piAccessLevel.getPermissionEdit() == 1) {
                isViewAllInspectionEnable = true;
            }

        }
        // The view-all row shows only to a user holding that permission who is acting as themself.
        // The screen branches below can still hide it.
        if (isViewAllInspectionEnable && MainActivity.LOGIN_USER_ID == MainActivity.ACTIVE_USER_ID) {
            viewAllLL.setVisibility(View.VISIBLE);
        } else {
            viewAllLL.setVisibility(View.GONE);
        }
        String filterOptions = BaseFunction.translateMessages(getActivity(), "SC004_lbl_FilterHeader");
        if (filterOptions.isEmpty()) {
            filterOptions = getResources().getString(R.string.SC004_lbl_FilterOptions);
        }

        FilterOptionsTV.setText(filterOptions);

        fiterFragment_ClosedInspectionTV.setText(getResources().getString(R.string.lbl_closedInspections));
        BaseFunction.translateTextView(getContext(), fiterFragment_ClosedInspectionTV, "SC004_lbl_closedInspections");
        fiterFragment_viewallInspectionTV.setText(getResources().getString(R.string.SC004_lbl_ShowAllInspection));
        BaseFunction.translateTextView(getContext(), fiterFragment_viewallInspectionTV, "SC004_lbl_ShowAllInspection");

        progressSelectedList = new ArrayList<>();
        checklistSelectedList = new ArrayList<>();
        productSelectedList = new ArrayList<>();
        taskStatusSelectedList = new ArrayList<>();
        taskTypeSelectedlist = new ArrayList<>();
        status = new ArrayList<>();
        type = new ArrayList<>();
        inspectionStatus = new ArrayList<>();
        cloneStatusSelectedList = new ArrayList<>();

        BaseFunction.translateTextView(getActivity(), startDateTV, "SC004_lbl_Startdate");
        BaseFunction.translateTextView(getActivity(), endDateTV, "SC004_lbl_Enddate");

        BaseFunction.translateTextView(getActivity(), tvTaskStatus, "SC004_lbl_Taskstatus");
        BaseFunction.translateTextView(getActivity(), tvTaskType, "SC004_lbl_Tasktype");
        BaseFunction.translateTextView(getContext(), fiterFragment_ClosedInspectionTV, "SC004_lbl_closedInspections");
        BaseFunction.translateTextView(getContext(), fiterFragment_viewallInspectionTV, "SC004_lbl_ShowAllInspection");
        BaseFunction.translateTextView(getContext(), titleTV, "SC004_lbl_FilterOptions");
        BaseFunction.translateTextInputLayoutHint(getContext(), startTV, "SC004_lbl_Startdate");
        BaseFunction.translateTextInputLayoutHint(getContext(), endTV, "SC004_lbl_Enddate");
        BaseFunction.translateTextView(getContext(), progressTV, "SC004_lbl_Progress");
        BaseFunction.translateTextView(getContext(), taskTypeTV, "SC004_lbl_Tasktype");
        BaseFunction.translateTextView(getContext(), taskStatusTV, "SC004_lbl_Taskstatus");
        BaseFunction.translateTextView(getContext(), productTV, "SC004_lbl_Product");
        BaseFunction.translateTextView(getContext(), checklistTV, "SC004_lbl_Checklist");
        BaseFunction.translateTextView(getContext(), localtionTV, "SC004_lbl_localtion");
        BaseFunction.translateButton(getActivity(), proceedB, "SC004_btn_Proceed");
        BaseFunction.translateButton(getActivity(), clearFilterBtn, "SC004_clear_filter");
        BaseFunction.translateTextView(getActivity(), cloneStatusTV, "SC004_lbl_Status");
        BaseFunction.translateTextView(getActivity(), fiterFragment_ShowHoldCloneTV, "SC004_lbl_holdClone");
        BaseFunction.translateTextView(getActivity(), singleproductTV, "SC004_lbl_ProductType");
        BaseFunction.translateTextView(getActivity(), transactionTV, "SC004_lbl_TransactionType");
        // Four state sets each map to the same button colour, and the empty last set matches any
        // state. The outlined date boxes therefore keep that stroke colour whether focused,
        // hovered, enabled or none.
        int[][] states = new int[][]{new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_hovered}, new int[]{android.R.attr.state_enabled}, new int[0]};

        int[] colors = new int[]{this.getResources().getColor(R.color.ff_button_background_color), this.getResources().getColor(R.color.ff_button_background_color), this.getResources().getColor(R.color.ff_button_background_color), this.getResources().getColor(R.color.ff_button_background_color)};
        // With no stored image, the layout's own picture stays. Otherwise the tint is cleared so
        // the photo shows in its own colours. StringToBitMap returns null for data it cannot
        // decode, and setting a null bitmap clears the picture.
        String paddingImage = this.sharedPreferences.getString("UserImage", "");
        if (!paddingImage.isEmpty()) {
            userImage.setImageTintList(null);
            Bitmap bitmap = StringToBitMap(paddingImage);
            userImage.setImageBitmap(bitmap);
        }

        ColorStateList border = new ColorStateList(states, colors);
        startTV.setBoxStrokeColorStateList(border);
        endTV.setBoxStrokeColorStateList(border);
        inspectionStatus = inspectionSQLAdapter.getLookupValuesByLookUpID(LoginActivity.INSPECTION_STATUS_LOOKUP, "");
        // On screen 5, only inspection statuses whose trimmed sub description is "INP" or "RS" are
        // offered, in lookup order. The full list is cleared, and inspectionStatus then refers to
        // the filtered one, so both the restore and Proceed below see only that subset.
        if (fromScreen == 5 && inspectionStatus.size() > 0) {
            for (int i = 0; i < inspectionStatus.size(); i++) {
                if (inspectionStatus.get(i).getSubDescription().trim().equals("INP") || inspectionStatus.get(i).getSubDescription().trim().equals("RS")) {
                    tempInspectionStatus.add(inspectionStatus.get(i));
                }
            }
            inspectionStatus.clear();
            inspectionStatus = tempInspectionStatus;
        }
        // list, statuslist and typelist keep lookup order, so the descriptions line up index by
        // index with inspectionStatus, status and type.
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < inspectionStatus.size(); i++) {
            list.add(inspectionStatus.get(i).getDescription());
        }
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.task_spinner_layout,
                list);
        arrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

        status = inspectionSQLAdapter.getLookupValuesByLookUpID(LoginActivity.TASK_STATUS_LOOKUP, "T");
        ArrayList<String> statuslist = new ArrayList<String>();
        for (int i = 0; i < status.size(); i++) {
            statuslist.add(status.get(i).getDescription());
        }
        ArrayAdapter tastStatusarrayAdapter = new ArrayAdapter(getActivity(), R.layout.task_spinner_layout,
                statuslist);
        tastStatusarrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

        type = inspectionSQLAdapter.getLookupValuesByLookUpID(LoginActivity.TASK_TYPE_LOOKUP, "");
        cloneStatus = inspectionSQLAdapter.getLookupValuesForInternalTable(LoginActivity.CLONE_STATUS_LOOKUP);
        ArrayList<String> typelist = new ArrayList<String>();
        for (int i = 0; i < type.size(); i++) {
            typelist.add(type.get(i).getDescription());
        }
        ArrayAdapter taskTypearrayAdapter = new ArrayAdapter(getActivity(), R.layout.task_spinner_layout,
                typelist);
        taskTypearrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);

        // From here on, these spinner fields refer to new instances rather than the views found in
        // the layout, and the rows open them with performClick. cloneStatusSpin keeps the instance
        // found in the layout.
        progressSpin = new MultipleSelectionSpinner(getContext(), getActivity().getParent());
        checklistSpin = new MultipleSelectionSpinner(getContext(), getActivity().getParent());
        productSpin = new MultipleSelectionSpinner(getContext(), getActivity().getParent());
        taskStatusSpin = new MultipleSelectionSpinner(getContext(), getActivity().getParent());
        taskTypeSpin = new MultipleSelectionSpinner(getContext(), getActivity().getParent());
        singleTransactionSpin = new SingleSelectionSpinner(getContext(), getActivity().getParent());
        singleProductSpin = new SingleSelectionSpinner(getContext(), getActivity().getParent());

        // WBS row visibility comes from MainActivity.enableWBS first; several screen branches
        // below hide the row again.
        if (MainActivity.enableWBS) {
            wbsLL.setVisibility(View.VISIBLE);
        } else {
            wbsLL.setVisibility(View.GONE);
        }
        // Screens 0 and 7 request checklists for parentId ahead of time and hide the task, product
        // and checklist rows. The progress row shows only for activity lists.
        if (fromScreen == 0 || fromScreen == 7) {
            this.checklist(String.valueOf(this.parentId));
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            this.checklistLL.setVisibility(View.GONE);
            if (isShowActivityList) {
                progressLL.setVisibility(View.VISIBLE);

            } else {
                progressLL.setVisibility(View.GONE);
            }
        } else if (fromScreen == 1 || fromScreen == 4 || fromScreen == 8) {
            parentId = 0;
            this.loadMenuList();
            progressLL.setVisibility(View.GONE);
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            checklistLL.setVisibility(View.GONE);
            viewAllLL.setVisibility(View.GONE);
            if (isShowActivityList) {
                progressLL.setVisibility(View.VISIBLE);
            } else {
                progressLL.setVisibility(View.GONE);
            }

        } else if (fromScreen == 9) {
            this.checklist(String.valueOf(this.parentId));

            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            this.checklistLL.setVisibility(View.GONE);
            viewAllLL.setVisibility(View.GONE);

            rlWbs.setEnabled(false);
            rlWbs.setBackgroundColor(getResources().getColor(R.color.grayDiabled));
            wbsSpinCloseIV.setEnabled(false);
            if (isShowActivityList) {
                progressLL.setVisibility(View.VISIBLE);
            } else {
                progressLL.setVisibility(View.GONE);
            }

        } else if (fromScreen == 10) {
            parentId = 0;
            this.loadMenuList();
            progressLL.setVisibility(View.GONE);
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            this.checklistLL.setVisibility(View.GONE);
            viewAllLL.setVisibility(View.GONE);

            rlWbs.setEnabled(false);
            rlWbs.setBackgroundColor(getResources().getColor(R.color.grayDiabled));
            wbsSpinCloseIV.setEnabled(false);
            if (isShowActivityList) {
                progressLL.setVisibility(View.VISIBLE);
            } else {
                progressLL.setVisibility(View.GONE);
            }

        } else if (fromScreen == 2) {
            progressLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            closedLL.setVisibility(View.GONE);
            viewAllLL.setVisibility(View.GONE);
            checklistLL.setVisibility(View.GONE);
            wbsLL.setVisibility(View.GONE);
        } else if (fromScreen == 3) {
            progressLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            closedLL.setVisibility(View.GONE);
            viewAllLL.setVisibility(View.GONE);
            wbsLL.setVisibility(View.GONE);
            if (this.checklistss != null) {
                if (checklistss.size() > 0) {
                    this.checklistLL.setVisibility(View.VISIBLE);
                } else {
                    this.checklistLL.setVisibility(View.GONE);
                }
            } else {
                this.checklistLL.setVisibility(View.GONE);
            }

        } else if (fromScreen == 27) {
            loadSOPList();
            productTV.setText(getResources().getText(R.string.lbl_ProductType));
            BaseFunction.translateTextView(getContext(), productTV, "SC004_lbl_ProductType");
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            startDateLL.setVisibility(View.GONE);
            endDateLL.setVisibility(View.GONE);
            wbsLL.setVisibility(View.GONE);
            productLL.setVisibility(View.VISIBLE);
            this.checklistLL.setVisibility(View.GONE);
            closedLL.setVisibility(View.GONE);
            viewAllLL.setVisibility(View.GONE);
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
            this.checklistLL.setVisibility(View.GONE);
            wbsLL.setVisibility(View.GONE);
            closedLL.setVisibility(View.GONE);
            viewAllLL.setVisibility(View.GONE);
            if (isShowActivityList) {
                progressLL.setVisibility(View.VISIBLE);
            } else {
                progressLL.setVisibility(View.GONE);
            }

            loadTransactionList(false);
            loadProductList(false);

        } else if (fromScreen == 5) {
            this.checklist(String.valueOf(this.parentId));
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            loadMenuList();
            productLL.setVisibility(View.VISIBLE);
            this.checklistLL.setVisibility(View.GONE);
            closedLL.setVisibility(View.GONE);
            viewAllLL.setVisibility(View.GONE);
        } else if (fromScreen == 6) {
            startDateLL.setVisibility(View.GONE);
            endDateLL.setVisibility(View.GONE);
            checklistLL.setVisibility(View.GONE);
            taskTypeLL.setVisibility(View.GONE);
            taskStatusLL.setVisibility(View.GONE);
            productLL.setVisibility(View.GONE);
            wbsLL.setVisibility(View.GONE);
            closedLL.setVisibility(View.GONE);
            viewAllLL.setVisibility(View.GONE);
            progressLL.setVisibility(View.GONE);
            cloneStatusLL.setVisibility(View.VISIBLE);
            subclosedLL.setVisibility(View.VISIBLE);
        } else {
            productLL.setVisibility(View.GONE);
        }

        // With a saved filter, each field is refilled from it. A null date falls back to the
        // configured default range.
        if (filter != null) {
            if (filter.getStartDate() == null) {
                BaseFunction.setStartDate(startDateTV, this.dateFilterInterval, this.initialStartDate, this.initialEndDate);
            } else {
                startDateTV.setText((this.filter.getStartDate()));
            }
            if (filter.getEndDate() == null) {
                BaseFunction.setEndDate(endDateTV, dateFilterInterval, initialStartDate, initialEndDate);
            } else {
                endDateTV.setText(filter.getEndDate());
            }

            if (this.FRAGMENT_CLOSE == 1) {
                checkClosed.setChecked(true);
            } else {
                if (this.filter.getIsShowClosedInspection() == 1) {
                    this.checkClosed.setChecked(true);
                }
            }
            if (this.filter.getIsViewAllInspection() == 1) {
                this.checkViewAllInspection.setChecked(true);
            } else {
                this.checkViewAllInspection.setChecked(false);
            }
            if (this.filter.isShowHold()) {
                this.showHold.setChecked(true);
            }

            // ObjectIds, the WBS list and the WBS label come back separately; the label and its
            // close icon show only for a non-empty name.
            if (this.filter.getObjectsIds() != null) {
                ObjectIds = this.filter.getObjectsIds();
            }

            if (this.filter.getSelectedWBSList() != null) {


                selectedWBSList = this.filter.getSelectedWBSList();


            }

            if (this.filter.getSelectedWBSName() != null) {
                if (!this.filter.getSelectedWBSName().equals("")) {
                    this.tvWbs.setText(this.filter.getSelectedWBSName());
                    wbsSpinCloseIV.setVisibility(View.VISIBLE);
                }
            }

            // A saved code matches a progress entry whose sub description equals it, ignoring case
            // and spaces around both. The entry's description is what gets listed and shown. A
            // code with no match adds nothing, and an all-unmatched list leaves the label empty.
            if (this.filter.getInspectionStatus() != null && !this.filter.getInspectionStatus().isEmpty()) {
                for (int i = 0; i < this.filter.getInspectionStatus().size(); i++) {

                    for (int j = 0; j < inspectionStatus.size(); j++) {
                        if (this.filter.getInspectionStatus().get(i).trim().equalsIgnoreCase(inspectionStatus.get(j).getSubDescription().trim())) {
                            progressSelectedList.add(inspectionStatus.get(j).getDescription());
                        }
                    }
                }

                if (progressSelectedList.size() > 0) {
                    setSelectedTextSpin(tvProgressSpin, progressSelectedList);
                    statusSpinCloseIV.setVisibility(View.VISIBLE);
                } else {
                    tvProgressSpin.setText("");
                    statusSpinCloseIV.setVisibility(View.GONE);
                }
            }

            // Task statuses are matched by sub description and task types by value, both ignoring
            // case but without trimming. An empty saved list skips the label update entirely.
            if (this.filter.getTaskStatus() != null) {

                if (this.filter.getTaskStatus().size() > 0) {
                    for (int i = 0; i < this.filter.getTaskStatus().size(); i++) {

                        for (int j = 0; j < status.size(); j++) {
                            if (this.filter.getTaskStatus().get(i).equalsIgnoreCase(String.valueOf(status.get(j).getSubDescription()))) {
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
            }

            if (this.filter.getTaskType() != null) {

                if (this.filter.getTaskType().size() > 0) {
                    for (int i = 0; i < this.filter.getTaskType().size(); i++) {
                        for (int j = 0; j < type.size(); j++) {
                            if (this.filter.getTaskType().get(i).equalsIgnoreCase(String.valueOf(type.get(j).getValue()))) {
                                taskTypeSelectedlist.add(type.get(j).getDescription());
                            }
                        }
                    }

                    if (taskTypeSelectedlist.size() > 0) {
                        setSelectedTextSpin(tvTaskType, taskTypeSelectedlist);
                        taskSpinCloseIV.setVisibility(View.VISIBLE);
                    } else {
                        tvTaskType.setText("");
                        taskSpinCloseIV.setVisibility(View.GONE);
                    }
                }
            }

            // Clone statuses are matched by value. Unlike the other rows, this one has no close
            // icon to toggle.
            if (this.filter.getCloneStatus() != null) {
                for (int i = 0; i < this.filter.getCloneStatus().size(); i++) {
                    for (int j = 0; j < cloneStatus.size(); j++) {
                        if (this.filter.getCloneStatus().get(i).equalsIgnoreCase(String.valueOf(cloneStatus.get(j).getValue()))) {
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
            // Products are matched by menu product id, and the translated display name is what
            // gets listed. Only entries already in menuListList at this moment can be restored.
            if (this.filter.getProductList() != null) {

                if (this.filter.getProductList().size() > 0) {

                    for (int i = 0; i < this.filter.getProductList().size(); i++) {
                        for (int j = 0; j < menuListList.size(); j++) {
                            if (this.filter.getProductList().get(i).equalsIgnoreCase(String.valueOf(menuListList.get(j).getProductId()))) {
                                String productDisplayName = BaseFunction.translateMessages(getActivity(), menuListList.get(j).getDisplayName());
                                productSelectedList.add(productDisplayName);
                            }
                        }
                    }
                    if (productSelectedList.size() > 0) {
                        setSelectedTextSpin(tvProductSpin, productSelectedList);
                        productSpinCloseIV.setVisibility(View.VISIBLE);
                    } else {
                        tvProductSpin.setText("");
                        productSpinCloseIV.setVisibility(View.GONE);
                    }
                }
            }

            // Checklist ids are restored only on screen 3, against the list given through
            // setChecklist. Each saved id is parsed as an int, so it must be numeric.
            // populateChecklist is cleared so later code treats the list as loaded.
            if (fromScreen == 3) {
                if (this.filter.getChecklistsId() != null) {
                    if (this.filter.getChecklistsId().size() > 0) {
                        this.populateChecklist = false;
                        for (int i = 0; i < this.checklistss.size(); i++) {
                            for (int j = 0; j < this.filter.getChecklistsId().size(); j++) {
                                if (checklistss.get(i).getChecklistId() == Integer.parseInt(this.filter.getChecklistsId().get(j))) {
                                    checklistSelectedList.add(checklistss.get(i).getChecklistName());
                                }
                            }
                        }
                        if (checklistSelectedList.size() > 0) {
                            setSelectedTextSpin(tvChecklistSpin, checklistSelectedList);
                            checklistSpinCloseIV.setVisibility(View.VISIBLE);
                        } else {
                            tvChecklistSpin.setText("");
                            checklistSpinCloseIV.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // When the account filter has a to-date, the start field is filled from its from-date
            // and the end field from its to-date, both turned into dd/MM/yyyy. Without a to-date,
            // both fields take the configured default range; without a from-date, the start does.
            if (this.filterCurrentAccount != null) {
                if (filterCurrentAccount.getTransactionToDate() == null || filterCurrentAccount.getTransactionFromDate() == null) {
                    BaseFunction.setStartDate(startDateTV, this.dateFilterInterval, this.initialStartDate, this.initialEndDate);
                } else {
                    startDateTV.setText(currentAccountDate(filterCurrentAccount.getTransactionFromDate()));
                }
                if (filterCurrentAccount.getTransactionToDate() == null) {
                    BaseFunction.setEndDate(endDateTV, dateFilterInterval, initialStartDate, initialEndDate);
                } else {
                    endDateTV.setText(currentAccountDate(filterCurrentAccount.getTransactionToDate()));
                }
            } else {
                // Neither a saved filter nor an account filter: both dates take the default range,
                // the closed switch follows FRAGMENT_CLOSE, and view-all starts off.
                BaseFunction.setStartDate(startDateTV, this.dateFilterInterval, this.initialStartDate, this.initialEndDate);
                BaseFunction.setEndDate(endDateTV, dateFilterInterval, initialStartDate, initialEndDate);

                if (this.FRAGMENT_CLOSE == 1) {
                    this.checkClosed.setChecked(true);
                }
                this.checkViewAllInspection.setChecked(false);
            }
        }

        // An empty lookup hides its row, even when the screen branch above showed it.
        if (list.size() > 0) {
            progressSpin.setItems((List<String>) list);
        } else {
            progressLL.setVisibility(View.GONE);
        }

        if (statuslist.size() > 0) {
            taskStatusSpin.setItems((List<String>) statuslist);
        } else {
            taskStatusLL.setVisibility(View.GONE);
        }

        if (typelist.size() > 0) {
            taskTypeSpin.setItems((List<String>) typelist);
        } else {
            taskTypeLL.setVisibility(View.GONE);
        }

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().cancel();
            }
        });

        // Selections come back as descriptions. The label and close icon follow whether the list
        // is empty, and hidden mode submits at once; the task spinners below work the same way.
        progressSpin.spinnerCallBack(new MultipleSelectionSpinner.SpinnerCommunication() {
            @Override
            public void getSpinnerSelectedItems() {
                progressSelectedList = progressSpin.getSelectedItemsAsString();
                if (progressSelectedList.size() > 0) {
                    setSelectedTextSpin(tvProgressSpin, progressSelectedList);
                    statusSpinCloseIV.setVisibility(View.VISIBLE);
                } else {
                    tvProgressSpin.setText("");
                    statusSpinCloseIV.setVisibility(View.GONE);
                }
                callProceed();
            }

            @Override
            public void onCancel() {
                dialogCancel();
            }
        });

        taskStatusSpin.spinnerCallBack(new MultipleSelectionSpinner.SpinnerCommunication() {
            @Override
            public void getSpinnerSelectedItems() {
                taskStatusSelectedList = taskStatusSpin.getSelectedItemsAsString();
                if (taskStatusSelectedList.size() > 0) {
                    setSelectedTextSpin(tvTaskStatus, taskStatusSelectedList);
                    taskStatusSpinCloseIV.setVisibility(View.VISIBLE);

                } else {
                    tvTaskStatus.setText("");
                    taskStatusSpinCloseIV.setVisibility(View.GONE);
                }
                callProceed();
            }

            @Override
            public void onCancel() {
                dialogCancel();
            }
        });

        taskTypeSpin.spinnerCallBack(new MultipleSelectionSpinner.SpinnerCommunication() {
            @Override
            public void getSpinnerSelectedItems() {
                taskTypeSelectedlist = taskTypeSpin.getSelectedItemsAsString();
                if (taskTypeSelectedlist.size() > 0) {
                    setSelectedTextSpin(tvTaskType, taskTypeSelectedlist);
                    taskSpinCloseIV.setVisibility(View.VISIBLE);
                } else {
                    tvTaskType.setText("");
                    taskSpinCloseIV.setVisibility(View.GONE);
                }
                callProceed();
            }

            @Override
            public void onCancel() {
                dialogCancel();
            }
        });


        // The current selection is pushed into the spinner before it opens, so reopening shows
        // what is already chosen; the task rows below do the same.
        rlProgressSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressSpin.setSelection(progressSelectedList);
                progressSpin.performClick();
            }
        });
        // Each close icon clears only its own list, label and icon. The spinner sees the cleared
        // list the next time it opens through setSelection. Clearing does not submit.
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
            public void onClick(View view) {
                taskStatusSelectedList.clear();
                tvTaskStatus.setText("");
                taskStatusSpinCloseIV.setVisibility(View.GONE);
            }
        });
        // Clearing the product also clears the checklist selection, its label and its icon.
        productSpinCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                transactionSelectedList.clear();
                tvTransactionSpin.setText("");
                transactionSpinCloseIV.setVisibility(View.GONE);
            }
        });
        singleproductSpinCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                productSelectedList.clear();
                tvsingleProductSpin.setText("");
                singleproductSpinCloseIV.setVisibility(View.GONE);
            }
        });
        checklistSpinCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checklistSelectedList.clear();
                tvChecklistSpin.setText("");
                checklistSpinCloseIV.setVisibility(View.GONE);
            }
        });
        // Clears the WBS object list, label and ids together, so Proceed sends no objectIds row
        // and stores an empty list.
        wbsSpinCloseIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedWBSList.clear();
                tvWbs.setText("");
                ObjectIds = "";
                wbsSpinCloseIV.setVisibility(View.GONE);
            }
        });


        // Clears every selection list in place, empties the labels and icons, resets both dates to
        // the default range and turns the switches off. On screens 9 and 10 the WBS ids and label
        // are kept, though selectedWBSList is still emptied. Nothing is submitted or stored until
        // Proceed.
        clearFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressSelectedList.clear();
                checklistSelectedList.clear();
                productSelectedList.clear();
                cloneStatusSelectedList.clear();
                taskStatusSelectedList.clear();
                taskTypeSelectedlist.clear();
                selectedWBSList.clear();
                if (transactionSelectedList != null)
                    transactionSelectedList.clear();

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
                if (fromScreen != 9 && fromScreen != 10) {
                    ObjectIds = "";
                    tvWbs.setText("");
                    wbsSpinCloseIV.setVisibility(View.GONE);
                }
                BaseFunction.setStartDate(startDateTV, dateFilterInterval, initialStartDate, initialEndDate);
                BaseFunction.setEndDate(endDateTV, dateFilterInterval, initialStartDate, initialEndDate);

                if (checkClosed.isChecked()) {
                    checkClosed.setChecked(false);
                }
                if (showHold.isChecked()) {
                    showHold.setChecked(false);
                }
                checkViewAllInspection.setChecked(false);
            }
        });

        // Rebuilds the clone spinner from cloneStatus on every click and preselects the current
        // choices. Nothing opens when the lookup is empty.
        rlCloneStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cloneStatus.size() > 0) {
                    ArrayList<String> cloneStatusNames = new ArrayList<String>();
                    for (int i = 0; i < cloneStatus.size(); i++) {
                        cloneStatusNames.add(cloneStatus.get(i).getDescription());
                    }
                    cloneStatusSpin.setItems(cloneStatusNames);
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
                            dialogCancel();
                        }
                    });
                    cloneStatusSpin.setSelection(cloneStatusSelectedList);
                    cloneStatusSpin.performClick();
                }
            }
        });

        // On screen 0, requests checklists first when none have loaded. Because the request is
        // asynchronous, the items built below come from whatever checklistss holds now, and a
        // fetched list shows on a later click. The spinner opens only when there is at least one
        // checklist.
        rlChecklistSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromScreen == 0) {
                    if (populateChecklist || checklistss.size() == 0) {
                        checklist(String.valueOf(parentId));
                    }
                }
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
                        callProceed();
                    }

                    @Override
                    public void onCancel() {
                        dialogCancel();
                    }
                });
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < checklistss.size(); i++) {
                    list.add(checklistss.get(i).getChecklistName());
                }
                checklistSpin.setItems(list);
                if (checklistss.size() > 0) {
                    checklistSpin.setSelection(checklistSelectedList);
                    checklistSpin.performClick();
                }


            }
        });

        // Screens 7 and 27 open the spinner only when lookups holds items; other screens open it
        // only when menuListList does.
        rlProductSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromScreen == 7 || fromScreen == 27) {
                    if (lookups.size() > 0) {
                        productSpin.setSelection(productSelectedList);
                        productSpin.performClick();
                    }
                } else {
                    if (menuListList.size() > 0) {
                        productSpin.setSelection(productSelectedList);
                        productSpin.performClick();
                    }
                }
            }
        });

        // Works only on screen 26. When the product list has not loaded yet, the click triggers a
        // load that opens the spinner when data arrives; otherwise any current choice is
        // preselected and the spinner opens.
        rlsingleProductSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromScreen == 26) {
                    if (product.size() > 0) {
                        if (productSelectedList.size() > 0) {
                            singleProductSpin.setSelection(productSelectedList);

                        }

                        singleProductSpin.performClick();
                    } else {
                        loadProductList(true);
                    }
                }

            }
        });

        // Works only on screen 26, and needs transactionSelectedList to be non-null, as set by
        // setValuesCurrentAccount. An empty transaction lookup leads to a load that opens the
        // spinner once items arrive.
        rlTransactionSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromScreen == 26) {

                    System.out.println("--size 1 " + transaction.size());
                    System.out.println("--size 2 " + transactionSelectedList.size());
                    if (transaction.size() > 0) {
                        if (transactionSelectedList.size() > 0) {
                            singleTransactionSpin.setSelection(transactionSelectedList);
                        }
                        singleTransactionSpin.performClick();
                    } else {
                        loadTransactionList(true);
                    }
                }

            }
        });

        rlTsakTypeSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskTypeSpin.setSelection(taskTypeSelectedlist);
                taskTypeSpin.performClick();
            }
        });

        rlTaskStatusSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                taskStatusSpin.setSelection(taskStatusSelectedList);
                taskStatusSpin.performClick();
            }
        });

        // Needs a connection and at least one listener; without a listener a click does nothing.
        // Both date fields must hold dd/MM/yyyy text, because the values are read by position, and
        // any other shape throws.
        proceedB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (BaseFunction.checkNetworkConnection(
                        Objects.requireNonNull(getContext()))) {
                    if (filterListener != null || filterListenerCurrentAccount != null) {
                        ArrayList<FilterRetain> lstFilterTemp = new ArrayList<FilterRetain>();
                        // Both calendars keep the current time of day, and endDate is made just
                        // after startDate. The same day in both fields therefore passes the order
                        // check, and only an earlier end day fails.
                        Calendar startDate = Calendar.getInstance();
                        Calendar endDate = Calendar.getInstance();

                        int sYear = Integer.parseInt(startDateTV.getText().toString().subSequence(6, 10).toString());
                        int sMonth = Integer.parseInt(startDateTV.getText().toString().subSequence(3, 5).toString());
                        int sDay = Integer.parseInt(startDateTV.getText().toString().subSequence(0, 2).toString());
                        int eYear = Integer.parseInt(endDateTV.getText().toString().subSequence(6, 10).toString());
                        int eMonth = Integer.parseInt(endDateTV.getText().toString().subSequence(3, 5).toString());
                        int eDay = Integer.parseInt(endDateTV.getText().toString().subSequence(0, 2).toString());

                        // Calendar months are zero based
                        startDate.set(sYear, sMonth - 1, sDay);
                        endDate.set(eYear, eMonth - 1, eDay);
                        String startDateTV1 = startDate.getTimeInMillis() + "";
                        String endDateTV1 = endDate.getTimeInMillis() + "";

                        // A start after the end shows the translated message, or the resource text
                        // when the translation is empty. Proceed then returns with the dialog open
                        // and nothing stored.
                        if (Long.parseLong(startDateTV1) > Long.parseLong(endDateTV1)) {

                            String message = BaseFunction.translateMessages(getContext(), "SC004_lbl_CheckStartAndEndDate");
                            if (message.isEmpty()) {
                                message = getString(R.string.SC004_lbl_CheckStartAndEndDate);
                            }

                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            return;
                        }


                        // Screen 26 maps the chosen transaction and product descriptions back to
                        // lookup values, keeps the names alongside, and hands both pairs to the
                        // account listener. Nothing is stored locally for this screen.
                        if (fromScreen == 26) {

                            ArrayList<String> transactionNameListS = new ArrayList<>();
                            ArrayList<String> transactionValuesS = new ArrayList<>();
                            // For a selection ["X"] and a transaction entry with description "x"
                            // and value 3, the values become ["3"] and the names ["x"]. Matching
                            // ignores case, and the lookup's own description is kept.
                            if (transactionSelectedList.size() > 0) {
                                for (int j = 0; j < transactionSelectedList.size(); j++) {
                                    for (int k = 0; k < transaction.size(); k++) {
                                        if (transaction.get(k).getDescription().equalsIgnoreCase(transactionSelectedList.get(j))) {
                                            transactionValuesS.add(String.valueOf(transaction.get(k).getValue()));
                                            transactionNameListS.add(transaction.get(k).getDescription());
                                        }
                                    }
                                }
                            }

                            ArrayList<String> productNameListS = new ArrayList<>();
                            ArrayList<String> productvalueListS = new ArrayList<>();
                            if (productSelectedList.size() > 0) {
                                for (int j = 0; j < productSelectedList.size(); j++) {
                                    for (int k = 0; k < product.size(); k++) {
                                        if (product.get(k).getDescription().equalsIgnoreCase(productSelectedList.get(j))) {
                                            productvalueListS.add(String.valueOf(product.get(k).getValue()));
                                            productNameListS.add(product.get(k).getDescription());
                                        }
                                    }
                                }
                            }

                            filterListenerCurrentAccount.onFilterProceedClicked(startDateTV.getText().toString(),
                                    endDateTV.getText().toString(), transactionNameListS, transactionValuesS, productNameListS, productvalueListS);
                        } else {
                            // Checklist names must match exactly, case included. The ids go both
                            // into checklistValues for the listener and into a comma list for the
                            // stored row. Selections A and B with ids 4 and 7 give "4,7".
                            ArrayList<String> checklistValues = new ArrayList<>();

                            if (checklistSelectedList.size() > 0) {

                                String checklistList = "";
                                for (int j = 0; j < checklistSelectedList.size(); j++) {
                                    for (int k = 0; k < checklistss.size(); k++) {
                                        if (checklistSelectedList.get(j).equals(checklistss.get(k).getChecklistName())) {
                                            checklistValues.add(String.valueOf(checklistss.get(k).getChecklistId()));
                                            if (checklistList.equals("")) {
                                                checklistList = String.valueOf(checklistss.get(k).getChecklistId()).trim();
                                            } else {
                                                checklistList = checklistList + "," + String.valueOf(checklistss.get(k).getChecklistId()).trim();
                                            }
                                        }
                                    }
                                }

                                FilterRetain filterRetain = new FilterRetain();
                                filterRetain.setFilterName("checklistID");
                                filterRetain.setFilterValue(checklistList);
                                filterRetain.setProductId(parentId);
                                addScreenCode(filterRetain);
                                lstFilterTemp.add(filterRetain);
                            }
                            ArrayList<String> productValues = new ArrayList<>();
                            // On screens 7 and 27, products resolve to lookup values for the
                            // listener, and no productID row is stored.
                            if (fromScreen == 7 || fromScreen == 27) {
                                if (productSelectedList.size() > 0) {

                                    for (int i = 0; i < productSelectedList.size(); i++) {
                                        for (int j = 0; j < lookups.size(); j++) {
                                            if (lookups.get(j).getDescription().equalsIgnoreCase(productSelectedList.get(i))) {
                                                productValues.add(String.valueOf(lookups.get(j).getValue()));
                                            }
                                        }
                                    }

                                }
                            } else {

                                // Other screens match translated menu names and store a productID
                                // row even when nothing is selected, with an empty value in that
                                // case.
                                String productList = "";
                                if (productSelectedList.size() > 0) {
                                    for (int i = 0; i < productSelectedList.size(); i++) {
                                        for (int j = 0; j < menuListList.size(); j++) {

                                            String menuDisplayName = BaseFunction.translateMessages(getActivity(), menuListList.get(j).getDisplayName());
                                            if (menuDisplayName.equalsIgnoreCase(productSelectedList.get(i))) {
                                                productValues.add(String.valueOf(menuListList.get(j).getProductId()));
                                                if (productList.equals("")) {
                                                    productList = String.valueOf(menuListList.get(j).getProductId()).trim();
                                                } else {
                                                    productList = productList + "," + String.valueOf(menuListList.get(j).getProductId()).trim();
                                                }
                                            }
                                        }
                                    }
                                }
                                FilterRetain filterRetain = new FilterRetain();
                                filterRetain.setFilterName("productID");
                                filterRetain.setFilterValue(productList);
                                filterRetain.setProductId(parentId);
                                addScreenCode(filterRetain);
                                lstFilterTemp.add(filterRetain);
                            }

                            // Task types resolve to their values and task statuses to their sub
                            // descriptions. The matched Lookup entries go to the listener, and the
                            // comma text goes to the stored row.
                            ArrayList<Lookup> taskTypeList = new ArrayList<>();
                            if (taskTypeSelectedlist.size() > 0) {

                                String taskTypeStr = "";
                                for (int i = 0; i < taskTypeSelectedlist.size(); i++) {

                                    for (int j = 0; j < type.size(); j++) {

                                        if (type.get(j).getDescription().equalsIgnoreCase(taskTypeSelectedlist.get(i))) {
                                            taskTypeList.add(type.get(j));
                                            if (taskTypeStr.equals("")) {
                                                taskTypeStr = String.valueOf(type.get(j).getValue()).trim();
                                            } else {
                                                taskTypeStr = taskTypeStr + "," + String.valueOf(type.get(j).getValue()).trim();
                                            }
                                        }
                                    }

                                }

                                FilterRetain filterRetain = new FilterRetain();
                                filterRetain.setFilterName("taskType");
                                filterRetain.setFilterValue(taskTypeStr);
                                filterRetain.setProductId(parentId);
                                addScreenCode(filterRetain);
                                lstFilterTemp.add(filterRetain);
                            }

                            ArrayList<Lookup> taskStatusList = new ArrayList<>();
                            if (taskStatusSelectedList.size() > 0) {

                                String taskStatusStr = "";
                                for (int i = 0; i < taskStatusSelectedList.size(); i++) {
                                    for (int j = 0; j < status.size(); j++) {
                                        if (status.get(j).getDescription().equalsIgnoreCase(taskStatusSelectedList.get(i))) {
                                            taskStatusList.add(status.get(j));
                                            if (taskStatusStr.equals("")) {
                                                taskStatusStr = String.valueOf(status.get(j).getSubDescription()).trim();
                                            } else {
                                                taskStatusStr = taskStatusStr + "," + String.valueOf(status.get(j).getSubDescription()).trim();
                                            }
                                        }
                                    }

                                }

                                FilterRetain filterRetain = new FilterRetain();
                                filterRetain.setFilterName("taskStatus");
                                filterRetain.setFilterValue(taskStatusStr);
                                filterRetain.setProductId(parentId);
                                addScreenCode(filterRetain);
                                lstFilterTemp.add(filterRetain);
                            }

                            // progressList always reaches the listener, but its inspectionStatus
                            // row is stored only on screens 7 and 8.
                            ArrayList<Lookup> progressList = new ArrayList<>();

                            if (progressSelectedList.size() > 0) {
                                String inStr = "";
                                for (int i = 0; i < progressSelectedList.size(); i++) {
                                    for (int j = 0; j < inspectionStatus.size(); j++) {
                                        if (inspectionStatus.get(j).getDescription().equalsIgnoreCase(progressSelectedList.get(i))) {
                                            progressList.add(inspectionStatus.get(j));
                                            if (inStr.equals("")) {
                                                inStr = String.valueOf(inspectionStatus.get(j).getSubDescription().trim()).trim();
                                            } else {
                                                inStr = inStr + "," + String.valueOf(inspectionStatus.get(j).getSubDescription().trim());
                                            }

                                        }
                                    }
                                }
                                if (fromScreen == 7 || fromScreen == 8) {
                                    FilterRetain filterRetain = new FilterRetain();
                                    filterRetain.setFilterName("inspectionStatus");
                                    filterRetain.setFilterValue(inStr);
                                    filterRetain.setProductId(parentId);
                                    addScreenCode(filterRetain);
                                    lstFilterTemp.add(filterRetain);
                                }
                            }

                            // The outer loop runs over cloneStatus, so the stored text follows
                            // lookup order, not selection order. It is saved under the name
                            // inspectionStatus.
                            ArrayList<Lookup> cloneStatusList = new ArrayList<>();
                            if (cloneStatusSelectedList.size() > 0) {
                                String inStr = "";
                                for (int i = 0; i < cloneStatus.size(); i++) {
                                    for (int j = 0; j < cloneStatusSelectedList.size(); j++) {
                                        if (cloneStatus.get(i).getDescription().equalsIgnoreCase(cloneStatusSelectedList.get(j))) {
                                            cloneStatusList.add(cloneStatus.get(i));
                                            if (inStr.equals("")) {
                                                inStr = String.valueOf(cloneStatus.get(i).getValue()).trim();
                                            } else {
                                                inStr = inStr + "," + String.valueOf(cloneStatus.get(i).getValue()).trim();
                                            }
                                        }
                                    }
                                }

                                FilterRetain filterRetain = new FilterRetain();
                                filterRetain.setFilterName("inspectionStatus");
                                filterRetain.setFilterValue(inStr);
                                filterRetain.setProductId(parentId);
                                addScreenCode(filterRetain);
                                lstFilterTemp.add(filterRetain);
                            }

                            // Screen 6 has no date rows, so it stores no StartDate or EndDate.
                            if (fromScreen != 6) {

                                FilterRetain filterRetain = new FilterRetain();
                                filterRetain.setFilterName("StartDate");
                                filterRetain.setFilterValue(startDateTV.getText().toString());
                                filterRetain.setProductId(parentId);
                                addScreenCode(filterRetain);
                                lstFilterTemp.add(filterRetain);

                                FilterRetain filterRetain1 = new FilterRetain();
                                filterRetain1.setFilterName("EndDate");
                                filterRetain1.setFilterValue(endDateTV.getText().toString());
                                filterRetain1.setProductId(parentId);
                                addScreenCode(filterRetain1);
                                lstFilterTemp.add(filterRetain1);
                            }


                            if (ObjectIds != null) {

                                if (!ObjectIds.equals("")) {
                                    FilterRetain filterRetain = new FilterRetain();
                                    filterRetain.setFilterName("objectIds");
                                    filterRetain.setFilterValue(ObjectIds);
                                    filterRetain.setProductId(parentId);
                                    addScreenCode(filterRetain);
                                    lstFilterTemp.add(filterRetain);
                                }
                            }

                            if (tvWbs.getText() != null) {
                                if (!tvWbs.getText().toString().equals("")) {
                                    FilterRetain filterRetain = new FilterRetain();
                                    filterRetain.setFilterName("selectedWbsName");
                                    filterRetain.setFilterValue(tvWbs.getText().toString());
                                    filterRetain.setProductId(parentId);
                                    addScreenCode(filterRetain);
                                    lstFilterTemp.add(filterRetain);
                                }
                            }

                            // The selected objects are stored as Gson JSON, so an empty selection
                            // is saved as "[]".
                            if (selectedWBSList != null) {
                                FilterRetain filterRetain = new FilterRetain();
                                filterRetain.setFilterName("selectedWbsList");
                                filterRetain.setFilterValue(new Gson().toJson(selectedWBSList));
                                filterRetain.setProductId(parentId);
                                addScreenCode(filterRetain);
                                lstFilterTemp.add(filterRetain);
                            }

                            // Screen 6 stores its hold switch as isShowHold. Every other screen
                            // stores the closed switch, and below it the view-all switch, each as
                            // "1" or "0".
                            if (fromScreen == 6) {

                                FilterRetain filterRetain = new FilterRetain();
                                filterRetain.setFilterName("isShowHold");
                                filterRetain.setProductId(parentId);
                                addScreenCode(filterRetain);
                                if (showHold.isChecked()) {
                                    filterRetain.setFilterValue(1 + "");
                                } else {
                                    filterRetain.setFilterValue(0 + "");
                                }
                                lstFilterTemp.add(filterRetain);
                            } else {
                                FilterRetain filterRetain = new FilterRetain();
                                filterRetain.setFilterName("isShowClosedInspection");
                                filterRetain.setProductId(parentId);
                                addScreenCode(filterRetain);
                                if (checkClosed.isChecked()) {
                                    filterRetain.setFilterValue(1 + "");
                                } else {
                                    filterRetain.setFilterValue(0 + "");
                                }
                                lstFilterTemp.add(filterRetain);
                            }

                            if (fromScreen != 6) {
                                FilterRetain filterRetainView = new FilterRetain();
                                filterRetainView.setFilterName("isShowViewAllInspections");
                                filterRetainView.setProductId(parentId);
                                addScreenCode(filterRetainView);
                                if (checkViewAllInspection.isChecked()) {
                                    filterRetainView.setFilterValue(1 + "");
                                } else {
                                    filterRetainView.setFilterValue(0 + "");
                                }
                                lstFilterTemp.add(filterRetainView);
                            }


                            // The search row is always added, with the filter's common filter text
                            // or "". lstFilterTemp is therefore never empty, and get(0) below
                            // always has a row.
                            String commonfilterval = "";
                            if (filter != null && filter.getCommonFilter() != null) {
                                commonfilterval = filter.getCommonFilter();
                            }
                            FilterRetain filterRetain = new FilterRetain();
                            filterRetain.setFilterName("SearchRetainFilter");
                            filterRetain.setProductId(parentId);
                            addScreenCode(filterRetain);
                            filterRetain.setFilterValue(commonfilterval);
                            lstFilterTemp.add(filterRetain);

                            // Rows for this parentId and screen name are deleted before the new
                            // set is inserted, so each Proceed replaces the stored filter for that
                            // screen instead of adding to it.
                            inspectionSQLAdapter.deleteRetainFilterScreen(parentId, lstFilterTemp.get(0).getScreenName());
                            inspectionSQLAdapter.insertRetainFilter(lstFilterTemp);
                            // Needs filterListener on every screen except 26. The position
                            // argument is always 0 from here.
                            filterListener.onFilterProceedClicked(startDateTV.getText().toString(),
                                    endDateTV.getText().toString(), progressList, 0, checklistValues, productValues, checkClosed.isChecked(), taskStatusList, taskTypeList, ObjectIds, tvWbs.getText().toString(), selectedWBSList, cloneStatusList, showHold.isChecked(), checkViewAllInspection.isChecked());
                        }
                        // Both branches end by closing the dialog after delivering the result.
                        getDialog().cancel();
                    }
                } else {
                    Toast.makeText(getActivity(), BaseFunction.noInternetMsg(getActivity()), Toast.LENGTH_LONG).show();
                }
            }
        });
        // The start field's picker reads the start field itself; the end picker below also reads
        // the start field to set its minimum date.
        startDateTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDatePicker(startDateTV, startDateTV, true);
            }
        });
        endDateTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showDatePicker(endDateTV, startDateTV, false);
            }
        });
        // Clicks on the WBS row go to SelectObjectClickListener, which works on this fragment
        // through the static accessors at the end of the class.
        rlWbs.setOnClickListener(new SelectObjectClickListener(this));
        ColorStateList trackCS;
        int colorOff = ContextCompat.getColor(getContext(), R.color.black);
        // The checked track is black at alpha 90 out of 255, and the unchecked track is opaque
        // black. The tint goes on the closed and view-all switches, not on the hold switch.
        int colorOn = ColorUtils.setAlphaComponent(Color.BLACK, 90);
        int[] trackColors = new int[]{colorOn, colorOff};
        int[][] trackStates = new int[2][];
        trackStates[0] = new int[]{android.R.attr.state_checked}; // ON
        trackStates[1] = new int[]{}; // OFF
        trackCS = new ColorStateList(trackStates, trackColors);
        checkClosed.setTrackTintList(trackCS);
        checkViewAllInspection.setTrackTintList(trackCS);
    }

    // Converts a yyyy-MM-dd date to dd/MM/yyyy
    private String currentAccountDate(String transactionDate) {
        // Swaps the three parts around the dashes: "Y-M-D" becomes "D/M/Y". Empty text and text
        // without a dash come back unchanged. Text with fewer than three dash-separated parts
        // throws an index error.
        if (!transactionDate.isEmpty() && transactionDate.contains("-")) {
            String[] tdate = transactionDate.split("-");
            return tdate[2] + "/" + tdate[1] + "/" + tdate[0];
        }
        return transactionDate;
    }

    /**
     * Decodes Base64 text with the default flags, then the bytes as an image. Malformed Base64
     * throws IllegalArgumentException, which is caught and gives null. Bytes that are not an image
     * also give null from BitmapFactory.
     */
    public Bitmap StringToBitMap(String encodedString) {
        Bitmap bitmap = null;
        try {
            byte[] encodeByte =
                    android.util.Base64.decode(encodedString, android.util.Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return bitmap;
    }


    // Accessors for SelectObjectClickListener and SelectObjectResultListener (the WBS row)
    static RelativeLayout getSelectObjectButton(FragmentFilterTopSheetDialogFragment f) {
        // Returns the WBS row view, so the listener can work on the row it was set on.
        return f.rlWbs;
    }

    /**
     * Returns the live list, not a copy, so a change made through it shows in what Proceed stores.
     */
    static List<Object> getSelectedObjects(FragmentFilterTopSheetDialogFragment f) {
        return f.selectedWBSList;
    }

    /**
     * Replaces the reference. A null here skips the selectedWbsList row on Proceed, and the WBS
     * close icon and Clear would then throw when they clear it.
     */
    static void setSelectedObjects(FragmentFilterTopSheetDialogFragment f, List<Object> objects) {
        f.selectedWBSList = objects;
    }

    /**
     * Only sets listDetail to true; nothing in this class sets it back, so getListDetail stays
     * true afterwards for this instance.
     */
    static void prepareSelectedObjects(FragmentFilterTopSheetDialogFragment f) {
        f.listDetail = true;
    }

    static boolean getListDetail(FragmentFilterTopSheetDialogFragment f) {
        return f.listDetail;
    }

    /**
     * Returns entityId, the value setPos or setValuesCurrentAccount stored.
     */
    static String getParentObjectId(FragmentFilterTopSheetDialogFragment f) {
        return f.entityId;
    }

    /**
     * Returns parentId, which setupDialog may already have reset to 0 on screens 1, 4, 8 and 10.
     */
    static long getObjectLevel(FragmentFilterTopSheetDialogFragment f) {
        return f.parentId;
    }

    static Activity getHostActivity(FragmentFilterTopSheetDialogFragment f) {
        return f.getActivity();
    }

    /**
     * The label and the close icon are returned as views, so the listener can show a chosen name
     * and make the icon visible itself.
     */
    static TextView getSelectedObjectText(FragmentFilterTopSheetDialogFragment f) {
        return f.tvWbs;
    }

    static ImageView getObjectClearView(FragmentFilterTopSheetDialogFragment f) {
        return f.wbsSpinCloseIV;
    }

    /**
     * Only replaces ObjectIds; the label is reached separately through getSelectedObjectText.
     */
    static void setObjectIdsAndNames(FragmentFilterTopSheetDialogFragment f, String objectIds) {
        f.ObjectIds = objectIds;
    }

    /**
     * Goes through callProceed, so it submits only in hidden mode.
     */
    static void applyFilter(FragmentFilterTopSheetDialogFragment f) {
        f.callProceed();
    }

    /**
     * Receives the inspection filter on Proceed: matched Lookup entries for progress, task status,
     * task type and clone status; ids as strings for checklists and products; and the WBS state as
     * ids, label and object list, along with the switch states.
     */
    public interface FilterListener {
        void onFilterProceedClicked(String startDate, String endDate, List<Lookup> progressList, int position, List<String> checklistValues, List<String> productValues, boolean isShowClosed, List<Lookup> taskStatusList, List<Lookup> taskTypeList, String objectIds, String wbsName, List<Object> selectedWBSList, List<Lookup> cloneStatusList, boolean isShowHold, boolean isViewAllInspection);

        void onCancelListener(boolean cancelled);
    }

    /**
     * Receives the result on screen 26: both date texts as dd/MM/yyyy, plus name and value lists
     * for transactions and for products, each pair aligned by index.
     */
    public interface FilterListenerCurrentAccount {
        void onFilterProceedClicked(String startDate, String endDate, List<String> transactionNames, List<String> transactionValues, List<String> productNames, List<String> productValues);
    }
}
