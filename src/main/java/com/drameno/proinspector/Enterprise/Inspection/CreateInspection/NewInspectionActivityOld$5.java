/*
 * Click handler that opens the add-object dialog for the current entity when the device is online
 * and otherwise shows a no-internet toast. When the dialog reports a new object, the object list
 * is reloaded and a success toast is shown.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Object.AddObjectDialog;
import com.drameno.proinspector.R;

class NewInspectionActivityOld$5 implements View.OnClickListener {
    public final NewInspectionActivityOld this$0;

    public NewInspectionActivityOld$5(NewInspectionActivityOld this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        if (BaseFunction.checkNetworkConnection(NewInspectionActivityOld.getActivityContext(this.this$0))) {
            AddObjectDialog fragment = AddObjectDialog.newInstance();
            // Seeds the dialog with the activity's entity id before it is shown.
            fragment.setDefaultValues(NewInspectionActivityOld.getEntityId(this.this$0));
            fragment.setCommunicator(new AddObjectDialog.AddObjectCommunicator() {
                @Override
                public void OnUpdateObject(long objectId, String objectName) {
                    // The created object's id and name are not used; the activity reloads its
                    // whole object list, passing 0.
                    NewInspectionActivityOld.loadObjects(NewInspectionActivityOld$5.this.this$0, 0);
                    String message = BaseFunction.translateMessages(NewInspectionActivityOld.getActivityContext(NewInspectionActivityOld$5.this.this$0), "SC007_msg_CreatedSuccessfully");
                    // An empty translation falls back to the bundled string resource.
                    if (message.equals("")) {
                        message = NewInspectionActivityOld$5.this.this$0.getString(R.string.SC007_msg_CreatedSuccessfully);
                    }
                    Toast.makeText(NewInspectionActivityOld.getActivityContext(NewInspectionActivityOld$5.this.this$0), message, Toast.LENGTH_SHORT).show();
                }
            });
            fragment.show(this.this$0.getSupportFragmentManager(), "AddObject");
            // Returning here keeps the offline toast below from appearing once the dialog is up.
            return;
        }
        Toast.makeText(NewInspectionActivityOld.getActivityContext(this.this$0), BaseFunction.noInternetMsg(NewInspectionActivityOld.getActivityContext(this.this$0)), Toast.LENGTH_SHORT).show();
    }
}
