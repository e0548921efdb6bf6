/*
 * Builds MiniPlpBottomSheetViewModel as a Dagger Factory: the repository goes to the constructor
 * through newInstance, and then BaseViewModel_MembersInjector sets Gson on the new instance. Each
 * get() asks both providers again and returns a new view model.
 */
package com.ixdaro.ecommerce.product.category.miniplp;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MiniPlpBottomSheetViewModel_Factory implements Factory<MiniPlpBottomSheetViewModel> {
  private final Provider<MiniPlpBottomSheetRepository> miniPlpBottomSheetRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public MiniPlpBottomSheetViewModel_Factory(Provider<MiniPlpBottomSheetRepository> miniPlpBottomSheetRepositoryProvider, Provider<Gson> gsonProvider) {
    this.miniPlpBottomSheetRepositoryProvider = miniPlpBottomSheetRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MiniPlpBottomSheetViewModel get() {
    MiniPlpBottomSheetViewModel instance = newInstance(miniPlpBottomSheetRepositoryProvider.get());
    // Gson arrives only after construction, so the constructor cannot use it, and a view model
    // built by newInstance alone has none.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static MiniPlpBottomSheetViewModel_Factory create(Provider<MiniPlpBottomSheetRepository> miniPlpBottomSheetRepositoryProvider, Provider<Gson> gsonProvider) {
    return new MiniPlpBottomSheetViewModel_Factory(miniPlpBottomSheetRepositoryProvider, gsonProvider);
  }

  public static MiniPlpBottomSheetViewModel newInstance(MiniPlpBottomSheetRepository miniPlpBottomSheetRepository) {
    return new MiniPlpBottomSheetViewModel(miniPlpBottomSheetRepository);
  }
}
