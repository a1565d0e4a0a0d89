/*
 * Walks the app from launch to the main screen the way a user would and saves a PNG of each screen
 * shown along the way. The walk runs in a fixed order: start the backend, store the licence, grant
 * permissions, open LaunchActivity, then LoginActivity with the intent it started, sign in through
 * LoginWebServices, then open MainActivity and confirm the enterprise choice. Each shot gets its
 * number from the shared counter, so the files sort in the order the screens appeared.
 */
package com.drameno.proinspector;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.backend.BackendServer;
import com.drameno.proinspector.User.LaunchActivity;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.login.LoginActivity;
import com.drameno.proinspector.testsupport.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (mvn -B test -Dtest=StartApp): the backend stand-in running, the service URL
 * stored as a validated licence leaves it, LaunchActivity launched, a user of the data file signed
 * in; each screen shown is saved as a PNG under target/screens/ and its path printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Counts the saved screens, so the first file is named 1-launch.png and the second
     * 2-login.png.
     */
    private int shot;

    /**
     * Lays the view out at its current size, or at 480 by 800 if it has none yet, draws it into a
     * bitmap and writes it as a PNG.
     */
    private void save(View root, String name) throws Exception {
        // A window that was never laid out reports a width and height of 0. In that case the
        // fallback gives EXACTLY 480 by 800 instead of a zero-sized bitmap, which createBitmap
        // would refuse.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The counter is incremented before it is used, so numbering starts at 1.
        File file = new File("target/screens/" + (++shot) + "-" + name + ".png");
        // Creates target/screens on the first save; mkdirs does nothing when the folder already
        // exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = TestBackend.start();
        TestBackend.storeValidatedLicence(app, backend);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);

        // setup() takes LaunchActivity through create, start and resume, so it has already chosen
        // the next screen by the time the next line reads it.
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        save(launch.getWindow().getDecorView(), "launch");
        // Consumes the intent LaunchActivity started, so the login screen below is built with that
        // intent's extras.
        Intent next = shadowOf(launch).getNextStartedActivity();
        // The login screen checks the app's signature first; here (not signed with the developer
        // keystore: a certificate of its own) it says so and closes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        save(login.getWindow().getDecorView(), "login");
        // The latest dialog is the refusal dialog LoginActivity raised over its own window; it is
        // saved as a separate shot.
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "login-refusal");

        // Sign-in as LoginActivity makes it (ines, Inspect#2024 from stubs/backend-data.json)
        String[] user = new String[1];
        // The password goes through CryptUtil.encrypt before it is sent, as it does when
        // LoginActivity signs in. The one-element array carries the user id out of the callback.
        new LoginWebServices(login, "").loginService("ines", new CryptUtil().encrypt("Inspect#2024"), "", "", "", "",
                new StartJobsTest.Listener() {
                    @Override
                    public void onLoggedIn(com.drameno.proinspector.login.model.User u, java.util.List<com.drameno.proinspector.Enterprise.Enterprise> e) {
                        user[0] = u.getUserID() + "";
                    }
                });
        // Fails the run if the sign-in answer has not arrived within the idle limit.
        assertTrue(StartJobsTest.idleUntil(() -> user[0] != null));
        // Writes only the user, login user, language and employee name. With no enterprise stored,
        // the main screen is awaited below with its enterprise choice dialog open.
        app.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.userID), user[0]).putString(app.getString(R.string.loginUserID), user[0])
                .putString(app.getString(R.string.languageID), "1").putString("EmployeeName", "Ines Duarte").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StartJobsTest.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("EnterpriseSelectDialog") != null));
        DialogFragment choice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("EnterpriseSelectDialog");
        save(choice.getDialog().getWindow().getDecorView(), "enterprise-choice");
        // Confirms the choice the dialog shows, which lets the main screen go on to load its
        // menus.
        choice.getDialog().findViewById(R.id.enterpriseDialog_saveBtnCV).performClick();
        RecyclerView menus = main.findViewById(R.id.menuRecyclerView);
        assertTrue(StartJobsTest.idleUntil(() -> menus.getAdapter() != null && menus.getAdapter().getItemCount() > 0));
        // The condition never holds, so this idles the looper until the limit runs out. Anything
        // posted late lands before the final shot.
        StartJobsTest.idleUntil(() -> false);
        save(main.getWindow().getDecorView(), "main");
        // There is no @After in this class, so the backend is stopped here at the end of the run.
        backend.stop();
    }
}
