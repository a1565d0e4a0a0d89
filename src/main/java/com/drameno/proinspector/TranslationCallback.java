/*
 * Downloads translations page by page. Each page returned by the login web services is saved to
 * the translation table, the progress dialog is advanced, and the next page is requested until the
 * stored count reaches the total. When that happens, or when a page comes back null, a runnable
 * posted 100 ms later closes the dialog and continues the initial load. The fields are
 * package-visible so those runnables can read them.
 */
package com.drameno.proinspector;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.util.List;

class TranslationCallback implements LoginWebServices.LoginWebServicesCommunicator {

    final MainActivity mainActivity;
    final ProgressDialog progressDialog;
    final boolean isInitialLoad;

    TranslationCallback(MainActivity mainActivity, ProgressDialog progressDialog, boolean isInitialLoad) {
        this.mainActivity = mainActivity;
        this.progressDialog = progressDialog;
        this.isInitialLoad = isInitialLoad;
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
    public void translationResponse(List<Translation> translationlist, int totalCount, int pageNumber) {
        if (translationlist != null) {
            // Progress is the running sum of page sizes, with the maximum reset each time to the
            // total; for example, a total of 250 with pages of 100 shows 100, 200 and then 250.
            if (progressDialog != null && translationlist.size() > 0) {
                progressDialog.setMax(totalCount);
                progressDialog.setProgress(progressDialog.getProgress() + translationlist.size());
            }
            MainActivity.getTranslationSQLAdapter(mainActivity).saveTranslationListOffline(translationlist);
            // The stored row count, not the number of pages received, is compared with the total;
            // for example, 200 rows stored out of 250 requests page pageNumber + 1.
            if ((int) MainActivity.getTranslationSQLAdapter(mainActivity).getTranslationCount() < totalCount) {
                int pageSize = PageSizeConstants.TRANSLATION_LIST_SIZE;
                MainActivity.runTranslationServiceCall(mainActivity, (pageNumber + 1), pageSize, totalCount, isInitialLoad, progressDialog);
            } else {
                // Completion is posted through a Handler on the current thread's looper instead of
                // running inline.
                new Handler().postDelayed(new TranslationDoneRunnable(this), 100);
            }
        } else {
            // A null page ends the download the same way as success does, through the failure
            // runnable.
            new Handler().postDelayed(new TranslationFailedRunnable(this), 100);
        }
    }

    @Override
    public void EnterpriseSettingsReturned(int VerticalID, boolean backup, boolean enableBPM, boolean enableFlag, boolean enableNestedObject, String enableActivitiesdefaults) {
    }
}
