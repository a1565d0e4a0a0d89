/*
 * Shows a full-width, untitled dialog that lists lookup entries as tappable rows, each a radio
 * button and a trimmed description, with a 1 dp divider after every row. The caller must call
 * setDate before the dialog is shown, because onActivityCreated builds the rows from the stored
 * list and onClick reports through the stored communicator. Tapping a row sends that row's view
 * id, which is the lookup's value, to the communicator and then dismisses. The close button
 * dismisses unless the force flag is set, in which case it shows a toast instead.
 */
package com.drameno.proinspector.Task;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class TaskTypeSelectionDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Rows and dividers are appended here; it is looked up in onActivityCreated, so it is null
     * before then.
     */
    private LinearLayout mainLayout;
    private ImageButton closeIB;

    private List<Lookup> lookupList;
    private Context context;
    private TaskTypeSelectionCommunicator communicator;
    /**
     * When true, the close button shows a toast instead of dismissing the dialog.
     */
    private boolean isForceTask;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void populateTaskType()
    {
        LinearLayout.LayoutParams taskRowLL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Converts one density-independent pixel to whole pixels for the divider height; at
        // density 3.0 this gives 3.0f, cast to 3.
        int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams taskRowDividerLL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pixelWidth);

        LinearLayout.LayoutParams taskRowRB = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Rows are appended in list order, each followed by its divider, so an empty list adds
        // nothing to mainLayout.
        for (Lookup eachLookup: lookupList)
        {
            LinearLayout row = new LinearLayout(context);
            RadioButton taskTypeRB = new RadioButton(context);
            TextView description = new TextView(context);
            View taskTypeDivider = new View(context);

            row.setLayoutParams(taskRowLL);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(10,0,0,0);
            // The row id carries the lookup value, and onClick hands this id to the communicator,
            // so it is the only link from a tap back to its lookup.
            row.setId(eachLookup.getValue());
            row.setOnClickListener(this);

            taskTypeRB.setLayoutParams(taskRowRB);
            taskTypeRB.setPadding(0, 30, 5, 30);
            taskTypeRB.setChecked(false);
            taskTypeRB.setButtonTintList(getResources().getColorStateList(R.color.colorAccent));
            // The radio button and the text are not clickable, so taps reach the row, whose
            // listener is this dialog; the radio stays unchecked because a selection closes the
            // dialog.
            taskTypeRB.setClickable(false);
            row.addView(taskTypeRB);

            description.setLayoutParams(taskRowLL);
            description.setText(eachLookup.getDescription().trim());
            description.setBackground(getResources().getDrawable(R.drawable.ripple_bg));
            description.setTypeface(Typeface.MONOSPACE);
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            description.setTextColor(getResources().getColor(R.color.black));
            description.setPadding(0, 30, 20, 30);
            description.setClickable(false);
            row.addView(description);

            taskTypeDivider.setLayoutParams(taskRowDividerLL);
            taskTypeDivider.setBackgroundColor(getResources().getColor(R.color.divider));

            mainLayout.addView(row);
            mainLayout.addView(taskTypeDivider);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setDate is not kept when the system recreates the dialog (rotation, process death), so
        // a recreated dialog closes; the user opens it again from the screen.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The hosting activity is kept for building views in populateTaskType and for translations
        // and toasts in onClick.
        this.context = getActivity();

        TextView headingTV = (TextView)getView().findViewById(R.id.taskTypeSelectionDialog_HeadingTV);
        closeIB = (ImageButton) getView().findViewById(R.id.taskTypeSelectionDialog_closeIB);
        mainLayout = (LinearLayout) getView().findViewById(R.id.taskTypeSelectionDialog_MainLayoutLL);

        BaseFunction.translateTextView(context, headingTV, "lbl_SelectTaskType");

        closeIB.setOnClickListener(this);

        populateTaskType();
    }

    @Override
    public void onClick(View view) {

        // Only the close button and the rows register this listener, so any other id is a row
        // whose id is the chosen lookup value.
        if (view.getId() == closeIB.getId())
        {
            if (isForceTask) {

                String toastMsg = BaseFunction.translateMessages(context, "msg_ForceCreateTask");

                // An empty translation falls back to the bundled string resource.
                if (toastMsg.isEmpty()) {
                    toastMsg = getResources().getString(R.string.msg_ForceCreateTask);
                }

                Toast.makeText(context, toastMsg, Toast.LENGTH_LONG)
                        .show();
            }
            else
            {
                dismiss();
            }
        }
        else
        {
            communicator.onTaskTypeSelected(view.getId());
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the window gets its content, so it is
        // done here, before inflating.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.task_type_selection_dialog,container, false);
    }

    @Override
    public void onStart() {
        // The window is widened to the full screen width, and its height wraps the content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    /**
     * Stores the entries, the force flag and the callback; none of them is saved when the dialog
     * is recreated.
     */
    public void setDate(List<Lookup> lookupList, boolean forceToCreateTask, TaskTypeSelectionCommunicator communicator)
    {
        this.lookupList = lookupList;
        this.isForceTask = forceToCreateTask;
        this.communicator = communicator;
    }

    public interface TaskTypeSelectionCommunicator
    {
        /**
         * Receives the view id of the tapped row, which equals the chosen lookup's value.
         */
        void onTaskTypeSelected(int taskTypeId);
    }
}
