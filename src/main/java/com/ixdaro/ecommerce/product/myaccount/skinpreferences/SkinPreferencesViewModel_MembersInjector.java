/*
 * Fills the skin preferences view model's preferences manager and remote store. It holds a
 * provider for each, and injectMembers writes both in that order through the static setters. The
 * view model asks the app component for injection from its init block. Its fetch and save methods
 * read both fields, so injection has to finish before any of them runs.
 */
package com.ixdaro.ecommerce.product.myaccount.skinpreferences;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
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
public final class SkinPreferencesViewModel_MembersInjector implements MembersInjector<SkinPreferencesViewModel> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public SkinPreferencesViewModel_MembersInjector(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  public static MembersInjector<SkinPreferencesViewModel> create(Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new SkinPreferencesViewModel_MembersInjector(sharedPreferencesManagerProvider, v2RemoteDataStoreProvider);
  }

  @Override
  public void injectMembers(SkinPreferencesViewModel instance) {
    // The preferences manager supplies the consumerId that fetchAnswers and saveAnswers send, and
    // the remote store makes every request of the view model.
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesViewModel.sharedPreferencesManager")
  public static void injectSharedPreferencesManager(SkinPreferencesViewModel instance, SharedPreferencesManager sharedPreferencesManager) {
    // The setter writes the field directly, so the lateinit field must keep its visibility and
    // name.
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferencesViewModel.v2RemoteDataStore")
  public static void injectV2RemoteDataStore(SkinPreferencesViewModel instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
