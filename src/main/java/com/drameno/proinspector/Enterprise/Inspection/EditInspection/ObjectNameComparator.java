/*
 * Orders EntityObjects by object name, comparing lowercased names so "apple" sorts before
 * "Banana".
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import java.util.Comparator;

class ObjectNameComparator implements Comparator<EntityObjects> {
    @Override
    public int compare(EntityObjects lhs, EntityObjects rhs) {
        return lhs.getObjectName().toLowerCase().compareTo(rhs.getObjectName().toLowerCase());
    }
}
