/*
 * Feeds Dagger the Retrofit from DataModule.provideRetrofitNodePublic. The instance stores the
 * module plus a Gson provider and an OkHttpClient provider. get() resolves both providers and
 * delegates to the static provideRetrofitNodePublic, which calls the module and rejects null.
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
public final class DataModule_ProvideRetrofitNodePublicFactory implements Factory<Retrofit> {
  private final DataModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  // The three references are stored as given. Neither provider is called while the factory is
  // being made, only later in get().
  public DataModule_ProvideRetrofitNodePublicFactory(DataModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitNodePublic(module, gsonProvider.get(), clientProvider.get());
  }

  public static DataModule_ProvideRetrofitNodePublicFactory create(DataModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> clientProvider) {
    return new DataModule_ProvideRetrofitNodePublicFactory(module, gsonProvider, clientProvider);
  }

  public static Retrofit provideRetrofitNodePublic(DataModule instance, Gson gson, OkHttpClient client) {
    // A null from the module throws NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitNodePublic(gson, client));
  }
}
