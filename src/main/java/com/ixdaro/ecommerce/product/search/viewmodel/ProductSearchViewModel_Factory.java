/*
 * Builds ProductSearchViewModel instances in two stages. The constructor receives the repository,
 * the preferences manager and the cart use case. After that, get() sets the Gson that
 * BaseViewModel holds, through BaseViewModel_MembersInjector, and assigns firebaseRemoteConfig
 * directly on the instance. create wraps the five providers in a factory. newInstance covers only
 * the constructor stage.
 */
package com.ixdaro.ecommerce.product.search.viewmodel;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import com.ixdaro.ecommerce.product.search.repository.ProductSearchRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductSearchViewModel_Factory implements Factory<ProductSearchViewModel> {
  /**
   * Each of the five providers is asked once per get(), so every view model receives whatever
   * instances those providers hand out at that moment.
   */
  private final Provider<ProductSearchRepository> productSearchRepositoryProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<AddV2ProductToCartUsecase> cartUseCaseProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public ProductSearchViewModel_Factory(Provider<ProductSearchRepository> productSearchRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<AddV2ProductToCartUsecase> cartUseCaseProvider, Provider<Gson> gsonProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.productSearchRepositoryProvider = productSearchRepositoryProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
    this.gsonProvider = gsonProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public ProductSearchViewModel get() {
    // The constructor runs before Gson and the remote config are set, so neither is available to
    // code that runs during construction.
    ProductSearchViewModel instance = newInstance(productSearchRepositoryProvider.get(), mPrefsProvider.get(), cartUseCaseProvider.get());
    // Gson is a field of BaseViewModel, so it is set through the base class's injector rather than
    // assigned here.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    // Assigned directly, so firebaseRemoteConfig must stay a non-private, writable field of
    // ProductSearchViewModel.
    instance.firebaseRemoteConfig = firebaseRemoteConfigProvider.get();
    return instance;
  }

  public static ProductSearchViewModel_Factory create(Provider<ProductSearchRepository> productSearchRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<AddV2ProductToCartUsecase> cartUseCaseProvider, Provider<Gson> gsonProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new ProductSearchViewModel_Factory(productSearchRepositoryProvider, mPrefsProvider, cartUseCaseProvider, gsonProvider, firebaseRemoteConfigProvider);
  }

  /**
   * A view model made only through this method has no Gson or remote config until a caller sets
   * them.
   */
  public static ProductSearchViewModel newInstance(ProductSearchRepository productSearchRepository, SharedPreferencesManager mPrefs, AddV2ProductToCartUsecase cartUseCase) {
    return new ProductSearchViewModel(productSearchRepository, mPrefs, cartUseCase);
  }
}
