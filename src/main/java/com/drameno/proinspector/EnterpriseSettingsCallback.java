/*
 * Handles the enterprise settings reply from the login web services and ignores all other events.
 * It writes the vertical id, the image backup, BPM and nested object flags, and the
 * activity-defaults code into the app preferences. It then reads that code back to set the default
 * list type and whether the activity list is shown. Last, it starts the initial load.
 */
package com.drameno.proinspector;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.util.List;

class EnterpriseSettingsCallback implements LoginWebServices.LoginWebServicesCommunicator {

    private final MainActivity mainActivity;

    EnterpriseSettingsCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onLoggedIn(User user, List<Enterprise> enterprises) {
    }

    @Override
    public void onDynamicMenuListsReturned(List<MenuList> dynamicMenuLists) {
    }

    @Override
    public void returnValidateKeyResult(String ValidateKeyEnabled, String modeOfAuthentication) {
    }

    @Override
    public void returnVerticalListEnterprise(List<Enterprise> masterEnterpriseList) {
    }

    @Override
    public void returnPasswordChangeResult(String returnPasswordChangeResult) {
    }

    @Override
    public void onUserDpReturned(Bitmap userDpBitmap) {
    }

    @Override
    public void clientDpReturned(Bitmap clientDpBitmap) {
    }

    @Override
    public void translationResponse(List<Translation> dynamicMenuLists, int count, int Pagenum) {
    }

    @Override
    public void EnterpriseSettingsReturned(int VerticalID, boolean backup, boolean enableBPM, boolean enableFlag, boolean enableNestedObject, String enableActivitiesdefaults) {
        // Each value is written with its own edit and apply, and the vertical id is stored as a
        // string; for example, 7 becomes "7".
        MainActivity.getAppPreferences(mainActivity).edit().putString(mainActivity.getResources().getString(R.string.businessVerticalID), String.valueOf(VerticalID)).apply();
        MainActivity.getAppPreferences(mainActivity).edit().putBoolean(mainActivity.getResources().getString(R.string.backupImage), backup).apply();
        MainActivity.getAppPreferences(mainActivity).edit().putBoolean(mainActivity.getResources().getString(R.string.enableBPM), enableBPM).apply();
        MainActivity.getAppPreferences(mainActivity).edit().putBoolean(mainActivity.getResources().getString(R.string.enableNestedObject), enableNestedObject).apply();
        MainActivity.getAppPreferences(mainActivity).edit().putString("EnableActivitydefaults", enableActivitiesdefaults).apply();
        SharedPreferences preferences = MainActivity.getAppPreferences(mainActivity);
        MainActivity.getStringConstants(mainActivity);
        // The activity-defaults value just written is read back, with "I" used when the key holds
        // nothing; putString with null removes the key, so a null argument falls back to "I".
        MainActivity.setDefaultListType(mainActivity, preferences.getString("EnableActivitydefaults", "I"));
        String defaultListType = MainActivity.getDefaultListType(mainActivity);
        MainActivity.getStringConstants(mainActivity);
        // The activity list is shown only when the default list type is exactly "A"; "I" or any
        // other code leaves it off.
        MainActivity.setShowActivityList(mainActivity, defaultListType.equals("A"));
        // The initial load runs last so it sees the preferences and list settings set above.
        MainActivity.runInitialLoad(mainActivity, false, true, false);
    }
}
