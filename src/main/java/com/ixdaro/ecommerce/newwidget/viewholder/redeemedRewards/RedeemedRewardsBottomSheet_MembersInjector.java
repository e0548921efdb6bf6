/*
 * Writes the sheet's imageLoaderGlide field directly; the private constructor leaves only this
 * static setter.
 */
package com.ixdaro.ecommerce.newwidget.viewholder.redeemedRewards;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

public final class RedeemedRewardsBottomSheet_MembersInjector {
  private RedeemedRewardsBottomSheet_MembersInjector() {
  }

  public static void injectImageLoaderGlide(RedeemedRewardsBottomSheet instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
