/*
 * Builds ChangeLanguageViewModel objects from three providers: the language repository, the shared
 * preferences manager and Gson. get passes the repository and preferences, in that order, to
 * newInstance. It then sets Gson through BaseViewModel_MembersInjector, since Gson is not a
 * constructor parameter. create wraps the providers, and newInstance alone builds the view model
 * without Gson.
 */
package com.ixdaro.ecommerce.language.viewmodel;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.language.repository.ChangeLanguageRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChangeLanguageViewModel_Factory implements Factory<ChangeLanguageViewModel> {
  private final Provider<ChangeLanguageRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  private final Provider<Gson> gsonProvider;

  public ChangeLanguageViewModel_Factory(Provider<ChangeLanguageRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ChangeLanguageViewModel get() {
    ChangeLanguageViewModel instance = newInstance(repositoryProvider.get(), prefsProvider.get());
    // Runs after construction, so Gson is absent while the constructor runs; each get builds and
    // injects a fresh view model.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static ChangeLanguageViewModel_Factory create(Provider<ChangeLanguageRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider, Provider<Gson> gsonProvider) {
    return new ChangeLanguageViewModel_Factory(repositoryProvider, prefsProvider, gsonProvider);
  }

  public static ChangeLanguageViewModel newInstance(ChangeLanguageRepository repository, SharedPreferencesManager prefs) {
    return new ChangeLanguageViewModel(repository, prefs);
  }
}
