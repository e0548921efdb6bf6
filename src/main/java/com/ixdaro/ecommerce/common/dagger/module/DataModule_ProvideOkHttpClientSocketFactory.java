/*
 * Produces an OkHttpClient through DataModule.provideOkHttpClientSocket from a Cache, an
 * HttpLoggingInterceptor, one Interceptor and the Application. Unlike the three-interceptor client
 * factories, it takes a single Interceptor. create builds it around the module and four Providers,
 * and get resolves them on each call. The static method forwards the values to the module and
 * rejects a null result.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DataModule_ProvideOkHttpClientSocketFactory implements Factory<OkHttpClient> {
  private final DataModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  // The only Interceptor dependency, passed to the module method's interceptor1 parameter.
  private final Provider<Interceptor> interceptorProvider1;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideOkHttpClientSocketFactory(DataModule module,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider1, Provider<Application> applicationProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.interceptorProvider1 = interceptorProvider1;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved left to right: cache, logging interceptor, interceptor, then
    // application. Each call queries them afresh and calls the module again, and an exception from
    // one stops the rest.
    return provideOkHttpClientSocket(module, cacheProvider.get(), loggingInterceptorProvider.get(), interceptorProvider1.get(), applicationProvider.get());
  }

  public static DataModule_ProvideOkHttpClientSocketFactory create(DataModule module,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider1, Provider<Application> applicationProvider) {
    // Arguments go to the constructor in the same order as its parameters.
    return new DataModule_ProvideOkHttpClientSocketFactory(module, cacheProvider, loggingInterceptorProvider, interceptorProvider1, applicationProvider);
  }

  public static OkHttpClient provideOkHttpClientSocket(DataModule instance, Cache cache,
      HttpLoggingInterceptor loggingInterceptor, Interceptor interceptor1,
      Application application) {
    // NullPointerException if the module returns null, so a completed get always yields a client.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientSocket(cache, loggingInterceptor, interceptor1, application));
  }
}
