/*
 * Handles the answer to saving an entity's attribute values, the middle step of the entity save
 * chain. A positive status leads to one of two endings. If the contact name field is empty, the
 * activity finishes at once with a success message and a result intent for EntityActivity.
 * Otherwise the contact fields are packed into an ObjectContacts and posted through SaveContacts,
 * and ViewDetailsActivity$3$1$1$1 handles the answer. A status of zero or below closes the
 * progress dialog and re-enables Save.
 */
package com.drameno.proinspector.Enterprise;

import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityActivity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;
import java.util.Objects;

class ViewDetailsActivity$3$1$1 implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * Listener that handled the entity save; the activity is reached as outer.outer.activity.
     */
    public final ViewDetailsActivity$3$1 outer;

    public ViewDetailsActivity$3$1$1(ViewDetailsActivity$3$1 this$2) {
        this.outer = this$2;
    }

    /**
     * Only onSaveAttributesValuesReturned does any work here; the other callbacks are empty.
     */
    @Override
    public void onGetAttributeListReturned(List<Attributes> attributes) {
    }

    @Override
    public void onEntityListReturned(List<Entity> entityList, int Total) {
    }

    @Override
    public void onGetEntityByIdReturned(Map<String, String> attributeList, Map<String, String> totals) {
    }

    @Override
    public void onSaveEntityReturned(boolean isEditableRecord, List<CustomDictionary> attributesValueList, int id, int enterpriseFieldsId) {
    }

    @Override
    public void onDynamicAttributesValuesReturned(Map<String, String> Values) {
    }

    @Override
    public void onSaveAttributesValuesReturned(int status) {
        // A positive status means the values were stored. For example, 1 continues, while 0 or -1
        // fall through to the cancel at the end.
        if (status > 0) {
            // Without a contact name there is no contact to save, so finish right away
            if (ViewDetailsActivity.getContactNameField(this.outer.outer.activity).getText().toString().equals("")) {
                // The dialog is closed here only on this early exit. When a contact is sent
                // instead, the same dialog is handed to SaveContacts and stays open until the next
                // listener cancels it.
                ViewDetailsActivity.getProgressDialog(this.outer.outer.activity).cancel();
                String Message = BaseFunction.translateMessages(ViewDetailsActivity.getActivityContext(this.outer.outer.activity), "SC033_msg_SavedSuccessfully");
                if (Message.isEmpty()) {
                    Message = ViewDetailsActivity.getActivityContext(this.outer.outer.activity).getResources().getString(R.string.SC033_msg_SavedSuccessfully);
                }
                Toast.makeText(this.outer.outer.activity, Message, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this.outer.outer.activity, EntityActivity.class);
                Objects.requireNonNull(ViewDetailsActivity.getConstants(this.outer.outer.activity));
                // On this path ENTITY is converted to a String, and OBJECT is "0" because there is
                // no object id.
                intent.putExtra("ENTITY", String.valueOf(ViewDetailsActivity.getEntityId(this.outer.outer.activity)));
                Objects.requireNonNull(ViewDetailsActivity.getConstants(this.outer.outer.activity));
                intent.putExtra("OBJECT", "0");
                this.outer.outer.activity.setResult(ViewDetailsActivity.getResultCode(this.outer.outer.activity), intent);
                this.outer.outer.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                this.outer.outer.activity.finish();
                return;
            }
            // Builds the entity's main contact from the form fields and links it to the entity
            // through parentId and the type code "EN".
            ObjectContacts contact = new ObjectContacts();
            contact.setContactName(ViewDetailsActivity.getContactNameField(this.outer.outer.activity).getText().toString());
            contact.setTelephone(ViewDetailsActivity.getTelephoneField(this.outer.outer.activity).getText().toString());
            contact.setEmail(ViewDetailsActivity.getEmailField(this.outer.outer.activity).getText().toString());
            // The contact id is taken from the activity rather than created here.
            contact.setId(ViewDetailsActivity.getContactId(this.outer.outer.activity));
            contact.setType("EN");
            // The parent is the entity id that ViewDetailsActivity$3$1 stored with setEntityId
            // before starting this step.
            contact.setParentId(ViewDetailsActivity.getEntityId(this.outer.outer.activity));
            contact.setFax(ViewDetailsActivity.getFaxField(this.outer.outer.activity).getText().toString());
            contact.setMainContact(true);
            // The progress dialog is handed on so the contact request can keep using it;
            // ViewDetailsActivity$3$1$1$1 receives the resulting status.
            ViewDetailsActivity.getEntityWebServices(this.outer.outer.activity).SaveContacts(contact, ViewDetailsActivity.getProgressDialog(this.outer.outer.activity), new ViewDetailsActivity$3$1$1$1(this));
            return;
        }
        // On failure, closing the dialog and re-enabling Save lets the user try again without
        // leaving the screen.
        ViewDetailsActivity.getProgressDialog(this.outer.outer.activity).cancel();
        ViewDetailsActivity.getSaveButton(this.outer.outer.activity).setEnabled(true);
    }

    @Override
    public void onGetContactResultReturned(ObjectContacts contact) {
    }

    @Override
    public void onSaveContactsResultReturned(long status) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookupsList, int enttitytypelookupid) {
    }
}
