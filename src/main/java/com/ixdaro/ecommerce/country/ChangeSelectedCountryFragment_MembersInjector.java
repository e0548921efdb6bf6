/*
 * Dagger members injector for ChangeSelectedCountryFragment. injectMembers takes one
 * ImageLoaderGlide from the provider and assigns it to the fragment's field through the public
 * static injectImageLoaderGlide.
 */
package com.ixdaro.ecommerce.country;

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
public final class ChangeSelectedCountryFragment_MembersInjector implements MembersInjector<ChangeSelectedCountryFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public ChangeSelectedCountryFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<ChangeSelectedCountryFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new ChangeSelectedCountryFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(ChangeSelectedCountryFragment instance) {
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.country.ChangeSelectedCountryFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ChangeSelectedCountryFragment instance, ImageLoaderGlide imageLoaderGlide) {
    // Assigns the lateinit field directly. The fragment's onViewCreated hands this field to the
    // adapter, so it must be set first, which the fragment's onCreate arranges.
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
