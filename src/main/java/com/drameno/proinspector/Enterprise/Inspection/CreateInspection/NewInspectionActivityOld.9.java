package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Attributes;
import com.drameno.proinspector.Enterprise.CustomDictionary;
import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Entity.EntityWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.InspectionInterface;
import com.drameno.proinspector.Enterprise.Inspection.NewInspectionAdapter;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.Enterprise.Object.ObjectContacts;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;
import com.drameno.proinspector.RefreshTables;
import com.drameno.proinspector.StringConstants;
import com.drameno.proinspector.lookup.model.Lookup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for building an inspection from phases and activities. The static accessors below let
 * other classes in this package reach its private state through an instance.
 */
public class NewInspectionActivityOld extends AppCompatActivity implements NewInspectionAdapter.NeInspectionInterface,
        CreateInspectionAdapter.CreateInspectionInterface {

    private RecyclerView activityListRV;
    private TextView wbsTV;
    private AutoCompleteTextView objectATV;
    private AutoCompleteTextView checklistATV;
    private CreateInspectionAdapter createInspectionAdapter;
    private long productId;
    private int tabId;
    private int selectedPosition;
    private StringConstants stringConstants;
    private Context context;
    private EntityWebServices entityWebServices;
    public final HashMap approverLists = new HashMap<>();
    private List<Integer> approver;
    private LinearLayout createInspLiteLL;
    private boolean asFirst = true;
    private Button bScheduleInsp;
    private Button bStartInsp;
    private Button bSave;
    private boolean isCancelEnable = false;
    private int entityId;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private int requestCode1;
    private List<String> dates;
    private List<WorkflowExecutionDetails> workflowExecutionDetails;
    private List<com.drameno.proinspector.Enterprise.Object.Object> objectsList = new ArrayList<>();
    private List<Activity> activities = new ArrayList<>();
    private List<PhaseActivity> phaseActivities = new ArrayList<>();

    private String scheduleDate = "";
    private String scheduleTime = "";

    private int mYear;
    private int mMonth;
    private int mDay;
    private int currentMonth;
    private int currentYear;
    private int currentDay;
    private Calendar calendar;

    private void showDatePickerForRV(final Activity activity, final int positionRV, final InspectionInterface listener) {
        Calendar c = Calendar.getInstance();
        // The stored date is day/month/year. Part [1] is the 1-based month, so month 3 becomes
        // Calendar index 2. Parallel activities start from their own date; all others start from
        // the current date fields.
        String[] date = activity.getDate().split("/");
        if (activity.getAllowParallel() == 1) {
            c.set(Integer.valueOf(date[2]), (Integer.valueOf(date[1]) - 1), Integer.valueOf(date[0]));
        } else {
            c.set(currentYear, currentMonth, currentDay);
        }
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(this, R.style.PickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                setYear(NewInspectionActivityOld.this, year);
                setMonth(NewInspectionActivityOld.this, monthOfYear);
                setDay(NewInspectionActivityOld.this, dayOfMonth);

                if (listener != null) {
                    // DatePicker months are 0-based, so the listener gets the month plus one,
                    // while the date list below is given the 0-based month.
                    listener.onChanges(positionRV,
                            invokeGetDate(NewInspectionActivityOld.this, year, (monthOfYear + 1), dayOfMonth));
                }

                invokeGetDateList(NewInspectionActivityOld.this, activity, year, monthOfYear, dayOfMonth);

                callSetAdapter(NewInspectionActivityOld.this, getPhasesList(NewInspectionActivityOld.this), false, isCancelEnabled(NewInspectionActivityOld.this), false);
            }
        }, mYear, mMonth, mDay);
        // The starting day is also the earliest day that can be picked.
        dpd.getDatePicker().setMinDate(c.getTimeInMillis());
        dpd.updateDate(mYear, mMonth, mDay);
        dpd.show();
    }

    /**
     * The stored list is replaced even when it is null or empty. In that case the dropdown keeps
     * its previous adapter and asFirst is left unchanged.
     */
    private void showObjects(List<com.drameno.proinspector.Enterprise.Object.Object> objects) {
        objectsList = objects;
        if (objectsList != null && objectsList.size() > 0) {
            List<String> objectsName = new ArrayList<>();
            for (int i = 0; i < objects.size(); i++) {
                objectsName.add(objects.get(i).getObjectName());
            }
            ArrayAdapter<String> autoCompleteADTask = new ArrayAdapter<String>(this, R.layout.task_spinner_dropdown_layout, objectsName);
            autoCompleteADTask.setDropDownViewResource(R.layout.spinner_dropdown_layout);
            // Suggestions appear after one typed character.
            objectATV.setThreshold(1);//will start working from first character
            objectATV.setAdapter(autoCompleteADTask);
            objectATV.setTextColor(Color.BLACK);
            asFirst = false;
        }
    }

    private void showTimePicker() {
        // Get Current Time
        calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog tpd = new TimePickerDialog(this, R.style.PickerTheme, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Pads hour and minute to two digits in 24-hour form. For example, 7 and 5 give
                // "07:05", and 14 and 3 give "14:03".
                if (hourOfDay <= 9 && minute <= 9) {
                    getTimeET(NewInspectionActivityOld.this).setText("0" + hourOfDay + ":0" + minute);
                } else if (hourOfDay <= 9) {
                    getTimeET(NewInspectionActivityOld.this).setText("0" + hourOfDay + ":" + minute);
                } else if (minute <= 9) {
                    getTimeET(NewInspectionActivityOld.this).setText(hourOfDay + ":0" + minute);
                } else {
                    getTimeET(NewInspectionActivityOld.this).setText(hourOfDay + ":" + minute);
                }
            }
        }, mHour, mMinute, true);
        String message =  BaseFunction.translateMessages(context, "SC007_lbl_SelectTime");
        // When the translation is empty, the bundled string resource is used as the title.
        if(message.isEmpty()) {
            message = getResources().getString(R.string.SC008_lbl_SelectTime);
        }
        tpd.setTitle(message);
        tpd.show();
    }

    public static List getDates(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.dates;
    }

    public static List getWorkflowExecutionDetails(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.workflowExecutionDetails;
    }

    public static List getActivities(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.activities;
    }

    public static TextView getWbsTV(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.wbsTV;
    }

    public static void setScheduleDate(NewInspectionActivityOld newInspectionActivityOld, String scheduleDate) {
        newInspectionActivityOld.scheduleDate = scheduleDate;
    }

    public static void showDetailDialog(NewInspectionActivityOld newInspectionActivityOld, List list, Inspection i) {
        newInspectionActivityOld.openDetailDialog(1, list, i);
    }

    public static void launchTimePicker(NewInspectionActivityOld newInspectionActivityOld) {
        newInspectionActivityOld.showTimePicker();
    }

    public static void launchExecutionScreen(NewInspectionActivityOld newInspectionActivityOld, WorkflowExecutionDetails details, Inspection i, long id) {
        newInspectionActivityOld.openExecutionScreen(details, i, id);
    }

    public static void setScheduleTime(NewInspectionActivityOld newInspectionActivityOld, String scheduleTime) {
        newInspectionActivityOld.scheduleTime = scheduleTime;
    }

    public static void loadChecklist(NewInspectionActivityOld newInspectionActivityOld, Inspection i, String issueCat, String refDoc) {
        newInspectionActivityOld.getChecklist(i, issueCat, refDoc);
    }

    public static AutoCompleteTextView getChecklistATV(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.checklistATV;
    }

    public static Context getActivityContext(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.context;
    }

    public static AutoCompleteTextView getObjectATV(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.objectATV;
    }

    public static int getEntityId(NewInspectionActivityOld newInspectionActivityOld) {
        return newInspectionActivityOld.entityId;
    }

    /**
     * Sends one lookup request per id; an empty list sends none. Each captured lookupId scopes its
     * own callback. Only the lookup-items callback acts; the others are required by the interface.
     */
    public void downloadLookupData(final List<Integer> lookupIdList) {
        for (int i = 0; i < lookupIdList.size(); i++) {
            final int lookupId = lookupIdList.get(i);
            entityWebServices.GetInternalLookUpByID(lookupId, new EntityWebServices.EntityWebServiceCommunicator() {
                @Override
                public void onDynamicAttributesValuesReturned(Map<String, String> attributes) {

                }

                @Override
                public void onGetAllLookUpItemsReturned(final List<Lookup> lookUps, int entityID) {
                    // Deleting before the bulk save makes each download replace the stored values
                    // for that id rather than add to them.
                    getInspectionSQLAdapter(NewInspectionActivityOld.this).deleteLookUpvalues(lookupId);
                    getInspectionSQLAdapter(NewInspectionActivityOld.this).saveLookUpValuesBulk(lookUps);
                }

                @Override
                public void onGetAttributeListReturned(List<Attributes> list) {

                }

                @Override
                public void onEntityListReturned(List<Entity> list, int attributeId) {

                }

                @Override
                public void onGetEntityByIdReturned(Map<String, String> entity, Map<String, String> errors) {

                }

                @Override
                public void onSaveEntityReturned(boolean status, List<CustomDictionary> entity, int entityID, int entityId) {

                }

                @Override
                public void onSaveAttributesValuesReturned(int value) {

                }

                @Override
                public void onGetContactResultReturned(ObjectContacts oc) {
                }

                @Override
                public void onSaveContactsResultReturned(long id) {

                }

                @Override
                public void onSyncTableRetrieved(List<RefreshTables> refreshTables) {

                }
            });
        }
    }

    @Override
    public final void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);

        // When offline, resume the active user's pending inspection from local data
        if (!BaseFunction.checkNetworkConnection(context)) {
            List<WorkflowExecutionDetails> newList = new ArrayList<>();
            long maxScheduleId = inspectionSQLAdapter.getMaxScheduleIdValue();
            Inspection inspection = inspectionSQLAdapter.getInspectionDetails(maxScheduleId);
            if (inspection != null) {
                newList = inspectionSQLAdapter.getWorkFlowActivitiesExecutionFromLocal(inspection.getProjectId());
            }
            // Only the first row that is allocated to the active user and has type "I" (after
            // trimming) is used. A null inspection leaves the list empty and skips this step.
            if (newList.size() > 0) {
                for (int j = 0; j < newList.size(); j++) {
                    if (newList.get(j).getAllocatedTo() == MainActivity.ACTIVE_USER_ID) {
                        if (newList.get(j).getActivityType().trim().equals("I")) {
                            workflowExecutionDetails.add(newList.get(j));
                            getInspection(workflowExecutionDetails.get(0).getActivityId(), maxScheduleId, false, true, inspection);
                            break;
                        }
                    }
                }
            }
        }

        // Request 101 closes the screen with the same result and animation as the back button.
        // requestCode1 is passed as the result code.
        if (i == 101) {
            Intent intent1 = new Intent();
            intent1.putExtra("ProductID", productId);
            intent1.putExtra("TabPos", tabId);
            setResult(requestCode1, intent1);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * With multiple users, approverLists holds one id list per activity, keyed by its 1-based
     * position (index 0 is key 1). The approver list keeps one entry per activity index: the first
     * chosen id, or 0 when none is left.
     */
    @Override
    public void onApproverChange(long id, Activity activity, int position, boolean adapterMode, boolean isMultiple) {
        if (activity.isAllowMultipleUsers()) {
            List<Integer> approverList = new ArrayList<>();
            for (int i = 0; i < activities.size(); i++) {
                if (activity.getId() == activities.get(i).getId()) {

                    int insNo = i + 1;
                    approverList = (List<Integer>) approverLists.get(insNo);

                    if (approverList == null || approverList.size() == 0) {
                        approverList = new ArrayList<>();
                    }
                    // In adapter mode the id is appended at the end, after any copy of it is
                    // removed, so it is never listed twice. Otherwise it is only removed.
                    if (adapterMode) {
                        for (int j = 0; j < approverList.size(); j++) {
                            // The Integer is unboxed and widened, so this compares numbers, not
                            // object identity.
                            if (approverList.get(j) == id) {
                                approverList.remove(j);
                            }
                        }
                        // An id outside the int range makes this throw NumberFormatException.
                        approverList.add(Integer.valueOf(String.valueOf(id)));
                    } else {
                        for (int j = 0; j < approverList.size(); j++) {
                            if (approverList.get(j) == id) {
                                approverList.remove(j);
                            }
                        }
                    }

                    approverLists.put(insNo, approverList);

                    if (approverList.size() > 0) {
                        if (approver.size() > 1) {
                            if (approver.size() > i) {
                                approver.remove(i);
                                approver.add(i, approverList.get(0));
                            } else {
                                approver.add(approverList.get(0));
                            }
                        } else {
                            approver.remove(i);
                            approver.add(approverList.get(0));
                        }
                    } else {
                        if (approver.size() > 1) {
                            if (approver.size() > i) {
                                approver.remove(i);
                                approver.add(i, 0);
                            } else {
                                approver.add(0);
                            }
                        } else {
                            approver.remove(i);
                            approver.add(0);
                        }
                    }
                }
            }

            for (int i = 0; i < phaseActivities.size(); i++) {
                if (phaseActivities.get(i).getActivity() != null) {
                    if (phaseActivities.get(i).getActivity().getId() == activity.getId()) {
                        if (approverList.size() > 0) {
                            // empId takes the first chosen approver; empIds takes the whole list,
                            // which may be empty.
                            phaseActivities.get(i).getActivity().setEmpId(approverList.get(0));
                        }
                        phaseActivities.get(i).getActivity().setEmpIds(approverList);
                        break;
                    }
                }
            }
        } else {

            // With a single user, the chosen id simply takes the slot of the matching activity in
            // approver.
            for (int i = 0; i < activities.size(); i++) {
                if (activity.getId() == activities.get(i).getId()) {
                    if (approver.size() > 1) {
                        if (approver.size() > i) {
                            approver.remove(i);
                            approver.add(i, Integer.valueOf(String.valueOf(id)));
                        } else {
                            approver.add(Integer.valueOf(String.valueOf(id)));
                        }
                    } else {
                        approver.remove(i);
                        approver.add(Integer.valueOf(String.valueOf(id)));
                    }
                }
            }

            for (int a = 0; a < phaseActivities.size(); a++) {
                if (phaseActivities.get(a).getActivity() != null) {
                    if (phaseActivities.get(a).getActivity().getId() == activity.getId()) {
                        phaseActivities.get(a).getActivity().setEmpId(id);
                        break;
                    }
                }
            }
        }
        BaseFunction.hideKeyboard(NewInspectionActivityOld.this);
    }

    @Override
    public void onBackPressed() {
        // The caller gets the product id and tab position back so it can restore its view.
        Intent intent = new Intent();
        intent.putExtra("ProductID", productId);
        intent.putExtra("TabPos", tabId);
        setResult(requestCode1, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The flag is inverted before use, so the value stored on each row is the opposite of the one
     * passed in. Nothing runs while the RecyclerView is computing layout, because replacing its
     * adapter during a layout pass is not allowed.
     */
    @Override
    public void onCheckedChange(int position, boolean cancel) {
        selectedPosition = position;
        cancel = !cancel;
        if (!activityListRV.isComputingLayout()) {
            if (phaseActivities.get(selectedPosition).getActivity() != null) {
                // An inspection row ("I") passes its cancel state to the "A" rows that directly
                // follow it. The cascade stops at the first row of another type or at a phase
                // header.
                if (phaseActivities.get(selectedPosition).getActivity().getActivityType().trim().equals("I")) {
                    for (int j = selectedPosition + 1; j < phaseActivities.size(); j++) {
                        if (phaseActivities.get(j).getActivity() != null) {
                            if (phaseActivities.get(j).getActivity().getActivityType().trim().equals("A")) {
                                phaseActivities.get(j).getActivity().setCancel(cancel);
                                phaseActivities.get(j).setPhaseCancel(cancel);
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }

                // The adapter is set again so every row redraws with the new flags. The scroll
                // keeps the toggled row in view.
                createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
                createInspectionAdapter.setListener(NewInspectionActivityOld.this);
                activityListRV.setAdapter(createInspectionAdapter);
                activityListRV.scrollToPosition(selectedPosition);
            } else {
                phaseActivities.get(selectedPosition).getPhase().setCancel(cancel);
                for (int i = selectedPosition + 1; i < phaseActivities.size(); i++) {
                    if (phaseActivities.get(i).getActivity() == null) {
                        break;
                    }
                    phaseActivities.get(i).getActivity().setCancel(cancel);
                    phaseActivities.get(i).setPhaseCancel(cancel);
                }

                createInspectionAdapter.setPhaseActivities(phaseActivities, bStartInsp, bScheduleInsp, bSave, createInspLiteLL, isCancelEnable);
                createInspectionAdapter.setListener(NewInspectionActivityOld.this);
                activityListRV.setAdapter(createInspectionAdapter);
                activityListRV.scrollToPosition(selectedPosition);
            }
        }
    }
}
