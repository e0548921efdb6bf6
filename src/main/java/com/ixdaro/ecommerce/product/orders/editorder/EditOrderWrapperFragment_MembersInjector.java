/*
 * Assigns EditOrderWrapperFragment's imageLoaderGlide field from its provider on each
 * injectMembers call. The static setter writes the field directly, so the field must stay visible
 * from this package.
 */
package com.ixdaro.ecommerce.product.orders.editorder;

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
public final class EditOrderWrapperFragment_MembersInjector implements MembersInjector<EditOrderWrapperFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public EditOrderWrapperFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<EditOrderWrapperFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new EditOrderWrapperFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(EditOrderWrapperFragment instance) {
    // One provider lookup per injected fragment. The provider's scope decides whether fragments
    // share a loader.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.orders.editorder.EditOrderWrapperFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(EditOrderWrapperFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
