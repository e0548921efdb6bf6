package com.ixdaro.ecommerce.bbc.onboarding;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BabyOnboardingViewModel_Factory implements Factory<BabyOnboardingViewModel> {
  private final Provider<BabyOnboardingRepository> babyOnboardingRepositoryProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public BabyOnboardingViewModel_Factory(Provider<BabyOnboardingRepository> babyOnboardingRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.babyOnboardingRepositoryProvider = babyOnboardingRepositoryProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public BabyOnboardingViewModel get() {
    return newInstance(babyOnboardingRepositoryProvider.get(), sharedPreferencesManagerProvider.get());
  }

  public static BabyOnboardingViewModel_Factory create(Provider<BabyOnboardingRepository> babyOnboardingRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new BabyOnboardingViewModel_Factory(babyOnboardingRepositoryProvider, sharedPreferencesManagerProvider);
  }

  public static BabyOnboardingViewModel newInstance(BabyOnboardingRepository babyOnboardingRepository, SharedPreferencesManager sharedPreferencesManager) {
    return new BabyOnboardingViewModel(babyOnboardingRepository, sharedPreferencesManager);
  }
}
