/*
 * Dagger members injector that fills the two @Inject fields of an existing ChangeCountryFragment.
 * injectMembers takes one value from each provider and writes it through the static inject
 * methods. The image loader field is declared on the parent ChangeSelectedCountryFragment; the
 * remote config field is declared on ChangeCountryFragment itself.
 */
package com.ixdaro.ecommerce.country;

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
public final class ChangeCountryFragment_MembersInjector implements MembersInjector<ChangeCountryFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public ChangeCountryFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<ChangeCountryFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new ChangeCountryFragment_MembersInjector(imageLoaderGlideProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(ChangeCountryFragment instance) {
    // The image loader is set first, then the remote config. Each call reads its provider anew, so
    // the provider's scope decides whether the value is fresh or shared.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.country.ChangeCountryFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ChangeCountryFragment instance, ImageLoaderGlide imageLoaderGlide) {
    // Writes the inherited lateinit field directly. Until this runs, reading imageLoaderGlide on
    // the fragment throws.
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.country.ChangeCountryFragment.firebaseRemoteConfig")
  public static void injectFirebaseRemoteConfig(ChangeCountryFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
