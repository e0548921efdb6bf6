/*
 * Sets the three injected fields of a WishlistProductsRepository from providers. The constructor
 * or create stores one provider for each field. Each injectMembers call then asks every provider
 * for a value and passes it to that field's static setter, in the order remote data store,
 * preferences manager, add-to-cart use case. The setters write the fields directly and can also be
 * called one at a time.
 */
package com.ixdaro.ecommerce.wishlist;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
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
public final class WishlistProductsRepository_MembersInjector implements MembersInjector<WishlistProductsRepository> {
  // Kept unread until injectMembers runs, so the data store is requested once for each injected
  // repository, not once for this injector.
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  // Stores the providers only; no provider is asked for a value here.
  public WishlistProductsRepository_MembersInjector(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
  }

  // Builds a new injector on each call; nothing is cached between calls.
  public static MembersInjector<WishlistProductsRepository> create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider) {
    return new WishlistProductsRepository_MembersInjector(v2RemoteDataStoreProvider, sharedPreferencesManagerProvider, addV2ProductToCartUsecaseProvider);
  }

  @Override
  public void injectMembers(WishlistProductsRepository instance) {
    // A second call on the same repository writes every field again with whatever the providers
    // return at that time.
    injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectAddV2ProductToCartUsecase(instance, addV2ProductToCartUsecaseProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.wishlist.WishlistProductsRepository.v2RemoteDataStore")
  public static void injectV2RemoteDataStore(WishlistProductsRepository instance, V2RemoteDataStore v2RemoteDataStore) {
    // A direct field write, so the field must be visible to this class in the same package.
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.wishlist.WishlistProductsRepository.sharedPreferencesManager")
  public static void injectSharedPreferencesManager(WishlistProductsRepository instance, SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.wishlist.WishlistProductsRepository.addV2ProductToCartUsecase")
  public static void injectAddV2ProductToCartUsecase(WishlistProductsRepository instance, AddV2ProductToCartUsecase addV2ProductToCartUsecase) {
    // Setting the use case last has no effect on the other fields; each setter writes only its own
    // field.
    instance.addV2ProductToCartUsecase = addV2ProductToCartUsecase;
  }
}
