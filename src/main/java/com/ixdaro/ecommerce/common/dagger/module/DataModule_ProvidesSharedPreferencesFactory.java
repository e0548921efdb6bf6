/*
 * Provides the SharedPreferencesManager that DataModule.providesSharedPreferences builds from the
 * Application and a Gson. Despite the method name, the bound type is SharedPreferencesManager, not
 * Android's SharedPreferences. get() resolves both providers and passes them to the static
 * providesSharedPreferences, which calls the module and throws on null.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import android.app.Application;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferencesManager> {
  private final DataModule module;

  // The Application comes from the graph on each get(); the factory holds no context of its own.
  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  public DataModule_ProvidesSharedPreferencesFactory(DataModule module, Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SharedPreferencesManager get() {
    // The Application is resolved before the Gson, since Java evaluates arguments left to right.
    return providesSharedPreferences(module, applicationProvider.get(), gsonProvider.get());
  }

  public static DataModule_ProvidesSharedPreferencesFactory create(DataModule module, Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    return new DataModule_ProvidesSharedPreferencesFactory(module, applicationProvider, gsonProvider);
  }

  // A null from the module ends here with a NullPointerException.
  public static SharedPreferencesManager providesSharedPreferences(DataModule instance, Application application, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.providesSharedPreferences(application, gson));
  }
}
