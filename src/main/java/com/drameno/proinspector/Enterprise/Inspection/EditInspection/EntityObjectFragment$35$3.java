package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import android.content.Context;

import java.util.ArrayList;

/**
 * The objects spinner's adapter built by $35 when no list came back: the plain object picker of
 * PlainObjectSpinnerAdapter, for $35's fragment.
 */
class EntityObjectFragment$35$3 extends PlainObjectSpinnerAdapter {
    EntityObjectFragment$35$3(EntityObjectFragment$35 communicator, Context context, ArrayList resource, ArrayList objects) {
        super(new EntityObjectListCommunicator(communicator.fragment), context, resource, objects);
    }
}
