/*
 * Lets the signed-in user view and edit their profile name and company, and change their password,
 * from a bottom sheet dialog. onActivityCreated binds the views inflated in onCreateView and
 * prefills them from shared preferences. It also translates the labels, enables company editing
 * only with the right access level, and, when online, loads the server profile into userDetails.
 * setProfileDetails copies userDetails into the fields and into the shared preferences; after a
 * save it also notifies the optional settingsCommunicator and closes the sheet. The static
 * accessors at the end give the anonymous listeners explicit access to this instance's state.
 */
package com.drameno.proinspector.User;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PiAccessLevel;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Translation;
import com.drameno.proinspector.login.ChangePasswordDialog;
import com.drameno.proinspector.login.model.User;
import com.drameno.proinspector.login.model.UserDetails;

import java.util.List;

public class UserProfileActivity extends BottomSheetDialogFragment{

    private Context context;
    private StringConstants stringConstants;
    private SharedPreferences appPreferences;
    private LoginWebServices loginWebServices;
    private InspectionSQLAdapter inspectionSQLAdapter;
    public ImageView closeImage;
    public TextView profileNameError,companyError,saveButton;
    public TextInputLayout profileNameLayout, companyNameLayout,passwordLayout,emailLayout;
    public EditText nameField, emailField,companyNameField,phoneField;
    public CardView saveChangesCard;
    public ImageButton editPasswordButton;
    public ChangePasswordDialog passwordDialog;
    public View rootView;
    private UserDetails userDetails;
    /**
     * Stays null until the profile fetch returns, when it is read from the "UserImage" preference
     * (empty if absent); it is then passed unchanged to saveUserProfile.
     */
    private String userImage = null;
    /**
     * Null when the no-argument constructor is used, so each call through it is guarded first.
     */
    private settingsCommunicator communicator;

    public UserProfileActivity() {
    }

