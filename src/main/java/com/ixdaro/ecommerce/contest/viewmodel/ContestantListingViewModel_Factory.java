/*
 * Dagger factory for ContestantListingViewModel. Its get method pulls a repository and a
 * preferences manager, builds the view model through newInstance, and then injects Gson into the
 * built instance through BaseViewModel_MembersInjector.
 */
package com.ixdaro.ecommerce.contest.viewmodel;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.contest.repository.ContestantListRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContestantListingViewModel_Factory implements Factory<ContestantListingViewModel> {
  private final Provider<ContestantListRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<Gson> gsonProvider;

  public ContestantListingViewModel_Factory(Provider<ContestantListRepository> repositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ContestantListingViewModel get() {
    // The constructor takes the repository first and the preferences second, the reverse of
    // ContestLandingViewModel_Factory. Match arguments by type when changing either factory.
    ContestantListingViewModel instance = newInstance(repositoryProvider.get(), mPrefsProvider.get());
    // Gson arrives as a member after construction, so it is not there while the constructor runs.
    // Callers of newInstance must set it themselves.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static ContestantListingViewModel_Factory create(Provider<ContestantListRepository> repositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider) {
    return new ContestantListingViewModel_Factory(repositoryProvider, mPrefsProvider, gsonProvider);
  }

  public static ContestantListingViewModel newInstance(ContestantListRepository repository, SharedPreferencesManager mPrefs) {
    return new ContestantListingViewModel(repository, mPrefs);
  }
}
