/*
 * Receives the result of an image download and shows it on a given floating action button. The
 * client image and the user image callbacks behave the same: a non-null bitmap is set on the
 * button, and a null one puts the "group" drawable there instead. The other callbacks in the login
 * service interface have empty bodies here.
 */
package com.drameno.proinspector;

import android.graphics.Bitmap;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.util.List;

class MainActivity$15 implements LoginWebServices.LoginWebServicesCommunicator {
    public final MainActivity activity;
    /**
     * The button the picture is shown on, passed in by the code that starts the download.
     */
    public final FloatingActionButton entityDP;

    public MainActivity$15(MainActivity activity, FloatingActionButton entityDP) {
        this.activity = activity;
        this.entityDP = entityDP;
    }

    @Override
    public void onLoggedIn(User user, List<Enterprise> enterprises) {
    }

    @Override
    public void EnterpriseSettingsReturned(int value, boolean flag1, boolean flag2, boolean flag3, boolean flag4, String text) {
    }

    @Override
    public void clientDpReturned(Bitmap bitmap) {
        FloatingActionButton button;
        if (bitmap != null) {
            button = this.entityDP;
            button.setImageBitmap(bitmap);
        } else  {
            button = this.entityDP;
            MainActivity mainActivity = this.activity;
            // Resources.getDrawable with a theme argument needs API 21 or later; the activity's
            // context theme is the one used to resolve the drawable.
            button.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.group, MainActivity.getContext(mainActivity).getTheme()));
        }

    }

    /**
     * Same handling as clientDpReturned, so the button looks the same whichever callback the
     * service calls.
     */
    @Override
    public void onUserDpReturned(Bitmap bitmap) {
        FloatingActionButton button;
        if (bitmap != null) {
            button = this.entityDP;
            button.setImageBitmap(bitmap);
        } else {
            button = this.entityDP;
            MainActivity mainActivity = this.activity;
            button.setImageDrawable(mainActivity.getResources().getDrawable(R.drawable.group, MainActivity.getContext(mainActivity).getTheme()));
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
