/*
 * Dagger members injector for PendingOrderViewModel: it holds a provider of the remote data store
 * and, on injectMembers, takes an instance from it and writes that instance into the view model's
 * field.
 */
package com.ixdaro.ecommerce.product.checkout;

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
public final class PendingOrderViewModel_MembersInjector implements MembersInjector<PendingOrderViewModel> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public PendingOrderViewModel_MembersInjector(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  public static MembersInjector<PendingOrderViewModel> create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new PendingOrderViewModel_MembersInjector(v2RemoteDataStoreProvider);
  }

  @Override
  public void injectMembers(PendingOrderViewModel instance) {
    // The provider is asked again on each call, so whether view models share one data store
    // depends on that provider's binding.
    injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.checkout.PendingOrderViewModel.v2RemoteDataStore")
  public static void injectV2RemoteDataStore(PendingOrderViewModel instance, V2RemoteDataStore v2RemoteDataStore) {
    // The field is written directly; the static form lets a component set it without building an
    // injector.
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
