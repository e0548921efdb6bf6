/*
 * Hands Dagger the ConnectivityObserver that DatabaseModule.provideConnectivityObserver builds
 * around the Application. get() resolves the Application provider and calls the static
 * provideConnectivityObserver. That method calls the module and throws NullPointerException on a
 * null return.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import android.app.Application;
import com.ixdaro.ecommerce.common.utility.ConnectivityObserver;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * The scope is recorded as metadata only. This class keeps no instance, and the module method
 * makes a new ConnectivityObserver on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseModule_ProvideConnectivityObserverFactory implements Factory<ConnectivityObserver> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  // Stores only the module and the provider; the Application is not touched until get().
  public DatabaseModule_ProvideConnectivityObserverFactory(DatabaseModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityObserver get() {
    return provideConnectivityObserver(module, applicationProvider.get());
  }

  public static DatabaseModule_ProvideConnectivityObserverFactory create(DatabaseModule module, Provider<Application> applicationProvider) {
    return new DatabaseModule_ProvideConnectivityObserverFactory(module, applicationProvider);
  }

  public static ConnectivityObserver provideConnectivityObserver(DatabaseModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityObserver(application));
  }
}
