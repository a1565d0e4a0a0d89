/*
 * Shows a reschedule dialog where the user picks a new date within a bounded range, enters a
 * mandatory comment and confirms an acceptance checkbox before saving. The caller creates it with
 * newInstance, passes the current date, schedule id and day limit through reScheduleDate, and may
 * register a RecheduleInterface through setCallBack. onCreateView inflates the layout into
 * rootView, and onActivityCreated then wires the views, translated labels and listeners. Save
 * sends the schedule id, comment and picked date to InspectionWebServices. On success the callback
 * is told and the dialog closes; on failure it closes and shows a toast.
 */
package com.drameno.proinspector.Task;

import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.R;

import java.util.Calendar;

public class Reschedule_dialog_fragment extends DialogFragment {

    private TextView dateLabel;
    private EditText dateEditText;
    private EditText commentEditText;
    private TextView commentLabel;
    private TextView titleLabel;
    private ImageButton datePickerButton;
    private Button saveButton;
    private Button clearButton;

/**
 * Starting date passed in by reScheduleDate; the picker parses it as year-month-day split on
 * dashes, reading only the first two characters of the day part.
 */
private String currentDate;
    private Context context;
    /**
     * Date the user picked, formatted day/month/year; it stays null until the picker reports a
     * date, which blocks saving.
     */
    private String selectedDate;
    private InspectionWebServices webServices;
    private long scheduleId;
    /**
     * Optional listener; it is notified only when the web service reports success.
     */
    private  RecheduleInterface callBack;
    private View rootView;
    private ImageView closeImage;
    /**
     * Number of days after the minimum date that the picker allows.
     */
    private int maxDaysAhead;

