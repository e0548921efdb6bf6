/*
 * Supplies the OkHttpClient that DataModule.provideClientForJuspay assembles from an
 * HttpLoggingInterceptor and the Application. The binding is marked Singleton, but get() rebuilds
 * through the module each time it runs. A single shared client therefore depends on whoever holds
 * this factory calling get() only once or caching the result.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import android.app.Application;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideClientForJuspayFactory implements Factory<OkHttpClient> {
  private final DataModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  // Passed straight to the module together with the logging interceptor; how the client uses it is
  // decided inside DataModule.
  private final Provider<Application> applicationProvider;

  public DataModule_ProvideClientForJuspayFactory(DataModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Application> applicationProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // The arguments are evaluated left to right, so the logging interceptor is obtained before the
    // Application on every call.
    return provideClientForJuspay(module, loggingInterceptorProvider.get(), applicationProvider.get());
  }

  public static DataModule_ProvideClientForJuspayFactory create(DataModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Application> applicationProvider) {
    return new DataModule_ProvideClientForJuspayFactory(module, loggingInterceptorProvider, applicationProvider);
  }

  // Usable without Provider objects when both inputs are at hand; a null client from the module
  // throws NullPointerException.
  public static OkHttpClient provideClientForJuspay(DataModule instance, HttpLoggingInterceptor loggingInterceptor, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideClientForJuspay(loggingInterceptor, application));
  }
}
