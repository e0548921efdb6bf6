/*
 * Writes a remote config instance into the older filter sheet's public field; the class has only
 * this static method and a private constructor.
 */
package com.ixdaro.ecommerce.product.category.sort_filter.filter;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class FilterBottomSheetFragment_MembersInjector {
  private FilterBottomSheetFragment_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(FilterBottomSheetFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
