/*
 * Builds a styled error message: the text is prefixed with "Error: ", the whole string is red and
 * the prefix is bold.
 */
package com.drameno.proinspector.JavaScriptExecuter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class JSUtils {
    public static SpannableString getErrorSpan(String errorMsg) {
        String errorSuff = "Error: ";
        String errorTxt = errorSuff + errorMsg;
        SpannableString ss = new SpannableString(errorTxt);

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);

        // Bold "Error:" without the trailing space
        ss.setSpan(boldSpan, 0, errorSuff.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For errorMsg "x" the text is "Error: x" with length 8, so red covers 0 to 8 while bold
        // covers 0 to 6.
        ss.setSpan(colorSpan, 0, errorTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

}
