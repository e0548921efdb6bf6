/*
 * Supplies an OkHttp Interceptor from DataModule.provideInterceptorForV2, handing it a
 * SharedPreferencesManager taken from its Provider. create builds the factory for the component,
 * and get resolves the manager and delegates. The static method lets a caller that already has a
 * manager skip the Provider and still get the same null check.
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
public final class DataModule_ProvideInterceptorForV2Factory implements Factory<Interceptor> {
  private final DataModule module;

  private final Provider<SharedPreferencesManager> managerProvider;

  public DataModule_ProvideInterceptorForV2Factory(DataModule module,
      Provider<SharedPreferencesManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public Interceptor get() {
    // Each call goes back to the module, since nothing is stored in this factory.
    return provideInterceptorForV2(module, managerProvider.get());
  }

  public static DataModule_ProvideInterceptorForV2Factory create(DataModule module,
      Provider<SharedPreferencesManager> managerProvider) {
    return new DataModule_ProvideInterceptorForV2Factory(module, managerProvider);
  }

  public static Interceptor provideInterceptorForV2(DataModule instance,
      SharedPreferencesManager manager) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a get
    // that completes never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptorForV2(manager));
  }
}
