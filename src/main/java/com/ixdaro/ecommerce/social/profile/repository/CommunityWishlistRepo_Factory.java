/*
 * Builds CommunityWishlistRepo from a Provider of V2RemoteDataStore. Each get() asks the provider
 * for a data store and passes it to newInstance, which calls the repo's constructor. create wraps
 * a provider in a factory, and newInstance lets a caller that already has a data store skip the
 * provider.
 */
package com.ixdaro.ecommerce.social.profile.repository;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommunityWishlistRepo_Factory implements Factory<CommunityWishlistRepo> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public CommunityWishlistRepo_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public CommunityWishlistRepo get() {
    return newInstance(v2RemoteDataStoreProvider.get());
  }

  public static CommunityWishlistRepo_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new CommunityWishlistRepo_Factory(v2RemoteDataStoreProvider);
  }

  public static CommunityWishlistRepo newInstance(V2RemoteDataStore v2RemoteDataStore) {
    return new CommunityWishlistRepo(v2RemoteDataStore);
  }
}
