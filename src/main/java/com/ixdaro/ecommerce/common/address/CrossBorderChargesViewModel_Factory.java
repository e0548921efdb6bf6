/*
 * Dagger factory for CrossBorderChargesViewModel. get() builds the view model from the preferences
 * provider's current value, then injects Gson into the field inherited from BaseViewModel.
 * create() wraps the two providers, and newInstance() builds one without Gson.
 */
package com.ixdaro.ecommerce.common.address;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CrossBorderChargesViewModel_Factory implements Factory<CrossBorderChargesViewModel> {
  private final Provider<SharedPreferencesManager> prefsProvider;

  private final Provider<Gson> gsonProvider;

  public CrossBorderChargesViewModel_Factory(Provider<SharedPreferencesManager> prefsProvider, Provider<Gson> gsonProvider) {
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CrossBorderChargesViewModel get() {
    CrossBorderChargesViewModel instance = newInstance(prefsProvider.get());
    // Injected only after construction, so Gson is not available while the view model is being
    // constructed.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static CrossBorderChargesViewModel_Factory create(Provider<SharedPreferencesManager> prefsProvider, Provider<Gson> gsonProvider) {
    return new CrossBorderChargesViewModel_Factory(prefsProvider, gsonProvider);
  }

  public static CrossBorderChargesViewModel newInstance(SharedPreferencesManager prefs) {
    return new CrossBorderChargesViewModel(prefs);
  }
}
