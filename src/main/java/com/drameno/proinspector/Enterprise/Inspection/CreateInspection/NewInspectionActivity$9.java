/*
 * Copies refreshed user images into the inspection's phases once an image update completes. The
 * updated phase list is walked in lockstep with the outer activity's phase list, matching phase,
 * activity and user purely by position. Each user's Base64 image is overwritten and also stored in
 * the outer image map under the user's employee id. From Android N the walk goes through IntStream
 * and consumer objects given this callback; older versions use nested loops. The adapter is
 * refreshed last so rows show the new images.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import android.os.Build;

import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;
import com.drameno.proinspector.Enterprise.Inspection.InspectionWebServices;
import com.drameno.proinspector.Enterprise.Inspection.Phase;

import java.util.List;
import java.util.stream.IntStream;

class NewInspectionActivity$9 implements InspectionWebServices.OnUserImageUpdateListener {
    /**
     * Outer activity whose phase list, image map and adapter are read and changed through its
     * static accessors.
     */
    public final NewInspectionActivity this$0;

    public NewInspectionActivity$9(NewInspectionActivity this$0) {
        this.this$0 = this$0;
    }


    @Override
    public void onUserImageUpdateCompleted(final List<Phase> updatedPhaseList) {

        // Both branches do the same positional copy; IntStream needs API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntStream.range(0, NewInspectionActivity.getPhasesList(this.this$0).size()).forEach(new ItemSelectionConsumer(this,updatedPhaseList));

        } else {
            // Loop bounds come from the current lists, so the updated list needs at least as many
            // phases, activities and users at each position, or get(...) throws
            // IndexOutOfBoundsException. Example: a current phase with 3 activities of 2 users
            // each gives 6 image copies.
            for (int u = 0; u < NewInspectionActivity.getPhasesList(this.this$0).size(); u++) {
                Phase currentPhase = NewInspectionActivity.getPhasesList(this.this$0).get(u);
                Phase updatePhase = updatedPhaseList.get(u);

                for (int i = 0; i < currentPhase.getActivities().size(); i++) {
                    Activity currentActivity = currentPhase.getActivities().get(i);
                    Activity updatedActivity = updatePhase.getActivities().get(i);

                    for (int k = 0; k < currentActivity.getActivityUsers().size(); k++) {

                        ActivityUsers currentActivityuser =
                                currentActivity.getActivityUsers().get(k);
                        ActivityUsers updatedActivityUser =
                                updatedActivity.getActivityUsers().get(k);
                        currentActivityuser.setUserImageBase64(updatedActivityUser.getUserImageBase64());
                        // The key is the employee id narrowed to int; a user appearing in several
                        // activities keeps the image written last.
                        NewInspectionActivity.getImageMap(this.this$0).put(
                                (int) currentActivityuser.getEmployeeId(),
                                currentActivityuser.getUserImageBase64());
                    }
                }
            }
        }

        // The adapter may not be built yet, so the refresh is skipped; the copied images stay in
        // the phase list and map.
        if (NewInspectionActivity.getCreateInspectionAdapter(this.this$0) != null) {
            NewInspectionActivity.getCreateInspectionAdapter(this.this$0).notifyDataSetChanged();
        }

    }

    // Entry points used by the consumer classes.
    public static void copyActivityImagesOf(NewInspectionActivity$9 callback, Phase currentPhase, Phase updatedPhase, int activityIndex) {
        callback.copyActivityImages(currentPhase, updatedPhase, activityIndex);
    }

    public static void copyPhaseImagesOf(NewInspectionActivity$9 callback, List updatedPhaseList, int index) {
        callback.copyPhaseImages(updatedPhaseList, index);
    }

    public static void copyUserImageOf(NewInspectionActivity$9 callback, Activity activity, Activity updatedActivity, int index) {
        callback.copyUserImage(activity, updatedActivity, index);
    }

    /**
     * Same per-user copy as the innermost pre-N loop, for the user at index in both activities.
     */
    private void copyUserImage(Activity activity, Activity updatedActivity, int index) {

        ActivityUsers currentActivityuser =
                activity.getActivityUsers().get(index);
        ActivityUsers updatedActivityUser =
                updatedActivity.getActivityUsers().get(index);
        currentActivityuser.setUserImageBase64(updatedActivityUser.getUserImageBase64());
        NewInspectionActivity.getImageMap(this.this$0).put(
                (int) currentActivityuser.getEmployeeId(),
                currentActivityuser.getUserImageBase64());
    }

    /**
     * activityIndex is the activity's index inside both phases.
     */
    private void copyActivityImages(Phase currentPhase, Phase updatedPhase, int activityIndex) {
        Activity currentActivity = currentPhase.getActivities().get(activityIndex);
        Activity updatedActivity = updatedPhase.getActivities().get(activityIndex);
        // Bounded by the current activity's user count, so the updated activity needs at least as
        // many users.
        IntStream.range(0, currentActivity.getActivityUsers().size()).forEach(new ActivityOrPhaseConsumer(this,currentActivity,updatedActivity,0));
    }

    /**
     * The list is raw, so its element is cast; a non-Phase element throws ClassCastException.
     */
    private void copyPhaseImages(List updatedPhaseList, int index) {
        Phase currentPhase = NewInspectionActivity.getPhasesList(this.this$0).get(index);
        Phase updatePhase = (Phase) updatedPhaseList.get(index);
        IntStream.range(0, currentPhase.getActivities().size()).forEach(new ActivityOrPhaseConsumer(this,currentPhase,updatePhase,1));
    }
}
