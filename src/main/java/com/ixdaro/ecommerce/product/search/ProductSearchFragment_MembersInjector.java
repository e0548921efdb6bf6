/*
 * Fills each of ProductSearchFragment's four injected fields from a value handed in, with one
 * static method per field. This lets a component fill a fragment it did not construct itself. The
 * methods only assign and check nothing.
 */
package com.ixdaro.ecommerce.product.search;

import com.ixdaro.ecommerce.FacebookAnalytics;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.userdb.UserDatabase;

public final class ProductSearchFragment_MembersInjector {
  /**
   * Never instantiated; the class only holds the static setters.
   */
  private ProductSearchFragment_MembersInjector() {
  }

  public static void injectFacebookAnalytics(ProductSearchFragment instance, FacebookAnalytics facebookAnalytics) {
    instance.facebookAnalytics = facebookAnalytics;
  }

  public static void injectFirebaseRemoteConfig(ProductSearchFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectImageLoader(ProductSearchFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectUserDatabase(ProductSearchFragment instance, UserDatabase userDatabase) {
    instance.userDatabase = userDatabase;
  }
}
