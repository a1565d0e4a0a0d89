/*
 * Shows the offline inspections in a full-height bottom sheet and lets the user upload or delete
 * them, one at a time or all together. A host sets the list with setDetails and a listener with
 * setCallBack before the view is created. onCreateView falls back to the database list when no
 * list was given, builds the adapter, and wires the close and upload-all buttons. Row taps reach
 * deleteInspectionDetails and uploadInspectionDetails through the adapter listener, while
 * uploadAll sends the whole list; each of these edits the shared inspList in place and then tells
 * the adapter which rows changed. The listener hears onSuccess after successful uploads or when
 * the list empties, and onDismiss whenever the sheet closes.
 */
package com.drameno.proinspector.Enterprise.OfflineInspection;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonCompletionListener;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionSyncHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * newInstance returns a fresh fragment with no arguments, so all of its state comes from
 * setDetails, setCallBack and onCreateView.
 */
public class OfflineInspectionFragment extends BottomSheetDialogFragment {

    public static final String TAG = "OfflineInspectionFragment";

    private ImageView closeIV;
    private TextView offlineInspectionTV, uploadAllTV;
    private RecyclerView inspectionRV;
    private TextView noRecordFoundTV;
    /**
     * The rows the adapter draws; it is passed to each new adapter, and every removal below is
     * followed by matching notify calls so the drawn rows keep in step with it.
     */
    private List<Inspection> inspList;
    private OfflineInspectionRecyclerAdapter offlineInspectionRecyclerAdapter;
    /**
     * Optional; every use is guarded by a null check, so a sheet without setCallBack still works
     * but reports nothing.
     */
    private OfflineInspectionCommunicator communicator;
    /**
     * A spinner built once in onCreateView and shown only around the local delete; each upload
     * builds its own horizontal dialog instead.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences appPreferences;
    /**
     * The activity this fragment is attached to, taken in onCreateView, so a sheet recreated with a
     * new activity uses that one and no destroyed activity is kept.
     */
    private Context context;
    private StringConstants stringConstants;
    /**
     * Gives the offline inspection list for the fallback and the failure reload, and does the
     * database delete.
     */
    private InspectionSQLAdapter inspectionSQLAdapter;
    private InspectionWebServices inspectionWebServices;
    /**
     * Does the upload itself and removes a deleted inspection's project on the sync side.
     */
    private InspectionSyncHelper inspectionSyncHelper;


