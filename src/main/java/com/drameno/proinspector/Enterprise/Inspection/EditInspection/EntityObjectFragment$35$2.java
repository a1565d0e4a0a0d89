package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.Context;

import java.util.ArrayList;

/**
 * The objects spinner's adapter built by $35: the searchable, paged object picker of
 * ObjectSpinnerAdapter, for $35's fragment.
 */
class EntityObjectFragment$35$2 extends ObjectSpinnerAdapter {
    EntityObjectFragment$35$2(EntityObjectFragment$35 communicator, Context context, ArrayList resource, ArrayList objects, int selectedId) {
        super(new EntityObjectListCommunicator(communicator.fragment), context, resource, objects, selectedId);
    }
}
