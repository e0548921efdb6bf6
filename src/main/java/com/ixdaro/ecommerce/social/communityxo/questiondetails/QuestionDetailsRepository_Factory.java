/*
 * Supplies QuestionDetailsRepository instances to Dagger from one V2RemoteDataStore provider. get
 * delegates to newInstance, which resolves the provider on each call and passes the data store to
 * the repository's constructor.
 */
package com.ixdaro.ecommerce.social.communityxo.questiondetails;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionDetailsRepository_Factory implements Factory<QuestionDetailsRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public QuestionDetailsRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public QuestionDetailsRepository get() {
    return newInstance(v2RemoteDataStoreProvider);
  }

  public static QuestionDetailsRepository_Factory create(
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new QuestionDetailsRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static QuestionDetailsRepository newInstance(
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    // Because the provider is asked on every call, repositories share a data store only if the
    // provider itself returns a shared instance.
    return new QuestionDetailsRepository(v2RemoteDataStoreProvider.get());
  }
}
