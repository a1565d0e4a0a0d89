/*
 * Orders entity objects A to Z by lower-cased name. EditInspectionFragment$79$1 sorts the merged
 * object list with it before any reversal.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import java.util.Comparator;

class EditInspectionFragment$79$1$1 implements Comparator<EntityObjects> {
    public EditInspectionFragment$79$1$1() {
    }

    @Override
    public int compare(EntityObjects obj1, EntityObjects obj2) {
        return obj1.getObjectName().toLowerCase().compareTo(obj2.getObjectName().toLowerCase());
    }
}
