/*
 * Collects a comment from the user to accept or reject an inspection, or a comment plus a new date
 * to reschedule it, and reports the result through AcceptCommentDialogCommunicator. The caller
 * must call setActionMode before the view is built, because onActivityCreated reads actionMode and
 * onClick reads actualDate, dateDuration and communicator. onActivityCreated binds the views,
 * translates the labels and shows or hides widgets for the current mode. onClick validates the
 * input and sends the result to the communicator, and the reschedule button switches the open
 * dialog into Reschedule mode in place. Dates move around as DD/MM/YYYY strings that are read back
 * by fixed substring positions.
 */
package com.drameno.proinspector.Task;

import static com.drameno.proinspector.BaseFunction.buildMandatoryString;
import static com.drameno.proinspector.BaseFunction.translateButton;
import static com.drameno.proinspector.BaseFunction.translateEditTextHint;
import static com.drameno.proinspector.BaseFunction.translateMessages;
import static com.drameno.proinspector.BaseFunction.translateTextView;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.R;

import java.util.Calendar;

public class AcceptCommentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The mode names are compared with equals(), so the action string given to setActionMode must
     * match one of these exactly.
     */
    public static final String Accept = "Accept";
    public static final String Reject = "Reject";
    public static final String Reschedule = "Reschedule";

    private ImageButton closeIB;
    private TextView actualDateTV, actualDateLabelTV, labelTV, titleTV, rescheduleLabelTV, rescheduleDateTV;
    private Button saveBT, rescheduleBT, rejectBT;
    private EditText commentsET;

    /**
     * Set by setActionMode and changed from Reject to Reschedule by the reschedule button. It is
     * dereferenced with no null check in onActivityCreated, onClick and validateSave.
     */
    private String actionMode;

    private AcceptCommentDialogCommunicator communicator;
    private Context context;
    /**
     * Expected as DD/MM/YYYY: characters 0-2 are the day, 3-5 the month and 6-10 the year. An
     * empty string means there is no actual date.
     */
    private String actualDate;
    /**
     * Number of days on either side of actualDate that bound the reschedule picker. Its upper
     * bound also decides whether rescheduling is still possible.
     */
    private int dateDuration;

    /*********************Accept Comments**********************************/
    public interface AcceptCommentDialogCommunicator {
        void onAccepted(String comments);
        void onRejected(String comments);
        /**
         * date is the text from rescheduleDateTV exactly as setDate formatted it.
         */
        void onRescheduled(String date, String comments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setActionMode is not kept when the system recreates the dialog (rotation, process
        // death), so a recreated dialog closes; the user opens it again from the screen.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.accept_comment_dialog, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here rather than in onCreateView, where getView() still returns
        // null.
        titleTV            = (TextView) getView().findViewById(R.id.acceptCommentDialog_TitleTV);
        labelTV            = (TextView) getView().findViewById(R.id.acceptCommentDialog_LabelTV);
        actualDateLabelTV  = (TextView) getView().findViewById(R.id.acceptCommentDialog_ActualLabelTV);
        actualDateTV       = (TextView) getView().findViewById(R.id.acceptCommentDialog_ActualDateTV);
        rescheduleLabelTV  = (TextView) getView().findViewById(R.id.acceptCommentDialog_RescheduleLabelTV);
        rescheduleDateTV   = (TextView) getView().findViewById(R.id.acceptCommentDialog_RescheduleDateTV);
        TextView commentsLabelTV  = (TextView) getView().findViewById(R.id.acceptCommentDialog_CommentsLabelTV);
        commentsET         = (EditText) getView().findViewById(R.id.acceptCommentDialog_CommentsET);
        CheckBox acceptCB  = (CheckBox) getView().findViewById(R.id.acceptCommentDialog_AcceptCB);
        closeIB            = (ImageButton) getView().findViewById(R.id.acceptCommentDialog_closeIB);
        saveBT             = (Button) getView().findViewById(R.id.acceptCommentDialog_SaveBT);
        rescheduleBT       = (Button) getView().findViewById(R.id.acceptCommentDialog_RescheduleBT);
        rejectBT           = (Button) getView().findViewById(R.id.acceptCommentDialog_RejectBT);


        // Touching outside no longer closes the dialog. This call does not affect the back key.
        getDialog().setCanceledOnTouchOutside(false);

        /*************************Making dialog width as per screen size*******************************/
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Multiplying by 7 and then dividing by 7 gives the full width back, for example 1080 * 7
        // / 7 = 1080, so the dialog spans the whole screen.
        int diagramWidth = screenWidth * 7 / 7;
        Window window = getDialog().getWindow();
        window.setLayout(diagramWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Cached for the translation helpers, the toasts and the DatePickerDialog.
        context = getActivity();

        /**********************Translation*****************************************************/
        translateTextView(context, labelTV, "lbl_RejectReschedule");
        translateTextView(context, actualDateLabelTV, "lbl_ActualDate");
        translateTextView(context, rescheduleLabelTV, "lbl_RescheduleDate");
        translateTextView(context, commentsLabelTV, "lbl_Comments");
        translateEditTextHint(context, commentsET, "msg_CommentsPlaceholder");
        translateTextView(context, acceptCB, "lbl_AcceptCheckLabel");

        // The reschedule date is marked mandatory only when the dialog can lead to rescheduling.
        if(!actionMode.equals(Accept)){
            rescheduleLabelTV.setText(buildMandatoryString(rescheduleLabelTV.getText().toString()));
            commentsLabelTV.setText(buildMandatoryString(commentsLabelTV.getText().toString()));
        }
        /******************************************************************************************/
        /****************************Configure the screen according to action mode***************************************/
        if(actionMode.equals(Accept)){
            // Accept leaves only the comment box, the checkbox and save. If the mode starts as
            // Reschedule, neither this branch nor the Reject branch runs, and the layout's default
            // visibility and texts stay as they are.
            labelTV.setVisibility(View.GONE);
            actualDateLabelTV.setVisibility(View.GONE);
            actualDateTV.setVisibility(View.GONE);
            rescheduleLabelTV.setVisibility(View.GONE);
            rescheduleDateTV.setVisibility(View.GONE);
            rescheduleBT.setVisibility(View.GONE);
            rejectBT.setVisibility(View.GONE);

            titleTV.setText(getString(R.string.lbl_AcceptInspection));
            saveBT.setText(getString(R.string.lbl_AcceptInspection));
            // The block above is skipped in Accept mode, so the comment label gets its mandatory
            // marker here instead. Either way, the comment is always shown as mandatory.
            commentsLabelTV.setText(buildMandatoryString(commentsLabelTV.getText().toString()));

            /*******************************Translation**************************************/
            translateTextView(context, titleTV, "lbl_AcceptInspection");
            translateButton(context, saveBT, "lbl_AcceptInspection");
        }else if(actionMode.equals(Reject)){
            // Reject hides the same widgets as Accept, and save becomes the reject action through
            // its text and the Reject branch of onClick.
            labelTV.setVisibility(View.GONE);
            actualDateLabelTV.setVisibility(View.GONE);
            actualDateTV.setVisibility(View.GONE);
            rescheduleLabelTV.setVisibility(View.GONE);
            rescheduleDateTV.setVisibility(View.GONE);
            rescheduleBT.setVisibility(View.GONE);
            rejectBT.setVisibility(View.GONE);
            saveBT.setVisibility(View.VISIBLE);
            saveBT.setText(getString(R.string.lbl_RejectInspection));

            titleTV.setText(getString(R.string.lbl_RejectInspection));

            /*******************************Translation**************************************/
            translateTextView(context, titleTV, "lbl_RejectInspection");
            translateButton(context, rescheduleBT, "lbl_RescheduleInspection");
            translateButton(context, rejectBT, "lbl_RejectInspection");
            translateButton(context, saveBT, "lbl_RejectInspection");
        }

        /***************************Click Listeners*****************************************************/
        rescheduleDateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date text view acts as the picker trigger, so the date can only come from
                // setDate.
                showDatePicker();
            }
        });

        // One onClick serves all four buttons and tells them apart by view id.
        closeIB.setOnClickListener(this);
        saveBT.setOnClickListener(this);
        rescheduleBT.setOnClickListener(this);
        rejectBT.setOnClickListener(this);

        acceptCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Save and reject can be used only while the box is checked. Each change resets
                // both the enabled state and the background, so they always match.
                saveBT.setEnabled(isChecked);
                rejectBT.setEnabled(isChecked);
                if(isChecked) {
                    rejectBT.setBackground(getResources().getDrawable(R.drawable.orange_button_bg));
                    saveBT.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }else{
                    rejectBT.setBackground(getResources().getDrawable(R.drawable.gray_button_ripple));
                    saveBT.setBackground(getResources().getDrawable(R.drawable.gray_button_ripple));
                }
            }
        });

        commentsET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Refocusing also replaces the mandatory highlight that a failed save puts on the
                // field.
                if(hasFocus){
                    commentsET.setBackground(getResources().getDrawable(R.drawable.edittext_bottom_highlight));
                }else{
                    commentsET.setBackground(getResources().getDrawable(R.drawable.custom_edittext_bg));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == saveBT.getId()){
            // What counts as valid depends on actionMode, as set out in validateSave.
            if(validateSave()){
                // Trimming ensures the communicator never receives leading or trailing spaces.
                String comments = commentsET.getText().toString().trim();
                if(actionMode.equals(Accept))
                    communicator.onAccepted(comments);
                else if(actionMode.equals(Reject)) {
                    communicator.onRejected(comments);
                } else if(actionMode.equals(Reschedule)){
                    // Validation has already rejected the DD/MM/YYYY placeholder, so this is a
                    // date picked through setDate.
                    String date = rescheduleDateTV.getText().toString().trim();
                    communicator.onRescheduled(date, comments);
                }
                // The dialog closes only after the callback has run. A failed validation keeps it
                // open.
                dismiss();
            }else {
                // Only a blank comment is highlighted. A missing reschedule date is reported by
                // the toast alone.
                if(CompleteScreenHelper.isTextBlank(commentsET)) {
                    commentsET.setBackground(getResources().getDrawable(R.drawable.edittext_mandatory_highlight));
                }
                // An empty translation falls back to the bundled string resource.
                String message = translateMessages(context, "msg_MandatoryDetails");
                if(message.isEmpty())
                    message = getString(R.string.msg_MandatoryDetails);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId() == rescheduleBT.getId()){
            // Rescheduling is refused once actualDate plus dateDuration lies in the past. For
            // example, with dateDuration 3 the window closes three days after the actual date.
            Calendar currentCalendar    = Calendar.getInstance();
            Calendar actualCalendar     = Calendar.getInstance();

            // An empty actualDate leaves actualCalendar at the current time, which is never before
            // currentCalendar, so rescheduling is allowed. This call has no null check.
            if(actualDate.length() > 0) {
                int year = Integer.parseInt(actualDate.substring(6, 10));
                // Calendar months count from 0, so the parsed month is reduced by 1.
                int month = Integer.parseInt(actualDate.substring(3, 5).toString()) - 1;
                int day = Integer.parseInt(actualDate.substring(0, 2));
                // set() keeps the time of day of an instance created just after currentCalendar. A
                // window that ends today therefore still passes the before() check.
                actualCalendar.set(year, month, day);
                actualCalendar.add(Calendar.DAY_OF_MONTH, dateDuration);
            }

            if(actualCalendar.before(currentCalendar)){
                String message = translateMessages(context, "msg_ReScheduledDateExceeded");
                if(message.isEmpty())
                    message = getResources().getString(R.string.msg_ReScheduledDateExceeded);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }else {

                // After this switch, the next save goes through the Reschedule branches of
                // validateSave and onClick.
                actionMode = Reschedule;

                labelTV.setVisibility(View.GONE);
                actualDateLabelTV.setVisibility(View.VISIBLE);
                actualDateTV.setVisibility(View.VISIBLE);
                rescheduleLabelTV.setVisibility(View.VISIBLE);
                rescheduleDateTV.setVisibility(View.VISIBLE);
                rescheduleBT.setVisibility(View.GONE);
                rejectBT.setVisibility(View.GONE);
                saveBT.setVisibility(View.VISIBLE);

                actualDateTV.setText(actualDate);
                // The placeholder doubles as the "no date chosen" marker that validateSave and
                // showDatePicker test for.
                rescheduleDateTV.setText("DD/MM/YYYY");

                titleTV.setText(getString(R.string.lbl_RescheduleInspection));
                /******************************Translation**************************************/
                translateTextView(context, titleTV, "lbl_RescheduleInspection");

            }
        }else if(v.getId() == rejectBT.getId()){
            // Reuses the save path, so validation and the callback that fires follow the current
            // actionMode.
            saveBT.performClick();
        }else if(v.getId() == closeIB.getId())
            dismiss();
    }

    /**
     * Accept and Reject need only a non-blank comment. Reschedule also needs a date other than
     * empty or the placeholder. Any other mode passes.
     */
    private boolean validateSave() {
        if(actionMode.equals(Accept)) {
            return !CompleteScreenHelper.isTextBlank(commentsET);
        }else if(actionMode.equals(Reject)){
            return !CompleteScreenHelper.isTextBlank(commentsET);
        }else if (actionMode.equals(Reschedule)) {
            return !(CompleteScreenHelper.isTextBlank(commentsET) || rescheduleDateTV.getText().toString().isEmpty() || rescheduleDateTV.getText().toString().equals("DD/MM/YYYY"));
        }
        return true;
    }

    /**
     * Opens the picker at the current choice, or at actualDate while the placeholder is shown, and
     * restricts it to the window around actualDate.
     */
    private void showDatePicker() {
        String date = rescheduleDateTV.getText().toString();

        Calendar maxCalendar    = Calendar.getInstance();
        Calendar minCalendar    = Calendar.getInstance();

        // Allowed range is the actual date +/- dateDuration days, but never before today
        if(actualDate != null && actualDate.length() > 0) {
            int year = Integer.parseInt(actualDate.substring(6, 10));
            int month = Integer.parseInt(actualDate.substring(3, 5).toString()) - 1;
            int day = Integer.parseInt(actualDate.substring(0, 2));
            minCalendar.set(year, month, day);
            maxCalendar.set(year, month, day);
            minCalendar.add(Calendar.DAY_OF_MONTH, -dateDuration);
            maxCalendar.add(Calendar.DAY_OF_MONTH, dateDuration);

            // Replacing minCalendar with today keeps past days out of the picker even when
            // actualDate minus dateDuration lies earlier.
            if(minCalendar.before(Calendar.getInstance()))
                minCalendar = Calendar.getInstance();
        }

        // While no date has been chosen, the picker opens on the actual date.
        if(date.equals("DD/MM/YYYY"))
            date = actualDate;

        int year, month, day;
        // An empty date, meaning no actual date and nothing picked, opens the picker on today.
        if(date.length() > 0){
            year    = Integer.parseInt(date.substring(6, 10));
            month   = Integer.parseInt(date.substring(3, 5).toString()) - 1;
            day     = Integer.parseInt(date.substring(0, 2));
        }else {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.PickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yr, int mnth, int dyOfMth) {
                setDate(yr, mnth, dyOfMth);
            }
        }, year, month, day);
        // With no actualDate, both limits keep the creation time of their calendars, which lie in
        // the current day.
        datePickerDialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
        datePickerDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * DatePicker months count from 0, so month + 1 is shown. month < 9 means the shown month is
     * 1-9 and needs a leading zero, and mDay <= 9 pads the day the same way. For example, month 2
     * and day 5 give "05/03/" followed by the year, the same layout showDatePicker parses back by
     * position.
     */
    private void setDate(int year, int month, int mDay) {
        if(month < 9 && mDay <= 9) {
            rescheduleDateTV.setText("0" + String.valueOf(mDay) + "/0" + String.valueOf(month + 1) + "/" + String.valueOf(year));
        }else if(month < 9) {
            rescheduleDateTV.setText(String.valueOf(mDay) + "/0" + String.valueOf(month + 1) + "/" + String.valueOf(year));
        }else if(mDay <= 9) {
            rescheduleDateTV.setText("0" + String.valueOf(mDay) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year));
        }else {
            rescheduleDateTV.setText(String.valueOf(mDay) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year));
        }
    }

    /**
     * Must be called before the dialog is shown. date should be DD/MM/YYYY or empty, duration is
     * the window in days, and communicator receives the result. None of these survive recreation,
     * which is why onCreate dismisses a restored dialog.
     */
    public void setActionMode(String action, String date, int duration, AcceptCommentDialogCommunicator communicator){
        actionMode      = action;
        actualDate      = date;
        dateDuration    = duration;
        this.communicator = communicator;

        Log.i("Action Mode", action);
    }
}
