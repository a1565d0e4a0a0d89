/*
 * Opens SelectObjectDialog so the user can pick objects for the filter sheet. It passes the
 * fragment's parent object id, object level, list detail and current selected objects to the
 * dialog. A SelectObjectResultListener receives the dialog's result and writes it back into the
 * fragment. The select button is disabled while this handler runs and enabled again at its end.
 */
package com.drameno.proinspector.Enterprise.Object;

import android.app.FragmentManager;
import android.view.View;

import com.drameno.proinspector.Enterprise.Inspection.SelectObjectDialog;

import java.util.Objects;

class SelectObjectClickListener implements View.OnClickListener {
    final FragmentFilterTopSheetDialogFragment fragment;

    SelectObjectClickListener(FragmentFilterTopSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        FragmentFilterTopSheetDialogFragment.getSelectObjectButton(this.fragment).setEnabled(false);

        if (FragmentFilterTopSheetDialogFragment.getSelectedObjects(this.fragment).size() > 0) {
            FragmentFilterTopSheetDialogFragment.prepareSelectedObjects(this.fragment);
        }

        SelectObjectDialog details = new SelectObjectDialog();

        // The parent object id must be a decimal number; otherwise Long.parseLong throws
        // NumberFormatException and the dialog is not shown. The object level is passed twice,
        // each time converted to int through its string form.
        details.setDetails(Long.parseLong(FragmentFilterTopSheetDialogFragment.getParentObjectId(this.fragment)), Integer.parseInt(String.valueOf(FragmentFilterTopSheetDialogFragment.getObjectLevel(this.fragment))), FragmentFilterTopSheetDialogFragment.getListDetail(this.fragment), FragmentFilterTopSheetDialogFragment.getSelectedObjects(this.fragment), true, this.fragment.getContext(), null, Integer.parseInt(String.valueOf(FragmentFilterTopSheetDialogFragment.getObjectLevel(this.fragment))));

        details.setListener(new SelectObjectResultListener(this));
        FragmentManager fm = this.fragment.getActivity().getFragmentManager();
        Objects.requireNonNull(FragmentFilterTopSheetDialogFragment.getHostActivity(this.fragment));
        details.show(fm, "SelectObjectDialog");

        FragmentFilterTopSheetDialogFragment.getSelectObjectButton(this.fragment).setEnabled(true);

    }
}
