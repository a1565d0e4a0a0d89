/*
 * A dialog fragment for picking the approver or approvers and the start date of one workflow step,
 * then passing the choice back through ChangeUserCommunicator. The caller must call setChkId
 * before the view is created, because onViewCreated reads activityList.get(0), startDate and
 * inspectionDetails.get(pos) without null checks. The choice is made through a spinner or a popup
 * list opened from userATV, and is tracked in actUserId for one user and actUsersIds for several.
 * The date is set only through a DatePickerDialog whose earliest date comes from the previous
 * step. Update sends the result to the communicator and closes the dialog.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.CustomAutoCompleteView;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChangeUserDialog extends DialogFragment {

    /**
     * Lists the names of the first activity's users in list order, so a position here is also an
     * index into getActivityUsers().
     */
    private Spinner spinApprove;
    private EditText etDate;
    private AutoCompleteTextView userATV;
    /**
     * Zero means no approver is chosen, and Update refuses to proceed in that case.
     */
    private long  actUserId=0;
    /**
     * Ids of the chosen users when the activity allows several users. onViewCreated replaces it
     * with the first activity's emp ids, and popup changes are written back with setEmpIds.
     */
    private List<Integer> actUsersIds = new ArrayList<>();
    /**
     * Initial text of the date field, given by setChkId.
     */
    private String startDate;
    /**
     * Only the element at index 0 is ever read or changed.
     */
    private List<Activity> activityList = new ArrayList<>();
    private ChangeUserCommunicator communicator;
    /**
     * Start dates here are parsed as dd/MM/yyyy by fixed character positions in showDatePicker.
     */
    private List<WorkflowExecutionDetails> inspectionDetails;

    public ChangeUserDialog() {
        // Required empty public constructor
    }

    public static ChangeUserDialog newInstance() {
        return new ChangeUserDialog();
    }

    /**
     * Index of the current step in inspectionDetails; pos - 1 is the step before it, which sets
     * the earliest date the picker allows.
     */
    private int pos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar; this runs before the layout is inflated into the window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_change_user_dialog, container, false);
    }

    @Override
    public void onStart() {
        // Makes the dialog as wide as the screen, with height following its content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touches outside the dialog don't close it, so only the close icon or a successful Update
        // does.
        getDialog().setCanceledOnTouchOutside(false);
        Button bUpdate = view.findViewById(R.id.bUpdate);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        TextView titleTV = view.findViewById(R.id.titleTV);
        TextView approverTV = view.findViewById(R.id.approverTV);
        TextView dateTV = view.findViewById(R.id.dateTV);
        spinApprove = view.findViewById(R.id.spinApprove);
        etDate = view.findViewById(R.id.etDate);
        userATV = view.findViewById(R.id.userATV);
        // TYPE_NULL keeps the soft keyboard away, so the date can only change through the picker
        // opened on click.
        etDate.setInputType(InputType.TYPE_NULL);
        etDate.setText(startDate);

        // Each label is filled from a translation key.
        BaseFunction.translateTextView(getActivity(), titleTV, "SC005_lbl_ChangeUser");
        BaseFunction.translateTextView(getActivity(), approverTV, "SC005_lbl_Approver");
        BaseFunction.translateTextView(getActivity(), dateTV, "SC005_lbl_Date");
        BaseFunction.translateButton(getActivity(), bUpdate, "SC005_btn_Update");

        etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(etDate);
            }
        });

        // Despite its name, this holds the employee names of the first activity in list order.
        ArrayList<String> urgencyTypeArray = new ArrayList<String>();

        for (ActivityUsers approver : activityList.get(0).getActivityUsers()) {
            urgencyTypeArray.add(approver.getEmployeeName());
        }

        // Starts the multi-user selection from the ids already stored on the activity.
        actUsersIds = activityList.get(0).getEmpIds();

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_textview, urgencyTypeArray);
        arrayAdapter.setDropDownViewResource(R.layout.task_spinner_dropdown_layout);
        spinApprove.setAdapter(arrayAdapter);

        // Same names as the spinner, offered as suggestions from the first typed character.
        ArrayAdapter<String> userArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.task_spinner_dropdown_layout, urgencyTypeArray);
        userArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);
        userATV.setThreshold(1);
        userATV.setAdapter(userArrayAdapter);
        userATV.setTextColor(Color.BLACK);


        // Maps the picked spinner position back to the employee id at the same index.
        spinApprove.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first call comes from the spinner's initial layout, not from the user.
            private boolean layoutSelection = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (layoutSelection) {
                    layoutSelection = false;
                    return;
                }
                spinApprove.setSelection(position);
                actUserId = activityList.get(0).getActivityUsers().get(position).getEmployeeId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Preselects the user whose id matches the incoming actUserId. For example, with user ids
        // [7, 12] and actUserId 12, index 1 is selected and its name is shown. With no match, the
        // field text is left unchanged.
        if(activityList.get(0).getActivityUsers() != null){
            for(int i=0; i<activityList.get(0).getActivityUsers().size(); i++){
                if(actUserId == activityList.get(0).getActivityUsers().get(i).getEmployeeId()){
                    spinApprove.setSelection(i);
                    userATV.setText(activityList.get(0).getActivityUsers().get(i).getEmployeeName());
                    userATV.clearFocus();
                    userATV.dismissDropDown();
                    break;
                }
            }
        }


        // The field can't be typed into, but a tap still reaches the click listener, which opens
        // the selection popup.
        userATV.setFocusable(false);
        userATV.setClickable(true);
        userATV.setCursorVisible(false);
        userATV.setInputType(InputType.TYPE_NULL);

        userATV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPopup();
            }
        });


        bUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warning text uses the translation when one exists, and otherwise falls back
                // to the bundled string resource.
                if(actUserId == 0){

                    String selectApproverString = BaseFunction.translateMessages(getActivity(),
                            "msg_SelectApprover");
                    if (selectApproverString.isEmpty()) {
                        selectApproverString = getResources().getString(R.string.msg_SelectApprover);
                    }
                    Toast.makeText(getActivity(), selectApproverString, Toast.LENGTH_LONG).show();

                }
                else{

                    // Without a communicator nothing is sent and the dialog stays open. A
                    // multi-user activity passes the id list, and a single-user one passes null in
                    // its place.
                    if (communicator != null){
                        if(activityList.get(0).isAllowMultipleUsers()){
                            communicator.onUpdateUser(actUserId, etDate.getText().toString(), actUsersIds);
                        }else{communicator.onUpdateUser(actUserId, etDate.getText().toString(), null);
                        }

                        getDialog().dismiss();
                    }
                }
            }
        });



        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        userATV.clearFocus();

        // When any ids are set, the field shows label4 of the current step instead of the name
        // chosen above.
        if (actUsersIds != null){
            if (actUsersIds.size() > 0){
                userATV.setText(inspectionDetails.get(pos).getLabel4());
            }
        }
    }

    /**
     * Must be called before the dialog is shown; pos must be a valid index into inspectionDetails.
     */
    public  void setChkId(List<Activity> activityList, String startDate, long actUserId, List<WorkflowExecutionDetails> inspectionDetails, int pos){
        this.activityList = activityList;
        this.startDate = startDate;
        this.actUserId = actUserId;
        this.inspectionDetails = inspectionDetails;
        this.pos = pos;
    }

    /**
     * Opens a searchable list of the first activity's users, with a title and hint that fall back
     * to string resources when no translation exists. It passes the multi-user flag and current
     * emp ids so the list can show existing choices. The callbacks below keep userATV, actUserId
     * and actUsersIds in step with what is picked.
     */
    private void openPopup(){

        String title = BaseFunction.translateMessages(getActivity(), "SC007_lbl_SelectResponsible");
        if (title.isEmpty()) {
            title = getActivity().getString(R.string.lbl_SelectResponsible);
        }
        String hint = BaseFunction.translateMessages(getActivity(), "SC007_lbl_SearchUsers");
        if (hint.isEmpty()) {
            hint = getActivity().getString(R.string.lbl_SearchUsers);
        }
        new CustomAutoCompleteView<>
                (getActivity(), title, hint, activityList.get(0).getActivityUsers(),
                        false, true, activityList.get(0).isAllowMultipleUsers(),
                        activityList.get(0).getEmpIds(),
                        false, 0, 0, false,
                        new CustomAutoCompleteView.AutoCompleteInterface() {
                            @Override
                            public void onClick(Object object) {
                                // Single pick: the id list is reduced to just this user and stored
                                // on the activity.
                                ActivityUsers selectedUser = (ActivityUsers) object;
                                userATV.setText(selectedUser.getEmployeeName());
                                actUserId = selectedUser.getEmployeeId();
                                if (actUsersIds != null) {
                                    actUsersIds.clear();
                                    // The employee id is turned into an Integer by way of its
                                    // String form.
                                    actUsersIds.add(Integer.valueOf(String.valueOf(selectedUser.getEmployeeId())));
                                    activityList.get(0).setEmpIds(actUsersIds);
                                }

                            }

                            @Override
                            public void onDismiss(boolean isChecked) {
                                // In multi-user mode the shown text is rebuilt from the stored
                                // ids, with names joined in the order of getActivityUsers() rather
                                // than pick order. For example, ids [12, 7] with users 7:A and
                                // 12:B show "A, B". actUserId becomes the first id in the list. An
                                // empty list clears the text and resets actUserId to 0. A null
                                // list clears only the text.
                                if (activityList.get(0).isAllowMultipleUsers()) {
                                    if(activityList.get(0).getEmpIds() != null){
                                        if(activityList.get(0).getEmpIds().size() > 0){
                                            String responsibleStr = null;
                                            if(activityList.get(0).getActivityUsers() != null){
                                                for (int i = 0; i < activityList.get(0).getActivityUsers().size(); i++) {
                                                    for(int j=0; j<activityList.get(0).getEmpIds().size(); j++){
                                                        if (activityList.get(0).getEmpIds().get(j) == activityList.get(0).getActivityUsers().get(i).getEmployeeId()) {

                                                            if (responsibleStr == null) {
                                                                responsibleStr = activityList.get(0).getActivityUsers().get(i).getEmployeeName();
                                                            } else {
                                                                responsibleStr = responsibleStr + ", " + activityList.get(0).getActivityUsers().get(i).getEmployeeName();
                                                            }
                                                            // Each user adds its name at most once, even if its
                                                            // id is listed more than once.
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                            userATV.setText(responsibleStr);
                                            if (actUsersIds.size() > 0) {
                                                actUserId = actUsersIds.get(0);
                                            }
                                        }else{
                                            userATV.setText("");
                                            actUserId = 0;
                                        }
                                    }else{
                                        userATV.setText("");
                                    }
                                }
                            }

                            @Override
                            public void onSetChecked(Object object, boolean isChecked) {

                                ActivityUsers selectedUser = (ActivityUsers) object;
                                // The field briefly shows the last toggled name; onDismiss
                                // replaces it with the full list in multi-user mode.
                                userATV.setText(selectedUser.getEmployeeName());
                                if (actUsersIds != null) {
                                    // Checking drops matching ids and then appends this one;
                                    // unchecking only drops matching ids.
                                    if (isChecked) {
                                        for (int i = 0; i < actUsersIds.size(); i++) {
                                            if (selectedUser.getEmployeeId()
                                                    == actUsersIds.get(i)) {
                                                actUsersIds.remove(i);
                                            }
                                        }
                                        actUsersIds.add(Integer.valueOf(String.valueOf(selectedUser.getEmployeeId())));
                                    } else {
                                        for (int i = 0; i < actUsersIds.size(); i++) {
                                            if (selectedUser.getEmployeeId()
                                                    == actUsersIds.get(i)) {
                                                actUsersIds.remove(i);
                                            }
                                        }
                                    }
                                }
                                // Stores the updated list on the activity, so the next popup and
                                // onDismiss see it.
                                activityList.get(0).setEmpIds(actUsersIds);
                            }

                            @Override
                            public void onSetName(UserListAdapter.UserListHolder holder, Object object) {
                                // Each row in the popup list shows the employee name.
                                ActivityUsers selectedUser = (ActivityUsers) object;
                                holder.userTV.setText(selectedUser.getEmployeeName());
                            }

                            @Override
                            public void lazyDownload(int pageIndex, int maxID, Object object, UserListAdapter userListAdapter, String searchStr, boolean isScan, boolean isAll) {

                            }
                        });

    }

    /**
     * Opens a date picker that starts at the current step's start date. Its minimum is today for
     * the first step, and otherwise the previous step's start date.
     */
    private void showDatePicker(final EditText etDate) {

        int year, month, day;

        final Calendar c = Calendar.getInstance();

        if (pos == 0) {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }
        else{
            // Dates are read as dd/MM/yyyy by position: characters 0 to 2 are the day, 3 to 5 the
            // month, and 6 to 10 the year. For example, "05/03/" followed by the year gives day 5
            // and month 3, stored in Calendar as month 2 because Calendar months start at zero.
            String plannedDate = inspectionDetails.get(pos-1).getStartDate();
            year = Integer.valueOf(plannedDate.substring(6, 10));
            month = Integer.valueOf(plannedDate.substring(3, 5));
            day = Integer.valueOf(plannedDate.substring(0, 2));

            c.set(year, month-1, day);
        }


        // The current step's start date becomes the picker's initial selection.
        String dateStr = inspectionDetails.get(pos).getStartDate();
        int selY = Integer.valueOf(dateStr.substring(6, 10));
        int selM = Integer.valueOf(dateStr.substring(3, 5));
        int selD = Integer.valueOf(dateStr.substring(0, 2));


        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.PickerTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picked date is formatted into the field by setDate.
                        setDate(etDate, year, monthOfYear, dayOfMonth);
                    }
                },  year, month, day);
        // Earlier days can't be picked: the minimum is the Calendar built above, which is now or
        // the previous step's date.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        // Replaces the date given to the constructor with the current step's date, converting the
        // month to zero-based.
        datePickerDialog.updateDate(selY, selM-1, selD);
        datePickerDialog.show();
    }

    // Writes the date as dd/MM/yyyy; monthOfYear is zero-based
    @SuppressLint("SetTextI18n")
    private void setDate(EditText etDate, int year, int monthOfYear, int dayOfMonth) {
        // Zero-pads one-digit days and months. For example, day 5 with monthOfYear 2 gives
        // "05/03/" followed by the year, and day 10 with monthOfYear 9 gives "10/10/" followed by
        // the year.
        if (monthOfYear < 9 && dayOfMonth <= 9) {
            etDate.setText("0" + dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year);
        } else if (monthOfYear < 9) {
            etDate.setText(dayOfMonth + "/0" + (monthOfYear + 1) + "/" + year);
        } else if (dayOfMonth <= 9) {
            etDate.setText("0" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
        } else {
            etDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
        }
    }

    /**
     * Must be set before Update is pressed, or the result is dropped.
     */
    public void setCommunicator(ChangeUserCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Receives the chosen approver id, the date field text as dd/MM/yyyy, and either the id list
     * or null for single-user activities.
     */
    public interface ChangeUserCommunicator {
        void  onUpdateUser(long actUserId, String startDate, List<Integer> actUsersIds);
    }

}
