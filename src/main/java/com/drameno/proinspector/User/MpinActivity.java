/*
 * Runs the PIN screen, which creates a six-digit PIN in register mode and checks it in login mode,
 * and the mode comes from an intent extra. Taps on the keypad build pinValue, and the row of
 * circle images shows how many digits have been typed. In register mode the PIN is typed twice and
 * compared, then sent for registration, and on success the screen switches its extra to login and
 * rebuilds itself. In login mode the PIN goes out with the device id, IP address and license key,
 * and success opens the main screen. The click handler and the web-service callbacks share
 * pinValue, confirmPin and the window's touch flag, and a change-user dialog wipes the stored
 * account data and returns to the login screen.
 */
package com.drameno.proinspector.User;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.drameno.proinspector.utils.StringHelper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CommonSQLAdapter;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.TranslationSQLAdapter;
import com.drameno.proinspector.login.LoginActivity;
import com.drameno.proinspector.utils.CustomSharedPreference;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * This is the mpin activity
 */
public class MpinActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are compared with the intent extra stored under the mpinMode key, and any value other
     * than REGISTER takes the login path.
     */
    public static final String REGISTER = "Register", LOGIN = "Login";
    private Context context;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private CommonSQLAdapter commonSQLAdapter;
    private TranslationSQLAdapter translationSQLAdapter;
    private MpinWebServices mpinWebServices;
    private SharedPreferences preferences;
    /**
     * pinValue holds the digits typed so far, from none up to six. In register mode confirmPin
     * holds the first entry, and empty means the first entry has not been made yet.
     */
    private String pinValue = "", confirmPin = "", uid;
    private TextView enterMpinTV;
    /**
     * deviceId is set only when the phone-state permission is granted at the moment the sixth
     * digit is typed, and otherwise stays null when it is passed to the web service.
     */
    private String licenseKey, deviceId;
    private String registeringMsg, createMpinMsg, confirmMpinMsg, mismatchMpinMsg;
    private LinearLayout circleLayoutLL;
    /**
     * The service is fetched in onCreate and read only after the permission check in onClick.
     */
    private TelephonyManager telephonyManager;


    /**
     * These static accessors return the instance's fields as onCreate set them, and callbacks use
     * them to reach this screen's preferences, adapters and context. Before onCreate runs they
     * return null.
     */
    public static SharedPreferences accessPreferences(MpinActivity mpinactivity) {
        return mpinactivity.preferences;
    }

    /**
     * This is used to access the InspectionSQLAdapter object from other classes
     */
    public static InspectionSQLAdapter accessInspectionSQLAdapter(MpinActivity mpinactivity) {
        return mpinactivity.inspectionSQLAdapter;
    }

    /**
     * This is used to access the CommonSQLAdapter object from other classes
     */
    public static CommonSQLAdapter accessCommonSQLAdapter(MpinActivity mpinactivity) {
        return mpinactivity.commonSQLAdapter;
    }


    public static TranslationSQLAdapter accessTranslationSQLAdapter(MpinActivity mpinactivity) {
        return mpinactivity.translationSQLAdapter;
    }

    /**
     * This is used to access the context object from other classes
     */
    public static Context accessContext(MpinActivity mpinactivity) {
        return mpinactivity.context;
    }


    /**
     * Resets the typed digits and circles only. Unlike the Clear key, it leaves confirmPin as it
     * is.
     */
    public static void clearPinOf(MpinActivity mpinactivity) {
        mpinactivity.clearPin();
    }

    public static void resetConfirmPin(MpinActivity mpinactivity) {
        mpinactivity.confirmPin = "";
    }

    /**
     * Every child of the circle row must be an ImageView, or the cast throws. The row is repainted
     * empty whatever the current length.
     */
    private void clearPin() {
        pinValue = "";
        for (int i = 0; i < circleLayoutLL.getChildCount(); i++) {
            ((ImageView) circleLayoutLL.getChildAt(i)).setBackground(getResources().getDrawable(R.drawable.mpin_empty_circle));
        }
    }

    /**
     * Returns the first non-loopback IPv4 address in the order the interfaces are enumerated. It
     * returns an empty string when no such address exists or when reading the interfaces throws,
     * so a device with only loopback and IPv6 addresses yields an empty string.
     */
    private String getMobileIPAddress(){
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                List<InetAddress> ints = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress inetAddress : ints) {
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) { }
        return "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpin_activity);

        //Initialize the views
        Toolbar appToolBar = findViewById(R.id.appToolBar);
        TextView title1TV = appToolBar.findViewById(R.id.appToolBar_title1TV);
        TextView title2TV = appToolBar.findViewById(R.id.appToolBar_title2TV);
        TextView welcomeTV = findViewById(R.id.mpinActivity_WelcomeTV);
        TextView oneTV = findViewById(R.id.mpinActivity_OneTV);
        TextView twoTV = findViewById(R.id.mpinActivity_TwoTV);
        TextView threeTV = findViewById(R.id.mpinActivity_ThreeTV);
        TextView fourTV = findViewById(R.id.mpinActivity_FourTV);
        TextView fiveTV = findViewById(R.id.mpinActivity_FiveTV);
        TextView sixTV = findViewById(R.id.mpinActivity_SixTV);
        TextView sevenTV = findViewById(R.id.mpinActivity_SevenTV);
        TextView eightTV = findViewById(R.id.mpinActivity_EightTV);
        TextView nineTV = findViewById(R.id.mpinActivity_NineTV);
        TextView zeroTV = findViewById(R.id.mpinActivity_ZeroTV);
        TextView clearTV = findViewById(R.id.mpinActivity_ClearTV);
        TextView forgotMpinTV = findViewById(R.id.mpinActivity_ForgotMpinTV);
        TextView changeUserTV = findViewById(R.id.mpinActivity_ChangeUserTV);
        ImageView backSpaceIV = findViewById(R.id.mpinActivity_BackSpaceIV);
        enterMpinTV = findViewById(R.id.mpinActivity_EnterMpinTV);
        circleLayoutLL = findViewById(R.id.mpinActivity_CircleLayoutLL);

        context = getApplicationContext();
        // This named private file is the one every accessPreferences call and callback in this
        // screen reads and writes.
        preferences = getSharedPreferences("com.drameno.pro_inspector" , MODE_PRIVATE);
        // Every fresh entry to this screen drops the logged-in flag, so the user counts as logged out
        // until registration succeeds. A recreated screen keeps it. Registration sets the flag back as
        // the string "true", not a boolean.
        if (savedInstanceState == null) {
            preferences.edit().remove(getResources().getString(R.string.isLoggedIn)).apply();
        }

        // The web-service base URL comes from the app's custom preference store, not from the
        // preferences file above.
        mpinWebServices = new MpinWebServices(this, CustomSharedPreference.getStringData(context, CustomSharedPreference.SPKey.SERVICE_URL));
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The license key and uid default to empty strings when they were never stored, and are
        // sent that way.
        licenseKey = preferences.getString(getResources().getString(R.string.licenseKey),"");
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(this);
        commonSQLAdapter = CommonSQLAdapter.getInstance(this);
        translationSQLAdapter = TranslationSQLAdapter.getInstance(this);
        uid = preferences.getString("UID","");

        //Translate the label to the current selected language
        BaseFunction.translateTextView(context, welcomeTV, "lbl_Welcome");
        BaseFunction.translateTextView(context, changeUserTV, "lbl_ChangeUser");
        BaseFunction.translateTextView(context, forgotMpinTV, "lbl_ForgotMpin");

        //Translate the message to the current selected language
        String verifyMpinMsg = BaseFunction.translateMessages(context, "lbl_VerifyMpin");
        verifyMpinMsg = verifyMpinMsg.isEmpty() ? getResources().getString(R.string.lbl_VerifyMpin) : verifyMpinMsg;

        registeringMsg = BaseFunction.translateMessages(context, "lbl_RegisteringMpin");
        registeringMsg = registeringMsg.isEmpty() ? getResources().getString(R.string.lbl_RegisteringMpin) : registeringMsg;

        String registerMpinMsg = BaseFunction.translateMessages(context, "lbl_RegisterMpin");
        registerMpinMsg = registerMpinMsg.isEmpty() ? getResources().getString(R.string.lbl_RegisterMpin) : registerMpinMsg;

        String enterMpinMsg = BaseFunction.translateMessages(context, "lbl_EnterMpin");
        enterMpinMsg = enterMpinMsg.isEmpty() ? getResources().getString(R.string.lbl_EnterMpin) : enterMpinMsg;

        createMpinMsg = BaseFunction.translateMessages(context, "lbl_CreateMpin");
        createMpinMsg = createMpinMsg.isEmpty() ? getResources().getString(R.string.lbl_CreateMpin) : createMpinMsg;

        confirmMpinMsg = BaseFunction.translateMessages(context, "lbl_ConfirmMpin");
        confirmMpinMsg = confirmMpinMsg.isEmpty() ? getResources().getString(R.string.lbl_ConfirmMpin) : confirmMpinMsg;

        mismatchMpinMsg = BaseFunction.translateMessages(context, "lbl_MismatchMpin");
        mismatchMpinMsg = mismatchMpinMsg.isEmpty() ? getResources().getString(R.string.lbl_MismatchMpin) : mismatchMpinMsg;

        title2TV.setVisibility(View.GONE);

        // The launching intent must carry the mode extra, because without it getStringExtra
        // returns null and this comparison throws.
        if (getIntent().getStringExtra(getString(R.string.mpinMode)).equals(REGISTER)) {
            enterMpinTV.setText(createMpinMsg);
            // Register mode hides the forgot-PIN and change-user links, since no PIN exists yet to
            // forget or sign in with.
            forgotMpinTV.setVisibility(View.GONE);
            changeUserTV.setVisibility(View.GONE);
            title1TV.setText(registerMpinMsg);
        } else {
            enterMpinTV.setText(enterMpinMsg);
            changeUserTV.setVisibility(View.VISIBLE);
            title1TV.setText(verifyMpinMsg);
        }

        // Asks for the phone-state permission before any digit is typed, and a grant rebuilds the
        // screen through onRequestPermissionsResult.
        requestReadPhoneState();

        // All ten digit keys share this activity's onClick, which takes the digit from the key's
        // own text.
        oneTV.setOnClickListener(this);
        twoTV.setOnClickListener(this);
        threeTV.setOnClickListener(this);
        fourTV.setOnClickListener(this);
        fiveTV.setOnClickListener(this);
        sixTV.setOnClickListener(this);
        sevenTV.setOnClickListener(this);
        eightTV.setOnClickListener(this);
        nineTV.setOnClickListener(this);
        zeroTV.setOnClickListener(this);
        backSpaceIV.setOnClickListener(this);
        clearTV.setOnClickListener(this);

        // Change-user asks for confirmation in a dialog built from translated text with resource
        // fallbacks.
        changeUserTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userChanageMsg = BaseFunction.translateMessages(getBaseContext(), "msg_ChangeUser");
                userChanageMsg = userChanageMsg.isEmpty() ? getResources().getString(R.string.msg_ChangeUser) : userChanageMsg;
                String buttonYes = BaseFunction.translateMessages(getBaseContext(), "SC000_btn_Yes");
                buttonYes = buttonYes.isEmpty() ? getResources().getString(R.string.SC000_btn_Yes) : buttonYes;
                String buttonNo = BaseFunction.translateMessages(getBaseContext(), "SC000_btn_No");
                buttonNo = buttonNo.isEmpty() ? getResources().getString(R.string.SC000_btn_No) : buttonNo;
                AlertDialog.Builder builder = new AlertDialog.Builder(MpinActivity.this);
                builder.setMessage(userChanageMsg)
                        .setCancelable(true)
                        .setPositiveButton(buttonYes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Yes removes the stored enterprise, vertical, user, language,
                                // login and PIN keys and several other per-user entries. This is
                                // followed by emptying each adapter's tables and clearing each
                                // database, so nothing from the previous user survives.
                                accessPreferences(MpinActivity.this).edit().remove(getString(R.string.enterpriseID)).apply();
                                accessPreferences(MpinActivity.this).edit().remove(getString(R.string.verticalID)).apply();
                                accessPreferences(MpinActivity.this).edit().remove(getString(R.string.userID)).apply();
                                accessPreferences(MpinActivity.this).edit().remove(getString(R.string.loginUserID)).apply();
                                accessPreferences(MpinActivity.this).edit().remove(getString(R.string.languageID)).apply();
                                accessPreferences(MpinActivity.this).edit().remove(getString(R.string.isLoggedIn)).apply();
                                accessPreferences(MpinActivity.this).edit().remove(getString(R.string.isMpinConfigured)).apply();
                                accessPreferences(MpinActivity.this).edit().remove(getString(R.string.isMpinLoggedIn)).apply();
                                accessPreferences(MpinActivity.this).edit().remove("EnableSSO").apply();
                                accessPreferences(MpinActivity.this).edit().remove("IsMPINAvailable").apply();
                                accessPreferences(MpinActivity.this).edit().remove("UserImage").apply();
                                accessPreferences(MpinActivity.this).edit().remove("EntityID").apply();
                                accessPreferences(MpinActivity.this).edit().remove("EntityPos").apply();
                                accessInspectionSQLAdapter(MpinActivity.this).deleteInternalTablesValues();
                                accessCommonSQLAdapter(MpinActivity.this).deleteInternalTablesValues();
                                accessInspectionSQLAdapter(MpinActivity.this).deleteEnterpriseTable();
                                accessTranslationSQLAdapter(MpinActivity.this).deleteInternalTablesValues();
                                InspectionSQLAdapter.getInstance(getApplicationContext()).clearDB();
                                CommonSQLAdapter.getInstance(getApplicationContext()).clearDB();
                                TranslationSQLAdapter.getInstance(getApplicationContext()).clearDB();
                                // finish after opening the login screen keeps the back button from
                                // returning to this screen.
                                Intent intent = new Intent(accessContext(MpinActivity.this), LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                finish();
                            }
                        })
                        .setNegativeButton(buttonNo, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                // The message view exists only once the dialog is shown, so it is looked up after
                // show to set its monospace typeface.
                AlertDialog alert = builder.show();
                TextView messageText = (TextView)alert.findViewById(android.R.id.message);
                messageText.setTypeface(Typeface.MONOSPACE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Backspace empties the circle whose index equals the new length. For example, going from
        // "123" to "12" empties index 2, the circle the removed digit filled, and nothing happens
        // when no digits are typed.
        if (view.getId() == R.id.mpinActivity_BackSpaceIV) {
            if (pinValue != null) {
                if (pinValue.length() > 0) {
                    pinValue = StringHelper.dropLast(pinValue, 1, 0);
                    ((ImageView) circleLayoutLL.getChildAt(pinValue.length())).setBackground(getResources().getDrawable(R.drawable.mpin_empty_circle));
                }
            }
        } else if (view.getId() == R.id.mpinActivity_ClearTV) {
            // Clear also drops the first entry, so in register mode the user starts again from the
            // create step.
            clearPin();
            confirmPin = "";
        } else {
            // Any view not matched above is treated as a digit key, and must be a TextView whose
            // text is the digit.
            String pin = ((TextView) view).getText().toString();
            // Digits past the sixth are not appended.
            if (pinValue.length() < 6) {
                pinValue = pinValue + pin;
            }
            // Fills the circle for the newest digit, at index length minus one, so the second
            // digit fills index 1.
            if (pinValue.length() > 0) {
                ((ImageView) circleLayoutLL.getChildAt(pinValue.length() - 1)).setBackground(getResources().getDrawable(R.drawable.mpin_solid_circle));
            }
            if (pinValue.length() == 6) {
                // With six digits in, the window stops taking touches so no key is pressed while
                // the PIN is processed. The first-entry and mismatch steps and the web-service
                // callbacks clear the flag again.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // The device id is read at each completed entry, so a permission granted later is
                // picked up without extra code.
                if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    deviceId = telephonyManager.getDeviceId();
                }
                if (getIntent().getStringExtra(getString(R.string.mpinMode)).equals(REGISTER)) {
                    // The first entry is stored as confirmPin, the prompt asks for confirmation,
                    // and the circles are emptied for the second entry.
                    if (confirmPin.length() == 0) {
                        confirmPin = pinValue;
                        enterMpinTV.setText(confirmMpinMsg);
                        clearPin();
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        // The second entry must match the first exactly, and only then is the PIN
                        // sent. A mismatch shows a message and restarts from the first entry.
                        if (confirmPin.equals(pinValue)) {
                            String userEnteredConfirmPin = confirmPin;
                            enterMpinTV.setText(createMpinMsg);
                            // Registration sends the uid, PIN, device id and license key, with the
                            // registering message passed along, and reports back through
                            // onRegistered.
                            mpinWebServices.registerMpin(uid, userEnteredConfirmPin, deviceId, licenseKey, registeringMsg, new MpinWebServices.MpinWebServiceCommunicator() {
                                @Override
                                public void onRegistered(String result, String errMsg) {
                                    // The result is compared with "Success" ignoring case. The
                                    // configured flag is stored as a boolean, while the logged-in
                                    // flag is stored as the string "true".
                                    if (result.equalsIgnoreCase("Success")) {
                                        accessPreferences(MpinActivity.this).edit().putBoolean(getString(R.string.isMpinConfigured), true).apply();
                                        accessPreferences(MpinActivity.this).edit().putString(getResources().getString(R.string.isLoggedIn), "true").apply();
                                        // Switching the extra to LOGIN and recreating rebuilds the
                                        // screen in login mode. Because the recreated screen
                                        // receives saved state, onCreate keeps the logged-in flag
                                        // just written.
                                        getIntent().putExtra(getString(R.string.mpinMode), LOGIN);
                                        Toast.makeText(accessContext(MpinActivity.this), errMsg, Toast.LENGTH_SHORT).show();
                                        recreate();
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                    } else {
                                        // On failure the server's message is shown and both
                                        // entries are reset, so registration starts over from the
                                        // create step.
                                        Toast.makeText(accessContext(MpinActivity.this), errMsg, Toast.LENGTH_SHORT).show();
                                        clearPinOf(MpinActivity.this);
                                        resetConfirmPin(MpinActivity.this);
                                    }
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }

                                // Left empty, because registration reports only through
                                // onRegistered.
                                @Override
                                public void onMpinLoggedIn(String username, String result, String errMsg) {

                                }
                            });
                        } else {
                            Toast.makeText(MpinActivity.this, mismatchMpinMsg, Toast.LENGTH_SHORT).show();
                            enterMpinTV.setText(createMpinMsg);
                            clearPin();
                            confirmPin = "";
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                } else {
                    // The login path sends the PIN with the current IPv4 address, or an empty
                    // string when none was found, plus the device id and license key.
                    String deviceIpAddress = getMobileIPAddress();
                    String userEnteredMPIN = pinValue;
                    String logginIn = BaseFunction.translateMessages(context, "logginIn");
                    logginIn = logginIn.isEmpty() ? getResources().getString(R.string.logginIn) : logginIn;
                    mpinWebServices.loginMpin(uid, userEnteredMPIN, deviceId, deviceIpAddress, licenseKey, logginIn, new MpinWebServices.MpinWebServiceCommunicator() {
                        @Override
                        public void onRegistered(String result, String errMsg) { }
                        @Override
                        public void onMpinLoggedIn(String username, String result, String errMsg) {
                            // Success is judged by comparing the result with "success" ignoring
                            // case.
                            if (result.equalsIgnoreCase("success") && username.equalsIgnoreCase(username)) {
                                // Stores both PIN flags as booleans, opens the main screen, and
                                // finishes this one so back does not return to the keypad.
                                accessPreferences(MpinActivity.this).edit().putBoolean(getString(R.string.isMpinConfigured), true).apply();
                                accessPreferences(MpinActivity.this).edit().putBoolean(getResources().getString(R.string.isMpinLoggedIn), true).apply();
                                startActivity(new Intent(accessContext(MpinActivity.this), MainActivity.class));
                                finish();
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                // A failed login shows the server's message and clears the digits
                                // for another try. Login mode never uses confirmPin.
                                Toast.makeText(accessContext(MpinActivity.this), errMsg, Toast.LENGTH_SHORT).show();
                                clearPinOf(MpinActivity.this);
                            }
                            // Both outcomes make the window touchable again. On success the
                            // activity is already finishing.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission is granted, the activity is rebuilt. Any other result shows a toast,
        // and asks again only when the denial may still be asked about.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            // Recreating reruns onCreate with saved state, so the logged-in flag is kept and the
            // permission request runs again but is skipped once granted.
            recreate();
        } else {
            // An empty result array, which is what a cancelled request returns, skips the repeat
            // request but still shows the toast. The request code is not checked, so any
            // permission result lands here.
            if ((grantResults.length > 0) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                requestReadPhoneState();
            }
            Toast.makeText(context, "This app not allowed to get IMEI number. Please consider granting it this permission", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses request code 1 and asks only when the permission is not already granted.
     */
    public void requestReadPhoneState() {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},1);
        }
    }
}
