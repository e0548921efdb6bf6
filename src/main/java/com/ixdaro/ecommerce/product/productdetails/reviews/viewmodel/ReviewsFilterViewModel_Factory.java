package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReviewsFilterViewModel_Factory implements Factory<ReviewsFilterViewModel> {
  public ReviewsFilterViewModel_Factory() {
  }

  @Override
  public ReviewsFilterViewModel get() {
    return newInstance();
  }

  public static ReviewsFilterViewModel_Factory create() {
    return new ReviewsFilterViewModel_Factory();
  }

  public static ReviewsFilterViewModel newInstance() {
    return new ReviewsFilterViewModel();
  }
}
