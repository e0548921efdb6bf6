/*
 * A set that is always empty: its iterator has no elements and its size is 0, and AbstractSet's
 * add throws UnsupportedOperationException.
 */
package com.renvivel.common.utility;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/**
 * An immutable set with no elements.
 */
final class EmptySet extends AbstractSet<Object> {
    @Override
    public Iterator<Object> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
