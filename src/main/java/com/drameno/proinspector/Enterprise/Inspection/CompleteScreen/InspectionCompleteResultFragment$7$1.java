/*
 * Focus listener that, when its field loses focus, reformats the excluding-VAT cost and recomputes
 * the price including VAT from the VAT rate. Gaining focus only clears the fragment's VAT-focus
 * flag, which the save handler reads to decide where to move focus.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

class InspectionCompleteResultFragment$7$1 implements View.OnFocusChangeListener {
    public final InspectionCompleteResultFragment$7 this$1;

    public InspectionCompleteResultFragment$7$1(InspectionCompleteResultFragment$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            InspectionCompleteResultFragment.setVatfocus(this.this$1.this$0, false);
            return;
        }
        String vatCost = "";
        try {
            // NumberFormat.parse with the default locale throws ParseException on empty or
            // non-numeric text, which leaves the string empty and skips the work below;
            // Number.toString yields text that Double.parseDouble reads back.
            vatCost = NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.getIcbVatET(this.this$1.this$0).getText().toString()).toString();
        } catch (ParseException e) {
        }
        try {
            NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).getText().toString()).toString();
        } catch (ParseException e2) {
        }
        String exclVatCost = "";
        try {
            exclVatCost = NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).getText().toString()).toString();
        } catch (ParseException e3) {
        }
        if (!exclVatCost.isEmpty()) {
            // Three decimals with the default locale's grouping and decimal symbols, so the field
            // can be parsed again the same way; for example 1234.5 shows as 1,234.500 in en_US.
            DecimalFormat formatter = new DecimalFormat("#,##0.000");
            String prodCostValue = formatter.format(Double.parseDouble(exclVatCost));
            InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).setText(prodCostValue);
            InspectionCompleteResultFragment.getIcbCloseIV(this.this$1.this$0).setVisibility(View.VISIBLE);
            if (!vatCost.isEmpty()) {
                String sValue = vatCost.replace(",", "");
                // The full rate is used, including any fractional part such as 23.5.
                InspectionCompleteResultFragment.setInspectionPrice(this.this$1.this$0, Double.parseDouble(exclVatCost));
                // Price plus rate percent of it: cost 100 and VAT 23 give charges of 23 and a
                // total of 123.
                double vatCharges = (Double.parseDouble(sValue) * InspectionCompleteResultFragment.getInspectionPrice(this.this$1.this$0)) / 100.0d;
                double calculatedVatValue = InspectionCompleteResultFragment.getInspectionPrice(this.this$1.this$0) + vatCharges;
                DecimalFormat formatterVat = new DecimalFormat("#,##0.00");
                formatterVat.format((int) calculatedVatValue);
                // %.2f uses the default locale's decimal separator, so a total of 123 is written
                // as 123.00 in en_US.
                InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).setText(String.format("%.2f", calculatedVatValue));
                InspectionCompleteResultFragment.getIcbWithVatCloseIV(this.this$1.this$0).setVisibility(View.VISIBLE);
            }
        }
    }
}
