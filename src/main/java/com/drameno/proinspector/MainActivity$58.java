/*
 * Rebuilds the stored menus for one menu id from the list that the login web services return, and
 * leaves every other callback of the interface empty. The stored menus for val$menuId are deleted
 * first. Each returned item then goes one of two ways: it is inserted straight into the menu SQL
 * adapter with an empty last argument, or it is handed to the menu web services together with the
 * current entity id so its image can be fetched.
 */
package com.drameno.proinspector;

import android.graphics.Bitmap;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.util.List;

class MainActivity$58
implements LoginWebServices.LoginWebServicesCommunicator {
    public final MainActivity this$0;
    public final String val$menuId;

    public MainActivity$58(MainActivity mainActivity, String menuId) {
        this.this$0 = mainActivity;
        this.val$menuId = menuId;
    }

    @Override
    public void EnterpriseSettingsReturned(int n, boolean bl, boolean bl2, boolean bl3, boolean bl4, String string) {
    }

    @Override
    public void clientDpReturned(Bitmap bitmap) {
    }

    @Override
    public void onDynamicMenuListsReturned(List<MenuList> list) {
        // The delete runs before the null and size check, so a null or empty list leaves no menus
        // stored for this menu id.
        MainActivity.getMenuSqlAdapter(this.this$0).deleteMenus(this.val$menuId);
        if (list != null && list.size() > 0) {
            // getImageUrl must not return null for any item, because trim is called on it; a URL
            // made only of spaces counts as empty.
            for (int i = 0; i < list.size(); ++i) {
                // Menus without an image are stored right away, the others go through the image download
                if (list.get(i).getImageUrl().trim().isEmpty()) {
                    MainActivity.getMenuSqlAdapter(this.this$0).insertMenu(list.get(i), MainActivity.getEntityId(this.this$0), "");
                    continue;
                }
                // Items that have an image URL are not inserted by this method; getMenuImage
                // receives the whole item.
                MainActivity.getMenuWebServices(this.this$0).getMenuImage(MainActivity.getEntityId(this.this$0), list.get(i));
            }
        }
    }

    @Override
    public void onLoggedIn(User user, List<Enterprise> list) {
    }

    @Override
    public void onUserDpReturned(Bitmap bitmap) {
    }

    @Override
    public void returnPasswordChangeResult(String string) {
    }

    @Override
    public void returnValidateKeyResult(String string, String string2) {
    }

    @Override
    public void returnVerticalListEnterprise(List<Enterprise> list) {
    }

    @Override
    public void translationResponse(List<Translation> list, int n, int n2) {
    }
}
