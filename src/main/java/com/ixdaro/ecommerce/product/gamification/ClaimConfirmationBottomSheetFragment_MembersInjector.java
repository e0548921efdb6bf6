/*
 * Sets the claim sheet's two injected fields, the remote config and the image loader, from outside
 * the class, so Dagger can fill its lateinit properties once the sheet exists. Each method writes
 * one field and nothing else.
 */
package com.ixdaro.ecommerce.product.gamification;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class ClaimConfirmationBottomSheetFragment_MembersInjector {
  private ClaimConfirmationBottomSheetFragment_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(ClaimConfirmationBottomSheetFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectImageLoaderGlide(ClaimConfirmationBottomSheetFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
