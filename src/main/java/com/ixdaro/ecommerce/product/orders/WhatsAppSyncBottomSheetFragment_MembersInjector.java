/*
 * Dagger MembersInjector for WhatsAppSyncBottomSheetFragment: it fetches a V2RemoteDataStore from
 * its provider and assigns it to the fragment.
 */
package com.ixdaro.ecommerce.product.orders;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WhatsAppSyncBottomSheetFragment_MembersInjector implements MembersInjector<WhatsAppSyncBottomSheetFragment> {
  private final Provider<V2RemoteDataStore> remoteDataStoreProvider;

  public WhatsAppSyncBottomSheetFragment_MembersInjector(
      Provider<V2RemoteDataStore> remoteDataStoreProvider) {
    this.remoteDataStoreProvider = remoteDataStoreProvider;
  }

  @Override
  public void injectMembers(WhatsAppSyncBottomSheetFragment instance) {
    injectRemoteDataStore(instance, remoteDataStoreProvider.get());
  }

  /**
   * Writes the fragment's v2RemoteDataStore field, whose name differs from this method's; that
   * field must be reachable from this package.
   */
  public static void injectRemoteDataStore(WhatsAppSyncBottomSheetFragment instance,
      V2RemoteDataStore remoteDataStore) {
    instance.v2RemoteDataStore = remoteDataStore;
  }
}
