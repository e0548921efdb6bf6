/*
 * Dagger factory for ChangeCountryViewModel. Its get method builds the view model from the
 * repository and preferences providers through newInstance, then injects Gson into it through
 * BaseViewModel_MembersInjector.
 */
package com.ixdaro.ecommerce.country.viewmodel;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.country.respository.ChangeCountryRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChangeCountryViewModel_Factory implements Factory<ChangeCountryViewModel> {
  private final Provider<ChangeCountryRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  private final Provider<Gson> gsonProvider;

  public ChangeCountryViewModel_Factory(Provider<ChangeCountryRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ChangeCountryViewModel get() {
    // Each get takes new values from both providers, so the repository's lifetime follows its
    // provider's scope, not this factory's.
    ChangeCountryViewModel instance = newInstance(repositoryProvider.get(), prefsProvider.get());
    // Gson is set after the constructor finishes, so the view model cannot rely on it during
    // construction. newInstance on its own leaves Gson unset.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static ChangeCountryViewModel_Factory create(Provider<ChangeCountryRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider, Provider<Gson> gsonProvider) {
    return new ChangeCountryViewModel_Factory(repositoryProvider, prefsProvider, gsonProvider);
  }

  public static ChangeCountryViewModel newInstance(ChangeCountryRepository repository, SharedPreferencesManager prefs) {
    return new ChangeCountryViewModel(repository, prefs);
  }
}
