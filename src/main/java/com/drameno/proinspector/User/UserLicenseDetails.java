/*
 * Shows one user's license details in a bottom sheet dialog. The details come in through the
 * constructor and the user name comes from shared preferences. onCreateView inflates the layout
 * and drops the dialog title, and it must run first so that rootView is set. The later
 * onActivityCreated callback then looks up every view through rootView, sets the translated hints
 * and the close action, and fills the license fields last.
 */
package com.drameno.proinspector.User;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.login.model.LicenseDetails;

public class UserLicenseDetails extends BottomSheetDialogFragment {

    private SharedPreferences appPreferences;
    private Context context;
    private StringConstants stringConstants;
    private LoginWebServices loginWebServices;
    private InspectionSQLAdapter inspectionSQLAdapter;
    public TextInputLayout usernameLayout,licenseLayout,licenseNumberLayout,validFromLayout,validThruLayout;
    public TextInputEditText usernameField,licenseField,licenseNumberField,validThruField,validFromField;
    public View rootView;
    public ImageView closeImage;
    public TextView licenseLabel;

    /**
     * Held from construction until onActivityCreated copies it into the fields; it may be null, in
     * which case the license fields keep whatever the layout gives them.
     */
    private LicenseDetails licenseDetails;

    public UserLicenseDetails(LicenseDetails licenseDetails) {
            this.licenseDetails = licenseDetails;
    }
    /**
     * Copies the license name and number as they are, and formats both validity dates with
     * BaseFunction.convertDateString using the day-month-year pattern "dd-MM-yyyy".
     */
    private void setLicenseDetails(LicenseDetails licenseDetails){

        // A null argument leaves all four fields untouched instead of clearing them.
        if(licenseDetails != null){
            licenseField.setText(licenseDetails.getLicense());
            licenseNumberField.setText(licenseDetails.getLicenseNumber());
            validFromField.setText(BaseFunction.convertDateString(licenseDetails.getValidFrom(),"dd-MM-yyyy"));
            validThruField.setText(BaseFunction.convertDateString(licenseDetails.getValidThru(),"dd-MM-yyyy"));

        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The same preference file is opened by UserProfileActivity, which writes the
        // "EmployeeName" key read below.
        context = getContext();
        appPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        stringConstants = new StringConstants();
        loginWebServices = new LoginWebServices(context,"");
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);

        // rootView was inflated in onCreateView, which runs before this callback, so these lookups
        // find the views of this sheet's own layout.
        usernameField = rootView.findViewById(R.id.usernameET);
        licenseField = rootView.findViewById(R.id.licenseET);
        licenseNumberField = rootView.findViewById(R.id.licenseNumberET);
        validFromField = rootView.findViewById(R.id.validFromET);
        validThruField = rootView.findViewById(R.id.validThruET);
        usernameLayout = rootView.findViewById(R.id.usernameTIL);
        licenseLayout = rootView.findViewById(R.id.licenseTIL);
        licenseNumberLayout= rootView.findViewById(R.id.licenseNumberTIL);
        validFromLayout = rootView.findViewById(R.id.validFromTIL);
        validThruLayout = rootView.findViewById(R.id.validThruTIL);
        licenseLabel = rootView.findViewById(R.id.licenseLabel);
        closeImage = rootView.findViewById(R.id.closeIV);

        // An empty string is shown when no name has been stored yet.
        usernameField.setText(appPreferences.getString("EmployeeName",""));
        usernameField.setFocusableInTouchMode(true);
        //translation
        BaseFunction.translateTextInputLayoutHint(context,usernameLayout,"SC041_lbl_UserName");
        // Each hint is looked up by its translation key, so the labels follow the translation data
        // rather than the layout text.
        BaseFunction.translateTextInputLayoutHint(context,licenseLayout,"SC041_lbl_License");
        BaseFunction.translateTextInputLayoutHint(context,licenseNumberLayout,"SC041_lbl_LicenseNumber");
        BaseFunction.translateTextInputLayoutHint(context,validFromLayout,"SC041_lbl_ValidFrom");
        BaseFunction.translateTextInputLayoutHint(context,validThruLayout,"SC041_lbl_ValidThru");
        BaseFunction.translateTextView(context,licenseLabel,"SC014_lbl_LicenseDetails");

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the sheet; nothing on it is saved.
                dismiss();
            }
        });

        //set data

        setLicenseDetails(licenseDetails);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.user_license_details,container,false);
        // The title feature is removed here, before the dialog fragment installs this view as the
        // window content, since a window feature can only be requested before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;

    }
}
