/*
 * Fills ShadePickerFragment's injected imageLoaderGlide field. The injector keeps a provider. Each
 * injectMembers call takes one ImageLoaderGlide from that provider and writes it through the
 * static injectImageLoaderGlide, which callers may also use with an instance at hand. create
 * builds an injector around a provider. The field is written directly, so it must remain
 * non-private.
 */
package com.ixdaro.ecommerce.product.shadepicker;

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
public final class ShadePickerFragment_MembersInjector implements MembersInjector<ShadePickerFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public ShadePickerFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<ShadePickerFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new ShadePickerFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(ShadePickerFragment instance) {
    // One ImageLoaderGlide is taken from the provider for each injected fragment.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.shadepicker.ShadePickerFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ShadePickerFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
