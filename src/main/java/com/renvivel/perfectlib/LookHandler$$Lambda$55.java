/*
 * Builds a Guava Predicate bound to a List that tests each String by passing the list and that
 * String to LookHandler.access$37400.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

import java.util.List;

final /* synthetic */ class LookHandler$$Lambda$55 implements Predicate {
    /**
     * Kept by reference, so the same list object is passed on every test.
     */
    private final List arg$1;

    private LookHandler$$Lambda$55(List list) {
        this.arg$1 = list;
    }

    public static Predicate lambdaFactory$(List list) {
        return new LookHandler$$Lambda$55(list);
    }

    @Override
    public boolean apply(Object obj) {
        return LookHandler.access$37400(this.arg$1, (String) obj);
    }
}
