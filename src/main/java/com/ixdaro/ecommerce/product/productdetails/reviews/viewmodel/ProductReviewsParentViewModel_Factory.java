/*
 * Creates ProductReviewsParentViewModel for Dagger. The constructor receives the preferences
 * manager and the data store, and get then injects Gson into the BaseViewModel field. An instance
 * made by newInstance alone therefore has no Gson. Each get builds a new instance and asks every
 * provider again.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductReviewsParentViewModel_Factory implements Factory<ProductReviewsParentViewModel> {
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  /**
   * Gson is not a constructor parameter; it goes into the base class field after construction.
   */
  private final Provider<Gson> gsonProvider;

  public ProductReviewsParentViewModel_Factory(Provider<SharedPreferencesManager> mPrefsProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<Gson> gsonProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ProductReviewsParentViewModel get() {
    ProductReviewsParentViewModel instance = newInstance(mPrefsProvider.get(), v2RemoteDataStoreProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static ProductReviewsParentViewModel_Factory create(Provider<SharedPreferencesManager> mPrefsProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<Gson> gsonProvider) {
    return new ProductReviewsParentViewModel_Factory(mPrefsProvider, v2RemoteDataStoreProvider, gsonProvider);
  }

  /**
   * Calls the constructor only; Gson is left unset.
   */
  public static ProductReviewsParentViewModel newInstance(SharedPreferencesManager mPrefs, V2RemoteDataStore v2RemoteDataStore) {
    return new ProductReviewsParentViewModel(mPrefs, v2RemoteDataStore);
  }
}
