/*
 * Supplies ContainerViewModel instances to Dagger: create wraps a Gson provider, and each get call
 * asks that provider for a Gson and builds a new view model through newInstance.
 */
package com.ixdaro.ecommerce.common.utility;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContainerViewModel_Factory implements Factory<ContainerViewModel> {
  private final Provider<Gson> gsonProvider;

  public ContainerViewModel_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ContainerViewModel get() {
    // The provider is asked on every call, not once when the factory is built.
    return newInstance(gsonProvider.get());
  }

  public static ContainerViewModel_Factory create(Provider<Gson> gsonProvider) {
    return new ContainerViewModel_Factory(gsonProvider);
  }

  public static ContainerViewModel newInstance(Gson gson) {
    return new ContainerViewModel(gson);
  }
}
