/*
 * Constructs an OkHttpClient via DataModule.provideOkHttpClientNodePublic from a Cache, an
 * HttpLoggingInterceptor, three Interceptors and the Application. create builds the factory around
 * the module and six Providers. get resolves the Providers on every call and forwards them to the
 * static method. That method delegates to the module and turns a null result into an exception.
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
public final class DataModule_ProvideOkHttpClientNodePublicFactory implements Factory<OkHttpClient> {
  private final DataModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  // The three Interceptor providers are told apart only by position. They feed interceptor1,
  // interceptor2 and interceptor3 of the module method in that order, and a swap would compile
  // silently.
  private final Provider<Interceptor> interceptorProvider1;

  private final Provider<Interceptor> interceptorProvider2;

  private final Provider<Interceptor> interceptorProvider3;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideOkHttpClientNodePublicFactory(DataModule module,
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
    // Each Provider is queried in argument order, from cache through application, on every get.
    // The module method runs again each time, since this factory holds no instance.
    return provideOkHttpClientNodePublic(module, cacheProvider.get(), loggingInterceptorProvider.get(), interceptorProvider1.get(), interceptorProvider2.get(), interceptorProvider3.get(), applicationProvider.get());
  }

  public static DataModule_ProvideOkHttpClientNodePublicFactory create(DataModule module,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider1, Provider<Interceptor> interceptorProvider2,
      Provider<Interceptor> interceptorProvider3, Provider<Application> applicationProvider) {
    // The argument order must match the constructor's parameters, because the compiler cannot tell
    // the Interceptor providers apart.
    return new DataModule_ProvideOkHttpClientNodePublicFactory(module, cacheProvider, loggingInterceptorProvider, interceptorProvider1, interceptorProvider2, interceptorProvider3, applicationProvider);
  }

  public static OkHttpClient provideOkHttpClientNodePublic(DataModule instance, Cache cache,
      HttpLoggingInterceptor loggingInterceptor, Interceptor interceptor1, Interceptor interceptor2,
      Interceptor interceptor3, Application application) {
    // NullPointerException is thrown if the module returns null, so a null client never reaches
    // the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientNodePublic(cache, loggingInterceptor, interceptor1, interceptor2, interceptor3, application));
  }
}
