/*
 * Dagger MembersInjector for NewPartyThemeFragment: it keeps providers for an image loader and a
 * Gson instance, and injectMembers pulls one value from each and writes them into the fragment's
 * imageLoaderGlide and gson fields.
 */
package com.ixdaro.ecommerce.product.party.create;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NewPartyThemeFragment_MembersInjector implements MembersInjector<NewPartyThemeFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  private final Provider<Gson> gsonProvider;

  public NewPartyThemeFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider,
      Provider<Gson> gsonProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public void injectMembers(NewPartyThemeFragment instance) {
    // The image loader is assigned before Gson; each static setter also works alone, so one field
    // can be set without the other.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectImageLoader(NewPartyThemeFragment instance,
      ImageLoaderGlide imageLoader) {
    instance.imageLoaderGlide = imageLoader;
  }

  public static void injectGson(NewPartyThemeFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
