/*
 * Shows a bottom-sheet dialog where a user picks a bill-of-materials item from a master list for
 * one BPM execution, or types a new one, and attaches it with a booking quantity to one inspection
 * response. The same sheet lists, searches and removes by left swipe the items already attached to
 * that response. Callers must call setDetails before the fragment is shown: onCreateView uses the
 * parent activity, and onActivityCreated reads the ids to load rows through InspectionSQLAdapter.
 * The two layouts share the sheet; mView holds the translated Add or List label and setView shows
 * the matching layout. The spinner adapter, the searchable picker and the Add handler share one
 * list whose first entry is a placeholder from newEmptyBom. The list view is reloaded from the
 * database by setBomList or filter whenever it is shown, searched or changed by a delete.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.BillOfMaterials;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Most state lives in fields because the listeners created in onActivityCreated read it later. The
 * form views, both layouts and the RecyclerView are bound in onCreateView and are null before
 * that.
 */
public class AddBOMBottomFragment extends BottomSheetDialogFragment {
    public static final String TAG = "EmailOrdersDialogFrag";
    /**
     * Assigned in onAttach and used for translations, toasts, alert dialogs and adapters, so all
     * of those calls need the fragment to be attached first.
     */
    public Context context;

    private Spinner UNSPSC_ShortDescriptionSP;
    private Button btnAdd, btnCancel;
    /**
     * Backed by list_UNSPSC_ShortDescription. Add appends new local materials through it, and a
     * swipe delete clears and refills it, so both actions change that list too.
     */
    private ArrayAdapter<BillOfMaterials> UNSPSC_ShortDescriptionAdapter;
    /**
     * Items for the spinner and for the searchable picker. Index 0 holds the placeholder from
     * newEmptyBom, followed by the master rows loaded for bpm_executionId and any materials added
     * during this session.
     */
    private List<BillOfMaterials> list_UNSPSC_ShortDescription = new ArrayList<>();
    private EditText UNSPSCCodeET, shortDescET, componentET, sectionET, lengthET, usageET, bookingQtyET;
    /**
     * Stays 0 unless onActivityCreated finds execution details with a positive id for answerId.
     * Both insert paths in the Add handler write it onto the material before
     * insertBOMExecutionDetails.
     */
    private long checkListExecutionId = 0;
    private long executionId, bpm_executionId, inspectionId;
    private int answerId, questionId;
    private Activity parentActivity;
    private EntityWebServices entityWebServices;
    private ExecutionWebServices executionWebServices;
    private ExecutionDetails executionDetails;
    private InspectionSQLAdapter sqlAdapter;

    /**
     * When true, onActivityCreated forces the list layout and disables the mode toggle, and
     * setBomList attaches no swipe-to-delete helper.
     */
    private boolean isViewMode;
    /**
     * The rows the RecyclerView currently shows: the full list from setBomList or the filtered
     * list from filter. The swipe handler indexes into it by adapter position, so it must be the
     * same list the current adapter holds.
     */
    private List<BillOfMaterials> recyclerViewBOMList = new ArrayList<BillOfMaterials>();
    private RecyclerView recyclerView;
    private RecyclerSwipeListener recyclerSwipeListener;
    /**
     * Kept between setBomList calls so the previous helper can be detached before a new one is
     * attached to the same RecyclerView.
     */
    private ItemTouchHelper itemTouchHelper;
    private BOMListRecyclerAdapter bomListRecyclerAdapter;
    private TextView UNSPSCCodeTV, shortDescTV, componentTV, bookingQtyTV, sectionTV, lengthTV, usageTV, descriptionTV;
    private LinearLayout addLL, listLL, UNSPSC_ShortDescLL;
    private SearchView bom_searchView;
    private ImageButton addBOM_IB;

    private LinearLayoutManager layoutManager;
    /**
     * Read only in onDetach, which checks it for null, so leaving it unset is allowed.
     */
    public AddBOMCommunicator communicator;
    private TextView noRecordsFoundTV;
    private TextView viewModeTV;

    /**
     * Key of the inspection response whose BOM rows are read, inserted and deleted. It is "0"
     * until setDetails assigns it.
     */
    private String localDetailsId = "0";
    /**
     * Set by setSelection for materials with BOM_ID 0, such as the placeholder, and by
     * selectSpinnerItemByValue. checkMandatoryFieldsBOM dereferences it, so a selection must have
     * happened before Add is handled.
     */
    private BillOfMaterials selectedMaterial;
    /**
     * mView always equals lbl_Add or lbl_List, so modes are told apart by comparing label text.
     * filterString keeps the last search text so the list can be refiltered after a delete.
     */
    private String mView = "", filterString = "";
    /**
     * Translated text shown in place of a missing UNSPSC code, both in list rows and in
     * descriptions composed for new local materials.
     */
    private String unspc_label = "";

    /**
     * Loaded in onActivityCreated before mView is first assigned; until then both are empty.
     */
    private String lbl_Add = "", lbl_List = "";
    /**
     * Holds the id of the current spinner item. It is cleared and refilled on each selection and
     * passed to CustomAutoCompleteView as its selected list.
     */
    private List<Integer> selectedShortDescripionList = new ArrayList<>();

    public AddBOMBottomFragment() {
        super();
    }

    /**
     * The context argument is not stored; onAttach supplies it later. Callers still need
     * setDetails and, optionally, setCallBack on the returned fragment.
     */
    public static AddBOMBottomFragment newInstance(Context context) {
        AddBOMBottomFragment emailOrdersDialogFrag = new AddBOMBottomFragment();

        return emailOrdersDialogFrag;
    }

    //hide list layout and show add layout
    //hide add layout and show list layout
    private void setView() {
        // Add mode makes the sheet non-cancelable so a stray back press or outside touch cannot
        // discard typed fields. The toggle then shows the other mode's label. Any other mView
        // value changes nothing.
        if (mView.equals(lbl_Add)) {
            viewModeTV.setText(lbl_List);
            addLL.setVisibility(View.VISIBLE);
            listLL.setVisibility(View.GONE);
            bom_searchView.setVisibility(View.GONE);
            setCancelable(false);
        } else if (mView.equals(lbl_List)) {
            viewModeTV.setText(lbl_Add);
            addLL.setVisibility(View.GONE);
            listLL.setVisibility(View.VISIBLE);
            bom_searchView.setVisibility(View.VISIBLE);
            setCancelable(true);
            // Reapplies a non-empty search query when returning to list mode, so the rows match
            // the search box instead of showing the full list.
            if (!bom_searchView.getQuery().toString().trim().isEmpty()) {
                List<BillOfMaterials> filterInspectionList = new ArrayList<BillOfMaterials>();
                filterInspectionList.clear();
                filter(bom_searchView.getQuery().toString().trim(), filterInspectionList);
            } else {
                setBomList();
            }
        }
    }

