/*
 * Fills three fields of a V2RemoteDataStore, the local store, the preferences manager and a Gson,
 * from one Provider each. injectMembers asks each provider for a value and writes it through the
 * matching public static setter, so the three fields are set in that order on every call. The
 * setters can also be called one at a time on a store already built.
 */
package com.ixdaro.ecommerce.common.data.remote;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class V2RemoteDataStore_MembersInjector implements MembersInjector<V2RemoteDataStore> {
  private final Provider<AppLocalDataStore> appLocalDataStoreProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  // The Gson the store receives is whatever this provider yields; it is taken anew on each
  // injection rather than kept here.
  private final Provider<Gson> gsonProvider;

  public V2RemoteDataStore_MembersInjector(Provider<AppLocalDataStore> appLocalDataStoreProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    this.appLocalDataStoreProvider = appLocalDataStoreProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<V2RemoteDataStore> create(Provider<AppLocalDataStore> appLocalDataStoreProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    return new V2RemoteDataStore_MembersInjector(appLocalDataStoreProvider, sharedPreferencesManagerProvider, gsonProvider);
  }

  @Override
  public void injectMembers(V2RemoteDataStore instance) {
    // If a provider throws, the fields after it stay as they were, so the store keeps its earlier
    // fields set and its later ones not.
    injectAppLocalDataStore(instance, appLocalDataStoreProvider.get());
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore.appLocalDataStore")
  public static void injectAppLocalDataStore(V2RemoteDataStore instance, AppLocalDataStore appLocalDataStore) {
    instance.appLocalDataStore = appLocalDataStore;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore.sharedPreferencesManager")
  public static void injectSharedPreferencesManager(V2RemoteDataStore instance, SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore.gson")
  public static void injectGson(V2RemoteDataStore instance, Gson gson) {
    // Direct field write; the store's gson is replaced each time injection runs on it.
    instance.gson = gson;
  }
}
