package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import java.util.Comparator;

/**
 * Orders the fragment's object list by name, ignoring case.
 */
class EntityObjectFragment$35$1 implements Comparator<EntityObjects> {
    @Override
    public int compare(EntityObjects lhs, EntityObjects rhs) {
        return lhs.getObjectName().toLowerCase().compareTo(rhs.getObjectName().toLowerCase());
    }
}
