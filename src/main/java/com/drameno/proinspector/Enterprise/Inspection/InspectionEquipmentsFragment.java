/*
 * Shows a full-width dialog that lists the equipment of one inspection execution, where the user
 * can remove used items or add unused ones, and sends each change to the server through
 * InspectionWebServices. The caller passes in the execution data and the full equipment list with
 * setInspectionEquipmentList before the activity is created. onActivityCreated then binds the
 * views, calls refreshView and wires the listeners. The showInspectionListing flag switches
 * between listing mode (used items) and add mode (unused items), and refreshView rebuilds the
 * adapter for that mode. After a successful save or delete the list is fetched again and the back
 * button is clicked in code to return to listing mode.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.ClickListener;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RecyclerSwipeListener;
import com.drameno.proinspector.RecyclerTouchListener;
import com.drameno.proinspector.utils.InspectionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * None of the state below is read from savedInstanceState; it comes only from
 * setInspectionEquipmentList and from later fetches.
 */
public class InspectionEquipmentsFragment extends DialogFragment {

    public View rootView;
    public Context context;
    public RecyclerView recyclerView;
    public InspectionEquipmentRecyclerAdaptor recyclerAdaptor;
    private LinearLayoutManager layoutManager;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Full equipment list as last received. setInspectionEquipmentList and each successful refetch
     * replace it, and setRecyclerView filters it for the current mode.
     */
    private List<InspectionEquipment> inspectionEquipmentList;
    /**
     * Rows shown in add mode. Adapter positions index this list, so it has to be the list the
     * current adapter was built from.
     */
    private List<InspectionEquipment> unusedEquipmentList;
    /**
     * Rows shown in listing mode. The click, swipe and save handlers index this list by adapter
     * position.
     */
    private List<InspectionEquipment> usedEquipmentList;
    /**
     * True for listing mode and false for add mode. The back and add buttons flip it and then call
     * refreshView.
     */
    private boolean showInspectionListing = true;
    public Button backButton,addEquipmentButton;
    private LinearLayout saveBtnLL,addEquipmentLL,addEquipmentBtnLL;
    public TextView titleTextView, selectOneEquipmentTextView, inspectionCodeTextView, selectEquipmentTextView;
    private long executionID;
    /**
     * Requirement flag. The close handler treats the value "M" as needing at least one used item
     * before it dismisses, and it reads the flag with equals, so the flag must be non-null by
     * then.
     */
    private String isInspectionEquipmentRequired;
    private InspectionWebServices inspectionWebServices;
    public Button saveButton;
    public ImageView closeImageView;
    public TextView noRecordsTextView;
    /**
     * Execution status code. "CL" and "CAN", compared ignoring case, block selection, swipes and
     * save actions and hide the action buttons.
     */
    private String statusId = "";
    public Switch includeEquipmentSwitch;
    /**
     * Passed to every list fetch, so refetches after a save or delete keep the switch's
     * spare-equipment choice.
     */
    private boolean isIncludeSpare;
    /**
     * Compared against both the empty string and the literal text "null" before it is shown.
     */
    private String inspectionCode = "";

