/*
 * Compares Entity objects by name via CompleteScreenHelper.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

class SpinnerEntityComparator implements Comparator<Entity> {
    @Override
    public int compare(Entity entity, Entity entity2) {
        // It receives the second entity plus the lowercased name of the first. A null first name
        // throws NullPointerException.
        return CompleteScreenHelper.compareEntityName(entity2, entity.getEntityName().toLowerCase());
    }

    public SpinnerEntityComparator() {
    }
}
