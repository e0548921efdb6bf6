/*
 * Fills ReviewsFilterFragment's view model field. Each injectMembers call asks the single provider
 * for a ReviewsFilterViewModel and writes it through the static setter, which callers can also use
 * directly with their own value.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews;

import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewsFilterViewModel;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReviewsFilterFragment_MembersInjector implements MembersInjector<ReviewsFilterFragment> {
  private final Provider<ReviewsFilterViewModel> reviewsFilterViewModelProvider;

  public ReviewsFilterFragment_MembersInjector(Provider<ReviewsFilterViewModel> reviewsFilterViewModelProvider) {
    this.reviewsFilterViewModelProvider = reviewsFilterViewModelProvider;
  }

  public static MembersInjector<ReviewsFilterFragment> create(Provider<ReviewsFilterViewModel> reviewsFilterViewModelProvider) {
    return new ReviewsFilterFragment_MembersInjector(reviewsFilterViewModelProvider);
  }

  @Override
  public void injectMembers(ReviewsFilterFragment instance) {
    injectReviewsFilterViewModel(instance, reviewsFilterViewModelProvider.get());
  }

  // The value goes into the fragment's viewModel field, which holds nothing until this runs.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.reviews.ReviewsFilterFragment.viewModel")
  public static void injectReviewsFilterViewModel(ReviewsFilterFragment instance, ReviewsFilterViewModel reviewsFilterViewModel) {
    instance.viewModel = reviewsFilterViewModel;
  }
}
