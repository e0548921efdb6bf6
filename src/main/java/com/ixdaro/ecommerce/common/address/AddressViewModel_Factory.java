package com.ixdaro.ecommerce.common.address;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddressViewModel_Factory implements Factory<AddressViewModel> {
  private final Provider<AddressRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  public AddressViewModel_Factory(Provider<AddressRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AddressViewModel get() {
    return newInstance(repositoryProvider.get(), prefsProvider.get());
  }

  public static AddressViewModel_Factory create(Provider<AddressRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider) {
    return new AddressViewModel_Factory(repositoryProvider, prefsProvider);
  }

  public static AddressViewModel newInstance(AddressRepository repository, SharedPreferencesManager prefs) {
    return new AddressViewModel(repository, prefs);
  }
}
