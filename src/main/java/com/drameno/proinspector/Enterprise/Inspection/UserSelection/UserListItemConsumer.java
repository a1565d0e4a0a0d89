/*
 * Lets code that expects a Consumer uncheck a user through one of two static
 * UserListRecyclerAdapter operations, chosen once by the action given at construction and applied
 * to the stored adapter on every accept call.
 */
package com.drameno.proinspector.Enterprise.Inspection.UserSelection;

import com.drameno.proinspector.Enterprise.Inspection.ActivityUsers;

import java.util.function.Consumer;

public final class UserListItemConsumer implements Consumer {
    // 0 unchecks the user in the temporary list, any other value in the activity list
    public final int action;
    public final UserListRecyclerAdapter adapter;

    public UserListItemConsumer(UserListRecyclerAdapter adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public final void accept(Object o) {
        // Both branches cast the argument to ActivityUsers, so passing any other type throws
        // ClassCastException.
        switch (action) {
            case 0:
                UserListRecyclerAdapter.uncheckUserInTempListOf(adapter, (ActivityUsers) o);
                return;
            default:
                UserListRecyclerAdapter.uncheckUserInActivityListOf(adapter, (ActivityUsers) o);
                return;
        }
    }
}
