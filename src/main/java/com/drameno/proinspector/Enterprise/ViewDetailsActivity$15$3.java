/*
 * Reconciles the entity currently being viewed with the shared entity list once its details
 * arrive, then binds the spinner. onGetEntityByIdReturned copies the returned name, NIF and
 * address into the entity whose id matches, or appends a new entity if none does. It then sorts
 * the list and sets the adapter. When a name is present it also selects that entity, records it as
 * selected and may lock the spinner. The other callbacks are empty.
 */
package com.drameno.proinspector.Enterprise;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class ViewDetailsActivity$15$3 implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * Adapter whose data is the activity's entity list, so the edits below show once it is
     * attached.
     */
    public final ArrayAdapter val$adapter;
    public final Spinner val$spinner;
    public final ViewDetailsActivity$15 this$1;

    public ViewDetailsActivity$15$3(ViewDetailsActivity$15 this$1, ArrayAdapter adapter, Spinner spinner) {
        this.this$1 = this$1;
        this.val$adapter = adapter;
        this.val$spinner = spinner;
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> result, Map<String, String> objectFields) {


        ArrayAdapter _adapter = this.val$adapter;
        Spinner _spinner = this.val$spinner;

        // Null or empty fields skip reconciliation; the spinner just gets the adapter with no
        // selection.
        if (objectFields != null && objectFields.size() > 0) {

            boolean isExist = false;

            int index = 0;
            // Ids are compared as strings, ignoring case, against the current id's decimal text.
            // break leaves index on the match; without a match, index ends at size() but is read
            // only when isExist is true.
            for (; index < this.this$1.this$0.getEntities(this.this$1.this$0).size(); index++) {
                if (this.this$1.this$0.getEntities(this.this$1.this$0).get(index).getEntityId().equalsIgnoreCase(String.valueOf(this.this$1.this$0.getCurrentEntityId(this.this$1.this$0)))) {
                    isExist = true;
                    break;
                }
            }

            if (isExist) {
                // A missing or whitespace-only name is stored as "".
                if (objectFields.get("NameofEstablishment") != null && !objectFields.get("NameofEstablishment").trim().isEmpty()) {
                    this.this$1.this$0.getEntities(this.this$1.this$0).get(index).setEntityName(objectFields.get("NameofEstablishment"));
                } else {
                    this.this$1.this$0.getEntities(this.this$1.this$0).get(index).setEntityName("");
                }
                this.this$1.this$0.getEntities(this.this$1.this$0).get(index).setEntityId(String.valueOf(this.this$1.this$0.getCurrentEntityId(this.this$1.this$0)));
                this.this$1.this$0.getEntities(this.this$1.this$0).get(index).setSEN_NIF(objectFields.get("NIF"));
                this.this$1.this$0.getEntities(this.this$1.this$0).get(index).setEntityAddress(objectFields.get("Addresses"));
            } else {
                // Example: current id 12 absent from the list gives a new entity with id "12" and
                // the returned name, appended at the end until the sort moves it.
                Entity entity = new Entity();
                if (objectFields.get("NameofEstablishment") != null && !objectFields.get("NameofEstablishment").trim().isEmpty()) {
                    entity.setEntityName(objectFields.get("NameofEstablishment"));
                } else {
                    entity.setEntityName("");
                }
                entity.setEntityId(String.valueOf(this.this$1.this$0.getCurrentEntityId(this.this$1.this$0)));
                entity.setSEN_NIF(objectFields.get("NIF"));
                entity.setEntityAddress(objectFields.get("Addresses"));

                this.this$1.this$0.getEntities(this.this$1.this$0).add(entity);
            }


            Collections.sort(this.this$1.this$0.getEntities(this.this$1.this$0), new ViewDetailsActivity$15$3$1());
            // Without a usable name the list is sorted again and the adapter is set with no
            // selection.
            if (objectFields.get("NameofEstablishment") == null
                    || objectFields.get("NameofEstablishment").trim().isEmpty()
                    || String.valueOf(this.this$1.this$0.getCurrentEntityId(this.this$1.this$0)).trim().isEmpty()) {
                Collections.sort(this.this$1.this$0.getEntities(this.this$1.this$0), new ViewDetailsActivity$15$3$2());
                _adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                _spinner.setAdapter(_adapter);

            } else {
                // The position is searched again because the sort may have moved the entity; the
                // new id-12 entity from the example is found at its sorted index k.
                for (int k = 0; k < this.this$1.this$0.getEntities(this.this$1.this$0).size(); k++) {
                    if (this.this$1.this$0.getEntities(this.this$1.this$0).get(k).getEntityId().equalsIgnoreCase(String.valueOf(this.this$1.this$0.getCurrentEntityId(this.this$1.this$0)))) {
                        _adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
                        _spinner.setAdapter(_adapter);
                        _spinner.setSelection(k);

                        this.this$1.this$0.setSelectedEntityId(this.this$1.this$0, Integer.parseInt(this.this$1.this$0.getEntities(this.this$1.this$0).get(k).getEntityId()));
                        // A positive current id gives the spinner the disabled border and disables
                        // it, so the choice cannot be changed.
                        if(this.this$1.this$0.getCurrentEntityId(this.this$1.this$0) > 0 &&
                                this.this$1.this$0.getEntities(this.this$1.this$0).get(k).getEntityId().equalsIgnoreCase(String.valueOf(this.this$1.this$0.getCurrentEntityId(this.this$1.this$0)))) {
                            _spinner.setBackground(this.this$1.this$0.getResources().getDrawable(R.drawable.custom_spinner_border_disable));
                            _spinner.setEnabled(false);
                        }
                        _adapter.notifyDataSetChanged();
                        // Stops at the first entity carrying the current id.
                        break;

                    }
                }
            }

        } else {
            _adapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
            _spinner.setAdapter(_adapter);
        }
    }

    @Override
    public void onGetAttributeListReturned(List<Attributes> list) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int i) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> stringStringMap) {
    }

    @Override
    public void onSaveEntityReturned(boolean flag, List<CustomDictionary> customDictionaries, int i, int i1) {
    }

    @Override
    public void onEntityListReturned(List<Entity> list, int i) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> list, int i) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> list) {
    }

    @Override
    public void onSaveContactsResultReturned(long l) {
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts objectContacts) {

    }
}
