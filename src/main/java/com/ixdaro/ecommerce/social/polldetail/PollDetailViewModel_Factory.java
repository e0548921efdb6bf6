/*
 * Produces PollDetailViewModel objects for Dagger from a single PollDetailRepository provider;
 * get() hands that provider to the static newPollDetailViewModel, which resolves it and constructs
 * a new view model on every call.
 */
package com.ixdaro.ecommerce.social.polldetail;

import com.ixdaro.ecommerce.repository.popxo.polldetail.PollDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PollDetailViewModel_Factory implements Factory<PollDetailViewModel> {
  private Provider<PollDetailRepository> pollDetailRepositoryProvider;

  public PollDetailViewModel_Factory(Provider<PollDetailRepository> pollDetailRepositoryProvider) {
    this.pollDetailRepositoryProvider = pollDetailRepositoryProvider;
  }

  @Override
  public PollDetailViewModel get() {
    return newPollDetailViewModel(pollDetailRepositoryProvider);
  }

  public static PollDetailViewModel newPollDetailViewModel(
      Provider<PollDetailRepository> pollDetailRepositoryProvider) {
    // The repository is resolved afresh on each call.
    return new PollDetailViewModel(pollDetailRepositoryProvider.get());
  }
}
