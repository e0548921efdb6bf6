/*
 * Tests each input for exact, case-sensitive equality with the String captured by of.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

@SuppressWarnings("all")
final /* synthetic */ class SkinCare$$Lambda$10 implements Predicate {
  private final String arg$1;



  private SkinCare$$Lambda$10(String arg$1) {
    this.arg$1 = arg$1;
  }

  public static Predicate of(String arg$1) {
    return new SkinCare$$Lambda$10(arg$1);
  }

  @java.lang.Override
  public boolean apply(Object arg0) {
    // A null input passes the cast and yields false; a non-String input throws ClassCastException.
    return arg$1.equals((String) arg0);
  }
}
