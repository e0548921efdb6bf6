/*
 * Dagger MembersInjector for PartyCollectionFragment: each injectMembers call takes an
 * ImageLoaderGlide from the provider and stores it in the fragment's imageLoaderGlide field
 * through the static setter, which can also be called on its own.
 */
package com.ixdaro.ecommerce.product.party;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PartyCollectionFragment_MembersInjector implements MembersInjector<PartyCollectionFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public PartyCollectionFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(PartyCollectionFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(PartyCollectionFragment instance,
      ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }
}
