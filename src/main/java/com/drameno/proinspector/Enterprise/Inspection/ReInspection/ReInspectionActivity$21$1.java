/*
 * Orders entities by name, ignoring case and surrounding whitespace, so " beta" sorts after
 * "Alpha"; a null name throws NullPointerException.
 */
package com.drameno.proinspector.Enterprise.Inspection.ReInspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;

import java.util.Comparator;

class ReInspectionActivity$21$1 implements Comparator<Entity> {

    public ReInspectionActivity$21$1() {
    }

    @Override
    public int compare(Entity p1, Entity p2) {
        return p1.getEntityName().toLowerCase().trim().compareTo(p2.getEntityName().toLowerCase().trim());
    }
}
