/*
 * Lets the user pick a validity interval, previews the resulting validity date and a required
 * date, and returns the choice through a callback. setValidityDateSettings must run before the
 * dialog's views are set up, because its values drive the unit label, the spinner choices and the
 * date math; initialDate must not be null. setCallBack must run before Save is pressed. All date
 * calculation happens in the spinner listener, which writes both text fields. Save reads the
 * validity field back and converts it before passing it on.
 */
package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class ValidateObjectValidityDialog extends DialogFragment {
    public View rootView;
    public Context context;
    public ImageView closeButton;
    public Button saveButton,clearButton;
    public ValidateObjectCommunicator callback;
    public String intervalOptions,intervalType,defaultInterval,offsetDays,baseDate,initialDate;
    public Spinner intervalSpinner;
    public EditText validityDateField,requiredTimeField;
    public TextView certificateValidityText;
    /**
     * Tells the spinner listener whether a pick should add the interval to the start date. While
     * it is false, the stored date is shown unchanged one time and the flag is then set.
     */
    public boolean datePending = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.validate_object_validity_dialog, container, false);
        // The no-title feature must be requested before the dialog window shows content, so it is
        // done while the view is being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        context =  getContext();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
        saveButton = rootView.findViewById(R.id.validity_SaveBtn);
        clearButton = rootView.findViewById(R.id.validity_ClearBtn);
        closeButton = rootView.findViewById(R.id.ivClose);
        intervalSpinner = rootView.findViewById(R.id.validityIntervalSP);
        validityDateField = rootView.findViewById(R.id.validityDateET);
        requiredTimeField = rootView.findViewById(R.id.requiredTimeET);
        certificateValidityText = rootView.findViewById(R.id.certificateValidityDateTV);
        // A closed inspection makes the dialog read-only: the interval cannot change and Save is
        // hidden.
        if (InspectionCompleteActivityNew.completeScreenInfo.getInspectionClosed() == 1) {
            if (intervalSpinner != null) {
                intervalSpinner.setEnabled(false);
            }
            saveButton.setVisibility(View.GONE);
        } else {
            if (intervalSpinner != null) {
                intervalSpinner.setEnabled(true);
            }
            saveButton.setVisibility(View.VISIBLE);
        }
        TextView tvHeading = rootView.findViewById(R.id.validatePasswordHeadingTV);
        BaseFunction.translateTextView(context, tvHeading, "menu_ValidateObjectValidity");
        TextView tvValidityDate = rootView.findViewById(R.id.validityDateTV);
        BaseFunction.translateTextView(context, tvValidityDate, "SC009_ValidityDate");
        TextView tvRequiredUntil = rootView.findViewById(R.id.requiredTimeTV);
        BaseFunction.translateTextView(context,tvRequiredUntil,"SC009_RequireInspectionUntil");
        BaseFunction.translateButton(context, saveButton, "lbl_Save");
        BaseFunction.translateButton(context, clearButton, "btn_Cancel");

        // The label contains a {0} placeholder, which is filled with the translated word for unit
        // type M, Y or D. Any other type leaves the placeholder in place, and a null type leaves
        // the layout's own text.
        if (intervalType != null) {
            String certificateValidityT = BaseFunction.translateMessages(context,"SC009_CertificateValidityDate");
            if(certificateValidityT.isEmpty()){
                certificateValidityT = getResources().getString(R.string.SC009_CertificateValidityDate);
            }
            if (intervalType.equals("M")) {
                String monthString = BaseFunction.translateMessages(context,"SC009_msg_Month");
                if(monthString.isEmpty()){
                    monthString = getResources().getString(R.string.SC009_msg_Month);
                }
                certificateValidityT = certificateValidityT.replace("{0}", "" + monthString);
            } else if (intervalType.equals("Y")) {
                String yearString = BaseFunction.translateMessages(context,"SC009_msg_Year");
                if(yearString.isEmpty()){
                    yearString = getResources().getString(R.string.SC009_msg_Year);
                }
                certificateValidityT = certificateValidityT.replace("{0}", "" + yearString);
            } else if (intervalType.equals("D")) {
                String dayString = BaseFunction.translateMessages(context,"SC009_msg_Day");
                if(dayString.isEmpty()){
                    dayString = getResources().getString(R.string.SC009_msg_Day);
                }
                certificateValidityT = certificateValidityT.replace("{0}", "" + dayString);
            }
            certificateValidityText.setText(certificateValidityT);
        }

        // The choices come from a comma-separated string, with spaces around the commas dropped. A
        // blank first entry stands for the default interval, and the selection starts on it.
        if (intervalOptions != null) {
            ArrayList<String> spinnerList = new ArrayList<>();
            spinnerList.add("");
            spinnerList.addAll(Arrays.asList(intervalOptions.split("\\s*,\\s*")));
            ArrayAdapter<String> spinneradapter=new ArrayAdapter<String>(context,R.layout.task_spinner_layout,spinnerList);
            spinneradapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
            intervalSpinner.setAdapter(spinneradapter);
            intervalSpinner.setSelection(0);
        }

        //Validate Object Validity Interval Spinner
        intervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedInterval = (String) parent.getItemAtPosition(position);
                // A blank pick uses defaultInterval but clears datePending. The date shown is then
                // the stored one, unchanged, or nothing when no date is stored.
                if(selectedInterval.trim().isEmpty()){
                    selectedInterval = defaultInterval;
                    datePending = false;
                }
                // With no stored date and no pending flag, both fields are cleared and the flag is
                // set. The next non-blank pick then computes from baseDate or from today.
                if(initialDate.equals("") && !datePending){
                    datePending=true;
                    validityDateField.setText("");
                    requiredTimeField.setText("");
                }else{
                    // Integer.valueOf needs the chosen or default interval to be a whole number;
                    // otherwise it throws NumberFormatException.
                    int validityInterval = Integer.valueOf(selectedInterval);
                    Calendar calendar = Calendar.getInstance();
                    // Stored dates are day/month/year separated by slashes. Calendar months start
                    // at zero, hence the minus one. An empty initialDate keeps today as the start.
                    if(!initialDate.trim().isEmpty()){
                        String dateSplitter[] = initialDate.split("/");
                        int year = Integer.parseInt(dateSplitter[2]);
                        int month = Integer.parseInt(dateSplitter[1]) - 1;
                        int day = Integer.parseInt(dateSplitter[0]);
                        calendar.set(year,month,day);
                    }
                    if(datePending){
                        // A non-empty baseDate replaces the start, so the interval counts from it;
                        // otherwise it counts from initialDate or today. For example, interval 6
                        // with type M moves the start six months ahead.
                        if(!baseDate.trim().isEmpty()){
                            String dateSplitter[] = baseDate.split("/");
                            int year = Integer.parseInt(dateSplitter[2]);
                            int month = Integer.parseInt(dateSplitter[1]) - 1;
                            int day = Integer.parseInt(dateSplitter[0]);
                            calendar.set(year,month,day);

                            // A zero or negative interval leaves the start date as the validity
                            // date.
                            if (validityInterval > 0) {
                                if (intervalType.equals("M")) {
                                    calendar.add(Calendar.MONTH, validityInterval);
                                } else if (intervalType.equals("D")) {
                                    calendar.add(Calendar.DAY_OF_MONTH, validityInterval);
                                } else if (intervalType.equals("Y")) {
                                    calendar.add(Calendar.YEAR, validityInterval);
                                }
                            }
                        }
                        else {
                            if (validityInterval > 0) {
                                if (intervalType.equals("M")) {
                                    calendar.add(Calendar.MONTH, validityInterval);
                                } else if (intervalType.equals("D")) {
                                    calendar.add(Calendar.DAY_OF_MONTH, validityInterval);
                                } else if (intervalType.equals("Y")) {
                                    calendar.add(Calendar.YEAR, validityInterval);
                                }
                            }
                        }
                    }else{
                        // This is the first pass with a stored date: that date is shown as it is,
                        // and the flag is set so later picks add their interval.
                        datePending=true;
                    }

                    // The date is shown as day-month-year with dashes, unlike the slash form
                    // parsed above.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Date resultDate = calendar.getTime();
                    String result = sdf.format(resultDate);

                    validityDateField.setText(result);

                    // The required date is the validity date moved back by offsetDays, where null
                    // or the text null counts as zero. For example, interval 6, type M and offset
                    // 30 give the start plus six months as validity and thirty days earlier as
                    // required. Without a positive interval, both fields show the same day.
                    if (validityInterval > 0) {
                        int required = (offsetDays != null && !offsetDays.equals("null")) ? Integer.valueOf(offsetDays) : 0;
                        calendar.add(Calendar.DAY_OF_MONTH, required * -1);
                    }
                    resultDate = calendar.getTime();

                    requiredTimeField.setText(sdf.format(resultDate));

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save converts the shown validity date from day-month-year to year-month-day. An
                // empty or unparsable field throws ParseException, which is caught and ends the
                // click with nothing done, before the blank-interval check is reached.
                SimpleDateFormat sdt = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    Date formattedDate = sdt.parse(validityDateField.getText().toString());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String stringDateFormat = "";
                    if(formattedDate!=null) {
                        stringDateFormat = sdf.format(formattedDate);
                    }
                    if (intervalSpinner.getSelectedItem().toString().equals("")) {
                        String msg =BaseFunction.translateMessages(context,"SC009_msg_PleaseSelectValidityInterval");
                        if(msg.isEmpty()){
                            msg = getResources().getString(R.string.SC009_msg_PleaseSelectValidityInterval);
                        }
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // The button is disabled before the callback so repeated taps cannot
                        // report twice, and nothing here enables it again.
                        saveButton.setEnabled(false);
                        // The callback receives the unit type, the chosen interval text and the
                        // converted validity date; the required date is not passed.
                        callback.onValiditySaveReturned(intervalType, intervalSpinner.getSelectedItem().toString(), stringDateFormat);
                    }
                } catch (ParseException e) {
                }
            }
        });

        // Close and Cancel both only hide the keyboard and dismiss, without calling the callback.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseFunction.hideSoftKeyboard(getActivity(), view);
                dismiss();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFunction.hideSoftKeyboard(getActivity(), v);
                dismiss();
            }
        });

    }

    @Override
    public void onStart() {
        // Stretches the dialog to full width while its height follows the content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        super.onStart();



    }

    public void setCallBack(ValidateObjectCommunicator callBack) {
        this.callback = callBack;
    }

    /**
     * Stores the values the dialog reads when its views are set up. value_DATE becomes
     * initialDate, and datePending sets the listener's starting flag.
     */
    public void setValidityDateSettings(String intervalOptions, String intervalType, String offsetDays, String defaultInterval,boolean datePending, String baseDate, String value_DATE) {
        this.intervalOptions = intervalOptions;
        this.intervalType = intervalType;
        this.offsetDays = offsetDays;
        this.defaultInterval = defaultInterval;
        this.datePending = datePending;
        this.baseDate = baseDate;
        this.initialDate = value_DATE;

    }

    public interface ValidateObjectCommunicator {
        void onValiditySaveReturned(String cal,String interval,String requiredTime);
    }
}
