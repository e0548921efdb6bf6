/*
 * Sets the image loader, remote config and user database fields of a ChangeLanguageFragment that
 * already exists. injectMembers reads each of the three providers once per call and writes the
 * values through the static setters, in that order. Until it runs, those fields hold whatever the
 * fragment gave them. The setters also work alone for callers that hold a ready value. Its fields
 * and steps match the injector for ChangeSelectedLanguageFragment, the class
 * ChangeLanguageFragment extends.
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
public final class ChangeLanguageFragment_MembersInjector implements MembersInjector<ChangeLanguageFragment> {
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<UserDatabase> userDatabaseProvider;

  public ChangeLanguageFragment_MembersInjector(Provider<ImageLoaderGlide> imageLoaderGlideProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<UserDatabase> userDatabaseProvider) {
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.userDatabaseProvider = userDatabaseProvider;
  }

  // Returns the instance typed as the MembersInjector interface, so callers depend only on
  // injectMembers.
  public static MembersInjector<ChangeLanguageFragment> create(Provider<ImageLoaderGlide> imageLoaderGlideProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<UserDatabase> userDatabaseProvider) {
    return new ChangeLanguageFragment_MembersInjector(imageLoaderGlideProvider, firebaseRemoteConfigProvider, userDatabaseProvider);
  }

  @Override
  public void injectMembers(ChangeLanguageFragment instance) {
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
    injectUserDatabase(instance, userDatabaseProvider.get());
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.language.ChangeLanguageFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(ChangeLanguageFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.language.ChangeLanguageFragment.firebaseRemoteConfig")
  public static void injectFirebaseRemoteConfig(ChangeLanguageFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.language.ChangeLanguageFragment.userDatabase")
  public static void injectUserDatabase(ChangeLanguageFragment instance, UserDatabase userDatabase) {
    instance.userDatabase = userDatabase;
  }
}
