/*
 * Sets a ReferEarnFragment's imageLoader field from a single ImageLoaderGlide provider, resolving
 * it only when injectMembers runs.
 */
package com.ixdaro.ecommerce.product.referearn;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReferEarnFragment_MembersInjector implements MembersInjector<ReferEarnFragment> {

  @Override
  public void injectMembers(ReferEarnFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  private Provider<ImageLoaderGlide> imageLoaderProvider;

  public ReferEarnFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Static equivalent of the constructor that returns the injector typed as MembersInjector.
   */
  public static MembersInjector<ReferEarnFragment> create(
      Provider<ImageLoaderGlide> imageLoaderProvider) {
    return new ReferEarnFragment_MembersInjector(imageLoaderProvider);
  }

  public static void injectImageLoader(ReferEarnFragment instance, ImageLoaderGlide imageLoader) {
    // Direct assignment, so the field must not be private, and a null argument is stored as is.
    instance.imageLoader = imageLoader;
  }
}
