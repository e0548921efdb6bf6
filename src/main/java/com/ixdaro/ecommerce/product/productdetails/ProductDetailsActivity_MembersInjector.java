/*
 * Implements MembersInjector for ProductDetailsActivity; injectMembers sets no fields, so calling
 * it leaves the activity exactly as passed in.
 */
package com.ixdaro.ecommerce.product.productdetails;

import dagger.MembersInjector;

public final class ProductDetailsActivity_MembersInjector implements MembersInjector<ProductDetailsActivity> {
  public ProductDetailsActivity_MembersInjector() {
  }

  public void injectMembers(ProductDetailsActivity instance) {
  }
}
