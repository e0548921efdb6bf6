/*
 * MembersInjector for ProductDetailsParentFragment; its injectMembers is empty, so the fragment it
 * receives keeps every field value it already had.
 */
package com.ixdaro.ecommerce.product.productdetails;

import dagger.MembersInjector;

public final class ProductDetailsParentFragment_MembersInjector implements MembersInjector<ProductDetailsParentFragment> {
  public ProductDetailsParentFragment_MembersInjector() {
  }

  public void injectMembers(ProductDetailsParentFragment instance) {
  }
}
