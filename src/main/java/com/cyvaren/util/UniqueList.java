/*
 * An ArrayList that refuses any element already present by equals, checking with a linear contains
 * scan on every add.
 */
package com.cyvaren.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class UniqueList<T> extends ArrayList<T> {
    public UniqueList() {
        super();
    }

    public UniqueList(int size) {
        super(size);
    }

    private boolean hasElement(T item) {
        return contains(item);
    }

    /**
     * Returns true when every item is already present. Otherwise it removes the present ones from
     * items in place.
     */
    private boolean filterDuplicates(Collection<? extends T> items) {
        final boolean result = containsAll(items);
        if (!result) {
            final Iterator<? extends T> iter = items.iterator();
            while (iter.hasNext()) {
                if (hasElement(iter.next())) {
                    iter.remove();
                }
            }
        }
        return result;
    }

    @Override
    public void add(int index, T object) {
        if (!hasElement(object)) {
            super.add(index, object);
        }
    }

    @Override
    public boolean add(T object) {
        return !hasElement(object) ? super.add(object) : false;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        // Works on a LinkedHashSet copy, so the caller's collection stays untouched and repeats
        // inside it collapse in order. For example, list [a, b] with addAll [b, c, c] appends only
        // c, and an empty collection adds nothing and returns false.
        collection = new LinkedHashSet<T>(collection);
        return !filterDuplicates(collection) ? super.addAll(index, collection) : false;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        collection = new LinkedHashSet<T>(collection);
        return !filterDuplicates(collection) ? super.addAll(collection) : false;
    }

}
