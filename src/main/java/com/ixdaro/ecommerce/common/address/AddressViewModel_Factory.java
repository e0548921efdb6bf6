/*
 * Dagger factory for AddressViewModel. get() builds the view model from the repository and
 * preferences its providers give on that call, then sets Gson on the inherited BaseViewModel
 * field.
 */
package com.ixdaro.ecommerce.common.address;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddressViewModel_Factory implements Factory<AddressViewModel> {
  private final Provider<AddressRepository> repositoryProvider;

  private final Provider<SharedPreferencesManager> prefsProvider;

  private final Provider<Gson> gsonProvider;

  public AddressViewModel_Factory(Provider<AddressRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider, Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AddressViewModel get() {
    AddressViewModel instance = newInstance(repositoryProvider.get(), prefsProvider.get());
    // Gson is set only after the constructor returns, so code that runs while AddressViewModel or
    // BaseViewModel is being constructed cannot use it yet. A caller of newInstance gets a view
    // model without Gson unless it injects Gson itself.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static AddressViewModel_Factory create(Provider<AddressRepository> repositoryProvider, Provider<SharedPreferencesManager> prefsProvider, Provider<Gson> gsonProvider) {
    return new AddressViewModel_Factory(repositoryProvider, prefsProvider, gsonProvider);
  }

  public static AddressViewModel newInstance(AddressRepository repository, SharedPreferencesManager prefs) {
    return new AddressViewModel(repository, prefs);
  }
}
