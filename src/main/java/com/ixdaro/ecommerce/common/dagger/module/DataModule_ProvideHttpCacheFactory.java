/*
 * Produces the OkHttp Cache that DataModule.provideHttpCache creates from the Application fetched
 * through applicationProvider. The binding is tagged Singleton, yet get() asks the module again on
 * each call, so holding one cache object depends on how this factory is used.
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

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideHttpCacheFactory(DataModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    // One Application lookup and one module call per invocation; nothing is kept from earlier
    // calls.
    return provideHttpCache(module, applicationProvider.get());
  }

  public static DataModule_ProvideHttpCacheFactory create(DataModule module, Provider<Application> applicationProvider) {
    return new DataModule_ProvideHttpCacheFactory(module, applicationProvider);
  }

  // Throws NullPointerException if the module returns null instead of a Cache.
  public static Cache provideHttpCache(DataModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpCache(application));
  }
}
