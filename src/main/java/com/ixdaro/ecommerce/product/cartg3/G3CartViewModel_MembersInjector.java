/*
 * Members injector for G3CartViewModel whose injectMembers writes no field on the given instance.
 */
package com.ixdaro.ecommerce.product.cartg3;

import dagger.MembersInjector;

public final class G3CartViewModel_MembersInjector implements MembersInjector<G3CartViewModel> {
  @Override
  public void injectMembers(G3CartViewModel instance) {
  }
}
