/*
 * Holds an iterator that walks several lists as one sequence.
 */
package com.renvivel.common.utility;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

final class MoreIterators {

    private MoreIterators() {
    }

    /**
     * Iterates the lists one after another.
     */
    static final class ConcatenatedIterator<E> implements Iterator<E> {
        /**
         * The outer iterator is consumed once, so this iterator cannot be restarted.
         */
        private final Iterator<? extends List<? extends E>> lists;
        /**
         * Starts with an empty iterator, so the first hasNext pulls the first list.
         */
        private Iterator<? extends E> current = Collections.emptyIterator();

        ConcatenatedIterator(Iterable<? extends List<? extends E>> lists) {
            this.lists = lists.iterator();
        }

        @Override
        public boolean hasNext() {
            // Skips empty lists. For example, lists [], [a], [], [b, c] yield a, b, c, and hasNext
            // turns false only once every list has been consumed.
            while (!current.hasNext() && lists.hasNext()) {
                current = lists.next().iterator();
            }
            return current.hasNext();
        }

        @Override
        public E next() {
            // next calls hasNext first, so it advances past empty lists even when the caller never
            // called hasNext.
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            return current.next();
        }
    }
}
