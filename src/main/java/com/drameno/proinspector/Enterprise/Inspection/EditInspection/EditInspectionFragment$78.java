/*
 * Orders entity objects A to Z by lower-cased object name, so case is ignored. A null name throws.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import java.util.Comparator;

class EditInspectionFragment$78 implements Comparator<EntityObjects> {
    public EditInspectionFragment$78() {
    }

    @Override
    public int compare(EntityObjects obj1, EntityObjects obj2) {
        return obj1.getObjectName().toLowerCase().compareTo(obj2.getObjectName().toLowerCase());
    }
}
