/*
 * Supplies AnswerDetailsViewModel instances to Dagger from a provider of AnswerDetailsRepository.
 * get resolves that provider through newInstance, so each view model is built on the repository
 * the provider returns at that moment.
 */
package com.ixdaro.ecommerce.social.communityxo.answerdetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnswerDetailsViewModel_Factory implements Factory<AnswerDetailsViewModel> {
  private final Provider<AnswerDetailsRepository> repositoryProvider;

  public AnswerDetailsViewModel_Factory(Provider<AnswerDetailsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AnswerDetailsViewModel get() {
    return newInstance(repositoryProvider);
  }

  public static AnswerDetailsViewModel_Factory create(
      Provider<AnswerDetailsRepository> repositoryProvider) {
    return new AnswerDetailsViewModel_Factory(repositoryProvider);
  }

  public static AnswerDetailsViewModel newInstance(
      Provider<AnswerDetailsRepository> repositoryProvider) {
    return new AnswerDetailsViewModel(repositoryProvider.get());
  }
}