    /**
     * Touches only component, section, length and usage. UNSPSC code, short description and
     * booking quantity keep their state. Fields are disabled while a listed material is chosen and
     * enabled by addBOM_IB for entering a new one.
     */
    private void setEditTextEnable(boolean isEnable) {
        componentET.setEnabled(isEnable);
        sectionET.setEnabled(isEnable);
        lengthET.setEnabled(isEnable);
        usageET.setEnabled(isEnable);
        if (isEnable) {
            componentET.setBackground(getResources().getDrawable(R.drawable.edittext_custom_bg));
            sectionET.setBackground(getResources().getDrawable(R.drawable.edittext_custom_bg));
            lengthET.setBackground(getResources().getDrawable(R.drawable.edittext_custom_bg));
            usageET.setBackground(getResources().getDrawable(R.drawable.edittext_custom_bg));
        } else {
            componentET.setBackground(getResources().getDrawable(R.drawable.edittext_bottom_bg_disable));
            sectionET.setBackground(getResources().getDrawable(R.drawable.edittext_bottom_bg_disable));
            lengthET.setBackground(getResources().getDrawable(R.drawable.edittext_bottom_bg_disable));
            usageET.setBackground(getResources().getDrawable(R.drawable.edittext_bottom_bg_disable));
        }
    }

    //fill the fields with the selected bom
    private void setSelection(BillOfMaterials material) {
        // Only BOM_ID 0 materials become selectedMaterial here. Others get it through
        // selectSpinnerItemByValue, so a plain spinner change to such an item leaves the previous
        // selectedMaterial in place.
        if (material.getBOM_ID() == 0) {
            selectedMaterial = material;
        }
        UNSPSCCodeET.setText(material.getUNSPSCCode());
        shortDescET.setText(material.getShortDescription());
        componentET.setText(material.getComponentDescription());
        sectionET.setText(material.getSection());
        lengthET.setText(material.getLength());
        usageET.setText(material.getUsage());
        // The quantity is cleared on every selection, so each add needs a freshly entered
        // quantity.
        bookingQtyET.setText("");

    }

