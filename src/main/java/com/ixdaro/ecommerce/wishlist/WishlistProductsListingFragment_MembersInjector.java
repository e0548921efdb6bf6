package com.ixdaro.ecommerce.wishlist;

import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class WishlistProductsListingFragment_MembersInjector {
  private WishlistProductsListingFragment_MembersInjector() {
  }

  public static void injectImageLoader(WishlistProductsListingFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectFacebookAnalytics(WishlistProductsListingFragment instance, FacebookAnalytics facebookAnalytics) {
    instance.facebookAnalytics = facebookAnalytics;
  }

  public static void injectFirebaseRemoteConfig(WishlistProductsListingFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
