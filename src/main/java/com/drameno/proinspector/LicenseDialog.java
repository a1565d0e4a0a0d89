/*
 * Shows a bottom sheet where the user enters or confirms a license key. onCreateView inflates the
 * layout into the view field, and onActivityCreated, which runs after it, looks up the widgets
 * there, pre-fills the key from the LicenseKey argument or a product string resource, and wires
 * the button and text listeners. Every edit and a successful validate write the text to the app's
 * SharedPreferences and to LoginActivity.SERVICE_KEY. When the sheet closes for any reason, the
 * callback set through setCallBack gets the current text and whether validate was pressed.
 */
package com.drameno.proinspector;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drameno.proinspector.login.LoginActivity;

public class LicenseDialog extends BottomSheetDialogFragment {
    public String licenseKey = "";
    private View view;
    private EditText licenseET;
    private LicenseKeyCommunicator communicator;
    /**
     * Set only by a validate press with non-empty text, so a swipe or back dismissal reports
     * false.
     */
    private boolean validateClicked = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        licenseET = view.findViewById(R.id.licenseDialog_licenseET);
        RelativeLayout licenseValidateBtn = view.findViewById(R.id.licenseDialog_validateBtn);
        TextView validateLicenseTV = view.findViewById(R.id.validateLicenseTV);
        final SharedPreferences prefs = getActivity().getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        Bundle bundle = getArguments();

        // Without arguments licenseKey stays empty and the resource defaults below apply; a bundle
        // lacking the key makes it null, which skips those defaults.
        if (bundle != null)
            licenseKey = bundle.getString("LicenseKey");

        if (licenseKey != null && licenseKey.isEmpty()) {


            // Which default, if any, is used depends on StringConstants values compared with the
            // literal "lite"; when neither test holds, the field is left empty.
            if ("lite".equals(StringConstants.LITE)) {
                licenseET.setText(getResources().getText(R.string.serviceKeyProdLT));
                LoginActivity.SERVICE_KEY = getResources().getString(R.string.serviceKeyProdLT);
            } else if (!"lite".equals(StringConstants.SGS) && "lite".equals(StringConstants.AINDEX)) {
                licenseET.setText(getResources().getText(R.string.serviceKeyProdAINDX));
                LoginActivity.SERVICE_KEY = getResources().getString(R.string.serviceKeyProdAINDX);
            }


        } else {
            licenseET.setText(licenseKey);
            LoginActivity.SERVICE_KEY = licenseKey;

        }

        licenseValidateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows an error on the field and keeps the sheet open.
                if (!TextUtils.isEmpty(licenseET.getText())) {
                    prefs.edit().putString(LicenseDialog.this.getResources().getString(R.string.licenseKey), licenseET.getText().toString()).apply();
                    licenseKey = licenseET.getText().toString();
                    LoginActivity.SERVICE_KEY = licenseET.getText().toString();
                    validateClicked = true;
                    dismiss();
                } else {
                    licenseET.setError(getResources().getString(R.string.enterLicenseError));
                }
            }
        });

        // Added after the pre-fill above, so setting the initial text does not trigger a
        // preferences write; from here on every keystroke is saved.
        licenseET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                prefs.edit().putString(LicenseDialog.this.getResources().getString(R.string.licenseKey), charSequence.toString()).apply();
                licenseKey = charSequence.toString();
                LoginActivity.SERVICE_KEY = licenseKey;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.license_dialog_fragment_new, container, false);
        // Requested here, before the fragment puts the returned view into the dialog, since window
        // features cannot be requested once content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (communicator != null)
            communicator.onReturnLicenseKey(licenseET.getText().toString(), validateClicked);
    }

    @Override
    public void onStart() {
        // Stretches the sheet to full width and lets its height follow the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    public void setCallBack(LicenseKeyCommunicator communicator) {
        this.communicator = communicator;
    }

    public interface LicenseKeyCommunicator {
        void onReturnLicenseKey(String licenseKey, boolean validClick);
    }
}
