/*
 * Runnable that empties the inspection, common and translation databases, then saves the given
 * entity tables and starts the default-value update for the chosen enterprise and vertical. If the
 * login user differs from the active user, it also stores the login user's id as the saved user
 * id.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Vertical;

import java.util.List;

class ClearAndSaveRunnable implements Runnable {

    private final MainActivity mainActivity;
    private final List entities;
    private final Enterprise enterprise;
    private final Vertical vertical;

    ClearAndSaveRunnable(MainActivity mainActivity, List entities, Enterprise enterprise, Vertical vertical) {
        this.mainActivity = mainActivity;
        this.entities = entities;
        this.enterprise = enterprise;
        this.vertical = vertical;
    }

    @Override
    public void run() {
        InspectionSQLAdapter.getInstance(MainActivity.getAppContext(mainActivity)).clearDB();
        CommonSQLAdapter.getInstance(MainActivity.getAppContext(mainActivity)).clearDB();
        TranslationSQLAdapter.getInstance(MainActivity.getAppContext(mainActivity)).clearDB();
        // The preference is rewritten only when the two ids differ, and the id is stored as a
        // decimal string; for example, 42 becomes "42".
        if (MainActivity.LOGIN_USER_ID != MainActivity.ACTIVE_USER_ID) {
            MainActivity.getAppPreferences(mainActivity).edit().putString(mainActivity.getResources().getString(R.string.userID), String.valueOf(MainActivity.LOGIN_USER_ID)).apply();
        }
        // Saving comes after the three clears, so the new tables are not wiped by them.
        MainActivity.getInspectionSQLAdapter(mainActivity).SaveEnterpriseTables(entities);
        MainActivity.runUpdateDefaultValues(mainActivity, enterprise, vertical);
    }
}
