/*
 * Supplies GamificationTrackingViewModel to Dagger. get() takes the repository and preferences
 * manager from their providers, builds the view model through newInstance, and then gives it a
 * Gson through BaseViewModel_MembersInjector before returning it. create() only wraps the three
 * providers. newInstance() on its own returns a view model whose Gson has not been set.
 */
package com.ixdaro.ecommerce.product.gamification;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GamificationTrackingViewModel_Factory implements Factory<GamificationTrackingViewModel> {
  private final Provider<GamificationTrackingRepository> gamificationTrackingRepositoryProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<Gson> gsonProvider;

  public GamificationTrackingViewModel_Factory(Provider<GamificationTrackingRepository> gamificationTrackingRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    this.gamificationTrackingRepositoryProvider = gamificationTrackingRepositoryProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GamificationTrackingViewModel get() {
    GamificationTrackingViewModel instance = newInstance(gamificationTrackingRepositoryProvider.get(), sharedPreferencesManagerProvider.get());
    // Gson goes in only after the constructor has returned, so nothing that runs during the view
    // model's construction can use it yet.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static GamificationTrackingViewModel_Factory create(Provider<GamificationTrackingRepository> gamificationTrackingRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    return new GamificationTrackingViewModel_Factory(gamificationTrackingRepositoryProvider, sharedPreferencesManagerProvider, gsonProvider);
  }

  /**
   * Leaves Gson unset; get() is the path that also injects it.
   */
  public static GamificationTrackingViewModel newInstance(GamificationTrackingRepository gamificationTrackingRepository, SharedPreferencesManager sharedPreferencesManager) {
    return new GamificationTrackingViewModel(gamificationTrackingRepository, sharedPreferencesManager);
  }
}
