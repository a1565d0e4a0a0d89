/*
 * Same ordering as ObjectNameComparator: object names are compared in lowercase, so "Zeta" follows
 * "alpha".
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import java.util.Comparator;

class ObjectNameComparatorAlt implements Comparator<EntityObjects> {
    @Override
    public int compare(EntityObjects lhs, EntityObjects rhs) {
        return lhs.getObjectName().toLowerCase().compareTo(rhs.getObjectName().toLowerCase());
    }
}
