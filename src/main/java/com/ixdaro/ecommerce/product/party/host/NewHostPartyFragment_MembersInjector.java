/*
 * Dagger MembersInjector for NewHostPartyFragment: injectMembers takes one ImageLoaderGlide from
 * its provider per call and stores it in the fragment's imageLoaderGlide field via the static
 * injectImageLoader, which also works without an injector instance.
 */
package com.ixdaro.ecommerce.product.party.host;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NewHostPartyFragment_MembersInjector implements MembersInjector<NewHostPartyFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public NewHostPartyFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(NewHostPartyFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(NewHostPartyFragment instance,
      ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }
}
