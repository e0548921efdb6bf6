/*
 * Supplies the Application held by an AppModule to the dependency graph: create wraps a module
 * instance, and get delegates to the static getApplication, which calls the module's provider
 * method.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import android.app.Application;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_GetApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_GetApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return getApplication(module);
  }

  public static AppModule_GetApplicationFactory create(AppModule module) {
    return new AppModule_GetApplicationFactory(module);
  }

  public static Application getApplication(AppModule instance) {
    // A null from the provider method throws here rather than being returned, so consumers never
    // receive a null Application.
    return Preconditions.checkNotNullFromProvides(instance.getApplication());
  }
}
