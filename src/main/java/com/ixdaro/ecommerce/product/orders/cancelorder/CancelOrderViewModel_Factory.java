/*
 * Builds CancelOrderViewModel from the remote data store and the preferences, then sets the Gson
 * member that BaseViewModel holds. create only stores the three providers. Each get resolves all
 * of them again and returns a new view model.
 */
package com.ixdaro.ecommerce.product.orders.cancelorder;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CancelOrderViewModel_Factory implements Factory<CancelOrderViewModel> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<Gson> gsonProvider;

  public CancelOrderViewModel_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CancelOrderViewModel get() {
    // Gson is set after the constructor returns, so this factory has not set it while the
    // constructor runs.
    CancelOrderViewModel instance = newInstance(v2RemoteDataStoreProvider.get(), mPrefsProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static CancelOrderViewModel_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider) {
    return new CancelOrderViewModel_Factory(v2RemoteDataStoreProvider, mPrefsProvider, gsonProvider);
  }

  /**
   * Constructs without the Gson member; get adds it afterwards.
   */
  public static CancelOrderViewModel newInstance(V2RemoteDataStore v2RemoteDataStore, SharedPreferencesManager mPrefs) {
    return new CancelOrderViewModel(v2RemoteDataStore, mPrefs);
  }
}