    /**
     * The context passed in is the host activity, which onCreateView takes from the fragment itself.
     */
    public static OfflineInspectionFragment newInstance(Context context) {
        return new OfflineInspectionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        context = requireContext();
        View view = inflater.inflate(R.layout.offline_inspection_bottom_fragment, container, false);
        offlineInspectionTV = view.findViewById(R.id.offlineInspectionTV);
        uploadAllTV = view.findViewById(R.id.uploadAllTV);
        closeIV = view.findViewById(R.id.closeIV);
        inspectionRV = view.findViewById(R.id.inspectionRV);
        noRecordFoundTV = view.findViewById(R.id.offlineInspection_NoRecordFound);
        appPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        stringConstants = new StringConstants();
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        // A sheet the system recreates (the phone turned) gets no list from its host; it lists the
        // offline inspections as the hosts pass them, rather than handing the adapter no list.
        if (inspList == null) {
            inspList = inspectionSQLAdapter.getOfflineInspectionsList();
        }
        inspectionWebServices = new InspectionWebServices(context);
        inspectionSyncHelper = InspectionSyncHelper.getInstance(requireContext());

        // Each visible text is first looked up by key through translateMessages, and an empty
        // result falls back to the bundled string resource; the same pattern repeats for every
        // message below.
        String loadingMsg = BaseFunction.translateMessages(context, "SC000_msg_Loading");
        if (loadingMsg.isEmpty()) {
            loadingMsg = context.getResources().getString(R.string.SC010_lbl_Loading);
        }

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(loadingMsg);

        BaseFunction.translateTextView(context, offlineInspectionTV, "SC043_lbl_OfflineInspection");
        BaseFunction.translateTextView(context, uploadAllTV, "SC043_lbl_UploadAll");
        BaseFunction.translateTextView(context, noRecordFoundTV, "SC000_msg_NoRecordsFound");

        inspectionRV.setLayoutManager(new LinearLayoutManager(context));
        // This must come after the views and inspList are set, because it both sets the
        // empty-state text and gives inspList to a new adapter.
        updateRecyclerView();

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        uploadAllTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null or empty list, upload-all shows a no-records toast instead, so
                // uploadAll always gets at least one entry and setMax always gets a positive
                // count.
                if (inspList != null && !inspList.isEmpty()) {
                    uploadAll(inspList);

                } else {
                    String message = BaseFunction.translateMessages(context, "SC000_msg_NoRecordsFound");
                    if (message.isEmpty()) {
                        message = context.getResources().getString(R.string.SC000_msg_NoRecordsFound);
                    }
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // This runs on every dismissal, including the close icon's dismiss call, so the host can
        // refresh once the sheet goes.
        if (communicator != null) {
            communicator.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void updateRecyclerView() {
        checkListSize();
        offlineInspectionRecyclerAdapter = new OfflineInspectionRecyclerAdapter(inspList, context, new OfflineInspectionRecyclerAdapter.OfflineInspectionListener() {
            @Override
            public void uploadAllInspections(List<Inspection> offlineSelections) {

            }

            @Override
            public void onClickDelete(int position, Inspection inspection) {
                deleteInspectionDetails(position, inspection);
            }

            @Override
            public void onClickUpload(int position, Inspection inspection) {
                uploadInspectionDetails(position, inspection);
            }
        });
        offlineInspectionRecyclerAdapter.notifyDataSetChanged();
        inspectionRV.setAdapter(offlineInspectionRecyclerAdapter);
    }

    /**
     * Shows the no-records text when the list is null or empty and hides it otherwise; callers run
     * it after each change to inspList, because the adapter does not drive it.
     */
    private void checkListSize() {
        if (inspList == null || (inspList.isEmpty())) {
            noRecordFoundTV.setVisibility(View.VISIBLE);
        } else {
            noRecordFoundTV.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation, then removes the inspection from the local database and, only if that
     * succeeds, also from the sync helper and the list. position comes from the tapped row, so it
     * must still index the same item in inspList when Yes is pressed.
     */
    private void deleteInspectionDetails(int position, Inspection inspection) {
        String deleteConfirmation = BaseFunction.translateMessages(context, "SC043_msg_AreYouSureToDelete");
        if (deleteConfirmation.isEmpty()) {
            deleteConfirmation = context.getResources().getString(R.string.SC043_msg_AreYouSureToDelete);
        }
        String YesMsg = BaseFunction.translateMessages(context, "SC043_lbl_Yes");
        if (YesMsg.isEmpty()) {
            YesMsg = context.getResources().getString(R.string.SC043_lbl_Yes);
        }
        String cancelMsg = BaseFunction.translateMessages(context, "SC043_lbl_No");
        if (cancelMsg.isEmpty()) {
            cancelMsg = context.getResources().getString(R.string.SC043_lbl_No);
        }

        AlertDialog deleteAlertDialog = new AlertDialog.Builder(context)
                .setMessage(deleteConfirmation)
                .setCancelable(true)
                .setPositiveButton(YesMsg, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        progressDialog.show();

                        // The database delete gates the rest: on false, nothing is removed and no
                        // toast appears, but the spinner is still dismissed and the list check and
                        // empty test still run.
                        if (inspectionSQLAdapter.deleteInspectionByLocalScheduleId(inspection)) {
                            inspectionSyncHelper.deleteProject(inspection);

                            //remove entry from list and notify data set change
                            inspList.remove(position);
                            // notifyItemRemoved animates the row away, and notifyItemRangeChanged
                            // then rebinds the rows from position on, whose indexes each moved
                            // down by one; deleting index 1 of 4 leaves 3 rows, and the rows now
                            // at 1 and 2 are rebound.
                            offlineInspectionRecyclerAdapter.notifyItemRemoved(position);
                            offlineInspectionRecyclerAdapter.notifyItemRangeChanged(position, inspList.size());
                            String deleteSuccessMsg = BaseFunction.translateMessages(context, "SC043_msg_InspectionOfflineDataDeletedSuccess");
                            if (deleteSuccessMsg.isEmpty()) {
                                deleteSuccessMsg = getResources().getString(R.string.SC043_msg_InspectionOfflineDataDeletedSuccess);
                            }
                            Toast.makeText(context, deleteSuccessMsg, Toast.LENGTH_SHORT).show();
                        }

                        progressDialog.dismiss();
                        checkListSize();
                        // onSuccess fires only once the last row is gone, so a host learns when
                        // nothing is left offline.
                        if (inspList.isEmpty() && communicator != null) {
                            communicator.onSuccess();
                        }
                    }
                })
                .setNegativeButton(cancelMsg, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create();

        // getButton has buttons to return only once the dialog is shown, so the colours are set in
        // the show listener: primary for No and the delete colour for Yes.
        deleteAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button negativeButton = deleteAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                Button positiveButton = deleteAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextColor(getResources().getColor(R.color.delete_color));
            }
        });
        deleteAlertDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();

        // By onStart the dialog exists, so the sheet view can be found; the cast holds because a
        // BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

                // Expanding with collapse skipped means the sheet never rests half open.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);

                // Let the sheet fill the full height
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                // MATCH_PARENT has the sheet fill the full height even when the list holds only a
                // few rows.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomSheet.setLayoutParams(layoutParams);

                // With dragging off, a swipe cannot close the sheet; the close icon is the visible
                // way out.
                behavior.setDraggable(false);

                inspectionRV.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // A negative dy means the list is scrolling toward its top; the sheet is
                        // expanded again then, in case it has left the expanded state.
                        if (dy < 0) {
                            if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Checks the network first, then gives the whole list to the sync helper from index 0, with a
     * horizontal progress dialog whose maximum is the list size. The dialog cannot be cancelled,
     * so the user waits for onComplete.
     */
    private void uploadAll(List<Inspection> offlineSelections) {
        boolean isConnected = BaseFunction.checkNetworkConnection(context);

        if (isConnected) {

            String uploadingMessage = BaseFunction.translateMessages(context, "SC005_lbl_UploadingInspection");
            if (uploadingMessage.isEmpty()) {
                uploadingMessage = getResources().getString(R.string.SC005_lbl_UploadingInspection);
            }
            ProgressDialog uploadProgressDialog = new ProgressDialog(getActivity());
            uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            uploadProgressDialog.setMessage(uploadingMessage);
            uploadProgressDialog.setCancelable(false);
            uploadProgressDialog.setMax(offlineSelections.size());
            uploadProgressDialog.show();

            // The sync helper gets the progress dialog and calls onComplete once with a reply
            // message.
            inspectionSyncHelper.UploadSelectedInspection(0, offlineSelections, "", context, uploadProgressDialog, new CommonCompletionListener() {
                @Override
                public void onComplete(String message) {
                    if (uploadProgressDialog.isShowing()) {
                        uploadProgressDialog.dismiss();
                    }
                    // Only a non-empty reply of ok or success, in any letter case, counts as
                    // success; any other reply, null included, takes the failure path.
                    if (message != null && !message.isEmpty() && (message.equalsIgnoreCase("ok") || message.equalsIgnoreCase("success"))) {
                        String successMessage = BaseFunction.translateMessages(context, "SC043_msg_InspectionUploadSuccess");
                        if (successMessage.isEmpty()) {
                            successMessage = context.getResources().getString(R.string.SC043_msg_InspectionUploadSuccess);
                        }
                        Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();

                        //remove the uploaded inspection records from the list
                        inspList.removeAll(offlineSelections);
                        offlineInspectionRecyclerAdapter.notifyDataSetChanged();
                        checkListSize();
                        if (communicator != null) {
                            communicator.onSuccess();
                        }
                    } else {
                        // reload the list from the local database if upload fails, into the list
                        // the adapter and the caller hold
                        inspList.clear();
                        inspList.addAll(inspectionSQLAdapter.getOfflineInspectionsList());
                        offlineInspectionRecyclerAdapter.notifyDataSetChanged();
                        // On failure the reply text itself becomes the toast, so the user sees
                        // whatever the sync helper returned.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            String networkMessage = BaseFunction.translateMessages(context, "SC000_msg_noInternet");
            if (networkMessage.isEmpty()) {
                networkMessage = getResources().getString(R.string.msg_noInternet);
            }
            Toast.makeText(context, networkMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same flow as uploadAll, but wraps the one inspection in a new list, so the
     * progress maximum is 1. On success only the row at position is removed, and onSuccess fires
     * only when the list is then empty; on failure the list stays as it was and the reply is
     * shown.
     */
    private void uploadInspectionDetails(int position, Inspection inspection) {
        boolean isConnected = BaseFunction.checkNetworkConnection(context);

        if (isConnected) {

            String uploadingMessage = BaseFunction.translateMessages(context, "SC005_lbl_UploadingInspection");
            if (uploadingMessage.isEmpty()) {
                uploadingMessage = getResources().getString(R.string.SC005_lbl_UploadingInspection);
            }
            ProgressDialog uploadProgressDialog = new ProgressDialog(getActivity());
            uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            uploadProgressDialog.setMessage(uploadingMessage);
            uploadProgressDialog.setCancelable(false);
            List<Inspection> offlineSelections = new ArrayList<>();
            offlineSelections.add(inspection);
            uploadProgressDialog.setMax(offlineSelections.size());
            uploadProgressDialog.show();

            inspectionSyncHelper.UploadSelectedInspection(0, offlineSelections, "", context, uploadProgressDialog, new CommonCompletionListener() {
                @Override
                public void onComplete(String message) {
                    if (uploadProgressDialog.isShowing()) {
                        uploadProgressDialog.dismiss();
                    }
                    if (message != null && !message.isEmpty() && (message.equalsIgnoreCase("ok") || message.equalsIgnoreCase("success"))) {
                        //update the inspection records from list and recyclerview
                        inspList.remove(position);
                        offlineInspectionRecyclerAdapter.notifyItemRemoved(position);
                        offlineInspectionRecyclerAdapter.notifyItemRangeChanged(position, inspList.size());

                        String successMessage = BaseFunction.translateMessages(context, "SC043_msg_InspectionUploadSuccess");
                        if (successMessage.isEmpty()) {
                            successMessage = context.getResources().getString(R.string.SC043_msg_InspectionUploadSuccess);
                        }
                        Toast.makeText(context, successMessage, Toast.LENGTH_SHORT).show();

                        checkListSize();
                        if (inspList.isEmpty() && communicator != null) {
                            communicator.onSuccess();
                        }

                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            String networkMessage = BaseFunction.translateMessages(context, "SC000_msg_noInternet");
            if (networkMessage.isEmpty()) {
                networkMessage = getResources().getString(R.string.msg_noInternet);
            }
            Toast.makeText(context, networkMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Events for the host: onSuccess after successful uploads or once deletes empty the list, and
     * onDismiss on any closing of the sheet.
     */
    public interface OfflineInspectionCommunicator {
        void onSuccess();

        void onDismiss();
    }

    /**
     * It may be set at any time; events raised before it is set are not delivered.
     */
    public void setCallBack(OfflineInspectionCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Keeps the caller's list by reference, so removals made here also change the caller's list.
     * It must be set before the view is created, or the sheet opens with the locally stored offline
     * inspections.
     */
    public void setDetails(List<Inspection> list) {
        this.inspList = list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
