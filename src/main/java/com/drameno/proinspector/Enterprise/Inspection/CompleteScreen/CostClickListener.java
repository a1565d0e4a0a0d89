/*
 * Opens a non-cancelable bottom sheet on click, where the user edits an inspection cost without
 * VAT, a VAT percentage and a cost with VAT, and saves them only when the three agree. The sheet's
 * views are looked up once and handed to the fragment through its static setters. Every later step
 * reaches them through the matching static getters, so the fragment holds all shared state. Fields
 * are prefilled from text accepted by an earlier save, or else from the invoice data, and input is
 * limited by default locale to digits with a comma (pt_PT) or a dot (en_US). Save checks that the
 * cost without VAT plus its VAT share equals the cost with VAT to the cent, then stores the texts
 * and sends them to the web service; a mismatch shows an alert with the expected total. Cancel
 * re-enables the fragment's cost views and dismisses the sheet, and every dismissal calls the
 * fragment's onDestroyView.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import static com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.InspectionCompleteResultFragment.*;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the fragment whose static fields and accessors carry the sheet, its views and the saved
 * texts; every handler built below closes over it.
 */
class CostClickListener implements View.OnClickListener {
    private final InspectionCompleteResultFragment owner;

    CostClickListener(InspectionCompleteResultFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        // The outer cost and with-VAT views are disabled, and the latter dimmed to half opacity,
        // while the sheet is open. Cancel enables them again.
        InspectionCompleteResultFragment.icCostTV.setEnabled(false);
        getIcWithVatTV(owner).setEnabled(false);
        getIcWithVatTV(owner).setAlpha(0.5f);
        // A new sheet is built on each click and stored on the fragment, replacing any earlier
        // reference; the Cancel and dismiss handlers act on whatever this field holds.
        owner.bottomSheetDialog = new BottomSheetDialog(getFragmentContext(owner));
        owner.bottomSheetDialog.setContentView(R.layout.inspection_cost_bottomsheet);
        // Back presses and outside taps cannot close the sheet, so within this class only the
        // Cancel button dismisses it.
        owner.bottomSheetDialog.setCancelable(false);
        owner.bottomSheetDialog.show();

        TextView icbInspectionCostTV = owner.bottomSheetDialog.findViewById(R.id.lbl_icb_inspectionCostTV);
        TextView icbWithoutVatTV = owner.bottomSheetDialog.findViewById(R.id.lbl_icb_withoutVatTV);
        TextView icbVatTV = owner.bottomSheetDialog.findViewById(R.id.lbl_icb_vatTV);
        TextView icbWithTV = owner.bottomSheetDialog.findViewById(R.id.lbl_icb_withvatTV);
        // Each view is stored on the fragment through a static setter, and the getters used from
        // here on read those stored references, so all lookups must run before any getter is
        // called.
        setIcSaveBT(owner, owner.bottomSheetDialog.findViewById(R.id.icSaveBT));
        setIcCancelBT(owner, owner.bottomSheetDialog.findViewById(R.id.icCancelBT));
        setIcbCostET(owner, owner.bottomSheetDialog.findViewById(R.id.icbCostET));
        setIcbCloseIV(owner, owner.bottomSheetDialog.findViewById(R.id.icbCloseIV));
        setIcbVatET(owner, owner.bottomSheetDialog.findViewById(R.id.icbVatET));
        setIcbVatCloseIV(owner, owner.bottomSheetDialog.findViewById(R.id.icbVatCloseIV));
        setIcbWithVatET(owner, owner.bottomSheetDialog.findViewById(R.id.icbWithVatET));
        setIcbWithVatCloseIV(owner, owner.bottomSheetDialog.findViewById(R.id.icbWithVatCloseIV));

        BaseFunction.translateTextView(owner.bottomSheetDialog.getContext(),icbInspectionCostTV,"SC031_lbl_inspectionCost");
        // Each label uses the translated message when one exists; an empty translation falls back
        // to the bundled string resource, and the result is passed through buildMandatoryString
        // before being set.
        String translatedWithoutVatLabel = BaseFunction.translateMessages(getFragmentContext(owner),"SC031_lbl_withoutVat");
        if(translatedWithoutVatLabel.isEmpty()){
            translatedWithoutVatLabel = owner.getResources().getString(R.string.SC031_lbl_withoutVat);
        }
        icbWithoutVatTV.setText(BaseFunction.buildMandatoryString(translatedWithoutVatLabel));
        String translatedVatLabel = BaseFunction.translateMessages(getFragmentContext(owner),"SC031_lbl_vatPercentage");
        if(translatedVatLabel.isEmpty()){
            translatedVatLabel = owner.getResources().getString(R.string.SC031_lbl_vatPercentage);
        }
        icbVatTV.setText(BaseFunction.buildMandatoryString(translatedVatLabel));
        String translatedWithVatLabel = BaseFunction.translateMessages(getFragmentContext(owner),"SC031_lbl_withVat");
        if(translatedWithVatLabel.isEmpty()){
            translatedWithVatLabel = owner.getResources().getString(R.string.SC031_lbl_withVat);
        }
        icbWithTV.setText(BaseFunction.buildMandatoryString(translatedWithVatLabel));
        // The Cancel label uses the same fallback from an empty translation to the string
        // resource, but is set as plain text without buildMandatoryString.
        String translatedCancelLabel = BaseFunction.translateMessages(getFragmentContext(owner),"btn_Cancel");
        if(translatedCancelLabel.isEmpty()){
            translatedCancelLabel = owner.getResources().getString(R.string.btn_Cancel);
        }
        getIcCancelBT(owner).setText(translatedCancelLabel);
        // The Save button is translated by translateButton directly, with no resource fallback in
        // this class.
        BaseFunction.translateButton(owner.bottomSheetDialog.getContext(),getIcSaveBT(owner),"save");
        // Locale.toString is compared whole, ignoring case, so only pt_PT and en_US match; pt_BR,
        // en_GB and every other locale match neither branch and keep the key listener given by the
        // layout. pt_PT allows digits and a comma, en_US digits and a dot.
        if (Locale.getDefault().toString().equalsIgnoreCase("pt_PT")) {
            getIcbCostET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
            getIcbVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
            getIcbWithVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
        } else if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {
            getIcbCostET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            getIcbVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789."));
            getIcbWithVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        }



        // Check whether the edit texts already have a price
        if (getInvoiceData(owner) != null) {
            // Text accepted by an earlier save takes priority over the invoice data, so reopening
            // the sheet shows what the user last saved rather than the invoice value.
            if (getIcbCostETTextfinal(owner) != null) {
                getIcbCostET(owner).setText(getIcbCostETTextfinal(owner));
                getIcbCloseIV(owner).setVisibility(View.VISIBLE);
            } else {

                // The invoice value is turned into text, parsed back to a double and reformatted
                // to a fixed number of decimals before it is shown.
                if (!String.valueOf(getInvoiceData(owner).getWithoutVATValue()).isEmpty()) {
                    String g = "" + String.valueOf(getInvoiceData(owner).getWithoutVATValue());
                    // %.3f formats with the default locale's separator: 12.5 becomes 12.500 under
                    // en_US and 12,500 under pt_PT, which is why the check below looks for that
                    // locale's own character.
                    String f = String.format("%.3f", Double.parseDouble(g));
                    getIcbCostET(owner).setText(f);


                    // When the prefilled text already holds the separator, the listener drops it
                    // so a second one cannot be typed; without one, typing a separator stays
                    // allowed. Other locales keep the listener set above.
                    if (Locale.getDefault().toString().equalsIgnoreCase("pt_PT")) {

                        if (getIcbCostET(owner).getText().toString().contains(",")) {
                            getIcbCostET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        } else {
                            getIcbCostET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
                        }


                    } else if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {

                        if (getIcbCostET(owner).getText().toString().contains(".")) {
                            getIcbCostET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        } else {
                            getIcbCostET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                        }


                    }
                    // The clear icon is shown by hand because the text watcher is attached only
                    // later and does not see this setText.
                    getIcbCloseIV(owner).setVisibility(View.VISIBLE);
                }
            }

            // VAT Edittext
            if (getIcbVatPercentagefinal(owner) != null) {
                getIcbVatET(owner).setText(getIcbVatPercentagefinal(owner));
                getIcbVatCloseIV(owner).setVisibility(View.VISIBLE);
            } else {

                if (!String.valueOf(getInvoiceData(owner).getVATPercent()).isEmpty()) {
                    String g = "" + String.valueOf(getInvoiceData(owner).getVATPercent());
                    String f = String.format("%.2f", Double.parseDouble(g));
                    getIcbVatET(owner).setText(f);


                    if (Locale.getDefault().toString().equalsIgnoreCase("pt_PT")) {

                        if (getIcbVatET(owner).getText().toString().contains(",")) {
                            getIcbVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        } else {
                            getIcbVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
                        }


                    } else if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {

                        if (getIcbVatET(owner).getText().toString().contains(".")) {
                            getIcbVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        } else {
                            getIcbVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                        }


                    }
                    getIcbVatCloseIV(owner).setVisibility(View.VISIBLE);
                }
            }


            // The with-VAT field repeats the pattern at two decimals, so an invoice value of 123
            // shows as 123.00 under en_US or 123,00 under pt_PT.
            if (getIcbWithVatfinal(owner) != null) {
                getIcbWithVatET(owner).setText(getIcbWithVatfinal(owner));
                getIcbWithVatCloseIV(owner).setVisibility(View.VISIBLE);
            } else {

                if (!String.valueOf(getInvoiceData(owner).getWithVATValue()).isEmpty()) {
                    String g = "" + String.valueOf(getInvoiceData(owner).getWithVATValue());
                    String f = String.format("%.2f", Double.parseDouble(g));
                    getIcbWithVatET(owner).setText(f);


                    if (Locale.getDefault().toString().equalsIgnoreCase("pt_PT")) {

                        if (getIcbWithVatET(owner).getText().toString().contains(",")) {
                            getIcbWithVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        } else {
                            getIcbWithVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789,"));
                        }


                    } else if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {

                        if (getIcbWithVatET(owner).getText().toString().contains(".")) {
                            getIcbWithVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789"));
                        } else {
                            getIcbWithVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                        }


                    }
                    getIcbWithVatCloseIV(owner).setVisibility(View.VISIBLE);
                }
            }

        }



        // Decimal point validations in the bottom sheet
        getIcbCostET(owner).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Only gaining focus does anything. The cost text receives three decimal places when
            // it has no separator, and the key listener is widened to digits, the locale's
            // separator and a minus sign; this also undoes the digits-only lock set during
            // prefill.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    // en_US path: a text holding a dot is kept as typed; a non-empty text without
                    // one gets .000 appended, so 12 becomes 12.000, and an empty text stays empty.
                    if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {
                        if (getIcbCostET(owner).getText().toString().contains(".")) {
                            String val = getIcbCostET(owner).getText().toString();
                            String getIcbCostETValue = val;
                            String value = "";
                            if (getIcbCostETValue.contains(".")) {
                                value = getIcbCostETValue;
                            } else {
                                if (getIcbCostETValue.isEmpty()) {
                                    value = getIcbCostETValue;
                                } else {
                                    value = getIcbCostETValue + ".000";
                                }

                            }
                            // The widened listener is set before the text is written back, so the
                            // value with its dot is shown under the new rules.
                            getIcbCostET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789" + ".-"));
                            // Clearing first fires the text watcher with an empty text, which
                            // hides the clear icon; setting the value then shows it again when the
                            // value is non-empty.
                            getIcbCostET(owner).setText("");
                            getIcbCostET(owner).setText(value);
                            getIcbCostET(owner).setCursorVisible(true);


                        } else {
                            // Reached under en_US when there is no dot, so the inner dot test
                            // always fails here and the result is either empty or the text plus
                            // .000.
                            String val = getIcbCostET(owner).getText().toString();
                            String value = "";
                            if (val.contains(".")) {
                                value = val;
                            } else {
                                if (val.isEmpty()) {
                                    value = val;
                                } else {
                                    value = val + ".000";
                                }

                            }
                            getIcbCostET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789" + ".-"));
                            getIcbCostET(owner).setCursorVisible(true);
                            getIcbCostET(owner).setText(value);


                        }

                    } else {
                        // pt_PT and every other locale take this path with a comma separator: a
                        // text holding a comma is kept, and 12 becomes 12,000.
                        if (getIcbCostET(owner).getText().toString().contains(",")) {

                            String val = getIcbCostET(owner).getText().toString();

                            String getIcbCostETValue = val;
                            String value = "";
                            if (getIcbCostETValue.contains(",")) {
                                value = getIcbCostETValue;
                            } else {

                                if (getIcbCostETValue.isEmpty()) {
                                    value = getIcbCostETValue;
                                } else {
                                    value = getIcbCostETValue + ",000";
                                }
                            }

                            getIcbCostET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789" + ",-"));
                            getIcbCostET(owner).setText("");
                            getIcbCostET(owner).setText(value);
                            getIcbCostET(owner).setCursorVisible(true);


                        } else {
                            String val = getIcbCostET(owner).getText().toString();
                            String value = "";
                            // A text holding a dot is kept here as well, so a value typed with a
                            // dot under a layout listener is not given a comma suffix.
                            if (val.contains(",") || val.contains(".")) {
                                value = val;
                            }
                            else {
                                if (val.isEmpty()) {
                                    value = val;
                                } else {
                                    value = val + ",000";
                                }

                            }

                            // The key listener is widened to digits, comma and minus, so a dot can
                            // no longer be typed into this field once it has focus.
                            getIcbCostET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789" + ",-"));
                            getIcbCostET(owner).setCursorVisible(true);
                            getIcbCostET(owner).setText(value);
                        }
                    }
                }
            }
        });
        // Attached after the prefill, so prefilled setText calls do not reach it. From here on
        // every change, whether typed or written by a focus handler or clear icon, shows the clear
        // icon for a non-empty text and hides it for an empty one.
        getIcbCostET(owner).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!getIcbCostET(owner).getText().toString().isEmpty()) {
                    getIcbCloseIV(owner).setVisibility(View.VISIBLE);
                } else {
                    getIcbCloseIV(owner).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The VAT field gets the same focus handling as the cost field, but pads to two decimal
        // places: under en_US 20 becomes 20.00, and elsewhere it becomes 20,00.
        getIcbVatET(owner).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {

                        if (getIcbVatET(owner).getText().toString().contains(".")) {
                            String val = getIcbVatET(owner).getText().toString();

                            String getIcbVatETValue = val;
                            String value = "";
                            if (getIcbVatETValue.contains(".")) {
                                value = getIcbVatETValue;
                            } else {
                                if (getIcbVatETValue.isEmpty()) {
                                    value = getIcbVatETValue;
                                } else {
                                    value = getIcbVatETValue + ".00";
                                }

                            }

                            getIcbVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789" + ".-"));
                            getIcbVatET(owner).setText("");
                            getIcbVatET(owner).setText(value);
                            getIcbVatET(owner).setCursorVisible(true);


                        }else{
                            String val = getIcbVatET(owner).getText().toString();

                            String value = "";
                            if (val.contains(".")) {
                                value = val;
                            } else {
                                if (val.isEmpty()) {
                                    value = val;
                                } else {
                                    value = val + ".00";
                                }

                            }

                            getIcbVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789" + ".-"));
                            getIcbVatET(owner).setCursorVisible(true);
                            getIcbVatET(owner).setText(value);

                        }

                    } else {
                        // Locales other than en_US use a comma separator here, and the listener is
                        // widened to digits, comma and minus.
                        if (getIcbVatET(owner).getText().toString().contains(",")) {

                            String val = getIcbVatET(owner).getText().toString();

                            String getIcbVatETValue = val;
                            String value = "";
                            if (getIcbVatETValue.contains(",")) {
                                value = getIcbVatETValue;
                            } else {
                                if (getIcbVatETValue.isEmpty()) {
                                    value = getIcbVatETValue;
                                } else {
                                    value = getIcbVatETValue + ",00";
                                }

                            }
                            getIcbVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789" + ",-"));
                            getIcbVatET(owner).setText("");
                            getIcbVatET(owner).setText(value);
                            getIcbVatET(owner).setCursorVisible(true);


                        } else {
                            String val = getIcbVatET(owner).getText().toString();

                            String value = "";
                            // Here only a comma keeps the text unchanged; any other non-empty text
                            // has ,00 appended.
                            if (val.contains(",")) {
                                value = val;
                            } else {
                                if (val.isEmpty()) {
                                    value = val;
                                } else {
                                    value = val + ",00";
                                }

                            }


                            getIcbVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789" + ",-"));
                            getIcbVatET(owner).setCursorVisible(true);
                            getIcbVatET(owner).setText(value);


                        }
                    }
                }
            }
        });


        // Keeps the VAT clear icon in step with the VAT text, as the cost watcher does for the
        // cost field.
        getIcbVatET(owner).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!getIcbVatET(owner).getText().toString().isEmpty()) {
                    getIcbVatCloseIV(owner).setVisibility(View.VISIBLE);
                } else {
                    getIcbVatCloseIV(owner).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The with-VAT field gets the same two-decimal focus handling: under en_US 123 becomes
        // 123.00, and elsewhere 123,00.
        getIcbWithVatET(owner).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {
                        if (getIcbWithVatET(owner).getText().toString().contains(".")) {
                            String val = getIcbWithVatET(owner).getText().toString();

                            String getIcbWithVATETValue = val;
                            String value = "";
                            if (getIcbWithVATETValue.contains(".")) {
                                value = getIcbWithVATETValue;
                            } else {
                                if (getIcbWithVATETValue.isEmpty()) {
                                    value = getIcbWithVATETValue;
                                } else {
                                    value = getIcbWithVATETValue + ".00";
                                }

                            }

                            getIcbWithVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789" + ".-"));
                            getIcbWithVatET(owner).setText("");
                            getIcbWithVatET(owner).setText(value);
                            getIcbWithVatET(owner).setCursorVisible(true);

                        } else {
                            String val = getIcbWithVatET(owner).getText().toString();

                            String value = "";
                            if (val.contains(".")) {
                                value = val;
                            } else {
                                if (val.isEmpty()) {
                                    value = val;
                                } else {
                                    value = val + ".00";
                                }

                            }


                            getIcbWithVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789" + ".-"));
                            getIcbWithVatET(owner).setCursorVisible(true);
                            getIcbWithVatET(owner).setText(value);


                        }

                    } else {
                        // Non-en_US path for the with-VAT field: a text holding a comma is kept,
                        // and a non-empty text without one gets ,00 appended.
                        if (getIcbWithVatET(owner).getText().toString().contains(",")) {
                            String val = getIcbWithVatET(owner).getText().toString();

                            String getIcbWithVATETValue = val;
                            String value = "";
                            if (getIcbWithVATETValue.contains(",")) {
                                value = getIcbWithVATETValue;
                            } else {
                                if (getIcbWithVATETValue.isEmpty()) {
                                    value = getIcbWithVATETValue;
                                } else {
                                    value = getIcbWithVATETValue + ",00";
                                }

                            }

                            getIcbWithVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789" + ",-"));
                            getIcbWithVatET(owner).setText("");
                            getIcbWithVatET(owner).setText(value);
                            getIcbWithVatET(owner).setCursorVisible(true);


                        } else {
                            String val = getIcbWithVatET(owner).getText().toString();
                            String value = "";
                            // As in the VAT field, only a comma keeps the text unchanged in this
                            // branch.
                            if (val.contains(",")) {
                                value = val;
                            } else {
                                if (val.isEmpty()) {
                                    value = val;
                                } else {
                                    value = val + ",00";
                                }

                            }

                            getIcbWithVatET(owner).setKeyListener(DigitsKeyListener.getInstance("0123456789" + ",-"));
                            getIcbWithVatET(owner).setCursorVisible(true);
                            getIcbWithVatET(owner).setText(value);
                        }
                    }
                }
            }
        });

        // Keeps the with-VAT clear icon in step with the with-VAT text.
        getIcbWithVatET(owner).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!getIcbWithVatET(owner).getText().toString().isEmpty()) {
                    getIcbWithVatCloseIV(owner).setVisibility(View.VISIBLE);
                } else {
                    getIcbWithVatCloseIV(owner).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        // Clear icons empty their edit text and enable it again
        getIcbCloseIV(owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher, which would hide the icon on the empty
                // text anyway; setEnabled makes the field editable even if something else had
                // disabled it.
                getIcbCloseIV(owner).setVisibility(View.GONE);
                getIcbCostET(owner).setText("");
                getIcbCostET(owner).setEnabled(true);
            }
        });


        getIcbVatCloseIV(owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIcbVatCloseIV(owner).setVisibility(View.GONE);
                getIcbVatET(owner).setText("");
                getIcbVatET(owner).setEnabled(true);
            }
        });

        // Enables the field before clearing it; the end state is the same as for the other two
        // clear icons.
        getIcbWithVatCloseIV(owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIcbWithVatCloseIV(owner).setVisibility(View.GONE);
                getIcbWithVatET(owner).setEnabled(true);
                getIcbWithVatET(owner).setText("");
            }
        });


        // All three fields start without the mandatory highlight; Save then highlights at most one
        // of them at a time.
        owner.setEdittextMandatoryColor(getIcbVatET(owner), false);
        owner.setEdittextMandatoryColor(getIcbWithVatET(owner), false);
        owner.setEdittextMandatoryColor(getIcbCostET(owner), false);

        getIcSaveBT(owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three texts come from fragment helpers. The empty checks run in the fixed
                // order VAT, with-VAT, without-VAT, so only the first empty field is highlighted,
                // the other two are cleared, and nothing is saved.
                String vat1 = getVatValue(owner);
                String wvat1 = getWithVatValue(owner);
                String woVat1 = getWithoutVatValue(owner);

                if (vat1.isEmpty()) {
                    owner.setEdittextMandatoryColor(getIcbVatET(owner), true);
                    owner.setEdittextMandatoryColor(getIcbWithVatET(owner), false);
                    owner.setEdittextMandatoryColor(getIcbCostET(owner), false);
                } else if (wvat1.isEmpty()) {
                    owner.setEdittextMandatoryColor(getIcbVatET(owner), false);
                    owner.setEdittextMandatoryColor(getIcbWithVatET(owner), true);
                    owner.setEdittextMandatoryColor(getIcbCostET(owner), false);
                } else if (woVat1.isEmpty()) {
                    owner.setEdittextMandatoryColor(getIcbVatET(owner), false);
                    owner.setEdittextMandatoryColor(getIcbWithVatET(owner), false);
                    owner.setEdittextMandatoryColor(getIcbCostET(owner), true);
                } else {
                    // validate check the value of vat,wov and wvat
                    String vatText = getVatValue(owner);
                    String woVatText = getWithoutVatValue(owner);
                    String wVatText = getWithVatValue(owner);

                    // Vat value
                    double vat, woVat, wVat;
                    try {

                    // The VAT text is normalised per locale through the Preference helpers before
                    // parsing. Text that Double.parseDouble rejects throws NumberFormatException,
                    // which is caught below and leaves the sheet open without saving.
                    if (Locale.getDefault().toString().equalsIgnoreCase("pt_PT")) {

                        // Under pt_PT the first comma becomes a dot before the Preference helper
                        // sees the text, so 23,00 reaches it as 23.00.
                        vat = Double.parseDouble(Preference.REPLACE_PORTUGAL_COMMA_VALUE.FindAndReplace(vatText.trim().replaceFirst("[,]", ".")));

                    } else if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {

                        // Replacing the first dot with a dot leaves the text as typed, so under
                        // en_US the helper receives the trimmed text unchanged.
                        vat = Double.parseDouble(Preference.REPLACE_US_DOT_VALUE.FindAndReplace(vatText.trim().replaceFirst("[.]", ".")));

                    } else {

                        // In other locales the helper is chosen by whether the text holds a dot,
                        // and findAndReplaceWith is given a dot as the replacement.
                        if (vatText.contains(".")) {
                            vat = Double.parseDouble(Preference.REPLACE_US_DOT_VALUE.findAndReplaceWith(vatText.trim(), "."));
                        } else {
                            vat = Double.parseDouble(Preference.REPLACE_PORTUGAL_COMMA_VALUE.findAndReplaceWith(vatText.trim(), "."));

                        }
                    }
                    String doubleStrwoVat = "";

                    // Check whether Without VAT has a comma or a dot and convert the value accordingly
                    if (woVatText.contains(",")) {
                        // The cost text is converted the same way in every locale. Every comma
                        // becomes a dot, so 12,500 parses as 12.5, while a text such as 1.234,50
                        // becomes 1.234.50, which parseDouble rejects, ending the save through the
                        // catch.
                        doubleStrwoVat = woVatText.trim().replaceAll("[,]", ".");

                    } else if (woVatText.contains(".")) {
                        // Replacing dots with dots leaves the text unchanged, so dot-separated
                        // text parses as typed.
                        doubleStrwoVat = woVatText.trim().replaceAll("[.]", ".");
                    } else {
                        doubleStrwoVat = woVatText.trim();
                    }

                    woVat = Double.parseDouble(doubleStrwoVat);


                    if (Locale.getDefault().toString().equalsIgnoreCase("pt_PT")) {

                        wVat = Double.parseDouble(Preference.REPLACE_PORTUGAL_COMMA_VALUE.FindAndReplace(wVatText.trim().replaceFirst("[,]", ".")));

                    } else if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {

                        wVat = Double.parseDouble(Preference.REPLACE_US_DOT_VALUE.FindAndReplace(wVatText.trim().replaceFirst("[.]", ".")));

                    } else {
                        if (wVatText.contains(".")) {
                            wVat = Double.parseDouble(Preference.REPLACE_US_DOT_VALUE.findAndReplaceWith(wVatText.trim(), "."));
                        } else {
                            wVat = Double.parseDouble(Preference.REPLACE_PORTUGAL_COMMA_VALUE.findAndReplaceWith(wVatText.trim(), "."));
                        }
                    }


                    } catch (NumberFormatException e) {
                        // Returning here leaves the sheet open, stores nothing and makes no
                        // highlight changes.
                        return;
                    }
                    // Interpret and assign a value to vat
                    double x1 = vat / 100;

                    // Assign a variable to vat
                    double y1 = x1 * woVat;

                    // and add above value to WV value
                    double vValue = woVat + y1;


                    // check above value and WV value are equal or not
                    // if equal then merge
                    //else show error msg
                    if (Math.round(vValue * 100) == Math.round(wVat * 100)) {

                        // Reached only when vValue and wVat agree to the cent after rounding. For
                        // example, woVat 100 and vat 23 give x1 0.23, y1 23 and vValue 123, which
                        // matches a wVat of 123.00 (12300 cents on both sides); a wVat of 123.01
                        // gives 12301 and leads to the alert instead.
                        List<String> param = new ArrayList<>();
                        // The list carries the texts as typed, not the parsed numbers, in the
                        // order without-VAT, VAT, with-VAT, which updateICCostVatWithoutVatValue
                        // receives unchanged.
                        param.add(woVatText);
                        param.add(vatText);
                        param.add(wVatText);
                        // These two-argument accessors store the accepted texts on the fragment;
                        // the prefill reads them back through the one-argument forms the next time
                        // the sheet opens.
                        getIcbCostETTextfinal(owner, woVatText);
                        getIcbVatPercentagefinal(owner, vatText);
                        getIcbWithVatfinal(owner, wVatText);
                        // Only the VAT and with-VAT highlights are cleared here; the cost field
                        // keeps whatever highlight it had.
                        owner.setEdittextMandatoryColor(getIcbVatET(owner), false);
                        owner.setEdittextMandatoryColor(getIcbWithVatET(owner), false);
                        // The sheet stays open after the update call, because nothing in this
                        // handler dismisses it.
                        getExecutionWebServices(owner).updateICCostVatWithoutVatValue(param);
                    } else {

                        // The alert shows vValue, the with-VAT total implied by the other two
                        // fields, to two decimals with a euro sign. Under pt_PT, %.2f already
                        // gives a comma, so 123.4 shows as 123,40 €.
                        if (Locale.getDefault().toString().equalsIgnoreCase("pt_PT")) {
                            String priceWithComma = String.format("%.2f", vValue).replaceAll("[.]", ",") + " €";
                            AlertDialog alertDialog = new AlertDialog.Builder(owner.getContext(), R.style.AppTheme_AlertDialog).create();
                            // The message is formatted with the price as its argument, so it needs
                            // a format specifier to show it. A non-empty translation is used,
                            // otherwise the bundled VAT_INCORRECT string.
                            String msg =BaseFunction.translateMessages(owner.getContext(), "VAT_INCORRECT");

                            if(msg.isEmpty()){
                                msg =  owner.getResources().getString(R.string.VAT_INCORRECT);
                            }
                            alertDialog.setMessage(String.format(msg, priceWithComma));
                            AlertDialog finalAlertDialog = alertDialog;
                            // The buttons can only be coloured after show creates them, so the
                            // colours are set in a show listener. They are the same colours
                            // AlertDialogShowListener applies.
                            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    TextView b = finalAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                    b.setTextColor(owner.getResources().getColor(R.color.blackGray));
                                    Button t = finalAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                    t.setTextColor(owner.getResources().getColor(R.color.colorPrimary));
                                }
                            });
                            // The single Ok button only closes the alert, leaving the sheet open
                            // with the user's input for correction.
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DismissDialogListener());
                            alertDialog.show();
                        } else if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {

                            // Under en_US any comma from %.2f is turned into a dot, so 123.4 shows
                            // as 123.40 €.
                            String priceWithComma = String.format("%.2f", vValue).replaceAll("[,]", ".") + " €";
                            AlertDialog alertDialog = new AlertDialog.Builder(owner.getContext(), R.style.AppTheme_AlertDialog).create();
                            String msg =BaseFunction.translateMessages(owner.getContext(), "VAT_INCORRECT");
                            if(msg.isEmpty()){
                                msg =  owner.getResources().getString(R.string.VAT_INCORRECT);
                            }
                            alertDialog.setMessage(String.format(msg, priceWithComma));
                            AlertDialog finalAlertDialog = alertDialog;
                            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    TextView b = finalAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                    b.setTextColor(owner.getResources().getColor(R.color.blackGray));
                                    Button t = finalAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                    t.setTextColor(owner.getResources().getColor(R.color.colorPrimary));
                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DismissDialogListener());
                            alertDialog.show();
                        } else {

                            // Locales other than pt_PT and en_US get the comma form of the price,
                            // as under pt_PT.
                            String priceWithComma = String.format("%.2f", vValue).replaceAll("[.]", ",") + " €";
                            AlertDialog alertDialog = new AlertDialog.Builder(owner.getContext(), R.style.AppTheme_AlertDialog).create();
                            String msg =BaseFunction.translateMessages(owner.getContext(), "VAT_INCORRECT");

                            if(msg.isEmpty()){
                                msg =  owner.getResources().getString(R.string.VAT_INCORRECT);
                            }
                            alertDialog.setMessage(String.format(msg, priceWithComma));
                            AlertDialog finalAlertDialog = alertDialog;
                            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialogInterface) {
                                    TextView b = finalAlertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                    b.setTextColor(owner.getResources().getColor(R.color.blackGray));
                                    Button t = finalAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                    t.setTextColor(owner.getResources().getColor(R.color.colorPrimary));
                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DismissDialogListener());
                            alertDialog.show();
                        }

                    }

                }
            }
        });

        // Cancel dismisses the sheet, which fires the dismiss listener below.
        getIcCancelBT(owner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InspectionCompleteResultFragment.icCostTV.setEnabled(true);
                getIcWithVatTV(owner).setEnabled(true);
                getIcWithVatTV(owner).setAlpha(1f);
                owner.bottomSheetDialog.dismiss();

            }
        });

        // Runs on any dismissal of the sheet, including the one started by Cancel, and calls
        // onDestroyView on the fragment directly.
        owner.bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                owner.onDestroyView();
            }
        });
    }
}
