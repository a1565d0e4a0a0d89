/*
 * Connects the change-user autocomplete view to MainActivity: it labels each user row and, when a
 * user is picked, switches to that user. Only onClick and onSetName do any work, and the other
 * callbacks are empty.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.ChangeUser.model.ChangeUser;
import com.drameno.proinspector.Enterprise.Inspection.UserListAdapter;

class MainActivity$73
implements CustomAutoCompleteView.AutoCompleteInterface {
    public final MainActivity this$0;

    public MainActivity$73(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void lazyDownload(int n, int n2, Object object, UserListAdapter userListAdapter, String string, boolean bl, boolean bl2) {
    }

    @Override
    public void onClick(Object object) {
        // The clicked object must be a ChangeUser, or the cast fails.
        ChangeUser changeUser = (ChangeUser)object;
        String employeeName = changeUser.getEmployeeName();
        int employeeId = changeUser.getEmployeeId();
        MainActivity.switchToUser(employeeId, this.this$0, employeeName);
        // The retained filter is deleted after switchToUser and before reloadData, so the reload
        // runs with no retained filter left.
        MainActivity.getInspectionSqlAdapter(this.this$0).deleteFilterRetain();
        MainActivity.reloadData(this.this$0, false, false, true);
    }

    @Override
    public void onDismiss(boolean bl) {
    }

    @Override
    public void onSetChecked(Object object, boolean bl) {
    }

    @Override
    public void onSetName(UserListAdapter.UserListHolder userListHolder, Object object) {
        String employeeName = ((ChangeUser)object).getEmployeeName();
        // The object parameter is reused to hold the user group string.
        object = ((ChangeUser)object).getUserGroup();
        // Name Smith with group Admin gives Smith - Admin, and a null or empty group gives just
        // Smith; a null or empty name blanks the row even when a group is set.
        if (employeeName != null && !employeeName.isEmpty()) {
            if (object != null && !((String)object).isEmpty()) {
                userListHolder.userTV.setText(employeeName + " - " + (String)object);
                return;
            }
            userListHolder.userTV.setText(employeeName);
            return;
        }
        userListHolder.userTV.setText("");
    }
}
