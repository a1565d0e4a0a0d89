/*
 * Watches the including-VAT total field: clears its mandatory highlight once it has text, and lets
 * at most one decimal separator be typed. Only the exact default locales pt_PT, with a comma, and
 * en_US, with a dot, are handled; in every other locale the key listener stays as it was.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;

import java.util.Locale;

class InspectionCompleteResultFragment$7$6 implements TextWatcher {
    public final InspectionCompleteResultFragment$7 this$1;

    public InspectionCompleteResultFragment$7$6(InspectionCompleteResultFragment$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Clearing only: an empty field keeps whatever highlight it already has.
        if (!InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).getText().toString().isEmpty()) {
            this.this$1.this$0.setEdittextMandatoryColor(InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0), false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String ipString = editable.toString();
        int cnt = 0;
        // "123,45" under pt_PT counts 1, as only commas are counted in that locale.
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
        // With a separator already present only digits are accepted, blocking a second one;
        // deleting it re-allows the separator key.
        if (Locale.getDefault().toString().equalsIgnoreCase("pt_PT")) {
            if (cnt >= 1) {
                InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            } else {
                InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
            }
        } else if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {
            if (cnt >= 1) {
                InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            } else {
                InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            }
        }
    }
}
