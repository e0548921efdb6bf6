/*
 * MembersInjector for PartnershipCouponBottomSheetFragment; its injectMembers has an empty body,
 * so the bottom sheet fragment it receives keeps every field exactly as it was.
 */
package com.ixdaro.ecommerce.product.productdetails.partnershipcouponcode;

import dagger.MembersInjector;

public final class PartnershipCouponBottomSheetFragment_MembersInjector implements MembersInjector<PartnershipCouponBottomSheetFragment> {
  public PartnershipCouponBottomSheetFragment_MembersInjector() {
  }

  public void injectMembers(PartnershipCouponBottomSheetFragment instance) {
  }
}
