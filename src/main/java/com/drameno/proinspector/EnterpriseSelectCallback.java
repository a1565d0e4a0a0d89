/*
 * Bridges the enterprise selection dialog to the database update. When an enterprise and vertical
 * are picked, it passes them to MainActivity.runUpdateSQLDatabase together with the entity list
 * captured at construction.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.Enterprise.Enterprise;
import com.drameno.proinspector.Enterprise.Vertical;
import com.drameno.proinspector.User.EnterpriseSelectDialog;

import java.util.List;

class EnterpriseSelectCallback implements EnterpriseSelectDialog.SelectEnterpriseCommunicator {

    private final MainActivity mainActivity;
    /**
     * Raw list held as given and forwarded untouched.
     */
    private final List entities;

    EnterpriseSelectCallback(MainActivity mainActivity, List entities) {
        this.mainActivity = mainActivity;
        this.entities = entities;
    }

    @Override
    public void onEnterpriseSelected(Enterprise enterprise, Vertical vertical) {
        MainActivity.runUpdateSQLDatabase(mainActivity, entities, enterprise, vertical);
    }
}
