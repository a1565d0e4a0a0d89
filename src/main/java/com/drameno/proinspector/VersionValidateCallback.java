/*
 * First step of the version check. On the validity result it requests the latest version, but only
 * when a network connection is available, and passes the result on to a
 * VersionCheckResultCallback. The fields are package-visible for that callback.
 */
package com.drameno.proinspector;

import android.content.Context;

import com.drameno.proinspector.User.LoginWebServices;

class VersionValidateCallback implements LoginWebServices.LoginWebServicesVersionCommunicator {

    final MainActivity mainActivity;
    final Context context;

    VersionValidateCallback(MainActivity mainActivity, Context context) {
        this.mainActivity = mainActivity;
        this.context = context;
    }

    @Override
    public void onVersionValidate(boolean isVersionValid) {
        // Without a network connection nothing further happens, so neither the initial load nor
        // the forced update runs.
        if (BaseFunction.checkNetworkConnection(context))
            MainActivity.getLoginWebServices(mainActivity).getLatestVersion(new VersionCheckResultCallback(this, isVersionValid));
    }

    @Override
    public void onGetNewVersion(VersionManagement versionManagement) {
    }
}
