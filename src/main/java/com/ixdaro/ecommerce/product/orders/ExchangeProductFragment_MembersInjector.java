/*
 * Fills ExchangeProductFragment's one injected field, its image loader, taking the value from the
 * stored Provider each time injectMembers runs. create and the constructor only keep the Provider.
 */
package com.ixdaro.ecommerce.product.orders;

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
public final class ExchangeProductFragment_MembersInjector implements MembersInjector<ExchangeProductFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public ExchangeProductFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<ExchangeProductFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new ExchangeProductFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(ExchangeProductFragment instance) {
    // get() is called on each injection, so the instance a fragment receives depends on the
    // binding's scope.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  // The field is written directly, so ExchangeProductFragment.imageLoaderGlide must stay visible
  // to this package.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.orders.ExchangeProductFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ExchangeProductFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
