/*
 * Injects a V2RemoteDataStore into an existing ReviewImagesCollectionListViewModel for Dagger.
 * injectMembers takes a value from the provider on each call and passes it to injectDataStore.
 * That method writes the instance's v2RemoteDataStore field directly, so the field must be
 * reachable from this package.
 */
package com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel;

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
public final class ReviewImagesCollectionListViewModel_MembersInjector implements MembersInjector<ReviewImagesCollectionListViewModel> {
  private final Provider<V2RemoteDataStore> dataStoreProvider;

  public ReviewImagesCollectionListViewModel_MembersInjector(Provider<V2RemoteDataStore> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  public static MembersInjector<ReviewImagesCollectionListViewModel> create(Provider<V2RemoteDataStore> dataStoreProvider) {
    return new ReviewImagesCollectionListViewModel_MembersInjector(dataStoreProvider);
  }

  @Override
  public void injectMembers(ReviewImagesCollectionListViewModel instance) {
    // The provider is queried on every call, so whether two instances share one data store depends
    // on the provider's scope.
    injectDataStore(instance, dataStoreProvider.get());
  }

  // Records the target field, v2RemoteDataStore, even though the method and parameter use the name
  // dataStore.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.reviews.viewmodel.ReviewImagesCollectionListViewModel.v2RemoteDataStore")
  public static void injectDataStore(ReviewImagesCollectionListViewModel instance, V2RemoteDataStore dataStore) {
    instance.v2RemoteDataStore = dataStore;
  }
}
