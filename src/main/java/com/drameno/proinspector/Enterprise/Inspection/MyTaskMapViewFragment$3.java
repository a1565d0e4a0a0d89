/*
 * Click handler that opens GetRadiusDialog with the fragment's current radius and a callback that
 * applies the chosen radius.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.os.Bundle;
import android.view.View;

class MyTaskMapViewFragment$3 implements View.OnClickListener {
    public final  MyTaskMapViewFragment this$0;
    public MyTaskMapViewFragment$3( MyTaskMapViewFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick( View v) {
         GetRadiusDialog radiusDialog = new GetRadiusDialog();
        radiusDialog.setCallBack(new MyTaskMapViewFragment$3$1( this));
         Bundle radiusArgs = new Bundle();
        // The current radius is passed under the key Value in the dialog's arguments. The tag
        // Radius names this dialog in the fragment manager.
        radiusArgs.putString("Value", this.this$0.radius);
        radiusDialog.setArguments( radiusArgs);
        radiusDialog.show( this.this$0.getFragmentManager(), "Radius");
    }
}
