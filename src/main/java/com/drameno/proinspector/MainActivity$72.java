/*
 * Orders change users by employee name, ignoring case, by comparing the lower-cased names; both
 * names must be non-null.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.ChangeUser.model.ChangeUser;

import java.util.Comparator;

class MainActivity$72
implements Comparator<ChangeUser> {
    public MainActivity$72() {
    }

    @Override
    public int compare(ChangeUser changeUser, ChangeUser changeUser2) {
        return changeUser.getEmployeeName().toLowerCase().compareTo(changeUser2.getEmployeeName().toLowerCase());
    }
}
