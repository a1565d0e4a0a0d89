/*
 * Receives entity web service results and handles only the lookup list, which fills the
 * request-type spinner; every other callback is empty. It puts a blank placeholder at the front of
 * the activity's shared request-type list and binds that list through ReInspectionActivity$18$1.
 * It then picks a selection: the single returned lookup when exactly one comes back, otherwise the
 * inspection's current request type.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.widget.ArrayAdapter;

import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ReInspectionActivity$18 implements EntityWebServices.EntityWebServiceCommunicator {
  public final ReInspectionActivity this$0;

  public ReInspectionActivity$18(ReInspectionActivity paramReInspectionActivity) {
    this.this$0 = paramReInspectionActivity;
  }

  @Override
  public void onDynamicAttributesValuesReturned(Map<String, String> paramMap) {}

  @Override
  public void onEntityListReturned(List<Entity> paramList, int paramInt) {}

  @Override
  public void onGetAllLookUpItemsReturned(List<Lookup> paramList, int paramInt) {
    // The placeholder has value 0 and an empty description. It is added first, so it sits at index
    // 0 and the server lookups start at index 1.
    Lookup localLookup = new Lookup(); localLookup.setDescription(""); localLookup.setValue(0); ReInspectionActivity.getRequestTypeItems(this.this$0).add(localLookup); ReInspectionActivity.getRequestTypeItems(this.this$0).addAll(paramList);
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < paramList.size(); i++) {
      localArrayList.add(paramList.get(i).getDescription());
    }
    // The adapter is built while paramInt still holds the value passed in, before the loops below
    // reuse it as their index.
    ArrayList localItems = (ArrayList) ReInspectionActivity.getRequestTypeItems(this.this$0); ArrayAdapter localAdapter = new ReInspectionActivity$18$1(this, ReInspectionActivity.getActivityContext(this.this$0), localItems, localItems, paramInt); localAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
    ReInspectionActivity.getRequestTypeSpinner(this.this$0).setAdapter(localAdapter);
    // With one lookup, that lookup is selected even if the inspection has another request type.
    // For example, lookups [7] give items [0, 7]: index 0 misses, index 1 matches and is selected.
    if ((paramList.size()) == 1) {
      paramInt = 0;
      while ((paramInt < ReInspectionActivity.getRequestTypeItems(this.this$0).size()))
      {
        if (ReInspectionActivity.getRequestTypeItems(this.this$0).get(paramInt).getValue() == paramList.get(0).getValue()) {
          ReInspectionActivity.getRequestTypeSpinner(this.this$0).setSelection(paramInt, true);
          return;
        }
        paramInt++;
      }
    } else {
      // Otherwise the item whose value equals the inspection's request type id is selected. With
      // no match, the spinner keeps its default selection.
      for (paramInt = 0; (paramInt < ReInspectionActivity.getRequestTypeItems(this.this$0).size()); paramInt++)
      {
        if (ReInspectionActivity.getRequestTypeItems(this.this$0).get(paramInt).getValue() == ReInspectionActivity.getInspection(this.this$0).getID_PI_RequestType()) {
          ReInspectionActivity.getRequestTypeSpinner(this.this$0).setSelection(paramInt, true);
          break;
        }
      }
    }
    return;
  }

  @Override
  public void onGetAttributeListReturned(List<Attributes> paramList) {}

  @Override
  public void onGetContactResultReturned(ObjectContacts paramObjectContacts) {}

  @Override
  public void onGetEntityByIdReturned(Map<String, String> paramMap1, Map<String, String> paramMap2) {}

  @Override
  public void onSaveAttributesValuesReturned(int paramInt) {}

  @Override
  public void onSaveContactsResultReturned(long paramLong) {}

  @Override
  public void onSaveEntityReturned(boolean paramBoolean, List<CustomDictionary> paramList, int paramInt1, int paramInt2) {}

  @Override
  public void onSyncTableRetrieved(List<RefreshTables> paramList) {}
}
