/*
 * Colors the two buttons of a yes/no dialog once it is shown: the negative button gets the
 * blackGray color and the positive button gets colorPrimary, both read from the fragment's
 * resources.
 */
package com.drameno.proinspector.Task;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.R;

class ButtonColorShowListener implements DialogInterface.OnShowListener {
    private final AlertDialog dialog;
    private final MyTaskFragment fragment;

    ButtonColorShowListener(MyTaskFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The buttons are looked up here, on show, because an AlertDialog only has its button
        // views once it has been built and displayed.
        TextView btnNo = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        btnNo.setTextColor(fragment.getResources().getColor(R.color.blackGray));
        Button btnYes = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnYes.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
    }
}
