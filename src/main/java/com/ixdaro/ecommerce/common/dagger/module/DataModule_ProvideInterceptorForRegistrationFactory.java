/*
 * Supplies an OkHttp Interceptor by passing a SharedPreferencesManager to
 * DataModule.provideInterceptorForRegistration. The component builds the factory through create
 * and then calls get whenever an Interceptor is needed. get takes the manager from its Provider at
 * that moment. The static method serves callers that already hold a manager.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class DataModule_ProvideInterceptorForRegistrationFactory implements Factory<Interceptor> {
  private final DataModule module;

  private final Provider<SharedPreferencesManager> managerProvider;

  public DataModule_ProvideInterceptorForRegistrationFactory(DataModule module,
      Provider<SharedPreferencesManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public Interceptor get() {
    // The manager is resolved again on every call, and this factory keeps no instance between
    // calls.
    return provideInterceptorForRegistration(module, managerProvider.get());
  }

  public static DataModule_ProvideInterceptorForRegistrationFactory create(DataModule module,
      Provider<SharedPreferencesManager> managerProvider) {
    return new DataModule_ProvideInterceptorForRegistrationFactory(module, managerProvider);
  }

  public static Interceptor provideInterceptorForRegistration(DataModule instance,
      SharedPreferencesManager manager) {
    // The module's result is passed back without a null check, so whatever the module returns,
    // null included, reaches the caller unchanged.
    return instance.provideInterceptorForRegistration(manager);
  }
}
