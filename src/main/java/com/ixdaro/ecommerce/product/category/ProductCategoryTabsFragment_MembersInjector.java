/*
 * Sets ProductCategoryTabsFragment's remote config, image loader and remote data store by writing
 * straight into its fields, one field per static method. The fragment holds all three only after
 * each method has been called, and nothing here orders the calls.
 */
package com.ixdaro.ecommerce.product.category;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class ProductCategoryTabsFragment_MembersInjector {
  private ProductCategoryTabsFragment_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(ProductCategoryTabsFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.remoteConfig = firebaseRemoteConfig;
  }

  public static void injectImageLoaderGlide(ProductCategoryTabsFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectV2RemoteDataStore(ProductCategoryTabsFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
