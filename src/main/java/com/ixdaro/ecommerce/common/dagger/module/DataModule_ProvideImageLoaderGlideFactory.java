/*
 * Supplies ImageLoaderGlide by passing the Application and a SharedPreferencesManager to
 * DataModule.provideImageLoaderGlide. Both inputs come from providers that are read inside get(),
 * not at construction. The Singleton tag is only metadata, since the factory stores no result. The
 * static provideImageLoaderGlide offers the same construction to callers that already hold both
 * objects.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import android.app.Application;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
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
public final class DataModule_ProvideImageLoaderGlideFactory implements Factory<ImageLoaderGlide> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  // Read lazily on each get(), like the Application provider, so the manager passed in reflects
  // whatever that provider returns at call time.
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public DataModule_ProvideImageLoaderGlideFactory(DataModule module, Provider<Application> applicationProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public ImageLoaderGlide get() {
    // The Application is obtained before the manager because Java evaluates arguments left to
    // right. Three calls mean six provider lookups and three module calls.
    return provideImageLoaderGlide(module, applicationProvider.get(), sharedPreferencesManagerProvider.get());
  }

  public static DataModule_ProvideImageLoaderGlideFactory create(DataModule module, Provider<Application> applicationProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new DataModule_ProvideImageLoaderGlideFactory(module, applicationProvider, sharedPreferencesManagerProvider);
  }

  // A null ImageLoaderGlide from the module is rejected with NullPointerException.
  public static ImageLoaderGlide provideImageLoaderGlide(DataModule instance, Application application, SharedPreferencesManager sharedPreferencesManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoaderGlide(application, sharedPreferencesManager));
  }
}
