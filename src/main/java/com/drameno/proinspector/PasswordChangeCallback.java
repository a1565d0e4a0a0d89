/*
 * Handles the password change reply from the login web services and ignores all other events. A
 * non-empty result string is shown as a message in an alert with an OK button. An empty string
 * means success: the change-password dialog is dismissed and a toast confirms the change. Button
 * and toast texts come from the translation table, falling back to the app's string resources when
 * the translation is empty.
 */
package com.drameno.proinspector;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.util.List;

class PasswordChangeCallback implements LoginWebServices.LoginWebServicesCommunicator {

    private final MainActivity mainActivity;

    PasswordChangeCallback(MainActivity mainActivity) {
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
        // Only the exact empty string counts as success; any other text, even whitespace, is shown
        // as a message.
        if (!returnPasswordChangeResult.equals("")) {
            MainActivity.getAppPreferences(mainActivity).edit().commit();
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            String ok = BaseFunction.translateMessages(mainActivity.getBaseContext(), "SC014_btn_Ok");
            // An empty translation means none is stored, so the bundled resource text is used
            // instead.
            if (ok.equals("")) {
                ok = mainActivity.getResources().getString(R.string.SC014_btn_Ok);
            }
            // The OK listener does nothing because AlertDialog closes itself when its positive
            // button is tapped.
            builder.setMessage(returnPasswordChangeResult).setPositiveButton(ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.show();
        } else {
            // The dialog is closed only on success, so after an error message the user remains in
            // it and can try again.
            mainActivity.changePasswordDialog.dismiss();
            String passwordChanged = BaseFunction.translateMessages(mainActivity.getBaseContext(), "SC014_msg_PasswordChanged");
            if (passwordChanged.equals("")) {
                passwordChanged = mainActivity.getString(R.string.SC014_msg_PasswordChanged);
            }
            Toast.makeText(MainActivity.getAppContext(mainActivity), passwordChanged, Toast.LENGTH_LONG).show();
        }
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
    }
}
