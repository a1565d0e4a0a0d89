/*
 * Receives the product picked in a SelectProductDialog, closes that dialog and passes the product
 * and its id to the activity.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.User.MenuList;

class MainActivity$13 implements SelectProductDialog.ProductListener {
    public final MainActivity activity;
    public final SelectProductDialog dialog;

    public MainActivity$13(MainActivity activity, SelectProductDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClickProduct(MenuList menuList) {
        // The dialog is dismissed before the activity handles the product, so any screen that
        // opens next is not shown beneath it.
        this.dialog.dismiss();
        long productId = menuList.getProductId();
        MainActivity mainActivity = this.activity;
        MainActivity.onProductSelected(mainActivity, menuList, productId);
    }
}
