/*
 * Presents a bottom sheet where the user enters an old, a new and a confirming password, checks
 * them locally, and hands them to a caller-supplied ChangePasswordCommunicator. onCreateView
 * inflates the layout. onActivityCreated then binds the views, fills the labels and hints from
 * BaseFunction translations (falling back to string resources when a translation is empty), and
 * loads and decrypts the stored password from shared preferences. Each save click runs an ordered
 * chain of checks and stops at the first failure: network, blank fields, minimum length, special
 * character, character mix, maximum length, old-password match, then new-versus-confirm match.
 * Only when all of these pass is the callback invoked. The close icon dismisses the sheet without
 * calling back.
 */
package com.drameno.proinspector.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.drameno.proinspector.utils.InspectionHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CryptUtil;
import com.drameno.proinspector.R;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Holds the dialog's views and state in public fields; the save handler reads them on each click
 * rather than caching the input.
 */
public class ChangePasswordDialog extends BottomSheetDialogFragment {

    public TextInputLayout oldPasswordLayout, newPasswordLayout, confirmPasswordLayout;
    public TextInputEditText oldPasswordEditText , newPasswordEditText , confirmPasswordEditText;
    public TextView headingTextView, saveTextView;
    public View rootView;
    public CardView saveCardView;
    public ImageView closeImageView;
    /**
     * Receives the three entered passwords once validation passes. It stays null until setCallBack
     * is called, and the save handler calls it without a null check.
     */
    public ChangePasswordCommunicator communicator;
    public SharedPreferences sharedPreferences;
    /**
     * savedPassword is the stored encrypted value, or "" when the key is absent; decryptedPassword
     * is its plain form, used to compare against the old-password field.
     */
    public String savedPassword, decryptedPassword;
    public Context context;
    /**
     * Lengths of the raw, untrimmed new and confirm fields, taken again on every save click.
     */
    public int newPasswordLength, confirmPasswordLength;

    /**
     * The dialog does not dismiss itself after calling this, so closing the sheet on success is
     * left to the implementer.
     */
    public interface ChangePasswordCommunicator{
        void onReturnChangePassword(String oldPwd, String newPwwd, String confirmPwd);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.change_password_dialog, container, false);

        // Removes the title bar from the dialog window so only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        context = getContext();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fetched again here because the click handlers below read this field for toasts,
        // translations and the network check.
        context = getContext();

        headingTextView = rootView.findViewById(R.id.changePasswordDialog_changePasswordHeadingTV);
        oldPasswordEditText = rootView.findViewById(R.id.changePasswordDialog_oldPasswordET);
        newPasswordEditText = rootView.findViewById(R.id.changePasswordDialog_newPasswordET);
        confirmPasswordEditText = rootView.findViewById(R.id.changePasswordDialog_conformPasswordET);
        oldPasswordLayout = rootView.findViewById(R.id.changePasswordDialog_oldPasswordTIL);
        newPasswordLayout = rootView.findViewById(R.id.changePasswordDialog_newPasswordTIL);
        confirmPasswordLayout = rootView.findViewById(R.id.changePasswordDialog_conformPasswordTIL);
        saveCardView = rootView.findViewById(R.id.changePasswordDialog_saveCV);
        saveTextView = rootView.findViewById(R.id.saveTV);
        closeImageView = rootView.findViewById(R.id.ivClose);

        oldPasswordEditText.setCursorVisible(true);
        newPasswordEditText.setCursorVisible(true);
        confirmPasswordEditText.setCursorVisible(true);

        BaseFunction.translateTextView(context, headingTextView, "SC014_lbl_headChangePassword");
        BaseFunction.translateTextView(context, saveTextView, "SC014_btn_Save");

        String oldHint = BaseFunction.translateMessages(context,"SC014_txt_oldPassword");
        String newHint = BaseFunction.translateMessages(context,"SC014_txt_newPassword");
        String confirmHint = BaseFunction.translateMessages(context,"SC014_txt_confirmPassword");

        // The same fallback is used throughout: a translation lookup that returns "" is replaced
        // by the bundled string resource. For example, with no translation for
        // "SC014_txt_oldPassword", the hint is R.string.msg_enterOldPassword.
        String oldPasswordHint = oldHint.isEmpty()?
                getResources().getString(R.string.msg_enterOldPassword): oldHint;
        oldPasswordLayout.setHint(oldPasswordHint);

