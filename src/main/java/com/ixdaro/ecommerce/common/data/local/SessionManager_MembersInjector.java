/*
 * Sets SessionManager's sharedPreferencesManager field from a Provider, replacing the instance
 * that field's own initializer built, so after injection every preferences read goes through the
 * provided object. injectMembers fetches one value per call and passes it to the static setter,
 * which can also be called alone with a value already in hand.
 */
package com.ixdaro.ecommerce.common.data.local;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionManager_MembersInjector implements MembersInjector<SessionManager> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public SessionManager_MembersInjector(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  public static MembersInjector<SessionManager> create(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new SessionManager_MembersInjector(sharedPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(SessionManager instance) {
    // Must run after the SessionManager is constructed; reads made before it go through the
    // manager the initializer created.
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.data.local.SessionManager.sharedPreferencesManager")
  public static void injectSharedPreferencesManager(SessionManager instance, SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}
