/*
 * Drives the login screen: it binds the views, blocks use on rooted or re-signed installs at
 * create and resume, requests runtime permissions per SDK level, and runs the license-key, login,
 * forgot-password and captcha flows. License, login and forgot-password requests go through
 * LoginWebServices with a communicator whose unneeded callbacks stay empty, and their results flow
 * back into SharedPreferences and the views. ValidateLicenseKey saves the service URL that login
 * later reads, so a license must be validated before a login can reach a server. A string counter
 * under LoginFailed, raised before each login request and reset on success, decides through
 * showCaptchaControl whether the captcha card appears and the login button is disabled. The static
 * trigger and set helpers only forward to private instance methods.
 */
package com.drameno.proinspector.login;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.utils.InspectionHelper;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CryptUtil;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionSignatureDetails;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionWebServices;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.LicenseDialog;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.PushNotification.NotificationWebServices;
import com.drameno.proinspector.R;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.Translation;
import com.drameno.proinspector.TranslationSQLAdapter;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.User.MpinActivity;
import com.drameno.proinspector.login.model.User;
import com.drameno.proinspector.utils.BaseActivity;
import com.drameno.proinspector.utils.CustomSharedPreference;
import com.drameno.proinspector.utils.Generic;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.io.output.ByteArrayOutputStream;

public class LoginActivity extends BaseActivity {

    /**
     * Preference key for the login-attempt counter, stored as a decimal string; login raises it
     * before each request, a successful login resets it to "0", and showCaptchaControl reads it to
     * decide on the captcha.
     */
    public static final String LOGIN_FAILED = "LoginFailed";

    public static final int TASK_PRIORITY_LOOKUP = 61;
    public static final int TASK_SEVERITY_LOOKUP = 62;
    public static final int TASK_STATUS_LOOKUP = 64;
    public static final int OBJECT_TYPE_LOOKUP = 8;
    public static final int TASK_TYPE_LOOKUP = 97;
    public static final int INSPECTION_STATUS_LOOKUP = 130;
    public static final int OBJECTS_LOOKUP = 43;
    public static final int CLONE_STATUS_LOOKUP = 127;
    public static final int CORRECTIVE_ACTIONS_GROUP = 132;
    public static final int CORRECTIVE_ACTIONS = 133;
    public static final int PREDEFINED_TEMPLATE_LIST = 150;

    /**
     * Preference keys in the private preferences file; the login success path writes user name,
     * e-mail, employee name, designation, encrypted password and signature URL under these, and
     * encodeTobase64 writes the Base64 signature image.
     */
    public static final String ENTERPRISE = "Enterprise";
    public static final String DEFAULT_ENTITY = "DefaultEntity";
    public static final String EMPLOYEE_NAME = "EmployeeName";
    public static final String DESIGNATION = "Designation";
    public static final String PASSWORD = "Password";
    public static final String CHECKLIST_SPLASH = "ShowChecklistSplash";
    public static final String SIGN_IMAGE_URL = "Sign_Image_Url";
    public static final String SIGN_IMAGE_STRING = "Sign_Image_String";
    public static final String USER_NAME = "userName";
    public static final String USER_EMAIL = "userEmail";
    /**
     * Mutable static default license key, empty until basicInit fills it from
     * Generic.getServiceKey; ValidateLicenseKey falls back to it for an empty key, and basicInit
     * stores it as the license key when none is saved yet.
     */
    public static  String SERVICE_KEY = "";
    public static final String LOGIN_EMPLOYEE_NAME = "loginEmployeeName";
    /**
     * Keys of the map built by getScreenResolution, each mapped to an Integer pixel count.
     */
    public static final String SCREEN_WIDTH = "SW";
    public static final String SCREEN_HEIGHT = "SH";
    public HashMap screenMetrics;
    /**
     * Pixel dimensions copied from screenMetrics in basicInit; being static, each new instance
     * overwrites them.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static final int textSizeDiff = 4;
    public Context appContext;
    public LinearLayout licenseKeyLayout;
    public String validatedLicenseKey;
    public TextView licenseKeyTextView;
    public RelativeLayout loginButton;
    public ImageView loginImageView;
    public EditText emailEditText, passwordEditText;
    public TextView emailErrorTextView, passwordErrorTextView;
    public TextView forgotPasswordTextView;
    public TextView loginButtonTextView;
    public TextView versionTextView;
    public CardView captchaCard;
    public Drawable warningDrawable;


    /**
     * The last submitted credentials; encryptedPassword is what login sends and, after a
     * successful login, stores under PASSWORD.
     */
    public String username, encryptedPassword;
    public String deviceUniqueId;
    /**
     * License key this instance last saw as valid, read from preferences in basicInit;
     * ValidateLicenseKey compares a newly accepted key with it, ignoring case, to decide whether
     * stored user details are dropped and recreated.
     */
    public String licenseKey = "";
    public SharedPreferences preferences;
    public LinearLayout posterLayout;
    public LinearLayout signUpLayout;
    /**
     * Kept in a field so the forgotPassword callbacks can dismiss the dialog that started the
     * request.
     */
    public ForgotPasswordDialog forgotPasswordDialog;
    public InspectionSQLAdapter inspectionDatabase;
    public LoginWebServices loginService;
    public NotificationWebServices notificationService;
    public ExecutionWebServices executionService;
    public CheckBox captchaCheckBox;


    public String password;





