/*
 * Builds BabyOnboardingRepository for Dagger from two providers, the shared preferences and the v2
 * remote store. create wraps the providers, get pulls one value from each and hands them to
 * newInstance, and newInstance calls the constructor. newInstance can also be called directly with
 * instances already in hand.
 */
package com.ixdaro.ecommerce.bbc.onboarding;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BabyOnboardingRepository_Factory implements Factory<BabyOnboardingRepository> {
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public BabyOnboardingRepository_Factory(Provider<SharedPreferencesManager> mPrefsProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public BabyOnboardingRepository get() {
    // Each call asks both providers again, so whether the repository or its parts are shared
    // depends on how those providers are scoped.
    return newInstance(mPrefsProvider.get(), v2RemoteDataStoreProvider.get());
  }

  public static BabyOnboardingRepository_Factory create(Provider<SharedPreferencesManager> mPrefsProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new BabyOnboardingRepository_Factory(mPrefsProvider, v2RemoteDataStoreProvider);
  }

  public static BabyOnboardingRepository newInstance(SharedPreferencesManager mPrefs, V2RemoteDataStore v2RemoteDataStore) {
    return new BabyOnboardingRepository(mPrefs, v2RemoteDataStore);
  }
}
