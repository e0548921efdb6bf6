/*
 * Dagger factory for SkinAnalyserViewModel. Every get() asks all three providers again and passes
 * Gson straight to the constructor, where init stores it. No member injection follows.
 */
package com.ixdaro.ecommerce.skinanalyser;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.repository.SkinAnalyserRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SkinAnalyserViewModel_Factory implements Factory<SkinAnalyserViewModel> {
  private final Provider<SharedPreferencesManager> prefsProvider;

  private final Provider<SkinAnalyserRepository> skinAnalyserRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public SkinAnalyserViewModel_Factory(Provider<SharedPreferencesManager> prefsProvider, Provider<SkinAnalyserRepository> skinAnalyserRepositoryProvider, Provider<Gson> gsonProvider) {
    this.prefsProvider = prefsProvider;
    this.skinAnalyserRepositoryProvider = skinAnalyserRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SkinAnalyserViewModel get() {
    // Each call returns a new, fully set-up instance.
    return newInstance(prefsProvider.get(), skinAnalyserRepositoryProvider.get(), gsonProvider.get());
  }

  public static SkinAnalyserViewModel_Factory create(Provider<SharedPreferencesManager> prefsProvider, Provider<SkinAnalyserRepository> skinAnalyserRepositoryProvider, Provider<Gson> gsonProvider) {
    return new SkinAnalyserViewModel_Factory(prefsProvider, skinAnalyserRepositoryProvider, gsonProvider);
  }

  /**
   * Unlike ScratchCardViewModel_Factory.newInstance, this alone yields a complete view model, Gson
   * included.
   */
  public static SkinAnalyserViewModel newInstance(SharedPreferencesManager prefs, SkinAnalyserRepository skinAnalyserRepository, Gson gson) {
    return new SkinAnalyserViewModel(prefs, skinAnalyserRepository, gson);
  }
}
