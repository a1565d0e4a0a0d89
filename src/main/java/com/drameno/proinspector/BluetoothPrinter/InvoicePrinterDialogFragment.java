/*
 * Shows a print-options dialog and drives Bluetooth printing of an invoice and its lead line to a
 * Zebra printer. When the user confirms, or at once when autoPrint is set, the registered
 * BluetoothPrinter callback gets both checkbox states and a PrintingCall. The caller then uses
 * sendData, which runs setPrinterData to fill in signature placeholders, then print to connect,
 * then sendPrintLabel to check status, write the bytes and disconnect. The outer fragment and
 * PrintingCall share bluetoothConnection, zebraPrinter and the messages list, and each outcome is
 * reported as message keys through messageKeys.onPrinterResult. setCallBack must run before
 * confirm is clicked, and the configuration method must run before onActivityCreated, which reads
 * autoPrint and hideTicketOption.
 */
package com.drameno.proinspector.BluetoothPrinter;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.TicketPrintingSignature;
import com.drameno.proinspector.R;
import com.zebra.sdk.comm.BluetoothConnection;
import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.PrinterLanguage;
import com.zebra.sdk.printer.PrinterStatus;
import com.zebra.sdk.printer.ZebraPrinter;
import com.zebra.sdk.printer.ZebraPrinterFactory;
import com.zebra.sdk.printer.ZebraPrinterLanguageUnknownException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class InvoicePrinterDialogFragment extends DialogFragment {

    public View rootView;
    public Context context;
    public ImageView closeImageView;
    public Button printButton;
    public Button cancelButton;
    public ZebraPrinter zebraPrinter;
    public CheckBox invoicePrintCheckBox;
    public CheckBox ticketPrintCheckBox;
    public BluetoothConnection bluetoothConnection;
    public boolean autoPrint;
    public boolean hideTicketOption;
    /**
     * Raw list of message keys shared with PrintingCall. connect and sendPrintLabel clear it, and
     * checkPrinterStatus replaces it with a new list, so only the latest outcome's keys remain.
     */
    public ArrayList messages = new ArrayList<>();
    public List<TicketPrintingSignature> signatures = new ArrayList<>();

    /**
     * Receives message keys such as "msg_PrintDoneSuccessfully", not display text.
     */
    public interface messageKeys {
        void onPrinterResult(List<String> msg);
    }


    /**
     * Declared with a void return type, so this is an ordinary method and not a constructor. It
     * must be called explicitly to set the fields that onActivityCreated and setPrinterData read.
     */
    public void InvoicePrinterDialogFragment(String textMessage, long duration, int background, BluetoothDevice device, List<TicketPrintingSignature> ticketPrintingSignatures, boolean isAutoPrint, boolean hideTicketOption) {
        this.autoPrint = isAutoPrint;
        this.signatures = ticketPrintingSignatures;
        this.hideTicketOption = hideTicketOption;

    }

    /**
     * Reads the status through a CPCL printer instance and records at most one key, checked in
     * this order: ready, paused, head open, paper out, then a generic key. It returns true only
     * when the printer is ready, and a connection failure records the connect-failed key.
     */
    private boolean checkPrinterStatus(Connection connection) {
        boolean isOk = false;
        messages = new ArrayList<>();
        try {
            ZebraPrinter printer = ZebraPrinterFactory.getInstance(PrinterLanguage.CPCL, connection);
            PrinterStatus printerStatus = printer.getCurrentStatus();
            if (printerStatus.isReadyToPrint) {
                isOk = true;

            } else if (printerStatus.isPaused) {
                messages.add("SC031_msg_PrinterIsPaused");
            } else if (printerStatus.isHeadOpen) {
                messages.add("SC031_msg_PrinterIsOpen");
            } else if (printerStatus.isPaperOut) {
                messages.add("SC031_msg_PrinterPaperOut");
            } else {
                messages.add("SC031_msg_PrinterCannotPrint");
            }
        } catch (ConnectionException ex) {
            messages.add("SC031_msg_ConnectFailed");
        }
        return isOk;
    }


    /**
     * Writes the lead line, closes the connection, reopens it, then writes the data. A part is
     * skipped when it is blank or the text "null". Success and failure are both reported through
     * messageKeys, and on failure the connection is closed first, with any close error ignored.
     */
    private  void sendToPrint(List<TicketPrintingSignature> signature, String data, String leadLineData, Connection printerConnection, List<String> messages,messageKeys messageKeys) {

        try {
            boolean controlLeadLineOpen = true;

            if (!(leadLineData.trim().equals("null") || leadLineData.trim().isEmpty())) {
                // With ISO-8859-1 each character becomes one byte, and characters outside that set
                // become '?'.
                printerConnection.write(leadLineData.getBytes(("ISO-8859-1")));
                printerConnection.close();
                controlLeadLineOpen = true;
            } else {
                // With no lead line the connection was never closed, so it is not reopened before
                // the data is written.
                controlLeadLineOpen = false;
            }
            if (!(data.trim().equals("null") || data.trim().isEmpty())) {
                // the connection was closed after the lead line was written
                if (controlLeadLineOpen) {
                    printerConnection.open();
                }
                printerConnection.write(data.getBytes(("ISO-8859-1")));
                printerConnection.close();

            }
            messages.add("msg_PrintDoneSuccessfully");
            messageKeys.onPrinterResult(messages);

        } catch (Exception e) {
            try {
                printerConnection.close();
            } catch (ConnectionException ex) {
            }
            messages.add("msg_ErrorSendingFileToPrinter");
            messageKeys.onPrinterResult(messages);
            Log.d("ControlsProviderService", "Error sending file to printer");

        }

    }


    /**
     * Opens a new connection to the device's address and lets the factory detect the printer
     * language. Any failure waits one second, replaces messages with a single
     * "ConnectionException: ..." entry, closes the connection and leaves the result null.
     */
    public ZebraPrinter connect(BluetoothDevice PairedBTDevice) {
        ZebraPrinter printer = null;

        bluetoothConnection = null;
        String address = PairedBTDevice.getAddress();
        bluetoothConnection = new BluetoothConnection(address);

        try {
            bluetoothConnection.open();
        } catch (ConnectionException e) {
            DemoSleeper.sleep(1000);
            messages.clear();
            messages.add("ConnectionException: " + e.getMessage());
            disconnect();
        }


        // If open failed, isConnected is false, so language detection is skipped and null is
        // returned.
        if (bluetoothConnection.isConnected()) {
            try {

                printer = ZebraPrinterFactory.getInstance(bluetoothConnection);

            } catch (ConnectionException e) {
                DemoSleeper.sleep(1000);
                messages.clear();
                messages.add("ConnectionException: " + e.getMessage());
                disconnect();
            } catch (ZebraPrinterLanguageUnknownException e) {
                DemoSleeper.sleep(1000);
                messages.clear();
                messages.add("ConnectionException: " + e.getMessage());
                disconnect();
            }
        }
        return printer;
    }

    /**
     * Does nothing when no connection object exists, and exceptions from close are ignored.
     */
    public void disconnect() {
        try {
            if (bluetoothConnection != null) {
                bluetoothConnection.close();
            }
        } catch (ConnectionException e) {

        }


    }


    /**
     * Inner class, so it works on the fragment's connection, printer and messages, not copies of
     * them.
     */
    public class PrintingCall {
        /**
         * When connect returns null, the fragment's own messages are reported instead of the
         * caller's list, because connect wrote the failure reason there.
         */
        private ZebraPrinter print(BluetoothDevice PairedBTDevice, Dialog alertDialog, List<TicketPrintingSignature> ticketPrintingSignatures, String mainmessage, String leadingLine, List<String> messages, messageKeys messageKeys) {
            zebraPrinter = connect(PairedBTDevice);
            if (zebraPrinter != null) {
                sendPrintLabel(alertDialog, mainmessage, leadingLine, messages, messageKeys);
            } else {
                disconnect();
                messageKeys.onPrinterResult(InvoicePrinterDialogFragment.this.messages);
            }
            return zebraPrinter;
        }

        /**
         * The success key goes into the caller's list, and status problems go into the fragment's
         * list. Here head open is checked before paused. The finally block closes the connection
         * on every path, including after an exception.
         */
        private void sendPrintLabel(Dialog alertDialog, String mainmessage, String leadingLine, List<String> messages, messageKeys messageKeys) {
            try {
                InvoicePrinterDialogFragment.this.messages.clear();
                // If no Link-OS wrapper is returned, the plain printer's status is used instead.
                ZebraPrinter linkOsPrinter = ZebraPrinterFactory.createLinkOsPrinter(zebraPrinter);

                PrinterStatus printerStatus = (linkOsPrinter == null) ? zebraPrinter.getCurrentStatus() : linkOsPrinter.getCurrentStatus();


                if (printerStatus.isReadyToPrint) {
                    // The dialog is dismissed only when the printer is ready, so for any other
                    // status it stays open while the key is reported.
                    alertDialog.dismiss();
                    // setPrinterData always appends "\n". An empty lead line therefore arrives as
                    // "\n", trims to "", and nothing is written.
                    if (!(leadingLine.trim().equals("null") || leadingLine.trim().isEmpty())) {
                        bluetoothConnection.write(leadingLine.getBytes(("ISO-8859-1")));
                    }
                    if (!(mainmessage.trim().equals("null") || mainmessage.trim().isEmpty())) {
                        bluetoothConnection.write(mainmessage.getBytes(("ISO-8859-1")));
                    }
                    messages.add("msg_PrintDoneSuccessfully");
                    messageKeys.onPrinterResult(messages);
                } else if (printerStatus.isHeadOpen) {
                    InvoicePrinterDialogFragment.this.messages.add("SC031_msg_PrinterIsOpen");
                    messageKeys.onPrinterResult(InvoicePrinterDialogFragment.this.messages);
                } else if (printerStatus.isPaused) {
                    InvoicePrinterDialogFragment.this.messages.add("SC031_msg_PrinterIsPaused");
                    messageKeys.onPrinterResult(InvoicePrinterDialogFragment.this.messages);
                } else if (printerStatus.isPaperOut) {
                    InvoicePrinterDialogFragment.this.messages.add("SC031_msg_PrinterPaperOut");
                    messageKeys.onPrinterResult(InvoicePrinterDialogFragment.this.messages);
                } else {
                    InvoicePrinterDialogFragment.this.messages.add("SC031_msg_PrinterIsNotReady");
                    messageKeys.onPrinterResult(InvoicePrinterDialogFragment.this.messages);
                }
                // The connection is held open for this pause plus the later half second, and is
                // then closed in finally.
                DemoSleeper.sleep(1500);

                if (bluetoothConnection instanceof BluetoothConnection) {
                    String friendlyName = bluetoothConnection.getFriendlyName();
                    DemoSleeper.sleep(500);
                }
            } catch (ConnectionException e) {
                // Adds the error key only once, even if the caller passes a list that already
                // holds it.
                if (!messages.contains("msg_ErrorSendingFileToPrinter")) {
                    messages.add("msg_ErrorSendingFileToPrinter");
                }
                messageKeys.onPrinterResult(messages);
            } catch (UnsupportedEncodingException e) {
                if (!messages.contains("msg_ErrorSendingFileToPrinter")) {
                    messages.add("msg_ErrorSendingFileToPrinter");
                }
                messageKeys.onPrinterResult(messages);
            } finally {
                disconnect();
            }
        }


        /**
         * Takes the hex bitmap data for codes TEC, CUS and DIS, where a later entry with the same
         * code overwrites an earlier one. It substitutes that data for the matching placeholders,
         * turns en dashes into hyphens and appends a newline to each text. A missing signature
         * makes its placeholder vanish. For example, leadingLine "null" becomes "" and then "\n".
         */
        private void setPrinterData(BluetoothDevice PairedBTDevice, Dialog alertDialog, List<TicketPrintingSignature> ticketPrintingSignatures, String mainmessage, String leadingLine, List<String> messages, messageKeys messageKeys) {

            try {
                String tecSignatureData = "";
                String cusSignatureData = "";
                String disSignatureData = "";

                String printerMainData;
                String leadLineData;

                for (int i = 0; i < ticketPrintingSignatures.size(); i++) {
                    if (ticketPrintingSignatures.get(i).getCode().equals("TEC")) {
                        tecSignatureData = ticketPrintingSignatures.get(i).getImageBitmapHexData();
                    } else if (ticketPrintingSignatures.get(i).getCode().equals("CUS")) {
                        cusSignatureData = ticketPrintingSignatures.get(i).getImageBitmapHexData();
                    } else if (ticketPrintingSignatures.get(i).getCode().equals("DIS")) {
                        disSignatureData = ticketPrintingSignatures.get(i).getImageBitmapHexData();
                    }
                }

                leadLineData = "";
                if (!(leadingLine.trim().equals("null") || leadingLine.trim().isEmpty())) {
                    leadLineData = leadingLine;
                    // The en dash is not in ISO-8859-1 and would be sent as '?', so it is mapped
                    // to a hyphen first.
                    leadLineData = leadLineData.replace("–", "-");
                }


                printerMainData = "";
                if (!(mainmessage.trim().equals("null") || mainmessage.trim().isEmpty())) {
                    printerMainData = mainmessage;
                    printerMainData = printerMainData.replace("[#TEC_SIGN#]", tecSignatureData);
                    printerMainData = printerMainData.replace("[#CUS_SIGN#]", cusSignatureData);
                    printerMainData = printerMainData.replace("[#DIS_SIGN#]", disSignatureData);
                    printerMainData = printerMainData.replace("–", "-");

                }

                leadLineData = (leadLineData + "\n");
                printerMainData = (printerMainData + "\n");

                print(PairedBTDevice, alertDialog, signatures, printerMainData, leadLineData, messages, messageKeys);


            } catch (Exception ex) {
                if (!messages.contains("msg_ErrorWhileDataConversion")) {
                    messages.add("msg_ErrorWhileDataConversion");
                }
                messageKeys.onPrinterResult(messages);
            }
        }

        /**
         * Public entry point for the callback receiver, which passes the dialog to dismiss and a
         * list to collect keys.
         */
        public void sendData(BluetoothDevice PairedBTDevice, Dialog alertDialog, List<TicketPrintingSignature> ticketPrintingSignatures, String mainmessage, String leadingLine, List<String> messages, messageKeys messageKeys) {
            setPrinterData(PairedBTDevice, alertDialog, ticketPrintingSignatures, mainmessage, leadingLine, messages, messageKeys);
        }

    }

    /**
     * success carries the invoice checkbox state and printScreen carries the ticket checkbox
     * state. The receiver decides what to print through printingCall.
     */
    public interface BluetoothPrinter {
        void onBluetoothPrinterResultReturned(boolean success, boolean printScreen, PrintingCall printingCall);
    }

    public BluetoothPrinter printerCallback;

    public void setCallBack(BluetoothPrinter printerCallback) {
        this.printerCallback = printerCallback;
    }

    /**
     * Relies on rootView from onCreateView. The invoice option always starts checked, and the
     * ticket option starts checked unless it is hidden.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        closeImageView = (ImageView) rootView.findViewById(R.id.closeIV);
        printButton = (Button) rootView.findViewById(R.id.printBtn);
        invoicePrintCheckBox = (CheckBox) rootView.findViewById(R.id.invoicePrintCB);
        ticketPrintCheckBox = (CheckBox) rootView.findViewById(R.id.TicketPrintCB);
        cancelButton = (Button) rootView.findViewById(R.id.CancelBtn);
        invoicePrintCheckBox.setChecked(true);
        if(hideTicketOption){
            ticketPrintCheckBox.setChecked(false);
            ticketPrintCheckBox.setVisibility(View.GONE);
        }else {
            ticketPrintCheckBox.setVisibility(View.VISIBLE);
            ticketPrintCheckBox.setChecked(true);
        }
        // One PrintingCall is created per view setup and handed to the callback each time confirm
        // is clicked.
        PrintingCall printingCall = new PrintingCall();

        BaseFunction.translateTextView(context, ((TextView) getView().findViewById(R.id.printingTitleTV)),"SC031_lbl_PrintOptions");
        BaseFunction.translateTextView(context, ((TextView) getView().findViewById(R.id.invoicePrintCB)),"SC031_lbl_InvoicePrinting");
        BaseFunction.translateTextView(context, ((TextView) getView().findViewById(R.id.TicketPrintCB)),"SC031_lbl_InspectionSummary");

        BaseFunction.translateButton(context,printButton,"SC031_btn_Confirm");
        BaseFunction.translateButton(context,cancelButton,"SC031_btn_Cancel");

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss call, and a null printerCallback throws
                // here.
                printerCallback.onBluetoothPrinterResultReturned(invoicePrintCheckBox.isChecked(),ticketPrintCheckBox.isChecked(),printingCall);
                InvoicePrinterDialogFragment.this.dismiss();

            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseFunction.hideSoftKeyboard(getActivity(), view);
                InvoicePrinterDialogFragment.this.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoicePrinterDialogFragment.this.dismiss();
            }
        });

        // Auto print confirms at once with the default states: invoice true, and ticket true
        // unless hidden. The dialog then dismisses itself.
        if(autoPrint){
            printButton.callOnClick();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.invoice_printer_dialog_fragment, container, false);

        // Removes the dialog's title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //Getting the context
        context = rootView.getContext();

        return rootView;
    }

    @Override
    public void onStart() {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        // (7 * width) / 7 equals width. For example, 1080 gives 7560 / 7 = 1080, so the dialog
        // spans the full screen width and wraps its content in height.
        getDialog().getWindow().setLayout((7 * width) / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }
}
