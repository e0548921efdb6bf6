/*
 * Fills a CommunityWishlistFragment's imageLoader field from a Provider of ImageLoaderGlide. The
 * constructor or create keeps the provider, and each injectMembers call asks it for an instance
 * and hands that to injectImageLoader, which writes the field.
 */
package com.ixdaro.ecommerce.social.profile;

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
public final class CommunityWishlistFragment_MembersInjector implements MembersInjector<CommunityWishlistFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  public CommunityWishlistFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<CommunityWishlistFragment> create(Provider<ImageLoaderGlide> imageLoaderProvider) {
    return new CommunityWishlistFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(CommunityWishlistFragment instance) {
    // Calls get() once for each fragment injected; whether fragments share one loader depends on
    // how the provider is bound.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.social.profile.CommunityWishlistFragment.imageLoader")
  public static void injectImageLoader(CommunityWishlistFragment instance, ImageLoaderGlide imageLoader) {
    // Writes the field directly, so imageLoader must stay visible to this package.
    instance.imageLoader = imageLoader;
  }
}
