/*
 * Logs out when the dialog button is pressed. It blocks touches, calls prepareLogout and clears
 * the internal table values of the inspection, menu and common SQL adapters, then takes one of two
 * paths. With an MPIN configured, it clears only the MPIN logged-in flag and opens MpinActivity in
 * Login mode. Otherwise it deletes the Firebase token, the enterprise table and the stored login,
 * entity, sync and geo preferences, clears three databases and opens LoginActivity. Both paths
 * then dismiss the dialog, set a slide transition and finish this activity.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import com.drameno.proinspector.User.MpinActivity;
import com.drameno.proinspector.login.LoginActivity;

class MainActivity$75
implements DialogInterface.OnClickListener {
    public final MainActivity this$0;

    public MainActivity$75(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // The window ignores touches while logging out
        this.this$0.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // prepareLogout runs before any stored data is deleted.
        MainActivity.prepareLogout(this.this$0);
        // Internal table values are cleared on both paths, so an MPIN logout loses them too.
        MainActivity.getInspectionSqlAdapter(this.this$0).deleteInternalTablesValues();
        MainActivity.getMenuSqlAdapter(this.this$0).deleteInternalTablesValues();
        MainActivity.getCommonSqlAdapter(this.this$0).deleteInternalTablesValues();
        // With an MPIN set up only the MPIN login is reset, otherwise all login data is cleared
        if (MainActivity.getAppPreferences(this.this$0).getBoolean(this.this$0.getResources().getString(R.string.isMpinConfigured), false)) {
            // Only the isMpinLoggedIn key is removed on this path; the enterprise, user and
            // language ids stay stored.
            MainActivity.getAppPreferences(this.this$0).edit().remove(this.this$0.getResources().getString(R.string.isMpinLoggedIn)).apply();
            Intent intent = new Intent(this.this$0, MpinActivity.class);
            // Login is passed under the key named by the mpinMode string resource.
            intent.putExtra(this.this$0.getString(R.string.mpinMode), "Login");
            // Activities above the target in the task are closed
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.this$0.startActivity(intent);
        } else {
            // The Firebase token is deleted only on the full logout path.
            MainActivity.getTokenWebServices(this.this$0).deleteFirebaseToken();
            MainActivity.getInspectionSqlAdapter(this.this$0).deleteEnterpriseTable();
            // Each remove is applied on its own, and apply writes to disk asynchronously, so the
            // removals are not guaranteed to be on disk when the activity finishes.
            MainActivity.getAppPreferences(this.this$0).edit().remove(this.this$0.getResources().getString(R.string.enterpriseID)).apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove(this.this$0.getResources().getString(R.string.verticalID)).apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove(this.this$0.getResources().getString(R.string.userID)).apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove(this.this$0.getResources().getString(R.string.loginUserID)).apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove(this.this$0.getResources().getString(R.string.languageID)).apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove(this.this$0.getResources().getString(R.string.isLoggedIn)).apply();
            // Plain string keys are removed alongside keys taken from string resources; a stored
            // key is cleared on logout only if it is listed in this block.
            MainActivity.getAppPreferences(this.this$0).edit().remove("UserImage").apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove("UserImageUrl").apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove("EntityId").apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove("EntityPos").apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove("WbsDateTime").apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove("UsersDateTime").apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove("TranslationDateTime").apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove("WbsRecordCount").apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove("TranslationRecordCount").apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove("NotNowClicked").apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove(this.this$0.getResources().getString(R.string.enableGeo)).apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove(this.this$0.getResources().getString(R.string.enableGeoFirst)).apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove("EnableGeoLocationValidation").apply();
            MainActivity.getAppPreferences(this.this$0).edit().remove("GeoRadius").apply();
            // The three databases are cleared through getInstance with the application context,
            // after the adapter deletes above.
            InspectionSQLAdapter.getInstance(this.this$0.getApplicationContext()).clearDB();
            CommonSQLAdapter.getInstance(this.this$0.getApplicationContext()).clearDB();
            TranslationSQLAdapter.getInstance(this.this$0.getApplicationContext()).clearDB();
            // finish below removes MainActivity whether or not a LoginActivity already exists in
            // the task.
            Intent intent = new Intent(this.this$0, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.this$0.startActivity(intent);
        }
        dialogInterface.dismiss();
        // Calling overridePendingTransition right after startActivity sets the slide animation for
        // the switch to the new screen.
        this.this$0.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        this.this$0.finish();
    }
}
