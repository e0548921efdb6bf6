/*
 * Dagger factory for the combo bottom sheet repository. It holds providers for the remote data
 * store, the add-to-cart use case and the preferences manager. Each get() asks all three providers
 * and passes the results, in constructor order, to newInstance, which builds a new repository. The
 * static create wraps the three providers in a factory.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class FrequentlyBoughtProductBottomSheetRepository_Factory implements Factory<FrequentlyBoughtProductBottomSheetRepository> {
  /**
   * This provider and the two below are read only inside get(), so nothing resolves until a
   * repository is requested.
   */
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  public FrequentlyBoughtProductBottomSheetRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public FrequentlyBoughtProductBottomSheetRepository get() {
    // Returns a new repository on each call. That means a new CompositeDisposable and the loader
    // flag reset to true, unless a component scope caches the repository.
    return newInstance(v2RemoteDataStoreProvider.get(), addV2ProductToCartUsecaseProvider.get(), mPrefsProvider.get());
  }

  /**
   * Used by the generated component to wire this factory. The argument order must match the
   * constructor.
   */
  public static FrequentlyBoughtProductBottomSheetRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    return new FrequentlyBoughtProductBottomSheetRepository_Factory(v2RemoteDataStoreProvider, addV2ProductToCartUsecaseProvider, mPrefsProvider);
  }

  /**
   * Builds the repository directly from concrete dependencies, in constructor order: data store,
   * use case, preferences.
   */
  public static FrequentlyBoughtProductBottomSheetRepository newInstance(V2RemoteDataStore v2RemoteDataStore, AddV2ProductToCartUsecase addV2ProductToCartUsecase, SharedPreferencesManager mPrefs) {
    return new FrequentlyBoughtProductBottomSheetRepository(v2RemoteDataStore, addV2ProductToCartUsecase, mPrefs);
  }
}
