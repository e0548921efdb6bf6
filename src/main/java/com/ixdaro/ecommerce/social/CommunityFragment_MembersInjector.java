/*
 * Declares the Dagger MembersInjector for CommunityFragment, which has no static field-injection
 * methods.
 */
package com.ixdaro.ecommerce.social;

import dagger.MembersInjector;

public final class CommunityFragment_MembersInjector implements MembersInjector<CommunityFragment> {
  @Override
  public void injectMembers(CommunityFragment instance) {
  }
}
