/*
 * Null-tolerant helpers that treat a null collection, map or array as empty. They either test for
 * emptiness, report a size of zero, or substitute an immutable empty instance from Collections.
 * isCollectionEmpty and isEmpty perform the same check.
 */
package com.renvivel.common.utility;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MoreCollections {

    @SuppressWarnings("unchecked")
    public static <E> Set<E> emptySet() {
        // One shared instance serves every element type through an unchecked cast.
        return (Set<E>) EMPTY_SET;
    }

    public static boolean isCollectionEmpty(final Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMapEmpty(final Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isArrayEmpty(final T[] array) {
        return array == null || array.length <= 0;
    }

    public static <E> Collection<E> nullToEmptyCollection(final Collection<E> collection) {
        // A null Collection becomes an empty Set, not an empty List. The empties returned by these
        // helpers are immutable, so callers must not add to them.
        return collection == null ? Collections.<E>emptySet() : collection;
    }

    public static <E> List<E> nullToEmptyList(final List<E> list) {
        return list == null ? Collections.<E>emptyList() : list;
    }

    public static <K, V> Map<K, V> nullToEmptyMap(final Map<K, V> map) {
        return map == null ? Collections.<K, V>emptyMap() : map;
    }

    @SuppressWarnings("unchecked")
    private static final Set<Object> EMPTY_SET = new EmptySet();

    public static boolean isEmpty(final Collection<?> col) {
        return col == null || col.isEmpty();
    }

    public static int sizeOf(final Collection<?> col) {
        if (col != null) {
            return col.size();
        }
        return 0;
    }

    private MoreCollections() {
    }
}
