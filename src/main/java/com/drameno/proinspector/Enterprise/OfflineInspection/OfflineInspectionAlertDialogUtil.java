/*
 * Shows an offline-inspection prompt with upload, delete and cancel buttons, and reports the
 * user's choice through an AlertDialogCallback. Every label is looked up with
 * BaseFunction.translateMessages and falls back to the bundled string resource when the lookup is
 * empty. Upload and cancel dismiss the dialog and call their callback at once. Delete is rewired
 * after the dialog is shown so that it opens a second confirmation dialog, and onNegative fires
 * only after a yes there. Answering no, or dismissing either dialog another way, calls nothing.
 */
package com.drameno.proinspector.Enterprise.OfflineInspection;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.R;

public class OfflineInspectionAlertDialogUtil {

    /**
     * onNegative is reached only through a confirmed delete, onPositive through upload and
     * onNeutral through cancel.
     */
    public interface AlertDialogCallback {
        void onNegative();
        void onPositive();
        void onNeutral();
    }
    /**
     * Builds and shows the dialog and returns at once, so outcomes arrive later and only through
     * the callback.
     */
    public static void showCustomAlertDialog(Context context, AlertDialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty translation means no text is available for the key, so the string resource of
        // the same name is used instead; the three labels below follow the same rule.
        String message=BaseFunction.translateMessages(context,"SC043_msg_InspectionDataOffline");
        if(message.isEmpty()){
            message=context.getResources().getString(R.string.SC043_msg_InspectionDataOffline);
        }
        String upload=BaseFunction.translateMessages(context,"SC043_lbl_Upload");
        if(upload.isEmpty()){
            upload=context.getResources().getString(R.string.SC043_lbl_Upload);
        }
        String delete=BaseFunction.translateMessages(context,"SC043_lbl_Delete");
        if(delete.isEmpty()){
            delete=context.getResources().getString(R.string.SC043_lbl_Delete);
        }
        String cancel=BaseFunction.translateMessages(context,"SC043_lbl_Cancel");
        if(cancel.isEmpty()){
            cancel=context.getResources().getString(R.string.SC043_lbl_Cancel);
        }
        // Delete is given a null listener only so that the button is created; its real click
        // handler is attached in onShow.
        builder.setMessage(message)
                .setNegativeButton(delete, null)
                .setPositiveButton(upload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissing before the callback closes the prompt even if the callback
                        // opens other UI or throws.
                        dialog.dismiss();
                        callback.onPositive();
                    }
                })
                .setNeutralButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onNeutral();
                    }
                });

        // Create the AlertDialog object
        final AlertDialog dialog = builder.create();

        // Color the buttons and ask for confirmation before deleting
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Dialog buttons exist only once the dialog has been shown, which is why they are
                // colored and rewired inside onShow rather than after create().
                TextView deleteButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                deleteButton.setTextColor(context.getResources().getColor(R.color.delete_color)); // Change to your desired color
                Button yesButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                yesButton.setTextColor(context.getResources().getColor(R.color.colorPrimary)); // Change to your desired color

                Button cancelButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                cancelButton.setTextColor(context.getResources().getColor(R.color.blackGray)); // Change to your desired color

                // Setting a View click listener replaces the dialog's own handling, so pressing
                // delete does not close the first dialog and it stays beneath the confirmation.
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String confirm=BaseFunction.translateMessages(context,"SC043_msg_AreYouSureToDelete");
                        if(confirm.isEmpty()){
                            confirm=context.getResources().getString(R.string.SC043_msg_AreYouSureToDelete);
                        }
                        String yes=BaseFunction.translateMessages(context,"SC043_lbl_Yes");
                        if(yes.isEmpty()){
                            yes=context.getResources().getString(R.string.SC043_lbl_Yes);
                        }
                        String no=BaseFunction.translateMessages(context,"SC043_lbl_No");
                        if(no.isEmpty()){
                            no=context.getResources().getString(R.string.SC043_lbl_No);
                        }
                        AlertDialog dialog2=new AlertDialog.Builder(context)
                                .setMessage(confirm)
                                .setCancelable(true)
                                .setPositiveButton(yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface d, int id) {
                                                // dialogInterface is the first dialog captured from
                                                // onShow; both dialogs are dismissed before
                                                // onNegative so that no prompt remains on screen.
                                                dialogInterface.dismiss();
                                                d.dismiss();
                                                callback.onNegative();
                                            }
                                        })
                                .setNegativeButton(no,
                                        new DialogInterface.OnClickListener() {
                                            // Answering no closes only the confirmation, which
                                            // leaves the original prompt open for another choice
                                            // and makes no callback.
                                            public void onClick(DialogInterface d, int id) {
                                                d.dismiss();
                                            }
                                        }).create();
                        dialog2.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                // Colors are swapped relative to the first dialog, with no in the
                                // primary color and yes in the delete color set through the
                                // helper.
                                TextView no = dialog2.getButton(AlertDialog.BUTTON_NEGATIVE);
                                no.setTextColor(context.getResources().getColor(R.color.colorPrimary)); // Change to your desired color
                                Button yes = dialog2.getButton(AlertDialog.BUTTON_POSITIVE);

                                CompleteScreenHelper.setButtonTextColor(context, R.color.delete_color, yes);// Change to your desired color
                            }
                        });

                        // The confirmation is created anew on each delete press and shown over the
                        // still-open first dialog.
                        dialog2.show();
                    }
                });

            }
        });

// Show the dialog
        dialog.show();
    }
}
