package com.ixdaro.ecommerce.contest.viewmodel;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.contest.repository.ContestantListRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContestantListingViewModel_Factory implements Factory<ContestantListingViewModel> {
  private final Provider<ContestantListRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  public ContestantListingViewModel_Factory(Provider<ContestantListRepository> repositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public ContestantListingViewModel get() {
    return newInstance(repositoryProvider.get(), mPrefsProvider.get());
  }

  public static ContestantListingViewModel_Factory create(Provider<ContestantListRepository> repositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    return new ContestantListingViewModel_Factory(repositoryProvider, mPrefsProvider);
  }

  public static ContestantListingViewModel newInstance(ContestantListRepository repository, SharedPreferencesManager mPrefs) {
    return new ContestantListingViewModel(repository, mPrefs);
  }
}
