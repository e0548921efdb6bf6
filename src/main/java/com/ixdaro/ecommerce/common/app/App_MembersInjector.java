/*
 * Fills the @Inject fields of App from Dagger providers. A component builds one through create or
 * the constructor, which store a Provider per dependency without calling it. It then calls
 * injectMembers with the App instance. Each provider is asked for its value with get() at that
 * moment, and the value goes to the matching static inject method, which assigns the field
 * directly. The static methods also work alone, for setting a single field without any providers.
 */
package com.ixdaro.ecommerce.common.app;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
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
public final class App_MembersInjector implements MembersInjector<App> {
  // The providers are kept unresolved. Whether get() returns a shared instance or a new one is
  // decided by the binding behind each provider, not here.
  private final Provider<Gson> gsonProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<CreditGlammPoints> creditGlammPointsProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  // Only stores the providers. The parameter order must match create, because both take the six
  // providers positionally.
  public App_MembersInjector(Provider<Gson> gsonProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<CreditGlammPoints> creditGlammPointsProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<SessionManager> sessionManagerProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    this.gsonProvider = gsonProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.creditGlammPointsProvider = creditGlammPointsProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
  }

  // Only wraps the constructor, so a null provider is not rejected here; it fails later, when
  // injectMembers calls get() on it.
  public static MembersInjector<App> create(Provider<Gson> gsonProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<CreditGlammPoints> creditGlammPointsProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<SessionManager> sessionManagerProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider) {
    return new App_MembersInjector(gsonProvider, firebaseRemoteConfigProvider, creditGlammPointsProvider, sharedPreferencesManagerProvider, sessionManagerProvider, v2RemoteDataStoreProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Fields are resolved and set one after another. If one get() throws, the fields before it
    // stay set and the ones after it keep their old values.
    injectGson(instance, gsonProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
    injectCreditGlammPoints(instance, creditGlammPointsProvider.get());
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
  }

  // The signature names the exact field on App, and the direct assignment needs that field to be
  // visible to this package rather than private.
  @InjectedFieldSignature("com.ixdaro.ecommerce.common.app.App.gson")
  public static void injectGson(App instance, Gson gson) {
    instance.gson = gson;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.app.App.firebaseRemoteConfig")
  public static void injectFirebaseRemoteConfig(App instance, FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.app.App.creditGlammPoints")
  public static void injectCreditGlammPoints(App instance, CreditGlammPoints creditGlammPoints) {
    instance.creditGlammPoints = creditGlammPoints;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.app.App.sharedPreferencesManager")
  public static void injectSharedPreferencesManager(App instance, SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  @InjectedFieldSignature("com.ixdaro.ecommerce.common.app.App.sessionManager")
  public static void injectSessionManager(App instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  // Each call overwrites whatever the field held, so running injectMembers twice replaces every
  // field with fresh provider values.
  @InjectedFieldSignature("com.ixdaro.ecommerce.common.app.App.v2RemoteDataStore")
  public static void injectV2RemoteDataStore(App instance, V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }
}
