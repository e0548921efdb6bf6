/*
 * Exposes the Interceptor from DataModule.provideFirebaseInterceptor, which takes no arguments, so
 * the only state kept is the module reference.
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
public final class DataModule_ProvideFirebaseInterceptorFactory implements Factory<Interceptor> {
  private final DataModule module;

  public DataModule_ProvideFirebaseInterceptorFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    // No dependencies are looked up; every call reruns the module method and returns its fresh
    // result.
    return provideFirebaseInterceptor(module);
  }

  public static DataModule_ProvideFirebaseInterceptorFactory create(DataModule module) {
    return new DataModule_ProvideFirebaseInterceptorFactory(module);
  }

  // A null interceptor from the module is turned into a NullPointerException.
  public static Interceptor provideFirebaseInterceptor(DataModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseInterceptor());
  }
}
