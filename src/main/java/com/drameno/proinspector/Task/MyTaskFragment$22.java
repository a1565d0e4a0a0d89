/*
 * Orders entities by calling CompleteScreenHelper.compareEntityName with rhs and the lowercased
 * name of lhs; lhs must have a non-null name.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

class MyTaskFragment$22 implements Comparator<Entity> {
    public MyTaskFragment$22() {
    }

    @Override
    public int compare(Entity lhs, Entity rhs) {
        return CompleteScreenHelper.compareEntityName(rhs, lhs.getEntityName().toLowerCase());
    }
}
