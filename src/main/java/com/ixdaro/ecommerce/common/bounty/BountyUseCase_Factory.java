/*
 * Builds BountyUseCase objects for Dagger: each get() takes a BountyRepository from the stored
 * provider and hands it to the constructor, giving a new use case per call.
 */
package com.ixdaro.ecommerce.common.bounty;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BountyUseCase_Factory implements Factory<BountyUseCase> {
  private final Provider<BountyRepository> bountyRepositoryProvider;

  public BountyUseCase_Factory(Provider<BountyRepository> bountyRepositoryProvider) {
    this.bountyRepositoryProvider = bountyRepositoryProvider;
  }

  @Override
  public BountyUseCase get() {
    // The repository is read at each get(), so the provider decides whether calls share it.
    return newInstance(bountyRepositoryProvider.get());
  }

  public static BountyUseCase_Factory create(Provider<BountyRepository> bountyRepositoryProvider) {
    return new BountyUseCase_Factory(bountyRepositoryProvider);
  }

  public static BountyUseCase newInstance(BountyRepository bountyRepository) {
    return new BountyUseCase(bountyRepository);
  }
}
