/*
 * Orders entities by delegating to the helper's name comparison, passing the second entity and the
 * lowercased name of the first.
 */
package com.drameno.proinspector.Enterprise.Inspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

class InspectionListDetailsFragment$15 implements Comparator<Entity> {
    public InspectionListDetailsFragment$15() {
    }

    @Override
    public int compare(Entity entity, Entity entity1) {
        return CompleteScreenHelper.compareEntityName(entity1, entity.getEntityName().toLowerCase());
    }
}
