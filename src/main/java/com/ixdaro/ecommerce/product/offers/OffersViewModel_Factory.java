/*
 * Creates OffersViewModel with its repository through the constructor, then sets BaseViewModel's
 * Gson with a separate member injection. Every get() makes a new view model.
 */
package com.ixdaro.ecommerce.product.offers;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OffersViewModel_Factory implements Factory<OffersViewModel> {
  private final Provider<OffersRepository> offersRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public OffersViewModel_Factory(Provider<OffersRepository> offersRepositoryProvider, Provider<Gson> gsonProvider) {
    this.offersRepositoryProvider = offersRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OffersViewModel get() {
    // The repository is a constructor argument, but Gson is set only after construction, so it is
    // not yet set while OffersViewModel's constructor runs.
    OffersViewModel instance = newInstance(offersRepositoryProvider.get());
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static OffersViewModel_Factory create(Provider<OffersRepository> offersRepositoryProvider, Provider<Gson> gsonProvider) {
    return new OffersViewModel_Factory(offersRepositoryProvider, gsonProvider);
  }

  /**
   * newInstance passes only the repository and leaves Gson unset.
   */
  public static OffersViewModel newInstance(OffersRepository offersRepository) {
    return new OffersViewModel(offersRepository);
  }
}
