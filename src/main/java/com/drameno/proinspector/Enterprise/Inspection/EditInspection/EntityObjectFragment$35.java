/*
 * Handles the reply to an entity-object list request for the owning fragment. It rebuilds the
 * fragment's filtered list, wraps it in a spinner adapter and closes the progress dialog. It then
 * requests the fragment's current object by id, so that the callback can merge that object into
 * the list and select it. A null reply instead installs an empty list and its own adapter
 * directly.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.widget.ArrayAdapter;

import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectWebServices;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

class EntityObjectFragment$35 implements EntityWebServices.EntityObjectCommunicator {
        public final EntityObjectFragment fragment;

        public EntityObjectFragment$35(EntityObjectFragment entityObjectFragment) {
           this.fragment = entityObjectFragment;
        }

        @Override
        public void EntityObjectListReturned(List<EntityObjects> entityObjectList, int pageCount) {
            if (entityObjectList != null) {
                EntityObjectFragment.setEntityObjectFilteredList(fragment, new ArrayList<>());
                // The fragment's select entry goes into the list ahead of the returned items, and
                // the whole list is then sorted.
                EntityObjectFragment.getEntityObjectFilteredList(fragment).add(EntityObjectFragment.getSelectEntityObject(fragment));
                EntityObjectFragment.getEntityObjectFilteredList(fragment).addAll(entityObjectList);
                // The added select entry makes the size at least one, so this branch runs for
                // every non-null reply.
                if (EntityObjectFragment.getEntityObjectFilteredList(fragment).size() > 0) {
                    Collections.sort(EntityObjectFragment.getEntityObjectFilteredList(fragment), new EntityObjectFragment$35$1());
                    ArrayList filteredList = (ArrayList) EntityObjectFragment.getEntityObjectFilteredList(fragment);
                    EntityObjectFragment$35$2 history4 = new EntityObjectFragment$35$2(this, EntityObjectFragment.getActivityContext(fragment), filteredList, filteredList, pageCount);
                    // The progress dialog closes before the by-id lookup, so the spinner gets its
                    // adapter later, from that lookup's callback.
                    EntityObjectFragment.getProgressDialog(fragment).cancel();
                    setObjectNameToSpinner(history4);
                    return;
                }
                return;
            }
            // A null reply gets an empty list without the select entry, and the adapter is
            // attached here because no lookup follows.
            EntityObjectFragment.setEntityObjectFilteredList(fragment, new ArrayList<>());
            ArrayList filteredList = (ArrayList) EntityObjectFragment.getEntityObjectFilteredList(fragment);
            ArrayAdapter bufferHistoryListAdapter = new EntityObjectFragment$35$3(this, EntityObjectFragment.getActivityContext(fragment), filteredList, filteredList);
            bufferHistoryListAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
            EntityObjectFragment.getSpinnerObjects(fragment).setAdapter(bufferHistoryListAdapter);
            EntityObjectFragment.getProgressDialog(fragment).cancel();
        }

        private void setObjectNameToSpinner(ArrayAdapter<Lookup> spinnerdataAdapter) {
            geteObjectIdDetails(spinnerdataAdapter, 0);
        }

        private void geteObjectIdDetails(ArrayAdapter<Lookup> finalSpinnerdataAdapter, int i) {
            ObjectWebServices objectWebServices = EntityObjectFragment.getObjectWebServices(fragment);
            // Stops with NullPointerException when the fragment has no object constants, before
            // any request is sent.
            Objects.requireNonNull(EntityObjectFragment.getObjectConstants(fragment));
            // The object id is passed as a long parsed from its decimal text, and the callback
            // receives the adapter so it can attach it and select the row.
            objectWebServices.GetObjectByID(13, Long.parseLong(String.valueOf(EntityObjectFragment.getObjectId(fragment))), true, EntityObjectFragment.getDatabase(fragment), new EntityObjectFragment$35$4(this, finalSpinnerdataAdapter));
        }
}
