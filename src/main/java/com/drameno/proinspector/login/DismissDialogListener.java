/*
 * Button click listener that only dismisses the dialog whose button was pressed, for plain
 * acknowledgement buttons.
 */
package com.drameno.proinspector.login;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) { dialog.dismiss(); }
}
