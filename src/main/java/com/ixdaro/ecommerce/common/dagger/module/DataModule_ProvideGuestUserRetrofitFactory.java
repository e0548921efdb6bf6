/*
 * Assembles a Retrofit instance through DataModule.provideGuestUserRetrofit from a Gson, an
 * OkHttpClient and a LiveDataCallAdapterFactory, each drawn from its own provider. The Singleton
 * scope is only metadata here. get() resolves all three providers and calls the module on every
 * invocation. The static provideGuestUserRetrofit skips the providers for callers that already
 * hold the three objects.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.utility.livedatautil.LiveDataCallAdapterFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideGuestUserRetrofitFactory implements Factory<Retrofit> {
  private final DataModule module;

  private final Provider<Gson> gsonProvider;

  // Supplies the HTTP client the Retrofit is built on; which client binding fills it is decided
  // where the factory is created.
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider;

  public DataModule_ProvideGuestUserRetrofitFactory(DataModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider, Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
    this.liveDataCallAdapterFactoryProvider = liveDataCallAdapterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Argument order fixes the lookup order: Gson, then the client, then the call adapter factory.
    // For example, two get() calls perform six provider lookups and two module calls.
    return provideGuestUserRetrofit(module, gsonProvider.get(), clientProvider.get(), liveDataCallAdapterFactoryProvider.get());
  }

  public static DataModule_ProvideGuestUserRetrofitFactory create(DataModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider, Provider<LiveDataCallAdapterFactory> liveDataCallAdapterFactoryProvider) {
    return new DataModule_ProvideGuestUserRetrofitFactory(module, gsonProvider, clientProvider, liveDataCallAdapterFactoryProvider);
  }

  // A null Retrofit from the module is rejected with NullPointerException.
  public static Retrofit provideGuestUserRetrofit(DataModule instance, Gson gson, OkHttpClient client, LiveDataCallAdapterFactory liveDataCallAdapterFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideGuestUserRetrofit(gson, client, liveDataCallAdapterFactory));
  }
}
