/*
 * Static setters that write a LookbookFragment's image loader and lookbook child presenter
 * straight into its fields; the private constructor keeps this holder from being instantiated.
 */
package com.ixdaro.ecommerce.product.lookbook;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class LookbookFragment_MembersInjector {
  private LookbookFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(LookbookFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectLookBookCategoryChildPresenter(LookbookFragment instance, LookBookCategoryChildPresenter lookBookCategoryChildPresenter) {
    instance.lookBookCategoryChildPresenter = lookBookCategoryChildPresenter;
  }
}
