/*
 * Creates CreatePostViewModel instances for Dagger from a CreatePostRepository provider and a
 * V2RemoteDataStore provider held in final fields. get() forwards both providers to the static
 * newCreatePostViewModel, which resolves the repository first and the data store second and passes
 * them to the constructor. Each get() yields a new view model, and create is a static route to the
 * factory itself.
 */
package com.ixdaro.ecommerce.social.createpost;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.social.createpost.repository.CreatePostRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePostViewModel_Factory implements Factory<CreatePostViewModel> {
  private final Provider<CreatePostRepository> createPostRepositoryProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  public CreatePostViewModel_Factory(Provider<CreatePostRepository> createPostRepositoryProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.createPostRepositoryProvider = createPostRepositoryProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  @Override
  public CreatePostViewModel get() {
    return newCreatePostViewModel(createPostRepositoryProvider, v2RemoteDataStoreProvider);
  }

  public static CreatePostViewModel_Factory create(
      Provider<CreatePostRepository> createPostRepositoryProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new CreatePostViewModel_Factory(createPostRepositoryProvider, v2RemoteDataStoreProvider);
  }

  public static CreatePostViewModel newCreatePostViewModel(
      Provider<CreatePostRepository> createPostRepositoryProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    // A null provider throws NullPointerException here before construction, and each call resolves
    // both providers afresh.
    return new CreatePostViewModel(createPostRepositoryProvider.get(), v2RemoteDataStoreProvider.get());
  }
}
