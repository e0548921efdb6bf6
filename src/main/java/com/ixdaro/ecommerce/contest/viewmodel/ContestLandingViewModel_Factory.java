/*
 * Dagger factory for ContestLandingViewModel. Its get method builds the view model through
 * newInstance from the preferences manager and the repository providers. It then sets Gson through
 * BaseViewModel_MembersInjector, because Gson is a member injected after construction, not a
 * constructor argument.
 */
package com.ixdaro.ecommerce.contest.viewmodel;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.contest.repository.ContestantListRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContestLandingViewModel_Factory implements Factory<ContestLandingViewModel> {
  private final Provider<SharedPreferencesManager> mPrefProvider;

  private final Provider<ContestantListRepository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public ContestLandingViewModel_Factory(Provider<SharedPreferencesManager> mPrefProvider, Provider<ContestantListRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    this.mPrefProvider = mPrefProvider;
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ContestLandingViewModel get() {
    ContestLandingViewModel instance = newInstance(mPrefProvider.get(), repositoryProvider.get());
    // Gson is injected only after the constructor returns, so constructor and init code run
    // without it. A view model built by calling newInstance directly gets no Gson at all.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static ContestLandingViewModel_Factory create(Provider<SharedPreferencesManager> mPrefProvider, Provider<ContestantListRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    return new ContestLandingViewModel_Factory(mPrefProvider, repositoryProvider, gsonProvider);
  }

  public static ContestLandingViewModel newInstance(SharedPreferencesManager mPref, ContestantListRepository repository) {
    return new ContestLandingViewModel(mPref, repository);
  }
}
