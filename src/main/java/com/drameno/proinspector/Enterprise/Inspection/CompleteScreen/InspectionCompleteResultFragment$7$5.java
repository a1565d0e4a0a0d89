/*
 * Focus listener for the including-VAT total field. Gaining focus clears the fragment's VAT-focus
 * flag. Losing focus reformats the total to two decimals. When a VAT rate is also present, it
 * works the excluding-VAT cost back from the total and stores that as the inspection price.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

class InspectionCompleteResultFragment$7$5 implements View.OnFocusChangeListener {
    public final InspectionCompleteResultFragment$7 this$1;

    public InspectionCompleteResultFragment$7$5(InspectionCompleteResultFragment$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            InspectionCompleteResultFragment.setVatfocus(this.this$1.this$0, false);
            return;
        }
        try {
            NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).getText().toString()).toString();
        } catch (ParseException e) {
        }
        String vatCostAsText = "";
        try {
            // Empty or unparsable text throws ParseException and leaves the string empty, so
            // nothing is changed on that field's account.
            vatCostAsText = NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.getIcbVatET(this.this$1.this$0).getText().toString()).toString();
        } catch (ParseException e2) {
        }
        String inclValueAsText = "";
        try {
            inclValueAsText = NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).getText().toString()).toString();
        } catch (ParseException e3) {
        }
        // The total is reformatted even when no rate is given; the cost is only recomputed when
        // both are present.
        if (!inclValueAsText.isEmpty()) {
            String calculatedInclVatValue = new DecimalFormat("#,##0.00").format(Double.parseDouble(inclValueAsText));
            InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).setText(calculatedInclVatValue);
            InspectionCompleteResultFragment.getIcbWithVatCloseIV(this.this$1.this$0).setVisibility(View.VISIBLE);
            if (!vatCostAsText.isEmpty()) {
                double calculatedVatInclvalue = Double.parseDouble(inclValueAsText);
                // Removes the VAT share from the total: 123 at rate 23 gives 100 / 123 × 123 =
                // 100, stored as the inspection price and shown as 100.000.
                InspectionCompleteResultFragment.setInspectionPrice(this.this$1.this$0, (100.0d / (Double.parseDouble(vatCostAsText) + 100.0d)) * calculatedVatInclvalue);
                String calculatedExclVatCost = new DecimalFormat("#,##0.000").format(InspectionCompleteResultFragment.getInspectionPrice(this.this$1.this$0));
                // Unlike the VAT field's listener, this path leaves the cost field enabled.
                InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).setText(calculatedExclVatCost);
                InspectionCompleteResultFragment.getIcbCloseIV(this.this$1.this$0).setVisibility(View.VISIBLE);
            }
        }
    }
}
