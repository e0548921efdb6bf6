/*
 * Fills the two injected fields of OffersFragment, the image loader and the remote config. The
 * constructor and create only keep the Providers; injectMembers asks each Provider for a value on
 * every call, image loader first, then remote config. Each static inject method writes one field
 * directly and can be called on its own.
 */
package com.ixdaro.ecommerce.product.offers;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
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
public final class OffersFragment_MembersInjector implements MembersInjector<OffersFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public OffersFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<OffersFragment> create(Provider<ImageLoaderGlide> imageLoaderProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new OffersFragment_MembersInjector(imageLoaderProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(OffersFragment instance) {
    // get() is called once per field on each injection, so whether a fragment shares an instance
    // with others depends on how the binding is scoped.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  // The field is written directly from Java, so OffersFragment.mImageLoader must stay visible to
  // this package.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.offers.OffersFragment.mImageLoader")
  public static void injectImageLoader(OffersFragment instance, ImageLoaderGlide imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  // Writes OffersFragment.remoteConfig; like the image loader, it must stay reachable from this
  // package.
  @InjectedFieldSignature("com.ixdaro.ecommerce.product.offers.OffersFragment.remoteConfig")
  public static void injectFirebaseRemoteConfig(OffersFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.remoteConfig = firebaseRemoteConfig;
  }
}
