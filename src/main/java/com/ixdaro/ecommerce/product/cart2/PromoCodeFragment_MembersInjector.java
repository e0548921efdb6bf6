/*
 * Writes each dependency straight into the matching field of a PromoCodeFragment, through one
 * static method per field. The private constructor leaves only these static methods to call.
 */
package com.ixdaro.ecommerce.product.cart2;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.domain.GetCartUseCase;

public final class PromoCodeFragment_MembersInjector {
  private PromoCodeFragment_MembersInjector() {
  }

  public static void injectGetCartUseCase(PromoCodeFragment instance, GetCartUseCase getCartUseCase) {
    instance.cartUseCase = getCartUseCase;
  }

  public static void injectImageLoaderGlide(PromoCodeFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectPromoCodePresenter(PromoCodeFragment instance, PromoCodePresenter promoCodePresenter) {
    instance.promoCodePresenter = promoCodePresenter;
  }
}
