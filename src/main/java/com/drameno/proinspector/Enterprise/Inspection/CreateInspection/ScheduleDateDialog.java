/*
 * Dialog fragment that lets the user pick a schedule date and time and hands both, as text, to a
 * communicator the caller supplies. The caller sets the start date and communicator before showing
 * it. onViewCreated fills the date field from the start date, or with today's date when that is
 * empty, and the time field with the current time. Both fields block typing and open platform date
 * and time pickers on click, whose results are written back as dd/MM/yyyy and HH:mm. The confirm
 * button passes the two strings on and dismisses; the close icon only dismisses.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.util.Calendar;

public class ScheduleDateDialog extends DialogFragment
{
    private EditText etDate, timeET;
    private Calendar calendar;
    private ScheduleDateCommunicator communicator;

    private String startDate;

    public static ScheduleDateDialog newInstance()
    {

        return new ScheduleDateDialog();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The title bar has to be removed before the content view is attached, which is why this
        // happens while the view is being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.activity_schedule_date_dialog, container, false);


        return v;
    }

    @Override
    public void onStart()
    {
        // Widens the dialog window to the screen width once the window exists; the height follows
        // the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);


        // Touches outside the dialog do not dismiss it, so the user leaves through the close icon
        // or the confirm button.
        getDialog().setCanceledOnTouchOutside(false);

        Button bDate = (Button) view.findViewById(R.id.bUpdate);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        TextView tvDate = (TextView) view.findViewById(R.id.dateTV);
        TextView timeTV = (TextView) view.findViewById(R.id.timeTV);
        TextView titleTV = (TextView) view.findViewById(R.id.titleTV);
        etDate = (EditText) view.findViewById(R.id.etDate);
        timeET = (EditText) view.findViewById(R.id.etTime);
        // TYPE_NULL keeps the soft keyboard away and blocks typing, so the fields are filled by
        // the pickers.
        timeET.setInputType(InputType.TYPE_NULL);
        etDate.setInputType(InputType.TYPE_NULL);
        // startDate comes from setScheduleDate, which must be called before the view is created
        // for its value to appear here.
        etDate.setText(startDate);

        BaseFunction.translateTextView(getActivity(), tvDate, "lbl_Date");
        BaseFunction.translateTextView(getActivity(), timeTV, "SC007_lbl_Time");
        BaseFunction.translateTextView(getActivity(), titleTV, "SC007_btn_ScheduleInspection");
        BaseFunction.translateButton(getActivity(), bDate, "SC007_btn_ScheduleInspection");


        calendar = Calendar.getInstance();
        int    cyear =  calendar.get(Calendar.YEAR);
        int  cmonth =  calendar.get(Calendar.MONTH);
        int  cday =  calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(cyear, cmonth - 1, cday);
        // A preset start date is kept; an empty field is replaced by today's date.
        if (etDate.getText().length() == 0)
            setDate(etDate,cyear, cmonth, cday);
        // The time field always starts at the current hour and minute, even when a date was
        // preset.
        setTime();

        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                showDatePicker(etDate);

            }


        });

        timeET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                showTimePicker();
            }
        });


        bDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Without a communicator the confirm button does nothing and the dialog stays
                // open.
                if (communicator != null)
                {
                    communicator.onScheduleDate(etDate.getText().toString(), timeET.getText().toString());
                    getDialog().dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }




    public void setCommunicator(ScheduleDateCommunicator communicator)
    {
        this.communicator = communicator;
    }

    // mMonth is zero-based; the text is written as dd/MM/yyyy
    private void setDate(EditText edPickDate, int mYear, int mMonth, int mDay)
    {
        // mMonth below 9 means the one-based month is a single digit, and days start at 1, so mDay
        // <= 9 is a single-digit day; e.g. mDay 5, mMonth 2 and year Y give 05/03/Y.
        if (mMonth < 9 && mDay <= 9)
            edPickDate.setText("0" + mDay + "/0" + (mMonth + 1) + "/" + mYear);
        else if (mMonth < 9)
            edPickDate.setText(mDay + "/0" + (mMonth + 1) + "/" + mYear);
        else if (mDay <= 9)
            edPickDate.setText("0" + mDay + "/" + (mMonth + 1) + "/" + mYear);
        else
            edPickDate.setText(mDay + "/" + (mMonth + 1) + "/" + mYear);
    }


    private void setTime()
    {
        // Reads hour and minute from the calendar field, so that field must be set before this
        // runs.
        int cHour = calendar.get(Calendar.HOUR_OF_DAY);
        int cMinute = calendar.get(Calendar.MINUTE);

        // Each part gets a leading zero when it is a single digit; e.g. 7 h 5 min gives 07:05 and
        // 14 h 30 min gives 14:30.
        if (cHour <= 9 && cMinute <= 9)
            timeET.setText("0" + cHour + ":0" + cMinute );
        else if (cHour<= 9)
            timeET.setText("0" + cHour + ":" +  cMinute);
        else if (cMinute <= 9)
            timeET.setText( cHour+ ":0" + cMinute);
        else
            timeET.setText(cHour + ":" +  cMinute);
    }



    public void setScheduleDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Receives the two field texts as shown: the date as dd/MM/yyyy unless a preset start date had
     * another form, and the time as HH:mm.
     */
    public interface ScheduleDateCommunicator
    {
        void onScheduleDate(String schedulieDate, String scheduleTime);
    }

    private void showDatePicker(final EditText edPickDate) {
        Calendar today = Calendar.getInstance();
        int   cyear =  today.get(Calendar.YEAR);
        int     cmonth =  today.get(Calendar.MONTH);
        int     cday =  today.get(Calendar.DAY_OF_MONTH);

        today.set(cyear, cmonth - 1, cday);
        // An empty field is filled with today's date before the picker opens, so closing the
        // picker without choosing still leaves a date.
        if (edPickDate.getText().length() == 0)
            setDate(edPickDate, cyear, cmonth, cday);

        // The picker opens on today's date; a chosen date is written back through setDate, which
        // adds one to the zero-based month.
        DatePickerDialog dateDlg = new DatePickerDialog(getActivity(), R.style.PickerTheme,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                setDate(edPickDate, year, monthOfYear, dayOfMonth);

            }
        }, cyear, cmonth, cday);
        // Subtracting one second puts the minimum just before now, so today stays selectable while
        // earlier days are blocked.
        dateDlg.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dateDlg.show();


    }

    private void showTimePicker() {
        // The picker always opens at the current time, not at the time already in the field.
        calendar = Calendar.getInstance();
        int cHour = calendar.get(Calendar.HOUR_OF_DAY);
        int cMinute = calendar.get(Calendar.MINUTE);
        // The final true argument selects the 24-hour view, matching the HH:mm text.
        TimePickerDialog timePckDialog = new TimePickerDialog(getContext(), R.style.PickerTheme,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {

                        // Same zero padding as setTime, so a pick of 9 h 7 min becomes 09:07.
                        if(hourOfDay <=9 && minute <= 9)
                            timeET.setText("0" + hourOfDay + ":0" + minute);
                        else if(hourOfDay<=9)
                            timeET.setText("0" + hourOfDay + ":" + minute);
                        else if(minute<=9)
                            timeET.setText(hourOfDay + ":0" + minute);
                        else
                            timeET.setText(hourOfDay + ":" + minute);
                    }
                }, cHour, cMinute, true);
        String selectTime = BaseFunction.translateMessages(getContext(),"lbl_SelectTime");
        // An empty translation falls back to the bundled lbl_SelectTime string for the picker
        // title.
        timePckDialog.setTitle(selectTime.isEmpty() ? getResources().getString(R.string.lbl_SelectTime) : selectTime);
        timePckDialog.show();

    }

}
