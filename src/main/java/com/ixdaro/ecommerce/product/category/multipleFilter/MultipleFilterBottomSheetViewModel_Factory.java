/*
 * Builds the filter sheet view model in two steps. get() takes a repository and a preferences
 * manager for the constructor, then writes Gson into the field the base view model's injector
 * sets. The constructor therefore cannot read that Gson. newInstance does only the first step, so
 * an instance made through it alone has no Gson written by this class.
 */
package com.ixdaro.ecommerce.product.category.multipleFilter;

import com.ixdaro.ecommerce.base.BaseViewModel_MembersInjector;
import com.google.gson.Gson;
import com.ixdaro.ecommerce.common.data.local.SharedPreferencesManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MultipleFilterBottomSheetViewModel_Factory implements Factory<MultipleFilterBottomSheetViewModel> {
  private final Provider<MultipleFilterBottomSheetRepository> multipleFilterBottomSheetRepositoryProvider;

  private final Provider<SharedPreferencesManager> mPrefsProvider;

  private final Provider<Gson> gsonProvider;

  public MultipleFilterBottomSheetViewModel_Factory(Provider<MultipleFilterBottomSheetRepository> multipleFilterBottomSheetRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider) {
    this.multipleFilterBottomSheetRepositoryProvider = multipleFilterBottomSheetRepositoryProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MultipleFilterBottomSheetViewModel get() {
    // Every provider is asked again on each call, so two view models share a repository or
    // preferences manager only if those providers hand out the same instance.
    MultipleFilterBottomSheetViewModel instance = newInstance(multipleFilterBottomSheetRepositoryProvider.get(), mPrefsProvider.get());
    // Gson is not a constructor argument, so it is written into the new instance here, before the
    // instance is returned.
    BaseViewModel_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static MultipleFilterBottomSheetViewModel_Factory create(Provider<MultipleFilterBottomSheetRepository> multipleFilterBottomSheetRepositoryProvider, Provider<SharedPreferencesManager> mPrefsProvider, Provider<Gson> gsonProvider) {
    return new MultipleFilterBottomSheetViewModel_Factory(multipleFilterBottomSheetRepositoryProvider, mPrefsProvider, gsonProvider);
  }

  /**
   * Constructor only; callers that use this directly must set the base Gson field themselves.
   */
  public static MultipleFilterBottomSheetViewModel newInstance(MultipleFilterBottomSheetRepository multipleFilterBottomSheetRepository, SharedPreferencesManager mPrefs) {
    return new MultipleFilterBottomSheetViewModel(multipleFilterBottomSheetRepository, mPrefs);
  }
}
