/*
 * Holds a static helper that writes an ImageLoaderGlide into
 * AddProductSearchFragment.imageLoaderGlide; injectMembers is empty, so that field is set only
 * through injectImageLoader.
 */
package com.ixdaro.ecommerce.social.createpost;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import dagger.MembersInjector;

public final class AddProductSearchFragment_MembersInjector implements MembersInjector<AddProductSearchFragment> {
  @Override
  public void injectMembers(AddProductSearchFragment instance) {}

  public static void injectImageLoader(AddProductSearchFragment instance,
      ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }
}
