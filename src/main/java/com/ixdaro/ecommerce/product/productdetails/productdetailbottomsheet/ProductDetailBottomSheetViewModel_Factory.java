/*
 * Creates ProductDetailBottomSheetViewModel in two steps: the constructor gets the repository,
 * then the base view model's Gson and the view model's own remote config are set on the new
 * instance. A view model from get therefore has both set, while one from newInstance has neither.
 */
package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductDetailBottomSheetViewModel_Factory implements Factory<ProductDetailBottomSheetViewModel> {
  private final Provider<ProductDetailBottomSheetRepository> productDetailBottomSheetRepositoryProvider;

  /**
   * Gson and the remote config are not constructor arguments, so they arrive through these
   * providers after construction.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public ProductDetailBottomSheetViewModel_Factory(Provider<ProductDetailBottomSheetRepository> productDetailBottomSheetRepositoryProvider, Provider<Gson> gsonProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.productDetailBottomSheetRepositoryProvider = productDetailBottomSheetRepositoryProvider;
    this.gsonProvider = gsonProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public ProductDetailBottomSheetViewModel get() {
    ProductDetailBottomSheetViewModel instance = newInstance(productDetailBottomSheetRepositoryProvider.get());
    // Construction comes first, so the view model's constructor and initialisers must not read
    // Gson or the remote config; the remote config is a lateinit property and throws if read
    // before the next line sets it.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    instance.firebaseRemoteConfig = firebaseRemoteConfigProvider.get();
    return instance;
  }

  public static ProductDetailBottomSheetViewModel_Factory create(Provider<ProductDetailBottomSheetRepository> productDetailBottomSheetRepositoryProvider, Provider<Gson> gsonProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new ProductDetailBottomSheetViewModel_Factory(productDetailBottomSheetRepositoryProvider, gsonProvider, firebaseRemoteConfigProvider);
  }

  public static ProductDetailBottomSheetViewModel newInstance(ProductDetailBottomSheetRepository productDetailBottomSheetRepository) {
    return new ProductDetailBottomSheetViewModel(productDetailBottomSheetRepository);
  }
}
