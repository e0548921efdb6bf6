package com.ixdaro.ecommerce.product.orders.cancelorder;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CancelOrderViewModel_Factory implements Factory<CancelOrderViewModel> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  public CancelOrderViewModel_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public CancelOrderViewModel get() {
    return newInstance(v2RemoteDataStoreProvider.get(), mPrefsProvider.get());
  }

  public static CancelOrderViewModel_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    return new CancelOrderViewModel_Factory(v2RemoteDataStoreProvider, mPrefsProvider);
  }

  public static CancelOrderViewModel newInstance(V2RemoteDataStore v2RemoteDataStore, SharedPreferencesManager mPrefs) {
    return new CancelOrderViewModel(v2RemoteDataStore, mPrefs);
  }
}
