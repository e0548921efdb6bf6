/*
 * Sets the remote config field of a SortBottomSheetFragment; a private constructor keeps the class
 * from being instantiated, so it offers only its static setter.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.sort;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class SortBottomSheetFragment_MembersInjector {
  private SortBottomSheetFragment_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(SortBottomSheetFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
