/*
 * Handles login web service results, and only the dynamic menu list result does work. It replaces
 * the entity's stored menus with the returned ones. When the list is non-empty, it also clears
 * lookup 0, queues menu image downloads and task type lookups, and requests the user's task
 * workflows. It then rebuilds the setting menus and shows the bottom navigation whether or not any
 * menus came back, and last it recomputes the enableWBS flag.
 */
package com.drameno.proinspector;

import android.graphics.Bitmap;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Task.TaskWebServices;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class MainActivityLoginCallback implements LoginWebServices.LoginWebServicesCommunicator {

    public final MainActivity activity;
    public MainActivityLoginCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onUserDpReturned(Bitmap bitmapUserImage) {

    }

    @Override
    public void onDynamicMenuListsReturned(List<MenuList> menuLists) {

        // Stored menus are deleted before the new list is saved, so an empty response leaves the
        // entity with no stored menus.
        MainActivity.getCommonSQLAdapter(activity).deleteMenus(MainActivity.getEntityId(activity));
        MainActivity.setMenuLists(activity, menuLists);

        if (MainActivity.getMenuLists(activity).size() > 0) {
            // The task products' task types (lookup 0) are replaced with the menus.
            InspectionSQLAdapter.getInstance(activity).deleteLookUpvalues(0);
            // Set.add returns false for a product id already seen, which skips the repeated lookup
            // request; for example, menus with product ids 5, 5 and 7 trigger two requests.
            Set<Long> taskProducts = new HashSet<>();
            for (int i = 0; i < menuLists.size(); i++) {

                MainActivity.getCommonSQLAdapter(activity).insertMenu(menuLists.get(i), MainActivity.getEntityId(activity), "");

                // A URL that is blank after trimming, or the literal text null, fetches no image;
                // for example, " null " is skipped.
                if (!menuLists.get(i).getImageUrl().trim().isEmpty() && !menuLists.get(i).getImageUrl().trim().equals("null"))
                    MainActivity.getInspectionWebServices(activity).getMenuImage(MainActivity.getEntityId(activity), menuLists.get(i));

                // A task product's task types are the lookups the new-task type choice lists; menus
                // sharing a product download them once.
                if (menuLists.get(i).getIsTaskProduct() && taskProducts.add(menuLists.get(i).getProductId()))
                    MainActivity.getLoginWebServices(activity).getTaskTypeLookupData(menuLists.get(i).getProductId());
            }
            // The user's task workflows (the fields of each task type) and their status rules.
            TaskWebServices taskWebServices = new TaskWebServices(activity, true);
            taskWebServices.saveTaskWorkFlow(MainActivity.ACTIVE_USER_ID, 0);
            taskWebServices.saveTaskWorkFlowStatusAttributes(MainActivity.ACTIVE_USER_ID, 0);
        }
        // This runs outside the size check, so the setting menus are applied even for an empty
        // list.
        MainActivity.applySettingMenus(activity, menuLists, 0, true, true);
        MainActivity.runBottomNavigationVisibility(activity, "", true);

        // enableWBS is the inverse of the advance schedule setting and is read again on every menu
        // response.
        MainActivity.enableWBS = !BaseFunction.isAdvanceScheduleEnabled(activity.getApplicationContext());

    }

    @Override
    public void clientDpReturned(Bitmap clientLogo) {

    }

    @Override
    public void onLoggedIn(User user, List<Enterprise> enterprises) {

    }

    @Override
    public void EnterpriseSettingsReturned(int enterpriseId, boolean isTracking, boolean isCreateInspection, boolean isConformity, boolean isPauseTracking, String logoutPassword) {

    }

    @Override
    public void translationResponse(List<Translation> translations, int translationId, int enterpriseId) {

    }

    @Override
    public void returnVerticalListEnterprise(List<Enterprise> verticalEnterprises) {

    }

    @Override
    public void returnValidateKeyResult(String clientCode, String userName) {

    }

    @Override
    public void returnPasswordChangeResult(String message) {

    }
}
