/*
 * Sets MiniPlpBottomSheetFragment's remote config and image loader by writing straight into its
 * fields, one field per static method; the imageLoader parameter is stored in the field
 * imageLoaderGlide.
 */
package com.ixdaro.ecommerce.product.category.miniplp;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class MiniPlpBottomSheetFragment_MembersInjector {
  private MiniPlpBottomSheetFragment_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(MiniPlpBottomSheetFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectImageLoader(MiniPlpBottomSheetFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }
}
