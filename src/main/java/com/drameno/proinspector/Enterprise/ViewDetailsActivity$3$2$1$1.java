/*
 * Handles the contact-save status that ends the object save chain, using a listener created by
 * ViewDetailsActivity$3$2$1. The activity is reached through three listener links, and the saved
 * object's id comes from the middle link's objectId field, not from the activity. On success it
 * shows the translated or bundled message and sets a result intent for ObjectActivity that carries
 * the entity id and that object id. It then closes the activity with a slide transition.
 */
package com.drameno.proinspector.Enterprise;

import android.content.Intent;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Object.ObjectActivity;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This is the last step of saving an object, after the object, its attribute values and its
 * contact have been posted. It closes the dialog and, once the contact is saved, reports success
 * and finishes the screen.
 */
class ViewDetailsActivity$3$2$1$1 implements EntityWebServices.EntityWebServiceCommunicator {
    /**
     * Listener that posted the contact; its objectId field is read here for the OBJECT extra.
     */
    public final ViewDetailsActivity$3$2$1 outer;

    public ViewDetailsActivity$3$2$1$1(ViewDetailsActivity$3$2$1 this$3) {
        this.outer = this$3;
    }

    /**
     * Only onSaveContactsResultReturned does any work; the other callbacks are empty.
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
    }

    @Override
    public void onSaveContactsResultReturned(long status) {
        // Only a positive status counts as a saved contact. Zero or a negative value cancels the
        // dialog and re-enables Save so the user can try again.
        ViewDetailsActivity.getProgressDialog(this.outer.outer.outer.activity).cancel();
        if (status <= 0) {
            ViewDetailsActivity.getSaveButton(this.outer.outer.outer.activity).setEnabled(true);
            return;
        }
        // An empty translation falls back to the string resource with the same key, so some text
        // is always shown.
        String Message = BaseFunction.translateMessages(ViewDetailsActivity.getActivityContext(this.outer.outer.outer.activity), "SC033_msg_SavedSuccessfully");
        if (Message.isEmpty()) {
            Message = ViewDetailsActivity.getActivityContext(this.outer.outer.outer.activity).getResources().getString(R.string.SC033_msg_SavedSuccessfully);
        }
        Toast.makeText(this.outer.outer.outer.activity, Message, Toast.LENGTH_SHORT).show();
        // The result intent goes to ObjectActivity, where the entity path uses EntityActivity.
        Intent intent = new Intent(this.outer.outer.outer.activity, ObjectActivity.class);
        Objects.requireNonNull(ViewDetailsActivity.getConstants(this.outer.outer.outer.activity));
        intent.putExtra("ENTITY", ViewDetailsActivity.getEntityId(this.outer.outer.outer.activity));
        Objects.requireNonNull(ViewDetailsActivity.getConstants(this.outer.outer.outer.activity));
        // With objectId 17, the extra holds "17".
        intent.putExtra("OBJECT", String.valueOf(this.outer.objectId));
        // setResult has to run before finish so that the caller receives this intent with the
        // activity's stored result code.
        this.outer.outer.outer.activity.setResult(ViewDetailsActivity.getResultCode(this.outer.outer.outer.activity), intent);
        this.outer.outer.outer.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        this.outer.outer.outer.activity.finish();
    }

    /**
     * These remaining callbacks are empty and play no part in the contact-save step.
     */
    @Override
    public void onGetContactResultReturned(ObjectContacts contact) {
    }

    @Override
    public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {
    }

    @Override
    public void onGetAllLookUpItemsReturned(List<Lookup> lookupsList, int enttitytypelookupid) {
    }
}
