/*
 * Builds PromoCodeViewModel as a Dagger Factory from three providers. The repository and the
 * remote config go to the constructor through newInstance, and BaseViewModel_MembersInjector sets
 * Gson afterwards. Each get() call asks every provider again and returns a new view model.
 */
package com.ixdaro.ecommerce.product.cart2.viewmodel;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PromoCodeViewModel_Factory implements Factory<PromoCodeViewModel> {
  private final Provider<PromoCodeRepo> promoCodeRepoProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<Gson> gsonProvider;

  public PromoCodeViewModel_Factory(Provider<PromoCodeRepo> promoCodeRepoProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
    this.promoCodeRepoProvider = promoCodeRepoProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PromoCodeViewModel get() {
    PromoCodeViewModel instance = newInstance(promoCodeRepoProvider.get(), firebaseRemoteConfigProvider.get());
    // Gson is injected only after the constructor returns, so the view model's constructor and
    // init blocks cannot use it, and an instance built by newInstance alone has none.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static PromoCodeViewModel_Factory create(Provider<PromoCodeRepo> promoCodeRepoProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Gson> gsonProvider) {
    return new PromoCodeViewModel_Factory(promoCodeRepoProvider, firebaseRemoteConfigProvider, gsonProvider);
  }

  public static PromoCodeViewModel newInstance(PromoCodeRepo promoCodeRepo, FirebaseRemoteConfig firebaseRemoteConfig) {
    return new PromoCodeViewModel(promoCodeRepo, firebaseRemoteConfig);
  }
}
