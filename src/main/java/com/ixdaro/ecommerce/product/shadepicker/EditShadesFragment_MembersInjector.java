/*
 * Fills EditShadesFragment's injected imageLoaderGlide field. The injector keeps a provider. Each
 * injectMembers call takes one ImageLoaderGlide from that provider and writes it through the
 * static injectImageLoaderGlide, which callers may also use directly with an instance. create
 * builds an injector around a provider. The field is written directly, so it must remain
 * non-private in the fragment.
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
public final class EditShadesFragment_MembersInjector implements MembersInjector<EditShadesFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public EditShadesFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<EditShadesFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new EditShadesFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(EditShadesFragment instance) {
    // The provider is asked once per injected fragment.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.shadepicker.EditShadesFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(EditShadesFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
