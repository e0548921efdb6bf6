package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductReviewsParentViewModel_Factory implements Factory<ProductReviewsParentViewModel> {
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public ProductReviewsParentViewModel_Factory(Provider<SharedPreferencesManager> mPrefsProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public ProductReviewsParentViewModel get() {
    return newInstance(mPrefsProvider.get(), v2RemoteDataStoreProvider.get());
  }

  public static ProductReviewsParentViewModel_Factory create(Provider<SharedPreferencesManager> mPrefsProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new ProductReviewsParentViewModel_Factory(mPrefsProvider, v2RemoteDataStoreProvider);
  }

  public static ProductReviewsParentViewModel newInstance(SharedPreferencesManager mPrefs, V2RemoteDataStore v2RemoteDataStore) {
    return new ProductReviewsParentViewModel(mPrefs, v2RemoteDataStore);
  }
}