   /**
    * The caller should follow this with reScheduleDate, because the date limits and the save
    * request read the values it sets.
    */
   public static Reschedule_dialog_fragment newInstance(){
        return new Reschedule_dialog_fragment();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These keys match those written in onSaveInstanceState, so the date, id and limit survive
        // recreation.
        if (savedInstanceState != null) {
            currentDate = savedInstanceState.getString("currentDate");
            scheduleId = savedInstanceState.getLong("scheduleId");
            maxDaysAhead = savedInstanceState.getInt("maxDaysAhead");
        }
        context=this.getContext();
         // rootView is set in onCreateView, which runs before this method, so these lookups find
         // the inflated layout.
         saveButton=(Button) rootView.findViewById(R.id.schedule_SaveBtn);
         clearButton=(Button) rootView.findViewById(R.id.schedule_ClearBtn);
         closeImage=(ImageView) rootView.findViewById(R.id.scheduleClose);
         dateEditText = (EditText) rootView.findViewById(R.id.scheduleDateET);
         commentEditText=(EditText)rootView.findViewById(R.id.CommentET);
         RelativeLayout rescheduleRL=(RelativeLayout)rootView.findViewById(R.id.RescheduleDateRL);
         datePickerButton=(ImageButton)rootView.findViewById(R.id.imageIV);
        CheckBox acceptCheckBox = (CheckBox)rootView.findViewById(R.id.acceptCB);

         webServices=new InspectionWebServices(context);
        dateLabel=(TextView)rootView.findViewById(R.id.ll_reScheduleDate);
        commentLabel=(TextView)rootView.findViewById(R.id.acceptCommentTV);
        titleLabel=(TextView)rootView.findViewById(R.id.RescheduleTitleTV);

        // Each text first tries a translated message and falls back to the bundled string resource
        // when the translation comes back empty.
        String rescheduleDateLabel = BaseFunction.translateMessages(context, "lbl_RescheduleDate");
        if (rescheduleDateLabel.isEmpty()) {
            rescheduleDateLabel = getResources().getString(R.string.lbl_RescheduleDate);
        }
        dateLabel.setText(BaseFunction.buildMandatoryString(rescheduleDateLabel));
        BaseFunction.translateTextView(context,commentLabel, "lbl_Comments");
        // The comment label is translated first, then rebuilt from its current text with the
        // mandatory marker added.
        String commentText = commentLabel.getText().toString();
        CharSequence message = BaseFunction.buildMandatoryString(commentText);
        commentLabel.setText(message);
        BaseFunction.translateTextView(context,titleLabel, "lbl_Reschedule");
        BaseFunction.translateTextView(context,saveButton, "schedule_save");


         String messageTextValue = BaseFunction.translateMessages(context,"msg_CommentsPlaceholder");
            if(messageTextValue.isEmpty()){
                messageTextValue=getResources().getString(R.string.msg_CommentsPlaceholder);
            }
            commentEditText.setHint(messageTextValue);



        String acceptCheckLabel = BaseFunction.translateMessages(context, "lbl_AcceptCheckLabel");
        if (acceptCheckLabel.isEmpty()) {
            acceptCheckLabel = getResources().getString(R.string.lbl_AcceptCheckLabel);
        }
        acceptCheckBox.setText(acceptCheckLabel);

        // Save and Clear follow the checkbox: unchecking disables both and greys them out, and
        // checking enables them with their active colours.
        acceptCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveButton.setEnabled(isChecked);
                clearButton.setEnabled(isChecked);

                if(isChecked){
                    clearButton.setBackground(getResources().getDrawable(R.drawable.orange_button_bg));
                    saveButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                }else{
                    clearButton.setBackground(getResources().getDrawable(R.drawable.gray_button_ripple));
                    saveButton.setBackground(getResources().getDrawable(R.drawable.gray_button_ripple));

                }
            }
        });

        // Single-element arrays let the anonymous listeners change these values; they keep the
        // last picked date across openings of the picker while this view lives.
        final int[] dDay = {0};
        final int[] dMonth = {0};
        final int[] dYear = {0};
        final int[] dateChanged = {0};
        datePickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                final String inputDateText = currentDate;
                // Until the user picks a date, start the picker at the given date (yyyy-MM-dd...)
                if((dateChanged[0] == 0) && (inputDateText != null)) {
                    int mDay;
                    int mMonth;
                    int mYear;
                    // For an input shaped YYYY-MM-DD followed by a time, the parts are year, month
                    // and a day part whose first two characters give the day.
                    String[] dateParts = inputDateText.split("-");

                    mDay = Integer.parseInt(dateParts[2].substring(0, 2));
                    mMonth = Integer.parseInt(dateParts[1]);
                    mYear = Integer.parseInt(dateParts[0]);
                    dYear[0] = mYear;
                    // Calendar months start at zero, so month 3 in the text becomes index 2.
                    dMonth[0] = mMonth - 1;
                    dDay[0] = mDay;
                    c.set(mYear, mMonth - 1, mDay);
                }


                DatePickerDialog datePickerDialog = new DatePickerDialog(view.getContext(),R.style.PickerTheme, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based, so it gets one added; day 5 of month index 0
                        // gives "5/1/" followed by the year, with no zero padding.
                        selectedDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        dateEditText.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        dYear[0] = year;
                        dMonth[0] = monthOfYear;
                        dDay[0] = dayOfMonth;
                        dateChanged[0] =1;


                    }
                }, dYear[0], dMonth[0], dDay[0]);
                // Before any pick, the minimum is the starting date (or now when no date was
                // given) and the maximum is that plus maxDaysAhead days.
                if(dateChanged[0] == 0) {
                    datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                    c.add(Calendar.DAY_OF_MONTH, maxDaysAhead);
                    datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                }else{
                    // After a pick, the picker opens on the picked date, but the range is still
                    // measured from the original starting date, or from now when none was given.
                    if(inputDateText != null) {
                        int mDay;
                        int mMonth;
                        int mYear;
                        String[] dateParts = inputDateText.split("-");

                        mDay = Integer.parseInt(dateParts[2].substring(0, 2));
                        mMonth = Integer.parseInt(dateParts[1]);
                        mYear = Integer.parseInt(dateParts[0]);

                        c.set(mYear, mMonth - 1, mDay);
                    }
                        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());

                    c.add(Calendar.DAY_OF_MONTH, maxDaysAhead);
                    datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                }


                datePickerDialog.show();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimming makes a comment of only spaces count as empty.
                String comment = commentEditText.getText().toString().trim();
                final  InspectionWebServices.SendForScheduleAcceptanceCommunicator comm = new InspectionWebServices.SendForScheduleAcceptanceCommunicator() {
                    @Override
                    public void SendForScheduleAcceptance(boolean returnStatus) {
                        // Only a successful save reaches the callback; the keyboard is hidden
                        // before the dialog is dismissed.
                        if(returnStatus) {
                             if (callBack != null) {
                                 callBack.onScheduleSaveReturned(returnStatus);
                             }
                            BaseFunction.hideSoftKeyboard(getActivity(), view);
                            dismiss();
                        }else{
                            BaseFunction.hideSoftKeyboard(getActivity(), view);
                            dismiss();
                            String messageTextValue = BaseFunction.translateMessages(context,"SC023_msg_RescheduleFailed");
                            if(messageTextValue.isEmpty()){
                                messageTextValue=getResources().getString(R.string.SC023_msg_RescheduleFailed);
                            }
                            Toast.makeText(getContext(), messageTextValue, Toast.LENGTH_LONG).show();//Give toast to say reschedule failed
                        }
                    }
                };


                // Saving needs both a picked date and a non-blank comment; otherwise a
                // mandatory-details toast is shown.
                if ((selectedDate != null) && (!comment.isEmpty())) {

                    String messageTextValue = BaseFunction.translateMessages(context,"SC000_msg_Loading");
                    if(messageTextValue.isEmpty()){
                        messageTextValue=getResources().getString(R.string.SC000_msg_Loading);
                    }

                    // Sends the loading text, schedule id, the fixed value 5, comment, picked date
                    // and an empty string, with comm receiving the result.
                    webServices.ScheduleForAcceptance(messageTextValue, scheduleId, 5, comment, selectedDate, "",comm);

                } else {

                    String messageTextValue = BaseFunction.translateMessages(context,"msg_MandatoryDetails");
                    if(messageTextValue.isEmpty()){
                        messageTextValue=getString(R.string.msg_MandatoryDetails);
                    }

                    Toast.makeText(getContext(), messageTextValue, Toast.LENGTH_LONG).show();

                    // Only the comment field is highlighted; a missing date gets the toast alone.
                    if(CompleteScreenHelper.isTextBlank(commentEditText)){
                        commentEditText.setBackground(getResources().getDrawable(R.drawable.edittext_mandatory_highlight));
                    }
                }
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseFunction.hideSoftKeyboard(getActivity(), view);
                dismiss();
            }
        });

        // Clear just closes the dialog like the close icon; it saves nothing and tells no
        // callback.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BaseFunction.hideSoftKeyboard(getActivity(), view);
                dismiss();

            }
        });
        // Focus changes swap the background, which also replaces any mandatory highlight set by a
        // failed save.
        commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if(b){
                    commentEditText.setBackground(getResources().getDrawable(R.drawable.edittext_bottom_highlight));
                }else{
                    commentEditText.setBackground(getResources().getDrawable(R.drawable.custom_edittext_bg));
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.reschedule_dialog, container, false);


        // The title bar is removed while the view is created, before the dialog content is shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        context=this.getContext();



        return rootView;

    }

    @Override
    public void onStart() {
        // The width factor of seven sevenths keeps the dialog at full screen width, with height
        // wrapping its content.
        int width = getResources().getDisplayMetrics().widthPixels;

        getDialog().getWindow().setLayout(width*7/7, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentDate", currentDate);
        outState.putLong("scheduleId", scheduleId);
        outState.putInt("maxDaysAhead", maxDaysAhead);
    }

    public void show(FragmentManager manager, String tag) {
    }

    /**
     * Stores the values the picker limits and save request need; call it before the dialog's views
     * are set up.
     */
    public void reScheduleDate(String inputDate, long taskScheduleID, int maxLimitDay){
        currentDate=inputDate;
        this.scheduleId=taskScheduleID;
        this.maxDaysAhead = maxLimitDay;
    }

    public  void setCallBack (RecheduleInterface callBack){
        this.callBack= callBack;

    }

    /**
     * Callback that receives the outcome of a successful reschedule save.
     */
    public interface RecheduleInterface {

         void onScheduleSaveReturned(boolean returnStatus);
    }



}
