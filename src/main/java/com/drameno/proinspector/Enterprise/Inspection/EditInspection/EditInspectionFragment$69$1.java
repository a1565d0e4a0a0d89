/*
 * Entity comparator: passes the second entity and the first entity's lower-cased name to
 * CompleteScreenHelper.compareEntityName. A null first name throws.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

class EditInspectionFragment$69$1 implements Comparator<Entity> {
    public EditInspectionFragment$69$1() {
    }

    @Override
    public int compare(Entity obj1, Entity obj2) {
        return CompleteScreenHelper.compareEntityName(obj2, obj1.getEntityName().toLowerCase());
    }
}