        String confirmPasswordHint = confirmHint.isEmpty()?
                getResources().getString(R.string.SC003_msg_enterConfirmPassword): confirmHint;
        confirmPasswordLayout.setHint(confirmPasswordHint);

        String newPasswordHint = newHint.isEmpty()?
                getResources().getString(R.string.SC003_msg_enterNewPassword): newHint;
        newPasswordLayout.setHint(newPasswordHint);

        // Reads the "Password" entry from the app's private preferences file; a missing entry
        // gives "", which later selects the branch that skips the old-password check.
        sharedPreferences = getActivity().getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        savedPassword = sharedPreferences.getString("Password","");
        sharedPreferences.getString("EmployeeName", "");

        try {
            // Decrypted once when the view is set up, not on each click, so a stored password that
            // changes while the dialog is open is not picked up.
            decryptedPassword = CryptUtil.decrypt(savedPassword);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException
                | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            // decryptedPassword stays null
        }

        saveCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newPasswordLength = newPasswordEditText.getText().toString().length();
                confirmPasswordLength = confirmPasswordEditText.getText().toString().length();

                // Checked first: while offline, no field is validated and only the no-internet
                // toast appears.
                boolean isConnected = BaseFunction.checkNetworkConnection(context);

                // No internet connection
                if (!isConnected){
                    InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
                    return;
                }

                // A blank field in any of the three boxes stops the save with one shared toast
                // before any length or content rule is applied.
                if (TextUtils.isEmpty(oldPasswordEditText.getText())
                        || TextUtils.isEmpty(newPasswordEditText.getText())
                        || TextUtils.isEmpty(confirmPasswordEditText.getText())) {

                    String msg = BaseFunction.translateMessages(context, "SC014_msg_PasswordCannotBeBlank");
                    msg = msg.equals("") ? getResources().getString(R.string.msg_PasswordCannotBeBlank): msg;
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    return;
                }else if(newPasswordLength < 8 || confirmPasswordLength  < 8){
                    String msg = BaseFunction.translateMessages(context, "SC014_msg_PasswordCharValidation");
                    msg = msg.equals("") ? getResources().getString(R.string.msg_PasswordCharValidation): msg;
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    return;
                }
                // A "special" character is anything outside ASCII letters and digits, including a
                // space or an accented letter. "Password1" fails this test, while "Pass word1"
                // passes it. Only the new password is tested.
                Pattern p = Pattern.compile("[^A-Za-z0-9]");
                boolean hasSpecialChar = p.matcher(newPasswordEditText.getText().toString()).find();
                if (!hasSpecialChar){
                    String msg = BaseFunction.translateMessages(context, "SC014_msg_PasswordRegexValidation");
                    msg = msg.equals("") ? getResources().getString(R.string.msg_PasswordRegexValidation): msg;
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    return;
                }
                // Requires at least one digit, one upper-case letter and one lower-case letter in
                // the new password, as checked by checkPasswordString.
                boolean isValidPassword = isValidPassword(newPasswordEditText.getText().toString());
                if (!isValidPassword){
                    String msg = BaseFunction.translateMessages(context, "SC014_msg_PasswordTextValidation");
                    msg = msg.equals("") ? getResources().getString(R.string.msg_PasswordTextValidation): msg;
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    return;
                }

