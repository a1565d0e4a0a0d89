/*
 * Orders entities by name, ignoring case and surrounding whitespace; it is used to sort the merged
 * list after each search page arrives.
 */
package com.drameno.proinspector;

import com.drameno.proinspector.Enterprise.Entity.Entity;

import java.util.Comparator;

class MainActivity$28$1$1 implements Comparator<Entity> {
    @Override
    public int compare(Entity entity1, Entity entity2) {
        return entity1.getEntityName().toLowerCase().trim().compareTo(entity2.getEntityName().toLowerCase().trim());
    }

    public MainActivity$28$1$1() {}
}
