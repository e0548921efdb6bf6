/*
 * Declares the Dagger MembersInjector for SupportFragment, which has no static field-injection
 * methods.
 */
package com.ixdaro.ecommerce.product.support;

import dagger.MembersInjector;

public final class SupportFragment_MembersInjector implements MembersInjector<SupportFragment> {
  @Override
  public void injectMembers(SupportFragment instance) {
  }
}
