/*
 * Opens a product-selection dialog listing the activity's menu entries; picking an entry closes
 * the dialog and hands the entry to handleMenuClick.
 */
package com.drameno.proinspector;

import android.view.View;

import com.drameno.proinspector.User.MenuList;

class MainActivity$3 implements View.OnClickListener {
    public final MainActivity activity;

    public MainActivity$3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final SelectProductDialog dialog = new SelectProductDialog();
        dialog.setDetails(activity.getMenuLists(), new SelectProductDialog.ProductListener() {

            @Override
            public void onClickProduct(MenuList menuList) {
                // The dialog is closed before the menu action runs, so the action starts with the
                // picker already gone.
                dialog.dismiss();
                activity.handleMenuClick(menuList);
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "SelectProductDialog");
    }
}
