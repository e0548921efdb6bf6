/*
 * Delivers the Firebase object built by DataModule.provideFirebase from the Application obtained
 * through applicationProvider. Although the binding is tagged Singleton, get() keeps no instance
 * and invokes the module on every call.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import android.app.Application;
import com.ixdaro.ecommerce.common.firebase.Firebase;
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
public final class DataModule_ProvideFirebaseFactory implements Factory<Firebase> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideFirebaseFactory(DataModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Firebase get() {
    // The Application is fetched first, then passed to the module; nothing from an earlier call is
    // reused.
    return provideFirebase(module, applicationProvider.get());
  }

  public static DataModule_ProvideFirebaseFactory create(DataModule module, Provider<Application> applicationProvider) {
    return new DataModule_ProvideFirebaseFactory(module, applicationProvider);
  }

  // Enforces that the module never hands back null, throwing NullPointerException if it does.
  public static Firebase provideFirebase(DataModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebase(application));
  }
}
