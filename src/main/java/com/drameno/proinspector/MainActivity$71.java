/*
 * Builds the change-user list from the users returned by the login web services and opens the
 * change-user dialog. Users whose employee id equals LOGIN_USER_ID are left out. A null or empty
 * result shows a translated no-users toast instead.
 */
package com.drameno.proinspector;

import android.os.Build;
import android.widget.Toast;

import com.drameno.proinspector.ChangeUser.model.ChangeUser;
import com.drameno.proinspector.User.LoginWebServices;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

class MainActivity$71
implements LoginWebServices.LoginWebServiceChangeUser {
    public final MainActivity this$0;

    public MainActivity$71(MainActivity mainActivity) {
        this.this$0 = mainActivity;
    }

    @Override
    public void changeUserList(List<ChangeUser> changeUsers) {
        if (changeUsers != null && !changeUsers.isEmpty()) {
            // The list is reset first, so the loop below appends to a fresh list and not to a
            // previous result.
            MainActivity.setChangeUserList(this.this$0, new ArrayList<>());
            // The logged-in user is left out of the list
            if (Build.VERSION.SDK_INT >= 24) {
                // Streams exist from API 24, and there the filtered result replaces the list;
                // older versions use the loop, which gives the same contents.
                MainActivity.setChangeUserList(this.this$0, changeUsers.stream().filter(user -> user.getEmployeeId() != MainActivity.LOGIN_USER_ID).collect(Collectors.toList()));
            } else {
                for (ChangeUser changeUser : changeUsers) {
                    if (changeUser.getEmployeeId() == MainActivity.LOGIN_USER_ID) continue;
                    MainActivity.getChangeUserList(this.this$0).add(changeUser);
                }
            }
            MainActivity.showChangeUserDialog(this.this$0);
        } else {
            // An empty translation falls back to the bundled SC004_msg_NoUsersFound string
            // resource.
            String message = BaseFunction.translateMessages(MainActivity.getActivityContext(this.this$0), "SC004_msg_NoUsersFound");
            if (message.isEmpty()) {
                message = this.this$0.getResources().getString(R.string.SC004_msg_NoUsersFound);
            }
            Toast.makeText(MainActivity.getActivityContext(this.this$0), message, Toast.LENGTH_LONG).show();
        }
    }
}
