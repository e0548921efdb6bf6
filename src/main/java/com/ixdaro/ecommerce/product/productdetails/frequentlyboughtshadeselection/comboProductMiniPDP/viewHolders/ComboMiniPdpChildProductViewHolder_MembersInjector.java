/*
 * Writes ComboMiniPdpChildProductViewHolder's imageLoaderGlide field through one static helper.
 * The private constructor blocks instances.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class ComboMiniPdpChildProductViewHolder_MembersInjector {
  private ComboMiniPdpChildProductViewHolder_MembersInjector() {
  }

  public static void injectImageLoaderGlide(ComboMiniPdpChildProductViewHolder instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
