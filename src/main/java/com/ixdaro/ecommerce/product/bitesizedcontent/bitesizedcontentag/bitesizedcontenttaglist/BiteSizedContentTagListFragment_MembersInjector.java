/*
 * Sets BiteSizedContentTagListFragment's image loader by writing it straight into the injected
 * field that the rows use to load pictures.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentag.bitesizedcontenttaglist;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class BiteSizedContentTagListFragment_MembersInjector {
  private BiteSizedContentTagListFragment_MembersInjector() {
  }

  public static void injectImageLoader(BiteSizedContentTagListFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
