/*
 * Second step of the version check, which handles the latest-version reply using whether the
 * installed version was accepted. If the version was accepted, a user not marked as logged in is
 * sent to the vertical list. A logged-in user starts the initial load, whose first argument is
 * true only when the reply carries a non-empty app URL. If the version was not accepted,
 * AboutAppActivity opens with IsForceUpdate set.
 */
package com.drameno.proinspector;

import android.content.Intent;

import com.drameno.proinspector.User.LoginWebServices;

import java.util.Objects;

class VersionCheckResultCallback implements LoginWebServices.LoginWebServicesVersionCommunicator {

    private final VersionValidateCallback versionValidateCallback;
    /**
     * Captured from onVersionValidate at construction, since onGetNewVersion does not receive it.
     */
    private final boolean isVersionValid;

    VersionCheckResultCallback(VersionValidateCallback versionValidateCallback, boolean isVersionValid) {
        this.versionValidateCallback = versionValidateCallback;
        this.isVersionValid = isVersionValid;
    }

    @Override
    public void onVersionValidate(boolean isVersionValid) {
    }

    @Override
    public void onGetNewVersion(VersionManagement versionManagement) {
        if (isVersionValid) {
            if (versionManagement.getAppUrl() == null || versionManagement.getAppUrl().isEmpty()) {
                // The logged-in flag is a string preference; a missing value or "false" counts as
                // not logged in, and any other value counts as logged in.
                if (MainActivity.getAppPreferences(versionValidateCallback.mainActivity).getString(versionValidateCallback.mainActivity.getResources().getString(R.string.isLoggedIn), "false").equals("false")) {
                    MainActivity.runGetVerticalList(versionValidateCallback.mainActivity, MainActivity.getEnterpriseList(versionValidateCallback.mainActivity), false);
                } else {
                    MainActivity.runInitialLoad(versionValidateCallback.mainActivity, false, false, false);
                }
            } else {
                if (MainActivity.getAppPreferences(versionValidateCallback.mainActivity).getString(versionValidateCallback.mainActivity.getResources().getString(R.string.isLoggedIn), "false").equals("false")) {
                    MainActivity.runGetVerticalList(versionValidateCallback.mainActivity, MainActivity.getEnterpriseList(versionValidateCallback.mainActivity), false);
                } else {
                    // Differs from the no-URL branch only in the first argument, which is true
                    // because an app URL was returned.
                    MainActivity.runInitialLoad(versionValidateCallback.mainActivity, true, false, false);
                }
            }
        } else {
            Intent intent = new Intent(versionValidateCallback.context, AboutAppActivity.class);
            Objects.requireNonNull(MainActivity.getStringConstants(versionValidateCallback.mainActivity));
            intent.putExtra("IsForceUpdate", true);
            versionValidateCallback.mainActivity.startActivity(intent);
            versionValidateCallback.mainActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
