/*
 * Sets ProductCategoryFragment's image loader and child presenter by writing straight into its
 * fields. Each static method sets one field, so the fragment holds both only after both methods
 * have been called.
 */
package com.ixdaro.ecommerce.product.category;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class ProductCategoryFragment_MembersInjector {
  private ProductCategoryFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(ProductCategoryFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectProductCategoryChildPresenter(ProductCategoryFragment instance, ProductCategoryChildPresenter productCategoryChildPresenter) {
    instance.productCategoryChildPresenter = productCategoryChildPresenter;
  }
}
