/*
 * Wires five dependencies into a SearchListFragment: the user database, image loader, Gson, remote
 * data store and remote config. The constructor, or the equivalent static create, keeps one
 * Provider for each. injectMembers then calls get() on all five in that fixed order and passes
 * each value to a static setter, which assigns the matching non-private field. The setters can
 * also be used one at a time to set a single field without touching the others.
 */
package com.ixdaro.ecommerce.product.search;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.utility.ImageLoaderGlide;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.userdb.UserDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchListFragment_MembersInjector implements MembersInjector<SearchListFragment> {

  @Override
  public void injectMembers(SearchListFragment instance) {
    // Values are resolved here rather than at construction. A provider that fails surfaces its
    // error during injection, and any fields resolved before it are already set when a later get()
    // throws.
    injectUserDatabase(instance, userDatabaseProvider.get());
    injectImageLoaderGlide(instance, imageLoaderGlideProvider.get());
    injectGson(instance, gsonProvider.get());
    injectV2RemoteDataStore(instance, v2RemoteDataStoreProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  private Provider<UserDatabase> userDatabaseProvider;

  private Provider<ImageLoaderGlide> imageLoaderGlideProvider;

  private Provider<Gson> gsonProvider;

  private Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public SearchListFragment_MembersInjector(Provider<UserDatabase> userDatabaseProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider, Provider<Gson> gsonProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.userDatabaseProvider = userDatabaseProvider;
    this.imageLoaderGlideProvider = imageLoaderGlideProvider;
    this.gsonProvider = gsonProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, taking its providers in the same order as the
   * constructor.
   */
  public static MembersInjector<SearchListFragment> create(
      Provider<UserDatabase> userDatabaseProvider,
      Provider<ImageLoaderGlide> imageLoaderGlideProvider, Provider<Gson> gsonProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new SearchListFragment_MembersInjector(userDatabaseProvider, imageLoaderGlideProvider,
        gsonProvider, v2RemoteDataStoreProvider, firebaseRemoteConfigProvider);
  }

  public static void injectUserDatabase(SearchListFragment instance,
      UserDatabase userDatabase) {
    instance.userDatabase = userDatabase;
  }

  public static void injectImageLoaderGlide(SearchListFragment instance,
      ImageLoaderGlide imageLoaderGlide) {
    instance.imageLoaderGlide = imageLoaderGlide;
  }

  public static void injectGson(SearchListFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectV2RemoteDataStore(SearchListFragment instance,
      V2RemoteDataStore v2RemoteDataStore) {
    instance.v2RemoteDataStore = v2RemoteDataStore;
  }

  /**
   * Last field to be set. By the time it is written, the other four are already in place.
   */
  public static void injectFirebaseRemoteConfig(SearchListFragment instance,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
