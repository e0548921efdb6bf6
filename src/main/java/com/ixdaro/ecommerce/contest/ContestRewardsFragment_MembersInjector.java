/*
 * Sets the gson and imageLoaderGlide fields of ContestRewardsFragment for Dagger. injectMembers
 * asks each provider for a value, Gson first and then the image loader, and passes each to a
 * static helper that assigns the field directly. The helpers can also be used alone. The injector
 * keeps only the two providers given through the constructor or create, and adds no checks, so
 * whatever a provider returns is what the fragment gets.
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
public final class ContestRewardsFragment_MembersInjector implements MembersInjector<ContestRewardsFragment> {
  // Asked anew on every injectMembers call, since the injector caches nothing.
  private final Provider<Gson> gsonProvider;

  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public ContestRewardsFragment_MembersInjector(Provider<Gson> gsonProvider, Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.gsonProvider = gsonProvider;
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<ContestRewardsFragment> create(Provider<Gson> gsonProvider, Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new ContestRewardsFragment_MembersInjector(gsonProvider, imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(ContestRewardsFragment instance) {
    injectGson(instance, gsonProvider.get());
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.contest.ContestRewardsFragment.gson")
  public static void injectGson(ContestRewardsFragment instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.contest.ContestRewardsFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ContestRewardsFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