    /**
     * Binds views, creates services and listeners, seeds the license key and requests permissions;
     * onCreate calls it once, only after the root and signature checks pass. The order of steps
     * matters: preferences and captchaCard must be assigned before showCaptchaControl reads them,
     * and SERVICE_KEY must be set before it is saved as the default license key.
     */
    private void basicInit() {


        setContentView(R.layout.activity_login_new);

        /*-------------- Other Initializations ------------*/
        appContext = getApplicationContext();

        // The lookups expect activity_login_new to define these ids; only signUpLayout and
        // loginButtonTextView are null-checked before use.
        licenseKeyLayout = (LinearLayout) findViewById(R.id.licenseKeyLL);
        licenseKeyTextView = (TextView) findViewById(R.id.licenseKeyTV);
        ImageView licenseKeyImageView = (ImageView) findViewById(R.id.licenseKeyIV);
        versionTextView = (TextView) findViewById(R.id.versionTV);
        loginButton = (RelativeLayout) findViewById(R.id.loginBtn);
        forgotPasswordTextView = (TextView) findViewById(R.id.forgotPasswordTV);
        loginImageView = (ImageView) findViewById(R.id.login_IV);
        emailEditText = (EditText) findViewById(R.id.emailET);
        passwordEditText = (EditText) findViewById(R.id.passwordET);
        signUpLayout = (LinearLayout) findViewById(R.id.signUpLL);

        TextInputLayout emailTextInputLayout = (TextInputLayout)findViewById(R.id.emailTIL);
        TextInputLayout passwordTextInputLayout = (TextInputLayout)findViewById(R.id.passwordTIL);


        passwordErrorTextView = (TextView) findViewById(R.id.passwordErrorTV);
        emailErrorTextView = (TextView) findViewById(R.id.emailErrorTV);
        loginButtonTextView = (TextView) findViewById(R.id.loginBtnTV);
        posterLayout = (LinearLayout)findViewById(R.id.loginPosterLL);
         captchaCard = (CardView)findViewById(R.id.captchaCV);
         captchaCheckBox =(CheckBox)findViewById(R.id.captchaCB);



        BaseFunction.translateButton(appContext,null, "loginBtnTV");


        /**
         * Translation of TextViews
         */
        BaseFunction.translateTextView(appContext, licenseKeyTextView, "SC001_lbl_LicenseKey");
        BaseFunction.translateTextView(appContext, versionTextView, "SC001_lbl_Version");
        if (loginButtonTextView != null) {
            BaseFunction.translateTextView(appContext, loginButtonTextView, "btnLabelLogin");
        }
        // Private preferences file used by every flow here; it has to exist before
        // showCaptchaControl and the license-key seeding further down read it.
        preferences = this.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        executionService = new ExecutionWebServices(this);

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        /*---------------- Database section* ---------------*/
        TranslationSQLAdapter translationDatabase = TranslationSQLAdapter.getInstance(appContext);
        // Kept in a field because a successful validation of a different license key drops and
        // recreates user details through it.
        inspectionDatabase = InspectionSQLAdapter.getInstance(appContext);

        InspectionSQLAdapter inspectionSQLAdapter = InspectionSQLAdapter.getInstance(appContext);

        /*-------### Set screen resolution ###-----------*/
        screenMetrics = getScreenResolution(appContext);

        Resources res = getResources();
        // The warning icon gets explicit bounds equal to its intrinsic size and is then handed to
        // checkIfEditTextEmpty on each validation.
        warningDrawable = res.getDrawable(R.drawable.warning);
        warningDrawable.setBounds(new Rect(0, 0, warningDrawable.getIntrinsicWidth(), warningDrawable.getIntrinsicHeight()));

        // Unboxes the Integer values that getScreenResolution put under SW and SH; both keys are
        // always present in that map.
        screenWidth = (Integer) screenMetrics.get(SCREEN_WIDTH);
        screenHeight = (Integer) screenMetrics.get(SCREEN_HEIGHT);
        deviceUniqueId = Generic.getUniqueId(this);
        Generic generic = Generic.getInstance(this);
        // Must run before the license-key seeding further down, which falls back to SERVICE_KEY
        // when no key is stored.
        SERVICE_KEY = generic.getServiceKey(this );

        // With false the button state depends only on the failure count: fewer than two failures
        // enables login, two or more shows the captcha card and disables the button; offline,
        // nothing changes.
        showCaptchaControl(false);

        final View rootView = getWindow().getDecorView();
        // Runs on every layout pass of the window to detect an open soft keyboard and give the
        // poster more weight while it is shown.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                LoginActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int heightDiff = LoginActivity.this.getWindow().getDecorView().getRootView().getHeight() - r.bottom;

                //r will be populated with the coordinates of your view that area still visible.

                //if more than 15% of the screen, its probably a keyboard
                LinearLayout.LayoutParams posterLayoutParams = (LinearLayout.LayoutParams) posterLayout.getLayoutParams();

                // Example: a root height of 2000 px and a visible bottom of 1400 px give a
                // difference of 600 px, above 15% of 2000 (300 px), so the poster weight becomes
                // 2; with the keyboard closed the difference drops and the weight returns to 1.
                if (heightDiff > rootView.getRootView().getHeight()*0.15  ){
                    posterLayoutParams.weight = 2.0f;
                }else{
                    posterLayoutParams.weight = 1.0f;

               }
                // Setting the params again requests a new layout so the changed weight takes
                // effect.
                posterLayout.setLayoutParams(posterLayoutParams);

            }

        });


        // The keyboard Done action logs in, except when the captcha card is visible and the login
        // button is disabled, in which case nothing happens; returning false leaves the event
        // unconsumed.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(captchaCard.getVisibility()==View.VISIBLE) {
                        if(!loginButton.isEnabled())
                            return false;
                        LoginActivity.triggerLogin(LoginActivity.this);
                    }else{
                        LoginActivity.triggerLogin(LoginActivity.this);

                    }
                }

                return false;
            }
        });

        // Tapping the license row opens the license dialog prefilled with the stored key.
        licenseKeyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LoginActivity.triggerLicenseKeyDialog(LoginActivity.this);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LoginActivity.triggerLogin(LoginActivity.this);



            }
        });


        // Forgot password needs a network connection; without one only a toast appears and no
        // dialog opens.
        forgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if(!BaseFunction.checkNetworkConnection(appContext)){
                    InspectionHelper.showNoInternetToast(appContext,appContext,Toast.LENGTH_LONG);
                    return;
                }

                LoginActivity.triggerForgotPasswordDialog(LoginActivity.this);
            }
        });

        // Checking the box starts the reCAPTCHA challenge, whose outcome enables the button or
        // re-evaluates the captcha; unchecking disables the login button at once.
        captchaCheckBox.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                if(captchaCheckBox.isChecked()) {
                    LoginActivity.startCaptcha(LoginActivity.this);
                }else{
                    setDisbaleLoginButton();
                }

            }
        });

        // The sign-up entry is optional in the layout; tapping it opens SignUpActivity and
        // finishes this activity.
        if(signUpLayout!=null)
        signUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(LoginActivity.this,SignUpActivity.class);
                startActivity(i);
                finish();
            }
        });




        // Seeds the stored license key with SERVICE_KEY when no key or an empty one is saved, so
        // the read that follows falls back to it.
        if (preferences.getString(getResources().getString(R.string.licenseKey), "").isEmpty())
            preferences.edit().putString(getResources().getString(R.string.licenseKey), SERVICE_KEY).apply();
        licenseKey = preferences.getString(getResources().getString(R.string.licenseKey), SERVICE_KEY);

        // An empty service URL means no license has been validated here yet, since
        // ValidateLicenseKey is where this class saves the URL.
        final String serviceUrl = preferences.getString(CustomSharedPreference.SPKey.SERVICE_URL.toString(), "");
        if (serviceUrl.isEmpty()) {
            // no service url yet: validate the default service key automatically
            final Handler handler = new Handler();
            // The Handler is bound to the main thread's looper; after 500 ms it validates the
            // default SERVICE_KEY, not the stored license key.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ValidateLicenseKey(SERVICE_KEY);
                }
            }, 500);
        }

        // Marks onboarding as completed on every start of this screen.
        preferences.edit().putBoolean("OnBoardingCompleted", true).apply();



        // Permission sets differ by SDK: 34 and above need the three media-read permissions
        // including partial selection, plus camera and phone state; 33 drops partial selection;
        // older versions use external storage. All requests use code 1 and are answered in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT>=34) {


            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ) {

                Log.i("PermissionCheck", "OKAY");
            }
            else
            {
                // The rationale toast appears when any permission in the set was denied earlier
                // without "don't ask again"; the request is made either way.
                if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.READ_MEDIA_IMAGES) || ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.READ_MEDIA_VIDEO) || ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)  || ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                    Toast.makeText(LoginActivity.this, "Grant Permission to Access Camera, Storage, and Device ID", Toast.LENGTH_LONG).show();

                }
                ActivityCompat.requestPermissions(LoginActivity.this,new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }
        else if (Build.VERSION.SDK_INT==33)
        {

            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED  && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ) {

                Log.i("PermissionCheck", "OKAY");
            }
            else
            {
                if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.READ_MEDIA_IMAGES) || ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.READ_MEDIA_VIDEO) || ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                    Toast.makeText(LoginActivity.this, "Grant Permission to Access Camera, Storage, and Device ID", Toast.LENGTH_LONG).show();

                }
                ActivityCompat.requestPermissions(LoginActivity.this,new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 1);
            }

        }

        else
        {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ) {

                Log.i("PermissionCheck", "OKAY");
            }
            else
            {
                if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) || ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    Toast.makeText(LoginActivity.this, "Grant Permission to Access Camera, Storage, and Device ID", Toast.LENGTH_LONG).show();

                }
                // Only camera, phone state and read storage are checked here, but
                // WRITE_EXTERNAL_STORAGE is requested too, giving four results of which
                // onRequestPermissionsResult inspects the first three.
                ActivityCompat.requestPermissions(LoginActivity.this,new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }



        versionTextView.setText("Pro-Inspector : " + getString(R.string.lbl_AppVersionNumberLite));

        /* Set logo and version label */
        setBuildLogo();

    }

    /**
     * Encodes the bitmap as PNG, which is lossless so the quality 100 has no effect,
     * Base64-encodes the bytes with DEFAULT flags, which wrap lines, and stores the text under
     * SIGN_IMAGE_STRING.
     */
    private void encodeTobase64(Bitmap image) {
        Bitmap imagex = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        imagex.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();

        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        preferences.edit().putString(SIGN_IMAGE_STRING, imageEncoded).apply();

        Log.d("Image Log:", imageEncoded);
    }

    /**
     * Reads the default display's size in pixels into a map keyed SW and SH; both keys are always
     * put, so the unboxing in basicInit never meets a missing entry.
     */
    private static HashMap<String, Integer> getScreenResolution(Context ctx) {
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        HashMap<String, Integer> screenResMap = new HashMap<>();
        screenResMap.put(SCREEN_WIDTH, width);
        screenResMap.put(SCREEN_HEIGHT, height);
        Log.i("Screen Dimens", width + "x" + height);

        return screenResMap;
    }





    /**
     * Downloads the user's signature from imageUrl and stores it Base64-encoded through
     * saveSignatureImage. It returns at once when offline or for an empty URL; imageUrl must not
     * be null, which the login callback checks first. A null bitmap is ignored, leaving any
     * earlier stored string in place.
     */
    private void getSignatureImage(String imageUrl) {

        if (!BaseFunction.checkNetworkConnection(appContext) || imageUrl.isEmpty())
            return;

        executionService.downloadSignatureImage(imageUrl, 0, new ExecutionWebServices.SignatureCommunicator() {
            @Override
            public void onGetExecutionSignatures(List<ExecutionSignatureDetails> signatureDetailsList) {

            }

            @Override
            public void onSignatureImageDownload(Bitmap bitmap, int requestId) {

                if (bitmap != null) {
                    LoginActivity.saveSignatureImage(LoginActivity.this, bitmap);
                }
            }
        });
    }

    /**
     * The static trigger and set helpers take the activity explicitly and forward to its private
     * methods, so listeners and callbacks call them as LoginActivity.x(LoginActivity.this).
     */
    public static void triggerLogin(LoginActivity userAuthenticationActivity) {
        userAuthenticationActivity.login();
    }

    public static void triggerLicenseKeyDialog(LoginActivity userAuthenticationActivity) {
        userAuthenticationActivity.openValidateLicenseKeyDialog();
    }


    /**
     * Asks SafetyNet to run a reCAPTCHA challenge with the site key from resources. A non-null
     * response calls showCaptchaControl(true), which enables login when online; a failure unchecks
     * the box and calls showCaptchaControl(false), which leaves the button disabled when two or
     * more failures are recorded.
     */
    private void initCaptcha() {

        SafetyNet.getClient(this).verifyWithRecaptcha(getResources().getString(R.string.google_recaptcha_key))
                .addOnSuccessListener(
                        new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                            @Override
                            public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                                // Indicates communication with reCAPTCHA service was
                                // successful.
                                if (response != null) {
                                    LoginActivity.setCaptchaVisible(LoginActivity.this, true);
                                }
                            }
                        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                            captchaCheckBox.setChecked(false);

                            LoginActivity.setCaptchaVisible(LoginActivity.this,false);



                    }
                });

    }

    public static void triggerForgotPasswordDialog(LoginActivity loginActivity) {
        loginActivity.openForgotPasswordDialog();
    }

    public static void startCaptcha(LoginActivity loginActivity) {
        loginActivity.initCaptcha();
    }


    /**
     * Root detection: a device counts as rooted when any of three checks fires; they run in order
     * and stop at the first hit.
     */
    public class RootUtil {

        public boolean isDeviceRooted() {
            return checkRootMethod1() || checkRootMethod2() || checkRootMethod3();
        }

        private boolean checkRootMethod1() {
            boolean isRooted = false;
            String buildTags = Build.TAGS;
            // The test-keys tag means the system image was signed with publicly known test keys
            // instead of release keys.
            if (buildTags != null && buildTags.contains("test-keys")) {
                isRooted = true;
            }
            return isRooted;
        }

        private boolean checkRootMethod2() {
            boolean isRooted = false;
            // Common locations of the su binary and the Superuser app; the first existing path
            // ends the loop.
            String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                    "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
            for (String path : paths) {
                if (new File(path).exists()) {
                    isRooted = true;
                    break;
                }
            }
            return isRooted;
        }

        private boolean checkRootMethod3() {
            boolean isRooted = false;
            Process process = null;
            try {
                // Asks the which tool for su; any output line counts as rooted. Any Throwable, for
                // example when the tool is absent, yields false, and the process is destroyed in
                // finally in both cases.
                process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                if (in.readLine() != null) {
                    isRooted = true;
                }
            } catch (Throwable t) {
                // treated as not rooted
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
            return isRooted;
        }
    }

    public static void saveSignatureImage(LoginActivity loginActivity, Bitmap bitmap) {

        loginActivity.encodeTobase64(bitmap);
    }

    public static void loadSignatureImage(LoginActivity loginActivity, String Url) {

        loginActivity.getSignatureImage(Url);
    }

    /**
     * true enables the login button whatever the failure count; false lets the count decide.
     */
    public static void setCaptchaVisible(LoginActivity loginActivity, boolean isShow) {
        loginActivity.showCaptchaControl(isShow);
    }

    /**
     * Validates the form and sends the login request. It needs READ_PHONE_STATE, otherwise only a
     * settings toast appears. With both fields filled, the password is encrypted, the failure
     * counter raised, and the request posted with the app version and stored license key; the
     * callback stores the user data and moves on to MainActivity or MpinActivity.
     */
    private void login() {

        // The service URL saved by ValidateLicenseKey; empty until a license has been validated.
        final String serviceUrl = CustomSharedPreference.getStringData(appContext, CustomSharedPreference.SPKey.SERVICE_URL);

        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            // Services are rebuilt on every attempt with the URL current at that moment, so a URL
            // saved by a later validation is picked up.
            loginService = new LoginWebServices(this, serviceUrl);
            LoginWebServices loginService2 = new LoginWebServices(this, serviceUrl);
            notificationService = new NotificationWebServices(LoginActivity.this, serviceUrl);

            String errorEnterET;
            String passwordEnterET;

            // Each message first tries the translation table and falls back to the string resource
            // when the translation is empty; the same pattern recurs throughout this class.
            errorEnterET = BaseFunction.translateMessages(appContext, "errorEnterET");
            if (errorEnterET.equals(""))
                errorEnterET = appContext.getResources().getString(R.string.errorEnterET);
            passwordEnterET = BaseFunction.translateMessages(appContext, "SC001_msg_passwordEnterET");
            if (passwordEnterET.equals(""))
                passwordEnterET = appContext.getResources().getString(R.string.passwordEnterET);

            // Because of &&, an empty e-mail stops the check, so the password field's error state
            // is not updated. Whitespace-only input counts as filled here, yet the trim below
            // turns it into an empty string.
            if (checkIfEditTextEmpty(emailEditText, emailErrorTextView, errorEnterET, warningDrawable) && checkIfEditTextEmpty(
                    passwordEditText, passwordErrorTextView, passwordEnterET, warningDrawable)) {

                // Local copy that shadows the licenseKey field; "LicenseKey" comes back when
                // nothing is stored.
                String licenseKey = preferences.getString(getResources().getString(R.string.licenseKey), "LicenseKey");
                username = emailEditText.getText().toString().trim();
                password = passwordEditText.getText().toString().trim();
                emailEditText.requestFocus();
                CryptUtil cryptUtil = new CryptUtil();

                // A crypto exception is swallowed, so encryptedPassword keeps its previous value
                // (null on the first attempt) and that value is what gets sent.
                try {
                    encryptedPassword = cryptUtil.encrypt(password);
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
                }
                if (BaseFunction.checkNetworkConnection(appContext)) {

                    BaseFunction.hideKeyboard(LoginActivity.this);

                    // The progress text and the fallback error text are handed to loginService
                    // together with the credentials.
                    String logginIn = BaseFunction.translateMessages(appContext, "logginIn");
                    if (logginIn.equals(""))
                        logginIn = appContext.getResources().getString(R.string.logginIn);
                    String loginError = BaseFunction.translateMessages(appContext, "loginError");
                    if (loginError.equals(""))
                        loginError = appContext.getResources().getString(R.string.loginError);

                    // appVersion is set only when one of three StringConstants values equals
                    // "lite"; otherwise it ends as an empty string.
                    String appVersion=null;
                    if (("lite").equals(StringConstants.SGS)) {
                        appVersion = (getString(R.string.lbl_Version));
                    } else if (("lite").equals(StringConstants.LITE)) {
                        appVersion =(getString(R.string.lbl_Version));
                    } else if (("lite").equals(StringConstants.AINDEX)) {
                        appVersion =(getString(R.string.lbl_Version));
                    }


                    if(appVersion != null)
                    {
                        // Joins the text after ':' in the version label with the part of "4.16.4"
                        // before any '-'. Example: a label "Version: 5.2" yields "5.2-4.16.4". The
                        // label must contain ':' or version1[1] throws.
                        String[] version1 = appVersion.split(":");
                        String[] version2 = ("4.16.4").split("-");
                        appVersion=version1[1].trim() +"-"+version2[0].trim();
                    }
                    else
                    {
                        appVersion = "";
                    }

                    // The attempt is counted before the request goes out, so each request counts
                    // as a failure until onLoggedIn resets it. Example: stored "1" becomes "2",
                    // and the next showCaptchaControl(false) shows the captcha. A non-numeric
                    // stored value makes parseInt throw.
                    String fails = preferences.getString(LOGIN_FAILED, "0" );
                    int failures = Integer.parseInt(fails);
                    preferences.edit().putString(LOGIN_FAILED,String.valueOf(failures+1)).apply();



                    loginService.loginService(username, encryptedPassword, appVersion,licenseKey,logginIn,loginError, new LoginWebServices.LoginWebServicesCommunicator() {
                        @Override
                        public void onDynamicMenuListsReturned(List<MenuList> menuListList) {

                        }

                        @Override
                        public void onLoggedIn(User userData, List<Enterprise> enterpriseList) {
                            // Clears the logged-out flag kept in MainActivity as soon as a login
                            // result arrives.
                            if (MainActivity.isLoggedOut)
                                MainActivity.isLoggedOut = false;

                            // Both arguments null signals that the license key must be validated
                            // first; the dialog can't be cancelled, and its OK button opens the
                            // license dialog.
                            if ((userData == null) && (enterpriseList == null)) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                                builder.setCancelable(false);

                                String msg_MustValidateLicenseKey = BaseFunction.translateMessages(appContext, "msg_MustValidateLicenseKey");
                                if (msg_MustValidateLicenseKey.equals(""))
                                    msg_MustValidateLicenseKey = getResources().getString(R.string.msg_MustValidateLicenseKey);
                                String SC014_btn_Ok = BaseFunction.translateMessages(appContext, "SC014_btn_Ok");
                                if (SC014_btn_Ok.equals(""))
                                    SC014_btn_Ok = getResources().getString(R.string.SC014_btn_Ok);

                                builder
                                        .setMessage(msg_MustValidateLicenseKey)
                                        .setPositiveButton(SC014_btn_Ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();
                                                LoginActivity.triggerLicenseKeyDialog(LoginActivity.this);
                                            }
                                        });

                                builder.show();

                            } else {

                                // The network is checked again because the follow-up calls below
                                // need it; offline, no user data is saved and the screen stays as
                                // it is.
                                if (!BaseFunction.checkNetworkConnection(appContext)) {
                                    InspectionHelper.showNoInternetToast(appContext,appContext,Toast.LENGTH_LONG);
                                    return;
                                }

                                // With phone-state permission the Firebase token is saved for this
                                // user with an empty second argument, and the stored device id is
                                // cleared.
                                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                                    notificationService.saveFirebaseToken(userData.getUserID(), "");
                                    preferences.edit().putString(getString(R.string.deviceId), "").apply();
                                }

                                emailEditText.setText("");
                                passwordEditText.setText("");

                                /**
                                 * SET PREFS FOR USER DATA
                                 */
                                preferences.edit().putString(USER_NAME, userData.getUserName()).apply();
                                preferences.edit().putString(USER_EMAIL, userData.getEmailID()).apply();
                                preferences.edit().putString(EMPLOYEE_NAME, userData.getEmployeeName()).apply();

                                preferences.edit().putString(LOGIN_EMPLOYEE_NAME, userData.getEmployeeName()).apply();

                                /**
                                 * SET UP PREF FOR USER ID
                                 */

                                preferences.edit().putString(getResources().getString(R.string.userID), String.valueOf(userData.getUserID())).apply();
                                // The same id also goes under a second key, loginUserID.
                                preferences.edit().putString(getResources().getString(R.string.loginUserID), String.valueOf(userData.getUserID())).apply();

                                /**
                                 * SET UP PREF FOR LANGUAGE ID
                                 */
                                preferences.edit().putString(getResources().getString(R.string.languageID), String.valueOf(userData.getLanguageID())).apply();

                                /**
                                 * SET PASSWORD, DESIGNATION AND SIGN IMAGE URL
                                 */
                                preferences.edit().putString(PASSWORD, encryptedPassword).apply();
                                preferences.edit().putString(DESIGNATION, userData.getDesignation()).apply();
                                preferences.edit().putString(SIGN_IMAGE_URL, userData.getSign_Image_Url()).apply();


                                // A successful login resets the counter, hides the captcha card
                                // and, through showCaptchaControl(true), re-enables the login
                                // button.
                                preferences.edit().putString(LOGIN_FAILED, "0").apply();
                                captchaCard.setVisibility(View.GONE);
                                LoginActivity.setCaptchaVisible(LoginActivity.this, true);

                                // get the image string via web-service
                                if (userData.getSign_Image_Url() != null)
                                    LoginActivity.loadSignatureImage(LoginActivity.this, userData.getSign_Image_Url());

                                // Tags crash reports with the employee name, the e-mail and the
                                // user id prefixed with "user_id".
                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                crashlytics.setCustomKey("user_name", userData.getEmployeeName());
                                crashlytics.setCustomKey("user_email", userData.getEmailID());
                                crashlytics.setUserId("user_id" + userData.getUserID());

                                // An empty enterprise list leaves the user on this screen with
                                // cleared fields. Otherwise, with SSO enabled the user goes to
                                // MpinActivity in Login mode when an MPIN exists or Register mode
                                // when not; without SSO the user goes to MainActivity.
                                if (enterpriseList.size() > 0) {

                                    Intent i;
                                    if (preferences.getBoolean("EnableSSO", false)) {
                                        i = new Intent(appContext, MpinActivity.class);
                                        if (preferences.getBoolean("IsMPINAvailable", false)) {
                                            i.putExtra(getString(R.string.mpinMode), "Login");
                                        } else {
                                            i.putExtra(getString(R.string.mpinMode), "Register");
                                        }

                                    } else
                                        i = new Intent(appContext, MainActivity.class);

                                    // CLEAR_TOP plus finish removes this screen from the back
                                    // stack before the slide transition is applied.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }

                            }
                        }

                        @Override
                        public void EnterpriseSettingsReturned(int isUserEnterprise, boolean isProjectAvailable, boolean isShowAssociatedProject, boolean isUserLabelAvailable, boolean isRestrictTeamMember, String dateModified) {

                        }

                        @Override
                        public void returnPasswordChangeResult(String resultString) {

                        }

                        @Override
                        public void returnVerticalListEnterprise(List<Enterprise> enterpriseList) {

                        }

                        @Override
                        public void translationResponse(List<Translation> translationList, int autoIncrement, int loginSection) {

                        }

                        @Override
                        public void returnValidateKeyResult(String patternLock, String serviceKey) {

                            // The text in the second argument is toasted; the captcha box is
                            // unchecked, and showCaptchaControl(false) re-evaluates the captcha
                            // against the counter already raised for this attempt.
                            captchaCheckBox.setChecked(false);
                            LoginActivity.setCaptchaVisible(LoginActivity.this,false);

                            Toast.makeText(appContext, serviceKey, Toast.LENGTH_LONG).show();


                        }

                        @Override
                        public void onUserDpReturned(Bitmap bitmap) {

                        }

                        @Override
                        public void clientDpReturned(Bitmap bitmap) {

                        }
                    });
                } else {
                    InspectionHelper.showNoInternetToast(appContext,appContext, Toast.LENGTH_LONG);
                }


            }

            // Runs after every attempt that passed the permission check, whether the form was
            // valid or not; the default "LicenseKey" means no key is stored and triggers a
            // reminder toast.
            String licenseKey = preferences.getString(getResources().getString(R.string.licenseKey), "LicenseKey");
            Log.i("LicenseKey", licenseKey.equals("LicenseKey") ? "not set" : "set");
            if (licenseKey.equals("LicenseKey")) {
                String msg_CheckLicence = BaseFunction.translateMessages(appContext, "msg_CheckLicence");
                if (msg_CheckLicence.equals(""))
                    msg_CheckLicence = appContext.getResources().getString(R.string.msg_CheckLicence);
                Toast.makeText(appContext, msg_CheckLicence, Toast.LENGTH_LONG).show();
            }
        }
        else
        {

            Toast.makeText(LoginActivity.this,"Go to Settings and Grant the permission to use this feature.",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the forgot-password dialog with an empty argument bundle and the title-less
     * DialogTheme; its callback passes the e-mail and enterprise name to forgotPassword.
     */
    private void openForgotPasswordDialog() {

        Bundle bundle = new Bundle();
        forgotPasswordDialog = new ForgotPasswordDialog();
        forgotPasswordDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme);
        forgotPasswordDialog.setArguments(bundle);
        forgotPasswordDialog.setCallBack(new ForgotPasswordDialog.ForgotPasswordCommunicator() {
            @Override
            public void onReturnForgotPassword(String emailId, String enterpriseName) {

                forgotPassword(emailId, enterpriseName);

            }
        });
        forgotPasswordDialog.show(getSupportFragmentManager(), "LoginActivity");

    }

    /**
     * Shows LicenseDialog prefilled with the stored key, or "LicenseKey" if none. When openDialog
     * is false the stored key is reset to the last validated key; when true the entered key is
     * validated, being saved first if it differs from the prefilled one.
     */
    private void openValidateLicenseKeyDialog() {

        String keyString = preferences.getString(getResources().getString(R.string.licenseKey), "LicenseKey");
        Bundle bundle = new Bundle();
        LicenseDialog verifyDialog = new LicenseDialog();
        bundle.putString("LicenseKey", keyString);
        verifyDialog.setArguments(bundle);
        verifyDialog.setCallBack(new LicenseDialog.LicenseKeyCommunicator() {
            @Override
            public void onReturnLicenseKey(String key, boolean openDialog) {
                // validatedLicenseKey holds the trimmed key last entered in the dialog.
                validatedLicenseKey = key.trim();
                if (!openDialog) {
                    String validKey = preferences.getString("ValidLicense", "LicenseKey");
                    preferences.edit().putString(getResources().getString(R.string.licenseKey), validKey).apply();
                } else {
                    // The comparison uses the untrimmed key while validation uses the trimmed one,
                    // so a key that differs only by surrounding spaces is saved untrimmed before
                    // validation.
                    if (key.equals(keyString)) {
                        ValidateLicenseKey(validatedLicenseKey);
                    } else {

                        preferences.edit().putString(getResources().getString(R.string.licenseKey), key).apply();
                        ValidateLicenseKey(validatedLicenseKey);
                    }
                }
            }
        });
        verifyDialog.show(getSupportFragmentManager(), "LoginActivity");
    }


    /**
     * Validates a license key together with the device id and, on success, saves the service URL
     * that login needs. An empty key falls back to SERVICE_KEY. Unlike login, the service here is
     * created with an empty URL.
     */
    public void ValidateLicenseKey(String selectedValidateLicenseKey) {

        if (selectedValidateLicenseKey.isEmpty())
            selectedValidateLicenseKey = SERVICE_KEY;

        loginService = new LoginWebServices(this, "");

        final String serviceKey = selectedValidateLicenseKey;
        String validatingLicense = BaseFunction.translateMessages(appContext, "validatingLicense");

        if (validatingLicense.equals(""))
            validatingLicense = appContext.getResources().getString(R.string.validatingLicense);
        loginService.ValidateLicenseKey(serviceKey, deviceUniqueId, validatingLicense, new LoginWebServices.LoginWebServicesCommunicator() {
            @Override
            public void onDynamicMenuListsReturned(List<MenuList> menuListList) {

            }

            @Override
            public void onLoggedIn(User userData, List<Enterprise> menuEnterpriseList) {

            }

            @Override
            public void EnterpriseSettingsReturned(int isUserEnterprise, boolean isProjectAvailable, boolean isShowAssociatedProject,
                                                   boolean isUserLabelAvailable, boolean isRestrictTeamMember, String dateModified) {

            }

            @Override
            public void returnPasswordChangeResult(String resultString) {

            }

            @Override
            public void returnVerticalListEnterprise(List<Enterprise> enterpriseList) {

            }

            @Override
            public void translationResponse(List<Translation> translationList, int autoIncrement, int loginSection) {

            }

            @Override
            public void returnValidateKeyResult(String patternLock, String message) {

                if (message != null) {
                    // An empty message means success; patternLock is then used as the base of the
                    // saved service URL, e.g. a base "X" is stored as "X/ProInspectorJson.svc/".
                    if (message.equals("")) {
                        // Success Message
                        String msg_LicenseKeyValidated = BaseFunction.translateMessages(getBaseContext(), "msg_LicenseKeyValidated");
                        if (msg_LicenseKeyValidated.equals(""))
                            msg_LicenseKeyValidated = getString(R.string.msg_LicenseKeyValidated);
                        Toast.makeText(appContext, msg_LicenseKeyValidated, Toast.LENGTH_LONG).show();

                        emailEditText.requestFocus();
                        // Accepting a key that differs from the current one, ignoring case, drops
                        // and recreates the stored user details and updates the field.
                        if (!licenseKey.equalsIgnoreCase(serviceKey)) {
                            inspectionDatabase.dropAndCreateUserDetails();
                            licenseKey = serviceKey;
                        }
                        // ValidLicense records the last key the server accepted; the license
                        // dialog and the error path below restore it.
                        preferences.edit().putString("ValidLicense", serviceKey).apply();

                        // Service Url obtained formatting with '/'
                        CustomSharedPreference.saveStringData(appContext, CustomSharedPreference.SPKey.SERVICE_URL, patternLock + "/ProInspectorJson.svc/");
                    } else {
                        // License key error: clear preferences and restore the last valid license key
                        Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();

                        // The last valid key is read before the clear so it can be written back
                        // afterwards, together with OnBoardingCompleted.
                        String validKey = preferences.getString("ValidLicense", "LicenseKey");

                        CustomSharedPreference.clearPreference(appContext);
                        preferences.edit().putString(getResources().getString(R.string.licenseKey), validKey).apply();
                        preferences.edit().putString("ValidLicense", validKey).apply();
                        preferences.edit().putBoolean("OnBoardingCompleted", true).apply();
                    }
                } else {
                    // A null message is reported as a generic failure and nothing is stored.
                    Toast.makeText(appContext, "License key not validated, Try again", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onUserDpReturned(Bitmap bitmap) {

            }

            @Override
            public void clientDpReturned(Bitmap bitmap) {

            }
        });
    }

    /**
     * Returns true when the field has any text, whitespace included; otherwise it shows
     * errorMessage in errorTextView, makes it visible and returns false.
     */
    public boolean checkIfEditTextEmpty(EditText editText, TextView errorTextView, String errorMessage, Drawable errorDrawable) {
        boolean isFilled;
        if (TextUtils.isEmpty(editText.getText().toString())) {
            errorTextView.setText(errorMessage);
            isFilled = false;
            errorTextView.setVisibility(View.VISIBLE);
        } else {
            if (errorTextView != null)
                errorTextView.setVisibility(View.GONE);
            isFilled = true;
        }
        return isFilled;
    }

    /**
     * Requests a password-reset link for the given e-mail and enterprise through a service created
     * with an empty URL. A both-null onLoggedIn means the license must be validated first;
     * returnPasswordChangeResult delivers an error text, or an empty string on success.
     */
    public void forgotPassword(String emailId, String enterpriseName) {

        loginService = new LoginWebServices(this, "");

        String SC010_lbl_Loading = BaseFunction.translateMessages(appContext, "SC000_msg_Loading");

        if (SC010_lbl_Loading.equals(""))
            SC010_lbl_Loading = appContext.getResources().getString(R.string.SC010_lbl_Loading);
        loginService.forgotPassword(emailId, enterpriseName, "", SC010_lbl_Loading, new LoginWebServices.LoginWebServicesCommunicator() {
            @Override
            public void onDynamicMenuListsReturned(List<MenuList> menuListList) {

            }

            @Override
            public void onLoggedIn(User user, List<Enterprise> enterpriseList) {

                if ((user == null) && (enterpriseList == null)) {

                    // The forgot-password dialog closes before the license prompt appears.
                    forgotPasswordDialog.dismiss();
                    String msg_MustValidateLicenseKey = BaseFunction.translateMessages(appContext, "msg_MustValidateLicenseKey");
                    if (msg_MustValidateLicenseKey.equals(""))
                        msg_MustValidateLicenseKey = getResources().getString(R.string.msg_MustValidateLicenseKey);
                    String SC014_btn_Ok = BaseFunction.translateMessages(appContext, "SC014_btn_Ok");
                    if (SC014_btn_Ok.equals(""))
                        SC014_btn_Ok = getResources().getString(R.string.SC014_btn_Ok);
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setCancelable(false);
                    builder
                            .setMessage(msg_MustValidateLicenseKey)
                            .setPositiveButton(SC014_btn_Ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    LoginActivity.triggerLicenseKeyDialog(LoginActivity.this);
                                }
                            });
                    builder.show();
                }
            }

            @Override
            public void EnterpriseSettingsReturned(int isUserEnterprise, boolean isProjectAvailable, boolean isShowAssociatedProject,
                                                   boolean isUserLabelAvailable, boolean isRestrictTeamMember, String dateModified) {

            }

            @Override
            public void returnPasswordChangeResult(String message) {

                // A non-empty message is an error shown in its own dialog while the
                // forgot-password dialog stays open for another try; an empty one closes it and
                // toasts the success text.
                if (!message.equals("")) {
                    preferences.edit().commit();
                    // Shows error msg for Exceptions(if any) handled
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    String SC014_btn_Ok = BaseFunction.translateMessages(getBaseContext(), "SC014_btn_Ok");
                    if (SC014_btn_Ok.equals(""))
                        SC014_btn_Ok = getResources().getString(R.string.SC014_btn_Ok);
                    builder
                            .setMessage(message)
                            .setPositiveButton(SC014_btn_Ok, new DismissDialogListener());
                    builder.show();
                } else {
                    // Show success message
                    forgotPasswordDialog.dismiss();
                    String msg_PasswordChangedLink = BaseFunction.translateMessages(getBaseContext(), "msg_PasswordChangedLink");
                    if (msg_PasswordChangedLink.equals(""))
                        msg_PasswordChangedLink = getString(R.string.msg_PasswordChangedLink);
                    Toast.makeText(appContext, msg_PasswordChangedLink, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void returnVerticalListEnterprise(List<Enterprise> enterpriseList) {

            }

            @Override
            public void translationResponse(List<Translation> translationList, int autoIncrement, int loginSection) {

            }

            @Override
            public void returnValidateKeyResult(String patternLock, String message) {

            }

            @Override
            public void onUserDpReturned(Bitmap bitmap) {

            }

            @Override
            public void clientDpReturned(Bitmap bitmap) {

            }
        });
    }

    /*
     * Sets the login logo and the version label
     */
    private void setBuildLogo() {
        loginImageView.setImageDrawable(getResources().getDrawable(R.drawable.pro_inspector_logo1));
        versionTextView.setText("Pro-Inspector : " + getString(R.string.lbl_AppVersionNumberLite));
    }


    /**
     * finishAffinity closes this activity and the ones below it in the task with the same
     * affinity, so Back leaves the app instead of returning to an earlier screen.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed() {
        finishAffinity();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Shows a message and sends the user to the home screen, either when OK is tapped or when a
     * 3-second timer ends, finishing this activity in both cases; the timer's onTick does nothing.
     */
    private void showAlertDialogAndExitApp(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The HOME intent with NEW_TASK brings the launcher to the front; finish
                        // then ends this activity.
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                        finish();
                    }
                });
        alertDialog.show();


        // hide the alert dialog automatically in 3 seconds
        CountDownTimer countDownTimer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Do Nothing
            }

            @Override
            public void onFinish() {
                // isShowing guards the dismiss in case OK was tapped before the timer ended.
                if (alertDialog.isShowing())
                    alertDialog.dismiss();

                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                finish();
            }
        }.start();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Use is blocked only when both RootUtil and the Crashlytics CommonUtils check report
        // root; the return skips basicInit, so the views are never bound.
        if (new RootUtil().isDeviceRooted() && CommonUtils.isRooted()) {
            showAlertDialogAndExitApp("This device is rooted. You can't use this app.");
            return;
        }

        TamperCheck tamperCheck = new TamperCheck();
        try {
            // A signature mismatch shows the exit alert and skips setup; if the package lookup
            // fails, the exception is only logged and setup continues.
            if (!tamperCheck.validateAppSignature(getApplicationContext())) {
                showAlertDialogAndExitApp("Application is not signed by Developer keystore");
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("NameNotFoundException", e.getMessage());
        }
        // basicInit runs only after both checks pass, followed by the SSL handshake setup in
        // BaseFunction.
        basicInit();

        BaseFunction.handleSSLHandshake();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Inspects the results for the set requested on this SDK level: when any is denied, it
        // asks again only if a rationale should be shown for every permission in the set,
        // otherwise it points the user to Settings.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (Build.VERSION.SDK_INT >= 34) {
            // Each index is read only when the array is long enough, so an empty result array, as
            // delivered when the request is cancelled, triggers nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED
                    || grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED
                    || grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_DENIED
                    || grantResults.length > 3 && grantResults[3] == PackageManager.PERMISSION_DENIED
                    || grantResults.length > 4 && grantResults[4] == PackageManager.PERMISSION_DENIED) {
                // shouldShowRequestPermissionRationale is false after "don't ask again" and also
                // for a granted permission, so a partial grant or one permanent denial leads to
                // the Settings toast instead of a new request.
                if (shouldShowRequestPermissionRationale(permissions[0]) && shouldShowRequestPermissionRationale(permissions[1])
                        && shouldShowRequestPermissionRationale(permissions[2]) && shouldShowRequestPermissionRationale(permissions[3])
                        && shouldShowRequestPermissionRationale(permissions[4])) {
                    ActivityCompat.requestPermissions(LoginActivity.this,new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 1);
                } else {
                    Toast.makeText(LoginActivity.this,"Go to Settings and Grant the permission to use this feature.",Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (Build.VERSION.SDK_INT == 33)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED
                    || grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED
                    || grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_DENIED
                    || grantResults.length > 3 && grantResults[3] == PackageManager.PERMISSION_DENIED) {
                if (shouldShowRequestPermissionRationale(permissions[0]) && shouldShowRequestPermissionRationale(permissions[1])
                        && shouldShowRequestPermissionRationale(permissions[2]) && shouldShowRequestPermissionRationale(permissions[3])) {
                    ActivityCompat.requestPermissions(LoginActivity.this,new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_VIDEO,Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 1);
                } else {
                    Toast.makeText(LoginActivity.this,"Go to Settings and Grant the permission to use this feature.",Toast.LENGTH_LONG).show();
                }
            }
        }
        else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED
                || grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED
                || grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_DENIED) {
            if (shouldShowRequestPermissionRationale(permissions[0]) && shouldShowRequestPermissionRationale(permissions[1])
                    && shouldShowRequestPermissionRationale(permissions[2])) {
                ActivityCompat.requestPermissions(LoginActivity.this,new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                Toast.makeText(LoginActivity.this,"Go to Settings and Grant the permission to use this feature.",Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Only logs; no state is refreshed on restart.
        Log.i("Login Activity", "OnRestart");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("Login Activity", "OnResume");
        // The root and signature checks repeat on every resume with the same rules as in onCreate,
        // showing the exit alert when either fails.
        if (new RootUtil().isDeviceRooted() && CommonUtils.isRooted()) {
            showAlertDialogAndExitApp("This device is rooted. You can't use this app.");
            return;
        }

        TamperCheck tamperCheck = new TamperCheck();


        try {
            if (!tamperCheck.validateAppSignature(getApplicationContext())) {
                showAlertDialogAndExitApp("Application is not signed by Developer keystore");
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("NameNotFoundException", e.getMessage());
        }
    }

    /**
     * Compares the SHA-1 of the package's first signing certificate, as uppercase hex, with the
     * expected fingerprint in APP_SIGNATURE.
     */
    public class TamperCheck {
        private static final String APP_SIGNATURE = "484F08626A1F75C5844AA6CD22ECA452B5CF72B6";

        /**
         * Maps each byte to two uppercase hex digits. Example: byte -81 masks to 175, 175 >>> 4 =
         * 10 gives 'A' and 175 & 0x0F = 15 gives 'F', so "AF".
         */
        public String bytesToHex(byte[] bytes) {
            char[] hexArray = "0123456789ABCDEF".toCharArray();
            char[] hexChars = new char[bytes.length * 2];
            for (int j = 0; j < bytes.length; j++) {
                int v = bytes[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            return new String(hexChars);
        }

        /**
         * Returns the 40-character uppercase hex form of the 20-byte SHA-1 digest of the bytes.
         */
        public String getSHA1(byte[] bytes) {
            MessageDigest mdSha1 = null;
            try {
                mdSha1 = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException ignored) {
            }

            mdSha1.update(bytes);
            return bytesToHex(mdSha1.digest());
        }

        // Checks that the installed package is signed with the expected certificate.
        public boolean validateAppSignature(Context context) throws PackageManager.NameNotFoundException {
            // GET_SIGNATURES returns the signing certificates; only the first is compared, and an
            // empty array fails validation. The package name comes from the enclosing activity,
            // not from context.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                String signature = getSHA1(packageInfo.signatures[0].toByteArray());
                return APP_SIGNATURE.equals(signature);
            }
            return false;
        }
    }


    /**
     * Enables the button and colours it and both checkbox states with colorPrimary; the
     * ColorStateList maps unchecked and checked to the same colour.
     */
    public void setEnableLoginButton(){
        loginButton.setEnabled(true);

        loginButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        captchaCheckBox.setButtonTintList(new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}   // checked
        }, new int[] {
                ContextCompat.getColor(appContext, R.color.colorPrimary),
                ContextCompat.getColor(appContext, R.color.colorPrimary)
        }));
    }

    /**
     * Counterpart of setEnableLoginButton using allPrimaryGrey; unchecking the captcha box calls
     * it directly.
     */
    public void setDisbaleLoginButton(){
        loginButton.setEnabled(false);

        loginButton.setBackgroundColor(getResources().getColor(R.color.allPrimaryGrey));

        captchaCheckBox.setButtonTintList(new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}   // checked
        }, new int[] {
                ContextCompat.getColor(appContext, R.color.allPrimaryGrey),
                ContextCompat.getColor(appContext, R.color.allPrimaryGrey)
        }));

    }


    /**
     * When hide is true the button is enabled whatever the count. With false, a counter of 0 or 1
     * enables it, while 2 or more makes the captcha card visible and disables the button. This
     * method never hides the card, which the login success path does. Offline, nothing changes.
     */
    private void showCaptchaControl(boolean hide){

        if (BaseFunction.checkNetworkConnection(appContext)) {

            String fails = preferences.getString(LOGIN_FAILED, "0" );
            int failures = Integer.parseInt(fails);

            if(failures<2 || hide) {
                setEnableLoginButton();
            }else {

                captchaCard.setVisibility(View.VISIBLE);
                setDisbaleLoginButton();


            }
        }
    }


}
