package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.NewInspectionAdapter;
import com.drameno.proinspector.Enterprise.Inspection.Phase;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.R;
import com.drameno.proinspector.checklist.model.Checklist;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class NewInspectionActivityOld extends AppCompatActivity implements NewInspectionAdapter.NeInspectionInterface, CreateInspectionAdapter.CreateInspectionInterface{


    private Context context;
    private Calendar calendar;
    private int day;
    private int month;
    private int year;
    private int mDay;
    private int mMonth;
    private int mYear;
    private int currentDay;
    private int currentMonth;
    private int currentYear;
    private List<String> dates;
    private List<Integer> approver;
    private List<Integer> actId;
    private RecyclerView activityListRV;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private Button bSave;
    private Button bScheduleInsp;
    private Button bStartInsp;
    private LinearLayout dateTimeEtLL;
    private LinearLayout dateTimeTvLL;
    private EditText checklistET;
    private AutoCompleteTextView checklistATV;
    private EditText timeET;
    public final HashMap slots = new HashMap();
    private int checklistId = 0;
    private String checklistName;

    private List<Checklist> checklists = new ArrayList<>();
    private List<Phase> phasesList = new ArrayList<>();
    private NewInspectionAdapter newInspectionAdapter;
    private List<Activity> activities = new ArrayList<>();
    private CreateInspectionAdapter createInspectionAdapter;
    private LinearLayout createInspLiteLL;
    private List<PhaseActivity> phaseActivities = new ArrayList<>();
    private boolean isCancelEnable = false;
    private boolean selectAll = true;

    /**
     * Rebuilds the flattened phase/activity rows. When selectAll is set, every phase and activity
     * except the first phase and the first activity is marked cancelled. Otherwise every cancel
     * flag is cleared. The first phase and first activity always stay uncancelled and are the only
     * rows flagged as parents.
     */
    private void selectUnSelectAll(){
        if (selectAll){
            phaseActivities = new ArrayList<>();

            for (int i = 0; i < phasesList.size(); i++) {
                PhaseActivity pA = new PhaseActivity();

                pA.setPhase(phasesList.get(i));
                if (i == 0) {
                    pA.setParentPhase(true);
                    pA.getPhase().setCancel(false);
                } else {
                    pA.setParentPhase(false);
                    pA.getPhase().setCancel(true);
                }
                phaseActivities.add(pA);

                // Activity rows follow their phase row, so the adapter gets one flat list in the
                // order phase, its activities, next phase.
                for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                    PhaseActivity phaseActivity = new PhaseActivity();

                    phaseActivity.setActivity(phasesList.get(i).getActivities().get(j));

                    if (i == 0 && j == 0) {
                        phaseActivity.setParentActivity(true);
                        phaseActivity.getActivity().setCancel(false);
                    }
                    else if (CompleteScreenHelper.isActivityType(phasesList.get(i).getActivities().get(j), "I")){
                        phaseActivity.setParentActivity(false);
                        phaseActivity.getActivity().setCancel(true);

                    } else {
                        phaseActivity.setParentActivity(false);
                        phaseActivity.getActivity().setCancel(true);
                    }

                    phaseActivities.add(phaseActivity);
                }
            }
            createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
            createInspectionAdapter.setListener(this);
            activityListRV.setAdapter(createInspectionAdapter);
        }else {
            phaseActivities = new ArrayList<>();

            for (int i = 0; i < phasesList.size(); i++) {
                PhaseActivity pA = new PhaseActivity();

                pA.setPhase(phasesList.get(i));
                if (i == 0) {
                    pA.setParentPhase(true);
                    pA.getPhase().setCancel(false);
                } else {
                    pA.setParentPhase(false);
                    pA.getPhase().setCancel(false);
                }
                phaseActivities.add(pA);

                for (int j = 0; j < phasesList.get(i).getActivities().size(); j++) {
                    PhaseActivity phaseActivity = new PhaseActivity();

                    phaseActivity.setActivity(phasesList.get(i).getActivities().get(j));

                    if (i == 0 && j == 0) {
                        phaseActivity.setParentActivity(true);
                        phaseActivity.getActivity().setCancel(false);
                    } else {
                        phaseActivity.setParentActivity(false);
                        phaseActivity.getActivity().setCancel(false);
                    }
                    phaseActivities.add(phaseActivity);
                }
            }
            createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
            createInspectionAdapter.setListener(this);
            activityListRV.setAdapter(createInspectionAdapter);
        }
    }

    /**
     * Shows Save when phases exist, and the schedule/start buttons plus the lite layout when the
     * list is empty. With populate set, it rebuilds the parallel lists (activities, actId, dates,
     * approver) and computes a date for each activity. Without it, it copies the stored dates and
     * approvers back onto phaseList. phaseMode picks the grouped CreateInspectionAdapter over the
     * plain NewInspectionAdapter.
     */
    private void setAdapter(List<Phase> phaseList,
                            boolean populate, boolean phaseMode, boolean newRequest) {
        if (phaseList.size() > 0) {

            bSave.setVisibility(View.VISIBLE);
            bScheduleInsp.setVisibility(View.GONE);
            bStartInsp.setVisibility(View.GONE);
            dateTimeEtLL.setVisibility(View.GONE);
            dateTimeTvLL.setVisibility(View.GONE);
            createInspLiteLL.setVisibility(View.GONE);

        } else {
            bScheduleInsp.setVisibility(View.VISIBLE);
            bStartInsp.setVisibility(View.VISIBLE);
            bSave.setVisibility(View.GONE);
            createInspLiteLL.setVisibility(View.VISIBLE);
        }

        HashMap map = slots;

        if (populate) {

            // These four lists are parallel: index k in each refers to the same activity, counted
            // across all phases.
            approver = new ArrayList<>();
            dates = new ArrayList<>();
            activities = new ArrayList<>();
            actId = new ArrayList<>();
            phaseActivities.clear();

            // index of the current activity across all phases
            int lastActivityIndex = 0;

            for (int i = 0; i < phaseList.size(); i++) {

                // Slot keys restart at 1 for each phase, because map.size() + 1 yields consecutive
                // keys only from an empty map.
                map.clear();
                for (int j = 0; j < phaseList.get(i).getActivities().size(); j++) {

                    map.put(map.size() + 1, new ArrayList<>());
                    activities.add(phaseList.get(i).getActivities().get(j));
                    actId.add(phaseList.get(i).getActivities().get(j).getId());
                    // Placeholder so dates stays index-aligned with activities; it is replaced
                    // below in both branches before the next activity is read.
                    dates.add("null");
                    approver.add(0);


                    // "D" activities get a computed start date. Any other type copies the
                    // preceding activity's date, so the very first activity across all phases must
                    // be "D", or dates.get(-1) throws.
                    if (activities.get(lastActivityIndex).getDurationType().equalsIgnoreCase("D")) {

                        String date;

                        // The first activity, and any activity allowed to run in parallel, starts
                        // on the current date instead of after its predecessor.
                        if (lastActivityIndex == 0 || activities.get(lastActivityIndex).getAllowParallel() == 1) {

                            Calendar calendar = Calendar.getInstance();

                            calendar.set(currentYear, currentMonth, currentDay);

                            month = calendar.get(Calendar.MONTH);
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                            year = calendar.get(Calendar.YEAR);

                            // Calendar months are 0-based, hence month < 9 pads the printed month
                            // + 1. For example, month 8 and day 5 print as "05/09/" followed by
                            // the year, giving the dd/MM/yyyy form parsed back below.
                            if (month < 9 && day <= 9) {
                                date = "0" + day + "/" + "0" + (month + 1) + "/" + year;
                            } else if (month < 9) {
                                date = day + "/" + "0" + (month + 1) + "/" + year;
                            } else if (day <= 9) {
                                date = "0" + day + "/" + (month + 1) + "/" + year;
                            } else {
                                date = day + "/" + (month + 1) + "/" + year;
                            }

                        } else {

                            // Sequential activities start after the preceding one. They take its
                            // date and add that activity's duration interval in days, so a
                            // predecessor on day 28 with an interval of 3 rolls into the next
                            // month.
                            String selectedDate = dates.get(lastActivityIndex - 1);

                            String[] split = selectedDate.split("/");

                            year = Integer.parseInt(split[2]);
                            month = Integer.parseInt(split[1]);
                            day = Integer.parseInt(split[0]);

                            Calendar calendar = Calendar.getInstance();
                            // The stored month is 1-based, so it is shifted back to Calendar's
                            // 0-based month before adding days.
                            calendar.set(year, (month - 1), day);

                            calendar.add(Calendar.DAY_OF_YEAR, activities.get(lastActivityIndex - 1).getDurationInterval());

                            month = calendar.get(Calendar.MONTH);
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                            year = calendar.get(Calendar.YEAR);

                            if (month < 9 && day <= 9) {
                                date = "0" + day + "/" + "0" + (month + 1) + "/" + year;
                            } else if (month < 9) {
                                date = day + "/" + "0" + (month + 1) + "/" + year;
                            } else if (day <= 9) {
                                date = "0" + day + "/" + (month + 1) + "/" + year;

                            } else {
                                date = day + "/" + (month + 1) + "/" + year;
                            }
                        }

                        // Equivalent to set(): the placeholder at this index is swapped for the
                        // computed date.
                        dates.remove(lastActivityIndex);
                        dates.add(lastActivityIndex, date);

                        phaseList.get(i).getActivities().get(j).setDate(date);

                    }else {
                        String date;
                        String selectedDate = dates.get(lastActivityIndex - 1);

                        String[] split = selectedDate.split("/");

                        year = Integer.parseInt(split[2]);
                        month = Integer.parseInt(split[1]);
                        day = Integer.parseInt(split[0]);

                        Calendar calendar = Calendar.getInstance();
                        // Unlike the "D" branch, the month is passed through unshifted and printed
                        // without + 1, so the text reads back as the same day/month that was
                        // stored.
                        calendar.set(year, month, day);

                        calendar.add(Calendar.DAY_OF_YEAR, 0);

                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        year = calendar.get(Calendar.YEAR);

                        if (month <= 9 && day <= 9) {
                            date = "0" + day + "/" + "0" + (month) + "/" + year;
                        } else if (month <= 9) {
                            date = day + "/" + "0" + (month) + "/" + year;
                        } else if (day <= 9) {
                            date = "0" + day + "/" + (month) + "/" + year;

                        } else {
                            date = day + "/" + (month) + "/" + year;
                        }

                        dates.remove(lastActivityIndex);
                        dates.add(lastActivityIndex, date);

                        phaseList.get(i).getActivities().get(j).setDate(date);
                    }

                    lastActivityIndex++;
                }
            }

            // Flat mode. A new NewInspectionAdapter is built on every populate, replacing any
            // previous one.
            if (!phaseMode) {
                newInspectionAdapter = new NewInspectionAdapter();
                newInspectionAdapter.setPhaseList(phaseList, bStartInsp, bScheduleInsp, bSave, createInspLiteLL);
                newInspectionAdapter.setListener(this);
                activityListRV.setAdapter(newInspectionAdapter);
            } else {
                if(phaseActivities.size() == 0) {
                    phaseActivities = new ArrayList<>();

                    for (int i = 0; i < phaseList.size(); i++) {
                        PhaseActivity pA = new PhaseActivity();

                        pA.setPhase(phaseList.get(i));

                        pA.getPhase().setCancel(false);

                        if (i == 0) {
                            pA.setParentPhase(true);
                        } else {
                            pA.setParentPhase(false);
                        }
                        phaseActivities.add(pA);

                        for (int j = 0; j < phaseList.get(i).getActivities().size(); j++) {
                            PhaseActivity phaseActivity = new PhaseActivity();

                            phaseActivity.setActivity(phaseList.get(i).getActivities().get(j));
                            phaseActivity.getActivity().setCancel(false);

                            phaseActivity.setPhaseCancel(false);
                            if (i == 0 && j == 0) {
                                phaseActivity.setParentActivity(true);
                            } else {
                                phaseActivity.setParentActivity(false);
                            }
                            phaseActivities.add(phaseActivity);
                        }
                    }

                    // Without newRequest, the existing createInspectionAdapter is reused, so it
                    // must already have been created by an earlier call.
                    if (newRequest) createInspectionAdapter = new CreateInspectionAdapter();
                    createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, phaseMode);
                    createInspectionAdapter.setListener(this);
                    activityListRV.setAdapter(createInspectionAdapter);
                }else {
                    phaseActivities = new ArrayList<>();

                    for (int i = 0; i < phaseList.size(); i++) {
                        PhaseActivity pA = new PhaseActivity();

                        pA.setPhase(phaseList.get(i));
                        if (i == 0) {
                            pA.setParentPhase(true);
                        } else {
                            pA.setParentPhase(false);
                        }
                        phaseActivities.add(pA);

                        for (int j = 0; j < phaseList.get(i).getActivities().size(); j++) {
                            PhaseActivity phaseActivity = new PhaseActivity();

                            phaseActivity.setActivity(phaseList.get(i).getActivities().get(j));

                            if (i == 0 && j == 0) {
                                phaseActivity.setParentActivity(true);
                            } else {
                                phaseActivity.setParentActivity(false);
                            }
                            phaseActivities.add(phaseActivity);
                        }
                    }

                    if (newRequest) {
                        createInspectionAdapter = new CreateInspectionAdapter();
                        createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, phaseMode);
                        createInspectionAdapter.setListener(this);
                        activityListRV.setAdapter(createInspectionAdapter);
                    }else {
                        createInspectionAdapter.refresh(phaseActivities, false);
                    }
                }
            }

        } else {

            // Matches by activity id. If an id appears more than once in activities, the last
            // match's date and approver win.
            for (int i = 0; i < phaseList.size(); i++) {
                for (int j = 0; j < phaseList.get(i).getActivities().size(); j++) {
                    for (int k = 0; k < activities.size(); k++) {
                        if (activities.get(k).getId() == phaseList.get(i).getActivities().get(j).getId()) {
                            phaseList.get(i).getActivities().get(j).setDate(dates.get(k));
                            phaseList.get(i).getActivities().get(j).setEmpId(approver.get(k));
                        }
                    }
                }
            }

            if (!phaseMode) {
                // Relies on newInspectionAdapter having been created by an earlier populate call
                // in flat mode.
                newInspectionAdapter.refresh(phaseList);
            }else {
                phaseActivities = new ArrayList<>();

                for (int i = 0; i < phaseList.size(); i++) {
                    PhaseActivity pA = new PhaseActivity();

                    pA.setPhase(phaseList.get(i));
                    if (i == 0) {
                        pA.setParentPhase(true);
                    } else {
                        pA.setParentPhase(false);
                    }
                    phaseActivities.add(pA);

                    // One slot per phase row plus one per activity row, keyed 1 upward in list
                    // order.
                    map.put(map.size() + 1, new ArrayList<>());
                    for (int j = 0; j < phaseList.get(i).getActivities().size(); j++) {
                        PhaseActivity phaseActivity = new PhaseActivity();

                        phaseActivity.setActivity(phaseList.get(i).getActivities().get(j));

                        if (i == 0 && j == 0) {
                            phaseActivity.setParentActivity(true);
                        } else {
                            phaseActivity.setParentActivity(false);
                        }

                        phaseActivities.add(phaseActivity);
                        map.put(map.size() + 1, new ArrayList<>());
                    }
                }

                createInspectionAdapter.refresh(phaseActivities, false);
            }

        }
    }

    /**
     * Does nothing until a checklist is chosen (id > 0). Otherwise it resets the per-activity
     * lists and today's date fields, then loads activities from the service when a network is
     * available, falling back to local storage.
     */
    private void setChecklist() {

        if (checklistId <= 0) {
            return;
        }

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

    /**
     * month is 0-based as delivered by DatePicker. Day and month are zero-padded to two digits, so
     * year, month 0, day 7 prints as 07/01/year.
     */
    private void setDate(EditText editText, int year, int month, int dayOfMonth) {

        if (month < 9 && dayOfMonth <= 9) {

            editText.setText("0" + dayOfMonth + "/" + "0" + (month + 1) + "/" + year);
        } else if (month < 9) {

            editText.setText(dayOfMonth + "/" + "0" + (month + 1) + "/" + year);
        } else if (dayOfMonth <= 9) {

            editText.setText("0" + dayOfMonth + "/" + (month + 1) + "/" + year);
        } else {

            editText.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
        }
    }

    /**
     * activityProgress is "done/total". When the passed inspection carries none, it is looked up
     * by parent schedule id: by local id when InspectionID is "0", else by online id. Whatever the
     * database holds then overrides the passed inspection.
     */
    private void setInspectionDetailsOffline(Inspection inspection, boolean isReadyToUpLoad) {

        if (inspection == null) {
            return;
        }

        String activityProgress = inspection.getActivityProgress();

        Inspection inspectionFromDB;
        if (activityProgress == null) {

            if (inspection.getInspectionID().equals("0")) {   //Local Inspections
                inspectionFromDB = inspectionSQLAdapter.getInspectionDetailsByLocalInspectionId(inspection.getParentScheduleId(), 0);
            } else {
                inspectionFromDB = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0);
            }

            if (inspectionFromDB != null) {

                activityProgress = inspectionFromDB.getActivityProgress();
                inspection = inspectionFromDB;
            } else {
                inspectionFromDB = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0);
            }
        } else {
            inspectionFromDB = inspectionSQLAdapter.getInspectionDetailsByOnlineInspectionId(inspection.getParentScheduleId(), 0);
        }

        if (inspectionFromDB != null) {
            activityProgress = inspectionFromDB.getActivityProgress();
            inspection = inspectionFromDB;
        }

        // A value without a "/" or with non-numeric parts throws here.
        if (activityProgress != null) {

            String[] split = activityProgress.split("/");

            int done = Integer.parseInt(split[0]);
            int activities = Integer.parseInt(split[1]);

            // Counts one more completed activity only when the inspection is being marked ready
            // and is not already "Ready to Upload", so saving the same ready inspection twice does
            // not count it twice.
            if (isReadyToUpLoad && inspection.getStatusId() != null && !inspection.getStatusId().equals("Ready to Upload")) {

                done = done + 1;
            }

            String newProgress;

            // Progress never exceeds the total. "3/5" becomes "4/5", but "5/5" stays "5/5".
            if (activities >= done) {
                newProgress = done + "/" + activities;
            } else {
                newProgress = Integer.parseInt(split[0]) + "/" + activities;
            }

            inspection.setActivityProgress(newProgress);

            // The progress is written by project id and then the full inspection row is updated.
            inspectionSQLAdapter.updateActivityProgress(newProgress, inspection.getProjectId());
            inspectionSQLAdapter.updateInspection(inspection, inspection.isSubInsp(), false);
        }
    }

    /**
     * Reads the calendar field set in setChecklist, so that must have run first or calendar is
     * null. Hours and minutes are zero-padded to HH:mm.
     */
    private void setTime() {

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        if (hour <= 9 && minute <= 9) {
            timeET.setText("0" + hour + ":" + "0" + minute);
        } else if (hour <= 9) {
            timeET.setText("0" + hour + ":" + minute);
        } else if (minute <= 9) {
            timeET.setText(hour + ":" + "0" + minute);
        } else {
            timeET.setText(hour + ":" + minute);
        }
    }

    private boolean asFirst = true;
    /**
     * A null or empty list keeps the current selection untouched.
     */
    private void showCheckLists(List<Checklist> checklists) {
        this.checklists = checklists;

        if (checklists == null || checklists.size() <= 0) {
            return;
        }

        // A single checklist is selected automatically and its activities are loaded straight
        // away, without waiting for user input.
        if (checklists.size() == 1) {

            checklistId = checklists.get(0).getChecklistId();
            checklistName = checklists.get(0).getChecklistName();

            checklistATV.setText(checklistName);

            setChecklist();
        }

        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < checklists.size(); i++) {
            list.add(checklists.get(i).getChecklistName());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.task_spinner_dropdown_layout, list);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);

        // Suggestions appear from the first typed character.
        checklistATV.setThreshold(1);//will start working from first character
        checklistATV.setAdapter(arrayAdapter);
        checklistATV.setTextColor(Color.BLACK);

        asFirst = false;

        // A preselected checklist id is shown by name and its field is locked against selection.
        if (checklistId > 0) {

            for (Checklist checklist : checklists) {

                if (checklist.getChecklistId() == checklistId) {
                    checklistET.setText(checklist.getChecklistName());
                    checklistName = checklist.getChecklistName();
                    checklistET.setClickable(false);
                }
            }
        }
    }

    /**
     * Opens on today's date and rejects earlier days via the minimum date. The chosen values are
     * stored before the field text is written.
     */
    private void showDatePicker(EditText editText) {

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        /* date picker dialog */
        DatePickerDialog datePickerDialog = new DatePickerDialog(NewInspectionActivityOld.this, R.style.PickerTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        setYear(NewInspectionActivityOld.this, year);
                        setMonth(NewInspectionActivityOld.this, month);
                        setDay(NewInspectionActivityOld.this, dayOfMonth);

                        invokeSetDate(NewInspectionActivityOld.this, editText, year, month, dayOfMonth);
                    }
                }, mYear, mMonth, mDay);

        // setMinDate uses the same instant the dialog opened with, so today itself stays
        // selectable.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }


}
