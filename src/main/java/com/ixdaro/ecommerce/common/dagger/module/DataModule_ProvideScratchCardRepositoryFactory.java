/*
 * Builds a ScratchCardRepository through DataModule.provideScratchCardRepository from one
 * Retrofit. get() takes that Retrofit from v2RetrofitProvider and passes it, with the module, to
 * the static provideScratchCardRepository. That method throws if the module returns null.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import com.ixdaro.ecommerce.scratchcard.ScratchCardRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideScratchCardRepositoryFactory implements Factory<ScratchCardRepository> {
  private final DataModule module;

  // Typed only as Provider<Retrofit>, so which Retrofit binding it carries is fixed by whoever
  // calls create(), not by this class.
  private final Provider<Retrofit> v2RetrofitProvider;

  public DataModule_ProvideScratchCardRepositoryFactory(DataModule module, Provider<Retrofit> v2RetrofitProvider) {
    this.module = module;
    this.v2RetrofitProvider = v2RetrofitProvider;
  }

  @Override
  public ScratchCardRepository get() {
    // The Retrofit is taken from its provider again on every call.
    return provideScratchCardRepository(module, v2RetrofitProvider.get());
  }

  public static DataModule_ProvideScratchCardRepositoryFactory create(DataModule module, Provider<Retrofit> v2RetrofitProvider) {
    return new DataModule_ProvideScratchCardRepositoryFactory(module, v2RetrofitProvider);
  }

  public static ScratchCardRepository provideScratchCardRepository(DataModule instance, Retrofit v2Retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideScratchCardRepository(v2Retrofit));
  }
}
