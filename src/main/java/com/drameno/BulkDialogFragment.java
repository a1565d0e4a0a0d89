/*
 * Shows a dialog listing the tasks picked for a bulk update, with a comment box and accept, reject
 * and close controls, and reports the outcome through BulkDialogListener. The caller must call
 * setListener before the view is created, because onViewCreated reads the context, task list,
 * disAgree flag, comment rule and listener stored there. onCreateView configures the window,
 * onStart sizes it, and onViewCreated translates labels, fills the list and wires the handlers.
 * Close reports source "Popup_close" with empty text, while accept and reject report action "CL"
 * or "RE" with the typed comment.
 */
package com.drameno;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CustomAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Task.MyTask;

import java.util.ArrayList;
import java.util.List;

public class BulkDialogFragment extends DialogFragment {

    private Context context;
    private ImageView closeIV;
    private EditText commentsET;
    private TextView headerTV;
    private TextView headerTopTV;
    private ListView selectedListLV;
    private TextView commentsTV;
    /**
     * When true, accept and reject refuse a blank or whitespace-only comment and show commentsMsg
     * instead of submitting.
     */
    private boolean commentMandatory;
    /**
     * The close icon dismisses through this stored reference rather than getDialog, so it has to
     * be supplied by setListener first.
     */
    private BulkDialogFragment dialogFragment;
    private BulkDialogListener listener;
    private List<MyTask> uploadInspectionslist;
    /**
     * When true the accept button is hidden, leaving only reject and close.
     */
    private boolean disAgree;
    private String commentsMsg;

    public BulkDialogFragment() {
        // Required empty public constructor
    }

    /**
     * No arguments bundle is used; every input arrives later through setListener and lives only in
     * fields.
     */
    public static BulkDialogFragment newInstance() {
        BulkDialogFragment fragment = new BulkDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bulk_dialog, container, false);
        // Tapping outside the dialog does not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
        // Window features must be requested before content is set, so the title bar is removed
        // here, before the returned view is attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        // Full screen width with height following the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeIV = (ImageView) view.findViewById(R.id.ivClose);
        commentsET = (EditText) view.findViewById(R.id.commentsET);
        headerTV = (TextView) view.findViewById(R.id.headerTV);
        headerTopTV = (TextView) view.findViewById(R.id.headerTopTV);
        selectedListLV = (ListView) view.findViewById(R.id.selectedListLV);
        commentsTV = (TextView) view.findViewById(R.id.commentsTV);
        Button acceptbutton=view.findViewById(R.id.acceptBT);
        Button rejectButton=view.findViewById(R.id.rejectBT);

        //LanguageCode
        BaseFunction.translateTextView(getActivity(), headerTV, "SC027_lbl_headBulkUpdate");
        BaseFunction.translateEditTextHint(getActivity(), commentsET, "SC027_lbl_comments");
        BaseFunction.translateButton(getActivity(), acceptbutton, "SC027_lbl_Accept");
        BaseFunction.translateButton(getActivity(), rejectButton, "SC027_lbl_Reject");

        // Each label falls back to a bundled string resource when the translation lookup returns
        // an empty string.
        String comments = BaseFunction.translateMessages(context, "SC027_lbl_comments");
        if (comments.isEmpty()) {
            comments = getResources().getString(R.string.SC027_lbl_comments);
        }

        String selectedInspections = BaseFunction.translateMessages(context, "SC027_lbl_selectedInspection");
        if (selectedInspections.isEmpty()) {
            selectedInspections = getResources().getString(R.string.SC004_lbl_Selected_inspections);
        }


        headerTopTV.setText(selectedInspections);
        commentsTV.setText(comments);

        // Computed once here and shared by the accept and reject handlers.
        commentsMsg = BaseFunction.translateMessages(context, "SC027_msg_forceComments");
        if (commentsMsg.isEmpty()) {
            commentsMsg=  getResources().getString(R.string.SC008_msg_CommentsMandatory);
        }

        // The cast succeeds only if setListener received an ArrayList or null; any other List type
        // throws ClassCastException here.
        CustomAdapter AllInsLogAdapter=new CustomAdapter(context, (ArrayList<MyTask>)
                uploadInspectionslist);
        selectedListLV.setAdapter(AllInsLogAdapter);

        if (disAgree){
            acceptbutton.setVisibility(View.GONE);
        }else {
            acceptbutton.setVisibility(View.VISIBLE);
        }

        closeIV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismisses first, then calls the listener with no null check, so a listener is
                // expected to be set.
                dialogFragment.dismiss();
                listener.onSubmit("", "", "Popup_close");
            }
        });

        acceptbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with commentMandatory true and text "  ", trim leaves an empty string,
                // so the toast shows and the dialog stays open; non-blank text is sent untrimmed
                // with action "CL".
                if (commentMandatory && commentsET.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(),commentsMsg,Toast.LENGTH_LONG).show();
                } else {
                    if (listener != null) {
                        listener.onSubmit(commentsET.getText().toString(),"CL","");
                    }
                    // Dismisses whether or not a listener is attached.
                    getDialog().dismiss();
                }
            }
        });
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check as accept, but a valid comment is submitted with action "RE".
                if (commentMandatory && commentsET.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getActivity(),commentsMsg,Toast.LENGTH_LONG).show();
                } else {
                    if (listener != null) {
                        listener.onSubmit(commentsET.getText().toString(),"RE", "");
                    }
                    getDialog().dismiss();
                }
            }
        });
        commentsET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Swaps the background to show focus, restoring the plain one when focus
                    // leaves.
                    commentsET.setBackground(getResources().getDrawable(R.drawable.edittext_bottom_highlight));
                }
                if (!hasFocus) {
                    commentsET.setBackground(getResources().getDrawable(R.drawable.edittext_bg));
                }
            }
        });

    }

    /**
     * Stores every input the view reads; none of it is written to a Bundle.
     */
    public void setListener(Context context, boolean disAgree, List<MyTask> uploadInspectionslist, boolean commentMandatory, BulkDialogFragment dialogFragment, BulkDialogListener listener) {
        this.listener = listener;
        this.commentMandatory = commentMandatory;
        this.uploadInspectionslist = uploadInspectionslist;
        this.context = context;
        this.disAgree = disAgree;
        this.dialogFragment = dialogFragment;
    }

    // Passes the entered comment and the chosen action back to the caller
    public interface BulkDialogListener {
        /**
         * action is "CL", "RE" or empty, and source is non-empty only for the close icon.
         */
        void onSubmit(String input,String action, String source);
    }
}
