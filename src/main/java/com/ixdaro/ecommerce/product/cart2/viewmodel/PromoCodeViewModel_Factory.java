package com.ixdaro.ecommerce.product.cart2.viewmodel;

import com.ixdaro.ecommerce.common.utility.remoteconfig.FirebaseRemoteConfig;
import com.ixdaro.ecommerce.product.cart2.repository.PromoCodeRepo;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PromoCodeViewModel_Factory implements Factory<PromoCodeViewModel> {
  private final Provider<PromoCodeRepo> promoCodeRepoProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public PromoCodeViewModel_Factory(Provider<PromoCodeRepo> promoCodeRepoProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.promoCodeRepoProvider = promoCodeRepoProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public PromoCodeViewModel get() {
    return newInstance(promoCodeRepoProvider.get(), firebaseRemoteConfigProvider.get());
  }

  public static PromoCodeViewModel_Factory create(Provider<PromoCodeRepo> promoCodeRepoProvider, Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new PromoCodeViewModel_Factory(promoCodeRepoProvider, firebaseRemoteConfigProvider);
  }

  public static PromoCodeViewModel newInstance(PromoCodeRepo promoCodeRepo, FirebaseRemoteConfig firebaseRemoteConfig) {
    return new PromoCodeViewModel(promoCodeRepo, firebaseRemoteConfig);
  }
}
