/*
 * Sets three dependencies on a SocialViewModel through separate static methods: a preferences
 * manager, a remote data store and a CreditGlammPoints. Each method writes a single field and does
 * not depend on the others, so the methods can be called in any order.
 */
package com.ixdaro.ecommerce.social;

import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

import dagger.MembersInjector;

public final class SocialViewModel_MembersInjector implements MembersInjector<SocialViewModel> {
  public static void injectSharedPreferencesManager(SocialViewModel instance,
      SharedPreferencesManager sharedPreferencesManager) {
    // The target field is mPrefs, not a field named after the type, so renaming it in
    // SocialViewModel means changing this line as well.
    instance.mPrefs = sharedPreferencesManager;
  }

  public static void injectV2RemoteDataStore(SocialViewModel instance,
      V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }

  public static void injectCreditGlammPoints(SocialViewModel instance,
      CreditGlammPoints creditGlammPoints) {
    instance.creditGlammPoints = creditGlammPoints;
  }

  @Override
  public void injectMembers(SocialViewModel instance) {
  }
}
