/*
 * Sets the collection sheet's image loader field from outside the class, so Dagger can fill the
 * lateinit property after the sheet has been constructed.
 */
package com.ixdaro.ecommerce.product.collection;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class CollectionProductsBottomSheetFragment_MembersInjector {
  private CollectionProductsBottomSheetFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(CollectionProductsBottomSheetFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
