package com.ixdaro.ecommerce.product.orders;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds OrderListingRepository entirely through its constructor, with a use case, a data store
 * and preferences, and sets no fields afterwards. Each get() asks all three Providers and returns
 * a new repository.
 */
public final class OrderListingRepository_Factory implements Factory<OrderListingRepository> {
  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  public OrderListingRepository_Factory(Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public OrderListingRepository get() {
    // Arguments are passed in the constructor's order: use case, data store, preferences.
    return newInstance(addV2ProductToCartUsecaseProvider.get(), v2RemoteDataStoreProvider.get(), mPrefsProvider.get());
  }

  public static OrderListingRepository_Factory create(Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    return new OrderListingRepository_Factory(addV2ProductToCartUsecaseProvider, v2RemoteDataStoreProvider, mPrefsProvider);
  }

  public static OrderListingRepository newInstance(AddV2ProductToCartUsecase addV2ProductToCartUsecase, V2RemoteDataStore v2RemoteDataStore, SharedPreferencesManager mPrefs) {
    return new OrderListingRepository(addV2ProductToCartUsecase, v2RemoteDataStore, mPrefs);
  }
}
