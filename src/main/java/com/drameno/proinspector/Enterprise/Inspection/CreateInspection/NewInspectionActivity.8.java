package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionInterface;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NewInspectionActivity extends AppCompatActivity implements CreateInspectionAdapter.CreateInspectionInterface {

    private List<Integer> approver, actId;
    private List<String> dates;
    private int mYear, mMonth, mDay;

    /**
     * Keys are one-based Integer positions and each value starts as an empty list.
     */
    public final HashMap activityAssignees = new HashMap<>();

    private int year, month, day;
    private int currentYear, currentMonth, currentDay;
    private Calendar calendar;

    /**
     * 0 means no checklist has been chosen; setChecklist only acts on values above 0.
     */
    private int checklistId = 0;
    private Context context;
    private InspectionSQLAdapter inspectionSQLAdapter;

    private Button bScheduleInsp, bStartInsp, bSave;
    private LinearLayout createInspLiteLL;
    private RecyclerView activityListRV;
    private CreateInspectionAdapter createInspectionAdapter;
    private boolean isCancelEnable = false;
    private boolean selectAll = true;
    private List<Activity> activities = new ArrayList<>();
    private List<Phase> phasesList = new ArrayList<>();
    private List<PhaseActivity> phaseActivities = new ArrayList<>();

    /**
     * Rebuilds the rows with the first phase and first activity as parents, which are never
     * cancelled. When selectAll is true, every other phase and activity is marked cancelled;
     * otherwise all are uncancelled. createInspectionAdapter must already exist.
     */
    private void selectUnSelectAll() {
        if (selectAll) {
            phaseActivities = new ArrayList<>();
            PhaseActivity phaseActivity;
            for (int i = 0; i < phasesList.size(); i++) {
                phaseActivity = new PhaseActivity();
                phaseActivity.setPhase(phasesList.get(i));
                if (i == 0) {
                    phaseActivity.setParentPhase(true);
                    phaseActivity.getPhase().setCancel(false);
                }
                else {
                    phaseActivity.setParentPhase(false);
                    phaseActivity.getPhase().setCancel(true);
                }
                phaseActivities.add(phaseActivity);
                for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                    PhaseActivity phaseActivity1 = new PhaseActivity();
                    phaseActivity1.setActivity(phasesList.get(i).getActivities().get(j));
                    if(i==0 && j==0) {
                        phaseActivity1.setParentActivity(true);
                        phaseActivity1.getActivity().setCancel(false);
                    } else {
                        if (CompleteScreenHelper.isActivityType(phasesList.get(i).getActivities().get(j), "I")) {
                            phaseActivity1.setParentActivity(false);
                            phaseActivity1.getActivity().setCancel(true);
                        } else {
                            phaseActivity1.setParentActivity(false);
                            phaseActivity1.getActivity().setCancel(true);
                        }
                    }
                    phaseActivities.add(phaseActivity1);
                }
            }
            createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
            createInspectionAdapter.setListener(this);
            activityListRV.setAdapter(createInspectionAdapter);

        } else {
            phaseActivities = new ArrayList<>();
            PhaseActivity phaseActivity;
            for (int i = 0; i < phasesList.size(); i++) {
                phaseActivity = new PhaseActivity();
                phaseActivity.setPhase(phasesList.get(i));
                if (i == 0){
                    phaseActivity.setParentPhase(true);
                    phaseActivity.getPhase().setCancel(false);
                }
                else {
                    phaseActivity.setParentPhase(false);
                    phaseActivity.getPhase().setCancel(false);
                }
                phaseActivities.add(phaseActivity);
                for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                    PhaseActivity phaseActivity1 = new PhaseActivity();
                    phaseActivity1.setActivity(phasesList.get(i).getActivities().get(j));
                    if(i==0 && j==0) {
                        phaseActivity1.setParentActivity(true);
                        phaseActivity1.getActivity().setCancel(false);
                    } else {
                        phaseActivity1.setParentActivity(false);
                        phaseActivity1.getActivity().setCancel(false);
                    }
                    phaseActivities.add(phaseActivity1);
                }
            }
            createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
            createInspectionAdapter.setListener(this);
            activityListRV.setAdapter(createInspectionAdapter);
        }
    }

    /**
     * Builds the phase/activity rows for the list. A non-empty phase list shows only Save; an
     * empty one shows Schedule, Start and the lite layout. With nullNotSet true, dates are
     * recomputed from the current date and the durations; with false, stored dates are reused.
     */
    private void setAdapter(List<Phase> phasesList, boolean nullNotSet, boolean isCancelEnable, boolean createAdapter) {
        if (!phasesList.isEmpty()) {
            bSave.setVisibility(View.VISIBLE);
            bScheduleInsp.setVisibility(View.GONE);
            bStartInsp.setVisibility(View.GONE);
            createInspLiteLL.setVisibility(View.GONE);
        } else {
            bScheduleInsp.setVisibility(View.VISIBLE);
            bStartInsp.setVisibility(View.VISIBLE);
            bSave.setVisibility(View.GONE);
            createInspLiteLL.setVisibility(View.VISIBLE);
        }
        if (nullNotSet) {
            approver = new ArrayList<>();
            dates = new ArrayList<>();
            activities = new ArrayList<>();
            actId = new ArrayList<>();
            phaseActivities.clear();


            // count runs across all phases, so approver, dates, activities and actId are parallel
            // flat lists with one entry per activity, indexed by count.
            for (int i = 0, phasesListSize = phasesList.size(), count = 0; i < phasesListSize; i++) {
                // The map is cleared for every phase, so its keys restart at 1 per phase and
                // afterwards hold only the last phase's activities.
                activityAssignees.clear();
                for (int j = 0, activitiesSize = phasesList.get(i).getActivities().size(); j < activitiesSize; j++) {
                    activityAssignees.put(activityAssignees.size() + 1, new ArrayList<>());

                    activities.add(phasesList.get(i).getActivities().get(j));
                    actId.add(phasesList.get(i).getActivities().get(j).getId());

                    // "null" reserves this activity's slot so that dates.get(count) lines up with
                    // activities.get(count). Both branches below replace it before count advances.
                    dates.add("null");
                    approver.add(0);

                    if (activities.get(count).getDurationType().equalsIgnoreCase("D")) {
                        String fDate;
                        // The first and parallel activities start on the current date, the others after the previous one's duration
                        if (count == 0 || activities.get(count).getAllowParallel() == 1) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(currentYear, currentMonth, currentDay);
                            month = calendar.get(Calendar.MONTH);
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                            year = calendar.get(Calendar.YEAR);
                            // Calendar.MONTH is zero-based, so month < 9 means a displayed month
                            // of 1 to 9 that needs a leading zero. Example: month 8, day 5 gives
                            // "05/09/" plus the year.
                            if (month < 9 && day <= 9)
                                fDate = "0" + day + "/0" + (1 + month) + "/" + year;
                            else if (month < 9)
                                fDate = day + "/0" + (1 + month) + "/" + year;
                            else if (day <= 9)
                                fDate = "0" + day + "/" + (1 + month) + "/" + year;
                            else fDate = day + "/" + (1 + month) + "/" + year;
                        } else {
                            // Stored dates are dd/MM/yyyy with a one-based month, hence the month
                            // - 1 when loading the Calendar. Example: a previous date of 30/01
                            // with an interval of 5 gives 04/02, because Calendar carries the
                            // overflow into the next month.
                            String[] spliDate = dates.get(count - 1).split("/");
                            year = Integer.parseInt(spliDate[2]);
                            month = Integer.parseInt(spliDate[1]);
                            day = Integer.parseInt(spliDate[0]);
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(year, month - 1, day);
                            calendar.add(Calendar.DAY_OF_YEAR, activities.get(count - 1).getDurationInterval());
                            month = calendar.get(Calendar.MONTH);
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                            year = calendar.get(Calendar.YEAR);
                            if (month < 9 && day <= 9)
                                fDate = "0" + day + "/0" + (1 + month) + "/" + year;
                            else if (month < 9)
                                fDate = day + "/0" + (1 + month) + "/" + year;
                            else if (day <= 9)
                                fDate = "0" + day + "/" + (1 + month) + "/" + year;
                            else fDate = day + "/" + (1 + month) + "/" + year;
                        }
                        dates.remove(count);
                        dates.add(count, fDate);
                        phasesList.get(i).getActivities().get(j).setDate(fDate);
                    } else {
                        // This branch copies the previous activity's date with no offset, so it
                        // needs an earlier entry in dates and cannot serve the first activity in
                        // the flat list.
                        String[] spliDate = dates.get(count - 1).split("/");
                        year = Integer.parseInt(spliDate[2]);
                        month = Integer.parseInt(spliDate[1]);
                        day = Integer.parseInt(spliDate[0]);
                        Calendar calendar = Calendar.getInstance();
                        // The month parsed from the string is passed to set and read back without
                        // the -1/+1 used elsewhere, so the padding test below is month <= 9 rather
                        // than month < 9.
                        calendar.set(year, month, day);
                        calendar.add(Calendar.DAY_OF_YEAR, 0);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        year = calendar.get(Calendar.YEAR);
                        String date;
                        if (month <= 9 && day <= 9)
                            date = "0" + day + "/0" + month + "/" + year;
                        else if (month <= 9)
                            date = day + "/0" + month + "/" + year;
                        else if (day <= 9)
                            date = "0" + day + "/" + month + "/" + year;
                        else date = day + "/" + month + "/" + year;
                        dates.remove(count);
                        dates.add(count, date);
                        phasesList.get(i).getActivities().get(j).setDate(date);
                    }
                    count++;
                }
            }

            if (phaseActivities.isEmpty()) {
                phaseActivities = new ArrayList<>();
                PhaseActivity phaseActivity;
                for (int i = 0; i < phasesList.size(); i++) {
                    phaseActivity = new PhaseActivity();
                    phaseActivity.setPhase(phasesList.get(i));
                    phaseActivity.getPhase().setCancel(false);
                    if (i == 0)
                        phaseActivity.setParentPhase(true);
                    else
                        phaseActivity.setParentPhase(false);
                    phaseActivities.add(phaseActivity);
                    for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                        PhaseActivity phaseActivity1 = new PhaseActivity();
                        phaseActivity1.setActivity(phasesList.get(i).getActivities().get(j));
                        phaseActivity1.getActivity().setCancel(false);
                        phaseActivity1.setPhaseCancel(false);
                        if (i == 0 && j == 0)
                            phaseActivity1.setParentActivity(true);
                        else
                            phaseActivity1.setParentActivity(false);
                        phaseActivities.add(phaseActivity1);
                    }
                }
                // With createAdapter false, createInspectionAdapter must already exist, because it
                // is used straight after.
                if (createAdapter) {
                    createInspectionAdapter = new CreateInspectionAdapter();
                }
                createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
                createInspectionAdapter.setListener(this);
                activityListRV.setAdapter(createInspectionAdapter);
            } else {
                phaseActivities = new ArrayList<>();
                PhaseActivity phaseActivity;
                for (int i = 0; i < phasesList.size(); i++) {
                    phaseActivity = new PhaseActivity();
                    phaseActivity.setPhase(phasesList.get(i));
                    if (i == 0)
                        phaseActivity.setParentPhase(true);
                    else
                        phaseActivity.setParentPhase(false);
                    phaseActivities.add(phaseActivity);
                    for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                        PhaseActivity phaseActivity1 = new PhaseActivity();
                        phaseActivity1.setActivity(phasesList.get(i).getActivities().get(j));
                        if (i == 0 && j == 0)
                            phaseActivity1.setParentActivity(true);
                        else
                            phaseActivity1.setParentActivity(false);
                        phaseActivities.add(phaseActivity1);
                    }
                }
                if (createAdapter) {
                    createInspectionAdapter = new CreateInspectionAdapter();
                    createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
                    createInspectionAdapter.setListener(this);
                    activityListRV.setAdapter(createInspectionAdapter);
                } else {
                    createInspectionAdapter.refresh(phaseActivities, false);
                }
            }
        } else {
            // This branch keeps the dates and approvers already stored and copies them back onto
            // matching activities by id. If an id appears twice in activities, the later index
            // wins. Activities with no match keep their current date.
            for (int i = 0; i < phasesList.size(); i++) {
                for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                    for (int k = 0; k < activities.size(); k++) {
                        if (activities.get(k).getId() == phasesList.get(i).getActivities().get(j).getId()) {
                            phasesList.get(i).getActivities().get(j).setDate(dates.get(k));
                            phasesList.get(i).getActivities().get(j).setEmpId(approver.get(k));
                        }
                    }

                }
            }
            phaseActivities = new ArrayList<>();
            PhaseActivity phaseActivity;
            for (int i = 0; i < phasesList.size(); i++) {
                phaseActivity = new PhaseActivity();
                phaseActivity.setPhase(phasesList.get(i));
                if (i == 0)
                    phaseActivity.setParentPhase(true);
                else
                    phaseActivity.setParentPhase(false);
                phaseActivities.add(phaseActivity);
                // Keys continue from the map's current size, with one entry added for each phase
                // row and each activity row, in the order the rows are built.
                activityAssignees.put(activityAssignees.size() + 1, new ArrayList<>());

                for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                    PhaseActivity phaseActivity1 = new PhaseActivity();
                    phaseActivity1.setActivity(phasesList.get(i).getActivities().get(j));
                    if (i == 0 && j == 0) {

                        phaseActivity1.setParentActivity(true);
                    } else {
                        phaseActivity1.setParentActivity(false);
                    }
                    phaseActivities.add(phaseActivity1);
                    activityAssignees.put(activityAssignees.size() + 1, new ArrayList<>());
                }
            }
            createInspectionAdapter.refresh(phaseActivities, false);
        }

    }

    /**
     * Does nothing while checklistId is 0. Otherwise it resets the date lists, captures today's
     * date, and loads activities from the service when a network is available, or from local
     * storage otherwise.
     */
    private void setChecklist() {
        if (checklistId > 0) {
            dates = new ArrayList<>();
            approver = new ArrayList<>();
            actId = new ArrayList<>();

            calendar = Calendar.getInstance();
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);

            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            if (BaseFunction.checkNetworkConnection(context)) {
                getActivitiesFromService();
            } else {
                getActivitiesFromLocal();
            }
        }
    }

    /**
     * month is zero-based, as Calendar and DatePicker give it. Example: month 0, day 7 is shown as
     * "07/01/" plus the year.
     */
    private void setDate(EditText mDate, int year, int month, int day) {
        String format;
        if (month < 9 && day <= 9)
            format = "0" + day + "/0" + (1 + month) + "/" + year;
        else if (month < 9)
            format = day + "/0" + (1 + month) + "/" + year;
        else if (day <= 9)
            format = "0" + day + "/" + (1 + month) + "/" + year;
        else format = day + "/" + (1 + month) + "/" + year;
        mDate.setText(format);
    }

    /**
     * Progress is kept as "completed/total". When the inspection has none, the parent is looked up
     * by local id if the inspection id is "0", otherwise by online id. A found parent replaces the
     * inspection for the update. A null inspection does nothing.
     */
    private void setInspectionDetailsOffline(Inspection inspection, boolean incrementInspection){
        Inspection parentInspection = null;
        if(inspection != null) {
            String actProgress = inspection.getActivityProgress();
            if (actProgress == null) {
                if (inspection.getInspectionID().equals("0")) {
                    parentInspection = inspectionSQLAdapter.getInspectionDetailsByLocalInspectionId(inspection.getParentScheduleId(), 0L);
                } else {
                    parentInspection = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0L);
                }
                if (parentInspection != null) {
                    actProgress = parentInspection.getActivityProgress();
                    inspection = parentInspection;
                } else {
                    parentInspection = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0L);
                }
            } else {
                parentInspection = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0L);
            }
            // Whichever parent lookup succeeded, the parent's progress and record are what get
            // updated, not the child's.
            if(parentInspection != null){
                actProgress = parentInspection.getActivityProgress();
                inspection = parentInspection;
            }
            if (actProgress != null) {

                String[] actProgressArray = actProgress.split("/");
                int completed = Integer.parseInt(actProgressArray[0]);
                int total = Integer.parseInt(actProgressArray[1]);

                // Nothing is added when the status is null or "Ready to Upload".
                if (incrementInspection && inspection.getStatusId() !=null && !inspection.getStatusId().equals("Ready to Upload"))
                    completed = completed + 1;

                String completionPercentage;
                // Completed never exceeds total. Example: "3/5" becomes "4/5", but "5/5" stays
                // "5/5" rather than becoming "6/5".
                if(total>=completed)
                    completionPercentage = completed+"/"+ total;
                else
                    completionPercentage = Integer.parseInt(actProgressArray[0])+"/"+ total;

                inspection.setActivityProgress(completionPercentage);

                // Progress is written by project id, and the inspection row is updated separately.
                inspectionSQLAdapter.updateActivityProgress(completionPercentage, inspection.getProjectId());
                inspectionSQLAdapter.updateInspection(inspection, inspection.isSubInsp(), false);
            }
        }
    }


    /**
     * Reads the time held in calendar, which is set by setChecklist or showTimePicker, so one of
     * them must have run first. The output is HH:mm with no seconds.
     */
    private void setTime(EditText mDate) {
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinutes = calendar.get(Calendar.MINUTE);
        String format;
        if (mHour <= 9 && mMinutes <= 9)
            format = "0" + mHour + ":0" + mMinutes;
        else if (mHour <= 9)
            format = "0" + mHour + ":" + mMinutes;
        else if (mMinutes <= 9)
            format = mHour + ":0" + mMinutes;
        else format = mHour + ":" + mMinutes;
        mDate.setText(format);
    }

    private void showDatePicker(EditText mDate) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.PickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                NewInspectionActivity.setYear(NewInspectionActivity.this, year);
                NewInspectionActivity.setMonth(NewInspectionActivity.this, monthOfYear);
                NewInspectionActivity.setDay(NewInspectionActivity.this, dayOfMonth);
                NewInspectionActivity.applyDate(NewInspectionActivity.this, mDate, year, monthOfYear, dayOfMonth);
            }
        }, mYear, mMonth, mDay);
        // Dates before today cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * A parallel activity's picker opens at its own dd/MM/yyyy date (month - 1 for Calendar); any
     * other activity opens at the stored current date. That start is also the earliest date that
     * can be picked.
     */
    private void showDatePickerForRV(com.drameno.proinspector.Enterprise.Inspection.Activity activity, int position,
                                     InspectionInterface inspectionInterface) {
        final Calendar c = Calendar.getInstance();
        String[] temp = activity.getDate().split("/");
        if (activity.getAllowParallel() == 1) {
            c.set(Integer.valueOf(temp[2]), Integer.valueOf(temp[1]) - 1, Integer.valueOf(temp[0]));
        } else {
            c.set(currentYear, currentMonth, currentDay);
        }
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.PickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                NewInspectionActivity.setYear(NewInspectionActivity.this, year);
                NewInspectionActivity.setMonth(NewInspectionActivity.this, monthOfYear);
                NewInspectionActivity.setDay(NewInspectionActivity.this, dayOfMonth);

                if (inspectionInterface != null) {
                    // The picker's month is zero-based. getDateFor receives it plus one, while
                    // loadDateList receives the raw value.
                    String date = NewInspectionActivity.getDateFor(NewInspectionActivity.this, year, monthOfYear + 1, dayOfMonth);
                    inspectionInterface.onChanges(position, date);
                }
                NewInspectionActivity.loadDateList(NewInspectionActivity.this, activity, year, monthOfYear, dayOfMonth);
                // nullNotSet false keeps the edited dates instead of recomputing them, and
                // createAdapter false refreshes the existing adapter.
                NewInspectionActivity.invokeSetAdapter(NewInspectionActivity.this,
                        NewInspectionActivity.getPhasesList(NewInspectionActivity.this), false,
                        NewInspectionActivity.isCancelEnable(NewInspectionActivity.this), false);

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        datePickerDialog.updateDate(mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * The picker runs in 24-hour mode, and the result always ends in ":00", giving HH:mm:ss.
     */
    private void showTimePicker(EditText mTime) {
        calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, R.style.PickerTheme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String format;
                if (hourOfDay <= 9 && minute <= 9)
                    format = "0" + hourOfDay + ":0" + minute + ":00";
                else if (hourOfDay <= 9)
                    format = "0" + hourOfDay + ":" + minute + ":00";
                else if (minute <= 9)
                    format = hourOfDay + ":0" + minute + ":00";
                else format = hourOfDay + ":" + minute + ":00";
                mTime.setText(format);
            }
        }, mHour, mMinute, true);
        String selectTime = BaseFunction.translateMessages(context, "SC007_lbl_SelectTime");
        // If the translated label comes back empty, the bundled string resource is used as the
        // title.
        timePickerDialog.setTitle(selectTime.isEmpty() ? getResources().getString(R.string.SC008_lbl_SelectTime) : selectTime);
        timePickerDialog.show();
    }

    /**
     * These static accessors let the anonymous picker listeners read and replace the phase list of
     * a given activity.
     */
    public static List<Phase> getPhasesList(NewInspectionActivity newInspectionActivity){
        return newInspectionActivity.phasesList;
    }

    public static void setPhasesList(NewInspectionActivity newInspectionActivity, List<Phase> phasesList){
        newInspectionActivity.phasesList = phasesList;
    }

}
