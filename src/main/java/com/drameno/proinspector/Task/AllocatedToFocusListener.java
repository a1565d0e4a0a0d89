/*
 * Opens the same allocated-to dialog as the click listener, but only when the field gains focus.
 * Its arguments carry the product id, entity id and current allocation id. A checked pick writes
 * the contact's name into the field and its value into the fragment's allocation id. An unchecked
 * pick or a null result clears both, and then the contact user is shown only when the attribute's
 * trimmed data type is exactly EO. This listener never marks the fragment edited.
 */
package com.drameno.proinspector.Task;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.Inspection.AllocatedToDialog;
import com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen.InspectionStatusHelper;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;

class AllocatedToFocusListener implements View.OnFocusChangeListener {
    private final TaskFragment fragment;
    private final TextInputEditText text;
    private final Attributes attributes;

    AllocatedToFocusListener(TextInputEditText text, Attributes attributes, TaskFragment fragment) {
        this.fragment = fragment;
        this.text = text;
        this.attributes = attributes;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so the dialog opens once for each time the field gains focus.
        if (hasFocus) {
            Bundle args = new Bundle();
            AllocatedToDialog allocatedTo = new AllocatedToDialog();
            args.putLong("ProductID", TaskFragment.getProductId(fragment));
            args.putLong("EntityId", TaskFragment.getEntityId(fragment));
            args.putInt("Name", TaskFragment.getAllocId(fragment));
            allocatedTo.setArguments(args);
            allocatedTo.show(fragment.getActivity().getSupportFragmentManager(), "AllocatedFragment");
            allocatedTo.setCallBack(new AllocatedToDialog.SelectAllocatedUserCommunicator() {
                @Override
                public void onUserSelected(ObjectContacts objectContacts, int index) {
                    if (objectContacts != null) {
                        if (objectContacts.isChecked()) {
                            text.setText(objectContacts.getContactName());
                            TaskFragment.setAllocId(fragment, objectContacts.getValue());
                            // Here the type checks run only for a checked pick: IO hides the
                            // contact user, IE follows the object-contact flag, and any other type
                            // shows it.
                            if (InspectionStatusHelper.hasType(attributes, "IO")) {
                                TaskFragment.setShowContactUser(fragment, false);
                            } else if (InspectionStatusHelper.hasType(attributes, "IE")) {
                                TaskFragment.setShowContactUser(fragment, objectContacts.isObjectContact());
                            } else {
                                TaskFragment.setShowContactUser(fragment, true);
                            }
                        } else {
                            text.setText("");
                            TaskFragment.setAllocId(fragment, 0);
                            // Example: a data type of " EO " trims to EO and shows the contact
                            // user, while IO or IE yields false and hides it.
                            boolean value = attributes.getDataType().trim().equals("EO");
                            TaskFragment.setShowContactUser(fragment, value);
                        }
                    } else {
                        text.setText("");
                        TaskFragment.setAllocId(fragment, 0);
                        boolean value = attributes.getDataType().trim().equals("EO");
                        TaskFragment.setShowContactUser(fragment, value);
                    }
                }
            });
        }
    }
}
