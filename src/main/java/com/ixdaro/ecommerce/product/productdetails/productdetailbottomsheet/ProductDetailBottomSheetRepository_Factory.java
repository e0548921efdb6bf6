/*
 * Creates ProductDetailBottomSheetRepository from providers of the remote data store, the remote
 * config and the add-to-cart use case. Each get resolves all three and returns a new repository,
 * whose data store serves the product and shade lookups and whose use case changes a shade in the
 * bag.
 */
package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductDetailBottomSheetRepository_Factory implements Factory<ProductDetailBottomSheetRepository> {
  /**
   * Kept unresolved until get, so building the factory builds none of the three dependencies.
   */
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  public ProductDetailBottomSheetRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
  }

  @Override
  public ProductDetailBottomSheetRepository get() {
    // Argument order follows the repository's constructor: data store, remote config, use case; a
    // change to that constructor has to be mirrored here and in newInstance.
    return newInstance(v2RemoteDataStoreProvider.get(), firebaseRemoteConfigProvider.get(), addV2ProductToCartUsecaseProvider.get());
  }

  public static ProductDetailBottomSheetRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider) {
    return new ProductDetailBottomSheetRepository_Factory(v2RemoteDataStoreProvider, firebaseRemoteConfigProvider, addV2ProductToCartUsecaseProvider);
  }

  /**
   * Lets a caller with the three values at hand build the repository without providers.
   */
  public static ProductDetailBottomSheetRepository newInstance(V2RemoteDataStore v2RemoteDataStore, FirebaseRemoteConfig firebaseRemoteConfig, AddV2ProductToCartUsecase addV2ProductToCartUsecase) {
    return new ProductDetailBottomSheetRepository(v2RemoteDataStore, firebaseRemoteConfig, addV2ProductToCartUsecase);
  }
}
