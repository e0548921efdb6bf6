/*
 * Writes a remote config instance into the filter sheet fragment's field; the class has only this
 * static method and a private constructor, so it is never instantiated.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class MultipleFilterBottomSheetFragment_MembersInjector {
  private MultipleFilterBottomSheetFragment_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(MultipleFilterBottomSheetFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
