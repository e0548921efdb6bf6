/*
 * Supplies AppLocalDataStore objects to the dependency graph by passing a SharedPreferencesManager
 * and a Gson, both taken from their providers, to DataModule.provideAppLocalDataStore. Callers
 * either hold this factory and call get(), or call the static provideAppLocalDataStore with
 * dependencies they already have. Both paths end in the same null-checked module call.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here as metadata. get() keeps no cached value, so every
 * call reaches the module again, and keeping one shared store is up to whoever holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideAppLocalDataStoreFactory implements Factory<AppLocalDataStore> {
  private final DataModule module;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<Gson> gsonProvider;

  public DataModule_ProvideAppLocalDataStoreFactory(DataModule module, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppLocalDataStore get() {
    // Java evaluates arguments left to right, so on each call the SharedPreferencesManager
    // provider is asked before the Gson provider.
    return provideAppLocalDataStore(module, sharedPreferencesManagerProvider.get(), gsonProvider.get());
  }

  public static DataModule_ProvideAppLocalDataStoreFactory create(DataModule module, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    return new DataModule_ProvideAppLocalDataStoreFactory(module, sharedPreferencesManagerProvider, gsonProvider);
  }

  // A null from the module method becomes a NullPointerException here instead of reaching an
  // injection site.
  public static AppLocalDataStore provideAppLocalDataStore(DataModule instance, SharedPreferencesManager sharedPreferencesManager, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppLocalDataStore(sharedPreferencesManager, gson));
  }
}
