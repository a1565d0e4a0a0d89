/*
 * Puts two ChecklistSyncRefresh operations behind one Function: index 0 returns the item's
 * checklist id, and every other index passes the item to SyncActivity.identityRefresh.
 */
package com.drameno.proinspector;

import java.util.function.Function;

public final class FunctionDispatcher implements Function {

    public final int index;

    public FunctionDispatcher(int _index) {
        index = _index;
    }

    @Override
    public final Object apply(Object value) {
        switch (index) {
            case 0 :
                return ((ChecklistSyncRefresh) value).getChecklistId();
            default:
                return SyncActivity.identityRefresh((ChecklistSyncRefresh) value);
        }
    }
}
