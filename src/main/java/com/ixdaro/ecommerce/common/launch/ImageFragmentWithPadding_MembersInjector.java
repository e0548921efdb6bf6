/*
 * Dagger members injector for ImageFragmentWithPadding; injectMembers assigns nothing, and the
 * static injectImageLoader sets the fragment's imageLoader to the given ImageLoaderGlide.
 */
package com.ixdaro.ecommerce.common.launch;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class ImageFragmentWithPadding_MembersInjector implements MembersInjector<ImageFragmentWithPadding> {
  @Override
  public void injectMembers(ImageFragmentWithPadding instance) {
  }

  public static void injectImageLoader(ImageFragmentWithPadding instance,
      ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
