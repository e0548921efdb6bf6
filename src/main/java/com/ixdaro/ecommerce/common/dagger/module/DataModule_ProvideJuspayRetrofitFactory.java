/*
 * Builds a Retrofit instance through DataModule.provideJuspayRetrofit from a Gson and an
 * OkHttpClient, both pulled from Providers when get runs. The component obtains the factory
 * through create. get and direct callers both go through the static method, so the two paths share
 * one null check.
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
public final class DataModule_ProvideJuspayRetrofitFactory implements Factory<Retrofit> {
  private final DataModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public DataModule_ProvideJuspayRetrofitFactory(DataModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the Gson provider is asked before the client
    // provider, and a failure in the first stops the second from running.
    return provideJuspayRetrofit(module, gsonProvider.get(), clientProvider.get());
  }

  public static DataModule_ProvideJuspayRetrofitFactory create(DataModule module,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new DataModule_ProvideJuspayRetrofitFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit provideJuspayRetrofit(DataModule instance, Gson gson,
      OkHttpClient client) {
    // A null Retrofit from the module ends in NullPointerException here instead of reaching an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideJuspayRetrofit(gson, client));
  }
}
