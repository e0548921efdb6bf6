/*
 * Dagger MembersInjector for LivePartyFragment: its one provider supplies an ImageLoaderGlide,
 * which injectMembers passes to the static injectImageLoader to assign the fragment's
 * imageLoaderGlide field; that field must be visible to this package.
 */
package com.ixdaro.ecommerce.product.party.live;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LivePartyFragment_MembersInjector implements MembersInjector<LivePartyFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public LivePartyFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(LivePartyFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(LivePartyFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }
}