                // Since blank fields were already rejected above, this branch is reached through a
                // length above 20. The new-password limit is reported before the confirm-password
                // limit, and only one message is shown per click.
                if (TextUtils.isEmpty(oldPasswordEditText.getText())
                        || TextUtils.isEmpty(newPasswordEditText.getText())
                        || TextUtils.isEmpty(confirmPasswordEditText.getText())
                        || newPasswordLength > 20 || confirmPasswordLength > 20) {

                    if (TextUtils.isEmpty(oldPasswordEditText.getText())){

                        String msg = BaseFunction.translateMessages(context, "SC014_msg_emptyOldPassword");
                        msg = msg.equals("") ? getResources().getString(R.string.msg_EnterOldPasswordError): msg;
                        oldPasswordEditText.requestFocus();
                        oldPasswordEditText.setError(msg);
                    } else if (TextUtils.isEmpty(newPasswordEditText.getText())){

                        String msg = BaseFunction.translateMessages(context, "SC014_msg_EnterNewPasswordError");
                        msg = msg.equals("") ? getResources().getString(R.string.msg_EnterNewPasswordError): msg;
                        newPasswordEditText.requestFocus();
                        newPasswordEditText.setError(msg);
                    } else if (TextUtils.isEmpty(confirmPasswordEditText.getText())){

                        String msg = BaseFunction.translateMessages(context, "SC014_msg_emptyNewPassword");
                        msg = msg.equals("") ? getResources().getString(R.string.msg_EnterNewPasswordError): msg;
                        confirmPasswordEditText.requestFocus();
                        confirmPasswordEditText.setError(msg);
                    } else if (newPasswordLength > 20){

                        String msg = BaseFunction.translateMessages(context, "SC014_NewPasswordValidation");
                        msg = msg.equals("") ? getResources().getString(R.string.msg_NewPasswordValidation): msg;
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    } else if (confirmPasswordLength > 20){

                        String msg = BaseFunction.translateMessages(context, "SC014_PasswordValidation");
                        msg = msg.equals("") ? getResources().getString(R.string.msg_PasswordValidation): msg;
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }

                } else{

                    // With no stored password, the old-password field is not compared against
                    // anything; only new and confirm must match.
                    if (savedPassword.trim().isEmpty()){
                        if (newPasswordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {

                            // The keyboard is hidden before the callback only in this
                            // no-stored-password path; the path below calls back without hiding
                            // it.
                            BaseFunction.hideSoftKeyboard(getActivity(), view);

                            communicator.onReturnChangePassword(oldPasswordEditText.getText().toString(),
                                    newPasswordEditText.getText().toString(),
                                    confirmPasswordEditText.getText().toString());
                        } else if (!newPasswordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
                            String msg = BaseFunction.translateMessages(context, "SC014_msg_NewPasswordConfirmpasswordMatch");
                            msg = msg.equals("") ? getResources().getString(R.string.msg_NewPasswordConfirmpasswordMatch): msg;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    }else {
                        // The typed old password is trimmed, while the stored one is compared as
                        // decrypted. If decryption failed, decryptedPassword is null, equals
                        // returns false, and the user sees the old-password error.
                        if (oldPasswordEditText.getText().toString().trim().equals(decryptedPassword)) {
                            if (newPasswordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
                                communicator.onReturnChangePassword(oldPasswordEditText.getText().toString(),
                                        newPasswordEditText.getText().toString(),
                                        confirmPasswordEditText.getText().toString());
                            } else if (!newPasswordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
                                String msg = BaseFunction.translateMessages(context, "SC014_msg_NewPasswordConfirmpasswordMatch");
                                msg = msg.equals("") ? getResources().getString(R.string.msg_NewPasswordConfirmpasswordMatch): msg;
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            }
                        } else if (!oldPasswordEditText.getText().toString().trim().equals(decryptedPassword)) {

                            String msg = BaseFunction.translateMessages(context, "SC014_msg_EnteroldPasswordError");
                            msg = msg.equals("") ? getResources().getString(R.string.msg_EnterOldPasswordError): msg;
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing never invokes the communicator, so nothing entered is reported.
                BaseFunction.hideSoftKeyboard(getActivity(), view);
                dismiss();
            }
        });
    }

    /**
     * Scans the characters in order and returns true as soon as a digit, an upper-case and a
     * lower-case character have all been seen. For example, "aB3!" returns true at index 2. "abc!"
     * and the empty string return false. Characters of other kinds are simply skipped.
     */
    private static boolean checkPasswordString(String password) {
        boolean hasDigit = false, hasUpperChar = false, hasLowerChar = false;
        for (int i = 0; i < password.length(); i++) {
            char ch = password.charAt(i);
            if (Character.isDigit(ch)) { hasDigit = true; }
            else if (Character.isUpperCase(ch)) { hasUpperChar = true; }
            else if (Character.isLowerCase(ch)) { hasLowerChar = true; }
            if (hasDigit && hasUpperChar && hasLowerChar) { return true; }
        }
        return false;
    }

    /**
     * Public entry point for the character-mix rule; it adds nothing to checkPasswordString.
     */
    public static boolean isValidPassword(String password) {
        boolean isValid = checkPasswordString(password);
        return isValid;
    }

    @Override
    public void onStart() {
        // Makes the sheet span the full width while its height follows the content; this runs
        // before the base onStart.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    /**
     * Must be called before the user can press save; otherwise a valid submission reaches a null
     * communicator.
     */
    public void setCallBack(ChangePasswordCommunicator callBack){
        communicator = callBack;
    }
}
