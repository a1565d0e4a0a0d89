/*
 * Shows a bottom sheet where the user picks one location object and one checklist, then hands both
 * choices back through ObjectChecklistCommunicator. On open, onCreateView wires the views, then
 * loadObject and loadCheckList fill objectsList and checklists from the web services when a
 * network is available, or from InspectionSQLAdapter otherwise. Either list fills its field by
 * itself when it holds exactly one entry. Tapping a field opens a CustomAutoCompleteView picker,
 * or SelectObjectDialog for objects when nested objects are enabled, and each picker writes back
 * into the shared objectId, objectName, checklistId and checklistName fields. newInstance, then
 * setCallBack and setObjectChecklistDetails, must run before the sheet is shown, since
 * onCreateView reads the static context and the preset values.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Comments;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Levels;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionActivityLists;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.Enterprise.Inspection.SelectObjectDialog;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.AddObjectDialog;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.PageSizeConstants;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.SyncActivity;
import com.drameno.proinspector.Task.MyTask;
import com.drameno.proinspector.WorkFlow;
import com.drameno.proinspector.checklist.model.Checklist;
import com.drameno.proinspector.utils.InspectionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the current selection in plain fields, where an id of 0 means nothing is chosen yet, and
 * Proceed rejects that.
 */
public class ObjectChecklistSelectionDialog extends BottomSheetDialogFragment {

    /**
     * Set by newInstance and read through getAppContext from callbacks and listeners; it is static
     * and shared by every instance, so the last newInstance call wins.
     */
    private static Context context;
    public static final String TAG = ObjectChecklistSelectionDialog.class.getSimpleName();
    private TextInputEditText objectET, checklistET;
    private ImageView closeIV;
    private SharedPreferences appPreferences;
    private Button btnProceed, btnCancel;
    private TextInputLayout objectTL, checklistTL;
    private StringConstants stringConstants;
    private InspectionSQLAdapter inspectionSQLAdapter;
    /**
     * objectId and checklistId stay 0 until a value is preset, auto-selected or picked;
     * objectRecordCount is the server's total, used both to stop paging and as the object picker's
     * record count.
     */
    private int productId, objectId = 0, objectRecordCount, checklistId = 0,
            checklistRecordCount, entityId;
    private String objectName = "", checklistName = "";
    private ObjectChecklistSelectionDialog.ObjectChecklistCommunicator communicator;
    private List<Checklist> checklists = new ArrayList<>();
    /**
     * Captured once in onCreateView; loadObject uses it to choose between server paging and the
     * local table, while each page request checks the network again.
     */
    private boolean isOnline;
    private ProgressDialog progressDialog;
    /**
     * Read from preferences; when true, objects are picked through SelectObjectDialog and
     * loadObject returns at once.
     */
    private boolean isEnableNestedObject;

    /**
     * Receiver for Proceed and for every dismissal; both calls are skipped while it is null.
     */
    public void setCallBack(ObjectChecklistSelectionDialog.ObjectChecklistCommunicator communicator) {
        this.communicator = communicator;
    }
    private List<com.drameno.proinspector.Enterprise.Object.Object>
            selectedWBSList = new ArrayList<>();
    /**
     * Becomes true the first time the nested picker opens with an existing selection, and is
     * passed to SelectObjectDialog; nothing in this class sets it back to false.
     */
    private boolean listDetail;

    /**
     * Presets the selection; call before show, because onCreateView copies the two names into the
     * fields and the loaders may then replace them when a list has exactly one entry.
     */
    public void setObjectChecklistDetails(int productId, int objectId, int checklistId,
                                          String objectName, String checklistName,
                                          List<com.drameno.proinspector.Enterprise.Object.Object>
                                                  selectedWBSList) {
        this.objectId = objectId;
        this.checklistId = checklistId;
        this.productId = productId;
        this.checklistName = checklistName;
        this.objectName = objectName;
        this.selectedWBSList = selectedWBSList;
    }


