/*
 * Supplies FirebaseRemoteConfig objects to Dagger. Both get and the static newInstance build a
 * fresh one with its no-argument constructor, so every call returns a new object.
 */
package com.ixdaro.ecommerce.common.utility.remoteconfig;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FirebaseRemoteConfig_Factory implements Factory<FirebaseRemoteConfig> {
  public FirebaseRemoteConfig_Factory() {
  }

  @Override
  public FirebaseRemoteConfig get() {
    return newInstance();
  }

  public static FirebaseRemoteConfig_Factory create() {
    return new FirebaseRemoteConfig_Factory();
  }

  public static FirebaseRemoteConfig newInstance() {
    return new FirebaseRemoteConfig();
  }
}
