/*
 * Yields the Interceptor built by DataModule.provideAuthorizationInterceptorNodePublic from a
 * SharedPreferencesManager. As the ScopeMetadata is empty, the binding is unscoped: get() looks up
 * the manager and calls the module afresh every time, keeping no result.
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
public final class DataModule_ProvideAuthorizationInterceptorNodePublicFactory implements Factory<Interceptor> {
  private final DataModule module;

  // Resolved lazily; the manager is requested from this provider inside get(), not in the
  // constructor.
  private final Provider<SharedPreferencesManager> managerProvider;

  public DataModule_ProvideAuthorizationInterceptorNodePublicFactory(DataModule module, Provider<SharedPreferencesManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public Interceptor get() {
    // Calling get() twice asks managerProvider twice and the module twice, and returns whatever
    // each module call builds.
    return provideAuthorizationInterceptorNodePublic(module, managerProvider.get());
  }

  public static DataModule_ProvideAuthorizationInterceptorNodePublicFactory create(DataModule module, Provider<SharedPreferencesManager> managerProvider) {
    return new DataModule_ProvideAuthorizationInterceptorNodePublicFactory(module, managerProvider);
  }

  // Direct path for callers holding a manager already; it applies the same null check, throwing
  // NullPointerException on a null result.
  public static Interceptor provideAuthorizationInterceptorNodePublic(DataModule instance, SharedPreferencesManager manager) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthorizationInterceptorNodePublic(manager));
  }
}
