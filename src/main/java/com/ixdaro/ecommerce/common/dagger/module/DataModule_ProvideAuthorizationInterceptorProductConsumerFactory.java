/*
 * Creates the Interceptor that DataModule.provideAuthorizationInterceptorProductConsumer builds
 * from a SharedPreferencesManager. With empty ScopeMetadata the binding is unscoped, so every
 * get() first pulls the manager from managerProvider and then makes a new module call. No value is
 * stored between calls.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import okhttp3.Interceptor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideAuthorizationInterceptorProductConsumerFactory implements Factory<Interceptor> {
  private final DataModule module;

  // A Provider, so the manager is obtained at call time on each get() rather than captured once.
  private final Provider<SharedPreferencesManager> managerProvider;

  public DataModule_ProvideAuthorizationInterceptorProductConsumerFactory(DataModule module, Provider<SharedPreferencesManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public Interceptor get() {
    // For example, five get() calls produce five module calls; whether the interceptors are
    // distinct objects is decided by DataModule.
    return provideAuthorizationInterceptorProductConsumer(module, managerProvider.get());
  }

  public static DataModule_ProvideAuthorizationInterceptorProductConsumerFactory create(DataModule module, Provider<SharedPreferencesManager> managerProvider) {
    return new DataModule_ProvideAuthorizationInterceptorProductConsumerFactory(module, managerProvider);
  }

  // Static route for callers that already have a manager; a null returned by the module is
  // rejected with NullPointerException.
  public static Interceptor provideAuthorizationInterceptorProductConsumer(DataModule instance, SharedPreferencesManager manager) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthorizationInterceptorProductConsumer(manager));
  }
}
