/*
 * Orders Entity objects by name through CompleteScreenHelper.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

class SelectEntityComparator implements Comparator<Entity> {
    @Override
    public int compare(Entity entity, Entity entity2) {
        // The call gets the second entity and the first entity's lowercased name. A null name on
        // the first entity throws NullPointerException.
        return CompleteScreenHelper.compareEntityName(entity2, entity.getEntityName().toLowerCase());
    }

    public SelectEntityComparator() {
    }
}
