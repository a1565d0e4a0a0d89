package com.drameno.proinspector.Task;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

class EntityNameComparator implements Comparator<Entity> {
    @Override

    public int compare(Entity entity1, Entity entity2) {

        // Arguments are reversed: entity2 is compared against entity1's lower-cased name, which
        // must be non-null.
        return CompleteScreenHelper.compareEntityName(entity2,entity1.getEntityName().toLowerCase());

    }

    public EntityNameComparator() {}
}
