/*
 * Watches the excluding-VAT cost field: clears its mandatory highlight once it has text, and
 * limits typing so that at most one decimal separator can be entered. Only the exact default
 * locales pt_PT, using a comma, and en_US, using a dot, are handled; in any other locale the key
 * listener is left as it is.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;

import java.util.Locale;

class InspectionCompleteResultFragment$7$2 implements TextWatcher {
    public final InspectionCompleteResultFragment$7 this$1;

    public InspectionCompleteResultFragment$7$2(InspectionCompleteResultFragment$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // setEdittextMandatoryColor with false is applied only when the field is non-empty;
        // clearing the field does not restore the highlight here.
        if (!InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).getText().toString().isEmpty()) {
            this.this$1.this$0.setEdittextMandatoryColor(InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0), false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String ipString = editable.toString();
        int cnt = 0;
        // Counts separators of the locale; for example "12,5" under pt_PT gives 1.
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
        // With one separator present only digits may be typed; deleting it lets the separator key
        // back in on the next change.
        if (Locale.getDefault().toString().equalsIgnoreCase("pt_PT")) {
            if (cnt >= 1) {
                InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            } else {
                InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
            }
        } else if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {
            if (cnt >= 1) {
                InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            } else {
                InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            }
        }
    }
}
