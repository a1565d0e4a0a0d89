/*
 * Builds the filter dialog's product and checklist rows from the dynamic menu list returned by the
 * login web service. Menu entries with a product id of 0 are dropped, and if none remain, both
 * rows are hidden and their selections and labels are cleared. Otherwise, translated display names
 * fill the product spinner and ids saved on the filter are turned back into selected names. Those
 * names are then mapped back to a comma-separated id string, which is passed to the dialog's
 * checklist loader. Only the menu-list callback does any work; the other interface callbacks are
 * empty.
 */
package com.drameno.proinspector.Enterprise;

import android.graphics.Bitmap;
import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Translation;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.util.ArrayList;
import java.util.List;

class MenuListCommunicator implements LoginWebServices.LoginWebServicesCommunicator {
    public final FragmentFilterDialog filterDialog;

    public MenuListCommunicator(FragmentFilterDialog filterDialog) {
        this.filterDialog = filterDialog;
    }

    @Override
    public void onDynamicMenuListsReturned(List<MenuList> lstMenuList) {
        // A null list changes nothing, and an empty one goes to the branch that hides both rows.
        if (lstMenuList != null) {
            // The stored list is replaced on every call, so it mirrors the latest response minus
            // the entries whose product id is 0.
            FragmentFilterDialog.setMenuListList(filterDialog,new ArrayList<MenuList>());
            for (int i = 0; i < lstMenuList.size(); i++) {
                if (lstMenuList.get(i).getProductId() != 0)
                    FragmentFilterDialog.getMenuListList(filterDialog).add(lstMenuList.get(i));
            }
            if (FragmentFilterDialog.getMenuListList(filterDialog).size() > 0) {
                FragmentFilterDialog.getProductLL(filterDialog).setVisibility(View.VISIBLE);
                FragmentFilterDialog.getChecklistLL(filterDialog).setVisibility(View.VISIBLE);

                ArrayList<String> product = new ArrayList<>();
                for (int j = 0; j < FragmentFilterDialog.getMenuListList(filterDialog).size(); j++) {
                    // Each label goes through BaseFunction.translateMessages with the dialog's
                    // activity, so spinner text is the translated name, and the matching further
                    // down must translate the same way to find it again.
                    product.add(BaseFunction.translateMessages(filterDialog.getActivity(), FragmentFilterDialog.getMenuListList(filterDialog).get(j).getDisplayName()));
                }

                FragmentFilterDialog.getProductSpin(filterDialog).setItems(product);
                // MenuListSpinnerCallback has empty handlers, so user picks in this spinner do not
                // update the dialog's selected list through that callback.
                FragmentFilterDialog.getProductSpin(filterDialog).spinnerCallBack(new MenuListSpinnerCallback(this));

                if (FragmentFilterDialog.getFilter(filterDialog) != null) {
                    if (FragmentFilterDialog.getFilter(filterDialog).getProductList() != null && FragmentFilterDialog.getFilter(filterDialog).getProductList().size() > 0) {
                        FragmentFilterDialog.setProductSelectedList(filterDialog,new ArrayList<>());
                        for (int i = 0; i < FragmentFilterDialog.getMenuListList(filterDialog).size(); i++) {
                            for (int j = 0; j < FragmentFilterDialog.getFilter(filterDialog).getProductList().size(); j++) {
                                // Saved ids are compared with product ids after Integer.valueOf.
                                // An empty id is skipped before parsing, but any other non-numeric
                                // id throws NumberFormatException.
                                if (!FragmentFilterDialog.getFilter(filterDialog).getProductList().get(j).isEmpty()
                                        && FragmentFilterDialog.getMenuListList(filterDialog).get(i).getProductId() == Integer.valueOf(FragmentFilterDialog.getFilter(filterDialog).getProductList().get(j))) {
                                    String translate = BaseFunction.translateMessages(filterDialog.getActivity(), FragmentFilterDialog.getMenuListList(filterDialog).get(i).getDisplayName());
                                    FragmentFilterDialog.getProductSelectedList(filterDialog).add(translate);
                                }
                            }
                        }
                        if (FragmentFilterDialog.getProductSelectedList(filterDialog).size() > 0) {
                            FragmentFilterDialog.invokeSetSelectedTextSpin(filterDialog,FragmentFilterDialog.getTvProductSpin(filterDialog), FragmentFilterDialog.getProductSelectedList(filterDialog));
                            FragmentFilterDialog.getProductSpinCloseIV(filterDialog).setVisibility(View.VISIBLE);
                        } else {
                            FragmentFilterDialog.getTvProductSpin(filterDialog).setText("");
                            FragmentFilterDialog.getProductSpinCloseIV(filterDialog).setVisibility(View.GONE);
                        }
                    }

                    // Turns the selected translated names back into product ids by comparing them,
                    // ignoring case, with freshly translated names of the stored menu entries.
                    String checklists = null;
                    for (int i = 0; i < FragmentFilterDialog.getProductSelectedList(filterDialog).size(); i++) {
                        for (int j = 0; j < FragmentFilterDialog.getMenuListList(filterDialog).size(); j++) {
                            String listTitle = BaseFunction.translateMessages(filterDialog.getActivity(), FragmentFilterDialog.getMenuListList(filterDialog).get(j).getDisplayName());
                            if (listTitle.equalsIgnoreCase(FragmentFilterDialog.getProductSelectedList(filterDialog).get(i))) {
                                // A single selected name gives the bare id. With several, the
                                // first gets a trailing comma, middle ones add their id plus a
                                // comma, and the last adds only its id. For example, selections
                                // with ids 4, 7 and 9 give "4," then "4,7," then "4,7,9".
                                if (FragmentFilterDialog.getProductSelectedList(filterDialog).size() == 1)
                                    checklists = String.valueOf(FragmentFilterDialog.getMenuListList(filterDialog).get(j).getProductId());
                                else {
                                    if (i == 0)
                                        checklists = FragmentFilterDialog.getMenuListList(filterDialog).get(j).getProductId() + ",";

                                    else if (i == FragmentFilterDialog.getProductSelectedList(filterDialog).size() - 1) {
                                        checklists = new StringBuilder().append(checklists).append(FragmentFilterDialog.getMenuListList(filterDialog).get(j).getProductId()).toString();
                                    } else {
                                        checklists = new StringBuilder().append(checklists).append(FragmentFilterDialog.getMenuListList(filterDialog).get(j).getProductId()).append(",").toString();
                                    }
                                }
                            }
                        }
                    }
                    // The checklist loader runs only when at least one selected name matched a
                    // menu entry.
                    if (checklists != null) {
                        FragmentFilterDialog.invokeChecklist(filterDialog,checklists);
                    }
                }
            } else {
                // No entry had a product, so both selections are emptied, both rows are hidden,
                // and both labels and clear icons are reset.
                FragmentFilterDialog.setProductSelectedList(filterDialog,new ArrayList<>());
                FragmentFilterDialog.setChecklistSelectedList(filterDialog,new ArrayList<>());
                FragmentFilterDialog.getProductLL(filterDialog).setVisibility(View.GONE);
                FragmentFilterDialog.getChecklistLL(filterDialog).setVisibility(View.GONE);
                FragmentFilterDialog.getTvChecklistSpin(filterDialog).setText("");
                FragmentFilterDialog.getChecklistSpinCloseIV(filterDialog).setVisibility(View.GONE);
                FragmentFilterDialog.getTvProductSpin(filterDialog).setText("");
                FragmentFilterDialog.getProductSpinCloseIV(filterDialog).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoggedIn(User user, List<Enterprise> enterprises) {

    }

    @Override
    public void onUserDpReturned(Bitmap userDpBitmap) {

    }

    @Override
    public void clientDpReturned(Bitmap clientLogoBitmap) {

    }

    @Override
    public void EnterpriseSettingsReturned(int language, boolean isAutolock, boolean isMapView, boolean isLookupEnabled, boolean isVisibilityEnabled, String mapApiKey) {
    }

    @Override
    public void returnPasswordChangeResult(String result) {

    }

    @Override
    public void translationResponse(List<Translation> translations, int languageId, int width) {
    }

    @Override
    public void returnValidateKeyResult(String licenseKey, String message) {
    }

    @Override
    public void returnVerticalListEnterprise(List<Enterprise> enterprises) {
    }
}
