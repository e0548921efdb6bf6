/*
 * Fills LevelFragment's image loader field. It keeps one provider, and each injectMembers call
 * asks that provider for a loader and writes it into the fragment through the static setter. The
 * setter assigns the fragment's field directly, so that field has to stay visible under its
 * current name.
 */
package com.ixdaro.ecommerce.product.myaccount.account.dashboard;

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
public final class LevelFragment_MembersInjector implements MembersInjector<LevelFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public LevelFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<LevelFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new LevelFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(LevelFragment instance) {
    // get() is called again on every injection, so whether fragments share one loader depends on
    // how the provider is bound.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.myaccount.account.dashboard.LevelFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(LevelFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
