/*
 * Sets ComboChildProductShadesViewHolder's imageLoaderGlide field for Dagger. injectMembers draws
 * a value from the provider on each call. It writes that value through the static
 * injectImageLoaderGlide, which can also be called directly with a ready instance.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders;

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
public final class ComboChildProductShadesViewHolder_MembersInjector implements MembersInjector<ComboChildProductShadesViewHolder> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public ComboChildProductShadesViewHolder_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<ComboChildProductShadesViewHolder> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new ComboChildProductShadesViewHolder_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(ComboChildProductShadesViewHolder instance) {
    // The provider is asked anew for every holder, so whether holders share one loader depends on
    // the provider's scope.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection.comboProductMiniPDP.viewHolders.ComboChildProductShadesViewHolder.imageLoaderGlide")
  public static void injectImageLoaderGlide(ComboChildProductShadesViewHolder instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
