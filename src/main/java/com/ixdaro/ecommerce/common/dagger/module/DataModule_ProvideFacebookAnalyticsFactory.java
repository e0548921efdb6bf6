/*
 * Provides FacebookAnalytics by handing the Application from applicationProvider to
 * DataModule.provideFacebookAnalytics. The Singleton scope is recorded only as metadata. get()
 * itself does not cache, so each call makes one Application lookup and one module call.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import android.app.Application;
import com.ixdaro.ecommerce.FacebookAnalytics;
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
public final class DataModule_ProvideFacebookAnalyticsFactory implements Factory<FacebookAnalytics> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public DataModule_ProvideFacebookAnalyticsFactory(DataModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FacebookAnalytics get() {
    // Each invocation repeats both steps; calling it twice can yield two FacebookAnalytics objects
    // unless the module returns the same one.
    return provideFacebookAnalytics(module, applicationProvider.get());
  }

  public static DataModule_ProvideFacebookAnalyticsFactory create(DataModule module, Provider<Application> applicationProvider) {
    return new DataModule_ProvideFacebookAnalyticsFactory(module, applicationProvider);
  }

  // Direct form for callers already holding the Application; a null from the module raises
  // NullPointerException.
  public static FacebookAnalytics provideFacebookAnalytics(DataModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideFacebookAnalytics(application));
  }
}
