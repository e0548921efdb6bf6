/*
 * Supplies NewWidgetViewModel instances by holding one javax.inject Provider for each constructor
 * dependency and resolving them only when an instance is requested. Factories are built through
 * the public constructor or the static create method, and both only store the providers. Each
 * get() call asks every provider again, so whether dependencies are shared between view models
 * depends on how the supplied providers are scoped, not on this class. All fields are final and
 * set once, so the factory holds no mutable state of its own.
 */
package com.ixdaro.ecommerce.newwidget;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.common.firebase.Firebase;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.contest.repository.ContestantListRepository;
import com.ixdaro.ecommerce.domain.GetCartUseCase;
import com.ixdaro.ecommerce.repository.DailyTipRepository;
import com.ixdaro.ecommerce.repository.personalizedpage.PersonalizedPageRepository;
import com.ixdaro.ecommerce.userdb.UserDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger factory that builds a new NewWidgetViewModel on every get(), from the twelve providers in
 * the order of its constructor.
 */
public final class NewWidgetViewModel_Factory implements Factory<NewWidgetViewModel> {
  /**
   * The twelve provider fields are kept exactly as passed and never replaced. Their declaration
   * order follows the NewWidgetViewModel constructor parameters, which get() passes on
   * positionally.
   */
  private final Provider<PersonalizedPageRepository> personalizedPageRepositoryProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<UserDatabase> userDatabaseProvider;

  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<ContestantListRepository> contestRepositoryProvider;

  private final Provider<DailyTipRepository> dailyTipRepositoryProvider;

  private final Provider<Firebase> firebaseProvider;

  /**
   * Which CoroutineDispatcher reaches the view model is decided entirely by the provider passed in
   * here. The factory adds no default of its own.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<GetCartUseCase> getCartUseCaseProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only stores references. No provider is called and nothing is null-checked, so a null provider
   * shows up later as a NullPointerException inside get().
   */
  public NewWidgetViewModel_Factory(
      Provider<PersonalizedPageRepository> personalizedPageRepositoryProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<UserDatabase> userDatabaseProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<ContestantListRepository> contestRepositoryProvider,
      Provider<DailyTipRepository> dailyTipRepositoryProvider, Provider<Firebase> firebaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GetCartUseCase> getCartUseCaseProvider, Provider<Gson> gsonProvider) {
    this.personalizedPageRepositoryProvider = personalizedPageRepositoryProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.userDatabaseProvider = userDatabaseProvider;
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.contestRepositoryProvider = contestRepositoryProvider;
    this.dailyTipRepositoryProvider = dailyTipRepositoryProvider;
    this.firebaseProvider = firebaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.getCartUseCaseProvider = getCartUseCaseProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NewWidgetViewModel get() {
    // Java evaluates the arguments left to right, so the providers are resolved in exactly this
    // order. If one throws, the later providers are never called and no view model is created. The
    // compiler only checks types here, so a new NewWidgetViewModel constructor parameter must be
    // added to this call and to both parameter lists in the same position.
    return new NewWidgetViewModel(personalizedPageRepositoryProvider.get(),
        firebaseRemoteConfigProvider.get(), sharedPreferencesManagerProvider.get(),
        sessionManagerProvider.get(), userDatabaseProvider.get(), v2RemoteDataStoreProvider.get(),
        contestRepositoryProvider.get(), dailyTipRepositoryProvider.get(), firebaseProvider.get(),
        ioDispatcherProvider.get(), getCartUseCaseProvider.get(), gsonProvider.get());
  }

  /**
   * Takes the same twelve parameters in the same order as the constructor. It returns a new
   * factory on every call and caches nothing.
   */
  public static NewWidgetViewModel_Factory create(
      Provider<PersonalizedPageRepository> personalizedPageRepositoryProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<UserDatabase> userDatabaseProvider,
      Provider<V2RemoteDataStore> v2RemoteDataStoreProvider,
      Provider<ContestantListRepository> contestRepositoryProvider,
      Provider<DailyTipRepository> dailyTipRepositoryProvider, Provider<Firebase> firebaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GetCartUseCase> getCartUseCaseProvider, Provider<Gson> gsonProvider) {
    return new NewWidgetViewModel_Factory(personalizedPageRepositoryProvider,
        firebaseRemoteConfigProvider, sharedPreferencesManagerProvider, sessionManagerProvider,
        userDatabaseProvider, v2RemoteDataStoreProvider, contestRepositoryProvider,
        dailyTipRepositoryProvider, firebaseProvider, ioDispatcherProvider, getCartUseCaseProvider,
        gsonProvider);
  }
}
