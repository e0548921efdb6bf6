/*
 * Builds SplashViewModel instances for injection from two providers, a ConnectivityObserver and a
 * Gson, both read on each get and passed to newInstance in that order.
 */
package com.ixdaro.ecommerce.common.splash;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.utility.ConnectivityObserver;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<Gson> gsonProvider;

  public SplashViewModel_Factory(Provider<ConnectivityObserver> connectivityObserverProvider, Provider<Gson> gsonProvider) {
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SplashViewModel get() {
    // Each call asks both providers afresh, so every get yields a new view model; whether the
    // observer and Gson are shared depends on the providers' own scope.
    return newInstance(connectivityObserverProvider.get(), gsonProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<ConnectivityObserver> connectivityObserverProvider, Provider<Gson> gsonProvider) {
    return new SplashViewModel_Factory(connectivityObserverProvider, gsonProvider);
  }

  public static SplashViewModel newInstance(ConnectivityObserver connectivityObserver, Gson gson) {
    return new SplashViewModel(connectivityObserver, gson);
  }
}
