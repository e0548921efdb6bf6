/*
 * MembersInjector for LookBookDetailsActivity; injectMembers assigns no fields, so the activity it
 * receives stays unchanged.
 */
package com.ixdaro.ecommerce.product.lookbook;

import dagger.MembersInjector;

public final class LookBookDetailsActivity_MembersInjector implements MembersInjector<LookBookDetailsActivity> {
  public LookBookDetailsActivity_MembersInjector() {
  }

  public void injectMembers(LookBookDetailsActivity instance) {
  }
}
