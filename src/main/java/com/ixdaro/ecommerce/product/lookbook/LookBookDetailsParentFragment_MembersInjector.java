/*
 * Implements MembersInjector for LookBookDetailsParentFragment; its injectMembers body is empty,
 * so the fragment it receives keeps all of its fields unchanged.
 */
package com.ixdaro.ecommerce.product.lookbook;

import dagger.MembersInjector;

public final class LookBookDetailsParentFragment_MembersInjector implements MembersInjector<LookBookDetailsParentFragment> {
  public LookBookDetailsParentFragment_MembersInjector() {
  }

  public void injectMembers(LookBookDetailsParentFragment instance) {
  }
}
