/*
 * MembersInjector for ShareFragment; injectMembers sets nothing, so the fragment passes through
 * unchanged.
 */
package com.ixdaro.ecommerce.product.share;

import dagger.MembersInjector;

public final class ShareFragment_MembersInjector implements MembersInjector<ShareFragment> {
  public ShareFragment_MembersInjector() {
  }

  public void injectMembers(ShareFragment instance) {
  }
}
