/*
 * Receives a downloaded user picture, caches it in shared preferences under "UserImage" and shows
 * it in the activity's user image view. The client image and user image callbacks are the same: a
 * non-null bitmap is turned into a string with BitMapToString, saved, and drawn as a rounded
 * image. A null bitmap saves an empty string and puts the default user image in place. The other
 * callbacks in the interface have empty bodies here.
 */
package com.drameno.proinspector;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.util.List;
import java.util.Objects;

class MainActivity$21 implements LoginWebServices.LoginWebServicesCommunicator {
    public final MainActivity activity;

    public MainActivity$21(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggedIn(User user, List<Enterprise> enterprises) {
    }

    @Override
    public void EnterpriseSettingsReturned(int value, boolean flag1, boolean flag2, boolean flag3, boolean flag4, String text) {
    }

    @Override
    public void clientDpReturned(Bitmap bitmap) {
        SharedPreferences.Editor editor;
        if (bitmap != null) {
            editor = MainActivity.getSharedPrefs(this.activity).edit();
            Objects.requireNonNull(MainActivity.getConstants(this.activity));
            // The stored string is what the activity can show later without downloading the
            // picture again.
            editor.putString("UserImage", this.activity.BitMapToString(bitmap)).apply();
            this.activity.setRoundedImage(bitmap, MainActivity.getUserImageView(this.activity));
        } else {
            editor = MainActivity.getSharedPrefs(this.activity).edit();
            Objects.requireNonNull(MainActivity.getConstants(this.activity));
            // Saving an empty string replaces any earlier picture, so a stale image is not shown
            // the next time.
            editor.putString("UserImage", "").apply();
            MainActivity.setDefaultUserImage(this.activity, MainActivity.getUserImageView(this.activity));
        }

    }

    /**
     * Same steps as clientDpReturned, so the result is the same whichever callback the download
     * reports through.
     */
    @Override
    public void onUserDpReturned(Bitmap bitmap) {
        SharedPreferences.Editor editor;
        if (bitmap != null) {
            editor = MainActivity.getSharedPrefs(this.activity).edit();
            Objects.requireNonNull(MainActivity.getConstants(this.activity));
            editor.putString("UserImage", this.activity.BitMapToString(bitmap)).apply();
            this.activity.setRoundedImage(bitmap, MainActivity.getUserImageView(this.activity));
        } else {
            editor = MainActivity.getSharedPrefs(this.activity).edit();
            Objects.requireNonNull(MainActivity.getConstants(this.activity));
            editor.putString("UserImage", "").apply();
            MainActivity.setDefaultUserImage(this.activity, MainActivity.getUserImageView(this.activity));
        }

    }

    @Override
    public void onDynamicMenuListsReturned(List<MenuList> menuLists) {
    }

    @Override
    public void translationResponse(List<Translation> translations, int value1, int value2) {
    }

    @Override
    public void returnValidateKeyResult(String result, String message) {
    }

    @Override
    public void returnPasswordChangeResult(String result) {
    }

    @Override
    public void returnVerticalListEnterprise(List<Enterprise> enterprises) {
    }
}
