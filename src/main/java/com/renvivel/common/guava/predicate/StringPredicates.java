/*
 * Provides one shared Predicate<String> that accepts only strings with at least one character.
 */
package com.renvivel.common.guava.predicate;

import android.text.TextUtils;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

public final class StringPredicates {
    public static Predicate<String> notEmpty() {
        return NotEmptyPredicate.INSTANCE;
    }

    static final class NotEmptyPredicate implements Predicate<String> {
        static final NotEmptyPredicate INSTANCE = new NotEmptyPredicate();

        @Override
        public final boolean apply(String input) {
            // TextUtils.isEmpty is true for both null and "", so both are rejected, while " "
            // passes.
            return !TextUtils.isEmpty(input);
        }

        @Override
        public final String toString() {
            return "StringPredicates.notEmpty()";
        }

        private NotEmptyPredicate() {
        }
    }

    private StringPredicates() {
    }
}
