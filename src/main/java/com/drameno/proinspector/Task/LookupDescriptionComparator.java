/*
 * Orders lookups alphabetically by description, ignoring case by lowercasing both sides; a null
 * description throws NullPointerException.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.lookup.model.Lookup;

import java.util.Comparator;

class LookupDescriptionComparator implements Comparator<Lookup> {

    @Override
    public int compare(Lookup lookup1, Lookup lookup2) {
        return lookup1.getDescription().toLowerCase().compareTo(lookup2.getDescription().toLowerCase());
    }
}
