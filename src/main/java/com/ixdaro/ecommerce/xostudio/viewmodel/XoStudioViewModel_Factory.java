/*
 * Builds XoStudioViewModel for Dagger: each get() takes a repository and a Gson from their
 * providers and passes them to newInstance. Every view model therefore gets whatever instances
 * those providers hand out.
 */
package com.ixdaro.ecommerce.xostudio.viewmodel;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.xostudio.repository.XoStudioRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class XoStudioViewModel_Factory implements Factory<XoStudioViewModel> {
  private final Provider<XoStudioRepository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public XoStudioViewModel_Factory(Provider<XoStudioRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public XoStudioViewModel get() {
    return newInstance(repositoryProvider.get(), gsonProvider.get());
  }

  public static XoStudioViewModel_Factory create(Provider<XoStudioRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    return new XoStudioViewModel_Factory(repositoryProvider, gsonProvider);
  }

  /**
   * This is the single call site of the constructor, used by get() and by callers that already
   * hold both values.
   */
  public static XoStudioViewModel newInstance(XoStudioRepository repository, Gson gson) {
    return new XoStudioViewModel(repository, gson);
  }
}
