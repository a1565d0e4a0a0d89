/*
 * Orders entities by name, ignoring case and leading or trailing whitespace. A null name throws
 * NullPointerException.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.Enterprise.Entity.Entity;

import java.util.Comparator;

class TrimmedEntityNameComparator implements Comparator<Entity> {

    @Override
    public int compare(Entity obj1, Entity obj2) {
        return obj1.getEntityName().toLowerCase().trim().compareTo(obj2.getEntityName().toLowerCase().trim());

    }
}
