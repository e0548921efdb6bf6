/*
 * Gives Dagger the Retrofit that DataModule.provideRetrofitJava builds from a Gson and an
 * OkHttpClient. get() fetches both from their providers, then the static provideRetrofitJava calls
 * the module and passes its result through Preconditions. The static method also lets callers that
 * already hold the arguments skip the providers.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideRetrofitJavaFactory implements Factory<Retrofit> {
  private final DataModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public DataModule_ProvideRetrofitJavaFactory(DataModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Gson is fetched before the client, because Java evaluates arguments left to right.
    return provideRetrofitJava(module, gsonProvider.get(), clientProvider.get());
  }

  public static DataModule_ProvideRetrofitJavaFactory create(DataModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new DataModule_ProvideRetrofitJavaFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit provideRetrofitJava(DataModule instance, Gson gson, OkHttpClient client) {
    // A null return from the module method throws NullPointerException here, instead of reaching
    // an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitJava(gson, client));
  }
}
