/*
 * Product picker callback: it closes the dialog first, then gives the chosen menu entry and its
 * product id to the fragment.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.SelectProductDialog;
import com.drameno.proinspector.User.MenuList;

class MyTaskFragment$20 implements SelectProductDialog.ProductListener {
    public final MyTaskFragment this$0;
    public final SelectProductDialog val$selectProductDialog;

    public MyTaskFragment$20(MyTaskFragment this$0, SelectProductDialog selectProductDialog) {
        this.this$0 = this$0;
        this.val$selectProductDialog = selectProductDialog;
    }

    @Override
    public void onClickProduct(MenuList menuList) {
        this.val$selectProductDialog.dismiss();
        // menuList must be non-null, since its product id is read here.
        MyTaskFragment.onProductSelected(this.this$0, menuList, menuList.getProductId());
    }
}
