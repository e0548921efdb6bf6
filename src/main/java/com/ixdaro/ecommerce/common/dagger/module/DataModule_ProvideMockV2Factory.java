/*
 * Builds a Retrofit through DataModule.provideMockV2, feeding it a Gson and an OkHttpClient
 * resolved from Providers at get time. The component makes the factory through create. The static
 * method lets code that already has both objects call the module directly, under the same null
 * check.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DataModule_ProvideMockV2Factory implements Factory<Retrofit> {
  private final DataModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public DataModule_ProvideMockV2Factory(DataModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The Gson provider is resolved before the client provider, following Java's left-to-right
    // argument order.
    return provideMockV2(module, gsonProvider.get(), clientProvider.get());
  }

  public static DataModule_ProvideMockV2Factory create(DataModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new DataModule_ProvideMockV2Factory(module, gsonProvider, clientProvider);
  }

  public static Retrofit provideMockV2(DataModule instance, Gson gson, OkHttpClient client) {
    // NullPointerException results if the module returns null, so callers never receive a null
    // Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideMockV2(gson, client));
  }
}
