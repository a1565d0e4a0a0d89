/*
 * The sheet shows a description and lets the user open a signature pad. newInstance stores the
 * context statically, and setSignatureDetails and setCallBack must be called before the view is
 * created, since onCreateView reads details and both click handlers call the communicator. Sign
 * opens a SignatureDialog as a child fragment; its saveSignature closes the sheet and reports the
 * signature's code, and Go Back closes it and calls onGoBack.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drameno.proinspector.AdditionalSignatureDetails;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Sheet for one additional signature of an inspection: shows what is to be signed and opens the
 * signature pad. Finish reports the signature's code, Go Back leaves without signing.
 */
public class SignatureBottomFragment extends BottomSheetDialogFragment {

    /**
     * Static, so every newInstance call overwrites it and all sheets use the context passed last.
     */
    private static Context context;
    private AdditionalSignatureDetails details;
    /**
     * These two ids are not used by the sheet itself; they are forwarded unchanged to the
     * SignatureDialog.
     */
    private int executionId;
    private long activityExecutionId;
    private boolean viewMode;
    private BottomFragmentCommunicator communicator;

    public static SignatureBottomFragment newInstance(Context ctx) {
        context = ctx;
        return new SignatureBottomFragment();
    }

    /**
     * Nothing here is saved in the instance state, which is why onCreate closes a recreated sheet.
     */
    public void setSignatureDetails(AdditionalSignatureDetails details, int executionId, long activityExecutionId, boolean viewMode) {
        this.details = details;
        this.executionId = executionId;
        this.activityExecutionId = activityExecutionId;
        this.viewMode = viewMode;
    }

    public void setCallBack(BottomFragmentCommunicator communicator) {
        this.communicator = communicator;
    }

    public interface BottomFragmentCommunicator {
        void onFinish(String code);

        void onGoBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSignatureDetails and setCallBack are not kept when the system recreates the sheet
        // (rotation, process death), so a recreated sheet closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signature_bottom_fragment, container, false);
        TextView descriptionTV = view.findViewById(R.id.signatureDescriptionTV);
        Button signButton = view.findViewById(R.id.btnFinish);
        Button goBackButton = view.findViewById(R.id.btnGoBack);
        // details must already be set here, since its description is read as soon as the view is
        // built.
        descriptionTV.setText(details.getDescription());
        BaseFunction.translateButton(context, goBackButton, "btn_GoBack");
        // In view mode nothing can be signed.
        signButton.setEnabled(!viewMode);
        signButton.setOnClickListener(v -> {
            SignatureDialog dialog = new SignatureDialog();
            // The user id is read as text from private preferences; a missing entry gives "0", so
            // 0, and non-numeric text would throw NumberFormatException inside the click.
            long userId = Long.parseLong(context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE).getString(context.getString(R.string.userID), "0"));
            dialog.setDetails(userId, activityExecutionId, true, null, false, true, executionId, details.getID(), false);
            dialog.setCallBack(new SignatureDialog.SignatureCommunicator() {
                @Override
                public void saveSignature(String signature) {
                    // The sheet is dismissed before reporting, and what is reported is
                    // details.getCode(), not the signature string the dialog passed.
                    dismiss();
                    communicator.onFinish(details.getCode());
                }

                // Only saveSignature matters here; completion and delete from the dialog are
                // ignored.
                @Override
                public void completeInspection(boolean isCompleted, String signature) {
                }

                @Override
                public void onDelete() {
                }
            });
            // Shown with the child fragment manager, so the dialog belongs to this sheet.
            dialog.show(getChildFragmentManager(), "SignatureDialog");
        });
        goBackButton.setOnClickListener(v -> {
            // Same order as Finish: close first, then notify.
            dismiss();
            communicator.onGoBack();
        });
        return view;
    }
}
