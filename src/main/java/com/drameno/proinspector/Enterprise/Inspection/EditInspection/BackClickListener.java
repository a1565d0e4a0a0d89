/*
 * Handles a tap on the back control by deciding whether leaving the screen needs confirmation. It
 * sets the activity's static back-pressed flag, then asks the fragment whether the entity or
 * object differs from its original. A translated Yes/No dialog appears only when something
 * changed, no save is running and saving is allowed; otherwise the activity finishes at once.
 * Choosing No closes the dialog and returns focus to whichever field still holds a pending edit.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

/**
 * Keeps no state besides the fragment; every read and write goes through EntityObjectFragment's
 * static accessors with that fragment as the first argument.
 */
class BackClickListener implements View.OnClickListener {
    private final EntityObjectFragment fragment;

    /**
     * Creates a listener bound to a specific {@link EntityObjectFragment},
     * allowing this class to access and operate on its members.
     *
     * @param fragment the {@link EntityObjectFragment} that owns all relevant UI elements
     */
    BackClickListener(EntityObjectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Handles back-navigation logic.
     * <ul>
     *     <li>If unsaved changes exist, a confirmation dialog is displayed.</li>
     *     <li>If "Yes" is selected, the activity is finished.</li>
     *     <li>If "No" is selected, UI focus is restored based on edit state.</li>
     *     <li>If no unsaved changes exist, the activity is finished immediately.</li>
     * </ul>
     */
    @Override
    public void onClick(View view) {
        // The flag is set before any check, so it stays true even when the fragment is detached
        // and nothing else happens.
        EntityObjectActivity.isBackPressed = true;
        // A detached fragment has no activity to finish and no resources to read, so the whole
        // click is ignored then.
        if (fragment.getActivity() != null) {
            // Either kind of change is enough to prompt, but a save already in progress or a
            // disallowed save skips the prompt and falls through to closing the screen.
            if ((EntityObjectFragment.isEntityChanged(fragment, EntityObjectFragment.getOriginalEntity(fragment))||
                    EntityObjectFragment.isObjectChanged(fragment, EntityObjectFragment.getOriginalObject(fragment))
                ) && !EntityObjectFragment.isSaveInProgress(fragment) && EntityObjectFragment.isSaveAllowed(fragment)) {
                // translateMessages yields an empty string when no translation exists, so each of
                // the three labels falls back to its bundled string resource.
                String unsavedTextVal = BaseFunction.translateMessages(EntityObjectFragment.getHostContext(fragment), "SC033_lbl_UnsavedChanges");
                if (unsavedTextVal.equals("")) {
                    unsavedTextVal = fragment.getResources().getString(R.string.SC033_lbl_UnsavedChanges);
                }
                String yesTextVal = BaseFunction.translateMessages(EntityObjectFragment.getHostContext(fragment), "btn_Yes");
                if (yesTextVal.equals("")) {
                    yesTextVal = fragment.getResources().getString(R.string.btn_Yes);
                }
                String noTextVal = BaseFunction.translateMessages(EntityObjectFragment.getHostContext(fragment), "btn_No");
                if (noTextVal.equals("")) {
                    noTextVal = fragment.getResources().getString(R.string.btn_No);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(EntityObjectFragment.getHostContext(fragment));
                builder.setMessage(unsavedTextVal).setCancelable(true);
                String finalYesTextValue = yesTextVal;
                builder.setPositiveButton(finalYesTextValue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Checked again because the fragment can detach while the dialog is open.
                        if (fragment.getActivity() != null) {
                            fragment.getActivity().finish();
                        }
                    }
                });
                String finalNoTextValue = noTextVal;
                builder.setNegativeButton(finalNoTextValue, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // A pending dropdown pick takes precedence, so its object field is cleared
                        // and focused. Otherwise an edited entity field is refocused and its
                        // previous text is set to empty, so any non-empty text differs from it and
                        // the entity focus listener searches again on the next focus loss.
                        boolean isSelected=EntityObjectFragment.isDropdownPending(fragment);
                        if(isSelected){
                            EntityObjectFragment.setDropdownPending(fragment, false);
                            EntityObjectFragment.getObjectEditText(fragment).requestFocus();
                            EntityObjectFragment.setObjectText(fragment, "");
                        }else if (EntityObjectFragment.isEntityTextChanged(fragment)) {
                            EntityObjectFragment.setSearching(fragment, false);
                            EntityObjectFragment.getEntityEditText(fragment).requestFocus();
                            EntityObjectFragment.setPreviousText(fragment, "");
                        }
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            } else {
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        }
    }
}
