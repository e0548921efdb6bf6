/*
 * Writes three dependencies into a ChangeSelectedLanguageFragment after it is created: the image
 * loader, the remote config and the user database. The three providers are fixed in the
 * constructor. injectMembers asks each provider for a value and assigns it through the matching
 * static setter, image loader first and user database last. The setters take a value rather than a
 * provider, so one field can be set without the others.
 */
package com.ixdaro.ecommerce.language;

import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.userdb.UserDatabase;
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
public final class ChangeSelectedLanguageFragment_MembersInjector implements MembersInjector<ChangeSelectedLanguageFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<UserDatabase> userDatabaseProvider;

  public ChangeSelectedLanguageFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<UserDatabase> userDatabaseProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.userDatabaseProvider = userDatabaseProvider;
  }

  // create takes the same providers as the constructor and returns the interface type.
  public static MembersInjector<ChangeSelectedLanguageFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<UserDatabase> userDatabaseProvider) {
    return new ChangeSelectedLanguageFragment_MembersInjector(imageLoaderGlideProvider, firebaseRemoteConfigProvider, userDatabaseProvider);
  }

  @Override
  public void injectMembers(ChangeSelectedLanguageFragment instance) {
    // Each provider is read at the moment of injection, not when the injector is built.
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
    injectUserDatabase(instance, userDatabaseProvider.get());
  }

  // Writes the field directly, so the field must be reachable from this package; each setter is a
  // plain assignment with no null check.
  @InjectedFieldSignature("com.ixdaro.ecommerce.language.ChangeSelectedLanguageFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ChangeSelectedLanguageFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.language.ChangeSelectedLanguageFragment.firebaseRemoteConfig")
  public static void injectFirebaseRemoteConfig(ChangeSelectedLanguageFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.language.ChangeSelectedLanguageFragment.userDatabase")
  public static void injectUserDatabase(ChangeSelectedLanguageFragment instance, UserDatabase userDatabase) {
    instance.userDatabase = userDatabase;
  }
}
