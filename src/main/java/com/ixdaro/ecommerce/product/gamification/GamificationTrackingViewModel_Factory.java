package com.ixdaro.ecommerce.product.gamification;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GamificationTrackingViewModel_Factory implements Factory<GamificationTrackingViewModel> {
  private final Provider<GamificationTrackingRepository> gamificationTrackingRepositoryProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public GamificationTrackingViewModel_Factory(Provider<GamificationTrackingRepository> gamificationTrackingRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.gamificationTrackingRepositoryProvider = gamificationTrackingRepositoryProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public GamificationTrackingViewModel get() {
    return newInstance(gamificationTrackingRepositoryProvider.get(), sharedPreferencesManagerProvider.get());
  }

  public static GamificationTrackingViewModel_Factory create(Provider<GamificationTrackingRepository> gamificationTrackingRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new GamificationTrackingViewModel_Factory(gamificationTrackingRepositoryProvider, sharedPreferencesManagerProvider);
  }

  public static GamificationTrackingViewModel newInstance(GamificationTrackingRepository gamificationTrackingRepository, SharedPreferencesManager sharedPreferencesManager) {
    return new GamificationTrackingViewModel(gamificationTrackingRepository, sharedPreferencesManager);
  }
}
