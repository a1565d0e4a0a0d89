package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives the selected entity's objects when no current object has to be looked up: the list,
 * headed by the fragment's select entry, backs the objects spinner through an ObjectSpinnerAdapter
 * (a PlainObjectSpinnerAdapter over an empty list when nothing came back).
 */
class EntityObjectListCommunicator implements EntityWebServices.EntityObjectCommunicator {
    final EntityObjectFragment fragment;

    EntityObjectListCommunicator(EntityObjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void EntityObjectListReturned(List<EntityObjects> entityObjectList, int pageCount) {
        EntityObjectFragment.setEntityObjectFilteredList(fragment, new ArrayList<>());
        ArrayList filteredList = (ArrayList) EntityObjectFragment.getEntityObjectFilteredList(fragment);
        if (entityObjectList != null) {
            filteredList.add(EntityObjectFragment.getSelectEntityObject(fragment));
            filteredList.addAll(entityObjectList);
            Collections.sort(filteredList, new ObjectNameComparator());
            ObjectSpinnerAdapter adapter = new ObjectSpinnerAdapter(this, EntityObjectFragment.getFragmentContext(fragment), filteredList, filteredList, pageCount);
            adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
            EntityObjectFragment.getObjectSpinner(fragment).setAdapter(adapter);
        } else {
            PlainObjectSpinnerAdapter adapter = new PlainObjectSpinnerAdapter(this, EntityObjectFragment.getFragmentContext(fragment), filteredList, filteredList);
            adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
            EntityObjectFragment.getObjectSpinner(fragment).setAdapter(adapter);
        }
        EntityObjectFragment.getProgressDialog(fragment).cancel();
    }
}
