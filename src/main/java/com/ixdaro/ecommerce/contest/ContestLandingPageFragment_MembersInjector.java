/*
 * Fills the two @Inject fields of ContestLandingPageFragment for Dagger. injectMembers takes one
 * Gson and one ImageLoaderGlide from the held providers and writes each straight into the
 * fragment's field through the static helpers. Those helpers can also be called alone, with a
 * value already in hand. The injector keeps no state beyond the two providers, and it must run
 * before the fragment reads either field.
 */
package com.ixdaro.ecommerce.contest;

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
public final class ContestLandingPageFragment_MembersInjector implements MembersInjector<ContestLandingPageFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public ContestLandingPageFragment_MembersInjector(Provider<Gson> gsonProvider, Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.gsonProvider = gsonProvider;
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<ContestLandingPageFragment> create(Provider<Gson> gsonProvider, Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new ContestLandingPageFragment_MembersInjector(gsonProvider, imageLoaderGlideProvider);
  }

  // Each provider is asked once per call, Gson first, then the image loader.
  @Override
  public void injectMembers(ContestLandingPageFragment instance) {
    injectGson(instance, gsonProvider.get());
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.contest.ContestLandingPageFragment.gson")
  public static void injectGson(ContestLandingPageFragment instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.contest.ContestLandingPageFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ContestLandingPageFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
