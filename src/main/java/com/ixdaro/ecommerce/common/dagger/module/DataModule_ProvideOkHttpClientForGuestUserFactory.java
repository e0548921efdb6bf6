/*
 * Produces an OkHttpClient through DataModule.provideOkHttpClientForGuestUser from a Cache, an
 * HttpLoggingInterceptor, three Interceptors and the Application. The factory stores only the
 * module and six Providers. get resolves all six at call time and passes them, in a fixed order,
 * to the static method, which delegates to the module and rejects a null result. create is the
 * entry point the component uses to build the factory.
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
public final class DataModule_ProvideOkHttpClientForGuestUserFactory implements Factory<OkHttpClient> {
  private final DataModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  // The three Interceptor providers share one type, so only their position tells them apart. They
  // map in order to the module method's interceptor1, interceptor2 and interceptor3, and swapping
  // two would still compile but change which interceptor goes where.
  private final Provider<Interceptor> interceptorProvider1;

  private final Provider<Interceptor> interceptorProvider2;

  private final Provider<Interceptor> interceptorProvider3;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideOkHttpClientForGuestUserFactory(DataModule module,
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
    // Arguments are evaluated left to right, so the providers are asked in the order cache,
    // logging interceptor, interceptors 1 to 3, then application. An exception from one stops the
    // later ones from being called.
    return provideOkHttpClientForGuestUser(module, cacheProvider.get(), loggingInterceptorProvider.get(), interceptorProvider1.get(), interceptorProvider2.get(), interceptorProvider3.get(), applicationProvider.get());
  }

  public static DataModule_ProvideOkHttpClientForGuestUserFactory create(DataModule module,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider1, Provider<Interceptor> interceptorProvider2,
      Provider<Interceptor> interceptorProvider3, Provider<Application> applicationProvider) {
    // The argument order must match the constructor's parameters, because the three Interceptor
    // providers cannot be told apart by type.
    return new DataModule_ProvideOkHttpClientForGuestUserFactory(module, cacheProvider, loggingInterceptorProvider, interceptorProvider1, interceptorProvider2, interceptorProvider3, applicationProvider);
  }

  public static OkHttpClient provideOkHttpClientForGuestUser(DataModule instance, Cache cache,
      HttpLoggingInterceptor loggingInterceptor, Interceptor interceptor1, Interceptor interceptor2,
      Interceptor interceptor3, Application application) {
    // Throws NullPointerException if the module returns null, so get either yields a client or
    // fails.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientForGuestUser(cache, loggingInterceptor, interceptor1, interceptor2, interceptor3, application));
  }
}
