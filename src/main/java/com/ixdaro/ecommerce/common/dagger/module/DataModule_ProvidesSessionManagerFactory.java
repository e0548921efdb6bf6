/*
 * Builds the SessionManager of DataModule.providesSessionManager from the Application and a Gson.
 * get() takes the Application first and the Gson second from their providers. The static
 * providesSessionManager then calls the module and rejects null, and the factory stores nothing
 * else.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import android.app.Application;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * The scope is only recorded here. A second get() would call the module again and could yield a
 * second SessionManager.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataModule_ProvidesSessionManagerFactory implements Factory<SessionManager> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  public DataModule_ProvidesSessionManagerFactory(DataModule module, Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SessionManager get() {
    return providesSessionManager(module, applicationProvider.get(), gsonProvider.get());
  }

  public static DataModule_ProvidesSessionManagerFactory create(DataModule module, Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
    return new DataModule_ProvidesSessionManagerFactory(module, applicationProvider, gsonProvider);
  }

  // Takes the same inputs, in the same order, as the SharedPreferencesManager factory, but calls a
  // different module method.
  public static SessionManager providesSessionManager(DataModule instance, Application application, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.providesSessionManager(application, gson));
  }
}
