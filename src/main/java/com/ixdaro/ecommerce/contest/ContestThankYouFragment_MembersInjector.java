/*
 * Sets ContestThankYouFragment's imageLoader field for Dagger. injectMembers takes one
 * ImageLoaderGlide from the held provider and hands it to the static injectImageLoader, which
 * assigns the field directly and can also be called alone. It holds no state besides the provider.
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
public final class ContestThankYouFragment_MembersInjector implements MembersInjector<ContestThankYouFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public ContestThankYouFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ContestThankYouFragment> create(Provider<ImageLoaderGlide> imageLoaderProvider) {
    return new ContestThankYouFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ContestThankYouFragment instance) {
    // One provider call per injection, so the fragment gets whatever that provider returns at this
    // moment.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.contest.ContestThankYouFragment.imageLoader")
  public static void injectImageLoader(ContestThankYouFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
