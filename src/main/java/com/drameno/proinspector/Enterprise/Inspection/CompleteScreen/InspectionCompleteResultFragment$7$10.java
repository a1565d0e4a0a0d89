/*
 * Save handler for the cost sheet. It first moves focus so the field being edited loses it and its
 * focus-lost listener reformats and recomputes the amounts, then checks the mandatory fields and
 * the price including VAT. A positive price saves through triggerSaveInspectionCost. A price of
 * zero or less either shows a required-price message or goes to the price confirmation, depending
 * on the configuration.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

class InspectionCompleteResultFragment$7$10 implements View.OnClickListener {
    public final InspectionCompleteResultFragment$7 this$1;

    public InspectionCompleteResultFragment$7$10(InspectionCompleteResultFragment$7 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View v) {
        String customerCost = "0";
        // When the VAT field had focus, focus goes to the including-VAT field; otherwise it goes
        // to the VAT field. Either move makes the field that had focus lose it and run its
        // listener before the values are read below.
        if (InspectionCompleteResultFragment.isVatfocus(this.this$1.this$0)) {
            InspectionCompleteResultFragment.setVatfocus(this.this$1.this$0, false);
            InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).requestFocus();
        } else {
            InspectionCompleteResultFragment.getIcbVatET(this.this$1.this$0).requestFocus();
        }
        String str = "SC031_msg_fb_MandatoryDetails";
        // The translated text is used when available; an empty result falls back to the bundled
        // string resource.
        String strMandatoryValue = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$1.this$0), str);
        if (this.this$1.this$0.validateCostMandatoryFields()) {
            if (strMandatoryValue.isEmpty()) {
                strMandatoryValue = CompleteScreenHelper.getFragmentString(this.this$1.this$0, R.string.SC031_msg_fb_MandatoryDetails);
            }
            // Any one of the three amounts left blank stops the save with the mandatory-details
            // message.
            if (InspectionCompleteResultFragment.getIcbCostET(this.this$1.this$0).getText().toString().isEmpty() || InspectionCompleteResultFragment.getIcbVatET(this.this$1.this$0).getText().toString().isEmpty() || InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).getText().toString().isEmpty()) {
                Toast.makeText(this.this$1.this$0.bottomSheetDialog.getContext(), strMandatoryValue, Toast.LENGTH_LONG).show();
                return;
            }
            try {
                // If the including-VAT text cannot be parsed, customerCost keeps its initial "0",
                // which counts as no price below.
                customerCost = NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).getText().toString()).toString();
            } catch (ParseException e) {
            }
            // With invoice price required in the configuration, only a positive amount saves; zero
            // shows the required-price message and returns focus to the including-VAT field.
            if (InspectionCompleteResultFragment.getConfigurationParameter(this.this$1.this$0) != null && InspectionCompleteResultFragment.getConfigurationParameter(this.this$1.this$0).isInvoicePriceRequired()) {
                if (Double.parseDouble(customerCost) > 0.0d) {
                    InspectionCompleteResultFragment.triggerSaveInspectionCost(this.this$1.this$0);
                    return;
                }
                String strMsg = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this.this$1.this$0), "SC030_msg_InspectionPriceRequired");
                if (strMsg.isEmpty()) {
                    strMsg = this.this$1.this$0.getResources().getString(R.string.SC030_msg_InspectionPriceRequired);
                }
                Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this.this$1.this$0), strMsg, Toast.LENGTH_SHORT).show();
                InspectionCompleteResultFragment.getIcbWithVatET(this.this$1.this$0).requestFocus();
                return;
            } else if (Double.parseDouble(customerCost) > 0.0d) {
                InspectionCompleteResultFragment.triggerSaveInspectionCost(this.this$1.this$0);
                return;
            } else {
                InspectionCompleteResultFragment.triggerShowInvoicePriceConfirmation(this.this$1.this$0);
                return;
            }
        }
        // This line is reached only when validateCostMandatoryFields() fails. The resource
        // fallback is applied on this path as well.
        if (strMandatoryValue.isEmpty()) {
            strMandatoryValue = CompleteScreenHelper.getFragmentString(this.this$1.this$0, R.string.SC031_msg_fb_MandatoryDetails);
        }
        Toast.makeText(this.this$1.this$0.bottomSheetDialog.getContext(), strMandatoryValue, Toast.LENGTH_LONG).show();
    }
}
