/*
 * Shows a single input bar as a dialog pinned to given screen coordinates, edits one answer as
 * text, a whole number or a decimal, and returns the text through DialogBarInterface. attachTo
 * must run before the dialog is shown, since the view setup reads the position, hint, current
 * answer and input flags it stores. The keyboard's Done action and a normal cancel both go through
 * onCancel, which decides whether to report the text and then dismisses. DecimalFilter is a
 * standalone filter that limits how many digits may follow a dot.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;

import java.text.DecimalFormatSymbols;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialog fragment that holds one answer field and reports its final text to a listener.
 */
public class DialogBar extends DialogFragment {

    /**
     * Window x and y offsets from the top-left corner, because onCreateView sets top-left gravity.
     */
    private int[] pos;
    private String type, hint, answer;
    private boolean isNumber, isDecimal;
    private DialogBarInterface listener;
    private EditText answerET;
    public StringConstants stringConstants;

    /**
     * Stores the settings read later in onViewCreated and onCreateView; levelCount is accepted but
     * not stored.
     */
    public void attachTo(int[] pos, int levelCount, String hint, String answer, boolean isNumber, boolean isDecimal, String type, DialogBarInterface i) {
        listener = i;
        this.pos = pos;
        this.hint = hint;
        this.answer = answer;
        this.isNumber = isNumber;
        this.type = type;
        this.isDecimal = isDecimal;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Use `dialog` instance to handle cancel events
        super.onCancel(dialog);

        // Reports the text whenever the starting answer was not empty, so clearing an existing
        // answer still sends an empty string; if it started null or empty, the text is reported
        // only when CompleteScreenHelper.isTextBlank says the field is not blank.
        if (listener != null) {
            if (this.answer != null) {
                if (this.answer.isEmpty()) {
                    if (!CompleteScreenHelper.isTextBlank(answerET)) {
                        listener.onDialogDismissed(answerET.getText().toString());
                    }
                } else {
                    listener.onDialogDismissed(answerET.getText().toString());
                }
            } else {
                if (!CompleteScreenHelper.isTextBlank(answerET)) {
                    listener.onDialogDismissed(answerET.getText().toString());
                }
            }
        }
        // Dismissed directly so the Done action also closes the dialog.
        dialog.dismiss();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The default handling removes the fragment from its manager
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set in onCreate, before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        // The position applies only when at least two coordinates were given; otherwise the window
        // stays at the top-left corner.
        if (pos != null && pos.length > 1) {
            params.x = pos[0];
            params.y = pos[1];
        }

        window.setAttributes(params);
        // Resizes the window when the keyboard opens so the field stays visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dialog_bar, container, false);
    }

    @Override
    public void onStart() {
        // Stretches the dialog to full width and wraps its height.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        super.onStart();

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stringConstants = new StringConstants();

        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Asks for the keyboard at once so the user can start typing.
        inputMethodManager.showSoftInput(view, 0);

        TextInputLayout textInputLayout = view.findViewById(R.id.answerTIL);
        answerET = view.findViewById(R.id.answerET);
        textInputLayout.setHint(hint);
        // Leaves the field empty when there is no current answer, so the hint shows.
        if (answer != null && !answer.isEmpty()) {
            answerET.setText(answer);
        }

        // Whole or decimal number: only the digits and the locale's decimal separator can be
        // typed, for example ',' in a locale that uses a comma.
        if (isNumber && isDecimal) {
            answerET.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
            answerET.setKeyListener(DigitsKeyListener.getInstance("0123456789" + decimalSeparator));
            answerET.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String string = String.valueOf(start);
                    char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            answerET.setImeOptions(EditorInfo.IME_ACTION_DONE);
            InputFilter[] FilterArray = new InputFilter[1];
            // Input is capped at 10 characters.
            FilterArray[0] = new InputFilter.LengthFilter(10);
            answerET.setFilters(FilterArray);
        } else if (isNumber) {
            answerET.setInputType(InputType.TYPE_CLASS_NUMBER);
            answerET.setImeOptions(EditorInfo.IME_ACTION_DONE);

            if (!type.trim().equals("DE"))
                answerET.setFilters(new InputFilter[]{filter});

            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(10);
            answerET.setFilters(FilterArray);
        } else if (isDecimal) {
            answerET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            answerET.setImeOptions(EditorInfo.IME_ACTION_DONE);
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(10);
            answerET.setFilters(FilterArray);
        } else {
            answerET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }

        answerET.setFocusable(true);
        // Focus goes to the field so that typing goes straight into it.
        answerET.requestFocus();


        answerET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard and runs the same reporting path as a cancel, which also
                // closes the dialog.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    onCancel(getDialog());

                    return true;
                }
                // Returning false for other actions leaves them to the default handling.
                return false;
            }
        });
    }

    /**
     * Rejects an insertion that is exactly a dot, by replacing it with nothing.
     */
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && ".".contains("" + source)) {
                return "";
            }
            return null;
        }
    };

    /**
     * Accepts an edit only if the resulting text is digits, optionally followed by a dot and up to
     * digitsAfterZero minus 1 more digits, or is empty or a lone dot.
     */
    public static class DecimalFilter implements InputFilter {

        private Pattern mPattern;

        public DecimalFilter(int digitsAfterZero) {
            // For example, digitsAfterZero 3 allows at most two digits after the dot: "12.34"
            // matches but "12.345" does not.
            mPattern = Pattern.compile("[0-9]+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The check runs against the text as it would be once this edit is applied.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            Matcher matcher = mPattern.matcher(result);
            // Returning "" drops the typed text, while null keeps the edit as it is.
            if (!matcher.matches())
                return "";
            return null;
        }


    }

    /**
     * Gets the text that was entered when the dialog closes by cancel or Done.
     */
    public interface DialogBarInterface {
        void onDialogDismissed(String answerValue);
    }
}
