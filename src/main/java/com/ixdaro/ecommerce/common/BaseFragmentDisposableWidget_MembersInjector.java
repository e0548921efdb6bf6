/*
 * Dagger members injector for BaseFragmentDisposableWidget whose injectMembers leaves the instance
 * unchanged.
 */
package com.ixdaro.ecommerce.common;

import dagger.MembersInjector;

public final class BaseFragmentDisposableWidget_MembersInjector implements MembersInjector<BaseFragmentDisposableWidget> {
  @Override
  public void injectMembers(BaseFragmentDisposableWidget instance) {
    // do nothing
  }
}
