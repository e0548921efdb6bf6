/*
 * Lets Dagger build a PaymentMethodRepository from one Provider per constructor argument. Every
 * get() asks both providers again, so each call builds a new repository from whatever they return
 * at that moment.
 */
package com.ixdaro.ecommerce.common.payment.paymentmethod;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentMethodRepository_Factory implements Factory<PaymentMethodRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  public PaymentMethodRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> prefsProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PaymentMethodRepository get() {
    // The providers are read here rather than in the constructor, so no dependency is resolved
    // until a repository is asked for.
    return newInstance(v2RemoteDataStoreProvider.get(), prefsProvider.get());
  }

  public static PaymentMethodRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> prefsProvider) {
    return new PaymentMethodRepository_Factory(v2RemoteDataStoreProvider, prefsProvider);
  }

  /**
   * Argument order must match the repository's constructor: the data store first, then the
   * preferences.
   */
  public static PaymentMethodRepository newInstance(V2RemoteDataStore v2RemoteDataStore, SharedPreferencesManager prefs) {
    return new PaymentMethodRepository(v2RemoteDataStore, prefs);
  }
}
