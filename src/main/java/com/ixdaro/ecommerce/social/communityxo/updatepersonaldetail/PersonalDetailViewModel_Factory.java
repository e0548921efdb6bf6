/*
 * Builds PersonalDetailViewModel instances for Dagger from three Providers kept in final fields.
 * get() passes the stored providers, unresolved, to the static newPersonalDetailViewModel. That
 * method calls get() on each provider in the order preferences manager, remote data store,
 * repository, and hands the three results to the view-model constructor. create is a static route
 * to a factory instance that takes the same three providers as the constructor. Every get() call
 * resolves the providers again and constructs a new view model, so whether dependencies are shared
 * depends only on what each provider returns.
 */
package com.ixdaro.ecommerce.social.communityxo.updatepersonaldetail;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.social.communityxo.CommunityXoRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalDetailViewModel_Factory implements Factory<PersonalDetailViewModel> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<CommunityXoRepository> communityXoRepositoryProvider;

  public PersonalDetailViewModel_Factory(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<CommunityXoRepository> communityXoRepositoryProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.communityXoRepositoryProvider = communityXoRepositoryProvider;
  }

  @Override
  public PersonalDetailViewModel get() {
    // Delegating to the static method keeps one construction path for both factory instances and
    // callers that hold providers directly.
    return newPersonalDetailViewModel(sharedPreferencesManagerProvider, v2RemoteDataStoreProvider, communityXoRepositoryProvider);
  }

  public static PersonalDetailViewModel_Factory create(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<CommunityXoRepository> communityXoRepositoryProvider) {
    return new PersonalDetailViewModel_Factory(sharedPreferencesManagerProvider, v2RemoteDataStoreProvider, communityXoRepositoryProvider);
  }

  public static PersonalDetailViewModel newPersonalDetailViewModel(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<CommunityXoRepository> communityXoRepositoryProvider) {
    // A null provider throws NullPointerException here, before any view model is constructed.
    return new PersonalDetailViewModel(sharedPreferencesManagerProvider.get(), v2RemoteDataStoreProvider.get(), communityXoRepositoryProvider.get());
  }
}
