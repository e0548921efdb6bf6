/*
 * Returns the Interceptor built by the no-argument DataModule.provideGzipInterceptor; the module
 * reference is the only state the factory keeps.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import okhttp3.Interceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideGzipInterceptorFactory implements Factory<Interceptor> {
  private final DataModule module;

  public DataModule_ProvideGzipInterceptorFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // No caching happens in the factory; each call produces whatever the module returns at that
    // moment.
    return provideGzipInterceptor(module);
  }

  public static DataModule_ProvideGzipInterceptorFactory create(DataModule module) {
    return new DataModule_ProvideGzipInterceptorFactory(module);
  }

  // Rejects a null interceptor from the module by throwing NullPointerException.
  public static Interceptor provideGzipInterceptor(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGzipInterceptor());
  }
}
