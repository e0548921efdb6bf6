/*
 * Sets the image loader on a ShadeFamilyFragment. The injector keeps a provider, and each
 * injectMembers call asks it for a loader and writes that loader straight into the fragment's
 * imageLoaderGlide field. The fragment must therefore be injected before it loads any image.
 */
package com.ixdaro.ecommerce.product.productdetails.shadeselection;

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
public final class ShadeFamilyFragment_MembersInjector implements MembersInjector<ShadeFamilyFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public ShadeFamilyFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<ShadeFamilyFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new ShadeFamilyFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(ShadeFamilyFragment instance) {
    // The provider is asked again on every injection; whether that yields a fresh loader or a
    // shared one depends on how the provider is bound.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeFamilyFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ShadeFamilyFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
