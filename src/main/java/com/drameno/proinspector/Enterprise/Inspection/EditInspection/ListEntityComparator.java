/*
 * Sorts Entity objects by name through CompleteScreenHelper.compareEntityName.
 */
package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

class ListEntityComparator implements Comparator<Entity> {
    @Override
    public int compare(Entity entity, Entity entity2) {
        // Lowercases the first entity's name and passes it along with the second entity. A null
        // first name throws NullPointerException.
        return CompleteScreenHelper.compareEntityName(entity2, entity.getEntityName().toLowerCase());
    }

    public ListEntityComparator() {
    }
}
