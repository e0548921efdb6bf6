/*
 * Fills ContestLeaderboardFragment's single @Inject field for Dagger. injectMembers takes an
 * ImageLoaderGlide from the held provider and sets it through the static injectImageLoaderGlide,
 * which can also be called directly with a loader already in hand. It must run before the
 * fragment's lazy leaderboard adapter is first read.
 */
package com.ixdaro.ecommerce.contest;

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
public final class ContestLeaderboardFragment_MembersInjector implements MembersInjector<ContestLeaderboardFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  public ContestLeaderboardFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
  }

  public static MembersInjector<ContestLeaderboardFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider) {
    return new ContestLeaderboardFragment_MembersInjector(imageLoaderGlideProvider);
  }

  @Override
  public void injectMembers(ContestLeaderboardFragment instance) {
    // The provider is asked once per call, and nothing is cached between calls.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.contest.ContestLeaderboardFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ContestLeaderboardFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }
}
