/*
 * Creates BrandItemAdapter instances from a preferences-manager provider and a Glide image-loader
 * provider, asking both for values each time get() runs.
 */
package com.ixdaro.ecommerce.product.cartg3.adapters.childItems;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrandItemAdapter_Factory implements Factory<BrandItemAdapter> {
  /**
   * Held as providers so each request for an adapter fetches its dependencies at that moment.
   */
  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public BrandItemAdapter_Factory(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  @Override
  public BrandItemAdapter get() {
    // Shares the static construction path with callers that own providers but not this factory.
    return provideInstance(sharedPreferencesManagerProvider, imageLoaderGlideProvider);
  }

  public static BrandItemAdapter provideInstance(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    // The constructor takes preferences first and the image loader second, and each call returns a
    // separate adapter.
    return new BrandItemAdapter(sharedPreferencesManagerProvider.get(), imageLoaderGlideProvider.get());
  }
}
