/*
 * Runs when products are chosen in the product spinner. It stores the chosen names, shows them,
 * toggles the products row and drops any checklist selection. It then turns the chosen names into
 * a comma-separated product id string on the dialog: names are matched against the menu list by
 * comparing each translated display name case-insensitively, and an empty choice stores "0".
 */
package com.drameno.proinspector.Enterprise;

import android.view.View;

import com.drameno.proinspector.utils.StringHelper;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.MultipleSelectionSpinner;
import com.drameno.proinspector.User.MenuList;

import java.util.ArrayList;

class ProductSpinnerCallback implements MultipleSelectionSpinner.SpinnerCommunication {
    private final ProductClickListener outerListener;

    public ProductSpinnerCallback(ProductClickListener filterDialog) {
        this.outerListener = filterDialog;
    }

    @Override
    public void getSpinnerSelectedItems() {
        FragmentFilterDialog.setSelectedProducts(outerListener.filterDialog, FragmentFilterDialog.getProductSpinner(outerListener.filterDialog).getSelectedItemsAsString());
            if (FragmentFilterDialog.getSelectedProducts(outerListener.filterDialog).size() > 0) {
                FragmentFilterDialog.showSelectedItems(outerListener.filterDialog, FragmentFilterDialog.getSelectedProductsText(outerListener.filterDialog), FragmentFilterDialog.getSelectedProducts(outerListener.filterDialog));
            }
            if (FragmentFilterDialog.getSelectedProducts(outerListener.filterDialog).size() > 0) {
                FragmentFilterDialog.getSelectedProductsLayout(outerListener.filterDialog).setVisibility(View.VISIBLE);
            } else {
                FragmentFilterDialog.getSelectedProductsLayout(outerListener.filterDialog).setVisibility(View.GONE);
            }
            // Any change of products clears the checklist text, row and selection, so a checklist
            // choice made before the change is dropped.
            FragmentFilterDialog.getSelectedChecklistsText(outerListener.filterDialog).setText("");
            FragmentFilterDialog.getSelectedChecklistsLayout(outerListener.filterDialog).setVisibility(View.GONE);
            FragmentFilterDialog.setSelectedChecklists(outerListener.filterDialog, new ArrayList<>());
            // Stays null until some selected name matches a menu item.
            String productIds= null;
            for (int i = 0; i < FragmentFilterDialog.getSelectedProducts(outerListener.filterDialog).size(); i++) {
                for (int j = 0; j< FragmentFilterDialog.getMenuList(outerListener.filterDialog).size(); j++) {
                    // Every menu item whose translated display name equals the selected string,
                    // ignoring case, contributes its product id.
                    if (BaseFunction.translateMessages(outerListener.filterDialog.getActivity(), ((MenuList) FragmentFilterDialog.getMenuList(outerListener.filterDialog).get(j)).getDisplayName()).equalsIgnoreCase((String) FragmentFilterDialog.getSelectedProducts(outerListener.filterDialog).get(i))) {
                        // With a single product the id stands alone, for example "7".
                        if(FragmentFilterDialog.getSelectedProducts(outerListener.filterDialog).size()==1)
                        {
                            productIds= String.valueOf(((MenuList) FragmentFilterDialog.getMenuList(outerListener.filterDialog).get(j)).getProductId());
                        }
                        else
                        {
                            // Index i is the position in the selection: the first match starts
                            // "id,", middle ones append "id," and the last appends "id"; for
                            // products with ids 3, 5 and 9 this gives "3,", then "3,5,", then
                            // "3,5,9".
                            if(i==0)
                            {
                                productIds= ((MenuList) FragmentFilterDialog.getMenuList(outerListener.filterDialog).get(j)).getProductId()+",";
                            }
                            else if(i== FragmentFilterDialog.getSelectedProducts(outerListener.filterDialog).size()-1)
                            {
                                productIds= StringHelper.newBuilder(productIds).append(((MenuList) FragmentFilterDialog.getMenuList(outerListener.filterDialog).get(j)).getProductId()).toString();
                            }
                            else
                            {
                                productIds= StringHelper.newBuilder(productIds).append(((MenuList) FragmentFilterDialog.getMenuList(outerListener.filterDialog).get(j)).getProductId()).append(",").toString();
                            }
                        }
                    }
                }
            }

            if (FragmentFilterDialog.getSelectedProducts(outerListener.filterDialog).size()>0)
            {
            // When products are selected but none matched, the previously stored product ids are
            // kept.
            if(productIds != null){
                FragmentFilterDialog.setProductIds(outerListener.filterDialog, productIds);
            }}
            else
            {
                // An empty selection stores "0" as the product id value.
                FragmentFilterDialog.setProductIds(outerListener.filterDialog, "0");
            }
    }

    @Override public void onCancel() {}
}
