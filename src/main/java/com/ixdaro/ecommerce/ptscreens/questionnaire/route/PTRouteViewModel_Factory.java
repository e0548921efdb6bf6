/*
 * Builds PTRouteViewModel for Dagger in two steps. get() constructs it with a repository from its
 * provider, then sets its Gson through BaseViewModel's member injector and returns it. create
 * wraps both providers.
 */
package com.ixdaro.ecommerce.ptscreens.questionnaire.route;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PTRouteViewModel_Factory implements Factory<PTRouteViewModel> {
  private final Provider<PTRouteRepository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public PTRouteViewModel_Factory(Provider<PTRouteRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PTRouteViewModel get() {
    PTRouteViewModel instance = newInstance(repositoryProvider.get());
    // Gson arrives only after construction, so the view model's constructor and init code cannot
    // use it.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static PTRouteViewModel_Factory create(Provider<PTRouteRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    return new PTRouteViewModel_Factory(repositoryProvider, gsonProvider);
  }

  public static PTRouteViewModel newInstance(PTRouteRepository repository) {
    return new PTRouteViewModel(repository);
  }
}
