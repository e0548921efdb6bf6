package com.ixdaro.ecommerce.product.category.multipleFilter;

import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MultipleFilterBottomSheetViewModel_Factory implements Factory<MultipleFilterBottomSheetViewModel> {
  private final Provider<MultipleFilterBottomSheetRepository> multipleFilterBottomSheetRepositoryProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  public MultipleFilterBottomSheetViewModel_Factory(Provider<MultipleFilterBottomSheetRepository> multipleFilterBottomSheetRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    this.multipleFilterBottomSheetRepositoryProvider = multipleFilterBottomSheetRepositoryProvider;
    this.mPrefsProvider = mPrefsProvider;
  }

  @Override
  public MultipleFilterBottomSheetViewModel get() {
    return newInstance(multipleFilterBottomSheetRepositoryProvider.get(), mPrefsProvider.get());
  }

  public static MultipleFilterBottomSheetViewModel_Factory create(Provider<MultipleFilterBottomSheetRepository> multipleFilterBottomSheetRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider) {
    return new MultipleFilterBottomSheetViewModel_Factory(multipleFilterBottomSheetRepositoryProvider, mPrefsProvider);
  }

  public static MultipleFilterBottomSheetViewModel newInstance(MultipleFilterBottomSheetRepository multipleFilterBottomSheetRepository, SharedPreferencesManager mPrefs) {
    return new MultipleFilterBottomSheetViewModel(multipleFilterBottomSheetRepository, mPrefs);
  }
}
