/*
 * Reacts to the release of a slider answer. It reads the answer row already stored for this answer
 * and key, works out a slider position to restore if the user backs out, and turns the new
 * progress into a scale value rounded to two decimals. A progress above zero saves that value
 * through the activity's setAnswer. A progress of zero with a stored answer opens a Yes/No dialog
 * whose handlers delete the answer or put the slider back.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.ChecklistConfiguration.Answer;
import com.drameno.proinspector.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class AnswerSliderProgressListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final DynamicCheckistExecutionActivity activity;
    public final Answer answer;
    public final String answerKey;
    public final int index;
    public final long localId;
    public final LinearLayout container;
    public final TextView valueView;

    public AnswerSliderProgressListener(DynamicCheckistExecutionActivity activity, Answer answer, String answerKey, int index, long localId, LinearLayout container, TextView valueView) {
        this.activity = activity;
        this.answer = answer;
        this.answerKey = answerKey;
        this.index = index;
        this.localId = localId;
        this.container = container;
        this.valueView = valueView;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        // progress handed on with the answer and restored if a deletion is cancelled
        int clockOldPos;
        ExecutionDetails details = this.activity.sqlAdapter.getChecklistExecutionDetailsByAnswerID(this.answer.getAnswerId(), this.answerKey);
        if (details != null) {
            clockOldPos = this.index;
            if (this.answer.getMaxValue() != details.getScaleValue()) {
                // Number of interval steps between the maximum and the stored value, truncated by
                // the cast; e.g. max 10, stored 6 and interval 2 give 2, so index 5 becomes 3
                // while index 1 becomes 2 - 1 = 1. When the stored value equals the maximum, the
                // index is used unchanged.
                int valDiff = (int) ((this.answer.getMaxValue() - details.getScaleValue()) / this.answer.getInterval());
                if (clockOldPos > valDiff) {
                    clockOldPos -= valDiff;
                } else {
                    clockOldPos = valDiff - clockOldPos;
                }
            }
        } else {
            clockOldPos = 0;
        }
        // Locale.ROOT fixes the decimal separator as a dot, so Double.parseDouble can read the
        // formatted text whatever the device locale; e.g. 3.14159 formats as "3.14" and parses
        // back to 3.14.
        NumberFormat nf = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double newScaleValue = DynamicCheckistExecutionActivity.calculateScaleValue(this.activity, this.answer.getMinValue(), this.answer.getMaxValue(), this.index, this.answer.getInterval(), seekBar.getProgress());
        double scaleVal = Double.parseDouble(nf.format(newScaleValue));
        if (seekBar.getProgress() > 0) {
            // Only an exact match of the rounded value with the answer's minimum passes true as
            // setAnswer's seventh argument; any other value passes false.
            if (this.answer.getMinValue() == scaleVal) {
                int checklistID = Integer.parseInt(String.valueOf(this.localId));
                int answerID = this.answer.getAnswerId();
                this.activity.setAnswer(seekBar, checklistID, answerID, false, "NS", scaleVal, true, clockOldPos);
                return;
            }
            int checklistID = Integer.parseInt(String.valueOf(this.localId));
            int answerID = this.answer.getAnswerId();
            this.activity.setAnswer(seekBar, checklistID, answerID, false, "NS", scaleVal, false, clockOldPos);
            return;
        }
        final DynamicCheckistExecutionActivity activity = this.activity;
        // A progress of zero with no stored answer leaves the method without a dialog and without
        // saving anything.
        if (details != null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            // Not cancelable, so the dialog closes only through Yes or No and one of the two
            // handlers runs.
            dialog.setCancelable(false);
            String alertDeleteText = BaseFunction.translateMessages(this.activity.context, "msg_AreyousuretoDeleteAnswer");
            // An empty translation falls back to the bundled string resource; both button labels
            // are handled the same way.
            if (alertDeleteText.equals("")) {
                alertDeleteText = this.activity.getResources().getString(R.string.msg_AreyousuretoDeleteAnswer);
            }
            String yes = BaseFunction.translateMessages(this.activity.context, "SC000_btn_Yes");
            if (yes.equals("")) {
                yes = this.activity.getResources().getString(R.string.SC000_btn_Yes);
            }
            String no = BaseFunction.translateMessages(this.activity.context, "SC000_btn_No");
            if (no.equals("")) {
                no = this.activity.getResources().getString(R.string.SC000_btn_No);
            }
            // Yes deletes the answer under this key; No restores the slider to the computed
            // position and shows the stored scale value.
            dialog.setMessage(alertDeleteText).setPositiveButton(yes, new DeleteAnswerPositiveListener(this, this.answerKey, seekBar)).setNegativeButton(no, new ResetSliderNegativeListener(this, seekBar, clockOldPos, details));
            dialog.show();
        }
    }
}
