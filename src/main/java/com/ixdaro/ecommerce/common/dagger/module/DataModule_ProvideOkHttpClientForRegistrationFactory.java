/*
 * Produces an OkHttpClient via DataModule.provideOkHttpClientForRegistration, combining a Cache,
 * an HttpLoggingInterceptor, three Interceptors and the Application. create is how the component
 * obtains the factory, which keeps the module plus one Provider per dependency. Each get resolves
 * those Providers, then hands the results to the static method, which calls the module and refuses
 * a null client. Callers that already hold every dependency can call the static method directly.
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
public final class DataModule_ProvideOkHttpClientForRegistrationFactory implements Factory<OkHttpClient> {
  private final DataModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  // The interceptorProvider1, 2 and 3 fields all have type Provider<Interceptor>, so the compiler
  // cannot catch a mix-up. Their position alone decides which module parameter each feeds.
  private final Provider<Interceptor> interceptorProvider1;

  private final Provider<Interceptor> interceptorProvider2;

  private final Provider<Interceptor> interceptorProvider3;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideOkHttpClientForRegistrationFactory(DataModule module,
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
    // Providers are queried left to right: cache, logging interceptor, the three interceptors,
    // then application. If one throws, the rest are not called and no client is built.
    return provideOkHttpClientForRegistration(module, cacheProvider.get(), loggingInterceptorProvider.get(), interceptorProvider1.get(), interceptorProvider2.get(), interceptorProvider3.get(), applicationProvider.get());
  }

  public static DataModule_ProvideOkHttpClientForRegistrationFactory create(DataModule module,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider1, Provider<Interceptor> interceptorProvider2,
      Provider<Interceptor> interceptorProvider3, Provider<Application> applicationProvider) {
    // Passes the providers to the constructor in the same positional order, which matters for the
    // three same-typed Interceptor providers.
    return new DataModule_ProvideOkHttpClientForRegistrationFactory(module, cacheProvider, loggingInterceptorProvider, interceptorProvider1, interceptorProvider2, interceptorProvider3, applicationProvider);
  }

  public static OkHttpClient provideOkHttpClientForRegistration(DataModule instance, Cache cache,
      HttpLoggingInterceptor loggingInterceptor, Interceptor interceptor1, Interceptor interceptor2,
      Interceptor interceptor3, Application application) {
    // A null from the module raises NullPointerException here, so a returned client is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientForRegistration(cache, loggingInterceptor, interceptor1, interceptor2, interceptor3, application));
  }
}
