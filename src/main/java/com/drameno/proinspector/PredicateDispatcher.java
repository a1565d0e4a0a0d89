/*
 * Puts two checks behind one Predicate chosen by index. Index 0 tests a ChangeUser with
 * MainActivity.isNotLoginUser, and any other index tests a MenuList with
 * BaseFunction.isAdvanceScheduleMenu. A value of the wrong type throws ClassCastException.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.ChangeUser.model.ChangeUser;
import com.drameno.proinspector.User.MenuList;

import java.util.function.Predicate;

public final class PredicateDispatcher implements Predicate {

    public final int index;

    public PredicateDispatcher(int _index) {
        index = _index;
    }

    @Override
    public final boolean test(Object value) {
        switch (index) {
            case 0 :
                return MainActivity.isNotLoginUser((ChangeUser) value);
            default:
                return BaseFunction.isAdvanceScheduleMenu((MenuList) value);
        }
    }
}
