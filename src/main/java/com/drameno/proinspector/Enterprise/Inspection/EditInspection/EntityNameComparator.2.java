package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

class EntityNameComparator implements Comparator<Entity> {
    @Override
    public int compare(Entity entity, Entity entity2) {
        // Passes the second entity and the first's lower-cased name; a null first name throws.
        return CompleteScreenHelper.compareEntityName(entity2, entity.getEntityName().toLowerCase());
    }

    public EntityNameComparator() {
    }
}
