/*
 * Static setters that write an image loader, a reviews adapter and a view model into a
 * ProductReviewsParentFragment's fields. The constructor is private and the class holds no
 * providers, so callers supply every value.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ProductReviewsParentViewModel;

public final class ProductReviewsParentFragment_MembersInjector {
  private ProductReviewsParentFragment_MembersInjector() {
  }

  public static void injectImageLoader(ProductReviewsParentFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectProductReviewsAdapter(ProductReviewsParentFragment instance, ProductReviewsAdapter productReviewsAdapter) {
    instance.mProductReviewsAdapter = productReviewsAdapter;
  }

  public static void injectProductReviewsParentViewModel(ProductReviewsParentFragment instance, ProductReviewsParentViewModel productReviewsParentViewModel) {
    instance.viewModel = productReviewsParentViewModel;
  }
}
