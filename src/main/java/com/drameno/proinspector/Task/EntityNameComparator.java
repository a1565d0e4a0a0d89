/*
 * Orders entities by calling CompleteScreenHelper.compareEntityName with the second entity and the
 * first entity's lowercased name.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

class EntityNameComparator implements Comparator<Entity> {

    @Override
    public int compare(Entity obj1, Entity obj2) {
        return CompleteScreenHelper.compareEntityName(obj2, obj1.getEntityName().toLowerCase());

    }

}
