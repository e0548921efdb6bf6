/*
 * Builds IxdaRoXoWallViewModel from seven providers. get fetches six values and hands them to the
 * constructor through newInstance, then sets the Gson member through BaseViewModel's injector.
 * Because Gson arrives after construction, the view model's constructor and initializers run while
 * that member is still unset. create and the constructor only store the providers, and nothing is
 * fetched until get.
 */
package com.ixdaro.ecommerce.xowall;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.repository.personalizedpage.PersonalizedPageRepository;
import com.ixdaro.ecommerce.userdb.UserDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class IxdaRoXoWallViewModel_Factory implements Factory<IxdaRoXoWallViewModel> {
  private final Provider<PersonalizedPageRepository> personalizedPageRepositoryProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  private final Provider<UserDatabase> userDatabaseProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  /**
   * Not a constructor argument of the view model; it is used only for the member injection after
   * the object exists.
   */
  private final Provider<Gson> gsonProvider;

  public IxdaRoXoWallViewModel_Factory(Provider<PersonalizedPageRepository> personalizedPageRepositoryProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<SessionManager> mSessionManagerProvider, Provider<UserDatabase> userDatabaseProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<Gson> gsonProvider) {
    this.personalizedPageRepositoryProvider = personalizedPageRepositoryProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.userDatabaseProvider = userDatabaseProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call makes a new view model and asks every provider again; the factory keeps no instance
   * of its own.
   */
  @Override
  public IxdaRoXoWallViewModel get() {
    IxdaRoXoWallViewModel instance = newInstance(personalizedPageRepositoryProvider.get(), firebaseRemoteConfigProvider.get(), mPrefsProvider.get(), mSessionManagerProvider.get(), userDatabaseProvider.get(), v2RemoteDataStoreProvider.get());
    // Must follow construction, since the member belongs to the built object and can only be set
    // once newInstance has returned.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling any of them, so building the factory fetches no
   * dependency.
   */
  public static IxdaRoXoWallViewModel_Factory create(Provider<PersonalizedPageRepository> personalizedPageRepositoryProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<SessionManager> mSessionManagerProvider, Provider<UserDatabase> userDatabaseProvider, Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<Gson> gsonProvider) {
    return new IxdaRoXoWallViewModel_Factory(personalizedPageRepositoryProvider, firebaseRemoteConfigProvider, mPrefsProvider, mSessionManagerProvider, userDatabaseProvider, v2RemoteDataStoreProvider, gsonProvider);
  }

  /**
   * Leaves the Gson member unset, so code that builds the view model through this method alone has
   * to call BaseViewModel_MembersInjector.injectGson itself, as get does.
   */
  public static IxdaRoXoWallViewModel newInstance(PersonalizedPageRepository personalizedPageRepository, FirebaseRemoteConfig firebaseRemoteConfig, SharedPreferencesManager mPrefs, SessionManager mSessionManager, UserDatabase userDatabase, V2RemoteDataStore v2RemoteDataStore) {
    return new IxdaRoXoWallViewModel(personalizedPageRepository, firebaseRemoteConfig, mPrefs, mSessionManager, userDatabase, v2RemoteDataStore);
  }
}
