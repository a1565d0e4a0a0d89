/*
 * Handles a dialog button that clears a slider answer: it resets the slider to zero, deletes the
 * answer under a key built from the execution id and answer id, then moves focus to the root
 * layout and hides the soft keyboard.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class ClearSliderClickListener implements DialogInterface.OnClickListener {
    public final DynamicCheckistExecutionActivity activity;
    public final View view;
    public final int answerId;
    public final String[] parts;
    public final int value;

    /**
     * The constructor takes the answer id before the value, while deleteAnswer receives the value
     * first.
     */
    public ClearSliderClickListener(int answerId, int value, View view, DynamicCheckistExecutionActivity activity, String[] parts) {
        this.activity = activity;
        this.view = view;
        this.answerId = answerId;
        this.parts = parts;
        this.value = value;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        DiscreteSeekBar seekBar = (DiscreteSeekBar) this.view;
        seekBar.setProgress(0);
        // Starting from a string literal makes + join the ids as text; e.g. execution 12 and
        // answer 34 give "1234", and a second tag part "2" gives "1234_2".
        String str = ""+activity.executionId + this.answerId;
        if (this.parts.length > 1) {
            str = ""+activity.executionId + this.answerId + "_" + this.parts[1];
        }
        DynamicCheckistExecutionActivity.deleteAnswer(this.value, this.answerId, this.view, this.activity, str);
        // Making the root layout focusable lets it take focus from any text field before the
        // keyboard is hidden.
        this.activity.rootLayout.setFocusable(true);
        this.activity.rootLayout.setFocusableInTouchMode(true);
        this.activity.rootLayout.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
    }
}
