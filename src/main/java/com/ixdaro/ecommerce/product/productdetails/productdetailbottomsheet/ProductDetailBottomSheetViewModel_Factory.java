package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductDetailBottomSheetViewModel_Factory implements Factory<ProductDetailBottomSheetViewModel> {
  private final Provider<ProductDetailBottomSheetRepository> productDetailBottomSheetRepositoryProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public ProductDetailBottomSheetViewModel_Factory(Provider<ProductDetailBottomSheetRepository> productDetailBottomSheetRepositoryProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.productDetailBottomSheetRepositoryProvider = productDetailBottomSheetRepositoryProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public ProductDetailBottomSheetViewModel get() {
    return newInstance(productDetailBottomSheetRepositoryProvider.get(), firebaseRemoteConfigProvider.get());
  }

  public static ProductDetailBottomSheetViewModel_Factory create(Provider<ProductDetailBottomSheetRepository> productDetailBottomSheetRepositoryProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new ProductDetailBottomSheetViewModel_Factory(productDetailBottomSheetRepositoryProvider, firebaseRemoteConfigProvider);
  }

  public static ProductDetailBottomSheetViewModel newInstance(ProductDetailBottomSheetRepository productDetailBottomSheetRepository, FirebaseRemoteConfig firebaseRemoteConfig) {
    return new ProductDetailBottomSheetViewModel(productDetailBottomSheetRepository, firebaseRemoteConfig);
  }
}
