/*
 * Static setters that each write one of the fragment's four injected fields directly. A component
 * calls them on an existing fragment, and each field stays unset until its setter runs.
 */
package com.ixdaro.ecommerce.product.collection;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;

public final class CollectionDetailsFragment_MembersInjector {
  /**
   * Private, so the class is used only through its static methods.
   */
  private CollectionDetailsFragment_MembersInjector() {
  }

  /**
   * These direct writes rely on lateinit exposing the property's backing field.
   */
  public static void injectAddV2ProductToCartUsecase(CollectionDetailsFragment instance, AddV2ProductToCartUsecase addV2ProductToCartUsecase) {
    instance.addV2ProductToCartUsecase = addV2ProductToCartUsecase;
  }

  public static void injectFirebaseRemoteConfig(CollectionDetailsFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  public static void injectImageLoaderGlide(CollectionDetailsFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectV2RemoteDataStore(CollectionDetailsFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
