/*
 * Sets a BaseDataStore's appLocalDataStore from a Provider, asking the provider once per
 * injectMembers call. Because the field belongs to the open base class, the same setter fills it
 * for any subclass instance passed in, so a subclass's own injector can call
 * injectAppLocalDataStore to cover the inherited field.
 */
package com.ixdaro.ecommerce.common.data.remote;

import com.ixdaro.ecommerce.common.data.local.AppLocalDataStore;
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
public final class BaseDataStore_MembersInjector implements MembersInjector<BaseDataStore> {
  private final Provider<AppLocalDataStore> appLocalDataStoreProvider;

  public BaseDataStore_MembersInjector(Provider<AppLocalDataStore> appLocalDataStoreProvider) {
    this.appLocalDataStoreProvider = appLocalDataStoreProvider;
  }

  public static MembersInjector<BaseDataStore> create(Provider<AppLocalDataStore> appLocalDataStoreProvider) {
    return new BaseDataStore_MembersInjector(appLocalDataStoreProvider);
  }

  @Override
  public void injectMembers(BaseDataStore instance) {
    // Until this runs the lateinit field is unset, and any read of appLocalDataStore on the store
    // throws.
    injectAppLocalDataStore(instance, appLocalDataStoreProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.data.remote.BaseDataStore.appLocalDataStore")
  public static void injectAppLocalDataStore(BaseDataStore instance, AppLocalDataStore appLocalDataStore) {
    instance.appLocalDataStore = appLocalDataStore;
  }
}
