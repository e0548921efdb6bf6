/*
 * Builds G3CartAdapter objects, each from a preferences manager and a Glide image loader taken
 * from the stored providers when get() is called.
 */
package com.ixdaro.ecommerce.product.cartg3.adapters;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class G3CartAdapter_Factory implements Factory<G3CartAdapter> {
  /**
   * Both providers are read on every get() call, not once in the constructor.
   */
  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public G3CartAdapter_Factory(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  @Override
  public G3CartAdapter get() {
    // Routes through the static method so the construction step exists in only one place.
    return provideInstance(sharedPreferencesManagerProvider, imageLoaderGlideProvider);
  }

  public static G3CartAdapter provideInstance(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    // A new adapter is created on each call. Whether two adapters share the same dependencies
    // depends only on the providers passed in.
    return new G3CartAdapter(sharedPreferencesManagerProvider.get(), imageLoaderGlideProvider.get());
  }
}
