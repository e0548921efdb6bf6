/*
 * Builds FrequentlyBoughtProductBottomSheetViewModel for Dagger. The factory keeps a provider of
 * the repository and asks it again on each get. Whether view models share one repository therefore
 * depends on that provider's scope.
 */
package com.ixdaro.ecommerce.product.productdetails.frequentlyboughtshadeselection;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FrequentlyBoughtProductBottomSheetViewModel_Factory implements Factory<FrequentlyBoughtProductBottomSheetViewModel> {
  private final Provider<FrequentlyBoughtProductBottomSheetRepository> repositoryProvider;

  public FrequentlyBoughtProductBottomSheetViewModel_Factory(Provider<FrequentlyBoughtProductBottomSheetRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FrequentlyBoughtProductBottomSheetViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * create only wraps a provider. newInstance skips providers and takes a ready repository.
   */
  public static FrequentlyBoughtProductBottomSheetViewModel_Factory create(Provider<FrequentlyBoughtProductBottomSheetRepository> repositoryProvider) {
    return new FrequentlyBoughtProductBottomSheetViewModel_Factory(repositoryProvider);
  }

  public static FrequentlyBoughtProductBottomSheetViewModel newInstance(FrequentlyBoughtProductBottomSheetRepository repository) {
    return new FrequentlyBoughtProductBottomSheetViewModel(repository);
  }
}
