/*
 * Writes ShareShareFragment's imageLoaderGlide and looksSharePresenter fields through two static
 * setters. The private constructor means the class is never instantiated.
 */
package com.ixdaro.ecommerce.product.share;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.product.share.looksshare.LooksSharePresenter;

public final class ShareShareFragment_MembersInjector {
  private ShareShareFragment_MembersInjector() {
  }

  public static void injectImageLoaderGlide(ShareShareFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectLooksSharePresenter(ShareShareFragment instance, LooksSharePresenter looksSharePresenter) {
    instance.looksSharePresenter = looksSharePresenter;
  }
}
