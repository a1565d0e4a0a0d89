/*
 * Receives the choices made in a UserSelectionDialog for one activity row and applies them to that
 * row's ActivityHolder1 through its static accessors. onUserChecked runs for each tick: in
 * multi-user mode it only forwards the change to the screen listener, while in single-user mode a
 * picked user is shown at once. onDismiss then redraws the user text and avatars from empIds,
 * adjusts the shared parallel-input counter and button set, and syncs each user's isChecked flag
 * with empIds or empId so the next dialog opens with the current choice.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.os.Build;
import android.view.View;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;
import com.drameno.proinspector.Enterprise.Inspection.UserSelection.UserSelectionDialog;
import com.drameno.proinspector.MainActivity;

import java.util.ArrayList;

class ActivityUserSelectionListener implements UserSelectionDialog.UserSelectionListener {
    /**
     * Fixed at construction; the holder makes a new instance each time it opens the dialog.
     */
    public final Activity selectedActivity;
    public final ActivityHolder1 holderRef;

    public ActivityUserSelectionListener(ActivityHolder1 activityHolder, Activity activity) {
        this.holderRef = activityHolder;
        this.selectedActivity = activity;
    }

    @Override
    public void onDismiss(boolean isAllDeSelected) {
        Activity activity = selectedActivity;
        ActivityHolder1 holder = holderRef;

        // Multi-user mode: a present, non-empty empIds shows the chosen users; an empty or null
        // list clears the row and may switch an input activity to create-only.
        if (activity.isAllowMultipleUsers()) {
            if (activity.getEmpIds() != null) {
                if (activity.getEmpIds().size() > 0) {
                    String usernameString = null;
                    ArrayList<ActivityUsers> activityUsersMultiple = new ArrayList<>();
                    // Names follow activity-user order, not empIds order; setMultipleUserImages
                    // rewrites the text with the active user first when two or more users are
                    // chosen.
                    for (int i = 0; i < activity.getActivityUsers().size(); i++) {
                        for (int j = 0; j < activity.getEmpIds().size(); j++) {
                            if (activity.getEmpIds().get(j) == activity.getActivityUsers().get(i).getEmployeeId()) {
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
                    ActivityHolder1.getUserTV(holder).setText(usernameString);
                    ActivityHolder1.setMultipleUserImages(holder, activityUsersMultiple);
                    boolean flag = false;
                    // Active user chosen on an input activity: if a removal lowered the count
                    // earlier, it is raised back once and the flag cleared, and start and schedule
                    // are shown without the schedule-approval and audit checks used while binding.
                    for (int i = 0; i < activity.getEmpIds().size(); i++) {
                        if (activity.getEmpIds().get(i) == MainActivity.ACTIVE_USER_ID) {
                            if (CompleteScreenHelper.isActivityType(activity, "I")) {
                                flag = true;
                                if (ActivityHolder1.isalreadyChanges) {
                                    ActivityHolder1.tempinputactivityvalue = ActivityHolder1.tempinputactivityvalue + 1;
                                    ActivityHolder1.isalreadyChanges = false;
                                }
                                ActivityHolder1.updateButtonVisible(holder);
                            }
                            break;
                        }
                    }
                    // Active user not chosen: the count drops by at most one until an add clears
                    // the static flag, so while it is set no dismissal on any row lowers it again.
                    // Example: counts 2 and 2; a first removal leaves 1 with the flag set and
                    // buttons unchanged; a second removal keeps 1. With a parallel count of 1,
                    // create-only shows at once.
                    if (!flag) {
                        if (CompleteScreenHelper.isActivityType(activity, "I")) {
                            if (!ActivityHolder1.isalreadyChanges) {
                                if (ActivityHolder1.tempinputactivityvalue > 0) {
                                    ActivityHolder1.tempinputactivityvalue = ActivityHolder1.tempinputactivityvalue - 1;
                                    ActivityHolder1.isalreadyChanges = true;
                                }
                            }
                            if ((ActivityHolder1.isparallelinputActivity > 1 && ActivityHolder1.tempinputactivityvalue == 0) || ActivityHolder1.isparallelinputActivity == 1) {
                                ActivityHolder1.getCreateInspectionButton(holder).setVisibility(View.VISIBLE);
                                ActivityHolder1.getStartInspectionButton(holder).setVisibility(View.GONE);
                                ActivityHolder1.getScheduleInspectionButton(holder).setVisibility(View.GONE);
                                ActivityHolder1.getCreateInspectionLL(holder).setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    if (CompleteScreenHelper.isActivityType(activity, "I")) {
                        if (!ActivityHolder1.isalreadyChanges) {
                            // When isAllDeSelected is true the count is left alone, but the
                            // create-only check below still runs.
                            if (!isAllDeSelected) {
                                if (ActivityHolder1.tempinputactivityvalue > 0) {
                                    ActivityHolder1.tempinputactivityvalue = ActivityHolder1.tempinputactivityvalue - 1;
                                    ActivityHolder1.isalreadyChanges = true;
                                }
                            }
                        }
                        if ((ActivityHolder1.isparallelinputActivity > 1 && ActivityHolder1.tempinputactivityvalue == 0)
                                || ActivityHolder1.isparallelinputActivity == 1) {
                            ActivityHolder1.getCreateInspectionButton(holder).setVisibility(View.VISIBLE);
                            ActivityHolder1.getStartInspectionButton(holder).setVisibility(View.GONE);
                            ActivityHolder1.getScheduleInspectionButton(holder).setVisibility(View.GONE);
                            ActivityHolder1.getCreateInspectionLL(holder).setVisibility(View.GONE);
                        }
                    }
                    // An empty selection clears the text, hides slot two and shows one default
                    // avatar.
                    ActivityHolder1.getUserTV(holder).setText("");
                    ActivityHolder1.getUserImage2IV(holder).setVisibility(View.GONE);
                    BaseFunction.setDefaultUserImage(ActivityHolder1.getContext(holder), ActivityHolder1.getUserImage1IV(holder), true);
                }
                // Rebuilds isChecked from empIds: every user is cleared, then each whose id
                // appears in empIds is set to 1; an empty list leaves all at 0.
                for (int i = 0; i < activity.getActivityUsers().size(); i++) {
                    if (activity.getActivityUsers().get(i).getIsChecked() == 1) {
                        activity.getActivityUsers().get(i).setIsChecked(0);
                    }
                    for (int j = 0; j < activity.getEmpIds().size(); j++) {
                        if (activity.getActivityUsers().get(i).getEmployeeId() == activity.getEmpIds().get(j)) {
                            activity.getActivityUsers().get(i).setIsChecked(1);
                            break;
                        }
                    }
                }
            } else {
                // A null empIds is handled like an empty one, except that no isChecked flags are
                // rebuilt.
                if (CompleteScreenHelper.isActivityType(activity, "I")) {
                    if (!ActivityHolder1.isalreadyChanges) {
                        if (!isAllDeSelected) {
                            if (ActivityHolder1.tempinputactivityvalue > 0) {
                                ActivityHolder1.tempinputactivityvalue = ActivityHolder1.tempinputactivityvalue - 1;
                                ActivityHolder1.isalreadyChanges = true;
                            }
                        }
                    }
                    if ((ActivityHolder1.isparallelinputActivity > 1 && ActivityHolder1.tempinputactivityvalue == 0)
                            || ActivityHolder1.isparallelinputActivity == 1) {
                        ActivityHolder1.getCreateInspectionButton(holder).setVisibility(View.VISIBLE);
                        ActivityHolder1.getStartInspectionButton(holder).setVisibility(View.GONE);
                        ActivityHolder1.getScheduleInspectionButton(holder).setVisibility(View.GONE);
                        ActivityHolder1.getCreateInspectionLL(holder).setVisibility(View.GONE);
                    }
                }
                ActivityHolder1.getUserTV(holder).setText("");
                ActivityHolder1.getUserImage2IV(holder).setVisibility(View.GONE);
                BaseFunction.setDefaultUserImage(ActivityHolder1.getContext(holder), ActivityHolder1.getUserImage1IV(holder), true);
            }
        } else {
            // Single-user mode: the same reset runs through List.forEach on API 24 and up, where
            // it exists, and through a plain loop below; a user is checked only when its id equals
            // empId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activity.getActivityUsers().forEach(activityUsers -> updateCheckedState(activity, activityUsers));
            } else {
                for (int i = 0; i < activity.getActivityUsers().size(); i++) {
                    if (activity.getActivityUsers().get(i).getIsChecked() == 1) {
                        activity.getActivityUsers().get(i).setIsChecked(0);
                    }
                    if (activity.getEmpId() == activity.getActivityUsers().get(i).getEmployeeId()) {
                        activity.getActivityUsers().get(i).setIsChecked(1);
                    }
                }
            }
        }
    }

    @Override
    public void onUserChecked(ActivityUsers activityUsers, boolean isChecked, int userAdapterPosition) {
        Activity activity = selectedActivity;
        ActivityHolder1 holder = holderRef;

        if (activity.isAllowMultipleUsers()) {
            ActivityHolder1.getListener(holder).onApproverChange(activityUsers.getEmployeeId(), selectedActivity, userAdapterPosition, isChecked, ActivityHolder1.isScheduleApproval(holder));
        } else {
            if (isChecked) {
                // Static, so from now on every holder stops preferring the active user in its
                // first binding pass.
                ActivityHolder1.userSelected = true;
                // The active user on an input activity restores the count, guarded by
                // isalreadyChanges1, and shows start and schedule; under schedule approval or
                // audit mode the pick is treated like a pick of another user.
                if (MainActivity.ACTIVE_USER_ID == activityUsers.getEmployeeId()) {
                    if (CompleteScreenHelper.isActivityType(activity, "I")) {
                        if (!ActivityHolder1.isScheduleApproval(holder) && !ActivityHolder1.isAudit(holder)) {
                            if (ActivityHolder1.isalreadyChanges1) {
                                ActivityHolder1.tempinputactivityvalue = ActivityHolder1.tempinputactivityvalue + 1;
                                ActivityHolder1.isalreadyChanges1 = false;
                            }
                            ActivityHolder1.updateButtonVisible(holder);
                        } else {
                            if (!ActivityHolder1.isalreadyChanges1) {
                                if (ActivityHolder1.tempinputactivityvalue > 0) {
                                    ActivityHolder1.tempinputactivityvalue = ActivityHolder1.tempinputactivityvalue - 1;
                                    ActivityHolder1.isalreadyChanges1 = true;
                                }
                            }
                            if ((ActivityHolder1.isparallelinputActivity > 1 && ActivityHolder1.tempinputactivityvalue == 0)
                                    || ActivityHolder1.isparallelinputActivity == 1) {
                                ActivityHolder1.getCreateInspectionButton(holder).setVisibility(View.VISIBLE);
                                ActivityHolder1.getStartInspectionButton(holder).setVisibility(View.GONE);
                                ActivityHolder1.getScheduleInspectionButton(holder).setVisibility(View.GONE);
                                ActivityHolder1.getCreateInspectionLL(holder).setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Another user picked: the count drops once until the active user is picked
                    // again; at zero with several parallel activities, or with just one, only
                    // create shows.
                    if (CompleteScreenHelper.isActivityType(activity, "I")) {
                        if (!ActivityHolder1.isalreadyChanges1) {
                            if (ActivityHolder1.tempinputactivityvalue > 0) {
                                ActivityHolder1.tempinputactivityvalue = ActivityHolder1.tempinputactivityvalue - 1;
                                ActivityHolder1.isalreadyChanges1 = true;
                            }
                        }
                        if ((ActivityHolder1.isparallelinputActivity > 1 && ActivityHolder1.tempinputactivityvalue == 0)
                                || ActivityHolder1.isparallelinputActivity == 1) {
                            ActivityHolder1.getCreateInspectionButton(holder).setVisibility(View.VISIBLE);
                            ActivityHolder1.getStartInspectionButton(holder).setVisibility(View.GONE);
                            ActivityHolder1.getScheduleInspectionButton(holder).setVisibility(View.GONE);
                            ActivityHolder1.getCreateInspectionLL(holder).setVisibility(View.GONE);
                        }
                    }
                }
                // The picked user replaces the row's text and single avatar, and the listener
                // records them as approver with selected true.
                ActivityHolder1.getUserTV(holder).setText(activityUsers.getEmployeeName());
                ActivityHolder1.setUserImage(holder, activityUsers, ActivityHolder1.getUserImage1IV(holder));
                ActivityHolder1.getListener(holder).onApproverChange(activityUsers.getEmployeeId(), activity, userAdapterPosition, true, ActivityHolder1.isScheduleApproval(holder));
            }
        }
    }

    /**
     * Used by the API 24+ path: clears the user's flag, then sets it to 1 only when its id equals
     * the activity's empId.
     */
    static void updateCheckedState(Activity activity, ActivityUsers activityUsers) {
        if (activityUsers.getIsChecked() == 1) {
            activityUsers.setIsChecked(0);
        }
        if (activity.getEmpId() == activityUsers.getEmployeeId()) {
            activityUsers.setIsChecked(1);
        }
    }

}
