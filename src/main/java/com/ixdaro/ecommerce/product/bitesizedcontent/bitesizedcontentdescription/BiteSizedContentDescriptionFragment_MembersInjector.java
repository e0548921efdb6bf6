/*
 * Sets BiteSizedContentDescriptionFragment's image loader by assigning its injected field
 * directly; the fragment uses it to load the item's picture.
 */
package com.ixdaro.ecommerce.product.bitesizedcontent.bitesizedcontentdescription;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class BiteSizedContentDescriptionFragment_MembersInjector {
  private BiteSizedContentDescriptionFragment_MembersInjector() {
  }

  public static void injectImageLoader(BiteSizedContentDescriptionFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
