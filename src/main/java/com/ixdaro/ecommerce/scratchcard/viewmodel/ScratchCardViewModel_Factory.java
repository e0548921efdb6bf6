package com.ixdaro.ecommerce.scratchcard.viewmodel;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.scratchcard.ScratchCardRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScratchCardViewModel_Factory implements Factory<ScratchCardViewModel> {
  private final Provider<ScratchCardRepository> scratchCardRepositoryProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public ScratchCardViewModel_Factory(Provider<ScratchCardRepository> scratchCardRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.scratchCardRepositoryProvider = scratchCardRepositoryProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public ScratchCardViewModel get() {
    return newInstance(scratchCardRepositoryProvider.get(), sharedPreferencesManagerProvider.get());
  }

  public static ScratchCardViewModel_Factory create(Provider<ScratchCardRepository> scratchCardRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new ScratchCardViewModel_Factory(scratchCardRepositoryProvider, sharedPreferencesManagerProvider);
  }

  public static ScratchCardViewModel newInstance(ScratchCardRepository scratchCardRepository, SharedPreferencesManager sharedPreferencesManager) {
    return new ScratchCardViewModel(scratchCardRepository, sharedPreferencesManager);
  }
}
