/*
 * Dagger members injector for WalkThroughActivity whose injectMembers leaves the instance
 * unchanged.
 */
package com.ixdaro.ecommerce.common.launch;

import dagger.MembersInjector;

public final class WalkThroughActivity_MembersInjector implements MembersInjector<WalkThroughActivity> {
  @Override
  public void injectMembers(WalkThroughActivity instance) {
    // do nothing
  }
}
