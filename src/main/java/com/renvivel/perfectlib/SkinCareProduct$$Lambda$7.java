/*
 * Predicate that passes an object only when the captured map contains it as a key, following that
 * map's own rules for key equality and null keys.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Predicate;

import java.util.Map;

final class SkinCareProduct$$Lambda$7 implements Predicate {

  private final Map map;

  private SkinCareProduct$$Lambda$7(Map map) {
    this.map = map;
  }

  public static Predicate create(Map map) {
    return new SkinCareProduct$$Lambda$7(map);
  }

  @Override
  public boolean test(Object o) {
    return map.containsKey(o);
  }
}
