/*
 * Gives an ImageCarouselActivity its ImageLoaderGlide by writing the loader straight into the
 * activity's imageLoaderGlide field.
 */
package com.ixdaro.ecommerce.common.customview;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class ImageCarouselActivity_MembersInjector implements MembersInjector<ImageCarouselActivity> {
  public static void injectImageLoaderGlide(ImageCarouselActivity instance, ImageLoaderGlide imageLoaderGlide) {
    // Needs that field reachable from this package.
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  @Override
  public void injectMembers(ImageCarouselActivity instance) {
  }
}
