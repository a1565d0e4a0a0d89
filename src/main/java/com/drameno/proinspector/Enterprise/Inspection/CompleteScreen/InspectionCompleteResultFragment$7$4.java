/*
 * Watches the VAT rate field: clears its mandatory highlight once it has text, and keeps typing to
 * at most one decimal separator. Only the exact default locales pt_PT, using a comma, and en_US,
 * using a dot, are handled; other locales leave the key listener untouched.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;

import java.util.Locale;

class InspectionCompleteResultFragment$7$4 implements TextWatcher {
    public final InspectionCompleteResultFragment$7 this$1;

    public InspectionCompleteResultFragment$7$4(InspectionCompleteResultFragment$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // The highlight is only cleared here; emptying the field again does not restore it.
        if (!InspectionCompleteResultFragment.getIcbVatET(this.this$1.this$0).getText().toString().isEmpty()) {
            this.this$1.this$0.setEdittextMandatoryColor(InspectionCompleteResultFragment.getIcbVatET(this.this$1.this$0), false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String ipString = editable.toString();
        int cnt = 0;
        // Counts separators of the locale, so "23.5" under en_US gives 1.
        if (Locale.getDefault().toString().equalsIgnoreCase("pt_PT")) {
            for (int i = 0; i < ipString.length(); i++) {
                if (ipString.charAt(i) == ',') {
                    cnt++;
                }
            }
        } else if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {
            for (int i2 = 0; i2 < ipString.length(); i2++) {
                if (ipString.charAt(i2) == '.') {
                    cnt++;
                }
            }
        }
        // After one separator the listener accepts digits only, which blocks a second one;
        // removing the separator brings the separator key back.
        if (Locale.getDefault().toString().equalsIgnoreCase("pt_PT")) {
            if (cnt >= 1) {
                InspectionCompleteResultFragment.getIcbVatET(this.this$1.this$0).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            } else {
                InspectionCompleteResultFragment.getIcbVatET(this.this$1.this$0).setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
            }
        } else if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {
            if (cnt >= 1) {
                InspectionCompleteResultFragment.getIcbVatET(this.this$1.this$0).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            } else {
                InspectionCompleteResultFragment.getIcbVatET(this.this$1.this$0).setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            }
        }
    }
}
