/*
 * Sets the remote config field of a MultiWidgetSimilarProductBottomSheetFragment; the class offers
 * only this static setter and cannot be instantiated.
 */
package com.ixdaro.ecommerce.product.productdetails.similarproducts;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class MultiWidgetSimilarProductBottomSheetFragment_MembersInjector {
  private MultiWidgetSimilarProductBottomSheetFragment_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(MultiWidgetSimilarProductBottomSheetFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
