/*
 * Fills SupportFragment's injected fields, the image loader and the remote config, from two
 * providers. injectMembers takes one value from each provider per call, image loader first, and
 * hands them to the static setters. Those setters assign the fragment's fields directly, and they
 * also let callers inject given values without providers.
 */
package com.ixdaro.ecommerce.support;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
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
public final class SupportFragment_MembersInjector implements MembersInjector<SupportFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public SupportFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<SupportFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new SupportFragment_MembersInjector(imageLoaderGlideProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(SupportFragment instance) {
    // The fragment already exists when this runs, so its fields stay unset until this call. With
    // unscoped providers, each call may bring new instances.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  // The annotation names the fragment field this setter writes.
  @InjectedFieldSignature("com.ixdaro.ecommerce.support.SupportFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(SupportFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.support.SupportFragment.firebaseRemoteConfig")
  public static void injectFirebaseRemoteConfig(SupportFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