    private void setBomList() {
        // Clearing also empties the list the current adapter holds, because that adapter shares
        // this list object. The reload then replaces the reference.
        if (recyclerViewBOMList.size() > 0) {
            recyclerViewBOMList.clear();
        }

        recyclerViewBOMList = sqlAdapter.getBOMExecutionList(localDetailsId);
        if (recyclerViewBOMList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noRecordsFoundTV.setVisibility(View.GONE);
            // A new layout manager and adapter are created on every call, so the RecyclerView
            // always binds to the list just loaded.
            layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            bomListRecyclerAdapter = new BOMListRecyclerAdapter(recyclerViewBOMList, context);
            recyclerView.setAdapter(bomListRecyclerAdapter);
            // The key listener and outside-touch setting are set only when rows exist. With an
            // empty list the dialog keeps its earlier settings.
            final BottomSheetDialog bottomSheet = (BottomSheetDialog) getDialog();
            bottomSheet.setCancelable(false);
            // In list mode the back key dismisses the sheet. Returning false leaves the event to
            // the dialog's default handling.
            bottomSheet.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (mView.equals(lbl_List) && keyCode == KeyEvent.KEYCODE_BACK) {
                        bottomSheet.dismiss();
                    }
                    return false;
                }
            });
            bottomSheet.setCanceledOnTouchOutside(true);

            // Swipe-to-delete exists only outside view mode. In view mode any helper attached
            // earlier is left as is.
            if (!isViewMode) {
                // Each call creates a new swipe listener. Detaching the previous helper first
                // keeps two helpers from handling the same swipe.
                if (itemTouchHelper != null) {
                    itemTouchHelper.attachToRecyclerView(null);
                }
                recyclerSwipeListener = new RecyclerSwipeListener(context, 1, recyclerView, new RecyclerSwipeListener.SwipeListenerCommunicator() {
                    @Override
                    public void onLeftSwipe(int position) {
                        // The position comes from the adapter, which shares recyclerViewBOMList,
                        // so it also indexes the filtered list when a search is active.
                        final BillOfMaterials material = recyclerViewBOMList.get(position);

                        // Each message is looked up with translateMessages. When that returns an
                        // empty string, the app's string resource is used instead; the other texts
                        // in this class follow the same pattern.
                        String msg = BaseFunction.translateMessages(context, "SC035_msg_AreyousuretoRemoveBOM");
                        if (msg.isEmpty()) {
                            msg = getResources().getString(R.string.SC035_msg_AreyousuretoRemoveBOM);
                        }

                        String msg1 = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                        if (msg1.isEmpty()) {
                            msg1 = getResources().getString(R.string.SC000_btn_Yes);
                        }

                        String msg2 = BaseFunction.translateMessages(context, "SC000_btn_No");
                        if (msg2.isEmpty()) {
                            msg2 = getResources().getString(R.string.SC000_btn_No);
                        }

                        new AlertDialog.Builder(context)
                                .setMessage(msg)
                                .setCancelable(false)
                                .setPositiveButton(msg1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // The response row is deleted first, so the later
                                        // existence checks and the reload of remaining rows no
                                        // longer see it.
                                        sqlAdapter.deleteBOMExecutionList(inspectionId, localDetailsId, material);
                                        // Only local materials go on to the master cleanup: not
                                        // imported and with BOM_ID 0. Imported master rows are
                                        // never removed here.
                                        if (!material.isImportData() && material.getBOM_ID() == 0) {
                                            //Delete from local master if not used by other inspection response
                                            boolean checkBOMExistInOtherResponse=sqlAdapter.checkBOMExistInOtherResponse(inspectionId,material);
                                            // Both checks must return false before
                                            // deleteLocalBOMInMaster runs. The spinner is
                                            // refreshed only when that delete returns a positive
                                            // status.
                                            if(!checkBOMExistInOtherResponse && !sqlAdapter.checkBOMExistInOtherInspection(material)) {
                                                long status = sqlAdapter.deleteLocalBOMInMaster(bpm_executionId, material);
                                                if (status > 0) {
                                                    // The spinner list is rebuilt rather than edited in
                                                    // place: cleared, then the placeholder first and the
                                                    // remaining master rows after it. Index 0 must stay
                                                    // the placeholder because addBOM_IB and the Add
                                                    // success path select position 0.
                                                    UNSPSC_ShortDescriptionAdapter.clear();
                                                    List<BillOfMaterials> billOfMaterialsList = new ArrayList<>();
                                                    billOfMaterialsList.add(newEmptyBom());
                                                    List<BillOfMaterials> billOfMaterials = sqlAdapter.getBOMUNSPSCCodeList(bpm_executionId);
                                                    if (billOfMaterials.size() > 0) {
                                                        billOfMaterialsList.addAll(billOfMaterials);
                                                    }
                                                    UNSPSC_ShortDescriptionAdapter.addAll(billOfMaterialsList);
                                                    UNSPSC_ShortDescriptionAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                        // The response flag is recomputed from what remains: true
                                        // while at least one row is left, false once the last one
                                        // is removed. For example, deleting the only row passes
                                        // false.
                                        List<BillOfMaterials> billOfMaterialsList = sqlAdapter.getBOMExecutionList(localDetailsId);
                                        if (billOfMaterialsList.size() > 0) {
                                            sqlAdapter.updateBPMExecutionDetails(inspectionId, localDetailsId, true);
                                        } else {
                                            sqlAdapter.updateBPMExecutionDetails(inspectionId, localDetailsId, false);
                                        }

                                        String message = BaseFunction.translateMessages(context, "SC035_msg_BOMItemDeleted");
                                        if (message.isEmpty()) {
                                            message = getResources().getString(R.string.SC035_msg_BOMItemDeleted);
                                        }
                                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                        // Refreshes with the saved filterString when the search
                                        // box has text, so the user stays on the filtered view
                                        // after deleting.
                                        if (!bom_searchView.getQuery().toString().trim().isEmpty()) {
                                            List<BillOfMaterials> billOfMaterialList = new ArrayList<>();
                                            billOfMaterialList.clear();
                                            filter(filterString, billOfMaterialList);
                                        } else {
                                            setBomList();
                                        }
                                    }
                                })
                                .setNegativeButton(msg2, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Rebinding the rows puts the swiped row back in place
                                        // when the user declines.
                                        bomListRecyclerAdapter.notifyDataSetChanged();
                                        dialogInterface.dismiss();
                                    }
                                }).show();

                    }

                    @Override
                    public void onRightSwipe(int position) {
                        // A right swipe deletes nothing; rebinding only restores the row the
                        // gesture moved.
                        bomListRecyclerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                itemTouchHelper = recyclerSwipeListener.getItemTouchListener();
                itemTouchHelper.attachToRecyclerView(recyclerView);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            noRecordsFoundTV.setVisibility(View.VISIBLE);
        }
    }

    private void setMandatoryFields(boolean isChangeState) {
        if (isChangeState) {
            // True sets selection mode: the spinner label and booking quantity are marked
            // mandatory, and the free-text labels lose their marker. False sets new-material mode:
            // the five free-text labels and the quantity are marked, and the spinner label is not.
            // Stripping "* " first keeps repeated calls from stacking markers. UNSPSCCodeTV is
            // never changed, so the UNSPSC code is never marked mandatory.
            descriptionTV.setText(BaseFunction.buildMandatoryString(getMandatoryString(descriptionTV.getText().toString().trim())));
            bookingQtyTV.setText(BaseFunction.buildMandatoryString(getMandatoryString(bookingQtyTV.getText().toString().trim())));
            shortDescTV.setText(getMandatoryString(shortDescTV.getText().toString().trim()));
            componentTV.setText(getMandatoryString(componentTV.getText().toString().trim()));
            sectionTV.setText(getMandatoryString(sectionTV.getText().toString().trim()));
            lengthTV.setText(getMandatoryString(lengthTV.getText().toString().trim()));
            usageTV.setText(getMandatoryString(usageTV.getText().toString().trim()));
        } else {
            descriptionTV.setText(getMandatoryString(descriptionTV.getText().toString().trim()));
            shortDescTV.setText(BaseFunction.buildMandatoryString(getMandatoryString(shortDescTV.getText().toString().trim())));
            componentTV.setText(BaseFunction.buildMandatoryString(getMandatoryString(componentTV.getText().toString().trim())));
            sectionTV.setText(BaseFunction.buildMandatoryString(getMandatoryString(sectionTV.getText().toString().trim())));
            lengthTV.setText(BaseFunction.buildMandatoryString(getMandatoryString(lengthTV.getText().toString().trim())));
            usageTV.setText(BaseFunction.buildMandatoryString(getMandatoryString(usageTV.getText().toString().trim())));
            bookingQtyTV.setText(BaseFunction.buildMandatoryString(getMandatoryString(bookingQtyTV.getText().toString().trim())));

        }

    }

    private String getMandatoryString(String input) {
        // Removes every "* " in the text, not just a leading one. For example, "* Section" becomes
        // "Section", and an unmarked label comes back unchanged.
        if (input.contains("* ")) {
            return input.replace("* ", "");
        }
        return input;
    }


    private boolean checkUnsavedDetailsBOM() {
        // Returns true only when all six text fields are blank, meaning there is nothing to lose.
        // Booking quantity is not checked. Selecting a listed material fills the fields, so Cancel
        // then asks for confirmation.
        if (!(CompleteScreenHelper.isTextBlank(componentET) && CompleteScreenHelper.isTextBlank(sectionET) && CompleteScreenHelper.isTextBlank(lengthET) && CompleteScreenHelper.isTextBlank(usageET)
                && CompleteScreenHelper.isTextBlank(UNSPSCCodeET) && CompleteScreenHelper.isTextBlank(shortDescET))) {
            return false;
        }
        return true;
    }

    private boolean checkMandatoryFieldsBOM() {
        // A selected material with a non-empty UNSPSC code passes without any field checks,
        // because its values come from the master list. Otherwise the fields are checked in the
        // order short description, component, section, usage, length, and focus moves to the first
        // blank one. The UNSPSC code field itself is never required.
        if (!selectedMaterial.getUNSPSCCode().equals("")) {
            return true;
        }
        if (CompleteScreenHelper.isTextBlank(shortDescET)) {
            shortDescET.requestFocus();
            return false;
        }
        if (CompleteScreenHelper.isTextBlank(componentET)) {
            componentET.requestFocus();
            return false;
        }
        if (CompleteScreenHelper.isTextBlank(sectionET)) {
            sectionET.requestFocus();
            return false;
        }
        if (CompleteScreenHelper.isTextBlank(usageET)) {
            usageET.requestFocus();
            return false;
        }
        if (CompleteScreenHelper.isTextBlank(lengthET)) {
            lengthET.requestFocus();
            return false;
        }
        return true;
    }

    //set empty data model to add new material
    private BillOfMaterials newEmptyBom() {
        // Builds the placeholder shown at spinner index 0, and also the base object for a new
        // material typed in the form. Its description is the translated Select label, which
        // onItemSelected compares against to tell the placeholder from real items.
        BillOfMaterials billOfMaterials = new BillOfMaterials();
        String msg = BaseFunction.translateMessages(context, "SC035_lbl_Select");
        if (msg.isEmpty()) {
            msg = getResources().getString(R.string.SC035_lbl_Select);
        }

        billOfMaterials.setDescription(msg);
        billOfMaterials.setUNSPSCCode("");
        billOfMaterials.setUsage("");
        billOfMaterials.setLength("");
        billOfMaterials.setShortDescription("");
        billOfMaterials.setUNSPSCCode("");
        billOfMaterials.setComponentDescription("");
        billOfMaterials.setBOM_ID(0);
        billOfMaterials.setPrice("0");
        billOfMaterials.setID_PI_BPMActivitiesExecution(bpm_executionId);
        // Marked as imported, so selectSpinnerItemByValue matches the placeholder on UNSPSC code
        // "" and BOM_ID 0. The Add handler sets this flag back to false before inserting a new
        // material.
        billOfMaterials.setImportData(true);

        return billOfMaterials;
    }

    /**
     * Always reloads the response's rows from the database rather than narrowing the shown list. A
     * row is kept if any of seven fields contains the text, ignoring case; for example, "bol"
     * matches the short description "Bolt". Empty text matches every row, and null rows are
     * skipped.
     */
    private void filter(String text, List<BillOfMaterials> billOfMaterialList) {
        //all added materials of this response
        List<BillOfMaterials> filterInspectionList = new ArrayList<>();
        filterInspectionList = sqlAdapter.getBOMExecutionList(localDetailsId);
//looping through existing elements
        for (BillOfMaterials model : filterInspectionList) {
            if (model != null) {
                if (model.getDescription().toLowerCase().contains(text.toString().toLowerCase()) || model.getUNSPSCCode().toLowerCase().contains(text.toLowerCase()) || model.getShortDescription().toLowerCase().contains(text.toLowerCase())
                        || model.getComponentDescription().toLowerCase().contains(text.toLowerCase())
                        || model.getSection().toLowerCase().contains(text.toLowerCase())
                        || model.getLength().toLowerCase().contains(text.toLowerCase())
                        || model.getUsage().toLowerCase().contains(text.toLowerCase())) {
                    billOfMaterialList.add(model);
                }
            }
        }
        // The caller's list becomes both recyclerViewBOMList and the new adapter's data, so swipe
        // positions stay valid. The layout manager and swipe helper last attached by setBomList
        // are kept.
        recyclerViewBOMList = billOfMaterialList;
        bomListRecyclerAdapter = new BOMListRecyclerAdapter(billOfMaterialList, context);
        recyclerView.setAdapter(bomListRecyclerAdapter);
        if (billOfMaterialList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noRecordsFoundTV.setVisibility(View.VISIBLE);
        } else {
            noRecordsFoundTV.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs after onCreateView, so every view is already bound, and after setDetails, whose ids
     * drive the database reads. sqlAdapter is created first because almost every later step uses
     * it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sqlAdapter = InspectionSQLAdapter.getInstance(context);
        entityWebServices = new EntityWebServices(getContext());
        executionWebServices = new ExecutionWebServices(getContext());

        // Input type 2 is InputType.TYPE_CLASS_NUMBER, so a numeric keyboard is shown. Add still
        // parses the text with Double.parseDouble.
        bookingQtyET.setInputType(2);
        // Looked up by answerId and localDetailsId. Without a result, or with an id of 0 or less,
        // checkListExecutionId stays 0.
        executionDetails = sqlAdapter.getChecklistExecutionDetailsByAnswerID(answerId, localDetailsId);
        if (executionDetails != null) {
            if (executionDetails.getExecutionDetailsId() > 0) {
                checkListExecutionId = executionDetails.getExecutionDetailsId();
            }
        }

        String msg = BaseFunction.translateMessages(getActivity(), "SC005_lbl_TypeToSearch");
        if (msg.isEmpty()) {
            msg = getResources().getString(R.string.SC005_lbl_TypeToSearch);
        }
        bom_searchView.setQueryHint(msg);
        bom_searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // get label for Add and list
        lbl_Add = BaseFunction.translateMessages(context, "SC035_lbl_Add");
        if (lbl_Add.isEmpty()) {
            lbl_Add = getResources().getString(R.string.SC035_lbl_Add);
        }
        lbl_List = BaseFunction.translateMessages(context, "SC035_lbl_List");
        if (lbl_List.isEmpty()) {
            lbl_List = getResources().getString(R.string.SC035_lbl_List);
        }

        //mView is string set as per the current layout visible
        // lbl_Add = visible layout is add
        // lbl_List = vissible layout is List
        mView = lbl_Add;

        //display all the added material from database
        List<BillOfMaterials> billOfMaterialsList = new ArrayList<>();
        // The sheet opens in list mode when the response already has rows and in add mode
        // otherwise. List mode is therefore never entered here with an empty list.
        billOfMaterialsList = sqlAdapter.getBOMExecutionList(localDetailsId);
        if (billOfMaterialsList != null && billOfMaterialsList.size() > 0) {
            mView = lbl_List;
        }
        setView();
        // Hides the empty message for the add-mode start. In list mode setView has already shown
        // rows, which are non-empty here.
        noRecordsFoundTV.setVisibility(View.GONE);

        // Repeats the list branch of setView without reapplying a search. It also disables the
        // toggle so view mode cannot reach the add form.
        if (isViewMode) {
            viewModeTV.setText(lbl_List);
            addLL.setVisibility(View.GONE);
            listLL.setVisibility(View.VISIBLE);
            bom_searchView.setVisibility(View.VISIBLE);
            setCancelable(true);
            setBomList();
            viewModeTV.setEnabled(false);
        }


        unspc_label = BaseFunction.translateMessages(context, "SC035_lbl_UNSPC_Label");

        if (unspc_label.isEmpty()) {
            unspc_label = getResources().getString(R.string.SC035_lbl_UNSPC_Label);
        }
        // The form starts in selection mode: free-text fields disabled and only the spinner and
        // quantity labels marked, until addBOM_IB is pressed.
        setEditTextEnable(false);
        setMandatoryFields(true);

        String msg1 = BaseFunction.translateMessages(context, "SC035_lbl_BillOfMaterials");
        if (msg1.isEmpty()) {
            msg1 = getResources().getString(R.string.SC035_lbl_BillOfMaterials);
        }
        final String unspscTitle = msg1;
        // The placeholder is added before the master rows so it sits at index 0.
        list_UNSPSC_ShortDescription.add(newEmptyBom());
        List<BillOfMaterials> addedBillOfMaterialsList = sqlAdapter.getBOMUNSPSCCodeList(bpm_executionId);
        if (addedBillOfMaterialsList.size() > 0) {
            list_UNSPSC_ShortDescription.addAll(addedBillOfMaterialsList);
        }
        // The cast works because the field was created as an ArrayList. The adapter keeps this
        // list, so its add and clear calls also change what the picker receives as spinnerItems.
        final ArrayList<BillOfMaterials> spinnerItems = (ArrayList<BillOfMaterials>) list_UNSPSC_ShortDescription;
        UNSPSC_ShortDescriptionAdapter = new ArrayAdapter<BillOfMaterials>(context,
                R.layout.bom_spinner_layout,
                spinnerItems) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Each row shown in the closed spinner gets a click listener that opens
                // CustomAutoCompleteView, a searchable list of the same items, instead of the
                // spinner's own drop-down.
                View itemView = super.getView(position, convertView, parent);
                //open a searchable list of materials instead of the spinner drop down
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new CustomAutoCompleteView<>(context, unspscTitle, unspscTitle, spinnerItems, true, false,
                                false, selectedShortDescripionList, false, 0, 0, false, new CustomAutoCompleteView.AutoCompleteInterface() {
                            @Override
                            public void onClick(Object object) {
                                // Picking from the searchable list routes through
                                // selectSpinnerItemByValue, then returns the form to selection
                                // mode with the free-text fields locked.
                                selectSpinnerItemByValue(UNSPSC_ShortDescriptionSP, object);
                                setMandatoryFields(true);
                                setEditTextEnable(false);
                            }

                            @Override
                            public void onSetName(UserListAdapter.UserListHolder holder, Object object) {
                                BillOfMaterials material = (BillOfMaterials) object;
                                // Only the text before the first "-" is italic. For example, "123
                                // - Bolt" splits to "123 ", so the first 4 characters are italic.
                                // Descriptions without "-" are shown plain.
                                SpannableString str = new SpannableString(material.getDescription());
                                String description = material.getDescription();
                                if (description.contains("-")) {
                                    String code = description.split("-")[0];
                                    str.setSpan(new StyleSpan(Typeface.ITALIC), 0, code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    holder.userTV.setText(str);
                                } else {
                                    holder.userTV.setText(material.getDescription());
                                }
                            }

                            @Override
                            public void lazyDownload(int pageIndex, int pageSize, Object object, UserListAdapter adapter, String searchText, boolean isSearch, boolean isLoadMore) {

                            }

                            @Override
                            public void onDismiss(boolean isDismissed) {

                            }

                            @Override
                            public void onSetChecked(Object object, boolean isChecked) {

                            }
                        });
                    }
                });
                return itemView;
            }
        };

        UNSPSC_ShortDescriptionSP.setAdapter(UNSPSC_ShortDescriptionAdapter);

        UNSPSC_ShortDescriptionSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // This also fires for position 0 when the adapter is first set, which fills the
                // form from the placeholder and sets selectedMaterial to it.
                Object item = adapterView.getSelectedItem();
                if (item instanceof BillOfMaterials) {
                    BillOfMaterials selectedBillOfMaterial = (BillOfMaterials) item;
                    setSelection(selectedBillOfMaterial);
                    selectedShortDescripionList.clear();
                    // Keeps exactly one id, the current item's, for the picker's selected list.
                    selectedShortDescripionList.add(selectedBillOfMaterial.getId());
                    String msg = BaseFunction.translateMessages(context, "SC035_lbl_Select");
                    if (msg.isEmpty()) {
                        msg = getResources().getString(R.string.SC035_lbl_Select);
                    }
                    // Focus jumps to the quantity only for a real item. The placeholder is
                    // recognized by its description matching the translated Select label.
                    if (!(selectedBillOfMaterial.getDescription().equals(msg))) {
                        bookingQtyET.requestFocus();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        addBOM_IB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets to the placeholder and opens the UNSPSC and short description inputs. The
                // form then switches to new-material mode, where all descriptive fields are
                // required.
                UNSPSC_ShortDescriptionSP.setSelection(0);
                UNSPSC_ShortDescLL.setVisibility(View.VISIBLE);
                setEditTextEnable(true);
                setMandatoryFields(false);
            }
        });

        bom_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView; filtering happens on
                // each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                List<BillOfMaterials> filterBillOfMaterialList = new ArrayList<>();
                filterBillOfMaterialList.clear();
                // Stored so that a delete while searching can refilter with the same text. Each
                // keystroke runs a fresh database query.
                filterString = s;
                filter(s, filterBillOfMaterialList);
                return true;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes immediately when all six fields are blank. Otherwise it asks first; Yes
                // closes both the alert and the sheet, and No closes only the alert.
                if (checkUnsavedDetailsBOM()) {
                    getDialog().dismiss();
                } else {
                    String msg3 = BaseFunction.translateMessages(context, "SC035_msg_UnsavedDetailsDelete");
                    if (msg3.isEmpty()) {
                        msg3 = getResources().getString(R.string.SC035_msg_UnsavedDetailsDelete);
                    }

                    String msg4 = BaseFunction.translateMessages(context, "SC000_btn_Yes");
                    if (msg4.isEmpty()) {
                        msg4 = getResources().getString(R.string.SC000_btn_Yes);
                    }

                    String msg5 = BaseFunction.translateMessages(context, "SC000_btn_No");
                    if (msg5.isEmpty()) {
                        msg5 = getResources().getString(R.string.SC000_btn_No);
                    }
                    new AlertDialog.Builder(context)
                            .setMessage(msg3)
                            .setCancelable(false)
                            .setPositiveButton(msg4, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    getDialog().dismiss();
                                }
                            })
                            .setNegativeButton(msg5, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                }
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object billOfMaterialItem = UNSPSC_ShortDescriptionSP.getSelectedItem();

                // Starts as an empty object when the spinner has no BillOfMaterials selected, and
                // is replaced by the selected item otherwise.
                BillOfMaterials oldBillOfMaterial = new BillOfMaterials();
                if (UNSPSC_ShortDescriptionSP.getSelectedItem() instanceof BillOfMaterials) {
                    oldBillOfMaterial = (BillOfMaterials) UNSPSC_ShortDescriptionSP.getSelectedItem();
                }
                BillOfMaterials materail = new BillOfMaterials();
                boolean isNewBillOfMaterials = false;
                // Validation runs in two stages: first the material fields, then a booking
                // quantity greater than 0. Each failure shows its own toast and adds nothing.
                if (checkMandatoryFieldsBOM()) {
                    if (!bookingQtyET.getText().toString().trim().isEmpty() && Double.parseDouble(bookingQtyET.getText().toString().trim()) > 0) {
                        // Decides whether to reuse the selected item or build a new material. An
                        // imported master item with a UNSPSC code and a non-zero BOM_ID is reused
                        // directly. The placeholder (code "", BOM_ID 0, imported) falls into the
                        // inner test instead.
                        if (oldBillOfMaterial.getUNSPSCCode().isEmpty() || oldBillOfMaterial.getBOM_ID() == 0 || !oldBillOfMaterial.isImportData()) {
                            // A local item already complete in the master list is reused as is.
                            // Anything else, such as the placeholder with its empty short
                            // description, becomes a new material built from the form fields.
                            if (!oldBillOfMaterial.getShortDescription().isEmpty() && !oldBillOfMaterial.getComponentDescription().isEmpty() && !oldBillOfMaterial.getLength().isEmpty() && !oldBillOfMaterial.getSection().isEmpty() && !oldBillOfMaterial.isImportData()) {
                                oldBillOfMaterial.setBookingQty(Double.parseDouble(bookingQtyET.getText().toString().trim()));
                                materail = oldBillOfMaterial;

                            } else {
                                // A new material starts from newEmptyBom, so it keeps BOM_ID 0 and
                                // bpm_executionId, and takes every text field and the quantity
                                // from the form.
                                isNewBillOfMaterials = true;
                                materail = newEmptyBom();
                                materail.setUNSPSCCode(UNSPSCCodeET.getText().toString().trim());
                                materail.setShortDescription(shortDescET.getText().toString().trim());
                                materail.setComponentDescription(componentET.getText().toString().trim());
                                materail.setLength(lengthET.getText().toString().trim());
                                materail.setUsage(usageET.getText().toString().trim());
                                materail.setSection(sectionET.getText().toString().trim());
                                materail.setBookingQty(Double.parseDouble(bookingQtyET.getText().toString().trim()));
                            }
                        } else {
                            isNewBillOfMaterials = false;
                            oldBillOfMaterial.setBookingQty(Double.parseDouble(bookingQtyET.getText().toString().trim()));
                        }
                        long status = 0;
                        if (isNewBillOfMaterials) {
                            //Check in local master list
                            boolean IsAddBOM = sqlAdapter.checkBOMExistInMaster(bpm_executionId, materail);
                            if (!IsAddBOM) {
                                boolean isBomExistInLocalMaster = sqlAdapter.checkBOMExecutionDetailsExist(isNewBillOfMaterials, inspectionId, localDetailsId, materail);
                                if (!isBomExistInLocalMaster) {
                                    materail.setID_PI_CheckListExecutionDetails(checkListExecutionId);
                                    // Cleared before the response insert, so the stored row counts
                                    // as local. The swipe delete uses that to decide whether the
                                    // master copy may be removed.
                                    materail.setImportData(false);
                                    status = sqlAdapter.insertBOMExecutionDetails(materail, inspectionId, localDetailsId, 0);
                                    // The offline flag is set only after the response row is
                                    // written, so of the two inserts only the master insert
                                    // receives it.
                                    materail.setOffline(true);
                                    sqlAdapter.insertBOM_Master(materail);
                                    // The description is composed after both inserts; the picker's
                                    // onSetName displays it. For example, code "123" and short
                                    // description "Bolt" give "123 - Bolt", and an empty code
                                    // gives unspc_label + " - Bolt". With an empty short
                                    // description it keeps the Select label from newEmptyBom.
                                    if (!materail.getUNSPSCCode().isEmpty() && !materail.getShortDescription().isEmpty()) {
                                        materail.setDescription(materail.getUNSPSCCode() + " - " + materail.getShortDescription());
                                    } else if (materail.getUNSPSCCode().isEmpty() && !materail.getShortDescription().isEmpty()) {
                                        materail.setDescription(unspc_label + " - " + materail.getShortDescription());
                                    }
                                    // Adding through the adapter also appends to the shared
                                    // spinner list, so the new material can be picked again in
                                    // this session without reloading.
                                    UNSPSC_ShortDescriptionAdapter.add(materail);
                                    UNSPSC_ShortDescriptionAdapter.notifyDataSetChanged();
                                } else {
                                    String msg6 = BaseFunction.translateMessages(context, "SC035_msg_BillMaterialAlreadyExits");
                                    if (msg6.isEmpty()) {
                                        msg6 = getResources().getString(R.string.SC035_msg_BillMaterialAlreadyExits);
                                    }
                                    Toast.makeText(context, msg6, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                String msg7 = BaseFunction.translateMessages(context, "SC035_msg_BillMaterialAlreadyExitsinMaster");
                                if (msg7.isEmpty()) {
                                    msg7 = getResources().getString(R.string.SC035_msg_BillMaterialAlreadyExitsinMaster);
                                }
                                Toast.makeText(context, msg7, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reused items still get a duplicate check against this response's
                            // rows before they are inserted.
                            boolean isBomExistInLocalMaster = sqlAdapter.checkBOMExecutionDetailsExist(isNewBillOfMaterials, inspectionId, localDetailsId, oldBillOfMaterial);
                            if (!isBomExistInLocalMaster) {
                                oldBillOfMaterial.setID_PI_CheckListExecutionDetails(checkListExecutionId);
                                status = sqlAdapter.insertBOMExecutionDetails(oldBillOfMaterial, inspectionId, localDetailsId, 0);
                            } else {
                                String msg6 = BaseFunction.translateMessages(context, "SC035_msg_BillMaterialAlreadyExits");
                                if (msg6.isEmpty()) {
                                    msg6 = getResources().getString(R.string.SC035_msg_BillMaterialAlreadyExits);
                                }
                                Toast.makeText(context, msg6, Toast.LENGTH_SHORT).show();
                            }

                        }

                        // Runs only after an insert returned a positive status. A duplicate toast
                        // therefore never shows the success message or resets the form.
                        if (status > 0) {
                            sqlAdapter.updateBPMExecutionDetails(inspectionId, localDetailsId, true);
                            String msg6 = BaseFunction.translateMessages(context, "SC035_msg_BillMaterialAddSuccessfully");
                            if (msg6.isEmpty()) {
                                msg6 = getResources().getString(R.string.SC035_msg_BillMaterialAddSuccessfully);
                            }
                            Toast.makeText(context, msg6, Toast.LENGTH_SHORT).show();
                            // Selecting item 0 (the placeholder) makes selectSpinnerItemByValue
                            // clear the form and return it to selection mode. The sheet stays in
                            // add mode; the list refreshes the next time it is shown.
                            selectSpinnerItemByValue(UNSPSC_ShortDescriptionSP, UNSPSC_ShortDescriptionSP.getItemAtPosition(0));

                        }

                    } else {
                        String msgQty = BaseFunction.translateMessages(context, "SC035_msg_PleaseEnterBookingQuantity");
                        if (msgQty.isEmpty()) {
                            msgQty = getResources().getString(R.string.SC035_msg_PleaseEnterBookingQuantity);
                        }
                        Toast.makeText(context, msgQty, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String msg7 = BaseFunction.translateMessages(context, "SC035_msg_EnterMaterialDetails");
                    if (msg7.isEmpty()) {
                        msg7 = getResources().getString(R.string.SC035_msg_EnterMaterialDetails);
                    }
                    Toast.makeText(context, msg7, Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewModeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between the two labels and lets setView apply the matching layout. In view
                // mode this view is disabled, so the flip cannot happen.
                if (mView.equals(lbl_Add)) {
                    mView = lbl_List;
                } else {
                    mView = lbl_Add;
                }
                setView();
            }


        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreateView and onActivityCreated, which both run later, use it.
        this.context = context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view used later. onActivityCreated and its listeners assume these fields are
        // no longer null.
        View rootView = inflater.inflate(R.layout.inspection_billofmaterials_fragement_bottom, container, false);

        UNSPSC_ShortDescriptionSP = (Spinner) rootView.findViewById(R.id.descriptionSP);
        btnAdd = (Button) rootView.findViewById(R.id.btnAdd);
        btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        UNSPSCCodeET = (EditText) rootView.findViewById(R.id.UNSPSCCodeET);
        shortDescET = (EditText) rootView.findViewById(R.id.shortDescET);
        componentET = (EditText) rootView.findViewById(R.id.componentET);
        sectionET = (EditText) rootView.findViewById(R.id.sectionET);
        lengthET = (EditText) rootView.findViewById(R.id.lengthET);
        usageET = (EditText) rootView.findViewById(R.id.usageET);
        bookingQtyET = (EditText) rootView.findViewById(R.id.bookingQtyET);
        listLL = (LinearLayout) rootView.findViewById(R.id.listLL);
        addLL = (LinearLayout) rootView.findViewById(R.id.addLL);
        UNSPSC_ShortDescLL = (LinearLayout) rootView.findViewById(R.id.unspsc_shortDescLL);
        bom_searchView = (SearchView) rootView.findViewById(R.id.bom_searchView);
        addBOM_IB = (ImageButton) rootView.findViewById(R.id.addBOM_IB);
        viewModeTV = (TextView) rootView.findViewById(R.id.viewModeTV);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.billOfMaterialsListRV);
        noRecordsFoundTV = (TextView) rootView.findViewById(R.id.NoRecordsFoundTV);
        descriptionTV = (TextView) rootView.findViewById(R.id.descriptionTV);
        componentTV = (TextView) rootView.findViewById(R.id.componentTV);
        sectionTV = (TextView) rootView.findViewById(R.id.sectionTV);
        usageTV = (TextView) rootView.findViewById(R.id.usageTV);
        lengthTV = (TextView) rootView.findViewById(R.id.lengthTV);
        bookingQtyTV = (TextView) rootView.findViewById(R.id.bookingQtyTV);
        UNSPSCCodeTV = (TextView) rootView.findViewById(R.id.UNSPSCCodeTV);
        shortDescTV = (TextView) rootView.findViewById(R.id.shortDescTV);

        BaseFunction.translateButton(context, btnAdd, "SC035_btn_Add");
        BaseFunction.translateButton(context, btnCancel, "SC035_btn_Cancel");

        BaseFunction.translateTextView(context, descriptionTV, "SC035_lbl_ShortDescription");
        BaseFunction.translateTextView(context, UNSPSCCodeTV, "SC035_lbl_UNSPSCCode");
        BaseFunction.translateTextView(context, shortDescTV, "SC035_lbl_ShortDescription");
        BaseFunction.translateTextView(context, componentTV, "SC035_lbl_ComponentDescription");
        BaseFunction.translateTextView(context, sectionTV, "SC035_lbl_Section");
        BaseFunction.translateTextView(context, usageTV, "SC035_lbl_Usage");
        BaseFunction.translateTextView(context, lengthTV, "SC035_lbl_Length");
        BaseFunction.translateTextView(context, bookingQtyTV, "SC035_lbl_BookingQty");
        // parentActivity comes from setDetails, so setDetails must run before the view is created.
        BaseFunction.hideKeyboard(parentActivity);
        BaseFunction.hideSoftKeyboard(parentActivity, rootView);
        // Resizes the dialog window when the soft keyboard opens, so the form fields are not
        // hidden behind it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);



        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);

                // open the sheet at its full height
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // The peek height equals the sheet's current height, so the collapsed state shows
                // the whole sheet. For example, a sheet 900 px tall peeks at 900 px.
                bottomSheetBehavior.setPeekHeight(bottomSheet.getHeight());
                coordinatorLayout.getParent().requestLayout();

            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Fires on every detach, including after successful adds, when a callback has been set.
        if (communicator != null) {
            communicator.onCancelBOMClicked();
        }
    }

    /**
     * Selects the spinner row matching objValue. Imported materials match on UNSPSC code and BOM id,
     * and the first match wins, so the placeholder (code "") at index 0 matches it. Local
     * materials match on short description, component, section and length; usage is not compared.
     * selectedMaterial is set even when no row matches.
     */
    public void selectSpinnerItemByValue(Spinner spinner, Object objValue) {
        if (objValue instanceof BillOfMaterials) {
            final BillOfMaterials checkState = (BillOfMaterials) objValue;
            // Assigned before the search, so it holds objValue even when no row matches. For a
            // placeholder match it is replaced again through setSelection(newEmptyBom()).
            selectedMaterial = checkState;
            final String unspscCode = checkState.getUNSPSCCode();

            final ArrayAdapter adapter = (ArrayAdapter) spinner.getAdapter();
            // Every adapter item is cast to BillOfMaterials, so the spinner must hold only that
            // type.
            for (int position = 0; position < adapter.getCount(); position++) {
                final BillOfMaterials itemAtPosition = (BillOfMaterials) spinner.getItemAtPosition(position);
                if (checkState.isImportData()) {
                    if (itemAtPosition.getUNSPSCCode().equals(unspscCode) && itemAtPosition.getBOM_ID() == checkState.getBOM_ID()) {
                        adapter.notifyDataSetChanged();
                        spinner.setSelection(position);
                        // A placeholder match clears the form with a fresh empty model and returns
                        // it to selection mode. That is how the Add success path resets the form.
                        if (itemAtPosition.getBOM_ID() == 0) {
                            setSelection(newEmptyBom());
                            setEditTextEnable(false);
                            setMandatoryFields(true);
                        }
                        // Every match hides the UNSPSC and short description inputs that addBOM_IB
                        // opened.
                        UNSPSC_ShortDescLL.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    if (itemAtPosition.getShortDescription().equals(checkState.getShortDescription())) {
                        if (itemAtPosition.getComponentDescription().equals(checkState.getComponentDescription()) && itemAtPosition.getSection().equals(checkState.getSection()) && itemAtPosition.getLength().equals(checkState.getLength())) {
                            adapter.notifyDataSetChanged();
                            spinner.setSelection(position);
                            UNSPSC_ShortDescLL.setVisibility(View.GONE);
                            return;
                        }
                    }
                }

            }

        }
    }

    /**
     * Declared as an inner class so it can use the fragment's unspc_label, sqlAdapter and
     * resources. It keeps the list it is given rather than a copy, which is why the fragment's
     * swipe handler can index recyclerViewBOMList.
     */
    public class BOMListRecyclerAdapter extends RecyclerView.Adapter<BOMListRecyclerAdapter.ViewHolder> {

        private Context context;
        private List<BillOfMaterials> billOfMaterialsList;

        public BOMListRecyclerAdapter(List<BillOfMaterials> list, Context contetx) {
            this.context = contetx;
            this.billOfMaterialsList = list;
        }

        @Override
        public int getItemCount() {
            return billOfMaterialsList.size();
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onBindViewHolder(@NonNull BOMListRecyclerAdapter.ViewHolder holder, int position) {
            // The typeface is reset to normal in both labelled cases because recycled holders may
            // still carry the italic style from the new-material case. Only the code part, or the
            // unspc_label part, is made italic through a span. For example, "123" and "Bolt" give
            // "123 - Bolt" with the first 3 characters italic.
            final BillOfMaterials material = billOfMaterialsList.get(position);
            //if UNSPSC code and short description are empty then show new material label
            if (!material.getUNSPSCCode().isEmpty() && !material.getShortDescription().isEmpty()) {
                holder.label1TV.setText(material.getUNSPSCCode() + " - " + material.getShortDescription());
                holder.label1TV.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                SpannableString str = new SpannableString(holder.label1TV.getText());
                str.setSpan(new StyleSpan(Typeface.ITALIC), 0, material.getUNSPSCCode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.label1TV.setText(str);
            } else if (material.getUNSPSCCode().isEmpty() && !material.getShortDescription().isEmpty()) {
                holder.label1TV.setText(unspc_label + " - " + material.getShortDescription());
                holder.label1TV.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                SpannableString str = new SpannableString(holder.label1TV.getText());
                str.setSpan(new StyleSpan(Typeface.ITALIC), 0, unspc_label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.label1TV.setText(str);
            } else {
                // Rows with no short description show the translated new-material text, fully
                // italic.
                holder.label1TV.setText(holder.newMaterialText);
                holder.label1TV.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
            }
            //set component,section,length and usage
            holder.label2TV.setText(material.getComponentDescription() + " >> "
                    + holder.sectionTitle + ":" + material.getSection() + " >> "
                    + holder.lengthTitle + ":" + material.getLength() + " >> "
                    + holder.usageTitle + ":" + material.getUsage());
            // The quantity is cast to int, which drops any fraction: 2.7 is shown as "2".
            holder.bookingQtyTV.setText(String.valueOf((int) material.getBookingQty()));

            // The new-material icon shows for rows with BOM_ID 0. For other rows it shows only
            // when the linked master row (ID_PI_BPMActivitiesExecutionBOM greater than 0) exists
            // and is not imported. That check runs a database query on every bind.
            if (material.getBOM_ID() == 0) {
                holder.newBomIcon.setVisibility(View.VISIBLE);
            } else if(material.getID_PI_BPMActivitiesExecutionBOM()>0){
                BillOfMaterials bomData = sqlAdapter.getBillOfMaterialBybomID(material.getID_PI_BPMActivitiesExecutionBOM());

                if (bomData != null && !bomData.isImportData()) {
                    holder.newBomIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.newBomIcon.setVisibility(View.GONE);
                }
            } else {
                holder.newBomIcon.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.bomlist_rv_layout, viewGroup, false);
            return new BOMListRecyclerAdapter.ViewHolder(itemView);
        }

        /**
         * Removes from the same list the fragment holds as recyclerViewBOMList, so the fragment
         * sees the removal too.
         */
        public void removeInspection(int position) {
            billOfMaterialsList.remove(position);
            notifyItemRemoved(position);

        }


        /**
         * Translated titles are resolved once per holder when it is created, not on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public final TextView label1TV, label2TV, bookingQtyTV;
            public final ImageView newBomIcon;
            public String newMaterialText = "", sectionTitle, lengthTitle, usageTitle;

            public ViewHolder(View view) {
                super(view);
                label1TV = (TextView) view.findViewById(R.id.bomLabel1TV);
                label2TV = (TextView) view.findViewById(R.id.bomLabel2TV);
                bookingQtyTV = (TextView) view.findViewById(R.id.bookingQtyTV);
                newBomIcon = (ImageView) view.findViewById(R.id.newBomIV);
                newMaterialText = BaseFunction.translateMessages(context, "SC035_lbl_NewMaterial");
                if (newMaterialText.isEmpty()) {
                    newMaterialText = getResources().getString(R.string.SC035_lbl_NewMaterial);
                }
                sectionTitle = BaseFunction.translateMessages(context, "SC035_lbl_Section");
                if (sectionTitle.isEmpty()) {
                    sectionTitle = getResources().getString(R.string.SC035_lbl_Section);
                }
                lengthTitle = BaseFunction.translateMessages(context, "SC035_lbl_Length");
                if (lengthTitle.isEmpty()) {
                    lengthTitle = getResources().getString(R.string.SC035_lbl_Length);
                }
                usageTitle = BaseFunction.translateMessages(context, "SC035_lbl_Usage");
                if (usageTitle.isEmpty()) {
                    usageTitle = getResources().getString(R.string.SC035_lbl_Usage);
                }

            }

        }
    }

    /**
     * The callback receives onCancelBOMClicked whenever the fragment detaches, whatever caused the
     * dismissal.
     */
    public void setCallBack(AddBOMCommunicator addBOMCommunicator) {

        this.communicator = addBOMCommunicator;
    }


    public interface AddBOMCommunicator {
        public void onAddBOMReturned();

        public void onCancelBOMClicked();
    }

    /**
     * Must be called before the fragment is shown. onCreateView uses parentActivity, and
     * onActivityCreated uses answerId, localDetailsId, bpm_executionId, inspectionId and
     * isViewMode.
     */
    public void setDetails(long executionId, long bpm_executionId, boolean isViewMode, int questionId, String localDetailsId, int answerId, long inspectionId,Activity parentActivity) {
        this.executionId = executionId;
        this.bpm_executionId = bpm_executionId;
        this.isViewMode = isViewMode;
        this.answerId = answerId;
        this.questionId = questionId;
        this.inspectionId = inspectionId;
        this.localDetailsId = localDetailsId;
        this.parentActivity=parentActivity;
    }
}
