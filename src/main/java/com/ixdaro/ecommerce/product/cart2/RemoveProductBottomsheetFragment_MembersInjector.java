/*
 * Fills the remove sheet's two injected fields from Dagger providers. create wraps the
 * image-loader provider and the good-points provider. injectMembers asks each provider for a value
 * and writes it into the instance, the image loader first. The static inject methods do the bare
 * field writes and can be called on their own with ready objects.
 */
package com.ixdaro.ecommerce.product.cart2;

import com.ixdaro.ecommerce.common.CreditGlammPoints;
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
public final class RemoveProductBottomsheetFragment_MembersInjector implements MembersInjector<RemoveProductBottomsheetFragment> {
  // Asked anew on each injectMembers call; whether each call yields the same object depends on how
  // the provider is scoped.
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private final Provider<CreditGlammPoints> creditGlammPointsProvider;

  public RemoveProductBottomsheetFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<CreditGlammPoints> creditGlammPointsProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.creditGlammPointsProvider = creditGlammPointsProvider;
  }

  public static MembersInjector<RemoveProductBottomsheetFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<CreditGlammPoints> creditGlammPointsProvider) {
    return new RemoveProductBottomsheetFragment_MembersInjector(imageLoaderGlideProvider, creditGlammPointsProvider);
  }

  @Override
  public void injectMembers(RemoveProductBottomsheetFragment instance) {
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
  }

  // The annotation names, by its fully qualified path, the field this method writes.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart2.RemoveProductBottomsheetFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(RemoveProductBottomsheetFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  // Same as above for the good-points field; each static method writes exactly one field and reads
  // nothing.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart2.RemoveProductBottomsheetFragment.creditGlammPoints")
  public static void injectCreditGlammPoints(RemoveProductBottomsheetFragment instance, CreditGlammPoints creditGlammPoints) {
    instance.creditGlammPoints = creditGlammPoints;
  }
}
