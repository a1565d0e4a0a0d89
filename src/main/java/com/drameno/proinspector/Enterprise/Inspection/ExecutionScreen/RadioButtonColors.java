/*
 * Both methods resolve a colour resource through ContextCompat. One applies it to the label text;
 * the other wraps it in a single-colour ColorStateList and sets it as the button tint, so the tint
 * is the same in every state.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

/**
 * Colours an answer radio button: its text and its button tint.
 */
public class RadioButtonColors {

    public static void applyTextColor(Context context, int colorRes, RadioButton radioButton) {
        radioButton.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void applyButtonTint(Context context, int colorRes, RadioButton radioButton) {
        radioButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    }
}
