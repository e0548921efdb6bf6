/*
 * Fills the payment summary sheet's single injected field. create wraps an image-loader provider,
 * and injectMembers takes one value from it and writes it into the instance's imageLoaderGlide.
 * The static injectImageLoaderGlide does that field write alone, for a caller that already holds a
 * loader.
 */
package com.ixdaro.ecommerce.product.cart2;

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
public final class SuggestedPaymentSummaryBottomsheet_MembersInjector implements MembersInjector<SuggestedPaymentSummaryBottomsheet> {
  // Read once per injectMembers call, so each injected sheet gets whatever the provider returns at
  // that moment.
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public SuggestedPaymentSummaryBottomsheet_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<SuggestedPaymentSummaryBottomsheet> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new SuggestedPaymentSummaryBottomsheet_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(SuggestedPaymentSummaryBottomsheet instance) {
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  // The annotation records the qualified name of the field this method assigns.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart2.SuggestedPaymentSummaryBottomsheet.imageLoaderGlide")
  public static void injectImageLoaderGlide(SuggestedPaymentSummaryBottomsheet instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
