package com.ixdaro.ecommerce.country.viewmodel;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.country.respository.ChangeCountryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChangeCountryViewModel_Factory implements Factory<ChangeCountryViewModel> {
  private final Provider<ChangeCountryRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  public ChangeCountryViewModel_Factory(Provider<ChangeCountryRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ChangeCountryViewModel get() {
    return newInstance(repositoryProvider.get(), prefsProvider.get());
  }

  public static ChangeCountryViewModel_Factory create(Provider<ChangeCountryRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider) {
    return new ChangeCountryViewModel_Factory(repositoryProvider, prefsProvider);
  }

  public static ChangeCountryViewModel newInstance(ChangeCountryRepository repository, SharedPreferencesManager prefs) {
    return new ChangeCountryViewModel(repository, prefs);
  }
}
