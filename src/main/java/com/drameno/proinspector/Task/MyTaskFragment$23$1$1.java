/*
 * Orders entities by name from A to Z, ignoring case and leading or trailing spaces; a null name
 * throws.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.Enterprise.Entity.Entity;

import java.util.Comparator;

class MyTaskFragment$23$1$1 implements Comparator<Entity> {
    public MyTaskFragment$23$1$1() {
    }

    @Override
    public int compare(Entity lhs, Entity rhs) {
        return lhs.getEntityName().toLowerCase().trim().compareTo(rhs.getEntityName().toLowerCase().trim());
    }
}
