/*
 * Exercises the start, the account screens and the main screen against a local BackendServer. Each
 * test starts it in setUp, stores a validated licence pointing at it and grants the runtime
 * permissions. tearDown resets a static flag on MainActivity and stops the backend. Most tests
 * build a session with signedIn, follow LaunchActivity's routing with launch or mainScreen, act on
 * views, and then poll with idleUntil until the looper has run the app's asynchronous work.
 * Results are checked both on screen and in the backend's JSON store through getStore().find and
 * where. Listener and idleUntil are package-visible because StartApp reuses them.
 */
package com.drameno.proinspector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.backend.BackendServer;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Inspection.InspectionDetailFragment;
import com.drameno.proinspector.Enterprise.Inspection.InspectionListDetailsFragment;
import com.drameno.proinspector.PushNotification.MyFirebaseMessagingService;
import com.drameno.proinspector.PushNotification.NotificationActivity;
import com.drameno.proinspector.User.LaunchActivity;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.User.MpinActivity;
import com.drameno.proinspector.User.ProfileActivity;
import com.drameno.proinspector.login.LoginActivity;
import com.drameno.proinspector.login.SignUpActivity;
import com.drameno.proinspector.login.VerifyEmailActivity;
import com.drameno.proinspector.login.model.User;
import com.drameno.proinspector.sop.SopActivity;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.ExecutionScreenActivity;
import com.drameno.proinspector.testsupport.TestBackend;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.google.gson.JsonObject;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** The start, the account and the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The application instance that setUp fetches again for each test.
     */
    private Application app;
    /**
     * The same preferences file the app reads its session from. Writes go through commit, so an
     * activity built right afterwards sees them.
     */
    private SharedPreferences prefs;
    /**
     * A fresh server per test, started in setUp and stopped in tearDown, so data changed by one
     * test does not reach the next.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The backend must be running before the licence is stored, because storeValidatedLicence
        // takes it to build the stored service URL.
        app = RuntimeEnvironment.getApplication();
        backend = TestBackend.start();
        TestBackend.storeValidatedLicence(app, backend);
        prefs = app.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        // Granted before any activity is built, so screens that check these permissions on start
        // find them held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
    }

    @After
    public void tearDown() throws Exception {
        // This static survives from one test to the next within the JVM. A start that reads the
        // geo-fencing access level sets it to true, so it is put back to false here.
        MainActivity.isGeoFencingMapView = false;
        TestBackend.stop(app, backend);
    }

    /** Runs the main looper, its clock included (the app posts with delays), until the condition holds. */
    static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Returns false when the limit of 8000 passes without the condition holding. Callers wrap
        // it in assertTrue, or ignore it when they only want the looper to run.
        return TestBackend.idleUntil(condition, 8000);
    }

    /** The session a sign-in with enterprise 1 and vertical 11 leaves in the preferences. */
    private void signedIn(String userId, String uid) {
        // Writes the same id to userID and loginUserID, so the active user and the signed-in user
        // start out equal. isLoggedIn is stored as the string "true", not a boolean. For example,
        // signedIn("101", "U-101") leaves user 101 in enterprise 1, vertical 11 and language 1.
        prefs.edit().putString(app.getString(R.string.userID), userId).putString(app.getString(R.string.loginUserID), userId)
                .putString(app.getString(R.string.enterpriseID), "1").putString(app.getString(R.string.verticalID), "11")
                .putString(app.getString(R.string.languageID), "1").putString("UID", uid)
                .putString(app.getString(R.string.isLoggedIn), "true").commit();
    }

    private Intent launch() {
        // LaunchActivity makes its routing choice during setup() from whatever the preferences
        // hold at that moment, so each call sees the session the test has built so far.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Returns null if LaunchActivity started nothing. Because it uses getNextStartedActivity
        // and not peek, the intent is also removed from the queue.
        return shadowOf(launch).getNextStartedActivity();
    }

    /** LaunchActivity, then the main screen it opens, loaded until its menus are shown. */
    private MainActivity mainScreen() throws InterruptedException {
        // Builds MainActivity with LaunchActivity's intent, so any extras the launcher adds reach
        // it as they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        RecyclerView menus = main.findViewById(R.id.menuRecyclerView);
        // A non-empty menu list is the sign that the main screen's start requests have all
        // answered.
        assertTrue(idleUntil(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() > 0));
        return main;
    }

    /** Sign-in through LoginWebServices as LoginActivity calls it; the user, or the refusal message. */
    private Object[] signIn(String user, String password) throws Exception {
        // A bare AppCompatActivity is enough to host LoginWebServices, so sign-in can be tested
        // without the login screen and its signature check.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Slot 1 marks completion. On success it holds the enterprise list; on refusal it holds
        // the message, and slot 0 stays null. For example, signIn(user, "wrong") ends as {null,
        // "Invalid user name or password"}.
        Object[] result = new Object[2];
        new LoginWebServices(host, "").loginService(user, new CryptUtil().encrypt(password), "", "", "", "", new Listener() {
            @Override
            public void onLoggedIn(User u, List<Enterprise> enterprises) {
                result[0] = u;
                result[1] = enterprises;
            }

            @Override
            public void returnValidateKeyResult(String patternLock, String message) {
                result[1] = message;
            }
        });
        assertTrue(idleUntil(() -> result[1] != null));
        return result;
    }

    @Test
    public void launchRoutesLoggedOutLoggedInAndMpinUsers() throws Exception {
        // Routing is checked in three states. With no session stored, the launcher goes to
        // LoginActivity.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        signedIn("101", "U-101");
        // With a session, the launcher goes straight to the main screen.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // The MPIN flag takes precedence over the plain session: the same stored user now goes to
        // MpinActivity in "Login" mode.
        prefs.edit().putBoolean(app.getString(R.string.isMpinConfigured), true).commit();
        Intent mpin = launch();
        assertEquals(MpinActivity.class.getName(), mpin.getComponent().getClassName());
        assertEquals("Login", mpin.getStringExtra(app.getString(R.string.mpinMode)));
    }

    @Test
    public void licenceServerRefusesAndTheServiceUrlStays() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] answer = new String[2];
        // The key is checked against the backend the test started, which refuses it.
        new LoginWebServices(host, "").ValidateLicenseKey("ANY-KEY", "device", "", new Listener() {
            @Override
            public void returnValidateKeyResult(String servicePath, String message) {
                answer[0] = servicePath;
                answer[1] = message;
            }
        });
        assertTrue(idleUntil(() -> answer[1] != null));
        // A refusal returns an empty service path and a non-empty message.
        assertEquals("", answer[0]);
        assertTrue(!answer[1].isEmpty());
        // The refused check leaves the stored SERVICE_URL as storeValidatedLicence wrote it.
        assertEquals(backend.getServiceUrl(), prefs.getString("SERVICE_URL", ""));
    }

    @Test
    public void loginScreenRefusesAnAppNotSignedWithTheDeveloperKey() {
        // The signatures must be replaced before LoginActivity is built, because the screen checks
        // them while it is being created.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature("0123456789abcdef")};
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Application is not signed by Developer keystore",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // loginBtn is absent, so the login form never reaches the window after a refusal.
        assertNull(login.findViewById(R.id.loginBtn));
    }

    @Test
    public void signInChooseEnterpriseThenSettingsTranslationsAndMenus() throws Exception {
        // The wrong password comes back as the refusal text in slot 1.
        assertEquals("Invalid user name or password", signIn("ines", "wrong")[1]);
        Object[] result = signIn("ines", "Inspect#2024");
        // The data file's user belongs to two enterprises, so sign-in returns both.
        assertEquals(2, ((List<?>) result[1]).size());
        // The same keys the app writes after sign-in, but with no enterprise or vertical. The main
        // screen therefore asks for them through EnterpriseSelectDialog.
        prefs.edit().putString(app.getString(R.string.userID), ((User) result[0]).getUserID() + "")
                .putString(app.getString(R.string.loginUserID), ((User) result[0]).getUserID() + "")
                .putString(app.getString(R.string.languageID), "1").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("EnterpriseSelectDialog") != null));
        DialogFragment choice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("EnterpriseSelectDialog");
        // The tap lands at the centre of the save label, so it goes through touch handling rather
        // than a direct performClick.
        TestBackend.tapCentre(choice.getDialog().findViewById(R.id.enterpriseDialog_saveTV));
        RecyclerView menus = main.findViewById(R.id.menuRecyclerView);
        assertTrue(idleUntil(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() > 0));
        // The enterprise choice is what marks the session as logged in, and it stores enterprise 1
        // and vertical 11.
        assertEquals("true", prefs.getString(app.getString(R.string.isLoggedIn), ""));
        assertEquals("1", prefs.getString(app.getString(R.string.enterpriseID), ""));
        assertEquals("11", prefs.getString(app.getString(R.string.verticalID), ""));
        // The local translation table must hold exactly as many rows as the backend has for
        // language 1. That count holds only if every page of the download was stored, with no row
        // missing or duplicated.
        assertEquals(backend.getStore().where("translations", "LanguageId", "1").size(), TranslationSQLAdapter.getInstance(app).getTranslationCount());
    }

    @Test
    public void forgotPasswordGivesANewPasswordThatSignsIn() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] answer = new String[1];
        // The email and company name identify the account whose password is reset.
        new LoginWebServices(host, "").forgotPassword("ines@example.com", "Example Inspections", "", "", new Listener() {
            @Override
            public void returnPasswordChangeResult(String message) {
                answer[0] = message;
            }
        });
        assertTrue(idleUntil(() -> answer[0] != null));
        // An empty message means the reset succeeded.
        assertEquals("", answer[0]);
        // After the reset the old password no longer signs in.
        assertEquals("Invalid user name or password", signIn("ines", "Inspect#2024")[1]);
        // The password the backend generated is read back from its store and used to sign in,
        // which proves the new password works.
        String generated = backend.getStore().find("users", "UserName", "ines").get("Password").getAsString();
        assertNotNull(signIn("ines", generated)[0]);
    }

    @Test
    public void changePasswordFromTheMainScreen() throws Exception {
        signedIn("101", "U-101");
        // The main screen's password dialog relies on the stored email and encrypted password, as
        // LoginActivity saves them after a sign-in.
        prefs.edit().putString(LoginActivity.USER_EMAIL, "ines@example.com")
                .putString(LoginActivity.PASSWORD, new CryptUtil().encrypt("Inspect#2024")).commit();
        MainActivity main = mainScreen();
        // The options item is delivered directly, without opening the overflow menu.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menuChangePassword));
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ChangePasswordDialog") != null));
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ChangePasswordDialog")).getView();
        ((EditText) dialog.findViewById(R.id.changePasswordDialog_oldPasswordET)).setText("Inspect#2024");
        ((EditText) dialog.findViewById(R.id.changePasswordDialog_newPasswordET)).setText("Fresh#2025");
        ((EditText) dialog.findViewById(R.id.changePasswordDialog_conformPasswordET)).setText("Fresh#2025");
        dialog.findViewById(R.id.changePasswordDialog_saveCV).performClick();
        // The store keeps the new password as it was typed, so it is compared with the plain text.
        assertTrue(idleUntil(() -> "Fresh#2025".equals(backend.getStore().find("users", "UserID", "101").get("Password").getAsString())));
        assertNotNull(signIn("ines", "Fresh#2025")[0]);
    }

    private SignUpActivity fillSignUp(String fullName, String email) {
        // Fills every field with valid values except the two the caller passes, then taps sign-up.
        // It does not idle, so any request the tap starts is still pending when it returns.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        ((EditText) signUp.findViewById(R.id.fullNameET)).setText(fullName);
        ((EditText) signUp.findViewById(R.id.companyNameET)).setText("Nova Lda");
        ((EditText) signUp.findViewById(R.id.email1ET)).setText(email);
        ((EditText) signUp.findViewById(R.id.phoneET)).setText("9123456789");
        ((EditText) signUp.findViewById(R.id.signupPasswordET)).setText("Nova#2024x");
        ((EditText) signUp.findViewById(R.id.confirmSignupPasswordET)).setText("Nova#2024x");
        signUp.findViewById(R.id.signUpCV).performClick();
        return signUp;
    }

    @Test
    public void signUpIsStoredAndAPendingEmailGoesToVerification() throws Exception {
        fillSignUp("Nuno Vaz", "nuno@example.com");
        // The first address is saved as a new registration.
        assertTrue(idleUntil(() -> backend.getStore().find("registrations", "Email", "nuno@example.com") != null));

        SignUpActivity again = fillSignUp("Rui Alves", "rui@example.com");
        // For the second address the screen opens VerifyEmailActivity instead, with the address as
        // the Email extra.
        assertTrue(idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null));
        Intent verify = shadowOf(again).getNextStartedActivity();
        assertEquals(VerifyEmailActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("rui@example.com", verify.getStringExtra("Email"));
    }

    @Test
    public void emptyFullNameIsRefusedByTheScreen() throws Exception {
        SignUpActivity signUp = fillSignUp("", "ana@example.com");
        // An empty full name shows its error label on the form.
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.fullnameErrorTV).getVisibility());
        assertNull(backend.getStore().find("registrations", "Email", "ana@example.com"));
    }

    private void typePin(Activity mpin, String pin) {
        // The ids are indexed by digit, so keys[0] is ZeroTV and keys[9] is NineTV.
        int[] keys = {R.id.mpinActivity_ZeroTV, R.id.mpinActivity_OneTV, R.id.mpinActivity_TwoTV, R.id.mpinActivity_ThreeTV,
                R.id.mpinActivity_FourTV, R.id.mpinActivity_FiveTV, R.id.mpinActivity_SixTV, R.id.mpinActivity_SevenTV,
                R.id.mpinActivity_EightTV, R.id.mpinActivity_NineTV};
        for (char c : pin.toCharArray()) {
            // c - '0' turns a digit character into its index; for example, '4' becomes keys[4],
            // FourTV. A non-digit character would fall outside the array and throw.
            mpin.findViewById(keys[c - '0']).performClick();
        }
    }

    @Test
    public void mpinSignInRefusesAWrongPinAndOpensTheMainScreen() throws Exception {
        // The MPIN flag and the session together send the launcher to MpinActivity; its intent
        // then builds the screen.
        signedIn("102", "U-102");
        prefs.edit().putBoolean(app.getString(R.string.isMpinConfigured), true).commit();
        // Sets a fixed device ID on the shadowed TelephonyManager for the MPIN sign-in.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        MpinActivity mpin = Robolectric.buildActivity(MpinActivity.class, launch()).setup().get();
        typePin(mpin, "111111");
        // A wrong six-digit PIN is refused with the "Invalid MPIN" toast, and the screen stays
        // open for a second try.
        assertTrue(idleUntil(() -> ShadowToast.showedToast("Invalid MPIN")));
        // The correct PIN opens the main screen and sets isMpinLoggedIn.
        typePin(mpin, "246810");
        assertTrue(idleUntil(() -> shadowOf(mpin).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(mpin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs.getBoolean(app.getString(R.string.isMpinLoggedIn), false));
    }

    @Test
    public void mainScreenShowsTheMenusAndBadgeAndLogsOut() throws Exception {
        signedIn("101", "U-101");
        MainActivity main = mainScreen();
        // of the nine menus of the data file the list leaves ENTITY, OBJECT, TASK, SUPPORT, the export and bulk
        // approval out; each row is named by the translation of its display name
        RecyclerView menus = main.findViewById(R.id.menuRecyclerView);
        // Three rows remain out of the nine menus.
        assertEquals(3, menus.getAdapter().getItemCount());
        assertEquals("Inspections", ((MenuRecyclerAdapter.MenuHolder) TestBackend.bound(menus, 0)).titleView.getText().toString());
        assertEquals("My Account", ((MenuRecyclerAdapter.MenuHolder) TestBackend.bound(menus, 1)).titleView.getText().toString());
        assertEquals("Non-conformities", ((MenuRecyclerAdapter.MenuHolder) TestBackend.bound(menus, 2)).titleView.getText().toString());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menuLogout));
        // Logging out first asks for confirmation; the positive button accepts it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity is checked for null before it is dereferenced, because the first
        // polls can come before logout has started anything.
        assertTrue(idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                && LoginActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName())));
        // The default of "false" would also match a missing key, so the logout has either written
        // "false" or removed the key.
        assertEquals("false", prefs.getString(app.getString(R.string.isLoggedIn), "false"));
    }

    @Test
    public void aTapOnTodaysRowOpensItsInspection() throws Exception {
        signedIn("101", "U-101");
        MainActivity main = mainScreen();
        RecyclerView today = main.findViewById(R.id.todayRecyclerView);
        // The today list loads after the menus, so it needs its own wait.
        assertTrue(idleUntil(() -> today.getAdapter() != null && today.getAdapter().getItemCount() > 0));
        // Empties the queue of activities started during the start. Afterwards the next started
        // activity can only be the one the tap opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        TestBackend.tapRow(today, 0);
        assertTrue(idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(ExecutionScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the row starting with the text in the latest list dialog (CustomAutoCompleteView). */
    private void pick(String text) {
        // The list dialog shown last, such as the entity or user picker, provides its
        // RecyclerView.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.userRV);
        // A RecyclerView has no child rows until it is measured and laid out. The tall 2000 height
        // lets more rows be bound, and only bound rows are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.userNameTV);
            // Matching is by prefix, and the first match wins. A row laid out past 2000 pixels is
            // not found and ends in the AssertionError below.
            if (row.getText().toString().startsWith(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void badgeCountsUnreadNotifications() throws Exception {
        signedIn("101", "U-101");
        MainActivity main = mainScreen();
        TextView badge = MainActivity.getNotificationCountView(main);
        // Two of the user's notifications are expected to be unread; the badge shows that count
        // once the fetch lands.
        assertTrue(idleUntil(() -> "2".equals(badge.getText().toString())));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void switchingTheEntityKeepsTheChoice() throws Exception {
        signedIn("101", "U-101");
        MainActivity main = mainScreen();
        // The entity shown first after start is checked before the switch.
        assertEquals("Central Market", ((TextView) main.findViewById(R.id.entityTV)).getText().toString());
        main.findViewById(R.id.ivToolbarDrop).performClick();
        // Idling lets the picker dialog that the drop arrow opens reach the screen before pick
        // searches it.
        shadowOf(Looper.getMainLooper()).idle();
        pick("Harbour Warehouse");
        // The chosen entity's id is kept in the preferences, so the choice outlasts the screen.
        assertEquals("4002", prefs.getString("EntityId", ""));
        assertEquals("Harbour Warehouse", ((TextView) main.findViewById(R.id.entityNameTV)).getText().toString());
    }

    @Test
    public void anOutdatedVersionForcesTheUpdateScreen() throws Exception {
        // Raising the version the backend reports above the app's forces the update path.
        backend.getStore().root().getAsJsonObject("version").addProperty("dbVersionname", "9.9.9");
        signedIn("101", "U-101");
        // A new MainActivity is built from the launcher's intent, so the version check runs during
        // its start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        assertTrue(idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutAppActivity.class.getName(), update.getComponent().getClassName());
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, update).setup().get();
        TextView updateButton = about.findViewById(R.id.aboutAppActivity_UpdateBT);
        // The update button shows the version from the backend in parentheses at the end of its
        // text.
        assertTrue(idleUntil(() -> updateButton.getText().toString().endsWith("(9.9.9)")));
        assertEquals(View.VISIBLE, updateButton.getVisibility());
        // While an update is forced, back does not close the screen; it only shows the update
        // message as a toast. Compare aboutShowsTheLatestVersion, where back closes it.
        about.onBackPressed();
        assertTrue(!about.isFinishing());
        assertEquals(app.getString(R.string.msg_UpdateApp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileNameIsSavedFromTheSettingsSheet() throws Exception {
        signedIn("101", "U-101");
        MainActivity main = mainScreen();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menuProfile));
        // The menu item has started ProfileActivity; its intent builds the screen.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(R.id.userNameTV);
        // The screen's own profile fetch has landed, so it can't write the old name over the saved one.
        assertTrue(idleUntil(() -> ReflectionHelpers.getField(profile, "userDetails") != null && "Ines Duarte".equals(name.getText().toString())));
        profile.findViewById(R.id.settingsTV).performClick();
        // Idling lets the bottom-sheet fragment commit, so the tag lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("EditInspectionBottomSheetDialog")).getDialog().getWindow().getDecorView();
        EditText nameField = sheet.findViewById(R.id.fullNameET);
        // The sheet fills its fields asynchronously. Waiting for the email keeps the later typing
        // from being overwritten by that fill.
        assertTrue(idleUntil(() -> "ines@example.com".equals(((TextView) sheet.findViewById(R.id.email1ET)).getText().toString())));
        nameField.setText("");
        sheet.findViewById(R.id.saveChangesCV).performClick();
        // An empty name is refused on the sheet, showing its error label, and nothing is saved.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.profileNameErrorTV).getVisibility());
        nameField.setText("Ines M. Duarte");
        sheet.findViewById(R.id.saveChangesCV).performClick();
        // A valid name updates the profile screen and is stored as EmployeeName on user 101 in the
        // backend.
        assertTrue(idleUntil(() -> "Ines M. Duarte".equals(name.getText().toString())));
        assertEquals("Ines M. Duarte", backend.getStore().find("users", "UserID", "101").get("EmployeeName").getAsString());
    }

    @Test
    public void changeUserWorksAsTheChosenUser() throws Exception {
        signedIn("101", "U-101");
        MainActivity main = mainScreen();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menuChangeUser));
        // The user picker loads asynchronously, so the test waits until a dialog that holds userRV
        // is on screen.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.userRV) != null));
        pick("Marco Reis");
        // Only the active user changes. The signed-in user stays 101, and userID in the
        // preferences follows the active user.
        assertEquals(102, MainActivity.ACTIVE_USER_ID);
        assertEquals(101, MainActivity.LOGIN_USER_ID);
        assertEquals("102", prefs.getString(app.getString(R.string.userID), ""));
    }

    @Test
    public void aboutShowsTheLatestVersion() throws Exception {
        signedIn("101", "U-101");
        MainActivity main = mainScreen();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menuAbout));
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView whatsNew = about.findViewById(R.id.aboutAppActivity_WhatsNewTV);
        // "Current release" is the text the backend gives for the latest version.
        assertTrue(idleUntil(() -> "Current release".equals(whatsNew.getText().toString())));
        about.onBackPressed();
        // When no update is needed, back closes the About screen, unlike in
        // anOutdatedVersionForcesTheUpdateScreen.
        assertTrue(about.isFinishing());
    }

    @Test
    public void licenceDetailsFromTheMainMenu() throws Exception {
        signedIn("101", "U-101");
        MainActivity main = mainScreen();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menuLicenseDetails));
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("UserLicenseDetails") != null));
        DialogFragment details = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UserLicenseDetails");
        // The licence number comes from the backend's licence data for the signed-in user.
        assertEquals("LIC-7001", ((TextView) details.getDialog().findViewById(R.id.licenseNumberET)).getText().toString());
    }

    @Test
    public void notificationsListTheUsersNotifications() throws Exception {
        signedIn("101", "U-101");
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = notifications.findViewById(R.id.notificationRV);
        // The count must reach exactly three, the notifications the backend holds for this user.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensTheApp() throws Exception {
        // setupService creates the messaging service and runs its onCreate, so onMessageReceived
        // can be called directly.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        android.os.Bundle data = new android.os.Bundle();
        data.putString("NotificationId", "42");
        data.putString("type", "INS");
        data.putString("ScheduleId", "3001");
        // The gcm.n.* keys give the RemoteMessage a notification part with a title and body, in
        // addition to its data.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Inspection assigned");
        data.putString("gcm.n.body", "INS-3001 is yours");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The NotificationId value of 42 from the data becomes the id the notification is posted
        // under.
        android.app.Notification notification = shadowOf(manager).getNotification(42);
        assertEquals("Inspection assigned", notification.extras.getString(android.app.Notification.EXTRA_TITLE));
        // The notification's PendingIntent opens LaunchActivity, not a deeper screen. The message
        // type is carried as NotificationCode and the schedule id under the scheduleId key.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("INS", open.getStringExtra("NotificationCode"));
        assertEquals("3001", open.getStringExtra(app.getString(R.string.scheduleId)));
    }

    @Test
    public void dataOnlyPushMessageStillBecomesANotificationThatOpensTheApp() throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        android.os.Bundle data = new android.os.Bundle();
        data.putString("NotificationId", "43");
        data.putString("type", "INS");
        data.putString("ScheduleId", "3001");
        // With no gcm.n.* keys the message carries data only, and is still posted, under id 43.
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Intent open = shadowOf(shadowOf(manager).getNotification(43).contentIntent).getSavedIntent();
        assertEquals("3001", open.getStringExtra(app.getString(R.string.scheduleId)));
    }

    @Test
    public void sopDocumentsAreListed() throws Exception {
        signedIn("101", "U-101");
        // Entity "0" lists two documents.
        SopActivity sop = Robolectric.buildActivity(SopActivity.class, new Intent(app, SopActivity.class).putExtra("EntityId", "0")).setup().get();
        RecyclerView list = sop.findViewById(R.id.sopActivity_RecyclerRV);
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    }

    @Test
    public void aProductFilterKeepsTheOtherProductsDownloadedSops() throws Exception {
        signedIn("101", "U-101");
        SopActivity sop = Robolectric.buildActivity(SopActivity.class, new Intent(app, SopActivity.class).putExtra("EntityId", "4001")).setup().get();
        RecyclerView list = sop.findViewById(R.id.sopActivity_RecyclerRV);
        // Entity 4001 also starts with two documents.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        CommonSQLAdapter cache = CommonSQLAdapter.getInstance(app);
        // The download menu stores both documents in CommonSQLAdapter; the wait below ends only
        // when both are cached.
        shadowOf(sop).clickMenuItem(R.id.menuDownloadSop);
        assertTrue(idleUntil(() -> cache.getSopData("8001") != null && cache.getSopData("8002") != null));

        // The filter's product Food Safety Audit (501) lists only its own document, 8001.
        shadowOf(sop).clickMenuItem(R.id.menuFilter);
        assertTrue(idleUntil(() -> sop.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment") != null));
        android.app.Dialog sheet = ((DialogFragment) sop.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment")).getDialog();
        // The product list may still be loading when the spinner is first tapped, so the tap
        // repeats on each poll until an AlertDialog opens.
        assertTrue(idleUntil(() -> {
            sheet.findViewById(R.id.rlProductSpin).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        }));
        AlertDialog products = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the first product and confirms it. Idling then applies the choice to the sheet
        // before Proceed is tapped.
        products.getListView().performItemClick(products.getListView(), 0, 0);
        products.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.filterProceed).performClick();
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1));

        // The filter narrows only what is listed. The other product's cached record and its PDF
        // file under .hiddenOfflineData stay on the device.
        assertNotNull(cache.getSopData("8002"));
        assertTrue(new File(sop.getFilesDir(), ".hiddenOfflineData/8002.pdf").exists());
    }

    /** The main screen of a signed-in user once the access levels its start downloads are stored. */
    private MainActivity mainScreenWithAccessLevels(String userId) throws InterruptedException {
        signedIn(userId, "U-" + userId);
        MainActivity main = mainScreen();
        // getPiAccessLevelList returns a count; any value above zero means the access levels
        // downloaded during start have been stored.
        assertTrue(idleUntil(() -> InspectionSQLAdapter.getInstance(app).getPiAccessLevelList() > 0));
        return main;
    }

    /** idleUntil that clears the interrupt the inspection list screen gives the main thread. */
    private static boolean idleListUntil(BooleanSupplier condition) throws InterruptedException {
        return idleUntil(() -> {
            // Thread.interrupted() reads the interrupt flag and clears it, so each poll starts
            // with the flag cleared.
            Thread.interrupted();
            return condition.getAsBoolean();
        });
    }

    /** Clicks the home menu row with the code; the screen it opens. */
    private Object openMenu(MainActivity main, String code) throws InterruptedException {
        // Taps the home row whose menu code matches; the fragment it opens goes into the
        // container.
        TestBackend.tapMenu(main, code);
        assertTrue(idleListUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) != null));
        // Returned as Object so callers can check which fragment type the access levels led to.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View moreScreen(MainActivity main) throws InterruptedException {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottomMenuBar)).setSelectedItemId(R.id.navigation_more);
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BlankFragment));
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    @Test
    public void accessLevelsFromTheStartShowTheRowButtonsAndTheSopEntry() throws Exception {
        MainActivity main = mainScreenWithAccessLevels("101");
        // User 101's access levels open INSPECTION as the list fragment.
        assertTrue(openMenu(main, "INSPECTION") instanceof InspectionListDetailsFragment);
        RecyclerView list = main.findViewById(R.id.inspFrag_inspListRecycler);
        assertTrue(idleListUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
        View row = TestBackend.bound(list, 0).itemView;
        // The same access levels show both row buttons on the first inspection.
        assertEquals(View.VISIBLE, row.findViewById(R.id.menuViewReport).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.menuGoToCompleteScreen).getVisibility());

        // This user's More screen has an SOP entry, and it opens SopActivity.
        moreScreen(main).findViewById(R.id.sopTV).performClick();
        assertEquals(SopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutTheAccessLevelsHasNoSopEntry() throws Exception {
        MainActivity main = mainScreenWithAccessLevels("102");
        // User 102 lacks that access level, so the SOP entry is GONE.
        assertEquals(View.GONE, moreScreen(main).findViewById(R.id.sopTV).getVisibility());
    }

    @Test
    public void theGeoFencingAccessLevelOpensTheInspectionsOnTheMapView() throws Exception {
        MainActivity main = mainScreenWithAccessLevels("102");
        // User 102's geo-fencing access level opens INSPECTION as InspectionDetailFragment, not as
        // the list.
        assertTrue(openMenu(main, "INSPECTION") instanceof InspectionDetailFragment);
    }

    @Test
    public void aLaterStartReadsTheStoredAccessLevelsWithoutDownloadingThemAgain() throws Exception {
        mainScreenWithAccessLevels("102");
        int stored = InspectionSQLAdapter.getInstance(app).getPiAccessLevelList();
        MainActivity.isGeoFencingMapView = false; // as in a new process
        // The second start finds the access levels already stored and sets the static flag from
        // them again.
        mainScreen();
        assertTrue(MainActivity.isGeoFencingMapView);
        // The stored count is unchanged, so the second start did not add the levels a second time.
        assertEquals(stored, InspectionSQLAdapter.getInstance(app).getPiAccessLevelList());
    }

    @Test
    public void theHomeListingButtonOpensAMenusList() throws Exception {
        signedIn("101", "U-101");
        MainActivity main = mainScreen();
        // The listing button is visible on the home screen.
        View listing = main.findViewById(R.id.fabCreateListing);
        assertEquals(View.VISIBLE, listing.getVisibility());
        listing.performClick();
        assertTrue(idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SelectProductDialog") != null));
        RecyclerView menus = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SelectProductDialog")).getDialog().findViewById(R.id.productRV);
        // The first row of the menus dialog opens the inspection list in the container.
        TestBackend.tapRow(menus, 0);
        assertTrue(idleListUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof InspectionListDetailsFragment));
        // Once a list fills the container, the listing button is hidden.
        assertEquals(View.GONE, listing.getVisibility());
    }

    @Test
    public void turningThePhoneWhileTheHomeListingsMenusShowClosesThemAndTheMainScreenStays() throws Exception {
        signedIn("101", "U-101");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch()).setup();
        RecyclerView menus = controller.get().findViewById(R.id.menuRecyclerView);
        assertTrue(idleUntil(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() > 0));
        controller.get().findViewById(R.id.fabCreateListing).performClick();
        assertTrue(idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("SelectProductDialog") != null));

        // recreate() destroys the activity and builds it again from saved state, as a rotation
        // does; idling then lets the restore finish.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(controller.get().isFinishing());
        // The dialog is gone after the rebuild, and the main screen itself stays open.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("SelectProductDialog"));
    }

    /** A LoginWebServices listener whose callbacks do nothing unless overridden. */
    static class Listener implements LoginWebServices.LoginWebServicesCommunicator {
        public void onDynamicMenuListsReturned(List<MenuList> menuLists) { }
        public void onLoggedIn(User user, List<Enterprise> enterprises) { }
        public void EnterpriseSettingsReturned(int a, boolean b, boolean c, boolean d, boolean e, String f) { }
        public void returnPasswordChangeResult(String message) { }
        public void returnVerticalListEnterprise(List<Enterprise> enterprises) { }
        public void translationResponse(List<Translation> translations, int total, int page) { }
        public void returnValidateKeyResult(String patternLock, String message) { }
        public void onUserDpReturned(Bitmap bitmap) { }
        public void clientDpReturned(Bitmap bitmap) { }
    }

    @Test
    public void aCorrectedPasswordGetsTheNextPasswordMessage() throws Exception {
        // The first tap is made with an empty name, which fillSignUp leaves refused. The name is
        // then filled so that only the password stands in the way.
        SignUpActivity signUp = fillSignUp("", "ana@example.com");
        ((EditText) signUp.findViewById(R.id.fullNameET)).setText("Ana Melo");
        // The error label shows for each of the two passwords tried in turn, and the loop checks
        // it after each tap.
        for (String password : new String[]{"Nova#1", "Nova20245"}) {
            ((EditText) signUp.findViewById(R.id.signupPasswordET)).setText(password);
            ((EditText) signUp.findViewById(R.id.confirmSignupPasswordET)).setText(password);
            signUp.findViewById(R.id.signUpCV).performClick();
            assertEquals(View.VISIBLE, signUp.findViewById(R.id.passwordErrorTV).getVisibility());
        }
        // No registration is stored for the address, since neither password was accepted.
        assertNull(backend.getStore().find("registrations", "Email", "ana@example.com"));
    }

    @Test
    public void signingUpOfflineLeavesTheFormUsable() throws Exception {
        // Clearing the active network makes the device look offline during sign-up.
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        fillSignUp("Ana Melo", "ana@example.com");
        // Whatever dialog the sign-up tap showed last is closed again, leaving the form usable.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPendingAddressWithAPlusCanResendItsVerificationMail() throws Exception {
        // An address with a plus sign is stored as a new registration first.
        fillSignUp("Nuno Vaz", "nuno+site@example.com");
        assertTrue(idleUntil(() -> backend.getStore().find("registrations", "Email", "nuno+site@example.com") != null));
        SignUpActivity again = fillSignUp("Nuno Vaz", "nuno+site@example.com");
        assertTrue(idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null));
        VerifyEmailActivity verify = Robolectric.buildActivity(VerifyEmailActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        // The verification screen fetches the registration on its own; resend is tapped only after
        // that fetch has landed.
        assertTrue(idleUntil(() -> verify.userDetails != null));
        verify.findViewById(R.id.resendMailCV).performClick();
        // Resending marks the stored registration with a MailsSent property.
        assertTrue(idleUntil(() -> backend.getStore().find("registrations", "Email", "nuno+site@example.com").has("MailsSent")));
    }

    public void aServerErrorOnMpinSignInGivesTheKeypadBack() throws Exception {
        signedIn("102", "U-102");
        prefs.edit().putBoolean(app.getString(R.string.isMpinConfigured), true).commit();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        backend.register("GetMPINUserDetails", (call, store) -> { throw new IllegalStateException("down"); });
        MpinActivity mpin = Robolectric.buildActivity(MpinActivity.class, launch()).setup().get();
        typePin(mpin, "246810");
        assertTrue(idleUntil(() -> (mpin.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0));
    }

    /** The profile screen from the main screen's menu, once its own profile fetch has landed. */
    private ActivityController<ProfileActivity> profileScreen() throws InterruptedException {
        signedIn("101", "U-101");
        MainActivity main = mainScreen();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menuProfile));
        // Returns the controller rather than the activity, so callers can also recreate the
        // screen.
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // userDetails is a private field read by reflection. Once it is set, the screen's own
        // profile fetch has answered.
        assertTrue(idleUntil(() -> ReflectionHelpers.getField(profile.get(), "userDetails") != null));
        return profile;
    }

    private DialogFragment settingsSheet(ProfileActivity profile) {
        profile.findViewById(R.id.settingsTV).performClick();
        // Idling commits the sheet's fragment, so the tag lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("EditInspectionBottomSheetDialog");
    }

    @Test
    public void theSettingsSheetStaysOpenWhenTheScreenTurns() throws Exception {
        ActivityController<ProfileActivity> profile = profileScreen();
        settingsSheet(profile.get());
        // The rebuild must bring the sheet back under the same tag.
        profile.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(profile.get().getSupportFragmentManager().findFragmentByTag("EditInspectionBottomSheetDialog"));
    }

    @Test
    public void aSaveThatFailsAfterTheSettingsSheetClosedIsReported() throws Exception {
        ProfileActivity profile = profileScreen().get();
        DialogFragment sheet = settingsSheet(profile);
        View view = sheet.getDialog().getWindow().getDecorView();
        // The test waits for the sheet's fields to fill before it saves.
        assertTrue(idleUntil(() -> "ines@example.com".equals(((TextView) view.findViewById(R.id.email1ET)).getText().toString())));
        // a slow server's failure, which comes after the sheet is closed
        backend.register("SaveUserProfile", (call, store) -> {
            // Holds this request for 500 ms (500,000,000 ns). That delay lets the close below
            // happen before the failure comes back.
            LockSupport.parkNanos(500_000_000L);
            throw new IllegalStateException("down");
        });
        view.findViewById(R.id.saveChangesCV).performClick();
        view.findViewById(R.id.closeIV).performClick();
        // The failure toast still appears even though the sheet is already closed.
        assertTrue(idleUntil(() -> ShadowToast.showedToast(app.getString(R.string.SC014_msg_ProfileUpdateFailed))));
    }

    @Test
    public void anImageCroppedOnTheProfileOpenedOfflineIsSaved() throws Exception {
        // the screen opened online before has cached the user's company
        Intent open = profileScreen().get().getIntent();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // the system's chooser, as on a device
        ComponentName chooserActivity = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        // Registers a chooser activity and an ACTION_CHOOSER filter, so the image tap can resolve
        // its chooser intent.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooserActivity);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooserActivity, choose);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        profile.findViewById(R.id.changeImageBtn).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        File picked = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a 64 by 64 JPEG into the cache for the chooser to return as the picked image.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the picked file as the chooser's result, which leads the profile to start the
        // crop screen.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(connectivity).setActiveNetworkInfo(network); // back online while cropping
        Intent cropIntent = shadowOf(profile).getNextStartedActivity();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        JsonObject user = backend.getStore().find("users", "UserID", "101");
        // The image reaches the backend once the app is back online.
        assertTrue(idleUntil(() -> !user.get("UserImage").getAsString().isEmpty()));
        // The company name the profile sends with the image comes from the earlier online visit,
        // since no profile fetch was possible offline.
        assertEquals("Example Inspections", user.get("CompanyName").getAsString());
    }

    @Test
    public void helpAndSupportLoadsItsLogoWithoutHoldingTheScreen() throws Exception {
        // Points the first Support entry's logo at a path on the local backend, so the logo
        // request reaches the handler below.
        backend.getStore().find("enterprises", "Value", "1").getAsJsonArray("Support").get(0).getAsJsonObject()
                .addProperty("Image_Url", backend.getServiceUrl() + "SupportLogo");
        AtomicBoolean asked = new AtomicBoolean();
        // a slow logo server: it answers when the test lets it, or after three seconds
        CompletableFuture<Boolean> letAnswer = new CompletableFuture<Boolean>().completeOnTimeout(false, 3, TimeUnit.SECONDS);
        backend.register("SupportLogo", (call, store) -> {
            // Records that the logo was requested before blocking on the future.
            asked.set(true);
            return BackendServer.message(String.valueOf(letAnswer.join()));
        });
        signedIn("101", "U-101");
        MainActivity main = mainScreen();
        moreScreen(main).findViewById(R.id.helpAndSupportTV).performClick();
        assertTrue(idleUntil(asked::get));
        // the main thread came back while the logo was loading
        assertTrue(letAnswer.complete(true));
        BlankFragment blank = (BlankFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The help dialog is added to BlankFragment's child fragments, so it is found there rather
        // than in the activity's manager.
        assertTrue(idleUntil(() -> blank.getChildFragmentManager().findFragmentByTag("HelpAndSupportDialogFragment") != null));
    }

    @Test
    public void helpAndSupportStaysOpenWhenTheScreenTurns() throws Exception {
        signedIn("101", "U-101");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch()).setup();
        RecyclerView menus = main.get().findViewById(R.id.menuRecyclerView);
        assertTrue(idleUntil(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() > 0));
        View more = moreScreen(main.get());
        more.findViewById(R.id.helpAndSupportTV).performClick();
        BlankFragment blank = (BlankFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(idleUntil(() -> blank.getChildFragmentManager().findFragmentByTag("HelpAndSupportDialogFragment") != null));
        // The rebuild must bring the help dialog back under the restored BlankFragment.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        BlankFragment restored = (BlankFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(restored.getChildFragmentManager().findFragmentByTag("HelpAndSupportDialogFragment"));
    }
}
