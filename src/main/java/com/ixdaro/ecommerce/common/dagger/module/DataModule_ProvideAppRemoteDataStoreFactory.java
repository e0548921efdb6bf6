/*
 * Hands out AppRemoteDataStore objects by calling DataModule.provideAppRemoteDataStore, which
 * needs no other dependencies, so the module reference is the factory's only state.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import com.ixdaro.ecommerce.common.data.remote.AppRemoteDataStore;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideAppRemoteDataStoreFactory implements Factory<AppRemoteDataStore> {
  private final DataModule module;

  public DataModule_ProvideAppRemoteDataStoreFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public AppRemoteDataStore get() {
    // No provider lookups happen here; each call simply reruns the module method and returns
    // whatever it builds.
    return provideAppRemoteDataStore(module);
  }

  public static DataModule_ProvideAppRemoteDataStoreFactory create(DataModule module) {
    return new DataModule_ProvideAppRemoteDataStoreFactory(module);
  }

  // A null result from the module is turned into a NullPointerException rather than returned.
  public static AppRemoteDataStore provideAppRemoteDataStore(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppRemoteDataStore());
  }
}
