/*
 * Supplies CreatePollViewModel instances to Dagger from five providers, for the poll repository,
 * preferences manager, Gson, OkHttpClient and CreditGlammPoints. The constructor and create store
 * the providers, and get passes them to newInstance, which resolves each one per call. The
 * argument order here is repository, preferences, Gson, HTTP client, points. That differs from the
 * order used for the question view model, so the two must not be copied into each other without
 * checking each constructor.
 */
package com.ixdaro.ecommerce.social.communityxo.createpoll;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.repository.popxo.createpoll.CreatePollRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CreatePollViewModel_Factory implements Factory<CreatePollViewModel> {
  private final Provider<CreatePollRepository> createPollRepositoryProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CreditGlammPoints> creditGlammPointsProvider;

  /**
   * Only stores the providers; nothing is resolved until get or newInstance runs.
   */
  public CreatePollViewModel_Factory(Provider<CreatePollRepository> createPollRepositoryProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<CreditGlammPoints> creditGlammPointsProvider) {
    this.createPollRepositoryProvider = createPollRepositoryProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.creditGlammPointsProvider = creditGlammPointsProvider;
  }

  @Override
  public CreatePollViewModel get() {
    // Returns a new view model on every call, built from providers that are looked up afresh each
    // time.
    return newInstance(createPollRepositoryProvider, sharedPreferencesManagerProvider, gsonProvider, okHttpClientProvider, creditGlammPointsProvider);
  }

  public static CreatePollViewModel_Factory create(
      Provider<CreatePollRepository> createPollRepositoryProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<CreditGlammPoints> creditGlammPointsProvider) {
    return new CreatePollViewModel_Factory(createPollRepositoryProvider, sharedPreferencesManagerProvider, gsonProvider, okHttpClientProvider, creditGlammPointsProvider);
  }

  public static CreatePollViewModel newInstance(
      Provider<CreatePollRepository> createPollRepositoryProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<CreditGlammPoints> creditGlammPointsProvider) {
    // The position of each resolved value must line up with the CreatePollViewModel constructor's
    // parameter list.
    return new CreatePollViewModel(createPollRepositoryProvider.get(), sharedPreferencesManagerProvider.get(), gsonProvider.get(), okHttpClientProvider.get(), creditGlammPointsProvider.get());
  }
}