    /**
     * Turns a tap on the end drawable into a click. Compound drawable index 2 is the right slot,
     * so with the view's right edge at 600 and a 48-pixel icon, a release at raw X 552 or more
     * calls listener and consumes the event. Any other touch returns false and the normal click
     * listener runs. An end drawable must already be set, as setDrawableEndIcon does first.
     */
    private void addEndIconClickListener(EditText editText, View.OnClickListener listener) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width()) {
                        listener.onClick(v);
                        return true;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Stores the context statically before creating the fragment; onCreateView and every callback
     * use it, so this must be called before the sheet is shown.
     */
    public static ObjectChecklistSelectionDialog newInstance(Context mContext) {
        context = mContext;
        return new ObjectChecklistSelectionDialog();
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static context (a destroyed screen, or null in a new process), setCallBack and
        // setObjectChecklistDetails are not kept when the system recreates the sheet (rotation,
        // process death), so a recreated sheet closes; the user opens it again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.object_checklist_selection_dialog, container, false);
        objectTL = view.findViewById(R.id.objectTL);
        checklistTL = view.findViewById(R.id.checklistTL);
        objectET = view.findViewById(R.id.objectET);
        checklistET = view.findViewById(R.id.checklistET);
        btnProceed = view.findViewById(R.id.btnProceed);
        btnCancel = view.findViewById(R.id.btnCancel);
        closeIV = view.findViewById(R.id.closeIV);
        // Preferences hold the nested-object flag and the entity id, which is kept as a string.
        appPreferences =
                context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        stringConstants = new StringConstants();
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        inspectionWebServices = new InspectionWebServices(context);
        // Each label first tries the translated text and falls back to the bundled string resource
        // when the translation comes back empty; the same pattern recurs for every label and
        // message below.
        String loadTranslateString = BaseFunction.translateMessages(context,
                "SC000_msg_Loading");
        String loadingStr = loadTranslateString.isEmpty() ?
                context.getResources().getString(R.string.SC010_lbl_Loading) :
                loadTranslateString;
        // The spinner must exist before loadObject(0) runs, because online loading shows it
        // straight away.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(loadingStr);

        isEnableNestedObject = appPreferences.getBoolean(context.getResources().
                getString(R.string.enableNestedObject), false);
        // A missing EntityId gives 0, which is then sent as-is to the object service or the local
        // query.
        entityId = Integer.parseInt(appPreferences.getString("EntityId", "0"));
        isOnline = BaseFunction.checkNetworkConnection(context);

        // Both fields act as buttons: no focus, cursor or keyboard input, but clicks still reach
        // their listeners.
        makeEditTextReadOnly(objectET);
        makeEditTextReadOnly(checklistET);

        String checklistTranslateString = BaseFunction.translateMessages(context,
                "SC007_lbl_Checklist");
        String checklistStr = checklistTranslateString.isEmpty() ?
                getResources().getString(R.string.SC007_lbl_Checklist) :
                checklistTranslateString;

        String locationTranslateString = BaseFunction.translateMessages(context,
                "SC007_lbl_Location");
        String locationStr = locationTranslateString.isEmpty() ?
                getResources().getString(R.string.SC007_lbl_Location) :
                locationTranslateString;

        checklistTL.setHint(BaseFunction.buildMandatoryString(checklistStr));
        objectTL.setHint(BaseFunction.buildMandatoryString(locationStr));
        // Preset names go in before loading, so a single-entry result from either loader can
        // overwrite them; with an empty or multi-entry list the preset stays.
        objectET.setText(objectName);
        checklistET.setText(checklistName);
        // Objects are requested before checklists; in nested mode loadObject returns without
        // loading anything.
        loadObject(0);
        loadCheckList();

        // Without nested objects the field gets an add icon whose tap opens AddObjectDialog for
        // the current entity. With nested objects it gets a plain end adornment and no icon
        // handler, so every tap goes to the field's click listener.
        if(!isEnableNestedObject) {
            setDrawableEndIcon(objectET, R.drawable.ic_add_circle, true);
            addEndIconClickListener(objectET, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network is checked again at tap time rather than reusing isOnline; when
                    // offline, only a toast is shown.
                    if (BaseFunction.checkNetworkConnection(ObjectChecklistSelectionDialog.getAppContext())) {
                        AddObjectDialog addObjectDialog = AddObjectDialog.newInstance();
                        addObjectDialog.setDefaultValues(entityId);
                        addObjectDialog.setCommunicator(new AddObjectDialog.AddObjectCommunicator() {
                            @Override
                            public void OnUpdateObject(long resourceId, String message) {
                                // After a create, the object list is fetched again from page 0, so
                                // the new object can be picked, and is auto-selected if it is the
                                // only one.
                                loadObject(0);
                                String createSuccess =
                                        BaseFunction.translateMessages(ObjectChecklistSelectionDialog.getAppContext(), "SC007_msg_CreatedSuccessfully");
                                createSuccess = createSuccess.equals("") ?
                                        getString(R.string.SC007_msg_CreatedSuccessfully) :
                                        createSuccess;
                                Toast.makeText(ObjectChecklistSelectionDialog.getAppContext(), createSuccess, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // getActivity() must still be attached here; the dialog is shown on the
                        // activity's support fragment manager, not on this sheet's child manager.
                        addObjectDialog.show((getActivity()).getSupportFragmentManager(), "AddObject");
                    } else {
                        Toast.makeText(ObjectChecklistSelectionDialog.getAppContext(),
                                BaseFunction.noInternetMsg(ObjectChecklistSelectionDialog.getAppContext()),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            setDrawableEndIcon(objectET, R.drawable.adornment_end, false);
        }

        // In nested mode listDetail is raised once a selection exists, so SelectObjectDialog
        // receives true for it; otherwise the flat list gathered by loadObject is shown.
        objectET.setOnClickListener(v -> {
            if(isEnableNestedObject) {
                if (selectedWBSList.size() > 0) {
                    listDetail = true;
                }
                openWBSDialog(objectET.getRootView());
            }else{
                showObjects();
            }
        });

        checklistET.setOnClickListener(v -> showChecklist());

        btnCancel.setOnClickListener(v -> dismiss());

        closeIV.setOnClickListener(v -> dismiss());

        // Both ids must be non-zero, and either one missing gives the same mandatory-details
        // toast. On success only the communicator is told; the sheet is not dismissed here.
        btnProceed.setOnClickListener(v -> {
            String message = BaseFunction.translateMessages(ObjectChecklistSelectionDialog.getAppContext(),
                    "SC007_msg_MandatoryDetails");
            message = message.equals("") ? getString(R.string.SC008_msg_MandatoryDetails) : message;
            if (objectId == 0) {
                Toast.makeText(ObjectChecklistSelectionDialog.getAppContext(), message, Toast.LENGTH_SHORT).show();
            } else if (checklistId == 0) {
                Toast.makeText(ObjectChecklistSelectionDialog.getAppContext(), message, Toast.LENGTH_SHORT).show();
            } else {
                if (communicator != null)
                    communicator.onSuccess(objectId, checklistId, objectName, checklistName, selectedWBSList);
            }
        });

        return view;
    }

    /**
     * Tints the icon black and puts it in the end slot, which addEndIconClickListener reads back
     * to find the tap area.
     */
    private void setDrawableEndIcon(EditText editText, int imageId, boolean extraIcon) {
        Drawable drawable = ContextCompat.getDrawable(context, imageId);
        drawable.setTint(context.getResources().getColor(R.color.black));
        if (extraIcon) {
            int dpToChange = 10;
            int sizeWidth = drawable.getIntrinsicWidth() + dpToChange;
            int sizeHeight = drawable.getIntrinsicHeight() + dpToChange;
            drawable.setBounds(sizeWidth, sizeHeight, sizeWidth, sizeHeight);
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void openWBSDialog(View view) {
        // The root view is disabled while the picker is built and shown, and enabled again right
        // after show returns.
        view.setEnabled(false);
        SelectObjectDialog objectDialog = new SelectObjectDialog();
        // Passes the entity, the current objectId, the listDetail flag, the current selection list
        // and productId.
        objectDialog.setDetails(entityId, objectId, listDetail, selectedWBSList,
                false, context, null, productId);
        objectDialog.setListener(new SelectObjectDialog.SelectObjectListener() {

            // The picker's answer replaces the object id, the name and the whole selection list
            // together, keeping the three in step for onSuccess.
            @Override
            public void onSelectObject(int objectId, String objectName,
                                       List<com.drameno.proinspector.Enterprise.Object.Object> selectObject, String localizeObjectName) {
                objectET.setText(objectName);
                ObjectChecklistSelectionDialog.this.objectName = objectName;
                selectedWBSList = selectObject;
                ObjectChecklistSelectionDialog.this.objectId = objectId;
            }
        });
        // Uses the activity's platform fragment manager, unlike AddObjectDialog, which uses the
        // support manager.
        objectDialog.show(getActivity()
                .getFragmentManager(), "SelectObjectDialog");
        view.setEnabled(true);
    }

    /**
     * Runs on every close, whether from Cancel, the close icon, dragging the sheet away or the
     * dismissal in onCreate.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (communicator != null)
            communicator.onDismiss();
    }

    /**
     * Online, asks InspectionWebServices for the product's checklists, and only the onCheckList
     * callback is used. Offline, reads InspectionSQLAdapter and replaces the list only when the
     * local table has entries for productId, so an empty local result leaves the earlier list and
     * any preset name unchanged.
     */
    private void loadCheckList() {
        if (BaseFunction.checkNetworkConnection(context)) {
            inspectionWebServices.getItems(productId, 81,
                    true, 0, "", new InspectionWebServices.InspectionWebServiceCommunicator() {

                        @Override
                        public void onCheckList(List<Checklist> checklist) {
                            updateCheckLists(checklist);
                        }

                        @Override
                        public void onGetChecklistSyncTableValueReturned(String result) {

                        }

                        @Override
                        public void onInspectionListReturned(List<Inspection> inspection,
                                                             List<InspectionActivityLists> inspectionActivityLists, int totalCount) {

                        }

                        @Override
                        public void onInspectionretrieveDistanceAndDuration(List<Inspection> responseInspectionList, String from) {

                        }

                        @Override
                        public void onCommentsRetrieved(List<Comments> comments) {

                        }

                        @Override
                        public void onActivityRetrieved(List<Phase> phase) {

                        }

                        @Override
                        public void onCreateInspectionSucess(String myInspectionID) {

                        }

                        @Override
                        public void onContactRetrieve() {

                        }

                        @Override
                        public void onInspectionDetailSuccess(List<WorkflowExecutionDetails> workflowExecutionDetails) {

                        }

                        @Override
                        public void onChecklistRetrieved(List<Checklist> checklist) {

                        }

                        @Override
                        public void onMyTaskListReturned(List<MyTask> result, int totalCount) {

                        }

                        @Override
                        public void onWorkFlowRetrieved(List<WorkFlow> responseList) {

                        }

                        @Override
                        public void onChecklistConfigurationListReturned(List<Levels> checklistLevel, int status) {

                        }

                        @Override
                        public void onChecklistConfigurationListReturned(List<Levels> config, int xO1, int xO2) {

                        }
                    });
        } else {
            if (inspectionSQLAdapter.getChecklist(productId).size() > 0) {
                updateCheckLists(inspectionSQLAdapter.getChecklist(productId));
            }
        }
    }

    /**
     * Gathers every object for the entity page by page, with startIndex a page number rather than
     * an item offset. Page 0 starts a fresh list; each reply is appended and the next page is
     * requested until the list size equals the server total. For example, with 250 objects and
     * pages of 100 the calls run 0, 1, 2, and the third reply brings the size to 250, which closes
     * the spinner and runs updateObject. Offline, the whole list comes from the local table in one
     * read.
     */
    private void loadObject(int startIndex) {
        if (isEnableNestedObject) {
            return;
        }
        if (isOnline) {
            if (startIndex == 0) {
                objectsList = new ArrayList<>();
            }
            if (!progressDialog.isShowing())
                progressDialog.show();
            if (BaseFunction.checkNetworkConnection(ObjectChecklistSelectionDialog.getAppContext()))
                new ObjectWebServices(ObjectChecklistSelectionDialog.getAppContext()).
                        getWBSObjectSync(String.valueOf(entityId), PageSizeConstants.
                                ALL_LOOKUP_ITEMS_SIZE, startIndex, true, new SyncActivity.SyncCommunicator() {
                            @Override
                            public void onObjectListReturned(List<com.drameno.proinspector.Enterprise.Object.Object> uiProObjects, int objectTotalCount) {
                                objectRecordCount = objectTotalCount;
                                if (uiProObjects != null) {
                                    objectsList.addAll(uiProObjects);
                                    // Reaching the server total is the normal stop; an empty page
                                    // ends paging early and only closes the spinner, so nothing is
                                    // auto-selected then.
                                    if (objectsList.size() == objectTotalCount) {
                                        progressDialog.cancel();
                                        updateObject();
                                    } else if (uiProObjects.size() == 0) {
                                        //No more data to load
                                        progressDialog.cancel();
                                    } else {
                                        loadObject(startIndex + 1);
                                    }
                                } else {
                                    // A null page ends loading and runs updateObject on whatever
                                    // has been gathered so far.
                                    progressDialog.cancel();
                                    updateObject();
                                }
                            }
                        });
            else
                InspectionHelper.showNoInternetToast(ObjectChecklistSelectionDialog.getAppContext(),
                        ObjectChecklistSelectionDialog.getAppContext(), 0);

        } else {
            objectsList = inspectionSQLAdapter.getObjectWBS(String.valueOf(entityId));
            updateObject();
        }
    }

    /**
     * Auto-selects only when exactly one object is available. The id arrives as a string and is
     * parsed, so a non-numeric id throws NumberFormatException.
     */
    private void updateObject() {
        if (objectsList != null && objectsList.size() > 0) {
            if(objectsList.size() == 1) {
                objectId = Integer.parseInt(objectsList.get(0).getObjectId());
                objectName = objectsList.get(0).getObjectName();
                objectET.setText(objectName);
            }
        }
    }

    /**
     * Keeps the list for showChecklist and, like updateObject, fills the field only when there is
     * exactly one checklist; null or empty input is stored as given and changes nothing else.
     */
    private void updateCheckLists(List<Checklist> checklistList) {
        checklists = checklistList;
        if (checklists != null && checklists.size() > 0) {
            if(checklists.size() == 1) {
                checklistId = checklists.get(0).getChecklistId();
                checklistName = checklists.get(0).getChecklistName();
                checklistET.setText(checklistName);
            }
        }
    }

    /**
     * Clearing the key listener blocks typing, while setClickable keeps the click listeners
     * working.
     */
    private void makeEditTextReadOnly(TextInputEditText editText) {
        editText.setFocusable(false);
        editText.setClickable(true);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
    }

    /**
     * Filled by loadObject and read by updateObject and by the flat picker in showObjects; a fresh
     * load from page 0 replaces the list rather than clearing it.
     */
    private List<com.drameno.proinspector.Enterprise.Object.Object> objectsList = new ArrayList<>();

    /**
     * Opens the searchable picker over objectsList with the current objectId preselected and
     * objectRecordCount as the total; choosing an entry updates the id, the name and the field
     * text.
     */
    private void showObjects() {
        String selectScreenLabel = BaseFunction.translateMessages(context, "SC030_lbl_Select");
        selectScreenLabel = selectScreenLabel.isEmpty() ?
                context.getResources().getString(R.string.SC030_lbl_Select) :
                selectScreenLabel;
        String searchHint = BaseFunction.translateMessages(context, "SC030_lbl_Search");
        searchHint = searchHint.isEmpty() ?
                context.getResources().getString(R.string.SC030_lbl_Search) :
                searchHint;
        new CustomAutoCompleteView(context, selectScreenLabel, searchHint,
                objectsList, true, true,
                false, Collections.singletonList(objectId), false, objectRecordCount,
                0, false,
                new CustomAutoCompleteView.AutoCompleteInterface() {
                    @Override
                    public void onSetName(UserListAdapter.UserListHolder holder, Object holderType) {
                        com.drameno.proinspector.Enterprise.Object.Object objectDetails =
                                (com.drameno.proinspector.Enterprise.Object.Object) holderType;
                        holder.userTV.setText(objectDetails.getObjectName());
                    }

                    @Override
                    public void onClick(Object holderType) {
                        com.drameno.proinspector.Enterprise.Object.Object objectDetails =
                                (com.drameno.proinspector.Enterprise.Object.Object) holderType;
                        objectId = Integer.parseInt(objectDetails.getObjectId());
                        objectName = objectDetails.getObjectName();
                        objectET.setText(objectName);
                    }

                    // lazyDownload is empty, so the picker shows only what loadObject has already
                    // gathered.
                    @Override
                    public void lazyDownload(int pageIndex, int recordCount, Object object,
                                             UserListAdapter adapter, String typedMessage, boolean isNull,
                                             boolean isTyping) {
                    }

                    @Override
                    public void onSetChecked(Object holderType, boolean checked) {

                    }
                    @Override
                    public void onDismiss(boolean saveClicked) {

                    }
                });
    }

    /**
     * Created in onCreateView before loadCheckList uses it.
     */
    private InspectionWebServices inspectionWebServices;

    /**
     * Same picker as showObjects, but over checklists with checklistId preselected; checklist ids
     * are already ints, so no parsing is needed.
     */
    private void showChecklist() {
        String selectScreenLabel = BaseFunction.translateMessages(context, "SC030_lbl_Select");
        selectScreenLabel = selectScreenLabel.isEmpty() ?
                context.getResources().getString(R.string.SC030_lbl_Select) :
                selectScreenLabel;

        String searchHint = BaseFunction.translateMessages(context, "SC030_lbl_Search");
        searchHint = searchHint.isEmpty() ?
                context.getResources().getString(R.string.SC030_lbl_Search) :
                searchHint;

        new CustomAutoCompleteView(context, selectScreenLabel, searchHint,
                checklists, true, true,
                false, Collections.singletonList(checklistId), false, checklistRecordCount,
                0, false,
                new CustomAutoCompleteView.AutoCompleteInterface() {
                    @Override
                    public void onSetName(UserListAdapter.UserListHolder holder, Object holderType) {
                        Checklist checklistDetails = (Checklist) holderType;
                        holder.userTV.setText(checklistDetails.getChecklistName());
                    }

                    @Override
                    public void onClick(Object holderType) {
                        Checklist checklistDetails = (Checklist) holderType;
                        checklistId = checklistDetails.getChecklistId();
                        checklistName = checklistDetails.getChecklistName();
                        checklistET.setText(checklistName);
                    }

                    @Override
                    public void lazyDownload(int pageIndex, int recordCount, Object object,
                                             UserListAdapter adapter, String typedMessage, boolean isNull,
                                             boolean isTyping) {

                    }
                    @Override
                    public void onSetChecked(Object holderType, boolean checked) {

                    }

                    @Override
                    public void onDismiss(boolean saveClicked) {

                    }

                });
    }

    /**
     * Implemented by the caller: onSuccess carries the chosen object, the checklist and the nested
     * selection list once both ids are set, and onDismiss fires whenever the sheet closes.
     */
    public interface ObjectChecklistCommunicator {
        void onSuccess(int objectId, int checklistId, String objectName, String checklistName,
                       List<com.drameno.proinspector.Enterprise.Object.Object> selectedWBSList);
        void onDismiss();
    }
}
