/*
 * Creates an OkHttpClient from DataModule.provideOkHttpClientForV2, given a Cache, an
 * HttpLoggingInterceptor, three Interceptors and the Application. The factory holds the module and
 * six Providers and resolves them only when get runs. The static method, used by get and available
 * to direct callers, forwards the resolved values to the module and fails on a null result. create
 * is the construction path the component uses.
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
public final class DataModule_ProvideOkHttpClientForV2Factory implements Factory<OkHttpClient> {
  private final DataModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  // These three Interceptor providers are distinguished only by order: the first feeds
  // interceptor1, the second interceptor2 and the third interceptor3 of the module method.
  // Reordering them would compile but rewire the client.
  private final Provider<Interceptor> interceptorProvider1;

  private final Provider<Interceptor> interceptorProvider2;

  private final Provider<Interceptor> interceptorProvider3;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideOkHttpClientForV2Factory(DataModule module,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider1, Provider<Interceptor> interceptorProvider2,
      Provider<Interceptor> interceptorProvider3, Provider<Application> applicationProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.interceptorProvider1 = interceptorProvider1;
    this.interceptorProvider2 = interceptorProvider2;
    this.interceptorProvider3 = interceptorProvider3;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // Because Java evaluates arguments left to right, the Cache provider runs first and the
    // Application provider last. A throw from any provider aborts get before the module is called.
    return provideOkHttpClientForV2(module, cacheProvider.get(), loggingInterceptorProvider.get(), interceptorProvider1.get(), interceptorProvider2.get(), interceptorProvider3.get(), applicationProvider.get());
  }

  public static DataModule_ProvideOkHttpClientForV2Factory create(DataModule module,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider1, Provider<Interceptor> interceptorProvider2,
      Provider<Interceptor> interceptorProvider3, Provider<Application> applicationProvider) {
    // Keeps the constructor's argument order, which is the only thing tying each Interceptor
    // provider to its slot.
    return new DataModule_ProvideOkHttpClientForV2Factory(module, cacheProvider, loggingInterceptorProvider, interceptorProvider1, interceptorProvider2, interceptorProvider3, applicationProvider);
  }

  public static OkHttpClient provideOkHttpClientForV2(DataModule instance, Cache cache,
      HttpLoggingInterceptor loggingInterceptor, Interceptor interceptor1, Interceptor interceptor2,
      Interceptor interceptor3, Application application) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientForV2(cache, loggingInterceptor, interceptor1, interceptor2, interceptor3, application));
  }
}
