/*
 * Builds PTSettingViewModel for Dagger. get() constructs it with a repository and a shared
 * preferences manager, each taken from its provider, then sets its Gson through BaseViewModel's
 * member injector. create wraps all three providers, and newInstance covers only the constructor
 * step.
 */
package com.ixdaro.ecommerce.ptscreens.setting;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PTSettingViewModel_Factory implements Factory<PTSettingViewModel> {
  private final Provider<PTSettingRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  private final Provider<Gson> gsonProvider;

  public PTSettingViewModel_Factory(Provider<PTSettingRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PTSettingViewModel get() {
    // The repository comes first, then the preferences, matching the constructor.
    PTSettingViewModel instance = newInstance(repositoryProvider.get(), prefsProvider.get());
    // Gson is set after construction, so the view model's constructor and init code cannot use it.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static PTSettingViewModel_Factory create(Provider<PTSettingRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider, Provider<Gson> gsonProvider) {
    return new PTSettingViewModel_Factory(repositoryProvider, prefsProvider, gsonProvider);
  }

  public static PTSettingViewModel newInstance(PTSettingRepository repository, SharedPreferencesManager prefs) {
    return new PTSettingViewModel(repository, prefs);
  }
}