    /**
     * Sends the JSON array of {EquipmentId, IsSpare} objects for removal from the execution; when
     * offline it only shows the no-internet toast. On success it shows the unselected message,
     * fetches the list again with the current isIncludeSpare flag and, if a list arrives, stores
     * it and clicks the back button. If the fetch returns null after a delete, the screen stays
     * unchanged. A failed delete shows only the failure message.
     */
    private void deleteEquipmentsByList(long executionID, JSONArray equipmentList) {
        if(BaseFunction.checkNetworkConnection(context)){
            inspectionWebServices.deleteExecutionInspectionEquipmentList(executionID, equipmentList, new InspectionWebServices.InspectionEquipmentCommunicator() {
                @Override
                public void onGetInspectionEquipmentList(List<InspectionEquipment> inspectionEquipmentList) { }

                @Override
                public void onDeleteExecutionInspectionEquipment(boolean isDeleted) {
                    if(isDeleted){
                        String deletedSuccessMsg = BaseFunction.translateMessages(context, "SC040_lbl_InspectionEquipmentUnselected");
                        // The translated text is tried first, and an empty translation falls back
                        // to the bundled string resource. Every message in this class is built
                        // this way.
                        if(deletedSuccessMsg.isEmpty()) deletedSuccessMsg = getResources().getString(R.string.SC040_lbl_InspectionEquipmentUnselected);
                        Toast.makeText(context, deletedSuccessMsg, Toast.LENGTH_SHORT).show();
                        inspectionWebServices.getInspectionEquimentList(executionID, isIncludeSpare, new InspectionWebServices.InspectionEquipmentCommunicator() {
                            @Override
                            public void onGetInspectionEquipmentList(List<InspectionEquipment> inspectionEquipmentList) {
                                if (inspectionEquipmentList != null) {
                                    InspectionEquipmentsFragment.this.inspectionEquipmentList = inspectionEquipmentList;
                                    // callOnClick runs the back listener directly. It sets listing
                                    // mode and calls refreshView, which builds a new adapter and
                                    // so clears any selection.
                                    backButton.callOnClick();
                                }
                            }

                            @Override
                            public void onDeleteExecutionInspectionEquipment(boolean isDeleted) {

                            }


                            @Override
                            public void onSaveExecutionInspectionEquipment(boolean isSaved) {

                            }
                        });
                    } else {
                        String deletedFailMsg = BaseFunction.translateMessages(context, "SC040_lbl_InspectionEquipmentNotUnselected");
                        if(deletedFailMsg.isEmpty()) deletedFailMsg = getResources().getString(R.string.SC040_lbl_InspectionEquipmentNotUnselected);
                        Toast.makeText(context,deletedFailMsg, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSaveExecutionInspectionEquipment(boolean isSaved) {

                }
            });
        }
        else{
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Toggles the selection of the row at position for the current mode and updates the save
     * button label and the button rows. Closed and canceled executions get only a toast. Positions
     * index usedEquipmentList in listing mode and unusedEquipmentList in add mode, so those lists
     * must match the current adapter.
     */
    private void onListItemSelect(int position) {
        if(statusId.equalsIgnoreCase("CL")){
            String closed = BaseFunction.translateMessages(context, "SC040_lbl_EquipmentInspectionClosed");
            if(closed.isEmpty()) closed = getResources().getString(R.string.SC040_lbl_EquipmentInspectionClosed);
            Toast.makeText(context, closed, Toast.LENGTH_SHORT).show();
            return;
        }
        else if(statusId.equalsIgnoreCase("CAN")){
            String canceled = BaseFunction.translateMessages(context, "SC040_lbl_EquipmentInspectionCanceled");
            if(canceled.isEmpty()) canceled = getResources().getString(R.string.SC040_lbl_EquipmentInspectionCanceled);
            Toast.makeText(context, canceled, Toast.LENGTH_SHORT).show();
            return;
        }
        // In listing mode only used rows can be selected, and a tap on an unused row is ignored
        // without a message.
        if(showInspectionListing) {
            if (usedEquipmentList.get(position).isUsed()) {
                recyclerAdaptor.toggleSelection(position);
                recyclerAdaptor.selectUnselectItem(position);
                boolean hasSelectedItems = recyclerAdaptor.getSelectedCount() > 0;
                String removeSelectedEquipmentsMessage = "";
                int selectedItemCount = recyclerAdaptor.getSelectedCount();
                // With one or more rows selected, the add-equipment row is hidden and the save row
                // is shown, so the save button becomes a remove action. When the selection becomes
                // empty, the add row comes back.
                if (selectedItemCount > 0) {
                    addEquipmentBtnLL.setVisibility(View.GONE);
                    saveBtnLL.setVisibility(View.VISIBLE);
                    String[] strMinimumCharges = new String[1];
                    strMinimumCharges[0] =  String.valueOf(selectedItemCount);
                    // showInspectionListing is always true in this branch, so the remove-count key
                    // is the one used.
                    String removeEquipmentsMessage = BaseFunction.translateMessages(context,showInspectionListing? "SC040_lbl_RemoveEquipmentsCount": "SC040_lbl_AddEquipmentsCount");
                    if(removeEquipmentsMessage.isEmpty()) removeEquipmentsMessage = showInspectionListing? getResources().getString(R.string.SC040_lbl_RemoveEquipmentsCount): getResources().getString(R.string.SC040_lbl_AddEquipmentsCount);
                    // The count replaces the {0} placeholder. For example, with 3 selected rows
                    // every "{0}" in the label becomes "3".
                    removeSelectedEquipmentsMessage = removeEquipmentsMessage.replace("{0}", strMinimumCharges[0]);
                } else {
                    addEquipmentBtnLL.setVisibility(View.VISIBLE);
                    saveBtnLL.setVisibility(View.GONE);
                    removeSelectedEquipmentsMessage = BaseFunction.translateMessages(context,"SC040_lbl_AddEquipments");
                    if(removeSelectedEquipmentsMessage.isEmpty()) removeSelectedEquipmentsMessage = getResources().getString(R.string.SC040_lbl_AddEquipments);
                }
                saveButton.setText(removeSelectedEquipmentsMessage);
                // Once the selection is empty, the swipe helper is attached to the RecyclerView
                // again.
                if (!hasSelectedItems) itemTouchHelper.attachToRecyclerView(recyclerView);
            }
        }
        else{
            // unselected equipment click
            if (unusedEquipmentList.get(position).isUsed()) {
                // already selected item
                String message = BaseFunction.translateMessages(context, "SC040_lbl_InspectionEquipmentAlreadySelected");
                if(message.isEmpty()) message = getResources().getString(R.string.SC040_lbl_InspectionEquipmentAlreadySelected);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            else if (unusedEquipmentList.get(position).isAllowToAdd()) {
                // selectable item
                recyclerAdaptor.toggleSelection(position);
                recyclerAdaptor.selectUnselectItem(position);
                boolean hasSelectedItems = recyclerAdaptor.getSelectedCount() > 0;
                String removeSelectedEquipmentsMessage = "";
                int selectedItemCount = recyclerAdaptor.getSelectedCount();
                // In add mode showInspectionListing is false, so the inner visibility blocks do
                // not run and only the label changes. The label uses the add-count key with the
                // count filled in; for example, 2 selected rows put "2" in place of "{0}".
                if (selectedItemCount > 0) {
                    if(showInspectionListing) {
                        addEquipmentBtnLL.setVisibility(View.GONE);
                        saveBtnLL.setVisibility(View.VISIBLE);
                    }
                    String[] strMinimumCharges = new String[1];
                    strMinimumCharges[0] =  String.valueOf(selectedItemCount);
                    String removeEquipmentsMessage = BaseFunction.translateMessages(context,showInspectionListing? "SC040_lbl_RemoveEquipmentsCount": "SC040_lbl_AddEquipmentsCount");
                    if(removeEquipmentsMessage.isEmpty()) removeEquipmentsMessage = showInspectionListing? getResources().getString(R.string.SC040_lbl_RemoveEquipmentsCount): getResources().getString(R.string.SC040_lbl_AddEquipmentsCount);
                    removeSelectedEquipmentsMessage = removeEquipmentsMessage.replace("{0}", strMinimumCharges[0]);
                } else {
                    if(showInspectionListing) {
                        addEquipmentBtnLL.setVisibility(View.VISIBLE);
                        saveBtnLL.setVisibility(View.GONE);
                    }
                    removeSelectedEquipmentsMessage = BaseFunction.translateMessages(context,"SC040_lbl_AddEquipments");
                    if(removeSelectedEquipmentsMessage.isEmpty()) removeSelectedEquipmentsMessage = getResources().getString(R.string.SC040_lbl_AddEquipments);
                }
                saveButton.setText(removeSelectedEquipmentsMessage);
                if (!hasSelectedItems) itemTouchHelper.attachToRecyclerView(recyclerView);
            }
            else {
                // unselectable item
                String message = BaseFunction.translateMessages(context, "SC040_lbl_InspectionEquipmentIsExpired");
                // Rows that are neither used nor allowed to be added get the expired message and
                // are never selected.
                if(message.isEmpty()) message = getResources().getString(R.string.SC040_lbl_InspectionEquipmentIsExpired);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Rebuilds the list for the current mode from inspectionEquipmentList, then sets which
     * controls are visible. Listing mode shows the add-equipment row, and add mode shows the spare
     * switch, its hint and the save row. Closed and canceled executions override this: both action
     * rows are hidden and the switch is turned off and disabled. The save label is reset to the
     * add text because the new adapter starts with no selection.
     */
    private void refreshView(){
        setRecyclerView(inspectionEquipmentList);
        if(showInspectionListing){
            includeEquipmentSwitch.setVisibility(View.GONE);
            selectEquipmentTextView.setVisibility(View.GONE);
            saveBtnLL.setVisibility(View.GONE);
            addEquipmentBtnLL.setVisibility(View.VISIBLE);
        }
        else{
            includeEquipmentSwitch.setVisibility(View.VISIBLE);
            selectEquipmentTextView.setVisibility(View.VISIBLE);
            saveBtnLL.setVisibility(View.VISIBLE);
            addEquipmentBtnLL.setVisibility(View.GONE);
        }
        if(statusId.equalsIgnoreCase("CL") || statusId.equalsIgnoreCase("CAN")){
            addEquipmentBtnLL.setVisibility(View.GONE);
            saveBtnLL.setVisibility(View.GONE);
            // setChecked fires the switch listener when the state changes. During the first call
            // from onActivityCreated the listener is not registered yet, so no fetch starts at
            // that point.
            includeEquipmentSwitch.setChecked(false);
            includeEquipmentSwitch.setEnabled(false);
        }
        String addEquipmentMsg = BaseFunction.translateMessages(context, "SC040_lbl_AddEquipments");
        if(addEquipmentMsg.isEmpty()) addEquipmentMsg = getResources().getString(R.string.SC040_lbl_AddEquipments);
        saveButton.setText(addEquipmentMsg);
    }

    /**
     * Sends the selected unused equipment to be added to the execution; when offline it only shows
     * the no-internet toast. On success it fetches the list again with the current spare flag. A
     * returned list sends the dialog back to listing mode through the back button, while a null
     * list redraws the current mode from the old list with refreshView. On failure only the
     * not-saved message is shown.
     */
    private void saveEquipmentsList(long executionID, JSONArray equipments) {
        if(BaseFunction.checkNetworkConnection(context)) {
            inspectionWebServices.saveExecutionInspectionEquipment(executionID, equipments, new InspectionWebServices.InspectionEquipmentCommunicator() {
                @Override
                public void onGetInspectionEquipmentList(List<InspectionEquipment> inspectionEquipmentList) {
                }

                @Override
                public void onDeleteExecutionInspectionEquipment(boolean isDeleted) {

                }

                @Override
                public void onSaveExecutionInspectionEquipment(boolean isSaved) {
                    if (isSaved){
                        String savedSuccessMsg = BaseFunction.translateMessages(context, "SC040_lbl_InspectionEquipmentSaved");
                        if(savedSuccessMsg.isEmpty()) savedSuccessMsg = getResources().getString(R.string.SC040_lbl_InspectionEquipmentSaved);
                        Toast.makeText(context,savedSuccessMsg, Toast.LENGTH_LONG).show();
                        inspectionWebServices.getInspectionEquimentList(executionID, isIncludeSpare, new InspectionWebServices.InspectionEquipmentCommunicator() {
                            @Override
                            public void onGetInspectionEquipmentList(List<InspectionEquipment> inspectionEquipmentList) {
                                if(inspectionEquipmentList !=null) {
                                    InspectionEquipmentsFragment.this.inspectionEquipmentList = inspectionEquipmentList;
                                    backButton.callOnClick();
                                }
                                else{
                                    refreshView();
                                }
                            }

                            @Override
                            public void onDeleteExecutionInspectionEquipment(boolean isDeleted) {

                            }

                            @Override
                            public void onSaveExecutionInspectionEquipment(boolean isSaved) {

                            }
                        });

                    }
                    else {
                        String savedFailMsg = BaseFunction.translateMessages(context, "SC040_lbl_InspectionEquipmentNotSaved");
                        if(savedFailMsg.isEmpty()) savedFailMsg = getResources().getString(R.string.SC040_lbl_InspectionEquipmentNotSaved);
                        Toast.makeText(context, savedFailMsg, Toast.LENGTH_LONG).show();
                    }
                }

            });
        }
        else{
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Filters the given list for the current mode and installs a new adapter, which discards any
     * earlier selection. Only a non-empty result replaces usedEquipmentList or
     * unusedEquipmentList. On an empty result the old filtered list stays in that field, while the
     * adapter holds the empty one.
     */
    private void setRecyclerView(List<InspectionEquipment> equipmentList){
        List<InspectionEquipment> newEquipmentList;
        if(showInspectionListing){
            newEquipmentList = filterUsedEquipment(equipmentList);
        }
        else{
            newEquipmentList = filterUnusedEquipment(equipmentList);
        }
        if(newEquipmentList.size() > 0){
            recyclerAdaptor = new InspectionEquipmentRecyclerAdaptor(context,newEquipmentList);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(recyclerAdaptor);
            if(showInspectionListing)
                usedEquipmentList = newEquipmentList;
            else
                unusedEquipmentList = newEquipmentList;
            noRecordsTextView.setVisibility(View.GONE);
            addEquipmentLL.setVisibility(View.GONE);
        }
        else{
            // The adapter is still replaced, so selection counts read from it start at zero.
            recyclerAdaptor = new InspectionEquipmentRecyclerAdaptor(context,newEquipmentList);
            recyclerView.setVisibility(View.GONE);
            // An empty listing on an open execution shows the add-equipment prompt. Every other
            // empty case shows the no-records text.
            if(showInspectionListing && !statusId.equalsIgnoreCase("CL") && !statusId.equalsIgnoreCase("CAN")) {
                addEquipmentLL.setVisibility(View.VISIBLE);
                noRecordsTextView.setVisibility(View.GONE);
            }
            else{
                addEquipmentLL.setVisibility(View.GONE);
                noRecordsTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns a new list, in input order, of the items whose isUsed is false, and clears the
     * checked flag on each kept item. The kept items are the same objects as in the input, so the
     * flag is cleared in inspectionEquipmentList too. The stream path needs API level 24 (N), and
     * older devices take the loop with the same result. An empty input gives an empty list.
     */
    public List<InspectionEquipment> filterUnusedEquipment(List<InspectionEquipment> list) {
        List<InspectionEquipment> willBeRemoved = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return list.stream().filter(x -> !x.isUsed()).peek(x -> x.setChecked(false)).collect(Collectors.toList());
        }
        else{
            willBeRemoved = new ArrayList<>();
            for(InspectionEquipment equipment : list){
                if(!equipment.isUsed()){
                    // keeping all items unchecked
                    equipment.setChecked(false);
                    willBeRemoved.add(equipment);
                }
            }
        }
        return willBeRemoved;
    }

    /**
     * Mirror of filterUnusedEquipment that keeps only the items whose isUsed is true. It resets
     * the same flag on the same shared objects.
     */
    public List<InspectionEquipment> filterUsedEquipment(List<InspectionEquipment> list) {
        List<InspectionEquipment> willBeRemoved = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return list.stream().filter(x -> x.isUsed()).peek(x -> x.setChecked(false)).collect(Collectors.toList());
        }
        else{
            willBeRemoved = new ArrayList<>();
            for(InspectionEquipment equipment : list){
                if(equipment.isUsed()){
                    // keeping all items unchecked
                    equipment.setChecked(false);
                    willBeRemoved.add(equipment);
                }
            }
        }
        return willBeRemoved;
    }

    /**
     * Needs rootView from onCreateView, and needs setInspectionEquipmentList to have run first,
     * because refreshView reads inspectionEquipmentList and statusId right away.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = this.getContext();
        recyclerView = rootView.findViewById(R.id.inspectionEquipmentRV);
        titleTextView = rootView.findViewById(R.id.inspectionEquipmentTitleTV);
        closeImageView = rootView.findViewById(R.id.ivClose);
        saveButton = rootView.findViewById(R.id.inspectionEquipmentSaveBtn);
        addEquipmentButton = rootView.findViewById(R.id.addEquipmentBtn);
        backButton = rootView.findViewById(R.id.backBtn);
        inspectionWebServices = new InspectionWebServices(context);
        noRecordsTextView = rootView.findViewById(R.id.NoRecordsFoundTV);
        selectEquipmentTextView = rootView.findViewById(R.id.selectEquipmentTV);
        selectOneEquipmentTextView = rootView.findViewById(R.id.selectOneEquipmentTV);
        inspectionCodeTextView = rootView.findViewById(R.id.inspectionCodeTV);
        includeEquipmentSwitch = rootView.findViewById(R.id.includeEquipmentSwitch);
        saveBtnLL = rootView.findViewById(R.id.saveBtnLL);
        addEquipmentLL = rootView.findViewById(R.id.addEquipmentLL);
        addEquipmentBtnLL = rootView.findViewById(R.id.addEquipmentBtnLL);
        BaseFunction.translateTextView(context,noRecordsTextView,"SC000_msg_NoRecordsFound");
        BaseFunction.translateTextView(context,titleTextView,"SC040_lbl_InspectionEquipments");
        BaseFunction.translateTextView(context,selectOneEquipmentTextView,"SC040_lbl_SelectAtleastOneEquipment");
        BaseFunction.translateTextView(context,inspectionCodeTextView,"SC040_lbl_InspectionCode");
        BaseFunction.translateTextView(context,selectEquipmentTextView,"SC040_lbl_SelectEquipments");
        BaseFunction.translateButton(context,saveButton,"SC040_lbl_AddEquipments");
        BaseFunction.translateButton(context,addEquipmentButton,"SC040_lbl_AddEquipments");
        BaseFunction.translateButton(context,backButton,"SC040_lbl_EquipmentBack");
        String include = BaseFunction.translateMessages(context, "SC040_lbl_IncludeSpareEquipments");
        if(include.isEmpty()) { include = context.getResources().getString(R.string.SC040_lbl_IncludeSpareEquipments); }
        includeEquipmentSwitch.setText(include);
        if(!inspectionCode.isEmpty() && !inspectionCode.equals("null")) {
            inspectionCodeTextView.setVisibility(View.VISIBLE);
            // ": " and the code are appended to the translated label; for example, label "Code"
            // and code "A1" show "Code: A1".
            inspectionCodeTextView.setText(inspectionCodeTextView.getText() + ": " + inspectionCode);
        }
        else {
            inspectionCodeTextView.setVisibility(View.GONE);
        }
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshView();
        // A left swipe in listing mode removes the swiped used item on the server through
        // deleteEquipmentsByList. Every other outcome calls notifyItemChanged or
        // notifyDataSetChanged so the swiped row is drawn back in place. getItemTouchListener
        // supplies the ItemTouchHelper that is attached below.
        itemTouchHelper = new RecyclerSwipeListener(context, 0, recyclerView, new RecyclerSwipeListener.SwipeListenerCommunicator() {
            @Override
            public void onLeftSwipe(int position) {
                // Unselect the swiped equipment on the server, or restore the row
                if(!showInspectionListing){
                    // Add mode has no removal by swipe, so all rows are redrawn.
                    recyclerAdaptor.notifyDataSetChanged();
                }
                else if(!statusId.equalsIgnoreCase("CL") && !statusId.equalsIgnoreCase("CAN")) {
                    InspectionEquipment equipment = usedEquipmentList.get(position);
                    if(equipment.isUsed()) {
                        if(!BaseFunction.checkNetworkConnection(InspectionEquipmentsFragment.this.context)) {
                            // When offline the row is restored, without the no-internet toast that
                            // deleteEquipmentsByList would show.
                            recyclerAdaptor.notifyItemChanged(position);
                        }
                        else {
                            try {
                                JSONArray equipmentArray = new JSONArray();
                                JSONObject equipmentObj = new JSONObject();
                                equipmentObj.put("EquipmentId", equipment.getID());
                                equipmentObj.put("IsSpare", equipment.isSpare());
                                equipmentArray.put(equipmentObj);
                                // A one-element array with the same {EquipmentId, IsSpare} shape
                                // that the save button builds.
                                deleteEquipmentsByList(executionID, equipmentArray);
                            } catch (Exception e) {
                                // JSONObject.put can throw JSONException, for example for a
                                // non-finite double. The row is restored after the error toast.
                                InspectionHelper.showExceptionToast(e, context, Toast.LENGTH_LONG);
                                recyclerAdaptor.notifyItemChanged(position);
                            }
                        }
                    }
                    else {
                        recyclerAdaptor.notifyItemChanged(position);
                    }
                }
                else if(statusId.equalsIgnoreCase("CL")){
                    String closed = BaseFunction.translateMessages(context, "SC040_lbl_EquipmentInspectionClosed");
                    if(closed.isEmpty()) closed = getResources().getString(R.string.SC040_lbl_EquipmentInspectionClosed);
                    Toast.makeText(context, closed, Toast.LENGTH_SHORT).show();
                    recyclerAdaptor.notifyItemChanged(position);
                }
                else if(statusId.equalsIgnoreCase("CAN")){
                    String canceled = BaseFunction.translateMessages(context, "SC040_lbl_EquipmentInspectionCanceled");
                    if(canceled.isEmpty()) canceled = getResources().getString(R.string.SC040_lbl_EquipmentInspectionCanceled);
                    Toast.makeText(context, canceled, Toast.LENGTH_SHORT).show();
                    recyclerAdaptor.notifyItemChanged(position);
                }
                else{
                    recyclerAdaptor.notifyItemChanged(position);
                }
            }

            @Override
            public void onRightSwipe(int position) { }

			@Override
			public void onCancel() {

			}
		}).getItemTouchListener();

        // Swipes are on from the start, and onListItemSelect attaches the helper again whenever
        // the selection becomes empty.
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // A long press always goes to onListItemSelect and so can start a selection. A plain tap
        // toggles rows only once something is already selected.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(context, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
               //if any equipment is selected
                if(recyclerAdaptor.getSelectedCount() > 0)
                   onListItemSelect(position);
            }

            @Override
            public void onLongClick(View view, int position, boolean isSelected) {
                onListItemSelect(position);
            }
        }));

        // Turning the switch stores the new spare flag and fetches the full list again with it. A
        // non-null result replaces inspectionEquipmentList and redraws the current mode; a null
        // result leaves the screen as it was. No network check is made before this fetch.
        includeEquipmentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isIncludeSpare = isChecked;
                inspectionWebServices.getInspectionEquimentList(executionID, isIncludeSpare, new InspectionWebServices.InspectionEquipmentCommunicator() {
                    @Override
                    public void onGetInspectionEquipmentList(List<InspectionEquipment> inspectionEquipmentList) {
                        if (inspectionEquipmentList != null) {
                            InspectionEquipmentsFragment.this.inspectionEquipmentList = inspectionEquipmentList;
                            refreshView();
                        }
                    }

                    @Override
                    public void onDeleteExecutionInspectionEquipment(boolean isDeleted) {

                    }

                    @Override
                    public void onSaveExecutionInspectionEquipment(boolean isSaved) {

                    }
                });
            }
        });

        // close button click event
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseFunction.hideSoftKeyboard(getActivity(),view);
                // On an open execution with the requirement flag "M", the dialog closes only when
                // at least one item in the full list is used, and an empty list counts as
                // satisfied. Closed and canceled executions always dismiss.
                if(!statusId.equalsIgnoreCase("CL") && !statusId.equalsIgnoreCase("CAN")) {// if inspection equipment mandatory equipment selection
                    // an empty equipment list does not block closing
                    boolean isSelectedAnyEquipment = true;
                    if (inspectionEquipmentList.size() > 0) {
                        isSelectedAnyEquipment = false;
                        for (InspectionEquipment equipment : inspectionEquipmentList) {
                            if (equipment.isUsed()) {
                                isSelectedAnyEquipment = true;
                                break;
                            }
                        }
                    }
                    if (isInspectionEquipmentRequired.equals("M") && !isSelectedAnyEquipment) {
                        String noEquipmentMsg = BaseFunction.translateMessages(context, "SC040_lbl_EquipmentSelectionMandatory");
                        if (noEquipmentMsg.isEmpty()) noEquipmentMsg = getResources().getString(R.string.SC040_lbl_EquipmentSelectionMandatory);
                        Toast.makeText(context, noEquipmentMsg, Toast.LENGTH_LONG).show();
                    } else {
                        dismiss();
                    }
                }
                else{
                    dismiss();
                }
            }
        });

        // save button click event
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedIds maps adapter positions to selection flags. Only entries with a
                // true value are collected, walking from the last index to the first, so the JSON
                // lists them in reverse key order; for example, keys 1 and 4 give equipment 4 and
                // then 1.
                SparseBooleanArray selectedItemPositionList = recyclerAdaptor.getSelectedIds();
                if (selectedItemPositionList.size() > 0 ) {
                    List<InspectionEquipment> selectedEquipmentList = new ArrayList<>();
                    JSONArray equipments = new JSONArray();
                    for (int i = (selectedItemPositionList.size() - 1); i >= 0; i--) {
                        if (selectedItemPositionList.valueAt(i)) {
                            InspectionEquipment equipment = showInspectionListing ? usedEquipmentList.get(selectedItemPositionList.keyAt(i)) : unusedEquipmentList.get(selectedItemPositionList.keyAt(i));
                            selectedEquipmentList.add(equipment);
                        }
                    }
                    try {
                        for (InspectionEquipment equipment : selectedEquipmentList) {
                            JSONObject equipmentObj = new JSONObject();
                            equipmentObj.put("EquipmentId", equipment.getID());
                            equipmentObj.put("IsSpare", equipment.isSpare());
                            equipments.put(equipmentObj);
                        }
                        // The same button deletes in listing mode and adds in add mode.
                        if (showInspectionListing) {
                            deleteEquipmentsByList(executionID, equipments);
                        } else {
                            saveEquipmentsList(executionID, equipments);
                        }
                    }
                    catch (Exception e){
                        InspectionHelper.showExceptionToast(e, context, Toast.LENGTH_LONG);
                    }
                }
                else {
                    // The translated message uses the SelectAnyEquipments key, while the fallback
                    // resource is SelectAtleastOneEquipment.
                    String noEquipmentSelectedMsg = BaseFunction.translateMessages(context, "SC040_lbl_SelectAnyEquipments");
                    if(noEquipmentSelectedMsg.isEmpty()) noEquipmentSelectedMsg = getResources().getString(R.string.SC040_lbl_SelectAtleastOneEquipment);
                    Toast.makeText(context, noEquipmentSelectedMsg, Toast.LENGTH_LONG).show();

                }
            }
        });

        // back button click event
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back and add only flip the mode and redraw from the current
                // inspectionEquipmentList; neither makes a fetch.
                showInspectionListing = true;
                refreshView();
            }
        });

        //Add button click event
        addEquipmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInspectionListing = false;
                refreshView();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_inspection_equipments, container, false);
        // requestFeature has to run before the dialog window gets its content, which is why it
        // sits here rather than in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // full width, 95% of the screen height
        WindowManager wm = requireActivity().getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // The height is 95% of the display height in pixels, truncated; for example, 1920 px gives
        // 1824. The width fills the screen.
        int height = (int)(dm.heightPixels * 0.95);

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            window.setAttributes(params);
        }
    }

    /**
     * Must be called before the dialog is shown. All three list fields start as the same
     * unfiltered list, and setRecyclerView later replaces the field for the current mode with a
     * filtered list. statusId and isInspectionEquipmentRequired are later read with
     * equalsIgnoreCase and equals, so null values would throw.
     */
    public void setInspectionEquipmentList(long executionID, String isInspectionEquipmentRequired, String statusId,String inspectionCode, List<InspectionEquipment> inspectionEquipmentList ){
        this.executionID = executionID;
        this.isInspectionEquipmentRequired = isInspectionEquipmentRequired;
        this.inspectionEquipmentList = inspectionEquipmentList;
        this.usedEquipmentList = inspectionEquipmentList;
        this.unusedEquipmentList = inspectionEquipmentList;
        this.statusId = statusId;
        this.inspectionCode = inspectionCode;
    }

}
