/*
 * Login web service callback that reacts only to the vertical enterprise list. It logs the list
 * and hands it to MainActivity's enterprise selection, along with the flag telling whether the
 * request was made during inspection creation. Every other event is ignored.
 */
package com.drameno.proinspector;

import android.graphics.Bitmap;
import android.util.Log;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.util.List;

class EnterpriseListCallback implements LoginWebServices.LoginWebServicesCommunicator {

    private final MainActivity mainActivity;
    /**
     * Fixed at construction and forwarded unchanged to runSelectEnterprise, so one instance always
     * reports the same context.
     */
    private final boolean inInspectionCreation;

    EnterpriseListCallback(MainActivity mainActivity, boolean inInspectionCreation) {
        this.mainActivity = mainActivity;
        this.inInspectionCreation = inInspectionCreation;
    }

    @Override
    public void onLoggedIn(User loggedUser, List<Enterprise> enterprises) {
    }

    @Override
    public void onDynamicMenuListsReturned(List<MenuList> dynamicMenuLists) {
    }

    @Override
    public void returnValidateKeyResult(String ValidateKeyEnabled, String modeOfAuthentication) {
    }

    @Override
    public void returnVerticalListEnterprise(List<Enterprise> masterEnterpriseList) {
        // The whole list is logged before selection, so the log shows exactly what was offered.
        Log.i("Enterprise List", masterEnterpriseList.toString());
        MainActivity.runSelectEnterprise(mainActivity, masterEnterpriseList, inInspectionCreation);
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
    }
}
