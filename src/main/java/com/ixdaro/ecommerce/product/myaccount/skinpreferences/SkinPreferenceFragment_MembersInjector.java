/*
 * Fills SkinPreferenceFragment's image loader field. It keeps one provider, and each injectMembers
 * call takes a loader from that provider and writes it through the static setter. The setter
 * assigns the fragment's field directly, so that field has to keep its visibility and name.
 */
package com.ixdaro.ecommerce.product.myaccount.skinpreferences;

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
public final class SkinPreferenceFragment_MembersInjector implements MembersInjector<SkinPreferenceFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public SkinPreferenceFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<SkinPreferenceFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new SkinPreferenceFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(SkinPreferenceFragment instance) {
    // get() runs on every injection, so sharing one loader depends on the provider's binding.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.myaccount.skinpreferences.SkinPreferenceFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(SkinPreferenceFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
