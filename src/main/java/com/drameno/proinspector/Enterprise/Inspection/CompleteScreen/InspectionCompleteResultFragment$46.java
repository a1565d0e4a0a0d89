/*
 * Handles the click that finishes invoicing on the completion screen. It checks the email flag,
 * the distributor email, the mandatory fields, the invoice price and the payment details.
 * Depending on the result, it shows a toast naming what is missing, asks for confirmation when the
 * price is zero or below, or sets up the print-invoice bottom sheet through showPrintSheet. All
 * shared state lives in the fragment held by this$0 and is read and written through its static
 * accessors. showPrintSheet stores the new sheet and the views found in it in fragment fields, and
 * the $49 handlers later dismiss that sheet through the same field.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

    /**
     * Keeps the fragment and four views given to the constructor so that onClick and
     * showPrintSheet read their state at click time, not at creation.
     */
    class InspectionCompleteResultFragment$46 implements android.view.View.OnClickListener {
        public final InspectionCompleteResultFragment this$0;
        /**
         * Made visible when the distributor email box is checked but its text is blank.
         */
        public final ImageButton val$addMoreButton_email;
        public final CheckBox val$distributeCb;
        /**
         * Its visibility decides whether the two distributor checkboxes count as 1 in
         * showPrintSheet.
         */
        public final LinearLayout val$edUpperBox;
        /**
         * Only whether any of its buttons is checked matters here.
         */
        public final RadioGroup val$printTypeRG;

        public InspectionCompleteResultFragment$46(final InspectionCompleteResultFragment this$0, final ImageButton val$addMoreButton_email, final RadioGroup val$printTypeRG, final CheckBox val$distributeCb, final LinearLayout val$edUpperBox) {
            this.this$0 = this$0;
            this.val$addMoreButton_email = val$addMoreButton_email;
            this.val$printTypeRG = val$printTypeRG;
            this.val$distributeCb = val$distributeCb;
            this.val$edUpperBox = val$edUpperBox;
        }

        @Override
        public void onClick(final View view) {
            // Runs first, so the keyboard closes on every path, including the early returns below.
            BaseFunction.hideSoftKeyboard(this$0.getActivity(), view);
            // The flag is reset before focus is cleared, so the check below reads only what
            // clearFocusInGroup leaves in it; a true left from an earlier click could otherwise
            // block this one.
            InspectionCompleteResultFragment.setInvalidEmailId(this$0, false);
            final View rootView = view.getRootView();
            // getRootView returns a plain View, and only a ViewGroup can be searched for focused
            // children, so any other root skips the clearing.
            if (rootView instanceof ViewGroup) {
                InspectionCompleteResultFragment.clearFocusInGroup(this$0, (ViewGroup) rootView);
            }

            // An invalid address stops here with a short toast, and nothing after it is checked.
            if (InspectionCompleteResultFragment.getInvalidEmailId(this$0)) {
                // Each message in this class is looked up by key with translateMessages first; an
                // empty result falls back to the bundled string resource with the same name.
                final String translateMessages = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0), "SC031_msg_InvalidEmailId");
                CompleteScreenHelper.showFragmentToast(this$0, translateMessages.isEmpty() ? CompleteScreenHelper.getFragmentString(this$0, R.string.SC031_msg_InvalidEmailId) : translateMessages, Toast.LENGTH_SHORT);
                return;
            }
            // A checked distributor-email box needs non-blank text; trim makes an entry of only
            // spaces count as empty.
            if (InspectionCompleteResultFragment.getEmailDistribuidorCB(this$0).isChecked() && InspectionCompleteResultFragment.getEdDistributiorET(this$0).getText().toString().trim().isEmpty()) {
                final String translateMessages2 = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0), "SC031_msg_PleaseEnterDistributedEmailId");

                final String s2 = translateMessages2.isEmpty() ? CompleteScreenHelper.getFragmentString(this$0, R.string.SC031_msg_PleaseEnterDistributedEmailId) : translateMessages2;

                // The add-more button is revealed together with the toast, and the click then
                // ends.
                val$addMoreButton_email.setVisibility(View.VISIBLE);

                Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0), s2, Toast.LENGTH_SHORT).show();
                return;
            }




            // Stays 0.0 when the price view is null, empty or unparsable, which sends the flow to
            // the zero-price confirmation below.
            double parse = 0.0;
            if (InspectionCompleteResultFragment.checkMandatoryFields(this$0)) {
                if (null != InspectionCompleteResultFragment.getIfbPriceTV(this$0) && !InspectionCompleteResultFragment.getIfbPriceTV(this$0).getText().toString().equals("")) {
                    try {
                        // A '$' is removed, the text is parsed with the default locale's number
                        // format, and the resulting Number is turned back into text; for example,
                        // '$12.50' in an English locale parses to 12.5 and becomes '12.5'.
                        // NumberFormat.parse throws ParseException only when no number starts the
                        // text, and it ignores anything after the leading number.
                        final String replace = NumberFormat.getNumberInstance(Locale.getDefault()).parse(InspectionCompleteResultFragment.getIfbPriceTV(this$0).getText().toString().contains("$") ? InspectionCompleteResultFragment.getIfbPriceTV(this$0).getText().toString().replace("$", "") : InspectionCompleteResultFragment.getIfbPriceTV(this$0).getText().toString()).toString();
                        // Any comma left in that string is turned into a dot, because
                        // Double.parseDouble accepts only a dot as the decimal separator.
                        if (replace.contains(",")) {
                            parse = Double.parseDouble(replace.replace(",", "."));
                        } else {
                            parse = Double.parseDouble(replace);
                        }
                    } catch (ParseException ex) {
                        // an unparsable price is treated as zero
                    }
                }
                // A zero or negative price reaches the bottom sheet only after Yes on the
                // confirmation ($46$4).
                if (0.0 < parse) {
                    // b means the payment details are complete and b2 that a payment method is
                    // chosen; both start false, so a click with no spinner choice and no checked
                    // credit radio fails the check.
                    boolean b = false;
                    boolean b2 = false;
                    // Position 0 counts as no selection, and position p maps to entry p - 1 of the
                    // first list in additionalSignatures; for example, position 2 reads entry 1.
                    if (InspectionCompleteResultFragment.getPaymentTypeSpinner(this$0).getSelectedItemPosition() > 0) {
                        // A payment type whose isDefault is true needs a reference: the field is
                        // marked mandatory when empty and unmarked otherwise. If that field is
                        // null, b stays false and the check fails. Any other type passes without a
                        // reference.
                        if (this$0.additionalSignatures.get(0).get(InspectionCompleteResultFragment.getPaymentTypeSpinner(this$0).getSelectedItemPosition() - 1).isDefault()) {
                            b2 = true;
                            if (InspectionCompleteResultFragment.getIfbPaymentRefET(this$0) != null) {
                                if (!InspectionCompleteResultFragment.getIfbPaymentRefET(this$0).getText().toString().equals("")) {
                                    b = true;
                                    this$0.setEdittextMandatoryColor(InspectionCompleteResultFragment.getIfbPaymentRefET(this$0), false);
                                } else {
                                    b = false;
                                    this$0.setEdittextMandatoryColor(InspectionCompleteResultFragment.getIfbPaymentRefET(this$0), true);
                                }
                            }
                        } else {
                            b = true;
                            b2 = true;
                        }
                    } else if (this$0.creditRadio.isChecked()) {
                        b2 = true;
                        b = true;
                    }
                    // RadioGroup returns -1 when no button is checked, so a print type must be
                    // picked.
                    final boolean b3 = val$printTypeRG.getCheckedRadioButtonId() != -1;
                    // All three must hold; otherwise the long mandatory-details toast is shown,
                    // the same one shown when checkMandatoryFields fails.
                    if (b && b2 && b3) {
                        showPrintSheet();
                    } else {
                        final String translateMessages3 = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0), "SC031_msg_fb_MandatoryDetails");
                        final String s3 = translateMessages3.isEmpty() ? CompleteScreenHelper.getFragmentString(this$0, R.string.SC031_msg_fb_MandatoryDetails) : translateMessages3;
                        Toast.makeText(this$0.changeAddressDialog.getContext(), s3, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Because setCancelable(false) is used, back and outside touches do not close
                    // the dialog, and the user must answer Yes or No.
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this$0.changeAddressDialog.getContext());
                    final View inflate = this$0.changeAddressDialog.getLayoutInflater().inflate(R.layout.custom_dialog_title, (ViewGroup) null);
                    // The title view is stored in the fragment and gets the translated 'alert'
                    // text before it becomes the custom title.
                    InspectionCompleteResultFragment.setDialogTitleTV(this$0, (TextView) inflate.findViewById(R.id.dialogBox_title));
                    final String translateMessages4 = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0), "alert");
                    final String s4 = translateMessages4.isEmpty() ? CompleteScreenHelper.getFragmentString(this$0, R.string.alert) : translateMessages4;
                    InspectionCompleteResultFragment.getDialogTitleTV(this$0).setText(s4);
                    alertDialog.setCustomTitle(inflate);
                    alertDialog.setCancelable(false);
                    final String translateMessages5 = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0), "msg_InvoicePriceZeroAlert");
                    final String s5 = translateMessages5.isEmpty() ? this$0.getResources().getString(R.string.msg_InvoicePriceZeroAlert) : translateMessages5;
                    final String translateMessages6 = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0), "SC000_btn_Yes");
                    final String s6 = translateMessages6.isEmpty() ? this$0.getResources().getString(R.string.SC000_btn_Yes) : translateMessages6;
                    final String translateMessages7 = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0), "SC000_btn_No");
                    final String s7 = translateMessages7.isEmpty() ? this$0.getResources().getString(R.string.SC000_btn_No) : translateMessages7;
                    alertDialog.setMessage(s5).setPositiveButton(s6, new InspectionCompleteResultFragment$46$4(this)).setNegativeButton(s7, new InspectionCompleteResultFragment$46$3());
                    final AlertDialog create = alertDialog.create();
                    // The show listener receives the created dialog, so it can act on it once the
                    // dialog is on screen.
                    create.setOnShowListener(new InspectionCompleteResultFragment$46$5(this, create));
                    create.show();
                }
            } else {
                final String translateMessages8 = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0), "SC031_msg_fb_MandatoryDetails");
                final String s8 = translateMessages8.isEmpty() ? CompleteScreenHelper.getFragmentString(this$0, R.string.SC031_msg_fb_MandatoryDetails) : translateMessages8;
                Toast.makeText(this$0.changeAddressDialog.getContext(), s8, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Builds and shows the print-invoice sheet with the invoice's details and its buttons; Yes on
         * the zero-price question ($46$4) shows it too.
         */
        void showPrintSheet() {
            // A new sheet replaces whatever bottomSheetDialog2 held; the $49 dialog handlers check
            // and dismiss that field, so it must point at the sheet in use.
            this$0.bottomSheetDialog2 = new BottomSheetDialog(InspectionCompleteResultFragment.getFragmentContext(this$0));
            this$0.bottomSheetDialog2.setContentView(R.layout.inspection_print_invoice_bottomsheet);
            // Every view is found in the sheet's layout and stored in a fragment field before the
            // translation calls below read it back through the getters, so this order must be
            // kept.
            InspectionCompleteResultFragment.setLblPibPrintInvoice(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.lbl_pib_printInvoice));
            InspectionCompleteResultFragment.setMsgIpbInvoiceChange(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.msg_ipb_invoiceChange));
            InspectionCompleteResultFragment.setLblIpbNameTV(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.lbl_ipb_nameTV));
            InspectionCompleteResultFragment.setLblIpbAddressTV(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.lbl_ipb_addressTV));
            InspectionCompleteResultFragment.setLblIpbLocationTV(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.lbl_ipb_locationTV));
            InspectionCompleteResultFragment.setLblIpbNifTV(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.lbl_ipb_nifTV));
            InspectionCompleteResultFragment.setLblIpbEmailTV(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.lbl_ipb_emailTV));
            InspectionCompleteResultFragment.setLblIpbTelephoneTV(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.lbl_ipb_telephoneTV));
            InspectionCompleteResultFragment.setPrintInvoiceNameTV(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.printInvoiceNameTV));
            InspectionCompleteResultFragment.setPrintInvoiceAddressTV(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.printInvoiceAddressTV));
            InspectionCompleteResultFragment.setPrintInvoiceLocationNameTV(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.printInvoiceLocationNameTV));
            InspectionCompleteResultFragment.setPrintInvoiceNIFeTV(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.printInvoiceNIFeTV));
            InspectionCompleteResultFragment.setPrintInvoiceEmailTV(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.printInvoiceEmailTV));
            InspectionCompleteResultFragment.setPrintInvoiceTelephoneTV(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.printInvoiceTelephoneTV));
            InspectionCompleteResultFragment.setPrintInvoiceChangeBT(this$0, (Button) this$0.bottomSheetDialog2.findViewById(R.id.printInvoiceChangeBT));
            InspectionCompleteResultFragment.setPIConfirmBT(this$0, (Button) this$0.bottomSheetDialog2.findViewById(R.id.PIConfirmBT));
            InspectionCompleteResultFragment.setChangeAddressSwitch(this$0, (Switch) this$0.bottomSheetDialog2.findViewById(R.id.changeAddressSwitch));
            InspectionCompleteResultFragment.setPrintInvoiceStatus(this$0, (TextView) this$0.bottomSheetDialog2.findViewById(R.id.lbl_pib_printInvoice_status));
            // Labels and the two buttons get translated text by key.
            BaseFunction.translateTextView(this$0.bottomSheetDialog2.getContext(), InspectionCompleteResultFragment.getLblPibPrintInvoice(this$0), "SC031_lbl_printInvoice");
            BaseFunction.translateTextView(this$0.bottomSheetDialog2.getContext(), InspectionCompleteResultFragment.getMsgIpbInvoiceChange(this$0), "msg_ipb_invoiceChange");
            BaseFunction.translateTextView(this$0.bottomSheetDialog2.getContext(), InspectionCompleteResultFragment.getLblIpbNameTV(this$0), "lbl_ipb_nameTV");
            BaseFunction.translateTextView(this$0.bottomSheetDialog2.getContext(), InspectionCompleteResultFragment.getLblIpbAddressTV(this$0), "lbl_ipb_addressTV");
            BaseFunction.translateTextView(this$0.bottomSheetDialog2.getContext(), InspectionCompleteResultFragment.getLblIpbLocationTV(this$0), "lbl_ipb_locationTV");
            BaseFunction.translateTextView(this$0.bottomSheetDialog2.getContext(), InspectionCompleteResultFragment.getLblIpbNifTV(this$0), "lbl_ipb_nifTV");
            BaseFunction.translateTextView(this$0.bottomSheetDialog2.getContext(), InspectionCompleteResultFragment.getLblIpbEmailTV(this$0), "SC031_lbl_pib_Email");
            BaseFunction.translateTextView(this$0.bottomSheetDialog2.getContext(), InspectionCompleteResultFragment.getLblIpbTelephoneTV(this$0), "SC031_lbl_pib_Telephone");
            BaseFunction.translateButton(this$0.bottomSheetDialog2.getContext(), InspectionCompleteResultFragment.getPrintInvoiceChangeBT(this$0), "SC031_btn_pib_Change");
            BaseFunction.translateButton(this$0.bottomSheetDialog2.getContext(), InspectionCompleteResultFragment.getPIConfirmBT(this$0), "SC031_btn_inspectionCostConfirmation");

            // Invoice data is read with getInvoiceData further down; if it is still null there,
            // the price fallback and the button switch are skipped.
            InspectionCompleteResultFragment.triggerGetPrintInvoiceData(this$0);




            // Each checkbox state is copied into the fragment as 1 when checked and 0 otherwise.
            if (InspectionCompleteResultFragment.getSendPdfReporCB(this$0).isChecked()) {
                InspectionCompleteResultFragment.setSendPdfReporCBCOR(this$0, 1);
            }else{
                InspectionCompleteResultFragment.setSendPdfReporCBCOR(this$0, 0);
            }
            if (InspectionCompleteResultFragment.getEmailInvoiceCB(this$0).isChecked()) {
                InspectionCompleteResultFragment.setEmailInvoiceCBCOR(this$0, 1);
            }else{
                InspectionCompleteResultFragment.setEmailInvoiceCBCOR(this$0, 0);
            }

            // A checked box counts only while edUpperBox is visible; when that container is
            // hidden, the flag is 0 whatever the box shows.
            if (this.val$distributeCb.isChecked() && this.val$edUpperBox.getVisibility()==View.VISIBLE) {
                InspectionCompleteResultFragment.setDistributorVisiterCBCOR(this$0, 1);
            }else{
                InspectionCompleteResultFragment.setDistributorVisiterCBCOR(this$0, 0);
            }

            if (InspectionCompleteResultFragment.getEmailDistribuidorCB(this$0).isChecked() && this.val$edUpperBox.getVisibility()==View.VISIBLE) {
                InspectionCompleteResultFragment.setEmailDistribuidorCBCOR(this$0, 1);
            }else{
                InspectionCompleteResultFragment.setEmailDistribuidorCBCOR(this$0, 0);
            }

            // lastUpdateTime takes the selected payment type's value, parsed as a long, using the
            // same position - 1 mapping as onClick, and no selection gives 0. The value's text
            // must be a plain integer; for example, 3 gives 3L.
            if (InspectionCompleteResultFragment.getPaymentTypeSpinner(this$0).getSelectedItemPosition() > 0)
                this$0.lastUpdateTime = Long.parseLong((String.valueOf(this$0.additionalSignatures.get(0).get(InspectionCompleteResultFragment.getPaymentTypeSpinner(this$0).getSelectedItemPosition() - 1).getValue())));
            else this$0.lastUpdateTime = 0;
            if (InspectionCompleteResultFragment.getInvoiceData(this$0) != null) {

                // A price that is not above zero is replaced by the invoice's value without VAT; a
                // positive price is kept.
                if (!(0.0 < InspectionCompleteResultFragment.getInspectionPrice(this$0)))
                    InspectionCompleteResultFragment.setInspectionPrice(this$0, InspectionCompleteResultFragment.getInvoiceData(this$0).getWithoutVATValue());
                // For an invoice already generated, only the confirm button is offered and Change
                // is hidden.
                if (InspectionCompleteResultFragment.getInvoiceData(this$0).getInvoiceGenerated()) {
                    InspectionCompleteResultFragment.getPIConfirmBT(this$0).setVisibility(View.VISIBLE);
                    InspectionCompleteResultFragment.getPrintInvoiceChangeBT(this$0).setVisibility(View.GONE);
                }
            }

            // Listeners are set on the buttons just found in this sheet, so each call wires the
            // new instances.
            InspectionCompleteResultFragment.getPIConfirmBT(this$0).setOnClickListener(new InspectionCompleteResultFragment$46$1(this));
            InspectionCompleteResultFragment.getPrintInvoiceChangeBT(this$0).setOnClickListener(new InspectionCompleteResultFragment$46$2(this));
        }
    }
