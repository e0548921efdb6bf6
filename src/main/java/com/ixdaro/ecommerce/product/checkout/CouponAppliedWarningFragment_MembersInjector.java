/*
 * Members injector for CouponAppliedWarningFragment whose injectMembers writes no field on the
 * instance.
 */
package com.ixdaro.ecommerce.product.checkout;

import dagger.MembersInjector;

public final class CouponAppliedWarningFragment_MembersInjector implements MembersInjector<CouponAppliedWarningFragment> {
  @Override
  public void injectMembers(CouponAppliedWarningFragment instance) {
  }
}
