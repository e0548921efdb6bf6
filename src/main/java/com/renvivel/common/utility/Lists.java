/*
 * Presents several lists as one read-only list without copying them. get walks the lists, summing
 * sizes until the index falls inside one. size re-sums on every call, and iteration is handed to
 * MoreIterators.ConcatenatedIterator. Since nothing is copied, later changes to the source lists
 * show through, and writes through the view are rejected by AbstractList.
 */
package com.renvivel.common.utility;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class Lists {
    @SafeVarargs
    public static <E> List<E> concat(final List<? extends E> ... lists) {
        final List<List<? extends E>> l = Arrays.asList(lists);
        return new ConcatenatedList<E>(l);
    }

    static final class ConcatenatedList<E> extends AbstractList<E> {
        private final Iterable<? extends List<? extends E>> lists;

        ConcatenatedList(final Iterable<? extends List<? extends E>> lists) {
            this.lists = lists;
        }

        @Override
        public final E get(final int index) {
            if (index < 0) {
                throw new IndexOutOfBoundsException("Invalid index " + index);
            }
            // The start index of the list at iterator
            int startIndex = 0;
            for (final List<? extends E> list : lists) {
                // With sizes 2 and 3, index 3 is not below 2, so startIndex becomes 2. Then 3 < 5
                // returns element 1 of the second list.
                final int endIndex = startIndex + list.size();
                if (index < endIndex) {
                    return list.get(index - startIndex);
                } else {
                    startIndex = endIndex;
                }
            }
            // Reached when index is at least the total size, which startIndex now equals.
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + startIndex);
        }

        @Override
        public final Iterator<E> iterator() {
            return new MoreIterators.ConcatenatedIterator<E>(lists);
        }

        @Override
        public final int size() {
            int size = 0;
            for (final List<? extends E> list : lists) {
                size += list.size();
            }
            return size;
        }
    }

    private Lists() {
    }
}
