/*
 * Shows a full-screen dialog where the user enters an email to request a password reset, gated
 * behind a reCAPTCHA check. onActivityCreated binds the views, starts with the reset control
 * greyed out and wires the listeners. Ticking the checkbox runs initCaptcha, and its success
 * enables resetLayout. After that, tapping the card or pressing the keyboard's Next action calls
 * resetPassword. resetPassword validates the email and passes it to the communicator, so
 * setCallBack must be called before a valid submit. Each validation outcome unticks the box and
 * re-greys the control, so every attempt needs a fresh captcha.
 */
package com.drameno.proinspector.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.utils.InspectionHelper;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

public class ForgotPasswordDialog extends DialogFragment {


    public EditText emailEditText;
    public Button submitButton;
    public TextView emailErrorView;
    public Context context;
    public final String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.+[a-zA-Z0-9-]+)+";
    /**
     * Stays null until setCallBack is called; resetPassword invokes it only for an email that
     * passes the pattern.
     */
    public ForgotPasswordCommunicator communicator;
    public View rootView;
    public LinearLayout signUpLayout, posterLayout, resetLayout;
    public CardView resetCard;
    public ImageView logoImage;
    public CheckBox captchaCheckBox;

    /**
     * Receives the entered email; resetPassword always passes an empty string as the password.
     */
    public interface ForgotPasswordCommunicator {
        void onReturnForgotPassword(String email, String password);
    }

    public ForgotPasswordDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.forgot_password_dialog_new, container, false);
        // Drops the dialog's title bar; the window feature is requested while the view is being
        // created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        BaseFunction.handleSSLHandshake();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached here because initCaptcha, resetPassword and disableResetButton all read resources
        // through it.
        context = getContext();
        TextView forgoPasswordTV = rootView.findViewById(R.id.forgotPasswordDialog_forgoPasswordHeadingTV);

        EditText forgotPasswordEditText = rootView.findViewById(R.id.forgotPasswordDialog_forgotPasswordET);
        emailEditText = rootView.findViewById(R.id.emailET);
        EditText userNameEditText = rootView.findViewById(R.id.forgotPasswordDialog_useNameET);
        submitButton = rootView.findViewById(R.id.forgotPasswordDialog_saveBtn);
        emailErrorView = rootView.findViewById(R.id.emailErrorTV);
        signUpLayout = rootView.findViewById(R.id.signUpLL);
        posterLayout = rootView.findViewById(R.id.forgotPosterLL);
        resetCard = rootView.findViewById(R.id.resetCV);
        logoImage = rootView.findViewById(R.id.logoIV);
        captchaCheckBox = rootView.findViewById(R.id.captchaCB);
        resetLayout = rootView.findViewById(R.id.resetLL);

        // Starts greyed out so that neither the card nor the keyboard action can submit before a
        // captcha succeeds.
        disableResetButton();

        // Runs on every layout pass and compares the visible frame with the full window height to
        // detect the soft keyboard.
        getDialog().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getDialog().getWindow().getDecorView().getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) posterLayout.getLayoutParams();

                // With a 2000 px window and r.bottom at 1200, keypadHeight is 800, which exceeds
                // 300, so the poster area's weight becomes 2. With the keyboard hidden, the
                // difference stays under 15% and the weight returns to 1.
                if (keypadHeight > screenHeight * 0.15) {
                    layoutParams.weight = 2f;

                } else {
                    layoutParams.weight = 1f;
                }
                posterLayout.setLayoutParams(layoutParams);
            }
        });

        setBuildLogo();

        BaseFunction.translateButton(getActivity(), submitButton, "SC001_btn_submit");


        resetCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetLayout is enabled only by a successful captcha, so taps before that do
                // nothing.
                if (resetLayout.isEnabled()){
                    resetPassword();
                }
            }
        });

        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the default editor action still run after the reset
                // attempt.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (resetLayout.isEnabled()){
                        resetPassword();
                    }
                }
                return false;
            }
        });

        signUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before opening sign-up so it is not left behind the new
                // activity.
                dismiss();
                startActivity(new Intent(getActivity(), SignUpActivity.class));
            }
        });

        captchaCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tick starts a new verification, and unticking greys the control again.
                if (captchaCheckBox.isChecked()){
                    initCaptcha();
                } else {
                    disableResetButton();
                }

            }
        });
    }

    private void setBuildLogo(){
        logoImage.setImageDrawable(context.getResources().getDrawable(R.drawable.pro_inspector_logo1));
    }

    private void initCaptcha(){
        // The verification is asynchronous; the listeners below run later and only change the
        // enabled state and the colours.
        SafetyNet.getClient(context).verifyWithRecaptcha(context.getResources().getString(R.string.google_recaptcha_key))
                .addOnSuccessListener(new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                    @Override
                    public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                        // A null response leaves the control disabled even though the call
                        // succeeded.
                        if (response != null) {
                            resetLayout.setEnabled(true);
                            resetLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                            // The checked and unchecked states get the same colour, so the
                            // checkbox tint does not change with its checked state.
                            int states[][] = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};

                            int colors[] = {ContextCompat.getColor(context, R.color.colorPrimary),
                                    ContextCompat.getColor(context, R.color.colorPrimary)};

                            ColorStateList stateList = new ColorStateList(states, colors);
                            captchaCheckBox.setButtonTintList(stateList);
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        disableResetButton();
                    }
                });
    }

    private void resetPassword() {
        // When offline, this returns before clearing errors or unticking the box, so the enabled
        // state is left as it was.
        if (!BaseFunction.checkNetworkConnection(context)){
            InspectionHelper.showNoInternetToast(context, context, Toast.LENGTH_LONG);
            return;
        }
        // Clears the text first, because setErrorMsg only writes into an empty view; otherwise a
        // new message could not replace an old one.
        emailErrorView.setText("");
        emailErrorView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(emailEditText.getText().toString())
                && emailEditText.getText().toString().matches(emailPattern)
                    ) {
            emailErrorView.setVisibility(View.GONE);
            BaseFunction.hideSoftKeyboard(getActivity(), rootView);
            captchaCheckBox.setChecked(false);
            disableResetButton();
            // The box is unticked and the control disabled before the callback, so repeated taps
            // cannot send the same request twice.
            communicator.onReturnForgotPassword(emailEditText.getText().toString(), "");
        } else if (TextUtils.isEmpty(emailEditText.getText().toString())) {
            captchaCheckBox.setChecked(false);
            disableResetButton();
            emailEditText.requestFocus();
            setErrorMsg(emailErrorView, context.getResources().getString(R.string.enterEmailIdError));
        } else if (!emailEditText.getText().toString().matches(emailPattern)) {
            captchaCheckBox.setChecked(false);
            disableResetButton();
            emailEditText.requestFocus();
            setErrorMsg(emailErrorView, context.getResources().getString(R.string.msg_invalideEmail));
            BaseFunction.translateTextView(context, emailErrorView, "SC001_msg_invalideEmail");
        }
    }

    /**
     * Greys the control only when the network check passes; offline, its enabled state and colours
     * stay as they were.
     */
    public final void disableResetButton(){
        if (BaseFunction.checkNetworkConnection(context)){
            resetLayout.setEnabled(false);
            resetLayout.setBackgroundColor(context.getResources().getColor(R.color.allPrimaryGrey));
            int states[][] = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}};

            int colors[] = {ContextCompat.getColor(context, R.color.allPrimaryGrey),
                    ContextCompat.getColor(context, R.color.allPrimaryGrey)};

            ColorStateList stateList = new ColorStateList(states, colors);
            captchaCheckBox.setButtonTintList(stateList);
        }
    }

    @Override
    public void onStart() {
        // Runs on each start so the dialog window fills the screen, matching the full-screen
        // layout.
        getDialog().getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        super.onStart();
    }

    public void setCallBack(ForgotPasswordCommunicator communicator) {
        this.communicator = communicator;

    }

    /**
     * Writes the message and shows it only if errorTV is currently empty, and then returns false.
     * If errorTV already has text, it hides emailErrorView instead and returns true.
     */
    public boolean setErrorMsg(TextView errorTV, String message) {
        boolean isTvEmpty = true;
        if (TextUtils.isEmpty(errorTV.getText())) {
            errorTV.setText(message);
            errorTV.setVisibility(View.VISIBLE);
            isTvEmpty = false;
        } else {
            emailErrorView.setVisibility(View.GONE);
        }
        return isTvEmpty;
    }
}
