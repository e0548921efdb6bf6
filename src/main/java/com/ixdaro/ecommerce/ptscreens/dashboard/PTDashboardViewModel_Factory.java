/*
 * Builds PTDashboardViewModel for Dagger in two steps. get() constructs it with a repository from
 * its provider, then sets its Gson through BaseViewModel's member injector before returning it.
 */
package com.ixdaro.ecommerce.ptscreens.dashboard;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PTDashboardViewModel_Factory implements Factory<PTDashboardViewModel> {
  private final Provider<PTDashboardRepository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public PTDashboardViewModel_Factory(Provider<PTDashboardRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PTDashboardViewModel get() {
    // The instance has no Gson until the next line, so its constructor and init code cannot rely
    // on it.
    PTDashboardViewModel instance = newInstance(repositoryProvider.get());
    // If this step is skipped, the view model is returned with its Gson field unset.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static PTDashboardViewModel_Factory create(Provider<PTDashboardRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    return new PTDashboardViewModel_Factory(repositoryProvider, gsonProvider);
  }

  public static PTDashboardViewModel newInstance(PTDashboardRepository repository) {
    return new PTDashboardViewModel(repository);
  }
}
