/*
 * Implements MembersInjector for CollectionDetailsActivity; injectMembers sets nothing, so the
 * activity passes through it unchanged.
 */
package com.ixdaro.ecommerce.product.collection;

import dagger.MembersInjector;

public final class CollectionDetailsActivity_MembersInjector implements MembersInjector<CollectionDetailsActivity> {
  public CollectionDetailsActivity_MembersInjector() {
  }

  public void injectMembers(CollectionDetailsActivity instance) {
  }
}
