/*
 * Builds BaseShareViewModel instances for injection, shaped like the repository's factory: get
 * asks the BaseShareRepository provider for a repository and passes it to newInstance.
 */
package com.ixdaro.ecommerce.common.share;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BaseShareViewModel_Factory implements Factory<BaseShareViewModel> {
  private final Provider<BaseShareRepository> baseShareRepositoryProvider;

  public BaseShareViewModel_Factory(Provider<BaseShareRepository> baseShareRepositoryProvider) {
    this.baseShareRepositoryProvider = baseShareRepositoryProvider;
  }

  @Override
  public BaseShareViewModel get() {
    return newInstance(baseShareRepositoryProvider.get());
  }

  public static BaseShareViewModel_Factory create(Provider<BaseShareRepository> baseShareRepositoryProvider) {
    return new BaseShareViewModel_Factory(baseShareRepositoryProvider);
  }

  /**
   * Builds directly from an existing repository, for callers that hold one rather than a provider.
   */
  public static BaseShareViewModel newInstance(BaseShareRepository baseShareRepository) {
    return new BaseShareViewModel(baseShareRepository);
  }
}
