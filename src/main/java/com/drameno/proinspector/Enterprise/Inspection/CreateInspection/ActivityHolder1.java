/*
 * Binds one phase activity row of the create-inspection list: an include checkbox, the activity
 * name and date, the assigned users with up to two round avatars, and which of the screen's start,
 * schedule and create inspection buttons show. The constructor finds views, reads audit and
 * schedule-approval flags and attaches listeners needing no row data; setActivityDetails must then
 * run for each item, since the check listener and click handlers use what it stores. Tapping the
 * user area opens a UserSelectionDialog whose ActivityUserSelectionListener reaches this holder's
 * private state through the static accessors. Static counters and flags, shared by every holder,
 * decide when only the create button shows.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.InspectionInterface;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.UserSelection.UserSelectionDialog;
import com.drameno.proinspector.InspectionSQLAdapter;
import com.drameno.proinspector.MainActivity;
import com.drameno.proinspector.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityHolder1 extends RecyclerView.ViewHolder {
    private PhaseActivity phaseActivity;
    private Context context;
    private InspectionWebServices inspectionWebServices;
    private InspectionSQLAdapter inspectionSQLAdapter;
    private List<PhaseActivity> phaseActivities;
    /**
     * createInspectionLL and the three Buttons below come from the caller rather than from the row
     * view, and each bind replaces them, so setButtonVisible and the selection callback change the
     * screen's controls, not the row's.
     */
    private LinearLayout llLayout,createInspectionLL;
    private CreateInspectionAdapter.CreateInspectionInterface listener;
    private TextView dateTV, userTV,activityHeadTV;
    private ShapeableImageView userImage1IV,userImage2IV, changeUserIV;
    private AppCompatCheckBox checkBox;
    private Button startInspection,scheduleInspection,createInspection;
    /**
     * Read once in the constructor and not refreshed on rebind: isScheduleApproval from the first
     * list entry's phase, isAudit and dbSendforSA from app preferences. The first two block
     * setButtonVisible while binding; the last picks which button set it shows.
     */
    private boolean isScheduleApproval,dbSendforSA, isAudit;
    /**
     * Static, so one value serves every holder; setValue seeds it together with
     * tempinputactivityvalue, and the selection callback compares it with 1 and with the working
     * count to decide when only the create button remains.
     */
    public static int isparallelinputActivity = 0;
    private LinearLayout dateLL, userLL;
    /**
     * Static; the selection callback sets it to true when a user is picked for a single-user
     * activity, after which binding a row with several users no longer picks out the active user
     * in the first pass.
     */
    public static boolean userSelected = false;
    private UserSelectionDialog userSelectionDialog;
    // Shared by all holders to track reassignment of parallel input activities
    public static boolean isalreadyChanges =false;
    /**
     * Counterpart of isalreadyChanges used only by the single-user path of the selection callback,
     * so the two paths guard their decrements separately.
     */
    public static boolean isalreadyChanges1 =false;
    private SharedPreferences appPreferences;

    /**
     * Working copy of the parallel count: the selection callback lowers it by one when an input
     * activity loses the active user and raises it when the user returns. At zero with more than
     * one parallel activity, only the create button is shown.
     */
    public static int tempinputactivityvalue =0;

    public ActivityHolder1(List<PhaseActivity> phaseActivities, View view, CreateInspectionAdapter.CreateInspectionInterface listener, Button startInspection, Button scheduleInspection, Button createInspection, LinearLayout createInspectionLL,boolean isShowCheck) {
        super(view);
        this.phaseActivities = phaseActivities;
        this.listener = listener;
        this.startInspection = startInspection;
        this.scheduleInspection = scheduleInspection;
        this.createInspection = createInspection;
        this.createInspectionLL = createInspectionLL;


        this.context = view.getContext();
        inspectionWebServices = new InspectionWebServices(context);
        inspectionSQLAdapter = InspectionSQLAdapter.getInstance(context);
        // Only the first entry's phase is consulted: isScheduleApproval turns true when that phase
        // is present and flagged, and stays false otherwise, including for an empty list.
        if (!phaseActivities.isEmpty()) {
            for (int i = 0; i < phaseActivities.size(); i++) {
                if (phaseActivities.get(0).getPhase() != null) {
                    if (phaseActivities.get(0).getPhase().isScheduleApproval()) {
                        isScheduleApproval = phaseActivities.get(0).getPhase().isScheduleApproval();
                        break;
                    }
                }
            }
        }
        dateTV = view.findViewById(R.id.dateTV);
        userTV = view.findViewById(R.id.userTV);
        activityHeadTV= view.findViewById(R.id.activityHeadTV);
        userImage1IV = view.findViewById(R.id.userImage1IV);
        userImage2IV = view.findViewById(R.id.userImage2IV);
        changeUserIV = view.findViewById(R.id.changeUserIV);
        checkBox = view.findViewById(R.id.checkBox);
        llLayout = view.findViewById(R.id.llLayout);
        dateLL = view.findViewById(R.id.dateLL);
        userLL = view.findViewById(R.id.userLL);
        // These preferences decide the button layout: audit mode suppresses start and schedule,
        // and dbSendforSA swaps them for the create button.
        appPreferences = context.getSharedPreferences("com.drameno.pro_inspector", Context.MODE_PRIVATE);
        isAudit = appPreferences.getBoolean("isAudit", false);
        dbSendforSA = appPreferences.getBoolean("dbSendforSA", false);
        checkBox.setVisibility(isShowCheck ? View.VISIBLE : View.GONE);
        // Fires on user taps and also when setActivityDetails changes the checked state, so
        // binding can report changes to the listener. Unchecking marks the bound activity
        // cancelled and dims the row; checking clears the flag and restores full opacity.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    listener.onCheckedChange(getAdapterPosition(), b);
                    getPhaseActivity(ActivityHolder1.this).getActivity().setCancel(false);
                    setLayoutEnabled(ActivityHolder1.this, true);
                } else {
                    listener.onCheckedChange(getAdapterPosition(), b);
                    getPhaseActivity(ActivityHolder1.this).getActivity().setCancel(true);
                    setLayoutEnabled(ActivityHolder1.this, false);
                }
            }
        });
        // When the user text is cleared, for example by the selection callback after every user is
        // removed, the row falls back to one default avatar and hides the second slot.
        userTV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty()) {
                    userImage1IV.setVisibility(View.VISIBLE);
                    userImage2IV.setVisibility(View.GONE);
                    BaseFunction.setDefaultUserImage(context, userImage1IV, true);
                }
            }
        });
    }

    /**
     * Rebinds this recycled holder: sets the checkbox from the cancel flags, clears the previous
     * item's users and images, then fills the user text and avatars along a path chosen by
     * allowMultipleUsers, empIds and empId, showing inspection buttons wherever the active user
     * holds an input-type activity. Click handlers are attached anew so they capture this call's
     * activity.
     */
    public void setActivityDetails(PhaseActivity phaseActivity, boolean isEnable, Button startInspection, Button scheduleInspection, Button createInspection, LinearLayout createInspectionLL, boolean isShowCheck) {
        // Stored before setChecked below, because that call can fire the check listener, which
        // reads this field.
        this.phaseActivity = phaseActivity;
        this.startInspection = startInspection;
        this.scheduleInspection = scheduleInspection;
        this.createInspection = createInspection;
        this.createInspectionLL = createInspectionLL;

        Activity activity = phaseActivity.getActivity();
        ArrayList<String> activityUsersList;
        checkBox.setVisibility(isShowCheck ? View.VISIBLE : View.GONE);
        // A hidden checkbox counts as checked, so the row stays included; otherwise the row is
        // unchecked and dimmed when either the activity or its phase is cancelled.
        if (!isShowCheck) {
            checkBox.setChecked(true);
        } else {
            if (phaseActivity.getActivity().isCancel()) {
                checkBox.setChecked(false);
                enableDisableLayout(false);
            } else {
                if (phaseActivity.isPhaseCancel()) {
                    checkBox.setChecked(false);
                    enableDisableLayout(false);
                } else {
                    checkBox.setChecked(true);
                    enableDisableLayout(true);
                }
            }
        }
        // Parent activities keep the box but cannot toggle it and get the checkbox colour; every
        // other activity, type A or not, gets a clickable box in the primary colour.
        if (phaseActivity.isParentActivity()) {
            checkBox.setClickable(false);
            if (isShowCheck) {
                checkBox.setVisibility(View.VISIBLE);
            }
            checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.checkbox_color)));
        } else {
            if (CompleteScreenHelper.isActivityType(activity, "A")) {
                checkBox.setClickable(true);
                checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
            } else {

                checkBox.setClickable(true);
                checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
            } }
        activityHeadTV.setText(activity.getActivityName());
        if (activity.getDate() != null) {
            dateTV.setText(activity.getDate());
        }
        // Every user view and tag is reset first, because the holder may still show the previous
        // item's users and a late image download checks the tag before drawing.
        activityUsersList = new ArrayList<>();
        activityUsersList.add(" ");
        userTV.setText("");
        userImage1IV.setVisibility(View.VISIBLE);
        userImage2IV.setVisibility(View.GONE);
        userImage1IV.setImageDrawable(null);
        userImage2IV.setImageDrawable(null);
        userImage1IV.setTag(null);
        userImage2IV.setTag(null);
        BaseFunction.setDefaultUserImage(context, userImage1IV, true);

        for (int i = 0; i < activity.getActivityUsers().size(); i++) {
            if (activity.getActivityUsers().get(i) != null) {
                activityUsersList.add(activity.getActivityUsers().get(i).getEmployeeName());
            }
        }
        // First pass: a single assigned user is shown outright; with several, the active user is
        // shown unless userSelected is set. Either way the listener hears an approver change with
        // selected true. The branches below may overwrite the text and images set here.
        for (int i = 0; i < activity.getActivityUsers().size(); i++) {
            if (activity.getActivityUsers().get(i) != null) {
                if (activity.getActivityUsers().size() == 1) {
                    userTV.setText(activity.getActivityUsers().get(i).getEmployeeName());
                    setUserImage(activity.getActivityUsers().get(i), userImage1IV, false);
                    if (MainActivity.ACTIVE_USER_ID == activity.getActivityUsers().get(i).getEmployeeId()) {
                        if (CompleteScreenHelper.isActivityType(activity, "I")) {
                            // Start and schedule are offered only when the active user holds an
                            // input-type activity outside schedule approval and audit mode.
                            if (!isScheduleApproval&&!isAudit) {
                                setButtonVisible();
                            }
                        }
                    }
                    if(listener!=null){
                        listener.onApproverChange(activity.getActivityUsers().get(i).getEmployeeId(), activity, getAdapterPosition(), true, isScheduleApproval);

                    }
                    break;
                } else {
                    if (MainActivity.ACTIVE_USER_ID == activity.getActivityUsers().get(i).getEmployeeId()) {
                        if (!userSelected) {
                            if (CompleteScreenHelper.isActivityType(activity, "I")) {
                                if (!isScheduleApproval&&!isAudit) {
                                    setButtonVisible();
                                }
                            }
                            userTV.setText(activity.getActivityUsers().get(i).getEmployeeName());
                            setUserImage(activity.getActivityUsers().get(i), userImage1IV, false);
                            if(listener!=null){
                                listener.onApproverChange(activity.getActivityUsers().get(i).getEmployeeId(), activity, getAdapterPosition(), true, isScheduleApproval);
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Second pass by selection mode. For multiple users, a non-empty empIds lists the chosen
        // ids, an empty list means none chosen and offers only the create button for input
        // activities, and null falls back to the sole user or the active user. For a single user,
        // a positive empId names the chosen user.
        if (activity.isAllowMultipleUsers()) {
            if (activity.getEmpIds() != null) {
                if (!activity.getEmpIds().isEmpty()) {
                    String usernameString = null;
                    ArrayList<ActivityUsers> activityUsersMultiple = new ArrayList<>();
                    // Names follow activity-user order. Example: users A (id 5) and B (id 7,
                    // active) with empIds [7, 5] give "A, B" here; setMultipleUserImage then puts
                    // B in slot two and A in slot one and rewrites the text to "B, A".
                    for (int i = 0; i < activity.getActivityUsers().size(); i++) {
                        // With one assigned user, that user is taken without checking empIds.
                        if (activity.getActivityUsers().size() == 1) {
                            if (MainActivity.ACTIVE_USER_ID == activity.getActivityUsers().get(i).getEmployeeId()) {
                                if (CompleteScreenHelper.isActivityType(activity, "I")) {
                                    if (!isScheduleApproval&&!isAudit) {
                                        setButtonVisible();
                                    }
                                }
                            }
                            if (usernameString == null) {
                                usernameString = activity.getActivityUsers().get(i).getEmployeeName();
                            } else {
                                usernameString += ", " + activity.getActivityUsers().get(i).getEmployeeName();
                            }
                            activityUsersMultiple.add(activity.getActivityUsers().get(i));
                            break;
                        } else {
                            for (int j = 0; j < activity.getEmpIds().size(); j++) {
                                if (activity.getEmpIds().get(j) == activity.getActivityUsers().get(i).getEmployeeId()) {
                                    if (MainActivity.ACTIVE_USER_ID == activity.getActivityUsers().get(i).getEmployeeId()) {
                                        if (CompleteScreenHelper.isActivityType(activity, "I")) {
                                            if (!isScheduleApproval&&!isAudit) {
                                                setButtonVisible();
                                            }
                                        }
                                    }
                                    if (usernameString == null) {
                                        usernameString = activity.getActivityUsers().get(i).getEmployeeName();
                                    } else {
                                        usernameString += ", " + activity.getActivityUsers().get(i).getEmployeeName();
                                    }
                                    activityUsersMultiple.add(activity.getActivityUsers().get(i));
                                    break;
                                }
                            }
                        }
                    }
                    userTV.setText(usernameString);
                    setMultipleUserImage(activityUsersMultiple);
                } else {
                    if (CompleteScreenHelper.isActivityType(activity, "I")) {
                        createInspection.setVisibility(View.VISIBLE);
                        startInspection.setVisibility(View.GONE);
                        scheduleInspection.setVisibility(View.GONE);
                        createInspectionLL.setVisibility(View.GONE);
                    }
                    userTV.setText("");
                    BaseFunction.setDefaultUserImage(context, userImage1IV, true);
                }
            } else {
                // With empIds null, a sole user is shown; with several, only the active user is
                // shown and the listener is told of it. No match leaves the default avatar and
                // empty text.
                String usernameString = null;
                ArrayList<ActivityUsers> activityUsersMultiple = new ArrayList<>();
                for (int i = 0; i < activity.getActivityUsers().size(); i++) {
                    if (activity.getActivityUsers().size() == 1) {
                        if (MainActivity.ACTIVE_USER_ID == activity.getActivityUsers().get(i).getEmployeeId()) {
                            if (CompleteScreenHelper.isActivityType(activity, "I")) {
                                if (!isScheduleApproval&&!isAudit) {
                                    setButtonVisible();
                                }
                            }
                        }
                        if (usernameString == null) {
                            usernameString = activity.getActivityUsers().get(i).getEmployeeName();
                        }
                        activityUsersMultiple.add(activity.getActivityUsers().get(i));
                    } else {
                        if (MainActivity.ACTIVE_USER_ID == activity.getActivityUsers().get(i).getEmployeeId()) {
                            listener.onApproverChange(activity.getActivityUsers().get(i).getEmployeeId(), activity, getAdapterPosition(), true, isScheduleApproval);
                            if (usernameString == null) {
                                usernameString = activity.getActivityUsers().get(i).getEmployeeName();
                            } else {
                                usernameString = activity.getActivityUsers().get(i).getEmployeeName();
                            }
                            activityUsersMultiple.add(activity.getActivityUsers().get(i));
                            break;
                        }
                    }
                }
                if (usernameString == null) {
                    userTV.setText("");
                    BaseFunction.setDefaultUserImage(context, userImage1IV, true);
                } else {
                    userTV.setText(usernameString);
                    setMultipleUserImage(activityUsersMultiple);
                }
            }
        } else {
            // Single-user mode: a sole user is always shown; with several, the one whose id equals
            // empId is shown and the buttons are left alone. An empId of zero or less keeps
            // whatever the first pass set.
            if (activity.getEmpId() > 0) {
                for (int i = 0; i < activity.getActivityUsers().size(); i++) {
                    if (activity.getActivityUsers().size() == 1) {
                        userTV.setText(activity.getActivityUsers().get(i).getEmployeeName());
                        setUserImage(activity.getActivityUsers().get(i), userImage1IV, false);
                        if (MainActivity.ACTIVE_USER_ID == activity.getActivityUsers().get(i).getEmployeeId()) {
                            if (CompleteScreenHelper.isActivityType(activity, "I")) {
                                if (!isScheduleApproval&&!isAudit) {
                                    setButtonVisible();
                                }
                            }
                        }
                        break;
                    } else {
                        if (activity.getEmpId() == activity.getActivityUsers().get(i).getEmployeeId()) {
                            userTV.setText(activity.getActivityUsers().get(i).getEmployeeName());
                            setUserImage(activity.getActivityUsers().get(i), userImage1IV, false);
                            break;
                        }
                    }
                }
            }
        }
        dateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date edits reach the listener only while the row is checked; dateLL forwards
                // here through callOnClick, which ignores the clickable state enableDisableLayout
                // sets, so this test is what blocks an excluded row. The chosen date is written
                // back onto the activity.
                if (checkBox.isChecked()) {
                    if (listener != null) {
                        listener.onDateChange(activity, getAdapterPosition(), new InspectionInterface() {
                            @Override
                            public void onChanges(int taskPosition, String dateVal) {
                                activity.setDate(dateVal);
                            }
                        });
                    }
                }
            }
        });
        // The change icon and the user area open the same dialog.
        changeUserIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserSelection(activity);
            }
        });
        dateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTV.callOnClick();
            }
        });
        userLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserSelection(activity);
            }
        });
    }

    /**
     * Returns early while this holder's dialog is still visible, so repeated taps do not stack
     * dialogs. Each open attaches a fresh ActivityUserSelectionListener bound to this holder and
     * activity. The cast requires the row's context to be an AppCompatActivity.
     */
    private void openUserSelection(Activity activity) {
        if (userSelectionDialog != null && userSelectionDialog.isVisible()) {
            return;
        }
        userSelectionDialog = UserSelectionDialog.newInstance(context, activity);
        userSelectionDialog.setCallBack(new ActivityUserSelectionListener(this, activity));
        userSelectionDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "UserSelectionDialog");

    }

    /**
     * Sets both static counters to the same value for every holder; the selection callback later
     * moves only tempinputactivityvalue. Example: setValue(2) gives 2 and 2, and the create-only
     * layout appears once the working count drops to 0.
     */
    public void setValue(int value) {
        isparallelinputActivity = value;
        tempinputactivityvalue = value;
    }

    /**
     * Puts the active user's name first, then the other names in list order, comma-separated.
     * Example: [A, B (active), C] gives "B, A, C"; [A, C] with no active user gives "A, C".
     */
    private static String getSelectedUsername(List<ActivityUsers> activityUsersMultiple) {
        String activeName = "";
        String activeOtherName = "";
        for (ActivityUsers activityUsers : activityUsersMultiple) {
            if (activityUsers.getEmployeeId() == MainActivity.ACTIVE_USER_ID) {
                activeName = activityUsers.getEmployeeName();
            } else {
                if (activeOtherName.isEmpty()) {
                    activeOtherName = activityUsers.getEmployeeName();
                } else {
                    activeOtherName += ", " + activityUsers.getEmployeeName();
                }
            }
        }
        if (!activeName.isEmpty()) {
            activeOtherName = activeName + ", " + activeOtherName;
        }
        return activeOtherName;
    }

    // The active user's image goes to the second slot and another user's to the first
    private void setMultipleUserImage(List<ActivityUsers> activityUsersMultiple) {
        // Null or an empty list changes nothing; a single user fills slot one and hides slot two.
        if (activityUsersMultiple != null) {
            if (activityUsersMultiple.size() == 1) {
                setUserImage(activityUsersMultiple.get(0), userImage1IV, false);
            } else if (activityUsersMultiple.size() > 1) {
                boolean activeUserFound = false;
                for (ActivityUsers activityUsers : activityUsersMultiple) {
                    if (activityUsers.getEmployeeId() == MainActivity.ACTIVE_USER_ID) {
                        setUserImage(activityUsers, userImage2IV, true);
                        for (ActivityUsers activityUsersTemp : activityUsersMultiple) {
                            if (activityUsersTemp.getEmployeeId() != MainActivity.ACTIVE_USER_ID) {
                                setUserImage(activityUsersTemp, userImage1IV, true);
                                break;
                            }
                        }
                        activeUserFound = true;
                        break;
                    }

                }
                // With no active user, the first user goes to slot two and the second to slot one;
                // the text is then rebuilt with any active user's name first.
                if (!activeUserFound) {
                    setUserImage(activityUsersMultiple.get(0), userImage2IV, true);
                    setUserImage(activityUsersMultiple.get(1), userImage1IV, true);
                }
                String selectedUserName = getSelectedUsername(activityUsersMultiple);
                userTV.setText(selectedUserName);
            }
        }
    }

    /**
     * isInvisible only decides whether the second avatar slot shows: true for two-user layouts,
     * false hides it whichever view is the target.
     */
    private void setUserImage(ActivityUsers activityUsers, ShapeableImageView userImage, boolean isInvisible) {
        if (isInvisible) {
            userImage2IV.setVisibility(View.VISIBLE);
        } else {
            userImage2IV.setVisibility(View.GONE);
        }
        // Base64 already stored on the user is reused, so the download or database lookup happens
        // once per user object. The tag names the user the view now shows, for a late download.
        userImage.setTag(activityUsers);
        String imageBase64 = activityUsers.getUserImageBase64();
        if (BaseFunction.isValidBase64(imageBase64)) {
            BaseFunction.setRoundedImageFromBase64(context, imageBase64, userImage);
        } else {
            downloadAndSetUserImage(context, activityUsers, userImage);
        }
    }

    /**
     * Online, the picture is fetched from the server on a background thread and shown when it
     * arrives, unless the view shows another user by then; offline, it is read from the local
     * database. Either result is stored back on the user for later binds.
     */
    private void downloadAndSetUserImage(Context context, ActivityUsers activityUsers, ImageView userImage) {
        String imageBase64ToServer = "";
        if (BaseFunction.checkNetworkConnection(context)) {
            String imageUrl = BaseFunction.getUserImageUrl(context, (int) activityUsers.getEmployeeId());
            new Thread(() -> {
                String downloadedBase64 = BaseFunction.downloadImageAndEncodeToBase64(imageUrl);
                // The result is stored and drawn on the main thread; the tag test compares by
                // reference, so a recycled row now showing another user ignores the late image.
                new Handler(Looper.getMainLooper()).post(() -> {
                    activityUsers.setUserImageBase64(downloadedBase64);
                    if (userImage.getTag() == activityUsers) {
                        BaseFunction.setRoundedImageFromBase64(context, downloadedBase64, userImage);
                    }
                });
            }).start();
        } else {
            // Offline the lookup runs on the calling thread and its result is drawn at once.
            imageBase64ToServer = inspectionSQLAdapter.getEmployeeImage((int) activityUsers.getEmployeeId());
            activityUsers.setUserImageBase64(imageBase64ToServer);
            BaseFunction.setRoundedImageFromBase64(context, imageBase64ToServer, userImage);
        }
    }

    /**
     * Dims the row to half opacity and toggles clickability of the date and user text; the
     * checkbox itself is untouched, so an excluded row can be re-included.
     */
    private void enableDisableLayout(boolean isEnable) {
        dateTV.setClickable(isEnable);
        userTV.setClickable(isEnable);
        if (isEnable) {
            activityHeadTV.setAlpha(1);
            llLayout.setAlpha(1);
        } else {
            activityHeadTV.setAlpha(0.5f);
            llLayout.setAlpha(0.5f);
        }
    }

    /**
     * The static accessors from here on expose this holder's private state and methods to
     * ActivityUserSelectionListener, which receives the holder as an argument.
     */
    public static PhaseActivity getPhaseActivity(ActivityHolder1 activityHolder) {
        return activityHolder.phaseActivity;
    }

    public static void setLayoutEnabled(ActivityHolder1 activityHolder, boolean enabled) {
        activityHolder.enableDisableLayout(enabled);
    }

    public static boolean isAudit(ActivityHolder1 activityHolder) {
        return activityHolder.isAudit;
    }

    public static Button getCreateInspectionButton(ActivityHolder1 activityHolder) {
        return activityHolder.createInspection;
    }

    public static Button getStartInspectionButton(ActivityHolder1 activityHolder) {
        return activityHolder.startInspection;
    }

    public static Button getScheduleInspectionButton(ActivityHolder1 activityHolder) {
        return activityHolder.scheduleInspection;
    }

    public static LinearLayout getCreateInspectionLL(ActivityHolder1 activityHolder) {
        return activityHolder.createInspectionLL;
    }

    public static TextView getUserTV(ActivityHolder1 activityHolder) {
        return activityHolder.userTV;
    }

    /**
     * Always hides the second avatar slot, as a single-user pick needs.
     */
    public static void setUserImage(ActivityHolder1 activityHolder, ActivityUsers activityUsers, ShapeableImageView userImage) {
        activityHolder.setUserImage(activityUsers, userImage, false);
    }

    public static void setMultipleUserImages(ActivityHolder1 activityHolder, ArrayList<ActivityUsers> activityUsersMultiple) {
        activityHolder.setMultipleUserImage(activityUsersMultiple);
    }

    public static ShapeableImageView getUserImage1IV(ActivityHolder1 activityHolder) {
        return activityHolder.userImage1IV;
    }

    public static ShapeableImageView getUserImage2IV(ActivityHolder1 activityHolder) {
        return activityHolder.userImage2IV;
    }

    public static Context getContext(ActivityHolder1 activityHolder) {
        return activityHolder.context;
    }

    public static AppCompatCheckBox getCheckBox(ActivityHolder1 activityHolder) {
        return activityHolder.checkBox;
    }

    public static CreateInspectionAdapter.CreateInspectionInterface getListener(ActivityHolder1 activityHolder) {
        return activityHolder.listener;
    }

    public static void showUserSelection(ActivityHolder1 activityHolder, Activity activity) {
        activityHolder.openUserSelection(activity);
    }

    public static TextView getDateTV(ActivityHolder1 activityHolder) {
        return activityHolder.dateTV;
    }

    public static boolean isScheduleApproval(ActivityHolder1 activityHolder1) {
        return activityHolder1.isScheduleApproval;
    }

    public static void updateButtonVisible(ActivityHolder1 activityHolder) {
        activityHolder.setButtonVisible();
    }

    /**
     * dbSendforSA shows only the create button; otherwise start and schedule with their container
     * show and create hides. Called while binding and, through updateButtonVisible, from the
     * selection callback.
     */
    private void setButtonVisible() {
        if (dbSendforSA) {
            startInspection.setVisibility(View.GONE);
            scheduleInspection.setVisibility(View.GONE);
            createInspectionLL.setVisibility(View.GONE);
            createInspection.setVisibility(View.VISIBLE);
        } else {
            startInspection.setVisibility(View.VISIBLE);
            scheduleInspection.setVisibility(View.VISIBLE);
            createInspection.setVisibility(View.GONE);
            createInspectionLL.setVisibility(View.VISIBLE);
        }
    }
}
