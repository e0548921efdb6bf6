/*
 * Sets ContestantDetailsFragment's imageLoader field for Dagger. injectMembers pulls one
 * ImageLoaderGlide from the held provider and passes it to the static injectImageLoader, which
 * writes the field directly and can also be called alone. The injector keeps nothing but the
 * provider.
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
public final class ContestantDetailsFragment_MembersInjector implements MembersInjector<ContestantDetailsFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public ContestantDetailsFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ContestantDetailsFragment> create(Provider<ImageLoaderGlide> imageLoaderProvider) {
    return new ContestantDetailsFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ContestantDetailsFragment instance) {
    // The provider is asked once for each injectMembers call.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.contest.ContestantDetailsFragment.imageLoader")
  public static void injectImageLoader(ContestantDetailsFragment instance, ImageLoaderGlide imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
