/*
 * Fills OrderSummaryFragment's three injected fields from stored Providers: imageLoader,
 * v2RemoteDataStore and gson, in that order, asking each Provider for a value on every
 * injectMembers call. Each static inject method writes one field directly and can be called on its
 * own.
 */
package com.ixdaro.ecommerce.product.orders;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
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
public final class OrderSummaryFragment_MembersInjector implements MembersInjector<OrderSummaryFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<Gson> gsonProvider;

  public OrderSummaryFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<Gson> gsonProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<OrderSummaryFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<Gson> gsonProvider) {
    return new OrderSummaryFragment_MembersInjector(imageLoaderGlideProvider, v2RemoteDataStoreProvider, gsonProvider);
  }

  @Override
  public void injectMembers(OrderSummaryFragment instance) {
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  // The method is named after the type, but the field it writes is
  // OrderSummaryFragment.imageLoader.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.orders.OrderSummaryFragment.imageLoader")
  public static void injectImageLoaderGlide(OrderSummaryFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoader = imageLoaderGlide;
  }

  // Writes the field directly, so OrderSummaryFragment.v2RemoteDataStore must stay visible to this
  // package.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.orders.OrderSummaryFragment.v2RemoteDataStore")
  public static void injectV2RemoteDataStore(OrderSummaryFragment instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }

  // The fragment receives its own Gson field here, which is separate from any view model's.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.orders.OrderSummaryFragment.gson")
  public static void injectGson(OrderSummaryFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
