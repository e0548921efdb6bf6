/*
 * Injects a SearchActivity's preferences manager and user database from two providers. Both are
 * resolved in that order each time injectMembers is called on an activity.
 */
package com.ixdaro.ecommerce.product.search;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.userdb.UserDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {

  @Override
  public void injectMembers(SearchActivity instance) {
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectUserDatabase(instance, userDatabaseProvider.get());
  }

  private Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private Provider<UserDatabase> userDatabaseProvider;

  /**
   * The argument order matches the order in which injectMembers resolves the dependencies,
   * preferences first and then the database.
   */
  public SearchActivity_MembersInjector(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<UserDatabase> userDatabaseProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.userDatabaseProvider = userDatabaseProvider;
  }

  public static void injectSharedPreferencesManager(SearchActivity instance,
      SharedPreferencesManager preferences) {
    // The setter is named after the type, but the activity field it fills is called preferences.
    instance.preferences = preferences;
  }

  public static void injectUserDatabase(SearchActivity instance, UserDatabase userDatabase) {
    instance.userDatabase = userDatabase;
  }
}
