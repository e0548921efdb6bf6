/*
 * Fills the push service's injected field once the service exists: a Provider of
 * SharedPreferencesManager is kept from construction, and injectMembers asks it for a value at
 * that moment and writes it into the service.
 */
package com.ixdaro.ecommerce;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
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
public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public MyFirebaseMessagingService_MembersInjector(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new MyFirebaseMessagingService_MembersInjector(sharedPreferencesManagerProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // The provider is asked on every call, so each injection takes whatever it hands out then.
    // onNewToken writes the token through this field, so it must be set first or the lateinit read
    // throws.
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.MyFirebaseMessagingService.sharedPreferencesManager")
  public static void injectSharedPreferencesManager(MyFirebaseMessagingService instance,
      SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}
