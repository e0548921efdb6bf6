/*
 * Sets the single-product try-on fragment's imageLoaderGlide field: injectMembers takes a value
 * from the provider and hands it to the static injectImageLoaderGlide, which assigns the lateinit
 * field directly.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel;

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
public final class FilterPageFragment_MembersInjector implements MembersInjector<FilterPageFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  // Holds the provider only; the loader is fetched on each injectMembers call.
  public FilterPageFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  // create does the same as the constructor, only wrapping it.
  public static MembersInjector<FilterPageFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new FilterPageFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(FilterPageFragment instance) {
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.virtualmakeup.renvivel.FilterPageFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(FilterPageFragment instance, ImageLoaderGlide imageLoaderGlide) {
    // Reading imageLoaderGlide on the fragment before this assignment throws, as the field is
    // lateinit.
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
