/*
 * Supplies QuestionDetailsViewModel instances to Dagger from three providers: the question-details
 * repository, CreditGlammPoints and the preferences manager. create builds the factory around
 * those providers, and get routes through newInstance, which resolves each provider once per call
 * and passes the results on in that order. The repository provider can itself come from the
 * question-details repository factory, which links the view model to the remote data store.
 */
package com.ixdaro.ecommerce.social.communityxo.questiondetails;

import com.ixdaro.ecommerce.common.CreditGlammPoints;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionDetailsViewModel_Factory implements Factory<QuestionDetailsViewModel> {
  private final Provider<QuestionDetailsRepository> repositoryProvider;

  private final Provider<CreditGlammPoints> creditGlammPointsProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  /**
   * Stores the providers only; none is resolved until a view model is requested.
   */
  public QuestionDetailsViewModel_Factory(Provider<QuestionDetailsRepository> repositoryProvider,
      Provider<CreditGlammPoints> creditGlammPointsProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.creditGlammPointsProvider = creditGlammPointsProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  @Override
  public QuestionDetailsViewModel get() {
    return newInstance(repositoryProvider, creditGlammPointsProvider, sharedPreferencesManagerProvider);
  }

  public static QuestionDetailsViewModel_Factory create(
      Provider<QuestionDetailsRepository> repositoryProvider,
      Provider<CreditGlammPoints> creditGlammPointsProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new QuestionDetailsViewModel_Factory(repositoryProvider, creditGlammPointsProvider, sharedPreferencesManagerProvider);
  }

  public static QuestionDetailsViewModel newInstance(
      Provider<QuestionDetailsRepository> repositoryProvider,
      Provider<CreditGlammPoints> creditGlammPointsProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    // The argument order (repository, points, preferences) must follow the constructor's parameter
    // order.
    return new QuestionDetailsViewModel(repositoryProvider.get(), creditGlammPointsProvider.get(), sharedPreferencesManagerProvider.get());
  }
}
