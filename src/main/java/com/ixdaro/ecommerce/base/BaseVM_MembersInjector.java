/*
 * Dagger members injector for BaseVM whose injectMembers does nothing.
 */
package com.ixdaro.ecommerce.base;

import dagger.MembersInjector;

public final class BaseVM_MembersInjector implements MembersInjector<BaseVM> {
  @Override
  public void injectMembers(BaseVM instance) {
    // do nothing
  }
}
