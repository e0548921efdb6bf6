/*
 * Writes ComboMiniPdpMainProductViewHolder's imageLoaderGlide field through one static helper. The
 * private constructor blocks instances.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class ComboMiniPdpMainProductViewHolder_MembersInjector {
  private ComboMiniPdpMainProductViewHolder_MembersInjector() {
  }

  public static void injectImageLoaderGlide(ComboMiniPdpMainProductViewHolder instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
