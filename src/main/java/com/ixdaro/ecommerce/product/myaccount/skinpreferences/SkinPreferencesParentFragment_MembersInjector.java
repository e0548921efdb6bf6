/*
 * Implements MembersInjector for SkinPreferencesParentFragment; injectMembers has an empty body,
 * so the fragment passed in keeps every field value it had.
 */
package com.ixdaro.ecommerce.product.myaccount.skinpreferences;

import dagger.MembersInjector;

public final class SkinPreferencesParentFragment_MembersInjector implements MembersInjector<SkinPreferencesParentFragment> {
  public SkinPreferencesParentFragment_MembersInjector() {
  }

  public void injectMembers(SkinPreferencesParentFragment instance) {
  }
}
