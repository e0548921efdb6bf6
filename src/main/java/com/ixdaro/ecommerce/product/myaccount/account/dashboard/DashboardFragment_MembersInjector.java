/*
 * Dagger's members injector for DashboardFragment. It keeps a provider of V2RemoteDataStore, and
 * injectMembers asks that provider for an instance on each call and writes it into the fragment
 * through the static setter, which can also be called on its own.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard;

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
public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public DashboardFragment_MembersInjector(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  public static MembersInjector<DashboardFragment> create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new DashboardFragment_MembersInjector(v2RemoteDataStoreProvider);
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    // The provider is asked anew for each fragment, so whether fragments share one data store
    // depends on how that binding is scoped.
    injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.myaccount.account.dashboard.DashboardFragment.v2RemoteDataStore")
  public static void injectV2RemoteDataStore(DashboardFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
