/*
 * Handles the dynamic menu list reply for the filter fragment; every other
 * LoginWebServicesCommunicator callback here is empty. It keeps the entries with a nonzero product
 * id in menuListList, fills the product spinner with their translated names, and hands selection
 * changes to $30$1. It then restores product ids saved in filter, turns them into labels, and
 * joins the matching ids into a comma-separated string for checklist. When no entries remain, the
 * product and checklist sections are hidden and both selections cleared; a PRODUCT filterType then
 * opens the product row.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.graphics.Bitmap;
import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Translation;
import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;
import com.drameno.proinspector.login.model.User;

import java.util.ArrayList;
import java.util.List;

class FragmentFilterTopSheetDialogFragment$30
  implements LoginWebServices.LoginWebServicesCommunicator
{
  /**
   * Fragment that owns the spinners, labels and lists this callback updates.
   */
  public final FragmentFilterTopSheetDialogFragment this$0;

  public FragmentFilterTopSheetDialogFragment$30(FragmentFilterTopSheetDialogFragment this$0)
  {
    this.this$0 = this$0;
  }
  
  @Override
  public void EnterpriseSettingsReturned(int paramInt, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, String paramString) {}
  
  @Override
  public void clientDpReturned(Bitmap paramBitmap) {}
  
  @Override
  public void onDynamicMenuListsReturned(List<MenuList> menuLists)
  {
    FragmentFilterTopSheetDialogFragment fragment = this.this$0;
    if (menuLists != null)
    {
      fragment.menuListList = new ArrayList<>();
      for (int i = 0; i < menuLists.size(); i++)
      {
        // Entries with product id 0 are dropped here, so they never appear in the spinner or match
        // a saved id.
        if (menuLists.get(i).getProductId() != 0) {
          fragment.menuListList.add(menuLists.get(i));
        }
      }
      if (fragment.menuListList.size() > 0)
      {
        fragment.productLL.setVisibility(View.VISIBLE);
        fragment.checklistLL.setVisibility(View.VISIBLE);
        ArrayList<String> displayNames = new ArrayList<>();
        for (int i = 0; i < fragment.menuListList.size(); i++)
        {
          // Labels use the same translateMessages call that $30$1 and the loop below use for
          // matching, so each label can be mapped back to its entry.
          displayNames.add(BaseFunction.translateMessages(fragment.getActivity(), fragment.menuListList.get(i).getDisplayName()));
        }
        fragment.productSpin.setItems(displayNames);
        // Each reply installs a fresh $30$1 listener, which reads the spinner's selection and
        // reloads checklists.
        fragment.productSpin.spinnerCallBack(new FragmentFilterTopSheetDialogFragment$30$1(this));
        if (fragment.filter != null)
        {
          if ((fragment.filter.getProductList() != null) && (fragment.filter.getProductList().size() > 0))
          {
            fragment.productSelectedList = new ArrayList<>();
            // Saved ids are strings; empty ones are skipped before Integer.parseInt, and a
            // non-numeric one throws NumberFormatException. Labels follow menuListList order, not
            // saved order: saved ["9", "", "4"] with menu ids 4 and 9 gives the label for 4 first.
            for (int i = 0; i < fragment.menuListList.size(); i++)
            {
              for (int j = 0; j < fragment.filter.getProductList().size(); j++)
              {
                if ((!fragment.filter.getProductList().get(j).isEmpty()) && (fragment.menuListList.get(i).getProductId() == Integer.parseInt(fragment.filter.getProductList().get(j)))) {
                  fragment.productSelectedList.add(BaseFunction.translateMessages(fragment.getActivity(), fragment.menuListList.get(i).getDisplayName()));
                }
              }
            }
            if (fragment.productSelectedList.size() > 0)
            {
              fragment.setSelectedTextSpin(fragment.tvProductSpin, fragment.productSelectedList);
              fragment.productSpinCloseIV.setVisibility(View.VISIBLE);
            }
            else
            {
              fragment.tvProductSpin.setText("");
              fragment.productSpinCloseIV.setVisibility(View.GONE);
            }
          }
          // Comma-separated ids of the selected products
          String productIds = null;
          // Same joining as in $30$1. When filter has no product list, this loop reads whatever
          // productSelectedList the fragment already held.
          for (int i = 0; i < fragment.productSelectedList.size(); i++)
          {
            for (int j = 0; j < fragment.menuListList.size(); j++)
            {
              if (BaseFunction.translateMessages(fragment.getActivity(), fragment.menuListList.get(j).getDisplayName()).equalsIgnoreCase(fragment.productSelectedList.get(i)))
              {
                if (fragment.productSelectedList.size() == 1)
                {
                  productIds = String.valueOf(fragment.menuListList.get(j).getProductId());
                }
                else if (i == 0)
                {
                  productIds = fragment.menuListList.get(j).getProductId() + ",";
                }
                else if (i == fragment.productSelectedList.size() - 1)
                {
                  productIds = productIds + fragment.menuListList.get(j).getProductId();
                }
                else
                {
                  productIds = productIds + fragment.menuListList.get(j).getProductId() + ",";
                }
              }
            }
          }
          // If no id string was built and the filter type is CHECKLIST with checklists already
          // loaded, clicking the checklist row opens that spinner instead.
          if (productIds != null)
          {
            fragment.checklist(productIds);
          }
          else if ((fragment.filterType != null) && (fragment.filterType.equals("CHECKLIST")) && (fragment.checklistss.size() > 0))
          {
            fragment.rlChecklistSpin.callOnClick();
          }
        }
      }
      else
      {
        fragment.productSelectedList = new ArrayList<>();
        fragment.checklistSelectedList = new ArrayList<>();
        fragment.productLL.setVisibility(View.GONE);
        fragment.checklistLL.setVisibility(View.GONE);
        fragment.tvChecklistSpin.setText("");
        fragment.checklistSpinCloseIV.setVisibility(View.GONE);
        fragment.tvProductSpin.setText("");
        fragment.productSpinCloseIV.setVisibility(View.GONE);
      }
    }
    // Runs whether menuLists was null, empty or filled, so a PRODUCT filter type opens the product
    // row in every case.
    if ("PRODUCT".equals(fragment.filterType)) {
      fragment.rlProductSpin.callOnClick();
    }
  }
  
  @Override
  public void onLoggedIn(User paramUser, List<Enterprise> paramList) {}
  
  @Override
  public void onUserDpReturned(Bitmap paramBitmap) {}
  
  @Override
  public void returnPasswordChangeResult(String paramString) {}
  
  @Override
  public void returnValidateKeyResult(String paramString1, String paramString2) {}
  
  @Override
  public void returnVerticalListEnterprise(List<Enterprise> paramList) {}
  
  @Override
  public void translationResponse(List<com.drameno.proinspector.Translation> paramList, int paramInt1, int paramInt2) {}
}
