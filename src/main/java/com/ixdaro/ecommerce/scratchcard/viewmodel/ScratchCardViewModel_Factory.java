/*
 * Dagger factory for ScratchCardViewModel. get() builds the view model through newInstance from
 * the repository and preferences providers. It then writes Gson into the BaseViewModel field
 * through BaseViewModel_MembersInjector, because the constructor takes no Gson. Every get() call
 * asks each provider again and returns a new instance.
 */
package com.ixdaro.ecommerce.scratchcard.viewmodel;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.scratchcard.ScratchCardRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScratchCardViewModel_Factory implements Factory<ScratchCardViewModel> {
  private final Provider<ScratchCardRepository> scratchCardRepositoryProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<Gson> gsonProvider;

  public ScratchCardViewModel_Factory(Provider<ScratchCardRepository> scratchCardRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    this.scratchCardRepositoryProvider = scratchCardRepositoryProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ScratchCardViewModel get() {
    // Constructor dependencies come first, so Gson is still unset while the constructor and init
    // blocks run.
    ScratchCardViewModel instance = newInstance(scratchCardRepositoryProvider.get(), sharedPreferencesManagerProvider.get());
    // Member injection happens only after construction.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Static builder that takes the three providers unchanged.
   */
  public static ScratchCardViewModel_Factory create(Provider<ScratchCardRepository> scratchCardRepositoryProvider, Provider<SharedPreferencesManager> sharedPreferencesManagerProvider, Provider<Gson> gsonProvider) {
    return new ScratchCardViewModel_Factory(scratchCardRepositoryProvider, sharedPreferencesManagerProvider, gsonProvider);
  }

  /**
   * This is only the constructor call; an instance made through it alone gets no Gson.
   */
  public static ScratchCardViewModel newInstance(ScratchCardRepository scratchCardRepository, SharedPreferencesManager sharedPreferencesManager) {
    return new ScratchCardViewModel(scratchCardRepository, sharedPreferencesManager);
  }
}
