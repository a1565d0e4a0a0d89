package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import com.drameno.proinspector.Enterprise.Inspection.Activity;

/**
 * Checks on a workflow activity's type code.
 */
public final class ActivityTypeUtils {

    private ActivityTypeUtils() {
    }

    /** Compares the trimmed type code, ignoring case. */
    public static boolean isActivityType(Activity activity, String type) {
        return activity.getActivityType() != null && activity.getActivityType().trim().equalsIgnoreCase(type);
    }
}
