package com.ixdaro.ecommerce.ptscreens.setting;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PTSettingViewModel_Factory implements Factory<PTSettingViewModel> {
  private final Provider<PTSettingRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  public PTSettingViewModel_Factory(Provider<PTSettingRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PTSettingViewModel get() {
    return newInstance(repositoryProvider.get(), prefsProvider.get());
  }

  public static PTSettingViewModel_Factory create(Provider<PTSettingRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider) {
    return new PTSettingViewModel_Factory(repositoryProvider, prefsProvider);
  }

  public static PTSettingViewModel newInstance(PTSettingRepository repository, SharedPreferencesManager prefs) {
    return new PTSettingViewModel(repository, prefs);
  }
}
