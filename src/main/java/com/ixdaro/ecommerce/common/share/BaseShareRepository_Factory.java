/*
 * Builds BaseShareRepository instances for injection: create wraps a SharedPreferencesManager
 * provider, and get asks it for the preferences and hands them to newInstance.
 */
package com.ixdaro.ecommerce.common.share;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BaseShareRepository_Factory implements Factory<BaseShareRepository> {
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  public BaseShareRepository_Factory(Provider<SharedPreferencesManager> mPrefsProvider) {
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public BaseShareRepository get() {
    // Queries the provider on every call, so each get returns a new repository rather than a
    // shared one.
    return newInstance(mPrefsProvider.get());
  }

  public static BaseShareRepository_Factory create(Provider<SharedPreferencesManager> mPrefsProvider) {
    return new BaseShareRepository_Factory(mPrefsProvider);
  }

  public static BaseShareRepository newInstance(SharedPreferencesManager mPrefs) {
    return new BaseShareRepository(mPrefs);
  }
}
