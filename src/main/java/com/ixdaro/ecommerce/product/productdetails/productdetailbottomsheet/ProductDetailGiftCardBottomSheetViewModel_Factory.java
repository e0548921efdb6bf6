/*
 * Builds ProductDetailGiftCardBottomSheetViewModel from four providers: three feed its constructor
 * (preferences manager, remote data store, add-to-cart use case) and the fourth supplies the Gson
 * that the base view model receives afterwards. Nothing is resolved until get is called, and every
 * call resolves all four and returns a new instance.
 */
package com.ixdaro.ecommerce.product.productdetails.productdetailbottomsheet;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductDetailGiftCardBottomSheetViewModel_Factory implements Factory<ProductDetailGiftCardBottomSheetViewModel> {
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  /**
   * Gson is not a constructor argument; it is handed to the base view model after construction.
   */
  private final Provider<Gson> gsonProvider;

  public ProductDetailGiftCardBottomSheetViewModel_Factory(Provider<SharedPreferencesManager> mPrefsProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<Gson> gsonProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ProductDetailGiftCardBottomSheetViewModel get() {
    ProductDetailGiftCardBottomSheetViewModel instance = newInstance(mPrefsProvider.get(), v2RemoteDataStoreProvider.get(), addV2ProductToCartUsecaseProvider.get());
    // Runs after the constructor, so code in the view model's constructor or initialisers cannot
    // yet use Gson.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static ProductDetailGiftCardBottomSheetViewModel_Factory create(Provider<SharedPreferencesManager> mPrefsProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<Gson> gsonProvider) {
    return new ProductDetailGiftCardBottomSheetViewModel_Factory(mPrefsProvider, v2RemoteDataStoreProvider, addV2ProductToCartUsecaseProvider, gsonProvider);
  }

  /**
   * Skips the Gson step, so a view model built here gets no Gson from this factory.
   */
  public static ProductDetailGiftCardBottomSheetViewModel newInstance(SharedPreferencesManager mPrefs, V2RemoteDataStore v2RemoteDataStore, AddV2ProductToCartUsecase addV2ProductToCartUsecase) {
    return new ProductDetailGiftCardBottomSheetViewModel(mPrefs, v2RemoteDataStore, addV2ProductToCartUsecase);
  }
}
