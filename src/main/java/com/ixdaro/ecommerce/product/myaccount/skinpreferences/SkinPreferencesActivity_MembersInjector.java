/*
 * MembersInjector for SkinPreferencesActivity; its injectMembers assigns no fields, so the
 * activity passed in is left untouched.
 */
package com.ixdaro.ecommerce.product.myaccount.skinpreferences;

import dagger.MembersInjector;

public final class SkinPreferencesActivity_MembersInjector implements MembersInjector<SkinPreferencesActivity> {
  public SkinPreferencesActivity_MembersInjector() {
  }

  public void injectMembers(SkinPreferencesActivity instance) {
  }
}
