/*
 * Entity comparator that sorts the shared entity list before the spinner adapter is built, by
 * delegating to CompleteScreenHelper.compareEntityName.
 */
package com.drameno.proinspector.Enterprise;

import com.drameno.proinspector.Enterprise.Entity.Entity;
import com.drameno.proinspector.Enterprise.Inspection.CompleteScreen.CompleteScreenHelper;

import java.util.Comparator;

class ViewDetailsActivity$15$1 implements Comparator<Entity> {
    public ViewDetailsActivity$15$1() {
    }

    @Override
    public int compare(Entity o1, Entity o2) {
        // Only o1's name is lowercased, so it must be non-null; o2 is passed whole.
        return CompleteScreenHelper.compareEntityName(o2, o1.getEntityName().toLowerCase());
    }
}
