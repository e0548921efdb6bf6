/*
 * Fills the two injected fields of a ShadeSelectionFragment from two providers. injectMembers asks
 * each provider once, in turn, and writes the image loader into imageLoader and the analytics
 * object into facebookAnalytics. The static setters do the writing and can also be called directly
 * with ready objects, for example to set one field alone.
 */
package com.ixdaro.ecommerce.product.productdetails.shadeselection;

import com.ixdaro.ecommerce.FacebookAnalytics;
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
public final class ShadeSelectionFragment_MembersInjector implements MembersInjector<ShadeSelectionFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private final Provider<FacebookAnalytics> facebookAnalyticsProvider;

  // The providers are kept rather than their values, so each injection draws its objects at the
  // moment it runs.
  public ShadeSelectionFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.facebookAnalyticsProvider = facebookAnalyticsProvider;
  }

  public static MembersInjector<ShadeSelectionFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<FacebookAnalytics> facebookAnalyticsProvider) {
    return new ShadeSelectionFragment_MembersInjector(imageLoaderGlideProvider, facebookAnalyticsProvider);
  }

  @Override
  public void injectMembers(ShadeSelectionFragment instance) {
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectFacebookAnalytics(instance, facebookAnalyticsProvider.get());
  }

  // The field written is imageLoader, not imageLoaderGlide as in ShadeFamilyFragment, though both
  // hold an ImageLoaderGlide.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment.imageLoader")
  public static void injectImageLoaderGlide(ShadeSelectionFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoader = imageLoaderGlide;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.shadeselection.ShadeSelectionFragment.facebookAnalytics")
  public static void injectFacebookAnalytics(ShadeSelectionFragment instance, FacebookAnalytics facebookAnalytics) {
    instance.facebookAnalytics = facebookAnalytics;
  }
}
