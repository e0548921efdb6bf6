/*
 * Fills the Gson, image loader and remote config fields of CartProductsListingBottomSheetFragment
 * through three static helpers, each of which writes one field directly on the fragment passed in.
 * injectMembers calls none of these helpers, so the fields are set only when the helpers
 * themselves are called.
 */
package com.ixdaro.ecommerce.product.checkout;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;

public final class CartProductsListingBottomSheetFragment_MembersInjector implements MembersInjector<CartProductsListingBottomSheetFragment> {
  public CartProductsListingBottomSheetFragment_MembersInjector() {
  }

  /**
   * Overwrites the fragment's gson field with the given value, replacing any value already there.
   */
  public static void injectGson(CartProductsListingBottomSheetFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectImageLoaderGlide(CartProductsListingBottomSheetFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectFirebaseRemoteConfig(CartProductsListingBottomSheetFragment instance,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  /**
   * Empty body: no dependency is assigned through this method.
   */
  @Override
  public void injectMembers(CartProductsListingBottomSheetFragment instance) {
  }
}
