/*
 * Binds one Activity to a Consumer, so each element handed to accept goes, with that activity, to
 * ActivityUserSelectionListener.updateCheckedState; an element that is not an ActivityUsers fails
 * the cast.
 */
package com.drameno.proinspector.Enterprise.Inspection.CreateInspection;

import com.drameno.proinspector.Enterprise.Inspection.Activity;
import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;

import java.util.function.Consumer;

public final class ActivityUsersConsumer implements Consumer {
    public final Activity activity;

    public ActivityUsersConsumer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        ActivityUserSelectionListener.updateCheckedState(this.activity, (ActivityUsers) obj);
    }
}
