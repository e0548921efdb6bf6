/*
 * Supplies the UserDatabase that DatabaseModule.providesUserDatabase builds with Room from the
 * Application. get() resolves the Application and calls the static providesUserDatabase, which
 * calls the module and checks that the result is non-null.
 */
package com.ixdaro.ecommerce.common.dagger.module;

import android.app.Application;
import com.ixdaro.ecommerce.userdb.UserDatabase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;

/**
 * The singleton scope lives only in this metadata.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseModule_ProvidesUserDatabaseFactory implements Factory<UserDatabase> {
  private final DatabaseModule module;

  private final Provider<Application> applicationProvider;

  public DatabaseModule_ProvidesUserDatabaseFactory(DatabaseModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserDatabase get() {
    // Nothing here caches, so each get() runs the module method again. That builds another Room
    // database and overwrites UserDatabase.instance with it.
    return providesUserDatabase(module, applicationProvider.get());
  }

  public static DatabaseModule_ProvidesUserDatabaseFactory create(DatabaseModule module, Provider<Application> applicationProvider) {
    return new DatabaseModule_ProvidesUserDatabaseFactory(module, applicationProvider);
  }

  public static UserDatabase providesUserDatabase(DatabaseModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.providesUserDatabase(application));
  }
}
