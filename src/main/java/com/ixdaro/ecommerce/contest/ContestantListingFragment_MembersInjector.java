/*
 * Sets ContestantListingFragment's imageLoader field for Dagger. injectMembers pulls one
 * ImageLoaderGlide from the held provider and passes it to the static injectImageLoader, which
 * assigns the field and can also be called alone. It must run before the fragment's lazy
 * contestant adapter is first read.
 */
package com.ixdaro.ecommerce.contest;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContestantListingFragment_MembersInjector implements MembersInjector<ContestantListingFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public ContestantListingFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ContestantListingFragment> create(Provider<ImageLoaderGlide> imageLoaderProvider) {
    return new ContestantListingFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ContestantListingFragment instance) {
    // The provider is asked once per call, and nothing is cached.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.contest.ContestantListingFragment.imageLoader")
  public static void injectImageLoader(ContestantListingFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
