/*
 * Collects a new account's name, company, email, password (twice) and mobile number. On each tap
 * of the sign-up card it checks them in a fixed order and sends them to the registration web
 * service only when every check passes. Each failed check puts a message into the error label
 * under the offending field and highlights that field through setErrorMsg. The message is
 * translated, or the bundled string resource when the translation comes back empty. The
 * registration callback picks the next step from the returned count: email verification, a
 * duplicate-email toast, a success dialog leading to login, or a generic error toast.
 */
package com.drameno.proinspector.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.R;
import com.drameno.proinspector.Translation;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;
import com.drameno.proinspector.login.model.UserDetails;
import com.drameno.proinspector.utils.CustomSharedPreference;
import com.drameno.proinspector.utils.Generic;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUpActivity extends AppCompatActivity {

    public EditText fullNameField, companyNameField, emailField, mobileField, passwordField, confirmPasswordField;
    public LoginWebServices webServices;
    public CardView signUpCard;
    public LinearLayout loginLayout;
    public UserDetails userDetails;
    public TextView signUpButton, fullNameError, companyNameError, emailError, mobileError, confirmPasswordError, passwordError;
    public ImageView logoImage;

    /**
     * Signup Activity Class.
     * @variable fullNameField: Holds full name of user.
     * @variable companyNameField: Holds company name of user.
     * @variable emailField: Holds email id of user.
     * @variable mobileField: Holds mobile number of user.
     * @variable passwordField: Holds password for user account.
     * @variable confirmPasswordField: Holds re-typed password for user account.
     * @variable signUpCard: CardView containing SignUp Button.
     * @variable signUpButton: TextView for signup button inside CardView.
     * @variable loginLayout: Linear Layout that opens the login screen.
     * @variable webServices: Object for Webservice Class.
     * @variable userDetails: Object of user details class. It is filled from the intent extra, if present.
     * @variable fullNameError, companyNameError, emailError, mobileError, confirmPasswordError, passwordError : TextViews to display respective error values.
     * @variable logoImage: ImageView for Application Logo
     */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        EditText _userNameET = (EditText)findViewById(R.id.usernameET);
        EditText _emailET = (EditText)findViewById(R.id.emailET);
        EditText _mobileET = (EditText)findViewById(R.id.mobileET);
        Spinner _languageSpin = (Spinner)findViewById(R.id.languageSpin);
        signUpCard = (CardView)findViewById(R.id.signUpCV);
        fullNameField = (EditText)findViewById(R.id.fullNameET);
        companyNameField = (EditText)findViewById(R.id.companyNameET);
        emailField = (EditText)findViewById(R.id.email1ET);
        mobileField = (EditText)findViewById(R.id.phoneET);
        loginLayout = (LinearLayout)findViewById(R.id.loginLL);
        CheckBox _acceptCheckBox = (CheckBox)findViewById(R.id.checkBox);
        fullNameError = (TextView)findViewById(R.id.fullnameErrorTV);
        companyNameError = (TextView)findViewById(R.id.companyErrorTV);
        emailError = (TextView)findViewById(R.id.emailErrorTV);
        mobileError = (TextView)findViewById(R.id.phoneErrorTV);
        passwordField = (EditText)findViewById(R.id.signupPasswordET);
        confirmPasswordField = (EditText)findViewById(R.id.confirmSignupPasswordET);
        passwordError = (TextView)findViewById(R.id.passwordErrorTV);
        confirmPasswordError = (TextView)findViewById(R.id.confirmPasswordErrorTV);
        signUpButton = (TextView)findViewById(R.id.signUpBtn);
        logoImage =(ImageView)findViewById(R.id.logoIV);


        setBuildLogo();
        BaseFunction.translateTextView(getApplicationContext(),signUpButton,"signUpBtnTV");

        // One LoginWebServices instance, bound to this activity, serves every registration request
        // made from the click listener below.
        webServices = new LoginWebServices(SignUpActivity.this, "");
        if(getIntent()!=null){
            // userDetails stays null when the intent carries no UserDetail extra, as when the
            // screen opens fresh; VerifyEmailActivity supplies it when the user goes back to edit
            // their details.
            userDetails = getIntent().getParcelableExtra("UserDetail");
        }

        // Prefill puts the stored password into both password fields so the match check passes
        // without retyping; with no extra every field starts empty.
        if(userDetails!=null){
            fullNameField.setText(userDetails.getUserName());
            companyNameField.setText(userDetails.getCompanyName());
            emailField.setText(userDetails.getEmail());
            mobileField.setText(userDetails.getMobile());
            passwordField.setText(userDetails.getPassword());
            confirmPasswordField.setText(userDetails.getPassword());
        }

        // Kept as a final reference so the anonymous listener and the registration callback can
        // start activities and build the dialog against this screen rather than the application
        // context.
        final Activity activity = this;
        signUpCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All inputs are trimmed, so a field holding only spaces counts as empty, and the
                // trimmed password is the one compared, length-checked and sent.
                final String fullName = fullNameField.getText().toString().trim();
                final String email = emailField.getText().toString().trim();
                final String mobile = mobileField.getText().toString().trim();
                final String companyName = companyNameField.getText().toString().trim();
                String password = passwordField.getText().toString().trim();
                String confirmPassword = confirmPasswordField.getText().toString().trim();

                // Labels must be emptied first because setErrorMsg only writes a message into a
                // label whose text is empty; otherwise a message left from the previous tap would
                // block the new one.
                fullNameError.setText("");
                companyNameError.setText("");
                emailError.setText("");
                mobileError.setText("");
                passwordError.setText("");
                confirmPasswordError.setText("");

                // Hiding every label means only the error produced by this tap is visible.
                fullNameError.setVisibility(View.GONE);
                companyNameError.setVisibility(View.GONE);
                emailError.setVisibility(View.GONE);
                mobileError.setVisibility(View.GONE);
                passwordError.setVisibility(View.GONE);
                confirmPasswordError.setVisibility(View.GONE);

                // The else-if chain stops at the first failing rule, so one message shows per tap,
                // in this order: name, company, email present, email format, password length,
                // confirm length, match, mobile present, mobile length, password strength, special
                // character. Example: an empty company and a bad email show only the company error
                // until the company is filled.
                if(fullName.isEmpty()){
                    String errorMsg = BaseFunction.translateMessages(getApplicationContext(),"SC002_msg_UserNameMust");
                    // The translated text is used when translateMessages returns a non-empty
                    // string, and the bundled resource otherwise; every message below follows the
                    // same pattern.
                    if(errorMsg.isEmpty()){
                        errorMsg = getString(R.string.msg_UserNameMust);
                    }
                    setErrorMsg(fullNameError,fullNameField,errorMsg);
                }else if(companyName.isEmpty()){
                    String errorMsg = BaseFunction.translateMessages(getApplicationContext(),"SC002_msg_CompanyName");
                    if(errorMsg.isEmpty()){
                        errorMsg = getString(R.string.msg_CompanyName);
                    }
                    setErrorMsg(companyNameError,companyNameField,errorMsg);
                }else if(email.isEmpty()){
                    String errorMsg = BaseFunction.translateMessages(getApplicationContext(),"SC002_msg_EmailMust");
                    if(errorMsg.isEmpty()){
                        errorMsg = getString(R.string.msg_EmailMust);
                    }
                    setErrorMsg(emailError,emailField,errorMsg);
                }else if(!BaseFunction.isValidEmail(email)){
                    String errorMsg = BaseFunction.translateMessages(getApplicationContext(),"SC002_msg_EmailNotValid");
                    if(errorMsg.isEmpty()){
                        errorMsg = getString(R.string.msg_EmailNotValid);
                    }
                    setErrorMsg(emailError,emailField,errorMsg);
                }else if(password.isEmpty() || password.length()<8){
                    String errorMsg = BaseFunction.translateMessages(getApplicationContext(),"SC002_msg_PasswordValid");
                    if(errorMsg.isEmpty()){
                        errorMsg = getString(R.string.msg_MobilePasswordValid);
                    }
                    passwordError.setText("");
                    setErrorMsg(passwordError,passwordField,errorMsg);
                    // Only the password label stays visible for this error.
                    confirmPasswordError.setVisibility(View.GONE);
                }else if(confirmPassword.isEmpty() || confirmPassword.length()<8){
                    String errorMsg = BaseFunction.translateMessages(getApplicationContext(),"SC002_msg_ConfirmPasswordValid");
                    if(errorMsg.isEmpty()){
                        errorMsg = getString(R.string.msg_MobileConfirmPasswordValid);
                    }
                    confirmPasswordError.setText("");
                    setErrorMsg(confirmPasswordError,confirmPasswordField,errorMsg);
                    passwordError.setVisibility(View.GONE);
                }else if(!password.equals(confirmPassword)){
                    String errorMsg = BaseFunction.translateMessages(getApplicationContext(),"SC002_msg_PasswordNotMatch");
                    if(errorMsg.isEmpty()){
                        errorMsg = getString(R.string.msg_MobilePasswordEqualityValid);
                    }
                    confirmPasswordError.setText("");
                    setErrorMsg(confirmPasswordError,confirmPasswordField,errorMsg);
                    passwordError.setVisibility(View.GONE);
                }else if(mobile.isEmpty()){
                    String errorMsg = BaseFunction.translateMessages(getApplicationContext(),"SC002_msg_MobileMust");
                    if(errorMsg.isEmpty()){
                        errorMsg = getString(R.string.msg_MobileMust);
                    }
                    setErrorMsg(mobileError,mobileField,errorMsg);
                }else if(mobile.length()!=10){
                    String errorMsg = BaseFunction.translateMessages(getApplicationContext(),"SC002_msg_MobileValid");
                    if(errorMsg.isEmpty()){
                        errorMsg = getString(R.string.msg_MobileValid);
                    }
                    setErrorMsg(mobileError,mobileField,errorMsg);
                }else if(!TextUtils.isEmpty(password)
                        && !TextUtils.isEmpty(confirmPassword)
                       ){
                    // Reaching this point means both passwords have at least 8 characters and are
                    // equal. The strength check reads the field text again without trimming and
                    // needs at least one digit, one uppercase and one lowercase letter; Passw0rd
                    // passes, password1 fails for lacking an uppercase letter.
                    if(!(isPasswordStrong(passwordField.getText().toString()))){
                        String Msg = BaseFunction.translateMessages(getApplicationContext(),"SC002_msg_PasswordTextValidation");
                        if(Msg.equals("")) {
                            Msg = getResources().getString(R.string.msg_PasswordTextValidation);
                        }
                        setErrorMsg(passwordError,passwordField,Msg);
                        confirmPasswordError.setText("");
                        confirmPasswordError.setVisibility(View.GONE);
                    }
                    else if(!(isPasswordStrong(confirmPasswordField.getText().toString()))){
                        String Msg = BaseFunction.translateMessages(getApplicationContext(),"SC002_msg_PasswordTextValidation");
                        if(Msg.equals("")) {
                            Msg = getResources().getString(R.string.msg_PasswordTextValidation);
                        }
                        setErrorMsg(confirmPasswordError,confirmPasswordField,Msg);
                        passwordError.setText("");
                        passwordError.setVisibility(View.GONE);

                    }
                    else
                    {
                        // Any character outside ASCII letters and digits counts as special, and
                        // find stops at the first match; Passw0rd fails here while Passw0rd!
                        // passes.
                        Pattern pattern = Pattern.compile("[^A-Za-z0-9]");
                        Matcher passMatch = pattern.matcher(password);
                        Matcher confPassMatch = pattern.matcher(confirmPassword);
                        boolean result = passMatch.find();
                        boolean confirmResult = confPassMatch.find();
                        if(!result){
                            String regexErrorMsg = BaseFunction.translateMessages(getApplicationContext(), "SC002_msg_PasswordRegexValidation");
                            if (regexErrorMsg.equals(""))
                                regexErrorMsg = getResources().getString(R.string.msg_PasswordRegexValidation);
                            setErrorMsg(passwordError, passwordField, regexErrorMsg);
                            confirmPasswordError.setText("");
                            confirmPasswordError.setVisibility(View.GONE);
                            // Returning here keeps the registration call below from running while
                            // an error is shown.
                            return;
                        }
                        else if(!(confirmResult)){
                            String regexErrorMsg = BaseFunction.translateMessages(getApplicationContext(), "SC002_msg_PasswordRegexValidation");
                            if (regexErrorMsg.equals(""))
                                regexErrorMsg = getResources().getString(R.string.msg_PasswordRegexValidation);
                            setErrorMsg(confirmPasswordError, confirmPasswordField, regexErrorMsg);
                            passwordError.setText("");
                            passwordError.setVisibility(View.GONE);
                            return;
                        }
                        // Sends the trimmed values with the fixed argument 57; the outcome arrives
                        // later as an integer through getTaskCount, and only that callback decides
                        // what the user sees next.
                        webServices.userRegistration(fullName, companyName, mobile, email, password,57,new LoginWebServices.LoginWebServicesTaskCountCommunicator() {
                            @Override
                            public void getTaskCount(int taskCount) {
                                // A result of -11019 opens VerifyEmailActivity and passes the
                                // typed email under the Email key, which that screen uses to look
                                // up the stored user.
                                if (taskCount == -11019) {
                                    Intent intent = new Intent(activity, VerifyEmailActivity.class);
                                    intent.putExtra("Email", email);
                                    startActivity(intent);
                                } else if (taskCount == -11017) {
                                    // For -11017 only a toast is shown, and the form stays as it
                                    // is.
                                    Toast.makeText(getApplicationContext(), "Your Mail has been already registered", Toast.LENGTH_LONG).show();
                                } else if (taskCount > 0) {
                                    AlertDialog.Builder signUpSuccessBuilder = new AlertDialog.Builder(activity);
                                    // A non-cancelable dialog cannot be closed with back or an
                                    // outside tap, so the button is the only way out, and it
                                    // always leads to login.
                                    signUpSuccessBuilder.setCancelable(false);
                                    String title = BaseFunction.translateMessages(getApplicationContext(), "SC002_msg_SignUpSuccess");
                                    if (title.equals(""))
                                        title = getResources().getString(R.string.msg_SignUpSuccess);
                                    String message = BaseFunction.translateMessages(getApplicationContext(), "SC002_msg_SignUpSuccessMsg");
                                    if (message.equals(""))
                                        message = getResources().getString(R.string.msg_SignUpSuccessMsg);
                                    String buttonText = BaseFunction.translateMessages(getApplicationContext(), "SC002_btn_Ok");
                                    if (buttonText.equals(""))
                                        buttonText = getResources().getString(R.string.SC014_btn_Ok);
                                    signUpSuccessBuilder.setTitle(title).setMessage(message).setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Login is started and this screen finished, so back
                                            // does not return to the submitted form.
                                            Intent intent = new Intent(activity, LoginActivity.class);
                                            startActivity(intent);
                                            SignUpActivity.this.finish();
                                        }
                                    });
                                    signUpSuccessBuilder.show();
                                } else {
                                    String errorMsg = BaseFunction.translateMessages(getApplicationContext(), "SC002_msg_ValidData");
                                    if (errorMsg.isEmpty()) {
                                        errorMsg = getString(R.string.msg_ValidData);
                                    }
                                    Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }

                }else{
                    String blankMsg = BaseFunction.translateMessages(getApplicationContext(),"SC002_msg_PasswordCannotBeBlank");
                    if(blankMsg.equals("")){
                        blankMsg = getResources().getString(R.string.msg_PasswordCannotBeBlank);
                    }
                    if(TextUtils.isEmpty(password)){
                        setErrorMsg(passwordError,passwordField,blankMsg);
                        confirmPasswordError.setText("");
                        confirmPasswordError.setVisibility(View.GONE);
                    }
                    if(TextUtils.isEmpty(confirmPassword)){
                        setErrorMsg(confirmPasswordError,confirmPasswordField,blankMsg);
                        passwordError.setText("");
                        passwordError.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Finishing after starting LoginActivity removes this screen from the back stack.
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SignUpActivity.this,LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * @param passwordStr   Accepts passwordstring
     * @return  It returns the status of password complexibility as boolean.
     * This is an algorithm to check complexibility of password.
     * It returns status whether password  has upper case,lower case and digits.
     */
    private static boolean checkPasswordString(String passwordStr){
        // Scans once and returns true as soon as all three kinds have been seen. The else-if order
        // means a digit is never tested for case, and other characters such as ! are skipped.
        // Trace for aB3: a sets lowercase, B sets uppercase, 3 sets digit and returns true at
        // index 2. An empty string or abc123 returns false. Character.isUpperCase and isLowerCase
        // also accept non-ASCII letters such as É.
        boolean Ucase = false,lcase = false, number = false;
        for(int i=0; i < passwordStr.length();i++){
            char ch = passwordStr.charAt(i);
            if(Character.isDigit(ch)){
                number = true;
            }
            else if(Character.isUpperCase(ch)){
                Ucase = true;
            }
            else if(Character.isLowerCase(ch)){
                lcase = true;
            }
            if(number && Ucase && lcase)
                return true;
        }
        return false;
    }

    /**
     * Public entry used by the click listener; it adds nothing to checkPasswordString.
     */
    public static boolean isPasswordStrong(String passwordStr){
        return checkPasswordString(passwordStr);
    }

    /*
       Setter for Brand Logo.
     */
    private void setBuildLogo(){
        logoImage.setImageDrawable(getResources().getDrawable(R.drawable.pro_inspector_logo1));
    }

    /* Validates the licence key (the default service key when empty) and stores the returned service URL. */
    private void validateLicenseKey(String licenseKey){
        String key = licenseKey.isEmpty() ? LoginActivity.SERVICE_KEY : licenseKey;
        String uniqueId = Generic.getUniqueId(this);
        String loadingMsg = BaseFunction.translateMessages(getApplicationContext(), "SC000_msg_Loading");
        if(loadingMsg.equals("")){
            loadingMsg = getResources().getString(R.string.SC010_lbl_Loading);
        }
        webServices.ValidateLicenseKey(key, uniqueId, loadingMsg, new LoginWebServices.LoginWebServicesCommunicator() {
            @Override
            public void returnValidateKeyResult(String serviceUrl, String errorMsg) {
                boolean noError = errorMsg.equals("");
                Context context = SignUpActivity.this;
                if(!noError){
                    Toast.makeText(context.getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
                    CustomSharedPreference.clearPreference(context.getApplicationContext());
                }else{
                    CustomSharedPreference.saveStringData(context.getApplicationContext(),
                            CustomSharedPreference.SPKey.SERVICE_URL, serviceUrl + "/ProInspectorJson.svc/");
                }
            }

            @Override
            public void EnterpriseSettingsReturned(int settingsId, boolean firstSetting, boolean secondSetting, boolean thirdSetting, boolean fourthSetting, String settingsText) {}

            @Override
            public void clientDpReturned(Bitmap bitmap) {}

            @Override
            public void onDynamicMenuListsReturned(List<MenuList> list) {}

            @Override
            public void onLoggedIn(User user, List<Enterprise> list) {}

            @Override
            public void onUserDpReturned(Bitmap bitmap) {}

            @Override
            public void returnPasswordChangeResult(String result) {}

            @Override
            public void returnVerticalListEnterprise(List<Enterprise> list) {}

            @Override
            public void translationResponse(List<Translation> list, int index, int count) {}
        });
    }

    /* Set error message to respective textviews */
    public boolean setErrorMsg(TextView errorTV, EditText errorET, String errorMsg){
        // Shows the message only when the label is currently empty. In that case it fills the
        // label, sets the change_edittext_colors drawable as the field background, makes both
        // visible and returns false. When the label already holds text, it instead hides all six
        // error labels and returns true, leaving the field background untouched. The click
        // listener empties the labels before calling, so calls from there take the first path.
        boolean status = false;
        if(TextUtils.isEmpty(errorTV.getText())){
            errorTV.setText(errorMsg);
            errorET.setBackgroundResource(R.drawable.change_edittext_colors);
            status = false;
            errorTV.setVisibility(View.VISIBLE);
            errorET.setVisibility(View.VISIBLE);
        }else{
            fullNameError.setVisibility(View.GONE);
            companyNameError.setVisibility(View.GONE);
            emailError.setVisibility(View.GONE);
            mobileError.setVisibility(View.GONE);
            passwordError.setVisibility(View.GONE);
            confirmPasswordError.setVisibility(View.GONE);
            status = true;
        }
        return status;
    }
}
