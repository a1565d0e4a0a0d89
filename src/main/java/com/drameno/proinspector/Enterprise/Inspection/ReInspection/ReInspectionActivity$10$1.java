/*
 * Handles the negative button of the copy-execution confirmation dialog. It only dismisses the
 * dialog, so nothing is saved.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.content.DialogInterface;

class ReInspectionActivity$10$1 implements DialogInterface.OnClickListener {
  public ReInspectionActivity$10$1() {}

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
