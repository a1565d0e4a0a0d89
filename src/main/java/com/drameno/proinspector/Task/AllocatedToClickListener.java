/*
 * Opens the allocated-to picker dialog when the field is tapped. Its arguments are the fragment's
 * product id, entity id, current allocation id and the attribute's trimmed data type. The dialog's
 * callback writes the pick back. A checked contact fills the text field and the fragment's
 * allocation id, and an unchecked one clears both. The attribute's IO or IE type then decides
 * whether the fragment shows the contact user.
 */
package com.drameno.proinspector.Task;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.AllocatedToDialog;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;

class AllocatedToClickListener implements View.OnClickListener {
    private final TaskFragment fragment;
    private final TextInputEditText text;
    private final Attributes attributes;

    AllocatedToClickListener(TextInputEditText text, Attributes attributes, TaskFragment fragment) {
        this.fragment = fragment;
        this.attributes = attributes;
        this.text = text;
    }

    @Override
    public void onClick(View v) {

        Bundle args = new Bundle();
        AllocatedToDialog allocatedTo = new AllocatedToDialog();
        args.putLong("ProductID", TaskFragment.getProductId(fragment));
        args.putLong("EntityId", TaskFragment.getEntityId(fragment));
        args.putInt("Name", TaskFragment.getAllocId(fragment));
        args.putString("Type", attributes.getDataType().trim());
        allocatedTo.setArguments(args);
        allocatedTo.show(fragment.getActivity().getSupportFragmentManager(), "AllocatedFragment");
        allocatedTo.setCallBack(new AllocatedToDialog.SelectAllocatedUserCommunicator() {
            @Override
            public void onUserSelected(ObjectContacts objectContacts, int index) {
                // A null selection leaves the field, the allocation id and the contact-user flag
                // untouched.
                if (objectContacts != null) {
                    if (objectContacts.isChecked()) {
                        // Only a checked pick marks the fragment edited; unchecking clears the
                        // value without setting the edited flag.
                        TaskFragment.setEdited(fragment, true);
                        text.setText(objectContacts.getContactName());
                        TaskFragment.setAllocId(fragment, objectContacts.getValue());
                    } else {
                        text.setText("");
                        TaskFragment.setAllocId(fragment, 0);
                    }
                    // IO is tested before IE. With IO the contact user is hidden, with IE it
                    // follows whether the picked entry is an object contact, and any other type
                    // shows it. This runs for checked and unchecked picks alike.
                    if (InspectionStatusHelper.hasType(attributes, "IO")) {
                        TaskFragment.setShowContactUser(fragment, false);
                    } else if (InspectionStatusHelper.hasType(attributes, "IE")) {
                        TaskFragment.setShowContactUser(fragment, objectContacts.isObjectContact());
                    } else {
                        TaskFragment.setShowContactUser(fragment, true);
                    }
                }
            }
        });
    }
}
