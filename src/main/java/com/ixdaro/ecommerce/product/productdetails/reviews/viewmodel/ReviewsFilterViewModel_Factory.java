/*
 * Creates ReviewsFilterViewModel for Dagger. The view model has a no-argument constructor, so get
 * only adds Gson to the base class field after building it.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReviewsFilterViewModel_Factory implements Factory<ReviewsFilterViewModel> {
  private final Provider<Gson> gsonProvider;

  public ReviewsFilterViewModel_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ReviewsFilterViewModel get() {
    ReviewsFilterViewModel instance = newInstance();
    // Without this step, an instance from newInstance alone has no Gson.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static ReviewsFilterViewModel_Factory create(Provider<Gson> gsonProvider) {
    return new ReviewsFilterViewModel_Factory(gsonProvider);
  }

  public static ReviewsFilterViewModel newInstance() {
    return new ReviewsFilterViewModel();
  }
}
