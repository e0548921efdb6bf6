/*
 * Fills the three injected fields of a FreeGiftBottomSheet, which are its image loader, its free
 * gift presenter and its Gson, from providers. injectMembers asks each provider for a value at the
 * time of the call, in the order image loader, presenter, Gson. It hands each value to the
 * matching static setter, which writes it straight into the sheet's field. The static setters can
 * also be called on their own with a value already at hand, and create builds an injector from the
 * three providers.
 */
package com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet;

import com.google.gson.Gson;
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
public final class FreeGiftBottomSheet_MembersInjector implements MembersInjector<FreeGiftBottomSheet> {
  // Each provider is asked once per injectMembers call, so whether a sheet gets a shared or a
  // fresh instance depends on how that provider is bound.
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private final Provider<FreeGiftPresenter> freeGiftPresenterProvider;

  private final Provider<Gson> gsonProvider;

  public FreeGiftBottomSheet_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<FreeGiftPresenter> freeGiftPresenterProvider,
      Provider<Gson> gsonProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.freeGiftPresenterProvider = freeGiftPresenterProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<FreeGiftBottomSheet> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<FreeGiftPresenter> freeGiftPresenterProvider,
      Provider<Gson> gsonProvider) {
    return new FreeGiftBottomSheet_MembersInjector(imageLoaderGlideProvider, freeGiftPresenterProvider, gsonProvider);
  }

  @Override
  public void injectMembers(FreeGiftBottomSheet instance) {
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectFreeGiftPresenter(instance, freeGiftPresenterProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  // The field is assigned directly, so it cannot be private in the sheet; the annotation names the
  // exact field this setter fills.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet.imageLoaderGlide")
  public static void injectImageLoaderGlide(FreeGiftBottomSheet instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet.freeGiftPresenter")
  public static void injectFreeGiftPresenter(FreeGiftBottomSheet instance, FreeGiftPresenter freeGiftPresenter) {
    instance.freeGiftPresenter = freeGiftPresenter;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.product.productdetails.v2changes.freeGiftBottomSheet.FreeGiftBottomSheet.gson")
  public static void injectGson(FreeGiftBottomSheet instance, Gson gson) {
    instance.gson = gson;
  }
}
