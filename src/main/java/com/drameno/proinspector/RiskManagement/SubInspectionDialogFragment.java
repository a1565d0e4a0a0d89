/*
 * Shows a title-less dialog for entering or editing a sub-inspection description and reports the
 * result to a SubInspectionDialogCommunicator. Before the dialog is shown, the caller passes the
 * list, the position and the edit flag through setChkId, and the communicator through setCallBack.
 * In edit mode the field is prefilled from that item's label1. Saving a non-blank description
 * sends the trimmed text with the position and closes the dialog. Closing with the icon or
 * cancelling sends null with the same position instead.
 */
package com.drameno.proinspector.RiskManagement;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

public class SubInspectionDialogFragment extends DialogFragment {
    private SubInspectionDialogCommunicator communicator;
    /**
     * Starts as an empty list so the field is never null; edit mode still needs setChkId to pass a
     * list that holds subInsPos.
     */
    private List<SubInspection> subInspectionList=new ArrayList<>();
    /**
     * Passed back unchanged with every callback, so the receiver can tell which row the result
     * belongs to.
     */
    public int subInsPos;
    private boolean isEdit;

    public SubInspectionDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not cancel it, but the back key still does and reaches
        // onCancel.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.sub_inspection_dialog_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are found through the dialog because its content is attached by the time
        // onActivityCreated runs.
        Button saveBT = getDialog().findViewById(R.id.subInspectionFrag_SaveBT);
        ImageView closeIV = getDialog().findViewById(R.id.subInspectionFrag_CloseIV);
        EditText subInspectionET = getDialog().findViewById(R.id.subInspectionFrag_DescriptionET);
        TextView headerTV = getDialog().findViewById(R.id.titleTV);
        TextView descriptionTV = getDialog().findViewById(R.id.descriptionTV);

        BaseFunction.translateTextView(getActivity(),headerTV,"SC020_lbl_CreateSubInspection");
        BaseFunction.translateTextView(getActivity(),descriptionTV,"SC020_lbl_description");
        BaseFunction.translateButton(getActivity(),saveBT,"SC020_btn_SaveSubInspection");

        // Prefilling needs subInsPos to be a valid index into the list, or get throws
        // IndexOutOfBoundsException.
        if(isEdit){
            subInspectionET.setText(subInspectionList.get(subInsPos).getLabel1());
        }

        saveBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CompleteScreenHelper.isTextBlank(subInspectionET)) {
                    String message = BaseFunction.translateMessages(getActivity(),"SC021_msg_DescriptionMandatory");
                    // An empty translation falls back to the bundled string resource, so the toast
                    // always has text.
                    if(message.isEmpty())
                        message = getActivity().getString(R.string.SC020_msg_DescriptionMandatory);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }else if (communicator != null) {
                    communicator.onSaveSubInspection(subInspectionET.getText().toString().trim(),subInsPos);
                    getDialog().dismiss();

                }
            }
        });

        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss lets the close go through even after the host's state
                // has been saved. Dismissing does not trigger onCancel, so the null callback is
                // sent once, here.
                dismissAllowingStateLoss();
                if (communicator != null) {
                    communicator.onSaveSubInspection(null,subInsPos);
                }
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if(communicator != null){
            communicator.onSaveSubInspection(null,subInsPos);
        }
    }

    public void setCallBack(SubInspectionDialogCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Must be called before the view is created, because onActivityCreated reads isEdit and the
     * list only once.
     */
    public void setChkId(List<SubInspection> subInspectionList, int subInsPos, boolean isEdit) {
        this.subInspectionList = subInspectionList;
        this.subInsPos = subInsPos;
        this.isEdit = isEdit;

    }

    public interface SubInspectionDialogCommunicator {
        void onSaveSubInspection(String value, int position);

    }

    @Override
    public void onStart() {
        // Widens the dialog to the full width with height fitted to content; done in onStart once
        // the dialog's window exists.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();


    }
}
