/*
 * Dagger members injector for LanguageViewModel: injectMembers itself assigns nothing, while the
 * two static helpers each set one field on the given instance, prefs from the
 * SharedPreferencesManager and remoteDataStore from the V2RemoteDataStore.
 */
package com.ixdaro.ecommerce.common.language;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

import dagger.MembersInjector;

public final class LanguageViewModel_MembersInjector implements MembersInjector<LanguageViewModel> {
  @Override
  public void injectMembers(LanguageViewModel instance) {
  }

  public static void injectSharedPreferencesManager(LanguageViewModel instance,
      SharedPreferencesManager sharedPreferencesManager) {
    instance.prefs = sharedPreferencesManager;
  }

  public static void injectRemoteDataStore(LanguageViewModel instance,
      V2RemoteDataStore remoteDataStore) {
    instance.remoteDataStore = remoteDataStore;
  }
}
