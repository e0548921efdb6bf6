/*
 * Fills the image loader and app repository fields of an OutOfStockFragment from two providers
 * held since construction. injectMembers takes one value from each provider and hands it to the
 * static setter for that field, image loader first. The setters can also be called on their own.
 */
package com.ixdaro.ecommerce.product.cart;

import com.ixdaro.ecommerce.common.data.AppRepository;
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
public final class OutOfStockFragment_MembersInjector implements MembersInjector<OutOfStockFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private final Provider<AppRepository> appRepositoryProvider;

  // Only stores the providers. They are read again on each injectMembers call, so injecting the
  // same fragment twice overwrites both fields with fresh values.
  public OutOfStockFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<AppRepository> appRepositoryProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<OutOfStockFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<AppRepository> appRepositoryProvider) {
    return new OutOfStockFragment_MembersInjector(imageLoaderGlideProvider, appRepositoryProvider);
  }

  @Override
  public void injectMembers(OutOfStockFragment instance) {
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectAppRepository(instance, appRepositoryProvider.get());
  }

  // The annotation names the field imageLoader, which is the field this setter assigns.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart.OutOfStockFragment.imageLoader")
  public static void injectImageLoaderGlide(OutOfStockFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoader = imageLoaderGlide;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.cart.OutOfStockFragment.appRepository")
  public static void injectAppRepository(OutOfStockFragment instance, AppRepository appRepository) {
    instance.appRepository = appRepository;
  }
}
