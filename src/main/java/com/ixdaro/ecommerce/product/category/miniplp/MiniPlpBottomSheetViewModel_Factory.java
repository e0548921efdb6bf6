package com.ixdaro.ecommerce.product.category.miniplp;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MiniPlpBottomSheetViewModel_Factory implements Factory<MiniPlpBottomSheetViewModel> {
  private final Provider<MiniPlpBottomSheetRepository> miniPlpBottomSheetRepositoryProvider;

  public MiniPlpBottomSheetViewModel_Factory(Provider<MiniPlpBottomSheetRepository> miniPlpBottomSheetRepositoryProvider) {
    this.miniPlpBottomSheetRepositoryProvider = miniPlpBottomSheetRepositoryProvider;
  }

  @Override
  public MiniPlpBottomSheetViewModel get() {
    return newInstance(miniPlpBottomSheetRepositoryProvider.get());
  }

  public static MiniPlpBottomSheetViewModel_Factory create(Provider<MiniPlpBottomSheetRepository> miniPlpBottomSheetRepositoryProvider) {
    return new MiniPlpBottomSheetViewModel_Factory(miniPlpBottomSheetRepositoryProvider);
  }

  public static MiniPlpBottomSheetViewModel newInstance(MiniPlpBottomSheetRepository miniPlpBottomSheetRepository) {
    return new MiniPlpBottomSheetViewModel(miniPlpBottomSheetRepository);
  }
}
