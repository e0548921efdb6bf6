/*
 * Gives a VideoFragment its ImageLoaderGlide. The constructor keeps the provider, and
 * injectMembers resolves it and writes the field through the static setter.
 */
package com.ixdaro.ecommerce.product.share;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoFragment_MembersInjector implements MembersInjector<VideoFragment> {

  public VideoFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    // get() runs on each injection, so each fragment receives whatever instance the binding yields
    // at that time.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  private Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public static void injectImageLoaderGlide(VideoFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
