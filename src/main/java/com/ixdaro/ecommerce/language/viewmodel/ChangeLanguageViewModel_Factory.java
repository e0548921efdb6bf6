package com.ixdaro.ecommerce.language.viewmodel;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.language.repository.ChangeLanguageRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChangeLanguageViewModel_Factory implements Factory<ChangeLanguageViewModel> {
  private final Provider<ChangeLanguageRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  public ChangeLanguageViewModel_Factory(Provider<ChangeLanguageRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ChangeLanguageViewModel get() {
    return newInstance(repositoryProvider.get(), prefsProvider.get());
  }

  public static ChangeLanguageViewModel_Factory create(Provider<ChangeLanguageRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider) {
    return new ChangeLanguageViewModel_Factory(repositoryProvider, prefsProvider);
  }

  public static ChangeLanguageViewModel newInstance(ChangeLanguageRepository repository, SharedPreferencesManager prefs) {
    return new ChangeLanguageViewModel(repository, prefs);
  }
}
