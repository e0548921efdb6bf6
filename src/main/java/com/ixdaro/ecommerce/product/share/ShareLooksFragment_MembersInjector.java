/*
 * Sets a ShareLooksFragment's imageLoader field from an ImageLoaderGlide provider, calling get()
 * once for each injectMembers call.
 */
package com.ixdaro.ecommerce.product.share;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareLooksFragment_MembersInjector implements MembersInjector<ShareLooksFragment> {

  @Override
  public void injectMembers(ShareLooksFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  private Provider<ImageLoaderGlide> imageLoaderProvider;

  public ShareLooksFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Writes the field directly, so it can set the loader on its own without a provider.
   */
  public static void injectImageLoader(ShareLooksFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
