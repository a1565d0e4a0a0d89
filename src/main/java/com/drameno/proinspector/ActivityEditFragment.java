/*
 * Bottom sheet that shows one workflow step (status, description, start date and assigned people)
 * and lets the user change the date and the people before passing them back through
 * ActivityEditCommunicator. The caller must call setChkId, and normally
 * setActivityEditCommunicator, before the view is created: setChkId stores the step's values and
 * fills filteredActivities, then onViewCreated binds the views, builds the adapter over
 * filteredActivities and actUsersIds, and renders the stored values. Start dates arrive as
 * dd/MM/yyyy, are shown as dd MMMM yyyy, and convertDateFormat turns the shown text back into
 * dd/MM/yyyy on save. The edit button opens a UserSelectionDialog, and its result replaces
 * actUsersIds and refreshes the list.
 */
package com.drameno.proinspector;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.Enterprise.Inspection.UserSelection.UserSelectionDialog;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.utils.InspectionHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityEditFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    private TextView dateValue, statusTextView, statusLabel, dateLabel, taskDescriptionTextView, peopleTV;
    private LinearLayout dateFieldLL;
    private RecyclerView profileRecyclerView;
    private Button cancelButton, saveButton, editButton;
    /**
     * Receives the cancel and save results; it may be null, so both button handlers check it
     * before calling.
     */
    private ActivityEditCommunicator communicator;
    /**
     * Built in setupRecyclerView, so it is null until onViewCreated runs; the user selection
     * callback pushes refreshed data into it.
     */
    public ProfileImageAdapter profileAdapter;
    private String activityStatus;
    private long activityId;
    /**
     * Joined with taskDescription2 by a single space in updateUIWithDetails; a null part is
     * skipped.
     */
    private String taskDescription1;
    private String taskDescription2;
    /**
     * The step's start date as dd/MM/yyyy text, reformatted for display by updateUIWithDetails.
     */
    private String startDate;
    /**
     * Index of this step in workflowExecutionDetailsList; it is returned on save and decides in
     * showDatePicker whether the earliest selectable day is today or the previous step's start
     * date.
     */
    private int position;
    /** The activity this sheet is attached to, taken in onViewCreated, so no destroyed activity is kept. */
    private Context context;
    /**
     * When true, save and edit are hidden and the date field is disabled.
     */
    private boolean isViewMode;
    /**
     * Selected employee ids. An empty list blocks saving, and the first element is always passed
     * as the primary user on save.
     */
    private List<Integer> actUsersIds;
    /**
     * Collects the ids checked during one opening of the user selection dialog; a fresh list is
     * made on every open.
     */
    private List<Integer> tempActUsersIds;
    /**
     * Only element 0 is consulted for the multiple-users flag and for user selection, while
     * updateFilterList walks every element.
     */
    private List<com.drameno.proinspector.Enterprise.Inspection.Activity> activityList = new ArrayList<>();
    private UserSelectionDialog userSelectionDialog;
    /**
     * The whole list is kept, not just this step, because showDatePicker reads the previous step's
     * start date.
     */
    private List<WorkflowExecutionDetails> workflowExecutionDetailsList;
    /**
     * Final, so updateFilterList clears and refills this same list in place rather than replacing
     * it.
     */
    public final ArrayList<com.drameno.proinspector.Enterprise.Inspection.Activity> filteredActivities = new ArrayList<>();

    /**
     * Parses text written as day, full month name and year, and returns it as dd/MM/yyyy. Month
     * names follow Locale.getDefault(), so the text must have been written under the same default
     * locale. Empty or unparsable text returns null, and the save handler then passes that null on
     * as the date.
     */
    public static String convertDateFormat(String input) {
        // Define input and output formats
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        try {
            // Parse the input string into a Date object
            Date date = inputFormat.parse(input);

            // Format the Date object into the desired output string format
            return outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The context passed in is the host activity, which onViewCreated takes from the sheet itself.
     */
    public static ActivityEditFragment newInstance(Context mContext) {
        ActivityEditFragment fragment = new ActivityEditFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setChkId and setActivityEditCommunicator are not kept when the system recreates the
        // sheet (rotation, process death), so a recreated sheet closes; the user opens it again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_edit_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is being created, so the fragment is attached and requireContext does not throw
        // here.
        context = requireContext();

        dateValue = view.findViewById(R.id.dateValue);
        dateFieldLL = view.findViewById(R.id.dateField);
        statusTextView = view.findViewById(R.id.statusValue);
        taskDescriptionTextView = view.findViewById(R.id.taskDescription);
        profileRecyclerView = view.findViewById(R.id.profileRecyclerView);
        cancelButton = view.findViewById(R.id.cancelButton);
        saveButton = view.findViewById(R.id.saveButton);
        editButton = view.findViewById(R.id.editButton);
        statusLabel = view.findViewById(R.id.statusLabel);
        dateLabel = view.findViewById(R.id.dateLabel);
        peopleTV = view.findViewById(R.id.peopleTV);

        // The communicator is told about the cancel before the sheet closes.
        cancelButton.setOnClickListener(v -> {
            if (communicator != null) {
                communicator.onDismissButtonClicked();
            }
            dismiss();
        });

        // Saving needs at least one selected user. The warning text comes from the translation
        // lookup and falls back to the string resource when that lookup returns an empty string.
        saveButton.setOnClickListener(v -> {
            if (actUsersIds.isEmpty()) {
                String loc = BaseFunction.translateMessages(getActivity(),"msg_SelectApprover");
                if (loc.isEmpty()) {
                    loc = getResources().getString(R.string.msg_SelectApprover);
                }
                Toast.makeText(getActivity(), loc, Toast.LENGTH_LONG).show();
                return;
            }

            // The shown date (day, month name, year) becomes dd/MM/yyyy; an empty date field
            // yields null.
            String formattedDate = convertDateFormat(dateValue.getText().toString().trim());

            if (communicator != null) {

                // When the first activity allows multiple users, the full id list is sent;
                // otherwise only the first id is sent and the list argument is null.
                if (activityList.get(0).isAllowMultipleUsers()) {
                    communicator.onSaveButtonClicked(position, actUsersIds.get(0), formattedDate, actUsersIds);
                } else {
                    communicator.onSaveButtonClicked(position, actUsersIds.get(0), formattedDate, null);

                }

            }
            dismiss();
        });

        // In view mode the sheet is read-only, so only cancel stays visible.
        saveButton.setVisibility(isViewMode ? View.GONE : View.VISIBLE);
        editButton.setVisibility(isViewMode ? View.GONE : View.VISIBLE);

        dateFieldLL.setEnabled(!isViewMode);
        // The listener is set in both modes; in view mode the layout is disabled, so a tap does
        // not open the picker.
        dateFieldLL.setOnClickListener(v -> showDatePicker(dateValue));
        editButton.setOnClickListener(v -> openUserSelection(activityList.get(0)));

        BaseFunction.translateTextView(context, peopleTV, "SC023_lbl_People");
        BaseFunction.translateTextView(context, statusLabel, "SC023_lbl_Status");
        BaseFunction.translateTextView(context, dateLabel, "SC023_lbl_Date");
        BaseFunction.translateButton(context, editButton, "SC023_btn_Edit");
        BaseFunction.translateButton(context, saveButton, "SC023_btn_Save");
        BaseFunction.translateButton(context, cancelButton, "SC023_btn_Cancel");

        // The behavior is attached to the dialog's sheet container, which is the parent of the
        // inflated view, so from() is given the parent; from() throws if that view has no
        // BottomSheetBehavior.
        View parentView = (View) view.getParent();
        com.google.android.material.bottomsheet.BottomSheetBehavior<View> bottomSheetBehavior = com.google.android.material.bottomsheet.BottomSheetBehavior.from(parentView);
        bottomSheetBehavior.setPeekHeight(-1); // Automatic peek height
        bottomSheetBehavior.setHideable(false); // Ensure it can't be hidden completely
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED); // Ensure it starts in an expanded state

        // setupRecyclerView hands the adapter filteredActivities and actUsersIds as setChkId left
        // them, so setChkId has to run before the view is created.
        setupRecyclerView();
        updateUIWithDetails();
    }

    public void setActivityEditCommunicator(ActivityEditCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * position must be a valid index into detailsList. When detailsList is null or empty, only
     * workflowExecutionDetailsList is stored and the other fields keep their defaults, but
     * updateFilterList still runs on the lists passed in.
     */
    public void setChkId(List<com.drameno.proinspector.Enterprise.Inspection.Activity> activityList, List<WorkflowExecutionDetails> detailsList, int position, List<Integer> actUsersIds, boolean isViewMode) {
        this.workflowExecutionDetailsList = detailsList; // Store the entire list
        if (detailsList != null && !detailsList.isEmpty()) {
            WorkflowExecutionDetails details = detailsList.get(position);
            this.activityList = activityList;

            activityId = details.getActivityId();
            activityStatus = details.getActivityStatus();
            taskDescription1 = details.getLabel1();
            taskDescription2 = details.getLabel2();
            startDate = details.getStartDate();
            this.position = position;
            this.actUsersIds = actUsersIds;
            this.isViewMode = isViewMode;
        }
        updateFilterList(activityList, actUsersIds);
    }

    /**
     * Every view is null-checked, so this does nothing for a view that has not been bound yet. For
     * example, label1 null and label2 "B" give " B", and "A" with a null label2 gives "A". A start
     * date that fails to parse as dd/MM/yyyy leaves the date text empty.
     */
    private void updateUIWithDetails() {

        if (statusTextView != null) {
            statusTextView.setText(activityStatus);
        }

        if (taskDescriptionTextView != null) {
            String taskDescription = (taskDescription1 != null ? taskDescription1 : "") + (taskDescription2 != null ? " " + taskDescription2 : "");
            taskDescriptionTextView.setText(taskDescription);
        }

        if (dateValue != null) {
            if (startDate != null && !startDate.isEmpty()) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    Date date = sdf.parse(startDate);
                    if (date != null) {
                        SimpleDateFormat newSdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
                        dateValue.setText(newSdf.format(date));
                    }
                } catch (Exception e) {
                    dateValue.setText("");
                }
            } else {
                dateValue.setText("");
            }
        }

    }

    /**
     * The earliest selectable day is today at position 0; otherwise it is the previous step's
     * start date. The index pairs 0–2, 3–5 and 6–10 match the day, month and year fields of a
     * dd/MM/yyyy string. The month read from the string is 1-based, hence month - 1 for Calendar.
     * updateDate then preselects this step's own start date over the initial values given to the
     * constructor.
     */
    private void showDatePicker(final TextView dateValue) {
        final Calendar calendar = Calendar.getInstance();
        int year;
        int month;
        int day;

        if (position == 0) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            String previousStartDate = workflowExecutionDetailsList.get(position - 1).getStartDate();
            year = InspectionHelper.parseIntSubstring(6, 10, previousStartDate);
            month = InspectionHelper.parseIntSubstring(3, 5, previousStartDate);
            day = InspectionHelper.parseIntSubstring(0, 2, previousStartDate);
            calendar.set(year, month - 1, day);
        }

        // Preselect this step's start date
        String currentStartDate = workflowExecutionDetailsList.get(position).getStartDate();

        int startYear = InspectionHelper.parseIntSubstring(6, 10, currentStartDate);
        int startMonth = InspectionHelper.parseIntSubstring(3, 5, currentStartDate);
        int startDay = InspectionHelper.parseIntSubstring(0, 2, currentStartDate);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.PickerTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                        setDate(dateValue, year, month, dayOfMonth);
                    }
                }, year, month, day);

        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.updateDate(startYear, startMonth - 1, startDay);
        datePickerDialog.show();
    }

    /**
     * The picker's month is 0-based, as Calendar.set expects, so it is used without adjustment;
     * the result is written in the same display format that convertDateFormat later parses.
     */
    private void setDate(TextView dateValue, int year, int month, int dayOfMonth) {
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(year, month, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        String dateString = sdf.format(selectedCalendar.getTime());
        dateValue.setText(dateString);
    }


    /**
     * On save, the date is dd/MM/yyyy or null, actUserId is the first selected id widened to long,
     * and actUsersIds is null unless the activity allows multiple users.
     */
    public interface ActivityEditCommunicator {
        void onDismissButtonClicked();

        void onSaveButtonClicked(int position, long actUserId, String date, List<Integer> actUsersIds);

        void onEditButtonClicked(List<com.drameno.proinspector.Enterprise.Inspection.Activity> activityList, List<WorkflowExecutionDetails> workflowExecutionDetailsList, int position);
    }

    /**
     * A second tap while the dialog is visible is ignored.
     */
    private void openUserSelection(com.drameno.proinspector.Enterprise.Inspection.Activity activity) {

        if (userSelectionDialog != null && userSelectionDialog.isVisible()) {
            return;
        }
        tempActUsersIds = new ArrayList<>();
        userSelectionDialog = UserSelectionDialog.newInstance(context, activity);
        userSelectionDialog.setCallBack(new UserSelectionDialog.UserSelectionListener() {
            @Override
            public void onDismiss(boolean isAnyUserChecked) {
                // The selection replaces actUsersIds only when the dialog reports false and at
                // least one id was collected; the new list is also written to activity 0's empIds
                // so the filter matches it.
                if (!isAnyUserChecked && !tempActUsersIds.isEmpty()) {
                    actUsersIds = new ArrayList<>(tempActUsersIds);
                    activityList.get(0).setEmpIds(actUsersIds);
                }
                // Every user of the first activity is unchecked, so the next opening starts with
                // no users checked.
                for (ActivityUsers str : activityList.get(0).getActivityUsers()) {
                    str.setIsChecked(0);
                }
                // The list is refiltered against the possibly new ids, and both are pushed to the
                // adapter.
                updateFilterList(activityList, actUsersIds);
                profileAdapter.setDetails(filteredActivities, actUsersIds);
            }

            @Override
            public void onUserChecked(ActivityUsers activityUsers, boolean isChecked, int position) {
                // Only checks add ids; an uncheck does not remove one.
                if (isChecked) {
                    tempActUsersIds.add((int) activityUsers.getEmployeeId());
                }
            }
        });
        // getActivity() must be non-null here, which holds while the sheet is attached.
        userSelectionDialog.show(getActivity().getSupportFragmentManager(), "UserSelectionDialog");
    }

    /**
     * The parameters shadow the fields of the same names. An activity is kept when its empIds
     * share at least one id with actUsersIds. For example, empIds [4, 7] and ids [7, 9] keep it
     * once, because the loop breaks after the first match. Activities with null or empty empIds
     * are dropped.
     */
    private void updateFilterList(List<com.drameno.proinspector.Enterprise.Inspection.Activity> activityList, List<Integer> actUsersIds) {
        filteredActivities.clear();
        for (com.drameno.proinspector.Enterprise.Inspection.Activity activity : activityList) {
            List<Integer> empIds = activity.getEmpIds();
            if (empIds != null && !empIds.isEmpty()) {
                for (Integer userId : actUsersIds) {
                    if (empIds.contains(userId)) {
                        filteredActivities.add(activity);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A vertical, non-reversed list over filteredActivities and the current ids.
     */
    private void setupRecyclerView() {

        profileAdapter = new ProfileImageAdapter(getContext(), filteredActivities, actUsersIds);
        profileRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        profileRecyclerView.setAdapter(profileAdapter);
    }

}
