package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

/**
 * Orders entities via compareEntityName. The rhs entity and the lowercased lhs name are passed, so
 * lhs needs a non-null name.
 */
class EntityNameComparatorB implements Comparator<Entity> {
    /**
     * Compares two {@link Entity} objects based on their entity names.
     * <p>
     * The second entity and the lowercased name of the first entity are
     * passed to {@link CompleteScreenHelper#compareEntityName}.
     *
     * @param lhs the first entity to compare
     * @param rhs the second entity to compare
     * @return the result of the name comparison
     */
    @Override
    public int compare(Entity lhs, Entity rhs) {
        // Must match the other entity-name comparators, or lists sorted by different ones will
        // disagree.
        return CompleteScreenHelper.compareEntityName(rhs, lhs.getEntityName().toLowerCase());
    }
}
