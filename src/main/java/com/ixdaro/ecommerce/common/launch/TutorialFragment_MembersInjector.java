/*
 * Dagger members injector for TutorialFragment; injectMembers assigns nothing, and the static
 * helper sets sharedPreferencesManager, the field that onCreateView and onClick read.
 */
package com.ixdaro.ecommerce.common.launch;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;

import dagger.MembersInjector;

public final class TutorialFragment_MembersInjector implements MembersInjector<TutorialFragment> {
  @Override
  public void injectMembers(TutorialFragment instance) {
  }

  public static void injectSharedPreferencesManager(TutorialFragment instance,
      SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}
