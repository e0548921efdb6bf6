/*
 * Dagger members injector for ImageFragment; only the static injectImageLoader assigns anything,
 * setting imageLoader on the given fragment.
 */
package com.ixdaro.ecommerce.common.launch;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class ImageFragment_MembersInjector implements MembersInjector<ImageFragment> {
  @Override
  public void injectMembers(ImageFragment instance) {
  }

  public static void injectImageLoader(ImageFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
