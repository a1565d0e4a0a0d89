/*
 * Bottom sheet for cancelling an inspection: the user picks a category, then a type, which fills
 * an editable reason, and Save sends that reason through InspectionWebServices. All data comes
 * from setDetails, which must run before the view is built. Choosing a category fills the type
 * spinner with the corrective actions that share that category's parent id. Choosing a type copies
 * its description into the reason field. Each spinner starts with a blank entry that means nothing
 * is chosen. Results go back to the caller through the optional
 * CancelInspectionDialogCommunicator.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

public class CancelInspectionDialog extends BottomSheetDialogFragment {

    /**
     * Kept as fields so the anonymous listeners created in onViewCreated can refill the type
     * spinner and rewrite the reason text.
     */
    private Spinner typeSpinner;
    private EditText cancelReasonET;

    private InspectionWebServices inspectionWebServices;
    private CancelInspectionDialogCommunicator communicator;
    /**
     * Supplies the group list that fills the category spinner and the full corrective-action list
     * that is filtered for the type spinner.
     */
    private CancelInspection cancelInspection;
    /**
     * Only its project id and inspection id are used, both in the cancel request.
     */
    private Inspection inspection;

    public CancelInspectionDialog() {
    }

    /**
     * Passes no arguments, so nothing survives recreation; the caller must follow with setDetails.
     */
    public static CancelInspectionDialog newInstance() {
        CancelInspectionDialog cancelInspectionDialog = new CancelInspectionDialog();
        return cancelInspectionDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDetails is not kept when the system recreates the sheet (rotation, process death), so
        // a recreated sheet closes; the user opens it again from the list.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature only applies if it is requested before the window content is set, so
        // the request comes here, ahead of the inflated layout.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.cancel_inspection_dialog, container, false);
    }

    @Override
    public void onStart() {
        // Runs on each start, making the sheet full width with a height that wraps its content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A tap outside the sheet does not close it, so it closes through its buttons or a
        // successful save.
        getDialog().setCanceledOnTouchOutside(false);

        final Spinner categorySpinner = view.findViewById(R.id.categorySpinner);
        final TextView dialogHeadTV = view.findViewById(R.id.dialogHeadTV);
        final TextView categoryTV = view.findViewById(R.id.categoryTV);
        final TextView typeTV = view.findViewById(R.id.typeTV);
        final TextView reasonTV = view.findViewById(R.id.reasonTV);
        Button saveBtn = view.findViewById(R.id.saveBtn);
        Button cancelBtn = view.findViewById(R.id.cancelBtn);
        typeSpinner = view.findViewById(R.id.typeSpinner);
        cancelReasonET = view.findViewById(R.id.cancelReasonET);

        inspectionWebServices = new InspectionWebServices(getActivity());

        BaseFunction.translateTextView(getActivity(), dialogHeadTV, "SC005_lbl_CancelInspection");
        BaseFunction.translateTextView(getActivity(), categoryTV, "SC005_lbl_CancelCategory");
        BaseFunction.translateTextView(getActivity(), typeTV, "SC005_lbl_CancelType");
        BaseFunction.translateButton(getActivity(), saveBtn, "SC005_btn_Save");
        BaseFunction.translateButton(getActivity(), cancelBtn, "lbl_Close");

        // A missing translation comes back as an empty string, and the label then falls back to
        // the bundled string resource.
        String lblCancelReason = BaseFunction.translateMessages(getActivity(), "SC005_lbl_CancelReason");
        String lblReasons = BaseFunction.translateMessages(getActivity(), "lbl_Reasons");

        if (lblCancelReason.isEmpty() == true) {
            lblCancelReason = getResources().getString(R.string.lbl_CancelReason);
        }

        // Only index 0 to 1, the leading asterisk, is coloured red. For example, "* Reason" shows
        // a red "*" and a plain "Reason", marking the field as required.
        String text = "* " + lblCancelReason;
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        reasonTV.setText(spannable);

        // Without a translation the hint from the layout is left as it is.
        if (lblReasons != null && lblReasons.isEmpty() == false) {
            cancelReasonET.setHint(lblReasons);
        }

        final List<CorrectiveActions> correctiveActionsList;
        // cancelInspection is only set by setDetails, so setDetails must run before the view is
        // created or this line throws. The fields are not kept if the framework recreates the
        // fragment, which is why onCreate closes a recreated sheet.
        List<CorrectiveActions> groupList = cancelInspection.getCorrectiveActionsGroupList();
        correctiveActionsList = groupList;

        // When groups exist, spinner positions are offset by one from groupList. For groups A and
        // B the list is ["", A, B], and picking B (position 2) maps back to groupList index 1.
        List<String> descriptionList = new ArrayList<>();

        // Dummy dropdown value
        if (groupList.size() > 0)
            descriptionList.add("");

        for (int i = 0; i < groupList.size(); i++) {
            descriptionList.add(groupList.get(i).getDescription());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.edit_spinner_layout, descriptionList);
        adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        categorySpinner.setAdapter(adapter);

        // Final so the listeners can capture them. They are refilled in place on every category
        // choice, and the type listener reads subCorrectiveActionsList by the same offset
        // positions.
        final List<CorrectiveActions> subCorrectiveActionsList = new ArrayList<>();
        final List<String> subDescriptionList = new ArrayList<>();
        subDescriptionList.clear();

        // Position 0 (the blank entry) takes the else branch. This happens on the spinner's
        // initial selection as well.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Dummy dropdown value
                if (position >= 1) {
                    position = position - 1;

                    subCorrectiveActionsList.clear();
                    subDescriptionList.clear();

                    // Collects every corrective action whose parent id matches that of the chosen
                    // group. The type list therefore holds only that category's entries, in their
                    // original order.
                    for (int i = 0; i < cancelInspection.getCorrectiveActionsList().size(); i++) {
                        if (correctiveActionsList.get(position).getParentId() == cancelInspection.getCorrectiveActionsList().get(i).getParentId()) {
                            subCorrectiveActionsList.add(cancelInspection.getCorrectiveActionsList().get(i));
                        }
                    }

                    // Dummy dropdown value
                    if (subCorrectiveActionsList.size() > 0)
                        subDescriptionList.add("");

                    for (int i = 0; i < subCorrectiveActionsList.size(); i++) {
                        subDescriptionList.add(subCorrectiveActionsList.get(i).getDescription());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.edit_spinner_layout, subDescriptionList);
                    adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                    typeSpinner.setAdapter(adapter);
                } else {
                    // Picking the blank category leaves the type spinner with no entries and
                    // clears the reason.
                    subDescriptionList.clear();

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.edit_spinner_layout, subDescriptionList);
                    adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                    typeSpinner.setAdapter(adapter);

                    cancelReasonET.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Dummy dropdown value
                if (position >= 1) {
                    // The shift maps spinner position k to subCorrectiveActionsList index k-1. The
                    // chosen type's description becomes the reason text, which the user may still
                    // edit.
                    position = position - 1;

                    if (subCorrectiveActionsList.size() > 0) {
                        cancelReasonET.setText(subCorrectiveActionsList.get(position).getDescription());

                        // Restores the normal border, replacing any mandatory highlight left by a
                        // failed save.
                        cancelReasonET.setBackground(getResources().getDrawable(R.drawable.editinspection_spinner_background_border));
                    }
                } else {
                    cancelReasonET.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason only needs to be non-blank after trimming, and it may be typed by
                // hand without any spinner choice. The untrimmed text is what gets sent.
                if (cancelReasonET.getText().toString().trim().isEmpty() == false) {
                    // The progress message is passed to the web service, again falling back to the
                    // string resource when no translation exists.
                    String msgTxt = BaseFunction.translateMessages(getActivity(), "msg_CancellingInspection");
                    if (msgTxt.isEmpty())
                        msgTxt = getResources().getString(R.string.msg_CancellingInspection);

                    // User, enterprise, vertical and language ids are read from MainActivity
                    // static fields, so those must already be set when Save is pressed.
                    inspectionWebServices.cancelInspection(MainActivity.ACTIVE_USER_ID, MainActivity.ENTERPRISE_ID, MainActivity.VERTICAL_ID, MainActivity.LANGUAGE_ID, inspection.getProjectId(), cancelReasonET.getText().toString(), msgTxt, inspection.getInspectionID(), new InspectionWebServices.CancelInspectionCommunicator() {
                        @Override
                        public void onGetInspectionDeatis(CancelInspection cancelInspection) {

                        }

                        @Override
                        public void onApprovedRejectedInspection(boolean approvedRejectedInspection) {

                        }

                        @Override
                        public void onCancelInspectionSuccess(boolean success, long cancelReasonID) {
                            // The sheet closes whatever the success flag is. The flag is then
                            // forwarded, and cancelReasonID is dropped.
                            dismiss();

                            if (communicator != null) {
                                communicator.onCancelInspectionSuccess(success);
                            }
                        }
                    });
                } else {
                    if (cancelReasonET.getText().toString().trim().isEmpty())
                        cancelReasonET.setBackground(getResources().getDrawable(R.drawable.edittext_mandatory_highlight));

                    // Beside the red mandatory border, a long toast explains the rule. The focus
                    // listener later swaps that border out.
                    String msgTxt = BaseFunction.translateMessages(getActivity(), "msg_CancelReasonMandatory");
                    if (msgTxt.isEmpty())
                        msgTxt = getResources().getString(R.string.msg_CancelReasonMandatory);

                    Toast.makeText(getActivity(), msgTxt, Toast.LENGTH_LONG).show();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this path calls onDismiss; a completed save reports through
                // onCancelInspectionSuccess instead.
                dismiss();

                if (communicator != null) {
                    communicator.onDismiss();
                }
            }
        });

        cancelReasonET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus also clears the mandatory highlight, because it sets the normal
                // border.
                if (hasFocus) {
                    cancelReasonET.setBackground(getResources().getDrawable(R.drawable.edittext_bottom_highlight));
                } else {
                    cancelReasonET.setBackground(getResources().getDrawable(R.drawable.editinspection_spinner_background_border));
                }
            }
        });
    }

    /**
     * Stores references without null checks. cancelInspection and inspection must be non-null
     * before the view is built and Save is pressed, while a null communicator is tolerated by both
     * buttons.
     */
    public void setDetails(CancelInspection cancelInspection, Inspection inspection, CancelInspectionDialogCommunicator communicator) {
        this.cancelInspection = cancelInspection;
        this.inspection = inspection;
        this.communicator = communicator;
    }

    /**
     * onDismiss is called for Close, and onCancelInspectionSuccess after the web service answers a
     * save.
     */
    public interface CancelInspectionDialogCommunicator {
        public void onDismiss();

        public void onCancelInspectionSuccess(boolean success);
    }
}
