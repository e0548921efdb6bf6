/*
 * Supplies an HttpLoggingInterceptor from DataModule.provideLoggingInterceptor. That method takes
 * no dependencies, so the factory holds only the module and has no Providers to resolve.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.logging.HttpLoggingInterceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DataModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final DataModule module;

  public DataModule_ProvideLoggingInterceptorFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // Every get calls the module method again, so any reuse of one interceptor must come from the
    // module or the caller.
    return provideLoggingInterceptor(module);
  }

  public static DataModule_ProvideLoggingInterceptorFactory create(DataModule module) {
    return new DataModule_ProvideLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(DataModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor());
  }
}
