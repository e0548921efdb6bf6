/*
 * Implements MembersInjector for ReviewsFilterActivity; injectMembers assigns no fields, so the
 * activity passed in is left unchanged.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews;

import dagger.MembersInjector;

public final class ReviewsFilterActivity_MembersInjector implements MembersInjector<ReviewsFilterActivity> {
  public ReviewsFilterActivity_MembersInjector() {
  }

  public void injectMembers(ReviewsFilterActivity instance) {
  }
}
