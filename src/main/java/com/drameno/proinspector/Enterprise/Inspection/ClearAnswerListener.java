/*
 * Clears one answer after the user confirms in a dialog. A seek bar is first set to zero and
 * saved. The code then climbs from the clicked view to the row layout by a parent depth that
 * depends on the widget type, finds the answer widget by id and resets it. A spinner goes back to
 * its first item and hides its attachment area, a seek bar goes to zero, and an image has its
 * stored record flagged or removed.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.drameno.proinspector.CustomEditText;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class ClearAnswerListener implements DialogInterface.OnClickListener {
    private final DynamicCheckistExecutionActivity activity;
    private final View view;
    private final int position;
    private final int viewId;
    private final String key;

    ClearAnswerListener(int position, int viewId, View view, DynamicCheckistExecutionActivity activity, String key){
        this.activity = activity;
        this.view = view;
        this.position = position;
        this.viewId = viewId;
        this.key = key;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (view instanceof DiscreteSeekBar) {
            DiscreteSeekBar seekBar1 = (DiscreteSeekBar) view;
            seekBar1.setProgress(0);
            DynamicCheckistExecutionActivity.saveAnswer(position, viewId, view, activity, key);
        }

        // This is the fallback when the view is none of the checked types; the lookup below then
        // searches only this new, childless layout.
        LinearLayout innerLayout = new LinearLayout(activity.context);
        View view1 = null;
        // The parent depth for each widget type must match how the row is built; for example, a
        // CustomEditText sits four levels below the row layout.
        if (view instanceof Button)
            innerLayout = (LinearLayout) view.getParent().getParent();
        if (view instanceof CustomEditText)
            innerLayout = (LinearLayout) view.getParent().getParent().getParent().getParent();
        if (view instanceof Spinner)
            innerLayout = (LinearLayout) view.getParent().getParent();
        if (view instanceof DiscreteSeekBar)
            innerLayout = (LinearLayout) view.getParent().getParent();
        if (view instanceof ImageView)
            innerLayout = (LinearLayout) view.getParent();

        view1 = innerLayout.findViewById(viewId);

        if (view1 instanceof Spinner) {
            Spinner spinner1 = (Spinner) view1;
            spinner1.setSelection(0);
            DynamicCheckistExecutionActivity.resetAttachmentView(activity, position, view);
            String attachLayoutTag = "AttachmentLayout " + viewId;
            LinearLayout attachLayout = (LinearLayout) activity.rootLayout.findViewWithTag(attachLayoutTag);
            attachLayout.setVisibility(View.GONE);
        } else if (view1 instanceof DiscreteSeekBar) {
            DiscreteSeekBar seekBar = (DiscreteSeekBar) view1;
            seekBar.setProgress(0);
        } else if (view1 instanceof ImageView) {
            ImageView imgView = (ImageView) view1;
            int id = imgView.getId();

            LinearLayout tagParanetLayout = (LinearLayout) view1.getParent().getParent();
            String tagString = tagParanetLayout.getTag().toString();
            // The row layout's tag is split on underscores, and a second segment is appended to
            // the key: tag "q_5", inspection id 12 and image id 40 give "1240_5".
            String[] parts = tagString.split("\\_");

            String mapKey = activity.inspectionId + "" + id;
            if (parts.length > 1) {
                mapKey = activity.inspectionId + "" + id + "_" + parts[1];
            }

            ExecutionImages executionImage = activity.sqlAdapter.getExecutionImage(activity.inspectionId, mapKey);
            // An image that is already synced is flagged deleted and updated rather than removed,
            // while an unsynced one has its detail row and unsaved image rows deleted by key.
            if (executionImage != null) {
                if (executionImage.isSync()) {
                    executionImage.setDeleted(true);
                    executionImage.setImageName(executionImage.getImageName());
                    activity.sqlAdapter.updateExecutionImageDetails(executionImage);
                    imgView.setImageBitmap(null);
                } else {
                    activity.sqlAdapter.deleteChecklistExecutionDetailByLocalDetailsId(mapKey);
                    activity.sqlAdapter.deleteUnsavedExecutionImages(mapKey);
                    imgView.setImageBitmap(null);
                }
            }
        }

        // Focus moves to the root layout so the edited field loses it, and the keyboard is hidden
        // using the clicked view's window token.
        activity.rootLayout.setFocusable(true);
        activity.rootLayout.setFocusableInTouchMode(true);
        activity.rootLayout.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
