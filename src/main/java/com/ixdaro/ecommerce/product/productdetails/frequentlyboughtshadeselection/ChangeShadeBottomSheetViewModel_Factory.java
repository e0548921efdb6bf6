/*
 * Dagger factory for the change-shade view model. It keeps a provider for the product detail
 * bottom sheet repository and one for remote config. Each get() asks both providers and passes the
 * results, in constructor order, to newInstance, which builds a new view model. The static create
 * wraps the two providers in a factory.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet.ProductDetailBottomSheetRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChangeShadeBottomSheetViewModel_Factory implements Factory<ChangeShadeBottomSheetViewModel> {
  /**
   * Both providers are read only in get(), so nothing resolves until a view model is requested.
   */
  private final Provider<ProductDetailBottomSheetRepository> productDetailBottomSheetRepositoryProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public ChangeShadeBottomSheetViewModel_Factory(Provider<ProductDetailBottomSheetRepository> productDetailBottomSheetRepositoryProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.productDetailBottomSheetRepositoryProvider = productDetailBottomSheetRepositoryProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public ChangeShadeBottomSheetViewModel get() {
    // A new view model on each call. The argument order must match the view model constructor:
    // repository first, then remote config.
    return newInstance(productDetailBottomSheetRepositoryProvider.get(), firebaseRemoteConfigProvider.get());
  }

  /**
   * Used by the generated component to wire this factory.
   */
  public static ChangeShadeBottomSheetViewModel_Factory create(Provider<ProductDetailBottomSheetRepository> productDetailBottomSheetRepositoryProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new ChangeShadeBottomSheetViewModel_Factory(productDetailBottomSheetRepositoryProvider, firebaseRemoteConfigProvider);
  }

  /**
   * Builds the view model from concrete dependencies, with no providers involved.
   */
  public static ChangeShadeBottomSheetViewModel newInstance(ProductDetailBottomSheetRepository productDetailBottomSheetRepository, FirebaseRemoteConfig firebaseRemoteConfig) {
    return new ChangeShadeBottomSheetViewModel(productDetailBottomSheetRepository, firebaseRemoteConfig);
  }
}
