/*
 * Focus listener for the VAT rate field. Gaining focus sets the fragment's VAT-focus flag. Losing
 * focus reformats the rate to two decimals and fills in whichever amount can be derived. That is
 * the including-VAT total from the excluding-VAT cost when the cost is filled, otherwise the
 * excluding-VAT cost worked back from the including-VAT total.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

class InspectionCompleteResultFragment$7$3 implements View.OnFocusChangeListener {
    public final InspectionCompleteResultFragment$7 this$1;

    public InspectionCompleteResultFragment$7$3(InspectionCompleteResultFragment$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The flag tells the save handler to move focus to the including-VAT field rather than
            // back to this one.
            InspectionCompleteResultFragment.setVatfocus(this.this$1.this$0, true);
            return;
        }
        String vatCostAsText = "";
        try {
            // An empty or unparsable field throws ParseException and leaves its string empty,
            // which selects the branches below.
            vatCostAsText = NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.getIcbVatET(this.this$1.this$0).getText().toString()).toString();
        } catch (ParseException e) {
        }
        String inclVallueAsText = "";
        try {
            inclVallueAsText = NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).getText().toString()).toString();
        } catch (ParseException e2) {
        }
        String exclValueAsText = "";
        try {
            exclValueAsText = NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).getText().toString()).toString();
        } catch (ParseException e3) {
        }
        if (!vatCostAsText.isEmpty()) {
            String calculatedVatInclCost;
            String calculatedVatInclCost2 = new DecimalFormat("#,##0.00").format(Double.parseDouble(vatCostAsText));
            InspectionCompleteResultFragment.getIcbVatET(this.this$1.this$0).setText(calculatedVatInclCost2);
            InspectionCompleteResultFragment.getIcbVatCloseIV(this.this$1.this$0).setVisibility(View.VISIBLE);
            // The excluding-VAT cost takes priority: cost 100 at rate 23 gives 23 + 100 = 123,
            // written as 123.00 with the locale's decimal separator.
            if (!exclValueAsText.isEmpty()) {
                InspectionCompleteResultFragment.getIcbWithVatCloseIV(this.this$1.this$0).setVisibility(View.VISIBLE);
                InspectionCompleteResultFragment.setInspectionPrice(this.this$1.this$0, Double.parseDouble(exclValueAsText.replace(",", "")));
                double calculatedVatInclValue = ((Double.parseDouble(vatCostAsText) * InspectionCompleteResultFragment.getInspectionPrice(this.this$1.this$0)) / 100.0d) + InspectionCompleteResultFragment.getInspectionPrice(this.this$1.this$0);
                calculatedVatInclCost = String.format("%.2f", calculatedVatInclValue);
                new DecimalFormat("#,##0.00").format((int) calculatedVatInclValue);
                InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).setText(calculatedVatInclCost);
            } else if (!inclVallueAsText.isEmpty()) {
                double calculatedVatInclvalue = Double.parseDouble(inclVallueAsText.replace(",", ""));
                InspectionCompleteResultFragment.setInspectionPrice(this.this$1.this$0, (100.0d / (Double.parseDouble(vatCostAsText) + 100.0d)) * calculatedVatInclvalue);
                calculatedVatInclCost = new DecimalFormat("#,##0.000").format(InspectionCompleteResultFragment.getInspectionPrice(this.this$1.this$0));
                InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).setText(calculatedVatInclCost);
                // The derived cost field is then disabled, so it cannot be typed into after being
                // filled this way.
                InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).setEnabled(false);
                InspectionCompleteResultFragment.getIcbCloseIV(this.this$1.this$0).setVisibility(View.VISIBLE);
            }
        }
    }
}
