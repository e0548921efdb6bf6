/*
 * Stateless Predicate that tests each PerfectEffect by delegating to
 * PhotoMakeupInternal.access$55400, so one shared instance serves every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.base.Predicate;

final class PhotoMakeupInternal$$Lambda$35 implements Predicate {
  private static final PhotoMakeupInternal$$Lambda$35 instance;

  static {
    instance = new PhotoMakeupInternal$$Lambda$35();
  }

  private PhotoMakeupInternal$$Lambda$35() {
  }

  @Override
  public final boolean apply(final Object p1) {
    // Input that is not a PerfectEffect fails at this cast.
    return PhotoMakeupInternal.access$55400((PerfectEffect)p1);
  }

  public static Predicate getInstance() {
    return PhotoMakeupInternal$$Lambda$35.instance;
  }
}
