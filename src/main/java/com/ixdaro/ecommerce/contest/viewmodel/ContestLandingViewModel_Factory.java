package com.ixdaro.ecommerce.contest.viewmodel;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.contest.repository.ContestantListRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContestLandingViewModel_Factory implements Factory<ContestLandingViewModel> {
  private final Provider<SharedPreferencesManager> mPrefProvider;

  private final Provider<ContestantListRepository> repositoryProvider;

  public ContestLandingViewModel_Factory(Provider<SharedPreferencesManager> mPrefProvider, Provider<ContestantListRepository> repositoryProvider) {
    this.mPrefProvider = mPrefProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ContestLandingViewModel get() {
    return newInstance(mPrefProvider.get(), repositoryProvider.get());
  }

  public static ContestLandingViewModel_Factory create(Provider<SharedPreferencesManager> mPrefProvider, Provider<ContestantListRepository> repositoryProvider) {
    return new ContestLandingViewModel_Factory(mPrefProvider, repositoryProvider);
  }

  public static ContestLandingViewModel newInstance(SharedPreferencesManager mPref, ContestantListRepository repository) {
    return new ContestLandingViewModel(mPref, repository);
  }
}
