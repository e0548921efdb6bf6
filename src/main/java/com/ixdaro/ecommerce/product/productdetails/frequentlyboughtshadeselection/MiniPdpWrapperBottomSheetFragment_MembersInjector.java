/*
 * Implements MembersInjector for MiniPdpWrapperBottomSheetFragment; injectMembers makes no
 * assignments, so the bottom sheet fragment passed in keeps all of its current field values.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection;

import dagger.MembersInjector;

public final class MiniPdpWrapperBottomSheetFragment_MembersInjector implements MembersInjector<MiniPdpWrapperBottomSheetFragment> {
  public MiniPdpWrapperBottomSheetFragment_MembersInjector() {
  }

  public void injectMembers(MiniPdpWrapperBottomSheetFragment instance) {
  }
}
