package com.ixdaro.ecommerce.common.address;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CrossBorderChargesViewModel_Factory implements Factory<CrossBorderChargesViewModel> {
  private final Provider<SharedPreferencesManager> prefsProvider;

  public CrossBorderChargesViewModel_Factory(Provider<SharedPreferencesManager> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CrossBorderChargesViewModel get() {
    return newInstance(prefsProvider.get());
  }

  public static CrossBorderChargesViewModel_Factory create(Provider<SharedPreferencesManager> prefsProvider) {
    return new CrossBorderChargesViewModel_Factory(prefsProvider);
  }

  public static CrossBorderChargesViewModel newInstance(SharedPreferencesManager prefs) {
    return new CrossBorderChargesViewModel(prefs);
  }
}
