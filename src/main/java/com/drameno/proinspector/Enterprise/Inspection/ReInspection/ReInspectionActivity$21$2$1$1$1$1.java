/*
 * Comparator ranking entities by lower-cased, trimmed name, so "Zeta " and "zeta" compare equal;
 * used to sort the merged entity list after each page arrives.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;

import java.util.Comparator;

class ReInspectionActivity$21$2$1$1$1$1 implements Comparator<Entity> {

    public ReInspectionActivity$21$2$1$1$1$1() {
    }

    @Override
    public int compare(Entity p1, Entity p2) {
        return p1.getEntityName().toLowerCase().trim().compareTo(p2.getEntityName().toLowerCase().trim());
    }
}
