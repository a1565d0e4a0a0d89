/*
 * A modal dialog that lists lookup entries as single-choice rows and reports the chosen entry's
 * value to a MediaTypeSelectionCommunicator. setDate must be called before the dialog is shown.
 * onActivityCreated then finds the views, translates the heading and builds one row per lookup
 * through populateTaskType. Tapping a row sends that row's id, which is the lookup's value, and
 * closes the dialog. The close button either closes it or, in force mode, only shows a message.
 */
package com.drameno.proinspector.Enterprise.Inspection.ExecutionScreen;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.List;

public class MediaTypeSelectionDialog extends DialogFragment implements View.OnClickListener {

    private Context context;
    private ImageButton closeIB;
    private LinearLayout mainLayout;
    private List<Lookup> lookupList;
    private boolean isForceTask;
    /**
     * Receives the chosen value; must be set through setDate before any row can be tapped.
     */
    private MediaTypeSelectionCommunicator communicator;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateTaskType() {

        // One set of layout params is shared by every row, text view, radio button and divider
        // built in the loop.
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 1dp to pixels, truncated to an int. For example, a density of 2.0 gives a 2px
        // divider, and a density of 1.5 gives 1.5, which becomes 1px.
        float height1dp = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics());
        int pixel = (int) height1dp;
        LinearLayout.LayoutParams divParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, pixel);
        LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        for (Lookup lookup : lookupList) {

            LinearLayout indivLayout = new LinearLayout(context);
            RadioButton indivRB = new RadioButton(context);
            TextView indivTV = new TextView(context);
            View divider = new View(context);
            //Layout param
            indivLayout.setLayoutParams(relativeParams);
            indivLayout.setOrientation(LinearLayout.HORIZONTAL);
            indivLayout.setPadding(10, 0, 0, 0);
            // The lookup value becomes the row's view id, and onClick sends that id back as the
            // selected value.
            indivLayout.setId(lookup.getValue());
            indivLayout.setOnClickListener(this);
            //Radio button
            indivRB.setLayoutParams(wrapParams);
            indivRB.setPadding(0, 30, 5, 30);
            // The radio button is never checked and does not take clicks, so a tap lands on the
            // row; the dialog closes on a pick anyway.
            indivRB.setChecked(false);
            indivRB.setButtonTintList(getResources().getColorStateList(R.color.colorAccent));
            indivRB.setClickable(false);
            indivLayout.addView(indivRB);
            //Text View params
            indivTV.setLayoutParams(relativeParams);
            indivTV.setText(lookup.getDescription().trim());
            indivTV.setBackground(getResources().getDrawable(R.drawable.ripple_bg));
            indivTV.setTypeface(Typeface.MONOSPACE);
            indivTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            indivTV.setTextColor(getResources().getColor(R.color.black));
            indivTV.setPadding(0, 30, 20, 30);
            indivTV.setClickable(false);
            indivLayout.addView(indivTV);
            //Divider
            divider.setLayoutParams(divParams);
            divider.setBackgroundColor(getResources().getColor(R.color.divider));

            // Each row is followed by its own divider, including the last row.
            mainLayout.addView(indivLayout);
            mainLayout.addView(divider);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setDate is not kept when the system recreates the dialog (rotation, process death), so a
        // recreated dialog closes; the user opens it again from the screen.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        // The activity supplies the context used to build the rows and to look up translations.
        context = getActivity();

        TextView mediaTypeSelectionDialog_HeadingTV = getView().findViewById(R.id.mediaTypeSelectionDialog_HeadingTV);
        closeIB = getView().findViewById(R.id.mediaTypeSelectionDialog_closeIB);
        mainLayout = getView().findViewById(R.id.mediaTypeSelectionDialog_MainLayoutLL);

        BaseFunction.translateTextView(context, mediaTypeSelectionDialog_HeadingTV , "lbl_SelectMediaType");
        closeIB.setOnClickListener(this);
        populateTaskType();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == closeIB.getId()) {
            // In force mode the close button only shows a message and the dialog stays open until
            // a row is picked.
            if(isForceTask){
                String ValidateMsg = BaseFunction.translateMessages(context, "msg_ForceAttachMedia");
                // An empty translation falls back to the app's string resource.
                if (ValidateMsg.isEmpty()) {
                    ValidateMsg = getResources().getString(R.string.msg_ForceAttachMedia);
                }
                Toast.makeText(context, ValidateMsg, Toast.LENGTH_LONG).show();
            }else {
                dismiss();
            }
        } else {
            // Any click that is not the close button comes from a row, so the view id is the
            // lookup value.
            communicator.onMediaTypeSelected(view.getId());
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the layout is inflated, since window features must
        // be set before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.media_type_selection_dialog, container, false);
    }

    @Override
    public void onStart() {
        // Stretches the window to the full screen width and sizes its height to the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    /**
     * The values live only in these fields, so a dialog the system recreates closes.
     */
    public void setDate(List<Lookup> lookupList, boolean isForceTask, MediaTypeSelectionCommunicator communicator) {
        // Nothing here is saved in instance state; onActivityCreated closes a recreated dialog
        // instead of building rows from null.
        this.lookupList = lookupList;
        this.isForceTask = isForceTask;
        this.communicator = communicator;
    }

    public interface MediaTypeSelectionCommunicator {
        void onMediaTypeSelected(int taskTypeId);
    }
}
