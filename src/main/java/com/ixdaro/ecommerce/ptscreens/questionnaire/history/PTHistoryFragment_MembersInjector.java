/*
 * Writes PTHistoryFragment's remote config field directly, so that field must stay non-private for
 * this to compile.
 */
package com.ixdaro.ecommerce.ptscreens.questionnaire.history;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;

public final class PTHistoryFragment_MembersInjector {
  private PTHistoryFragment_MembersInjector() {
  }

  public static void injectFirebaseRemoteConfig(PTHistoryFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
