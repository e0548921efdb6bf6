/*
 * Fills the imageLoaderGlide field of a BundleProductShadeSelectionFragment. injectMembers takes
 * one ImageLoaderGlide from the stored provider and writes it straight into the fragment through
 * injectImageLoaderGlide. create() wraps a provider, and the static inject method can also set the
 * field with a value already in hand.
 */
package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection;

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
public final class BundleProductShadeSelectionFragment_MembersInjector implements MembersInjector<BundleProductShadeSelectionFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public BundleProductShadeSelectionFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<BundleProductShadeSelectionFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new BundleProductShadeSelectionFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(BundleProductShadeSelectionFragment instance) {
    // Each call asks the provider again, so injecting the same fragment twice calls get() twice.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection.BundleProductShadeSelectionFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(BundleProductShadeSelectionFragment instance, ImageLoaderGlide imageLoaderGlide) {
    // A direct field write, so the fragment's field must stay non-private and non-final.
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
