/*
 * Supplies SupportViewModel for Dagger from providers of the repository and Gson. Each get() asks
 * both providers, repository first, and newInstance builds a new view model from them, so nothing
 * is cached here.
 */
package com.ixdaro.ecommerce.support.viewmodel;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.support.repository.SupportRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SupportViewModel_Factory implements Factory<SupportViewModel> {
  private final Provider<SupportRepository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public SupportViewModel_Factory(Provider<SupportRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SupportViewModel get() {
    return newInstance(repositoryProvider.get(), gsonProvider.get());
  }

  public static SupportViewModel_Factory create(Provider<SupportRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    return new SupportViewModel_Factory(repositoryProvider, gsonProvider);
  }

  /**
   * Lets callers build the view model from given values without the providers.
   */
  public static SupportViewModel newInstance(SupportRepository repository, Gson gson) {
    return new SupportViewModel(repository, gson);
  }
}
