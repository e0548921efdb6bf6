/*
 * Fills AuthenticationBottomsheetFragment's four @Inject fields from Dagger providers. A component
 * builds it through create or the constructor, then calls injectMembers with the fragment, which
 * the fragment's onCreate triggers through the app component. Each provider is resolved with get()
 * at that moment, and its value goes to a static inject method that assigns the field. The static
 * methods can also set a single field on their own.
 */
package com.ixdaro.ecommerce.common.authentication.bottomsheet;

import com.google.gson.Gson;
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
public final class AuthenticationBottomsheetFragment_MembersInjector implements MembersInjector<AuthenticationBottomsheetFragment> {
  // Stored unresolved; whether each injection gets a new presenter or a shared one depends on the
  // binding behind this provider.
  private final Provider<AuthenticationBottomsheetPresenter> authenticationBottomsheetPresenterProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<ImageLoaderGlide> imageLoaderGlideProvider;
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  // Only stores the providers; nothing is resolved until injectMembers runs.
  public AuthenticationBottomsheetFragment_MembersInjector(
      Provider<AuthenticationBottomsheetPresenter> authenticationBottomsheetPresenterProvider,
      Provider<Gson> gsonProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.authenticationBottomsheetPresenterProvider = authenticationBottomsheetPresenterProvider;
    this.gsonProvider = gsonProvider;
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  // Same as the constructor. A null provider is not rejected here and would fail when
  // injectMembers calls get() on it.
  public static MembersInjector<AuthenticationBottomsheetFragment> create(
      Provider<AuthenticationBottomsheetPresenter> authenticationBottomsheetPresenterProvider,
      Provider<Gson> gsonProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new AuthenticationBottomsheetFragment_MembersInjector(authenticationBottomsheetPresenterProvider, gsonProvider, imageLoaderGlideProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(AuthenticationBottomsheetFragment instance) {
    // The presenter is resolved first, then Gson, the image loader and remote config. If one get()
    // throws, the earlier fields stay set and the later ones stay unset.
    injectAuthenticationBottomsheetPresenter(instance, authenticationBottomsheetPresenterProvider.get());
    injectGson(instance, gsonProvider.get());
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  // The signature names the exact fragment field. That field must stay non-private for this direct
  // assignment, which overwrites any earlier value.
  @InjectedFieldSignature("com.ixdaro.ecommerce.common.authentication.bottomsheet.AuthenticationBottomsheetFragment.authenticationBottomsheetPresenter")
  public static void injectAuthenticationBottomsheetPresenter(AuthenticationBottomsheetFragment instance, AuthenticationBottomsheetPresenter authenticationBottomsheetPresenter) {
    instance.authenticationBottomsheetPresenter = authenticationBottomsheetPresenter;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.authentication.bottomsheet.AuthenticationBottomsheetFragment.gson")
  public static void injectGson(AuthenticationBottomsheetFragment instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.authentication.bottomsheet.AuthenticationBottomsheetFragment.imageLoaderGlide")
  public static void injectImageLoaderGlide(AuthenticationBottomsheetFragment instance, ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  // Set last, so remote config is the final field to become usable after injection.
  @InjectedFieldSignature("com.ixdaro.ecommerce.common.authentication.bottomsheet.AuthenticationBottomsheetFragment.firebaseRemoteConfig")
  public static void injectFirebaseRemoteConfig(AuthenticationBottomsheetFragment instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
