/*
 * Shows a title-less, full-width dialog with one comment field and a submit button, and hands the
 * typed text to a CommentsDialogListener. The caller builds it with newInstance and then calls
 * setListener to give the listener and whether a comment is required. On submit, a required
 * comment that is blank keeps the dialog open and shows a translated toast. Otherwise the
 * listener, if one is set, receives the text and the dialog closes. The header, hint and button
 * text are translated through BaseFunction by string key, and the input's background changes with
 * focus.
 */
package com.drameno.proinspector.ReviewAll;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

public class CommentsDialogFragment extends DialogFragment {

    /**
     * Assigned in onViewCreated; the click and focus listeners read it later, so it is non-null
     * whenever they run.
     */
    private EditText commentsET;
    private CommentsDialogListener listener;
    /**
     * Defaults to false, so without a setListener call any text, including an empty one, is
     * accepted on submit.
     */
    private boolean commentMandatory;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so no state is
     * taken here.
     */
    public CommentsDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    /**
     * No arguments bundle is attached; the listener and the mandatory flag arrive only through
     * setListener.
     */
    public static CommentsDialogFragment newInstance(){
        CommentsDialogFragment frag = new CommentsDialogFragment();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments_dialog, container, false);
        // Requesting the no-title feature here, before the dialog's content is attached, removes
        // the dialog's title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onStart() {
        // Widens the dialog window to the full width and fits its height to the content; this is
        // done here because the dialog's window exists by onStart.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        commentsET = view.findViewById(R.id.commentsET);
        Button submitBT = view.findViewById(R.id.submitBT);

        BaseFunction.translateButton(getContext(),submitBT,"btn_Submit");
        BaseFunction.translateEditTextHint(getContext(),commentsET,"lbl_Comments");
        BaseFunction.translateTextView(getContext(),(TextView) view.findViewById(R.id.headerTV),"lbl_Comments");

        submitBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blank check trims, so "   " counts as empty, but the listener receives the
                // raw, untrimmed text.
                if (commentMandatory && commentsET.getText().toString().trim().isEmpty()) {
                    String message = BaseFunction.translateMessages(getContext(),"msg_CommentsNotEmpty");
                    // An empty translation falls back to the bundled string resource, so the toast
                    // always has text to show.
                    if(message.isEmpty())
                        message = getString(R.string.msg_CommentsNotEmpty);
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }else {
                    // With no listener set, the text is dropped but the dialog still closes.
                    if (listener != null)
                        listener.onSubmit(commentsET.getText().toString());
                    getDialog().dismiss();
                }
            }
        });

        commentsET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Swaps between the highlighted and the plain background each time focus moves in
                // or out.
                if (hasFocus) {
                    commentsET.setBackground(getResources().getDrawable(R.drawable.edittext_bottom_highlight));
                }else{
                    commentsET.setBackground(getResources().getDrawable(R.drawable.edittext_bg));

                }
            }
        });
    }

    /**
     * Both values are read at click time, so a call made after the dialog is shown still takes
     * effect on the next submit.
     */
    public void setListener(boolean commentMandatory, CommentsDialogListener listener) {
        this.listener = listener;
        this.commentMandatory = commentMandatory;
    }

    public interface CommentsDialogListener {
        void onSubmit(String comments);


    }

}
