/*
 * Provides an Entity Comparator whose result comes wholly from
 * CompleteScreenHelper.compareEntityName, with the same call as EntityNameComparator.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

class EntityNameComparator2 implements Comparator<Entity> {
    @Override
    public int compare(Entity o1, Entity o2) {
        // The second entity is passed whole, while the first contributes only its name converted
        // to lower case.
        return CompleteScreenHelper.compareEntityName(o2, o1.getEntityName().toLowerCase());
    }
}
