/*
 * Dagger members injector that fills the fragment's injected ImageLoaderGlide field. injectMembers
 * asks the provider for a loader and assigns it through the static helper. The fragment calls this
 * during onCreate, before it builds any shade adapter.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection;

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
public final class ChangeShadeBottomSheetFragment_MembersInjector implements MembersInjector<ChangeShadeBottomSheetFragment> {
  // Read once per injectMembers call.
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public ChangeShadeBottomSheetFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<ChangeShadeBottomSheetFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new ChangeShadeBottomSheetFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(ChangeShadeBottomSheetFragment instance) {
    // Each injection asks the provider again; whether the loader is shared depends on the
    // provider's scope.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.ChangeShadeBottomSheetFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ChangeShadeBottomSheetFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
