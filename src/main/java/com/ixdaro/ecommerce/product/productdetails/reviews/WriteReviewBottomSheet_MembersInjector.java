/*
 * Sets the three injected fields of a WriteReviewBottomSheet, one static method per field. Each
 * method writes directly into the instance's field, so those fields must be reachable from this
 * package. The caller decides when the methods run and in what order.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.productdetails.reviews.adapter.PostSelectedImagesAdapter;

public final class WriteReviewBottomSheet_MembersInjector {
  /**
   * Never instantiated; only the static methods are used.
   */
  private WriteReviewBottomSheet_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(WriteReviewBottomSheet instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectImageLoader(WriteReviewBottomSheet instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectPostSelectedImagesAdapter(WriteReviewBottomSheet instance, PostSelectedImagesAdapter postSelectedImagesAdapter) {
    instance.postSelectedImagesAdapter = postSelectedImagesAdapter;
  }
}
