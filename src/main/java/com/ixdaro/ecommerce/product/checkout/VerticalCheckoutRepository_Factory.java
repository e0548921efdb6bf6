/*
 * Dagger factory for VerticalCheckoutRepository: get takes a data store and a cart use case from
 * the two providers on each call and hands them to newInstance.
 */
package com.ixdaro.ecommerce.product.checkout;

import com.ixdaro.ecommerce.common.data.remote.V2RemoteDataStore;
import com.ixdaro.ecommerce.domain.GetCartUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VerticalCheckoutRepository_Factory implements Factory<VerticalCheckoutRepository> {
  private final Provider<V2RemoteDataStore> v2RemoteDataStoreProvider;

  private final Provider<GetCartUseCase> getCartUseCaseProvider;

  public VerticalCheckoutRepository_Factory(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<GetCartUseCase> getCartUseCaseProvider) {
    this.v2RemoteDataStoreProvider = v2RemoteDataStoreProvider;
    this.getCartUseCaseProvider = getCartUseCaseProvider;
  }

  @Override
  public VerticalCheckoutRepository get() {
    // Each call builds a new repository; any sharing comes from the component around this factory.
    return newInstance(v2RemoteDataStoreProvider.get(), getCartUseCaseProvider.get());
  }

  public static VerticalCheckoutRepository_Factory create(Provider<V2RemoteDataStore> v2RemoteDataStoreProvider, Provider<GetCartUseCase> getCartUseCaseProvider) {
    return new VerticalCheckoutRepository_Factory(v2RemoteDataStoreProvider, getCartUseCaseProvider);
  }

  /**
   * Static, so a component can build the repository straight from instances it already holds.
   */
  public static VerticalCheckoutRepository newInstance(V2RemoteDataStore v2RemoteDataStore, GetCartUseCase getCartUseCase) {
    return new VerticalCheckoutRepository(v2RemoteDataStore, getCartUseCase);
  }
}
