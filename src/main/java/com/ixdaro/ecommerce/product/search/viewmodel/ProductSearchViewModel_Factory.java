package com.ixdaro.ecommerce.product.search.viewmodel;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import com.ixdaro.ecommerce.product.search.repository.ProductSearchRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProductSearchViewModel_Factory implements Factory<ProductSearchViewModel> {
  private final Provider<ProductSearchRepository> productSearchRepositoryProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<AddV2ProductToCartUsecase> cartUseCaseProvider;

  public ProductSearchViewModel_Factory(Provider<ProductSearchRepository> productSearchRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<AddV2ProductToCartUsecase> cartUseCaseProvider) {
    this.productSearchRepositoryProvider = productSearchRepositoryProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.cartUseCaseProvider = cartUseCaseProvider;
  }

  @Override
  public ProductSearchViewModel get() {
    return newInstance(productSearchRepositoryProvider.get(), mPrefsProvider.get(), cartUseCaseProvider.get());
  }

  public static ProductSearchViewModel_Factory create(Provider<ProductSearchRepository> productSearchRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<AddV2ProductToCartUsecase> cartUseCaseProvider) {
    return new ProductSearchViewModel_Factory(productSearchRepositoryProvider, mPrefsProvider, cartUseCaseProvider);
  }

  public static ProductSearchViewModel newInstance(ProductSearchRepository productSearchRepository, SharedPreferencesManager mPrefs, AddV2ProductToCartUsecase cartUseCase) {
    return new ProductSearchViewModel(productSearchRepository, mPrefs, cartUseCase);
  }
}
