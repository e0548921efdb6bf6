/*
 * Dagger factory for the bundle shade-selection view model. It holds a provider for the
 * repository, and each call to get() asks that provider for a repository and builds a new view
 * model around it. The static create wraps a provider in a factory, and newInstance builds the
 * view model from a repository you already have.
 */
package com.ixdaro.ecommerce.product.productdetails.bundleproductshadeselection;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BundleProductShadeSelectionViewModel_Factory implements Factory<BundleProductShadeSelectionViewModel> {
  /**
   * Read only inside get(), so the repository is resolved when a view model is built, not when the
   * factory is built.
   */
  private final Provider<BundleProductShadeSelectionRepository> bundleProductShadeSelectionRepositoryProvider;

  public BundleProductShadeSelectionViewModel_Factory(Provider<BundleProductShadeSelectionRepository> bundleProductShadeSelectionRepositoryProvider) {
    this.bundleProductShadeSelectionRepositoryProvider = bundleProductShadeSelectionRepositoryProvider;
  }

  @Override
  public BundleProductShadeSelectionViewModel get() {
    // There is no caching here: each call returns a new view model, and whether the repository
    // behind it is shared depends on the provider's scope.
    return newInstance(bundleProductShadeSelectionRepositoryProvider.get());
  }

  /**
   * Used by the generated component to wire this factory.
   */
  public static BundleProductShadeSelectionViewModel_Factory create(Provider<BundleProductShadeSelectionRepository> bundleProductShadeSelectionRepositoryProvider) {
    return new BundleProductShadeSelectionViewModel_Factory(bundleProductShadeSelectionRepositoryProvider);
  }

  /**
   * Builds a view model straight from a repository, without going through a provider.
   */
  public static BundleProductShadeSelectionViewModel newInstance(BundleProductShadeSelectionRepository bundleProductShadeSelectionRepository) {
    return new BundleProductShadeSelectionViewModel(bundleProductShadeSelectionRepository);
  }
}
