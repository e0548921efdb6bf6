/*
 * Implements MembersInjector for BestPriceFragment; injectMembers assigns nothing, so the fragment
 * it receives is left unchanged.
 */
package com.ixdaro.ecommerce.product.productdetails;

import dagger.MembersInjector;

public final class BestPriceFragment_MembersInjector implements MembersInjector<BestPriceFragment> {
  public BestPriceFragment_MembersInjector() {
  }

  public void injectMembers(BestPriceFragment instance) {
  }
}
