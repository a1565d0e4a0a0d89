/*
 * Handles the save button. It hides the keyboard, collects the form's current values, checks the
 * mandatory fields and then saves the re-inspection, asking for confirmation first when the
 * copy-execution box is unchecked. If validation fails, a long toast is shown and nothing is
 * saved. Every user-facing text is looked up through translateMessages and falls back to the app's
 * string resource when the lookup returns an empty string. In the confirmation dialog, Yes calls
 * saveReInspection and No uses ReInspectionActivity$10$1, which only dismisses the dialog.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.utils.InspectionHelper;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

class ReInspectionActivity$10 implements View.OnClickListener {
  public final ReInspectionActivity this$0;

  public ReInspectionActivity$10(ReInspectionActivity paramReInspectionActivity) {
    this.this$0 = paramReInspectionActivity;
  }

  /**
   * The root view is scanned and form values are read before validation, so the checks see what is
   * currently on screen. Any exception goes to showExceptionToast with the activity context instead of
   * propagating.
   */
  @Override
  public void onClick(View paramView) {
    try {
      BaseFunction.hideSoftKeyboard(this.this$0, paramView);
      View localView = paramView.getRootView();
      if ((localView instanceof ViewGroup)) {
        ReInspectionActivity.scanViewGroup(this.this$0, (ViewGroup) localView);
      }
      ReInspectionActivity.readFormValues(this.this$0);
      if (ReInspectionActivity.validateMandatoryFields(this.this$0)) {
        // An unchecked box means the user must confirm before saving. A checked box saves at once
        // with no dialog.
        if (!ReInspectionActivity.getCopyExecutionCheckBox(this.this$0).isChecked()) {
          String str1 = BaseFunction.translateMessages(ReInspectionActivity.getActivityContext(this.this$0), "SC039_msg_CopyExecution");
          String str2 = str1;
          if (str1.equals(""))
            str2 = this.this$0.getResources().getString(R.string.SC039_msg_CopyExecution);
          // The button labels follow the same translate-then-fallback rule as the message, so a
          // missing translation still gives a labelled button.
          String str4 = BaseFunction.translateMessages(ReInspectionActivity.getActivityContext(this.this$0), "btn_Yes");
          str1 = str4;
          if (str4.equals(""))
            str1 = this.this$0.getResources().getString(R.string.btn_Yes);
          String str5 = BaseFunction.translateMessages(ReInspectionActivity.getActivityContext(this.this$0), "btn_No");
          String str3 = str5;
          if (str5.equals(""))
            str3 = this.this$0.getResources().getString(R.string.btn_No);
          // setCancelable(true) lets the back key close the dialog. Like No, that leaves the
          // re-inspection unsaved, and the user must tap save again.
          new AlertDialog.Builder(ReInspectionActivity.getActivityContext(this.this$0)).setMessage(str2).setCancelable(true).setPositiveButton(str1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
              ReInspectionActivity.saveReInspection(ReInspectionActivity$10.this.this$0);
            }
          }).setNegativeButton(str3, new ReInspectionActivity$10$1()).show();
        } else {
          ReInspectionActivity.saveReInspection(this.this$0);
        }
      } else {
        // The mandatory-fields message uses isEmpty where the branch above uses equals with an
        // empty literal. Both test the same case and fall back to the resource string.
        String str1 = BaseFunction.translateMessages(ReInspectionActivity.getActivityContext(this.this$0), "SC039_msg_MandatoryFields");
        String str2 = str1;
        if (str1.isEmpty())
          str2 = this.this$0.getResources().getString(R.string.SC039_msg_MandatoryFields);
        Toast.makeText(ReInspectionActivity.getActivityContext(this.this$0), str2, Toast.LENGTH_LONG).show();
      }
    } catch (Exception e) {
      InspectionHelper.showExceptionToast(e, ReInspectionActivity.getActivityContext(this.this$0), Toast.LENGTH_SHORT);
    }
  }
}
