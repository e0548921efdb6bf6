/*
 * Declares the Dagger MembersInjector for SocialFeedActivity, which has no static field-injection
 * methods.
 */
package com.ixdaro.ecommerce.social;

import dagger.MembersInjector;

public final class SocialFeedActivity_MembersInjector implements MembersInjector<SocialFeedActivity> {
  @Override
  public void injectMembers(SocialFeedActivity instance) {
  }
}
