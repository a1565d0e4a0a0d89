package com.drameno.proinspector.Enterprise.Inspection.EditInspection;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

/**
 * Orders entities via compareEntityName. The rhs entity and the lowercased lhs name are passed, so
 * lhs needs a non-null name.
 */
class EntityNameComparatorA implements Comparator<Entity> {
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
        // toLowerCase uses the default locale, so the case folding of names follows the device
        // language.
        return CompleteScreenHelper.compareEntityName(rhs, lhs.getEntityName().toLowerCase());
    }
}
