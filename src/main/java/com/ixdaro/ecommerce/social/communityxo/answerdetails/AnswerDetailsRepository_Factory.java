/*
 * Supplies AnswerDetailsRepository instances to Dagger from a single V2RemoteDataStore provider.
 * get delegates to the static newInstance, which resolves the provider and calls the repository's
 * one-argument constructor.
 */
package com.ixdaro.ecommerce.social.communityxo.answerdetails;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnswerDetailsRepository_Factory implements Factory<AnswerDetailsRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public AnswerDetailsRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public AnswerDetailsRepository get() {
    return newInstance(v2RemoteDataStoreProvider);
  }

  public static AnswerDetailsRepository_Factory create(
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new AnswerDetailsRepository_Factory(v2RemoteDataStoreProvider);
  }

  public static AnswerDetailsRepository newInstance(
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    // The provider is resolved on every call, so each repository receives whatever instance that
    // provider returns at that moment.
    return new AnswerDetailsRepository(v2RemoteDataStoreProvider.get());
  }
}
