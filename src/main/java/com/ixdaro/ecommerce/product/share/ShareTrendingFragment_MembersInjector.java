/*
 * Injects an ImageLoaderGlide into a ShareTrendingFragment. The constructor keeps the provider,
 * and each injectMembers call resolves it.
 */
package com.ixdaro.ecommerce.product.share;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareTrendingFragment_MembersInjector implements MembersInjector<ShareTrendingFragment> {

  public ShareTrendingFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  @Override
  public void injectMembers(ShareTrendingFragment instance) {
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  private Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public static void injectImageLoaderGlide(ShareTrendingFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    // A plain field write, so it can also set the loader directly without any provider.
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
