package com.ixdaro.ecommerce.social.communityxo.askquestion;

import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.repository.popxo.askquestion.AskQuestionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies AskQuestionViewModel instances to Dagger from five providers: the question repository,
 * CreditGlammPoints, an OkHttpClient, the preferences manager and Gson. create and the constructor
 * store the providers without resolving them. Every get delegates to newInstance, which calls each
 * provider once and passes the results to the view model's constructor. The parameter order is the
 * same at every step (repository, points, HTTP client, preferences, Gson), and it has to match the
 * constructor because several arguments could change places without a type error showing it.
 */
public final class AskQuestionViewModel_Factory implements Factory<AskQuestionViewModel> {
  /**
   * The five provider fields are never reassigned after construction, so a single factory builds
   * every view model from the same sources.
   */
  private final Provider<AskQuestionRepository> askQuestionRepositoryProvider;

  private final Provider<CreditGlammPoints> creditGlammPointsProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<Gson> gsonProvider;

  public AskQuestionViewModel_Factory(
      Provider<AskQuestionRepository> askQuestionRepositoryProvider,
      Provider<CreditGlammPoints> creditGlammPointsProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<Gson> gsonProvider) {
    this.askQuestionRepositoryProvider = askQuestionRepositoryProvider;
    this.creditGlammPointsProvider = creditGlammPointsProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AskQuestionViewModel get() {
    // Hands over the providers unresolved, so the dependencies are looked up again for each view
    // model rather than once per factory.
    return newInstance(askQuestionRepositoryProvider, creditGlammPointsProvider, okHttpClientProvider, sharedPreferencesManagerProvider, gsonProvider);
  }

  public static AskQuestionViewModel_Factory create(
      Provider<AskQuestionRepository> askQuestionRepositoryProvider,
      Provider<CreditGlammPoints> creditGlammPointsProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<Gson> gsonProvider) {
    return new AskQuestionViewModel_Factory(askQuestionRepositoryProvider, creditGlammPointsProvider, okHttpClientProvider, sharedPreferencesManagerProvider, gsonProvider);
  }

  public static AskQuestionViewModel newInstance(
      Provider<AskQuestionRepository> askQuestionRepositoryProvider,
      Provider<CreditGlammPoints> creditGlammPointsProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<Gson> gsonProvider) {
    // The providers are resolved left to right in argument order; if the constructor's parameter
    // order changes, this call must change to match.
    return new AskQuestionViewModel(askQuestionRepositoryProvider.get(), creditGlammPointsProvider.get(), okHttpClientProvider.get(), sharedPreferencesManagerProvider.get(), gsonProvider.get());
  }
}
