package com.ixdaro.ecommerce.product.productdetails.shadeselection;

import com.ixdaro.ecommerce.common.data.local.SessionManager;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import com.ixdaro.ecommerce.product.productdetails.v2files.AddV2ProductToCartUsecase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShadeSelectionParentViewModel_Factory implements Factory<ShadeSelectionParentViewModel> {
  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider;

  private final Provider<ShadeSelectionRepository> shadeSelectionRepositoryProvider;

  private final Provider<SessionManager> mSessionManagerProvider;

  public ShadeSelectionParentViewModel_Factory(Provider<SharedPreferencesManager> mPrefsProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<ShadeSelectionRepository> shadeSelectionRepositoryProvider, Provider<SessionManager> mSessionManagerProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.addV2ProductToCartUsecaseProvider = addV2ProductToCartUsecaseProvider;
    this.shadeSelectionRepositoryProvider = shadeSelectionRepositoryProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
  }

  @Override
  public ShadeSelectionParentViewModel get() {
    return newInstance(mPrefsProvider.get(), addV2ProductToCartUsecaseProvider.get(), shadeSelectionRepositoryProvider.get(), mSessionManagerProvider.get());
  }

  public static ShadeSelectionParentViewModel_Factory create(Provider<SharedPreferencesManager> mPrefsProvider, Provider<AddV2ProductToCartUsecase> addV2ProductToCartUsecaseProvider, Provider<ShadeSelectionRepository> shadeSelectionRepositoryProvider, Provider<SessionManager> mSessionManagerProvider) {
    return new ShadeSelectionParentViewModel_Factory(mPrefsProvider, addV2ProductToCartUsecaseProvider, shadeSelectionRepositoryProvider, mSessionManagerProvider);
  }

  public static ShadeSelectionParentViewModel newInstance(SharedPreferencesManager mPrefs, AddV2ProductToCartUsecase addV2ProductToCartUsecase, ShadeSelectionRepository shadeSelectionRepository, SessionManager mSessionManager) {
    return new ShadeSelectionParentViewModel(mPrefs, addV2ProductToCartUsecase, shadeSelectionRepository, mSessionManager);
  }
}
