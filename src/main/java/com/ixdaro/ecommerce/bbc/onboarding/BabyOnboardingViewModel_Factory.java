/*
 * Builds BabyOnboardingViewModel for Dagger. The repository and the preferences go through the
 * constructor in newInstance, and Gson is set afterwards as a field through
 * BaseViewModel_MembersInjector. create wraps the three providers, and get reads each of them on
 * every call.
 */
package com.ixdaro.ecommerce.bbc.onboarding;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BabyOnboardingViewModel_Factory implements Factory<BabyOnboardingViewModel> {
  private final Provider<BabyOnboardingRepository> babyOnboardingRepositoryProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<Gson> gsonProvider;

  public BabyOnboardingViewModel_Factory(Provider<BabyOnboardingRepository> babyOnboardingRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    this.babyOnboardingRepositoryProvider = babyOnboardingRepositoryProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BabyOnboardingViewModel get() {
    // Gson is not a constructor argument, so the view model's constructor and initializers cannot
    // use it; it is set only on the next line.
    BabyOnboardingViewModel instance = newInstance(babyOnboardingRepositoryProvider.get(), sharedPreferencesManagerProvider.get());
    // This has to run before the instance is returned, or code in the view model that reads gson
    // would find it not yet assigned.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static BabyOnboardingViewModel_Factory create(Provider<BabyOnboardingRepository> babyOnboardingRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    return new BabyOnboardingViewModel_Factory(babyOnboardingRepositoryProvider, sharedPreferencesManagerProvider, gsonProvider);
  }

  public static BabyOnboardingViewModel newInstance(BabyOnboardingRepository babyOnboardingRepository, SharedPreferencesManager sharedPreferencesManager) {
    return new BabyOnboardingViewModel(babyOnboardingRepository, sharedPreferencesManager);
  }
}
