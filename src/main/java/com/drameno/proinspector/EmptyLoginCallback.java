/*
 * Login web service callback that ignores every event: each of its nine overrides has an empty
 * body. It can be passed wherever a LoginWebServicesCommunicator is required but no login, menu,
 * picture, translation or settings result needs handling.
 */
package com.drameno.proinspector;

import android.graphics.Bitmap;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.util.List;

class EmptyLoginCallback implements LoginWebServices.LoginWebServicesCommunicator {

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

    /**
     * Translation pages delivered here are dropped, so nothing is saved and no further page is
     * requested.
     */
    @Override
    public void translationResponse(List<Translation> dynamicMenuLists, int count, int Pagenum) {
    }

    @Override
    public void EnterpriseSettingsReturned(int VerticalID, boolean backup, boolean enableBPM, boolean enableFlag, boolean enableNestedObject, String enableActivitiesdefaults) {
    }
}
