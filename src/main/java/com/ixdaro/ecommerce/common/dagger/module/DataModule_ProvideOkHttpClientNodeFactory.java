/*
 * Builds an OkHttpClient via DataModule.provideOkHttpClientNode from a Cache, an
 * HttpLoggingInterceptor, three Interceptors and the Application. The factory captures the module
 * and six Providers at construction through create. Each get resolves the Providers in argument
 * order and forwards the values to the static method. That method delegates to the module and
 * throws if the module yields null.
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
public final class DataModule_ProvideOkHttpClientNodeFactory implements Factory<OkHttpClient> {
  private final DataModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  // All three interceptor fields are Provider<Interceptor>, so position is the only link to the
  // module method's interceptor1, interceptor2 and interceptor3. Swapping them is not a compile
  // error but changes the client's setup.
  private final Provider<Interceptor> interceptorProvider1;

  private final Provider<Interceptor> interceptorProvider2;

  private final Provider<Interceptor> interceptorProvider3;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideOkHttpClientNodeFactory(DataModule module,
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
    // Providers are resolved left to right, cache first and application last, and nothing is
    // cached between calls. Each get asks every Provider again and calls the module again.
    return provideOkHttpClientNode(module, cacheProvider.get(), loggingInterceptorProvider.get(), interceptorProvider1.get(), interceptorProvider2.get(), interceptorProvider3.get(), applicationProvider.get());
  }

  public static DataModule_ProvideOkHttpClientNodeFactory create(DataModule module,
      Provider<Cache> cacheProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<Interceptor> interceptorProvider1, Provider<Interceptor> interceptorProvider2,
      Provider<Interceptor> interceptorProvider3, Provider<Application> applicationProvider) {
    // The argument order here must line up with the constructor, because the three Interceptor
    // providers share a type.
    return new DataModule_ProvideOkHttpClientNodeFactory(module, cacheProvider, loggingInterceptorProvider, interceptorProvider1, interceptorProvider2, interceptorProvider3, applicationProvider);
  }

  public static OkHttpClient provideOkHttpClientNode(DataModule instance, Cache cache,
      HttpLoggingInterceptor loggingInterceptor, Interceptor interceptor1, Interceptor interceptor2,
      Interceptor interceptor3, Application application) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClientNode(cache, loggingInterceptor, interceptor1, interceptor2, interceptor3, application));
  }
}