    public UserProfileActivity(settingsCommunicator settingsCommunicator) {
            this.communicator = settingsCommunicator;
    }
    /**
     * Receives the text of the name field after a profile save succeeds.
     */
    public interface settingsCommunicator{
        void onSaveCompleted(String enterpriseName);
    }
    /**
     * Does nothing while userDetails is null. Otherwise it shows the name and email, and it stores
     * the name, company and profile image URL under "EmployeeName", "Enterprise" and
     * "UserImageUrl". The next opening of this sheet and of the license sheet reads back the name
     * and company from there.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setProfileDetails(boolean updateSavedDetails){

        if(userDetails != null) {
            nameField.setText(userDetails.getUserName());
            emailField.setText(userDetails.getEmail());
            // Each edit/apply pair queues its own asynchronous write, so the three keys are saved
            // separately.
            appPreferences.edit().putString("EmployeeName", userDetails.getUserName()).apply();
            appPreferences.edit().putString("Enterprise", userDetails.getCompanyName()).apply();
            appPreferences.edit().putString("UserImageUrl",userDetails.getProfileImage()).apply();

            // Only the save path passes true; the initial fetch passes false so the sheet stays
            // open after loading.
            if(updateSavedDetails){
                if (communicator != null) communicator.onSaveCompleted(nameField.getText().toString());
                dismiss();
            }


        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cached so that server callbacks can reach it later through getActivityContext, even
        // after the fragment's own context accessors would no longer be usable.
        context = getContext();
        appPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        stringConstants = new StringConstants();
        loginWebServices = new LoginWebServices(context,"");
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);

        nameField = rootView.findViewById(R.id.fullNameET);
        emailField = rootView.findViewById(R.id.email1ET);
        companyNameField = rootView.findViewById(R.id.companyNameET);
        editPasswordButton = rootView.findViewById(R.id.editPasswordIB);
        saveChangesCard = rootView.findViewById(R.id.saveChangesCV);
        profileNameError = rootView.findViewById(R.id.profileNameErrorTV);
        companyError = rootView.findViewById(R.id.companyErrorTV);
        phoneField = rootView.findViewById(R.id.phoneET);
        profileNameLayout = rootView.findViewById(R.id.profileNameTIL);
        companyNameLayout = rootView.findViewById(R.id.companyNameTIL);
        emailLayout = rootView.findViewById(R.id.emailTIL);
        passwordLayout = rootView.findViewById(R.id.passwordTIL);
        saveButton = rootView.findViewById(R.id.saveBtn);
        closeImage = rootView.findViewById(R.id.closeIV);

        // Prefilling from preferences shows the last known values at once, and is all the user
        // sees when there is no network for the fetch below.
        nameField.setText(appPreferences.getString("EmployeeName",""));
        emailField.setText(appPreferences.getString("userEmail",""));
        companyNameField.setText(appPreferences.getString("Enterprise",""));
        nameField.setFocusableInTouchMode(true);

        //translation
        BaseFunction.translateTextInputLayoutHint(context,emailLayout, "SC014_lbl_Email");
        BaseFunction.translateTextInputLayoutHint(context,companyNameLayout, "SC014_lbl_CompanyName");
        BaseFunction.translateTextInputLayoutHint(context,profileNameLayout, "SC014_lbl_ProfileName");
        BaseFunction.translateTextInputLayoutHint(context,passwordLayout, "SC014_lbl_Password");
        BaseFunction.translateTextView(context,saveButton, "SC014_btn_Save");
        BaseFunction.translateTextView(context,companyError, "SC014_msg_CompanyName");
        BaseFunction.translateTextView(context,profileNameError, "SC014_msg_UserNameMust");
        BaseFunction.translateTextView(context,phoneField, "SC014_lbl_Password");



        // Company editing is allowed only when an "EditCompanyName" access row exists and its view
        // permission is exactly 1; a missing row or any other value disables the field.
        PiAccessLevel piAccessLevel = inspectionSQLAdapter.getPiAccessLevel("EditCompanyName");
        if(piAccessLevel!=null && piAccessLevel.getPermissionView() == 1){
            companyNameField.setEnabled(true);
        }
        else{
            companyNameField.setEnabled(false);
        }


        // Each click builds a fresh, non-cancelable ChangePasswordDialog and keeps it in
        // passwordDialog, so the password result handler can dismiss the latest one. It is shown
        // through the child fragment manager, tying it to this sheet.
        editPasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                passwordDialog = new ChangePasswordDialog();
                passwordDialog.setArguments(bundle);
                passwordDialog.setCancelable(false);
                passwordDialog.setCallBack(new ChangePasswordDialog.ChangePasswordCommunicator() {
                    @Override
                    public void onReturnChangePassword(String oldPassword, String newPassword, String confirmPassword) {
                        // Whatever the dialog returns is handed straight to changePassword.
                        changePassword(oldPassword,newPassword,confirmPassword);
                    }
                });
                passwordDialog.show(getChildFragmentManager(), "ChangePasswordDialog");

            }
        });

        // Offline, no fetch happens and userDetails stays null, so a save click passes validation
        // but sends nothing.
        if (BaseFunction.checkNetworkConnection(context)) {
            loginWebServices.getUserProfile(MainActivity.ACTIVE_USER_ID,new LoginWebServices.LoginWebServiceUserListener() {
                @Override
                public void onSuccessUser(boolean isSuccess) {

                }

                @Override
                public void onRetrieveUser(UserDetails userDetails) {

                    // The fetched details are stored before the refresh because setProfileDetails
                    // reads the field, not a parameter.
                    UserProfileActivity.this.userDetails = userDetails;
                    userImage = appPreferences.getString("UserImage","");
                    refreshProfileDetails(UserProfileActivity.this, false);


                }
            });
        }
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Validation checks the name first, then the company, and shows only one error at a time.
        // For example, with both fields empty only the name error appears and the company error is
        // hidden. Saving goes ahead only once a fetch has filled userDetails.
        saveChangesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameField.getText().toString().equals("")) {
                    profileNameError.setVisibility(View.VISIBLE);
                    profileNameError.setText(getString(R.string.msg_UserNameMust));
                    companyError.setVisibility(View.GONE);
                } else if (companyNameField.getText().toString().equals("")) {
                    companyError.setVisibility(View.VISIBLE);
                    companyError.setText(getString(R.string.msg_CompanyName));
                profileNameError.setVisibility(View.GONE);
                } else if(userDetails!=null){
                    profileNameError.setVisibility(View.GONE);
                    companyError.setVisibility(View.GONE);
                    // The listener handles both callbacks, because the result can arrive either as
                    // a plain success flag or as the updated user details.
                    loginWebServices.saveUserProfile(nameField.getText().toString(), companyNameField.getText().toString(), userImage, new LoginWebServices.LoginWebServiceUserListener() {
                        @Override
                        public void onSuccessUser(boolean isSuccess) {
                                if(isSuccess){
                                String savedToast = BaseFunction.translateMessages(getActivityContext(UserProfileActivity.this),"SC014_msg_ProfileUpdateSuccess");
                                    // An empty translation falls back to the bundled string
                                    // resource; every message in this class follows the same
                                    // pattern.
                                    if(savedToast.isEmpty()){
                                        savedToast = getString(R.string.SC014_msg_ProfileUpdateSuccess);
                                    }
                                    Toast.makeText(getActivityContext(UserProfileActivity.this), savedToast, Toast.LENGTH_LONG).show();
                                    // On this path the preferences are not rewritten; only the
                                    // caller is told and the sheet closes.
                                    if (getCommunicator(UserProfileActivity.this) != null) getCommunicator(UserProfileActivity.this).onSaveCompleted(nameField.getText().toString());
                                    dismiss();
                                }
                                else{
                                    String savedToast = BaseFunction.translateMessages(getActivityContext(UserProfileActivity.this), "SC014_msg_ProfileUpdateFailed");
                                    if(savedToast.isEmpty()){
                                        savedToast = getActivityContext(UserProfileActivity.this).getString(R.string.SC014_msg_ProfileUpdateFailed);
                                    }
                                    Toast.makeText(getActivityContext(UserProfileActivity.this), savedToast, Toast.LENGTH_LONG).show();
                                }
                        }

                        @Override
                        public void onRetrieveUser(UserDetails userDetails) {
                            // This path shows the success toast, then stores the returned details
                            // and refreshes with true. The refresh writes the preferences,
                            // notifies the communicator and dismisses the sheet.
                            String savedToast = BaseFunction.translateMessages(getActivityContext(UserProfileActivity.this), "SC014_msg_ProfileUpdateSuccess");
                            if(savedToast.isEmpty()){
                                savedToast = getActivityContext(UserProfileActivity.this).getString(R.string.SC014_msg_ProfileUpdateSuccess);
                            }
                            Toast.makeText(getActivityContext(UserProfileActivity.this), savedToast, Toast.LENGTH_LONG).show();

                            UserProfileActivity.this.userDetails = userDetails;
                            refreshProfileDetails(UserProfileActivity.this, true);
                        }
                    });
                }

            }
        });

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As in the license sheet, the title is removed here, before the dialog installs this view
        // as its content.
        rootView = inflater.inflate(R.layout.activity_user_profile,container,false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    /**
     * Sends the email field text, an empty second argument and the new password to forgotPassword.
     * The loading text is the "SC000_msg_Loading" translation, or the SC010_lbl_Loading resource
     * when that translation is empty.
     */
    public void changePassword(String oldPassword, final String newPassword, String confirmPassword) {

        String loadingTranslation = BaseFunction.translateMessages(context,"SC000_msg_Loading");
        if(loadingTranslation.equals("")){
            loadingTranslation = context.getResources().getString(R.string.SC010_lbl_Loading);
        }
        loginWebServices.forgotPassword(emailField.getText().toString(), "", newPassword, loadingTranslation,new LoginWebServices.LoginWebServicesCommunicator() {
            @Override
            public void returnValidateKeyResult(String jsonOutput, String message) {

            }

            @Override
            public void onLoggedIn(User user, List<Enterprise> enterprises) {

            }

            @Override
            public void returnVerticalListEnterprise(List<Enterprise> enterprises) {

            }

            @Override
            public void returnPasswordChangeResult(String message) {

                if (message.equals("")) {
                    passwordDialog.dismiss();
                    String passwordChangedTranslation = BaseFunction.translateMessages(getActivityContext(UserProfileActivity.this),"SC014_msg_PasswordChanged");
                    if(passwordChangedTranslation.equals("")){
                        passwordChangedTranslation = getString(R.string.SC014_msg_PasswordChanged);
                    }

                    Toast.makeText(getActivityContext(UserProfileActivity.this), passwordChangedTranslation, Toast.LENGTH_LONG).show();
                } else {
                    SharedPreferences.Editor editor = appPreferences.edit();
                    editor.commit();
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(getActivityContext(UserProfileActivity.this));
                    String okTranslation = BaseFunction.translateMessages(getActivityContext(UserProfileActivity.this), "SC014_btn_Ok");
                    if (okTranslation.equals("")) {
                        okTranslation = getResources().getString(R.string.SC014_btn_Ok);
                    }


                    // The alert's OK button closes only the alert; passwordDialog is not dismissed
                    // on this path, so it stays open for another attempt.
                    builder.setMessage(message)
                            .setPositiveButton(okTranslation, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();

                                }
                            });

                    builder.show();
                }
            }

            // The communicator interface requires these callbacks, but the password change needs
            // none of them, so they are left empty.
            @Override
            public void onDynamicMenuListsReturned(List<MenuList> menuLists) {

            }

            @Override
            public void clientDpReturned(Bitmap clientDp) {

            }

            @Override
            public void onUserDpReturned(Bitmap userDp) {

            }

            @Override
            public void translationResponse(List<Translation> translationList, int languageRecId, int versionNumber) {

            }

            @Override
            public void EnterpriseSettingsReturned(int id, boolean vertical, boolean enterpriseInspection, boolean allowSponsor, boolean allowPro, String addendumFields) {


            }
        });
    }

    /**
     * These static accessors take the instance explicitly, which lets the anonymous listeners
     * above read and write its private state.
     */
    public static UserDetails getUserDetails(UserProfileActivity userProfileActivity) {
        return userProfileActivity.userDetails;
    }

    public static void setUserDetails(UserProfileActivity userProfileActivity, UserDetails userDetails) {
        userProfileActivity.userDetails = userDetails;
    }

    public static String getUserImage(UserProfileActivity userProfileActivity) {
        return userProfileActivity.userImage;
    }

    public static void setUserImage(UserProfileActivity userProfileActivity, String userImage) {
        userProfileActivity.userImage = userImage;
    }

    public static StringConstants getStringConstants(UserProfileActivity userProfileActivity) {
        return userProfileActivity.stringConstants;
    }

    public static SharedPreferences getAppPreferences(UserProfileActivity userProfileActivity) {
        return userProfileActivity.appPreferences;
    }

    /**
     * Static entry point to setProfileDetails, used by the server callbacks to refresh this
     * instance.
     */
    public static void refreshProfileDetails(com.drameno.proinspector.User.UserProfileActivity userProfileActivity, boolean updateSavedDetails) {
        userProfileActivity.setProfileDetails(updateSavedDetails);
    }

    /**
     * Returns the context cached in onActivityCreated; it is null if called before that callback
     * has run.
     */
    public static  Context getActivityContext(com.drameno.proinspector.User.UserProfileActivity userProfileActivity) {
        return userProfileActivity.context;
    }

    public static com.drameno.proinspector.User.UserProfileActivity.settingsCommunicator getCommunicator(UserProfileActivity userProfileActivity) {
        return userProfileActivity.communicator;
    }

    public static LoginWebServices getLoginWebServices(UserProfileActivity userProfileActivity) {
        return userProfileActivity.loginWebServices;
    }
}
