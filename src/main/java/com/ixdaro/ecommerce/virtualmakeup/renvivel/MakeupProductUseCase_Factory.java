/*
 * Supplies MakeupProductUseCase objects: get() takes a MakeupProductRepository from its provider
 * and constructs a new use case around it on every call.
 */
package com.ixdaro.ecommerce.virtualmakeup.renvivel;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MakeupProductUseCase_Factory implements Factory<MakeupProductUseCase> {
  private final Provider<MakeupProductRepository> makeupProductRepositoryProvider;

  public MakeupProductUseCase_Factory(Provider<MakeupProductRepository> makeupProductRepositoryProvider) {
    this.makeupProductRepositoryProvider = makeupProductRepositoryProvider;
  }

  @Override
  public MakeupProductUseCase get() {
    // The repository comes from the provider each time, so whether use cases share one depends on
    // that provider's binding.
    return newInstance(makeupProductRepositoryProvider.get());
  }

  public static MakeupProductUseCase_Factory create(Provider<MakeupProductRepository> makeupProductRepositoryProvider) {
    return new MakeupProductUseCase_Factory(makeupProductRepositoryProvider);
  }

  public static MakeupProductUseCase newInstance(MakeupProductRepository makeupProductRepository) {
    return new MakeupProductUseCase(makeupProductRepository);
  }
}
