/*
 * Supplies LooksSearchViewModel instances through Dagger's Factory interface. The factory keeps a
 * provider of LooksSearchRepository; each get() takes one repository from it and passes it to
 * newInstance, which calls the constructor. create wraps a provider in a new factory, and
 * newInstance builds a view model directly from an existing repository.
 */
package com.ixdaro.ecommerce.product.search.viewmodel;

import com.ixdaro.ecommerce.product.search.repository.LooksSearchRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LooksSearchViewModel_Factory implements Factory<LooksSearchViewModel> {
  private final Provider<LooksSearchRepository> looksSearchRepositoryProvider;

  public LooksSearchViewModel_Factory(Provider<LooksSearchRepository> looksSearchRepositoryProvider) {
    this.looksSearchRepositoryProvider = looksSearchRepositoryProvider;
  }

  @Override
  public LooksSearchViewModel get() {
    // A fresh get() on the provider is made for each view model built.
    return newInstance(looksSearchRepositoryProvider.get());
  }

  public static LooksSearchViewModel_Factory create(Provider<LooksSearchRepository> looksSearchRepositoryProvider) {
    return new LooksSearchViewModel_Factory(looksSearchRepositoryProvider);
  }

  public static LooksSearchViewModel newInstance(LooksSearchRepository looksSearchRepository) {
    return new LooksSearchViewModel(looksSearchRepository);
  }
}
