/*
 * Case-insensitive alphabetical order of lookups by description, used to sort the adapter's items
 * before the search list opens for lookup 131; a null description throws.
 */
package com.drameno.proinspector.Task;

import com.drameno.proinspector.lookup.model.Lookup;

import java.util.Comparator;

class LookupSortComparator implements Comparator<Lookup> {

    @Override
    public int compare(Lookup lookup, Lookup lookup1) {
        return lookup.getDescription().toLowerCase().compareTo(lookup1.getDescription().toLowerCase());
    }
}
