/*
 * Orders entities by name, ignoring case and surrounding spaces. For example, " beta" sorts after
 * "Alpha" because "alpha" is less than "beta".
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;

import java.util.Comparator;

class InspectionListDetailsFragment$16$1$1 implements Comparator<Entity> {
    public InspectionListDetailsFragment$16$1$1() {
    }

    @Override
    public int compare(Entity s1, Entity s2) {
        return s1.getEntityName().toLowerCase().trim().compareTo(s2.getEntityName().toLowerCase().trim());
    }
}
