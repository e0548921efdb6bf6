/*
 * MembersInjector for ScanFragment with nothing to inject, so injectMembers does nothing.
 */
package com.ixdaro.ecommerce.product.scan;

import dagger.MembersInjector;

public final class ScanFragment_MembersInjector implements MembersInjector<ScanFragment> {

  @Override
  public void injectMembers(ScanFragment instance) {
  }
}
